/*
 * Fills the banner holder's viewPager from its item view and clears it again on unbind;
 * ButterKnife.bind in HeadRecycleViewHolder's constructor creates this object, so the field is set
 * before the adapter binds the row.
 */
package com.music.box.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.music.box.R;
import com.music.box.view.BannerViewPager;

public class MainRecycleAdapter$HeadRecycleViewHolder_ViewBinding implements Unbinder {
  private MainRecycleAdapter.HeadRecycleViewHolder target;

  @UiThread
  public MainRecycleAdapter$HeadRecycleViewHolder_ViewBinding(MainRecycleAdapter.HeadRecycleViewHolder target,
      View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.banner_vp, "field 'viewPager'", BannerViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainRecycleAdapter.HeadRecycleViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
