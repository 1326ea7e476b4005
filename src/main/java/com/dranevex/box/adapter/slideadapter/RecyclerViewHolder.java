/*
 * Caches a row's child views by id, so each id is normally searched in itemView once. getView
 * calls findViewById on first use and returns the stored view after that.
 */
package com.dranevex.box.adapter.slideadapter;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class RecyclerViewHolder extends RecyclerView.ViewHolder {

    /**
     * 保存View类中的子View
     */
    private SparseArray<View> mViews;

    RecyclerViewHolder(View itemView) {
        super(itemView);
        mViews = new SparseArray<View>();
    }

    /**
     * 获取View对象
     *
     * @param viewId View的ID
     */
    View getView(int viewId) {
        View view = mViews.get(viewId);
        // A null result is stored too, but get returns null for it again, so an id not in the row
        // is searched again on every call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return view;
    }

}
