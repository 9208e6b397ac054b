/*
 * Confirmation dialog for clearing cached data. showDialog refuses a null context or a finishing
 * activity; otherwise it builds and shows the dialog. On creation the dialog displays the cache
 * size in whole megabytes and enables the clean button only when that size is at least one
 * megabyte. Pressing the button logs an analytics event, runs the caller's ClearCallback and
 * closes the dialog, so the actual clearing is left to the callback.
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
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import art.color.planet.paint.R;
import logging.core.AppLog;
import app.analytics.AnalyticsFacade;

public class CleanCacheDialog extends SafeDialog {
  private ClearCallback callback;
  private long cacheSize;

  /**
   * Returns true when it went on to call show. SafeDialog.show can still decline if the activity
   * has already been destroyed.
   */
  public static boolean showDialog(Context context, long cacheSize, ClearCallback callback){
    if (context == null) {
      AppLog.debug("showDialog -->  context == null");
      return false;
    }

    if (context instanceof Activity && ((Activity) context).isFinishing()) {
      AppLog.debug("showDialog  -->  Activity is Finishing");
      return false;
    }

    AppLog.debug("showDialog  -->  show");

    new CleanCacheDialog(context, cacheSize, callback).show();
    return true;
  }

  public CleanCacheDialog(Context context, long cacheSize, ClearCallback callback) {
    super(context, R.style.AppTheme_Dialog);
    this.cacheSize = cacheSize;
    this.callback = callback;

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_clean_cache);
    initViews();
  }

  @Override
  public void show() {
    Window win = getWindow();
    if(null != win){
      win.setGravity(Gravity.CENTER);
    }
    try {
      // The window stays non-focusable while it is shown and the immersive flags are set on its
      // decor view. Focus is handed back only after that, and any exception raised along the way
      // is swallowed.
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

    // The immersive flags are only applied on KitKat and later.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      decorView.setSystemUiVisibility(uiOptions);
    }
  }

  private void initViews() {
    TextView sizeView = (AppCompatTextView) findViewById(R.id.cache_size_view);
    // Integer division by 1,000,000 truncates. For example, 2,500,000 bytes shows as 2MB, and
    // anything under 1,000,000 shows as 0MB.
    sizeView.setText(cacheSize / 1000000 + "MB");
    // The selected state marks the empty case. A size that truncates to 0 MB selects the text,
    // which also skips the analytics event and disables the button below.
    sizeView.setSelected(cacheSize / 1000000 <= 0);
    if (!sizeView.isSelected()) {
      AnalyticsFacade.logFlurryEvent("CleanCache_cache");
    }

    TextView buttonView = (AppCompatTextView) findViewById(R.id.ok_button);
    buttonView.setEnabled(!sizeView.isSelected());
    // The button's selected state always mirrors its disabled state, so the layout can give the
    // disabled look through the selected state.
    buttonView.setSelected(!buttonView.isEnabled());
    buttonView.setOnClickListener(new View.OnClickListener(){

      @Override
      public void onClick(View v){
        AnalyticsFacade.logFlurryEvent("CleanCache_clean");
        if (callback != null){
          callback.clear();
        }
        dismiss();

      }
    });
  }

  public interface ClearCallback{
    public void clear();
  }
}
