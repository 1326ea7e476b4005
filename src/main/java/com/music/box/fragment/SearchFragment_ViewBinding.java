/*
 * Connects SearchFragment's annotated fields to views found by id in the given source view. It
 * also routes clicks on the search button to the fragment's onClick through a debouncing listener.
 * unbind reverses both steps.
 */
package com.music.box.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyd.flowlayout_lib.TagFlowLayout;
import com.music.box.R;

public class SearchFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private SearchFragment target;

  /**
   * Holds the search button so unbind can detach its click listener later.
   */
  private View view7f090137;

  @UiThread
  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or the view has another type, and the
    // quoted text names the field in that failure.
    target.spinner = Utils.findRequiredViewAsType(source, R.id.search_spinner, "field 'spinner'", Spinner.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.search_edt, "field 'editText'", EditText.class);
    target.tvHistoryHint = Utils.findRequiredViewAsType(source, R.id.tv_history_hint, "field 'tvHistoryHint'", TextView.class);
    target.clearAllRecords = Utils.findRequiredViewAsType(source, R.id.clear_all_records, "field 'clearAllRecords'", ImageView.class);
    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.fl_search_records, "field 'tagFlowLayout'", TagFlowLayout.class);
    target.moreArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'moreArrow'", ImageView.class);
    target.mHistoryContent = Utils.findRequiredViewAsType(source, R.id.ll_history_content, "field 'mHistoryContent'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.search_playlist_recycle, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.search_ibt, "method 'onClick'");
    view7f090137 = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables, so a quick double tap
    // starts only one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    // Nulling target before the fields makes any later unbind throw instead of repeating the
    // release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinner = null;
    target.editText = null;
    target.tvHistoryHint = null;
    target.clearAllRecords = null;
    target.tagFlowLayout = null;
    target.moreArrow = null;
    target.mHistoryContent = null;
    target.recyclerView = null;

    // The listener is removed before the reference is dropped, so the button no longer calls into
    // the fragment.
    view7f090137.setOnClickListener(null);
    view7f090137 = null;
  }
}
