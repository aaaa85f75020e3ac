/*
 * Splash screen that waits two seconds, then lets Start_Seting log in and navigate, and closes
 * itself.
 */
package com.example.songxianke;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.example.Biz.Start_Seting;

/**
 * Start_activity  启动页面：停留片刻后自动登录并跳转（引导页或主页）
 */
public class Start_activity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start_activity);
		// A Handler created without arguments binds to the creating thread's looper, so run
		// executes on the main thread after 2000 ms.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (isFinishing()) return;//用户已按返回键离开启动页，不再跳转
				//Login() 先读取设置，Start() 才能写入引导页标记
				Start_Seting start_seting = new Start_Seting(Start_activity.this);
				start_seting.Login();
				start_seting.Start();
				finish();
			}
		}, 2000);
	}
}
