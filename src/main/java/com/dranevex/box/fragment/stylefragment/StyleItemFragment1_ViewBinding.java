/*
 * Binds the fragment's style_item_recycle grid to its recyclerView field from the given root view,
 * throwing if the id is missing or of another type, and clears that field again in unbind.
 */
package com.dranevex.box.fragment.stylefragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranevex.box.R;

/**
 * Fills StyleItemFragment1's grid field from the fragment's view.
 */
public class StyleItemFragment1_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, marking the binding as cleared.
   */
  private StyleItemFragment1 target;

  public StyleItemFragment1_ViewBinding(StyleItemFragment1 target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.style_item_recycle, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StyleItemFragment1 target = this.target;
    // unbind works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
