/*
 * Binds a list of DiscountCoupon entries to coupon rows, each showing a coupon image, amount,
 * scope, validity text and a check image taken straight from the entity. A single shared instance
 * comes from getAdapterIntence. setDataForAdapter must run before the list is shown, since data is
 * null until then and getCount would throw.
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

import com.example.Entity.DiscountCoupon;
import com.example.songxianke.R;

import java.util.List;

public class discountCouponadapter extends BaseAdapter
{
	/**
	 * Lazily created on the first getAdapterIntence call and reused afterwards.
	 */
	public static discountCouponadapter adapter;

	private List<DiscountCoupon> data;

	private Context context;

	private DisplayMetrics metrics;

	private discountCouponadapter()
	{

	}

	public static discountCouponadapter getAdapterIntence()
	{
		if (adapter == null)
		{
			adapter = new discountCouponadapter();
		}
		return adapter;
	}

	public void setDataForAdapter(List<DiscountCoupon> data, Context context, DisplayMetrics metrics)
	{
		this.data = data;
		this.context = context;
		this.metrics = metrics;
	}

	@Override
	public int getCount()
	{
		return data.size();
	}

	@Override
	public Object getItem(int index)
	{
		return data.get(index);
	}

	@Override
	public long getItemId(int index)
	{
		return index;
	}

	@Override
	public View getView(int index, View view, ViewGroup parent)
	{
		ViewHolder holder;
		if (view == null)
		{
			holder = new ViewHolder();
			view = View.inflate(context, R.layout.adapter_discount_coupon_adapter, null);
			holder.discountLayout = (LinearLayout) view.findViewById(R.id.discountcoupon_adapter);
			// Row height scales from a 1920-pixel design height: a 1280-pixel screen gives
			// 1280*447/1920 = 298.
			holder.discountLayout.getLayoutParams().height = metrics.heightPixels * 447
					/ 1920;
			holder.discountImg = (ImageView) view.findViewById(R.id.img_sxj);
			holder.daijinMoney = (TextView) view.findViewById(R.id.coupon_text);
			holder.shiyongFanWei = (TextView) view.findViewById(R.id.coupon_state);
			holder.youXiaoTime = (TextView) view.findViewById(R.id.validity);
			holder.checkImg = (ImageView) view.findViewById(R.id.img_checkButton);
			view.setTag(holder);
		} else
		{
			// A recycled row reuses the holder stored as its tag, skipping the view lookups.
			holder = (ViewHolder) view.getTag();
		}
		DiscountCoupon discountCoupon = data.get(index);
		// Both images are set from resource ids held by the entity, so the check image changes
		// only when the entity's value changes and the row is bound again.
		holder.discountImg.setImageResource(discountCoupon.getImageResource());
		holder.daijinMoney.setText(discountCoupon.getPrice());
		holder.shiyongFanWei.setText(discountCoupon.getShiyongFanWei());
		holder.youXiaoTime.setText(discountCoupon.getYouXiaoTime());
		holder.checkImg.setImageResource(discountCoupon.getCheckbuttonImg());

		return view;
	}

	class ViewHolder
	{
		private LinearLayout discountLayout;

		private ImageView discountImg;

		private TextView daijinMoney, shiyongFanWei, youXiaoTime;

		private ImageView checkImg;
	}

}
