/*
 * Binds ListViewDialog's RecyclerView field by id and clears it again in unbind. The one-argument
 * constructor searches the dialog window's decor view, so the content view must already be set.
 * unbind may run only once; a second call throws IllegalStateException.
 */
package com.dranevex.box.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranevex.box.R;

public class ListViewDialog_ViewBinding implements Unbinder {
  private ListViewDialog target;

  @UiThread
  public ListViewDialog_ViewBinding(ListViewDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListViewDialog_ViewBinding(ListViewDialog target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_dialog_recycle, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListViewDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
