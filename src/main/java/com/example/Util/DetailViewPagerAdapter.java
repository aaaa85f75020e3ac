/*
 * A finite pager adapter over image paths on a remote host. Each path is prefixed with a fixed
 * base URL and loaded by Glide into an ImageView, all built once in the constructor. The same
 * views are then added and removed as pages come and go. The constructor also builds one indicator
 * dot per image and registers a listener that moves the highlight to the selected page. Removed
 * pages have their background callbacks cleared.
 */
package com.example.Util;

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
import com.example.Applacation.MineApplication;
import com.example.Biz.GetNavigationBarHeight;
import com.example.songxianke.R;

import java.util.ArrayList;
import java.util.List;

public class DetailViewPagerAdapter extends PagerAdapter {
    public ViewPager mPager;
    public List<String> imageRecourse;
    private Context context;
    private LinearLayout dotLayout;
    public ImageView[] dots;
    private DisplayMetrics metrics;
    public List<ImageView> mImageViewList;
    /**
     * Refers to the last dot that setDots created.
     */
    public ImageView imageView;
    /**
     * Refers to the last page view that setImageView created.
     */
    public ImageView im;
    private MineApplication application;

    /**
     * With a null imageRecourse, no page views or dots are built and getCount returns 0.
     * application is assigned last, and none of the setup calls before it reads it.
     */
    public DetailViewPagerAdapter(List<String> imageRecourse, Context context, LinearLayout dotLayout, DisplayMetrics metrics,ViewPager mPager,MineApplication application) {
        this.imageRecourse = imageRecourse;
        this.context = context;
        this.dotLayout = dotLayout;
        this.metrics = metrics;
        this.mPager = mPager;
        setImageView(imageRecourse);
        setDots();
        setListener();
        this.application=application;
    }
    private void setListener(){
        // setOnPageChangeListener keeps a single listener, so this replaces any listener set on
        // mPager before.
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                for (int j = 0; j < imageRecourse.size(); j++) {
                    // Positions already lie between 0 and size - 1 here, so the modulo leaves them
                    // unchanged. For example, with 3 images, page 2 lights dot 2.
                    if (j == position % (imageRecourse.size())) {
                        dots[j].setImageDrawable(context.getResources().getDrawable(R.drawable.bannericon_crrent));

                    } else {
                        dots[j].setImageDrawable(context.getResources().getDrawable(R.drawable.bannericon));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
    /**
     * Builds every page view up front. instantiateItem later returns these same objects by index,
     * so list order is page order.
     */
    private void setImageView(List<String> imageRecourse) {
        mImageViewList = new ArrayList<ImageView>();
        if (imageRecourse != null) {
            for (int i = 0; i < imageRecourse.size(); i++) {
                im = new ImageView(context);
                // The stored path is appended with no separator, so any leading slash must come
                // from the stored value itself.
                String imgUrl="http://www.shop.example/admin"+imageRecourse.get(i);
                // Glide resizes the image to 1080 by 1204 with fitCenter. It shows the same mipmap
                // both while loading and when the load fails.
                Glide.with(context).load(imgUrl).override(1080,1204).placeholder(R.mipmap.shnagpin_xingqing)
                        .error(R.mipmap.shnagpin_xingqing).fitCenter().into(im);
                // The view also stretches whatever drawable it receives to fill its bounds.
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
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cached view must be detached here, because instantiateItem adds the same object
        // again when the page returns. A view can have only one parent.
        container.removeView((View) object);
        unbindDrawables((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mImageViewList.get(position));
        return mImageViewList.get(position);
    }

    /**
     * Sizes follow the same 1080 by 1920 scaling as the banner dots. For example, on a 1080-wide
     * screen whose height plus extra is 1920, each dot ends up 32 wide and 57 tall.
     */
    private void setDots() {
        int height = new GetNavigationBarHeight().getNavigationBarHeight(context);
        if(imageRecourse!=null){
            dots = new ImageView[imageRecourse.size()];
            for (int i = 0; i < imageRecourse.size(); i++) {
                imageView = new ImageView(context);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(metrics.widthPixels * 60 / 1080,
                        (metrics.heightPixels+height) * 60 / 1920));
                imageView.setPadding(0, (metrics.heightPixels+height) * 40 / 1920, 0, 0);
                dots[i] = imageView;
                dots[i].getLayoutParams().height = (metrics.heightPixels+height) * 57 / 1920;
                dots[i].getLayoutParams().width = metrics.widthPixels * 57 / 1920;
                // The first dot starts highlighted, because the pager opens on page 0.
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
         * Clears the background drawable's callback so it no longer refers back to the view. It
         * then repeats this for child views and detaches them. AdapterView subclasses are skipped,
         * since they reject removeAllViews with UnsupportedOperationException.
         */
        private void unbindDrawables(View view) {
            Log.i("skldfjklsdjgkds", "0000000000000000000000000000000+DetailViewPagerAdapter");
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i1 = 0; i1 < ((ViewGroup) view).getChildCount(); i1++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i1));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }
}
