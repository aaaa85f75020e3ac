/*
 * Shows the shopping cart rows and keeps the pay total and savings labels in step with quantity
 * changes and deletions. One shared instance comes from getAdapterIntence. setDataForAdapter must
 * feed it before the list asks for rows, because getView, the click handlers and the total
 * recalculation all read the context, screen metrics, list view and labels stored there. Plus and
 * minus clicks change a Fruit's number in place and call upDateView, which rewrites only that
 * row's count and the two labels. A delete click removes the item from the application cart list,
 * recomputes both labels and calls notifyDataSetChanged so every row is rebuilt.
 */
package com.example.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.Applacation.MineApplication;
import com.example.Entity.Fruit;
import com.example.Fragment.Fragment_shoppingCart;
import com.example.songxianke.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Shopping_List_Adapter extends BaseAdapter
{
	/**
	 * Lazily created single instance shared by every caller of getAdapterIntence.
	 */
	public static Shopping_List_Adapter adapter;
	
	private DisplayMetrics metrics;

	/**
	 * Holder of the row most recently bound in getView; deleteFruit reads it, so it must be set
	 * before deleteFruit is called.
	 */
	private ViewHolder holder = null;

	/**
	 * Starts empty, so getCount returns 0 before setDataForAdapter; after that it is the caller's
	 * own list, so changes made here are seen by the caller.
	 */
	private List<Fruit> data = new ArrayList<Fruit>();

	private Context context;

	private TextView paySell;

	private TextView paySellOff;
	private MineApplication mApplication;

	Activity mActivity;
	
	/**
	 * Running savings total, summed during a recalculation and reset to zero right after it is
	 * shown.
	 */
	private BigDecimal youhui_price;

	private ListView Shopping_Cart_list;

	private Fragment_shoppingCart fragment_shoppingCart;

	private Shopping_List_Adapter()
	{

	}
	public static Shopping_List_Adapter getAdapterIntence()
	{
		if (adapter == null)
		{
			adapter = new Shopping_List_Adapter();
		}
		return adapter;
	}
	public void setDataForAdapter(Context context, DisplayMetrics metrics,
			List<Fruit> data, ListView Shopping_Cart_list, TextView paySell,
			TextView paySellOff, Fragment_shoppingCart fragment_shoppingCart)
	{
		this.context = context;
		this.metrics = metrics;
		this.data = data;
		this.Shopping_Cart_list = Shopping_Cart_list;
		this.paySell = paySell;
		this.paySellOff = paySellOff;
		this.fragment_shoppingCart=fragment_shoppingCart;
		// The context must be an Activity whose Application is a MineApplication; otherwise these
		// casts throw ClassCastException.
		mActivity=(Activity) this.context;
		mApplication = (MineApplication)mActivity.getApplication();
		youhui_price= new BigDecimal("0");

	}

	@Override
	public int getCount()
	{
		return data.size();
	}

	@Override
	public Object getItem(int position)
	{
		return data.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		final int pos = position;
		// A recycled row already carries its ViewHolder as tag, so lookups and sizing happen only
		// when a row is first inflated.
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = View.inflate(context,
					R.layout.adapter_adapter_shopping_list, null);
			holder.fruit_name = (TextView) convertView
					.findViewById(R.id.shopping_cart_fruit_name);
			holder.fruit_price = (TextView) convertView
					.findViewById(R.id.shopping_cart_fruit_price);
			holder.fruit_price_market = (TextView) convertView
					.findViewById(R.id.shopping_cart_fruit_price_market);
			holder.item_layout = (LinearLayout) convertView
					.findViewById(R.id.shopping_cart_item);
			// Row height scales with screen height from a 1920-pixel design: 1920 gives 470, and
			// 1280 gives 1280*470/1920 = 313 after integer division.
			holder.item_layout.getLayoutParams().height = metrics.heightPixels * 470 / 1920;
			holder.addButton = (ImageView) convertView
					.findViewById(R.id.shopping_cart_add);
			holder.substract = (ImageView) convertView
					.findViewById(R.id.shopping_cart_subtract);
			holder.fruitNumber = (EditText) convertView
					.findViewById(R.id.shopping_cart_fruit_number);
			holder.delete = (Button) convertView
					.findViewById(R.id.shopping_cart_fruit_delete);
			holder.fruit_img = (ImageView) convertView
					.findViewById(R.id.shopping_cart_fruit);
			// 为convertView设置tag
			convertView.setTag(holder);

		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		Log.i("wodeceshi ", "getView " + Shopping_Cart_list.getChildAt(position));
		
		Fruit fruit = data.get(position);
		holder.fruitNumber.setText("" + fruit.getNumber());
		holder.fruit_price.setText("¥" + fruit.getPrice() + "元/份");
		holder.fruit_price_market.setText("¥" + fruit.getPrice_market() + "元/份");
		holder.fruit_name.setText(fruit.getName());
		String img_url = fruit.getIcon_img();
		String url = "http://www.shop.example/admin" + img_url;
		// Glide ties the load to the fragment's lifecycle; the placeholder shows while loading and
		// on failure, and the image is decoded at 390x390 then center-cropped.
		Glide.with(fragment_shoppingCart).load(url).centerCrop()
				.placeholder(R.mipmap.zhanwei_pic).error(R.mipmap.zhanwei_pic)
				.override(390, 390).into(holder.fruit_img);
		// Listeners are set again on every bind, so a recycled row acts on its current position.
		holder.addButton.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				int value = data.get(position).getNumber() + 1;
				data.get(position).setNumber(value);
				upDateView(pos);
			}
		});

		holder.substract.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// The count never drops below 1: 3 becomes 2, while 1 stays 1; removing an item
				// goes through the delete button.
				if (data.get(position).getNumber() > 1)
				{
					int value = data.get(position).getNumber() - 1;
					data.get(position).setNumber(value);
				} else
				{
					data.get(position).setNumber(1);
				}
				upDateView(pos);
			}
		});

		// 删除功能：
		deleteFruit(position);

		return convertView;
	}

	/**
	 * Attaches the delete handler to the delete button of the holder field, which getView has just
	 * set for this row.
	 */
	private void deleteFruit(final int position)
	{
		holder.delete.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Removes from the application-wide cart list; the broadcast below, with action
				// "empty", tells registered receivers that the cart has no items left.
				mApplication.shoppingCartList.remove(position);
				if(mApplication.shoppingCartList.size()==0){
					Intent intent=new Intent();
                	intent.setFlags(intent.FLAG_ACTIVITY_NEW_TASK);
                	intent.setAction("empty");
                	context.sendBroadcast(intent);
				}
				// Totals are rebuilt from scratch over every remaining item. Example: price 8.5,
				// market price 10 and number 2 give 17.0 to pay and 20 - 17.0 = 3.0 saved.
				BigDecimal totalpric = new BigDecimal("0");
				// 首先找到所有的已优惠的价格和最终的支付价格
				for (int i = 0; i < data.size(); i++)
				{
					int listFruitNumber = 
							mApplication.shoppingCartList.get(i).getNumber();// 商品数量
					BigDecimal listNumber = new BigDecimal(listFruitNumber + "");
					// 每个商品实际要支付的钱数
					BigDecimal listpric = new BigDecimal(
							mApplication.shoppingCartList.get(i).getPrice());// 列表每个商品的实际售价
					BigDecimal big_everyFruiyPrice = listpric
							.multiply(listNumber);// 列表中每个商品实际应该支付的钱数

					// 每个商品已经优惠的价格
					// 每个商品市场的原价
					BigDecimal everyFruitMarketPrice = new BigDecimal(
							mApplication.shoppingCartList.get(i).getPrice_market());
					BigDecimal ereryFruit_totlaMarketPrice = everyFruitMarketPrice
							.multiply(listNumber);// 计算一个商品的原价的总和

					youhui_price = youhui_price.add(ereryFruit_totlaMarketPrice
							.subtract(big_everyFruiyPrice));// 已知：市场的原价的总和-实际支付的钱数==优惠的钱数

					totalpric = totalpric.add(big_everyFruiyPrice);// 最终的支付价格
				}
				paySell.setText("¥" + totalpric);
				paySellOff.setText("(已优惠: " + youhui_price + ")");
				youhui_price = new BigDecimal("0");
				// Positions shift after a removal, so all rows are rebound rather than one.
				notifyDataSetChanged();
			}

		});

	}

	/*
	 * 获取列表中的所有商品
	 */
	public List<Fruit> getFruitList()
	{
		// Returns the live list held by the adapter, not a copy.
		return data;
	}

	/**
	 * 更新布局
	 * 
	 * @param itemIndex
	 *            数量已经改变的商品位置
	 */
	private void upDateView(int itemIndex)
	{
		// 得到第一个可显示控件的位置
		int visiblePosition = Shopping_Cart_list.getFirstVisiblePosition();
		// 只有在可显示的时候调用该方法才有效，在这个范围内获得它的子View
		View view = Shopping_Cart_list.getChildAt(itemIndex
				- visiblePosition);

		// A fresh holder is filled from the on-screen row instead of from its tag; only the count
		// field is updated, and the totals loop below matches the one in deleteFruit.
		ViewHolder viewHolder = new ViewHolder();
		Fruit fruit = data.get(itemIndex);

		viewHolder.fruit_name = (TextView) view
				.findViewById(R.id.shopping_cart_fruit_name);
		viewHolder.fruit_price = (TextView) view
				.findViewById(R.id.shopping_cart_fruit_price);
		viewHolder.fruit_price_market = (TextView) view
				.findViewById(R.id.shopping_cart_fruit_price_market);
		viewHolder.item_layout = (LinearLayout) view
				.findViewById(R.id.shopping_cart_item);
		viewHolder.item_layout.getLayoutParams().height = metrics.heightPixels * 470 / 1920;
		viewHolder.addButton = (ImageView) view
				.findViewById(R.id.shopping_cart_add);
		viewHolder.substract = (ImageView) view
				.findViewById(R.id.shopping_cart_subtract);
		viewHolder.fruitNumber = (EditText) view
				.findViewById(R.id.shopping_cart_fruit_number);
		viewHolder.delete = (Button) view
				.findViewById(R.id.shopping_cart_fruit_delete);
		viewHolder.fruit_img = (ImageView) view
				.findViewById(R.id.shopping_cart_fruit);
		viewHolder.fruitNumber.setText(fruit.getNumber() + "");
		data.set(itemIndex, fruit);
		// 首先找到所有的已优惠的价格和最终的支付价格
		BigDecimal totalpric = new BigDecimal(0);
		for (int i = 0; i < data.size(); i++)
		{
			int listFruitNumber = 
					mApplication.shoppingCartList.get(i).getNumber();// 商品数量
			BigDecimal listNumber = new BigDecimal(listFruitNumber + "");
			// 每个商品实际要支付的钱数
			BigDecimal listpric = new BigDecimal(
					mApplication.shoppingCartList.get(i).getPrice());// 列表每个商品的实际售价
			BigDecimal big_everyFruiyPrice = listpric.multiply(listNumber);// 列表中每个商品实际应该支付的钱数

			// 每个商品已经优惠的价格
			// 每个商品市场的原价
			BigDecimal everyFruitMarketPrice = new BigDecimal(
					mApplication.shoppingCartList.get(i).getPrice_market());
			BigDecimal ereryFruit_totlaMarketPrice = everyFruitMarketPrice
					.multiply(listNumber);// 计算一个商品的原价的总和

			youhui_price = youhui_price.add(ereryFruit_totlaMarketPrice
					.subtract(big_everyFruiyPrice));// 已知：市场的原价的总和-实际支付的钱数==优惠的钱数

			totalpric = totalpric.add(big_everyFruiyPrice);// 最终的支付价格
		}
		paySell.setText("¥" + totalpric);
		paySellOff.setText("(已优惠: " + youhui_price + ")");
		// Reset so the next recalculation starts from zero instead of adding to this total.
		youhui_price = new BigDecimal("0");
	}


	/*
	 * 将列表的holder进行封装，节约资源
	 */
	class ViewHolder
	{
		private TextView fruit_name, fruit_price, fruit_price_market;// 商品的名字和价格

		private ImageView addButton, substract;// 加按钮和减按钮

		private EditText fruitNumber;// 商品的数量

		private Button delete;// 删除按钮

		private LinearLayout item_layout;// 子项适配布局

		/**
		 * Product image that getView fills through Glide.
		 */
		private ImageView fruit_img;
	}

}
