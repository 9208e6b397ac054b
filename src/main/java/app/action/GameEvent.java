/*
 * Encodes and decodes one game action as a protocol buffer message on the protobuf lite runtime:
 * GameEvent holds an action type number, a text, a sequence number and at most one of six nested
 * payload messages. In every class getSerializedSize and writeTo share the same skip-if-zero
 * tests, so the cached size matches the written bytes. dynamicMethod answers the runtime's
 * requests to create instances and builders, merge two instances, read fields from a
 * CodedInputStream and supply a lazily built parser seeded from the frozen defaultInstance. In
 * GameEvent, payload_ and payloadCase_ change together, and every cast of payload_ follows
 * payloadCase_.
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

/**
 * The serialized size is cached the first time it is computed, so fields must not change after
 * that point, or writeTo and getSerializedSize would disagree.
 */
public final  class GameEvent extends GeneratedMessageLite<GameEvent, GameEvent.Builder> implements MessageLiteOrBuilder {
    /**
     * Shared empty instance, frozen in the static block near the end of the class; it seeds every
     * Builder and the parser, and dynamicMethod returns it for GET_DEFAULT_INSTANCE.
     */
    private static final GameEvent defaultInstance;
    /**
     * Raw enum number as read from the wire, not an ActionType constant; 0 (UNKNOWN) is the
     * default and is never written, and numbers that match no constant are kept as they arrive.
     */
    private int actionType_;
    /**
     * Starts as an empty string rather than null, so the isEmpty checks in getSerializedSize,
     * writeTo and VISIT can call it directly; an empty text counts as absent and is not encoded.
     */
    private String text_ = "";

    // Holds the message selected by payloadCase_ (its field number, 0 when none is set)
    private Object payload_;
    /**
     * Only 0 and 10, 20, 30, 40, 50 or 60 are ever stored by this class: the initializer, the
     * stream cases and the merge copy from another GameEvent are the only writers.
     * getActionInfoCase maps it to an ActionInfoCase.
     */
    private int payloadCase_ = 0;
    /**
     * Plain int32 field 3; 0 means absent, so a sequence of 0 cannot be told apart from one that
     * was never set.
     */
    private int sequence_;
    /**
     * Built on the first GET_PARSER request; volatile so the double-checked lock in dynamicMethod
     * publishes a fully constructed parser to other threads.
     */
    private static volatile Parser<GameEvent> PARSER;

    /**
     * Private: new instances come from the static block, from NEW_MUTABLE_INSTANCE in
     * dynamicMethod, or through a Builder.
     */
    private GameEvent() {
    }

    /**
     * Payload for GameEvent field 60: three int32 fields, each left out of the encoding while it
     * is 0.
     */
    public static final class BuySkinInfo extends
            GeneratedMessageLite<BuySkinInfo, BuySkinInfo.Builder> implements
            MessageLiteOrBuilder {
        private static final BuySkinInfo defaultInstance;
        private int skinId_;
        private int price_;
        private int count_;
        private static volatile Parser<BuySkinInfo> PARSER;

        private BuySkinInfo() {
        }

        @Override
        public int getSerializedSize() {
            // memoizedSerializedSize starts at -1 in the runtime; any other value is a cached
            // result and is returned without recounting.
            int size = this.memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            // Each non-zero int32 costs one tag byte plus its varint. Example: skinId 300 needs
            // two varint bytes, so 3 bytes; a negative price such as -1 is sign-extended to ten
            // varint bytes, so 11.
            if (skinId_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(1, skinId_);
            }
            if (price_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(2, price_);
            }
            if (count_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(3, count_);
            }
            // Cached even when the total is 0, the size of an all-zero BuySkinInfo; 0 differs from
            // the -1 marker, so it is not recomputed later.
            this.memoizedSerializedSize = size;
            return size;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws java.io.IOException {
            // Writes fields in number order under the same non-zero tests as getSerializedSize;
            // changing one test without the other leaves the cached size wrong.
            if (skinId_ != 0) {
                output.writeInt32(1, skinId_);
            }
            if (price_ != 0) {
                output.writeInt32(2, price_);
            }
            if (count_ != 0) {
                output.writeInt32(3, count_);
            }
        }

        @Override
        protected final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            // The runtime routes every per-type operation through this one method; the switch on
            // method picks the operation, and arg0 and arg1 carry its inputs.
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    // A fresh all-zero instance for the runtime to parse into or copy into.
                    return new BuySkinInfo();
                }
                case IS_INITIALIZED: {
                    // Returns the non-null default instance without checking any field; no field
                    // here is treated as required.
                    return defaultInstance;
                }
                case MAKE_IMMUTABLE: {
                    // Nothing to freeze: every field is a primitive, so there is no list or map to
                    // lock down.
                    return null;
                }
                case NEW_BUILDER: {
                    // The new builder starts from defaultInstance, as its constructor shows.
                    return new Builder();
                }
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    BuySkinInfo other = (BuySkinInfo) arg1;
                    // Presence for each int is value != 0. With the runtime's merge visitor the
                    // other value wins only when present: this skinId 7 merged with other skinId 0
                    // stays 7, and merged with other skinId 9 becomes 9.
                    skinId_ = visitor.visitInt(skinId_ != 0, skinId_,
                            other.skinId_ != 0, other.skinId_);
                    price_ = visitor.visitInt(price_ != 0, price_,
                            other.price_ != 0, other.price_);
                    count_ = visitor.visitInt(count_ != 0, count_,
                            other.count_ != 0, other.count_);
                    GeneratedMessageLite.MergeFromVisitor ignored = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    // Reads tag by tag until the end of input or an end-group tag; fields may
                    // arrive in any order, and a field number seen twice simply overwrites the
                    // earlier value.
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    // skipField discards the value of an unknown field and returns
                                    // false only for an end-group tag, which also ends this
                                    // message.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                // Tags 8, 16 and 24 are fields 1, 2 and 3 as varints (field*8 +
                                // 0). Tag 0 ends the loop, as does a false result from input.skipField for
                                // any other tag.
                                case 8: {
                                    skinId_ = input.readInt32();
                                    break;
                                }
                                case 16: {
                                    price_ = input.readInt32();
                                    break;
                                }
                                case 24: {
                                    count_ = input.readInt32();
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException ex) {
                            // Attaches the partly filled instance to the exception so a caller can
                            // see what was read before the failure.
                            ex.setUnfinishedMessage(this);
                            throw new RuntimeException(ex);
                        } catch (IOException ex) {
                            // Plain I/O failures become an InvalidProtocolBufferException with the
                            // same message, so both catch branches throw a RuntimeException with
                            // the same cause type.
                            InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(ex.getMessage());
                            wrapped.setUnfinishedMessage(this);
                            throw new RuntimeException(wrapped);
                        }
                    }
                }
                // There is no return after the loop above, so a finished MERGE_FROM_STREAM falls
                // into this case and ends at the final return of defaultInstance.
                case GET_DEFAULT_INSTANCE: {
                    break;
                }
                case GET_PARSER: {
                    // Double-checked locking: the unlocked read keeps later calls lock-free, and
                    // the second read inside the lock stops two threads from each building a
                    // parser.
                    if (PARSER == null) {
                        synchronized (BuySkinInfo.class) {
                            if (PARSER == null) {
                                // The parser makes new instances through defaultInstance, which
                                // the static block has already set during class initialization.
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(defaultInstance);
                            }
                        }
                    }
                    return PARSER;
                }
                default:
                    throw new UnsupportedOperationException();
            }
            // Reached from GET_DEFAULT_INSTANCE and, by fall-through, after a stream merge
            // completes.
            return defaultInstance;
        }

        static {
            // makeImmutable runs MAKE_IMMUTABLE through dynamicMethod and marks this shared
            // instance as frozen.
            defaultInstance = new BuySkinInfo();
            defaultInstance.makeImmutable();
        }

        /**
         * Offers only what GeneratedMessageLite.Builder provides; the private constructor means
         * builders come from NEW_BUILDER or toBuilder.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<BuySkinInfo, Builder> implements
                MessageLiteOrBuilder {
            private Builder() {
                // Starts from the frozen shared default instance.
                super(defaultInstance);
            }
        }

        /**
         * Returns the parser from dynamicMethod's GET_PARSER case; GameEvent's stream merge passes
         * it to readMessage for field 60.
         */
        public static Parser<BuySkinInfo> getParser() {
            return defaultInstance.getParserForType();
        }
    }

    /**
     * Payload for GameEvent field 40, holding one int32 count; an instance whose count is 0
     * encodes to zero bytes.
     */
    public static final class GameContinueInfo extends
            GeneratedMessageLite<GameContinueInfo, GameContinueInfo.Builder> implements
            MessageLiteOrBuilder {
        private static final GameContinueInfo defaultInstance;
        private int continueCount_;
        private static volatile Parser<GameContinueInfo> PARSER;

        private GameContinueInfo() {
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            // Example: continueCount 1 gives 1 tag byte plus 1 value byte, 2 in all; every value
            // from 1 to 127 costs the same.
            if (continueCount_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(1, continueCount_);
            }
            this.memoizedSerializedSize = size;
            return size;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws java.io.IOException {
            // Must stay in step with the single test in getSerializedSize.
            if (continueCount_ != 0) {
                output.writeInt32(1, continueCount_);
            }
        }

        @Override
        protected final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new GameContinueInfo();
                }
                case IS_INITIALIZED: {
                    return defaultInstance;
                }
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    GameContinueInfo other = (GameContinueInfo) arg1;
                    // Merge keeps this count unless the other one is non-zero: 2 merged with 0
                    // stays 2, while 2 merged with 5 becomes 5.
                    continueCount_ = visitor.visitInt(continueCount_ != 0, continueCount_,
                            other.continueCount_ != 0, other.continueCount_);
                    GeneratedMessageLite.MergeFromVisitor ignored = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    // Tag 8 is field 1 as a varint; any other tag is skipped, so input with extra
                    // fields still parses.
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                case 8: {
                                    continueCount_ = input.readInt32();
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException ex) {
                            // As in BuySkinInfo, the instance read so far travels inside the
                            // exception.
                            ex.setUnfinishedMessage(this);
                            throw new RuntimeException(ex);
                        } catch (IOException ex) {
                            InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(ex.getMessage());
                            wrapped.setUnfinishedMessage(this);
                            throw new RuntimeException(wrapped);
                        }
                    }
                }
                // A completed read reaches here by fall-through and returns defaultInstance from
                // the end of the method.
                case GET_DEFAULT_INSTANCE: {
                    break;
                }
                case GET_PARSER: {
                    if (PARSER == null) {
                        synchronized (GameContinueInfo.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(defaultInstance);
                            }
                        }
                    }
                    return PARSER;
                }
                default:
                    throw new UnsupportedOperationException();
            }
            return defaultInstance;
        }

        static {
            // Runs once at class initialization, before any parser or builder for this type
            // exists.
            defaultInstance = new GameContinueInfo();
            defaultInstance.makeImmutable();
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<GameContinueInfo, Builder> implements
                MessageLiteOrBuilder {
            private Builder() {
                super(defaultInstance);
            }
        }

        /**
         * GameEvent's stream merge reads field 40 payloads with this parser.
         */
        public static Parser<GameContinueInfo> getParser() {
            return defaultInstance.getParserForType();
        }
    }

    /**
     * Payload for GameEvent field 30: an int32 level and a bool, both left out of the encoding
     * while zero or false.
     */
    public static final class GameFailInfo extends
            GeneratedMessageLite<GameFailInfo, GameFailInfo.Builder> implements
            MessageLiteOrBuilder {
        private static final GameFailInfo defaultInstance;
        private int level_;
        private boolean revived_;
        private static volatile Parser<GameFailInfo> PARSER;

        private GameFailInfo() {
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (level_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(1, level_);
            }
            // A true bool costs 2 bytes, one tag and one value byte; false costs nothing. Example:
            // level 3 and revived true give 2 + 2 = 4 bytes.
            if (revived_) {
                size += CodedOutputStream
                        .computeBoolSize(2, revived_);
            }
            this.memoizedSerializedSize = size;
            return size;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws java.io.IOException {
            if (level_ != 0) {
                output.writeInt32(1, level_);
            }
            // Written only when true, matching the size count above.
            if (revived_) {
                output.writeBool(2, revived_);
            }
        }

        @Override
        protected final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new GameFailInfo();
                }
                case IS_INITIALIZED: {
                    return defaultInstance;
                }
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    GameFailInfo other = (GameFailInfo) arg1;
                    level_ = visitor.visitInt(level_ != 0, level_,
                            other.level_ != 0, other.level_);
                    // For a bool the value is its own presence flag, so a merge can turn false
                    // into true but never true into false: true merged with false stays true.
                    revived_ = visitor.visitBoolean(revived_, revived_,
                            other.revived_, other.revived_);
                    GeneratedMessageLite.MergeFromVisitor ignored = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                case 8: {
                                    level_ = input.readInt32();
                                    break;
                                }
                                case 16: {
                                    // Tag 16 is field 2 as a varint; readBool treats any non-zero
                                    // varint as true.
                                    revived_ = input.readBool();
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException ex) {
                            ex.setUnfinishedMessage(this);
                            throw new RuntimeException(ex);
                        } catch (IOException ex) {
                            InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(ex.getMessage());
                            wrapped.setUnfinishedMessage(this);
                            throw new RuntimeException(wrapped);
                        }
                    }
                }
                case GET_DEFAULT_INSTANCE: {
                    break;
                }
                case GET_PARSER: {
                    if (PARSER == null) {
                        synchronized (GameFailInfo.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(defaultInstance);
                            }
                        }
                    }
                    return PARSER;
                }
                default:
                    throw new UnsupportedOperationException();
            }
            return defaultInstance;
        }

        static {
            // Frozen once at class initialization and shared by every builder and by the parser.
            defaultInstance = new GameFailInfo();
            defaultInstance.makeImmutable();
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<GameFailInfo, Builder> implements
                MessageLiteOrBuilder {
            private Builder() {
                super(defaultInstance);
            }
        }

        /**
         * GameEvent's stream merge reads field 30 payloads with this parser.
         */
        public static Parser<GameFailInfo> getParser() {
            return defaultInstance.getParserForType();
        }
    }

    /**
     * Payload for GameEvent field 10, holding a single int32 stage.
     */
    public static final class GameStartInfo extends
            GeneratedMessageLite<GameStartInfo, GameStartInfo.Builder> implements
            MessageLiteOrBuilder {
        private static final GameStartInfo defaultInstance;
        private int stage_;
        private static volatile Parser<GameStartInfo> PARSER;

        private GameStartInfo() {
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            // Example: stage 5 gives 2 bytes, and stage 200 gives 3 because 200 needs two varint
            // bytes.
            if (stage_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(1, stage_);
            }
            this.memoizedSerializedSize = size;
            return size;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws java.io.IOException {
            if (stage_ != 0) {
                output.writeInt32(1, stage_);
            }
        }

        @Override
        protected final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new GameStartInfo();
                }
                case IS_INITIALIZED: {
                    return defaultInstance;
                }
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    // Same builder creation as the other payload types, named through the outer
                    // class.
                    return new GameStartInfo.Builder();
                }
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    GameStartInfo other = (GameStartInfo) arg1;
                    // Stage 4 merged with other stage 0 stays 4; merged with other stage 6 it
                    // becomes 6.
                    stage_ = visitor.visitInt(stage_ != 0, stage_,
                            other.stage_ != 0, other.stage_);
                    GeneratedMessageLite.MergeFromVisitor ignored = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                // Only tag 8 is read; a second tag 8 in the same input overwrites
                                // the earlier stage.
                                case 8: {
                                    stage_ = input.readInt32();
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException ex) {
                            ex.setUnfinishedMessage(this);
                            throw new RuntimeException(ex);
                        } catch (IOException ex) {
                            InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(ex.getMessage());
                            wrapped.setUnfinishedMessage(this);
                            throw new RuntimeException(wrapped);
                        }
                    }
                }
                case GET_DEFAULT_INSTANCE: {
                    break;
                }
                case GET_PARSER: {
                    // Locks on GameStartInfo.class, so each message type builds its own parser
                    // independently.
                    if (PARSER == null) {
                        synchronized (GameStartInfo.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(defaultInstance);
                            }
                        }
                    }
                    return PARSER;
                }
                default:
                    throw new UnsupportedOperationException();
            }
            return defaultInstance;
        }

        static {
            // Must run before getParser is used, since the parser is based on this instance.
            defaultInstance = new GameStartInfo();
            defaultInstance.makeImmutable();
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<GameStartInfo, Builder> implements
                MessageLiteOrBuilder {
            private Builder() {
                super(defaultInstance);
            }
        }

        /**
         * GameEvent's stream merge uses this parser for tag 82.
         */
        public static Parser<GameStartInfo> getParser() {
            return defaultInstance.getParserForType();
        }
    }

    /**
     * Payload for GameEvent field 20 with one bool; because false is never written, a GameWinInfo
     * with newRecord false is zero bytes long.
     */
    public static final class GameWinInfo extends
            GeneratedMessageLite<GameWinInfo, GameWinInfo.Builder> implements
            MessageLiteOrBuilder {
        private static final GameWinInfo defaultInstance;
        private boolean newRecord_;

        private GameWinInfo() {
        }

        /**
         * Lazily built parser, like in the other payload types; having no initializer, its place
         * after the constructor does not change when it is set.
         */
        private static volatile Parser<GameWinInfo> PARSER;

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            // Example inside a GameEvent: newRecord false still yields field 20 as tag 162, two
            // bytes, plus length 0, one byte, so 3 bytes; a payload's presence comes from
            // payloadCase_, not from its content.
            if (newRecord_) {
                size += CodedOutputStream
                        .computeBoolSize(1, newRecord_);
            }
            this.memoizedSerializedSize = size;
            return size;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws java.io.IOException {
            if (newRecord_) {
                output.writeBool(1, newRecord_);
            }
        }

        @Override
        protected final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new GameWinInfo();
                }
                case IS_INITIALIZED: {
                    return defaultInstance;
                }
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new GameWinInfo.Builder();
                }
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    GameWinInfo other = (GameWinInfo) arg1;
                    // A true newRecord in other sets it here; a false one leaves this value as it
                    // was.
                    newRecord_ = visitor.visitBoolean(newRecord_, newRecord_,
                            other.newRecord_, other.newRecord_);
                    GeneratedMessageLite.MergeFromVisitor ignored = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                case 8: {
                                    // Tag 8 is field 1 as a varint, read as a bool.
                                    newRecord_ = input.readBool();
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException ex) {
                            ex.setUnfinishedMessage(this);
                            throw new RuntimeException(ex);
                        } catch (IOException ex) {
                            InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(ex.getMessage());
                            wrapped.setUnfinishedMessage(this);
                            throw new RuntimeException(wrapped);
                        }
                    }
                }
                case GET_DEFAULT_INSTANCE: {
                    break;
                }
                case GET_PARSER: {
                    if (PARSER == null) {
                        synchronized (GameWinInfo.class) {
                            if (PARSER == null) {
                                // Built once under the lock and then returned to every later
                                // caller.
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(defaultInstance);
                            }
                        }
                    }
                    return PARSER;
                }
                default:
                    throw new UnsupportedOperationException();
            }
            return defaultInstance;
        }

        static {
            // Frozen before any GameWinInfo parser or builder can be created.
            defaultInstance = new GameWinInfo();
            defaultInstance.makeImmutable();
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<GameWinInfo, GameWinInfo.Builder> implements
                MessageLiteOrBuilder {
            private Builder() {
                super(defaultInstance);
            }
        }

        /**
         * GameEvent's stream merge reads field 20 payloads with this parser.
         */
        public static Parser<GameWinInfo> getParser() {
            return defaultInstance.getParserForType();
        }
    }

    /**
     * Payload for GameEvent field 50: four int32 fields numbered 1 to 4, each dropped from the
     * encoding when 0.
     */
    public static final class GetCoinInfo extends
            GeneratedMessageLite<GetCoinInfo, GetCoinInfo.Builder> implements
            MessageLiteOrBuilder {
        private static final GetCoinInfo defaultInstance;
        private int amount_;
        private int coinType_;
        private int source_;
        private int balance_;
        private static volatile Parser<GetCoinInfo> PARSER;

        private GetCoinInfo() {
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            // Example: amount 10, coinType 1, source 0 and balance 1000 give 2 + 2 + 0 + 3 = 7
            // bytes; source costs nothing because it is 0.
            if (amount_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(1, amount_);
            }
            if (coinType_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(2, coinType_);
            }
            if (source_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(3, source_);
            }
            if (balance_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(4, balance_);
            }
            this.memoizedSerializedSize = size;
            return size;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws java.io.IOException {
            // Same four tests, in the same order, as getSerializedSize.
            if (amount_ != 0) {
                output.writeInt32(1, amount_);
            }
            if (coinType_ != 0) {
                output.writeInt32(2, coinType_);
            }
            if (source_ != 0) {
                output.writeInt32(3, source_);
            }
            if (balance_ != 0) {
                output.writeInt32(4, balance_);
            }
        }

        @Override
        protected final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new GetCoinInfo();
                }
                case IS_INITIALIZED: {
                    return defaultInstance;
                }
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    GetCoinInfo other = (GetCoinInfo) arg1;
                    // Each field merges on its own: amount 10 with balance 50, merged with other
                    // amount 0 and balance 60, ends as amount 10 and balance 60.
                    amount_ = visitor.visitInt(amount_ != 0, amount_,
                            other.amount_ != 0, other.amount_);
                    coinType_ = visitor.visitInt(coinType_ != 0, coinType_,
                            other.coinType_ != 0, other.coinType_);
                    source_ = visitor.visitInt(source_ != 0, source_,
                            other.source_ != 0, other.source_);
                    balance_ = visitor.visitInt(balance_ != 0, balance_,
                            other.balance_ != 0, other.balance_);
                    GeneratedMessageLite.MergeFromVisitor ignored = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                case 8: {
                                    amount_ = input.readInt32();
                                    break;
                                }
                                case 16: {
                                    coinType_ = input.readInt32();
                                    break;
                                }
                                case 24: {
                                    source_ = input.readInt32();
                                    break;
                                }
                                // Tag 32 is field 4 (4*8 + 0); tags 8, 16 and 24 above are fields
                                // 1 to 3.
                                case 32: {
                                    balance_ = input.readInt32();
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException ex) {
                            ex.setUnfinishedMessage(this);
                            throw new RuntimeException(ex);
                        } catch (IOException ex) {
                            InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(ex.getMessage());
                            wrapped.setUnfinishedMessage(this);
                            throw new RuntimeException(wrapped);
                        }
                    }
                }
                case GET_DEFAULT_INSTANCE: {
                    break;
                }
                case GET_PARSER: {
                    if (PARSER == null) {
                        synchronized (GetCoinInfo.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(defaultInstance);
                            }
                        }
                    }
                    return PARSER;
                }
                default:
                    throw new UnsupportedOperationException();
            }
            return defaultInstance;
        }

        static {
            // Frozen once; every GetCoinInfo builder and the parser start from it.
            defaultInstance = new GetCoinInfo();
            defaultInstance.makeImmutable();
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<GetCoinInfo, Builder> implements
                MessageLiteOrBuilder {
            private Builder() {
                super(defaultInstance);
            }
        }

        /**
         * GameEvent's stream merge reads field 50 payloads with this parser.
         */
        public static Parser<GetCoinInfo> getParser() {
            return defaultInstance.getParserForType();
        }
    }

    /**
     * Numbers for GameEvent's actionType_, which stores the raw number rather than a constant; no
     * lookup from number to constant is defined here.
     */
    public enum ActionType
            implements Internal.EnumLite {
        /**
         * 0 is the default; getSerializedSize and writeTo skip it, so UNKNOWN never appears on the
         * wire.
         */
        UNKNOWN(0),
        START(1),
        WIN(2),
        FAIL(3),
        CONTINUE(4),
        GET_COIN(5),
        BUY_SKIN(6),
        /**
         * getNumber returns -1 for this constant, as it returns the listed number for any other.
         */
        UNRECOGNIZED(-1),
        ;

        private final int value;

        ActionType(int value) {
            this.value = value;
        }

        /**
         * Supplies the number for Internal.EnumLite; getSerializedSize and writeTo compare
         * actionType_ against UNKNOWN's number, 0.
         */
        public final int getNumber() {
            return value;
        }
    }

    /**
     * Names the payload kind held by GameEvent; each number is both the payload's field number and
     * the value payloadCase_ stores for it.
     */
    public enum ActionInfoCase
            implements Internal.EnumLite {
        GAME_START_INFO(10),
        GAME_WIN_INFO(20),
        GAME_FAIL_INFO(30),
        GAME_CONTINUE_INFO(40),
        GET_COIN_INFO(50),
        BUY_SKIN_INFO(60),
        /**
         * 0 means no payload, the value payloadCase_ starts with.
         */
        ACTIONINFO_NOT_SET(0);

        private final int value;

        private ActionInfoCase(int value) {
            this.value = value;
        }

        @Override
        public int getNumber() {
            return this.value;
        }

        /**
         * Maps a stored case number back to a constant: forNumber(30) is GAME_FAIL_INFO and
         * forNumber(0) is ACTIONINFO_NOT_SET.
         */
        public static ActionInfoCase forNumber(int value) {
            switch (value) {
                case 10:
                    return GAME_START_INFO;
                case 20:
                    return GAME_WIN_INFO;
                case 30:
                    return GAME_FAIL_INFO;
                case 40:
                    return GAME_CONTINUE_INFO;
                case 50:
                    return GET_COIN_INFO;
                case 60:
                    return BUY_SKIN_INFO;
                case 0:
                    return ACTIONINFO_NOT_SET;
                default:
                    // Any other number, such as 15, gives null, and a switch on a null enum throws
                    // NullPointerException.
                    return null;
            }
        }

    }

    /**
     * Derived on each call from payloadCase_; since payloadCase_ only holds numbers forNumber
     * lists, the result here is not null.
     */
    public  ActionInfoCase getActionInfoCase() {
        return ActionInfoCase.forNumber(payloadCase_);
    }

    /**
     * Starts as an empty string; the shown assignments replace it with a string read from the
     * stream or chosen by a visitor.
     */
    public String getText() {
        return text_;
    }

    /**
     * Sums the encoded size of every field that e writes and caches it in memoizedSerializedSize, where -1 means not
     * yet computed. Each condition here must mirror the one in e, or the cached size will not
     * match the bytes written. Example: actionType 1, empty text, sequence 0 and a GameStartInfo
     * with stage 5 give 2 bytes for field 1 plus 4 for field 10, 6 in all.
     */
    @Override
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        // Compares numbers, so any non-zero raw value is counted, including ones ActionType does
        // not list; enum values take the int32 varint size, so actionType 6 costs 2 bytes.
        if (actionType_ != ActionType.UNKNOWN.getNumber()) {
            size += CodedOutputStream
                    .computeEnumSize(1, actionType_);
        }
        // Size counts UTF-8 bytes, not chars: text "hi" costs 1 tag byte, 1 length byte and 2 data
        // bytes, 4 in all.
        if (!text_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, getText());
        }
        if (sequence_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(3, sequence_);
        }
        // At most one of these six tests passes because payloadCase_ holds one value; each cast
        // relies on payload_ having the type its case names.
        if (payloadCase_ == 10) {
            size += CodedOutputStream
                    .computeMessageSize(10, (GameStartInfo) payload_);
        }
        if (payloadCase_ == 20) {
            // Field numbers from 16 up need a two-byte tag, so every payload except field 10 costs
            // 2 tag bytes plus a length varint and its own size.
            size += CodedOutputStream
                    .computeMessageSize(20, (GameWinInfo) payload_);
        }
        if (payloadCase_ == 30) {
            size += CodedOutputStream
                    .computeMessageSize(30, (GameFailInfo) payload_);
        }
        if (payloadCase_ == 40) {
            size += CodedOutputStream
                    .computeMessageSize(40, (GameContinueInfo) payload_);
        }
        if (payloadCase_ == 50) {
            size += CodedOutputStream
                    .computeMessageSize(50, (GetCoinInfo) payload_);
        }
        if (payloadCase_ == 60) {
            size += CodedOutputStream
                    .computeMessageSize(60, (BuySkinInfo) payload_);
        }
        // Cached for the next call; writeMessage in an enclosing message reads this value to write
        // the length prefix.
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws java.io.IOException {
        // Same order and tests as getSerializedSize; an empty text or a zero sequence writes
        // nothing.
        if (actionType_ != ActionType.UNKNOWN.getNumber()) {
            output.writeEnum(1, actionType_);
        }
        if (!text_.isEmpty()) {
            output.writeString(2, getText());
        }
        if (sequence_ != 0) {
            output.writeInt32(3, sequence_);
        }
        // Writes the selected payload as a length-delimited message, length first from the
        // payload's getSerializedSize, then its bytes.
        if (payloadCase_ == 10) {
            output.writeMessage(10, (GameStartInfo) payload_);
        }
        if (payloadCase_ == 20) {
            output.writeMessage(20, (GameWinInfo) payload_);
        }
        if (payloadCase_ == 30) {
            output.writeMessage(30, (GameFailInfo) payload_);
        }
        if (payloadCase_ == 40) {
            output.writeMessage(40, (GameContinueInfo) payload_);
        }
        if (payloadCase_ == 50) {
            output.writeMessage(50, (GetCoinInfo) payload_);
        }
        if (payloadCase_ == 60) {
            output.writeMessage(60, (BuySkinInfo) payload_);
        }
    }

    @Override
    protected final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        // Same dispatch as in the nested classes, with the payload choice handled in VISIT and
        // MERGE_FROM_STREAM.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new GameEvent();
            }
            case IS_INITIALIZED: {
                // Returns the non-null default instance; no field here is checked.
                return defaultInstance;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                GameEvent other = (GameEvent) arg1;
                // Scalars merge as in the nested classes: a non-zero or non-empty value in other
                // replaces this one, so text "a" merged with an empty text stays "a".
                actionType_ = visitor.visitInt(actionType_ != 0, actionType_,
                        other.actionType_ != 0, other.actionType_);
                text_ = visitor.visitString(!text_.isEmpty(), text_,
                        !other.text_.isEmpty(), other.text_);
                sequence_ = visitor.visitInt(sequence_ != 0, sequence_,
                        other.sequence_ != 0, other.sequence_);
                // Switches on other's case: where our case matches, visitOneofMessage gets true
                // and the merge visitor merges the two payloads; for a different case it takes
                // other's payload object as it is.
                switch (other.getActionInfoCase()) {
                    case GAME_START_INFO: {
                        payload_ = visitor.visitOneofMessage(payloadCase_ == 10, payload_, other.payload_);
                        break;
                    }
                    case GAME_WIN_INFO: {
                        payload_ = visitor.visitOneofMessage(payloadCase_ == 20, payload_, other.payload_);
                        break;
                    }
                    case GAME_FAIL_INFO: {
                        payload_ = visitor.visitOneofMessage(payloadCase_ == 30, payload_, other.payload_);
                        break;
                    }
                    case GAME_CONTINUE_INFO: {
                        payload_ = visitor.visitOneofMessage(payloadCase_ == 40, payload_, other.payload_);
                        break;
                    }
                    case GET_COIN_INFO: {
                        payload_ = visitor.visitOneofMessage(payloadCase_ == 50, payload_, other.payload_);
                        break;
                    }
                    case BUY_SKIN_INFO: {
                        payload_ = visitor.visitOneofMessage(payloadCase_ == 60, payload_, other.payload_);
                        break;
                    }
                    // Other has no payload; with the merge visitor this leaves payload_ and
                    // payloadCase_ as they were.
                    case ACTIONINFO_NOT_SET: {
                        visitor.visitOneofNotSet(payloadCase_ != 0);
                        break;
                    }
                    default:
                        break;
                }
                // payload_ is already updated above, so payloadCase_ is copied only for the merge
                // visitor and only when other has a payload. Example: this case 10 and other case
                // 20 end with other's GameWinInfo and case 20; this case 10 and other case 0 keep
                // case 10.
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    int otherCase = other.payloadCase_;
                    if (otherCase != 0) {
                        payloadCase_ = otherCase;
                    }
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                // Merges fields from the stream into this instance: scalars overwrite, and
                // payloads replace or merge as the cases below show.
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            case 8: {
                                // The raw number is kept even when ActionType has no constant for
                                // it, such as 9.
                                int rawValue = input.readEnum();
                                actionType_ = rawValue;
                                break;
                            }
                            case 18: {
                                // Rejects bytes that are not valid UTF-8 with
                                // InvalidProtocolBufferException, which the catch below wraps.
                                text_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 24: {
                                // Tag 24 is field 3 as a varint; a later tag 24 overwrites this
                                // value.
                                sequence_ = input.readInt32();
                                break;
                            }
                            // A repeated payload of the same kind is merged into the existing one
                            case 82: {
                                // Tag 82 is field 10, length-delimited (10*8 + 2). A builder is
                                // taken only when a GameStartInfo is already held; otherwise the
                                // parsed message replaces whatever payload was there.
                                GameStartInfo.Builder subBuilder = null;
                                if (payloadCase_ == 10) {
                                    subBuilder = ((GameStartInfo) payload_).toBuilder();
                                }
                                // Parses the nested bytes with GameStartInfo's own parser, limited
                                // to the length prefix that precedes them.
                                payload_ =
                                        input.readMessage(GameStartInfo.getParser(), extensionRegistry);
                                // The new message merges over the old one, so stage 3 followed by
                                // an empty GameStartInfo keeps stage 3, because an absent stage
                                // does not override.
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((GameStartInfo) payload_);
                                    payload_ = subBuilder.buildPartial();
                                }
                                // Set after payload_ is stored, so the case names the type just
                                // stored.
                                payloadCase_ = 10;
                                break;
                            }
                            // Tag 162 is field 20 (20*8 + 2). A payload of another kind held
                            // before is dropped: a different case replaces rather than merges.
                            case 162: {
                                GameWinInfo.Builder subBuilder = null;
                                if (payloadCase_ == 20) {
                                    subBuilder = ((GameWinInfo) payload_).toBuilder();
                                }
                                payload_ =
                                        input.readMessage(GameWinInfo.getParser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((GameWinInfo) payload_);
                                    payload_ = subBuilder.buildPartial();
                                }
                                payloadCase_ = 20;
                                break;
                            }
                            // Tag 242 is field 30 (30*8 + 2); an earlier GameFailInfo has its
                            // revived flag kept true if the new one reads false.
                            case 242: {
                                GameFailInfo.Builder subBuilder = null;
                                if (payloadCase_ == 30) {
                                    subBuilder = ((GameFailInfo) payload_).toBuilder();
                                }
                                payload_ =
                                        input.readMessage(GameFailInfo.getParser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((GameFailInfo) payload_);
                                    payload_ = subBuilder.buildPartial();
                                }
                                payloadCase_ = 30;
                                break;
                            }
                            // Tag 322 is field 40 (40*8 + 2); like every payload tag above 127 it
                            // takes two varint bytes on the wire.
                            case 322: {
                                GameContinueInfo.Builder subBuilder = null;
                                if (payloadCase_ == 40) {
                                    subBuilder = ((GameContinueInfo) payload_).toBuilder();
                                }
                                payload_ =
                                        input.readMessage(GameContinueInfo.getParser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((GameContinueInfo) payload_);
                                    payload_ = subBuilder.buildPartial();
                                }
                                payloadCase_ = 40;
                                break;
                            }
                            // Tag 402 is field 50 (50*8 + 2); merged into an existing GetCoinInfo
                            // field by field, so zero fields in the new one keep the old values.
                            case 402: {
                                GetCoinInfo.Builder subBuilder = null;
                                if (payloadCase_ == 50) {
                                    subBuilder = ((GetCoinInfo) payload_).toBuilder();
                                }
                                payload_ =
                                        input.readMessage(GetCoinInfo.getParser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((GetCoinInfo) payload_);
                                    payload_ = subBuilder.buildPartial();
                                }
                                payloadCase_ = 50;
                                break;
                            }
                            // Tag 482 is field 60 (60*8 + 2), the last of the six payload kinds.
                            case 482: {
                                BuySkinInfo.Builder subBuilder = null;
                                if (payloadCase_ == 60) {
                                    subBuilder = ((BuySkinInfo) payload_).toBuilder();
                                }
                                payload_ =
                                        input.readMessage(BuySkinInfo.getParser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((BuySkinInfo) payload_);
                                    payload_ = subBuilder.buildPartial();
                                }
                                payloadCase_ = 60;
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException ex) {
                        // Both failures leave l as a RuntimeException wrapping a InvalidProtocolBufferException that has
                        // been passed this. The IOException branch first builds a InvalidProtocolBufferException with the
                        // same message, so callers see one unchecked type.
                        ex.setUnfinishedMessage(this);
                        throw new RuntimeException(ex);
                    } catch (IOException ex) {
                        InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(ex.getMessage());
                        wrapped.setUnfinishedMessage(this);
                        throw new RuntimeException(wrapped);
                    }
                }
            }
            // Both this request and a finished stream merge, by fall-through, end at the final
            // return of defaultInstance.
            case GET_DEFAULT_INSTANCE: {
                break;
            }
            case GET_PARSER: {
                // Locks on GameEvent.class, separate from each nested class's own lock.
                if (PARSER == null) {
                    synchronized (GameEvent.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(defaultInstance);
                        }
                    }
                }
                return PARSER;
            }
            default:
                throw new UnsupportedOperationException();
        }
        // Answer for GET_DEFAULT_INSTANCE and for the end of MERGE_FROM_STREAM.
        return defaultInstance;
    }
    static {
        // Frozen once; the same instance seeds every GameEvent Builder and the parser.
        defaultInstance = new GameEvent();
        defaultInstance.makeImmutable();
    }

    /**
     * Starts from defaultInstance; its only members are those GeneratedMessageLite.Builder
     * provides.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<GameEvent, GameEvent.Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(defaultInstance);
        }
    }

    /**
     * Returns the lazily built GameEvent parser; each payload's parser is fetched separately
     * through its own getParser during a read.
     */
    public static Parser<GameEvent>
    getParser() {
        return defaultInstance.getParserForType();
    }
}
