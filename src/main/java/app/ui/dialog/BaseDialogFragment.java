/*
 * Base for full-screen, titleless dialog fragments. Each lifecycle callback calls through to the
 * superclass and logs its own name, and onCreateView inflates the layout that a subclass names
 * through getLayoutResId. onCreateDialog removes the title bar before any content exists. onStart
 * calls setupWindow, so the window is styled again each time the fragment starts. setupWindow
 * clears the background and padding, then either fills the screen or applies the layout parameters
 * a subclass returns from adjustLayoutParams, and finally hides the system bars.
 */
package app.ui.dialog;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import logging.core.AppLog;

public abstract class BaseDialogFragment extends AppCompatDialogFragment {

  @Override
  public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    AppLog.info("onActivityCreated: ");
  }

  @Override
  public void onAttach(@NonNull final Context context) {
    super.onAttach(context);

    AppLog.info("onAttach: ");
  }

  @Override
  public void onCreate(@Nullable final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    AppLog.info("onCreate: ");
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container,
                           @Nullable final Bundle savedInstanceState) {
    AppLog.info("onCreateView: ");

    // attachToRoot is false because the fragment machinery places the returned view into the
    // dialog itself. A subclass must return a valid layout id from getLayoutResId, or inflation
    // fails.
    return inflater.inflate(getLayoutResId(), container, false);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    AppLog.info("onDestroy: ");
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    AppLog.info("onDestroyView: ");
  }

  @Override
  public void onDetach() {
    super.onDetach();

    AppLog.info("onDetach: ");
  }

  @Override
  public void onPause() {
    super.onPause();

    AppLog.info("onPause: ");
  }

  @Override
  public void onResume() {
    super.onResume();

    AppLog.info("onResume: ");
  }

  @Override
  public void onStart() {
    super.onStart();

    // Styling runs after super.onStart rather than at creation, so it is applied again whenever
    // the fragment restarts, such as after coming back from the background.
    setupWindow();
  }

  @Override
  public void onStop() {
    super.onStop();

    AppLog.info("onStop: ");
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(@Nullable final Bundle savedInstanceState) {
    final Dialog dialog = super.onCreateDialog(savedInstanceState);

    AppLog.info("onCreateDialog: ");

    // This must happen before content is added to the dialog's window, because the platform
    // rejects window feature requests made after that point.
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

    return dialog;
  }

  public void dismissSafely() {
    // Does nothing while the fragment is not added, so callers can invoke it after the host has
    // gone without checking first.
    if (!isAdded()) {
      return;
    }
    super.dismiss();
  }

  protected void setupWindow() {
    final Dialog dialog = getDialog();
    // A null result from getDialog() leaves the window untouched.
    if (dialog == null) {
      return;
    }

    final Window win = dialog.getWindow();
    // The transparent background and zero decor padding let the inflated layout draw its own frame
    // right to the window edges.
    win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    win.getDecorView().setPadding(0, 0, 0, 0);
    final WindowManager.LayoutParams lp = win.getAttributes();

    final WindowManager.LayoutParams newLp = adjustLayoutParams(lp);
    // The default adjustLayoutParams returns null, which selects the match_parent layout on both
    // axes. A subclass that returns parameters gets exactly those applied instead.
    if (newLp == null) {
      win.setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
    } else {
      win.setAttributes(newLp);
    }

    applyFullScreen(dialog.getWindow().getDecorView());
  }

  private void applyFullScreen(final View decorView) {
    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        | View.SYSTEM_UI_FLAG_FULLSCREEN);

    // Re-apply the full-screen flags whenever the system bars change visibility
    decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
      @Override
      public void onSystemUiVisibilityChange(int visibility) {
        // The dialog is looked up again each time the visibility changes, and the fixed flag value
        // is written back to its decor view, undoing the change the system made.
        Window wind = getDialog().getWindow();
        View darV = wind.getDecorView();
        darV.setSystemUiVisibility(5892);
      }
    });
  }

  protected abstract int getLayoutResId();

  /**
   * Hook for subclasses. It receives the window's current attributes and returns the ones to
   * apply, or null to keep the full-screen default.
   */
  protected WindowManager.LayoutParams adjustLayoutParams(final WindowManager.LayoutParams oldParams) {
    return null;
  }
}
