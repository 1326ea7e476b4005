/*
 * Binds StyleFragment's tab layout and pager to views with those ids in the given layout; unbind
 * nulls both and throws IllegalStateException if called again.
 */
package com.dranevex.box.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.dranevex.box.R;

public class StyleFragment_ViewBinding implements Unbinder {
  private StyleFragment target;

  public StyleFragment_ViewBinding(StyleFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.style_tab, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.style_vp, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    StyleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind fails at the check above.
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
