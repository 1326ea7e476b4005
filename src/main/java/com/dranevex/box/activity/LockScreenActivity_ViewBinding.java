/*
 * Connects LockScreenActivity's annotated fields to the views in its layout and routes the four
 * button clicks to its onClick. The constructor fills every field and attaches the click
 * listeners. unbind reverses this by clearing the fields, detaching the listeners and dropping the
 * target, and it may be called only once.
 */
package com.dranevex.box.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranevex.box.R;
import com.dranevex.box.view.shimmer.ShimmerTextView;

public class LockScreenActivity_ViewBinding implements Unbinder {
  private LockScreenActivity target;

  private View view1096;

  private View view1094;

  private View view1095;

  private View view1093;

  public LockScreenActivity_ViewBinding(LockScreenActivity target) {
    // Uses the activity's decor view as the root, so lookups search the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  public LockScreenActivity_ViewBinding(final LockScreenActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails, naming the field in its message, if the id is missing or the view has a
    // different type.
    target.bgiv = Utils.findRequiredViewAsType(source, R.id.lock_bg, "field 'bgiv'", ImageView.class);
    target.lockiv = Utils.findRequiredViewAsType(source, R.id.lock_img, "field 'lockiv'", ImageView.class);
    target.timeClock = Utils.findRequiredViewAsType(source, R.id.lock_time, "field 'timeClock'", TextClock.class);
    target.dateClock = Utils.findRequiredViewAsType(source, R.id.lock_date_week, "field 'dateClock'", TextClock.class);
    target.titletv = Utils.findRequiredViewAsType(source, R.id.lock_title, "field 'titletv'", TextView.class);
    target.nametv = Utils.findRequiredViewAsType(source, R.id.lock_name, "field 'nametv'", TextView.class);
    // The four clickable views get a separate lookup and cast, so that the same View can both fill
    // the field and receive a listener.
    view = Utils.findRequiredView(source, R.id.lock_like, "field 'likeiv' and method 'onClick'");
    target.likeiv = Utils.castView(view, R.id.lock_like, "field 'likeiv'", ImageView.class);
    // The view is kept in its own field so that unbind can remove its listener even after the
    // activity field has been cleared.
    view1096 = view;
    // DebouncingOnClickListener ignores rapid repeat taps. Every button forwards to the single
    // target.onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lock_previous, "field 'previousiv' and method 'onClick'");
    target.previousiv = Utils.castView(view, R.id.lock_previous, "field 'previousiv'", ImageView.class);
    view1094 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lock_playorpause, "field 'playiv' and method 'onClick'");
    target.playiv = Utils.castView(view, R.id.lock_playorpause, "field 'playiv'", ImageView.class);
    view1095 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lock_next, "field 'nextiv' and method 'onClick'");
    target.nextiv = Utils.castView(view, R.id.lock_next, "field 'nextiv'", ImageView.class);
    view1093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.shimmerTextView = Utils.findRequiredViewAsType(source, R.id.lock_text, "field 'shimmerTextView'", ShimmerTextView.class);
  }

  @Override
  public void unbind() {
    LockScreenActivity target = this.target;
    // A second call would find target already null and throw. Nulling target first marks these
    // bindings as cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bgiv = null;
    target.lockiv = null;
    target.timeClock = null;
    target.dateClock = null;
    target.titletv = null;
    target.nametv = null;
    target.likeiv = null;
    target.previousiv = null;
    target.playiv = null;
    target.nextiv = null;
    target.shimmerTextView = null;

    // Listeners are detached so that the views no longer hold references back to the activity.
    view1096.setOnClickListener(null);
    view1096 = null;
    view1094.setOnClickListener(null);
    view1094 = null;
    view1095.setOnClickListener(null);
    view1095 = null;
    view1093.setOnClickListener(null);
    view1093 = null;
  }
}
