/*
 * Assigns the view with id banner_vp in the head row to HeadRecycleViewHolder.viewPager, and nulls
 * it on unbind.
 */
package com.dranevex.box.adapter;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranevex.box.R;
import com.dranevex.box.view.BannerViewPager;

public class MainRecycleAdapter$HeadRecycleViewHolder_ViewBinding implements Unbinder {
  private MainRecycleAdapter.HeadRecycleViewHolder target;

  @UiThread
  public MainRecycleAdapter$HeadRecycleViewHolder_ViewBinding(
      MainRecycleAdapter.HeadRecycleViewHolder target, View source) {
    this.target = target;

    // Throws IllegalStateException if banner_vp is absent or is not a BannerViewPager.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.banner_vp, "field 'viewPager'", BannerViewPager.class);
  }

  @Override
  public void unbind() {
    MainRecycleAdapter.HeadRecycleViewHolder target = this.target;
    // A repeated unbind throws, as target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
