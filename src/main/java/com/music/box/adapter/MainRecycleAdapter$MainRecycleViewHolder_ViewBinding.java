/*
 * Connects the seven views of a MainRecycleAdapter item row to the holder's fields and detaches
 * them again. The constructor looks each one up by id under source and casts it to the declared
 * type. ButterKnife reports a missing id or a wrong view type with an exception naming the field,
 * so fragment_home_item must contain all seven ids.
 */
package com.music.box.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.joooonho.SelectableRoundedImageView;
import com.music.box.R;

public class MainRecycleAdapter$MainRecycleViewHolder_ViewBinding implements Unbinder {
  private MainRecycleAdapter.MainRecycleViewHolder target;

  @UiThread
  public MainRecycleAdapter$MainRecycleViewHolder_ViewBinding(MainRecycleAdapter.MainRecycleViewHolder target,
      View source) {
    this.target = target;

    target.title_tv = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'title_tv'", TextView.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.main_img1, "field 'img1'", SelectableRoundedImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.main_img2, "field 'img2'", SelectableRoundedImageView.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.main_img3, "field 'img3'", SelectableRoundedImageView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.main_tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.main_tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.main_tv3, "field 'tv3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is read into a local before the field is nulled, so the seven views can still be
    // cleared; a repeated call throws instead.
    MainRecycleAdapter.MainRecycleViewHolder target = this.target;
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
