package app.action;

import java.io.IOException;

/**
 * Event message with eight scalar fields (1..8) plus a group "info" at field 10, 20 or 30. Only
 * one of ModeSelect, PageResult or ActionInfo is held at a time, in info, and infoCase_ says
 * which.
 */
public final class GameEvent2 extends
        g.e.d.k_2<GameEvent2, GameEvent2.Builder> implements
        g.e.d.r {
    private GameEvent2() {
    }

    public enum Difficulty
            implements g.e.d.m.a_2 {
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
        public final int k() {
            return this.value;
        }
    }

    public enum SkinType
            implements g.e.d.m.a_2 {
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
        public final int k() {
            return this.value;
        }
    }

    /**
     * The runtime type of info must match infoCase_: ModeSelect for 10, PageResult for 20,
     * ActionInfo for 30. The casts in e() and c() throw ClassCastException on a mismatch. A value
     * of 0 means no member is set.
     */
    private Object info;
    private int infoCase_ = 0;

    /**
     * These numbers are the members' field numbers, so infoCase_ can be compared directly with 10,
     * 20 and 30.
     */
    public enum InfoCase implements g.e.d.m.a_2 {
        BEGIN_INFO(10),
        END_INFO(20),
        ACTION_INFO(30),
        INFO_NOT_SET(0);
        private final int value;

        InfoCase(int value) {
            this.value = value;
        }

        @Override
        public final int k() {
            return this.value;
        }

        /**
         * Returns null for any unlisted number. infoCase_ is only ever assigned 0, 10, 20, 30 or
         * another instance's infoCase_, so getInfoCase() does not return null here; the VISIT
         * switch would throw NullPointerException if it did.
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

    private String title_ = "";
    private int difficulty_;
    private int turn_;
    private boolean skipped_;
    private int skin_;
    private String summary_ = "";
    private float speed_;
    private boolean bonus_;
    private static volatile g.e.d.t<GameEvent2> PARSER;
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
     * Scalars go out in field order 1..8, then the active member of info. At most one of the last
     * three blocks runs, because infoCase_ holds one value.
     */
    @Override
    public void e(g.e.d.g_2 output) throws IOException {
        if (!this.title_.isEmpty()) {
            output.H(1, getTitle());
        }
        if (this.difficulty_ != Difficulty.UNKNOWN.k()) {
            output.A(2, this.difficulty_);
        }
        if (this.turn_ != 0) {
            output.D(3, this.turn_);
        }
        boolean _skipped_v = this.skipped_;
        if (_skipped_v) {
            output.z(4, _skipped_v);
        }
        if (this.skin_ != SkinType.UNKNOWN_SKIN.k()) {
            output.A(5, this.skin_);
        }
        if (!this.summary_.isEmpty()) {
            output.H(6, getSummary());
        }
        float _speed_v = this.speed_;
        // In Java -0F != 0F is false, so a negative zero speed is skipped like zero. NaN compares
        // unequal, so it is written.
        if (_speed_v != 0F) {
            output.C(7, this.speed_);
        }
        boolean _bonus_v = this.bonus_;
        if (_bonus_v) {
            output.z(8, _bonus_v);
        }
        if (this.infoCase_ == 10) {
            output.G(10, (ModeSelect) this.info);
        }
        if (this.infoCase_ == 20) {
            output.G(20, (PageResult) this.info);
        }
        if (this.infoCase_ == 30) {
            output.G(30, (ActionInfo) this.info);
        }
    }

    @Override
    public int c() {
        // The size is cached in c_3, with -1 meaning not yet computed. Every condition mirrors
        // e(); a mismatch makes the cached size differ from the bytes written.
        int size = this.c_3;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (!this.title_.isEmpty()) {
            size += g.e.d.g_2.q(1, getTitle());
        }
        if (this.difficulty_ != Difficulty.UNKNOWN.k()) {
            size += g.e.d.g_2
                    .f(2, this.difficulty_);
        }
        if (this.turn_ != 0) {
            size += g.e.d.g_2
                    .j(3, this.turn_);
        }
        boolean _skipped_v = this.skipped_;
        if (_skipped_v) {
            size += g.e.d.g_2
                    .d(4, _skipped_v);
        }
        if (this.skin_ != SkinType.UNKNOWN_SKIN.k()) {
            size += g.e.d.g_2.f(5, this.skin_);
        }
        if (!this.summary_.isEmpty()) {
            size += g.e.d.g_2.q(6, getSummary());
        }
        float _speed_v = this.speed_;
        if (_speed_v != 0F) {
            size += g.e.d.g_2
                    .h(7, this.speed_);
        }
        boolean _bonus_v = this.bonus_;
        if (_bonus_v) {
            size += g.e.d.g_2
                    .d(8, _bonus_v);
        }
        if (this.infoCase_ == 10) {
            size += g.e.d.g_2
                    .o(10, (ModeSelect) this.info);
        }
        if (this.infoCase_ == 20) {
            size += g.e.d.g_2
                    .o(20, (PageResult) this.info);
        }
        if (this.infoCase_ == 30) {
            size += g.e.d.g_2
                    .o(30, (ActionInfo) this.info);
        }
        this.c_3 = size;
        return size;
    }

    @Override
    protected final Object l(
            g.e.d.k_2.i_2 method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new GameEvent2();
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
                GameEvent2 other = (GameEvent2) arg1;
                this.title_ = visitor.g(!this.title_.isEmpty(), this.title_,
                        !other.title_.isEmpty(), other.title_);
                this.difficulty_ = visitor.e(this.difficulty_ != 0, this.difficulty_,
                        other.difficulty_ != 0, other.difficulty_);
                this.turn_ = visitor.e(this.turn_ != 0, this.turn_,
                        other.turn_ != 0, other.turn_);
                this.skipped_ = visitor.j(this.skipped_, this.skipped_, other.skipped_, other.skipped_);
                this.skin_ = visitor.e(this.skin_ != 0, this.skin_,
                        other.skin_ != 0, other.skin_);
                this.summary_ = visitor.g(!this.summary_.isEmpty(), this.summary_,
                        !other.summary_.isEmpty(), other.summary_);
                // The float test != 0F is the same one e() uses, so -0F also counts as unset here.
                this.speed_ = visitor.h(this.speed_ != 0F, this.speed_,
                        other.speed_ != 0F, other.speed_);
                this.bonus_ = visitor.j(this.bonus_, this.bonus_, other.bonus_, other.bonus_);
                // The switch is on other's case, so info is combined only for the member other has
                // set. The first argument tells the visitor whether this instance already holds
                // that same member.
                switch (other.
                        getInfoCase()) {
                    case BEGIN_INFO: {
                        this.info = visitor.l(this.infoCase_ == 10, this.info, other.info);
                        break;
                    }
                    case END_INFO: {
                        this.info = visitor.l(this.infoCase_ == 20, this.info, other.info);
                        break;
                    }
                    case ACTION_INFO: {
                        this.info = visitor.l(this.infoCase_ == 30, this.info, other.info);
                        break;
                    }
                    case INFO_NOT_SET: {
                        visitor.d(this.infoCase_ != 0);
                        break;
                    }
                }
                // infoCase_ is copied only when the visitor is h_2.a and other has a member set.
                // If other is INFO_NOT_SET, this instance keeps its own case.
                if (visitor == g.e.d.k_2.h_2.a) {
                    int otherInfoCase = other.infoCase_;
                    if (otherInfoCase != 0) {
                        this.infoCase_ = otherInfoCase;
                    }
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                g.e.d.f_2 input = (g.e.d.f_2) arg0;
                g.e.d.i_2 extensionRegistry = (g.e.d.i_2) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // A tag is (field << 3) | wire type. For example 10 = (1<<3)|2 for title,
                        // 61 = (7<<3)|5 for the 32-bit float speed, and 82, 162, 242 for members
                        // 10, 20, 30 with wire type 2.
                        int tag = input.v();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 10: {
                                String s = input.u();

                                this.title_ = s;
                                break;
                            }
                            case 16: {
                                int rawValue = input.j();

                                this.difficulty_ = rawValue;
                                break;
                            }
                            case 24: {

                                this.turn_ = input.l();
                                break;
                            }
                            case 32: {

                                this.skipped_ = input.i();
                                break;
                            }
                            case 40: {
                                int rawValue = input.j();

                                this.skin_ = rawValue;
                                break;
                            }
                            case 50: {
                                String s = input.u();

                                this.summary_ = s;
                                break;
                            }
                            case 61: {

                                this.speed_ = input.k();
                                break;
                            }
                            case 64: {

                                this.bonus_ = input.i();
                                break;
                            }
                            case 82: {
                                // If this member is already held, the newly read message is
                                // combined into the existing one through its builder. If another
                                // member or none was held, the new message replaces info. Either
                                // way infoCase_ becomes 10, so a later tag for another member
                                // discards this one.
                                ModeSelect.Builder subBuilder = null;
                                if (this.infoCase_ == 10) {
                                    subBuilder = ((ModeSelect) this.info).b();
                                }
                                this.info =
                                        input.n(
                                                ModeSelect.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.o((ModeSelect) this.info);
                                    this.info = subBuilder.j();
                                }
                                this.infoCase_ = 10;
                                break;
                            }
                            case 162: {
                                // Same rule for member 20: it is combined with an existing
                                // PageResult and replaces anything else.
                                PageResult.Builder subBuilder = null;
                                if (this.infoCase_ == 20) {
                                    subBuilder = ((PageResult) this.info).b();
                                }
                                this.info =
                                        input.n(
                                                PageResult.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.o((PageResult) this.info);
                                    this.info = subBuilder.j();
                                }
                                this.infoCase_ = 20;
                                break;
                            }
                            case 242: {
                                // Same rule for member 30: it is combined with an existing
                                // ActionInfo and replaces anything else.
                                ActionInfo.Builder subBuilder = null;
                                if (this.infoCase_ == 30) {
                                    subBuilder = ((ActionInfo) this.info).b();
                                }
                                this.info =
                                        input.n(
                                                ActionInfo.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.o((ActionInfo) this.info);
                                    this.info = subBuilder.j();
                                }
                                this.infoCase_ = 30;
                                break;
                            }
                            default: {
                                // Any unlisted tag goes to input.y. A false result ends the loop
                                // like tag 0.
                                if (!input.y(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    } catch (g.e.d.n e) {
                        // Both failure kinds surface as a RuntimeException wrapping a g.e.d.n.
                        // Fields and any info member already read stay assigned.
                        e.h(this);
                        throw new RuntimeException(e);
                    } catch (java.io.IOException e) {
                        g.e.d.n exception =
                                new g.e.d.n(e.getMessage());
                        exception.h(this);
                        throw new RuntimeException(exception);
                    } finally {
                    }
                }
            }
            // The merge loop falls through to here, so a merge returns the default instance.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // PARSER is volatile and checked again under the class lock, so one parser is
                // created and published fully assigned.
                if (PARSER == null) {
                    synchronized (GameEvent2.class) {
                        if (PARSER == null) {
                            PARSER =
                                    new g.e.d.k_2.c<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }

    public static final class Builder extends
            g.e.d.k_2.b<
                    GameEvent2, Builder> implements
            g.e.d.r {

        private Builder() {
            super(DEFAULT_INSTANCE);
        }
    }

    public static g.e.d.t<GameEvent2> parser() {
        return DEFAULT_INSTANCE.d();
    }

    static {
        // DEFAULT_INSTANCE is declared above this block, and static initializers run in textual
        // order, so s() sees an assigned instance.
        DEFAULT_INSTANCE.s();
    }
}
