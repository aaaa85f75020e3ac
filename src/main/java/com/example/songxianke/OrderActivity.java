/*
 * Builds the order screen as a list whose adapter comes from payFruitAdapter. A header holds the
 * shop details and the payment choice, and a footer leads to the next step. Header and footer
 * heights are scaled from the screen height plus the navigation bar height, against a 1920-pixel
 * design. Clicks wired from the layout arrive in doClick, and onStart refreshes the shop name and
 * street from MineApplication each time the screen becomes visible.
 */
package com.example.songxianke;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.Adapter.payFruitAdapter;
import com.example.Applacation.MineApplication;
import com.example.Biz.GetNavigationBarHeight;

/**
 * 订单信息
 *
 */
public class OrderActivity extends Activity {
	payFruitAdapter adapter;

	private ListView orderListView;
	private View headView;
	private ImageView alipayImg;
	private ImageView wechatPayImg;
	private LinearLayout alipayLinearLayout;
	private LinearLayout wechatLinearLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order);
		initView();
	}

	private void initView() {
		orderListView = (ListView) findViewById(R.id.ordergroupbuyinfolist);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		GetNavigationBarHeight getNavigationBarHeight=new GetNavigationBarHeight();
		// The navigation bar height is added to heightPixels so the scale uses the whole screen.
		// For example, 1794 + 126 = 1920 gives a header of 729 px and a footer of 427 px.
		int NheightPixels=getNavigationBarHeight.getNavigationBarHeight(this);


		adapter = payFruitAdapter.getAdapterIntence();
		adapter.setDataForAdapter(this, metrics);
		orderListView.setAdapter(adapter);

		headView = View.inflate(this, R.layout.order_head, null);

		alipayImg = (ImageView) headView.findViewById(R.id.order_headview_taobaopayimg);
		wechatPayImg = (ImageView) headView.findViewById(R.id.order_headview_wechatpayimg);
		alipayLinearLayout = (LinearLayout) headView.findViewById(R.id.order_headview_taobaopay);
		wechatLinearLayout = (LinearLayout) headView.findViewById(R.id.order_headview_wechatpay);
		LinearLayout mLinearLayout = (LinearLayout) headView.findViewById(R.id.order_headview);
		mLinearLayout.getLayoutParams().height = (metrics.heightPixels+NheightPixels) * 729 / 1920;

		View footView = View.inflate(this, R.layout.orderfoot, null);
		LinearLayout mLinearLayout1 = (LinearLayout) footView.findViewById(R.id.order_footview);
		mLinearLayout1.getLayoutParams().height = (metrics.heightPixels+NheightPixels) * 427 / 1920;

		// Header and footer are added after setAdapter; the list shows them above and below the
		// adapter rows.
		orderListView.addHeaderView(headView);
		orderListView.addFooterView(footView);
	}

	public void doClick(View view) {
		switch (view.getId()) {
		case R.id.myorderinfo_back:
			finish();
			break;
		case R.id.my_order_pay:// 跳转到支付界面
			Toast.makeText(OrderActivity.this, "跳转到支付界面", Toast.LENGTH_LONG).show();
			break;
		case R.id.order_choiseshop://选择门店
			Intent shopIntent = new Intent(OrderActivity.this, LocationActivity.class);
			startActivity(shopIntent);
			break;
		// The two payment rows switch which check image is visible, so only the tapped option
		// shows its check; the choice is held only in that visibility.
		case R.id.order_headview_wechatpay:
			alipayImg.setVisibility(View.GONE);
			wechatPayImg.setVisibility(View.VISIBLE);
			break;
		case R.id.order_headview_taobaopay:
			alipayImg.setVisibility(View.VISIBLE);
			wechatPayImg.setVisibility(View.GONE);
			break;
		case R.id.order_footview:
			Intent orderIntent = new Intent(OrderActivity.this,GroupFlowStepActivity.class);
			startActivity(orderIntent);
		}
	}

	@Override
	protected void onStart() {
		// headView exists here because onCreate, which inflates it, runs before onStart. Reading
		// the application fields on every start lets values changed while another screen was open
		// show on return.
		TextView shopName = (TextView) headView.findViewById(R.id.groupbuy_orderinfo_shopname);
		TextView shopStreetName = (TextView) headView.findViewById(R.id.groupbuy_orderinfo_streetname);
		MineApplication appApplication=(MineApplication) getApplication();
		shopName.setText(appApplication.shopName);
		shopStreetName.setText(appApplication.streetName);
		super.onStart();
	}
}
