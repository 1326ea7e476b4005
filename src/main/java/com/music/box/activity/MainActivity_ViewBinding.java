/*
 * Connects MainActivity's annotated fields to its layout: the tab bar, the fragment container, the
 * mini player bar, the YouTube player view and the expanded player panel. Nine clickable views are
 * wired to MainActivity.onClick through debounced listeners. Each of those views is also kept in a
 * field so that unbind can detach its listener. The constructor sets every field in one pass and
 * unbind clears them all. After unbind, the binding refuses a second call.
 */
package com.music.box.activity;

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

import com.google.android.material.tabs.TabLayout;
import com.music.box.R;
import com.dranevex.box.view.MarqueeTextView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * These nine fields hold the clickable views. The field names do not match the field names in
   * MainActivity, so the cast call below shows which view each one holds.
   */
  private View view1351;

  private View view1346;

  private View view1347;

  private View view1349;

  private View view1356;

  private View view1357;

  private View view1354;

  private View view1355;

  private View view1352;

  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the decor view as the search root for every id.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Plain view lookups only fill a field. Each fails with the quoted field name if the id is
    // absent or the view has the wrong class.
    target.tab_rel = Utils.findRequiredViewAsType(source, R.id.tab_rel, "field 'tab_rel'", RelativeLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tabLayout'", TabLayout.class);
    target.main_fragment = Utils.findRequiredViewAsType(source, R.id.main_fragment, "field 'main_fragment'", FrameLayout.class);
    // The mini player container itself is clickable, as well as holding its child views. Taps
    // anywhere on it reach onClick with this view's id.
    view = Utils.findRequiredView(source, R.id.play_fragment, "field 'play_fragment' and method 'onClick'");
    target.play_fragment = Utils.castView(view, R.id.play_fragment, "field 'play_fragment'", RelativeLayout.class);
    view1351 = view;
    // Every listener forwards to the same onClick, which must tell the buttons apart by view id.
    // The debouncing drops a second tap that arrives too soon after the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.play_container = Utils.findRequiredViewAsType(source, R.id.youtube_container, "field 'play_container'", RelativeLayout.class);
    // The YouTube player view is bound like any other view. Its setup is left to MainActivity.
    target.youTubePlayerView = Utils.findRequiredViewAsType(source, R.id.youtube_playerview, "field 'youTubePlayerView'", YouTubePlayerView.class);
    target.play_info_lin = Utils.findRequiredViewAsType(source, R.id.play_info, "field 'play_info_lin'", LinearLayout.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.play_info_title, "field 'title_tv'", MarqueeTextView.class);
    target.name_tv = Utils.findRequiredViewAsType(source, R.id.play_info_name, "field 'name_tv'", TextView.class);
    // The play button and the like button in the mini bar come next. Each is cast to ImageView and
    // wired to onClick.
    view = Utils.findRequiredView(source, R.id.play_bt, "field 'play_bt' and method 'onClick'");
    target.play_bt = Utils.castView(view, R.id.play_bt, "field 'play_bt'", ImageView.class);
    view1346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_like, "field 'play_like' and method 'onClick'");
    target.play_like = Utils.castView(view, R.id.play_like, "field 'play_like'", ImageView.class);
    view1347 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.youtube_fragment_rel, "field 'relativeLayout'", RelativeLayout.class);
    target.play_control_lin = Utils.findRequiredViewAsType(source, R.id.play_control_lin, "field 'play_control_lin'", LinearLayout.class);
    // This back control belongs to the expanded player panel. Its click also goes to onClick.
    view = Utils.findRequiredView(source, R.id.play_view_back, "field 'play_view_back' and method 'onClick'");
    target.play_view_back = Utils.castView(view, R.id.play_view_back, "field 'play_view_back'", ImageView.class);
    view1349 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The following views make up the expanded panel: its info text, seek bar, elapsed and total
    // time labels, and its control buttons.
    target.player_view_rel = Utils.findRequiredViewAsType(source, R.id.play_view, "field 'player_view_rel'", RelativeLayout.class);
    target.play_view_name_tv = Utils.findRequiredViewAsType(source, R.id.play_view_info_name, "field 'play_view_name_tv'", TextView.class);
    target.play_view_title_tv = Utils.findRequiredViewAsType(source, R.id.play_view_info_title, "field 'play_view_title_tv'", MarqueeTextView.class);
    // Only the field is set for the seek bar. Its change listener, if any, must be attached by
    // MainActivity.
    target.play_view_seekBar = Utils.findRequiredViewAsType(source, R.id.play_view_seekbar, "field 'play_view_seekBar'", SeekBar.class);
    target.play_view_time_tv = Utils.findRequiredViewAsType(source, R.id.play_view_time, "field 'play_view_time_tv'", TextView.class);
    target.play_view_duatime_tv = Utils.findRequiredViewAsType(source, R.id.play_view_duatime, "field 'play_view_duatime_tv'", TextView.class);
    // The like, previous, play/pause, next and play-mode buttons in the expanded panel each get
    // the same find, cast, store and listener sequence.
    view = Utils.findRequiredView(source, R.id.play_view_like, "field 'play_view_likebt' and method 'onClick'");
    target.play_view_likebt = Utils.castView(view, R.id.play_view_like, "field 'play_view_likebt'", ImageView.class);
    view1356 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_view_previous, "field 'play_view_previousbt' and method 'onClick'");
    target.play_view_previousbt = Utils.castView(view, R.id.play_view_previous, "field 'play_view_previousbt'", ImageView.class);
    view1357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_view_playorpause, "field 'play_view_playbt' and method 'onClick'");
    target.play_view_playbt = Utils.castView(view, R.id.play_view_playorpause, "field 'play_view_playbt'", ImageView.class);
    view1354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_view_next, "field 'play_view_nextbt' and method 'onClick'");
    target.play_view_nextbt = Utils.castView(view, R.id.play_view_next, "field 'play_view_nextbt'", ImageView.class);
    view1355 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The play-mode button is the last clickable view. Its listener, like the others, only calls
    // onClick.
    view = Utils.findRequiredView(source, R.id.play_view_playmodel, "field 'play_view_modelbt' and method 'onClick'");
    target.play_view_modelbt = Utils.castView(view, R.id.play_view_playmodel, "field 'play_view_modelbt'", ImageView.class);
    view1352 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The playlist RecyclerView is only bound here. Its adapter and layout manager are not set in
    // this class.
    target.play_view_recyle = Utils.findRequiredViewAsType(source, R.id.play_view_recyle, "field 'play_view_recyle'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field in the activity is nulled so that no view references outlive the binding.
    target.tab_rel = null;
    target.tabLayout = null;
    target.main_fragment = null;
    target.play_fragment = null;
    target.play_container = null;
    target.youTubePlayerView = null;
    target.play_info_lin = null;
    target.title_tv = null;
    target.name_tv = null;
    target.play_bt = null;
    target.play_like = null;
    target.relativeLayout = null;
    target.play_control_lin = null;
    target.play_view_back = null;
    target.player_view_rel = null;
    target.play_view_name_tv = null;
    target.play_view_title_tv = null;
    target.play_view_seekBar = null;
    target.play_view_time_tv = null;
    target.play_view_duatime_tv = null;
    target.play_view_likebt = null;
    target.play_view_previousbt = null;
    target.play_view_playbt = null;
    target.play_view_nextbt = null;
    target.play_view_modelbt = null;
    target.play_view_recyle = null;

    // Detaching listeners in the same order they were attached covers each of the nine click views
    // exactly once.
    view1351.setOnClickListener(null);
    view1351 = null;
    view1346.setOnClickListener(null);
    view1346 = null;
    view1347.setOnClickListener(null);
    view1347 = null;
    view1349.setOnClickListener(null);
    view1349 = null;
    view1356.setOnClickListener(null);
    view1356 = null;
    view1357.setOnClickListener(null);
    view1357 = null;
    view1354.setOnClickListener(null);
    view1354 = null;
    view1355.setOnClickListener(null);
    view1355 = null;
    view1352.setOnClickListener(null);
    view1352 = null;
  }
}
