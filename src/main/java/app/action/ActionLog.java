package app.action;

import g.e.d.r;
import g.e.d.t;

import java.io.IOException;
import java.util.Objects;

/**
 * One logged action: five scalar fields on field numbers 1 to 5 (name, event type, target, judge
 * status, detail), plus at most one of ten nested messages on field numbers 10 to 100 in steps of
 * ten. actionCase_ says which nested message is held. The same field numbers are used by e(), c()
 * and the tags read in MERGE_FROM_STREAM, so a change to one must be made in all three.
 */
public final class ActionLog extends
        g.e.d.k_2<ActionLog, ActionLog.Builder> implements r {
    /**
     * Private, so instances come only from the static block, NEW_MUTABLE_INSTANCE or parsing.
     */
    private ActionLog() {
    }

    // field number of the action held in action_, 0 when no action is set
    private int actionCase_ = 0;
    /**
     * Holds the nested message named by actionCase_. e() and c() cast it to the class that matches
     * actionCase_, so the two fields must always be assigned together. When actionCase_ is 0 its
     * content is not used.
     */
    private Object action_;
    /**
     * Each constant's number is also the field number of its nested message. For example,
     * COMPLETE_INFO(20) is written as field 20 and read from tag 162 (20 * 8 + 2). Unlike the
     * other enums here, there is no UNRECOGNIZED constant.
     */
    public enum ActionCase
            implements g.e.d.m.a_2 {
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
         * Returns null for any number not listed, including small numbers such as 5 or 15 that
         * other enums in this file do use.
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
         * Returns the field number, which is the value actionCase_ holds while this member is set.
         */
        public int k() {
            return this.value;
        }
    };

    /**
     * Every assignment to actionCase_ in this class uses 0 or one of the listed numbers. So for
     * instances built or parsed by this class the lookup yields a constant rather than null.
     */
    public ActionCase
    getActionCase() {
        return ActionCase.forNumber(
                actionCase_);
    }

     /**
      * The null check runs before both assignments, so a rejected call leaves the held member and
      * its case untouched. Setting any member replaces whichever member was held before; only one
      * is kept.
      */
     private void setPositionInfo(PositionInfo value) {
         Objects.requireNonNull(value);
        action_ = value;
        actionCase_ = 10;
    }

    private void setCompleteInfo(CompleteInfo value) {
        Objects.requireNonNull(value);
        action_ = value;
        actionCase_ = 20;
    }

    private void setHintInfo(HintInfo value) {
        Objects.requireNonNull(value);
        action_ = value;
        actionCase_ = 30;
    }

    private void setColorInfo(ColorInfo value) {
        Objects.requireNonNull(value);
        action_ = value;
        actionCase_ = 40;
    }

    private void setPaintInfo(PaintInfo value) {
        Objects.requireNonNull(value);
        action_ = value;
        actionCase_ = 50;
    }

    private void setQuitInfo(QuitInfo value) {
        Objects.requireNonNull(value);
        action_ = value;
        actionCase_ = 60;
    }

    private void setTopicInfo(TopicInfo value) {
        Objects.requireNonNull(value);
        action_ = value;
        actionCase_ = 70;
    }

    /**
     * There is no setter for BALANCE_INFO (80) or PROGRESS_UPLOAD_INFO (100). Those cases are only
     * filled by MERGE_FROM_STREAM and VISIT.
     */
    private void setRecommendInfo(RecommendInfo value) {
        Objects.requireNonNull(value);
        action_ = value;
        actionCase_ = 90;
    }

    /**
     * Strings start as "" rather than null. e(), c() and VISIT all treat "" as absent, so a name
     * set to "" is not written.
     */
    private String name_ = "";

    public String getName() {
        return name_;
    }

    /**
     * Null is rejected with NullPointerException. "" is accepted and means the field is left out
     * of the output.
     */
    private void setName(String value) {
        Objects.requireNonNull(value);

        name_ = value;
    }

    /**
     * Kept as a raw number rather than an EventType. Numbers read from input that match no
     * constant are therefore kept and written back unchanged.
     */
    private int eventType_;

    /**
     * Stores value.k(). Passing UNKNOWN stores 0, which e() then omits.
     */
    private void setEventType(EventType value) {
        Objects.requireNonNull(value);

        eventType_ = value.k();
    }

    private String target_ = "";

    public String getTarget() {
        return target_;
    }

    private void setTarget(String value) {
        Objects.requireNonNull(value);
        target_ = value;
    }

    /**
     * Raw JudgeStatus number with no setter in this class. It changes only through
     * MERGE_FROM_STREAM (tag 32) or VISIT.
     */
    private int judgeStatus_;

    private String detail_ = "";

    public String getDetail() {
        return detail_;
    }

    private void setDetail(String value) {
        Objects.requireNonNull(value);

        detail_ = value;
    }

    /**
     * Every setter calls l() and then forwards to the private setter of the instance in b_4. The
     * null checks and the one-member rule for the action fields therefore apply here as well.
     * There is no setter for judge status, balance info or progress upload info.
     */
    public static final class Builder extends
            g.e.d.k_2.b<ActionLog, Builder> implements r {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        public Builder setPositionInfo(PositionInfo value) {
            l();
            ((ActionLog) b_4).setPositionInfo(value);
            return this;
        }

        public Builder setQuitInfo(QuitInfo value) {
            l();
            ((ActionLog) b_4).setQuitInfo(value);
            return this;
        }

        public Builder setRecommendInfo(RecommendInfo value) {
            l();
            ((ActionLog) b_4).setRecommendInfo(value);
            return this;
        }

        public Builder setDetail(String value) {
            l();
            ((ActionLog) b_4).setDetail(value);
            return this;
        }

        public Builder setTopicInfo(TopicInfo value) {
            l();
            ((ActionLog) b_4).setTopicInfo(value);
            return this;
        }

        public Builder setEventType(EventType value) {
            l();
            ((ActionLog) b_4).setEventType(value);
            return this;
        }

        public Builder setTarget(String value) {
            l();
            ((ActionLog) b_4).setTarget(value);
            return this;
        }

        public Builder setColorInfo(ColorInfo value) {
            l();
            ((ActionLog) b_4).setColorInfo(value);
            return this;
        }

        public Builder setCompleteInfo(CompleteInfo value) {
            l();
            ((ActionLog) b_4).setCompleteInfo(value);
            return this;
        }

        public Builder setHintInfo(HintInfo value) {
            l();
            ((ActionLog) b_4).setHintInfo(value);
            return this;
        }

        public Builder setName(String value) {
            l();
            ((ActionLog) b_4).setName(value);
            return this;
        }

        public Builder setPaintInfo(PaintInfo value) {
            l();
            ((ActionLog) b_4).setPaintInfo(value);
            return this;
        }

    }

    /**
     * Single dispatch point for the operations named by method; any operation not listed throws
     * UnsupportedOperationException. Only MERGE_FROM_STREAM falls through to the return at the
     * end.
     */
    @Override
    protected final Object l(
            g.e.d.k_2.i_2 method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new ActionLog();
            }
            // Answers with a non-null value for every instance; no field of this message is
            // checked.
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            // No field here is a list or map, so this case changes nothing.
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            // Combines this instance with other field by field through visitor. Each presence flag
            // is computed from the value itself, so "" and 0 count as absent. A field explicitly
            // set to "" or 0 cannot be told apart from one never set.
            case VISIT: {
                g.e.d.k_2.j_2 visitor = (g.e.d.k_2.j_2) arg0;
                ActionLog other = (ActionLog) arg1;
                name_ = visitor.g(
                        !name_.isEmpty(), name_,
                        !other.name_.isEmpty(), other.name_);
                eventType_ = visitor.e(eventType_ != 0, eventType_,
                        other.eventType_ !=
                                0, other.eventType_);
                target_ = visitor.g(
                        !target_.isEmpty(), target_,
                        !other.target_.isEmpty(), other.target_);
                judgeStatus_ = visitor.e(judgeStatus_ != 0, judgeStatus_,
                        other.judgeStatus_ !=
                                0, other.judgeStatus_);
                detail_ = visitor.g(
                        !detail_.isEmpty(), detail_,
                        !other.detail_.isEmpty(), other.detail_);
                // The branch is chosen by the member other holds. The first flag passed to
                // visitor.l is true only when this instance already holds that same member. A
                // different member held here does not influence the flag.
                switch(other.getActionCase()) {
                    case POSITION_INFO:
                        action_ = visitor.l(
                                actionCase_ == 10, action_, other.action_);
                        break;
                    case COMPLETE_INFO:
                        action_ = visitor.l(
                                actionCase_ == 20, action_, other.action_);
                        break;
                    case HINT_INFO:
                        action_ = visitor.l(
                                actionCase_ == 30, action_, other.action_);
                        break;
                    case COLOR_INFO:
                        action_ = visitor.l(
                                actionCase_ == 40, action_, other.action_);
                        break;
                    case PAINT_INFO:
                        action_ = visitor.l(
                                actionCase_ == 50, action_, other.action_);
                        break;
                    case QUIT_INFO:
                        action_ = visitor.l(
                                actionCase_ == 60, action_, other.action_);
                        break;
                    case TOPIC_INFO:
                        action_ = visitor.l(
                                actionCase_ == 70, action_, other.action_);
                        break;
                    case BALANCE_INFO:
                        action_ = visitor.l(
                                actionCase_ == 80, action_, other.action_);
                        break;
                    case RECOMMEND_INFO:
                        action_ = visitor.l(
                                actionCase_ == 90, action_, other.action_);
                        break;
                    case PROGRESS_UPLOAD_INFO:
                        action_ = visitor.l(
                                actionCase_ == 100, action_, other.action_);
                        break;
                    // When other holds no member, action_ is not reassigned.
                    case ACTIONINFO_NOT_SET: {
                        visitor.d(
                            actionCase_ != 0);
                        break;
                    }
                }
                // Only for the visitor g.e.d.k_2.h_2.a does the case number follow other. Even
                // then, a 0 in other keeps this instance's case. For any other visitor actionCase_
                // is not changed here at all.
                if (visitor == g.e.d.k_2.h_2.a) {
                    int otherActionCase = other.actionCase_;
                    if (otherActionCase != 0) {
                        actionCase_ = otherActionCase;
                    }
                }
                return this;
            }
            // Reads tags until tag 0 or until input.y(tag) returns false. Each tag is the field
            // number times 8 plus a type in the low three bits: 2 for strings and messages, 0 for
            // integers. For example, 10 = 1 * 8 + 2 for name, 16 = 2 * 8 + 0 for event type, and
            // 82 = 10 * 8 + 2 for position info. Values are assigned straight to this instance, so
            // anything read before a failure stays set when the exception leaves. A scalar field
            // that appears twice keeps the later value.
            case MERGE_FROM_STREAM: {
                g.e.d.f_2 input = (g.e.d.f_2) arg0;
                g.e.d.i_2 extensionRegistry = (g.e.d.i_2) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.v();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 10: {
                                String s = input.u();

                                name_ = s;
                                break;
                            }
                            case 16: {
                                // The raw number is stored without checking it against EventType,
                                // so values unknown to the enum survive a read followed by a
                                // write.
                                int rawValue = input.j();

                                eventType_ = rawValue;
                                break;
                            }
                            case 26: {
                                String s = input.u();

                                target_ = s;
                                break;
                            }
                            case 32: {
                                // Stored raw in the same way as the event type, without a
                                // JudgeStatus check.
                                int rawValue = input.j();

                                judgeStatus_ = rawValue;
                                break;
                            }
                            case 42: {
                                String s = input.u();

                                detail_ = s;
                                break;
                            }
                            // If position info is already held, the newly read one is combined
                            // with it through subBuilder. If another member or none was held,
                            // subBuilder stays null and the new value replaces action_ as read.
                            // actionCase_ is set after action_, so both name the same member when
                            // the case ends.
                            case 82: {
                                PositionInfo.Builder subBuilder = null;
                                if (actionCase_ ==  10) {
                                    subBuilder = ((PositionInfo) action_).b();
                                }
                                action_ =
                                        input.n(PositionInfo.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.o((PositionInfo) action_);
                                    action_ = subBuilder.j();
                                }
                                actionCase_ =  10;
                                break;
                            }
                            // The remaining members follow the same pattern, with tag = field
                            // number * 8 + 2: 162 (20), 242 (30), 322 (40), 402 (50), 482 (60),
                            // 562 (70), 642 (80), 722 (90), 802 (100).
                            case 162: {
                                CompleteInfo.Builder subBuilder = null;
                                if (actionCase_ ==  20) {
                                    subBuilder = ((CompleteInfo) action_).b();
                                }
                                action_ =
                                        input.n(CompleteInfo.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.o((CompleteInfo) action_);
                                    action_ = subBuilder.j();
                                }
                                actionCase_ =  20;
                                break;
                            }
                            case 242: {
                                HintInfo.Builder subBuilder = null;
                                if (actionCase_ ==  30) {
                                    subBuilder = ((HintInfo) action_).b();
                                }
                                action_ =
                                        input.n(HintInfo.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.o((HintInfo) action_);
                                    action_ = subBuilder.j();
                                }
                                actionCase_ =  30;
                                break;
                            }
                            case 322: {
                                ColorInfo.Builder subBuilder = null;
                                if (actionCase_ ==  40) {
                                    subBuilder = ((ColorInfo) action_).b();
                                }
                                action_ =
                                        input.n(ColorInfo.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.o((ColorInfo) action_);
                                    action_ = subBuilder.j();
                                }
                                actionCase_ =  40;
                                break;
                            }
                            case 402: {
                                PaintInfo.Builder subBuilder = null;
                                if (actionCase_ ==  50) {
                                    subBuilder = ((PaintInfo) action_).b();
                                }
                                action_ =
                                        input.n(PaintInfo.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.o((PaintInfo) action_);
                                    action_ = subBuilder.j();
                                }
                                actionCase_ =  50;
                                break;
                            }
                            case 482: {
                                QuitInfo.Builder subBuilder = null;
                                if (actionCase_ ==  60) {
                                    subBuilder = ((QuitInfo) action_).b();
                                }
                                action_ =
                                        input.n(QuitInfo.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.o((QuitInfo) action_);
                                    action_ = subBuilder.j();
                                }
                                actionCase_ =  60;
                                break;
                            }
                            case 562: {
                                TopicInfo.Builder subBuilder = null;
                                if (actionCase_ ==  70) {
                                    subBuilder = ((TopicInfo) action_).b();
                                }
                                action_ =
                                        input.n(TopicInfo.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.o((TopicInfo) action_);
                                    action_ = subBuilder.j();
                                }
                                actionCase_ =  70;
                                break;
                            }
                            case 642: {
                                BalanceInfo.Builder subBuilder = null;
                                if (actionCase_ ==  80) {
                                    subBuilder = ((BalanceInfo) action_).b();
                                }
                                action_ =
                                        input.n(BalanceInfo.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.o((BalanceInfo) action_);
                                    action_ = subBuilder.j();
                                }
                                actionCase_ =  80;
                                break;
                            }
                            case 722: {
                                RecommendInfo.Builder subBuilder = null;
                                if (actionCase_ ==  90) {
                                    subBuilder = ((RecommendInfo) action_).b();
                                }
                                action_ =
                                        input.n(RecommendInfo.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.o((RecommendInfo) action_);
                                    action_ = subBuilder.j();
                                }
                                actionCase_ =  90;
                                break;
                            }
                            case 802: {
                                ProgressUploadInfo.Builder subBuilder = null;
                                if (actionCase_ ==  100) {
                                    subBuilder = ((ProgressUploadInfo) action_).b();
                                }
                                action_ =
                                        input.n(ProgressUploadInfo.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.o((ProgressUploadInfo) action_);
                                    action_ = subBuilder.j();
                                }
                                actionCase_ =  100;
                                break;
                            }
                            // Tags not listed here do not end the read by themselves; the loop
                            // stops only when input.y(tag) returns false.
                            default: {
                                if (!input.y(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    } catch (g.e.d.n e) {
                        // Both failure paths end in a RuntimeException whose cause is a g.e.d.n
                        // that was handed this instance through h. Callers therefore see a single
                        // unchecked exception type.
                        e.h(this);
                        throw new RuntimeException(e);
                    } catch (IOException e) {
                        // Only the message of the IOException is carried over; the IOException
                        // itself is not attached as a cause.
                        g.e.d.n exception = new g.e.d.n(
                                e.getMessage());
                        exception.h(this);
                        throw new RuntimeException(exception);
                    }
                }
                break;
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            // Double-checked creation. The outer check skips locking once PARSER exists, and the
            // inner check stops two threads that both saw null from creating two parsers. PARSER
            // is volatile, so a thread that skips the lock still sees a fully constructed parser.
            case GET_PARSER: {
                if (PARSER == null) {
                    synchronized (ActionLog.class) {
                        if (PARSER == null) {
                            PARSER = new g.e.d.k_2.c<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
            default:
                throw new UnsupportedOperationException();
        }
        // Reached only after MERGE_FROM_STREAM; every other case returns or throws inside the
        // switch.
        return DEFAULT_INSTANCE;
    }

    /**
     * Shared instance with every field at its default: "" strings, 0 numbers and no action member.
     * Each Builder starts from it and parser() goes through it, so it is created in the static
     * block before either can run.
     */
    private static final ActionLog DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new ActionLog();
        DEFAULT_INSTANCE.s();
    }

    /**
     * The Builder constructor is private, so builders come only from here or from the NEW_BUILDER
     * case.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.b();
    }
    private static volatile t<ActionLog> PARSER;

    public static t<ActionLog> parser() {
        return DEFAULT_INSTANCE.d();
    }

    /**
     * NOT_JUDGED (0) is the default and is never written by e(). UNRECOGNIZED reports -1.
     */
    public enum JudgeStatus
            implements g.e.d.m.a_2 {
        NOT_JUDGED(0),
        LOCKED(1),
        NOT_LOCKED(2),
        UNRECOGNIZED(-1),;


        public final int k() {
            return value;
        }

        private final int value;

        private JudgeStatus(int value) {
            this.value = value;
        }

    }

    /**
     * Numbers run without gaps from 0 to 30. UNKNOWN (0) is the default and is left out of the
     * output.
     */
    public enum EventType
            implements g.e.d.m.a_2 {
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
        UNRECOGNIZED(-1),;


        public final int k() {
            return value;
        }

        private final int value;

        private EventType(int value) {
            this.value = value;
        }

    }

    /**
     * Writes fields in ascending field-number order, each only when it differs from its default;
     * an instance with all defaults writes nothing. The held action member is written under its
     * own number, so a held CompleteInfo goes out as field 20. At most one of the action branches
     * can match.
     */
    @Override
    public void e(g.e.d.g_2 output)
            throws IOException {
        if (!name_.isEmpty()) {
            output.H(1, getName());
        }
        if (eventType_ != EventType.UNKNOWN.k()) {
            output.A(2, eventType_);
        }
        if (!target_.isEmpty()) {
            output.H(3, getTarget());
        }
        if (judgeStatus_ != JudgeStatus.NOT_JUDGED.k()) {
            output.A(4, judgeStatus_);
        }
        if (!detail_.isEmpty()) {
            output.H(5, getDetail());
        }
        if (actionCase_ == 10) {
            output.G(10, (PositionInfo) action_);
        }
        if (actionCase_ == 20) {
            output.G(20, (CompleteInfo) action_);
        }
        if (actionCase_ == 30) {
            output.G(30, (HintInfo) action_);
        }
        if (actionCase_ == 40) {
            output.G(40, (ColorInfo) action_);
        }
        if (actionCase_ == 50) {
            output.G(50, (PaintInfo) action_);
        }
        if (actionCase_ == 60) {
            output.G(60, (QuitInfo) action_);
        }
        if (actionCase_ == 70) {
            output.G(70, (TopicInfo) action_);
        }
        if (actionCase_ == 80) {
            output.G(80, (BalanceInfo) action_);
        }
        if (actionCase_ == 90) {
            output.G(90, (RecommendInfo) action_);
        }
        if (actionCase_ == 100) {
            output.G(100, (ProgressUploadInfo) action_);
        }
    }

    /**
     * Size of what e() writes. The conditions and field numbers here must match e() one for one,
     * or the size will disagree with the bytes written. The result is cached in c_3, where -1
     * means not yet computed. Nothing in this method clears the cache after a field changes.
     */
    @Override
    public int c() {
        int size = this.c_3;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (!name_.isEmpty()) {
            size += g.e.d.g_2.q(1, getName());
        }
        if (eventType_ != EventType.UNKNOWN.k()) {
            size += g.e.d.g_2.f(2, eventType_);
        }
        if (!target_.isEmpty()) {
            size += g.e.d.g_2.q(3, getTarget());
        }
        if (judgeStatus_ != JudgeStatus.NOT_JUDGED.k()) {
            size += g.e.d.g_2.f(4, judgeStatus_);
        }
        if (!detail_.isEmpty()) {
            size += g.e.d.g_2.q(5, getDetail());
        }
        if (actionCase_ == 10) {
            size += g.e.d.g_2.o(10, (PositionInfo) action_);
        }
        if (actionCase_ == 20) {
            size += g.e.d.g_2.o(20, (CompleteInfo) action_);
        }
        if (actionCase_ == 30) {
            size += g.e.d.g_2.o(30, (HintInfo) action_);
        }
        if (actionCase_ == 40) {
            size += g.e.d.g_2.o(40, (ColorInfo) action_);
        }
        if (actionCase_ == 50) {
            size += g.e.d.g_2.o(50, (PaintInfo) action_);
        }
        if (actionCase_ == 60) {
            size += g.e.d.g_2.o(60, (QuitInfo) action_);
        }
        if (actionCase_ == 70) {
            size += g.e.d.g_2.o(70, (TopicInfo) action_);
        }
        if (actionCase_ == 80) {
            size += g.e.d.g_2.o(80, (BalanceInfo) action_);
        }
        if (actionCase_ == 90) {
            size += g.e.d.g_2.o(90, (RecommendInfo) action_);
        }
        if (actionCase_ == 100) {
            size += g.e.d.g_2.o(100, (ProgressUploadInfo) action_);
        }
        this.c_3 = size;
        return size;
    }

    /**
     * Balance and delta as two integers on fields 1 and 2. This class has no setters and no
     * newBuilder, so values come only from parsing or VISIT.
     */
    public static final class BalanceInfo extends
            g.e.d.k_2<BalanceInfo, BalanceInfo.Builder> implements r {
        private BalanceInfo() {
        }

        private int balance_;

        private int delta_;

        public static final class Builder extends
                g.e.d.k_2.b<BalanceInfo, Builder> implements r {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

        }

        @Override
        protected final Object l(
                g.e.d.k_2.i_2 method,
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
                // 0 counts as absent for both fields, so a delta of 0 is handled exactly like an
                // unset one.
                case VISIT: {
                    g.e.d.k_2.j_2 visitor = (g.e.d.k_2.j_2) arg0;
                    BalanceInfo other = (BalanceInfo) arg1;
                    balance_ = visitor.e(balance_ != 0, balance_,
                            other.balance_ != 0, other.balance_);
                    delta_ = visitor.e(delta_ != 0, delta_,
                            other.delta_ != 0, other.delta_);
                    if (visitor == g.e.d.k_2.h_2.a) {
                    }
                    return this;
                }
                // Tag 8 = 1 * 8 + 0 is the balance, and tag 16 = 2 * 8 + 0 is the delta.
                case MERGE_FROM_STREAM: {
                    g.e.d.f_2 input = (g.e.d.f_2) arg0;
                    g.e.d.i_2 extensionRegistry = (g.e.d.i_2) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.v();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 8: {
                                    balance_ = input.l();
                                    break;
                                }
                                case 16: {
                                    delta_ = input.l();
                                    break;
                                }
                                default: {
                                    if (!input.y(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (g.e.d.n e) {
                            e.h(this);
                            throw new RuntimeException(e);
                        } catch (IOException e) {
                            g.e.d.n exception = new g.e.d.n(
                                    e.getMessage());
                            exception.h(this);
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
                        // Locks BalanceInfo.class, a separate lock from the one ActionLog and the
                        // other nested classes use.
                        synchronized (BalanceInfo.class) {
                            if (PARSER == null) {
                                PARSER = new g.e.d.k_2.c<>(DEFAULT_INSTANCE);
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

        private static final BalanceInfo DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new BalanceInfo();
            DEFAULT_INSTANCE.s();
        }
        private static volatile t<BalanceInfo> PARSER;

        public static t<BalanceInfo> parser() {
            return DEFAULT_INSTANCE.d();
        }

        /**
         * A zero balance or delta is not written and reads back as 0.
         */
        @Override
        public void e(g.e.d.g_2 output)
                throws IOException {
            if (balance_ != 0) {
                output.D(1, balance_);
            }
            if (delta_ != 0) {
                output.D(2, delta_);
            }
        }

        /**
         * Must match e() condition for condition. The result is cached in c_3 the same way as in
         * ActionLog.
         */
        @Override
        public int c() {
            int size = this.c_3;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (balance_ != 0) {
                size += g.e.d.g_2.j(1, balance_);
            }
            if (delta_ != 0) {
                size += g.e.d.g_2.j(2, delta_);
            }
            this.c_3 = size;
            return size;
        }

    }

    /**
     * Color name on field 1 and color index on field 2. VISIT, e() and c() handle the name first
     * because it has the lower field number, whatever order the setters are called in.
     */
    public static final class ColorInfo extends
            g.e.d.k_2<ColorInfo, ColorInfo.Builder> implements r {
        private ColorInfo() {
        }

        private String colorName_ = "";

        private void setColorName(String value) {
            Objects.requireNonNull(value);

            colorName_ = value;
        }

        public String getColorName() {
            return colorName_;
        }

        private int colorIndex_;

        private void setColorIndex(int value) {

            colorIndex_ = value;
        }

        public static final class Builder extends
                g.e.d.k_2.b<ColorInfo, Builder> implements r {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            public Builder setColorName(String value) {
                l();
                ((ColorInfo) b_4).setColorName(value);
                return this;
            }

            public Builder setColorIndex(int value) {
                l();
                ((ColorInfo) b_4).setColorIndex(value);
                return this;
            }

        }

        @Override
        protected final Object l(
                g.e.d.k_2.i_2 method,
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
                    g.e.d.k_2.j_2 visitor = (g.e.d.k_2.j_2) arg0;
                    ColorInfo other = (ColorInfo) arg1;
                    colorName_ = visitor.g(
                            !colorName_.isEmpty(), colorName_,
                            !other.colorName_.isEmpty(), other.colorName_);
                    colorIndex_ = visitor.e(colorIndex_ != 0, colorIndex_,
                            other.colorIndex_ !=
                                    0, other.colorIndex_);
                    if (visitor == g.e.d.k_2.h_2.a) {
                    }
                    return this;
                }
                // Tag 10 = 1 * 8 + 2 is the name, and tag 16 = 2 * 8 + 0 is the index.
                case MERGE_FROM_STREAM: {
                    g.e.d.f_2 input = (g.e.d.f_2) arg0;
                    g.e.d.i_2 extensionRegistry = (g.e.d.i_2) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.v();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10: {
                                    String s = input.u();

                                    colorName_ = s;
                                    break;
                                }
                                case 16: {
                                    colorIndex_ = input.l();
                                    break;
                                }
                                default: {
                                    if (!input.y(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (g.e.d.n e) {
                            e.h(this);
                            throw new RuntimeException(e);
                        } catch (IOException e) {
                            g.e.d.n exception = new g.e.d.n(
                                    e.getMessage());
                            exception.h(this);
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
                        synchronized (ColorInfo.class) {
                            if (PARSER == null) {
                                PARSER = new g.e.d.k_2.c<>(DEFAULT_INSTANCE);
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
            DEFAULT_INSTANCE.s();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.b();
        }
        private static volatile t<ColorInfo> PARSER;

        public static t<ColorInfo> parser() {
            return DEFAULT_INSTANCE.d();
        }

        @Override
        public void e(g.e.d.g_2 output)
                throws IOException {
            if (!colorName_.isEmpty()) {
                output.H(1, getColorName());
            }
            // An index of 0 is not written, so index 0 and an unset index read back the same.
            if (colorIndex_ != 0) {
                output.D(2, colorIndex_);
            }
        }

        @Override
        public int c() {
            int size = this.c_3;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (!colorName_.isEmpty()) {
                size += g.e.d.g_2.q(1, getColorName());
            }
            if (colorIndex_ != 0) {
                size += g.e.d.g_2.j(2, colorIndex_);
            }
            this.c_3 = size;
            return size;
        }

    }

    /**
     * Score, count, color theme, completed flag and note on fields 1 to 5. colorTheme_ has no
     * setter and changes only through parsing or VISIT.
     */
    public static final class CompleteInfo extends
            g.e.d.k_2<CompleteInfo, CompleteInfo.Builder> implements r {
        private CompleteInfo() {
        }

        /**
         * UNKNOWN (0) is the default and is not written. UNRECOGNIZED reports -1.
         */
        public enum ColorTheme
                implements g.e.d.m.a_2 {
            UNKNOWN(0),
            BLUE_WHITE(1),
            PINK_WHITE(2),
            GREEN_WHITE(3),
            YELLOW_WHITE(4),
            RED(5),
            BLUE(6),
            UNRECOGNIZED(-1),;


            public final int k() {
                return value;
            }

            private final int value;

            private ColorTheme(int value) {
                this.value = value;
            }

        }

        private int score_;

        private void setScore(int value) {

            score_ = value;
        }

        private int count_;

        private void setCount(int value) {

            count_ = value;
        }

        /**
         * Raw ColorTheme number, kept as read even when no constant matches.
         */
        private int colorTheme_;

        private boolean completed_;

        private void setCompleted(boolean value) {

            completed_ = value;
        }

        private String note_ = "";

        private void setNote(String value) {
            Objects.requireNonNull(value);

            note_ = value;
        }

        public String getNote() {
            return note_;
        }

        public static final class Builder extends
                g.e.d.k_2.b<CompleteInfo, Builder> implements r {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            public Builder setScore(int value) {
                l();
                ((CompleteInfo) b_4).setScore(value);
                return this;
            }

            public Builder setCount(int value) {
                l();
                ((CompleteInfo) b_4).setCount(value);
                return this;
            }

            public Builder setCompleted(boolean value) {
                l();
                ((CompleteInfo) b_4).setCompleted(value);
                return this;
            }

            public Builder setNote(String value) {
                l();
                ((CompleteInfo) b_4).setNote(value);
                return this;
            }

        }

        @Override
        protected final Object l(
                g.e.d.k_2.i_2 method,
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
                    g.e.d.k_2.j_2 visitor = (g.e.d.k_2.j_2) arg0;
                    CompleteInfo other = (CompleteInfo) arg1;
                    score_ = visitor.e(score_ != 0, score_,
                            other.score_ != 0, other.score_);
                    count_ = visitor.e(count_ != 0, count_,
                            other.count_ != 0, other.count_);
                    colorTheme_ = visitor.e(colorTheme_ != 0, colorTheme_,
                            other.colorTheme_ !=
                                    0, other.colorTheme_);
                    // The flag doubles as its own presence marker, so false counts as absent.
                    completed_ = visitor.j(completed_, completed_,
                            other.completed_, other.completed_);
                    note_ = visitor.g(
                            !note_.isEmpty(), note_,
                            !other.note_.isEmpty(), other.note_);
                    if (visitor ==
                            g.e.d.k_2.h_2.a) {
                    }
                    return this;
                }
                // Tags: 8 score, 16 count, 24 color theme, 32 completed, and 42 = 5 * 8 + 2 note.
                case MERGE_FROM_STREAM: {
                    g.e.d.f_2 input = (g.e.d.f_2) arg0;
                    g.e.d.i_2 extensionRegistry = (g.e.d.i_2) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.v();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 8: {

                                    score_ = input.l();
                                    break;
                                }
                                case 16: {

                                    count_ = input.l();
                                    break;
                                }
                                case 24: {
                                    int rawValue = input.j();

                                    colorTheme_ = rawValue;
                                    break;
                                }
                                case 32: {

                                    completed_ = input.i();
                                    break;
                                }
                                case 42: {
                                    String s = input.u();

                                    note_ = s;
                                    break;
                                }
                                default: {
                                    if (!input.y(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (g.e.d.n e) {
                            e.h(this);
                            throw new RuntimeException(e);
                        } catch (IOException e) {
                            g.e.d.n exception = new g.e.d.n(
                                    e.getMessage());
                            exception.h(this);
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
                                PARSER = new g.e.d.k_2.c<>(DEFAULT_INSTANCE);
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
            DEFAULT_INSTANCE.s();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.b();
        }
        private static volatile t<CompleteInfo> PARSER;

        public static t<CompleteInfo> parser() {
            return DEFAULT_INSTANCE.d();
        }

        @Override
        public void e(g.e.d.g_2 output)
                throws IOException {
            if (score_ != 0) {
                output.D(1, score_);
            }
            if (count_ != 0) {
                output.D(2, count_);
            }
            if (colorTheme_ != ColorTheme.UNKNOWN.k()) {
                output.A(3, colorTheme_);
            }
            // Written only when true. false is the default and reads back the same as an unset
            // flag.
            if (completed_) {
                output.z(4, completed_);
            }
            if (!note_.isEmpty()) {
                output.H(5, getNote());
            }
        }

        @Override
        public int c() {
            int size = this.c_3;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (score_ != 0) {
                size += g.e.d.g_2.j(1, score_);
            }
            if (count_ != 0) {
                size += g.e.d.g_2.j(2, count_);
            }
            if (colorTheme_ != ColorTheme.UNKNOWN.k()) {
                size += g.e.d.g_2.f(3, colorTheme_);
            }
            if (completed_) {
                size += g.e.d.g_2.d(4, completed_);
            }
            if (!note_.isEmpty()) {
                size += g.e.d.g_2.q(5, getNote());
            }
            this.c_3 = size;
            return size;
        }

    }

    /**
     * Hint text, hint type, position and count on fields 1 to 4.
     */
    public static final class HintInfo extends
            g.e.d.k_2<HintInfo, HintInfo.Builder> implements r {
        private HintInfo() {
        }

        public enum HintType
                implements g.e.d.m.a_2 {
            UNKNOWN(0),
            NORMAL(1),
            SPECIAL(2),
            UNRECOGNIZED(-1),;


            public final int k() {
                return value;
            }

            private final int value;

            private HintType(int value) {
                this.value = value;
            }
        }

        private String text_ = "";

        private void setText(String value) {
            Objects.requireNonNull(value);

            text_ = value;
        }

        public String getText() {
            return text_;
        }

        /**
         * Raw HintType number. setHintType stores value.k(), while parsing stores whatever number
         * arrives.
         */
        private int hintType_;

        private void setHintType(HintType value) {
            Objects.requireNonNull(value);

            hintType_ = value.k();
        }

        private int position_;

        private void setPosition(int value) {

            position_ = value;
        }

        private int count_;

        private void setCount(int value) {

            count_ = value;
        }

        public static final class Builder extends
                g.e.d.k_2.b<HintInfo, Builder> implements r {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            public Builder setText(String value) {
                l();
                ((HintInfo) b_4).setText(value);
                return this;
            }

            public Builder setHintType(HintType value) {
                l();
                ((HintInfo) b_4).setHintType(value);
                return this;
            }

            public Builder setPosition(int value) {
                l();
                ((HintInfo) b_4).setPosition(value);
                return this;
            }

            public Builder setCount(int value) {
                l();
                ((HintInfo) b_4).setCount(value);
                return this;
            }

        }

        @Override
        protected final Object l(
                g.e.d.k_2.i_2 method,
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
                    g.e.d.k_2.j_2 visitor = (g.e.d.k_2.j_2) arg0;
                    HintInfo other = (HintInfo) arg1;
                    text_ = visitor.g(
                            !text_.isEmpty(), text_,
                            !other.text_.isEmpty(), other.text_);
                    hintType_ = visitor.e(hintType_ != 0, hintType_,
                            other.hintType_ !=
                                    0, other.hintType_);
                    position_ = visitor.e(position_ != 0, position_,
                            other.position_ !=
                                    0, other.position_);
                    count_ = visitor.e(count_ != 0, count_,
                            other.count_ != 0, other.count_);
                    if (visitor ==
                            g.e.d.k_2.h_2.a) {
                    }
                    return this;
                }
                // Tags: 10 text, 16 hint type, 24 position, 32 count.
                case MERGE_FROM_STREAM: {
                    g.e.d.f_2 input = (g.e.d.f_2) arg0;
                    g.e.d.i_2 extensionRegistry = (g.e.d.i_2) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.v();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10: {
                                    String s = input.u();

                                    text_ = s;
                                    break;
                                }
                                case 16: {
                                    int rawValue = input.j();

                                    hintType_ = rawValue;
                                    break;
                                }
                                case 24: {

                                    position_ = input.l();
                                    break;
                                }
                                case 32: {

                                    count_ = input.l();
                                    break;
                                }
                                default: {
                                    if (!input.y(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (g.e.d.n e) {
                            e.h(this);
                            throw new RuntimeException(e);
                        } catch (IOException e) {
                            g.e.d.n exception = new g.e.d.n(
                                    e.getMessage());
                            exception.h(this);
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
                                PARSER = new g.e.d.k_2.c<>(DEFAULT_INSTANCE);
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
            DEFAULT_INSTANCE.s();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.b();
        }
        private static volatile t<HintInfo> PARSER;

        public static t<HintInfo> parser() {
            return DEFAULT_INSTANCE.d();
        }

        @Override
        public void e(g.e.d.g_2 output)
                throws IOException {
            if (!text_.isEmpty()) {
                output.H(1, getText());
            }
            if (hintType_ != HintType.UNKNOWN.k()) {
                output.A(2, hintType_);
            }
            // A position of 0 is not written, so position 0 and an unset position are the same
            // after a round trip.
            if (position_ != 0) {
                output.D(3, position_);
            }
            if (count_ != 0) {
                output.D(4, count_);
            }
        }

        @Override
        public int c() {
            int size = this.c_3;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (!text_.isEmpty()) {
                size += g.e.d.g_2.q(1, getText());
            }
            if (hintType_ != HintType.UNKNOWN.k()) {
                size += g.e.d.g_2.f(2, hintType_);
            }
            if (position_ != 0) {
                size += g.e.d.g_2.j(3, position_);
            }
            if (count_ != 0) {
                size += g.e.d.g_2.j(4, count_);
            }
            this.c_3 = size;
            return size;
        }

    }

    /**
     * Paint name on field 1 and paint index on field 2. The name is written first because of its
     * lower number, even though the index field is declared first.
     */
    public static final class PaintInfo extends
            g.e.d.k_2<PaintInfo, PaintInfo.Builder> implements r {
        private PaintInfo() {
        }

        private int paintIndex_;

        private void setPaintIndex(int value) {

            paintIndex_ = value;
        }

        private String paintName_ = "";

        private void setPaintName(String value) {
            Objects.requireNonNull(value);

            paintName_ = value;
        }

        public String getPaintName() {
            return paintName_;
        }


        public static final class Builder extends
                g.e.d.k_2.b<PaintInfo, Builder> implements r {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            public Builder setPaintIndex(int value) {
                l();
                ((PaintInfo) b_4).setPaintIndex(value);
                return this;
            }

            public Builder setPaintName(String value) {
                l();
                ((PaintInfo) b_4).setPaintName(value);
                return this;
            }

        }

        @Override
        protected final Object l(
                g.e.d.k_2.i_2 method,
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
                    g.e.d.k_2.j_2 visitor = (g.e.d.k_2.j_2) arg0;
                    PaintInfo other = (PaintInfo) arg1;
                    paintName_ = visitor.g(
                            !paintName_.isEmpty(), paintName_,
                            !other.paintName_.isEmpty(), other.paintName_);
                    paintIndex_ = visitor.e(paintIndex_ != 0, paintIndex_,
                            other.paintIndex_ !=
                                    0, other.paintIndex_);
                    if (visitor == g.e.d.k_2.h_2.a) {
                    }
                    return this;
                }
                // Tag 10 is the name and tag 16 is the index.
                case MERGE_FROM_STREAM: {
                    g.e.d.f_2 input = (g.e.d.f_2) arg0;
                    g.e.d.i_2 extensionRegistry = (g.e.d.i_2) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.v();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10: {
                                    String s = input.u();

                                    paintName_ = s;
                                    break;
                                }
                                case 16: {
                                    paintIndex_ = input.l();
                                    break;
                                }
                                default: {
                                    if (!input.y(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (g.e.d.n e) {
                            e.h(this);
                            throw new RuntimeException(e);
                        } catch (IOException e) {
                            g.e.d.n exception = new g.e.d.n(
                                    e.getMessage());
                            exception.h(this);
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
                                PARSER = new g.e.d.k_2.c<>(DEFAULT_INSTANCE);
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
            DEFAULT_INSTANCE.s();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.b();
        }
        private static volatile t<PaintInfo> PARSER;

        public static t<PaintInfo> parser() {
            return DEFAULT_INSTANCE.d();
        }

        @Override
        public void e(g.e.d.g_2 output)
                throws IOException {
            if (!paintName_.isEmpty()) {
                output.H(1, getPaintName());
            }
            if (paintIndex_ != 0) {
                output.D(2, paintIndex_);
            }
        }

        @Override
        public int c() {
            int size = this.c_3;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (!paintName_.isEmpty()) {
                size += g.e.d.g_2.q(1, getPaintName());
            }
            if (paintIndex_ != 0) {
                size += g.e.d.g_2.j(2, paintIndex_);
            }
            this.c_3 = size;
            return size;
        }

    }

    /**
     * Word, index, visibility flag and audio URL on fields 1 to 4.
     */
    public static final class PositionInfo extends
            g.e.d.k_2<PositionInfo, PositionInfo.Builder> implements r {
        private PositionInfo() {
        }

        private String word_ = "";

        private void setWord(String value) {
            Objects.requireNonNull(value);

            word_ = value;
        }

        public String getWord() {
            return word_;
        }

        private int index_;

        private void setIndex(int value) {

            index_ = value;
        }

        private boolean visible_;

        private void setVisible(boolean value) {

            visible_ = value;
        }

        private String audioUrl_ = "";

        public String getAudioUrl() {
            return audioUrl_;
        }

        private void setAudioUrl(String value) {
            Objects.requireNonNull(value);

            audioUrl_ = value;
        }


        public static final class Builder extends
                g.e.d.k_2.b<PositionInfo, Builder> implements r {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            public Builder setVisible(boolean value) {
                l();
                ((PositionInfo) b_4).setVisible(value);
                return this;
            }

            public Builder setIndex(int value) {
                l();
                ((PositionInfo) b_4).setIndex(value);
                return this;
            }

            public Builder setWord(String value) {
                l();
                ((PositionInfo) b_4).setWord(value);
                return this;
            }

            public Builder setAudioUrl(String value) {
                l();
                ((PositionInfo) b_4).setAudioUrl(value);
                return this;
            }

        }

        @Override
        protected final Object l(
                g.e.d.k_2.i_2 method,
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
                    g.e.d.k_2.j_2 visitor = (g.e.d.k_2.j_2) arg0;
                    PositionInfo other = (PositionInfo) arg1;
                    word_ = visitor.g(
                            !word_.isEmpty(), word_,
                            !other.word_.isEmpty(), other.word_);
                    index_ = visitor.e(index_ != 0, index_,
                            other.index_ !=
                                    0, other.index_);
                    // visible_ serves as its own presence marker, so false counts as absent.
                    visible_ = visitor.j(visible_, visible_,
                            other.visible_, other.visible_);
                    audioUrl_ = visitor.g(
                            !audioUrl_.isEmpty(), audioUrl_,
                            !other.audioUrl_.isEmpty(), other.audioUrl_);
                    if (visitor ==
                            g.e.d.k_2.h_2.a) {
                    }
                    return this;
                }
                // Tags: 10 word, 16 index, 24 visible, and 34 = 4 * 8 + 2 audio URL.
                case MERGE_FROM_STREAM: {
                    g.e.d.f_2 input = (g.e.d.f_2) arg0;
                    g.e.d.i_2 extensionRegistry = (g.e.d.i_2) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.v();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10: {
                                    String s = input.u();

                                    word_ = s;
                                    break;
                                }
                                case 16: {

                                    index_ = input.l();
                                    break;
                                }
                                case 24: {

                                    visible_ = input.i();
                                    break;
                                }
                                case 34: {
                                    String s = input.u();

                                    audioUrl_ = s;
                                    break;
                                }
                                default: {
                                    if (!input.y(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (g.e.d.n e) {
                            e.h(this);
                            throw new RuntimeException(e);
                        } catch (IOException e) {
                            g.e.d.n exception = new g.e.d.n(
                                    e.getMessage());
                            exception.h(this);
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
                                PARSER = new g.e.d.k_2.c<>(DEFAULT_INSTANCE);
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
            DEFAULT_INSTANCE.s();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.b();
        }
        private static volatile t<PositionInfo> PARSER;

        public static t<PositionInfo> parser() {
            return DEFAULT_INSTANCE.d();
        }

        @Override
        public void e(g.e.d.g_2 output)
                throws IOException {
            if (!word_.isEmpty()) {
                output.H(1, getWord());
            }
            if (index_ != 0) {
                output.D(2, index_);
            }
            if (visible_) {
                output.z(3, visible_);
            }
            if (!audioUrl_.isEmpty()) {
                output.H(4, getAudioUrl());
            }
        }

        @Override
        public int c() {
            int size = this.c_3;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (!word_.isEmpty()) {
                size += g.e.d.g_2.q(1, getWord());
            }
            if (index_ != 0) {
                size += g.e.d.g_2.j(2, index_);
            }
            if (visible_) {
                size += g.e.d.g_2.d(3, visible_);
            }
            if (!audioUrl_.isEmpty()) {
                size += g.e.d.g_2.q(4, getAudioUrl());
            }
            this.c_3 = size;
            return size;
        }

    }

    /**
     * Progress and total as integers on fields 1 and 2, file name and checksum as strings on
     * fields 3 and 4. This class has no setters and no newBuilder, so values come only from
     * parsing or VISIT.
     */
    public static final class ProgressUploadInfo extends
            g.e.d.k_2<ProgressUploadInfo, ProgressUploadInfo.Builder> implements r {
        private ProgressUploadInfo() {
        }

        private int progress_;

        private int total_;

        private String fileName_ = "";

        public String getFileName() {
            return fileName_;
        }

        private String checksum_ = "";

        public String getChecksum() {
            return checksum_;
        }

        public static final class Builder extends
                g.e.d.k_2.b<ProgressUploadInfo, Builder> implements r {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

        }

        @Override
        protected final Object l(
                g.e.d.k_2.i_2 method,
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
                    g.e.d.k_2.j_2 visitor = (g.e.d.k_2.j_2) arg0;
                    ProgressUploadInfo other = (ProgressUploadInfo) arg1;
                    progress_ = visitor.e(progress_ != 0, progress_,
                            other.progress_ != 0, other.progress_);
                    total_ = visitor.e(total_ != 0, total_,
                            other.total_ != 0, other.total_);
                    fileName_ = visitor.g(
                            !fileName_.isEmpty(), fileName_,
                            !other.fileName_.isEmpty(), other.fileName_);
                    checksum_ = visitor.g(
                            !checksum_.isEmpty(), checksum_,
                            !other.checksum_.isEmpty(), other.checksum_);
                    if (visitor ==
                            g.e.d.k_2.h_2.a) {
                    }
                    return this;
                }
                // Tags: 8 progress, 16 total, 26 = 3 * 8 + 2 file name, 34 = 4 * 8 + 2 checksum.
                case MERGE_FROM_STREAM: {
                    g.e.d.f_2 input = (g.e.d.f_2) arg0;
                    g.e.d.i_2 extensionRegistry = (g.e.d.i_2) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.v();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 8: {

                                    progress_ = input.l();
                                    break;
                                }
                                case 16: {

                                    total_ = input.l();
                                    break;
                                }
                                case 26: {
                                    String s = input.u();

                                    fileName_ = s;
                                    break;
                                }
                                case 34: {
                                    String s = input.u();

                                    checksum_ = s;
                                    break;
                                }
                                default: {
                                    if (!input.y(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (g.e.d.n e) {
                            e.h(this);
                            throw new RuntimeException(e);
                        } catch (IOException e) {
                            g.e.d.n exception = new g.e.d.n(
                                    e.getMessage());
                            exception.h(this);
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
                                PARSER = new g.e.d.k_2.c<>(DEFAULT_INSTANCE);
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

        private static final ProgressUploadInfo DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new ProgressUploadInfo();
            DEFAULT_INSTANCE.s();
        }
        private static volatile t<ProgressUploadInfo> PARSER;

        public static t<ProgressUploadInfo> parser() {
            return DEFAULT_INSTANCE.d();
        }

        @Override
        public void e(g.e.d.g_2 output)
                throws IOException {
            if (progress_ != 0) {
                output.D(1, progress_);
            }
            if (total_ != 0) {
                output.D(2, total_);
            }
            if (!fileName_.isEmpty()) {
                output.H(3, getFileName());
            }
            if (!checksum_.isEmpty()) {
                output.H(4, getChecksum());
            }
        }

        @Override
        public int c() {
            int size = this.c_3;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (progress_ != 0) {
                size += g.e.d.g_2.j(1, progress_);
            }
            if (total_ != 0) {
                size += g.e.d.g_2.j(2, total_);
            }
            if (!fileName_.isEmpty()) {
                size += g.e.d.g_2.q(3, getFileName());
            }
            if (!checksum_.isEmpty()) {
                size += g.e.d.g_2.q(4, getChecksum());
            }
            this.c_3 = size;
            return size;
        }

    }

    /**
     * A single integer reason on field 1. A reason of 0 is not written and reads back as unset.
     */
    public static final class QuitInfo extends
            g.e.d.k_2<QuitInfo, QuitInfo.Builder> implements r {
        private QuitInfo() {
        }

        private int reason_;

        private void setReason(int value) {

            reason_ = value;
        }

        public static final class Builder extends
                g.e.d.k_2.b<QuitInfo, Builder> implements r {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            public Builder setReason(int value) {
                l();
                ((QuitInfo) b_4).setReason(value);
                return this;
            }

        }

        @Override
        protected final Object l(
                g.e.d.k_2.i_2 method,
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
                    g.e.d.k_2.j_2 visitor = (g.e.d.k_2.j_2) arg0;
                    QuitInfo other = (QuitInfo) arg1;
                    reason_ = visitor.e(reason_ != 0, reason_,
                            other.reason_ != 0, other.reason_);
                    if (visitor ==
                            g.e.d.k_2.h_2.a) {
                    }
                    return this;
                }
                // Tag 8 = 1 * 8 + 0 is the reason; every other tag goes to input.y.
                case MERGE_FROM_STREAM: {
                    g.e.d.f_2 input = (g.e.d.f_2) arg0;
                    g.e.d.i_2 extensionRegistry = (g.e.d.i_2) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.v();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 8: {
                                    reason_ = input.l();
                                    break;
                                }
                                default: {
                                    if (!input.y(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (g.e.d.n e) {
                            e.h(this);
                            throw new RuntimeException(e);
                        } catch (IOException e) {
                            g.e.d.n exception = new g.e.d.n(
                                    e.getMessage());
                            exception.h(this);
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
                                PARSER = new g.e.d.k_2.c<>(DEFAULT_INSTANCE);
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
            DEFAULT_INSTANCE.s();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.b();
        }
        private static volatile t<QuitInfo> PARSER;

        public static t<QuitInfo> parser() {
            return DEFAULT_INSTANCE.d();
        }

        @Override
        public void e(g.e.d.g_2 output)
                throws IOException {
            if (reason_ != 0) {
                output.D(1, reason_);
            }
        }

        @Override
        public int c() {
            int size = this.c_3;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (reason_ != 0) {
                size += g.e.d.g_2.j(1, reason_);
            }
            this.c_3 = size;
            return size;
        }

    }

    /**
     * A single name on field 1; "" is not written.
     */
    public static final class RecommendInfo extends
            g.e.d.k_2<RecommendInfo, RecommendInfo.Builder> implements r {
        private RecommendInfo() {
        }

        private String recommendName_ = "";

        private void setRecommendName(String value) {
            Objects.requireNonNull(value);

            recommendName_ = value;
        }

        public String getRecommendName() {
            return recommendName_;
        }

        public static final class Builder extends
                g.e.d.k_2.b<RecommendInfo, Builder> implements r {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            public Builder setRecommendName(String value) {
                l();
                ((RecommendInfo) b_4).setRecommendName(value);
                return this;
            }

        }

        @Override
        protected final Object l(
                g.e.d.k_2.i_2 method,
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
                    g.e.d.k_2.j_2 visitor = (g.e.d.k_2.j_2) arg0;
                    RecommendInfo other = (RecommendInfo) arg1;
                    recommendName_ = visitor.g(
                            !recommendName_.isEmpty(), recommendName_,
                            !other.recommendName_.isEmpty(), other.recommendName_);
                    if (visitor ==
                            g.e.d.k_2.h_2.a) {
                    }
                    return this;
                }
                // Tag 10 = 1 * 8 + 2 is the name.
                case MERGE_FROM_STREAM: {
                    g.e.d.f_2 input = (g.e.d.f_2) arg0;
                    g.e.d.i_2 extensionRegistry = (g.e.d.i_2) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.v();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10: {
                                    String s = input.u();

                                    recommendName_ = s;
                                    break;
                                }
                                default: {
                                    if (!input.y(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (g.e.d.n e) {
                            e.h(this);
                            throw new RuntimeException(e);
                        } catch (IOException e) {
                            g.e.d.n exception = new g.e.d.n(
                                    e.getMessage());
                            exception.h(this);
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
                                PARSER = new g.e.d.k_2.c<>(DEFAULT_INSTANCE);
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
            DEFAULT_INSTANCE.s();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.b();
        }
        private static volatile t<RecommendInfo> PARSER;

        public static t<RecommendInfo> parser() {
            return DEFAULT_INSTANCE.d();
        }

        @Override
        public void e(g.e.d.g_2 output)
                throws IOException {
            if (!recommendName_.isEmpty()) {
                output.H(1, getRecommendName());
            }
        }

        @Override
        public int c() {
            int size = this.c_3;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (!recommendName_.isEmpty()) {
                size += g.e.d.g_2.q(1, getRecommendName());
            }
            this.c_3 = size;
            return size;
        }

    }

    /**
     * A single topic index on field 1. Index 0 is not written, so topic 0 and an unset index look
     * the same once written.
     */
    public static final class TopicInfo extends
            g.e.d.k_2<TopicInfo, TopicInfo.Builder> implements r {
        private TopicInfo() {
        }

        private int topicIndex_;

        private void setTopicIndex(int value) {

            topicIndex_ = value;
        }

        public static final class Builder extends
                g.e.d.k_2.b<TopicInfo, Builder> implements r {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            public Builder setTopicIndex(int value) {
                l();
                ((TopicInfo) b_4).setTopicIndex(value);
                return this;
            }

        }

        @Override
        protected final Object l(
                g.e.d.k_2.i_2 method,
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
                    g.e.d.k_2.j_2 visitor = (g.e.d.k_2.j_2) arg0;
                    TopicInfo other = (TopicInfo) arg1;
                    topicIndex_ = visitor.e(topicIndex_ != 0, topicIndex_,
                            other.topicIndex_ !=
                                    0, other.topicIndex_);
                    if (visitor ==
                            g.e.d.k_2.h_2.a) {
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    g.e.d.f_2 input = (g.e.d.f_2) arg0;
                    g.e.d.i_2 extensionRegistry = (g.e.d.i_2) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.v();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 8 = 1 * 8 + 0 is the topic index.
                                case 8: {
                                    topicIndex_ = input.l();
                                    break;
                                }
                                default: {
                                    if (!input.y(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (g.e.d.n e) {
                            e.h(this);
                            throw new RuntimeException(e);
                        } catch (IOException e) {
                            g.e.d.n exception = new g.e.d.n(
                                    e.getMessage());
                            exception.h(this);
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
                                PARSER = new g.e.d.k_2.c<>(DEFAULT_INSTANCE);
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
            DEFAULT_INSTANCE.s();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.b();
        }
        private static volatile t<TopicInfo> PARSER;

        public static t<TopicInfo> parser() {
            return DEFAULT_INSTANCE.d();
        }

        @Override
        public void e(g.e.d.g_2 output)
                throws IOException {
            if (topicIndex_ != 0) {
                output.D(1, topicIndex_);
            }
        }

        @Override
        public int c() {
            int size = this.c_3;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (topicIndex_ != 0) {
                size += g.e.d.g_2.j(1, topicIndex_);
            }
            this.c_3 = size;
            return size;
        }

    }


}
