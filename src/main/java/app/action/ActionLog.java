/*
 * Defines a protocol-buffer-lite message for one logged action, plus the ten nested message
 * classes that can fill its one-of action slot. Each class answers the library through
 * dynamicMethod. That method makes mutable copies and builders, merges instances through a
 * visitor, parses from a CodedInputStream, and lazily builds a parser around a shared immutable
 * default instance. writeTo() and getSerializedSize() walk the same fields in ascending field
 * number and skip defaults, so they must change together. Values enter through Builder setters,
 * which copy before writing, or through parsing and merging, which write straight into the
 * instance being filled.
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
 * One logged action: five scalar fields on field numbers 1 to 5 (name, event type, target, judge
 * status, detail), plus at most one of ten nested messages on field numbers 10 to 100 in steps of
 * ten. actionCase_ says which nested message is held. The same field numbers are used by writeTo(), getSerializedSize()
 * and the tags read in MERGE_FROM_STREAM, so a change to one must be made in all three.
 */
public final class ActionLog extends
        GeneratedMessageLite<ActionLog, ActionLog.Builder> implements MessageLiteOrBuilder {
    /**
     * The constructor is private, so instances come only from NEW_MUTABLE_INSTANCE and the static
     * block inside this class. Every field starts at its default: strings "", ints 0 and
     * actionCase_ 0. A fresh instance therefore passes no test in writeTo() and serializes to zero
     * bytes.
     */
    private ActionLog() {
    }

    // field number of the action held in action_, 0 when no action is set
    private int actionCase_ = 0;
    /**
     * Holds the nested message named by actionCase_. writeTo() and getSerializedSize() cast it to the class that matches
     * actionCase_, so the two fields must always be assigned together. When actionCase_ is 0 its
     * content is not used.
     */
    private Object action_;
    /**
     * Maps each field number of the one-of to a constant, with ACTIONINFO_NOT_SET for 0. The
     * numbers here must match the casts in writeTo() and the tags parsed in MERGE_FROM_STREAM. For
     * example, TOPIC_INFO(70) pairs with tag 562 = 70 * 8 + 2 and with a TopicInfo cast.
     */
    public enum ActionCase
            implements Internal.EnumLite {
        POSITION_INFO(10),
        COMPLETE_INFO(20),
        HINT_INFO(30),
        COLOR_INFO(40),
        PAINT_INFO(50),
        QUIT_INFO(60),
        TOPIC_INFO(70),
        BALANCE_INFO(80),
        RECOMMEND_INFO(90),
        PROGRESS_UPLOAD_INFO(100),
        ACTIONINFO_NOT_SET(0);
        private final int value;

        private ActionCase(int value) {
            this.value = value;
        }

        /**
         * The lookup is a plain switch. Any number other than 0 and the ten multiples of ten from
         * 10 to 100 returns null rather than throwing. forNumber(15) therefore yields null, and
         * code that switches on the result would fail on that null.
         */
        public static ActionCase forNumber(int value) {
            switch (value) {
                case 10:
                    return POSITION_INFO;
                case 20:
                    return COMPLETE_INFO;
                case 30:
                    return HINT_INFO;
                case 40:
                    return COLOR_INFO;
                case 50:
                    return PAINT_INFO;
                case 60:
                    return QUIT_INFO;
                case 70:
                    return TOPIC_INFO;
                case 80:
                    return BALANCE_INFO;
                case 90:
                    return RECOMMEND_INFO;
                case 100:
                    return PROGRESS_UPLOAD_INFO;
                case 0:
                    return ACTIONINFO_NOT_SET;
                default:
                    return null;
            }
        }
        /**
         * Returns the field number, which is the same value the setters and parse cases store in
         * actionCase_ for this member.
         */
        public int getNumber() {
            return this.value;
        }
    };

    /**
     * Converts the raw actionCase_ into the enum. VISIT switches on other.getActionCase() to pick
     * which one-of branch to hand to the visitor.
     */
    public ActionCase
    getActionCase() {
        return ActionCase.forNumber(
                actionCase_);
    }

     /**
      * requireNonNull runs before either field changes, so a null argument throws
      * NullPointerException and leaves the previous action and its case number in place. On
      * success both fields move to the PositionInfo member together. Any member held before is
      * dropped, whatever its type.
      */
     private void setPositionInfo(PositionInfo value) {
         Objects.requireNonNull(value);
        action_ = value;
        actionCase_ = 10;
    }

    /**
     * Case 20 matches the CompleteInfo cast in writeTo() and getSerializedSize(). Calling this
     * after setPositionInfo replaces the PositionInfo, and only the CompleteInfo is then written
     * under field 20.
     */
    private void setCompleteInfo(CompleteInfo value) {
        Objects.requireNonNull(value);
        action_ = value;
        actionCase_ = 20;
    }

    /**
     * Case 30 pairs with tag 242 in MERGE_FROM_STREAM and the HintInfo cast in writeTo(). The
     * earlier action_ object is simply no longer referenced.
     */
    private void setHintInfo(HintInfo value) {
        Objects.requireNonNull(value);
        action_ = value;
        actionCase_ = 30;
    }

    /**
     * Case 40 ties action_ to ColorInfo. A later parse of tag 322 into this instance merges with
     * this object rather than replacing it, because the parse case checks for case 40 first.
     */
    private void setColorInfo(ColorInfo value) {
        Objects.requireNonNull(value);
        action_ = value;
        actionCase_ = 40;
    }

    /**
     * Case 50 pairs with tag 402 = 50 * 8 + 2 and with the PaintInfo cast used when sizing and
     * writing.
     */
    private void setPaintInfo(PaintInfo value) {
        Objects.requireNonNull(value);
        action_ = value;
        actionCase_ = 50;
    }

    /**
     * Case 60 pairs with tag 482 and with the QuitInfo cast. Like the other setters, it overwrites
     * action_ before the case number, both within this one call.
     */
    private void setQuitInfo(QuitInfo value) {
        Objects.requireNonNull(value);
        action_ = value;
        actionCase_ = 60;
    }

    /**
     * Case 70 pairs with tag 562 and the TopicInfo cast.
     */
    private void setTopicInfo(TopicInfo value) {
        Objects.requireNonNull(value);
        action_ = value;
        actionCase_ = 70;
    }

    /**
     * Case 90 pairs with tag 722 = 90 * 8 + 2. Case 80 is skipped here; no setter in this class
     * assigns cases 80 or 100, which are reached through parsing or merging.
     */
    private void setRecommendInfo(RecommendInfo value) {
        Objects.requireNonNull(value);
        action_ = value;
        actionCase_ = 90;
    }

    /**
     * Strings start as "" rather than null. writeTo(), getSerializedSize() and VISIT all treat "" as absent, so a name
     * set to "" is not written.
     */
    private String name_ = "";

    /**
     * Returns the stored string. It is not null, because name_ starts as "" and setName, parsing
     * and VISIT assign only non-null strings.
     */
    public String getName() {
        return name_;
    }

    /**
     * The null check throws NullPointerException before the field changes, so "" rather than null
     * is the value that leaves field 1 out of the output.
     */
    private void setName(String value) {
        Objects.requireNonNull(value);

        name_ = value;
    }

    /**
     * Holds the raw EventType number rather than the enum. A number read from the stream that has
     * no constant, say 42, is kept and written back unchanged, while 0 (UNKNOWN) is left out of
     * the output.
     */
    private int eventType_;

    /**
     * Stores value.getNumber(). Passing UNKNOWN stores 0, which writeTo() then omits.
     */
    private void setEventType(EventType value) {
        Objects.requireNonNull(value);

        // UNRECOGNIZED stores -1. Being non-zero it is written, and as a negative enum value it
        // takes ten varint bytes after the one-byte tag.
        eventType_ = value.getNumber();
    }

    /**
     * Target string for field 3. Like name_, it starts as "" so that writeTo() can test isEmpty()
     * without a null check.
     */
    private String target_ = "";

    /**
     * Returns the stored value, never null for the same reasons as getName().
     */
    public String getTarget() {
        return target_;
    }

    /**
     * Rejects null with NullPointerException, so a target is cleared by passing "", which
     * writeTo() then omits.
     */
    private void setTarget(String value) {
        Objects.requireNonNull(value);
        target_ = value;
    }

    /**
     * Holds the raw JudgeStatus number. It is assigned only by MERGE_FROM_STREAM from tag 32 = 4 *
     * 8 + 0 and by VISIT. A stored 1 (LOCKED) is written as field 4, while 0 is omitted.
     */
    private int judgeStatus_;

    /**
     * Detail string for field 5, the last scalar field. It is written before any action message
     * because writeTo() goes in ascending field number.
     */
    private String detail_ = "";

    /**
     * Returns the stored detail. writeTo() and getSerializedSize() both read it through this
     * getter.
     */
    public String getDetail() {
        return detail_;
    }

    /**
     * Rejects null before assigning. A detail of "" produces no field 5 bytes at all.
     */
    private void setDetail(String value) {
        Objects.requireNonNull(value);

        detail_ = value;
    }

    /**
     * Every setter calls copyOnWrite() and then forwards to the private setter of the instance in instance. The
     * null checks and the one-member rule for the action fields therefore apply here as well.
     * There is no setter for judge status, balance info or progress upload info.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<ActionLog, Builder> implements MessageLiteOrBuilder {
        /**
         * The builder starts from the shared DEFAULT_INSTANCE. Each setter calls copyOnWrite()
         * before touching instance, so changes go to a private copy and the immutable default
         * stays as it was.
         */
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * Returns this so calls can be chained. newBuilder().setName("a").setPositionInfo(p) gives
         * a log that writes field 1 and then field 10.
         */
        public Builder setPositionInfo(PositionInfo value) {
            copyOnWrite();
            instance.setPositionInfo(value);
            return this;
        }

        /**
         * The one-of keeps only the last member set.
         * newBuilder().setPositionInfo(p).setQuitInfo(q) ends with case 60, and only the QuitInfo
         * is written.
         */
        public Builder setQuitInfo(QuitInfo value) {
            copyOnWrite();
            instance.setQuitInfo(value);
            return this;
        }

        /**
         * Sets the RecommendInfo member under case 90. Any PositionInfo, HintInfo or other member
         * set earlier on this builder is discarded.
         */
        public Builder setRecommendInfo(RecommendInfo value) {
            copyOnWrite();
            instance.setRecommendInfo(value);
            return this;
        }

        /**
         * A null value throws NullPointerException from the instance setter after copyOnWrite()
         * has already run. The builder then holds its own copy, but the detail is unchanged.
         */
        public Builder setDetail(String value) {
            copyOnWrite();
            instance.setDetail(value);
            return this;
        }

        /**
         * Sets the TopicInfo member under case 70, replacing whatever member the builder's
         * instance held.
         */
        public Builder setTopicInfo(TopicInfo value) {
            copyOnWrite();
            instance.setTopicInfo(value);
            return this;
        }

        /**
         * Passing EventType.UNKNOWN stores 0. That clears field 2 from the output rather than
         * writing an explicit zero.
         */
        public Builder setEventType(EventType value) {
            copyOnWrite();
            instance.setEventType(value);
            return this;
        }

        /**
         * Forwards to setTarget on the copied instance and returns this for chaining.
         */
        public Builder setTarget(String value) {
            copyOnWrite();
            instance.setTarget(value);
            return this;
        }

        /**
         * Sets the ColorInfo member under case 40. The ColorInfo passed is stored by reference in
         * action_.
         */
        public Builder setColorInfo(ColorInfo value) {
            copyOnWrite();
            instance.setColorInfo(value);
            return this;
        }

        /**
         * Sets the CompleteInfo member under case 20. Its nested size is counted after a two-byte
         * tag, because 162 is at least 128.
         */
        public Builder setCompleteInfo(CompleteInfo value) {
            copyOnWrite();
            instance.setCompleteInfo(value);
            return this;
        }

        /**
         * Sets the HintInfo member under case 30 and returns this.
         */
        public Builder setHintInfo(HintInfo value) {
            copyOnWrite();
            instance.setHintInfo(value);
            return this;
        }

        /**
         * Forwards to setName. Setting "" here removes field 1 from what writeTo() produces.
         */
        public Builder setName(String value) {
            copyOnWrite();
            instance.setName(value);
            return this;
        }

        /**
         * Sets the PaintInfo member under case 50 and returns this.
         */
        public Builder setPaintInfo(PaintInfo value) {
            copyOnWrite();
            instance.setPaintInfo(value);
            return this;
        }

    }

    /**
     * This is the single entry point the protobuf-lite base class uses for lifecycle operations,
     * chosen by method. arg0 and arg1 mean different things per case. For VISIT they are the
     * visitor and the other message; for MERGE_FROM_STREAM they are the input stream and the
     * extension registry. Unlisted operations throw UnsupportedOperationException.
     */
    @Override
    protected final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                // Returns a fresh all-default instance, which the library then fills by merging or
                // parsing.
                return new ActionLog();
            }
            case IS_INITIALIZED: {
                // Returns a non-null value whatever the fields hold, because nothing in this
                // message is required. arg0 is not read.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Nothing needs freezing, because every field is a scalar, a String or a reference
                // to a message, with no lists or maps.
                return null;
            }
            case NEW_BUILDER: {
                // Each call makes a new Builder. That builder starts from DEFAULT_INSTANCE, not
                // from the instance this method runs on.
                return new Builder();
            }
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                ActionLog other = (ActionLog) arg1;
                // Each scalar is passed with a present flag that is false for its default: "" for
                // strings and 0 for ints. With the merge visitor, a present value in other
                // replaces this one. Merging name "b" into "a" gives "b", while merging "" into
                // "a" keeps "a".
                name_ = visitor.visitString(
                        !name_.isEmpty(), name_,
                        !other.name_.isEmpty(), other.name_);
                // With the merge visitor, an other holding UNKNOWN (0) leaves this event type
                // alone. A merge can replace a non-zero value but cannot reset it to 0.
                eventType_ = visitor.visitInt(eventType_ != 0, eventType_,
                        other.eventType_ !=
                                0, other.eventType_);
                target_ = visitor.visitString(
                        !target_.isEmpty(), target_,
                        !other.target_.isEmpty(), other.target_);
                // Follows the same presence rule. An other with NOT_JUDGED (0) keeps this status,
                // and any non-zero status from other replaces it.
                judgeStatus_ = visitor.visitInt(judgeStatus_ != 0, judgeStatus_,
                        other.judgeStatus_ !=
                                0, other.judgeStatus_);
                detail_ = visitor.visitString(
                        !detail_.isEmpty(), detail_,
                        !other.detail_.isEmpty(), other.detail_);
                // The branch follows other's case, not this one. The first flag says whether this
                // instance already holds the same member. With the merge visitor, merging a
                // PositionInfo into a log that also holds one (case 10) combines the two messages.
                // Merging it into a log holding a CompleteInfo (case 20) passes false, and other's
                // message is taken as it is.
                switch(other.getActionCase()) {
                    case POSITION_INFO:
                        action_ = visitor.visitOneofMessage(
                                actionCase_ == 10, action_, other.action_);
                        break;
                    case COMPLETE_INFO:
                        action_ = visitor.visitOneofMessage(
                                actionCase_ == 20, action_, other.action_);
                        break;
                    case HINT_INFO:
                        action_ = visitor.visitOneofMessage(
                                actionCase_ == 30, action_, other.action_);
                        break;
                    case COLOR_INFO:
                        action_ = visitor.visitOneofMessage(
                                actionCase_ == 40, action_, other.action_);
                        break;
                    case PAINT_INFO:
                        action_ = visitor.visitOneofMessage(
                                actionCase_ == 50, action_, other.action_);
                        break;
                    case QUIT_INFO:
                        action_ = visitor.visitOneofMessage(
                                actionCase_ == 60, action_, other.action_);
                        break;
                    case TOPIC_INFO:
                        action_ = visitor.visitOneofMessage(
                                actionCase_ == 70, action_, other.action_);
                        break;
                    case BALANCE_INFO:
                        action_ = visitor.visitOneofMessage(
                                actionCase_ == 80, action_, other.action_);
                        break;
                    case RECOMMEND_INFO:
                        action_ = visitor.visitOneofMessage(
                                actionCase_ == 90, action_, other.action_);
                        break;
                    case PROGRESS_UPLOAD_INFO:
                        action_ = visitor.visitOneofMessage(
                                actionCase_ == 100, action_, other.action_);
                        break;
                    case ACTIONINFO_NOT_SET: {
                        // Other holds no action. The flag only reports whether this side holds
                        // one, and action_ is not reassigned on this branch.
                        visitor.visitOneofNotSet(
                            actionCase_ != 0);
                        break;
                    }
                }
                // Only for the visitor GeneratedMessageLite.MergeFromVisitor.INSTANCE does the case number follow other. Even
                // then, a 0 in other keeps this instance's case. For any other visitor actionCase_
                // is not changed here at all.
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    int otherActionCase = other.actionCase_;
                    if (otherActionCase != 0) {
                        // For example, if this held case 20 and other held case 10, actionCase_
                        // becomes 10. That matches the PositionInfo the switch above placed in
                        // action_.
                        actionCase_ = otherActionCase;
                    }
                }
                // Returns this instance, which now holds the merged values, rather than a new
                // object.
                return this;
            }
            // Reads tags until tag 0 or until input.skipField(tag) returns false. Each tag is the field
            // number times 8 plus a type in the low three bits: 2 for strings and messages, 0 for
            // integers. For example, 10 = 1 * 8 + 2 for name, 16 = 2 * 8 + 0 for event type, and
            // 82 = 10 * 8 + 2 for position info. Values are assigned straight to this instance, so
            // anything read before a failure stays set when the exception leaves. A scalar field
            // that appears twice keeps the later value.
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                // The registry is passed unchanged to each nested readMessage call. The scalar
                // cases never read it.
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                // The flag is set by tag 0 or by a failed skip. The loop checks it only between
                // tags, so the current case always finishes first.
                boolean done = false;
                while (!done) {
                    try {
                        // readTag() returns 0 when the input is exhausted, which is how a
                        // well-formed message normally ends this loop.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 10: {
                                // readStringRequireUtf8 throws InvalidProtocolBufferException for
                                // bytes that are not valid UTF-8. In that case name_ keeps its
                                // previous value, and the catch below wraps the exception.
                                String s = input.readStringRequireUtf8();

                                name_ = s;
                                break;
                            }
                            case 16: {
                                // readEnum returns the varint as an int without checking it
                                // against EventType, so an unknown number such as 42 is stored as
                                // it is.
                                int rawValue = input.readEnum();

                                eventType_ = rawValue;
                                break;
                            }
                            case 26: {
                                // Tag 26 = 3 * 8 + 2 is the target string, read and checked as
                                // UTF-8 in the same way as the name.
                                String s = input.readStringRequireUtf8();

                                target_ = s;
                                break;
                            }
                            case 32: {
                                // Tag 32 = 4 * 8 + 0 carries judge status. This and VISIT are the
                                // only places that give judgeStatus_ a value.
                                int rawValue = input.readEnum();

                                judgeStatus_ = rawValue;
                                break;
                            }
                            case 42: {
                                // Tag 42 = 5 * 8 + 2 is the detail string.
                                String s = input.readStringRequireUtf8();

                                detail_ = s;
                                break;
                            }
                            // If this already holds a PositionInfo, the newly read one is merged
                            // into it through a builder. Two tag-82 entries with words "a" and
                            // then "" therefore keep "a". A tag 82 that arrives while another
                            // member is set replaces that member instead.
                            case 82: {
                                PositionInfo.Builder subBuilder = null;
                                // The builder is taken before the assignment below overwrites
                                // action_. Otherwise the old PositionInfo would already be gone
                                // when the merge happens.
                                if (actionCase_ ==  10) {
                                    subBuilder = ((PositionInfo) action_).toBuilder();
                                }
                                // readMessage reads a length-delimited nested message using
                                // PositionInfo's parser. That parser runs PositionInfo's own
                                // MERGE_FROM_STREAM on just those bytes.
                                action_ =
                                        input.readMessage(PositionInfo.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((PositionInfo) action_);
                                    // buildPartial() returns the merged copy without an
                                    // initialization check. That copy then replaces the freshly
                                    // read message in action_.
                                    action_ = subBuilder.buildPartial();
                                }
                                // If readMessage threw, the assignment to action_ never completed
                                // and this line is not reached, so action_ and actionCase_ still
                                // agree on the old member.
                                actionCase_ =  10;
                                break;
                            }
                            // Tag 162 = 20 * 8 + 2. Because 162 is at least 128, its varint takes
                            // two bytes, unlike tag 82 for field 10.
                            case 162: {
                                CompleteInfo.Builder subBuilder = null;
                                if (actionCase_ ==  20) {
                                    subBuilder = ((CompleteInfo) action_).toBuilder();
                                }
                                action_ =
                                        input.readMessage(CompleteInfo.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((CompleteInfo) action_);
                                    action_ = subBuilder.buildPartial();
                                }
                                actionCase_ =  20;
                                break;
                            }
                            // Tag 242 = 30 * 8 + 2. It follows the same merge-or-replace steps as
                            // tag 82, with HintInfo's VISIT combining two hints field by field.
                            case 242: {
                                HintInfo.Builder subBuilder = null;
                                if (actionCase_ ==  30) {
                                    subBuilder = ((HintInfo) action_).toBuilder();
                                }
                                action_ =
                                        input.readMessage(HintInfo.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((HintInfo) action_);
                                    action_ = subBuilder.buildPartial();
                                }
                                actionCase_ =  30;
                                break;
                            }
                            // Tag 322 = 40 * 8 + 2. Two ColorInfo entries in one stream merge, so
                            // a later entry with index 0 keeps the earlier index.
                            case 322: {
                                ColorInfo.Builder subBuilder = null;
                                if (actionCase_ ==  40) {
                                    subBuilder = ((ColorInfo) action_).toBuilder();
                                }
                                action_ =
                                        input.readMessage(ColorInfo.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((ColorInfo) action_);
                                    action_ = subBuilder.buildPartial();
                                }
                                actionCase_ =  40;
                                break;
                            }
                            // Tag 402 = 50 * 8 + 2 carries a PaintInfo and follows the same
                            // merge-or-replace steps.
                            case 402: {
                                PaintInfo.Builder subBuilder = null;
                                if (actionCase_ ==  50) {
                                    subBuilder = ((PaintInfo) action_).toBuilder();
                                }
                                action_ =
                                        input.readMessage(PaintInfo.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((PaintInfo) action_);
                                    action_ = subBuilder.buildPartial();
                                }
                                actionCase_ =  50;
                                break;
                            }
                            // Tag 482 = 60 * 8 + 2. A QuitInfo read here merges into a held
                            // QuitInfo, so a later reason of 0 keeps the earlier reason.
                            case 482: {
                                QuitInfo.Builder subBuilder = null;
                                if (actionCase_ ==  60) {
                                    subBuilder = ((QuitInfo) action_).toBuilder();
                                }
                                action_ =
                                        input.readMessage(QuitInfo.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((QuitInfo) action_);
                                    action_ = subBuilder.buildPartial();
                                }
                                actionCase_ =  60;
                                break;
                            }
                            // Tag 562 = 70 * 8 + 2 carries a TopicInfo.
                            case 562: {
                                TopicInfo.Builder subBuilder = null;
                                if (actionCase_ ==  70) {
                                    subBuilder = ((TopicInfo) action_).toBuilder();
                                }
                                action_ =
                                        input.readMessage(TopicInfo.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((TopicInfo) action_);
                                    action_ = subBuilder.buildPartial();
                                }
                                actionCase_ =  70;
                                break;
                            }
                            // Tag 642 = 80 * 8 + 2. The merge of an existing BalanceInfo goes
                            // through BalanceInfo's own VISIT, where a zero balance or delta does
                            // not overwrite.
                            case 642: {
                                BalanceInfo.Builder subBuilder = null;
                                if (actionCase_ ==  80) {
                                    subBuilder = ((BalanceInfo) action_).toBuilder();
                                }
                                action_ =
                                        input.readMessage(BalanceInfo.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((BalanceInfo) action_);
                                    action_ = subBuilder.buildPartial();
                                }
                                actionCase_ =  80;
                                break;
                            }
                            // Tag 722 = 90 * 8 + 2 carries a RecommendInfo.
                            case 722: {
                                RecommendInfo.Builder subBuilder = null;
                                if (actionCase_ ==  90) {
                                    subBuilder = ((RecommendInfo) action_).toBuilder();
                                }
                                action_ =
                                        input.readMessage(RecommendInfo.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((RecommendInfo) action_);
                                    action_ = subBuilder.buildPartial();
                                }
                                actionCase_ =  90;
                                break;
                            }
                            // Tag 802 = 100 * 8 + 2 is the largest tag here. Its varint still fits
                            // in two bytes because it is below 16384.
                            case 802: {
                                ProgressUploadInfo.Builder subBuilder = null;
                                if (actionCase_ ==  100) {
                                    subBuilder = ((ProgressUploadInfo) action_).toBuilder();
                                }
                                action_ =
                                        input.readMessage(ProgressUploadInfo.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((ProgressUploadInfo) action_);
                                    action_ = subBuilder.buildPartial();
                                }
                                actionCase_ =  100;
                                break;
                            }
                            // Tags not listed here do not end the read by themselves; the loop
                            // stops only when input.skipField(tag) returns false.
                            default: {
                                // skipField uses the wire type in the tag's low three bits to step
                                // over the value. It returns false on an end-group tag, and that
                                // ends this message.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Both failure paths end in a RuntimeException whose cause is a InvalidProtocolBufferException
                        // that was handed this instance through h. Callers therefore see a single
                        // unchecked exception type.
                        e.setUnfinishedMessage(this);
                        throw new RuntimeException(e);
                    } catch (IOException e) {
                        // Only the IOException's message text is carried into the new exception.
                        // The IOException object itself is not attached as its cause.
                        InvalidProtocolBufferException exception = new InvalidProtocolBufferException(
                                e.getMessage());
                        exception.setUnfinishedMessage(this);
                        throw new RuntimeException(exception);
                    }
                }
                // Leaves the switch and reaches the final return of DEFAULT_INSTANCE. The parsed
                // data is in this instance, not in the value returned.
                break;
            }
            case GET_DEFAULT_INSTANCE: {
                // Returns the shared immutable instance. Any instance can use it to reach the
                // type's parser and builders.
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // This is double-checked locking. The unlocked read avoids synchronizing once
                // PARSER exists, and the second check inside the lock stops two threads that both
                // saw null from each building a parser. It relies on PARSER being volatile so that
                // the parser is published fully built.
                if (PARSER == null) {
                    synchronized (ActionLog.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
            default:
                // Any MethodToInvoke value not handled above ends here with an exception.
                throw new UnsupportedOperationException();
        }
        // Only MERGE_FROM_STREAM reaches this line, through its break. Every other handled case
        // returns or throws inside the switch.
        return DEFAULT_INSTANCE;
    }

    /**
     * The shared all-default instance. newBuilder(), parser() and every Builder start from it.
     */
    private static final ActionLog DEFAULT_INSTANCE;

    static {
        // The static initializer completes before any other code can use the class.
        // makeImmutable() therefore runs before a builder or parser can touch the default.
        DEFAULT_INSTANCE = new ActionLog();
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * toBuilder() on the default gives an empty builder. Its first setter call makes the private
     * copy.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Starts as null and is filled once, on first use, by the GET_PARSER case.
     */
    private static volatile Parser<ActionLog> PARSER;

    /**
     * Goes through getParserForType(), which ends in the GET_PARSER case above, so the parser is
     * created on the first call.
     */
    public static Parser<ActionLog> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * NOT_JUDGED (0) is the default and is never written by writeTo(). UNRECOGNIZED reports -1.
     */
    public enum JudgeStatus
            implements Internal.EnumLite {
        NOT_JUDGED(0),
        LOCKED(1),
        NOT_LOCKED(2),
        UNRECOGNIZED(-1),;


        /**
         * writeTo() and getSerializedSize() compare judgeStatus_ with NOT_JUDGED.getNumber(),
         * which is 0, to decide whether field 4 appears.
         */
        public final int getNumber() {
            return value;
        }

        private final int value;

        private JudgeStatus(int value) {
            this.value = value;
        }

    }

    /**
     * The known numbers run from 0 to 30 without gaps, each below 128. Every known value therefore
     * encodes as a one-byte varint, so field 2 costs two bytes in total.
     */
    public enum EventType
            implements Internal.EnumLite {
        UNKNOWN(0),
        BEGIN(1),
        COMPLETE(2),
        REPLAY(3),
        SHOW(4),
        HINT(5),
        COLOR_BEGIN(6),
        COLOR_COMPLETE(7),
        PAINT(8),
        QUIT(9),
        SPECIAL_HINT_SHOW(10),
        TOPIC_SHOW(11),
        TOPIC_CLICK(12),
        TOPIC_UNLOCK(13),
        COIN_PURCHASE(14),
        COIN_SPEND(15),
        COIN_FINISH_REWARD(16),
        COIN_ADS_REWARD(17),
        COIN_PREMIUM_DAILY_REWARD(18),
        COIN_PREMIUM_COMPLETE_REWARD(19),
        COIN_FACEBOOK_BIND_REWARD(20),
        COIN_GOOGLE_BIND_REWARD(21),
        COIN_APPLE_BIND_REWARD(22),
        TOPIC_COMPLETE(23),
        RECOMMEND_SIMILARITY_SHOW(24),
        RECOMMEND_SIMILARITY_BEGIN(25),
        RECOMMEND_SIMILARITY_DISLIKE(26),
        RECOMMEND_SIMILARITY_COMPLETE(27),
        LIKE_CLICK(28),
        PROGRESS_UPLOAD(29),
        PROGRESS_DOWNLOAD(30),
        /**
         * Reports -1. If stored through setEventType, it is non-zero and so is written, taking ten
         * varint bytes.
         */
        UNRECOGNIZED(-1),;


        /**
         * Returns the wire value. setEventType stores it in eventType_, and writeTo() compares it
         * with 0.
         */
        public final int getNumber() {
            return value;
        }

        private final int value;

        private EventType(int value) {
            this.value = value;
        }

    }

    /**
     * A message with name "ab" and event type BEGIN writes tag 10, length 2 and the two
     * characters, then tag 16 and the value 1, six bytes in all. That is the same total
     * getSerializedSize() returns for it.
     */
    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        if (!name_.isEmpty()) {
            output.writeString(1, getName());
        }
        if (eventType_ != EventType.UNKNOWN.getNumber()) {
            output.writeEnum(2, eventType_);
        }
        if (!target_.isEmpty()) {
            output.writeString(3, getTarget());
        }
        if (judgeStatus_ != JudgeStatus.NOT_JUDGED.getNumber()) {
            output.writeEnum(4, judgeStatus_);
        }
        if (!detail_.isEmpty()) {
            output.writeString(5, getDetail());
        }
        // The ten tests are exclusive because actionCase_ holds a single number. With case 0 none
        // of them runs and no action bytes are written. Each cast assumes action_ holds the class
        // that matches the number.
        if (actionCase_ == 10) {
            output.writeMessage(10, (PositionInfo) action_);
        }
        if (actionCase_ == 20) {
            output.writeMessage(20, (CompleteInfo) action_);
        }
        if (actionCase_ == 30) {
            output.writeMessage(30, (HintInfo) action_);
        }
        if (actionCase_ == 40) {
            output.writeMessage(40, (ColorInfo) action_);
        }
        if (actionCase_ == 50) {
            output.writeMessage(50, (PaintInfo) action_);
        }
        if (actionCase_ == 60) {
            output.writeMessage(60, (QuitInfo) action_);
        }
        if (actionCase_ == 70) {
            output.writeMessage(70, (TopicInfo) action_);
        }
        if (actionCase_ == 80) {
            output.writeMessage(80, (BalanceInfo) action_);
        }
        if (actionCase_ == 90) {
            output.writeMessage(90, (RecommendInfo) action_);
        }
        if (actionCase_ == 100) {
            output.writeMessage(100, (ProgressUploadInfo) action_);
        }
    }

    /**
     * Size of what writeTo() writes. The conditions and field numbers here must match writeTo() one for one,
     * or the size will disagree with the bytes written. The result is cached in memoizedSerializedSize, where -1
     * means not yet computed. Nothing in this method clears the cache after a field changes.
     */
    @Override
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (!name_.isEmpty()) {
            // computeStringSize counts the tag, a length varint and the UTF-8 bytes. For field 1
            // and "abc" that is 1 + 1 + 3 = 5.
            size += CodedOutputStream.computeStringSize(1, getName());
        }
        if (eventType_ != EventType.UNKNOWN.getNumber()) {
            // Enum size equals int32 size. BEGIN (1) under field 2 costs 1 + 1 = 2, while
            // UNRECOGNIZED (-1) would cost 1 + 10 = 11.
            size += CodedOutputStream.computeEnumSize(2, eventType_);
        }
        if (!target_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(3, getTarget());
        }
        if (judgeStatus_ != JudgeStatus.NOT_JUDGED.getNumber()) {
            size += CodedOutputStream.computeEnumSize(4, judgeStatus_);
        }
        if (!detail_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(5, getDetail());
        }
        if (actionCase_ == 10) {
            // computeMessageSize adds the tag, a length varint and the nested getSerializedSize(),
            // which uses the nested message's own cache. An empty PositionInfo under field 10
            // costs 1 + 1 + 0 = 2 bytes.
            size += CodedOutputStream.computeMessageSize(10, (PositionInfo) action_);
        }
        if (actionCase_ == 20) {
            // Field 20's tag 162 takes two varint bytes, so an empty CompleteInfo here costs 2 + 1
            // + 0 = 3 bytes.
            size += CodedOutputStream.computeMessageSize(20, (CompleteInfo) action_);
        }
        if (actionCase_ == 30) {
            size += CodedOutputStream.computeMessageSize(30, (HintInfo) action_);
        }
        if (actionCase_ == 40) {
            size += CodedOutputStream.computeMessageSize(40, (ColorInfo) action_);
        }
        if (actionCase_ == 50) {
            size += CodedOutputStream.computeMessageSize(50, (PaintInfo) action_);
        }
        if (actionCase_ == 60) {
            size += CodedOutputStream.computeMessageSize(60, (QuitInfo) action_);
        }
        if (actionCase_ == 70) {
            size += CodedOutputStream.computeMessageSize(70, (TopicInfo) action_);
        }
        if (actionCase_ == 80) {
            size += CodedOutputStream.computeMessageSize(80, (BalanceInfo) action_);
        }
        if (actionCase_ == 90) {
            size += CodedOutputStream.computeMessageSize(90, (RecommendInfo) action_);
        }
        if (actionCase_ == 100) {
            size += CodedOutputStream.computeMessageSize(100, (ProgressUploadInfo) action_);
        }
        // The total is stored so that a later call returns it at once from the check at the top of
        // this method.
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * Holds two int32 values, balance on field 1 and delta on field 2, as the ActionLog member on
     * field 80. Its Builder defines no setters, so the fields get values only through
     * MERGE_FROM_STREAM (tags 8 and 16) or VISIT.
     */
    public static final class BalanceInfo extends
            GeneratedMessageLite<BalanceInfo, BalanceInfo.Builder> implements MessageLiteOrBuilder {
        private BalanceInfo() {
        }

        /**
         * Balance as a signed int. 0 means absent for writing and merging alike.
         */
        private int balance_;

        /**
         * Delta as a signed int. A negative delta is written as a ten-byte varint.
         */
        private int delta_;

        public static final class Builder extends
                GeneratedMessageLite.Builder<BalanceInfo, Builder> implements MessageLiteOrBuilder {
            /**
             * The builder is built on the shared default like the others. It adds no field setters
             * of its own.
             */
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

        }

        @Override
        protected final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new BalanceInfo();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    BalanceInfo other = (BalanceInfo) arg1;
                    // Zero counts as absent. Under the merge visitor, merging a delta of 0 into a
                    // delta of 5 keeps 5, while a delta of -3 replaces it.
                    balance_ = visitor.visitInt(balance_ != 0, balance_,
                            other.balance_ != 0, other.balance_);
                    delta_ = visitor.visitInt(delta_ != 0, delta_,
                            other.delta_ != 0, other.delta_);
                    // There is no one-of in this message, so no case number follows other on
                    // merge.
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    }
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
                                // Tag 8 = 1 * 8 + 0 is balance and tag 16 = 2 * 8 + 0 is delta.
                                // readInt32 keeps the low 32 bits of the varint, so a negative
                                // value written as ten bytes reads back unchanged.
                                case 8: {
                                    balance_ = input.readInt32();
                                    break;
                                }
                                case 16: {
                                    delta_ = input.readInt32();
                                    break;
                                }
                                default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            e.setUnfinishedMessage(this);
                            throw new RuntimeException(e);
                        } catch (IOException e) {
                            InvalidProtocolBufferException exception = new InvalidProtocolBufferException(
                                    e.getMessage());
                            exception.setUnfinishedMessage(this);
                            throw new RuntimeException(exception);
                        }
                    }
                    break;
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Uses the same double-checked creation as ActionLog, locking on
                    // BalanceInfo.class so that each message type gets its own parser.
                    if (PARSER == null) {
                        synchronized (BalanceInfo.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        /**
         * The immutable default for BalanceInfo, made immutable in the static block before any
         * parser is built from it.
         */
        private static final BalanceInfo DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new BalanceInfo();
            DEFAULT_INSTANCE.makeImmutable();
        }
        private static volatile Parser<BalanceInfo> PARSER;

        /**
         * The parser is made on first call through GET_PARSER.
         */
        public static Parser<BalanceInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // A balance of -1 gives one tag byte plus ten varint bytes, eleven bytes for field 1.
            // A balance of 0 gives none.
            if (balance_ != 0) {
                output.writeInt32(1, balance_);
            }
            if (delta_ != 0) {
                output.writeInt32(2, delta_);
            }
        }

        /**
         * Must match writeTo() condition for condition. The result is cached in memoizedSerializedSize the same way as in
         * ActionLog.
         */
        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (balance_ != 0) {
                size += CodedOutputStream.computeInt32Size(1, balance_);
            }
            if (delta_ != 0) {
                size += CodedOutputStream.computeInt32Size(2, delta_);
            }
            this.memoizedSerializedSize = size;
            return size;
        }

    }

    /**
     * Color name on field 1 and color index on field 2. VISIT, writeTo() and getSerializedSize() handle the name first
     * because it has the lower field number, whatever order the setters are called in.
     */
    public static final class ColorInfo extends
            GeneratedMessageLite<ColorInfo, ColorInfo.Builder> implements MessageLiteOrBuilder {
        /**
         * Private, so new ColorInfo instances come from NEW_MUTABLE_INSTANCE and the static block.
         */
        private ColorInfo() {
        }

        /**
         * Starts as "", so that "" and an unset name look the same on the wire: neither writes
         * field 1.
         */
        private String colorName_ = "";

        /**
         * Rejects null with NullPointerException before assigning.
         */
        private void setColorName(String value) {
            Objects.requireNonNull(value);

            colorName_ = value;
        }

        public String getColorName() {
            return colorName_;
        }

        /**
         * A plain int32 with no range check. Negative indexes are stored and written like any
         * other non-zero value, and 0 is left out.
         */
        private int colorIndex_;

        private void setColorIndex(int value) {

            colorIndex_ = value;
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<ColorInfo, Builder> implements MessageLiteOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * The builder setter copies the instance first, then forwards. A null name throws from
             * the instance setter.
             */
            public Builder setColorName(String value) {
                copyOnWrite();
                instance.setColorName(value);
                return this;
            }

            /**
             * Accepts any int. setColorIndex(0) makes field 2 disappear from the output.
             */
            public Builder setColorIndex(int value) {
                copyOnWrite();
                instance.setColorIndex(value);
                return this;
            }

        }

        @Override
        protected final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new ColorInfo();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    ColorInfo other = (ColorInfo) arg1;
                    // Under the merge visitor, a non-empty name in other replaces this one and a
                    // non-zero index replaces this index. The two decisions are made
                    // independently.
                    colorName_ = visitor.visitString(
                            !colorName_.isEmpty(), colorName_,
                            !other.colorName_.isEmpty(), other.colorName_);
                    colorIndex_ = visitor.visitInt(colorIndex_ != 0, colorIndex_,
                            other.colorIndex_ !=
                                    0, other.colorIndex_);
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    }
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
                                // Tag 10 = 1 * 8 + 2 is the colour name and tag 16 = 2 * 8 + 0 is
                                // the index. Anything else is skipped.
                                case 10: {
                                    String s = input.readStringRequireUtf8();

                                    colorName_ = s;
                                    break;
                                }
                                case 16: {
                                    colorIndex_ = input.readInt32();
                                    break;
                                }
                                default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            e.setUnfinishedMessage(this);
                            throw new RuntimeException(e);
                        } catch (IOException e) {
                            InvalidProtocolBufferException exception = new InvalidProtocolBufferException(
                                    e.getMessage());
                            exception.setUnfinishedMessage(this);
                            throw new RuntimeException(exception);
                        }
                    }
                    break;
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    if (PARSER == null) {
                        // Locks on ColorInfo.class, so creating this parser does not contend with
                        // other message types.
                        synchronized (ColorInfo.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        private static final ColorInfo DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new ColorInfo();
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Returns a builder whose first setter copies the default before writing.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }
        private static volatile Parser<ColorInfo> PARSER;

        public static Parser<ColorInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // For name "red" and index 2, this writes 1 + 1 + 3 bytes for the name and 1 + 1 for
            // the index, seven bytes in all.
            if (!colorName_.isEmpty()) {
                output.writeString(1, getColorName());
            }
            if (colorIndex_ != 0) {
                output.writeInt32(2, colorIndex_);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (!colorName_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, getColorName());
            }
            if (colorIndex_ != 0) {
                size += CodedOutputStream.computeInt32Size(2, colorIndex_);
            }
            this.memoizedSerializedSize = size;
            return size;
        }

    }

    /**
     * Holds two int32 values (score and count), a ColorTheme number, a completed flag and a note
     * string on fields 1 to 5. It is the ActionLog member on field 20.
     */
    public static final class CompleteInfo extends
            GeneratedMessageLite<CompleteInfo, CompleteInfo.Builder> implements MessageLiteOrBuilder {
        private CompleteInfo() {
        }

        /**
         * Values run from 0 to 6, with UNKNOWN (0) as the default that writeTo() leaves out.
         */
        public enum ColorTheme
                implements Internal.EnumLite {
            UNKNOWN(0),
            BLUE_WHITE(1),
            PINK_WHITE(2),
            GREEN_WHITE(3),
            YELLOW_WHITE(4),
            RED(5),
            BLUE(6),
            UNRECOGNIZED(-1),;


            public final int getNumber() {
                return value;
            }

            private final int value;

            private ColorTheme(int value) {
                this.value = value;
            }

        }

        /**
         * Score as a signed int32. It is written only when non-zero.
         */
        private int score_;

        private void setScore(int value) {

            score_ = value;
        }

        /**
         * Count as a signed int32. It follows the same zero-is-absent rule as score.
         */
        private int count_;

        private void setCount(int value) {

            count_ = value;
        }

        /**
         * Raw ColorTheme number. No setter in this class assigns it, so it takes values from tag
         * 24 in MERGE_FROM_STREAM or from VISIT.
         */
        private int colorTheme_;

        /**
         * false is the default and is not written. VISIT passes the value itself as its present
         * flag, so merging false over true keeps true.
         */
        private boolean completed_;

        /**
         * Assigns the flag directly. setCompleted(false) removes field 4 from the output.
         */
        private void setCompleted(boolean value) {

            completed_ = value;
        }

        private String note_ = "";

        /**
         * Rejects null. A note of "" is not written.
         */
        private void setNote(String value) {
            Objects.requireNonNull(value);

            note_ = value;
        }

        public String getNote() {
            return note_;
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<CompleteInfo, Builder> implements MessageLiteOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * Forwards to setScore on the copied instance and returns the builder.
             */
            public Builder setScore(int value) {
                copyOnWrite();
                instance.setScore(value);
                return this;
            }

            public Builder setCount(int value) {
                copyOnWrite();
                instance.setCount(value);
                return this;
            }

            /**
             * Sets the completed flag on the copy. true adds two bytes to the output: tag 32 and
             * the value 1.
             */
            public Builder setCompleted(boolean value) {
                copyOnWrite();
                instance.setCompleted(value);
                return this;
            }

            public Builder setNote(String value) {
                copyOnWrite();
                instance.setNote(value);
                return this;
            }

        }

        @Override
        protected final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new CompleteInfo();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    CompleteInfo other = (CompleteInfo) arg1;
                    score_ = visitor.visitInt(score_ != 0, score_,
                            other.score_ != 0, other.score_);
                    count_ = visitor.visitInt(count_ != 0, count_,
                            other.count_ != 0, other.count_);
                    colorTheme_ = visitor.visitInt(colorTheme_ != 0, colorTheme_,
                            other.colorTheme_ !=
                                    0, other.colorTheme_);
                    // The flag doubles as the present marker. Under the merge visitor, only a true
                    // in other changes this value.
                    completed_ = visitor.visitBoolean(completed_, completed_,
                            other.completed_, other.completed_);
                    note_ = visitor.visitString(
                            !note_.isEmpty(), note_,
                            !other.note_.isEmpty(), other.note_);
                    if (visitor ==
                            GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    }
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
                                case 8: {

                                    score_ = input.readInt32();
                                    break;
                                }
                                case 16: {

                                    count_ = input.readInt32();
                                    break;
                                }
                                // Tag 24 = 3 * 8 + 0 carries the theme. readEnum stores any
                                // number, including ones above 6.
                                case 24: {
                                    int rawValue = input.readEnum();

                                    colorTheme_ = rawValue;
                                    break;
                                }
                                case 32: {

                                    // Tag 32 = 4 * 8 + 0 carries the flag. readBool treats any
                                    // non-zero varint as true.
                                    completed_ = input.readBool();
                                    break;
                                }
                                case 42: {
                                    // Tag 42 = 5 * 8 + 2 is the note string, which must be valid
                                    // UTF-8.
                                    String s = input.readStringRequireUtf8();

                                    note_ = s;
                                    break;
                                }
                                default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            e.setUnfinishedMessage(this);
                            throw new RuntimeException(e);
                        } catch (IOException e) {
                            InvalidProtocolBufferException exception = new InvalidProtocolBufferException(
                                    e.getMessage());
                            exception.setUnfinishedMessage(this);
                            throw new RuntimeException(exception);
                        }
                    }
                    break;
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    if (PARSER == null) {
                        synchronized (CompleteInfo.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        private static final CompleteInfo DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new CompleteInfo();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }
        private static volatile Parser<CompleteInfo> PARSER;

        public static Parser<CompleteInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (score_ != 0) {
                output.writeInt32(1, score_);
            }
            if (count_ != 0) {
                output.writeInt32(2, count_);
            }
            // An unknown theme such as 9 read from the stream is not 0, so it is written back as
            // field 3.
            if (colorTheme_ != ColorTheme.UNKNOWN.getNumber()) {
                output.writeEnum(3, colorTheme_);
            }
            if (completed_) {
                output.writeBool(4, completed_);
            }
            if (!note_.isEmpty()) {
                output.writeString(5, getNote());
            }
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (score_ != 0) {
                size += CodedOutputStream.computeInt32Size(1, score_);
            }
            if (count_ != 0) {
                size += CodedOutputStream.computeInt32Size(2, count_);
            }
            if (colorTheme_ != ColorTheme.UNKNOWN.getNumber()) {
                size += CodedOutputStream.computeEnumSize(3, colorTheme_);
            }
            if (completed_) {
                // computeBoolSize is one tag byte plus one value byte, so a true flag adds 2 to
                // the total.
                size += CodedOutputStream.computeBoolSize(4, completed_);
            }
            if (!note_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(5, getNote());
            }
            this.memoizedSerializedSize = size;
            return size;
        }

    }

    /**
     * Holds a text string, a HintType number, a position and a count on fields 1 to 4. It is the
     * ActionLog member on field 30.
     */
    public static final class HintInfo extends
            GeneratedMessageLite<HintInfo, HintInfo.Builder> implements MessageLiteOrBuilder {
        private HintInfo() {
        }

        /**
         * UNKNOWN (0) is the default that writeTo() omits. UNRECOGNIZED (-1) is written if stored,
         * because it is non-zero.
         */
        public enum HintType
                implements Internal.EnumLite {
            UNKNOWN(0),
            NORMAL(1),
            SPECIAL(2),
            UNRECOGNIZED(-1),;


            public final int getNumber() {
                return value;
            }

            private final int value;

            private HintType(int value) {
                this.value = value;
            }
        }

        /**
         * Hint text for field 1. It starts as "" and is written only when non-empty.
         */
        private String text_ = "";

        private void setText(String value) {
            Objects.requireNonNull(value);

            text_ = value;
        }

        public String getText() {
            return text_;
        }

        /**
         * Raw HintType number. setHintType stores value.getNumber(), while parsing stores whatever number
         * arrives.
         */
        private int hintType_;

        /**
         * HintType.UNKNOWN stores 0, which writeTo() leaves out. UNRECOGNIZED stores -1, which it
         * writes as eleven bytes including the tag.
         */
        private void setHintType(HintType value) {
            Objects.requireNonNull(value);

            hintType_ = value.getNumber();
        }

        /**
         * Signed int32 position with no range check. A position of 0 is not written and does not
         * win a merge.
         */
        private int position_;

        private void setPosition(int value) {

            position_ = value;
        }

        /**
         * Signed int32 count, separate from CompleteInfo's count and encoded on field 4 here.
         */
        private int count_;

        private void setCount(int value) {

            count_ = value;
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<HintInfo, Builder> implements MessageLiteOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            public Builder setText(String value) {
                copyOnWrite();
                instance.setText(value);
                return this;
            }

            /**
             * A null HintType throws NullPointerException from the instance setter after the
             * builder has already copied its instance.
             */
            public Builder setHintType(HintType value) {
                copyOnWrite();
                instance.setHintType(value);
                return this;
            }

            public Builder setPosition(int value) {
                copyOnWrite();
                instance.setPosition(value);
                return this;
            }

            public Builder setCount(int value) {
                copyOnWrite();
                instance.setCount(value);
                return this;
            }

        }

        @Override
        protected final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new HintInfo();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    HintInfo other = (HintInfo) arg1;
                    text_ = visitor.visitString(
                            !text_.isEmpty(), text_,
                            !other.text_.isEmpty(), other.text_);
                    // Under the merge visitor, a non-zero hint type in other replaces this one. An
                    // other with UNKNOWN keeps the current type.
                    hintType_ = visitor.visitInt(hintType_ != 0, hintType_,
                            other.hintType_ !=
                                    0, other.hintType_);
                    position_ = visitor.visitInt(position_ != 0, position_,
                            other.position_ !=
                                    0, other.position_);
                    count_ = visitor.visitInt(count_ != 0, count_,
                            other.count_ != 0, other.count_);
                    if (visitor ==
                            GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    }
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
                                case 10: {
                                    String s = input.readStringRequireUtf8();

                                    text_ = s;
                                    break;
                                }
                                // Tag 16 = 2 * 8 + 0 is the hint type, stored raw. Tag 24 is the
                                // position and tag 32 the count.
                                case 16: {
                                    int rawValue = input.readEnum();

                                    hintType_ = rawValue;
                                    break;
                                }
                                case 24: {

                                    position_ = input.readInt32();
                                    break;
                                }
                                case 32: {

                                    count_ = input.readInt32();
                                    break;
                                }
                                default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            e.setUnfinishedMessage(this);
                            throw new RuntimeException(e);
                        } catch (IOException e) {
                            InvalidProtocolBufferException exception = new InvalidProtocolBufferException(
                                    e.getMessage());
                            exception.setUnfinishedMessage(this);
                            throw new RuntimeException(exception);
                        }
                    }
                    break;
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    if (PARSER == null) {
                        synchronized (HintInfo.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        private static final HintInfo DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new HintInfo();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }
        private static volatile Parser<HintInfo> PARSER;

        public static Parser<HintInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (!text_.isEmpty()) {
                output.writeString(1, getText());
            }
            // The comparison is with HintType.UNKNOWN.getNumber(), which is 0, so NORMAL (1) costs
            // two bytes under field 2.
            if (hintType_ != HintType.UNKNOWN.getNumber()) {
                output.writeEnum(2, hintType_);
            }
            if (position_ != 0) {
                output.writeInt32(3, position_);
            }
            if (count_ != 0) {
                output.writeInt32(4, count_);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (!text_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, getText());
            }
            if (hintType_ != HintType.UNKNOWN.getNumber()) {
                size += CodedOutputStream.computeEnumSize(2, hintType_);
            }
            if (position_ != 0) {
                size += CodedOutputStream.computeInt32Size(3, position_);
            }
            if (count_ != 0) {
                size += CodedOutputStream.computeInt32Size(4, count_);
            }
            this.memoizedSerializedSize = size;
            return size;
        }

    }

    /**
     * Holds a paint name on field 1 and a paint index on field 2, as the ActionLog member on field
     * 50. The index is declared first, but writeTo(), getSerializedSize() and VISIT all handle the
     * name first because of its lower field number.
     */
    public static final class PaintInfo extends
            GeneratedMessageLite<PaintInfo, PaintInfo.Builder> implements MessageLiteOrBuilder {
        private PaintInfo() {
        }

        /**
         * Signed int32 written on field 2. Its zero default is not written.
         */
        private int paintIndex_;

        private void setPaintIndex(int value) {

            paintIndex_ = value;
        }

        /**
         * String written on field 1, starting as "".
         */
        private String paintName_ = "";

        private void setPaintName(String value) {
            Objects.requireNonNull(value);

            paintName_ = value;
        }

        public String getPaintName() {
            return paintName_;
        }


        public static final class Builder extends
                GeneratedMessageLite.Builder<PaintInfo, Builder> implements MessageLiteOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            public Builder setPaintIndex(int value) {
                copyOnWrite();
                instance.setPaintIndex(value);
                return this;
            }

            /**
             * Forwards to setPaintName, which rejects null before the field changes.
             */
            public Builder setPaintName(String value) {
                copyOnWrite();
                instance.setPaintName(value);
                return this;
            }

        }

        @Override
        protected final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new PaintInfo();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    PaintInfo other = (PaintInfo) arg1;
                    // Under the merge visitor, name and index from other are taken independently,
                    // each only when non-default.
                    paintName_ = visitor.visitString(
                            !paintName_.isEmpty(), paintName_,
                            !other.paintName_.isEmpty(), other.paintName_);
                    paintIndex_ = visitor.visitInt(paintIndex_ != 0, paintIndex_,
                            other.paintIndex_ !=
                                    0, other.paintIndex_);
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    }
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
                                // Tag 10 = 1 * 8 + 2 is the name and tag 16 = 2 * 8 + 0 the index,
                                // matching the field numbers writeTo() uses.
                                case 10: {
                                    String s = input.readStringRequireUtf8();

                                    paintName_ = s;
                                    break;
                                }
                                case 16: {
                                    paintIndex_ = input.readInt32();
                                    break;
                                }
                                default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            e.setUnfinishedMessage(this);
                            throw new RuntimeException(e);
                        } catch (IOException e) {
                            InvalidProtocolBufferException exception = new InvalidProtocolBufferException(
                                    e.getMessage());
                            exception.setUnfinishedMessage(this);
                            throw new RuntimeException(exception);
                        }
                    }
                    break;
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    if (PARSER == null) {
                        synchronized (PaintInfo.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        private static final PaintInfo DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new PaintInfo();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }
        private static volatile Parser<PaintInfo> PARSER;

        public static Parser<PaintInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // For name "x" and index 300, this writes 1 + 1 + 1 bytes for the name and 1 + 2 for
            // the index, because 300 needs a two-byte varint.
            if (!paintName_.isEmpty()) {
                output.writeString(1, getPaintName());
            }
            if (paintIndex_ != 0) {
                output.writeInt32(2, paintIndex_);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (!paintName_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, getPaintName());
            }
            if (paintIndex_ != 0) {
                size += CodedOutputStream.computeInt32Size(2, paintIndex_);
            }
            this.memoizedSerializedSize = size;
            return size;
        }

    }

    /**
     * Holds a word (field 1), an index (2), a visible flag (3) and an audio URL (4). It is the
     * ActionLog member on field 10, the only one whose tag, 82, fits in one byte.
     */
    public static final class PositionInfo extends
            GeneratedMessageLite<PositionInfo, PositionInfo.Builder> implements MessageLiteOrBuilder {
        private PositionInfo() {
        }

        /**
         * Starts as "". A word of "" is neither written nor allowed to overwrite in a merge.
         */
        private String word_ = "";

        private void setWord(String value) {
            Objects.requireNonNull(value);

            word_ = value;
        }

        public String getWord() {
            return word_;
        }

        /**
         * Signed int32 index with no range check.
         */
        private int index_;

        private void setIndex(int value) {

            index_ = value;
        }

        /**
         * false is the default and is not written. The merge visitor only carries a true across.
         */
        private boolean visible_;

        private void setVisible(boolean value) {

            visible_ = value;
        }

        /**
         * The string is stored as given. Nothing here checks its format, and "" means absent.
         */
        private String audioUrl_ = "";

        public String getAudioUrl() {
            return audioUrl_;
        }

        private void setAudioUrl(String value) {
            Objects.requireNonNull(value);

            audioUrl_ = value;
        }


        public static final class Builder extends
                GeneratedMessageLite.Builder<PositionInfo, Builder> implements MessageLiteOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * setVisible(false) on a builder stores false, which then drops field 3 from the
             * output.
             */
            public Builder setVisible(boolean value) {
                copyOnWrite();
                instance.setVisible(value);
                return this;
            }

            public Builder setIndex(int value) {
                copyOnWrite();
                instance.setIndex(value);
                return this;
            }

            /**
             * Forwards to setWord, which throws NullPointerException for null before assigning.
             */
            public Builder setWord(String value) {
                copyOnWrite();
                instance.setWord(value);
                return this;
            }

            public Builder setAudioUrl(String value) {
                copyOnWrite();
                instance.setAudioUrl(value);
                return this;
            }

        }

        @Override
        protected final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new PositionInfo();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    PositionInfo other = (PositionInfo) arg1;
                    word_ = visitor.visitString(
                            !word_.isEmpty(), word_,
                            !other.word_.isEmpty(), other.word_);
                    index_ = visitor.visitInt(index_ != 0, index_,
                            other.index_ !=
                                    0, other.index_);
                    // The flag is its own present marker, so merging a PositionInfo with visible
                    // false into one with visible true keeps true.
                    visible_ = visitor.visitBoolean(visible_, visible_,
                            other.visible_, other.visible_);
                    audioUrl_ = visitor.visitString(
                            !audioUrl_.isEmpty(), audioUrl_,
                            !other.audioUrl_.isEmpty(), other.audioUrl_);
                    if (visitor ==
                            GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    }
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
                                case 10: {
                                    String s = input.readStringRequireUtf8();

                                    word_ = s;
                                    break;
                                }
                                case 16: {

                                    index_ = input.readInt32();
                                    break;
                                }
                                // Tag 24 = 3 * 8 + 0 is the visible flag, where any non-zero
                                // varint reads as true.
                                case 24: {

                                    visible_ = input.readBool();
                                    break;
                                }
                                // Tag 34 = 4 * 8 + 2 is the audio URL, read as a UTF-8 string.
                                case 34: {
                                    String s = input.readStringRequireUtf8();

                                    audioUrl_ = s;
                                    break;
                                }
                                default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            e.setUnfinishedMessage(this);
                            throw new RuntimeException(e);
                        } catch (IOException e) {
                            InvalidProtocolBufferException exception = new InvalidProtocolBufferException(
                                    e.getMessage());
                            exception.setUnfinishedMessage(this);
                            throw new RuntimeException(exception);
                        }
                    }
                    break;
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    if (PARSER == null) {
                        synchronized (PositionInfo.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        private static final PositionInfo DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new PositionInfo();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }
        private static volatile Parser<PositionInfo> PARSER;

        public static Parser<PositionInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (!word_.isEmpty()) {
                output.writeString(1, getWord());
            }
            if (index_ != 0) {
                output.writeInt32(2, index_);
            }
            // A true flag writes tag 24 and the value 1, two bytes.
            if (visible_) {
                output.writeBool(3, visible_);
            }
            if (!audioUrl_.isEmpty()) {
                output.writeString(4, getAudioUrl());
            }
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (!word_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, getWord());
            }
            if (index_ != 0) {
                size += CodedOutputStream.computeInt32Size(2, index_);
            }
            if (visible_) {
                size += CodedOutputStream.computeBoolSize(3, visible_);
            }
            if (!audioUrl_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(4, getAudioUrl());
            }
            this.memoizedSerializedSize = size;
            return size;
        }

    }

    /**
     * Holds progress and total as int32 values plus file name and checksum strings on fields 1 to
     * 4. It is the ActionLog member on field 100. This class defines no setters, so its fields
     * take values only from MERGE_FROM_STREAM and VISIT.
     */
    public static final class ProgressUploadInfo extends
            GeneratedMessageLite<ProgressUploadInfo, ProgressUploadInfo.Builder> implements MessageLiteOrBuilder {
        private ProgressUploadInfo() {
        }

        /**
         * No relation between progress_ and total_ is enforced. A pair such as 5 and 3 is stored
         * and written as it is.
         */
        private int progress_;

        private int total_;

        /**
         * File name string for field 3, starting as "".
         */
        private String fileName_ = "";

        public String getFileName() {
            return fileName_;
        }

        /**
         * Kept exactly as read from field 4. Nothing in this class computes or compares it.
         */
        private String checksum_ = "";

        public String getChecksum() {
            return checksum_;
        }

        /**
         * The builder starts from the shared default like the others and defines no field setters.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<ProgressUploadInfo, Builder> implements MessageLiteOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

        }

        @Override
        protected final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new ProgressUploadInfo();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    ProgressUploadInfo other = (ProgressUploadInfo) arg1;
                    // Each of the four fields is merged on its own. A zero or "" in other leaves
                    // the matching field here unchanged.
                    progress_ = visitor.visitInt(progress_ != 0, progress_,
                            other.progress_ != 0, other.progress_);
                    total_ = visitor.visitInt(total_ != 0, total_,
                            other.total_ != 0, other.total_);
                    fileName_ = visitor.visitString(
                            !fileName_.isEmpty(), fileName_,
                            !other.fileName_.isEmpty(), other.fileName_);
                    checksum_ = visitor.visitString(
                            !checksum_.isEmpty(), checksum_,
                            !other.checksum_.isEmpty(), other.checksum_);
                    if (visitor ==
                            GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    }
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
                                // Tags 8 and 16 are the two int32 fields. Tags 26 = 3 * 8 + 2 and
                                // 34 = 4 * 8 + 2 are the two strings.
                                case 8: {

                                    progress_ = input.readInt32();
                                    break;
                                }
                                case 16: {

                                    total_ = input.readInt32();
                                    break;
                                }
                                case 26: {
                                    String s = input.readStringRequireUtf8();

                                    fileName_ = s;
                                    break;
                                }
                                case 34: {
                                    String s = input.readStringRequireUtf8();

                                    checksum_ = s;
                                    break;
                                }
                                default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            e.setUnfinishedMessage(this);
                            throw new RuntimeException(e);
                        } catch (IOException e) {
                            InvalidProtocolBufferException exception = new InvalidProtocolBufferException(
                                    e.getMessage());
                            exception.setUnfinishedMessage(this);
                            throw new RuntimeException(exception);
                        }
                    }
                    break;
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    if (PARSER == null) {
                        synchronized (ProgressUploadInfo.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        /**
         * Immutable default used by parser() and by the builder's constructor.
         */
        private static final ProgressUploadInfo DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new ProgressUploadInfo();
            DEFAULT_INSTANCE.makeImmutable();
        }
        private static volatile Parser<ProgressUploadInfo> PARSER;

        public static Parser<ProgressUploadInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Writes in field order 1 to 4. With progress 50, total 100, and both strings "", the
            // result is 1 + 1 + 1 + 1 = 4 bytes.
            if (progress_ != 0) {
                output.writeInt32(1, progress_);
            }
            if (total_ != 0) {
                output.writeInt32(2, total_);
            }
            if (!fileName_.isEmpty()) {
                output.writeString(3, getFileName());
            }
            if (!checksum_.isEmpty()) {
                output.writeString(4, getChecksum());
            }
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (progress_ != 0) {
                size += CodedOutputStream.computeInt32Size(1, progress_);
            }
            if (total_ != 0) {
                size += CodedOutputStream.computeInt32Size(2, total_);
            }
            if (!fileName_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(3, getFileName());
            }
            if (!checksum_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(4, getChecksum());
            }
            this.memoizedSerializedSize = size;
            return size;
        }

    }

    /**
     * Holds a single int32 reason on field 1, as the ActionLog member on field 60.
     */
    public static final class QuitInfo extends
            GeneratedMessageLite<QuitInfo, QuitInfo.Builder> implements MessageLiteOrBuilder {
        private QuitInfo() {
        }

        /**
         * Signed int32 reason. 0 is both the default and the value that writes nothing.
         */
        private int reason_;

        private void setReason(int value) {

            reason_ = value;
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<QuitInfo, Builder> implements MessageLiteOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * Forwards to setReason on the copied instance. Any int is accepted.
             */
            public Builder setReason(int value) {
                copyOnWrite();
                instance.setReason(value);
                return this;
            }

        }

        @Override
        protected final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new QuitInfo();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    QuitInfo other = (QuitInfo) arg1;
                    // Under the merge visitor, a non-zero reason in other replaces this one and a
                    // 0 keeps it.
                    reason_ = visitor.visitInt(reason_ != 0, reason_,
                            other.reason_ != 0, other.reason_);
                    if (visitor ==
                            GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    }
                    return this;
                }
                // Tag 8 = 1 * 8 + 0 is the reason; every other tag goes to input.skipField.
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
                                case 8: {
                                    reason_ = input.readInt32();
                                    break;
                                }
                                default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            e.setUnfinishedMessage(this);
                            throw new RuntimeException(e);
                        } catch (IOException e) {
                            InvalidProtocolBufferException exception = new InvalidProtocolBufferException(
                                    e.getMessage());
                            exception.setUnfinishedMessage(this);
                            throw new RuntimeException(exception);
                        }
                    }
                    break;
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    if (PARSER == null) {
                        synchronized (QuitInfo.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        private static final QuitInfo DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new QuitInfo();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }
        private static volatile Parser<QuitInfo> PARSER;

        public static Parser<QuitInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // A reason of 300 costs 1 + 2 = 3 bytes, because 300 needs two varint bytes.
            if (reason_ != 0) {
                output.writeInt32(1, reason_);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (reason_ != 0) {
                size += CodedOutputStream.computeInt32Size(1, reason_);
            }
            this.memoizedSerializedSize = size;
            return size;
        }

    }

    /**
     * Holds a single recommend-name string on field 1, as the ActionLog member on field 90.
     */
    public static final class RecommendInfo extends
            GeneratedMessageLite<RecommendInfo, RecommendInfo.Builder> implements MessageLiteOrBuilder {
        private RecommendInfo() {
        }

        /**
         * Starts as "", so an instance without a name serializes to zero bytes.
         */
        private String recommendName_ = "";

        private void setRecommendName(String value) {
            Objects.requireNonNull(value);

            recommendName_ = value;
        }

        public String getRecommendName() {
            return recommendName_;
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<RecommendInfo, Builder> implements MessageLiteOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * Forwards to setRecommendName, which throws NullPointerException for null before
             * assigning.
             */
            public Builder setRecommendName(String value) {
                copyOnWrite();
                instance.setRecommendName(value);
                return this;
            }

        }

        @Override
        protected final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new RecommendInfo();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    RecommendInfo other = (RecommendInfo) arg1;
                    // Under the merge visitor, a non-empty name in other replaces this one, and ""
                    // keeps the current name.
                    recommendName_ = visitor.visitString(
                            !recommendName_.isEmpty(), recommendName_,
                            !other.recommendName_.isEmpty(), other.recommendName_);
                    if (visitor ==
                            GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    }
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
                                // Tag 10 = 1 * 8 + 2 is the only field read. Every other tag goes
                                // through skipField.
                                case 10: {
                                    String s = input.readStringRequireUtf8();

                                    recommendName_ = s;
                                    break;
                                }
                                default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            e.setUnfinishedMessage(this);
                            throw new RuntimeException(e);
                        } catch (IOException e) {
                            InvalidProtocolBufferException exception = new InvalidProtocolBufferException(
                                    e.getMessage());
                            exception.setUnfinishedMessage(this);
                            throw new RuntimeException(exception);
                        }
                    }
                    break;
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    if (PARSER == null) {
                        synchronized (RecommendInfo.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        private static final RecommendInfo DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new RecommendInfo();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }
        private static volatile Parser<RecommendInfo> PARSER;

        public static Parser<RecommendInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // For the name "ab" this writes 1 + 1 + 2 = 4 bytes, the same count
            // getSerializedSize() returns.
            if (!recommendName_.isEmpty()) {
                output.writeString(1, getRecommendName());
            }
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (!recommendName_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, getRecommendName());
            }
            this.memoizedSerializedSize = size;
            return size;
        }

    }

    /**
     * Holds a single int32 topic index on field 1, as the ActionLog member on field 70.
     */
    public static final class TopicInfo extends
            GeneratedMessageLite<TopicInfo, TopicInfo.Builder> implements MessageLiteOrBuilder {
        private TopicInfo() {
        }

        /**
         * Signed int32 index with no range check. A 0 is not written.
         */
        private int topicIndex_;

        private void setTopicIndex(int value) {

            topicIndex_ = value;
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<TopicInfo, Builder> implements MessageLiteOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * Forwards to setTopicIndex on the copied instance and returns the builder for
             * chaining.
             */
            public Builder setTopicIndex(int value) {
                copyOnWrite();
                instance.setTopicIndex(value);
                return this;
            }

        }

        @Override
        protected final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new TopicInfo();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    TopicInfo other = (TopicInfo) arg1;
                    // Under the merge visitor, a non-zero index in other replaces this one.
                    topicIndex_ = visitor.visitInt(topicIndex_ != 0, topicIndex_,
                            other.topicIndex_ !=
                                    0, other.topicIndex_);
                    if (visitor ==
                            GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    }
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
                                // Tag 8 = 1 * 8 + 0 carries the index, read as a varint and kept
                                // to its low 32 bits.
                                case 8: {
                                    topicIndex_ = input.readInt32();
                                    break;
                                }
                                default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            e.setUnfinishedMessage(this);
                            throw new RuntimeException(e);
                        } catch (IOException e) {
                            InvalidProtocolBufferException exception = new InvalidProtocolBufferException(
                                    e.getMessage());
                            exception.setUnfinishedMessage(this);
                            throw new RuntimeException(exception);
                        }
                    }
                    break;
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    if (PARSER == null) {
                        synchronized (TopicInfo.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        private static final TopicInfo DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new TopicInfo();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }
        private static volatile Parser<TopicInfo> PARSER;

        public static Parser<TopicInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // An index of 5 writes tag 8 and the value 5, two bytes. An index of 0 writes nothing.
            if (topicIndex_ != 0) {
                output.writeInt32(1, topicIndex_);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (topicIndex_ != 0) {
                size += CodedOutputStream.computeInt32Size(1, topicIndex_);
            }
            this.memoizedSerializedSize = size;
            return size;
        }

    }


}
