/*
 * Shows a list of group-buy products fetched from a server, with a spinning loading animation
 * while the request runs. getDataFromInternet posts a JSON body on a background thread,
 * getGroupData turns the reply into Groups objects, and the handler swaps them into the list on
 * the main thread and hides the animation. A fetch starts on view creation, on every resume and
 * whenever the fragment is shown again. Tapping a row opens GroupPagesActivity with that row's
 * Groups. intiviews binds the views, so it must run before onResume or the handler touches them.
 */
package com.example.Fragment;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.example.Adapter.GroupsAdapter;
import com.example.Biz.GetNavigationBarHeight;
import com.example.Entity.Groups;
import com.example.songxianke.GroupPagesActivity;
import com.example.songxianke.R;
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

/**
 * 鲜品团页面
 *
 */
public class SongXianTuanFragment extends Fragment {
	private View view;
	private String url="http://api.freshshop.example/product/productList.do";
	/**
	 * Starts empty in intiviews and is replaced wholesale by each successful load, never appended
	 * to.
	 */
	private List<Groups> group;
	private GroupsAdapter adapter;
	private RelativeLayout relative_anim;
	private ImageView img_quan;
	private ListView listView;
	private AnimationDrawable animationDrawable ;
	/**
	 * Filled in intiviews and later handed to the adapter along with the data.
	 */
	private DisplayMetrics metrics;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Starting the fetch before inflating is fine, because its result is handled on the main
		// thread only after onCreateView returns and the views are bound.
		getDataFromInternet();
		view=inflater.inflate(R.layout.songxiantuan_fragment, null);
		intiviews();
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				//这里跳转到具体的鲜品团页
				Intent intent=new Intent(getActivity(),GroupPagesActivity.class);
				// The position indexes the same list the adapter was built from, so the row tapped
				// is the Groups passed on.
				intent.putExtra("group", group.get(position));
				startActivity(intent);
			}
		});
		return view;
	}
	
	/**
	 * 初始化控件
	 */
	private void intiviews() {
		int heightBar = new GetNavigationBarHeight().getNavigationBarHeight(getActivity());
		ImageView xianpintuan = (ImageView)view.findViewById(R.id.xianpintuan);
		metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Scales the banner to 60 units of a 1920-unit screen height, counting the navigation bar.
		// For example, with 1776 px plus a 144 px bar the height is 1920*60/1920 = 60 px.
		// Multiplying before dividing keeps the integer truncation to a single step.
		xianpintuan.getLayoutParams().height = ((metrics.heightPixels+heightBar)*60/1920);
		listView=(ListView) view.findViewById(R.id.list_groups);
		relative_anim=(RelativeLayout) view.findViewById(R.id.relative_tuangou_anim);
		img_quan=(ImageView) view.findViewById(R.id.img_tuangou_quan);
		group = new ArrayList<Groups>();
		
		// The image's background must be an AnimationDrawable, or this cast throws.
		animationDrawable=(AnimationDrawable) img_quan.getBackground();
		animationDrawable.start();
		
	}




	@Override
	public void onResume() {
		super.onResume();
		// Shows the spinner again before each reload so the user sees that a refresh is running.
		relative_anim.setVisibility(View.VISIBLE);
		animationDrawable.start();
		getDataFromInternet();
	}
	

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			Log.i("dfhgdfhfdhdf", "onHiddenChanged");
			// These guards cover a call that arrives before intiviews has bound the fields.
			if (relative_anim != null) {
				relative_anim.setVisibility(View.VISIBLE);
			}
			if (animationDrawable != null) {
				animationDrawable.start();
			}
			getDataFromInternet();
		} 
	}
	
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// What 1 carries the parsed list in obj. What 2 means a network or JSON failure, and
			// the current list is left as it was.
			if(msg.what==1){
				group=(List<Groups>)msg.obj;//在主线程换上新列表，点击读到的与显示的一致
				adapter=new GroupsAdapter(getActivity());
				adapter.setDataForAdapter(group,metrics,SongXianTuanFragment.this);
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				//关闭旋转动画
				listView.setVisibility(View.VISIBLE);
				// INVISIBLE rather than GONE keeps the overlay's space in the layout.
				relative_anim.setVisibility(View.INVISIBLE);
				animationDrawable.stop();
				
			}else if(msg.what==2){
				//加载失败，关闭旋转动画
				relative_anim.setVisibility(View.INVISIBLE);
				animationDrawable.stop();
			}
		};
	};
	/**
	 * Each call opens a new thread and a new OkHttpClient, and the thread reports back only
	 * through handler.
	 */
	private void getDataFromInternet() {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				OkHttpClient mOkHttpClient= new OkHttpClient();
				Gson gson=new Gson();
				Map<String, Integer> map=new HashMap<String, Integer>();
				map.put("groups", 1);
				// Gson turns the one-entry map into the body {"groups":1}.
				String strgson=gson.toJson(map);
				Request request=new Request.Builder()
				.url(url)
				.post(RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), strgson))
				.build();
				try {
					Response response=mOkHttpClient.newCall(request).execute();
					// A non-2xx reply only stops the spinner and leaves the list untouched. It is
					// posted to the handler because views may only change on the main thread.
					if(!response.isSuccessful()){
						//关闭旋转动画
						handler.post(new Runnable() {
							@Override
							public void run() {
								relative_anim.setVisibility(View.INVISIBLE);
								animationDrawable.stop();
							}
						});
						return;
					}
					String info=response.body().string();
					Log.i("dsjfhsdjkf", ""+info);
					// Parsing runs here on the worker thread, so a malformed reply raises
					// JSONException and sends what 2 instead.
					handler.obtainMessage(1, getGroupData(info)).sendToTarget();
					
				} catch (IOException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(2);
				} catch (JSONException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(2);
				}
			}
		}).start();
		
	}
	/**
	 * Throws JSONException when the reply is not an object or has no "data" array. A field missing
	 * from an item falls back to an empty string, or to 0 for groupNumber.
	 */
	private List<Groups> getGroupData(String infor) throws JSONException {
		List<Groups> list=new ArrayList<Groups>();
		JSONObject object=new JSONObject(infor);
		JSONArray array=object.getJSONArray("data");
		for(int i=0;i<array.length();i++){
			JSONObject obj=array.getJSONObject(i);
			String img="";
			if(obj.has("imgUrl"))img=obj.getString("imgUrl");
			String productName="";
			if(obj.has("productName"))productName=obj.getString("productName");
			String sellPrice="";
			if(obj.has("sellPrice"))sellPrice=obj.getString("sellPrice");
			String marketPrice="";
			if(obj.has("marketPrice"))marketPrice=obj.getString("marketPrice");
			int groupNumber=0;
			// groupNumber is read as a string and parsed, so a JSON number or a numeric string
			// both work.
			if(obj.has("groupNumber"))groupNumber=Integer.parseInt(obj.getString("groupNumber"));
			String producingArea="";
			if(obj.has("producingArea"))producingArea=obj.getString("producingArea");
			String productID="";
			if(obj.has("productID"))productID=obj.getString("productID");
			String productTypeID="";
			if(obj.has("productTypeID"))productTypeID=obj.getString("productTypeID");
			String weight="";
			if(obj.has("weight"))weight=obj.getString("weight");
			
			String merchantID="";
			if(obj.has("merchantID"))merchantID=obj.getString("merchantID");
			String merchantName="";
			if(obj.has("merchantName"))merchantName=obj.getString("merchantName");
			String description="";
			if(obj.has("description"))description=obj.getString("description");
			String standard="";
			if(obj.has("standard"))standard=obj.getString("standard");
			
			// The argument order must match the Groups constructor; standard and description come
			// first, not in the order they are read above.
			Groups g=new Groups(standard,description,merchantID, merchantName,img,
					productName, sellPrice, marketPrice, groupNumber, producingArea, productID, productTypeID,weight);
			list.add(g);
			Log.i("sajkfkjfjk", img+"--"+productName+"--"+sellPrice+"--"+marketPrice+"--"+"???-"+groupNumber+"-???????"+"--"+producingArea+"--"+productID+"--"+productTypeID);
		}
		return list;
	}
}
