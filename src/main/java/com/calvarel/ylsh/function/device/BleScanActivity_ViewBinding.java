/*
 * ButterKnife binder: it looks up each required view of BleScanActivity by id, assigns it to the
 * activity's field, and routes taps on the rescan text to the activity's onClick. unbind clears
 * all the fields again and detaches that listener.
 */
package com.calvarel.ylsh.function.device;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.title.TitleBar;
import com.calvarel.ylsh.view.blesearch.BleSearchView;

/**
 * 蓝牙扫描
 */
public class BleScanActivity_ViewBinding implements Unbinder {
  private BleScanActivity target;

  private View researchView;

  @UiThread
  public BleScanActivity_ViewBinding(BleScanActivity target) {
    // With only an activity given, the window's decor view is the root that every id is searched
    // under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BleScanActivity_ViewBinding(final BleScanActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.ble_search_scan_view, "field 'mSearchView'", BleSearchView.class);
    target.resultList = Utils.findRequiredViewAsType(source, R.id.ble_search_result_list, "field 'resultList'", ListView.class);
    target.resultTv = Utils.findRequiredViewAsType(source, R.id.ble_search_result_tv, "field 'resultTv'", TextView.class);
    target.refreshRl = Utils.findRequiredViewAsType(source, R.id.ble_search_refresh_rl, "field 'refreshRl'", RelativeLayout.class);
    // A single lookup fills both the researchTv field and the click target, and researchView keeps
    // the view so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.ble_search_refresh_tv, "field 'researchTv' and method 'onClick'");
    target.researchTv = Utils.castView(view, R.id.ble_search_refresh_tv, "field 'researchTv'", TextView.class);
    researchView = view;
    // The debouncing listener drops taps that arrive in quick succession, so a double tap calls
    // onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.searchProgress = Utils.findRequiredViewAsType(source, R.id.ble_search_progress, "field 'searchProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BleScanActivity target = this.target;
    // A binding can be cleared only once; a second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.mSearchView = null;
    target.resultList = null;
    target.resultTv = null;
    target.refreshRl = null;
    target.researchTv = null;
    target.searchProgress = null;

    researchView.setOnClickListener(null);
    researchView = null;
  }
}
