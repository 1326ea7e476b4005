/*
 * Shows a looping banner of rounded images in a full-size ViewPager, with a row of dot indicators
 * laid over its bottom edge. One of the two initImg overloads stores either resource IDs or URL
 * strings, builds the pager and then builds the dots. start runs a Timer that posts changeBanner
 * to the pager's thread at a fixed period. Each page selection reaches setIndicator through
 * onPageSelected, and a tap on an image passes that image's index to the registered
 * OnPageItemClickListener. initImg must run before start, and the listener must be set before the
 * first tap.
 */
package com.dranevex.box.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.joooonho.SelectableRoundedImageView;
import com.dranevex.box.R;
import com.dranevex.box.utils.CLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 轮播图（暂未提取支持设置indicator）
 * 使用自定义View SelectableRoundedImageView实现图片圆角
 */
public class BannerViewPager extends RelativeLayout implements ViewPager.OnPageChangeListener {

    /**
     * Right (15) and bottom (10) margins, in pixels, given to every indicator dot.
     */
    private static final int MARGIN_SIZE_10 = 10;
    private static final int MARGIN_SIZE_15 = 15;
    private static final int PADDING_SIZE = 15;
    /**
     * Only one of imgResource and imgUrl is expected to be set; wherever both are checked, a
     * non-null imgResource wins.
     */
    private int[] imgResource;
    private ViewPager viewPager;
    private OnPageItemClickListener onPageItemClickListener;
    private Context mContext;
    private ImageView[] mIndicators;
    /**
     * Static, so every BannerViewPager instance shares it: calling start on one banner cancels the
     * auto-scroll of any other.
     */
    private static Timer timer;
    private String[] imgUrl;

    /**
     * Milliseconds before the first automatic page step.
     */
    private int delay = 3000;

    /**
     * 轮播时间
     */
    private long period = 5000;

    /**
     * Only stores the context; no child views exist until initImg is called.
     */
    public BannerViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * Builds size 30x30 px dots in a 50 px high row pinned to the bottom. size must be at least 1,
     * or mIndicators[0] below throws ArrayIndexOutOfBoundsException. The row is added after the
     * pager, so RelativeLayout draws it on top.
     */
    private void initImageIndicator(int size) {
        mIndicators = new ImageView[size];
        LinearLayout content = new LinearLayout(mContext);
        content.setGravity(Gravity.CENTER);
        for (int i = 0; i < mIndicators.length; i++) {
            ImageView imgView = new ImageView(mContext);
            imgView.setImageResource(R.drawable.ic_radio_button_unchecked_black_24dp);
            LinearLayout.LayoutParams img_params = new LinearLayout.LayoutParams(30, 30);
            img_params.setMargins(0, 0, MARGIN_SIZE_15, MARGIN_SIZE_10);
            imgView.setLayoutParams(img_params);
            content.addView(imgView);
            mIndicators[i] = imgView;
        }

        // Page 0 is shown first, so its dot starts checked.
        mIndicators[0].setImageResource(R.drawable.ic_radio_button_checked_black_24dp);
        LayoutParams contentParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50);
        contentParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        content.setLayoutParams(contentParams);
        addView(content);
    }

    /**
     * The adapter reads imgResource or imgUrl while it is constructed, so one of them must already
     * be set.
     */
    private void initViewPager() {
        viewPager = new ViewPager(mContext);
        viewPager.setPadding(0, 0, 0, 0);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewPager.setLayoutParams(layoutParams);
        addView(viewPager);
        BannerImagePagerAdapter pagerAdapter = new BannerImagePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
    }


    /**
     * Each call adds a new pager and dot row on top of any earlier ones; the array length sets
     * both page and dot counts.
     */
    public void initImg(String[] url) {
        this.imgUrl = url;
        initViewPager();
        initImageIndicator(imgUrl.length);
    }

    public void initImg(int[] res) {
        this.imgResource = res;
        initViewPager();
        initImageIndicator(imgResource.length);
    }

    /**
     * The TimerTask runs on the Timer's own thread, so post moves each step onto the pager's UI
     * thread. With the defaults, the steps fire at 3 s, 8 s, 13 s and so on. viewPager is read
     * when the task runs, so initImg must come first.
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
                viewPager.post(() -> {
                    changeBanner();
                });
            }
        }, delay, period);
    }

    /**
     * Does nothing if no timer is running.
     */
    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * delay and period are only read by start, so a change applies at the next start.
     */
    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setPeriod(long period) {
        this.period = period;
    }

    public void setOnPageItemClickListener(OnPageItemClickListener onPageItemClickListener) {
        this.onPageItemClickListener = onPageItemClickListener;
    }

    /**
     * Steps forward one page with animation. From the last page it jumps to 0 without animation.
     */
    private void changeBanner() {
        int nowPosition = viewPager.getCurrentItem();
        // The adapter was set in initViewPager, so it is non-null once initImg has run.
        if (nowPosition == viewPager.getAdapter().getCount() - 1) {
            viewPager.setCurrentItem(0, false);
        } else
            viewPager.setCurrentItem(nowPosition + 1);

    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }


    @Override
    public void onPageSelected(int position) {
        setIndicator(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Makes one rounded image per entry in imgResource, or in imgUrl when no resources were given,
     * up front and reuses those same views, so the page index equals the image index.
     */
    class BannerImagePagerAdapter extends PagerAdapter {
        /**
         * Built once and reused; the adapter never creates more views.
         */
        List<ImageView> views;

        public BannerImagePagerAdapter() {
            views = new ArrayList<>();
            for (int i = 0; i < getCount(); i++) {
                SelectableRoundedImageView imgView = new SelectableRoundedImageView(mContext);
                imgView.setLayoutParams(new LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
                ));
                if (imgResource != null) imgView.setImageResource(imgResource[i]);
                else Glide.with(mContext).load(imgUrl[i]).into(imgView);
                imgView.setCornerRadiiDP(10, 10, 10, 10);
                int finalI = i;
                // The listener is called without a null check, so setOnPageItemClickListener must
                // run before any tap.
                imgView.setOnClickListener((v) -> {
                    onPageItemClickListener.onItemClick(finalI);
                });
                views.add(imgView);
            }
        }

        @Override
        public int getCount() {
            return imgResource != null ? imgResource.length : imgUrl.length;
        }

        @Override
        public ImageView instantiateItem(ViewGroup container, int position) {
            // destroyItem only detaches the view, so the same instance can be added again when the
            // page comes back.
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

    /**
     * Unchecks every dot, then checks the dot of this page.
     */
    private void setIndicator(int position) {
        // With BannerImagePagerAdapter, position never reaches the dot count, so index equals
        // position; with 3 dots, a position of 4 would map to dot 1.
        int index = position % mIndicators.length;
        for (ImageView imageView : mIndicators) {
            imageView.setImageResource(R.drawable.ic_radio_button_unchecked_black_24dp);
        }

        mIndicators[index].setImageResource(R.drawable.ic_radio_button_checked_black_24dp);
    }

    /**
     * Presents 10 pages over 5 images: position % 5 picks the image, so page 7 shows image 2.
     * finishUpdate jumps from the edge pages to their twins without animation, so swiping appears
     * to wrap.
     */
    class MainBannerPagerAdapter extends PagerAdapter {
        private static final int FAKE_BANNER_SIZE = 10;
        private static final int DEFAULT_BANNER_SIZE = 5;
        private LayoutInflater inflater;

        public MainBannerPagerAdapter() {
            inflater = LayoutInflater.from(mContext);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup parent, int position) {
            final int finalPosition = position % DEFAULT_BANNER_SIZE;
            View convertView = inflater.inflate(R.layout.banner_viewpager_item, parent, false);
            SelectableRoundedImageView imgView = convertView.findViewById(R.id.banner_item_img);
            // Reads imgResource only, which must hold at least 5 entries.
            imgView.setImageResource(imgResource[finalPosition]);
            imgView.setOnClickListener((v -> {
                CLog.e("finalPosition=" + finalPosition);
                onPageItemClickListener.onItemClick(finalPosition);
            }));
            parent.addView(convertView);
            return convertView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public void finishUpdate(@NonNull ViewGroup container) {
            // Page 0 shows image 0, like page 5, and page 9 shows image 4, like page 4, so the
            // silent jump leaves the picture unchanged.
            int nowIndex = viewPager.getCurrentItem();
            if (nowIndex == 0) {
                viewPager.setCurrentItem(5, false);
            } else if (nowIndex == 9) {
                viewPager.setCurrentItem(4, false);
            }
        }

        @Override
        public int getCount() {
            return FAKE_BANNER_SIZE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }


    /**
     * position is the image index within the array given to initImg.
     */
    public interface OnPageItemClickListener {
        void onItemClick(int position);
    }
}
