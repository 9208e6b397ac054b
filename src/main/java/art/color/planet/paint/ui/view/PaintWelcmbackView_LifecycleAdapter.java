/*
 * Dispatches lifecycle events to PaintWelcmbackView. ON_RESUME calls its onResume and ON_PAUSE
 * calls its onPause. The catch-all onAny pass and every other event are ignored.
 */
package art.color.planet.paint.ui.view;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class PaintWelcmbackView_LifecycleAdapter implements GeneratedAdapter {
  final PaintWelcmbackView view;

  PaintWelcmbackView_LifecycleAdapter(PaintWelcmbackView view) {
    this.view = view;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // Neither observer method listens to every event, so the onAny pass has nothing to call.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_RESUME) {
      // When a logger is given, it must approve the named call before it runs, which stops one
      // observer method from running twice for one event. Without a logger the call always runs.
      if (!hasLogger || logger.approveCall("onResume", 2)) {
        view.onResume(owner);
      }
      return;
    }
    if (event == Lifecycle.Event.ON_PAUSE) {
      if (!hasLogger || logger.approveCall("onPause", 2)) {
        view.onPause(owner);
      }
      return;
    }
  }
}
