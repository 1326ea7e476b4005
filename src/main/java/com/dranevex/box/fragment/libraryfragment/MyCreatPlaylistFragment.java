/*
 * Lists the user-created playlists in a vertical RecyclerView and lets the user add a new one by
 * name. initView registers with EventBus before initData loads the rows from CustomizeManager and
 * hands them to the adapter, and onDestroyView unregisters, so the two calls stay paired. Tapping
 * the last row opens a name dialog that saves a new playlist through DBManager, while any other
 * row posts LIBRARY_ITEM with that row's title. The rows are reloaded only when an
 * UPDATE_CREAT_PLAYLIST event arrives, not directly after a save.
 */
package com.dranevex.box.fragment.libraryfragment;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dranevex.box.R;
import com.dranevex.box.adapter.LibraryRecycleAdapter;
import com.dranevex.box.bean.DataBean;
import com.dranevex.box.db.DBManager;
import com.dranevex.box.db.bean.creatplaylistbean.CustomizeManager;
import com.dranevex.box.db.bean.creatplaylistbean.CustomizeSongListBean;
import com.dranevex.box.fragment.BaseFragment;
import com.dranevex.box.model.EventModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCreatPlaylistFragment extends BaseFragment implements LibraryRecycleAdapter.OnItemClickListener {
    @BindView(R.id.fragment_library_recycle)
    RecyclerView recyclerView;
    private LibraryRecycleAdapter libraryRecycleAdapter;
    /**
     * This one list instance is handed to the adapter and later cleared and refilled in onEvent,
     * so it is created once in initData and not replaced afterwards.
     */
    private List<DataBean> list;

    @Override
    protected int getLayoutId() {
        return R.layout.library_recycleview;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    }

    @Override
    protected void initData() {
        list = new ArrayList<>();
        list.addAll(CustomizeManager.getCustomizeSongList(getString(R.string.creat_playlist)));
        libraryRecycleAdapter = new LibraryRecycleAdapter(getContext(), list, 0);
        recyclerView.setAdapter(libraryRecycleAdapter);
        libraryRecycleAdapter.addOnItemClickListener(this);
    }

    @Override
    public void onItemClick(List<DataBean> list, int position) {
        // The last position is reserved for the dialog entry: with four rows, position 3 opens the
        // dialog and positions 0 to 2 post their own titles.
        if (position == list.size() - 1) {
            showDialog();
        } else {
            EventBus.getDefault().post(new EventModel(EventModel.MessageType.LIBRARY_ITEM, list.get(position).getTitle()));
        }
    }

    /**
     * 显示编辑框
     */
    private void showDialog() {
        EditText editText = new EditText(getContext());
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.new_playlist);
        builder.setView(editText);
        builder.setNegativeButton(getString(R.string.delete_cancle), null);
        // AlertDialog closes itself after either button's handler runs, so this listener only
        // reads the typed text and delegates.
        builder.setPositiveButton(getString(R.string.delete_ok), (dialog, which) -> {
            String name = editText.getText().toString();
            creatNewPlaylist(name, dialog);
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 创建一个新的播放列表
     * @param name 列表名
     */
    private void creatNewPlaylist(String name, DialogInterface dialog) {
        // TextUtils.isEmpty treats null and "" alike; a name made only of spaces is not empty here
        // and goes on to the duplicate check.
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(getContext(), R.string.creat_playlist_name_null, Toast.LENGTH_SHORT).show();
        } else {
            //播放列表存在,则创建失败
            if (CustomizeManager.hasSongPlaylist(name)) {
                Toast.makeText(getContext(), R.string.creat_playlist_toast, Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            } else {
                CustomizeSongListBean customizeSongListBean = new CustomizeSongListBean();
                customizeSongListBean.setName(name);
                // Every new playlist gets the same bundled asset image as its cover.
                customizeSongListBean.setImgUrl("file:///android_asset/creat_playlist.png");
                // Nothing here touches list; the new row shows up only once an
                // UPDATE_CREAT_PLAYLIST event reaches onEvent.
                DBManager.getInstance().creatPlaylist(customizeSongListBean);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModel eventModel) {
        // Other message types on the shared bus are ignored by this fragment.
        if (eventModel.getMessageType() == EventModel.MessageType.UPDATE_CREAT_PLAYLIST) {
            list.clear();
            list.addAll(CustomizeManager.getCustomizeSongList(getString(R.string.creat_playlist)));
            // The same list object refilled above is passed back to the adapter.
            libraryRecycleAdapter.updateDatas(list);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in initView; without it the bus would keep delivering events
        // to a fragment whose view is gone.
        EventBus.getDefault().unregister(this);
    }
}
