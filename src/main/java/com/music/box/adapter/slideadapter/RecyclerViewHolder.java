/*
 * Item view holder that finds child views by id once and then reuses them on later binds.
 */
package com.music.box.adapter.slideadapter;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class RecyclerViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> mViews;//用Sparse集合来当集
    RecyclerViewHolder(View itemView) {
        super(itemView);
        mViews = new SparseArray<>();
    }

    /**
     * The first call for an id searches the item view; later calls read the view from the cache.
     */
    View getView(int viewId) {
        View view = mViews.get(viewId);
        if(view == null){
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return view;
    }
}
