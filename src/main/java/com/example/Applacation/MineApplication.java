/*
 * Application subclass that holds app-wide mutable state (login flag, cart, selected shop, coupon,
 * open activities), sets up the bitmap heap size and Bugtags in onCreate, and can build an image
 * loader configuration on request. Its public fields are read and written directly, so a change
 * made by any component that casts getApplicationContext() to this class, as Start_Seting does, is
 * seen by every other one.
 */
package com.example.Applacation;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.bugtags.library.Bugtags;
import com.example.Biz.RecyleImageView;
import com.example.Entity.Fruit;
import com.example.Entity.Goods_Category;
import com.example.Entity.LoginSuccessBack;
import com.example.Entity.Shop;
import com.example.songxianke.MainActivity;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.util.ArrayList;
import java.util.List;

public class MineApplication extends Application {
	/**
	 * Starts false; Start_Seting.Login sets it to true when the stored credentials match its fixed
	 * values.
	 */
	public boolean isLogin = false;
	public LoginSuccessBack loginSuccessBack;
	public List<Fruit> shoppingCartList = new ArrayList<>();

	public int shopPosition = 0;

	public Shop shop;
	/**
	 * Starts as a prompt string rather than null, so shop name text is never null before a shop is
	 * chosen.
	 */
	public String shopName = "请选择提货点";
	public boolean isUsed = false;
	public String streetName = null;
	public Goods_Category classifyInfo = null;
	public int discountCoupon = 0;
	public List<Activity> activityList = new ArrayList<>();


	//创建MainActivity
	public List<MainActivity> mainActivities = new ArrayList<>();
	/**
	 * Returns the shared list itself, not a copy, so a caller's additions and removals change the
	 * cart for every screen.
	 */
	public List<Fruit> getShoppingCartList() {
		return shoppingCartList;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		//修改Bitmap的内存分配最少值为3M
		RecyleImageView.setMinHeapSize(3*1024*1024L);
		// Application.onCreate runs before any activity is created, so Bugtags is started before
		// the first screen opens.
		Bugtags.start("YOUR_BUGTAGS_APP_KEY", this, 2);
	}

	public ImageLoaderConfiguration config;
	/**
	 * 6 * 1024 * 1024 = 6291456 bytes.
	 */
	public int mCacheSize = 6 * 1024 * 1024;

	/**
	 * Only builds the configuration and stores it in config; it must still be passed to the image
	 * loader's init before images load with these settings. The builder uses the given context,
	 * while the downloader uses the application context.
	 */
	public void setConfig(Context context) {
		config = new ImageLoaderConfiguration.Builder(context)
				.threadPoolSize(3)
				.threadPriority(3)
				.denyCacheImageMultipleSizesInMemory()
					.memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024)) // You can pass your own memory cache implementation/你可以通过自己的内存缓存实现
					.memoryCacheSize(2 * 1024 * 1024)
					.discCacheSize(50 * 1024 * 1024)
					.discCacheFileNameGenerator(new Md5FileNameGenerator())
					.tasksProcessingOrder(QueueProcessingType.LIFO)
					.discCacheFileCount(100) // 缓存的文件数量
					.defaultDisplayImageOptions(
					DisplayImageOptions.createSimple())
					.imageDownloader(
					new BaseImageDownloader(getApplicationContext(), 5 * 1000,
					30 * 1000)) // connectTimeout (5 s), readTimeout (30 s)超时时间
					.writeDebugLogs() // Remove for releaseapp
					.build();

		}

}
