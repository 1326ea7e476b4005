/*
 * Caches liked songs in memory: init loads the list from DBManager once and must run first, since
 * the static list is null until then. addLike and removeLike change only this cache, then post
 * UPDATE_LIKE on the default EventBus so subscribers can refresh.
 */
package com.dranevex.box.db.bean;

import android.text.TextUtils;

import com.dranevex.box.bean.DataBean;
import com.dranevex.box.db.DBManager;
import com.dranevex.box.model.EventModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OwnerLikeManager {
    private static List<OwnerLikeList> list;

    public static void init() {
        list = DBManager.getInstance().getAllLike();
    }

    public static void addLike(OwnerLikeList bean) {
        list.add(bean);
        EventBus.getDefault().post(new EventModel(EventModel.MessageType.UPDATE_LIKE));
    }

    /**
     * Matches by videoId rather than by object, removes only the first match and posts the event
     * only when one was removed.
     */
    public static void removeLike(OwnerLikeList ownerLikeList) {
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getVideoId(), ownerLikeList.getVideoId())) {
                list.remove(i);
                EventBus.getDefault().post(new EventModel(EventModel.MessageType.UPDATE_LIKE));
                break;
            }
        }
    }

    public static boolean containItem(String videoId) {
        for (OwnerLikeList bean : list) {
            if (TextUtils.equals(bean.getVideoId(), videoId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the cached list itself, so changes made through it bypass the event.
     */
    public static List<OwnerLikeList> getList() {
        return list;
    }

    /**
     * Copies each entry into a new DataBean in list order; an empty cache gives an empty list.
     */
    public static List<DataBean> getDataBeans() {
        List<DataBean> newList = new ArrayList<>();
        for (OwnerLikeList likeList : list) {
            DataBean bean = new DataBean();
            bean.setTitle(likeList.getTitle());
            bean.setName(likeList.getName());
            bean.setImgUrl(likeList.getImgUrl());
            bean.setDuration(likeList.getDuration());
            bean.setVideoId(likeList.getVideoId());
            newList.add(bean);
        }
        return newList;
    }

}
