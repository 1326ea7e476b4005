/*
 * Keeps watch history in a static in-memory list loaded from DBManager and lets callers add,
 * remove, look up and convert entries. It posts an UPDATE_HISTORY event on EventBus after each
 * change so listeners can refresh. init must run first, because every other method dereferences
 * the list and would throw NullPointerException while it is unset.
 */
package com.dranevex.box.db.bean.historybean;

import android.text.TextUtils;

import com.dranevex.box.bean.DataBean;
import com.dranevex.box.db.DBManager;
import com.dranevex.box.model.EventModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HistoryManager {
    /**
     * Shared by all static methods; stays null until init assigns the list DBManager returns.
     */
    private static List<HistoryBean> historyBeans;

    public static void init() {
        historyBeans = DBManager.getInstance().getHistory();
    }

    public static void addHistory(HistoryBean bean) {
        // Appends without checking hasContain, so callers decide whether a repeated videoId is
        // allowed.
        historyBeans.add(bean);
        EventBus.getDefault().post(new EventModel(EventModel.MessageType.UPDATE_HISTORY));
    }

    public static void removeHistory(HistoryBean bean) {
        for (int i = 0; i < historyBeans.size(); i++) {
            // Compares with TextUtils.equals, which also matches two null ids; only the first
            // match is removed, and the event is posted only when one is found.
            if (TextUtils.equals(historyBeans.get(i).getVideoId(), bean.getVideoId())) {
                historyBeans.remove(i);
                EventBus.getDefault().post(new EventModel(EventModel.MessageType.UPDATE_HISTORY));
                break;
            }
        }
    }

    public static boolean hasContain(String videoId) {
        for (HistoryBean bean : historyBeans) {
            if (TextUtils.equals(bean.getVideoId(), videoId))
                return true;
        }
        return false;
    }

    public static List<HistoryBean> getAllHistory() {
        return historyBeans;
    }

    /**
     * Copies each entry's five fields into a new DataBean in list order, so three history entries
     * yield three DataBeans.
     */
    public static List<DataBean> getDataBeans() {
        List<DataBean> list = new ArrayList<>();
        for (HistoryBean bean : historyBeans) {
            DataBean dataBean = new DataBean();
            dataBean.setTitle(bean.getTitle());
            dataBean.setName(bean.getName());
            dataBean.setImgUrl(bean.getImgUrl());
            dataBean.setDuration(bean.getDuration());
            dataBean.setVideoId(bean.getVideoId());
            list.add(dataBean);
        }
        return list;
    }
}
