/*
 * Reads and writes three boolean flags in the shared preference store, each false until set. The
 * flags record whether paint coloring was finished once, whether a color change was finished once,
 * and whether the usage tip guide was shown. Each getter pairs with the setter that uses the same
 * key.
 */
package image;

import app.tools.PrefStore;

public class GuidePrefs {
    public static boolean isFinishPaintColorOnce() {
        return PrefStore.getInstance().getBoolean("finish_paint_color_once", false);
    }

    public static void setFinishPaintColorOnce(boolean isClicked) {
        PrefStore.getInstance().putBoolean("finish_paint_color_once", isClicked);
    }

    public static boolean isUseTipGuideShown() {
        return PrefStore.getInstance().getBoolean("use_tip_guide_showed", false);
    }

    public static void setUseTipGuideShown(boolean shown) {
        PrefStore.getInstance().putBoolean("use_tip_guide_showed", shown);
    }

    public static boolean isFinishChangeColorOnce() {
        return PrefStore.getInstance().getBoolean("finish_change_color_once", false);
    }

    public static void setFinishChangeColorOnce(boolean isClicked) {
        PrefStore.getInstance().putBoolean("finish_change_color_once", isClicked);
    }
}
