/*
 * Looks up the views of the points screen by id, assigns seventeen of them to MyPointsActivity
 * fields, and forwards taps on eight views to the activity's onClick. Lookups run in constructor
 * order, and the first missing or mistyped view throws with the field or method named in the
 * message. unbind() may run once: it nulls all seventeen fields, then removes the eight listeners
 * through the view references kept in this class.
 */
package com.calvarel.ylsh.function.points.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirolor.sportmodule.view.NestedListView;
import com.superluo.textbannerlibrary.TextBannerView;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.title.TitleBar;
import com.calvarel.ylsh.view.CircleProgressView;

/**
 * Binds the views of MyPointsActivity and routes its buttons (details, earn, strategy, video
 * limit, watch video, mall, exchange, sign in) to onClick. The limit image, the watch-video button
 * and the sign-in button are both fields and click targets.
 */
public class MyPointsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); a null value marks the bindings as already released.
   */
  private MyPointsActivity target;
  /**
   * References to the clickable views, held so unbind() can remove their listeners; five of them
   * have no matching field in the activity.
   */
  private View myPointsDetailTv;
  private View myPointsEarnTv;
  private View myPointsStrategyImg;
  private View myPointsVideoLimitImg;
  private View myPointsWatchVideoTv;
  private View myPointsMallTv;
  private View pointsGoExchangeTv;
  private View pointsSignInTv;

  public MyPointsActivity_ViewBinding(MyPointsActivity target) {
    // With no source view given, the window's decor view is searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  public MyPointsActivity_ViewBinding(final MyPointsActivity target, View source) {
    this.target = target;

    // One local is reused for every clickable view; each is stored in its field above before being
    // reassigned.
    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.my_points_refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.balanceTv = Utils.findRequiredViewAsType(source, R.id.my_points_balance_tv, "field 'balanceTv'", TextView.class);
    // Views that are both a field and a click target use findRequiredView plus castView, so one
    // lookup serves both roles; the description mentions both for the error message.
    view = Utils.findRequiredView(source, R.id.my_points_video_limit_img, "field 'limitImg' and method 'onClick'");
    // castView throws if the view found under this id is not an ImageView.
    target.limitImg = Utils.castView(view, R.id.my_points_video_limit_img, "field 'limitImg'", ImageView.class);
    myPointsVideoLimitImg = view;
    // Each listener is an anonymous class capturing target, which is why unbind() detaches them
    // before the activity can be released.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.videoNumTv = Utils.findRequiredViewAsType(source, R.id.my_points_video_num_tv, "field 'videoNumTv'", TextView.class);
    // The lookup checks only that the view is a CircleProgressView; it does not configure it.
    target.videoTimerProgress = Utils.findRequiredViewAsType(source, R.id.my_points_video_timer_progress, "field 'videoTimerProgress'", CircleProgressView.class);
    view = Utils.findRequiredView(source, R.id.my_points_watch_video_tv, "field 'watchVideoTv' and method 'onClick'");
    target.watchVideoTv = Utils.castView(view, R.id.my_points_watch_video_tv, "field 'watchVideoTv'", TextView.class);
    myPointsWatchVideoTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textBanner = Utils.findRequiredViewAsType(source, R.id.my_points_text_banner, "field 'textBanner'", TextBannerView.class);
    target.newUserTaskLl = Utils.findRequiredViewAsType(source, R.id.my_points_new_user_task_ll, "field 'newUserTaskLl'", LinearLayout.class);
    // taskList is a NestedListView, a separate type from the RecyclerView bound for sign-in below.
    target.taskList = Utils.findRequiredViewAsType(source, R.id.my_points_new_user_task_list, "field 'taskList'", NestedListView.class);
    target.continuousDayTv = Utils.findRequiredViewAsType(source, R.id.points_sign_in_continuous_day_tv, "field 'continuousDayTv'", TextView.class);
    target.signInLastRl = Utils.findRequiredViewAsType(source, R.id.points_sign_in_last_rl, "field 'signInLastRl'", RelativeLayout.class);
    target.lastBadgeTv = Utils.findRequiredViewAsType(source, R.id.points_sign_in_last_badge_tv, "field 'lastBadgeTv'", TextView.class);
    target.signCashAwardTv = Utils.findRequiredViewAsType(source, R.id.points_sign_award_last_tv, "field 'signCashAwardTv'", TextView.class);
    target.signVideoAwardTv = Utils.findRequiredViewAsType(source, R.id.points_sign_award_video_last_tv, "field 'signVideoAwardTv'", TextView.class);
    target.signInRecycler = Utils.findRequiredViewAsType(source, R.id.points_sign_in_recycler, "field 'signInRecycler'", RecyclerView.class);
    // The sign-in button is the last view that is both a field and a click target.
    view = Utils.findRequiredView(source, R.id.points_sign_in_tv, "field 'signInTv' and method 'onClick'");
    target.signInTv = Utils.castView(view, R.id.points_sign_in_tv, "field 'signInTv'", TextView.class);
    pointsSignInTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views are click targets only, so findRequiredView is used without a cast
    // and the description names just the method.
    view = Utils.findRequiredView(source, R.id.my_points_detail_tv, "method 'onClick'");
    myPointsDetailTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_points_earn_tv, "method 'onClick'");
    myPointsEarnTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_points_strategy_img, "method 'onClick'");
    myPointsStrategyImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_points_mall_tv, "method 'onClick'");
    myPointsMallTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.points_go_exchange_tv, "method 'onClick'");
    pointsGoExchangeTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyPointsActivity target = this.target;
    // A second call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled first; the listener removals below use this class's own references, so
    // they still work afterwards.
    target.titleBar = null;
    target.refreshLayout = null;
    target.balanceTv = null;
    target.limitImg = null;
    target.videoNumTv = null;
    target.videoTimerProgress = null;
    target.watchVideoTv = null;
    target.textBanner = null;
    target.newUserTaskLl = null;
    target.taskList = null;
    target.continuousDayTv = null;
    target.signInLastRl = null;
    target.lastBadgeTv = null;
    target.signCashAwardTv = null;
    target.signVideoAwardTv = null;
    target.signInRecycler = null;
    target.signInTv = null;

    // Detaching each listener breaks the link from the view back to the activity through the
    // captured target.
    myPointsDetailTv.setOnClickListener(null);
    myPointsDetailTv = null;
    myPointsEarnTv.setOnClickListener(null);
    myPointsEarnTv = null;
    myPointsStrategyImg.setOnClickListener(null);
    myPointsStrategyImg = null;
    myPointsVideoLimitImg.setOnClickListener(null);
    myPointsVideoLimitImg = null;
    myPointsWatchVideoTv.setOnClickListener(null);
    myPointsWatchVideoTv = null;
    myPointsMallTv.setOnClickListener(null);
    myPointsMallTv = null;
    pointsGoExchangeTv.setOnClickListener(null);
    pointsGoExchangeTv = null;
    pointsSignInTv.setOnClickListener(null);
    pointsSignInTv = null;
  }
}
