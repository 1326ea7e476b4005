/*
 * Keeps the play history in a static list loaded from DBManager by init; addHistory and
 * removeHistory edit only this list, hasContain searches it and getDataBeans copies it into
 * DataBean objects, so init must be called before the others.
 */
package com.music.box.db.bean.historybean;

import android.text.TextUtils;

import com.music.box.bean.DataBean;
import com.music.box.db.DBManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史记录数据管理
 */
public class HistoryManager {
    /**
     * Null until init runs; getAllHistory returns this same list, not a copy.
     */
    private static List<HistoryBean> historyBeans;

    public static void init() {
        historyBeans = DBManager.getInstance().getHistory();
    }

    public static void addHistory(HistoryBean bean) {
        // Appends without a hasContain check, so a videoId already present is added again.
        historyBeans.add(bean);
    }

    public static void removeHistory(HistoryBean bean) {
        for (int i = 0; i < historyBeans.size(); i++) {
            // Compares videoIds with TextUtils.equals, which treats two nulls as equal, and
            // removes only the first match.
            if(TextUtils.equals(historyBeans.get(i).getVideoId(),bean.getVideoId())){
                historyBeans.remove(i);
                break;
            }
        }
    }

    public static boolean hasContain(String videoId){
        for (HistoryBean historyBean : historyBeans){
            if(TextUtils.equals(historyBean.getVideoId(),videoId)){
                return true;
            }
        }
        return false;
    }

    public static List<HistoryBean> getAllHistory(){
        return historyBeans;
    }

    public static List<DataBean> getDataBeans(){
        List<DataBean> beans =  new ArrayList<>();
        for (HistoryBean historyBean : historyBeans){
            DataBean dataBean = new DataBean();
            dataBean.setTitle(historyBean.getTitle());
            dataBean.setName(historyBean.getName());
            dataBean.setImgUrl(historyBean.getImgUrl());
            dataBean.setDuration(historyBean.getDuration());
            dataBean.setVideoId(historyBean.getVideoId());
            beans.add(dataBean);
        }

        return beans;
    }
}
