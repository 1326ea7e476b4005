/*
 * Connects a LibraryListViewHolder's five view fields, including the menu icon, to the views with
 * matching ids in a fragment_home_playlist_item row, and nulls them on unbind.
 */
package com.dranevex.box.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.joooonho.SelectableRoundedImageView;
import com.dranevex.box.R;

public class LibraryRecycleAdapter$LibraryListViewHolder_ViewBinding implements Unbinder {
  private LibraryRecycleAdapter.LibraryListViewHolder target;

  @UiThread
  public LibraryRecycleAdapter$LibraryListViewHolder_ViewBinding(
      LibraryRecycleAdapter.LibraryListViewHolder target, View source) {
    this.target = target;

    // A lookup throws IllegalStateException, naming the quoted field, if the id is missing from
    // source or the view has another type. So the row layout has to provide all five ids.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.playlist_item_img, "field 'imageView'", SelectableRoundedImageView.class);
    target.info_lin = Utils.findRequiredViewAsType(source, R.id.info_lin, "field 'info_lin'", RelativeLayout.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.playlist_item_title, "field 'title_tv'", TextView.class);
    target.name_tv = Utils.findRequiredViewAsType(source, R.id.playlist_item_name, "field 'name_tv'", TextView.class);
    target.menu_img = Utils.findRequiredViewAsType(source, R.id.playlist_item_menu, "field 'menu_img'", ImageView.class);
  }

  @Override
  public void unbind() {
    LibraryRecycleAdapter.LibraryListViewHolder target = this.target;
    // Unbinding twice throws, since target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.info_lin = null;
    target.title_tv = null;
    target.name_tv = null;
    target.menu_img = null;
  }
}
