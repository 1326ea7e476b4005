/*
 * Shows four tabs, each a StyleItemFragment1 made with a different category constant, in a
 * ViewPager linked to a TabLayout. initView sets up StyleDataManager with the context, builds the
 * title and fragment pairs, sets the pager adapter and then links the tabs, which take their
 * titles from getPageTitle. The nested adapter reads pages, titles and count from the shared items
 * list.
 */
package com.dranevex.box.fragment;

import android.util.Pair;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.dranevex.box.R;
import com.dranevex.box.db.bean.stylebean.StyleDataManager;
import com.dranevex.box.fragment.stylefragment.StyleItemFragment1;

import java.util.ArrayList;
import java.util.List;

public class StyleFragment extends BaseFragment {
    @BindView(R.id.style_tab)
    TabLayout tabLayout;
    @BindView(R.id.style_vp)
    ViewPager viewPager;
    private StylePageAdapter pageAdapter;
    /**
     * Index order is tab order; each pair holds the tab title and its page fragment.
     */
    private List<Pair<String, Fragment>> items;

    @Override
    protected void initView() {
        StyleDataManager.init(getContext());
        initFragmentItems();
        // Runs after initFragmentItems has set the adapter, so the tabs are created from its four
        // titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void initFragmentItems() {
        items = new ArrayList<>();
        items.add(new Pair(getString(R.string.style_tabitem1), StyleItemFragment1.newInstance(StyleItemFragment1.STYLE)));
        items.add(new Pair(getString(R.string.style_tabitem2), StyleItemFragment1.newInstance(StyleItemFragment1.SCENE)));
        items.add(new Pair(getString(R.string.style_tabitem3), StyleItemFragment1.newInstance(StyleItemFragment1.MOOD)));
        items.add(new Pair(getString(R.string.style_tabitem4), StyleItemFragment1.newInstance(StyleItemFragment1.LANGUAGE)));
        // The child fragment manager ties the pages to this fragment.
        pageAdapter = new StylePageAdapter(getChildFragmentManager());
        viewPager.setAdapter(pageAdapter);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_style;
    }


    @Override
    protected void initData() {

    }

    class StylePageAdapter extends FragmentPagerAdapter {

        public StylePageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter asks for a page only when its manager holds no fragment for
            // that position.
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

        // Makes the pager rebuild its pages whenever the data set changes
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
