/*
 * Binds FloatView's four views from the inflated window layout and routes their clicks to
 * onClickView. The constructor finds each required view by id, casts it to the field's type and
 * stores it, then installs a debouncing click listener that forwards to the target. Each view is
 * also kept in a field of its own so unbind can remove its listener. unbind clears the fields and
 * listeners and may run only once.
 */
package com.dranevex.box.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranevex.box.R;

public class FloatView_ViewBinding implements Unbinder {
  private FloatView target;

  /**
   * Each holds one bound view so unbind can clear its click listener.
   */
  private View view7f090091;

  private View view7f090093;

  private View view7f090090;

  private View view7f090092;

  @UiThread
  public FloatView_ViewBinding(FloatView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.float_play_container, "field 'container' and method 'onClickView'");
    target.container = Utils.castView(view, R.id.float_play_container, "field 'container'", PlayerViewContainer.class);
    view7f090091 = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.float_play_previous, "field 'play_previous' and method 'onClickView'");
    target.play_previous = Utils.castView(view, R.id.float_play_previous, "field 'play_previous'", ImageView.class);
    view7f090093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.float_play_bt, "field 'play_bt' and method 'onClickView'");
    target.play_bt = Utils.castView(view, R.id.float_play_bt, "field 'play_bt'", ImageView.class);
    view7f090090 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.float_play_next, "field 'play_next' and method 'onClickView'");
    target.play_next = Utils.castView(view, R.id.float_play_next, "field 'play_next'", ImageView.class);
    view7f090092 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FloatView target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.play_previous = null;
    target.play_bt = null;
    target.play_next = null;

    // Clearing the listeners keeps the views from holding a reference to the FloatView.
    view7f090091.setOnClickListener(null);
    view7f090091 = null;
    view7f090093.setOnClickListener(null);
    view7f090093 = null;
    view7f090090.setOnClickListener(null);
    view7f090090 = null;
    view7f090092.setOnClickListener(null);
    view7f090092 = null;
  }
}
