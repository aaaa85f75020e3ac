/*
 * Shows a three-page swipe guide on first launch and goes straight to Start_activity on later
 * launches. A "first" flag in the "app_first" preferences decides which path runs. It is set to
 * false before the guide is built, so the guide appears once even if the user leaves partway
 * through. Swiping updates the page dots, and the last page hides the dots and shows the start
 * button.
 */
package com.example.songxianke;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.example.Adapter.ViewPagerAdapter;
import com.example.Biz.RecyleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * guid_activity  引导页面  
 */
public class Guid_activity extends Activity {

	private ViewPager viewPager;//导航页
	private ViewPagerAdapter adapter;//适配器
	private LayoutInflater inflater;//布局对象 (填充)       

	private List<ImageView> list_point;//存放点的集合
	private List<ImageView> list_viewPager_item;//导航页数据集合

	private ImageView img_left,img_center,img_right;//界面上的图片
	private View view_first,view_second,view_thried;//填充的布局
	private ImageView img_leftPoint,img_centerPoint,img_rightPoint;//圆点

	private Button btn_btnQiDong;//启动按钮

	/**
	 * Read from preferences in onCreate; it defaults to true when nothing has been stored yet.
	 */
	private boolean flag_isFirst;//标记是否为第一次启动程序

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guid_activity);

		//获取是否为第一次登陆
		flag_isFirst=getIsFirstEnter();
		if (!flag_isFirst) {
			//第二次登陆
			Intent intent=new Intent(Guid_activity.this,Start_activity.class);
			startActivity(intent);
			finish();
		}else{
			//第一次登陆   启动引导页
			//启动后第一次重新进入时记录置为false（）
			setIsFirstEnter(false);			
			// The order matters: dataView uses the views found by init, and listenser relies on
			// list_point, which dataView fills.
			init();
			dataView();
			listenser();
		}

	}

	//初始化
	private void init(){	
		inflater=LayoutInflater.from(this);//获取上下文对象

		viewPager=(ViewPager) findViewById(R.id.viewpager);//获取viewpager

		list_point=new ArrayList<ImageView>();//存放点的集合
		list_viewPager_item=new ArrayList<ImageView>();//导航页数据集合

		//填充三个布局
		view_first=inflater.inflate(R.layout.guide_first, null);//第一个布局
		view_second=inflater.inflate(R.layout.guide_second, null);//第二个布局
		view_thried=inflater.inflate(R.layout.guide_thrid, null);//第三个布局

		//初始化布局中的控件
		img_left=(ImageView) view_first.findViewById(R.id.img_left);//左侧图片
		img_center=(ImageView) view_second.findViewById(R.id.img_center);//中间图片
		img_right=(ImageView) view_thried.findViewById(R.id.img_right);//右侧图片
		// The dots and the start button belong to the activity layout, not to the pages.
		img_leftPoint=(ImageView) findViewById(R.id.dot_first);//圆点
		img_centerPoint=(ImageView) findViewById(R.id.dot_second);//圆点
		img_rightPoint=(ImageView) findViewById(R.id.dot_serid);//圆点
		btn_btnQiDong=(Button) findViewById(R.id.t_guide);//启动按钮
	}

	//向控件添加数据
	private void dataView(){
		//向容器添加滑动布局
		list_viewPager_item.add(img_left);
		list_viewPager_item.add(img_center);
		list_viewPager_item.add(img_right);

		//设置圆点的背景(添加）
		img_leftPoint.setImageResource(R.mipmap.dot_xuanzhong);
		// The first dot starts as selected because the pager opens on page 0.
		img_centerPoint.setImageResource(R.mipmap.dot);
		img_rightPoint.setImageResource(R.mipmap.dot);

		// The list index of each dot matches the page index that onPageSelected compares against.
		list_point.add(img_leftPoint);
		list_point.add(img_centerPoint);
		list_point.add(img_rightPoint);

		//初始化适配器
		adapter=new ViewPagerAdapter(list_viewPager_item);	
		//给ViewPager控件添加适配器
		viewPager.setAdapter(adapter);
	}

	//添加监听器
	private void listenser(){
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			//值滑动时实现此方法()
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}
			//页面滑动改变时调用的方法 position代表第几页
			@Override
			public void onPageSelected(int position) {
				// On the last page (position 2), indexes 0 and 1 hide the button first and index 2
				// then shows it. Because the selected index is the last one visited, the button
				// stays visible there. On any other page it ends up hidden.
				for (int i = 0; i < list_point.size(); i++) {
					//判断是否与传递的参数相等
					if (i==position) {
						//控制点的显示（即）对哪个图片的点设置
						list_point.get(i).setImageResource(R.mipmap.dot_xuanzhong);
						//如果滑动到最后一页
						if (i==2) {
							btn_btnQiDong.setVisibility(View.VISIBLE);//显示启动按钮
						}
					}else {
						list_point.get(i).setImageResource(R.mipmap.dot);//更换图片
						btn_btnQiDong.setVisibility(View.INVISIBLE);//隐藏按钮
					}
				}
				//控制点的显示
				if (position==2) {
					// On the last page all dots are hidden, leaving only the start button.
					img_leftPoint.setVisibility(View.INVISIBLE);
					img_centerPoint.setVisibility(View.INVISIBLE);
					img_rightPoint.setVisibility(View.INVISIBLE);
				}else{
					img_leftPoint.setVisibility(View.VISIBLE);
					img_centerPoint.setVisibility(View.VISIBLE);
					img_rightPoint.setVisibility(View.VISIBLE);
				}
			}
			//当滑动状态改变时调 用     
			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		//启动按钮监听
		btn_btnQiDong.setOnClickListener(new View.OnClickListener() {

			// Finishing the guide keeps Back from returning to it.
			@Override
			public void onClick(View v) {
				//启动程序主界面
				Intent intent=new Intent(Guid_activity.this,Start_activity.class);
				startActivity(intent);
				finish();
			}
		});
	}

	//设置是否为第一次进入此界面
	private void setIsFirstEnter(boolean flag){
		// commit writes synchronously, so the flag is stored before the guide is shown.
		SharedPreferences sp=getSharedPreferences("app_first", MODE_PRIVATE);
		SharedPreferences.Editor editor=sp.edit();
		editor.putBoolean("first",flag);
		//将数据提交到配置文件当中
		editor.commit();
	}

	//获取是否为第一次进入此界面
	private boolean  getIsFirstEnter(){
		SharedPreferences sp=getSharedPreferences("app_first",MODE_PRIVATE);
		boolean isFirst=sp.getBoolean("first", true);//第二个参数代表默认值
		return isFirst;
	}

	//自定义资源管理函数
	@Override
	protected void onDestroy() {
		// Releases the image resources through RecyleImageView and drops the inflated pages before
		// asking for a garbage collection.
		super.onDestroy();

		RecyleImageView.releaseImageViewResouce(img_left);
		RecyleImageView.releaseImageViewResouce(img_center);
		RecyleImageView.releaseImageViewResouce(img_right);
		RecyleImageView.releaseImageViewResouce(img_leftPoint);
		RecyleImageView.releaseImageViewResouce(img_centerPoint);
		RecyleImageView.releaseImageViewResouce(img_rightPoint);

		view_first=null;
		view_second=null;
		view_thried=null;
		System.gc();
	}
}
