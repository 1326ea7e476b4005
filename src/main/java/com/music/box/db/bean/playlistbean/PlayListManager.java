/*
 * Keeps a static in-memory list of playlists loaded from DBManager, with add, remove and lookup by
 * playlistId. init must run first, since the other methods read the list field and throw
 * NullPointerException while it is null.
 */
package com.music.box.db.bean.playlistbean;

import android.text.TextUtils;

import com.music.box.db.DBManager;

import java.util.List;

public class PlayListManager {
    private static List<PlayListBean> playListBeans;
    public static void init(){
        playListBeans = DBManager.getInstance().getAllPlayListLike();
    }

    public static void addPlaylist(PlayListBean bean){
        playListBeans.add(bean);
    }

    public static  void removeLike(PlayListBean bean){
        for(int i=0;i<playListBeans.size();i++){

            if(TextUtils.equals(playListBeans.get(i).getPlaylistId(),bean.getPlaylistId())){
                // Only the first entry with a matching id is removed; break also stops the loop
                // before the shifted indices are read.
                playListBeans.remove(i);
                break;
            }
        }

    }

    public static boolean hasContain(String playlistId){
        for(PlayListBean bean:playListBeans){
            if(TextUtils.equals(bean.getPlaylistId(),playlistId))
                return true;
        }
        return false;
    }

    public static List<PlayListBean> getPlayList(){
        return playListBeans;
    }
}
