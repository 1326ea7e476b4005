/*
 * Connects StyleItemFragment4 to its layout: the constructor finds the required float_play_bt view
 * in the given root as a TextView and stores it in the fragment's textView field.
 */
package com.music.box.fragment.stylefragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.music.box.R;

public class StyleItemFragment4_ViewBinding implements Unbinder {
  private StyleItemFragment4 target;

  public StyleItemFragment4_ViewBinding(StyleItemFragment4 target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.float_play_bt, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    StyleItemFragment4 target = this.target;
    // unbind clears both the held fragment and its textView, so a second call finds target null
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
