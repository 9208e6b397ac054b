package art.color.planet.paint;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;

import art.color.planet.paint.ui.activity.MainActivity;

/**
 * The README's start command: boots the app under Robolectric (the host) against the stub server,
 * through the splash and the consent to the home screen, and prints what the screen shows.
 */
@RunWith(AppTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        MainActivity activity = AppDriver.launchToHome();
        System.out.println("=== " + activity.getClass().getSimpleName() + " ===");
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String name = v.getClass().getSimpleName();
        String id = v.getId() != View.NO_ID && v.getId() > 0 ? "#" + idName(v) : "";
        String text = v instanceof TextView && ((TextView) v).getText().length() > 0
                ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + name + id + text);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }

    private static String idName(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return Integer.toHexString(v.getId());
        }
    }
}
