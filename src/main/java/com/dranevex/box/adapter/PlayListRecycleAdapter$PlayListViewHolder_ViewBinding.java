/*
 * Looks up the play-list row's five child views by id and stores them in the matching fields of a
 * PlayListRecycleAdapter.PlayListViewHolder, then clears those fields on unbind. All lookups
 * happen once, in the constructor. Unbind may run only once per binding, because it nulls the
 * stored target before clearing the fields.
 */
package com.dranevex.box.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.joooonho.SelectableRoundedImageView;
import com.dranevex.box.R;

public class PlayListRecycleAdapter$PlayListViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. Unbind sets this to null, which is how a second unbind call is detected.
   */
  private PlayListRecycleAdapter.PlayListViewHolder target;

  @UiThread
  public PlayListRecycleAdapter$PlayListViewHolder_ViewBinding(
      PlayListRecycleAdapter.PlayListViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field in its message, if the id is absent from source or the
    // view has another type. The row layout must therefore contain all five ids with these view
    // types.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.playlist_item_img, "field 'imageView'", SelectableRoundedImageView.class);
    target.info_lin = Utils.findRequiredViewAsType(source, R.id.info_lin, "field 'info_lin'", RelativeLayout.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.playlist_item_title, "field 'title_tv'", TextView.class);
    target.name_tv = Utils.findRequiredViewAsType(source, R.id.playlist_item_name, "field 'name_tv'", TextView.class);
    target.menu_img = Utils.findRequiredViewAsType(source, R.id.playlist_item_menu, "field 'menu_img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayListRecycleAdapter.PlayListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.info_lin = null;
    target.title_tv = null;
    target.name_tv = null;
    target.menu_img = null;
  }
}
