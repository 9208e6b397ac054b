package art.color.planet.paint.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import app.config.ConfigFacade;
import art.color.planet.paint.AppTestRunner;
import com.calvara.app.framework.GVApplication;

@RunWith(AppTestRunner.class)
public class OilApplicationTest {

    /** The application as the host creates it: the main process's steps ran, on the asset's config. */
    @Test
    public void startUpRunsTheMainProcessStepsOnTheConfigAsset() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof OilApplication);
        assertTrue(GVApplication.isMainProcess());
        assertEquals("http://127.0.0.1:18080/", ConfigFacade.getString("", "YiBanDomain"));
        assertEquals("stub-kochava-guid", ConfigFacade.getString("", "FenXiTools", "GuiYin@K"));
        assertEquals(1, GVApplication.getCurrentLaunchInfo().getLaunchId());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(notifications.getNotificationChannel("Notification"));
    }
}
