/*
 * Shows a list of group-buy products, one row per Groups entry, each inflated from groups_item.
 * setDataForAdapter must be called before the list is shown, because the list, the screen metrics
 * and the fragment are all null until then. For a new row, getView builds a ViewHodler, sizes two
 * layouts as a share of the screen height plus the navigation bar height, and stores the holder as
 * the row's tag. Recycled rows reuse that tag. Every row then gets its name, price and group size,
 * and Glide loads its picture.
 */
package com.example.Adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.Biz.GetNavigationBarHeight;
import com.example.Entity.Groups;
import com.example.Fragment.SongXianTuanFragment;
import com.example.songxianke.R;

import java.util.List;

/**
 * 拼团适配器
 */
public class GroupsAdapter extends BaseAdapter {

    private SongXianTuanFragment fragment;

    private List<Groups> group;

    private DisplayMetrics metrics;

    /**
     * This field is shared by every getView call and reassigned on each one. It always holds the
     * holder of the row being bound at that moment, so it is only meaningful inside getView.
     */
    ViewHodler hodler = null;

    private Context context;

    private LayoutInflater inflater;

    public GroupsAdapter(Context context) {
        this.context = context;

        inflater = LayoutInflater.from(context);
    }

    //传数据
    public void setDataForAdapter(List<Groups> group,DisplayMetrics metrics,SongXianTuanFragment fragment){
        this.group = group;
        this.metrics = metrics;
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // Precondition: setDataForAdapter has been called; otherwise group is still null and this
        // call throws.
        return group.size();
    }

    @Override
    public Object getItem(int position) {
        return group.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Groups groups = group.get(position);

        if(convertView == null){

            hodler = new ViewHodler();

            convertView = inflater.inflate(R.layout.groups_item,null);
            GetNavigationBarHeight getNavigationBarHeight = new GetNavigationBarHeight();
            int heigh = getNavigationBarHeight.getNavigationBarHeight(context);
            hodler.groupbuyIconLayout = (LinearLayout) convertView.findViewById(R.id.groupbuy_iconlayout);
            // The height is 75/1920 of the screen height plus the navigation bar height, with
            // integer division. For example, 1794 px plus 126 px gives 1920, so the height is 75
            // px.
            hodler.groupbuyIconLayout.getLayoutParams().height = (metrics.heightPixels+heigh)*75/1920;
            hodler.groupItemLayout = (LinearLayout) convertView.findViewById(R.id.group_itemlayout);
            // This uses the same base as the icon strip, at a 742/1920 share, so it is 742 px when
            // the base is 1920.
            hodler.groupItemLayout.getLayoutParams().height = (metrics.heightPixels+heigh)*742/1920;

            //圖片
            hodler.image_groups = (ImageView)convertView.findViewById(R.id.image_picture);
            //店铺图片
            hodler.image_three_shop = (ImageView)convertView.findViewById(R.id.image_tree);


            //商品名字
            hodler.text_name = (TextView)convertView.findViewById(R.id.text_name);
            //标签
            hodler.image_tag = (ImageView)convertView.findViewById(R.id.image_tag);
            //价格
            hodler.text_price = (TextView)convertView.findViewById(R.id.text_price);

            //多少人拼团
            hodler.totalPeople = (TextView)convertView.findViewById(R.id.Tv_tuanGouTotal_people);

            convertView.setTag(hodler);

        }else{
            hodler = (ViewHodler) convertView.getTag();
        }

        // String.valueOf turns a null name into the text "null" instead of throwing.
        hodler.text_name.setText(String.valueOf( groups.getProductName()) );
        // A price of 12.5 is shown as "¥12.5/份".
        hodler.text_price.setText(String.valueOf("¥" + groups.getPrice() + "/份"));

        hodler.totalPeople.setText(groups.getGroupNumber()+"人团");

        // The entity holds a relative image path, and it is appended to a fixed base address.
        String imgUrl = "http://www.shop.example/admin"+group.get(position).getImgUrl();

        //图片压缩
        Glide.with(fragment).load(imgUrl)
                .fitCenter()
                .placeholder(R.mipmap.songxiantuan_zhanwei)
                .error(R.mipmap.songxiantuan_zhanwei)
                .override(1012,600)
                .into(hodler.image_groups);
        return convertView;
    }


    /**
     * Caches the row's child views after the first findViewById, so recycled rows skip the
     * lookups.
     */
    class ViewHodler{

        LinearLayout groupbuyIconLayout;
        LinearLayout groupItemLayout;
        ImageView image_groups;
        ImageView image_tag;
        ImageView image_three_shop;
        TextView text_name;
        TextView text_price;
        TextView totalPeople;

    }

}
