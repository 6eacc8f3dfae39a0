/*
 * Finds ContactActivity's views in a root view and assigns them to the activity's fields. Clicks
 * on the back, cancel, add and sync views go through Butter Knife's debouncing listener to the
 * activity's onClick. The one-argument constructor uses the activity window's decor view as the
 * root. The four clickable views are kept so unbind can remove their listeners, and unbind also
 * clears every assigned field and the target.
 */
package com.calvarel.ylsh.function.contact;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvarel.ylsh.R;

/**
 * Binds ContactActivity's views and its click targets (back, add, cancel delete mode, sync),
 * which all go to onClick. The sync button is bound for its click only. Every view is required.
 */
public class ContactActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null target marks the bindings as cleared.
   */
  private ContactActivity target;

  /**
   * These are held only so unbind can remove the click listeners; the sync view is held here
   * although no activity field receives it.
   */
  private View viewContactBackIv;
  private View viewContactAddIv;
  private View viewContactCancelTv;
  private View viewContactSyncIv;

  public ContactActivity_ViewBinding(ContactActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContactActivity_ViewBinding(final ContactActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message when the view is missing or has
    // the wrong type.
    view = Utils.findRequiredView(source, R.id.contact_back_iv, "field 'backImg' and method 'onClick'");
    target.backImg = Utils.castView(view, R.id.contact_back_iv, "field 'backImg'", ImageView.class);
    viewContactBackIv = view;
    // The debouncing listener drops a click that arrives while an earlier click from any bound
    // view is still pending in the same frame, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_cancel_tv, "field 'cancelTv' and method 'onClick'");
    target.cancelTv = Utils.castView(view, R.id.contact_cancel_tv, "field 'cancelTv'", TextView.class);
    viewContactCancelTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views get no listener, so findRequiredViewAsType finds and casts them in one step
    // without keeping the view.
    target.listRl = Utils.findRequiredViewAsType(source, R.id.contact_list_rl, "field 'listRl'", RelativeLayout.class);
    target.noContactTv = Utils.findRequiredViewAsType(source, R.id.contact_no_data_tv, "field 'noContactTv'", TextView.class);
    target.contactAddLl = Utils.findRequiredViewAsType(source, R.id.contact_add_ll, "field 'contactAddLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.contact_add_iv, "field 'contactAddIv' and method 'onClick'");
    target.contactAddIv = Utils.castView(view, R.id.contact_add_iv, "field 'contactAddIv'", ImageView.class);
    viewContactAddIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.contactListView = Utils.findRequiredViewAsType(source, R.id.contact_list, "field 'contactListView'", ListView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.contact_search_view, "field 'searchView'", SearchView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'titleBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.contact_sync_iv, "method 'onClick'");
    viewContactSyncIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ContactActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.cancelTv = null;
    target.listRl = null;
    target.noContactTv = null;
    target.contactAddLl = null;
    target.contactAddIv = null;
    target.contactListView = null;
    target.searchView = null;
    target.titleBar = null;

    // Listeners are removed before the references are dropped, so the views stop holding listeners
    // that point back at the activity.
    viewContactBackIv.setOnClickListener(null);
    viewContactBackIv = null;
    viewContactAddIv.setOnClickListener(null);
    viewContactAddIv = null;
    viewContactCancelTv.setOnClickListener(null);
    viewContactCancelTv = null;
    viewContactSyncIv.setOnClickListener(null);
    viewContactSyncIv = null;
  }
}
