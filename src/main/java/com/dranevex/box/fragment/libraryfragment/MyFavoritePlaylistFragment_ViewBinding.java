/*
 * Binds the RecyclerView and the no-records TextView of MyFavoritePlaylistFragment from its
 * inflated layout and clears them again. The constructor fails if either id is missing or of the
 * wrong view type; unbind nulls both fields.
 */
package com.dranevex.box.fragment.libraryfragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranevex.box.R;

public class MyFavoritePlaylistFragment_ViewBinding implements Unbinder {
  private MyFavoritePlaylistFragment target;

  public MyFavoritePlaylistFragment_ViewBinding(MyFavoritePlaylistFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_library_recycle, "field 'recyclerView'", RecyclerView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.fragment_library_no_msg, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    MyFavoritePlaylistFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind hits the IllegalStateException check
    // above.
    this.target = null;

    target.recyclerView = null;
    target.textView = null;
  }
}
