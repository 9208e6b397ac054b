/*
 * Represents one log entry made of a sequence number, an offset and at most one nested event
 * message chosen among seven field numbers, and handles its protobuf-lite encoding. The nested
 * message lives in value_, while eventCase_ records which field it belongs to. Serialization casts
 * value_ to the type tied to that number, and parsing always sets both fields together. EventBatch
 * nests these entries as its repeated field 6. The Builder can set the sequence, the offset and
 * three of the seven choices, and each choice setter sets both value_ and eventCase_.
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

public final class EventLog extends GeneratedMessageLite<EventLog, EventLog.Builder> implements MessageLiteOrBuilder {
  private static final EventLog defaultInstance = new EventLog();
  private static volatile Parser<EventLog> parser;
  // field number of the message currently held in value_, 0 when none is set
  private int eventCase_ = 0;
  private int offset_;
  private int sequence_;
  /**
   * Holds the nested message for the current eventCase_; its runtime type must match the cast used
   * for that number in getSerializedSize and writeTo, or those casts throw ClassCastException.
   */
  private Object value_;

  static {
    defaultInstance.makeImmutable();
  }

  private EventLog() {}

  public static Builder newBuilder() {
    return defaultInstance.toBuilder();
  }

  public static EventLog parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(defaultInstance, data);
  }

  public static Parser<EventLog> parser() {
    return defaultInstance.getParserForType();
  }

  private void setOffset(int offset) {
    this.offset_ = offset;
  }

  /**
   * Choosing one option replaces whatever value_ held before, since eventCase_ is overwritten too;
   * a null argument throws before either field changes.
   */
  private void setPaintingLog(ActionLog paintingLog) {
    if (paintingLog != null) {
      this.value_ = paintingLog;
      this.eventCase_ = 140;
      return;
    }
    throw new NullPointerException();
  }

  private void setPushLog(ClickEvent pushLog) {
    if (pushLog != null) {
      this.value_ = pushLog;
      this.eventCase_ = 160;
      return;
    }
    throw new NullPointerException();
  }

  private void setSequence(int sequence) {
    this.sequence_ = sequence;
  }

  private void setIapLog(TransactionEvent iapLog) {
    if (iapLog != null) {
      this.value_ = iapLog;
      this.eventCase_ = 110;
      return;
    }
    throw new NullPointerException();
  }

  /**
   * Converts the stored number to a constant, giving BODY_NOT_SET when it is 0.
   */
  public EventCase getEventCase() {
    return EventCase.forNumber(this.eventCase_);
  }

  @Override
  public int getSerializedSize() {
    int i = this.memoizedSerializedSize;
    if (i != -1) {
      return i;
    }
    // Sequence and offset use int32 encoding and are skipped at 0; a sequence of 300, for example,
    // costs 1 tag byte plus 2 varint bytes.
    int j = 0;
    i = this.sequence_;
    if (i != 0) {
      j = 0 + CodedOutputStream.computeInt32Size(1, i);
    }
    i = this.offset_;
    if (i != 0) {
      j += CodedOutputStream.computeInt32Size(2, i);
    }
    // At most one of these checks can match, so the entry adds a single nested message: a two-byte
    // tag (the field numbers 110 to 190 are above 15), a length varint and the nested size. An
    // empty ClickEvent under 160 therefore costs 2 + 1 + 0 = 3 bytes.
    if (this.eventCase_ == 110) {
      j += CodedOutputStream.computeMessageSize(110, (TransactionEvent) this.value_);
    }
    if (this.eventCase_ == 150) {
      j += CodedOutputStream.computeMessageSize(150, (GameEvent2) this.value_);
    }
    if (this.eventCase_ == 140) {
      j += CodedOutputStream.computeMessageSize(140, (ActionLog) this.value_);
    }
    if (this.eventCase_ == 160) {
      j += CodedOutputStream.computeMessageSize(160, (ClickEvent) this.value_);
    }
    if (this.eventCase_ == 170) {
      j += CodedOutputStream.computeMessageSize(170, (GameEvent) this.value_);
    }
    if (this.eventCase_ == 180) {
      j += CodedOutputStream.computeMessageSize(180, (UserAction) this.value_);
    }
    if (this.eventCase_ == 190) {
      j += CodedOutputStream.computeMessageSize(190, (GameEvent) this.value_);
    }
    this.memoizedSerializedSize = j;
    return j;
  }

  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    int i = this.sequence_;
    if (i != 0) {
      output.writeInt32(1, i);
    }
    i = this.offset_;
    if (i != 0) {
      output.writeInt32(2, i);
    }
    // Writes sequence and offset first, then the one set choice, matching what getSerializedSize
    // counted.
    if (this.eventCase_ == 110) {
      output.writeMessage(110, (TransactionEvent) this.value_);
    }
    if (this.eventCase_ == 150) {
      output.writeMessage(150, (GameEvent2) this.value_);
    }
    if (this.eventCase_ == 140) {
      output.writeMessage(140, (ActionLog) this.value_);
    }
    if (this.eventCase_ == 160) {
      output.writeMessage(160, (ClickEvent) this.value_);
    }
    if (this.eventCase_ == 170) {
      output.writeMessage(170, (GameEvent) this.value_);
    }
    if (this.eventCase_ == 180) {
      output.writeMessage(180, (UserAction) this.value_);
    }
    if (this.eventCase_ == 190) {
      output.writeMessage(190, (GameEvent) this.value_);
    }
  }

  @Override
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
    default:
      throw new UnsupportedOperationException();
    case MAKE_IMMUTABLE:
      return null;
    case GET_DEFAULT_INSTANCE:
      return defaultInstance;
    case GET_PARSER:
      if (parser == null) {
        synchronized (EventLog.class) {
          if (parser == null)
            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(defaultInstance);
        }
      }
      return parser;
    case IS_INITIALIZED:
      return defaultInstance;
    case NEW_MUTABLE_INSTANCE:
      return new EventLog();
    case NEW_BUILDER:
      return new Builder();
    case VISIT:
      GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
      EventLog other = (EventLog) arg1;
      this.sequence_ = visitor.visitInt(this.sequence_ != 0, this.sequence_, other.sequence_ != 0, other.sequence_);
      this.offset_ = visitor.visitInt(this.offset_ != 0, this.offset_, other.offset_ != 0, other.offset_);
      // Dispatch follows other's choice. visitOneofMessage is told whether this entry already
      // holds the same choice, so the merge visitor merges two messages of one type and otherwise
      // takes other's value.
      switch (other.getEventCase()) {
      case SUDOKU_LOG:
        this.value_ = visitor.visitOneofMessage((this.eventCase_ == 150), this.value_, other.value_);
        break;
      case SAGA_GAME_ACTION_LOG:
        this.value_ = visitor.visitOneofMessage((this.eventCase_ == 190), this.value_, other.value_);
        break;
      case PUZZLE_LOG:
        this.value_ = visitor.visitOneofMessage((this.eventCase_ == 180), this.value_, other.value_);
        break;
      case PUSH_LOG:
        this.value_ = visitor.visitOneofMessage((this.eventCase_ == 160), this.value_, other.value_);
        break;
      case PAINTING_LOG:
        this.value_ = visitor.visitOneofMessage((this.eventCase_ == 140), this.value_, other.value_);
        break;
      case JUMP_LOG:
        this.value_ = visitor.visitOneofMessage((this.eventCase_ == 170), this.value_, other.value_);
        break;
      case IAP_LOG:
        this.value_ = visitor.visitOneofMessage((this.eventCase_ == 110), this.value_, other.value_);
        break;
      case BODY_NOT_SET:
        // When other has no choice, value_ is left unchanged here.
        visitor.visitOneofNotSet((this.eventCase_ != 0));
        break;
      } 
      // Only the merge visitor copies other's choice number, and only when other has one, so
      // merging an entry with no choice keeps this entry's choice.
      if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
        int i = other.eventCase_;
        if (i != 0)
          this.eventCase_ = i; 
      } 
      return this;
    case MERGE_FROM_STREAM:
      CodedInputStream input = (CodedInputStream) arg0;
      ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
      boolean done = false;
      while (!done) {
        try {
          // tag = field number << 3 | wire type
          int tag = input.readTag();
          // For the nested messages each tag is the field number times eight plus 2: 110 gives
          // 882, 140 gives 1122, 150 gives 1202, 160 gives 1282, 170 gives 1362, 180 gives 1442
          // and 190 gives 1522. Tags 8 and 16 are fields 1 and 2 as varints.
          if (tag == 0) {
            done = true;
          } else if (tag == 8) {
            this.sequence_ = input.readInt32();
          } else if (tag == 16) {
            this.offset_ = input.readInt32();
          } else if (tag == 882) {
            GeneratedMessageLite.Builder builder = null;
            // If this entry already holds the same choice, the old message is kept in a builder
            // and the newly read one is merged into it, so repeated copies of a field on the wire
            // combine instead of replacing each other.
            if (this.eventCase_ == 110)
              builder = ((TransactionEvent) this.value_).toBuilder();
            this.value_ = input.readMessage(TransactionEvent.parser(), extensionRegistry);
            if (builder != null) {
              builder.mergeFrom((TransactionEvent) this.value_);
              this.value_ = builder.buildPartial();
            } 
            // The case is set after reading, so a different earlier choice is simply dropped and
            // value_ takes the new type.
            this.eventCase_ = 110;
          } else if (tag == 1122) {
            GeneratedMessageLite.Builder builder = null;
            if (this.eventCase_ == 140)
              builder = ((ActionLog) this.value_).toBuilder();
            this.value_ = input.readMessage(ActionLog.parser(), extensionRegistry);
            if (builder != null) {
              builder.mergeFrom((ActionLog) this.value_);
              this.value_ = builder.buildPartial();
            } 
            this.eventCase_ = 140;
          } else if (tag == 1202) {
            GeneratedMessageLite.Builder builder = null;
            if (this.eventCase_ == 150)
              builder = ((GameEvent2) this.value_).toBuilder();
            this.value_ = input.readMessage(GameEvent2.parser(), extensionRegistry);
            if (builder != null) {
              builder.mergeFrom((GameEvent2) this.value_);
              this.value_ = builder.buildPartial();
            } 
            this.eventCase_ = 150;
          } else if (tag == 1282) {
            GeneratedMessageLite.Builder builder = null;
            if (this.eventCase_ == 160)
              builder = ((ClickEvent) this.value_).toBuilder();
            this.value_ = input.readMessage(ClickEvent.parser(), extensionRegistry);
            if (builder != null) {
              builder.mergeFrom((ClickEvent) this.value_);
              this.value_ = builder.buildPartial();
            } 
            this.eventCase_ = 160;
          } else if (tag == 1362) {
            GeneratedMessageLite.Builder builder = null;
            if (this.eventCase_ == 170)
              builder = ((GameEvent) this.value_).toBuilder();
            // Fields 170 and 190 both carry a GameEvent and use the same parser; only eventCase_
            // tells the two apart.
            this.value_ = input.readMessage(GameEvent.getParser(), extensionRegistry);
            if (builder != null) {
              builder.mergeFrom((GameEvent) this.value_);
              this.value_ = builder.buildPartial();
            } 
            this.eventCase_ = 170;
          } else if (tag == 1442) {
            GeneratedMessageLite.Builder builder = null;
            if (this.eventCase_ == 180)
              builder = ((UserAction) this.value_).toBuilder();
            this.value_ = input.readMessage(UserAction.parser(), extensionRegistry);
            if (builder != null) {
              builder.mergeFrom((UserAction) this.value_);
              this.value_ = builder.buildPartial();
            } 
            this.eventCase_ = 180;
          } else if (tag == 1522) {
            GeneratedMessageLite.Builder builder = null;
            if (this.eventCase_ == 190)
              builder = ((GameEvent) this.value_).toBuilder();
            this.value_ = input.readMessage(GameEvent.getParser(), extensionRegistry);
            if (builder != null) {
              builder.mergeFrom((GameEvent) this.value_);
              this.value_ = builder.buildPartial();
            } 
            this.eventCase_ = 190;
          } else if (!input.skipField(tag)) {
            done = true;
          }
        } catch (InvalidProtocolBufferException e) {
          // Errors are rethrown unchecked with the partly filled entry attached.
          e.setUnfinishedMessage(this);
          throw new RuntimeException(e);
        } catch (IOException e) {
          InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e.getMessage());
          wrapped.setUnfinishedMessage(this);
          throw new RuntimeException(wrapped);
        }
      } 
      break;
    } 
    return defaultInstance;
  }

  public static final class Builder extends GeneratedMessageLite.Builder<EventLog, Builder> implements MessageLiteOrBuilder {
    private Builder() {
      super(EventLog.defaultInstance);
    }

    /**
     * Each setter copies the instance if a message was already built from this builder, then calls
     * the private setter; setIapLog, setPaintingLog and setPushLog each drop any earlier choice.
     */
    public Builder setIapLog(TransactionEvent iapLog) {
      copyOnWrite();
      this.instance.setIapLog(iapLog);
      return this;
    }

    public Builder setOffset(int offset) {
      copyOnWrite();
      this.instance.setOffset(offset);
      return this;
    }

    public Builder setPaintingLog(ActionLog paintingLog) {
      copyOnWrite();
      this.instance.setPaintingLog(paintingLog);
      return this;
    }

    public Builder setPushLog(ClickEvent pushLog) {
      copyOnWrite();
      this.instance.setPushLog(pushLog);
      return this;
    }

    public Builder setSequence(int sequence) {
      copyOnWrite();
      this.instance.setSequence(sequence);
      return this;
    }
  }

  /**
   * Each number equals the field number of its choice, with 0 for none, so eventCase_ converts
   * directly to a constant.
   */
  public enum EventCase implements Internal.EnumLite {
    IAP_LOG(110),
    PAINTING_LOG(140),
    SUDOKU_LOG(150),
    PUSH_LOG(160),
    JUMP_LOG(170),
    PUZZLE_LOG(180),
    SAGA_GAME_ACTION_LOG(190),
    BODY_NOT_SET(0);

    private final int value;

    EventCase(int value) {
      this.value = value;
    }

    public int getNumber() {
      return this.value;
    }

    /**
     * Returns null for any number outside the eight listed, such as 999. This class only ever
     * assigns listed numbers to eventCase_, so getEventCase does not get null from its own state.
     */
    public static EventCase forNumber(int number) {
      if (number != 0) {
        if (number != 110) {
          if (number != 140) {
            if (number != 150) {
              if (number != 160) {
                if (number != 170) {
                  if (number != 180) {
                    if (number != 190)
                      return null; 
                    return SAGA_GAME_ACTION_LOG;
                  } 
                  return PUZZLE_LOG;
                } 
                return JUMP_LOG;
              } 
              return PUSH_LOG;
            } 
            return SUDOKU_LOG;
          } 
          return PAINTING_LOG;
        } 
        return IAP_LOG;
      } 
      return BODY_NOT_SET;
    }
  }
}
