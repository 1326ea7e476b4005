/*
 * Connects a DialogViewHolder's four view fields to the views with matching ids in an inflated
 * dialog_item row, and clears them again on unbind.
 */
package com.dranevex.box.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.joooonho.SelectableRoundedImageView;
import com.dranevex.box.R;

public class DialogRecycleAdapter$DialogViewHolder_ViewBinding implements Unbinder {
  private DialogRecycleAdapter.DialogViewHolder target;

  @UiThread
  public DialogRecycleAdapter$DialogViewHolder_ViewBinding(
      DialogRecycleAdapter.DialogViewHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is absent from source or the view has
    // another type; the message names the quoted field. So the layout must contain all four ids.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.dialog_item_img, "field 'imageView'", SelectableRoundedImageView.class);
    target.info_lin = Utils.findRequiredViewAsType(source, R.id.dialog_info_lin, "field 'info_lin'", RelativeLayout.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.dialog_item_title, "field 'title_tv'", TextView.class);
    target.name_tv = Utils.findRequiredViewAsType(source, R.id.dialog_item_name, "field 'name_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    DialogRecycleAdapter.DialogViewHolder target = this.target;
    // A second unbind throws, because the first call nulled target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.info_lin = null;
    target.title_tv = null;
    target.name_tv = null;
  }
}
