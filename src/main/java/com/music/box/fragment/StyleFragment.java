/*
 * Shows four tabs over a ViewPager, each page a StyleItemFragment1 made for one category constant
 * and titled from a string resource. initView first initializes StyleDataManager with the context,
 * then builds the title and fragment pairs and the pager adapter, and then links the tab layout to
 * the pager. The inner adapter reads pages, count and titles from the shared items list.
 */
package com.music.box.fragment;

import android.util.Pair;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.dranevex.box.fragment.BaseFragment;
import com.music.box.R;
import com.music.box.db.bean.stylebean.StyleDataManager;
import com.music.box.fragment.stylefragment.StyleItemFragment1;

import java.util.ArrayList;
import java.util.List;

public class StyleFragment extends BaseFragment {
    /**
     * Title and fragment pairs in tab order; the position in this list is the page position.
     */
    private List<Pair<String, Fragment>> items;
    @BindView(R.id.style_tab)
    TabLayout tabLayout;

    @BindView(R.id.style_vp)
    ViewPager viewPager;

    private StylePageAdapter pageAdapter;

    /*
     * 初始化
     */
    @Override
    protected void initView() {
        // Runs before any page fragment is created.
        StyleDataManager.init(getContext());
        initFragmentItems();
        // The adapter is already set on the pager, so the tabs are filled from getPageTitle right
        // away.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Item list
     */
    private void initFragmentItems() {
        items = new ArrayList<>();
        items.add(new Pair<>(getString(R.string.style_tabitem1), StyleItemFragment1.newInstance(StyleItemFragment1.STYLE)));
        items.add(new Pair<>(getString(R.string.style_tabitem2), StyleItemFragment1.newInstance(StyleItemFragment1.SCENE)));
        items.add(new Pair<>(getString(R.string.style_tabitem3), StyleItemFragment1.newInstance(StyleItemFragment1.MOOD)));
        items.add(new Pair<>(getString(R.string.style_tabitem4), StyleItemFragment1.newInstance(StyleItemFragment1.LANGUAGE)));
        // The child fragment manager keeps the page fragments tied to this fragment.
        pageAdapter = new StylePageAdapter(getChildFragmentManager());
        viewPager.setAdapter(pageAdapter);
    }

    @Override
    protected void initData() {
    }

    /*
     * 获取当前布局的资源id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_style;
    }

    /**
     * An inner class so it can read the enclosing fragment's items list.
     */
    class StylePageAdapter extends FragmentPagerAdapter{

        public StylePageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // All four fragments already exist in items; this only hands them out when the pager
            // asks for one.
            return items.get(position).second;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return items.get(position).first;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat each page as changed whenever
            // notifyDataSetChanged is called.
            return POSITION_NONE;
        }
    }
}
