/*
 * Encodes a mode selection as a protocol buffers lite message with five fields: mode (1), ready
 * (2), name (3), count (4) and level (5). writeTo() and getSerializedSize() emit only non-default
 * fields and must agree on which ones. dynamicMethod() answers the runtime's requests for new
 * instances, builders, visitor merges, stream parsing and the parser. The frozen DEFAULT_INSTANCE
 * anchors both the builder and the parser. GameEvent2 holds one of these as its field-10 one-of
 * member and merges repeated ones through toBuilder().
 */
package app.action;

import java.io.IOException;

public final class ModeSelect extends com.google.protobuf.GeneratedMessageLite<ModeSelect, ModeSelect.Builder> implements com.google.protobuf.MessageLiteOrBuilder {
    /**
     * Declared before the static block at the end, so that block finds it assigned. Builders start
     * from it and the parser uses it as its template.
     */
    private static final ModeSelect DEFAULT_INSTANCE = new ModeSelect();
    /**
     * Set once in the GET_PARSER branch. It is volatile so the unlocked null test there sees a
     * fully built parser.
     */
    private static volatile com.google.protobuf.Parser<ModeSelect> PARSER;
    /**
     * The values "", 0 and false double as the absent state: writeTo() skips them and VISIT treats
     * them as unset.
     */
    private String name_ = "";
    private int mode_;
    private int level_;
    private int count_;
    private boolean ready_;

    private ModeSelect() {
    }

    /**
     * mode_ keeps the raw int. UNKNOWN(0) is the value writeTo() leaves out.
     */
    public enum Mode implements com.google.protobuf.Internal.EnumLite {
        UNKNOWN(0),
        MAIN(1),
        COMPLETE(2),
        FAIL(3),
        DAILY(4),
        UNRECOGNIZED(-1);

        private final int value;

        Mode(int value) {
            this.value = value;
        }

        @Override
        public final int getNumber() {
            return this.value;
        }
    }

    /**
     * Wire numbers for field 5. NO_SELECT(0) is the unwritten default. BEGINNER here is a separate
     * constant from GameEvent2.Difficulty.BEGINNER and carries a different number, 2 against 6.
     */
    public enum Level implements com.google.protobuf.Internal.EnumLite {
        NO_SELECT(0),
        NEWBIE(1),
        BEGINNER(2),
        SKILLED(3),
        UNRECOGNIZED(-1);

        private final int value;

        Level(int value) {
            this.value = value;
        }

        @Override
        public final int getNumber() {
            return this.value;
        }
    }

    public String getName() {
        return this.name_;
    }

    /**
     * Fields go out in ascending field number. Each condition here must match the one in getSerializedSize(), or
     * the cached size will not equal the bytes written.
     */
    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
        // Example: mode DAILY (4) and name "x" write 08 04 and then 1A 01 78, five bytes in all.
        // ready false and count 0 add nothing.
        if (this.mode_ != Mode.UNKNOWN.getNumber()) {
            output.writeEnum(1, this.mode_);
        }
        boolean _ready_v = this.ready_;
        if (_ready_v) {
            output.writeBool(2, _ready_v);
        }
        if (!this.name_.isEmpty()) {
            output.writeString(3, getName());
        }
        // writeInt32 sign-extends a negative int to a ten-byte varint, so count -1 costs eleven
        // bytes with its tag.
        if (this.count_ != 0) {
            output.writeInt32(4, this.count_);
        }
        if (this.level_ != Level.NO_SELECT.getNumber()) {
            output.writeEnum(5, this.level_);
        }
    }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize holds -1 until the size is first computed. After that the cached value is returned,
        // so a later field change is not reflected.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (this.mode_ != Mode.UNKNOWN.getNumber()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeEnumSize(1, this.mode_);
        }
        boolean _ready_v = this.ready_;
        if (_ready_v) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(2, _ready_v);
        }
        if (!this.name_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream.computeStringSize(3, getName());
        }
        if (this.count_ != 0) {
            size += com.google.protobuf.CodedOutputStream.computeInt32Size(4, this.count_);
        }
        if (this.level_ != Level.NO_SELECT.getNumber()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeEnumSize(5, this.level_);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * Each MethodToInvoke value is answered by its own case. MERGE_FROM_STREAM has no return of
     * its own and falls through into GET_DEFAULT_INSTANCE once its loop ends.
     */
    @Override
    protected final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new ModeSelect();
            }
            // The same non-null object is returned whatever the fields of this instance hold.
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            // No field holds a mutable collection, so there is nothing to freeze.
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new ModeSelect.Builder();
            }
            case VISIT: {
                com.google.protobuf.GeneratedMessageLite.Visitor visitor = (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
                ModeSelect other = (ModeSelect) arg1;
                // Each field passes "is set" as non-zero or non-empty, the same test writeTo() uses to
                // decide whether to write it.
                this.mode_ = visitor.visitInt(this.mode_ != 0, this.mode_,
                        other.mode_ != 0, other.mode_);
                // A boolean uses its own value as the has-value flag, so under a merge a false in
                // other leaves a true here unchanged.
                this.ready_ = visitor.visitBoolean(this.ready_, this.ready_, other.ready_, other.ready_);
                this.name_ = visitor.visitString(!this.name_.isEmpty(), this.name_,
                        !other.name_.isEmpty(), other.name_);
                this.count_ = visitor.visitInt(this.count_ != 0, this.count_,
                        other.count_ != 0, other.count_);
                this.level_ = visitor.visitInt(this.level_ != 0, this.level_,
                        other.level_ != 0, other.level_);
                com.google.protobuf.GeneratedMessageLite.MergeFromVisitor unused = com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            }
            // A tag is number << 3 | wire type: field 3's string gives 26 and field 5's enum gives
            // 40. A field that repeats in the input keeps the last value read.
            case MERGE_FROM_STREAM: {
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 8: {
                                // readEnum returns the raw number, so an unlisted mode such as 9
                                // is stored and later written back as non-zero.
                                int rawValue = input.readEnum();

                                this.mode_ = rawValue;
                                break;
                            }
                            case 16: {

                                this.ready_ = input.readBool();
                                break;
                            }
                            case 26: {
                                // readStringRequireUtf8 throws InvalidProtocolBufferException on
                                // malformed UTF-8, which the first catch below passes on wrapped.
                                String s = input.readStringRequireUtf8();

                                this.name_ = s;
                                break;
                            }
                            case 32: {

                                this.count_ = input.readInt32();
                                break;
                            }
                            case 40: {
                                int rawValue = input.readEnum();

                                this.level_ = rawValue;
                                break;
                            }
                            default: {
                                // Any other tag goes to input.skipField. A false result ends the loop just
                                // as tag 0 does.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                        // Either failure leaves as a RuntimeException wrapping a InvalidProtocolBufferException. Fields
                        // read before the failure stay assigned on this instance.
                        e.setUnfinishedMessage(this);
                        throw new RuntimeException(e);
                    } catch (java.io.IOException e) {
                        com.google.protobuf.InvalidProtocolBufferException exception =
                                new com.google.protobuf.InvalidProtocolBufferException(e.getMessage());
                        exception.setUnfinishedMessage(this);
                        throw new RuntimeException(exception);
                    } finally {
                    }
                }
            }
            // Also reached after the MERGE_FROM_STREAM loop finishes, by fall-through.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            // The outer null test avoids the lock after the first call. The inner one keeps two
            // racing threads from each building a parser.
            case GET_PARSER: {
                if (PARSER == null) {
                    synchronized (ModeSelect.class) {
                        if (PARSER == null) {
                            PARSER =
                                    new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }

    /**
     * Starts as a copy of DEFAULT_INSTANCE. The NEW_BUILDER branch is its one shown caller.
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    ModeSelect, Builder> implements
            com.google.protobuf.MessageLiteOrBuilder {

        private Builder() {
            super(DEFAULT_INSTANCE);
        }
    }

    /**
     * Returns the single shared parser by going through the default instance's getParserForType(),
     * which leads to the GET_PARSER branch.
     */
    public static com.google.protobuf.Parser<ModeSelect> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    static {
        // Static initializers run in textual order, so this runs after DEFAULT_INSTANCE is
        // assigned. Moving the block above that field would call makeImmutable() on null.
        DEFAULT_INSTANCE.makeImmutable();
    }
}
