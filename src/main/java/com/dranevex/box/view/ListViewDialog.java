/*
 * Dialog that lists the user's custom playlists and adds the song described by the given DataBean
 * to the one tapped. onCreate sets the layout, binds the RecyclerView, gives it a vertical layout
 * manager and fills an adapter from CustomizeManager. The dialog then registers itself as the
 * adapter's item-click listener. A tap copies the song's fields into a new CustomizeBean and saves
 * it through DBManager, or shows a toast if the song is already in that playlist. The dialog
 * closes after either outcome.
 */
package com.dranevex.box.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dranevex.box.R;
import com.dranevex.box.adapter.DialogRecycleAdapter;
import com.dranevex.box.bean.DataBean;
import com.dranevex.box.db.DBManager;
import com.dranevex.box.db.bean.creatplaylistbean.CustomizeBean;
import com.dranevex.box.db.bean.creatplaylistbean.CustomizeManager;

import java.util.ArrayList;
import java.util.List;

public class ListViewDialog extends Dialog implements DialogRecycleAdapter.OnItemClickListener {

    @BindView(R.id.fragment_dialog_recycle)
    RecyclerView recyclerView;
    /**
     * The song being added; its video fields are copied into each new playlist entry.
     */
    private DataBean mDataBean;
    private final Context mContext;

    public ListViewDialog(Context mContext, DataBean bean) {
        super(mContext, R.style.dialog_themes);
        this.mContext = mContext;
        mDataBean = bean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_view);
        // Must follow setContentView, since binding searches the dialog's decor view for the
        // RecyclerView.
        ButterKnife.bind(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        initData();
    }

    private void initData() {
        List<DataBean> mDataList = new ArrayList<>();
        // The playlists are copied into a new list that the adapter then holds.
        mDataList.addAll(CustomizeManager.getCustomizeSongList());
        DialogRecycleAdapter mAdapter = new DialogRecycleAdapter(mContext, mDataList);
        recyclerView.setAdapter(mAdapter);
        mAdapter.addOnItemClickListener(this);
    }


    @Override
    public void onItemClick(List<DataBean> dataList, int position) {
        // A song counts as already present when the playlist title and videoId both match.
        if (!CustomizeManager.hasSongInPlaylist(dataList.get(position).getTitle(),mDataBean.getVideoId())) {
            CustomizeBean customizeBean = new CustomizeBean();
            customizeBean.setCustomName(dataList.get(position).getTitle());
            customizeBean.setVideoId(mDataBean.getVideoId());
            customizeBean.setDuration(mDataBean.getDuration());
            customizeBean.setImgUrl(mDataBean.getImgUrl());
            customizeBean.setName(mDataBean.getName());
            customizeBean.setTitle(mDataBean.getTitle());
            DBManager.getInstance().addSongToPlaylist(mContext,customizeBean);
        } else {
            Toast.makeText(mContext, R.string.addtosonglist_s, Toast.LENGTH_SHORT).show();
        }
        // Runs on both branches, so one tap always closes the dialog.
        dismiss();
    }
}
