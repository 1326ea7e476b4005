/*
 * A single shared helper that persists the app's likes, liked playlists, history, home resources,
 * custom playlists and saved play queue in the default Realm. Write methods run an asynchronous
 * transaction. On success they usually mirror the change into the matching in-memory manager and
 * show a toast; on error they show a failure toast or do nothing. Read methods query on the
 * calling thread, detach the results with copyFromRealm and close the instance, so callers get
 * plain objects. Every method stores the instance it opens in the shared realm field, and the
 * callbacks close whatever that field holds at the time.
 */
package com.dranevex.box.db;

import android.content.Context;
import android.widget.Toast;

import com.dranevex.box.R;
import com.dranevex.box.bean.DataBean;
import com.dranevex.box.db.bean.OwnerLikeList;
import com.dranevex.box.db.bean.OwnerLikeManager;
import com.dranevex.box.db.bean.creatplaylistbean.CustomizeBean;
import com.dranevex.box.db.bean.creatplaylistbean.CustomizeManager;
import com.dranevex.box.db.bean.creatplaylistbean.CustomizeSongListBean;
import com.dranevex.box.db.bean.historybean.HistoryBean;
import com.dranevex.box.db.bean.historybean.HistoryManager;
import com.dranevex.box.db.bean.homebean.ResourceDataBean;
import com.dranevex.box.db.bean.homebean.ResourceDataManager;
import com.dranevex.box.db.bean.playlistbean.PlayListBean;
import com.dranevex.box.db.bean.playlistbean.PlayListManager;
import com.dranevex.box.model.EventModel;
import com.dranevex.box.utils.CLog;
import com.dranevex.box.utils.U;

import io.realm.Realm;
import io.realm.RealmAsyncTask;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DBManager {

    /**
     * Reassigned by every public call, so close() acts on the instance opened by the most recent
     * call.
     */
    private Realm realm;
    /**
     * Handle of the latest asynchronous transaction, dropped by destory() once a callback runs.
     */
    private RealmAsyncTask realmAsyncTask;
    /**
     * Created on the first getInstance() call and reused from then on.
     */
    private static DBManager dbManager;

    public static DBManager getInstance() {
        if (dbManager == null) {
            dbManager = new DBManager();
        }
        return dbManager;
    }

    /**
     * The like row is built by getBean inside the background transaction. On success a second,
     * separate copy built from the same entry goes to OwnerLikeManager, so the in-memory list
     * never holds the Realm-managed row.
     */
    public void addToOwnerLike(final Context context, final DataBean dataBean) {
        realm = Realm.getDefaultInstance();
        realmAsyncTask = realm.executeTransactionAsync(realm -> realm.copyToRealm(getBean(dataBean)), () -> {
            OwnerLikeManager.addLike(getBean(dataBean));
            Toast.makeText(context, R.string.addtolike_s, Toast.LENGTH_SHORT).show();
            destory();
            close();
        }, throwable -> {
            Toast.makeText(context, R.string.addtolike_e, Toast.LENGTH_SHORT).show();
            destory();
            close();
        });
    }

    /**
     * When no like row has this videoId, findFirst yields null and the delete call throws. The
     * transaction is then cancelled and the error callback shows the removal failure message.
     */
    public void removeToOwnerLike(Context context, DataBean dataBean) {
        realm = Realm.getDefaultInstance();
        realmAsyncTask = realm.executeTransactionAsync(realm -> {
            OwnerLikeList likeBean = realm.where(OwnerLikeList.class).equalTo("videoId", dataBean.getVideoId()).findFirst();
            likeBean.deleteFromRealm();
        }, () -> {
            OwnerLikeManager.removeLike(getBean(dataBean));
            Toast.makeText(context, R.string.removetolike_s, Toast.LENGTH_SHORT).show();
            destory();
            close();
        }, throwable -> {
            Toast.makeText(context, R.string.removetolike_e, Toast.LENGTH_SHORT).show();
            destory();
            close();
        });
    }

    /**
     * copyFromRealm detaches the rows before close(), so the returned list stays readable after
     * the instance is closed.
     */
    public List<OwnerLikeList> getAllLike() {
        realm = Realm.getDefaultInstance();
        RealmResults<OwnerLikeList> realmResults = realm.where(OwnerLikeList.class).findAll();
        List<OwnerLikeList> list = realm.copyFromRealm(realmResults);
        close();
        return list;
    }

    /**
     * Copies only the five display fields; the isLike and isPlayList flags are not carried over.
     */
    private OwnerLikeList getBean(final DataBean dataBean) {
        OwnerLikeList likeBean = new OwnerLikeList();
        likeBean.setDuration(dataBean.getDuration());
        likeBean.setImgUrl(dataBean.getImgUrl());
        likeBean.setName(dataBean.getName());
        likeBean.setTitle(dataBean.getTitle());
        likeBean.setVideoId(dataBean.getVideoId());
        return likeBean;
    }


    /**
     * Inserts every bean in one transaction. Nothing is mirrored in memory and a failure is
     * dropped silently.
     */
    public void addResourceData(List<ResourceDataBean> resourceDataBeanList) {
        realm = Realm.getDefaultInstance();
        realmAsyncTask = realm.executeTransactionAsync(realm -> realm.copyToRealm(resourceDataBeanList), () -> {
            destory();
            close();
        }, error -> {
            destory();
            close();
        });
    }

    /**
     * Only imgUrl is written to the stored row with the same id. The in-memory manager, by
     * contrast, receives the whole passed bean. A missing id makes findFirst return null, so the
     * transaction fails and the error callback only closes the instance.
     */
    public void updateResourceData(ResourceDataBean rdb) {
        realm = Realm.getDefaultInstance();
        realmAsyncTask = realm.executeTransactionAsync(realm -> {
            ResourceDataBean rdb1 = realm.where(ResourceDataBean.class).equalTo("id", rdb.getId()).findFirst();
            rdb1.setImgUrl(rdb.getImgUrl());
        }, () -> {
            ResourceDataManager.updateResourceData(rdb);
            destory();
            close();
        }, error -> {
            destory();
            close();
        });
    }

    public List<ResourceDataBean> getAllResourceData() {
        realm = Realm.getDefaultInstance();
        RealmResults<ResourceDataBean> realmResults = realm.where(ResourceDataBean.class).findAll();
        List<ResourceDataBean> list = realm.copyFromRealm(realmResults);
        close();
        return list;
    }

    /**
     * The caller's PlayListBean is stored directly. It uses the same success and failure messages
     * as adding a video like.
     */
    public void addToPlayListLike(final Context context, final PlayListBean dataBean) {
        realm = Realm.getDefaultInstance();
        realmAsyncTask = realm.executeTransactionAsync(realm -> realm.copyToRealm(dataBean), () -> {
            PlayListManager.addPlaylist(dataBean);
            Toast.makeText(context, R.string.addtolike_s, Toast.LENGTH_SHORT).show();
            destory();
            close();
        }, throwable -> {
            Toast.makeText(context, R.string.addtolike_e, Toast.LENGTH_SHORT).show();
            destory();
            close();
        });
    }

    /**
     * Matches on playlistId; if no row matches, the error path runs as in removeToOwnerLike.
     */
    public void removeToPlayListLike(Context context, PlayListBean dataBean) {
        realm = Realm.getDefaultInstance();
        realmAsyncTask = realm.executeTransactionAsync(realm -> {
            PlayListBean playListBean = realm.where(PlayListBean.class).equalTo("playlistId", dataBean.getPlaylistId()).findFirst();
            playListBean.deleteFromRealm();
        }, () -> {
            PlayListManager.removeLike(dataBean);
            Toast.makeText(context, R.string.removetolike_s, Toast.LENGTH_SHORT).show();
            destory();
            close();
        }, throwable -> {
            Toast.makeText(context, R.string.removetolike_e, Toast.LENGTH_SHORT).show();
            destory();
            close();
        });
    }

    public List<PlayListBean> getAllPlayListLike() {
        realm = Realm.getDefaultInstance();
        RealmResults<PlayListBean> realmResults = realm.where(PlayListBean.class).findAll();
        List<PlayListBean> list = realm.copyFromRealm(realmResults);
        close();
        return list;
    }

    /**
     * The history row is built once on the calling thread. That one instance is both copied into
     * Realm and passed to HistoryManager, and it stays unmanaged because copyToRealm stores a
     * copy.
     */
    public void addToHistory(DataBean dataBean) {
        realm = Realm.getDefaultInstance();
        HistoryBean historyBean = getHistoryBean(dataBean);
        realmAsyncTask = realm.executeTransactionAsync(realm -> realm.copyToRealm(historyBean), () -> {
            HistoryManager.addHistory(historyBean);
            destory();
            close();
        }, error -> {
            destory();
            close();
        });
    }

    private HistoryBean getHistoryBean(DataBean dataBean) {
        HistoryBean historyBean = new HistoryBean();
        historyBean.setDuration(dataBean.getDuration());
        historyBean.setImgUrl(dataBean.getImgUrl());
        historyBean.setName(dataBean.getName());
        historyBean.setTitle(dataBean.getTitle());
        historyBean.setVideoId(dataBean.getVideoId());
        return historyBean;
    }

    /**
     * Matches on videoId and reuses the like-removal messages for its toasts.
     */
    public void removeHistory(Context context, DataBean dataBean) {
        realm = Realm.getDefaultInstance();
        realmAsyncTask = realm.executeTransactionAsync(realm -> {
            HistoryBean historyBean = realm.where(HistoryBean.class).equalTo("videoId", dataBean.getVideoId()).findFirst();
            historyBean.deleteFromRealm();
        }, () -> {
            HistoryManager.removeHistory(getHistoryBean(dataBean));
            Toast.makeText(context, R.string.removetolike_s, Toast.LENGTH_SHORT).show();
            destory();
            close();
        }, throwable -> {
            Toast.makeText(context, R.string.removetolike_e, Toast.LENGTH_SHORT).show();
            destory();
            close();
        });
    }

    public List<HistoryBean> getHistory() {
        realm = Realm.getDefaultInstance();
        RealmResults<HistoryBean> realmResults = realm.where(HistoryBean.class).findAll();
        List<HistoryBean> list = realm.copyFromRealm(realmResults);
        close();
        return list;
    }

    /**
     * Both the delete and the insert run in one transaction. If the insert throws, for example on
     * a repeated videoId, the old queue stays as it was.
     */
    public void addDataBeanList(List<DataBean> dataBeanList) {
        realm = Realm.getDefaultInstance();
        // The queue saved before is replaced, not added to.
        realmAsyncTask = realm.executeTransactionAsync(realm -> {
            realm.where(DataBean.class).findAll().deleteAllFromRealm();
            realm.copyToRealm(dataBeanList);
        }, () -> {
            destory();
            close();
        }, error -> {
            destory();
            close();
        });
    }

    /**
     * Loads the saved queue asynchronously. The listener fires once results arrive, and it copies
     * them out before close() because managed results cannot be read after closing. A non-empty
     * queue is posted over EventBus with the index and seek values stored under the keys "index"
     * and "seek", and then deleted, so a saved queue is delivered once. An empty result posts
     * nothing.
     */
    public void getDataBeanList(final Context context) {
        final List<DataBean> dataBeanList = new ArrayList<>();
        realm = Realm.getDefaultInstance();
        RealmResults<DataBean> realmResults = realm.where(DataBean.class).findAllAsync();
        realmResults.addChangeListener((RealmResults<DataBean> dataBeans) -> {
            List<DataBean> list = realm.copyFromRealm(dataBeans);
            destory();
            close();
            if (!list.isEmpty()) {
                int index = U.getInt(context, "index");
                int seek = U.getInt(context, "seek");
                dataBeanList.addAll(list);
                EventBus.getDefault().post(new EventModel(dataBeanList, index, seek));
                // Runs only after the event is posted, so the queue is removed from Realm only
                // once subscribers already hold the detached copy.
                clearDataBean();
            }
        });
    }

    /**
     * Unlike the other writes, its task handle is not stored in realmAsyncTask.
     */
    private void clearDataBean() {
        realm = Realm.getDefaultInstance();
        realm.executeTransactionAsync(realm -> realm.where(DataBean.class).findAll().deleteAllFromRealm(), () -> {
            destory();
            close();
        }, error -> {
            destory();
            close();
        });

    }

    /**
     * Stores the new list and mirrors it into CustomizeManager, with no toast either way.
     */
    public void creatPlaylist(CustomizeSongListBean bean) {
        realm = Realm.getDefaultInstance();
        realmAsyncTask = realm.executeTransactionAsync(realm -> realm.copyToRealm(bean), () -> {
            CustomizeManager.creatNewPlaylist(bean);
            destory();
            close();
        }, error -> {
            destory();
            close();
        });
    }

    /**
     * Runs in two steps: first the list row matched by name is deleted, then on success its songs
     * are deleted by clearPlaylistSongs. Only that second step updates CustomizeManager and shows
     * the success toast. The instance is closed before the chained call, because the chained call
     * overwrites the realm field with a new instance.
     */
    public void removePlaylist(Context context, CustomizeSongListBean bean) {
        realm = Realm.getDefaultInstance();
        realmAsyncTask = realm.executeTransactionAsync(realm -> {
            CustomizeSongListBean rmb = realm.where(CustomizeSongListBean.class)
                    .equalTo("name", bean.getName())
                    .findFirst();
            rmb.deleteFromRealm();
        }, () -> {
            destory();
            close();
            clearPlaylistSongs(context, bean);
        }, error -> {
            CLog.e(error.getMessage());
            Toast.makeText(context, R.string.removetolike_e, Toast.LENGTH_SHORT).show();
            destory();
            close();
        });
    }

    public List<CustomizeSongListBean> getAllCustomizePlaylist() {
        realm = Realm.getDefaultInstance();
        RealmResults<CustomizeSongListBean> realmResults = realm.where(CustomizeSongListBean.class).findAll();
        List<CustomizeSongListBean> list = realm.copyFromRealm(realmResults);
        close();
        return list;
    }

    /**
     * Failures are logged with their message as well as reported by toast.
     */
    public void addSongToPlaylist(final Context context, CustomizeBean bean) {
        realm = Realm.getDefaultInstance();
        realmAsyncTask = realm.executeTransactionAsync(realm -> realm.copyToRealm(bean), () -> {
            CustomizeManager.addSongToPlaylist(bean);
            Toast.makeText(context, R.string.addtosonglist_s, Toast.LENGTH_SHORT).show();
            destory();
            close();
        }, error -> {
            CLog.e("error = " + error.getMessage());
            Toast.makeText(context, R.string.addtosonglist_e, Toast.LENGTH_SHORT).show();
            destory();
            close();
        });
    }

    /**
     * Matches on both the playlist name and videoId, so the same video in other custom playlists
     * is left in place.
     */
    public void removeFromPlaylist(final Context context, CustomizeBean bean) {
        realm = Realm.getDefaultInstance();
        realmAsyncTask = realm.executeTransactionAsync(realm -> {
            CustomizeBean rm = realm.where(CustomizeBean.class)
                    .equalTo("customName", bean.getCustomName())
                    .equalTo("videoId", bean.getVideoId())
                    .findFirst();
            rm.deleteFromRealm();
        }, () -> {
            CustomizeManager.removeSongFromPlaylist(bean);
            Toast.makeText(context, R.string.removetolike_s, Toast.LENGTH_SHORT).show();
            destory();
            close();
        }, error -> {
            Toast.makeText(context, R.string.removetolike_e, Toast.LENGTH_SHORT).show();
            destory();
            close();
        });
    }

    /**
     * Deletes every song whose customName equals the playlist's name; no matching songs is not an
     * error. CustomizeManager drops the playlist only after this succeeds.
     */
    private void clearPlaylistSongs(final Context context, CustomizeSongListBean bean) {
        realm = Realm.getDefaultInstance();
        realmAsyncTask = realm.executeTransactionAsync(realm -> {
            RealmResults<CustomizeBean> realmResults = realm.where(CustomizeBean.class).equalTo("customName", bean.getName()).findAll();
            realmResults.deleteAllFromRealm();

        }, () -> {
            CustomizeManager.removePlaylist(bean);
            Toast.makeText(context, R.string.removetolike_s, Toast.LENGTH_SHORT).show();
            close();
            destory();
        }, error -> {
            Toast.makeText(context, R.string.removetolike_e, Toast.LENGTH_SHORT).show();
            close();
            destory();
        });
    }

    /**
     * Returns songs from all custom playlists together; callers group them by customName.
     */
    public List<CustomizeBean> getAllCustomBean() {
        realm = Realm.getDefaultInstance();
        RealmResults<CustomizeBean> realmResults = realm.where(CustomizeBean.class).findAll();
        List<CustomizeBean> list = realm.copyFromRealm(realmResults);
        close();
        return list;
    }

    /**
     * Releases the task field once a transaction has finished. It is not cancelled: by then the
     * field may hold a later transaction that is still running.
     */
    private void destory() {
        realmAsyncTask = null;
    }

    /**
     * The null check covers a call made before any instance was opened. Each getDefaultInstance()
     * needs a matching close() on the same thread.
     */
    private void close() {
        if (null != realm)
            realm.close();
    }
}
