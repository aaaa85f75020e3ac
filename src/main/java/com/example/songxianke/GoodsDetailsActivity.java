/*
 * Shows one product's detail screen from whichever of three serialized intent extras is present,
 * one for each entry page. onCreate pulls .jpg addresses out of the product description for a
 * banner pager and fills the name, price and spec labels. It then wires a quantity counter whose
 * value feeds the add-to-cart action. That action merges the item into the application's shared
 * cart list by product id. Sharing goes through ShareSDK; this activity is the result listener and
 * turns each outcome into a message code that the handler shows as a toast.
 */
package com.example.songxianke;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.example.Applacation.MineApplication;
import com.example.Biz.GetNavigationBarHeight;
import com.example.Biz.SharedDialog;
import com.example.Entity.Fruit;
import com.example.Entity.Goods_name;
import com.example.Entity.ShouYeFruit;
import com.example.Util.DetailViewPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GoodsDetailsActivity extends Activity implements PlatformActionListener {
	private ImageView add;//加号按钮
	private ImageView reduce;//减号按钮
	private ImageView isShoppingCart;
	private TextView text;
	private boolean ischecked = false;
	/**
	 * Quantity mirrored in the goods_text view. It starts from the layout's initial number, each
	 * step updates view and field together, and the reduce button never takes it below 1.
	 */
	private int figure;
	/**
	 * Static, so the value set on a cart-icon tap outlives this activity and can be read from
	 * other classes.
	 */
	public static int clickCart;
	private TextView fruitName;
	private TextView fruitPrice;
	private TextView fruitMarketPrice;
	private TextView fruit_weight;
	private LinearLayout goodsDotsLayout;
	private List<String> lunBoImg_list;
	private ShouYeFruit mXiala;//从首页传入的商品
	private Goods_name goods_name;//为夏季水果和夏季蔬菜集合中的商品重新定义对象
	private Fruit fruit_cart;//为购物车的某种商品重新定义对象
	private DetailViewPagerAdapter mAdapter;//定义一个DetailViewPager适配器对象
	private ViewPager mViewPager;//定义一个ViewPager对象
	private SharedDialog sharedDialog;
	private String lunBoAllImg;
	private final String url="http://www.freshstore.example/product/productList.do";
	private MineApplication mAppApplication;
	private Intent mIntent;




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_details);
		ShareSDK.initSDK(this);
		lunBoImg_list = new ArrayList<>();
		mIntent = getIntent();
		// At most one extra is expected, depending on the page that started this screen. The
		// labels use the first non-null one in this order, while the description below takes the
		// last non-null one.
		mXiala = (ShouYeFruit)mIntent.getSerializableExtra("fruitInfo");
		goods_name = (Goods_name) mIntent.getSerializableExtra("classify");
		fruit_cart = (Fruit) mIntent.getSerializableExtra("fruit_cart");
		mAppApplication = (MineApplication)getApplication();//获取该应用创建的全局类对象。
		Log.i("mIntent", "onCreate "+mXiala);
		// At least one extra must be present; otherwise lunBoAllImg stays null and the split below
		// fails.
		if(mXiala!=null){
			lunBoAllImg = mXiala.getDescription();
		}if(goods_name!=null){
			lunBoAllImg = goods_name.getDescription();
		}if(fruit_cart!=null){
			lunBoAllImg = fruit_cart.getDescription();
		}
		// Example: splitting `<img src="a/b.jpg"/>` on "src=" gives "<img " and "\"a/b.jpg\"/>".
		// The first piece has no .jpg and is skipped. In the second, indexOf(".jpg") is 4, so
		// substring(1, 8) drops the leading quote and keeps "a/b.jpg". Images in other formats are
		// not collected.
		String[] lunbo = lunBoAllImg.split("src=");
		for(int i=0;i<lunbo.length;i++){
			int s = lunbo[i].indexOf(".jpg");
			if(s!=-1){
				lunBoImg_list.add(lunbo[i].substring(1, s + 4));
			}
		}
		init();
		setviews();
	}

	private void init() {
		GetNavigationBarHeight getNavigationBarHeight = new GetNavigationBarHeight();
		int s = getNavigationBarHeight.getNavigationBarHeight(this);
		isShoppingCart = (ImageView)findViewById(R.id.fruitinfo_goutoshoppingcart);
		DisplayMetrics dm = new DisplayMetrics();       
		//取得窗口属性   
		getWindowManager().getDefaultDisplay().getMetrics(dm);  
		// Scales an 87-pixel height from a 1920-pixel reference to the full screen height
		// including the navigation bar. For example, 1280 + 0 gives 1280*87/1920 = 58. The
		// multiplication runs first so integer division loses less.
		isShoppingCart.getLayoutParams().height = (dm.heightPixels+s)*87/1920;
		fruitName = (TextView)findViewById(R.id.fruitinfo_name);
		fruitPrice = (TextView)findViewById(R.id.fruit_info_price);
		fruitMarketPrice = (TextView)findViewById(R.id.fruit_info_marketprice);
		fruit_weight = (TextView)findViewById(R.id.fruit_info_weight);
		// Standard "1" shows the weight as a count of pieces and "0" as approximate grams. Any
		// other value leaves the weight label untouched, and the weight must parse as an integer.
		if(mXiala!=null){
			fruitName.setText(mXiala.getProductName());
			fruitPrice.setText("¥"+mXiala.getSellPrice()+"/份");
			fruitMarketPrice.setText("¥"+mXiala.getMarketPrice()+"/份");
			if(mXiala.getStandard().equals("1")){
				fruit_weight.setText("规格："+Integer.parseInt(mXiala.getWeight())+"个");
			}else if(mXiala.getStandard().equals("0")){
				fruit_weight.setText("规格：约"+Integer.parseInt(mXiala.getWeight())+"g");
			}
		}else if(goods_name!=null){
			fruitName.setText(goods_name.getName());
			fruitPrice.setText("¥"+goods_name.getJiage()+"/份");
			fruitMarketPrice.setText("¥"+goods_name.getOldjiage()+"/份");
			if(goods_name.getStandard().equals("1")){
				fruit_weight.setText("规格："+Integer.parseInt(goods_name.getWeight())+"个");
			}else if(goods_name.getStandard().equals("0")){
				fruit_weight.setText("规格：约"+Integer.parseInt(goods_name.getWeight())+"g");
			}
		}else if(fruit_cart!=null){
			fruitName.setText(fruit_cart.getName());
			fruitPrice.setText("¥"+fruit_cart.getPrice()+"/份");
			fruitMarketPrice.setText("¥"+fruit_cart.getPrice_market()+"/份");
			if(fruit_cart.getStandard().equals("1")){
				fruit_weight.setText("规格："+Integer.parseInt(fruit_cart.getWeight())+"个");
			}else if(fruit_cart.getStandard().equals("0")){
				fruit_weight.setText("规格：约"+Integer.parseInt(fruit_cart.getWeight())+"g");
			}
		}
		// Runs after onCreate has filled lunBoImg_list, which the adapter receives.
		initViewPager();
	}
	/*
	 * 该方法用于初始化 DetailViewPageerAdapter
	 
	*/
	private void initViewPager() {
		DisplayMetrics dm1 = new DisplayMetrics();       
		//取得窗口属性   
		getWindowManager().getDefaultDisplay().getMetrics(dm1);
		goodsDotsLayout = (LinearLayout)findViewById(R.id.goods_details_dots);
		mViewPager = (ViewPager)findViewById(R.id.goods_banner);
		// The adapter also gets the dots container, screen metrics, pager and application object;
		// onDestroy later clears several of its public fields.
		mAdapter = new DetailViewPagerAdapter(lunBoImg_list, this, goodsDotsLayout, dm1, mViewPager,mAppApplication);
		mViewPager.setAdapter(mAdapter);
	}
	//该方法主要获得相关组件
	private void setviews() {
		reduce=(ImageView) findViewById(R.id.reduce);
		// The reduce listener reads add and text only when clicked, so registering it before those
		// views are looked up is fine once setviews has returned.
		setListener();
		add=(ImageView) findViewById(R.id.add);
		setaddListener();
		text=(TextView) findViewById(R.id.goods_text);
		// The layout's initial text must be an integer or parseInt throws.
		figure=Integer.parseInt(text.getText().toString());
		Log.i("tag", "figure="+figure);
	}
	private void setaddListener() {
		add.setOnClickListener(new View.OnClickListener() {

			
			@Override
			public void onClick(View v) {
				// Marks add as the selected button by swapping both backgrounds. Both branches
				// below add exactly one, and there is no upper bound.
				reduce.setBackground(getResources().getDrawable(R.mipmap.goods_reduce_normal));
				add.setBackground(getResources().getDrawable(R.mipmap.goods_add_pitch));
				if(figure==0){
					text.setText(""+(figure+1));
					figure=figure+1;
					Log.i("tag", "figure="+figure);
				}
				else{
				text.setText(""+(figure+1));
				figure=figure+1;
				Log.i("tag", "figure="+figure);
				}
				ischecked=!ischecked;
			}
		});
	}
	private void setListener() {
		reduce.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				reduce.setBackground(getResources().getDrawable(R.mipmap.goods_reduce_pitch));
				add.setBackground(getResources().getDrawable(R.mipmap.goods_add_normal));
				// Clamps at 1: from 0 or 1 the count becomes 1, and from 3 it becomes 2.
				if(figure==0||figure==1){
					text.setText("1");
					figure=1;
					Log.i("tag", "figure="+figure);
				}
				else{
				text.setText(""+(figure-1));
				figure=figure-1;
				Log.i("tag", "figure="+figure);
				}
				ischecked=ischecked?false:true;
			}
		});
	}
	/**
	 * Its public void (View) signature is the form an XML onClick attribute calls.
	 */
	public void doClick(View v){
		Intent shoppingCartIntent = new Intent();
		switch(v.getId()){
		// Finishes only when one of the three extras was present, which onCreate already requires.
		case R.id.goodsinfo_back:
			if(mXiala!=null){
				finish();
			}else if(goods_name!=null){
				finish();
			}else if(fruit_cart!=null){
				finish();
			}
			break;
		case R.id.goods_share://把商品分享
			// A new dialog is built on each tap. Whatever platform is picked, its result comes
			// back to this activity's onComplete, onError or onCancel.
			sharedDialog = new SharedDialog(this);
			sharedDialog.setCancelButtonOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					sharedDialog.dismiss();
				}
			});
			sharedDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@SuppressWarnings("unchecked")
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					// Each item is a map whose "ItemText" must match a platform label exactly. An
					// unmatched label shares nothing but still dismisses the dialog.
					HashMap<String, Object> item = (HashMap<String, Object>) parent.getItemAtPosition(position);
					if(item.get("ItemText").equals("新浪微博")){
						cn.sharesdk.sina.weibo.SinaWeibo.ShareParams sp = new cn.sharesdk.sina.weibo.SinaWeibo.ShareParams();
						sp.setTitle("果园坊送你现金券免费吃鲜果，0元吃鲜果就是这么任性！");
						sp.setText("极致新鲜尽在果园坊，戳进来~开启你的全新鲜果生活");
						sp.setImageUrl("http://www.freshstore.example/img/App_Logo_Icon.png");
						Platform sina = ShareSDK.getPlatform(cn.sharesdk.sina.weibo.SinaWeibo.NAME);
						sina.setPlatformActionListener(GoodsDetailsActivity.this);
						sina.share(sp);
					}else if(item.get("ItemText").equals("微信好友")){
						Wechat.ShareParams sp = new Wechat.ShareParams();
						sp.setShareType(Platform.SHARE_WEBPAGE);;
						sp.setTitle("果园坊送你现金券免费吃鲜果，0元吃鲜果就是这么任性！");
						sp.setText("极致新鲜尽在果园坊，戳进来~开启你的全新鲜果生活");
						sp.setImageUrl("http://www.freshstore.example/img/App_Logo_Icon.png");
						sp.setUrl("http://www.freshstore.example/downloadApp.html");
						Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
						weixin.setPlatformActionListener(GoodsDetailsActivity.this);
						weixin.share(sp);
					}else if(item.get("ItemText").equals("微信朋友圈")){
						WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
						sp.setShareType(Platform.SHARE_WEBPAGE);
						sp.setTitle("果园坊送你现金券免费吃鲜果，0元吃鲜果就是这么任性！");
						sp.setText("极致新鲜尽在果园坊，戳进来~开启你的全新鲜果生活");
						sp.setImageUrl("http://www.freshstore.example/img/App_Logo_Icon.png");
						sp.setUrl("http://www.freshstore.example/downloadApp.html");
						Platform weixinFriends = ShareSDK.getPlatform(WechatMoments.NAME);
						weixinFriends.setPlatformActionListener(GoodsDetailsActivity.this);
						weixinFriends.share(sp);
					}else if(item.get("ItemText").equals("QQ")){
						QQ.ShareParams sp = new QQ.ShareParams();
						sp.setTitle("果园坊送你现金券免费吃鲜果，0元吃鲜果就是这么任性！");
						sp.setText("极致新鲜尽在果园坊，戳进来~开启你的全新鲜果生活");
						sp.setImageUrl("http://www.freshstore.example/img/App_Logo_Icon.png");
						sp.setUrl("http://www.freshstore.example/downloadApp.html");
						sp.setTitleUrl("http://www.freshstore.example/downloadApp.html");
						Platform qq = ShareSDK.getPlatform(QQ.NAME);
						qq.setPlatformActionListener(GoodsDetailsActivity.this);
						qq.share(sp);
					}
					sharedDialog.dismiss();
				}
			});
			break;
		case R.id.fruitinfo_goutoshoppingcart://跳转到购物车
			clickCart = 1;//设定一个标志，判断点击购物车之后跳转到购物车界面
			// Needs a non-null "page" extra. From "zhuye" this screen just closes. From any other
			// page, every activity in the application's activityList is finished first, then this
			// one.
			if(mIntent.getStringExtra("page").equals("zhuye")){
				GoodsDetailsActivity.this.finish();
			}else{
				List<Activity> list = mAppApplication.activityList;
				if(list.size()>0){
					for(int i=0;i<list.size();i++){
						list.get(i).finish();
					}
				}
				finish();
			}
			break;
		case R.id.goods_addshoppingcart_button://将该商品添加到购物车
			List<Fruit> fruit = mAppApplication.getShoppingCartList();
			// A user who is not logged in is sent to Login_Activity and nothing is added.
			// Otherwise the page value picks which source object the new Fruit is built from, and
			// the quantity is read from the counter text.
			if(!mAppApplication.isLogin){
				shoppingCartIntent.setClass(this, Login_Activity.class);
				startActivity(shoppingCartIntent);
			}else{
				if(mIntent.getStringExtra("page").equals("zhuye")){
					Fruit f = new Fruit(mXiala.getStandard(),""+mXiala.getWeight(),mXiala.getProductID(),
							mXiala.getIcon(),mXiala.getProductName(),
							""+mXiala.getSellPrice(),""+mXiala.getMarketPrice(),
							Integer.parseInt(text.getText().toString()),mXiala.getDescription());
					// Merge rule: walk the cart and, on the first entry with the same id, add the
					// new quantity to it. If the last entry is reached without a match, append.
					// Example: with cart [A×2, B×1], adding A×3 makes A×5, and adding C×1 appends
					// at i=1. The inner j loop only acts when j equals i, so the sum happens once.
					if(fruit.size()==0){
						mAppApplication.shoppingCartList.add(f);
						Toast.makeText(this, "添加商品成功", Toast.LENGTH_LONG).show();
					}else{
						for(int i =0;i<fruit.size();i++){
							String id = fruit.get(i).getFruit_id();
							String idd = f.getFruit_id();
							if(idd.equals(id)){
								int num = f.getNumber();
								for(int j=0;j<fruit.size();j++){
									if(i==j){
										int s = fruit.get(i).getNumber();
										fruit.get(i).setNumber(num+s);
									}
								}
								Toast.makeText(this, "添加商品成功", Toast.LENGTH_LONG).show();
								break;
							}
							if(i==fruit.size()-1){
								mAppApplication.shoppingCartList.add(f);
								Toast.makeText(this, "添加商品成功", Toast.LENGTH_LONG).show();
								break;
							}
						}
					}
				}else if(mIntent.getStringExtra("page").equals("nameofgood")){
					Fruit f = new Fruit(goods_name.getStandard(),goods_name.getWeight(),goods_name.getProdectId(),
							goods_name.getBitmap1(),goods_name.getName(),goods_name.getJiage(),goods_name.getOldjiage(),
							Integer.parseInt(text.getText().toString()),goods_name.getDescription());
					if(fruit.size()==0){
						mAppApplication.shoppingCartList.add(f);
					}else{
						for(int i =0;i<fruit.size();i++){
							String id = fruit.get(i).getFruit_id();
							String idd = f.getFruit_id();
							if(idd.equals(id)){
								int num = f.getNumber();
								for(int j=0;j<fruit.size();j++){
									if(i==j){
										int s = fruit.get(i).getNumber();
										fruit.get(i).setNumber(num+s);
									}
								}
								Toast.makeText(this, "添加商品成功", Toast.LENGTH_LONG).show();
								// Returning instead of breaking ends doClick here, so the toast
								// after the loop appears only when the cart was empty.
								return;
							}
							if(i==fruit.size()-1){
								mAppApplication.shoppingCartList.add(f);
								Toast.makeText(this, "添加商品成功", Toast.LENGTH_LONG).show();
								return;
							}
						}
					}
					Toast.makeText(this, "添加商品成功", Toast.LENGTH_LONG).show();
				}else if(mIntent.getStringExtra("page").equals("frag_cart")){
					Fruit f = new Fruit(fruit_cart.getStandard(),fruit_cart.getWeight(),fruit_cart.getFruit_id(),
							fruit_cart.getIcon_img(),fruit_cart.getName(),fruit_cart.getPrice(),
							fruit_cart.getPrice_market(),Integer.parseInt(text.getText().toString()),
							fruit_cart.getDescription());
					if(fruit.size()==0){
						mAppApplication.shoppingCartList.add(f);
					}else{
						for(int i =0;i<fruit.size();i++){
							String id = fruit.get(i).getFruit_id();
							String idd = f.getFruit_id();
							if(idd.equals(id)){
								int num = f.getNumber();
								for(int j=0;j<fruit.size();j++){
									if(i==j){
										int s = fruit.get(i).getNumber();
										fruit.get(i).setNumber(num+s);
									}
								}
								Toast.makeText(this, "添加商品成功", Toast.LENGTH_LONG).show();
								break;
							}
							if(i==fruit.size()-1){
								mAppApplication.shoppingCartList.add(f);
								Toast.makeText(this, "添加商品成功", Toast.LENGTH_LONG).show();
								break;
							}
						}
					}
				}
			}
			break;
		}
	}
	@Override
	public void onBackPressed() {
		// Doesn't call super, so leaving depends on one of the three extras having been present.
		Intent shoppingCartIntent = new Intent();
		if(mXiala!=null){
			finish();
		}else if(goods_name!=null){
			finish();
		}else if(fruit_cart!=null){
			finish();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the references the adapter and pager hold before asking for garbage collection.
		if (mAdapter.im != null) {
			mAdapter.im = null;
		}

		if (mAdapter.imageRecourse != null) {
			mAdapter.imageRecourse = null;
		}

		if (mAdapter.imageView != null) {
			mAdapter.imageView = null;
		}

		if (mAdapter.mImageViewList != null) {
			mAdapter.mImageViewList = null;
		}

		if (mAdapter.dots != null) {
			mAdapter.dots = null;
		}

		if (mAdapter.mPager != null) {
			mAdapter.mPager = null;
		}

		if (mAdapter != null) {
			mAdapter = null;
		}

		if (mViewPager != null) {
			mViewPager = null;
		}
		Runtime.getRuntime().gc();
		System.gc();//加快GC回收
		// Removes every pending message so queued share toasts do not run after the activity is
		// gone.
		handler.removeCallbacksAndMessages(null);

	}
	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		if (platform.getName().equals(SinaWeibo.NAME)) {
			handler.sendEmptyMessage(1);
		} else if (platform.getName().equals(Wechat.NAME)) {
			handler.sendEmptyMessage(2);
		}else if (platform.getName().equals(WechatMoments.NAME)) {
			handler.sendEmptyMessage(3);
		}else if (platform.getName().equals(QQ.NAME)) {
			handler.sendEmptyMessage(4);
		}
	}
	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		throwable.printStackTrace();
		// Code 6 carries the error text in obj, and the failure toast appends it.
		Message msg = new Message();
		msg.what = 6;
		msg.obj = throwable.getMessage();
		handler.sendMessage(msg);
		
	}
	@Override
	public void onCancel(Platform platform, int action) {
		handler.sendEmptyMessage(5);
		
	}
	/**
	 * Codes 1 to 4 are per-platform success, 5 is cancel and 6 is failure with the message in obj.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:// 新浪微博
				Toast.makeText(getApplicationContext(), "微博分享成功", Toast.LENGTH_LONG).show();
				break;
			case 2:// 微信分享
				Toast.makeText(getApplicationContext(), "微信分享成功", Toast.LENGTH_LONG).show();
				break;
			case 3:// 朋友圈分享
				Toast.makeText(getApplicationContext(), "朋友圈分享成功", Toast.LENGTH_LONG).show();
				break;
			case 4:// QQ分享
				Toast.makeText(getApplicationContext(), "QQ分享成功", Toast.LENGTH_LONG).show();
				break;
			case 5:
				Toast.makeText(getApplicationContext(), "取消分享", Toast.LENGTH_LONG).show();
				break;
			case 6:
				Toast.makeText(getApplicationContext(), "分享失败" + msg.obj, Toast.LENGTH_LONG).show();
				break;
			}
		}
	};
	}
