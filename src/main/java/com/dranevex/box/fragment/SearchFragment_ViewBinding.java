/*
 * Connects SearchFragment's annotated fields to views found by id in the given layout, and sends
 * clicks on the search button to target.onClick through a debouncing listener. The constructor
 * assigns all nine fields; unbind clears them and the click listener. Unbinding works once: a
 * second call throws IllegalStateException.
 */
package com.dranevex.box.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyd.flowlayout_lib.TagFlowLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dranevex.box.R;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  /**
   * Kept so unbind can detach the click listener from the search button.
   */
  private View view7f090152;

  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, so a layout change
    // shows up on binding.
    target.spinner = Utils.findRequiredViewAsType(source, R.id.search_spinner, "field 'spinner'", Spinner.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.search_edt, "field 'editText'", EditText.class);
    target.tvHistoryHint = Utils.findRequiredViewAsType(source, R.id.tv_history_hint, "field 'tvHistoryHint'", TextView.class);
    target.clearAllRecords = Utils.findRequiredViewAsType(source, R.id.clear_all_records, "field 'clearAllRecords'", ImageView.class);
    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.fl_search_records, "field 'tagFlowLayout'", TagFlowLayout.class);
    target.moreArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'moreArrow'", ImageView.class);
    target.mHistoryContent = Utils.findRequiredViewAsType(source, R.id.ll_history_content, "field 'mHistoryContent'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.search_playlist_recycle, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.search_refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.search_ibt, "method 'onClick'");
    view7f090152 = view;
    // The debouncing listener ignores further clicks in quick succession, so a double tap starts
    // one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind fails at the check above.
    this.target = null;

    target.spinner = null;
    target.editText = null;
    target.tvHistoryHint = null;
    target.clearAllRecords = null;
    target.tagFlowLayout = null;
    target.moreArrow = null;
    target.mHistoryContent = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;

    view7f090152.setOnClickListener(null);
    view7f090152 = null;
  }
}
