/*
 * Shows the buyer's single 5-yuan coupon. When the buyer is logged in, its checked state is kept
 * in the "flag" preferences under "b" and is toggled by tapping the item. The back button ends the
 * screen with result 1 if the coupon is checked and result 2 if not; both results carry a price of
 * 5.0. When the buyer is not logged in, only the empty layout is shown, with its image sized to
 * the screen.
 */
package com.example.songxianke;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.Adapter.discountCouponadapter;
import com.example.Applacation.MineApplication;
import com.example.Biz.GetNavigationBarHeight;
import com.example.Entity.DiscountCoupon;

import java.util.ArrayList;
import java.util.List;

public class MineDiscountCoupon extends Activity {

	private ListView discountCouponlListView;
	private List<DiscountCoupon>discountCouponList;
	private DisplayMetrics metrics;
	private LinearLayout discountCouponlLayout,imgLayout;
	private ImageView discountImg;
	private discountCouponadapter mAdapter;
	private Button btn_back;
	private MineApplication application;
	private LinearLayout emptylayoput;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_mine_discount_coupon);
		setView();
	}
	
	private void setView() {
		 application = ((MineApplication)getApplication());
		discountCouponlListView=(ListView) findViewById(R.id.discountcoupon_listview);
		discountCouponlLayout = (LinearLayout) findViewById(R.id.discountcoupon_empty);
		btn_back=(Button)findViewById(R.id.coupon_button);
		MineApplication login = ((MineApplication) getApplication());
		// isLogin is set by Login_Activity after a successful sign-in.
		if(login.isLogin){
			// isUsed is set when the coupon query answers "0". The list is hidden, but it is still
			// filled and wired below.
			if(application.isUsed){
				discountCouponlListView.setVisibility(View.GONE);
				discountCouponlLayout.setVisibility(View.VISIBLE);
			}else{
				discountCouponlLayout.setVisibility(View.GONE);
				discountCouponlListView.setVisibility(View.VISIBLE);

			}
			
		metrics=new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		discountCouponList=new ArrayList<DiscountCoupon>();
		
			// The stored flag chooses the first icon. The else-if is reached only when the flag is
			// false, so one of the two branches always runs.
			if(getSharedPreference()){
				discountCouponList.add(new DiscountCoupon(R.mipmap.ticket, "5元代金券", "使用范围：全场通用（团购订单不可用）","有  效  期：2016.04.12-2016.05.12",R.mipmap.check_button));
			 }else if(!getSharedPreference()){
					discountCouponList.add(new DiscountCoupon(R.mipmap.ticket, "5元代金券", "使用范围：全场通用（团购订单不可用）","有  效  期：2016.04.12-2016.05.12",R.mipmap.no_check_button));
			}
			mAdapter=discountCouponadapter.getAdapterIntence();
			mAdapter.setDataForAdapter(discountCouponList, MineDiscountCoupon.this, metrics);
			discountCouponlListView.setAdapter(mAdapter);
			discountCouponlListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				  DiscountCoupon discountCoupon=(DiscountCoupon)mAdapter.getItem(position);
					// Each tap flips both the icon and the stored flag, so the choice survives
					// leaving and reopening this screen.
					if (!getSharedPreference()) {
						discountCoupon.setCheckbuttonImg(R.mipmap.check_button);
						setSharedPreference(true);
					}else {
						discountCoupon.setCheckbuttonImg(R.mipmap.no_check_button);
						setSharedPreference(false);
					}
					mAdapter.notifyDataSetChanged();
			}
		});
			btn_back.setOnClickListener(new View.OnClickListener() {
				Intent intent=new Intent();
				@Override
				public void onClick(View v) {
					// Position 0 always exists here, because the list built above holds exactly
					// one coupon.
					DiscountCoupon discountCoupon=(DiscountCoupon)mAdapter.getItem(0);
					// The result code depends on the icon shown; a checked coupon returns 1 and an
					// unchecked one returns 2.
					if(discountCoupon.getCheckbuttonImg()==R.mipmap.no_check_button){
						
						intent.putExtra("price", 5.0);
						setResult(2, intent);
						finish();
					}else{
						
						intent.putExtra("price", 5.0);
						setResult(1, intent);
						finish();
					}
				}
			});
	}else{//没有登录
		discountCouponlLayout.setVisibility(View.VISIBLE);
		discountCouponlListView.setVisibility(View.GONE);
		DisplayMetrics metrics=new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		GetNavigationBarHeight getNavigationBarHeight=new GetNavigationBarHeight();
		int navigationBarHeight = getNavigationBarHeight.getNavigationBarHeight(this);
		imgLayout=(LinearLayout)findViewById(R.id.discountimglayout);
		discountImg=(ImageView)findViewById(R.id.discountimg);
		// Example: a 1776 px screen plus a 144 px navigation bar gives (1776+144)*117/1920 = 117
		// px for both views.
		imgLayout.getLayoutParams().height=(metrics.heightPixels+navigationBarHeight)*117/1920;
		discountImg.getLayoutParams().height=(metrics.heightPixels+navigationBarHeight)*117/1920;

	}
	}
	

	public void doClick(View view) {// 返回到我的界面
		finish();
	}
	/**
	 * commit() writes the flag at once, so the next getSharedPreference call sees the new value.
	 */
	public void setSharedPreference(boolean flag){
		SharedPreferences sp = getSharedPreferences("flag",MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("b", flag);
		editor.commit();
	}
	public boolean getSharedPreference(){
		SharedPreferences sp = getSharedPreferences("flag",MODE_PRIVATE);
		// Defaults to false, so a coupon that was never tapped starts unchecked.
		boolean flag = sp.getBoolean("b", false);
		return flag;
	}
	

}
