/*
 * Opens the feedback screen from the Settings tab, checks that the submit button follows the input
 * text, and reads the posted form back from the stub server's log. The request body is parsed
 * twice: first the outer JSON, then the JSON string held in its "data" field.
 */
package com.calvara.app.gvtools.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.util.AppUtils;
import art.color.planet.paint.AppDriver;
import art.color.planet.paint.AppTestRunner;
import art.color.planet.paint.R;
import art.color.planet.paint.ui.activity.MainActivity;
import stubserver.StubServer;

@RunWith(AppTestRunner.class)
public class GVFeedbackActivityTest {

    /**
     * Settings' feedback row opens the feedback screen; blank text cannot be sent; typed text is
     * posted with the device's muid and the report's fields, then the screen thanks and closes.
     */
    @Test
    public void feedbackReachesServer() throws Exception {
        MainActivity home = AppDriver.launchToHome();
        // Child 2 of the bottom bar is the Settings tab, and the click goes to its icon view.
        AppDriver.click(((android.view.ViewGroup) home.findViewById(R.id.main_bottom_bar)).getChildAt(2)
                .findViewById(R.id.iv_navigation_icon));
        AppDriver.click(home.findViewById(R.id.feedback));
        // The started intent is captured, not run, so the screen is built from it by hand.
        Intent open = shadowOf(home).getNextStartedActivity();
        GVFeedbackActivity screen = Robolectric.buildActivity(GVFeedbackActivity.class, open).setup().get();

        TextView submit = screen.findViewById(R.id.submit);
        EditText input = screen.findViewById(R.id.input);
        assertFalse(submit.isEnabled());
        // Whitespace alone keeps the button disabled, so the text is trimmed before it is checked
        // for emptiness.
        input.setText("   ");
        assertFalse(submit.isEnabled());
        input.setText("The brush is too small");
        assertTrue(submit.isEnabled());

        // The log is cleared just before the submit, so the only create request seen is this one.
        StubServer server = StubServer.startDefault();
        server.clearReceived();
        AppDriver.click(submit);
        // The screen closes and thanks the user as soon as the button is clicked, before the
        // request reaches the server. That is why the wait on the log comes after these checks.
        assertTrue(screen.isFinishing());
        assertEquals(screen.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast());
        assertTrue(AppDriver.waitFor(() -> !server.received("api/v1/feedback/create").isEmpty(), 10000));
        // Only the first recorded request is inspected.
        List<String> got = server.received("api/v1/feedback/create");
        // The signing interceptor carries the form's fields as JSON in "data".
        JsonObject form = JsonParser.parseString(
                JsonParser.parseString(got.get(0)).getAsJsonObject().get("data").getAsString()).getAsJsonObject();
        assertEquals("The brush is too small", form.get("content").getAsString());
        assertEquals(AppUtils.getMuid(), form.get("muid").getAsString());
        assertEquals("art.color.planet.paint.by.number.game.puzzle.free", form.get("bundle_id").getAsString());
        assertEquals("35", form.get("version_code").getAsString());
        assertFalse(form.get("is_paid").getAsBoolean());
        // custom_field is a nested object, and its position "setting" names the Settings row as
        // the source.
        assertEquals("setting", form.getAsJsonObject("custom_field").get("position").getAsString());
    }
}
