/*
 * Carries the result of one page as a protocol buffers lite message with six fields: chapter,
 * finished, score, time, outcome and pageType, numbered 1 to 6. writeTo() and getSerializedSize()
 * encode them in that order and skip any that is zero or false. The size is cached after its first
 * computation. dynamicMethod() answers the protobuf runtime's requests, parsing input in
 * MERGE_FROM_STREAM and merging two instances in VISIT. The frozen DEFAULT_INSTANCE serves the
 * builder and the parser, and GameEvent2 holds one of these as its field-20 one-of member.
 */
package app.action;

import java.io.IOException;

public final class PageResult extends com.google.protobuf.GeneratedMessageLite<PageResult, PageResult.Builder> implements com.google.protobuf.MessageLiteOrBuilder {
    /**
     * Must stay above the static block at the end so it is assigned before makeImmutable() runs.
     * Builders copy from it and the parser is based on it.
     */
    private static final PageResult DEFAULT_INSTANCE = new PageResult();
    /**
     * Built lazily in the GET_PARSER branch. It is volatile so the lock-free null test there is
     * reliable.
     */
    private static volatile com.google.protobuf.Parser<PageResult> PARSER;
    /**
     * All six fields start at 0 or false, and that start value is also what writeTo() omits and
     * VISIT treats as unset.
     */
    private int chapter_;
    private boolean finished_;
    private int score_;
    private int time_;
    private int outcome_;
    private int pageType_;

    private PageResult() {
    }

    /**
     * outcome_ and pageType_ hold plain ints, so these enums only supply the zero checks in writeTo()
     * and getSerializedSize(). A number outside the list read from input is stored unchanged.
     */
    public enum Outcome implements com.google.protobuf.Internal.EnumLite {
        UNKNOWN(0),
        COMPLETE(1),
        FAIL(2),
        EXIT(3),
        UNRECOGNIZED(-1);

        private final int value;

        Outcome(int value) {
            this.value = value;
        }

        @Override
        public final int getNumber() {
            return this.value;
        }
    }

    public enum PageType implements com.google.protobuf.Internal.EnumLite {
        UNKNOWN_PAGE(0),
        NORMAL(1),
        BREAK_RECORD(2),
        UNRECOGNIZED(-1);

        private final int value;

        PageType(int value) {
            this.value = value;
        }

        @Override
        public final int getNumber() {
            return this.value;
        }
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
        // Example: chapter 2, finished true and score 150 write 08 02, then 10 01, then 18 and the
        // two varint bytes for 150, seven bytes in all. time, outcome and pageType at 0 add
        // nothing.
        if (this.chapter_ != 0) {
            output.writeInt32(1, this.chapter_);
        }
        boolean _finished_v = this.finished_;
        if (_finished_v) {
            output.writeBool(2, _finished_v);
        }
        if (this.score_ != 0) {
            output.writeInt32(3, this.score_);
        }
        if (this.time_ != 0) {
            output.writeInt32(4, this.time_);
        }
        if (this.outcome_ != Outcome.UNKNOWN.getNumber()) {
            output.writeEnum(5, this.outcome_);
        }
        if (this.pageType_ != PageType.UNKNOWN_PAGE.getNumber()) {
            output.writeEnum(6, this.pageType_);
        }
    }

    @Override
    public int getSerializedSize() {
        // The size is cached in memoizedSerializedSize, with -1 meaning not yet computed. The conditions below mirror
        // writeTo() one for one; adding a field to only one of the two methods makes the cached size
        // wrong.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (this.chapter_ != 0) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(1, this.chapter_);
        }
        boolean _finished_v = this.finished_;
        if (_finished_v) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(2, _finished_v);
        }
        if (this.score_ != 0) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(3, this.score_);
        }
        if (this.time_ != 0) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(4, this.time_);
        }
        if (this.outcome_ != Outcome.UNKNOWN.getNumber()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeEnumSize(5, this.outcome_);
        }
        if (this.pageType_ != PageType.UNKNOWN_PAGE.getNumber()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeEnumSize(6, this.pageType_);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * Each MethodToInvoke value is answered by its own case. MERGE_FROM_STREAM returns nothing
     * itself and falls into GET_DEFAULT_INSTANCE when its loop stops.
     */
    @Override
    protected final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new PageResult();
            }
            // Returns the same non-null object regardless of this instance's field values.
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            // There are no collection fields, so nothing needs freezing and null is returned.
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new PageResult.Builder();
            }
            case VISIT: {
                com.google.protobuf.GeneratedMessageLite.Visitor visitor = (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
                PageResult other = (PageResult) arg1;
                // Each field is paired with other's value, and both has-value flags use the
                // non-zero test from writeTo(). Under a merge, other's value wins wherever its
                // flag is true, so a 0 in other never clears a value here.
                this.chapter_ = visitor.visitInt(this.chapter_ != 0, this.chapter_,
                        other.chapter_ != 0, other.chapter_);
                this.finished_ = visitor.visitBoolean(this.finished_, this.finished_, other.finished_, other.finished_);
                this.score_ = visitor.visitInt(this.score_ != 0, this.score_,
                        other.score_ != 0, other.score_);
                this.time_ = visitor.visitInt(this.time_ != 0, this.time_,
                        other.time_ != 0, other.time_);
                // Zero equals Outcome.UNKNOWN and PageType.UNKNOWN_PAGE, so this presence test
                // agrees with the one in writeTo().
                this.outcome_ = visitor.visitInt(this.outcome_ != 0, this.outcome_,
                        other.outcome_ != 0, other.outcome_);
                this.pageType_ = visitor.visitInt(this.pageType_ != 0, this.pageType_,
                        other.pageType_ != 0, other.pageType_);
                com.google.protobuf.GeneratedMessageLite.MergeFromVisitor unused = com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            }
            // A tag is field << 3 | wire type. All six fields are varints (type 0), giving tags 8,
            // 16, 24, 32, 40 and 48. A field repeated in the input keeps its last value.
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

                                this.chapter_ = input.readInt32();
                                break;
                            }
                            case 16: {

                                this.finished_ = input.readBool();
                                break;
                            }
                            case 24: {

                                this.score_ = input.readInt32();
                                break;
                            }
                            case 32: {

                                this.time_ = input.readInt32();
                                break;
                            }
                            case 40: {
                                // readEnum hands back the raw number, so an outcome such as 7 with
                                // no constant is stored as is.
                                int rawValue = input.readEnum();

                                this.outcome_ = rawValue;
                                break;
                            }
                            case 48: {
                                int rawValue = input.readEnum();

                                this.pageType_ = rawValue;
                                break;
                            }
                            default: {
                                // Any unlisted tag goes to input.skipField. A false result ends the loop
                                // like tag 0.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                        // Both failure kinds surface as a RuntimeException wrapping a InvalidProtocolBufferException.
                        // Fields already read keep their new values.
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
            // Also reached by fall-through once the MERGE_FROM_STREAM loop ends, so a completed
            // parse returns DEFAULT_INSTANCE from here.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            // The outer check skips locking once PARSER is set. The inner check under the class
            // lock ensures only one parser is ever stored.
            case GET_PARSER: {
                if (PARSER == null) {
                    synchronized (PageResult.class) {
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
     * Begins from DEFAULT_INSTANCE. The private constructor's one shown caller is the NEW_BUILDER
     * branch.
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    PageResult, Builder> implements
            com.google.protobuf.MessageLiteOrBuilder {

        private Builder() {
            super(DEFAULT_INSTANCE);
        }
    }

    /**
     * Delegates to the default instance's getParserForType(), which ends at GET_PARSER, so all
     * callers share one parser.
     */
    public static com.google.protobuf.Parser<PageResult> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    static {
        // Static initializers follow declaration order, so DEFAULT_INSTANCE is already assigned
        // here. It is marked immutable before parser() or any builder can reach it.
        DEFAULT_INSTANCE.makeImmutable();
    }
}
