package app.config;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

import art.color.planet.paint.AppDriver;
import art.color.planet.paint.AppTestRunner;
import art.color.planet.paint.ProcessDriver;
import stubserver.StubServer;

@RunWith(AppTestRunner.class)
public class ConfigManagerTest {
    private static final String CHANGED = "<plist><dict><key>ShuJu</key><dict>"
            + "<key>Application</key><dict><key>SplashTime</key><integer>1234</integer></dict></dict>"
            + "<key>HuaFen</key><dict><key>0-999</key><dict><key>ShuJu</key><dict>"
            + "<key>HuaFen@Ming</key><string>GroupC</string></dict></dict></dict></dict></plist>";

    @After
    public void restoreServer() throws Exception {
        StubServer.startDefault().setRemoteConfig(null);
    }

    /**
     * The remote config is laid over the local one with the token's A/B bucket; a change on the
     * server arrives with the next session's refresh, and a 304 keeps what is cached.
     */
    @Test
    public void changedRemoteConfigArrivesWithTheNextSessionAnd304KeepsIt() throws Exception {
        StubServer server = StubServer.startDefault();
        ActivityController<?> home = ProcessDriver.launchToHome();
        String bucket = ConfigFacade.getTestUserToken() < 500 ? "GroupA" : "GroupB";
        assertEquals(bucket, ConfigFacade.getString("", "HuaFen@Ming"));

        server.setRemoteConfig(CHANGED);
        ProcessDriver.moveToBackground(home);
        ProcessDriver.moveToForeground(home);
        AppDriver.waitFor(() -> ConfigFacade.getInt(0, "Application", "SplashTime") == 1234, 15000);
        assertEquals(1234, ConfigFacade.getInt(0, "Application", "SplashTime"));
        assertEquals("GroupC", ConfigFacade.getString("", "HuaFen@Ming"));

        // Unchanged on the server: answered 304, the cached file and the values stay.
        ConfigManager.getInstance().refresh();
        AppDriver.idle(2000);
        assertEquals(1234, ConfigFacade.getInt(0, "Application", "SplashTime"));
        assertEquals(1234, new CachedConfig().getInt(0, "Application", "SplashTime"));
    }
}
