/*
 * Binds a list of Mine_Order entries to order rows through one shared adapter instance, which
 * callers obtain with getAdapterIntence. setDataForAdapter must supply the list and the context
 * before the list asks for counts or views. For each row, getView shows the order code and the
 * price converted by dividing by 100. It formats the creation timestamp and wires the buttons: one
 * calls the shop, one calls customer service, and one opens MyOrder with the order passed as an
 * extra.
 */
package com.example.Adapter;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.example.Entity.Mine_Order;
import com.example.Listener.KeFuListener;
import com.example.Listener.ShopListener;
import com.example.songxianke.MyOrder;
import com.example.songxianke.R;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 订单界面适配器
 */
public class OrderListAdapter extends BaseAdapter{
	/**
	 * 单例对象
	 */
	public static OrderListAdapter adapter;
	
	/**
	 * 订单数据
	 */
	private List<Mine_Order> data;	
	/**
	 * 上下文环境
	 */
	private Context context;
	/**
	 * 手机屏幕参数
	 */
	private DisplayMetrics metrics;
	
	/*
	 * 单例模式 隐藏构造函数 保证对象的唯一性
	 */
	private OrderListAdapter(){}
	
	/**
	 * 得到单例对象
	 * @return 返回单例对象
	 */
	public static OrderListAdapter getAdapterIntence(){
		// The instance is created on the first call and returned on every later call. Data set by
		// one caller is therefore seen by all the others.
		if(adapter==null){
			adapter = new OrderListAdapter();
		}
		return adapter;
	}
	
	/**
	 * 为适配器提供数据
	 * @param data
	 * @param context
	 */
	public void setDataForAdapter(List<Mine_Order> data,Context context,DisplayMetrics metrics){
		// The adapter keeps the caller's list reference, not a copy. Changes the caller makes to
		// that list show up once the list view refreshes.
		this.data = data;
		this.context = context;
		this.metrics = metrics;
	}

	@Override
	public int getCount() {
		Log.i("6666666666666", "getCount "+data.size());
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row gets its views looked up once and stored as its tag. A recycled row gets its
		// holder back from the tag.
		ViewHolder holder = null;
		if(convertView==null){
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.order_list_adapter, null);
			holder.buyCode = (TextView) convertView.findViewById(R.id.orderlistadapter_buycode);
			holder.buyPrice = (TextView) convertView.findViewById(R.id.orderlistprice);
			holder.buyTime = (TextView) convertView.findViewById(R.id.orderlistadapter_buydate);
			holder.buyWay = (TextView) convertView.findViewById(R.id.orderlistadapter_buyway);
			
			holder.completeButton = (Button) convertView.findViewById(R.id.orderlistcomplete);
			holder.callService = (Button) convertView.findViewById(R.id.orderlistcallserver);
			holder.callShop = (Button) convertView.findViewById(R.id.orderlistcallshaop);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		Mine_Order mineOrder = data.get(position);
		
		String buyCode = mineOrder.getAuthCode();
		String buyTime = mineOrder.getCreateDate();
		String buyPrice = mineOrder.getTotalPrice();
		
		// Listeners are replaced on every bind, so a recycled row acts on its current order and
		// not the one it showed before.
		holder.callShop.setOnClickListener(new ShopListener(context, mineOrder.getShopPhoneNum()));
		holder.callService.setOnClickListener(new KeFuListener(context));
		
		// The stored total must be a numeric string, otherwise the BigDecimal constructor throws
		// NumberFormatException. Dividing by 100 always gives an exact result, so divide needs no
		// rounding mode. For example, "1250" becomes "¥12.5".
		BigDecimal big_totlaPrice = new BigDecimal(buyPrice);
		holder.buyPrice.setText("¥"+big_totlaPrice.divide(new BigDecimal("100")));
		
		holder.completeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, MyOrder.class);
				// The order is read from the list when the button is clicked, using the position
				// captured when the row was bound.
				Mine_Order order = data.get(position);
				
				intent.putExtra("order", order);
				context.startActivity(intent);
			}
		});
		
		SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The creation date is parsed as epoch milliseconds and formatted in the device's default
		// time zone. A value that is not a number throws NumberFormatException.
		long time = Long.parseLong(buyTime);
		String time1 = simple.format(time);
		holder.buyTime.setText(time1);
		holder.buyCode.setText(buyCode);
		
		return convertView;
	}

	/**
	 * 填充有数据的控件
	 *
	 */
	class ViewHolder{
		public TextView buyCode;	
		public TextView buyTime;	
		public TextView buyWay;	
		public TextView buyPrice;
		
		public Button completeButton;
		public Button callShop;
		public Button callService;
	}
	
	
}
