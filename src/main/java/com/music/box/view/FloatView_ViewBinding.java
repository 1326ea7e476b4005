package com.music.box.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranevex.box.view.PlayerViewContainer;
import com.music.box.R;

/**
 * Fills FloatView's button and container fields from the inflated window layout and routes
 * their clicks to onClickView.
 */
public class FloatView_ViewBinding implements Unbinder {
  private FloatView target;

  private View floatPlayBtView;

  private View floatPlayPreviousView;

  private View floatPlayNextView;

  private View floatPlayContainerView;

  public FloatView_ViewBinding(final FloatView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.float_play_bt, "field 'play_bt' and method 'onClickView'");
    target.play_bt = Utils.castView(view, R.id.float_play_bt, "field 'play_bt'", ImageView.class);
    floatPlayBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.float_play_previous, "field 'play_previous' and method 'onClickView'");
    target.play_previous = Utils.castView(view, R.id.float_play_previous, "field 'play_previous'", ImageView.class);
    floatPlayPreviousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.float_play_next, "field 'play_next' and method 'onClickView'");
    target.play_next = Utils.castView(view, R.id.float_play_next, "field 'play_next'", ImageView.class);
    floatPlayNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.float_play_container, "field 'container' and method 'onClickView'");
    target.container = Utils.castView(view, R.id.float_play_container, "field 'container'", PlayerViewContainer.class);
    floatPlayContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FloatView target = this.target;
    // unbind works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.play_bt = null;
    target.play_previous = null;
    target.play_next = null;
    target.container = null;

    floatPlayBtView.setOnClickListener(null);
    floatPlayBtView = null;
    floatPlayPreviousView.setOnClickListener(null);
    floatPlayPreviousView = null;
    floatPlayNextView.setOnClickListener(null);
    floatPlayNextView = null;
    floatPlayContainerView.setOnClickListener(null);
    floatPlayContainerView = null;
  }
}
