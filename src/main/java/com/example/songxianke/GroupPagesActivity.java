/*
 * Shows one group-buy product passed in the intent. onCreate reads the Groups extra, pulls banner
 * image paths out of its HTML description and hands them to the shared carousel adapter. It also
 * fills in name, prices, size and group size, and wires four clicks. onDestroy clears the
 * adapter's static reference. onClick routes back, share, flow steps and buy, the last one
 * depending on the application's login flag.
 */
package com.example.songxianke;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.Adapter.GroupDetailViewPagerAdapter;
import com.example.Applacation.MineApplication;
import com.example.Entity.Groups;

import java.util.ArrayList;
import java.util.List;

/**
 * GroupPagesActivity  鲜品团详情页：轮播图、商品信息、开团
 */
public class GroupPagesActivity extends Activity implements View.OnClickListener {

	private Groups groups;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_pages);
		// The activity needs the "group" extra; every later step reads it.
		groups = (Groups) getIntent().getSerializableExtra("group");
		//轮播图片取自商品描述中的 src="….jpg"
		List<String> images = new ArrayList<>();
		for (String s : groups.getDescription().split("src=")) {
			int end = s.indexOf(".jpg");
			if (end != -1) {
				// Worked example: for a description containing src="img/a.jpg", the segment after
				// the split is "img/a.jpg"… with a leading quote, and ".jpg" is found at 6.
				// substring(1, 10) drops the quote and keeps through "jpg", giving img/a.jpg.
				// Segments without ".jpg" are skipped.
				images.add(s.substring(1, end + 4));
			}
		}
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		ViewPager pager = (ViewPager) findViewById(R.id.goods_pages_viewpager);
		GroupDetailViewPagerAdapter adapter = GroupDetailViewPagerAdapter.getAdapterIntence();
		adapter.setDataForAdapter(images, this, (LinearLayout) findViewById(R.id.lin_banner), metrics, pager);
		pager.setAdapter(adapter);

		((TextView) findViewById(R.id.groups_fruitName)).setText(groups.getProductName());
		((TextView) findViewById(R.id.groups_fruitPrice)).setText("¥" + groups.getPrice() + "/份");
		((TextView) findViewById(R.id.groups_fruitOldPrice)).setText("¥" + groups.getMarketPrice() + "/份");
		TextView weight = (TextView) findViewById(R.id.groups_fruitWeight);
		// Standard "1" shows the weight as a count and "0" as approximate grams. Any other value
		// leaves the text as the layout set it.
		if (groups.getStandard().equals("1")) {
			weight.setText("规格：" + Integer.parseInt(groups.getWeight()) + "个");
		} else if (groups.getStandard().equals("0")) {
			weight.setText("规格：约" + Integer.parseInt(groups.getWeight()) + "g");
		}
		((TextView) findViewById(R.id.groupPeopleNum)).setText(groups.getGroupNumber() + "人团");

		findViewById(R.id.group_goodsinfo_back).setOnClickListener(this);
		findViewById(R.id.group_goodsinfo_share).setOnClickListener(this);
		findViewById(R.id.grouppagesinfo).setOnClickListener(this);
		findViewById(R.id.groupbuy_button).setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		//共享的轮播Adapter持有本页面，销毁时释放
		GroupDetailViewPagerAdapter.adapter = null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.group_goodsinfo_back:
			finish();
			break;
		case R.id.group_goodsinfo_share:
			Toast.makeText(this, "分享好友", Toast.LENGTH_SHORT).show();
			break;
		case R.id.grouppagesinfo:
			startActivity(new Intent(this, GroupFlowStepActivity.class));
			break;
		case R.id.groupbuy_button:
			//未登录先登录，登录后进入团购下单页（该页读取 "groups"）
			if (((MineApplication) getApplication()).isLogin) {
				startActivity(new Intent(this, GroupPayShoppingActivity.class).putExtra("groups", groups));
			} else {
				startActivity(new Intent(this, Login_Activity.class));
			}
			break;
		}
	}
}
