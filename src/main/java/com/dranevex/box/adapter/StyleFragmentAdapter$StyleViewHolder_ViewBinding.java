/*
 * Finds the style row's image and title views by id and stores them in a
 * StyleFragmentAdapter.StyleViewHolder, then nulls them on unbind. Unbind clears the stored target
 * first, so a second call throws IllegalStateException.
 */
package com.dranevex.box.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.joooonho.SelectableRoundedImageView;
import com.dranevex.box.R;

public class StyleFragmentAdapter$StyleViewHolder_ViewBinding implements Unbinder {
  private StyleFragmentAdapter.StyleViewHolder target;

  @UiThread
  public StyleFragmentAdapter$StyleViewHolder_ViewBinding(StyleFragmentAdapter.StyleViewHolder target,
      View source) {
    this.target = target;

    // Throws if either id is missing from source or the view has another type.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.style_item_img, "field 'imageView'", SelectableRoundedImageView.class);
    target.name_tv = Utils.findRequiredViewAsType(source, R.id.style_item_name, "field 'name_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StyleFragmentAdapter.StyleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.name_tv = null;
  }
}
