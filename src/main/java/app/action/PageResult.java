package app.action;

import java.io.IOException;

/**
 * Message with six fields numbered 1 to 6. Zero and false are skipped in both writing and sizing,
 * so an explicit zero score cannot be told apart from an unset one after a round trip.
 */
public final class PageResult extends g.e.d.k_2<PageResult, PageResult.Builder> implements g.e.d.r {
    private static final PageResult DEFAULT_INSTANCE = new PageResult();
    private static volatile g.e.d.t<PageResult> PARSER;
    private int chapter_;
    private boolean finished_;
    private int score_;
    private int time_;
    private int outcome_;
    private int pageType_;

    private PageResult() {
    }

    /**
     * outcome_ and pageType_ hold plain ints, so these enums only supply the zero checks in e()
     * and c(). A number outside the list read from input is stored unchanged.
     */
    public enum Outcome implements g.e.d.m.a_2 {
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
        public final int k() {
            return this.value;
        }
    }

    public enum PageType implements g.e.d.m.a_2 {
        UNKNOWN_PAGE(0),
        NORMAL(1),
        BREAK_RECORD(2),
        UNRECOGNIZED(-1);

        private final int value;

        PageType(int value) {
            this.value = value;
        }

        @Override
        public final int k() {
            return this.value;
        }
    }

    /**
     * Fields are written in ascending order 1..6, matching the tags the merge loop accepts.
     */
    @Override
    public void e(g.e.d.g_2 output) throws IOException {
        if (this.chapter_ != 0) {
            output.D(1, this.chapter_);
        }
        boolean _finished_v = this.finished_;
        if (_finished_v) {
            output.z(2, _finished_v);
        }
        if (this.score_ != 0) {
            output.D(3, this.score_);
        }
        if (this.time_ != 0) {
            output.D(4, this.time_);
        }
        if (this.outcome_ != Outcome.UNKNOWN.k()) {
            output.A(5, this.outcome_);
        }
        if (this.pageType_ != PageType.UNKNOWN_PAGE.k()) {
            output.A(6, this.pageType_);
        }
    }

    @Override
    public int c() {
        // The size is cached in c_3, with -1 meaning not yet computed. The conditions below mirror
        // e() one for one; adding a field to only one of the two methods makes the cached size
        // wrong.
        int size = this.c_3;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (this.chapter_ != 0) {
            size += g.e.d.g_2
                    .j(1, this.chapter_);
        }
        boolean _finished_v = this.finished_;
        if (_finished_v) {
            size += g.e.d.g_2
                    .d(2, _finished_v);
        }
        if (this.score_ != 0) {
            size += g.e.d.g_2
                    .j(3, this.score_);
        }
        if (this.time_ != 0) {
            size += g.e.d.g_2
                    .j(4, this.time_);
        }
        if (this.outcome_ != Outcome.UNKNOWN.k()) {
            size += g.e.d.g_2
                    .f(5, this.outcome_);
        }
        if (this.pageType_ != PageType.UNKNOWN_PAGE.k()) {
            size += g.e.d.g_2
                    .f(6, this.pageType_);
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
                return new PageResult();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            // All fields are primitives, so this request does no work.
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new PageResult.Builder();
            }
            case VISIT: {
                g.e.d.k_2.j_2 visitor = (g.e.d.k_2.j_2) arg0;
                PageResult other = (PageResult) arg1;
                this.chapter_ = visitor.e(this.chapter_ != 0, this.chapter_,
                        other.chapter_ != 0, other.chapter_);
                this.finished_ = visitor.j(this.finished_, this.finished_, other.finished_, other.finished_);
                this.score_ = visitor.e(this.score_ != 0, this.score_,
                        other.score_ != 0, other.score_);
                this.time_ = visitor.e(this.time_ != 0, this.time_,
                        other.time_ != 0, other.time_);
                // Zero equals Outcome.UNKNOWN and PageType.UNKNOWN_PAGE, so this presence test
                // agrees with the one in e().
                this.outcome_ = visitor.e(this.outcome_ != 0, this.outcome_,
                        other.outcome_ != 0, other.outcome_);
                this.pageType_ = visitor.e(this.pageType_ != 0, this.pageType_,
                        other.pageType_ != 0, other.pageType_);
                g.e.d.k_2.h_2 unused = g.e.d.k_2.h_2.a;
                return this;
            }
            case MERGE_FROM_STREAM: {
                g.e.d.f_2 input = (g.e.d.f_2) arg0;
                g.e.d.i_2 extensionRegistry = (g.e.d.i_2) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // Every field here uses wire type 0, so tags step by 8: (1<<3) = 8 for
                        // chapter up to (6<<3) = 48 for pageType. Tag 0 stops the loop.
                        int tag = input.v();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 8: {

                                this.chapter_ = input.l();
                                break;
                            }
                            case 16: {

                                this.finished_ = input.i();
                                break;
                            }
                            case 24: {

                                this.score_ = input.l();
                                break;
                            }
                            case 32: {

                                this.time_ = input.l();
                                break;
                            }
                            case 40: {
                                int rawValue = input.j();

                                this.outcome_ = rawValue;
                                break;
                            }
                            case 48: {
                                int rawValue = input.j();

                                this.pageType_ = rawValue;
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
                        // Fields already read keep their new values.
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
            // Reached by falling out of the merge loop, so a merge returns the default instance.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // PARSER is volatile and checked again under the lock, so only one parser is ever
                // assigned.
                if (PARSER == null) {
                    synchronized (PageResult.class) {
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
                    PageResult, Builder> implements
            g.e.d.r {

        private Builder() {
            super(DEFAULT_INSTANCE);
        }
    }

    public static g.e.d.t<PageResult> parser() {
        return DEFAULT_INSTANCE.d();
    }

    static {
        // This must stay below the DEFAULT_INSTANCE declaration; static initializers run in
        // textual order.
        DEFAULT_INSTANCE.s();
    }
}
