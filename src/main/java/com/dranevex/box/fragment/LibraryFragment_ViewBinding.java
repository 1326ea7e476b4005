/*
 * Connects a LibraryFragment to its inflated layout. The constructor looks up each required view
 * by id into the fragment's fields and routes clicks on the history and like rows to onClick, and
 * unbind reverses all of it. unbind may run only once per binding.
 */
package com.dranevex.box.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.dranevex.box.R;

public class LibraryFragment_ViewBinding implements Unbinder {
  private LibraryFragment target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View historyRelView;

  private View likeRelView;

  public LibraryFragment_ViewBinding(final LibraryFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.history_tv = Utils.findRequiredViewAsType(source, R.id.library_history_num, "field 'history_tv'", TextView.class);
    target.like_tv = Utils.findRequiredViewAsType(source, R.id.library_like_num, "field 'like_tv'", TextView.class);
    target.like_img = Utils.findRequiredViewAsType(source, R.id.library_like_img, "field 'like_img'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.library_tab, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.library_vp, "field 'viewPager'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.library_history_rel, "method 'onClick'");
    historyRelView = view;
    // The debouncing listener drops rapid repeat clicks, so onClick sees one tap at a time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.library_like_rel, "method 'onClick'");
    likeRelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LibraryFragment target = this.target;
    // A second unbind fails here, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.history_tv = null;
    target.like_tv = null;
    target.like_img = null;
    target.tabLayout = null;
    target.viewPager = null;

    historyRelView.setOnClickListener(null);
    historyRelView = null;
    likeRelView.setOnClickListener(null);
    likeRelView = null;
  }
}
