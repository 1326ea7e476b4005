/*
 * Holds liked tracks in a static in-memory list that init loads through DBManager; the add,
 * remove, lookup and conversion methods all work on that list, so init must run first or they
 * throw NullPointerException.
 */
package com.music.box.db.bean;

import android.text.TextUtils;

import com.music.box.bean.DataBean;
import com.music.box.db.DBManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 喜爱列表工具
 */
public class OwnerLikeManager {
    private static List<OwnerLikeList> list;

    public static void init() {
        list = DBManager.getInstance().getAllLike();
    }

    //添加喜爱
    public static void addLike(OwnerLikeList like) {
        // There is no duplicate check here, so call containItem first to keep one entry per
        // videoId.
        list.add(like);
    }

    //删除"喜爱"
    public static void removeLike(OwnerLikeList like) {
        for (int i = 0; i < list.size(); i++) {
            // Matches by videoId rather than by object and breaks after the first hit, so one call
            // removes one entry.
            if (TextUtils.equals(list.get(i).getVideoId(), like.getVideoId())) {
                list.remove(i);
                break;
            }
        }
    }

    //是否包含当前videoId
    public static boolean containItem(String videoId) {
        for (OwnerLikeList like : list) {
            if (TextUtils.equals(like.getVideoId(), videoId)) {
                return true;
            }
        }
        return false;
    }


    public static List<OwnerLikeList> getList() {
        return list;
    }

    public static List<DataBean> getDataBeans() {
        // Builds fresh DataBean copies in list order, so changing them does not touch the stored
        // likes.
        List<DataBean> dataBeans = new ArrayList<>();
        for (OwnerLikeList like : list) {
            DataBean bean = new DataBean();
            bean.setTitle(like.getTitle());
            bean.setName(like.getName());
            bean.setImgUrl(like.getImgUrl());
            bean.setDuration(like.getDuration());
            bean.setVideoId(like.getVideoId());
            dataBeans.add(bean);
        }
        return dataBeans;
    }
}
