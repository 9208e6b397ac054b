/*
 * Keeps the paint background hint as two colors in preferences. The pair is checked against a
 * fixed list of palettes, each written as a "first,second" hex string. The getters return the
 * stored pair only when it matches one palette; otherwise, and when nothing is stored, they fall
 * back to the first palette.
 */
package app.util;

import android.graphics.Color;

import app.tools.PrefStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PaletteUtils {

    /**
     * Keys that were never stored default to the first palette, so with nothing saved this is
     * true. A pair matches only when both colors equal the same palette's pair, so a first color
     * from one palette with a second from another gives false.
     */
    public static boolean isPaletteSaved() {
        int color1 = PrefStore.getInstance().getInt("paint_bg_hint_first", getDefaultFirstColor());
        int color2 = PrefStore.getInstance().getInt("paint_bg_hint_second", getDefaultSecondColor());
        List<String> palettes = getPalettes();
        try {
            for (String colors : palettes) {
                if (color1 == Color.parseColor(colors.split(",")[0])
                        && color2 == Color.parseColor(colors.split(",")[1])) {
                    return true;
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    public static List<String> getPalettes() {
        // Built anew as a mutable list on each call, so a caller can change the returned list
        // without affecting later calls.
        List<String> colors = new ArrayList<>(Arrays.asList(
                "#C9C9C9,#AAAAAA",
                "#FFFFFF,#7AA5E8",
                "#BDBEBF,#BDBEBF"
        ));
        return colors;
    }

    public static int getDefaultIndex() {
        // default palette
        return 0;
    }

    public static int getDefaultFirstColor() {
        return Color.parseColor(getPalettes().get(getDefaultIndex()).split(",")[0]);
    }

    public static int getDefaultSecondColor() {
        return Color.parseColor(getPalettes().get(getDefaultIndex()).split(",")[1]);
    }

    /**
     * A saved color that matches no palette is ignored: isPaletteSaved is then false, and the
     * first palette's first color is returned.
     */
    public static int getFirstColor() {
        if (!isPaletteSaved()) {
            return getDefaultFirstColor();
        }
        return PrefStore.getInstance().getInt("paint_bg_hint_first", getDefaultFirstColor());
    }

    /**
     * An index at or past the list size gives the default, so index 3 returns the first palette's
     * first color.
     */
    public static int getFirstColorAt(int i) {
        if (i >= getPalettes().size()) {
            return getDefaultFirstColor();
        }
        return Color.parseColor(getPalettes().get(i).split(",")[0]);
    }

    public static int getSecondColor() {
        if (!isPaletteSaved()) {
            return getDefaultSecondColor();
        }
        return PrefStore.getInstance().getInt("paint_bg_hint_second", getDefaultSecondColor());
    }

    public static int getSecondColorAt(int i) {
        if (i >= getPalettes().size()) {
            return getDefaultSecondColor();
        }
        return Color.parseColor(getPalettes().get(i).split(",")[1]);
    }

    /**
     * Stores the raw ints without checking them; the getters ignore a pair that matches no
     * palette.
     */
    public static void saveColors(int firstColor, int secondColor) {
        PrefStore.getInstance().putInt("paint_bg_hint_first", firstColor);
        PrefStore.getInstance().putInt("paint_bg_hint_second", secondColor);
    }
}
