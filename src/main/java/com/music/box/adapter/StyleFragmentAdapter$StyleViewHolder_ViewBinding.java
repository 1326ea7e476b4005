/*
 * Assigns the style item's image and name views to StyleViewHolder and clears both on unbind; a
 * missing id in style_fragment_styleitem, or a view of another type, makes the constructor throw
 * an exception naming the field.
 */
package com.music.box.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.joooonho.SelectableRoundedImageView;
import com.music.box.R;

public class StyleFragmentAdapter$StyleViewHolder_ViewBinding implements Unbinder {
  private StyleFragmentAdapter.StyleViewHolder target;

  @UiThread
  public StyleFragmentAdapter$StyleViewHolder_ViewBinding(StyleFragmentAdapter.StyleViewHolder target,
      View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.style_item_img, "field 'imageView'", SelectableRoundedImageView.class);
    target.name_tv = Utils.findRequiredViewAsType(source, R.id.style_item_name, "field 'name_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing this.target before the fields makes a second unbind throw IllegalStateException.
    StyleFragmentAdapter.StyleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.name_tv = null;
  }
}
