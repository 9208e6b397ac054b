package app.action;

import java.io.IOException;

/**
 * Message with five scalar fields numbered 1 to 5. A field at its zero value is neither written
 * nor counted, so zero, false and an empty name read back the same as never set.
 */
public final class ModeSelect extends g.e.d.k_2<ModeSelect, ModeSelect.Builder> implements g.e.d.r {
    private static final ModeSelect DEFAULT_INSTANCE = new ModeSelect();
    private static volatile g.e.d.t<ModeSelect> PARSER;
    private String name_ = "";
    private int mode_;
    private int level_;
    private int count_;
    private boolean ready_;

    private ModeSelect() {
    }

    /**
     * mode_ stores the raw number rather than this enum, so a value outside 0..4 read from input
     * is kept as is rather than mapped to UNRECOGNIZED.
     */
    public enum Mode implements g.e.d.m.a_2 {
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
        public final int k() {
            return this.value;
        }
    }

    public enum Level implements g.e.d.m.a_2 {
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
        public final int k() {
            return this.value;
        }
    }

    public String getName() {
        return this.name_;
    }

    /**
     * Fields go out in ascending field number. Each condition here must match the one in c(), or
     * the cached size will not equal the bytes written.
     */
    @Override
    public void e(g.e.d.g_2 output) throws IOException {
        if (this.mode_ != Mode.UNKNOWN.k()) {
            output.A(1, this.mode_);
        }
        boolean _ready_v = this.ready_;
        if (_ready_v) {
            output.z(2, _ready_v);
        }
        if (!this.name_.isEmpty()) {
            output.H(3, getName());
        }
        if (this.count_ != 0) {
            output.D(4, this.count_);
        }
        if (this.level_ != Level.NO_SELECT.k()) {
            output.A(5, this.level_);
        }
    }

    @Override
    public int c() {
        // c_3 holds -1 until the size is first computed. After that the cached value is returned,
        // so a later field change is not reflected.
        int size = this.c_3;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (this.mode_ != Mode.UNKNOWN.k()) {
            size += g.e.d.g_2
                    .f(1, this.mode_);
        }
        boolean _ready_v = this.ready_;
        if (_ready_v) {
            size += g.e.d.g_2
                    .d(2, _ready_v);
        }
        if (!this.name_.isEmpty()) {
            size += g.e.d.g_2.q(3, getName());
        }
        if (this.count_ != 0) {
            size += g.e.d.g_2.j(4, this.count_);
        }
        if (this.level_ != Level.NO_SELECT.k()) {
            size += g.e.d.g_2
                    .f(5, this.level_);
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
                return new ModeSelect();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Every field is a primitive or a String, so this request does no work.
                return null;
            }
            case NEW_BUILDER: {
                return new ModeSelect.Builder();
            }
            case VISIT: {
                g.e.d.k_2.j_2 visitor = (g.e.d.k_2.j_2) arg0;
                ModeSelect other = (ModeSelect) arg1;
                // Each field passes "is set" as non-zero or non-empty, the same test e() uses to
                // decide whether to write it.
                this.mode_ = visitor.e(this.mode_ != 0, this.mode_,
                        other.mode_ != 0, other.mode_);
                this.ready_ = visitor.j(this.ready_, this.ready_, other.ready_, other.ready_);
                this.name_ = visitor.g(!this.name_.isEmpty(), this.name_,
                        !other.name_.isEmpty(), other.name_);
                this.count_ = visitor.e(this.count_ != 0, this.count_,
                        other.count_ != 0, other.count_);
                this.level_ = visitor.e(this.level_ != 0, this.level_,
                        other.level_ != 0, other.level_);
                g.e.d.k_2.h_2 unused = g.e.d.k_2.h_2.a;
                return this;
            }
            case MERGE_FROM_STREAM: {
                g.e.d.f_2 input = (g.e.d.f_2) arg0;
                g.e.d.i_2 extensionRegistry = (g.e.d.i_2) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // A tag is the field number shifted left by three, plus a wire type. For
                        // example 8 = 1<<3 for mode, 26 = (3<<3)|2 for the length-delimited name,
                        // and 40 = 5<<3 for level. Tag 0 stops the loop.
                        int tag = input.v();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 8: {
                                int rawValue = input.j();

                                this.mode_ = rawValue;
                                break;
                            }
                            case 16: {

                                this.ready_ = input.i();
                                break;
                            }
                            case 26: {
                                String s = input.u();

                                this.name_ = s;
                                break;
                            }
                            case 32: {

                                this.count_ = input.l();
                                break;
                            }
                            case 40: {
                                int rawValue = input.j();

                                this.level_ = rawValue;
                                break;
                            }
                            default: {
                                // Any other tag goes to input.y. A false result ends the loop just
                                // as tag 0 does.
                                if (!input.y(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    } catch (g.e.d.n e) {
                        // Either failure leaves as a RuntimeException wrapping a g.e.d.n. Fields
                        // read before the failure stay assigned on this instance.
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
            // The merge loop has no return, so when it ends control falls into this case and the
            // default instance is returned.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked creation. PARSER is volatile, so at most one parser is created
                // and other threads see it fully assigned.
                if (PARSER == null) {
                    synchronized (ModeSelect.class) {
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
                    ModeSelect, Builder> implements
            g.e.d.r {

        private Builder() {
            super(DEFAULT_INSTANCE);
        }
    }

    public static g.e.d.t<ModeSelect> parser() {
        return DEFAULT_INSTANCE.d();
    }

    static {
        // Static initializers run in textual order, so this runs after DEFAULT_INSTANCE is
        // assigned. Moving the block above that field would call s() on null.
        DEFAULT_INSTANCE.s();
    }
}
