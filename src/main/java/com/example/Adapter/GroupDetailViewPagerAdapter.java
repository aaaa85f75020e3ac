/*
 * Feeds a view pager with one image view per image path and keeps a row of indicator dots in step
 * with the current page. setDataForAdapter must run first, and it works in a set order.
 * setImageView builds the page views, setDots adds a dot for each path to the given layout, and
 * setListener attaches a page listener that reads both imageRecourse and dots. The pages are the
 * prebuilt views themselves: instantiateItem adds one to the container and returns it as its key,
 * and destroyItem removes it and clears its drawable callbacks.
 */
package com.example.Adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.example.Biz.GetNavigationBarHeight;
import com.example.songxianke.R;

import java.util.ArrayList;
import java.util.List;

public class GroupDetailViewPagerAdapter extends PagerAdapter {
    public static GroupDetailViewPagerAdapter adapter = null;
    public DisplayMetrics metrics;
    public ViewPager mPager;
    public ImageView imageView;
    public List<String> imageRecourse;
    private LinearLayout dotLayout;
    public ImageView[] dots;
    public List<ImageView> mImageViewList;
    private Context context;
    public ImageView im;

    private GroupDetailViewPagerAdapter() {

    }

    //通过此方法来获取Adapter实例
    public static GroupDetailViewPagerAdapter getAdapterIntence() {
        if (adapter == null) {
            adapter = new GroupDetailViewPagerAdapter();
        }
        return adapter;
    }

    /**
     * The order matters: the dots array must exist before the listener can mark dots, and both
     * depend on imageRecourse being set first. Each call builds new page views and adds new dots
     * to dotLayout.
     */
    public void setDataForAdapter(List<String> imageRecourse, Context context, LinearLayout dotLayout, DisplayMetrics metrics, ViewPager mPager) {
        this.imageRecourse = imageRecourse;
        this.context = context;
        this.dotLayout = dotLayout;
        this.metrics = metrics;
        this.mPager = mPager;
        setImageView(imageRecourse);
        setDots();
        setListener();
    }


    private void setListener() {
        //开始设置监听器
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                //切换相应的小圆点图片
                for (int i = 0; i < imageRecourse.size(); i++) {

                    if (i == position % imageRecourse.size()) {//当前页面对应i就y赋值为选中图片
                        dots[i].setImageDrawable(context.getResources().getDrawable(R.drawable.bannericon_crrent));

                    } else {//反之赋成没有选中的图片
                        dots[i].setImageDrawable(context.getResources().getDrawable(R.drawable.bannericon));

                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * A null list leaves an empty view list, so getCount returns 0 instead of failing.
     */
    private void setImageView(List<String> imageRecourse) {
        mImageViewList = new ArrayList<ImageView>();
        //将图加入到ViewPager的数据源
        if (imageRecourse != null) {
            for (int i = 0; i < imageRecourse.size(); i++) {
                // Each image is loaded asynchronously from the fixed server prefix plus its path
                // at 1080 by 804, with the pager placeholder shown while loading or on error.
                // FIT_XY then stretches the image to the page bounds.
                im = new ImageView(context);
                String imgUrl = "http://www.shop.example/admin" + imageRecourse.get(i);
                Glide.with(context)
                        .load(imgUrl)
                        .override(1080, 804)
                        .fitCenter()
                        .placeholder(R.mipmap.tuangou_shoping_main)
                        .error(R.mipmap.tuangou_shoping_main)
                        .into(im);
                im.setScaleType(ImageView.ScaleType.FIT_XY);
                mImageViewList.add(im);
            }
        }
    }

    @Override
    public int getCount() {
        return mImageViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        unbindDrawables((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Adds the prebuilt view for this position; the same view object is reused whenever the
        // page is re-created.
        container.addView(mImageViewList.get(position));
        return mImageViewList.get(position);
    }

    private void setDots() {
        // Dot sizes scale from the screen metrics, with the navigation bar height added to the
        // height. With a width of 1080 and height plus bar of 1920, each dot starts at 60 by 60
        // with a 40 px top padding. It is then resized to 57 px high and 1080*57/1920 = 32 px
        // wide.
        int h = new GetNavigationBarHeight().getNavigationBarHeight(context);

        //分类展示的点
        if (imageRecourse != null) {
            dots = new ImageView[imageRecourse.size()];
            for (int i = 0; i < imageRecourse.size(); i++) {
                imageView = new ImageView(context);

                imageView.setLayoutParams(new ViewGroup.LayoutParams(
                        metrics.widthPixels * 60 / 1080, (metrics.heightPixels + h) * 60 / 1920));
                imageView.setPadding(0, (metrics.heightPixels + h) * 40 / 1920, 0, 0);

                dots[i] = imageView;
                dots[i].getLayoutParams().height = (metrics.heightPixels + h) * 57 / 1920;
                dots[i].getLayoutParams().width = metrics.widthPixels * 57 / 1920;
                // The first dot starts as current, to match page 0 before any page change fires.
                if (i == 0) {
                    dots[i].setImageDrawable(context.getResources().getDrawable(R.drawable.bannericon_crrent));
                } else {
                    dots[i].setImageDrawable(context.getResources().getDrawable(R.drawable.bannericon));
                }
                dotLayout.addView(dots[i]);
                Log.i("cccccccccccccccc", "setDots ");
            }
        }
    }
    /**
     * Clears the background drawable's callback, then recurses into child views (except in adapter
     * views) before removing them. For a plain image page, only the background callback is
     * cleared.
     */
    private void unbindDrawables(View view) {
        Log.i("skldfjklsdjgkds", "0000000000000000000000000000000+GroupDetailViewPagerAdapter");
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }

}
