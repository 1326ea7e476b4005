// Stands in for com.cyd.flowlayout_lib.TagFlowLayout (flowlayout_lib): a FlowLayout filled from a
// TagAdapter, with tag click and long-click, and a collapsed state that shows at most
// LIMIT_ROWS rows.
package com.cyd.flowlayout_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TagFlowLayout extends FlowLayout {

    public static final int LIMIT_ROWS = 3;

    public interface OnTagClickListener {
        void onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnLongClickListener {
        void onLongClick(View view, int position);
    }

    private TagAdapter<?> adapter;
    private boolean limit;
    private OnTagClickListener onTagClickListener;
    private OnLongClickListener onLongClickListener;

    public TagFlowLayout(Context context) {
        super(context);
        setLimit(true);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLimit(true);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.setOnDataChangedListener(this::changeAdapter);
        changeAdapter();
    }

    private void changeAdapter() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = tagView(adapter, i);
            final int position = i;
            tag.setOnClickListener(v -> {
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(v, position, this);
                }
            });
            tag.setOnLongClickListener(v -> {
                if (onLongClickListener == null) {
                    return false;
                }
                onLongClickListener.onLongClick(v, position);
                return true;
            });
            addView(tag);
        }
    }

    private <T> View tagView(TagAdapter<T> adapter, int position) {
        return adapter.getView(this, position, adapter.getItem(position));
    }

    /**
     * true: at most LIMIT_ROWS rows are shown (the starting state); false: every tag is shown.
     */
    public void setLimit(boolean limit) {
        this.limit = limit;
        maxRows = limit ? LIMIT_ROWS : Integer.MAX_VALUE;
        requestLayout();
    }

    public boolean isLimit() {
        return limit;
    }

    /**
     * Whether the last measure left tags out because of the row limit.
     */
    public boolean isOverFlow() {
        return overFlow;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void setOnLongClickListener(OnLongClickListener listener) {
        onLongClickListener = listener;
    }
}
