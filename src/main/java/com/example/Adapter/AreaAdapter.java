/*
 * Binds shop areas to a list of single-text rows and highlights one selected row. It is a lazily
 * created shared instance, and setDataForAdapter must be called before the list view queries it.
 * getView reuses rows through a holder tag and sizes the text row from the screen height. It then
 * colours each row's background by comparing its position with the public selectIndex.
 */
package com.example.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.Biz.GetNavigationBarHeight;
import com.example.Entity.ShopArea;
import com.example.songxianke.R;

import java.util.List;

public class AreaAdapter extends BaseAdapter {
    private List<ShopArea> shopAreaList;
    private Context context;
    /**
     * Index of the highlighted row. The value -1 matches no position, so no row is highlighted
     * until a caller sets it.
     */
    public int selectIndex = -1 ;
    public static AreaAdapter adapter = null;
    private DisplayMetrics metrics;

    private AreaAdapter() {

    }

    //通过此方法来获取Adapter实例
    public static AreaAdapter getAdapterIntence() {
        if (adapter == null) {
            adapter = new AreaAdapter();
        }

        return adapter;
    }
    public void setDataForAdapter(List<ShopArea> shopAreaList,Context context,DisplayMetrics metrics){
        this.shopAreaList=shopAreaList;
        this.context=context;
        this.metrics=metrics;
    }
    @Override
    public int getCount() {
        return shopAreaList.size();
    }

    @Override
    public Object getItem(int position) {
        return shopAreaList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The navigation bar height is looked up on every call, though it is only used when a new
        // row is inflated.
        GetNavigationBarHeight getNavigationBarHeight = new GetNavigationBarHeight();
        int h = getNavigationBarHeight.getNavigationBarHeight(context);

        ViewHolder hodler;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_shoparea, null);
            hodler = new ViewHolder();

            hodler.areaTextView = (TextView) convertView.findViewById(R.id.areanametext);
            // The row height is (screen height + bar height) * 126 / 1920, which gives 126 px when
            // the sum is 1920.
            hodler.areaTextView.getLayoutParams().height=(metrics.heightPixels+h)*126/1920;
            Log.i("ccccccccc","getView "+hodler.areaTextView);
            //把这些打包  成hodler对象
            convertView.setTag(hodler);
        } else {
            hodler = (ViewHolder) convertView.getTag();
        }
        hodler.areaTextView.setText(shopAreaList.get(position).getAreaName());

        // Both branches set the colour, so a recycled row never keeps another position's
        // highlight: the selected row is white and the rest are light grey.
        if(selectIndex == position){
            convertView.setBackgroundColor(Color.parseColor("#ffffff"));
        }else{
            convertView.setBackgroundColor(Color.parseColor("#f4f4f4"));
        }

        return convertView;
    }

    class ViewHolder {
        public TextView areaTextView;
    }
}
