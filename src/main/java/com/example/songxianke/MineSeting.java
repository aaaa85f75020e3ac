/*
 * Settings screen that shows the size of Glide's photo disk cache, lets the user clear it after a
 * confirmation dialog, opens the about page, and logs out by clearing the application's login
 * flag. Clearing runs through the handler as a chain. Message 0 clears Glide's memory cache on the
 * main thread, message 1 clears the disk cache on a new thread, and message 2 re-reads the
 * directory size into the label. onDestroy drops queued messages so the chain stops with the
 * screen.
 */
package com.example.songxianke;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.Applacation.MineApplication;
import com.example.Util.FileSize;

import java.io.File;

/**
 *设置界面 
 * 
 */
public class MineSeting extends Activity {

	private Dialog huancun_dialog;//清除缓存提示dialog
	/**
	 * Set once in onCreate. Read by the size label, by the direct delete in the clear dialog and
	 * by the final refresh in message 2.
	 */
	private File file;//缓存路径
	private String downloadCacheDirectory;
	
	private TextView cache_size;//缓存大小
	
	private SharedPreferences mySharedPreferences;
	//Editor 接口 主要是用于对SharedPreferences 中的数据进行修改
	private SharedPreferences.Editor myEditor;
	
	private Button btnReceive;
	private Boolean isReceive = true;
	private SharedPreferences.Editor Login_edit;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_seting);
		
		cache_size = (TextView) findViewById(R.id.cache_size);

		//获取缓存
		file = Glide.getPhotoCacheDir(this);
		// The label shows the size of the disk cache directory in file, as after clearing.
		getsize();
	}

	// 计算缓存大小
		private void getsize() {
			
			// 磁盘缓存
           cache_size.setText(FileSize.getFileSize(FileSize.getFileSize(file)));
		
		}
		//定义一个方法用于保存选中状态   传参 作用：让用户知道是开启还是关闭了
		private void setSharedPreferences(boolean notify){
			//1.获取到名为aa 的xml文件  若无则新建 若有则打开
			mySharedPreferences = getSharedPreferences("aa", Activity.MODE_PRIVATE);
			//2.获取编辑器
			myEditor = mySharedPreferences.edit();
			// Stored in the private preferences file "aa", which getSharedPreference reads back.
			myEditor.putBoolean("notify", notify);
			// commit writes synchronously on the calling thread; its boolean result is not
			// checked.
			myEditor.commit();
			
		}
		//返回SharedPreference中notify对应的值
		private boolean getSharedPreference(){
			mySharedPreferences  = getSharedPreferences("aa", Activity.MODE_PRIVATE);
			// Returns false when "notify" has never been stored.
			boolean b = mySharedPreferences.getBoolean("notify", false);
			return b;
		}
		
		/**
		 * Dispatches on the clicked view's id; ids with no case fall through and do nothing.
		 */
		public void doClick(View view){

			switch(view.getId()){
			case R.id.setting_back://点击返回
				this.finish();
				break;
			case R.id.setting_clear://清除图片缓存
				
				AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this,R.style.MyTheme));
				builder.setTitle("确定清空当前图片缓存");
				builder.setPositiveButton("取消", null);
				// The confirming label "确定" sits on the negative button, so clearing starts from
				// this listener while the positive button only dismisses.
				builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The message is only queued, so FileSize.deleteFile on the next line runs
						// before the handler clears any Glide cache.
						handler.sendEmptyMessage(0);
						FileSize.deleteFile(file);
					}
				});
				builder.show();
				break;
			case R.id.setting_about_songxianke://关于页面
				Intent aboutIntent = new Intent(this,AboutSongXianKe.class);
				startActivity(aboutIntent);
				break;
			
			case R.id.setting_logout://退出登录
				AlertDialog.Builder ab = new AlertDialog.Builder(this);
				ab.setTitle("退出登录");
				ab.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						((MineApplication)getApplication()).isLogin = false;
						// Only the in-memory isLogin flag on MineApplication is reset; no
						// preferences are touched before closing this screen.
						finish();	
					}
				});
				ab.setNegativeButton("取消", null);
				ab.create();
				ab.show();

				break;
			}
		}
		
		//依次清理内存缓存、磁盘缓存，然后刷新缓存大小
		private Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Each step sends the next message, so the order is always memory cache, then disk
				// cache, then label refresh.
				if(msg.what ==0){
					// The handler is created on the main thread, so this Runnable runs at once
					// there; Glide requires clearMemory on the main thread.
					runOnUiThread(new Runnable() {

				    @Override
					public void run() {
						//清理内存缓存
						Glide.get(MineSeting.this).clearMemory();
						handler.sendEmptyMessage(1);
				    	   }	
				      });
				}else if(msg.what == 1){
					// Glide requires clearDiskCache off the main thread, hence the worker thread.
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							Glide.get(MineSeting.this).clearDiskCache();
						
							handler.sendEmptyMessage(2);
						}
					}).start();
				}else if(msg.what == 2){
                    // Sent from the worker thread but handled here on the main thread, so the
                    // label is updated from the UI thread.
                    cache_size.setText(FileSize.getFileSize(FileSize.getFileSize(file)));
				}
			}
		};
		
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes only messages still queued; a disk-clear thread already running can still post
		// message 2.
		handler.removeCallbacksAndMessages(null);
	}

}
