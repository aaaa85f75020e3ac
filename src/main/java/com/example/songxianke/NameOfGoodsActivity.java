/*
 * Shows the goods of one category in a grid. onCreate reads the category id and title from the
 * launching intent, starts a background POST for that category's goods, and sets up the grid and
 * its tap listener. The worker thread parses the JSON reply into goods_names. It then posts
 * message 0 to the handler, or message 1 on a network or parse error. The handler runs on the main
 * thread and either binds the list to the adapter or shows a toast. Tapping a cell opens
 * GoodsDetailsActivity with that item, and onDestroy drops the list and adapter references.
 */
package com.example.songxianke;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.Adapter.Goods_NameAdapter;
import com.example.Applacation.MineApplication;
import com.example.Entity.Get_Goods_Name;
import com.example.Entity.Goods_Category;
import com.example.Entity.Goods_name;
import com.google.gson.Gson;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 分类商品列表界面
 * */
public class NameOfGoodsActivity extends Activity {

	private Intent intent;
	private TextView dottyNameText;
	private GridView goods_gridview;
	private Goods_NameAdapter adapter;
	private String categoryName;
	private Goods_Category goods_category;
	private DisplayMetrics metrics;
	private String url = "http://www.fruitshop.example/product/productList.do";

	private List<Goods_name> goods_names;
	private Get_Goods_Name get_goods_name;
	private MineApplication application;

	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and may touch views. Message 0 means goods_names holds the fetched list, possibly empty;
	 * message 1 means the request or parsing failed.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				// The adapter is taken from a static accessor and given this activity, the current
				// list and the screen metrics before it is attached to the grid.
				adapter = Goods_NameAdapter.getAdapterIntence();
				adapter.setDataForAdapter(NameOfGoodsActivity.this, goods_names,
						metrics, NameOfGoodsActivity.this);
				goods_gridview.setAdapter(adapter);
			} else if (msg.what == 1) {
				Toast.makeText(NameOfGoodsActivity.this, "加载失败，请检查您的网络！", Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_name_of_goods);
		application=(MineApplication) getApplication();
		application.activityList.add(this);
		intent = getIntent();
		// The productId extra is a category id: it is sent to the server as productTypeID, while
		// productName is only the title shown at the top.
		String productId = intent.getStringExtra("productId");
		categoryName = intent.getStringExtra("productName");
		// The fetch starts before initview, but its result is handled only after onCreate returns,
		// because message 0 is queued on the main thread and the grid is assigned by then.
		getDataFromInternet(productId);
		initview();
		setListener();
	}

	private void setListener() {
		goods_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent goodsNameIntent = new Intent(NameOfGoodsActivity.this,
						GoodsDetailsActivity.class);
				goodsNameIntent.putExtra("page", "nameofgood");
				// Passes the tapped item under "classify", with "page" telling the details screen
				// which list it came from. Goods_name must be Serializable.
				goodsNameIntent.putExtra("classify", goods_names.get(position));
				startActivity(goodsNameIntent);
			}
		});
	}

	private void initview() {
		dottyNameText = (TextView) findViewById(R.id.dotty_name);
		MineApplication application = (MineApplication) getApplication();
		dottyNameText.setText(categoryName);
		goods_gridview = (GridView) findViewById(R.id.goods_gridview);
		goods_names = new ArrayList<Goods_name>();
		get_goods_name = new Get_Goods_Name();
		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int height = metrics.heightPixels;
		int width = metrics.widthPixels;
		// Spacing is scaled from a 1080x1920 design. A 720x1280 screen gives 35*720/1080 = 23 px
		// horizontally and 27*1280/1920 = 18 px vertically, with integer division dropping the
		// fraction.
		goods_gridview.setHorizontalSpacing(35 * width / 1080);
		goods_gridview.setVerticalSpacing(27 * height / 1920);
		// An empty ColorDrawable replaces the default selector, so pressed cells show no
		// highlight.
		goods_gridview.setSelector(new ColorDrawable());
	}

	private void getDataFromInternet(final String productId) {
		// 联网得到信息
		new Thread(new Runnable() {
			@Override
			public void run() {
				String path = url;
				OkHttpClient mOkHttpClient = new OkHttpClient();
				Gson gson = new Gson();
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("productTypeID", productId);
				String strgson = gson.toJson(map);
				RequestBody body = RequestBody.create(MediaType
						.parse("application/json;charset=UTF-8"), strgson);

				Request request = new Request.Builder().url(path).post(body)
						.build();
				try {
					// execute blocks until the reply arrives, which is why the call runs on this
					// worker thread and not the main thread.
					Response response = mOkHttpClient.newCall(request)
							.execute();
					String info = response.body().string();
					// 解析json
					if(inplateData(info)!=null){
						goods_names = inplateData(info);
					}else{
						goods_names = new ArrayList<Goods_name>();
					}
					handler.sendEmptyMessage(0);
					Log.i("namresdfgds", info + "");
				} catch (IOException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(1);
				} catch (JSONException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(1);
				}
			}
		}).start();
	}

	/**
	 * Turns the server reply into goods: the top-level object must hold a data array, and each
	 * element becomes one Goods_name. Any missing field becomes an empty string, so an item
	 * lacking sellPrice still shows with a blank price. Returns null, not an empty list, when data
	 * is empty.
	 */
	private List<Goods_name> inplateData(String info) throws JSONException {
		List<Goods_name> goods_names = new ArrayList<Goods_name>();
		JSONObject object = new JSONObject(info);
		JSONArray array = object.getJSONArray("data");
		if(array.length()==0){
			goods_names = null;
			return goods_names;
		}
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.getJSONObject(i);
			String img;
			String name;
			String jiage;
			String oldjiage;
			String standard = null;
			String weight = null;
			String productID = null;
			String description = null;
			if (obj.has("imgUrl")) {
				img = obj.getString("imgUrl");
			} else {
				img = "";
			}
			if (obj.has("productName")) {
				name = obj.getString("productName");
			} else {
				name = "";
			}
			if (obj.has("sellPrice")) {
				jiage = obj.getString("sellPrice");
			} else {
				jiage = "";
			}
			if (obj.has("marketPrice")) {
				oldjiage = obj.getString("marketPrice");
			} else {
				oldjiage = "";
			}
			if (obj.has("productID")) {
				productID = obj.getString("productID");
			} else {
				productID = "";
			}
			if (obj.has("description")) {
				description = obj.getString("description");
			} else {
				description = "";
			}
			if (obj.has("weight")) {
				weight = obj.getString("weight");
			} else {
				weight = "";
			}
			if (obj.has("standard")) {
				standard = obj.getString("standard");
			} else {
				standard = "";
			}
			// The constructor argument order differs from the parse order: standard, weight,
			// description and productID come before image, name, sell price and market price.
			goods_names.add(new Goods_name(standard,weight,description,productID, img, name, jiage, oldjiage));
		}
		return goods_names;
	}

	public void doClick(View v) {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the adapter's holder and list fields so the adapter object no longer refers to
		// this screen's views and data, then drops this activity's own references.
		if(adapter!=null){
			if(adapter.hodler!=null){
				adapter.hodler=null;
			}
			if(adapter.goods_names!=null){
				adapter.goods_names=null;
			}
		}
		if(goods_names!=null){
			goods_names=null;
		}
		if(adapter!=null){
			adapter=null;
		}
		//force gc
		Runtime.getRuntime().gc();
		System.gc();
		// Removes any message still waiting in the queue so handleMessage does not run for this
		// finished screen.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onBackPressed() {
		finish();
	}

}
