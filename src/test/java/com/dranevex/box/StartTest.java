/*
 * Launches the main activity on a 400 by 1000 dp screen and checks what it opens with: four tabs,
 * and a home list whose first row holds a banner pager and whose sections show fixed titles. It
 * then selects each tab in turn and checks that the matching fragment is visible. The tall screen
 * matters because getChildAt(3) only reaches rows that were laid out.
 */
package com.dranevex.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dranevex.box.activity.MainActivity;
import com.dranevex.box.fragment.HomeFragment;
import com.dranevex.box.fragment.LibraryFragment;
import com.dranevex.box.fragment.SearchFragment;
import com.dranevex.box.fragment.StyleFragment;
import com.dranevex.box.standin.Host;
import com.dranevex.box.view.BannerViewPager;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1000dp")
public class StartTest {

    @Before
    public void setUp() throws Exception {
        // Only resets; each test launches its own activity.
        Host.reset();
    }

    @Test
    public void launcherOpensMainScreenWithHomeAndFourTabs() throws Exception {
        MainActivity main = Host.launch().get();

        TabLayout tabs = main.findViewById(R.id.tab);
        assertEquals(4, tabs.getTabCount());
        RecyclerView home = main.findViewById(R.id.main_recycle);
        assertTrue(home.getChildAt(0).findViewById(R.id.banner_vp) instanceof BannerViewPager);
        assertEquals(4, home.getAdapter().getItemCount());
        View best = home.getChildAt(1);
        assertEquals("BEST PLAYLISTS", ((TextView) best.findViewById(R.id.item_title)).getText().toString());
        assertEquals("Top 100 Popular Songs Worldwide", ((TextView) best.findViewById(R.id.main_tv1)).getText().toString());
        assertEquals("Cafe Music BGM", ((TextView) home.getChildAt(3).findViewById(R.id.main_tv3)).getText().toString());

        // pages[i] is the fragment expected after selecting tab order[i]: tabs 1, 2 and 3 give
        // style, search and library, and going back to tab 0 gives home again.
        Class<?>[] pages = {StyleFragment.class, SearchFragment.class, LibraryFragment.class, HomeFragment.class};
        int[] order = {1, 2, 3, 0};
        for (int i = 0; i < order.length; i++) {
            tabs.getTabAt(order[i]).select();
            Host.idle(100);
            assertTrue(pages[i].getSimpleName(), shown(main, pages[i]).isVisible());
        }
    }

    /**
     * Returns the first fragment of the given type that is visible. If there is none, it throws an
     * AssertionError naming the type, so a hidden or missing page fails with that name.
     */
    private static Fragment shown(MainActivity main, Class<?> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isVisible()) {
                return fragment;
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }
}
