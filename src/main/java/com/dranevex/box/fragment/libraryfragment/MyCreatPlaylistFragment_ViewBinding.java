/*
 * The constructor looks up the fragment_library_recycle list in the given root view and assigns it
 * to the fragment, failing at once if it is absent; unbind nulls it so the fragment no longer
 * holds that view.
 */
package com.dranevex.box.fragment.libraryfragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranevex.box.R;

/**
 * Fills MyCreatPlaylistFragment's list field from the fragment's view.
 */
public class MyCreatPlaylistFragment_ViewBinding implements Unbinder {
  private MyCreatPlaylistFragment target;

  public MyCreatPlaylistFragment_ViewBinding(MyCreatPlaylistFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_library_recycle, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyCreatPlaylistFragment target = this.target;
    // unbind works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so that a second unbind is rejected.
    this.target = null;

    target.recyclerView = null;
  }
}
