/*
 * Shows one category list (style, scene, mood or language, chosen by the int passed to
 * newInstance) as a three-column grid and turns a tapped item into a search event. newInstance
 * stores the type in the arguments bundle. initData calls initStyle, which reads that type and
 * fetches the matching list from StyleDataManager; initData then gives the list to
 * StyleFragmentAdapter and registers this fragment as the adapter's click listener. onItemClick
 * builds a search URL from the item's query and posts it on the default EventBus to whichever
 * subscriber handles SEARCH_SINGLE.
 */
package com.music.box.fragment.stylefragment;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.music.box.R;
import com.music.box.adapter.StyleFragmentAdapter;
import com.music.box.db.bean.stylebean.StyleDataManager;
import com.dranevex.box.db.bean.stylebean.StyleResource;
import com.dranevex.box.fragment.BaseFragment;
import com.music.box.model.EventModel;
import com.music.box.model.Ip;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * style item fragment
 */
public class StyleItemFragment1 extends BaseFragment implements StyleFragmentAdapter.OnItemClickListener{

	@BindView(R.id.style_item_recycle)
	RecyclerView recyclerView;

	public static final int STYLE = 0;
	public static final int SCENE = 1;
	public static final int MOOD = 2;
	public static final int LANGUAGE = 3;

	private StyleFragmentAdapter adapter;
	private List<StyleResource> styleResources;

	/**
	 * The type should be one of the four constants above; any other value falls back to the style
	 * list in initStyle.
	 */
	public static StyleItemFragment1 newInstance(int type){
		Bundle args = new Bundle();
		args.putInt("style_type",type);
		StyleItemFragment1 fragment = new StyleItemFragment1();
		fragment.setArguments(args);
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
		// This must run before the adapter is built, because the adapter takes styleResources.
		initStyle();
		adapter = new StyleFragmentAdapter(getActivity(),styleResources);
		GridLayoutManager manager = new GridLayoutManager(getActivity(),3);
		// Every seventh cell (positions 6, 13, 20 and so on) spans all three columns. Positions 0
		// to 5 fill two rows of three, and position 6 takes a whole row by itself.
		manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				return ((position + 1) % 7)==0 ? 3 : 1;
			}
		});
		recyclerView.setLayoutManager(manager);
		recyclerView.setAdapter(adapter);

		adapter.setOnItemClickListener(this);
	}

	private void initStyle() {
		// The -1 default, like any unknown type, lands in the default branch and gives the style
		// list.
		int type = getArguments().getInt("style_type",-1);
        switch (type){
			case STYLE:
				styleResources = StyleDataManager.getStyleResourceList();
				break;
			case SCENE:
				styleResources = StyleDataManager.getScenceResourceList();
				break;
			case MOOD:
				styleResources = StyleDataManager.getMoodResourceList();
				break;
			case LANGUAGE:
				styleResources = StyleDataManager.getLanguageResourceList();
				break;
			default:
				styleResources = StyleDataManager.getStyleResourceList();
				break;
		}
	}

	@Override
	public void onItemClick(String query) {
		// Type 0 in Ip.getIpUrl fills only the query into the URL. The query is also sent as the
		// event title, with -999 as the id.
		EventBus.getDefault().post(new EventModel(EventModel.MessageType.SEARCH_SINGLE, Ip.getIpUrl(0, query), query,-999));
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
}
