/*
 * Connects MainActivity to its inflated views: the constructor finds each view by resource id,
 * casts it to the type the field declares and stores it in that field, and for the player controls
 * also attaches a click listener. Each of the ten clickable views is also remembered in a private
 * field of this binding, which unbind later uses to detach the listeners. Every lookup is
 * required, so a missing id or a view of another type throws during construction instead of
 * leaving a null field. Binding needs the activity's layout to be set already, and unbind may run
 * only once, after which every bound field of the activity is null.
 */
package com.dranevex.box.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranevex.box.R;
import com.dranevex.box.view.MarqueeTextView;
import com.google.android.material.tabs.TabLayout;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

/**
 * Fills MainActivity's view fields from its content view and routes the player controls'
 * clicks, including the add-to-playlist button, to its one onClick method.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private MainActivity target;

  /**
   * This and the following View fields keep each clickable view so unbind can clear its listener
   * after the activity's own fields are nulled.
   */
  private View playFragmentView;

  private View playBtView;

  private View playViewBackView;

  private View playLikeView;

  private View playViewLikeView;

  private View playViewPlayorpauseView;

  private View playViewPreviousView;

  private View playViewNextView;

  private View playViewPlaymodelView;

  private View playViewInfoAddlibraryView;

  public MainActivity_ViewBinding(MainActivity target) {
    // Searches the whole window starting at its decor view, so the activity's content view must
    // already be set, or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Holds each clickable view between its lookup and its cast, since the same view is needed
    // both for the field and for the listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field if the id is
    // absent, and fails likewise if the view is not of the given class.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tabLayout'", TabLayout.class);
    target.main_fragment = Utils.findRequiredViewAsType(source, R.id.main_fragment, "field 'main_fragment'", FrameLayout.class);
    target.name_tv = Utils.findRequiredViewAsType(source, R.id.play_info_name, "field 'name_tv'", TextView.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.play_info_title, "field 'title_tv'", MarqueeTextView.class);
    target.play_view_name_tv = Utils.findRequiredViewAsType(source, R.id.play_view_info_name, "field 'play_view_name_tv'", TextView.class);
    target.play_view_title_tv = Utils.findRequiredViewAsType(source, R.id.play_view_info_title, "field 'play_view_title_tv'", MarqueeTextView.class);
    // The quoted description goes into the exception message if the id is missing; the view is
    // looked up as a plain View and cast separately because the uncast view also gets the
    // listener.
    view = Utils.findRequiredView(source, R.id.play_fragment, "field 'play_fragment' and method 'onClick'");
    target.play_fragment = Utils.castView(view, R.id.play_fragment, "field 'play_fragment'", RelativeLayout.class);
    playFragmentView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has finished
    // being handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener here calls the same onClick with the clicked view, so that method must
        // tell the controls apart by the view it receives.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_bt, "field 'play_bt' and method 'onClick'");
    target.play_bt = Utils.castView(view, R.id.play_bt, "field 'play_bt'", ImageView.class);
    playBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tab_rel = Utils.findRequiredViewAsType(source, R.id.tab_rel, "field 'tab_rel'", RelativeLayout.class);
    target.player_view_rel = Utils.findRequiredViewAsType(source, R.id.play_view, "field 'player_view_rel'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.play_view_back, "field 'play_view_back' and method 'onClick'");
    target.play_view_back = Utils.castView(view, R.id.play_view_back, "field 'play_view_back'", ImageView.class);
    playViewBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_like, "field 'play_like' and method 'onClick'");
    target.play_like = Utils.castView(view, R.id.play_like, "field 'play_like'", ImageView.class);
    playLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id play_view_like fills the field play_view_likebt; field and id names also differ in
    // the next three lookups, so trace a layout change by the id.
    view = Utils.findRequiredView(source, R.id.play_view_like, "field 'play_view_likebt' and method 'onClick'");
    target.play_view_likebt = Utils.castView(view, R.id.play_view_like, "field 'play_view_likebt'", ImageView.class);
    playViewLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_view_playorpause, "field 'play_view_playbt' and method 'onClick'");
    target.play_view_playbt = Utils.castView(view, R.id.play_view_playorpause, "field 'play_view_playbt'", ImageView.class);
    playViewPlayorpauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_view_previous, "field 'play_view_previousbt' and method 'onClick'");
    target.play_view_previousbt = Utils.castView(view, R.id.play_view_previous, "field 'play_view_previousbt'", ImageView.class);
    playViewPreviousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_view_next, "field 'play_view_nextbt' and method 'onClick'");
    target.play_view_nextbt = Utils.castView(view, R.id.play_view_next, "field 'play_view_nextbt'", ImageView.class);
    playViewNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_view_playmodel, "field 'play_view_modelbt' and method 'onClick'");
    target.play_view_modelbt = Utils.castView(view, R.id.play_view_playmodel, "field 'play_view_modelbt'", ImageView.class);
    playViewPlaymodelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.play_view_recyle = Utils.findRequiredViewAsType(source, R.id.play_view_recyle, "field 'play_view_recyle'", RecyclerView.class);
    target.play_info_lin = Utils.findRequiredViewAsType(source, R.id.play_info, "field 'play_info_lin'", LinearLayout.class);
    target.play_control_lin = Utils.findRequiredViewAsType(source, R.id.play_control_lin, "field 'play_control_lin'", LinearLayout.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.youtube_fragment_rel, "field 'relativeLayout'", RelativeLayout.class);
    target.play_container = Utils.findRequiredViewAsType(source, R.id.youtube_container, "field 'play_container'", RelativeLayout.class);
    // The player view gets no listener here; it is bound only as a field.
    target.youTubePlayerView = Utils.findRequiredViewAsType(source, R.id.youtube_playerview, "field 'youTubePlayerView'", YouTubePlayerView.class);
    target.play_view_time_tv = Utils.findRequiredViewAsType(source, R.id.play_view_time, "field 'play_view_time_tv'", TextView.class);
    target.play_view_duatime_tv = Utils.findRequiredViewAsType(source, R.id.play_view_duatime, "field 'play_view_duatime_tv'", TextView.class);
    target.play_view_seekBar = Utils.findRequiredViewAsType(source, R.id.play_view_seekbar, "field 'play_view_seekBar'", SeekBar.class);
    // This view is looked up only for its click listener and is stored in no activity field, so it
    // stays reachable only through playViewInfoAddlibraryView.
    view = Utils.findRequiredView(source, R.id.play_view_info_addlibrary, "method 'onClick'");
    playViewInfoAddlibraryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the target into a local before clearing the field, so the nulling below still has the
    // activity to work on.
    MainActivity target = this.target;
    // unbind works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before anything else makes any later unbind throw, even if a step below
    // fails.
    this.target = null;

    // Nulling these drops the activity's references to its views; code that touches these fields
    // after unbind meets a NullPointerException.
    target.tabLayout = null;
    target.main_fragment = null;
    target.name_tv = null;
    target.title_tv = null;
    target.play_view_name_tv = null;
    target.play_view_title_tv = null;
    target.play_fragment = null;
    target.play_bt = null;
    target.tab_rel = null;
    target.player_view_rel = null;
    target.play_view_back = null;
    target.play_like = null;
    target.play_view_likebt = null;
    target.play_view_playbt = null;
    target.play_view_previousbt = null;
    target.play_view_nextbt = null;
    target.play_view_modelbt = null;
    target.play_view_recyle = null;
    target.play_info_lin = null;
    target.play_control_lin = null;
    target.relativeLayout = null;
    target.play_container = null;
    target.youTubePlayerView = null;
    target.play_view_time_tv = null;
    target.play_view_duatime_tv = null;
    target.play_view_seekBar = null;

    // Removing each listener cuts the link from the view back to the activity held by the
    // anonymous listener, and then the binding drops its own reference.
    playFragmentView.setOnClickListener(null);
    playFragmentView = null;
    playBtView.setOnClickListener(null);
    playBtView = null;
    playViewBackView.setOnClickListener(null);
    playViewBackView = null;
    playLikeView.setOnClickListener(null);
    playLikeView = null;
    playViewLikeView.setOnClickListener(null);
    playViewLikeView = null;
    playViewPlayorpauseView.setOnClickListener(null);
    playViewPlayorpauseView = null;
    playViewPreviousView.setOnClickListener(null);
    playViewPreviousView = null;
    playViewNextView.setOnClickListener(null);
    playViewNextView = null;
    playViewPlaymodelView.setOnClickListener(null);
    playViewPlaymodelView = null;
    playViewInfoAddlibraryView.setOnClickListener(null);
    playViewInfoAddlibraryView = null;
  }
}
