/*
 * Assigns LibraryItemFragment's list and toolbar fields from views found by id in the given root
 * view, and sets them back to null on unbind.
 */
package com.music.box.fragment;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.music.box.R;
import com.dranevex.box.view.SlideRecyclerView;

public class LibraryItemFragment_ViewBinding implements Unbinder {
  private LibraryItemFragment target;

  public LibraryItemFragment_ViewBinding(LibraryItemFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given type.
    target.slideRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_library_item_list, "field 'slideRecyclerView'", SlideRecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.library_item_toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    LibraryItemFragment target = this.target;
    // unbind may run only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slideRecyclerView = null;
    target.toolbar = null;
  }
}
