/*
 * Shows product categories in a grid, each cell holding a name and an image that Glide loads from
 * a fixed base URL plus the category's image path. The single instance from getAdapterIntence must
 * first receive a context, list, metrics and activity through setDataForAdapter. The inflater and
 * the Glide lifecycle owner both come from those values.
 */
package com.example.Adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.Entity.Goods_Category;
import com.example.songxianke.DottyActivity;
import com.example.songxianke.R;

import java.util.List;

public class gvadapter extends BaseAdapter
{
	public static gvadapter adapter;
	
	private LayoutInflater inflater;
	
	//商品图片的链接
			static final String img_url = "http://www.shop.example/admin";
			
			 /**
			  * Holder of the cell most recently bound; getView overwrites it on each call.
			  */
			 public ViewHolder holder = null;
			 
		     private DisplayMetrics metrics;
		     
	 //这是定义一个list泛型集合
	 public List<Goods_Category> list = null;
			 
	 //用来封装当前位置的商品
	 private Goods_Category goods_category = null;

     private  Context context;
     
     private DottyActivity dottyActivity;
	
	public static gvadapter getAdapterIntence()
	{
		if(adapter==null){
			adapter=new  gvadapter();
		}
		return adapter;
	}
	
     private gvadapter(){}
	
	public void setDataForAdapter(Context context, List<Goods_Category> list,
			DisplayMetrics metrics, DottyActivity dottyActivity)
	{
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
		this.metrics=metrics;
		this.dottyActivity=dottyActivity;
	}

	@Override
	public int getCount()
	{
		Log.i("list.size()", "getCount "+ list.size());
		return list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
	

       // The item for this position, kept in a field only for the duration of this bind.
       goods_category = list.get(position);
		     
		    Log.i("tag", "goods_category="+goods_category);
	      
		  if(convertView==null){
			  holder=new ViewHolder();
			  convertView=inflater.inflate(R.layout.adapter,null);
			  
			 holder.good_Img=(ImageView) convertView.findViewById(R.id.good_img);
			 holder.good_name=(TextView) convertView.findViewById(R.id.good_name);
			  
			  
		      convertView.setTag(holder);
		      
		  }

		  // Read back from the tag in both cases, so a fresh cell and a recycled one follow the
		  // same path below.
		  holder=(ViewHolder) convertView.getTag();
		      
		  // Local URL built here from the same base as the static field.
		  String img_url="http://www.shop.example/admin"+list.get(position).getGood_ImgUrl();
         
		  holder.good_name.setText(goods_category.getGood_Name());
		  
		  // fitCenter keeps the whole image inside a 300x205 target; the placeholder is shown
		  // while loading and when loading fails.
		  Glide.with(dottyActivity)
			.load(img_url)
			.fitCenter()
			.placeholder(R.mipmap.fenlei_zhanwei_pict)
			.error(R.mipmap.fenlei_zhanwei_pict)
			.override(300,205)
			.into(holder.good_Img);

		  Log.i("tag", "holder= "+holder);
		  
		  return convertView;
	}
	
	public class ViewHolder{
		
		        TextView good_name;
		
		 public ImageView good_Img;
	}
	
	
}
