/*
 * Defines a protocol buffers lite message for one user action. It holds an optional topic, an
 * optional context, an integer action type, and at most one of five detail messages kept in a
 * single oneof slot. Each detail type is its own nested message class. Every message class follows
 * the same pattern: a private constructor, a frozen DEFAULT_INSTANCE, and dynamicMethod answering
 * the library's requests for instances, builders, merges, stream parsing and the shared parser.
 * Alongside these, getSerializedSize caches the byte count and writeTo emits the same fields in
 * the same order. The outer class reads and writes the nested messages through their parser() and
 * default instances, and actionCase_ must always match the type stored in action, because both
 * serialization methods cast action by that number.
 */
package app.action;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class UserAction extends GeneratedMessageLite<UserAction, UserAction.Builder> implements MessageLiteOrBuilder {
   /**
    * Field number of the oneof member stored in action: 0 when none, otherwise 10, 20, 30, 40 or
    * 50. The casts in getSerializedSize and writeTo depend on this number matching the runtime
    * type of action.
    */
   private int actionCase_ = 0;
   // message of the oneof field whose number is held in actionCase_
   private Object action;
   /**
    * Null means the topic was never set. getTopic hides this behind the default instance, but
    * serialization tests the raw field, so an unset topic emits nothing.
    */
   private TopicInfo topic;
   /**
    * Null when unset; handled the same way as topic, with getContext substituting ActionContext's
    * default instance.
    */
   private ActionContext context;
   /**
    * Kept as a raw enum number rather than an ActionType, so a wire value that matches no listed
    * constant survives parsing and is written back unchanged. Zero (UNKNOWN_ACTION) counts as
    * unset and is never written.
    */
   private int actionType;
   /**
    * Frozen prototype built in the static block. It seeds builders, backs the shared parser and is
    * what several dynamicMethod branches return.
    */
   private static final UserAction DEFAULT_INSTANCE;
   /**
    * Created lazily in the GET_PARSER branch. It is volatile so the unlocked first check in
    * double-checked creation sees a fully built parser.
    */
   private static volatile Parser<UserAction> PARSER;

   /**
    * Private, so instances come only from dynamicMethod's NEW_MUTABLE_INSTANCE branch or from
    * parsing. Every field starts null or zero, which makes actionCase_ 0 mean no oneof member.
    */
   private UserAction() {
   }

   /**
    * Maps the stored number back to a constant. forNumber yields null for any number other than 0,
    * 10, 20, 30, 40 and 50, none of which the shown code ever stores.
    */
   public UserAction.ActionCase getActionCase() {
      return UserAction.ActionCase.forNumber(this.actionCase_);
   }

   /**
    * Never returns null: an unset topic reads as TopicInfo's frozen default, whose strings are
    * empty and whose numbers and flags are zero or false.
    */
   public TopicInfo getTopic() {
      return this.topic == null ? TopicInfo.getDefaultInstance() : this.topic;
   }

   /**
    * Never returns null; an unset context reads as ActionContext's default, with an empty name and
    * zero page, pageSize and priority.
    */
   public ActionContext getContext() {
      return this.context == null ? ActionContext.getDefaultInstance() : this.context;
   }

   /**
    * Returns the one lazily built parser held in PARSER, obtained through the GET_PARSER branch of
    * dynamicMethod.
    */
   public static Parser<UserAction> parser() {
      return DEFAULT_INSTANCE.getParserForType();
   }

   /**
    * Sums the encoded bytes of every present field: its tag, plus a length prefix and body for
    * message fields. The total is cached in memoizedSerializedSize, where -1 means not yet
    * computed, and later calls return the cached value without reading the fields again.
    */
   @Override
   public int getSerializedSize() {
      int size = this.memoizedSerializedSize;
      if (size != -1) {
         return size;
      } else {
         size = 0;
         // Example: a topic whose only content is title "Hi" has an inner size of 1 tag + 1 length
         // + 2 bytes = 4, so this line adds 1 + 1 + 4 = 6. A topic set to an empty message still
         // adds 2 bytes: tag and zero length.
         if (this.topic != null) {
            size += CodedOutputStream.computeMessageSize(1, this.getTopic());
         }

         if (this.context != null) {
            size += CodedOutputStream.computeMessageSize(2, this.getContext());
         }

         // Zero is the proto3 default and stays off the wire. Any other number, even one outside
         // ActionType, costs one tag byte plus its varint; for example, COIN_SPEND (12) takes 2
         // bytes.
         if (this.actionType != UserAction.ActionType.UNKNOWN_ACTION.getNumber()) {
            size += CodedOutputStream.computeEnumSize(3, this.actionType);
         }

         // At most one of these five tests can pass, since actionCase_ holds a single number. From
         // field 20 upward the tag needs two bytes: field 10's tag is 82, which fits in one varint
         // byte, but field 20's tag is 162.
         if (this.actionCase_ == 10) {
            size += CodedOutputStream.computeMessageSize(10, (BeginInfo)this.action);
         }

         if (this.actionCase_ == 20) {
            size += CodedOutputStream.computeMessageSize(20, (CompleteInfo)this.action);
         }

         if (this.actionCase_ == 30) {
            size += CodedOutputStream.computeMessageSize(30, (ShowInfo)this.action);
         }

         if (this.actionCase_ == 40) {
            size += CodedOutputStream.computeMessageSize(40, (ShareInfo)this.action);
         }

         if (this.actionCase_ == 50) {
            size += CodedOutputStream.computeMessageSize(50, (BalanceInfo)this.action);
         }

         // The cached size is also the length prefix a parent message writes before this one. The
         // fields must therefore stay unchanged once it is computed.
         this.memoizedSerializedSize = size;
         return size;
      }
   }

   /**
    * Writes fields in ascending number order (1, 2, 3, then the oneof member) under exactly the
    * tests used in getSerializedSize. The two must agree, because a parent's writeMessage writes
    * this message's getSerializedSize as the length prefix before calling writeTo.
    */
   @Override
   public void writeTo(CodedOutputStream output) throws IOException {
      if (this.topic != null) {
         output.writeMessage(1, this.getTopic());
      }

      if (this.context != null) {
         output.writeMessage(2, this.getContext());
      }

      if (this.actionType != UserAction.ActionType.UNKNOWN_ACTION.getNumber()) {
         output.writeEnum(3, this.actionType);
      }

      // The cast is chosen by actionCase_. If the case number and the stored object ever
      // disagreed, this would throw ClassCastException.
      if (this.actionCase_ == 10) {
         output.writeMessage(10, (BeginInfo)this.action);
      }

      if (this.actionCase_ == 20) {
         output.writeMessage(20, (CompleteInfo)this.action);
      }

      if (this.actionCase_ == 30) {
         output.writeMessage(30, (ShowInfo)this.action);
      }

      if (this.actionCase_ == 40) {
         output.writeMessage(40, (ShareInfo)this.action);
      }

      if (this.actionCase_ == 50) {
         output.writeMessage(50, (BalanceInfo)this.action);
      }

   }

   /**
    * Single entry point through which GeneratedMessageLite asks for per-type behaviour. The method
    * argument selects the request. arg0 and arg1 carry its operands: a visitor and another message
    * for VISIT, or an input stream and extension registry for MERGE_FROM_STREAM.
    */
   @Override
   protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      methodSwitch:
      switch(method) {
      case NEW_MUTABLE_INSTANCE:
         return new UserAction();
      // Returning a non-null object reports the message as initialized. With no required fields,
      // the answer never depends on field values.
      case IS_INITIALIZED:
         return DEFAULT_INSTANCE;
      // Nothing needs freezing, since this message holds no lists or maps, so the request simply
      // returns null.
      case MAKE_IMMUTABLE:
         return null;
      case NEW_BUILDER:
         return new UserAction.Builder();
      // Combines other into this field by field through the supplied visitor. Presence is judged
      // by a non-null message or a non-zero number, so a zero in other counts as absent. Example
      // with the merge visitor: this actionType 2 and other 0 leaves 2, while other 5 gives 5.
      case VISIT:
         GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor)arg0;
         UserAction other = (UserAction)arg1;
         // For message fields the merge visitor merges the two topics recursively instead of
         // replacing one with the other.
         this.topic = visitor.visitMessage(this.topic, other.topic);
         this.context = visitor.visitMessage(this.context, other.context);
         this.actionType = visitor.visitInt(this.actionType != 0, this.actionType, other.actionType != 0, other.actionType);
         // Dispatches on other's oneof case. The first argument tells the visitor whether this
         // message already holds the same member, which decides between merging into it and taking
         // other's message as it is.
         switch(other.getActionCase()) {
         case BEGIN_INFO:
            this.action = visitor.visitOneofMessage(this.actionCase_ == 10, this.action, other.action);
            break;
         case COMPLETE_INFO:
            this.action = visitor.visitOneofMessage(this.actionCase_ == 20, this.action, other.action);
            break;
         case SHOW_INFO:
            this.action = visitor.visitOneofMessage(this.actionCase_ == 30, this.action, other.action);
            break;
         case SHARE_INFO:
            this.action = visitor.visitOneofMessage(this.actionCase_ == 40, this.action, other.action);
            break;
         case BALANCE_INFO:
            this.action = visitor.visitOneofMessage(this.actionCase_ == 50, this.action, other.action);
            break;
         // When other has no member, the visitor only learns whether this one has, and action is
         // left untouched.
         case ACTIONINFO_NOT_SET:
            visitor.visitOneofNotSet(this.actionCase_ != 0);
         }

         // Only the merge visitor copies other's case number; with any other visitor actionCase_
         // stays as it was. A zero case in other never clears this message's member.
         if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE && other.actionCase_ != 0) {
            this.actionCase_ = other.actionCase_;
         }

         return this;
      // Reads tag after tag, routing each known tag to its field. A tag is field number times 8
      // plus wire type, so topic (field 1, length-delimited type 2) arrives as 10, context as 18,
      // and actionType (field 3, varint type 0) as 24. The oneof fields 10 to 50 arrive as 82,
      // 162, 242, 322 and 402.
      case MERGE_FROM_STREAM:
         CodedInputStream input = (CodedInputStream)arg0;
         ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite)arg1;
         boolean done = false;

         // The loops exit only by breaking to methodSwitch once done is set, which falls through
         // to the return of DEFAULT_INSTANCE after the switch. The parsed values live in this
         // instance, not in the returned object.
         while(true) {
            while(true) {
               if (done) {
                  break methodSwitch;
               }

               try {
                  int tag = input.readTag();
                  GeneratedMessageLite.Builder builder;
                  // readTag returns 0 at the end of input, which ends parsing.
                  if (tag != 0) {
                     // A topic seen twice is merged rather than replaced. The earlier value
                     // becomes a builder, the new one is merged over it, and buildPartial stores
                     // the result, so fields present only in the first copy survive.
                     if (tag == 10) {
                        builder = null;
                        if (this.topic != null) {
                           builder = this.topic.toBuilder();
                        }

                        this.topic = input.readMessage(TopicInfo.parser(), extensionRegistry);
                        if (builder != null) {
                           builder.mergeFrom(this.topic);
                           this.topic = (TopicInfo)builder.buildPartial();
                        }
                        continue;
                     }

                     // Same merging rule for context: non-empty or non-zero values from a later
                     // copy win, and the rest keep their earlier values.
                     if (tag == 18) {
                        builder = null;
                        if (this.context != null) {
                           builder = this.context.toBuilder();
                        }

                        this.context = input.readMessage(ActionContext.parser(), extensionRegistry);
                        if (builder != null) {
                           builder.mergeFrom(this.context);
                           this.context = (ActionContext)builder.buildPartial();
                        }
                        continue;
                     }

                     if (tag == 24) {
                        // readEnum returns the raw number, so an unknown value is kept as read
                        // instead of being mapped to UNRECOGNIZED.
                        this.actionType = input.readEnum();
                        continue;
                     }

                     // A oneof member merges only with the same member already present; otherwise
                     // the new message replaces whatever was stored. Example: a BeginInfo at field
                     // 10 followed by a CompleteInfo at field 20 leaves only the CompleteInfo and
                     // actionCase_ 20.
                     if (tag == 82) {
                        builder = null;
                        if (this.actionCase_ == 10) {
                           builder = ((BeginInfo)this.action).toBuilder();
                        }

                        this.action = input.readMessage(BeginInfo.parser(), extensionRegistry);
                        if (builder != null) {
                           builder.mergeFrom((BeginInfo)this.action);
                           this.action = builder.buildPartial();
                        }

                        // Set only after the read succeeds. If readMessage throws, the previous
                        // action and case number stay together.
                        this.actionCase_ = 10;
                        continue;
                     }

                     // Field 20's tag takes two bytes on the wire, but readTag returns the decoded
                     // integer, so the comparison is against 162.
                     if (tag == 162) {
                        builder = null;
                        if (this.actionCase_ == 20) {
                           builder = ((CompleteInfo)this.action).toBuilder();
                        }

                        this.action = input.readMessage(CompleteInfo.parser(), extensionRegistry);
                        if (builder != null) {
                           builder.mergeFrom((CompleteInfo)this.action);
                           this.action = builder.buildPartial();
                        }

                        this.actionCase_ = 20;
                        continue;
                     }

                     if (tag == 242) {
                        builder = null;
                        if (this.actionCase_ == 30) {
                           builder = ((ShowInfo)this.action).toBuilder();
                        }

                        this.action = input.readMessage(ShowInfo.parser(), extensionRegistry);
                        if (builder != null) {
                           builder.mergeFrom((ShowInfo)this.action);
                           this.action = builder.buildPartial();
                        }

                        this.actionCase_ = 30;
                        continue;
                     }

                     if (tag == 322) {
                        builder = null;
                        if (this.actionCase_ == 40) {
                           builder = ((ShareInfo)this.action).toBuilder();
                        }

                        this.action = input.readMessage(ShareInfo.parser(), extensionRegistry);
                        if (builder != null) {
                           builder.mergeFrom((ShareInfo)this.action);
                           this.action = builder.buildPartial();
                        }

                        this.actionCase_ = 40;
                        continue;
                     }

                     if (tag == 402) {
                        builder = null;
                        if (this.actionCase_ == 50) {
                           builder = ((BalanceInfo)this.action).toBuilder();
                        }

                        this.action = input.readMessage(BalanceInfo.parser(), extensionRegistry);
                        if (builder != null) {
                           builder.mergeFrom((BalanceInfo)this.action);
                           this.action = builder.buildPartial();
                        }

                        this.actionCase_ = 50;
                        continue;
                     }

                     // Unrecognised tags are skipped and not kept, so writeTo will not emit them.
                     // skipField returns false on an end-group tag, which also ends this message.
                     if (!input.skipField(tag)) {
                        done = true;
                        continue;
                     }
                     continue;
                  }

                  done = true;
               } catch (InvalidProtocolBufferException e) {
                  throw new RuntimeException(e.setUnfinishedMessage(this));
               } catch (IOException e) {
                  // A plain I/O failure is first turned into InvalidProtocolBufferException
                  // carrying the original text, so callers see one exception type.
                  throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
               }
            }
         }
      case GET_DEFAULT_INSTANCE:
         return DEFAULT_INSTANCE;
      // The first null check avoids the lock once the parser exists. The second, inside the lock,
      // stops two threads from each building one.
      case GET_PARSER:
         if (PARSER == null) {
            synchronized(UserAction.class) {
               if (PARSER == null) {
                  // The parser creates new messages from DEFAULT_INSTANCE and fills them through
                  // the MERGE_FROM_STREAM branch.
                  PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
               }

               return PARSER;
            }
         }

         return PARSER;
      // Any request not listed above ends in UnsupportedOperationException.
      default:
         throw new UnsupportedOperationException();
      }

      // Reached only when MERGE_FROM_STREAM finishes and breaks out of the switch.
      return DEFAULT_INSTANCE;
   }

   static {
      // Built before anything asks for a parser or builder, since both read DEFAULT_INSTANCE.
      // makeImmutable freezes it so shared use cannot alter it.
      DEFAULT_INSTANCE = new UserAction();
      DEFAULT_INSTANCE.makeImmutable();
   }

   /**
    * Two int32 values, balance and bonus, as fields 1 and 2. UserAction stores one in action when
    * actionCase_ is 50.
    */
   public static final class BalanceInfo extends GeneratedMessageLite<UserAction.BalanceInfo, UserAction.BalanceInfo.Builder> implements MessageLiteOrBuilder {
      private int balance;
      private int bonus;
      private static final UserAction.BalanceInfo DEFAULT_INSTANCE;
      private static volatile Parser<UserAction.BalanceInfo> PARSER;

      private BalanceInfo() {
      }

      public static Parser<UserAction.BalanceInfo> parser() {
         return DEFAULT_INSTANCE.getParserForType();
      }

      @Override
      public int getSerializedSize() {
         int size = this.memoizedSerializedSize;
         if (size != -1) {
            return size;
         } else {
            size = 0;
            // A zero value is omitted. Otherwise the field costs a tag byte plus a varint, and
            // negative int32 values take ten varint bytes. Example: balance 300 costs 1 + 2 = 3
            // bytes; bonus -1 costs 1 + 10 = 11.
            if (this.balance != 0) {
               size += CodedOutputStream.computeInt32Size(1, this.balance);
            }

            if (this.bonus != 0) {
               size += CodedOutputStream.computeInt32Size(2, this.bonus);
            }

            this.memoizedSerializedSize = size;
            return size;
         }
      }

      /**
       * Mirrors getSerializedSize field for field, so the length a parent writes for this message
       * matches the bytes produced.
       */
      @Override
      public void writeTo(CodedOutputStream output) throws IOException {
         if (this.balance != 0) {
            output.writeInt32(1, this.balance);
         }

         if (this.bonus != 0) {
            output.writeInt32(2, this.bonus);
         }

      }

      @Override
      protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
         methodSwitch:
         switch(method) {
         case NEW_MUTABLE_INSTANCE:
            return new UserAction.BalanceInfo();
         case IS_INITIALIZED:
            return DEFAULT_INSTANCE;
         case MAKE_IMMUTABLE:
            return null;
         case NEW_BUILDER:
            return new UserAction.BalanceInfo.Builder();
         case VISIT:
            GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor)arg0;
            UserAction.BalanceInfo other = (UserAction.BalanceInfo)arg1;
            // A zero in other counts as absent, so merging can never reset a non-zero balance or
            // bonus to zero.
            this.balance = visitor.visitInt(this.balance != 0, this.balance, other.balance != 0, other.balance);
            this.bonus = visitor.visitInt(this.bonus != 0, this.bonus, other.bonus != 0, other.bonus);
            return this;
         case MERGE_FROM_STREAM:
            CodedInputStream input = (CodedInputStream)arg0;
            ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite)arg1;
            boolean done = false;

            while(true) {
               while(true) {
                  if (done) {
                     break methodSwitch;
                  }

                  try {
                     int tag = input.readTag();
                     if (tag != 0) {
                        // Tags 8 and 16 are fields 1 and 2 with varint wire type 0. A repeated
                        // occurrence overwrites, so the last value in the input wins.
                        if (tag == 8) {
                           this.balance = input.readInt32();
                           continue;
                        }

                        if (tag == 16) {
                           this.bonus = input.readInt32();
                           continue;
                        }

                        // Unrecognised fields are skipped and dropped; an end-group tag stops
                        // parsing.
                        if (!input.skipField(tag)) {
                           done = true;
                           continue;
                        }
                        continue;
                     }

                     done = true;
                  } catch (InvalidProtocolBufferException e) {
                     // Parse failures travel as RuntimeException because dynamicMethod cannot
                     // throw checked exceptions; the partial message is attached.
                     throw new RuntimeException(e.setUnfinishedMessage(this));
                  } catch (IOException e) {
                     throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
                  }
               }
            }
         case GET_DEFAULT_INSTANCE:
            return DEFAULT_INSTANCE;
         case GET_PARSER:
            // Lazily creates the parser with double-checked locking on this class, relying on
            // PARSER being volatile.
            if (PARSER == null) {
               synchronized(UserAction.BalanceInfo.class) {
                  if (PARSER == null) {
                     PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                  }

                  return PARSER;
               }
            }

            return PARSER;
         default:
            throw new UnsupportedOperationException();
         }

         return DEFAULT_INSTANCE;
      }

      static {
         // The default instance must exist before parser() or a builder is used, since both depend
         // on it; it is frozen right after construction.
         DEFAULT_INSTANCE = new UserAction.BalanceInfo();
         DEFAULT_INSTANCE.makeImmutable();
      }

      /**
       * Reachable only through NEW_BUILDER in dynamicMethod, because the constructor is private;
       * it starts from DEFAULT_INSTANCE as its prototype.
       */
      public static final class Builder extends GeneratedMessageLite.Builder<UserAction.BalanceInfo, UserAction.BalanceInfo.Builder> implements MessageLiteOrBuilder {
         private Builder() {
            super(UserAction.BalanceInfo.DEFAULT_INSTANCE);
         }
      }
   }

   /**
    * A single boolean, shared, as field 1. UserAction stores one in action when actionCase_ is 40.
    */
   public static final class ShareInfo extends GeneratedMessageLite<UserAction.ShareInfo, UserAction.ShareInfo.Builder> implements MessageLiteOrBuilder {
      private boolean shared;
      private static final UserAction.ShareInfo DEFAULT_INSTANCE;
      private static volatile Parser<UserAction.ShareInfo> PARSER;

      private ShareInfo() {
      }

      public static Parser<UserAction.ShareInfo> parser() {
         return DEFAULT_INSTANCE.getParserForType();
      }

      @Override
      public int getSerializedSize() {
         int size = this.memoizedSerializedSize;
         if (size != -1) {
            return size;
         } else {
            size = 0;
            // False is the default and costs nothing; true costs 2 bytes, tag 8 followed by the
            // value 1.
            if (this.shared) {
               size += CodedOutputStream.computeBoolSize(1, this.shared);
            }

            this.memoizedSerializedSize = size;
            return size;
         }
      }

      @Override
      public void writeTo(CodedOutputStream output) throws IOException {
         if (this.shared) {
            output.writeBool(1, this.shared);
         }

      }

      @Override
      protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
         methodSwitch:
         switch(method) {
         case NEW_MUTABLE_INSTANCE:
            return new UserAction.ShareInfo();
         case IS_INITIALIZED:
            return DEFAULT_INSTANCE;
         case MAKE_IMMUTABLE:
            return null;
         case NEW_BUILDER:
            return new UserAction.ShareInfo.Builder();
         case VISIT:
            GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor)arg0;
            UserAction.ShareInfo other = (UserAction.ShareInfo)arg1;
            // visitBoolean uses the value itself as the presence flag, so a false in other never
            // clears a true here.
            this.shared = visitor.visitBoolean(this.shared, this.shared, other.shared, other.shared);
            return this;
         case MERGE_FROM_STREAM:
            CodedInputStream input = (CodedInputStream)arg0;
            ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite)arg1;
            boolean done = false;

            while(true) {
               while(true) {
                  if (done) {
                     break methodSwitch;
                  }

                  try {
                     int tag = input.readTag();
                     if (tag != 0) {
                        // Tag 8 is field 1 as a varint; readBool treats any non-zero varint as
                        // true.
                        if (tag == 8) {
                           this.shared = input.readBool();
                           continue;
                        }

                        // Unrecognised fields are skipped and not kept; an end-group tag ends
                        // parsing.
                        if (!input.skipField(tag)) {
                           done = true;
                           continue;
                        }
                        continue;
                     }

                     done = true;
                  } catch (InvalidProtocolBufferException e) {
                     throw new RuntimeException(e.setUnfinishedMessage(this));
                  } catch (IOException e) {
                     throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
                  }
               }
            }
         case GET_DEFAULT_INSTANCE:
            return DEFAULT_INSTANCE;
         case GET_PARSER:
            // Same double-checked lazy creation as the other message classes, locking on
            // ShareInfo's class.
            if (PARSER == null) {
               synchronized(UserAction.ShareInfo.class) {
                  if (PARSER == null) {
                     PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                  }

                  return PARSER;
               }
            }

            return PARSER;
         default:
            throw new UnsupportedOperationException();
         }

         return DEFAULT_INSTANCE;
      }

      static {
         // Frozen default used by parser(), the builder and the GET_DEFAULT_INSTANCE branch.
         DEFAULT_INSTANCE = new UserAction.ShareInfo();
         DEFAULT_INSTANCE.makeImmutable();
      }

      public static final class Builder extends GeneratedMessageLite.Builder<UserAction.ShareInfo, UserAction.ShareInfo.Builder> implements MessageLiteOrBuilder {
         private Builder() {
            super(UserAction.ShareInfo.DEFAULT_INSTANCE);
         }
      }
   }

   /**
    * One UTF-8 string, text_, as field 1. UserAction stores one in action when actionCase_ is 30.
    */
   public static final class ShowInfo extends GeneratedMessageLite<UserAction.ShowInfo, UserAction.ShowInfo.Builder> implements MessageLiteOrBuilder {
      private String text_;
      private static final UserAction.ShowInfo DEFAULT_INSTANCE;
      private static volatile Parser<UserAction.ShowInfo> PARSER;

      /**
       * Starts as an empty string instead of null, so getText and the isEmpty tests never meet
       * null.
       */
      private ShowInfo() {
         this.text_ = "";
      }

      public String getText() {
         return this.text_;
      }

      public static Parser<UserAction.ShowInfo> parser() {
         return DEFAULT_INSTANCE.getParserForType();
      }

      @Override
      public int getSerializedSize() {
         int size = this.memoizedSerializedSize;
         if (size != -1) {
            return size;
         } else {
            size = 0;
            // The size counts UTF-8 bytes, not characters: "Hello" costs 1 tag + 1 length + 5 = 7
            // bytes, while "é" alone costs 1 + 1 + 2 = 4. An empty text costs nothing.
            if (!this.text_.isEmpty()) {
               size += CodedOutputStream.computeStringSize(1, this.getText());
            }

            this.memoizedSerializedSize = size;
            return size;
         }
      }

      @Override
      public void writeTo(CodedOutputStream output) throws IOException {
         if (!this.text_.isEmpty()) {
            output.writeString(1, this.getText());
         }

      }

      @Override
      protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
         methodSwitch:
         switch(method) {
         case NEW_MUTABLE_INSTANCE:
            return new UserAction.ShowInfo();
         case IS_INITIALIZED:
            return DEFAULT_INSTANCE;
         case MAKE_IMMUTABLE:
            return null;
         case NEW_BUILDER:
            return new UserAction.ShowInfo.Builder();
         case VISIT:
            GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor)arg0;
            UserAction.ShowInfo other = (UserAction.ShowInfo)arg1;
            // Presence is non-emptiness, so an empty text in other leaves this text unchanged when
            // merging.
            this.text_ = visitor.visitString(!this.text_.isEmpty(), this.text_, !other.text_.isEmpty(), other.text_);
            return this;
         case MERGE_FROM_STREAM:
            CodedInputStream input = (CodedInputStream)arg0;
            ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite)arg1;
            boolean done = false;

            while(true) {
               while(true) {
                  if (done) {
                     break methodSwitch;
                  }

                  try {
                     int tag = input.readTag();
                     if (tag != 0) {
                        // Tag 10 is field 1 with length-delimited type 2. readStringRequireUtf8
                        // rejects malformed UTF-8 with InvalidProtocolBufferException, which the
                        // catch below wraps.
                        if (tag == 10) {
                           this.text_ = input.readStringRequireUtf8();
                           continue;
                        }

                        if (!input.skipField(tag)) {
                           done = true;
                           continue;
                        }
                        continue;
                     }

                     done = true;
                  } catch (InvalidProtocolBufferException e) {
                     throw new RuntimeException(e.setUnfinishedMessage(this));
                  } catch (IOException e) {
                     throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
                  }
               }
            }
         case GET_DEFAULT_INSTANCE:
            return DEFAULT_INSTANCE;
         case GET_PARSER:
            // Lazily builds the parser under ShowInfo's class lock, checking PARSER both before
            // and inside the lock.
            if (PARSER == null) {
               synchronized(UserAction.ShowInfo.class) {
                  if (PARSER == null) {
                     PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                  }

                  return PARSER;
               }
            }

            return PARSER;
         default:
            throw new UnsupportedOperationException();
         }

         return DEFAULT_INSTANCE;
      }

      static {
         // Frozen prototype for parsing and building ShowInfo messages.
         DEFAULT_INSTANCE = new UserAction.ShowInfo();
         DEFAULT_INSTANCE.makeImmutable();
      }

      public static final class Builder extends GeneratedMessageLite.Builder<UserAction.ShowInfo, UserAction.ShowInfo.Builder> implements MessageLiteOrBuilder {
         private Builder() {
            super(UserAction.ShowInfo.DEFAULT_INSTANCE);
         }
      }
   }

   /**
    * Four int32 values (rank, score, level and points) as fields 1 to 4. UserAction stores one in
    * action when actionCase_ is 20.
    */
   public static final class CompleteInfo extends GeneratedMessageLite<UserAction.CompleteInfo, UserAction.CompleteInfo.Builder> implements MessageLiteOrBuilder {
      private int rank;
      private int score;
      private int level;
      private int points;
      private static final UserAction.CompleteInfo DEFAULT_INSTANCE;
      private static volatile Parser<UserAction.CompleteInfo> PARSER;

      private CompleteInfo() {
      }

      public static Parser<UserAction.CompleteInfo> parser() {
         return DEFAULT_INSTANCE.getParserForType();
      }

      @Override
      public int getSerializedSize() {
         int size = this.memoizedSerializedSize;
         if (size != -1) {
            return size;
         } else {
            size = 0;
            // Each non-zero value costs a tag byte plus its varint. Example: rank 1 and score 150
            // give 2 + 3 = 5 bytes, while level and points at zero add nothing.
            if (this.rank != 0) {
               size += CodedOutputStream.computeInt32Size(1, this.rank);
            }

            if (this.score != 0) {
               size += CodedOutputStream.computeInt32Size(2, this.score);
            }

            if (this.level != 0) {
               size += CodedOutputStream.computeInt32Size(3, this.level);
            }

            if (this.points != 0) {
               size += CodedOutputStream.computeInt32Size(4, this.points);
            }

            this.memoizedSerializedSize = size;
            return size;
         }
      }

      /**
       * Emits fields 1 to 4 in order under the same non-zero tests as getSerializedSize, keeping
       * the two in agreement.
       */
      @Override
      public void writeTo(CodedOutputStream output) throws IOException {
         if (this.rank != 0) {
            output.writeInt32(1, this.rank);
         }

         if (this.score != 0) {
            output.writeInt32(2, this.score);
         }

         if (this.level != 0) {
            output.writeInt32(3, this.level);
         }

         if (this.points != 0) {
            output.writeInt32(4, this.points);
         }

      }

      @Override
      protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
         methodSwitch:
         switch(method) {
         case NEW_MUTABLE_INSTANCE:
            return new UserAction.CompleteInfo();
         case IS_INITIALIZED:
            return DEFAULT_INSTANCE;
         case MAKE_IMMUTABLE:
            return null;
         case NEW_BUILDER:
            return new UserAction.CompleteInfo.Builder();
         case VISIT:
            GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor)arg0;
            UserAction.CompleteInfo other = (UserAction.CompleteInfo)arg1;
            // Each value is merged independently; only a non-zero value in other replaces the
            // current one.
            this.rank = visitor.visitInt(this.rank != 0, this.rank, other.rank != 0, other.rank);
            this.score = visitor.visitInt(this.score != 0, this.score, other.score != 0, other.score);
            this.level = visitor.visitInt(this.level != 0, this.level, other.level != 0, other.level);
            this.points = visitor.visitInt(this.points != 0, this.points, other.points != 0, other.points);
            return this;
         case MERGE_FROM_STREAM:
            CodedInputStream input = (CodedInputStream)arg0;
            ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite)arg1;
            boolean done = false;

            while(true) {
               while(true) {
                  if (done) {
                     break methodSwitch;
                  }

                  try {
                     int tag = input.readTag();
                     if (tag != 0) {
                        // Tags 8, 16, 24 and 32 are fields 1 to 4 with varint wire type. A
                        // repeated field keeps its last value.
                        if (tag == 8) {
                           this.rank = input.readInt32();
                           continue;
                        }

                        if (tag == 16) {
                           this.score = input.readInt32();
                           continue;
                        }

                        if (tag == 24) {
                           this.level = input.readInt32();
                           continue;
                        }

                        if (tag == 32) {
                           this.points = input.readInt32();
                           continue;
                        }

                        // Unknown fields are dropped; an end-group tag also stops the read.
                        if (!input.skipField(tag)) {
                           done = true;
                           continue;
                        }
                        continue;
                     }

                     done = true;
                  } catch (InvalidProtocolBufferException e) {
                     throw new RuntimeException(e.setUnfinishedMessage(this));
                  } catch (IOException e) {
                     throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
                  }
               }
            }
         case GET_DEFAULT_INSTANCE:
            return DEFAULT_INSTANCE;
         case GET_PARSER:
            // Double-checked creation of the shared parser under CompleteInfo's class lock.
            if (PARSER == null) {
               synchronized(UserAction.CompleteInfo.class) {
                  if (PARSER == null) {
                     PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                  }

                  return PARSER;
               }
            }

            return PARSER;
         default:
            throw new UnsupportedOperationException();
         }

         return DEFAULT_INSTANCE;
      }

      static {
         // Frozen default, created before any parser or builder can read it.
         DEFAULT_INSTANCE = new UserAction.CompleteInfo();
         DEFAULT_INSTANCE.makeImmutable();
      }

      public static final class Builder extends GeneratedMessageLite.Builder<UserAction.CompleteInfo, UserAction.CompleteInfo.Builder> implements MessageLiteOrBuilder {
         private Builder() {
            super(UserAction.CompleteInfo.DEFAULT_INSTANCE);
         }
      }
   }

   /**
    * One UTF-8 string, text_, as field 1. UserAction stores one in action when actionCase_ is 10.
    */
   public static final class BeginInfo extends GeneratedMessageLite<UserAction.BeginInfo, UserAction.BeginInfo.Builder> implements MessageLiteOrBuilder {
      private String text_;
      private static final UserAction.BeginInfo DEFAULT_INSTANCE;
      private static volatile Parser<UserAction.BeginInfo> PARSER;

      /**
       * Initialised to an empty string so every reader of text_ can call isEmpty without a null
       * check.
       */
      private BeginInfo() {
         this.text_ = "";
      }

      public String getText() {
         return this.text_;
      }

      public static Parser<UserAction.BeginInfo> parser() {
         return DEFAULT_INSTANCE.getParserForType();
      }

      @Override
      public int getSerializedSize() {
         int size = this.memoizedSerializedSize;
         if (size != -1) {
            return size;
         } else {
            size = 0;
            // An empty text is left out entirely. A 3-byte text such as "abc" costs 1 tag + 1
            // length + 3 = 5 bytes.
            if (!this.text_.isEmpty()) {
               size += CodedOutputStream.computeStringSize(1, this.getText());
            }

            this.memoizedSerializedSize = size;
            return size;
         }
      }

      @Override
      public void writeTo(CodedOutputStream output) throws IOException {
         if (!this.text_.isEmpty()) {
            output.writeString(1, this.getText());
         }

      }

      @Override
      protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
         methodSwitch:
         switch(method) {
         case NEW_MUTABLE_INSTANCE:
            return new UserAction.BeginInfo();
         case IS_INITIALIZED:
            return DEFAULT_INSTANCE;
         case MAKE_IMMUTABLE:
            return null;
         case NEW_BUILDER:
            return new UserAction.BeginInfo.Builder();
         case VISIT:
            GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor)arg0;
            UserAction.BeginInfo other = (UserAction.BeginInfo)arg1;
            // Merging keeps the current text whenever other's text is empty.
            this.text_ = visitor.visitString(!this.text_.isEmpty(), this.text_, !other.text_.isEmpty(), other.text_);
            return this;
         case MERGE_FROM_STREAM:
            CodedInputStream input = (CodedInputStream)arg0;
            ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite)arg1;
            boolean done = false;

            while(true) {
               while(true) {
                  if (done) {
                     break methodSwitch;
                  }

                  try {
                     int tag = input.readTag();
                     if (tag != 0) {
                        // Tag 10 is field 1, length-delimited. Text that is not valid UTF-8 raises
                        // InvalidProtocolBufferException and aborts the parse.
                        if (tag == 10) {
                           this.text_ = input.readStringRequireUtf8();
                           continue;
                        }

                        if (!input.skipField(tag)) {
                           done = true;
                           continue;
                        }
                        continue;
                     }

                     done = true;
                  } catch (InvalidProtocolBufferException e) {
                     throw new RuntimeException(e.setUnfinishedMessage(this));
                  } catch (IOException e) {
                     throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
                  }
               }
            }
         case GET_DEFAULT_INSTANCE:
            return DEFAULT_INSTANCE;
         case GET_PARSER:
            // Lazily creates BeginInfo's parser once, guarded by a lock on its class.
            if (PARSER == null) {
               synchronized(UserAction.BeginInfo.class) {
                  if (PARSER == null) {
                     PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                  }

                  return PARSER;
               }
            }

            return PARSER;
         default:
            throw new UnsupportedOperationException();
         }

         return DEFAULT_INSTANCE;
      }

      static {
         // Frozen default shared by parser(), the builder and GET_DEFAULT_INSTANCE requests.
         DEFAULT_INSTANCE = new UserAction.BeginInfo();
         DEFAULT_INSTANCE.makeImmutable();
      }

      public static final class Builder extends GeneratedMessageLite.Builder<UserAction.BeginInfo, UserAction.BeginInfo.Builder> implements MessageLiteOrBuilder {
         private Builder() {
            super(UserAction.BeginInfo.DEFAULT_INSTANCE);
         }
      }
   }

   /**
    * A name string at field 1 and three int32 values (page, pageSize and priority) at fields 2 to
    * 4. UserAction stores it as its field 2.
    */
   public static final class ActionContext extends GeneratedMessageLite<UserAction.ActionContext, UserAction.ActionContext.Builder> implements MessageLiteOrBuilder {
      private String name_;
      private int page;
      private int pageSize;
      private int priority;
      private static final UserAction.ActionContext DEFAULT_INSTANCE;
      private static volatile Parser<UserAction.ActionContext> PARSER;

      private ActionContext() {
         this.name_ = "";
      }

      /**
       * getContext returns this when no context is set.
       */
      public static UserAction.ActionContext getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      public String getName() {
         return this.name_;
      }

      public static Parser<UserAction.ActionContext> parser() {
         return DEFAULT_INSTANCE.getParserForType();
      }

      @Override
      public int getSerializedSize() {
         int size = this.memoizedSerializedSize;
         if (size != -1) {
            return size;
         } else {
            size = 0;
            // Example: name "a" with page 2 costs (1 + 1 + 1) + (1 + 1) = 5 bytes, and zero
            // pageSize and priority add nothing.
            if (!this.name_.isEmpty()) {
               size += CodedOutputStream.computeStringSize(1, this.getName());
            }

            if (this.page != 0) {
               size += CodedOutputStream.computeInt32Size(2, this.page);
            }

            if (this.pageSize != 0) {
               size += CodedOutputStream.computeInt32Size(3, this.pageSize);
            }

            if (this.priority != 0) {
               size += CodedOutputStream.computeInt32Size(4, this.priority);
            }

            this.memoizedSerializedSize = size;
            return size;
         }
      }

      /**
       * Writes name, page, pageSize and priority in field order under the same emptiness and zero
       * tests as the size calculation.
       */
      @Override
      public void writeTo(CodedOutputStream output) throws IOException {
         if (!this.name_.isEmpty()) {
            output.writeString(1, this.getName());
         }

         if (this.page != 0) {
            output.writeInt32(2, this.page);
         }

         if (this.pageSize != 0) {
            output.writeInt32(3, this.pageSize);
         }

         if (this.priority != 0) {
            output.writeInt32(4, this.priority);
         }

      }

      @Override
      protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
         methodSwitch:
         switch(method) {
         case NEW_MUTABLE_INSTANCE:
            return new UserAction.ActionContext();
         case IS_INITIALIZED:
            return DEFAULT_INSTANCE;
         case MAKE_IMMUTABLE:
            return null;
         case NEW_BUILDER:
            return new UserAction.ActionContext.Builder();
         case VISIT:
            GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor)arg0;
            UserAction.ActionContext other = (UserAction.ActionContext)arg1;
            // Each field merges on its own: a non-empty name or non-zero number in other replaces
            // the current value, and empty or zero values are ignored.
            this.name_ = visitor.visitString(!this.name_.isEmpty(), this.name_, !other.name_.isEmpty(), other.name_);
            this.page = visitor.visitInt(this.page != 0, this.page, other.page != 0, other.page);
            this.pageSize = visitor.visitInt(this.pageSize != 0, this.pageSize, other.pageSize != 0, other.pageSize);
            this.priority = visitor.visitInt(this.priority != 0, this.priority, other.priority != 0, other.priority);
            return this;
         case MERGE_FROM_STREAM:
            CodedInputStream input = (CodedInputStream)arg0;
            ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite)arg1;
            boolean done = false;

            while(true) {
               while(true) {
                  if (done) {
                     break methodSwitch;
                  }

                  try {
                     int tag = input.readTag();
                     if (tag != 0) {
                        // Tags 10, 16, 24 and 32: field 1 is length-delimited, and fields 2 to 4
                        // are varints.
                        if (tag == 10) {
                           this.name_ = input.readStringRequireUtf8();
                           continue;
                        }

                        if (tag == 16) {
                           this.page = input.readInt32();
                           continue;
                        }

                        if (tag == 24) {
                           this.pageSize = input.readInt32();
                           continue;
                        }

                        if (tag == 32) {
                           this.priority = input.readInt32();
                           continue;
                        }

                        // Unrecognised fields are skipped and not kept; an end-group tag ends
                        // parsing.
                        if (!input.skipField(tag)) {
                           done = true;
                           continue;
                        }
                        continue;
                     }

                     done = true;
                  } catch (InvalidProtocolBufferException e) {
                     throw new RuntimeException(e.setUnfinishedMessage(this));
                  } catch (IOException e) {
                     throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
                  }
               }
            }
         case GET_DEFAULT_INSTANCE:
            return DEFAULT_INSTANCE;
         case GET_PARSER:
            // Double-checked lazy creation of the parser under ActionContext's class lock.
            if (PARSER == null) {
               synchronized(UserAction.ActionContext.class) {
                  if (PARSER == null) {
                     PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                  }

                  return PARSER;
               }
            }

            return PARSER;
         default:
            throw new UnsupportedOperationException();
         }

         return DEFAULT_INSTANCE;
      }

      static {
         // Frozen default, which getDefaultInstance also hands out, so it must never be altered.
         DEFAULT_INSTANCE = new UserAction.ActionContext();
         DEFAULT_INSTANCE.makeImmutable();
      }

      public static final class Builder extends GeneratedMessageLite.Builder<UserAction.ActionContext, UserAction.ActionContext.Builder> implements MessageLiteOrBuilder {
         private Builder() {
            super(UserAction.ActionContext.DEFAULT_INSTANCE);
         }
      }
   }

   /**
    * Title and subtitle strings at fields 1 and 2, an int32 position at field 3, and pinned and
    * featured flags at fields 4 and 5. UserAction stores it as its field 1.
    */
   public static final class TopicInfo extends GeneratedMessageLite<UserAction.TopicInfo, UserAction.TopicInfo.Builder> implements MessageLiteOrBuilder {
      private String title_;
      private String subtitle_;
      private int position;
      private boolean pinned;
      private boolean featured;
      private static final UserAction.TopicInfo DEFAULT_INSTANCE;
      private static volatile Parser<UserAction.TopicInfo> PARSER;

      /**
       * Both strings start empty rather than null, which the getters and isEmpty tests depend on.
       */
      private TopicInfo() {
         this.title_ = "";
         this.subtitle_ = "";
      }

      /**
       * getTopic returns this when no topic is set.
       */
      public static UserAction.TopicInfo getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      public String getTitle() {
         return this.title_;
      }

      public String getSubtitle() {
         return this.subtitle_;
      }

      public static Parser<UserAction.TopicInfo> parser() {
         return DEFAULT_INSTANCE.getParserForType();
      }

      @Override
      public int getSerializedSize() {
         int size = this.memoizedSerializedSize;
         if (size != -1) {
            return size;
         } else {
            size = 0;
            // Example: title "Hi", position 3 and pinned true cost 4 + 2 + 2 = 8 bytes, while an
            // empty subtitle and false featured add nothing.
            if (!this.title_.isEmpty()) {
               size += CodedOutputStream.computeStringSize(1, this.getTitle());
            }

            if (!this.subtitle_.isEmpty()) {
               size += CodedOutputStream.computeStringSize(2, this.getSubtitle());
            }

            if (this.position != 0) {
               size += CodedOutputStream.computeInt32Size(3, this.position);
            }

            if (this.pinned) {
               size += CodedOutputStream.computeBoolSize(4, this.pinned);
            }

            if (this.featured) {
               size += CodedOutputStream.computeBoolSize(5, this.featured);
            }

            this.memoizedSerializedSize = size;
            return size;
         }
      }

      /**
       * Emits fields 1 to 5 in order, under exactly the tests used for the size so the length
       * prefix written by UserAction stays correct.
       */
      @Override
      public void writeTo(CodedOutputStream output) throws IOException {
         if (!this.title_.isEmpty()) {
            output.writeString(1, this.getTitle());
         }

         if (!this.subtitle_.isEmpty()) {
            output.writeString(2, this.getSubtitle());
         }

         if (this.position != 0) {
            output.writeInt32(3, this.position);
         }

         if (this.pinned) {
            output.writeBool(4, this.pinned);
         }

         if (this.featured) {
            output.writeBool(5, this.featured);
         }

      }

      @Override
      protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
         methodSwitch:
         switch(method) {
         case NEW_MUTABLE_INSTANCE:
            return new UserAction.TopicInfo();
         case IS_INITIALIZED:
            return DEFAULT_INSTANCE;
         case MAKE_IMMUTABLE:
            return null;
         case NEW_BUILDER:
            return new UserAction.TopicInfo.Builder();
         case VISIT:
            GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor)arg0;
            UserAction.TopicInfo other = (UserAction.TopicInfo)arg1;
            this.title_ = visitor.visitString(!this.title_.isEmpty(), this.title_, !other.title_.isEmpty(), other.title_);
            this.subtitle_ = visitor.visitString(!this.subtitle_.isEmpty(), this.subtitle_, !other.subtitle_.isEmpty(), other.subtitle_);
            this.position = visitor.visitInt(this.position != 0, this.position, other.position != 0, other.position);
            // For the two flags the value doubles as the presence bit, so merging can turn a flag
            // on but never off.
            this.pinned = visitor.visitBoolean(this.pinned, this.pinned, other.pinned, other.pinned);
            this.featured = visitor.visitBoolean(this.featured, this.featured, other.featured, other.featured);
            return this;
         case MERGE_FROM_STREAM:
            CodedInputStream input = (CodedInputStream)arg0;
            ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite)arg1;
            boolean done = false;

            while(true) {
               while(true) {
                  if (done) {
                     break methodSwitch;
                  }

                  try {
                     int tag = input.readTag();
                     if (tag != 0) {
                        // Tags 10 and 18 are the two strings, 24 is position, and 32 and 40 are
                        // the two flags.
                        if (tag == 10) {
                           this.title_ = input.readStringRequireUtf8();
                           continue;
                        }

                        if (tag == 18) {
                           this.subtitle_ = input.readStringRequireUtf8();
                           continue;
                        }

                        if (tag == 24) {
                           this.position = input.readInt32();
                           continue;
                        }

                        if (tag == 32) {
                           this.pinned = input.readBool();
                           continue;
                        }

                        if (tag == 40) {
                           this.featured = input.readBool();
                           continue;
                        }

                        // Unknown fields are dropped, and an end-group tag stops reading.
                        if (!input.skipField(tag)) {
                           done = true;
                           continue;
                        }
                        continue;
                     }

                     done = true;
                  } catch (InvalidProtocolBufferException e) {
                     throw new RuntimeException(e.setUnfinishedMessage(this));
                  } catch (IOException e) {
                     throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
                  }
               }
            }
         case GET_DEFAULT_INSTANCE:
            return DEFAULT_INSTANCE;
         case GET_PARSER:
            // Builds TopicInfo's parser once, checking PARSER before and after taking the class
            // lock.
            if (PARSER == null) {
               synchronized(UserAction.TopicInfo.class) {
                  if (PARSER == null) {
                     PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                  }

                  return PARSER;
               }
            }

            return PARSER;
         default:
            throw new UnsupportedOperationException();
         }

         return DEFAULT_INSTANCE;
      }

      static {
         // Frozen default, returned by getDefaultInstance and used as the parser's prototype.
         DEFAULT_INSTANCE = new UserAction.TopicInfo();
         DEFAULT_INSTANCE.makeImmutable();
      }

      public static final class Builder extends GeneratedMessageLite.Builder<UserAction.TopicInfo, UserAction.TopicInfo.Builder> implements MessageLiteOrBuilder {
         private Builder() {
            super(UserAction.TopicInfo.DEFAULT_INSTANCE);
         }
      }
   }

   /**
    * Reachable only through the NEW_BUILDER request, since the constructor is private; it is
    * seeded with UserAction's default instance.
    */
   public static final class Builder extends GeneratedMessageLite.Builder<UserAction, UserAction.Builder> implements MessageLiteOrBuilder {
      private Builder() {
         super(UserAction.DEFAULT_INSTANCE);
      }
   }

   /**
    * Named action kinds numbered 0 to 12. UserAction keeps the number as a plain int, so
    * serialization compares against getNumber and values without a constant still round-trip.
    */
   public static enum ActionType implements Internal.EnumLite {
      UNKNOWN_ACTION(0),
      BEGIN(1),
      COMPLETE(2),
      REPLAY(3),
      QUIT(4),
      SHARE(5),
      SAVE(6),
      SHOW(7),
      TOPIC_SHOW(8),
      TOPIC_CLICK(9),
      TOPIC_UNLOCK(10),
      COIN_PURCHASE(11),
      COIN_SPEND(12),
      UNRECOGNIZED(-1);

      private final int number;

      /**
       * Returns the wire number given in the constant's declaration; for example, TOPIC_CLICK
       * yields 9.
       */
      public final int getNumber() {
         return this.number;
      }

      private ActionType(int i) {
         this.number = i;
      }
   }

   /**
    * Each constant's number equals the oneof member's field number, so the same value serves both
    * as actionCase_ and as the field number in getSerializedSize and writeTo.
    */
   public static enum ActionCase implements Internal.EnumLite {
      BEGIN_INFO(10),
      COMPLETE_INFO(20),
      SHOW_INFO(30),
      SHARE_INFO(40),
      BALANCE_INFO(50),
      /**
       * Zero marks that action holds no member, matching the initial value of actionCase_.
       */
      ACTIONINFO_NOT_SET(0);

      private final int value;

      private ActionCase(int value) {
         this.value = value;
      }

      public int getNumber() {
         return this.value;
      }

      /**
       * Only the six declared numbers map to a constant; any other value, such as 15, returns
       * null.
       */
      public static UserAction.ActionCase forNumber(int value) {
         switch(value) {
         case 0:
            return ACTIONINFO_NOT_SET;
         case 10:
            return BEGIN_INFO;
         case 20:
            return COMPLETE_INFO;
         case 30:
            return SHOW_INFO;
         case 40:
            return SHARE_INFO;
         case 50:
            return BALANCE_INFO;
         default:
            return null;
         }
      }
   }
}
