/*
 * Lets the user search by keyword and a spinner-chosen type, showing paged results below a tag
 * panel of recent queries. initData opens the records DAO, loads the history off the main thread
 * and wires the tag panel. search hides that panel, resets the shared page counter to 1, shows a
 * skeleton and fetches over HTTP; load-more increments the page and fetches again. OkHttp
 * callbacks arrive on a background thread, so every view change they cause is posted to the UI
 * thread and skipped once the fragment has no activity. Item clicks post an EventBus message: a
 * playlist sends its URL and title, other items send the non-playlist rows and the clicked row's
 * new index.
 */
package com.dranevex.box.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyd.flowlayout_lib.FlowLayout;
import com.cyd.flowlayout_lib.TagAdapter;
import com.cyd.flowlayout_lib.TagFlowLayout;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.dranevex.box.R;
import com.dranevex.box.adapter.PlayListRecycleAdapter;
import com.dranevex.box.bean.DataBean;
import com.dranevex.box.db.dao.RecordsDao;
import com.dranevex.box.model.EventModel;
import com.dranevex.box.model.Ip;
import com.dranevex.box.utils.DataUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class SearchFragment extends BaseFragment implements PlayListRecycleAdapter.OnItemClickListener, TextWatcher, View.OnKeyListener {
    @BindView(R.id.search_playlist_recycle)
    RecyclerView recyclerView;
    @BindView(R.id.search_spinner)
    Spinner spinner;
    @BindView(R.id.search_edt)
    EditText editText;
    /**
     * Latest page parsed from the server, replaced by every response and handed to the adapter
     * either to replace or to append rows.
     */
    private List<DataBean> list;
    private PlayListRecycleAdapter playListRecycleAdapter;
    private String keyword;
    private int searchType;
    @BindView(R.id.search_refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Static, so every instance of this fragment shares it; search resets it to 1 and load-more
     * increments it before fetching.
     */
    private static int page = 1;
    private RecordsDao mRecordsDao;
    /**
     * Upper bound passed to the DAO when getData loads history records.
     */
    private final int DEFAULT_RECORD_NUMBER = 10;
    private TagAdapter mRecordsAdapter;
    /**
     * Replaced wholesale by each getData result, so the tag click and long-click handlers index
     * whatever list is current at click time.
     */
    private List<String> recordList = new ArrayList<>();
    @BindView(R.id.fl_search_records)
    TagFlowLayout tagFlowLayout;
    @BindView(R.id.iv_arrow)
    ImageView moreArrow;
    @BindView(R.id.ll_history_content)
    LinearLayout mHistoryContent;
    @BindView(R.id.clear_all_records)
    ImageView clearAllRecords;
    @BindView(R.id.tv_history_hint)
    TextView tvHistoryHint;
    private SkeletonScreen skeletonScreen;

    /**
     * The spinner is filled from the search_type array, and its selected position later becomes
     * searchType. The fragment itself receives text changes and key events from the edit text.
     */
    @Override
    protected void initView() {
        initRefresh();
        ArrayAdapter arrayAdapter = ArrayAdapter.createFromResource(getContext(), R.array.search_type, R.layout.custom_spiner_text_item);
        arrayAdapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
        spinner.setAdapter(arrayAdapter);
        editText.addTextChangedListener(this);
        editText.setOnKeyListener(this);
    }

    /**
     * Wires the history tag panel; it uses mRecordsDao, so it must run after initData has created
     * it.
     */
    private void setView() {
        mRecordsAdapter = new TagAdapter(recordList) {
            @Override
            public View getView(FlowLayout parent, int position, Object o) {
                TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.tv_history, tagFlowLayout, false);
                textView.setText((String) o);
                return textView;
            }
        };
        tagFlowLayout.setAdapter(mRecordsAdapter);
        tagFlowLayout.setOnTagClickListener((view, position, parent) -> {
            // Clearing first fires onTextChanged with empty text, which shows history and hides
            // results before the record's text is filled in.
            editText.setText("");
            editText.setText(recordList.get(position));
            // Puts the cursor after the inserted record so typing continues at its end.
            editText.setSelection(editText.length());
        });
        tagFlowLayout.setOnLongClickListener((view, position) -> {
            // Asks for confirmation, then deletes the pressed record; the panel refresh relies on
            // the change callback registered below.
            showDialog(getString(R.string.delete_sing_history), (dialog, which) -> mRecordsDao.deleteRecord(recordList.get(position)));
        });
        // Rechecked after every layout pass: the arrow shows only while the panel is limited and
        // its tags overflow that limit.
        tagFlowLayout.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            boolean overFlow = tagFlowLayout.isOverFlow();
            if (tagFlowLayout.isLimit() && overFlow) {
                moreArrow.setVisibility(View.VISIBLE);
            } else {
                moreArrow.setVisibility(View.GONE);
            }
        });
        moreArrow.setOnClickListener(v -> {
            // Lifting the limit and redrawing shows all loaded records; on the next layout isLimit
            // is false, so the listener hides the arrow.
            tagFlowLayout.setLimit(false);
            mRecordsAdapter.notifyDataChanged();
        });
        clearAllRecords.setOnClickListener(v -> showDialog(getString(R.string.delete_all_history), (dialog, which) -> {
            // Restores the limit so the next set of records starts collapsed again.
            tagFlowLayout.setLimit(true);
            mRecordsDao.deleteUsernameAllRecords();
        }));
        // getData is the DAO's change callback, so the tag panel reloads whenever the DAO reports
        // a change.
        mRecordsDao.setNotifyDataChanged(() -> getData());
    }

    /**
     * Confirmation dialog: only the positive button runs the callback; the null negative listener
     * just dismisses it.
     */
    private void showDialog(String message, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton(getString(R.string.delete_ok), onClickListener);
        alertDialog.setNegativeButton(getString(R.string.delete_cancle), null);
        alertDialog.create().show();
    }

    @Override
    protected void initData() {
        // Opened here and closed in onDestroyView.
        mRecordsDao = new RecordsDao(getContext(), "a");
        // getData delivers its result asynchronously, and it updates the tag adapter only if
        // setView has created it by then.
        getData();
        setView();
    }

    private void getData() {
        // The DAO read runs on an io thread and the result is delivered on the main thread, so the
        // subscriber may touch views. A single list is emitted.
        Observable.create((ObservableOnSubscribe<List<String>>) emitter -> emitter.onNext(mRecordsDao.getRecordsByNumber(DEFAULT_RECORD_NUMBER))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(recordList -> {
            this.recordList.clear();
            this.recordList = recordList;
            // With no records the whole history panel is hidden, including its hint and clear
            // button. It comes back only while no results are shown, since the record a search
            // adds reloads this list too.
            if (this.recordList == null || this.recordList.size() == 0) {
                mHistoryContent.setVisibility(View.GONE);
            } else if (recyclerView.getVisibility() != View.VISIBLE) {
                mHistoryContent.setVisibility(View.VISIBLE);
            }
            if (mRecordsAdapter != null) {
                mRecordsAdapter.setData(this.recordList);
                mRecordsAdapter.notifyDataChanged();
            }
        });
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Emptying the search text reverts to the history view and hides the results.
        if (TextUtils.isEmpty(s.toString())) {
            mHistoryContent.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            smartRefreshLayout.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.search_ibt)
    public void onClick(View view) {
        search();
    }

    /**
     * An empty keyword does nothing. Otherwise the views switch to results, page 1 is fetched, and
     * only then is the keyword saved as a record.
     */
    private void search() {
        keyword = editText.getText().toString();
        searchType = spinner.getSelectedItemPosition();
        if (!TextUtils.isEmpty(keyword)) {
            mHistoryContent.setVisibility(View.GONE);
            smartRefreshLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            page = 1;//every time from first page
            searchPlayList();
            mRecordsDao.addRecords(keyword);
        }
    }

    /**
     * 列表
     */
    private void searchPlayList() {
        // The first search builds the adapter, layout manager and skeleton; later searches re-show
        // the same skeleton, which covers the list with 20 placeholder rows until updateData or
        // loadError hides it.
        if (playListRecycleAdapter == null) {
            playListRecycleAdapter = new PlayListRecycleAdapter(getActivity(), list);
            //配置界面的显示方式，LinearLayoutManager(线性表)作为默认参数
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

            skeletonScreen = Skeleton.bind(recyclerView)
                    .adapter(playListRecycleAdapter)
                    .shimmer(true)
                    .angle(30)
                    .frozen(true)
                    .duration(5000)
                    .count(20)
                    .load(R.layout.fragment_home_playlist_item_skeleton)
                    .show();
        } else {
            skeletonScreen.show();
        }
        getSearchData();
    }

    private void getSearchData() {
        // searchType, keyword and page are read when the request is built, so a later search or
        // load-more changes what the next request asks for.
        DataUtils.getData(Ip.getIpUrl(searchType, keyword, page), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                loadError("Network Error!");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once, as a string, on the callback thread.
                String json = response.body().string();
                //开始解析json
                list = DataUtils.jsonSearchData(json);
                // A null or empty first page is handled as a failure: the history panel returns. An
                // empty later page only ends paging.
                if (list == null || list.isEmpty()) {
                    if (page == 1) loadError("Load Error!");
                    return;
                }
                // Later pages append through loadMoreData. Page 1 replaces the rows, hides the
                // skeleton and registers the item click listener.
                if (page > 1) {
                    loadMoreData();
                } else {
                    updateData();
                }
            }
        });
    }

    /**
     * 加载更多
     */
    private void loadMoreData() {
        // Skipped when the fragment is detached, since there is no activity to post to.
        if (getActivity() == null) return;
        getActivity().runOnUiThread(() -> playListRecycleAdapter.loadMoreDatas(list));
    }

    /**
     * Reverts to the history view, hides the skeleton and shows the message as a toast.
     */
    private void loadError(String message) {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(() -> {
            mHistoryContent.setVisibility(View.VISIBLE);
            smartRefreshLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            skeletonScreen.hide();
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        });
    }

    private void updateData() {
        // Skipped when the fragment is detached.
        if (getActivity() == null) return;
        getActivity().runOnUiThread(() -> {
            skeletonScreen.hide();
            playListRecycleAdapter.updateDatas(list);
            // Registered on every page-1 update, after the rows are in place.
            playListRecycleAdapter.addOnItemClickListener(this);
        });
    }

    /**
     * Pull-to-refresh is disabled, so the only gesture is load-more at the bottom of the list.
     */
    private void initRefresh() {
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setRefreshFooter(new BallPulseFooter(getContext()).setSpinnerStyle(SpinnerStyle.FixedBehind));
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            page++;
            getSearchData();
            // The footer closes after 2000 ms whether or not the response has arrived.
            refreshLayout.finishLoadMore(2000);
        });
    }

    @Override
    public void onDestroyView() {
        // Releases the DAO and its callback together with the view, so no history reload reaches
        // destroyed views.
        mRecordsDao.closeDatabase();
        mRecordsDao.removeNotifyDataChanged();
        super.onDestroyView();
    }

    @Override
    public void onItemClick(List<DataBean> list, int position) {
        // Uses the list passed by the adapter, not the field of the same name.
        if (list.get(position).isPlayList()) {
            EventBus.getDefault().post(new EventModel(EventModel.MessageType.SEARCH_SINGLE, Ip.getPlayListUrl(list.get(position).getVideoId()), list.get(position).getTitle(), -999));
        } else {
            filterList(list, position);
        }
    }

    /**
     * 过滤掉列表
     */
    private void filterList(List<DataBean> list, int position) {
        // Example: rows [song A, playlist P, song B] with position 2 give newList [A, B]; n
        // becomes 0 at i=0 and 1 at i=2, so targetPosition is 1.
        List<DataBean> newList = new ArrayList<>();
        int targetPosition = 0;
        int n = -1;
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).isPlayList()) {
                newList.add(list.get(i));
                n++;
                if (i == position) {
                    targetPosition = n;
                }
            }
        }
        EventBus.getDefault().post(new EventModel(newList, targetPosition));
    }


    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // A null event is treated as a key-down, so a search starts at most once per press.
        // Returning false leaves the key to the edit text's own handling.
        if (keyCode == KeyEvent.KEYCODE_ENTER && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            search();
        }
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search;
    }
}
