/*
 * True when the configured normal hint position is nonzero; it defaults to 0.
 */
package image;

import app.config.ConfigFacade;

public class HintPrefs {

    public static boolean isNormalHintPositioned() {
        int result = ConfigFacade.getInt(0, "YingYong", "normalhint_position");
        return result != 0;
    }
}
