/*
 * Binds home-page product items to grid cells that show a name, the sell price, the market price
 * and an icon. The shared instance comes from getAdapterInstance. It needs setDataForAdapter,
 * which also builds the inflater, before the grid queries it. getView reuses cells through a
 * holder tag and fills each cell inside a try block, with image loads tied to the supplied
 * fragment.
 */
package com.example.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.Entity.ShouYeFruit;
import com.example.Fragment.ZhuYeFragment;
import com.example.songxianke.R;

import java.util.List;

public class GridViewAdapter extends BaseAdapter {
    private static final String TAG="LoaderAdapter";
    private Context context;
    private ZhuYeFragment fragment;
    private List<ShouYeFruit> xialas;
    private LayoutInflater inflater;
    private boolean mBusy = false;
    public void setFlagBusy(boolean busy) {
        this.mBusy = busy;
    }

    public static GridViewAdapter adapter = null;

    //通过此方法来获取Adapter实例
    public static GridViewAdapter getAdapterInstance() {
        if (adapter == null) {
            adapter = new GridViewAdapter();
        }
        return adapter;
    }
    public void setDataForAdapter(Context context,List<ShouYeFruit> xialas,ZhuYeFragment fragment){
        this.xialas=xialas;
        this.context=context;
        this.fragment = fragment;
        this.inflater=LayoutInflater.from(context);
    }

    /**
     * A shared holder field that is reassigned on every getView call, so it only reflects the last
     * bound cell.
     */
    ViewHodler hodler=null;

    private GridViewAdapter() {
    }

    @Override
    public int getCount() {
        return xialas.size();
    }

    @Override
    public Object getItem(int position) {
        return xialas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The item is fetched before the recycle check, so an out-of-range position fails before
        // any view work is done.
        ShouYeFruit xiala=xialas.get(position);

        Log.i("TAG","xiala="+xiala);
        if(convertView==null){
            hodler=new ViewHodler();
            convertView=inflater.inflate(R.layout.item_lv_xialatu,null);

            hodler.tupianimage=(ImageView) convertView.findViewById(R.id.shuiguotu_item);
            hodler.msimage=(ImageView) convertView.findViewById(R.id.maiyi_songer_item);
            hodler.nameTv=(TextView) convertView.findViewById(R.id.shuiguoming_item);
            hodler.jiageTv=(TextView) convertView.findViewById(R.id.jiage_item);
            hodler.oldjgTv=(TextView) convertView.findViewById(R.id.yuanxian_jiage_item);
            convertView.setTag(hodler);
            Log.i("TAG","convertView="+convertView);
        }else{
            hodler=(ViewHodler) convertView.getTag();
        }
        //绘制方法

        try {
            hodler.nameTv.setText(xialas.get(position).getProductName());
            // Prices show the yen sign, the value and a per-portion suffix; the market price also
            // carries a leading label.
            hodler.jiageTv.setText("\u00A5"+String.valueOf(xialas.get(position).getSellPrice()+"/份"));
            hodler.oldjgTv.setText("市场价：\u00A5"+String.valueOf(xialas.get(position).getMarketPrice()+"/份"));
            String imgUrl = "http://www.shop.example/admin" + xialas.get(position).getIcon();
            // Binding Glide to the fragment ties the load to that fragment's lifecycle. Images are
            // fitted within 489 by 489 pixels, with the shared placeholder shown while loading and
            // on error.
            Glide.with(fragment)
                    .load(imgUrl)
                    .fitCenter()
                    .placeholder(R.mipmap.zhanwei_pic)
                    .error(R.mipmap.zhanwei_pic)
                    .override(489, 489)
                    .into(hodler.tupianimage);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }
    final   class ViewHodler{
        TextView nameTv;
        TextView jiageTv;
        TextView oldjgTv;
        ImageView tupianimage;
        ImageView msimage;
    }
}
