/*
 * Binds a list of group-buy records to rows of a list view, through one shared instance obtained
 * from getAdapterIntence. Callers must pass the data, context and display metrics through
 * setDataForAdapter before the list asks for rows, because getCount and getView read those fields
 * directly. getView inflates a row once, caches its child views in a holder stored as the row tag,
 * and sizes the row from the screen height. On every call it then fills the name, date, status,
 * code, price and image from the record.
 */
package com.example.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.Biz.GetNavigationBarHeight;
import com.example.Entity.GroupBuy;
import com.example.songxianke.R;

import java.text.SimpleDateFormat;
import java.util.List;

public class AdapterGroupBuyList extends BaseAdapter {

    public static AdapterGroupBuyList adapter = null;
    private Context context;
    private viewHolder holder = null;
    private List<GroupBuy> datas;
    private DisplayMetrics metrics;

    private AdapterGroupBuyList() {

    }

    //通过此方法来获取Adapter实例
    public static AdapterGroupBuyList getAdapterIntence() {
        if (adapter == null) {
            adapter = new AdapterGroupBuyList();
        }

        return adapter;
    }

    /**
     * Stores the caller's list by reference, so later changes to that list show up after
     * notifyDataSetChanged.
     */
    public void setDataForAdapter(List<GroupBuy> datas, Context context, DisplayMetrics metrics) {
        this.datas = datas;
        this.context = context;
        this.metrics = metrics;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id is not tied to a record across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            holder = new viewHolder();
            //获得converView
            convertView = View.inflate(context, R.layout.adapter_group_list, null);
            //给convertView上边的控件实例化
            holder.groupBuyLayout = (LinearLayout) convertView.findViewById(R.id.groupbuy_item);
            holder.priceText = (TextView) convertView.findViewById(R.id.buygroup_price);
            holder.nameText = (TextView) convertView.findViewById(R.id.buygroup_name);
            holder.buyWayText = (TextView) convertView.findViewById(R.id.buygroup_buyway);
            holder.groupBuyScheduleText = (TextView) convertView.findViewById(R.id.buygroup_groupBuySchedule);
            holder.image = (ImageView) convertView.findViewById(R.id.groupbuy_img);
            holder.deleteButton = (Button) convertView.findViewById(R.id.buygroup_delete);
            holder.timeText = (TextView) convertView.findViewById(R.id.buygroup_buytime);
            holder.buyCodeText = (TextView) convertView.findViewById(R.id.buygroup_buycode);

            //获取虚拟键高度
            GetNavigationBarHeight getNavigationBarHeight = new GetNavigationBarHeight();
            int h = getNavigationBarHeight.getNavigationBarHeight(context);

            // Heights scale the screen height plus the navigation bar height by a fixed fraction
            // of 1920. With heightPixels 1776 and a 144-pixel bar the sum is 1920, so the row
            // becomes 504 px and the delete button 66 px.
            ViewGroup.LayoutParams params = holder.groupBuyLayout.getLayoutParams();
            params.height = (metrics.heightPixels + h) * 504 / 1920;

            ViewGroup.LayoutParams params1 = holder.deleteButton.getLayoutParams();
            params1.height = (metrics.heightPixels + h) * 66 / 1920;

            //打包成一个对象
            convertView.setTag(holder);
        }
        // Reading the tag back covers both the fresh and the recycled case; the shared holder
        // field is overwritten on each call.
        holder = (viewHolder) convertView.getTag();

        GroupBuy groupBuy = datas.get(position);
        holder.buyWayText.setText("自提");
        holder.nameText.setText(groupBuy.getProductName());

        //把时间显示格式设置为：自定义的格式
        long createDate = Long.parseLong(groupBuy.getCreateDate());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date_text = sdf.format(createDate);
        holder.timeText.setText(date_text);

        // Only an opened group shows the auth code. Otherwise the code text is cleared, so a
        // recycled row does not keep the previous record's code.
        if (groupBuy.getIsKaiTuan()) {//开团(团购成功)
            holder.groupBuyScheduleText.setText("团购成功");
            holder.groupBuyScheduleText.setTextColor(Color.parseColor("#ff684c"));
            holder.buyCodeText.setText(groupBuy.getAuthCode());
        } else {
            holder.groupBuyScheduleText.setText("已参团");
            holder.groupBuyScheduleText.setTextColor(Color.parseColor("#696270"));
            holder.buyCodeText.setText("");
        }
        // The price is prefixed with the yen sign, U+00A5.
        holder.priceText.setText("\u00A5" + groupBuy.getCellPrice());

        String img_url = "http://www.shop.example/admin" + groupBuy.getImgUrl();
        // The record's image path is appended to a fixed server prefix. Glide crops the image to
        // fill, resizes it to 390 by 390, and shows the placeholder while loading or on error.
        Glide.with(context).load(img_url)
                .centerCrop()
                .placeholder(R.mipmap.zhanwei_pic)
                .error(R.mipmap.zhanwei_pic)
                .override(390, 390)
                .into(holder.image);

        return convertView;
    }

    class viewHolder {
        public TextView buyCodeText;
        public TextView timeText;
        public Button deleteButton;
        public TextView priceText;
        public TextView nameText;
        public TextView buyWayText;
        public TextView groupBuyScheduleText;
        public ImageView image;
        public LinearLayout groupBuyLayout;
    }
}
