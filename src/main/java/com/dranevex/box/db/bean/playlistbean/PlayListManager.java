/*
 * Keeps saved playlists from DBManager in a static in-memory list. init loads the list;
 * addPlaylist and removeLike change it and post UPDATE_FAVORITE_PLAYLIST on EventBus. hasContain
 * checks membership by playlistId, and getPlayList converts entries into DataBeans for display.
 * Every method other than init dereferences the list, so init must run first.
 */
package com.dranevex.box.db.bean.playlistbean;

import android.text.TextUtils;

import com.dranevex.box.bean.DataBean;
import com.dranevex.box.db.DBManager;
import com.dranevex.box.model.EventModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PlayListManager {
    private static List<PlayListBean> playListBeans;

    public static void init() {
        playListBeans = DBManager.getInstance().getAllPlayListLike();
    }

    public static void addPlaylist(PlayListBean bean) {
        // Appends without a duplicate check; callers can test hasContain first.
        playListBeans.add(bean);
        EventBus.getDefault().post(new EventModel(EventModel.MessageType.UPDATE_FAVORITE_PLAYLIST));
    }

    public static void removeLike(PlayListBean bean) {
        for (int i = 0; i < playListBeans.size(); i++) {
            // Removes only the first entry with the same playlistId; if none matches, nothing
            // changes and no event is posted.
            if (TextUtils.equals(playListBeans.get(i).getPlaylistId(), bean.getPlaylistId())) {
                playListBeans.remove(i);
                EventBus.getDefault().post(new EventModel(EventModel.MessageType.UPDATE_FAVORITE_PLAYLIST));
                break;
            }
        }
    }

    public static boolean hasContain(String playlistId) {
        for (PlayListBean bean : playListBeans) {
            if (TextUtils.equals(bean.getPlaylistId(), playlistId))
                return true;
        }
        return false;
    }

    public static List<DataBean> getPlayList() {
        List<DataBean> list = new ArrayList<>();
        for (PlayListBean bean : playListBeans) {
            DataBean dataBean = new DataBean();
            dataBean.setImgUrl(bean.getImgUrl());
            dataBean.setTitle(bean.getTitle());
            // The name field carries the track count as text, so num 25 gives "25 songs", and the
            // next line puts the playlist id into the videoId field.
            dataBean.setName(bean.getNum() + " songs");
            dataBean.setVideoId(bean.getPlaylistId());
            list.add(dataBean);
        }
        return list;
    }
}
