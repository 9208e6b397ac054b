/*
 * Represents a batch message made of seven scalar header fields and a repeated list of EventLog
 * entries, and serializes and parses it in the protobuf-lite wire format. Callers fill it through
 * the Builder, whose setters each call copyOnWrite and then the matching private setter on the
 * builder's instance; the private string setters reject null with NullPointerException. The events
 * list starts as the shared empty list, is swapped for a mutable copy on the first add, and is
 * frozen again by MAKE_IMMUTABLE. Size and write skip default-valued scalars and emit the events
 * as repeated field 6, one entry per element.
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

public final class EventBatch extends GeneratedMessageLite<EventBatch, EventBatch.Builder> implements MessageLiteOrBuilder {
  private static final EventBatch defaultInstance = new EventBatch();
  
  private static volatile Parser<EventBatch> parser;
  
  private int bitField0_;
  
  private int level_;
  
  private String method_ = "";
  
  private String note_ = "";
  
  private String reason_ = "";
  
  private float score_;
  
  private String source_ = "";
  
  private String target_ = "";
  
  /**
   * Starts as the library's shared empty list, which cannot be modified; every add path first
   * replaces it with a mutable copy.
   */
  private Internal.ProtobufList<EventLog> events_ = GeneratedMessageLite.emptyProtobufList();
  
  static {
    defaultInstance.makeImmutable();
  }
  
  private EventBatch() {}
  
  /**
   * A null event is rejected before the list is touched, so a failed add leaves the list
   * unchanged.
   */
  private void addEvents(EventLog event) {
    if (event != null) {
      ensureEventsIsMutable();
      this.events_.add(event);
      return;
    } 
    throw new NullPointerException();
  }
  
  /**
   * Copies only when the current list is frozen, such as the shared empty list or one frozen at
   * build time, so a run of adds reuses one copy.
   */
  private void ensureEventsIsMutable() {
    if (!this.events_.isModifiable())
      this.events_ = GeneratedMessageLite.mutableCopy(this.events_); 
  }
  
  public static Builder newBuilder() {
    return defaultInstance.toBuilder();
  }
  
  /**
   * Parses a whole byte array through the shared parser; malformed input surfaces as
   * InvalidProtocolBufferException.
   */
  public static EventBatch parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(defaultInstance, data);
  }
  
  private void setLevel(int level) {
    this.level_ = level;
  }
  
  private void setMethod(String method) {
    if (method != null) {
      this.method_ = method;
      return;
    } 
    throw new NullPointerException();
  }
  
  private void setNote(String note) {
    if (note != null) {
      this.note_ = note;
      return;
    } 
    throw new NullPointerException();
  }
  
  private void setReason(String reason) {
    if (reason != null) {
      this.reason_ = reason;
      return;
    } 
    throw new NullPointerException();
  }
  
  private void setScore(float score) {
    this.score_ = score;
  }
  
  private void setSource(String source) {
    if (source != null) {
      this.source_ = source;
      return;
    } 
    throw new NullPointerException();
  }
  
  private void setTarget(String target) {
    if (target != null) {
      this.target_ = target;
      return;
    } 
    throw new NullPointerException();
  }
  
  public String getTarget() {
    return this.target_;
  }
  
  public String getReason() {
    return this.reason_;
  }
  
  public String getSource() {
    return this.source_;
  }
  
  public String getMethod() {
    return this.method_;
  }
  
  public String getNote() {
    return this.note_;
  }
  
  @Override
  public int getSerializedSize() {
    int i = this.memoizedSerializedSize;
    if (i != -1)
      return i; 
    // Fields are summed in field-number order, each one skipped at its default value: an empty
    // string, 0 or 0.0F.
    i = this.source_.isEmpty() ? 0 : (0 + CodedOutputStream.computeStringSize(1, getSource()));
    int j = i;
    if (!this.target_.isEmpty())
      j = i + CodedOutputStream.computeStringSize(2, getTarget()); 
    i = j;
    if (!this.method_.isEmpty())
      i = j + CodedOutputStream.computeStringSize(3, getMethod()); 
    // Level uses int32 encoding, so a level of 5 costs 1 + 1 = 2 bytes, while any negative level
    // costs its tag plus a ten-byte varint.
    int k = this.level_;
    int m = i;
    if (k != 0)
      m = i + CodedOutputStream.computeInt32Size(4, k); 
    i = m;
    if (!this.reason_.isEmpty())
      i = m + CodedOutputStream.computeStringSize(5, getReason()); 
    // Each event adds its tag, a length varint and its own serialized size, and an empty list adds
    // nothing; unlike the scalars, an event that is itself empty still costs 1 + 1 = 2 bytes.
    for (k = 0; k < this.events_.size(); k++)
      i += CodedOutputStream.computeMessageSize(6, this.events_.get(k)); 
    float f = this.score_;
    k = i;
    // The float is fixed-width: when nonzero it adds one tag byte and four data bytes. Because
    // -0.0F compares equal to 0.0F, a negative zero is skipped too.
    if (f != 0.0F)
      k = i + CodedOutputStream.computeFloatSize(7, f); 
    j = k;
    if (!this.note_.isEmpty())
      j = k + CodedOutputStream.computeStringSize(8, getNote()); 
    this.memoizedSerializedSize = j;
    return j;
  }
  
  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    // Writes the fields in the same order and with the same default checks as getSerializedSize;
    // the events go after reason and before score, each as its own field 6 entry.
    if (!this.source_.isEmpty())
      output.writeString(1, getSource()); 
    if (!this.target_.isEmpty())
      output.writeString(2, getTarget()); 
    if (!this.method_.isEmpty())
      output.writeString(3, getMethod()); 
    int i = this.level_;
    if (i != 0)
      output.writeInt32(4, i); 
    if (!this.reason_.isEmpty())
      output.writeString(5, getReason()); 
    for (i = 0; i < this.events_.size(); i++)
      output.writeMessage(6, this.events_.get(i)); 
    float f = this.score_;
    if (f != 0.0F)
      output.writeFloat(7, f); 
    if (!this.note_.isEmpty())
      output.writeString(8, getNote()); 
  }
  
  @Override
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
    default:
      throw new UnsupportedOperationException();
    case MAKE_IMMUTABLE:
      // Only the events list needs freezing; the other fields are primitives or immutable strings.
      this.events_.makeImmutable();
      return null;
    case GET_DEFAULT_INSTANCE:
      return defaultInstance;
    case GET_PARSER:
      if (parser == null) {
        synchronized (EventBatch.class) {
          if (parser == null)
            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(defaultInstance);
        }
      }
      return parser;
    case IS_INITIALIZED:
      return defaultInstance;
    case NEW_MUTABLE_INSTANCE:
      return new EventBatch();
    case NEW_BUILDER:
      return new Builder();
    case VISIT:
      GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
      EventBatch other = (EventBatch) arg1;
      // The visitor picks each field's value from the two presence flags; for the library's merge
      // visitor, a non-default value in other replaces this one and the two events lists are
      // joined.
      this.source_ = visitor.visitString(this.source_.isEmpty() ^ true, this.source_, other.source_.isEmpty() ^ true, other.source_);
      this.target_ = visitor.visitString(this.target_.isEmpty() ^ true, this.target_, other.target_.isEmpty() ^ true, other.target_);
      this.method_ = visitor.visitString(this.method_.isEmpty() ^ true, this.method_, other.method_.isEmpty() ^ true, other.method_);
      this.level_ = visitor.visitInt(this.level_ != 0, this.level_, other.level_ != 0, other.level_);
      this.reason_ = visitor.visitString(this.reason_.isEmpty() ^ true, this.reason_, other.reason_.isEmpty() ^ true, other.reason_);
      this.events_ = visitor.visitList(this.events_, other.events_);
      // Presence of score is judged by != 0.0F, so a score of 0.0F in other never overwrites a
      // nonzero score here.
      float score = this.score_;
      boolean hasScore = score != 0.0F;
      float otherScore = other.score_;
      this.score_ = visitor.visitFloat(hasScore, score, (otherScore != 0.0F), otherScore);
      this.note_ = visitor.visitString(this.note_.isEmpty() ^ true, this.note_, other.note_.isEmpty() ^ true, other.note_);
      if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE)
        this.bitField0_ |= other.bitField0_; 
      return this;
    case MERGE_FROM_STREAM:
      CodedInputStream input = (CodedInputStream) arg0;
      ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
      boolean done = false;
      while (!done) {
        try {
          // 10, 18, 26, 42 and 66 are the strings of fields 1, 2, 3, 5 and 8; 32 is field 4 as a
          // varint; 50 is one event of field 6; 61 is field 7 as a fixed 32-bit float (7 << 3 |
          // 5).
          int tag = input.readTag();
          if (tag == 0) {
            done = true;
          } else if (tag == 10) {
            // readStringRequireUtf8 rejects bytes that are not valid UTF-8, so such a string makes
            // the parse fail.
            this.source_ = input.readStringRequireUtf8();
          } else if (tag == 18) {
            this.target_ = input.readStringRequireUtf8();
          } else if (tag == 26) {
            this.method_ = input.readStringRequireUtf8();
          } else if (tag == 32) {
            this.level_ = input.readInt32();
          } else if (tag == 42) {
            this.reason_ = input.readStringRequireUtf8();
          } else if (tag == 50) {
            // Applies the same copy-on-first-add rule as ensureEventsIsMutable. Each field 6 entry
            // appends one parsed EventLog, so repeated entries accumulate in wire order.
            if (!this.events_.isModifiable())
              this.events_ = GeneratedMessageLite.mutableCopy(this.events_); 
            this.events_.add(input.readMessage(EventLog.parser(), extensionRegistry));
          } else if (tag == 61) {
            this.score_ = input.readFloat();
          } else if (tag == 66) {
            this.note_ = input.readStringRequireUtf8();
          } else if (!input.skipField(tag)) {
            done = true;
          } 
        } catch (InvalidProtocolBufferException e) {
          // Errors are rethrown unchecked with the partly filled message attached.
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
  
  public static final class Builder extends GeneratedMessageLite.Builder<EventBatch, Builder> implements MessageLiteOrBuilder {
    private Builder() {
      super(EventBatch.defaultInstance);
    }
    
    /**
     * copyOnWrite first copies the instance if a message was already built from this builder, so
     * later calls never change that built message.
     */
    public Builder addEvents(EventLog event) {
      copyOnWrite();
      this.instance.addEvents(event);
      return this;
    }
    
    public Builder setLevel(int level) {
      copyOnWrite();
      this.instance.setLevel(level);
      return this;
    }
    
    public Builder setMethod(String method) {
      copyOnWrite();
      this.instance.setMethod(method);
      return this;
    }
    
    public Builder setNote(String note) {
      copyOnWrite();
      this.instance.setNote(note);
      return this;
    }
    
    public Builder setReason(String reason) {
      copyOnWrite();
      this.instance.setReason(reason);
      return this;
    }
    
    public Builder setScore(float score) {
      copyOnWrite();
      this.instance.setScore(score);
      return this;
    }
    
    public Builder setSource(String source) {
      copyOnWrite();
      this.instance.setSource(source);
      return this;
    }
    
    public Builder setTarget(String target) {
      copyOnWrite();
      this.instance.setTarget(target);
      return this;
    }
  }
}
