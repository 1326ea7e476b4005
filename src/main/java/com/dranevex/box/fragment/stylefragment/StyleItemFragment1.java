/*
 * Shows one category of entries (style, scene, mood or language) in a three-column grid and turns
 * a tap into a search request. newInstance stores the category in the fragment arguments, and
 * initData reads it through initStyle, loads the matching list from StyleDataManager and attaches
 * the adapter with a span rule. A tap posts SEARCH_SINGLE with a default-type, first-page search
 * URL for the tapped name.
 */
package com.dranevex.box.fragment.stylefragment;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dranevex.box.R;
import com.dranevex.box.adapter.StyleFragmentAdapter;
import com.dranevex.box.db.bean.stylebean.StyleDataManager;
import com.dranevex.box.db.bean.stylebean.StyleResource;
import com.dranevex.box.fragment.BaseFragment;
import com.dranevex.box.model.EventModel;
import com.dranevex.box.model.Ip;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StyleItemFragment1 extends BaseFragment implements StyleFragmentAdapter.OnItemClickListener {
    /**
     * These values are what newInstance stores under "style_type" and what initStyle switches on.
     */
    public static final int STYLE = 0;
    public static final int SCENE = 1;
    public static final int MOOD = 2;
    public static final int LANGUAGE = 3;
    @BindView(R.id.style_item_recycle)
    RecyclerView recyclerView;
    private StyleFragmentAdapter adapter;
    private List<StyleResource> nameArray;

    public static StyleItemFragment1 newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("style_type", type);
        StyleItemFragment1 fragment = new StyleItemFragment1();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.style_fragment_style;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        //获取参数
        initStyle();
        adapter = new StyleFragmentAdapter(getActivity(), nameArray);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Every seventh item takes a whole row: positions 0 to 5 fill two rows of three,
                // position 6 spans all 3 columns, and positions 7 to 13 repeat the pattern.
                return (position + 1) % 7 == 0 ? 3 : 1;
            }
        });

        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    /**
     * 获取参数
     */
    private void initStyle() {
        Bundle bundle = getArguments();
        // Expects the arguments set by newInstance; a missing key yields -1, which like any other
        // unknown value falls to the default branch.
        int styleType = bundle.getInt("style_type", -1);
        switch (styleType) {
            case STYLE:
                nameArray = StyleDataManager.getStyleResourceList();
                break;
            case SCENE:
                nameArray = StyleDataManager.getScenceResourceList();
                break;
            case MOOD:
                nameArray = StyleDataManager.getMoodResourceList();
                break;
            case LANGUAGE:
                nameArray = StyleDataManager.getLanguageResourceList();
                break;
            default:
                // Unknown or missing types fall back to the same list as STYLE.
                nameArray = StyleDataManager.getStyleResourceList();
                break;
        }
    }


    @Override
    public void onItemClick(String name) {
        // Type 0 builds the default search with no filter, fixed at page 1.
        EventBus.getDefault().post(new EventModel(EventModel.MessageType.SEARCH_SINGLE, Ip.getIpUrl(0, name, 1), name, -999));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
