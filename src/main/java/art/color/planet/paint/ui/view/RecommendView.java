/*
 * Shows recommended paint items in a pager that appears endless, with a scaled centre page, start
 * and dislike buttons, and optional auto-advance. setData fills the shared items list and resets
 * the per-index autoScrolled and displayed flags. The pager adapter, the page listener and the
 * button handlers all read from that list by taking the pager position modulo its size. Touches
 * stop auto-scrolling. Mostly vertical drags are intercepted and reported to a
 * VerticalScrollListener, while horizontal drags stay with the pager. Index 0 is treated on its
 * own: it gets the one-time expand report and a separate display event.
 */
package art.color.planet.paint.ui.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import art.color.planet.paint.R;
import art.color.planet.paint.app.GlideUtil;
import art.color.planet.paint.ui.view.recommendviewpager.BannerPagerAdapter;
import art.color.planet.paint.ui.view.recommendviewpager.RecommendViewPager;

import app.action.ActionLog;
import app.analytics.AnalyticsFacade;
import app.common.EventTracker;
import app.paint.list.PaintWorkItem;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendView extends FrameLayout {

  private List<PaintWorkItem> items = new ArrayList<>();
  private RecommendViewPager pager;
  private RecommendAdapter adapter;

  private DislikeListener dislikeListener;
  private StartClickListener startListener;
  private VerticalScrollListener scrollListener;
  private ExpandShowedListener expandListener;

  /**
   * Both maps are keyed by item index and filled with false for every index by setData. Code that
   * reads them unboxes the result, so they must be filled before pages are selected or auto-scroll
   * runs.
   */
  private Map<Integer, Boolean> autoScrolled = new HashMap<>();
  private Map<Integer, Boolean> displayed = new HashMap<>();
  private boolean expandReported = false;

  private Handler autoScrollHandler = new Handler();
  private Runnable autoScrollRunnable;
  private int scrollState = ViewPager.SCROLL_STATE_IDLE;

  private Handler expandHandler = new Handler();

  private int touchSlop;
  private float downX, downY;

  public RecommendView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    LayoutInflater.from(context).inflate(R.layout.view_recommend, this, true);

    pager = findViewById(R.id.pager);
    final ViewTreeObserver vto = pager.getViewTreeObserver();
    vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        // The pager is capped at 448 dp on tablets and 285 dp elsewhere, converted to pixels.
        int maxHeight = AppUtils.dpToPx(AppUtils.isTablet(getContext()) ? 448.0F : 285.0F);
        // The listener is removed only once the height fits. A pager that is too tall is shrunk
        // first, and the listener keeps running until a later layout pass reports a height within
        // the cap.
        if (pager.getHeight() > 0 && pager.getHeight() <= maxHeight) {
          pager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
          // Side padding so the centered page is square
          int padding = (pager.getWidth() - pager.getHeight()) / 2;
          pager.setPadding(padding, 0, padding, 0);
        } else if (pager.getHeight() > maxHeight) {
          pager.getLayoutParams().height = maxHeight;
          ((LinearLayout.LayoutParams) pager.getLayoutParams()).weight = 0;
          pager.setLayoutParams(pager.getLayoutParams());
        }
      }
    });

    adapter = new RecommendAdapter(context);
    pager.setAdapter(adapter);
    // Four pages on each side are kept built, so neighbouring thumbnails are ready while swiping.
    pager.setOffscreenPageLimit(4);
    pager.setPageTransformer(new ScaleTransformer());
    pager.addOnPageChangeListener(new RecommendViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrollStateChanged(int state) {
        scrollState = state;
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
          // When the user starts dragging, any pending expand report for index 0 is cancelled
          // before its 500 ms delay runs out.
          expandHandler.removeCallbacksAndMessages(null);
        }
      }

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(final int position) {
        // The pager position is mapped back to an item index. For example, with 3 items, position
        // 1,500,001 gives index 1.
        final int pos = position % items.size();
        // The expand report fires only after index 0 stays selected for 500 ms without a drag.
        // expandReported is set when the report actually runs, so a cancelled attempt can fire on
        // a later selection.
        if (pos == 0 && !expandReported) {
          final PaintWorkItem item = items.get(pos);
          expandHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
              expandReported = true;

              if (expandListener != null) {
                expandListener.onExpandShown(item);
              }
            }
          }, 500);
        }
        // Each index logs its display event only once per setData call. Index 0 logs the expand
        // event; any other index logs the similarity event and a recommend-show action for that
        // item.
        if (!displayed.get(pos)) {
          displayed.put(pos, true);
          if (pos == 0) {
            AnalyticsFacade.logFlurryEvent("recom_exp_display");
          } else {
            AnalyticsFacade.logFlurryEvent("recom_sim_display");
            EventTracker.logRecommend(items.get(pos).getItemId(), ActionLog.EventType.RECOMMEND_SIMILARITY_SHOW, items.get(pos).getImageSourceItemId());
          }
        }
      }
    });
    pager.setOnTouchListener(new OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        stopAutoScroll();
        // Returning false lets the pager still handle the touch; this listener only stops
        // auto-scroll.
        return false;
      }
    });

    findViewById(R.id.start).setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (startListener != null && !items.isEmpty()) {
          // The action applies to the item on the centre page, again found by position modulo item
          // count.
          startListener.onStartClick(items.get(pager.getCurrentItem() % items.size()));
        }
      }
    });

    findViewById(R.id.dislike_container).setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (dislikeListener != null && !items.isEmpty()) {
          dislikeListener.onDislikeClick(items.get(pager.getCurrentItem() % items.size()));
        }
      }
    });

    setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
      }
    });

    ViewConfiguration conf = ViewConfiguration.get(context);
    // The paging touch slop is the distance a finger must travel before a move counts as a drag in
    // onInterceptTouchEvent.
    touchSlop = conf.getScaledPagingTouchSlop();
  }

  /**
   * Auto-scroll is scheduled only when the pager is idle, no run is already scheduled and the
   * handler still exists. After stopAutoScroll has set the handler to null, this method always
   * returns early.
   */
  public void startAutoScroll() {
    if (scrollState != ViewPager.SCROLL_STATE_IDLE) {
      return;
    }
    if (autoScrollRunnable != null) {
      return;
    }
    if (autoScrollHandler == null) {
      return;
    }
    autoScrollHandler.postDelayed(autoScrollRunnable = new Runnable() {
      @Override
      public void run() {
        // The chain stops at the first index that was already advanced from. autoScrollRunnable
        // stays set, so startAutoScroll will not schedule again. For example, with 3 items
        // starting at index 1, it advances 1 to 2, 2 to 0, 0 to 1, then stops.
        if (autoScrolled.get(pager.getCurrentItem() % items.size())) {
          return;
        }
        autoScrolled.put((pager.getCurrentItem() % items.size()), true);
        // Moves forward one page with animation, every 2000 ms, after an initial 2000 ms delay.
        pager.setCurrentItem(pager.getCurrentItem() + 1, true);
        if (autoScrollHandler != null) {
          autoScrollHandler.postDelayed(this, 2000);
        }
      }
    }, 2000);
  }

  public void stopAutoScroll() {
    autoScrollRunnable = null;
    if (autoScrollHandler != null) {
      // All pending posts on the auto-scroll handler are removed, then the handler is set to null,
      // so no later start can schedule on it.
      autoScrollHandler.removeCallbacksAndMessages(null);
      autoScrollHandler = null;
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    stopAutoScroll();
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // Any touch that reaches this view, including one that ends up going to a child, stops
    // auto-scroll.
    stopAutoScroll();
    int action = ev.getAction() & MotionEvent.ACTION_MASK;
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        downX = ev.getRawX();
        downY = ev.getRawY();
        break;
      case MotionEvent.ACTION_MOVE:
        float dx = ev.getRawX() - downX;
        float dy = ev.getRawY() - downY;
        // The drag is taken from the pager only when it is past the slop and more vertical than
        // horizontal. For example, dx = 5 and dy = 30 with a 16 px slop give 925 > 256, and 30 >
        // 5, so it is intercepted.
        if (dx * dx + dy * dy > touchSlop * touchSlop && Math.abs(dy) > Math.abs(dx)) {
          return true;
        }
        break;
    }
    return super.onInterceptTouchEvent(ev);
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    // Both callbacks get the raw vertical distance from the down point saved in
    // onInterceptTouchEvent, not the change since the last event.
    switch (ev.getAction() & MotionEvent.ACTION_MASK) {
      case MotionEvent.ACTION_MOVE:
        if (scrollListener != null) {
          scrollListener.onScroll(ev.getRawY() - downY);
        }
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_OUTSIDE:
        if (scrollListener != null) {
          scrollListener.onScrollEnd(ev.getRawY() - downY);
        }
        break;
    }
    // Always returning true keeps the rest of the gesture coming to this view once it has the
    // touch.
    return true;
  }

  public void setData(List<PaintWorkItem> list) {
    // The given list is copied into the shared items list, so later changes to the caller's list
    // do not reach the pager.
    items.clear();
    items.addAll(list);
    autoScrolled.clear();
    displayed.clear();
    for (int i = 0; i < items.size(); i++) {
      autoScrolled.put(i, false);
      displayed.put(i, false);
    }
    // getItemPosition returns -2, which PagerAdapter treats as POSITION_NONE, so every existing
    // page is rebuilt with the new items.
    adapter.notifyDataSetChanged();
    // Starts near the middle of the huge page count so there is room to swipe both ways. The + 1
    // selects index 1 first; for example, with 3 items, 1,500,001 % 3 = 1. With a single item it
    // selects index 0.
    pager.setCurrentItem(500000 * items.size() + 1);
  }

  public void setOnDislikeClickListener(DislikeListener listener) {
    dislikeListener = listener;
  }

  public void setOnExpandRecommendShowedListener(ExpandShowedListener listener) {
    expandListener = listener;
  }

  public void setOnStartClickListener(StartClickListener listener) {
    startListener = listener;
  }

  public void setOnVerticalScrollListener(VerticalScrollListener listener) {
    this.scrollListener = listener;
  }

  public interface StartClickListener {
    public void onStartClick(PaintWorkItem item);
  }

  public interface DislikeListener {
    public void onDislikeClick(PaintWorkItem item);
  }

  public interface ExpandShowedListener {
    public void onExpandShown(PaintWorkItem item);
  }

  public interface VerticalScrollListener {
    public void onScroll(float dy);

    public void onScrollEnd(float dy);
  }

  private class RecommendAdapter extends BannerPagerAdapter {

    private LayoutInflater inflater;

    public RecommendAdapter(Context context) {
      inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView((View) object);
    }

    @Override
    public int getCount() {
      // Repeats the item list a million times so the pager seems endless. Each position is mapped
      // back to an item with position % items.size().
      return items.size() * 1000000;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
      View view = inflater.inflate(R.layout.view_recommend_item, container, false);
      final AppCompatImageView image = view.findViewById(R.id.image);
      GlideUtil.getRequestManager(getContext())
              .asBitmap()
              .load(AppUtils.resolveUrl(items.get(position % items.size()).getThumbUrl()))
              .into(image);
      // Tapping a side page scrolls it to the centre with animation.
      view.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          pager.setCurrentItem(position, true);
        }
      });
      // The context_mark badge shows only for items whose image source is 1 and is hidden for
      // every other value.
      if (items.get(position % items.size()).getImageSource() == 1) {
        view.findViewById(R.id.context_mark).setVisibility(View.VISIBLE);
      } else {
        view.findViewById(R.id.context_mark).setVisibility(View.GONE);
      }
      container.addView(view);
      return view;
    }

    @Override
    public int getItemPosition(Object object) {
      return -2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      return view == object;
    }
  }

  private static class ScaleTransformer implements RecommendViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
      // Pages shrink by 10% per page of distance from the centre, down to 90%. For example, a
      // position of 0.5 gives a scale of 0.95.
      float abs = Math.abs(position);
      if (abs < 0) {
        page.setScaleX(1f);
        page.setScaleY(1f);
      } else if (abs < 1) {
        page.setScaleX(1 - abs * 0.1f);
        page.setScaleY(1 - abs * 0.1f);
      } else {
        page.setScaleX(0.9f);
        page.setScaleY(0.9f);
      }
    }
  }
}
