/*
 * Binds fruit items to list rows that show a name, a price, the market price, a promotion icon and
 * a quantity. The single instance comes from getAdapterIntence. setDataToList must run first to
 * set the context, inflater and list that getCount and getView read. Rows are reused through a
 * holder stored as the view tag.
 */
package com.example.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.Entity.Fruit;
import com.example.songxianke.R;

import java.util.ArrayList;
import java.util.List;

public class GroupListAdapter extends BaseAdapter {
    private Context c;
    private List<Fruit> list;
    private LayoutInflater inflater;
    Holder holder = null;
    public static GroupListAdapter adapter = null;

    private GroupListAdapter() {

    }

    /**
     * 设置数据源；
     *
     * @param list
     * @param c
     */
    public void setDataToList(List<Fruit> list, Context c) {
        this.c = c;
        inflater = LayoutInflater.from(c);
        this.list = new ArrayList<Fruit>();
        if (this.list.size() != 0) {
            this.list.clear();
            this.list = list;
        } else {
            this.list = list;
        }
    }

    //通过此方法来获取Adapter实例
    public static GroupListAdapter getAdapterIntence() {
        if (adapter == null) {
            adapter = new GroupListAdapter();
        }
        return adapter;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.pay_fruit_list, null);
            //找到每个控件
            holder.tv_fruitName = (TextView) convertView.findViewById(R.id.pay_fruit_name);
            holder.tv_fruitPrice = (TextView) convertView.findViewById(R.id.pay_fruit_sell);
            holder.tv_fruitOldPrice = (TextView) convertView.findViewById(R.id.pay_fruit_selloff);
            holder.img_maiYiSongEr = (ImageView) convertView.findViewById(R.id.pay_fruit_favorable);
            holder.tv_fruitNum = (TextView) convertView.findViewById(R.id.pay_fruit_number);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Every field is rewritten on each call, so a recycled row shows only the current item.
        // The quantity shows as X followed by the number, such as X3.
        holder.tv_fruitName.setText(list.get(position).getName());
        holder.tv_fruitPrice.setText("\u00A5" + list.get(position).getPrice() + "/份");
        holder.tv_fruitOldPrice.setText("市场价：\u00A5" + list.get(position).getPrice_market() + "/份");
        // The promotion icon is set to the same image on every row, whatever the item.
        holder.img_maiYiSongEr.setImageResource(R.mipmap.maiyi_songer);
        holder.tv_fruitNum.setText("X" + list.get(position).getNumber());

        return convertView;
    }

    private class Holder {
        private ImageView img_maiYiSongEr;
        private TextView tv_fruitName, tv_fruitPrice, tv_fruitOldPrice, tv_fruitNum;
    }
}
