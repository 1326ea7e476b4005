/*
 * Keeps the app's Realm-stored records: liked tracks, home-screen resources, saved playlists, play
 * history and a cached track list. Writes run as asynchronous Realm transactions whose success
 * callbacks mirror the change into the matching in-memory manager class, often with a toast. Reads
 * open the default Realm, copy the results out and close it. Each call stores its Realm instance
 * in the shared field, and its callbacks close whatever instance that field holds at that time.
 */
package com.music.box.db;

import android.content.Context;
import android.widget.Toast;

import com.music.box.R;
import com.music.box.bean.DataBean;
import com.music.box.db.bean.OwnerLikeList;
import com.music.box.db.bean.OwnerLikeManager;
import com.music.box.db.bean.historybean.HistoryBean;
import com.music.box.db.bean.historybean.HistoryManager;
import com.music.box.db.bean.homebean.ResourceDataBean;
import com.music.box.db.bean.homebean.ResourceDataManager;
import com.music.box.db.bean.playlistbean.PlayListBean;
import com.music.box.db.bean.playlistbean.PlayListManager;
import com.music.box.model.EventModel;
import com.music.box.utils.U;

import io.realm.Realm;
import io.realm.RealmAsyncTask;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DBManager {

    /**
     * Made on the first getInstance call; the realm and realmAsyncTask fields are therefore shared
     * by every caller.
     */
    private static DBManager dbManager;
    private Realm realm;
    private RealmAsyncTask realmAsyncTask;

    public static DBManager getInstance(){
        if(dbManager == null){
            dbManager = new DBManager();
        }
        return dbManager;
    }

    //<editor-fold desc="我喜欢的音乐">
    public void addToOwnerLike(Context context, DataBean data) {
        // Realm delivers the success and error callbacks of an async transaction on the calling
        // thread, so these callbacks can show toasts; that thread needs a Looper.
        realm = Realm.getDefaultInstance();
        realmAsyncTask = realm.executeTransactionAsync(r -> {
            // Built inside the background transaction from the DataBean's text fields and videoId.
            OwnerLikeList likeBean = getBean(data);
            r.copyToRealm(likeBean);
        }, () ->{
            // A fresh bean is built for the in-memory like list because the one made inside the
            // transaction lambda is local to it.
            OwnerLikeManager.addLike(getBean(data));
            Toast.makeText(context, R.string.addtolike_s, Toast.LENGTH_SHORT).show();
            destory();
            close();
        }, e -> {
            Toast.makeText(context, R.string.addtolike_e, Toast.LENGTH_SHORT).show();
            destory();
            close();
        });
    }

    public void removeToOwnerLike(Context context, DataBean data){
        realm = Realm.getDefaultInstance();
        realmAsyncTask = realm.executeTransactionAsync(r -> {
            // The liked row is found by videoId, the same key that getBean copies from the
            // DataBean.
            OwnerLikeList likeBean = r.where(OwnerLikeList.class).equalTo("videoId", data.getVideoId()).findFirst();
            likeBean.deleteFromRealm();
        }, () -> {
            OwnerLikeManager.removeLike(getBean(data));
            Toast.makeText(context, R.string.removetolike_s, Toast.LENGTH_SHORT).show();
            destory();
            close();
        }, e -> {
            Toast.makeText(context, R.string.removetolike_e, Toast.LENGTH_SHORT).show();
            destory();
            close();
        });
    }

    /**
     * Reads run synchronously on the calling thread. copyFromRealm turns the managed results into
     * plain objects, which is needed because managed objects can't be read after the Realm closes.
     * An empty table gives an empty list.
     */
    public List<OwnerLikeList> getAllLike(){
        List<OwnerLikeList> result;
        realm = Realm.getDefaultInstance();
        RealmResults<OwnerLikeList> likeList = realm.where(OwnerLikeList.class).findAll();
        result = realm.copyFromRealm(likeList);
        close();
        return result;
    }
    //</editor-fold>

    private void destory(){
        // Called from the completion callbacks, when the transaction has already finished. It only
        // releases the task: by then the field may hold a later transaction that is still running.
        realmAsyncTask = null;
    }

    /**
     * Realm counts open instances per thread, so each getDefaultInstance in this class is paired
     * with one call here.
     */
    private void close(){
        if(realm != null){
            realm.close();
        }
    }

    /**
     * Builds an unmanaged OwnerLikeList with the track's text fields and videoId; the like and
     * playlist flags on DataBean are not copied.
     */
    private OwnerLikeList getBean(DataBean data){
        OwnerLikeList likeBean = new OwnerLikeList();
        likeBean.setDuration(data.getDuration());
        likeBean.setImgUrl(data.getImgUrl());
        likeBean.setName(data.getName());
        likeBean.setTitle(data.getTitle());
        likeBean.setVideoId(data.getVideoId());
        return likeBean;
    }

    //<editor-fold desc="首页">

    //增
    public void addResourceData(List<ResourceDataBean> list){
        realm = Realm.getDefaultInstance();
        // All beans go in one transaction: if copying any of them throws, none of the list is
        // saved, and the error callback only releases the Realm.
        realmAsyncTask = realm.executeTransactionAsync(r -> {
            for (ResourceDataBean dataBean : list) {
                r.copyToRealm(dataBean);
            }
        }, () -> {
            destory();
            close();
        }, e -> {
            destory();
            close();
        });
    }

    //改
    public void updateResourceData(ResourceDataBean dataBean){
        realm = Realm.getDefaultInstance();
        realmAsyncTask = realm.executeTransactionAsync(r -> {
            // Matches on the id field and changes only imgUrl; ResourceDataManager is updated only
            // after the write commits.
            ResourceDataBean resourceDataBean = r.where(ResourceDataBean.class).equalTo("id", dataBean.getId()).findFirst();
            resourceDataBean.setImgUrl(dataBean.getImgUrl());
        }, () -> {
            ResourceDataManager.updateResourceData(dataBean);
            destory();
            close();
        }, e -> {
            destory();
            close();
        });
    }

    //查
    public List<ResourceDataBean> getAllResourceData(){
        List<ResourceDataBean> result;
        realm = Realm.getDefaultInstance();
        RealmResults<ResourceDataBean> list = realm.where(ResourceDataBean.class).findAll();
        // Same open, copy and close pattern as getAllLike.
        result = realm.copyFromRealm(list);
        close();
        return result;
    }
    //</editor-fold>

    //<editor-fold desc="我的播放列表">
    public void addToPlayListLike(Context context, PlayListBean data){
        realm = Realm.getDefaultInstance();
        realmAsyncTask = realm.executeTransactionAsync(r -> {
            // copyToRealm stores a managed copy and leaves the caller's object unmanaged, so the
            // same object can be handed to PlayListManager on success.
            r.copyToRealm(data);
        }, () -> {
            PlayListManager.addPlaylist(data);
            Toast.makeText(context, R.string.addtolike_s, Toast.LENGTH_SHORT).show();
            destory();
            close();
        }, e -> {
            Toast.makeText(context, R.string.addtolike_e, Toast.LENGTH_SHORT).show();
            destory();
            close();
        });
    }

    public void removeToPlayListLike(Context context, PlayListBean data){
        realm = Realm.getDefaultInstance();
        realmAsyncTask = realm.executeTransactionAsync(r -> {
            // Deleted by playlistId; the in-memory list is then updated with the caller's object,
            // not with the deleted row.
            PlayListBean playListBean = r.where(PlayListBean.class).equalTo("playlistId", data.getPlaylistId()).findFirst();
            playListBean.deleteFromRealm();
        }, () -> {
            PlayListManager.removeLike(data);
            Toast.makeText(context, R.string.removetolike_s, Toast.LENGTH_SHORT).show();
            destory();
            close();
        }, e -> {
            Toast.makeText(context, R.string.removetolike_e, Toast.LENGTH_SHORT).show();
            destory();
            close();
        });
    }

    public List<PlayListBean> getAllPlayListLike(){
        List<PlayListBean> result;
        realm = Realm.getDefaultInstance();
        RealmResults<PlayListBean> list = realm.where(PlayListBean.class).findAll();
        result = realm.copyFromRealm(list);
        close();
        return result;
    }
    //</editor-fold>

    //<editor-fold desc="播放历史">
    public void addToHistory(DataBean data){
        realm = Realm.getDefaultInstance();
        // Unlike the like methods, the history bean is built once before the transaction, and the
        // same unmanaged object is both copied into Realm and added to HistoryManager.
        HistoryBean bean = getHistoryBean(data);
        realmAsyncTask = realm.executeTransactionAsync(r -> {
            r.copyToRealm(bean);
        }, () -> {
            HistoryManager.addHistory(bean);
            destory();
            close();
        }, e -> {
            destory();
            close();
        });
    }

    private HistoryBean getHistoryBean(DataBean data){
        HistoryBean bean = new HistoryBean();
        bean.setDuration(data.getDuration());
        bean.setImgUrl(data.getImgUrl());
        bean.setName(data.getName());
        bean.setTitle(data.getTitle());
        bean.setVideoId(data.getVideoId());
        return bean;
    }

    public void removeHistory(Context context, DataBean data){
        realm = Realm.getDefaultInstance();
        realmAsyncTask = realm.executeTransactionAsync(r -> {
            HistoryBean historyBean = r.where(HistoryBean.class).equalTo("videoId", data.getVideoId()).findFirst();
            historyBean.deleteFromRealm();
        }, () -> {
            // A freshly built HistoryBean with the same fields, not the deleted row, is passed to
            // HistoryManager.
            HistoryManager.removeHistory(getHistoryBean(data));
            Toast.makeText(context, R.string.removetolike_s, Toast.LENGTH_SHORT).show();
            destory();
            close();
        }, e -> {
            Toast.makeText(context, R.string.removetolike_e, Toast.LENGTH_SHORT).show();
            destory();
            close();
        });
    }

    public List<HistoryBean> getHistory(){
        List<HistoryBean> result;
        realm = Realm.getDefaultInstance();
        RealmResults<HistoryBean> list = realm.where(HistoryBean.class).findAll();
        result = realm.copyFromRealm(list);
        close();
        return result;
    }
    //</editor-fold>


    //<editor-fold desc="dataBean"> 可以理解为缓存中间的东西
    public void addDataBeanList(List<DataBean> list){
        realm = Realm.getDefaultInstance();
        realmAsyncTask = realm.executeTransactionAsync(r -> {
            // The list saved before is replaced. videoId is the primary key, so a track the list
            // repeats is stored once.
            r.where(DataBean.class).findAll().deleteAllFromRealm();
            for (DataBean dataBean : list) {
                // The check also sees rows added earlier in this loop. For example, a list of
                // three where two items share a videoId stores two rows, and the first of the pair
                // is the one kept.
                if (r.where(DataBean.class).equalTo("videoId", dataBean.getVideoId()).findFirst() == null) {
                    r.copyToRealm(dataBean);
                }
            }
        }, () -> {
            destory();
            close();
        }, e -> {
            destory();
            close();
        });
    }

    public void getDataBeanList(Context context){
        List<DataBean> result = new ArrayList<>();
        realm = Realm.getDefaultInstance();
        // findAllAsync runs the query off the calling thread, and the change listener fires on
        // this thread once the results are loaded.
        RealmResults<DataBean> list = realm.where(DataBean.class).findAllAsync();
        list.addChangeListener(realmResults -> {
            // Copied before close, since the live results can't be read once the Realm is closed.
            List<DataBean> data = realm.copyFromRealm(realmResults);
            destory();
            close();
            // index and seek come from U.getInt and are posted together with the list in a single
            // EventModel.
            int index = U.getInt(context, "index");
            int seek = U.getInt(context,"seek");
            result.addAll(data);
            EventBus.getDefault().post(new EventModel(result, index, seek));
            // The cache is cleared after posting, so a saved list is handed out by one load only.
            clearDataBean();
        });
    }

    public void clearDataBean(){
        realm = Realm.getDefaultInstance();
        // Deletes every DataBean row; unlike the other writes, it doesn't keep its RealmAsyncTask
        // in the shared field.
        realm.executeTransactionAsync(r -> r.where(DataBean.class).findAll().deleteAllFromRealm(), () -> {
            destory();
            close();
        }, e -> {
            destory();
            close();
        });
    }
    //</editor-fold>
}
