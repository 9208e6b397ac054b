/*
 * Picks the app's custom font weights and applies them to text views. The app_global_font string
 * resource names the font family. A font file is used only when that name matches fontFamily,
 * ignoring case, and it is loaded as an asset named font/<family>_<weight>.OTF. A load failure is
 * recorded to Crashlytics and falls back to a system typeface. applyFontToViews walks a view tree
 * and picks bold or demibold for each text view from its current style.
 */
package app.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import art.color.planet.paint.R;

import logging.core.AppLog;

public class FontUtils {

    /**
     * Compared with the resource value ignoring case; it is public and mutable, so changing it
     * changes which resource value is accepted.
     */
    public static String fontFamily = "avenirnext";

    public static enum FontWeight {
        DEMIBOLD("demibold"),
        BOLD("bold"),
        HEAVY("heavy");

        public String styleName;

        FontWeight(String style) {
            styleName = style;
        }
    }

    /**
     * With a resource value equal to fontFamily and BOLD, returns that value plus "_bold.OTF",
     * keeping the resource's own casing. An empty or different family, or a null weight, gives
     * null.
     */
    public static String getFontFileName(Context context, FontWeight weight) {
        String family = context.getResources().getString(R.string.app_global_font);
        if (TextUtils.isEmpty(family)) {
            return null;
        }
        if (!TextUtils.equals(family.toLowerCase(), fontFamily.toLowerCase())) {
            return null;
        }
        if (weight == null) {
            return null;
        }
        return family + "_" + weight.styleName + ".OTF";
    }

    /**
     * A null file name becomes the path "font/null", which takes the fallback when no such asset
     * exists. The fallback is the normal system face for DEMIBOLD and the bold face for the other
     * weights.
     */
    public static Typeface loadTypeface(Context context, FontWeight weight) {
        Typeface typeface;
        try {
            typeface = Typeface.createFromAsset(context.getAssets(), getFontPath(context, weight));
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            typeface = Typeface.defaultFromStyle(weight.styleName.equals(FontWeight.DEMIBOLD.styleName) ? Typeface.NORMAL : Typeface.BOLD);
        }
        return typeface;
    }

    public static String getFontPath(Context context, FontWeight weight) {
        return "font/" + getFontFileName(context, weight);
    }

    /**
     * Without a family resource this returns the system face for the style. Otherwise only BOLD
     * maps to the bold file, and every other style, italic included, gets demibold.
     */
    public static Typeface getTypefaceForStyle(Context context, int style) {
        String family = context.getResources().getString(R.string.app_global_font);
        if (TextUtils.isEmpty(family)) {
            return Typeface.defaultFromStyle(style);
        }
        if (style == Typeface.BOLD) {
            return loadTypeface(context, FontWeight.BOLD);
        } else {
            return loadTypeface(context, FontWeight.DEMIBOLD);
        }
    }

    /**
     * Recurses through ViewGroups and leaves views that are neither TextView nor ViewGroup alone.
     * The style read from each view's current typeface, 0 when it has none, decides bold or
     * demibold.
     */
    public static void applyFontToViews(View view, FontWeight weight) {
        if (view == null) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            int style = 0;
            if (textView.getTypeface() != null) {
                style = textView.getTypeface().getStyle();
            }
            AppLog.debug(String.valueOf(style));
            applyTypefaceForStyle(textView, weight, style);
        } else if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            for(int i = 0; i < vg.getChildCount(); i++) {
                View v = vg.getChildAt(i);
                applyFontToViews(v, weight);
            }
        }
    }

    /**
     * Checks the file name first, so a mismatching font resource leaves the view's typeface
     * untouched instead of loading the fallback.
     */
    public static void applyTypeface(TextView textView, FontWeight weight) {
       String family = getFontFileName(textView.getContext(), weight);
       if (family == null) {
           return;
       }
       textView.setTypeface(loadTypeface(textView.getContext(), weight));
    }

    /**
     * weight only decides whether a file name exists. The face applied is chosen by style: BOLD
     * gets bold, and any other style, including 0, gets demibold whatever the weight.
     */
    private static void applyTypefaceForStyle(TextView textView, FontWeight weight, int style) {
        String family = getFontFileName(textView.getContext(), weight);
        if (family == null) {
            return;
        }
        if (style == Typeface.BOLD) {
            textView.setTypeface(loadTypeface(textView.getContext(), FontWeight.BOLD));
        } else {
            textView.setTypeface(loadTypeface(textView.getContext(), FontWeight.DEMIBOLD));
        }
    }
}
