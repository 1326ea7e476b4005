/*
 * Looks up the five views PlayListFragment declares with @BindView under the given root and
 * assigns them to its package-visible fields. Each lookup passes the field's description so that
 * findRequiredViewAsType can name the field in its error when a view is missing or has the wrong
 * type. unbind nulls those fields and the stored target, which releases the views when the
 * fragment's view is torn down.
 */
package com.dranevex.box.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dranevex.box.R;

public class PlayListFragment_ViewBinding implements Unbinder {
  private PlayListFragment target;

  public PlayListFragment_ViewBinding(PlayListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.playlist_recycle, "field 'recyclerView'", RecyclerView.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.playlist_collapsingToolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.playlist_toolbar, "field 'toolbar'", Toolbar.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.playlist_refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PlayListFragment target = this.target;
    // Clearing target makes unbind a one-shot call, so a second call throws instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.collapsingToolbarLayout = null;
    target.toolbar = null;
    target.iv_bg = null;
    target.smartRefreshLayout = null;
  }
}
