/*
 * Dialog that deletes one saved painting identified by a key. Tapping the title view starts the
 * deletion, which disables input, spins a progress icon, and then removes the painting's files and
 * its database row on the disk executor. Back on the main thread it restores the controls, shows a
 * done message, dismisses itself and notifies the optional OnDoneListener. showDialog returns null
 * for a null context or a finishing activity, and otherwise returns the shown instance so the
 * caller can attach a listener.
 */
package app.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.common.PaintFileStore;
import art.color.planet.paint.R;
import art.color.planet.paint.app.OilApplication;
import art.color.planet.paint.db.AppDatabase;
import art.color.planet.paint.db.model.PaintDataEntity;
import logging.core.AppLog;

public class DeleteProgressDialog extends SafeDialog {

  /**
   * The second argument is stored as the key of the painting to delete.
   */
  public static DeleteProgressDialog showDialog(Context context, String cachedData){
    if (context == null) {
      AppLog.debug("showDialog -->  context == null");
      return null;
    }

    if (context instanceof Activity && ((Activity) context).isFinishing()) {
      AppLog.debug("showDialog  -->  Activity is Finishing");
      return null;
    }

    AppLog.debug("showDialog  -->  show");

    DeleteProgressDialog dialog = new DeleteProgressDialog(context, cachedData);
    dialog.show();
    return dialog;
  }

  public DeleteProgressDialog(Context context, String cacheKey) {
    super(context, R.style.AppTheme_Dialog);
    this.cacheKey = cacheKey;

  }

  private String cacheKey;
  private AppCompatTextView titleView;
  private AppCompatImageView progressIcon;

  private AppCompatTextView cancelButton;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_delete_project_progress);
    initViews();
  }

  @Override
  public void show() {
    Window win = getWindow();
    if(null != win){
      win.setGravity(Gravity.CENTER);
    }
    try {
      // The dialog is shown while non-focusable, the immersive flags are set, and only then is
      // focus allowed; exceptions are swallowed.
      win.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
      super.show();
      applyImmersiveFlags(win.getDecorView());
      win.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    } catch (Exception exxx){
    }
  }

  private void applyImmersiveFlags(View decorView) {
    int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        | View.SYSTEM_UI_FLAG_FULLSCREEN;

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      decorView.setSystemUiVisibility(uiOptions);
    }
  }

  private void initViews() {
    titleView = findViewById(R.id.title_view);
    progressIcon = findViewById(R.id.progress_icon_view);
    cancelButton = findViewById(R.id.cancel_action);

    // The title view acts as the confirm control, while cancel just dismisses without deleting
    // anything.
    titleView.setOnClickListener(new View.OnClickListener(){

      @Override
      public void onClick(View v){
        startDeletion();
      }
    });

    cancelButton.setOnClickListener(new View.OnClickListener(){
      @Override
      public void onClick(View v){
        dismiss();
      }
    });
  }

  private void setButtonsEnabled(boolean enabled){
    titleView.setEnabled(enabled);
    cancelButton.setEnabled(enabled);
    // Besides being disabled, cancel is drawn at half opacity while the deletion runs.
    cancelButton.setAlpha(enabled ? 1f : 0.5f);
  }

  private void startDeletion(){
    // Back presses and outside taps cannot close the dialog during deletion. The main-thread block
    // re-enables cancelling once the work finishes.
    setCancelable(false);
    titleView.setText("");
    setButtonsEnabled(false);
    Animation v = AnimationUtils.loadAnimation(getContext(),R.anim.rotation);
    v.setInterpolator(new LinearInterpolator());
    progressIcon.startAnimation(v);
    progressIcon.setVisibility(View.VISIBLE);

    OilApplication.getExecutors().diskIO().execute(new Runnable(){

      @Override
      public void run(){
        // Runs on the disk executor so file and database work stays off the UI thread. Files are
        // deleted first, then the row is looked up, and a missing row is simply skipped.
        AppDatabase db = AppDatabase.getInstance(getContext().getApplicationContext());

        PaintFileStore.deletePaintFiles(cacheKey);

        PaintDataEntity deleteData = db.getPaintDataDao().findById(cacheKey);

        if (deleteData != null){
          db.getPaintDataDao().deletePaintData(deleteData);
        }

        OilApplication.getExecutors().mainThread().execute(new Runnable(){
          @Override
          public void run(){
            // The controls are restored before dismissing, and the listener runs after dismiss has
            // been requested.
            setCancelable(true);
            progressIcon.clearAnimation();
            progressIcon.setVisibility(View.GONE);
            titleView.setText(R.string.done);
            setButtonsEnabled(true);
            dismiss();
            if (listener != null){
              listener.onClick();
            }
          }
        });

      }
    });
  }

  /**
   * Set through setListener, usually right after showDialog returns. When it is null, nobody is
   * notified on completion.
   */
  private OnDoneListener listener;

  public void setListener(OnDoneListener listener){
    this.listener = listener;
  }

  public interface OnDoneListener{
    public void onClick();
  }
}
