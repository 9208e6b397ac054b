/*
 * Holds a protobuf-lite message with an enum kind in field 1 and a string target in field 2, and
 * converts it to and from the wire format. Size and write both skip any field still at its
 * default, so a message with kind UNKNOWN and an empty target serializes to zero bytes. Parsing
 * runs through the MERGE_FROM_STREAM branch of dynamicMethod, which the library reaches through
 * the lazily built shared parser. The static default instance is frozen at class load and backs
 * both that parser and the Builder.
 */
package app.action;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class ClickEvent extends GeneratedMessageLite<ClickEvent, ClickEvent.Builder> implements MessageLiteOrBuilder {
  /**
   * Shared empty instance; the static block below freezes it, and the parser, the builder and
   * parser() all start from it.
   */
  private static final ClickEvent defaultInstance = new ClickEvent();
  
  private static volatile Parser<ClickEvent> parser;
  
  private int kind_;
  
  private String target_ = "";
  
  static {
    defaultInstance.makeImmutable();
  }
  
  private ClickEvent() {}
  
  public static Parser<ClickEvent> parser() {
    return defaultInstance.getParserForType();
  }
  
  public String getTarget() {
    return this.target_;
  }
  
  @Override
  public int getSerializedSize() {
    // A value other than -1 is a size cached by an earlier call, so the fields are not measured
    // again.
    int i = this.memoizedSerializedSize;
    if (i != -1)
      return i; 
    int j = 0;
    int k = this.kind_;
    i = j;
    // Kind is compared as a raw number: with CLICK (1) it adds one tag byte plus one varint byte,
    // 2 bytes in all, and with UNKNOWN (0) it adds nothing.
    if (k != ClickKind.UNKNOWN.getNumber())
      i = 0 + CodedOutputStream.computeEnumSize(1, k); 
    j = i;
    // Target adds its tag, a length varint and its UTF-8 bytes, so "ok" costs 1 + 1 + 2 = 4 bytes.
    if (!this.target_.isEmpty())
      j = i + CodedOutputStream.computeStringSize(2, getTarget()); 
    this.memoizedSerializedSize = j;
    return j;
  }
  
  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    int i = this.kind_;
    // Uses the same default checks and order as getSerializedSize, so the bytes written match the
    // cached size.
    if (i != ClickKind.UNKNOWN.getNumber())
      output.writeEnum(1, i); 
    if (!this.target_.isEmpty())
      output.writeString(2, getTarget()); 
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
      // Double-checked creation: the volatile field lets threads that already see a parser skip
      // the lock, and the second check inside the lock stops two threads from each building one.
      if (parser == null) {
        synchronized (ClickEvent.class) {
          if (parser == null)
            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(defaultInstance);
        }
      }
      return parser;
    case IS_INITIALIZED:
      return defaultInstance;
    case NEW_MUTABLE_INSTANCE:
      return new ClickEvent();
    case NEW_BUILDER:
      return new Builder();
    case VISIT:
      GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
      ClickEvent other = (ClickEvent) arg1;
      this.kind_ = visitor.visitInt((this.kind_ != 0), this.kind_, (other.kind_ != 0), other.kind_);
      this.target_ = visitor.visitString(this.target_.isEmpty() ^ true, this.target_, other.target_.isEmpty() ^ true, other.target_);
      if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE);
      return this;
    case MERGE_FROM_STREAM:
      CodedInputStream input = (CodedInputStream) arg0;
      boolean done = false;
      while (!done) {
        try {
          // Tag 0 means the input has ended; 8 is field 1 as a varint and 18 is field 2 as a
          // length-delimited string.
          int tag = input.readTag();
          if (tag == 0) {
            done = true;
          } else if (tag == 8) {
            this.kind_ = input.readEnum();
          } else if (tag == 18) {
            this.target_ = input.readStringRequireUtf8();
          } else if (!input.skipField(tag)) {
            done = true;
          } 
        } catch (InvalidProtocolBufferException e) {
          // Both kinds of failure attach the partly read message and are rethrown unchecked,
          // wrapped in RuntimeException.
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
  
  public static final class Builder extends GeneratedMessageLite.Builder<ClickEvent, Builder> implements MessageLiteOrBuilder {
    private Builder() {
      super(ClickEvent.defaultInstance);
    }
  }
  
  public enum ClickKind implements Internal.EnumLite {
    UNKNOWN(0),
    CLICK(1),
    UNRECOGNIZED(-1);
    
    private final int value;
    
    ClickKind(int value) {
      this.value = value;
    }
    
    public final int getNumber() {
      return this.value;
    }
  }
}
