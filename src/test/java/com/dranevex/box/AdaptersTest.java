/*
 * Checks three adapters and the banner under Robolectric, using a plain Activity whose content is
 * a FrameLayout: rows are inflated into that parent and the banner is laid out inside it. The list
 * tests call each adapter's create and bind methods directly, with no RecyclerView involved. The
 * banner test drives the banner's own timer one step at a time through tick, and reads the inner
 * pager and its dot row by child index.
 */
package com.dranevex.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.Pair;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dranevex.box.adapter.MainRecycleAdapter;
import com.dranevex.box.adapter.PlayListRecycleAdapter;
import com.dranevex.box.adapter.StyleFragmentAdapter;
import com.dranevex.box.bean.DataBean;
import com.dranevex.box.db.bean.homebean.ResourceDataBean;
import com.dranevex.box.db.bean.stylebean.StyleResource;
import com.dranevex.box.utils.U;
import com.dranevex.box.view.BannerViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** What the lists and the banner show when their data changes or their rows are reused. */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    private Activity activity;
    private ViewGroup parent;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The app theme is set before any row layout is inflated from this activity's context.
        activity.setTheme(R.style.AppTheme);
        parent = new FrameLayout(activity);
        activity.setContentView(parent);
    }

    @Test
    public void homeSectionsUpdateFromTheListTheAdapterWasGivenOrFromNone() {
        List<Pair<String, List<ResourceDataBean>>> sections = new ArrayList<>();
        MainRecycleAdapter adapter = new MainRecycleAdapter(activity, sections);
        sections.add(new Pair<>("Hits", new ArrayList<>()));
        // Adding to the list the adapter already holds and then passing it that same list must
        // show the new section; one section counts as two items.
        adapter.updateData(sections);
        assertEquals(2, adapter.getItemCount());

        // A null list counts as zero items, and updateData on that adapter then gives the same
        // count, 2, as above.
        MainRecycleAdapter empty = new MainRecycleAdapter(activity, null);
        assertEquals(0, empty.getItemCount());
        empty.updateData(sections);
        assertEquals(2, empty.getItemCount());
    }

    @Test
    public void reusedRowsTakeTheLookOfTheirNewPosition() {
        // Eight identical items, so any change in how a row looks comes from its position alone.
        List<StyleResource> styles = new ArrayList<>(Collections.nCopies(8, new StyleResource()));
        // Held as the raw Adapter type so the generic createViewHolder and bindViewHolder accept
        // the holder without casts.
        RecyclerView.Adapter style = new StyleFragmentAdapter(activity, styles);
        RecyclerView.ViewHolder tile = style.createViewHolder(parent, 0);
        style.bindViewHolder(tile, 6);
        assertEquals(U.dip2px(activity, 114), tile.itemView.findViewById(R.id.style_item_img).getLayoutParams().height);
        // Rebinding the same holder at position 0 must set the height back to 100 dp rather than
        // keep the 114 dp from position 6.
        style.bindViewHolder(tile, 0);
        assertEquals(U.dip2px(activity, 100), tile.itemView.findViewById(R.id.style_item_img).getLayoutParams().height);

        DataBean song = new DataBean();
        song.setTitle("Song");
        PlayListRecycleAdapter songs = new PlayListRecycleAdapter(activity, Collections.singletonList(song));
        RecyclerView.ViewHolder row = ((RecyclerView.Adapter) songs).createViewHolder(parent, 0);
        ((RecyclerView.Adapter) songs).bindViewHolder(row, 0);
        // After the list is emptied, position 0 no longer exists; binding it anyway must leave a
        // blank title and no click listener on the row.
        songs.updateDatas(new ArrayList<>());
        ((RecyclerView.Adapter) songs).bindViewHolder(row, 0);
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.playlist_item_title)).getText().toString());
        assertFalse(row.itemView.findViewById(R.id.info_lin).hasOnClickListeners());
    }

    @Test
    public void theBannerCyclesThroughAndMarksEveryImageItHolds() throws Exception {
        BannerViewPager urls = banner();
        // Three images give three pages; each tick moves one page, and the third tick wraps from 2
        // back to 0.
        urls.initImg(new String[]{"file:///a.png", "file:///b.png", "file:///c.png"});
        assertEquals(3, pager(urls).getAdapter().getCount());
        for (int page : new int[]{1, 2, 0}) {
            tick(urls);
            assertEquals(page, pager(urls).getCurrentItem());
        }

        BannerViewPager six = banner();
        // Six images, the last reusing the first resource, must still give six pages and six dots.
        six.initImg(new int[]{R.mipmap.banner1, R.mipmap.banner2, R.mipmap.banner3, R.mipmap.banner4, R.mipmap.banner5, R.mipmap.banner1});
        for (int page = 1; page <= 5; page++) {
            tick(six);
        }
        assertEquals(5, pager(six).getCurrentItem());
        // Child 1 of the banner is the dot row; on page 5 the sixth dot is checked and the first
        // is unchecked.
        LinearLayout dots = (LinearLayout) six.getChildAt(1);
        assertEquals(R.drawable.ic_radio_button_checked_black_24dp, shadowOf(((ImageView) dots.getChildAt(5)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_radio_button_unchecked_black_24dp, shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());
        // One more tick wraps from the last page to 0.
        tick(six);
        assertEquals(0, pager(six).getCurrentItem());
    }

    private BannerViewPager banner() {
        parent.removeAllViews();
        BannerViewPager banner = new BannerViewPager(activity);
        parent.addView(banner, new FrameLayout.LayoutParams(400, 200));
        // No delay and a very long period make the timer fire once, right after start, and not
        // again before stop.
        banner.setDelay(0);
        banner.setPeriod(100000);
        return banner;
    }

    private static ViewPager pager(BannerViewPager banner) {
        // The pager is the banner's first child.
        return (ViewPager) banner.getChildAt(0);
    }

    /** One automatic step: the banner's timer fires at once and its page change runs on the main thread. */
    private static void tick(BannerViewPager banner) throws InterruptedException {
        banner.start();
        // The sleep gives the timer time to fire; idling the main looper then runs the page change
        // it posted, and stop keeps it from firing a second time.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        banner.stop();
    }
}
