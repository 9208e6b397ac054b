/*
 * Encodes, decodes and merges a transaction event as a protocol-buffers-lite message with five
 * nested payload messages, each built on GeneratedMessageLite. The outer message holds an
 * Operation number, six strings, an optional Metadata and at most one payload, selected by
 * payloadCase_. Callers fill it through Builder, whose setters copy on write and then forward to
 * the private setters; bytes come back in through parser(), which drives the MERGE_FROM_STREAM
 * branch of dynamicMethod. getSerializedSize and writeTo must test and order fields identically,
 * and the parser's tag cases must use the same field numbers. Every nested type repeats this
 * pattern on a smaller field set.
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
import java.util.Objects;

/**
 * Fields change only through the private setters, which Builder calls after copyOnWrite(), and
 * through dynamicMethod while parsing or visiting. Outside code reads them through the getters.
 */
public final class TransactionEvent extends GeneratedMessageLite<TransactionEvent, TransactionEvent.Builder> implements MessageLiteOrBuilder {
    // -------- Nested Enum Operation --------
    public enum Operation implements Internal.EnumLite {
        /**
         * Only 0 is left out of getSerializedSize() and writeTo(). UNRECOGNIZED carries -1, which is nonzero, so it is
         * counted and written like any other value.
         */
        UNKOWN(0),
        /**
         * setActionType stores only getNumber(), so the int is what gets written as field 1 and
         * read back. The parser stores whatever readEnum returns without mapping it to a constant,
         * so actionType_ can hold a number that no Operation has.
         */
        REGISTER(1),
        UPDATE(2),
        PAY(3),
        CANCEL(4),
        CONSUME(5),
        REWARD(6),
        RECEIPT_UPLOAD(7),
        /**
         * Written through writeEnum, a negative number is sign-extended to a ten-byte varint.
         * computeEnumSize(1, -1) is therefore 11 bytes: one tag byte plus ten value bytes.
         */
        UNRECOGNIZED(-1);

        private final int number;

        Operation(int number) {
            this.number = number;
        }

        public final int getNumber() {
            return this.number;
        }
    }
    /**
     * Shared empty prototype. GET_DEFAULT_INSTANCE returns it, every Builder starts from it, and
     * the parser is built around it. Builders copy before they write, so setters do not change it.
     */
    private static final TransactionEvent DEFAULT_INSTANCE;
    /**
     * Created lazily in GET_PARSER under a lock on the class. It is volatile so that a thread
     * seeing it non-null in the unlocked check also sees a fully constructed parser.
     */
    private static volatile Parser<TransactionEvent> parser;
    /**
     * Raw Operation number. A value of 0 (UNKOWN) means not set and is neither counted nor
     * written.
     */
    private int actionType_;
    /**
     * For each string field here, the empty string means absent: size and write both skip it. The
     * setters reject null, so the isEmpty() tests run without a null check.
     */
    private String orderId_ = "";
    private String accountId_ = "";
    private String itemId_ = "";
    /**
     * null means absent. getMetadata hides that by returning the default instance, while getSerializedSize(), writeTo()
     * and the parser test this field directly.
     */
    private Metadata metadata_;
    // Tag number of the payload currently set, 0 when none is set
    private int payloadCase_ = 0;
    /**
     * Holds a RewardInfo, ConsumeInfo, PayInfo, CancelInfo or ReceiptDetails, whose runtime type
     * must agree with payloadCase_. Size, write and parse cast it by case number with no
     * instanceof test; for example, case 120 casts it to PayInfo.
     */
    private Object payload_;
    private String description_ = "";
    private String note_ = "";
    private String reference_ = "";

    /**
     * Private, so instances come only from NEW_MUTABLE_INSTANCE and the static block inside this
     * class.
     */
    private TransactionEvent() {
    }

    /**
     * Stores the enum's number rather than the constant. Passing UNRECOGNIZED stores -1, which
     * then counts as set and is written. A null operation throws NullPointerException before the
     * field changes.
     */
    private void setActionType(Operation operation) {
        Objects.requireNonNull(operation);
        this.actionType_ = operation.getNumber();
    }

    /**
     * Null throws NullPointerException before assignment, which keeps string fields non-null. An
     * empty string is accepted and leaves field 2 out of the encoding.
     */
    private void setOrderId(String str) {
        Objects.requireNonNull(str);
        this.orderId_ = str;
    }

    /**
     * Same null rule as setOrderId. The value goes out as field 3, tag 26.
     */
    private void setAccountId(String str) {
        Objects.requireNonNull(str);
        this.accountId_ = str;
    }

    private void setItemId(String str) {
        Objects.requireNonNull(str);
        this.itemId_ = str;
    }

    private void setDescription(String str) {
        Objects.requireNonNull(str);
        this.description_ = str;
    }

    /**
     * The payload and its case are always set together, and any payload of another kind is
     * dropped. 120 must match the PayInfo case in getSerializedSize(), writeTo(), the parser and ActionType.
     */
    private void setPay(PayInfo payInfo) {
        // The null check runs before either write, so a rejected call leaves payload_ and
        // payloadCase_ exactly as they were.
        Objects.requireNonNull(payInfo);
        this.payload_ = payInfo;
        this.payloadCase_ = 120;
    }

    /**
     * Returns a Builder seeded from DEFAULT_INSTANCE through toBuilder(). The first setter call
     * copies the instance, so the shared default is not written.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * getParserForType() reaches the GET_PARSER branch of dynamicMethod, so every caller receives
     * the same lazily created parser object.
     */
    public static Parser<TransactionEvent> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Maps payloadCase_, not actionType_, to an ActionType, so the result names the payload kind
     * held. For example, 120 gives PAY and 0 gives ACTIONINFO_NOT_SET. Any other case number
     * yields null.
     */
    public ActionType getActionType() {
        return ActionType.fromNumber(this.payloadCase_);
    }

    public Metadata getMetadata() {
        Metadata metadata = this.metadata_;
        return metadata == null ? Metadata.getDefaultInstance() : metadata;
    }

    public String getAccountId() {
        return this.accountId_;
    }

    public String getOrderId() {
        return this.orderId_;
    }

    public String getItemId() {
        return this.itemId_;
    }

    public String getReference() {
        return this.reference_;
    }

    public String getDescription() {
        return this.description_;
    }

    public String getNote() {
        return this.note_;
    }

    /**
     * This must count exactly the fields writeTo() writes, under the same conditions. The total is
     * cached in memoizedSerializedSize, with -1 meaning not yet computed, so any mismatch with writeTo() stays for later
     * calls.
     */
    @Override
    public int getSerializedSize() {
        // A cached value other than -1 is returned at once, so the remaining steps run only once
        // per instance.
        int memoized = this.memoizedSerializedSize;
        if (memoized != -1) {
            return memoized;
        }
        // Field 1 costs one tag byte plus the varint of the number; actionType_ = 3 (PAY) gives 1
        // + 1 = 2 bytes. Using this test as the initial value also starts size at 0 when the field
        // is unset.
        int size = this.actionType_ != Operation.UNKOWN.getNumber() ? 0 + CodedOutputStream.computeEnumSize(1, this.actionType_) : 0;
        if (!this.orderId_.isEmpty()) {
            // A string costs its tag, a length varint and its UTF-8 bytes. An orderId_ of "A1" as
            // field 2 takes 1 + 1 + 2 = 4 bytes.
            size += CodedOutputStream.computeStringSize(2, getOrderId());
        }
        if (!this.accountId_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(3, getAccountId());
        }
        if (!this.itemId_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(4, getItemId());
        }
        if (!this.description_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(6, getDescription());
        }
        if (!this.note_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(7, getNote());
        }
        if (!this.reference_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(8, getReference());
        }
        if (this.metadata_ != null) {
            // Sizes getMetadata() only after the null test, so it measures the stored object. A
            // set but empty Metadata still costs 2 bytes: tag 74 and a length of 0.
            size += CodedOutputStream.computeMessageSize(9, getMetadata());
        }
        // Tags 802 through 1122 exceed 127 and need two varint bytes. An empty PayInfo in case 120
        // therefore adds 3 bytes: 2 for the tag and 1 for a length of 0.
        if (this.payloadCase_ == 100) {
            size += CodedOutputStream.computeMessageSize(100, (RewardInfo) this.payload_);
        }
        if (this.payloadCase_ == 110) {
            size += CodedOutputStream.computeMessageSize(110, (ConsumeInfo) this.payload_);
        }
        if (this.payloadCase_ == 120) {
            size += CodedOutputStream.computeMessageSize(120, (PayInfo) this.payload_);
        }
        if (this.payloadCase_ == 130) {
            size += CodedOutputStream.computeMessageSize(130, (CancelInfo) this.payload_);
        }
        if (this.payloadCase_ == 140) {
            size += CodedOutputStream.computeMessageSize(140, (ReceiptDetails) this.payload_);
        }
        // A parent's computeMessageSize and writeMessage read this cached size to produce the
        // length prefix of a nested message, so it must equal what writeTo emits.
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * Writes the same fields, in the same order and under the same tests, as getSerializedSize().
     * A length prefix computed from that size would not match the bytes otherwise.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (this.actionType_ != Operation.UNKOWN.getNumber()) {
            output.writeEnum(1, this.actionType_);
        }
        if (!this.orderId_.isEmpty()) {
            output.writeString(2, getOrderId());
        }
        if (!this.accountId_.isEmpty()) {
            output.writeString(3, getAccountId());
        }
        if (!this.itemId_.isEmpty()) {
            output.writeString(4, getItemId());
        }
        if (!this.description_.isEmpty()) {
            output.writeString(6, getDescription());
        }
        if (!this.note_.isEmpty()) {
            output.writeString(7, getNote());
        }
        if (!this.reference_.isEmpty()) {
            output.writeString(8, getReference());
        }
        // getMetadata() is the stored metadata_ here, because the null case has just been
        // excluded. The nested length prefix comes from Metadata's own memoized size.
        if (this.metadata_ != null) {
            output.writeMessage(9, getMetadata());
        }
        // At most one of these five tests can pass, because payloadCase_ holds a single number. A
        // case value outside 100, 110, 120, 130 and 140 writes no payload at all.
        if (this.payloadCase_ == 100) {
            output.writeMessage(100, (RewardInfo) this.payload_);
        }
        if (this.payloadCase_ == 110) {
            output.writeMessage(110, (ConsumeInfo) this.payload_);
        }
        if (this.payloadCase_ == 120) {
            output.writeMessage(120, (PayInfo) this.payload_);
        }
        if (this.payloadCase_ == 130) {
            output.writeMessage(130, (CancelInfo) this.payload_);
        }
        if (this.payloadCase_ == 140) {
            output.writeMessage(140, (ReceiptDetails) this.payload_);
        }
    }

    // Handles the lifecycle operations requested by the message base class
    @Override // GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        boolean done = false;
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                // Fresh empty message that the library fills, for example through
                // MERGE_FROM_STREAM or VISIT, before returning it.
                return new TransactionEvent();
            case NEW_BUILDER:
                return new Builder();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MERGE_FROM_STREAM:
                // For this operation obj is the input stream and obj2 the extension registry. The
                // registry is used only to pass on to the nested readMessage calls.
                CodedInputStream input = (CodedInputStream) obj;
                ExtensionRegistryLite registry = (ExtensionRegistryLite) obj2;
                // Loops until tag 0, which readTag returns at end of input or at the end of a
                // nested length, or until skipField reports an end-group tag. Fields may arrive in
                // any order, and a repeated scalar tag overwrites the earlier value.
                while (!done) {
                    try {
                        // Each tag packs field number times 8 plus the wire type: 0 for varint, 2
                        // for length-delimited and 5 for fixed32.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // 8 = 1 × 8 + 0, the varint encoding of field 1.
                            case 8:
                                this.actionType_ = input.readEnum();
                                break;
                            // 18 = 2 × 8 + 2. readStringRequireUtf8 throws
                            // InvalidProtocolBufferException on malformed UTF-8, which the handler
                            // below catches.
                            case 18:
                                this.orderId_ = input.readStringRequireUtf8();
                                break;
                            case 26:
                                this.accountId_ = input.readStringRequireUtf8();
                                break;
                            case 34:
                                this.itemId_ = input.readStringRequireUtf8();
                                break;
                            // 50 = 6 × 8 + 2, field 6. Tags 26, 34, 58 and 66 above and below
                            // follow the same formula for fields 3, 4, 7 and 8.
                            case 50:
                                this.description_ = input.readStringRequireUtf8();
                                break;
                            case 58:
                                this.note_ = input.readStringRequireUtf8();
                                break;
                            case 66:
                                this.reference_ = input.readStringRequireUtf8();
                                break;
                            // 74 = 9 × 8 + 2. A second metadata field does not simply replace the
                            // first. When metadata_ is already set, a builder from it (toBuilder()) is
                            // given the newly read value, and the buildPartial() result is kept.
                            case 74: {
                                // The builder is taken before readMessage replaces metadata_, so
                                // it still carries the earlier value that the new one is merged
                                // into.
                                GeneratedMessageLite.Builder builder = this.metadata_ != null ? this.metadata_.toBuilder() : null;
                                this.metadata_ = input.readMessage(Metadata.parser(), registry);
                                if (builder != null) {
                                    // Non-default fields of the new message replace the old ones.
                                    // For example, an old key of "a" with count 2, merged with a
                                    // new count of 5, gives key "a" and count 5.
                                    builder.mergeFrom(this.metadata_);
                                    this.metadata_ = (Metadata) builder.buildPartial();
                                }
                                break;
                            }
                            // 802 = 100 × 8 + 2. The builder path is taken only when a payload of
                            // this same kind is already held; the value read is given to that
                            // builder and its buildPartial() result is stored. If another kind was held,
                            // payload_ is overwritten and payloadCase_ switches, so the last
                            // payload read wins.
                            case 802: {
                                GeneratedMessageLite.Builder builder = this.payloadCase_ == 100 ? ((RewardInfo) this.payload_).toBuilder() : null;
                                this.payload_ = input.readMessage(RewardInfo.parser(), registry);
                                if (builder != null) {
                                    builder.mergeFrom((RewardInfo) this.payload_);
                                    this.payload_ = builder.buildPartial();
                                }
                                // The case is set after the read, so if readMessage throws,
                                // neither payload_ nor payloadCase_ has changed and the two stay
                                // in step.
                                this.payloadCase_ = 100;
                                break;
                            }
                            // 882 = 110 × 8 + 2. The merge-or-replace steps match case 802, here
                            // for ConsumeInfo and case 110.
                            case 882: {
                                GeneratedMessageLite.Builder builder = this.payloadCase_ == 110 ? ((ConsumeInfo) this.payload_).toBuilder() : null;
                                this.payload_ = input.readMessage(ConsumeInfo.parser(), registry);
                                if (builder != null) {
                                    builder.mergeFrom((ConsumeInfo) this.payload_);
                                    this.payload_ = builder.buildPartial();
                                }
                                this.payloadCase_ = 110;
                                break;
                            }
                            // 962 = 120 × 8 + 2, the PayInfo payload. It ends by setting
                            // payloadCase_ to 120, the same number setPay uses.
                            case 962: {
                                GeneratedMessageLite.Builder builder = this.payloadCase_ == 120 ? ((PayInfo) this.payload_).toBuilder() : null;
                                this.payload_ = input.readMessage(PayInfo.parser(), registry);
                                if (builder != null) {
                                    builder.mergeFrom((PayInfo) this.payload_);
                                    this.payload_ = builder.buildPartial();
                                }
                                this.payloadCase_ = 120;
                                break;
                            }
                            // 1042 = 130 × 8 + 2, the CancelInfo payload. The same-kind merge
                            // applies only when payloadCase_ is already 130.
                            case 1042: {
                                GeneratedMessageLite.Builder builder = this.payloadCase_ == 130 ? ((CancelInfo) this.payload_).toBuilder() : null;
                                this.payload_ = input.readMessage(CancelInfo.parser(), registry);
                                if (builder != null) {
                                    builder.mergeFrom((CancelInfo) this.payload_);
                                    this.payload_ = builder.buildPartial();
                                }
                                this.payloadCase_ = 130;
                                break;
                            }
                            // 1122 = 140 × 8 + 2, the ReceiptDetails payload. It follows the same
                            // steps as the other payload cases.
                            case 1122: {
                                GeneratedMessageLite.Builder builder = this.payloadCase_ == 140 ? ((ReceiptDetails) this.payload_).toBuilder() : null;
                                this.payload_ = input.readMessage(ReceiptDetails.parser(), registry);
                                if (builder != null) {
                                    builder.mergeFrom((ReceiptDetails) this.payload_);
                                    this.payload_ = builder.buildPartial();
                                }
                                this.payloadCase_ = 140;
                                break;
                            }
                            // Any tag with no matching field, including one for field 5, goes to
                            // skipField(tag). The loop stops as soon as that call returns false.
                            default:
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The parse error is rethrown wrapped in RuntimeException, with this
                        // partly filled message attached. Fields read before the error remain set
                        // on it.
                        e.setUnfinishedMessage(this);
                        throw new RuntimeException(e);
                    } catch (IOException e2) {
                        // Other I/O failures become an InvalidProtocolBufferException with the
                        // same message text and the partial message attached. They are then
                        // wrapped the same way, so callers receive a RuntimeException in both
                        // paths.
                        InvalidProtocolBufferException from = new InvalidProtocolBufferException(e2.getMessage());
                        from.setUnfinishedMessage(this);
                        throw new RuntimeException(from);
                    }
                }
                // Leaving the switch returns DEFAULT_INSTANCE from the end of the method. The
                // parsed data lives in this, not in the return value.
                break;
            case MAKE_IMMUTABLE:
                // No per-instance freezing happens here. The message has no repeated or map
                // fields, and the step simply returns null.
                return null;
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked creation. The unlocked test avoids taking the class lock once the
                // parser exists, and the locked test stops two threads from each creating one.
                if (parser == null) {
                    synchronized (TransactionEvent.class) {
                        if (parser == null) {
                            // This parser starts from DEFAULT_INSTANCE to obtain a mutable
                            // message, then fills it through MERGE_FROM_STREAM.
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return parser;
            case VISIT:
                // Combines another TransactionEvent into this one field by field. Each visit call
                // receives whether each side has the field set, plus the two values, and returns
                // the value to keep.
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) obj;
                TransactionEvent transactionEvent = (TransactionEvent) obj2;
                // With MergeFromVisitor, a nonzero value on the other side wins. Merging
                // actionType_ 3 into 0 gives 3, while merging 0 into 3 keeps 3.
                this.actionType_ = visitor.visitInt(this.actionType_ != 0, this.actionType_, transactionEvent.actionType_ != 0, transactionEvent.actionType_);
                this.orderId_ = visitor.visitString(!this.orderId_.isEmpty(), this.orderId_, !transactionEvent.orderId_.isEmpty(), transactionEvent.orderId_);
                this.accountId_ = visitor.visitString(!this.accountId_.isEmpty(), this.accountId_, !transactionEvent.accountId_.isEmpty(), transactionEvent.accountId_);
                this.itemId_ = visitor.visitString(!this.itemId_.isEmpty(), this.itemId_, !transactionEvent.itemId_.isEmpty(), transactionEvent.itemId_);
                this.description_ = visitor.visitString(!this.description_.isEmpty(), this.description_, !transactionEvent.description_.isEmpty(), transactionEvent.description_);
                this.note_ = visitor.visitString(!this.note_.isEmpty(), this.note_, !transactionEvent.note_.isEmpty(), transactionEvent.note_);
                this.reference_ = visitor.visitString(!this.reference_.isEmpty(), this.reference_, !transactionEvent.reference_.isEmpty(), transactionEvent.reference_);
                // With MergeFromVisitor, if both sides are non-null their Metadata values are
                // merged through a builder. Otherwise the non-null side is kept.
                this.metadata_ = visitor.visitMessage(this.metadata_, transactionEvent.metadata_);
                // This switches on the other message's payload kind. For each kind, the boolean
                // tells the visitor whether this message already holds the same kind. payload_ is
                // the only value passed for both sides, so the case numbers here must match the
                // ones in getSerializedSize(), writeTo() and the parser.
                switch (transactionEvent.getActionType()) {
                    case REWARD:
                        this.payload_ = visitor.visitOneofMessage(this.payloadCase_ == 100, this.payload_, transactionEvent.payload_);
                        break;
                    case CONSUME:
                        this.payload_ = visitor.visitOneofMessage(this.payloadCase_ == 110, this.payload_, transactionEvent.payload_);
                        break;
                    case PAY:
                        this.payload_ = visitor.visitOneofMessage(this.payloadCase_ == 120, this.payload_, transactionEvent.payload_);
                        break;
                    case CANCEL:
                        this.payload_ = visitor.visitOneofMessage(this.payloadCase_ == 130, this.payload_, transactionEvent.payload_);
                        break;
                    case RECEIPT:
                        this.payload_ = visitor.visitOneofMessage(this.payloadCase_ == 140, this.payload_, transactionEvent.payload_);
                        break;
                    // When the other message has no payload, the visitor is told only whether this
                    // side has one. payload_ itself is left untouched.
                    case ACTIONINFO_NOT_SET:
                        visitor.visitOneofNotSet(this.payloadCase_ != 0);
                        break;
                    default:
                        break;
                }
                // payloadCase_ is copied from the other message only for the MergeFromVisitor.INSTANCE visitor,
                // and only when the other message holds a payload. A zero case on the other side
                // leaves this message's own case as it was.
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    int i = transactionEvent.payloadCase_;
                    if (i != 0) {
                        this.payloadCase_ = i;
                    }
                }
                return this;
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    /**
     * Names each payload kind by its field number, which is also the value payloadCase_ holds. The
     * 0 of ACTIONINFO_NOT_SET matches payloadCase_'s no-payload value.
     */
    public enum ActionType implements Internal.EnumLite {
        REWARD(100),
        CONSUME(110),
        PAY(120),
        CANCEL(130),
        RECEIPT(140),
        ACTIONINFO_NOT_SET(0);

        private final int value;

        ActionType(int i) {
            this.value = i;
        }

        @Override
        public int getNumber() {
            return this.value;
        }

        /**
         * Tests the six known numbers one by one. Any other value, such as 150 or -1, falls
         * through to the final test and returns null, so callers of getActionType() must allow for
         * null.
         */
        public static ActionType fromNumber(int i) {
            if (i == 0) {
                return ACTIONINFO_NOT_SET;
            }
            if (i == 100) {
                return REWARD;
            }
            if (i == 110) {
                return CONSUME;
            }
            if (i == 120) {
                return PAY;
            }
            if (i == 130) {
                return CANCEL;
            }
            if (i != 140) {
                return null;
            }
            return RECEIPT;
        }
    }

    /**
     * Nested message carried in field 9 of the outer event. It has two strings and three ints,
     * each absent when empty or zero, and is sized, written, parsed and merged like the outer
     * message.
     */
    public static final class Metadata extends GeneratedMessageLite<Metadata, Metadata.Builder> implements MessageLiteOrBuilder {
        /**
         * Created when the class loads and made immutable in the static block that follows.
         */
        private static final Metadata DEFAULT_INSTANCE = new Metadata();
        private static volatile Parser<Metadata> parser;
        private int count_;
        private int level_;
        private int limit_;
        private String key_ = "";
        private String label_ = "";

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        private Metadata() {
        }

        /**
         * The outer getMetadata() returns this when no metadata is set, so readers get empty
         * strings and zeros instead of null.
         */
        public static Metadata getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Metadata> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public String getKey() {
            return this.key_;
        }

        public String getLabel() {
            return this.label_;
        }

        /**
         * The numbering is key 1, label 2, count 3, limit 4, level 5, which differs from the
         * declaration order. getSerializedSize(), writeTo() and the parser tags must all follow this numbering.
         */
        @Override
        public int getSerializedSize() {
            int memoized = this.memoizedSerializedSize;
            if (memoized != -1) {
                return memoized;
            }
            // A key of "ab" as field 1 takes 1 + 1 + 2 = 4 bytes. An empty key contributes
            // nothing.
            int size = !this.key_.isEmpty() ? CodedOutputStream.computeStringSize(1, getKey()) + 0 : 0;
            if (!this.label_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, getLabel());
            }
            int count = this.count_;
            if (count != 0) {
                // computeInt32Size sign-extends negatives to ten varint bytes. A count of -1 costs
                // 11 bytes, while a count of 300 costs 1 + 2 = 3.
                size += CodedOutputStream.computeInt32Size(3, count);
            }
            int limit = this.limit_;
            if (limit != 0) {
                size += CodedOutputStream.computeInt32Size(4, limit);
            }
            int level = this.level_;
            if (level != 0) {
                size += CodedOutputStream.computeInt32Size(5, level);
            }
            this.memoizedSerializedSize = size;
            return size;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Writes the fields in the same order and under the same empty or zero tests as
            // getSerializedSize(). The length prefix the outer message writes from that size then
            // matches these bytes.
            if (!this.key_.isEmpty()) {
                output.writeString(1, getKey());
            }
            if (!this.label_.isEmpty()) {
                output.writeString(2, getLabel());
            }
            int count = this.count_;
            if (count != 0) {
                output.writeInt32(3, count);
            }
            int limit = this.limit_;
            if (limit != 0) {
                output.writeInt32(4, limit);
            }
            int level = this.level_;
            if (level != 0) {
                output.writeInt32(5, level);
            }
        }

        @Override // GeneratedMessageLite
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
            boolean done = false;
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new Metadata();
                case NEW_BUILDER:
                    return new Builder();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) obj;
                    ExtensionRegistryLite registry = (ExtensionRegistryLite) obj2;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // 10 = 1 × 8 + 2 for key and 18 = 2 × 8 + 2 for label. The next
                                // three cases are varints: 24, 32 and 40 for fields 3, 4 and 5.
                                case 10:
                                    this.key_ = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    this.label_ = input.readStringRequireUtf8();
                                    break;
                                case 24:
                                    // readInt32 reads a varint and keeps its low 32 bits. This
                                    // returns the original value for negatives written in
                                    // writeInt32's ten-byte form.
                                    this.count_ = input.readInt32();
                                    break;
                                case 32:
                                    this.limit_ = input.readInt32();
                                    break;
                                case 40:
                                    this.level_ = input.readInt32();
                                    break;
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            e.setUnfinishedMessage(this);
                            throw new RuntimeException(e);
                        } catch (IOException e2) {
                            InvalidProtocolBufferException from = new InvalidProtocolBufferException(e2.getMessage());
                            from.setUnfinishedMessage(this);
                            throw new RuntimeException(from);
                        }
                    }
                    break;
                case MAKE_IMMUTABLE:
                    return null;
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (parser == null) {
                        synchronized (Metadata.class) {
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return parser;
                case VISIT:
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) obj;
                    Metadata metadata = (Metadata) obj2;
                    // With MergeFromVisitor, each field is taken from the other message only when
                    // it is non-empty or nonzero there. A merge therefore never resets a set field
                    // to "" or 0.
                    this.key_ = visitor.visitString(!this.key_.isEmpty(), this.key_, !metadata.key_.isEmpty(), metadata.key_);
                    this.label_ = visitor.visitString(!this.label_.isEmpty(), this.label_, !metadata.label_.isEmpty(), metadata.label_);
                    this.count_ = visitor.visitInt(this.count_ != 0, this.count_, metadata.count_ != 0, metadata.count_);
                    this.limit_ = visitor.visitInt(this.limit_ != 0, this.limit_, metadata.limit_ != 0, metadata.limit_);
                    this.level_ = visitor.visitInt(this.level_ != 0, this.level_, metadata.level_ != 0, metadata.level_);
                    GeneratedMessageLite.MergeFromVisitor mergeVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                    return this;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        /**
         * Used in the outer parser's case 74 through toBuilder(), mergeFrom() and buildPartial(),
         * where a repeated field 9 is merged into the earlier value.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<Metadata, Builder> implements MessageLiteOrBuilder {
            private Builder() {
                super(Metadata.DEFAULT_INSTANCE);
            }
        }
    }

    /**
     * Payload for case 140. It holds a receipt number as field 1 and a receipt URL as field 2,
     * each absent when empty.
     */
    public static final class ReceiptDetails extends GeneratedMessageLite<ReceiptDetails, ReceiptDetails.Builder> implements MessageLiteOrBuilder {
        private static final ReceiptDetails DEFAULT_INSTANCE = new ReceiptDetails();
        private static volatile Parser<ReceiptDetails> parser;
        private String receiptNumber_ = "";
        private String receiptUrl_ = "";

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        private ReceiptDetails() {
        }

        public static Parser<ReceiptDetails> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public String getReceiptNumber() {
            return this.receiptNumber_;
        }

        public String getReceiptUrl() {
            return this.receiptUrl_;
        }

        @Override
        public int getSerializedSize() {
            int memoized = this.memoizedSerializedSize;
            if (memoized != -1) {
                return memoized;
            }
            // A receiptNumber_ of "R-1" as field 1 costs 1 + 1 + 3 = 5 bytes. With both strings
            // empty the size is 0, and the outer message still adds its tag and a zero length.
            int size = !this.receiptNumber_.isEmpty() ? CodedOutputStream.computeStringSize(1, getReceiptNumber()) + 0 : 0;
            if (!this.receiptUrl_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, getReceiptUrl());
            }
            this.memoizedSerializedSize = size;
            return size;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (!this.receiptNumber_.isEmpty()) {
                output.writeString(1, getReceiptNumber());
            }
            if (!this.receiptUrl_.isEmpty()) {
                output.writeString(2, getReceiptUrl());
            }
        }

        /**
         * The same lifecycle switch as the outer message, with parsing and merging reduced to two
         * string fields.
         */
        @Override // GeneratedMessageLite
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new ReceiptDetails();
                case NEW_BUILDER:
                    return new Builder();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) obj;
                    ExtensionRegistryLite registry = (ExtensionRegistryLite) obj2;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10:
                                    this.receiptNumber_ = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    this.receiptUrl_ = input.readStringRequireUtf8();
                                    break;
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            e.setUnfinishedMessage(this);
                            throw new RuntimeException(e);
                        } catch (IOException e2) {
                            InvalidProtocolBufferException from = new InvalidProtocolBufferException(e2.getMessage());
                            from.setUnfinishedMessage(this);
                            throw new RuntimeException(from);
                        }
                    }
                    break;
                case MAKE_IMMUTABLE:
                    return null;
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (parser == null) {
                        synchronized (ReceiptDetails.class) {
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return parser;
                case VISIT:
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) obj;
                    ReceiptDetails receiptDetails = (ReceiptDetails) obj2;
                    // Each string is kept from the other message only when it is non-empty there,
                    // as in the other nested types.
                    this.receiptNumber_ = visitor.visitString(!this.receiptNumber_.isEmpty(), this.receiptNumber_, !receiptDetails.receiptNumber_.isEmpty(), receiptDetails.receiptNumber_);
                    this.receiptUrl_ = visitor.visitString(!this.receiptUrl_.isEmpty(), this.receiptUrl_, !receiptDetails.receiptUrl_.isEmpty(), receiptDetails.receiptUrl_);
                    GeneratedMessageLite.MergeFromVisitor mergeVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                    return this;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageLite.Builder<ReceiptDetails, ReceiptDetails.Builder> implements MessageLiteOrBuilder {
            private Builder() {
                super(ReceiptDetails.DEFAULT_INSTANCE);
            }
        }
    }

    /**
     * Payload for case 130, with a reason as field 1 and a note as field 2. Its note_ is separate
     * from the outer message's note_, which is field 7.
     */
    public static final class CancelInfo extends GeneratedMessageLite<CancelInfo, CancelInfo.Builder> implements MessageLiteOrBuilder {
        private static final CancelInfo DEFAULT_INSTANCE = new CancelInfo();
        private static volatile Parser<CancelInfo> parser;
        private String reason_ = "";
        private String note_ = "";

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        private CancelInfo() {
        }

        public static Parser<CancelInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public String getReason() {
            return this.reason_;
        }

        public String getNote() {
            return this.note_;
        }

        @Override
        public int getSerializedSize() {
            int memoized = this.memoizedSerializedSize;
            if (memoized != -1) {
                return memoized;
            }
            // Sizes reason then note, the same order writeTo uses. For example, a reason of "late"
            // costs 1 + 1 + 4 = 6 bytes.
            int size = !this.reason_.isEmpty() ? CodedOutputStream.computeStringSize(1, getReason()) + 0 : 0;
            if (!this.note_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, getNote());
            }
            this.memoizedSerializedSize = size;
            return size;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (!this.reason_.isEmpty()) {
                output.writeString(1, getReason());
            }
            if (!this.note_.isEmpty()) {
                output.writeString(2, getNote());
            }
        }

        @Override // GeneratedMessageLite
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new CancelInfo();
                case NEW_BUILDER:
                    return new Builder();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) obj;
                    ExtensionRegistryLite registry = (ExtensionRegistryLite) obj2;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            // Tag 10 carries reason and tag 18 carries note. Any other tag is
                            // skipped, so unknown fields in a CancelInfo are dropped rather than
                            // kept.
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10:
                                    this.reason_ = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    this.note_ = input.readStringRequireUtf8();
                                    break;
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            e.setUnfinishedMessage(this);
                            throw new RuntimeException(e);
                        } catch (IOException e2) {
                            InvalidProtocolBufferException from = new InvalidProtocolBufferException(e2.getMessage());
                            from.setUnfinishedMessage(this);
                            throw new RuntimeException(from);
                        }
                    }
                    break;
                case MAKE_IMMUTABLE:
                    return null;
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (parser == null) {
                        synchronized (CancelInfo.class) {
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return parser;
                case VISIT:
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) obj;
                    CancelInfo cancelInfo = (CancelInfo) obj2;
                    this.reason_ = visitor.visitString(!this.reason_.isEmpty(), this.reason_, !cancelInfo.reason_.isEmpty(), cancelInfo.reason_);
                    this.note_ = visitor.visitString(!this.note_.isEmpty(), this.note_, !cancelInfo.note_.isEmpty(), cancelInfo.note_);
                    GeneratedMessageLite.MergeFromVisitor mergeVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                    return this;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageLite.Builder<CancelInfo, CancelInfo.Builder> implements MessageLiteOrBuilder {
            private Builder() {
                super(CancelInfo.DEFAULT_INSTANCE);
            }
        }
    }

    /**
     * Payload for case 120, and the only nested type here whose Builder has setters. Callers fill
     * it that way and pass it to the outer Builder.setPay.
     */
    public static final class PayInfo extends GeneratedMessageLite<PayInfo, PayInfo.Builder> implements MessageLiteOrBuilder {
        private static final PayInfo DEFAULT_INSTANCE = new PayInfo();
        private static volatile Parser<PayInfo> parser;
        /**
         * A value of 0.0f means absent. When present, the float is written as fixed32 and costs 5
         * bytes: tag 37 plus four value bytes.
         */
        private float amount_;
        private String paymentMethod_ = "";
        private String currency_ = "";
        private String bankName_ = "";
        private String transactionRef_ = "";

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        private PayInfo() {
        }

        /**
         * Like the outer setters, it throws NullPointerException on null before assigning, so the
         * string stays non-null.
         */
        private void setTransactionRef(String str) {
            Objects.requireNonNull(str);
            this.transactionRef_ = str;
        }

        private void setPaymentMethod(String str) {
            Objects.requireNonNull(str);
            this.paymentMethod_ = str;
        }

        private void setBankName(String str) {
            Objects.requireNonNull(str);
            this.bankName_ = str;
        }

        private void setCurrency(String str) {
            Objects.requireNonNull(str);
            this.currency_ = str;
        }

        /**
         * Takes any float with no check, since a primitive cannot be null. A value of 0.0f or
         * -0.0f leaves field 4 out of the encoding.
         */
        private void setAmount(float f) {
            this.amount_ = f;
        }

        /**
         * Returns a PayInfo Builder seeded from this type's DEFAULT_INSTANCE. Setter calls copy
         * before writing.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Parser<PayInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public String getTransactionRef() {
            return this.transactionRef_;
        }

        public String getPaymentMethod() {
            return this.paymentMethod_;
        }

        public String getBankName() {
            return this.bankName_;
        }

        public String getCurrency() {
            return this.currency_;
        }

        @Override
        public int getSerializedSize() {
            int memoized = this.memoizedSerializedSize;
            if (memoized != -1) {
                return memoized;
            }
            // Numbering runs paymentMethod 1, currency 2, bankName 3, amount 4, transactionRef 5,
            // which differs from the declaration order. The write and parse code use the same
            // numbers.
            int size = !this.paymentMethod_.isEmpty() ? CodedOutputStream.computeStringSize(1, getPaymentMethod()) + 0 : 0;
            if (!this.currency_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, getCurrency());
            }
            if (!this.bankName_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(3, getBankName());
            }
            float amount = this.amount_;
            // An amount of 12.5f adds 5 bytes. Because the test is != 0.0f, a NaN amount also
            // counts as present.
            if (amount != 0.0f) {
                size += CodedOutputStream.computeFloatSize(4, amount);
            }
            if (!this.transactionRef_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(5, getTransactionRef());
            }
            this.memoizedSerializedSize = size;
            return size;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (!this.paymentMethod_.isEmpty()) {
                output.writeString(1, getPaymentMethod());
            }
            if (!this.currency_.isEmpty()) {
                output.writeString(2, getCurrency());
            }
            if (!this.bankName_.isEmpty()) {
                output.writeString(3, getBankName());
            }
            // This uses the same 0.0f test as getSerializedSize(), so -0.0f is not written and NaN is.
            float amount = this.amount_;
            if (amount != 0.0f) {
                output.writeFloat(4, amount);
            }
            if (!this.transactionRef_.isEmpty()) {
                output.writeString(5, getTransactionRef());
            }
        }

        @Override // GeneratedMessageLite
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
            boolean done = false;
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new PayInfo();
                case NEW_BUILDER:
                    return new Builder();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) obj;
                    ExtensionRegistryLite registry = (ExtensionRegistryLite) obj2;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10:
                                    this.paymentMethod_ = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    this.currency_ = input.readStringRequireUtf8();
                                    break;
                                case 26:
                                    this.bankName_ = input.readStringRequireUtf8();
                                    break;
                                // 37 = 4 × 8 + 5, the fixed32 wire type. readFloat consumes four
                                // little-endian bytes.
                                case 37:
                                    this.amount_ = input.readFloat();
                                    break;
                                // 42 = 5 × 8 + 2, the transactionRef string.
                                case 42:
                                    this.transactionRef_ = input.readStringRequireUtf8();
                                    break;
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            e.setUnfinishedMessage(this);
                            throw new RuntimeException(e);
                        } catch (IOException e2) {
                            InvalidProtocolBufferException from = new InvalidProtocolBufferException(e2.getMessage());
                            from.setUnfinishedMessage(this);
                            throw new RuntimeException(from);
                        }
                    }
                    break;
                case MAKE_IMMUTABLE:
                    return null;
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (parser == null) {
                        synchronized (PayInfo.class) {
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return parser;
                case VISIT:
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) obj;
                    PayInfo payInfo = (PayInfo) obj2;
                    this.paymentMethod_ = visitor.visitString(!this.paymentMethod_.isEmpty(), this.paymentMethod_, !payInfo.paymentMethod_.isEmpty(), payInfo.paymentMethod_);
                    this.currency_ = visitor.visitString(!this.currency_.isEmpty(), this.currency_, !payInfo.currency_.isEmpty(), payInfo.currency_);
                    this.bankName_ = visitor.visitString(!this.bankName_.isEmpty(), this.bankName_, !payInfo.bankName_.isEmpty(), payInfo.bankName_);
                    // visitFloat receives the same != 0.0f presence test, so a merged amount of
                    // 0.0f or -0.0f does not replace a set value.
                    this.amount_ = visitor.visitFloat(this.amount_ != 0.0f, this.amount_, payInfo.amount_ != 0.0f, payInfo.amount_);
                    this.transactionRef_ = visitor.visitString(!this.transactionRef_.isEmpty(), this.transactionRef_, !payInfo.transactionRef_.isEmpty(), payInfo.transactionRef_);
                    GeneratedMessageLite.MergeFromVisitor mergeVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                    return this;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        /**
         * Setters here follow the same copyOnWrite()-then-write pattern as the outer Builder. A null string
         * is rejected by the PayInfo setter it calls.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<PayInfo, PayInfo.Builder> implements MessageLiteOrBuilder {
            private Builder() {
                super(PayInfo.DEFAULT_INSTANCE);
            }

            public Builder setTransactionRef(String str) {
                copyOnWrite();
                this.instance.setTransactionRef(str);
                return this;
            }

            public Builder setPaymentMethod(String str) {
                copyOnWrite();
                this.instance.setPaymentMethod(str);
                return this;
            }

            public Builder setBankName(String str) {
                copyOnWrite();
                this.instance.setBankName(str);
                return this;
            }

            public Builder setCurrency(String str) {
                copyOnWrite();
                this.instance.setCurrency(str);
                return this;
            }

            public Builder setAmount(float f) {
                copyOnWrite();
                this.instance.setAmount(f);
                return this;
            }
        }
    }

    /**
     * Payload for case 110 with one string, field 1. An instance with an empty consumedItem_
     * encodes to zero bytes, so inside the outer message it costs only its two-byte tag and a
     * one-byte zero length.
     */
    public static final class ConsumeInfo extends GeneratedMessageLite<ConsumeInfo, ConsumeInfo.Builder> implements MessageLiteOrBuilder {
        private static final ConsumeInfo DEFAULT_INSTANCE = new ConsumeInfo();
        private static volatile Parser<ConsumeInfo> parser;
        private String consumedItem_ = "";

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        private ConsumeInfo() {
        }

        public static Parser<ConsumeInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public String getConsumedItem() {
            return this.consumedItem_;
        }

        @Override
        public int getSerializedSize() {
            int memoized = this.memoizedSerializedSize;
            if (memoized != -1) {
                return memoized;
            }
            // A consumedItem_ of "coin" costs 1 + 1 + 4 = 6 bytes. Starting from this test makes
            // the empty case 0.
            int size = !this.consumedItem_.isEmpty() ? CodedOutputStream.computeStringSize(1, getConsumedItem()) + 0 : 0;
            this.memoizedSerializedSize = size;
            return size;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (!this.consumedItem_.isEmpty()) {
                output.writeString(1, getConsumedItem());
            }
        }

        @Override // GeneratedMessageLite
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
            boolean done = false;
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new ConsumeInfo();
                case NEW_BUILDER:
                    return new Builder();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) obj;
                    ExtensionRegistryLite registry = (ExtensionRegistryLite) obj2;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10:
                                    this.consumedItem_ = input.readStringRequireUtf8();
                                    break;
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            e.setUnfinishedMessage(this);
                            throw new RuntimeException(e);
                        } catch (IOException e2) {
                            InvalidProtocolBufferException from = new InvalidProtocolBufferException(e2.getMessage());
                            from.setUnfinishedMessage(this);
                            throw new RuntimeException(from);
                        }
                    }
                    break;
                case MAKE_IMMUTABLE:
                    return null;
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (parser == null) {
                        synchronized (ConsumeInfo.class) {
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return parser;
                case VISIT:
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) obj;
                    ConsumeInfo consumeInfo = (ConsumeInfo) obj2;
                    // The only field, so a merge takes the other message's consumedItem_ when it
                    // is non-empty and keeps this one otherwise.
                    this.consumedItem_ = visitor.visitString(!this.consumedItem_.isEmpty(), this.consumedItem_, !consumeInfo.consumedItem_.isEmpty(), consumeInfo.consumedItem_);
                    GeneratedMessageLite.MergeFromVisitor mergeVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                    return this;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageLite.Builder<ConsumeInfo, ConsumeInfo.Builder> implements MessageLiteOrBuilder {
            private Builder() {
                super(ConsumeInfo.DEFAULT_INSTANCE);
            }
        }
    }

    /**
     * Payload for case 100, holding rewardType as field 1 and rewardValue as field 2, each absent
     * when empty.
     */
    public static final class RewardInfo extends GeneratedMessageLite<RewardInfo, RewardInfo.Builder> implements MessageLiteOrBuilder {
        private static final RewardInfo DEFAULT_INSTANCE = new RewardInfo();
        private static volatile Parser<RewardInfo> parser;
        private String rewardType_ = "";
        private String rewardValue_ = "";

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        private RewardInfo() {
        }

        public static Parser<RewardInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public String getRewardType() {
            return this.rewardType_;
        }

        public String getRewardValue() {
            return this.rewardValue_;
        }

        @Override
        public int getSerializedSize() {
            int memoized = this.memoizedSerializedSize;
            if (memoized != -1) {
                return memoized;
            }
            // A rewardType_ of "pts" with an empty rewardValue_ totals 1 + 1 + 3 = 5 bytes, and
            // adding a rewardValue_ of "10" adds 4 more.
            int size = !this.rewardType_.isEmpty() ? CodedOutputStream.computeStringSize(1, getRewardType()) + 0 : 0;
            if (!this.rewardValue_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, getRewardValue());
            }
            this.memoizedSerializedSize = size;
            return size;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (!this.rewardType_.isEmpty()) {
                output.writeString(1, getRewardType());
            }
            if (!this.rewardValue_.isEmpty()) {
                output.writeString(2, getRewardValue());
            }
        }

        @Override // GeneratedMessageLite
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new RewardInfo();
                case NEW_BUILDER:
                    return new Builder();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) obj;
                    ExtensionRegistryLite registry = (ExtensionRegistryLite) obj2;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // 10 = 1 × 8 + 2 for rewardType and 18 = 2 × 8 + 2 for
                                // rewardValue, matching the numbers used by size and write.
                                case 10:
                                    this.rewardType_ = input.readStringRequireUtf8();
                                    break;
                                case 18:
                                    this.rewardValue_ = input.readStringRequireUtf8();
                                    break;
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            e.setUnfinishedMessage(this);
                            throw new RuntimeException(e);
                        } catch (IOException e2) {
                            InvalidProtocolBufferException from = new InvalidProtocolBufferException(e2.getMessage());
                            from.setUnfinishedMessage(this);
                            throw new RuntimeException(from);
                        }
                    }
                    break;
                case MAKE_IMMUTABLE:
                    return null;
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    if (parser == null) {
                        synchronized (RewardInfo.class) {
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return parser;
                case VISIT:
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) obj;
                    RewardInfo rewardInfo = (RewardInfo) obj2;
                    // Strings are merged in the same field order as they are written. Only
                    // non-empty values from the other message replace this one's.
                    this.rewardType_ = visitor.visitString(!this.rewardType_.isEmpty(), this.rewardType_, !rewardInfo.rewardType_.isEmpty(), rewardInfo.rewardType_);
                    this.rewardValue_ = visitor.visitString(!this.rewardValue_.isEmpty(), this.rewardValue_, !rewardInfo.rewardValue_.isEmpty(), rewardInfo.rewardValue_);
                    GeneratedMessageLite.MergeFromVisitor mergeVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                    return this;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageLite.Builder<RewardInfo, RewardInfo.Builder> implements MessageLiteOrBuilder {
            private Builder() {
                super(RewardInfo.DEFAULT_INSTANCE);
            }
        }
    }

    static {
        // DEFAULT_INSTANCE is assigned here, after the nested classes. newBuilder, parser() and
        // the GET_PARSER branch all read it, and makeImmutable() is called on it just as the nested types do
        // for theirs.
        TransactionEvent transactionEvent = new TransactionEvent();
        DEFAULT_INSTANCE = transactionEvent;
        transactionEvent.makeImmutable();
    }

    /**
     * Each setter calls copyOnWrite() before writing into instance, then returns this for chaining. New setters
     * should keep both steps in that order.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<TransactionEvent, Builder> implements MessageLiteOrBuilder {
        /**
         * Private, so a Builder is obtained through newBuilder() or the NEW_BUILDER branch, both
         * of which start from DEFAULT_INSTANCE.
         */
        private Builder() {
            super(TransactionEvent.DEFAULT_INSTANCE);
        }

        /**
         * copyOnWrite() runs before the null check inside the message setter. A null operation
         * therefore throws after the builder may already have switched to a fresh copy, with no
         * field changed.
         */
        public Builder setActionType(Operation operation) {
            copyOnWrite();
            this.instance.setActionType(operation);
            return this;
        }

        public Builder setAccountId(String str) {
            copyOnWrite();
            this.instance.setAccountId(str);
            return this;
        }

        public Builder setOrderId(String str) {
            copyOnWrite();
            this.instance.setOrderId(str);
            return this;
        }

        public Builder setItemId(String str) {
            copyOnWrite();
            this.instance.setItemId(str);
            return this;
        }

        public Builder setDescription(String str) {
            copyOnWrite();
            this.instance.setDescription(str);
            return this;
        }

        /**
         * Replaces any payload the builder's instance held, of whatever kind, with the given
         * PayInfo and case 120. Another setPay call replaces it again.
         */
        public Builder setPay(PayInfo payInfo) {
            copyOnWrite();
            this.instance.setPay(payInfo);
            return this;
        }
    }
}
