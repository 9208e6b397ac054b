/*
 * Holds one game event as a protocol buffers lite message: eight scalar fields (title, difficulty,
 * turn, skipped, skin, summary, speed, bonus) plus a one-of slot that carries at most one
 * ModeSelect, PageResult or ActionInfo. writeTo() and getSerializedSize() walk the same fields in
 * field-number order and skip any field at its zero, false or empty value. dynamicMethod() is the
 * one entry the protobuf runtime calls to make instances and builders, merge two messages, parse a
 * stream and fetch the parser. The one-of lives in the pair info and infoCase_, which every branch
 * reads or sets together. DEFAULT_INSTANCE is frozen during class setup and then serves as builder
 * prototype and parser template.
 */
package app.action;

import java.io.IOException;

public final class GameEvent2 extends
        com.google.protobuf.GeneratedMessageLite<GameEvent2, GameEvent2.Builder> implements
        com.google.protobuf.MessageLiteOrBuilder {
    private GameEvent2() {
    }

    /**
     * Wire numbers for field 2. difficulty_ keeps the raw int rather than a constant, so this enum
     * is used here only for the zero test in writeTo() and getSerializedSize(); a number read from
     * input that has no constant, such as 9, is stored as is and written back because it is
     * non-zero.
     */
    public enum Difficulty
            implements com.google.protobuf.Internal.EnumLite {
        UNKNOWN(0),
        EASY(1),
        MEDIUM(2),
        HARD(3),
        EXPERT(4),
        EVIL(5),
        BEGINNER(6),
        UNRECOGNIZED(-1);

        private final int value;

        Difficulty(int value) {
            this.value = value;
        }

        @Override
        public final int getNumber() {
            return this.value;
        }
    }

    /**
     * Wire numbers for field 5. skin_ holds the raw int, and UNKNOWN_SKIN(0) is the default that
     * writeTo() leaves out.
     */
    public enum SkinType
            implements com.google.protobuf.Internal.EnumLite {
        UNKNOWN_SKIN(0),
        NORMAL_SKIN(1),
        FRUIT(2),
        ANIMAL(3),
        UNRECOGNIZED(-1);

        private final int value;

        SkinType(int value) {
            this.value = value;
        }

        @Override
        public final int getNumber() {
            return this.value;
        }
    }

    /**
     * The runtime type of info must match infoCase_: ModeSelect for 10, PageResult for 20,
     * ActionInfo for 30. The casts in writeTo() and getSerializedSize() throw ClassCastException on a mismatch. A value
     * of 0 means no member is set.
     */
    private Object info;
    private int infoCase_ = 0;

    /**
     * Names the value of infoCase_. The numbers equal the one-of field numbers 10, 20 and 30, so
     * the case can be compared straight against the wire field it came from, and INFO_NOT_SET is
     * the 0 that means the slot is empty.
     */
    public enum InfoCase implements com.google.protobuf.Internal.EnumLite {
        BEGIN_INFO(10),
        END_INFO(20),
        ACTION_INFO(30),
        INFO_NOT_SET(0);
        private final int value;

        InfoCase(int value) {
            this.value = value;
        }

        @Override
        public final int getNumber() {
            return this.value;
        }

        /**
         * Returns null for any number other than 0, 10, 20 or 30. In the shown code infoCase_ only
         * ever takes those four values (its start value, the three stream branches, or another
         * instance's case copied in VISIT), so getInfoCase() does not return null here.
         */
        public static InfoCase forNumber(int value) {
            switch (value) {
                case 10:
                    return BEGIN_INFO;
                case 20:
                    return END_INFO;
                case 30:
                    return ACTION_INFO;
                case 0:
                    return INFO_NOT_SET;
                default:
                    return null;
            }
        }
    }

    /**
     * Each scalar starts at "", 0, false or 0F, and that starting value is also what writeTo()
     * treats as absent and VISIT treats as unset.
     */
    private String title_ = "";
    private int difficulty_;
    private int turn_;
    private boolean skipped_;
    private int skin_;
    private String summary_ = "";
    private float speed_;
    private boolean bonus_;
    /**
     * Built on first use in the GET_PARSER branch. It is volatile so a thread that sees it
     * non-null without taking the lock also sees a fully built parser.
     */
    private static volatile com.google.protobuf.Parser<GameEvent2> PARSER;
    /**
     * The shared empty message. It is frozen in the static block at the end of the class, and it
     * is the starting point for every Builder and the template for PARSER.
     */
    private static final GameEvent2 DEFAULT_INSTANCE = new GameEvent2();

    public String getTitle() {
        return this.title_;
    }

    public InfoCase
    getInfoCase() {
        return InfoCase.forNumber(
                this.infoCase_);
    }

    public String getSummary() {
        return this.summary_;
    }

    /**
     * Writes nothing for a field at its default, so an all-default message writes zero bytes.
     * Example: title "ab" and turn 3 give tag 10, length 2 and the two characters, then tag 24 and
     * the value 3, six bytes in all.
     */
    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
        if (!this.title_.isEmpty()) {
            output.writeString(1, getTitle());
        }
        if (this.difficulty_ != Difficulty.UNKNOWN.getNumber()) {
            output.writeEnum(2, this.difficulty_);
        }
        if (this.turn_ != 0) {
            output.writeInt32(3, this.turn_);
        }
        boolean _skipped_v = this.skipped_;
        if (_skipped_v) {
            output.writeBool(4, _skipped_v);
        }
        if (this.skin_ != SkinType.UNKNOWN_SKIN.getNumber()) {
            output.writeEnum(5, this.skin_);
        }
        if (!this.summary_.isEmpty()) {
            output.writeString(6, getSummary());
        }
        float _speed_v = this.speed_;
        if (_speed_v != 0F) {
            // A float goes out as four fixed bytes after a one-byte tag, so any non-zero speed
            // adds exactly five bytes.
            output.writeFloat(7, this.speed_);
        }
        boolean _bonus_v = this.bonus_;
        if (_bonus_v) {
            output.writeBool(8, _bonus_v);
        }
        // Only the branch whose number equals infoCase_ can run, so at most one member is written.
        // Field 10's tag 82 fits in one varint byte, while fields 20 and 30 give tags 162 and 242,
        // which need two bytes each.
        if (this.infoCase_ == 10) {
            output.writeMessage(10, (ModeSelect) this.info);
        }
        if (this.infoCase_ == 20) {
            output.writeMessage(20, (PageResult) this.info);
        }
        if (this.infoCase_ == 30) {
            output.writeMessage(30, (ActionInfo) this.info);
        }
    }

    @Override
    public int getSerializedSize() {
        // The size is cached in memoizedSerializedSize, with -1 meaning not yet computed. Every condition mirrors
        // writeTo(); a mismatch makes the cached size differ from the bytes written.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (!this.title_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream.computeStringSize(1, getTitle());
        }
        if (this.difficulty_ != Difficulty.UNKNOWN.getNumber()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeEnumSize(2, this.difficulty_);
        }
        if (this.turn_ != 0) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(3, this.turn_);
        }
        boolean _skipped_v = this.skipped_;
        if (_skipped_v) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(4, _skipped_v);
        }
        if (this.skin_ != SkinType.UNKNOWN_SKIN.getNumber()) {
            size += com.google.protobuf.CodedOutputStream.computeEnumSize(5, this.skin_);
        }
        if (!this.summary_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream.computeStringSize(6, getSummary());
        }
        float _speed_v = this.speed_;
        if (_speed_v != 0F) {
            size += com.google.protobuf.CodedOutputStream
                    .computeFloatSize(7, this.speed_);
        }
        boolean _bonus_v = this.bonus_;
        if (_bonus_v) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(8, _bonus_v);
        }
        if (this.infoCase_ == 10) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(10, (ModeSelect) this.info);
        }
        if (this.infoCase_ == 20) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(20, (PageResult) this.info);
        }
        if (this.infoCase_ == 30) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(30, (ActionInfo) this.info);
        }
        // Later calls return this stored value at the check above without adding anything up
        // again.
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * Each MethodToInvoke value the runtime passes is answered by its own case. A value with no
     * case here reaches the final UnsupportedOperationException.
     */
    @Override
    protected final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new GameEvent2();
            }
            // The answer is the same non-null object whatever this instance's fields hold.
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            // None of the fields holds a mutable collection, so this branch has nothing to freeze
            // and returns null.
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            // Combines or compares other with this field by field through the visitor. Each call
            // passes a has-value flag for both sides, built with the same zero or empty test
            // writeTo() uses. The two booleans pass their own value as the flag, so false always
            // counts as unset.
            case VISIT: {
                com.google.protobuf.GeneratedMessageLite.Visitor visitor = (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
                GameEvent2 other = (GameEvent2) arg1;
                this.title_ = visitor.visitString(!this.title_.isEmpty(), this.title_,
                        !other.title_.isEmpty(), other.title_);
                this.difficulty_ = visitor.visitInt(this.difficulty_ != 0, this.difficulty_,
                        other.difficulty_ != 0, other.difficulty_);
                this.turn_ = visitor.visitInt(this.turn_ != 0, this.turn_,
                        other.turn_ != 0, other.turn_);
                this.skipped_ = visitor.visitBoolean(this.skipped_, this.skipped_, other.skipped_, other.skipped_);
                this.skin_ = visitor.visitInt(this.skin_ != 0, this.skin_,
                        other.skin_ != 0, other.skin_);
                this.summary_ = visitor.visitString(!this.summary_.isEmpty(), this.summary_,
                        !other.summary_.isEmpty(), other.summary_);
                // The float test != 0F is the same one writeTo() uses, so -0F also counts as unset here.
                this.speed_ = visitor.visitFloat(this.speed_ != 0F, this.speed_,
                        other.speed_ != 0F, other.speed_);
                this.bonus_ = visitor.visitBoolean(this.bonus_, this.bonus_, other.bonus_, other.bonus_);
                // The case of other picks the branch. visitOneofMessage is told whether this
                // already holds the same case, so the visitor can tell a member it may combine
                // from one of a different type.
                switch (other.
                        getInfoCase()) {
                    case BEGIN_INFO: {
                        this.info = visitor.visitOneofMessage(this.infoCase_ == 10, this.info, other.info);
                        break;
                    }
                    case END_INFO: {
                        this.info = visitor.visitOneofMessage(this.infoCase_ == 20, this.info, other.info);
                        break;
                    }
                    case ACTION_INFO: {
                        this.info = visitor.visitOneofMessage(this.infoCase_ == 30, this.info, other.info);
                        break;
                    }
                    case INFO_NOT_SET: {
                        visitor.visitOneofNotSet(this.infoCase_ != 0);
                        break;
                    }
                }
                // infoCase_ is copied only when the visitor is MergeFromVisitor.INSTANCE and other has a member set.
                // If other is INFO_NOT_SET, this instance keeps its own case.
                if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    int otherInfoCase = other.infoCase_;
                    if (otherInfoCase != 0) {
                        this.infoCase_ = otherInfoCase;
                    }
                }
                return this;
            }
            // Reads tags until tag 0, which marks the end of input, or until skipField returns
            // false. A tag is the field number shifted left three bits plus the wire type, for
            // example 61 = 7 << 3 | 5, a fixed 32-bit float for speed. A scalar seen twice keeps
            // the later value, while a repeated one-of member of the same type is merged.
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
                            // Tag 10 is field 1 with wire type 2. readStringRequireUtf8 rejects
                            // malformed UTF-8 with InvalidProtocolBufferException, which the first
                            // catch below rethrows wrapped.
                            case 10: {
                                String s = input.readStringRequireUtf8();

                                this.title_ = s;
                                break;
                            }
                            case 16: {
                                // readEnum returns the raw number, so a difficulty with no
                                // constant is kept unchanged.
                                int rawValue = input.readEnum();

                                this.difficulty_ = rawValue;
                                break;
                            }
                            case 24: {

                                this.turn_ = input.readInt32();
                                break;
                            }
                            case 32: {

                                this.skipped_ = input.readBool();
                                break;
                            }
                            case 40: {
                                int rawValue = input.readEnum();

                                this.skin_ = rawValue;
                                break;
                            }
                            case 50: {
                                String s = input.readStringRequireUtf8();

                                this.summary_ = s;
                                break;
                            }
                            case 61: {

                                this.speed_ = input.readFloat();
                                break;
                            }
                            case 64: {

                                this.bonus_ = input.readBool();
                                break;
                            }
                            // If info already holds a ModeSelect, the new one is merged onto a
                            // builder of the old one, so two field-10 records combine into one.
                            // Any other current member is replaced outright and infoCase_ moves to
                            // 10. Example: a PageResult followed by a ModeSelect leaves only the
                            // ModeSelect.
                            case 82: {
                                ModeSelect.Builder subBuilder = null;
                                if (this.infoCase_ == 10) {
                                    subBuilder = ((ModeSelect) this.info).toBuilder();
                                }
                                this.info =
                                        input.readMessage(
                                                ModeSelect.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((ModeSelect) this.info);
                                    this.info = subBuilder.buildPartial();
                                }
                                this.infoCase_ = 10;
                                break;
                            }
                            // Same merge-or-replace rule for a PageResult. 162 = 20 << 3 | 2.
                            case 162: {
                                PageResult.Builder subBuilder = null;
                                if (this.infoCase_ == 20) {
                                    subBuilder = ((PageResult) this.info).toBuilder();
                                }
                                this.info =
                                        input.readMessage(
                                                PageResult.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((PageResult) this.info);
                                    this.info = subBuilder.buildPartial();
                                }
                                this.infoCase_ = 20;
                                break;
                            }
                            // Same merge-or-replace rule for an ActionInfo. 242 = 30 << 3 | 2.
                            case 242: {
                                ActionInfo.Builder subBuilder = null;
                                if (this.infoCase_ == 30) {
                                    subBuilder = ((ActionInfo) this.info).toBuilder();
                                }
                                this.info =
                                        input.readMessage(
                                                ActionInfo.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((ActionInfo) this.info);
                                    this.info = subBuilder.buildPartial();
                                }
                                this.infoCase_ = 30;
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
                        // Fields and any info member already read stay assigned.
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
            // Also reached when the MERGE_FROM_STREAM loop ends, because that case has no return
            // of its own and control falls through into this one.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            // The unlocked test skips the lock once PARSER exists. The second test inside the lock
            // stops two threads that both saw null from each building a parser.
            case GET_PARSER: {
                if (PARSER == null) {
                    synchronized (GameEvent2.class) {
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
     * Starts from DEFAULT_INSTANCE. Its constructor is private, and its one shown caller is the
     * NEW_BUILDER branch.
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    GameEvent2, Builder> implements
            com.google.protobuf.MessageLiteOrBuilder {

        private Builder() {
            super(DEFAULT_INSTANCE);
        }
    }

    /**
     * Calls getParserForType() on the shared default instance, which reaches the GET_PARSER
     * branch, so every caller gets the same lazily built parser.
     */
    public static com.google.protobuf.Parser<GameEvent2> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    static {
        // DEFAULT_INSTANCE is declared above this block, and static initializers run in textual
        // order, so makeImmutable() sees an assigned instance.
        DEFAULT_INSTANCE.makeImmutable();
    }
}
