/*
 * Shows the products of a group-buy order using one shared adapter instance. Callers must first
 * call addDataForAdapter, which stores the context and metrics and creates an empty list. Then
 * addDataToList copies products into that list. Calling addDataForAdapter again drops any products
 * already loaded. For each row, getView shows the name, the price, the market price and a fixed
 * quantity of one, sizes some views as a share of the screen, and hides the divider when the list
 * has only one product.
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
import com.example.Entity.Groups;
import com.example.songxianke.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单适配器
 *
 */
public class PayGroupFruitAdapter extends BaseAdapter{
	/**
	 * 单例类对象
	 */
	public static PayGroupFruitAdapter adapter;
	/**
	 * 上下文对象
	 */
	private Context context;

	private List<Groups> list;
	/**
	 * 设备参数对象
	 */
	private DisplayMetrics metrics;
	
	Holder holder = null;
	
	/*
	 * 单例模式，起到隐藏构造函数的作用
	 */
	private PayGroupFruitAdapter(){
		
}
	
	/**
	 * 得到单例对象引用
	 * @return　返回单例对象
	 */
	public static PayGroupFruitAdapter getAdapterIntence(){
		// The object is created on the first call, and every later call returns the same one.
		if(adapter==null){
			adapter  = new PayGroupFruitAdapter();
		}
		return adapter;
	}
		
	/**
	 * 设置上下文和屏幕参数，并新建数据列表
	 */
	public void addDataForAdapter(Context context,DisplayMetrics metrics){
		this.context = context;
		this.metrics = metrics;
		list = new ArrayList<Groups>();
	}
	
	/**
	 * 给适配器提供数据
	 * @param fruitList 要显示的数据
	 */
	public void addDataToList(List<Groups> fruitList){	
		// Both branches leave the list holding exactly the items of fruitList. The items are
		// copied into the adapter's own list, so later changes to fruitList are not seen.
		// addDataForAdapter must have run first, or list is null here.
		if(list.size()==0){
			list.addAll(fruitList);
		}else{
			list.clear();
			list.addAll(fruitList);
		}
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
		// The navigation bar height is fetched on every call, but it is only used when a new row
		// is inflated.
		GetNavigationBarHeight getNavigationBarHeight = new GetNavigationBarHeight();
		int heigh = getNavigationBarHeight.getNavigationBarHeight(context);
		if(convertView == null){
			convertView = View.inflate(context, R.layout.pay_fruit_list, null);		
			holder = new Holder();
			
			holder.favorableImage = (ImageView) convertView.findViewById(R.id.pay_fruit_favorable);
			// With a screen height plus navigation bar of 1920 px and a width of 1080 px, the
			// badge comes out at 39 × 153 px. Integer division rounds each value down.
			holder.favorableImage.getLayoutParams().height = (metrics.heightPixels+heigh)*39/1920;
			holder.favorableImage.getLayoutParams().width = (metrics.widthPixels)*153/1080;
			
			holder.payFruitListLayout = (LinearLayout) convertView.findViewById(R.id.pay_fruit_list);
			// The row height is 200/1920 of the same base.
			holder.payFruitListLayout.getLayoutParams().height = (metrics.heightPixels+heigh)*200/1920;
			
			holder.fruitName = (TextView) convertView.findViewById(R.id.pay_fruit_name);
			holder.fruitPresentPrice = (TextView) convertView.findViewById(R.id.pay_fruit_sell);
			holder.oldPrice = (TextView) convertView.findViewById(R.id.pay_fruit_selloff);
			holder.fruitNumber = (TextView) convertView.findViewById(R.id.pay_fruit_number);
			holder.line_listView_item_xianTiao = (LinearLayout) convertView.findViewById(R.id.list_item_xian_tiao);
			convertView.setTag(holder);
		}
		// The holder is read back from the tag for new and recycled rows alike, so the shared
		// holder field always matches the current row.
		holder=(Holder) convertView.getTag();
			
			//只有一个产品时隐藏分割线
			if (list.size() == 1) {
				// INVISIBLE hides the divider but keeps its space, so a single row keeps the same
				// height as rows in a longer list.
				holder.line_listView_item_xianTiao.setVisibility(View.INVISIBLE);
			}else{
				holder.line_listView_item_xianTiao.setVisibility(View.VISIBLE);
			}
			
			holder.fruitName.setText(list.get(position).getProductName());
			holder.fruitPresentPrice.setText("¥"+list.get(position).getPrice()+"/份");
			holder.oldPrice.setText("市场价：¥"+list.get(position).getMarketPrice()+"/份");
			// The quantity is always shown as one.
			holder.fruitNumber.setText("X "+1+"");
			
		
		return convertView;
	}
	
	/**
	 * 用于初始化UI控件
	 *
	 */
	public class Holder{
		private TextView fruitName;
		private TextView fruitPresentPrice;
		private TextView oldPrice;
		private TextView fruitNumber;
		private ImageView favorableImage;
		private LinearLayout payFruitListLayout;
		private LinearLayout line_listView_item_xianTiao;
	}
}
