/*
 * Shows the about screen: it sizes the main layout from the screen height plus the navigation bar
 * height, and closes when the back icon is tapped.
 */
package com.example.songxianke;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.Biz.GetNavigationBarHeight;

public class AboutSongXianKe extends Activity implements View.OnClickListener {

	private LinearLayout aboutLinearLayout;
	private ImageView about_icon_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_song_xian_ke);
		setView();
	}

	// 设置界面相关
	private void setView() {
		aboutLinearLayout = (LinearLayout) findViewById(R.id.aboutviewlayout);
		// 获取手机屏幕宽高
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
			//获取虚拟按键的高度
			GetNavigationBarHeight getNavigationBarHeight = new GetNavigationBarHeight();
			int navigationBarHeight = getNavigationBarHeight.getNavigationBarHeight(this);
		// Scales the height by 1781/1920 before adding the bar, multiplying first so integer
		// division loses less. A 1280-pixel display with a 96-pixel bar gives 1280*1781/1920 =
		// 1187, plus 96 = 1283.
		int aboutViewHeight = metrics.heightPixels * 1781 / 1920 + navigationBarHeight;
		// 设置活动Layout高度
		aboutLinearLayout.getLayoutParams().height = aboutViewHeight;
		about_icon_back = (ImageView) findViewById(R.id.about_icon_back);
		about_icon_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
	// Only the back icon registers this listener, so any click ends the screen.
	finish();
	}
}
