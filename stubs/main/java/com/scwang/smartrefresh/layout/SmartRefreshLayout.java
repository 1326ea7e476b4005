// Stands in for com.scwang.smartrefresh.layout.SmartRefreshLayout (SmartRefreshLayout 1.x): holds one
// content view, a RecyclerView, and asks its listener for more when that list is scrolled to its end.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private View content;
    private View footer;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean enableLoadMore = true;
    private boolean loading;
    private final Runnable finishLoading = this::endLoading;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The first child other than the footer is the content.
     */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (content != null || child == footer) {
            return;
        }
        content = child;
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        startLoading();
                    }
                }
            });
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (loading && footer != null && content != null) {
            content.setTranslationY(-footer.getHeight());
        }
    }

    /**
     * This stand-in has no pull-to-refresh header; the app only ever turns refreshing off.
     */
    public RefreshLayout setEnableRefresh(boolean enabled) {
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    /**
     * The footer sits at the bottom behind the content and is uncovered while loading.
     */
    public RefreshLayout setRefreshFooter(RefreshFooter refreshFooter) {
        if (footer != null) {
            removeView(footer);
        }
        footer = refreshFooter.getView();
        footer.setVisibility(GONE);
        addView(footer, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
        return this;
    }

    /**
     * Ends the current load after the given delay in milliseconds; until then no new load starts.
     */
    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        removeCallbacks(finishLoading);
        postDelayed(finishLoading, Math.max(0, delayed));
        return this;
    }

    private void startLoading() {
        if (loading || !enableLoadMore || onLoadMoreListener == null) {
            return;
        }
        loading = true;
        if (footer != null) {
            footer.setVisibility(VISIBLE);
        }
        onLoadMoreListener.onLoadMore(this);
    }

    private void endLoading() {
        loading = false;
        if (footer != null) {
            footer.setVisibility(GONE);
        }
        if (content != null) {
            content.setTranslationY(0);
        }
    }
}
