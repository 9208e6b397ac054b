package oil.paint.app.core.painting.timing;

/**
 * Where a logged step stands in its section: the first step, a step in between, or the last.
 */
public enum TimingPhase {
    START,
    UPDATE,
    END
}
