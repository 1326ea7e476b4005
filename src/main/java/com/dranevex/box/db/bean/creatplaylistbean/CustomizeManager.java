/*
 * Caches user-made playlists and their songs in memory; init must run first, and it loads the
 * playlists before initMap groups songs by playlist name. The name-to-DataBean-list map is what
 * the song methods read and change, while customizeSongListBeans keeps playlist order for the
 * summaries. Each change posts UPDATE_CREAT_PLAYLIST on the default EventBus; nothing here writes
 * to DBManager.
 */
package com.dranevex.box.db.bean.creatplaylistbean;

import android.text.TextUtils;

import com.dranevex.box.bean.DataBean;
import com.dranevex.box.db.DBManager;
import com.dranevex.box.model.EventModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CustomizeManager {

    private static List<CustomizeSongListBean> customizeSongListBeans;
    /**
     * 自定义歌单 song list name -> song list
     **/
    private static Map<String, List<DataBean>> map;

    private static List<CustomizeBean> customizeBeanList;

    public static void init() {
        customizeSongListBeans = DBManager.getInstance().getAllCustomizePlaylist();
        customizeBeanList = DBManager.getInstance().getAllCustomBean();
        initMap();
    }

    /**
     * Empty lists go in first so playlists without songs still get an entry; each saved song's
     * customName must match a loaded playlist name, otherwise map.get returns null and add throws
     * a NullPointerException.
     */
    private static void initMap(){
        map = new HashMap<>();
        for (CustomizeSongListBean playlist : customizeSongListBeans) {
            map.put(playlist.getName(), new ArrayList<>());
        }
        for (CustomizeBean bean : customizeBeanList) {
            map.get(bean.getCustomName()).add(getDataBean(bean));
        }
    }

    private static DataBean getDataBean(CustomizeBean bean) {
        DataBean dataBean = new DataBean();
        dataBean.setVideoId(bean.getVideoId());
        dataBean.setImgUrl(bean.getImgUrl());
        dataBean.setName(bean.getName());
        dataBean.setTitle(bean.getTitle());
        dataBean.setDuration(bean.getDuration());
        return dataBean;
    }

    /**
     * 创建新的歌单后调用
     */
    public static void creatNewPlaylist(CustomizeSongListBean bean) {
        // A name already present is appended a second time and its song list is replaced by an
        // empty one.
        customizeSongListBeans.add(bean);
        map.put(bean.getName(), new ArrayList<>());
        EventBus.getDefault().post(new EventModel(EventModel.MessageType.UPDATE_CREAT_PLAYLIST));
    }

    public static void removePlaylist(CustomizeSongListBean bean) {
        for (int i = 0; i < customizeSongListBeans.size(); i++) {
            if(TextUtils.equals(customizeSongListBeans.get(i).getName(), bean.getName())){
                customizeSongListBeans.remove(i);
                // Clearing before removing also empties any list a caller got earlier from
                // getCustomizeBeanList, since that method hands out the map's own list.
                map.get(bean.getName()).clear();
                map.remove(bean.getName());
                EventBus.getDefault().post(new EventModel(EventModel.MessageType.UPDATE_CREAT_PLAYLIST));
                break;
            }
        }
    }

    public static boolean hasSongPlaylist(String name) {
        for (CustomizeSongListBean bean : customizeSongListBeans) {
            if (TextUtils.equals(bean.getName(), name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The playlist named by customName must already be in the map, or this throws a
     * NullPointerException.
     */
    public static void addSongToPlaylist(CustomizeBean bean) {
        map.get(bean.getCustomName()).add(getDataBean(bean));
        EventBus.getDefault().post(new EventModel(EventModel.MessageType.UPDATE_CREAT_PLAYLIST));
    }

    public static void removeSongFromPlaylist(CustomizeBean bean) {
        // Only the first song with a matching videoId is removed, and the event is posted even
        // when none matched.
        for (int i = 0; i < map.get(bean.getCustomName()).size(); i++) {
            if(TextUtils.equals(map.get(bean.getCustomName()).get(i).getVideoId(), bean.getVideoId())){
                map.get(bean.getCustomName()).remove(i);
                break;
            }
        }
        EventBus.getDefault().post(new EventModel(EventModel.MessageType.UPDATE_CREAT_PLAYLIST));
    }

    public static boolean hasSongInPlaylist(String playlistName, String videoId){
        // The containsKey check makes an unknown playlist name return false instead of failing on
        // a null list.
        if(map.containsKey(playlistName)){
            for (DataBean bean : map.get(playlistName)) {
                if(TextUtils.equals(bean.getVideoId(), videoId)){
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isEmptyOfSongList() {
        return customizeSongListBeans.isEmpty();
    }

    public static List<DataBean> getCustomizeSongList(String titleAdd) {
        List<DataBean> list = new ArrayList<>();
        for (CustomizeSongListBean bean : customizeSongListBeans) {
            DataBean dataBean = new DataBean();
            dataBean.setTitle(bean.getName());
            // The cover is the first song's thumbnail, or the playlist's own imgUrl while it has
            // no songs.
            dataBean.setImgUrl(map.get(bean.getName()).size() == 0 ?
                    bean.getImgUrl() : map.get(bean.getName()).get(0).getImgUrl());
            // The song count becomes the name text, e.g. a playlist with 3 songs shows "3 songs".
            dataBean.setName(map.get(bean.getName()).size() + " songs");
            list.add(dataBean);
        }
        // One extra entry is appended after all playlists, titled with titleAdd, with an empty
        // name, the like flag set and a bundled asset image, so the result always has one more
        // item than there are playlists.
        DataBean dataBean = new DataBean();
        dataBean.setTitle(titleAdd);
        dataBean.setName("");
        dataBean.setLike(true);
        dataBean.setImgUrl("file:///android_asset/creat.png");
        list.add(dataBean);
        return list;
    }

    public static List<DataBean> getCustomizeSongList() {
        List<DataBean> list = new ArrayList<>();
        for (CustomizeSongListBean bean : customizeSongListBeans) {
            DataBean dataBean = new DataBean();
            dataBean.setTitle(bean.getName());
            dataBean.setImgUrl(map.get(bean.getName()).size() == 0 ?
                    bean.getImgUrl() : map.get(bean.getName()).get(0).getImgUrl());
            dataBean.setName(map.get(bean.getName()).size() + " songs");
            list.add(dataBean);
        }
        return list;
    }

    /**
     * Returns the live list from the map, not a copy, and null for an unknown name.
     */
    public static List<DataBean> getCustomizeBeanList(String name) {
        return map.get(name);
    }
}
