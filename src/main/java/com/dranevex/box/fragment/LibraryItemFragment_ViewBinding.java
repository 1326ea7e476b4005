/*
 * Binds LibraryItemFragment's toolbar and swipe list fields to the views found under the given
 * root view, and clears them again on unbind.
 */
package com.dranevex.box.fragment;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranevex.box.R;
import com.dranevex.box.view.SlideRecyclerView;

public class LibraryItemFragment_ViewBinding implements Unbinder {
  private LibraryItemFragment target;

  public LibraryItemFragment_ViewBinding(LibraryItemFragment target, View source) {
    this.target = target;

    target.slideRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_library_item_list, "field 'slideRecyclerView'", SlideRecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.library_item_toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    LibraryItemFragment target = this.target;
    // Clearing target makes unbind a one-shot call; a second call throws instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slideRecyclerView = null;
    target.toolbar = null;
  }
}
