/*
 * Dialog that shows only while its context still leads to a live activity. show asks canShow,
 * which rejects a null context, a context that is not a ContextThemeWrapper, and a wrapped
 * activity that is finishing or destroyed.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.ContextThemeWrapper;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import logging.core.AppLog;

public class SafeDialog extends Dialog {
  private static final String TAG = SafeDialog.class.getSimpleName();

  public SafeDialog(@NonNull final Context context, @StyleRes final int themeResId) {
    super(context, themeResId);
  }

  protected boolean canShow() {
    final Context context = getContext();
    if (context == null) {
      AppLog.debug(TAG, "canShow : context == null");
      return false;
    }

    if (!(context instanceof ContextThemeWrapper)) {
      AppLog.debug(TAG, "canShow : context is not instanceof ContextThemeWrapper, context = " + context);
      return false;
    }

    // Dialog wraps the given context in a ContextThemeWrapper to apply the theme, so the activity
    // sits one level down as the base context. A base context that is not an activity passes every
    // check.
    final Context baseContext = ((ContextThemeWrapper) context).getBaseContext();

    final boolean isActivity = baseContext instanceof Activity;

    if (isActivity && ((Activity) baseContext).isFinishing()) {
      AppLog.debug(TAG, "canShow : Activity is Finishing");
      return false;
    }

    if (isActivity && ((Activity) baseContext).isDestroyed()) {
      AppLog.debug(TAG, "canShow : Activity is isDestroyed");
      return false;
    }

    return true;
  }

  @Override
  public void show() {
    if (canShow()) {
      super.show();
    }
  }
}
