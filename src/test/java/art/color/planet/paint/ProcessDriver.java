package art.color.planet.paint;

import org.robolectric.android.controller.ActivityController;

import art.color.planet.paint.ui.activity.MainActivity;

/**
 * The host's part for the process lifecycle: the app's screen is left (the activity stops) and
 * ProcessLifecycleOwner reports ON_STOP after its delay, as on a device; coming back starts it
 * again (ON_START).
 */
public final class ProcessDriver {
    private ProcessDriver() {
    }

    /** The home screen (splash played, consent accepted), with its controller to stop and start it. */
    public static ActivityController<MainActivity> launchToHome() {
        ActivityController<MainActivity> controller = AppDriver.launch();
        if (AppDriver.consentDialog(controller.get()) != null) {
            AppDriver.click(AppDriver.consentDialog(controller.get()).getDialog().findViewById(R.id.privacy_accept));
        }
        AppDriver.idle(1000);
        return controller;
    }

    /** The user leaves the app: the activity stops; the process goes to the background 700 ms later. */
    public static void moveToBackground(ActivityController<?> controller) {
        controller.pause().stop();
        AppDriver.idle(1000);
    }

    public static void moveToForeground(ActivityController<?> controller) {
        controller.restart().resume(); // restart() runs onStart too
        AppDriver.idle(1000);
    }
}
