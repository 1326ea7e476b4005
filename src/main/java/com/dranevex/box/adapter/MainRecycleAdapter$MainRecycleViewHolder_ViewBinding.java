/*
 * Fills a MainRecycleViewHolder's title field and its three image and three text fields from a
 * fragment_home_item row, pairing main_img1..3 with main_tv1..3 by index. unbind clears all seven
 * fields.
 */
package com.dranevex.box.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.joooonho.SelectableRoundedImageView;
import com.dranevex.box.R;

public class MainRecycleAdapter$MainRecycleViewHolder_ViewBinding implements Unbinder {
  private MainRecycleAdapter.MainRecycleViewHolder target;

  @UiThread
  public MainRecycleAdapter$MainRecycleViewHolder_ViewBinding(
      MainRecycleAdapter.MainRecycleViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException, naming the field, if its id is missing or
    // the view has another type. So the row layout needs all seven ids.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'title_tv'", TextView.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.main_img1, "field 'img1'", SelectableRoundedImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.main_img2, "field 'img2'", SelectableRoundedImageView.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.main_img3, "field 'img3'", SelectableRoundedImageView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.main_tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.main_tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.main_tv3, "field 'tv3'", TextView.class);
  }

  @Override
  public void unbind() {
    MainRecycleAdapter.MainRecycleViewHolder target = this.target;
    // Calling unbind twice throws, because target becomes null on the first call, before the
    // fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
  }
}
