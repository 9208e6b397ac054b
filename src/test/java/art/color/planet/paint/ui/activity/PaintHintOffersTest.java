package art.color.planet.paint.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import art.color.planet.paint.AppDriver;
import art.color.planet.paint.AppTestRunner;
import art.color.planet.paint.R;

/**
 * The painting screen's offers of a video for hints: the welcome-back view and the special hint.
 * A class of its own, so that its app process is a fresh one (the screen keeps process-wide state).
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp", instrumentedPackages = "art.color.planet.paint.ui.activity")
public class PaintHintOffersTest {
    private final PaintActivityTest driver = new PaintActivityTest();

    @Test
    public void returningWelcomesBackAndIdlingOffersTheSpecialHint_eachVideoAddsThreeTips() throws Exception {
        PaintActivity paint = driver.open("p01");
        PaintActivityTest.tapRegion(paint, PaintActivityTest.path(paint, "r1"));
        TextView tips = paint.findViewById(R.id.tip_number_text_view);
        assertEquals("2", tips.getText().toString());

        // A colour done and a video ready: back from the background, the welcome-back view offers
        // a video for hints. (The home screen under this one is stopped, as the system does.)
        driver.home.stop();
        driver.screen.pause().stop();
        AppDriver.idle(1000);
        driver.screen.restart().resume();
        AppDriver.idle(2000);
        View welcome = paint.findViewById(R.id.fl_content).findViewById(R.id.back);
        assertNotNull(welcome);
        AppDriver.click(welcome);
        assertTrue(AppDriver.waitFor(() -> "5".equals(tips.getText().toString()), 15000));
        assertNull(paint.findViewById(R.id.fl_content).findViewById(R.id.back));

        // 30 s later the special hint shows; its video adds three more.
        View special = paint.findViewById(R.id.special_hint);
        // Task by task, until the hint can be tapped: one idle would run its animation to its end.
        for (int i = 0; i < 20000 && !special.isShown(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        for (int i = 0; i < 20000 && !special.isEnabled(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(special.isShown() && special.isEnabled());
        AppDriver.click(special);
        assertTrue(AppDriver.waitFor(() -> "8".equals(tips.getText().toString()), 15000));
    }
}
