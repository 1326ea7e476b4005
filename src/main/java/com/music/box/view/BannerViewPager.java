/*
 * Shows a row of images in a ViewPager that fills the layout, with a bar of dot indicators pinned
 * along the bottom, and can advance pages on a timer. One of the initImg overloads supplies either
 * drawable ids or image URLs; it builds the pager, whose MainBannerPagerAdapter2 makes one rounded
 * image view per entry, then adds the dot row over it. Selecting a page updates the dots, and
 * start schedules changeBanner on the pager's thread every period milliseconds after delay. The
 * timer is static, so start and stop on any instance act on the one shared timer.
 */
package com.music.box.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.joooonho.SelectableRoundedImageView;
import com.music.box.R;
import com.music.box.utils.CLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BannerViewPager extends RelativeLayout implements ViewPager.OnPageChangeListener {
    private Context mContext;
    private ViewPager viewPager;
    /**
     * One dot per image; its length also serves as the page count in changeBanner and
     * setIndicator.
     */
    private ImageView[] mIndicators;
    /**
     * The adapter reads imgResource when it is non-null and otherwise imgUrl.
     */
    private int[] imgResource;
    private String[] imgUrl;
    /**
     * Must be set before a page is tapped, because both adapters call it without a null check.
     */
    private OnPageItemClickListener onPageItemClickListener;

    /**
     * Used as each dot's right margin in pixels, with MARGIN_SIZE_10 as its bottom margin.
     */
    private static final int PADDING_SIZE = 15;
    private static final int MARGIN_SIZE_10 = 10;
    private static final int MARGIN_SIZE_15 = 15;
    /**
     * Static, so one timer is shared by every instance; start replaces it and stop cancels it.
     */
    private static Timer timer;
    /**
     * Milliseconds before the first automatic change and between changes; both are read only when
     * start runs, so the setters take effect on the next start.
     */
    private int delay = 3000;
    private long period = 5000;


    public interface OnPageItemClickListener {
        void onItemClick(int position);
    }

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    /**
     * Builds count dots of 30x30 pixels in a centered horizontal row 50 pixels high and checks the
     * first one to match page 0; count must be at least 1, as mIndicators[0] is set
     * unconditionally.
     */
    private void initImageIndicator(int count) {
        mIndicators = new ImageView[count];
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setGravity(Gravity.CENTER);
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(mContext);
            imageView.setImageResource(R.drawable.ic_radio_button_unchecked_black_24dp);
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(30, 30);
            dotParams.setMargins(0, 0, PADDING_SIZE, MARGIN_SIZE_10);
            imageView.setLayoutParams(dotParams);
            linearLayout.addView(imageView);
            mIndicators[i] = imageView;
        }
        mIndicators[0].setImageResource(R.drawable.ic_radio_button_checked_black_24dp);
        LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, 50);
        // RelativeLayout.TRUE pins the row to the bottom.
        rowParams.addRule(ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        linearLayout.setLayoutParams(rowParams);
        // Added after the pager, so the dots are drawn on top of the images.
        addView(linearLayout);
    }

    private void initViewPager() {
        viewPager = new ViewPager(mContext);
        viewPager.setPadding(0, 0, 0, 0);
        LayoutParams pagerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        viewPager.setLayoutParams(pagerParams);
        addView(viewPager);
        // The adapter builds its views in its constructor, so imgUrl or imgResource has to be
        // assigned before this point.
        MainBannerPagerAdapter2 mainBannerPagerAdapter = new MainBannerPagerAdapter2();
        viewPager.setAdapter(mainBannerPagerAdapter);
        // This view receives page selections so it can move the checked dot.
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * Each call adds another pager and dot row to the layout rather than replacing the first ones.
     */
    public void initImg(String[] imgUrl) {
        this.imgUrl = imgUrl;
        initViewPager();
        initImageIndicator(imgUrl.length);
    }

    public void initImg(int[] imgResource) {
        this.imgResource = imgResource;
        initViewPager();
        initImageIndicator(imgResource.length);
    }


    /**
     * Cancels any running schedule first, so repeated calls leave a single timer. The task runs on
     * the timer's own thread, so it posts changeBanner to the pager's thread instead of touching
     * views there.
     */
    public void start() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                viewPager.post(() -> changeBanner());
            }
        }, delay, period);
    }

    /**
     * Does nothing when no timer is scheduled; the next start makes a fresh Timer, since a
     * cancelled one cannot be scheduled again.
     */
    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setPeriod(long period) {
        this.period = period;
    }

    public void setOnPageItemClickListener(OnPageItemClickListener onPageItemClickListener) {
        this.onPageItemClickListener = onPageItemClickListener;
    }


    private void changeBanner() {
        int i = viewPager.getCurrentItem();
        // With five pages the order is 0→1→2→3→4, then back to 0 without animation; the other
        // steps animate. The last page is the last indicator, whatever the count.
        if (i == mIndicators.length - 1) {
            viewPager.setCurrentItem(0, false);
        } else {
            viewPager.setCurrentItem(++i);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        setIndicator(position);
    }

    private void setIndicator(int position) {
        // Folds the position into the indicator count, so each page maps to its own dot.
        position = position % mIndicators.length;
        // Clears every dot before checking the selected one, so exactly one stays checked.
        for (ImageView imageView : mIndicators) {
            imageView.setImageResource(R.drawable.ic_radio_button_unchecked_black_24dp);
        }
        mIndicators[position].setImageResource(R.drawable.ic_radio_button_checked_black_24dp);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Reports FAKE_BANNER_SIZE (10) pages over DEFAULT_BANNER_SIZE (5) images taken from
     * imgResource, which must therefore hold at least five ids.
     */
    class MainBannerPagerAdapter extends PagerAdapter {
        private LayoutInflater inflater = LayoutInflater.from(mContext);

        private static final int DEFAULT_BANNER_SIZE = 5;
        private static final int FAKE_BANNER_SIZE = 10;

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Position 7 shows image 2 (7 % 5), so pages 0-4 and 5-9 show the same five images.
            int finalPosition = position % DEFAULT_BANNER_SIZE;
            View view = inflater.inflate(R.layout.banner_viewpager_item, container, false);
            SelectableRoundedImageView imageView = view.findViewById(R.id.banner_item_img);
            imageView.setImageResource(imgResource[finalPosition]);
            imageView.setOnClickListener(v -> {
                CLog.e("finalPosition=" + finalPosition);
                onPageItemClickListener.onItemClick(finalPosition);
            });

            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return FAKE_BANNER_SIZE;
        }

        /**
         * 因为设置了两个假数据，所以滑到假数据的时候，将position设置成它对应的下标
         * 1、如果滑到position为0的时候，将setCurrentItem的position设置成DEFAULT_BANNER_SIZE的下标
         * 2、如果滑到position为FAKE_BANNER_SIZE-1的时候，将setCurrentItem的position设置成DEFAULT_BANNER_SIZE-1的下标
         */
        @Override
        public void finishUpdate(ViewGroup container) {
            int currentItem = viewPager.getCurrentItem();
            // Landing on page 0 jumps without animation to page 5, and landing on page 9 jumps to
            // page 4; each pair shows the same image, so the swipe looks endless.
            if (currentItem == 0) {
                viewPager.setCurrentItem(DEFAULT_BANNER_SIZE, false);
            } else if (currentItem == FAKE_BANNER_SIZE - 1) {
                viewPager.setCurrentItem(DEFAULT_BANNER_SIZE - 1, false);
            }
        }
    }

    /**
     * Holds one prebuilt view per image, so its page count equals the image count and the pages do
     * not loop.
     */
    class MainBannerPagerAdapter2 extends PagerAdapter {
        List<ImageView> views = new ArrayList<>();

        /**
         * Builds one view per image up front, and instantiateItem reuses these same views. The
         * images come from imgResource, or from imgUrl when the banner was given URLs.
         */
        public MainBannerPagerAdapter2() {
            // The count comes from imgResource when it is set, otherwise from imgUrl; if both are
            // null this throws.
            for (int i = 0; i < (imgResource != null ? imgResource.length : imgUrl.length); i++) {
                SelectableRoundedImageView selectableRoundedImageView = new SelectableRoundedImageView(mContext);
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                selectableRoundedImageView.setLayoutParams(layoutParams);
                if (imgResource != null) {
                    selectableRoundedImageView.setImageResource(imgResource[i]);
                } else {
                    // Glide loads the URL in the background and puts the image into the view once
                    // it arrives.
                    Glide.with(mContext).load(imgUrl[i]).into(selectableRoundedImageView);
                }
                selectableRoundedImageView.setCornerRadiiDP(10, 10, 10, 10);
                // Copies i into a final local so that each click listener reports its own page
                // index.
                final int position = i;
                selectableRoundedImageView.setOnClickListener((v) -> {
                    onPageItemClickListener.onItemClick(position);
                });
                views.add(selectableRoundedImageView);
            }
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public ImageView instantiateItem(ViewGroup container, int position) {
            // Hands back the stored view itself, which relies on destroyItem having removed it
            // from the container before it is added again, since a view can have only one parent.
            ImageView imageView = views.get(position);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((ImageView) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
