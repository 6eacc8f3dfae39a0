/*
 * Binds the four mode title views and the view pager from the inflated layout into SportFragment's
 * fields, and routes clicks on the titles to onViewClicked through debouncing listeners. The
 * constructor runs the base binding first and then fills these fields. unbind clears the fields
 * and detaches the listeners, and may run only once per binding.
 */
package com.calvarel.ylsh.function.home.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.fragment.BaseFragment_ViewBinding;

public class SportFragment_ViewBinding extends BaseFragment_ViewBinding {
  private SportFragment target;

  /**
   * The title views are kept here so unbind can detach their click listeners after the fragment's
   * fields have been cleared.
   */
  private View walkingTitleView;

  private View runTitleView;

  private View cyclingTitleView;

  private View indoorTitleView;

  @UiThread
  public SportFragment_ViewBinding(final SportFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, with a message naming the field and the method
    // that depend on it; castView then checks that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.fragment_sport_walking_title_tv, "field 'walkingTitleTv' and method 'onViewClicked'");
    target.walkingTitleTv = Utils.castView(view, R.id.fragment_sport_walking_title_tv, "field 'walkingTitleTv'", TextView.class);
    walkingTitleView = view;
    // ButterKnife's debouncing listener ignores further clicks until it re-enables itself, so a
    // rapid double tap results in a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_sport_run_title_tv, "field 'runTitleTv' and method 'onViewClicked'");
    target.runTitleTv = Utils.castView(view, R.id.fragment_sport_run_title_tv, "field 'runTitleTv'", TextView.class);
    runTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_sport_cycling_title_tv, "field 'cyclingTitleTv' and method 'onViewClicked'");
    target.cyclingTitleTv = Utils.castView(view, R.id.fragment_sport_cycling_title_tv, "field 'cyclingTitleTv'", TextView.class);
    cyclingTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_sport_indoor_title_tv, "field 'indoorTitleTv' and method 'onViewClicked'");
    target.indoorTitleTv = Utils.castView(view, R.id.fragment_sport_indoor_title_tv, "field 'indoorTitleTv'", TextView.class);
    indoorTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.fragment_sport_view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SportFragment target = this.target;
    // A second call throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.walkingTitleTv = null;
    target.runTitleTv = null;
    target.cyclingTitleTv = null;
    target.indoorTitleTv = null;
    target.viewPager = null;

    walkingTitleView.setOnClickListener(null);
    walkingTitleView = null;
    runTitleView.setOnClickListener(null);
    runTitleView = null;
    cyclingTitleView.setOnClickListener(null);
    cyclingTitleView = null;
    indoorTitleView.setOnClickListener(null);
    indoorTitleView = null;

    // The base class's bindings are released last, after this class's own.
    super.unbind();
  }
}
