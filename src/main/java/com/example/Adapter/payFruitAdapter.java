/*
 * Lists the fruits being paid for with name, current price, market price and quantity, sizing rows
 * from the screen height plus the navigation bar height. getAdapterIntence hands out one shared
 * instance. setDataForAdapter must be called first because it creates the internal list.
 * addDataToList then replaces that list's contents with the caller's items before the list view
 * asks for rows.
 */
package com.example.Adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.Biz.GetNavigationBarHeight;
import com.example.Entity.Fruit;
import com.example.songxianke.R;

import java.util.ArrayList;
import java.util.List;

public class payFruitAdapter extends BaseAdapter
{
	public static payFruitAdapter adapter;

	private List<Fruit> list;

	private DisplayMetrics metrics;

	private Context context;
	
	/**
	 * Holder of the row most recently bound; getView always reloads it from the row's tag.
	 */
	Holder holder=null;

	private payFruitAdapter()
	{

	}

	public static payFruitAdapter getAdapterIntence()
	{
		if (adapter == null)
		{
			adapter = new payFruitAdapter();
		}
		return adapter;
	}

	public void setDataForAdapter(Context context, DisplayMetrics dm)
	{
		this.context = context;
		this.metrics = dm;
		// Each call starts with a new empty list, dropping whatever was shown before.
		this.list = new ArrayList<Fruit>();
	}

	public void addDataToList(List<Fruit> list)
	{
		// Both branches end with the same contents as the argument. References are copied in, so
		// later additions or removals on the caller's list do not reach this adapter.
		if (this.list.size() == 0)
		{
			this.list.addAll(list);
		} else
		{
			this.list.clear();
			this.list.addAll(list);
		}

	}

	@Override
	public int getCount()
	{
		return this.list.size();
	}

	@Override
	public Object getItem(int index)
	{
		return this.list.get(index);
	}

	@Override
	public long getItemId(int index)
	{
		return index;
	}

	@Override
	public View getView(int index, View v, ViewGroup paretn)
	{
		
		// Navigation bar height is fetched on every bind and added to heightPixels, so scaling
		// uses the full screen height.
		GetNavigationBarHeight navigationBarHeight=new GetNavigationBarHeight();
		int mH=navigationBarHeight.getNavigationBarHeight(context);//虚拟按键高度
		
		if (v == null)
		{
			v = View.inflate(context, R.layout.pay_fruit_list, null);
			holder = new Holder();
			holder.favorableImage = (ImageView) v.findViewById(R.id.pay_fruit_favorable);
			holder.favorableImage.getLayoutParams().height = ((metrics.heightPixels+mH) * 39) / 1920;
			holder.favorableImage.getLayoutParams().width = (metrics.widthPixels * 153) / 1080;
			holder.payFruitListLayout = (LinearLayout) v.findViewById(R.id.pay_fruit_list);
			// Example: heightPixels 1794 plus a 126-pixel bar gives 1920, so this row is
			// 1920*200/1920 = 200 high and the pay_fruit_favorable image 39 high.
			holder.payFruitListLayout.getLayoutParams().height = ((metrics.heightPixels+mH) * 200) / 1920;
			
			holder.fruitName = (TextView) v.findViewById(R.id.pay_fruit_name);
			holder.fruitPresentPrice = (TextView) v.findViewById(R.id.pay_fruit_sell);
			holder.oldPrice = (TextView) v.findViewById(R.id.pay_fruit_selloff);
			holder.fruitNumber = (TextView) v.findViewById(R.id.pay_fruit_number);
			holder.lin_listview_item_xianTiao=(LinearLayout)v.findViewById(R.id.list_item_xian_tiao);
			v.setTag(holder);
		}
		holder = (Holder) v.getTag();
         // With one item the divider is hidden but keeps its space; otherwise it is shown again.
         if(list.size()==1){
        	 holder.lin_listview_item_xianTiao.setVisibility(View.INVISIBLE);
         }else{
        	 holder.lin_listview_item_xianTiao.setVisibility(View.VISIBLE);
         }	   
		holder.fruitName.setText(list.get(index).getName());
		holder.fruitPresentPrice.setText("¥" + list.get(index).getPrice() + "/份");
		holder.oldPrice.setText("市场价：¥" + list.get(index).getPrice_market() + "/份");
		holder.fruitNumber.setText("X " + list.get(index).getNumber());
		return v;

	}

	public class Holder
	{
		private ImageView favorableImage;

		private LinearLayout payFruitListLayout;

		private TextView fruitName, fruitPresentPrice, oldPrice, fruitNumber;
		
		private LinearLayout lin_listview_item_xianTiao;
		
	}

}
