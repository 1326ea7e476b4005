/*
 * Assigns PlayListFragment's recycler, toolbar, background image and title fields from views found
 * by id in the given root view, and sets all of them back to null on unbind.
 */
package com.music.box.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.music.box.R;

public class PlayListFragment_ViewBinding implements Unbinder {
  private PlayListFragment target;

  public PlayListFragment_ViewBinding(PlayListFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view is of another type, so
    // the layout must define all four.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.playlist_recycle, "field 'recyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.playlist_toolbar, "field 'toolbar'", Toolbar.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.playlist_title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    PlayListFragment target = this.target;
    // A second unbind throws, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.toolbar = null;
    target.iv_bg = null;
    target.title = null;
  }
}
