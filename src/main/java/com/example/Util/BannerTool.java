/*
 * Turns a ViewPager into an endlessly looping image banner that advances by itself, with optional
 * indicator dots. The constructor installs an adapter reporting Integer.MAX_VALUE pages. The
 * adapter maps each position onto imgPathData by modulo. The constructor then starts on a multiple
 * of the image count, schedules the first tick and builds the dots when isDot is set. Finally it
 * registers a page listener that highlights dot position % size. chagePage posts one message three
 * seconds later; the handler advances one page and calls chagePage again.
 */
package com.example.Util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.Biz.GetNavigationBarHeight;
import com.example.songxianke.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BannerTool {
    private ViewPager mViewPager;
    private List<ImageView> mData = new ArrayList<>();
    /**
     * One entry per image. It is filled only when isDot is true, and the page listener reads it
     * only in that case.
     */
    private ImageView[] dots;
    private List<Integer> imgPathData;
    private Context context;
    private LinearLayout dotLayout;
    private boolean isDot;
    private DisplayMetrics metrics;
    private ImageView mImageView;
    /**
     * Created without a Looper argument, so it binds to the Looper of the thread that builds this
     * object. The constructor must therefore run on a thread with a Looper, normally the UI
     * thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each tick advances one page and schedules the next, which keeps a 3-second cycle
            // until the banner has left its window with its screen.
            if (mViewPager.getWindowToken() == null) {
                // Returning without rescheduling ends the tick chain for good. Nothing in this
                // class starts it again.
                return;
            }
            // setCurrentItem also triggers onPageSelected, which moves the highlighted dot. With
            // Integer.MAX_VALUE pages, the index has no practical end to run into.
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
            chagePage();
        }
    };

    /**
     * imgPathData must be non-empty, because instantiateItem and onPageSelected take a modulo by
     * its size. Zero images would throw ArithmeticException. The constructor starts the banner as
     * soon as it returns; the caller need make no further call.
     */
    public BannerTool(ViewPager mViewPager, ImageView mImageView, List<Integer> imgPathData, Context context, LinearLayout dotLayout, boolean isDot, DisplayMetrics metrics) {
        this.mViewPager = mViewPager;
        this.mImageView = mImageView;
        this.imgPathData = imgPathData;
        this.context = context;
        this.dotLayout = dotLayout;
        this.isDot = isDot;
        this.metrics = metrics;
        setViewPager();
        // Schedules only the first tick. Each message the handler processes schedules the next
        // one.
        chagePage();
        if (isDot == true) {
            setDots();
        }
        setListener();
    }

    /**
     * setOnPageChangeListener holds a single listener, so this replaces any listener set on the
     * pager before.
     */
    private void setListener() {
        mViewPager.setOnPageChangeListener(new mPagerListener());
    }

    private void setViewPager() {
        // The adapter is set first so that the start item lies within getCount. With 4 images the
        // start is 400000, and 400000 % 4 = 0. This shows the first image, matching the dot that
        // setDots highlights first.
        mViewPager.setAdapter(new mPagerAdapter());
        // Start far into the virtually endless page range so the user can also scroll backwards
        mViewPager.setCurrentItem(100000 * imgPathData.size());
    }

    private void setDots() {
        // Dot sizes are scaled from a 1080 by 1920 reference, with this extra height added to
        // metrics.heightPixels.
        int height = new GetNavigationBarHeight().getNavigationBarHeight(context);
        dots = new ImageView[imgPathData.size()];
        for (int i = 0; i < imgPathData.size(); i++) {
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(metrics.widthPixels * 60 / 1080,
                    (metrics.heightPixels + height) * 60 / 1920));
            imageView.setPadding(0, (metrics.heightPixels + height) * 40 / 1920, 0, 0);
            dots[i] = imageView;
            // These lines replace the size set above. In the same example, height becomes 1920 *
            // 57 / 1920 = 57 and width becomes 1080 * 57 / 1920 = 32, after integer division.
            dots[i].getLayoutParams().height = (metrics.heightPixels + height) * 57 / 1920;
            dots[i].getLayoutParams().width = metrics.widthPixels * 57 / 1920;
            // The first dot starts highlighted because the start page maps to image 0.
            if (i == 0) {
                dots[i].setImageDrawable(context.getResources().getDrawable(R.drawable.bannericon_crrent));

            } else {
                dots[i].setImageDrawable(context.getResources().getDrawable(R.drawable.bannericon));
            }
            dotLayout.addView(dots[i]);
            Log.i("cccccccccccccccc", "setDots ");
        }
    }

    private void chagePage() {
        // Each tick uses a new one-shot Timer, cancelled as it fires so that its thread ends. The
        // handler moves the page change back onto its own thread.
        final Timer mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mTimer.cancel();
                // The message's what value is 0, and the handler never inspects it.
                mHandler.sendEmptyMessage(0);
            }
        }, 3000);
    }

    /**
     * Reports Integer.MAX_VALUE pages so the pager appears endless. Each real page is a fresh
     * ImageView built on demand.
     */
    class mPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own view, so identity comparison is enough.
            return view == object;
        }

        /**
         * Uses the older View-based overloads. It removes the page, leaving it for garbage
         * collection, since views are never reused.
         */
        @Override
        public void destroyItem(View container, int position,
                                Object object) {
            ((ViewPager) container).removeView((View) object);

        }

        @Override
        public Object instantiateItem(View container, int position) {
            // With 4 images, position 400005 gives 400005 % 4 = 1, so the second resource is
            // shown.
            int posi = position % imgPathData.size();
            ImageView imageView = new ImageView(context);
            // imgPathData holds drawable resource ids, applied as the view's background.
            imageView.setBackgroundResource(imgPathData.get(posi));
            ViewGroup.LayoutParams para = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            imageView.setAdjustViewBounds(true);
            imageView.setLayoutParams(para);
            ((ViewPager) container).addView(imageView, 0);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on a banner page only write a log line.
                    Log.i("sahdfjksahfjk", "----------------------");
                }
            });
            return imageView;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }


    }

    class mPagerListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if (isDot == true) {
                for (int j = 0; j < imgPathData.size(); j++) {
                    // Position and dot index are compared modulo the image count. With 3 images,
                    // page 300004 lights dot 1.
                    if (j == position % (imgPathData.size())) {
                        dots[j].setImageDrawable(context.getResources().getDrawable(R.drawable.bannericon_crrent));

                    } else {
                        dots[j].setImageDrawable(context.getResources().getDrawable(R.drawable.bannericon));
                    }
                }
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

}
