/*
 * Drives a search screen in which a spinner picks the search type, an edit text holds the query,
 * and a tag flow layout shows stored query records that RecordsDao loads on the io scheduler. A
 * search, started by the button or the Enter key, hides the record panel and shows a recycler view
 * under a skeleton placeholder. It then fetches the URL that Ip builds from the type and text
 * through DataUtils and parses the body into DataBean items. The network callbacks do not run on
 * the UI thread, so loadError and updateData post their work through the host activity. Clicking a
 * result posts an EventModel on the default EventBus, and the DAO's change callback reloads the
 * tags.
 */
package com.music.box.fragment;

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
import com.dranevex.box.fragment.BaseFragment;
import com.music.box.R;
import com.music.box.adapter.PlayListRecycleAdapter;
import com.music.box.bean.DataBean;
import com.dranevex.box.db.dao.RecordsDao;
import com.music.box.model.EventModel;
import com.music.box.model.Ip;
import com.music.box.utils.CLog;
import com.music.box.utils.DataUtils;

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

    @BindView(R.id.search_spinner)
    Spinner spinner;

    @BindView(R.id.search_edt)
    EditText editText;

    @BindView(R.id.tv_history_hint)
    TextView tvHistoryHint;

    @BindView(R.id.clear_all_records)
    ImageView clearAllRecords;

    @BindView(R.id.fl_search_records)
    TagFlowLayout tagFlowLayout;

    @BindView(R.id.iv_arrow)
    ImageView moreArrow;

    @BindView(R.id.ll_history_content)
    LinearLayout mHistoryContent;

    @BindView(R.id.search_playlist_recycle)
    RecyclerView recyclerView;
    /**
     * Created by the first search only and reused afterwards; it starts on `list`, which is still
     * null at that point.
     */
    private PlayListRecycleAdapter playListRecycleAdapter;
    /**
     * Bound to the recycler view together with the adapter on the first search; later searches
     * only call show on it again, and loadError or updateData hides it.
     */
    private SkeletonScreen skeletonScreen;
    /**
     * Last parsed search result, written on the network callback thread and read on the UI thread
     * by updateData.
     */
    private List<DataBean> list;

    private RecordsDao mRecordsDao;
    private TagAdapter mRecordsAdapter;
    /**
     * Source of the tags; getData swaps this reference for the list the DAO returns, and the tag
     * handlers read whichever list it holds at click time.
     */
    private List<String> recordList = new ArrayList<>();
    private final int DEFAULT_RECORD_NUMBER = 10;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    protected void initData() {
        // initData runs once per created view. A record change reruns only getData, which loads
        // the records into the tag adapter that setView built.
        mRecordsDao = new RecordsDao(getContext(), "a");
        // getData's result is delivered by a later main-thread post, so setView below has already
        // built mRecordsAdapter when the records arrive.
        getData();
        setView();
    }


    @Override
    protected void initView() {
        // The spinner rows come from the search_type array, and the selected index is what
        // search() passes on as the search type.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                getContext(),
                R.array.search_type,
                R.layout.custom_spiner_text_item
        );
        adapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        editText.addTextChangedListener(this);
        editText.setOnKeyListener(this);
    }

    private void setView() {

        // The adapter starts on the current recordList; getData later hands it each new list
        // through setData.
        mRecordsAdapter = new TagAdapter<String>(recordList) {
            @Override
            public View getView(FlowLayout parent, int position, String record) {
                // Inflated against the flow layout without attaching it, so the layout params from
                // tv_history apply and the adapter's caller adds the view.
                TextView recordsTextView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.tv_history, tagFlowLayout, false);
                recordsTextView.setText(record);
                return recordsTextView;
            }
        };

        tagFlowLayout.setAdapter(mRecordsAdapter);

        tagFlowLayout.setOnTagClickListener((view, position, parent) -> {
            // Clearing first fires onTextChanged with empty text, which brings the history panel
            // back and hides old results before the record text goes in.
            editText.setText("");
            editText.setText(recordList.get(position));
            editText.setSelection(editText.length());
        });

        tagFlowLayout.setOnLongClickListener((view, position) -> {
            // The delete only goes to the DAO; the tags change when its change callback reruns
            // getData.
            showDialog(getString(R.string.delete_sing_history), (dialog, which) -> mRecordsDao.deleteRecord(recordList.get(position)));
        });

        // Checked after every layout pass, so the arrow shows only while the layout is limited and
        // its tags overflow.
        tagFlowLayout.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            boolean overFlow = tagFlowLayout.isOverFlow();
            if (tagFlowLayout.isLimit() && overFlow) {
                moreArrow.setVisibility(View.VISIBLE);
            } else {
                moreArrow.setVisibility(View.GONE);
            }
        });

        moreArrow.setOnClickListener((view) -> {
            // Dropping the limit and redrawing lets every tag show; the layout listener then hides
            // the arrow because isLimit is false.
            tagFlowLayout.setLimit(false);
            mRecordsAdapter.notifyDataChanged();
        });

        clearAllRecords.setOnClickListener(view ->
                showDialog(getString(R.string.delete_all_history), (dialog, which) -> {
                    // The limit is restored before clearing, so the overflow arrow works again for
                    // records added later.
                    tagFlowLayout.setLimit(true);
                    mRecordsDao.deleteUsernameAllRecords();
                })
        );

        // Any record change reloads the records into the tag adapter.
        mRecordsDao.setNotifyDataChanged(this::getData);
    }

    /**
     * The given listener runs only on the positive button; the negative button just dismisses the
     * dialog.
     */
    private void showDialog(String msg, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(msg);
        builder.setPositiveButton(getString(R.string.delete_ok), onClickListener);
        builder.setNegativeButton(getString(R.string.delete_cancle), null);
        builder.create().show();
    }


    private void getData() {
        Observable.create(
                (ObservableOnSubscribe<List<String>>) emitter -> {
                    // Each subscription emits a single list of up to DEFAULT_RECORD_NUMBER records
                    // requested from the DAO.
                    emitter.onNext(mRecordsDao.getRecordsByNumber(DEFAULT_RECORD_NUMBER));
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(recordList -> {
                    // The old list is emptied and then dropped, and the field then refers to the
                    // DAO's list.
                    this.recordList.clear();
                    this.recordList = recordList;
                    // No records hides the panel; when records exist it is shown only while
                    // results are hidden, so a reload during a search keeps the results in front.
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

    @OnClick(R.id.search_ibt)
    public void onClick(View view) {
        search();
    }

    /**
     * Empty text does nothing; for example, position 1 with text "jazz" shows the results area,
     * calls searchPlayList(1, "jazz") and stores "jazz" through addRecords.
     */
    private void search() {
        final String searchContent = editText.getText().toString();
        final int searchType = spinner.getSelectedItemPosition();
        if (!TextUtils.isEmpty(searchContent)) {
            mHistoryContent.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            searchPlayList(searchType, searchContent);
            mRecordsDao.addRecords(searchContent);
        }
    }

    private void searchPlayList(int searchType, String searchContent) {
        // The first search builds the adapter, layout manager and a skeleton of ten placeholder
        // rows with a 5000 ms shimmer; later searches reuse them and only show the skeleton.
        if (playListRecycleAdapter == null) {
            playListRecycleAdapter = new PlayListRecycleAdapter(getActivity(), list);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            skeletonScreen = Skeleton.bind(recyclerView)
                    .adapter(playListRecycleAdapter)
                    .shimmer(true)
                    .angle(30)
                    .frozen(true)
                    .duration(5000)
                    .count(10)
                    .load(R.layout.fragment_home_playlist_item_skeleton)
                    .show();

        } else {
            skeletonScreen.show();
        }

        getSearchData(searchType, searchContent);


    }

    private void getSearchData(int searchType, String searchContent) {
        // The URL depends on both the spinner index and the text, and the same index later chooses
        // how jsonSearchData parses the body.
        final String searchUrl = Ip.getIpUrl(searchType, searchContent);
        CLog.e("searchUrl=" + searchUrl);
        CLog.e("searchType=" + searchType);
        DataUtils.getData(searchUrl, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                loadError("Network Error!");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Runs on OkHttp's callback thread, so the parse happens there and only the view
                // updates move to the UI thread.
                String body = response.body().string();
                CLog.e("body=" + body);
                list = DataUtils.jsonSearchData(searchType, body);
                CLog.e("guo lai le");
                // A null or empty parse goes down the same path as a network failure, differing
                // only in the toast text.
                if (list == null || list.isEmpty()) {
                    loadError("Load Error!");
                } else {
                    updateData();
                }
            }
        });
    }

    private void loadError(String msg) {
        // Posts through the host activity, so nothing is done once the fragment has left it
        // before the response arrives.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            // Undoes search(): the history panel returns, the results area and skeleton go away,
            // and the message is shown.
            mHistoryContent.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            skeletonScreen.hide();
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        });
    }

    private void updateData() {
        if (getActivity() == null) {
            return;
        }
        // The click listener is added again on every successful response, after the parsed list is
        // handed to the adapter.
        getActivity().runOnUiThread(() -> {
            skeletonScreen.hide();
            playListRecycleAdapter.updateDatas(list);
            playListRecycleAdapter.addOnItemClickListener(this);
        });
    }

    @Override
    public void onDestroyView() {
        // The change callback is detached here, so the DAO no longer calls getData for this
        // fragment.
        mRecordsDao.closeDatabase();
        mRecordsDao.removeNotifyDataChanged();
        super.onDestroyView();
    }

    @Override
    public void onItemClick(List<DataBean> list, int position) {
        // Playlist items post SEARCH_SINGLE with a URL built from the item's video id and its
        // title; other items go to filterList.
        if (list.get(position).isPlayList()) {
            EventBus.getDefault().post(
                    new EventModel(
                            EventModel.MessageType.SEARCH_SINGLE,
                            Ip.getPlayListUrl(list.get(position).getVideoId()),
                            list.get(position).getTitle(),
                            -999
                    )
            );
        } else {
            filterList(list, position);
        }
    }

    /**
     * Keeps the non-playlist items in order and converts the clicked position into an index in
     * that shorter list; e.g. [P, S0, P, S1, S2] with position 3 gives [S0, S1, S2] and pos 1.
     */
    private void filterList(List<DataBean> list, int position) {
        List<DataBean> sList = new ArrayList<>();
        int pos = 0;
        int index = -1;
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).isPlayList()) {
                sList.add(list.get(i));
                index++;
                if (i == position) {
                    pos = index;
                }
            }
        }
        EventBus.getDefault().post(
                new EventModel(sList, pos)
        );
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only an empty field changes the view; typing text leaves results or history as they are.
        if (TextUtils.isEmpty(s.toString())) {
            mHistoryContent.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down of Enter searches, so one press searches once.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            // The keyboard is hidden through the focused view's window token before searching.
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            search();
        }
        // Returning false leaves the key unconsumed, so the edit text still gets its normal
        // handling.
        return false;
    }
}
