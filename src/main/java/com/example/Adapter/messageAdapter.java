/*
 * Lists message entries by name, sizing each row to the screen and coloring one particular name
 * differently from the rest. The shared instance from getAdapterIntence needs setDataForAdapter
 * before display, because data and metrics are null until then.
 */
package com.example.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.Entity.Message;
import com.example.songxianke.R;

import java.util.List;

public class messageAdapter extends BaseAdapter
{
	/**
	 * Lazily created single instance returned by getAdapterIntence.
	 */
	public static  messageAdapter  adapter;

	private List<Message> data;

	private Context context;

	private DisplayMetrics metrics;
	
	/**
	 * Name matched exactly by equals in getView to pick the highlight color.
	 */
	private String red="[送鲜客购物指南]";

	private messageAdapter()
	{

	}

	public static messageAdapter getAdapterIntence()
	{
		if (adapter == null)
		{
			adapter = new messageAdapter();
		}
		return adapter;
	}

	public void setDataForAdapter(List<Message> data, Context context, DisplayMetrics metrics)
	{
		this.data = data;
		this.context = context;
		this.metrics = metrics;
	}

	@Override
	public int getCount()
	{
		return data.size();
	}

	@Override
	public Object getItem(int index)
	{
		return data.get(index);
	}

	@Override
	public long getItemId(int index)
	{
		return index;
	}

	@Override
	public View getView(int index, View view, ViewGroup parent)
	{
		ViewHolder holder;
		if (view == null)
		{
			
			view = View.inflate(context, R.layout.adapter_message, null);
			holder = new ViewHolder();
			holder.messageListItem = (LinearLayout) view.findViewById(R.id.message_list_item);
			// Sizes scale from a 1080x1920 design: a 720x1280 screen gives a row 1280*140/1920 =
			// 93 high and 720*978/1080 = 652 wide.
			holder.messageListItem.getLayoutParams().height = metrics.heightPixels * 140 / 1920;
			holder.messageListItem.getLayoutParams().width=metrics.widthPixels*978/1080;
			holder.messageName=(TextView) view.findViewById(R.id.message_list_name);
			view.setTag(holder);
		} else
		{
			// Recycled rows reuse the tagged holder, so sizing runs only on first inflation.
			holder = (ViewHolder) view.getTag();
		}
		// getmMessageName must be non-null. The red name gets its own colour; any other name the
		// grey one.
		if(data.get(index).getmMessageName().equals(red)){
			holder.messageName.setText(data.get(index).getmMessageName());
			Log.i("111", "name============="+data.get(index).getmMessageName());
			holder.messageName.setTextColor(Color.parseColor("#ff684c"));
		}else {
			holder.messageName.setText(data.get(index).getmMessageName());
			holder.messageName.setTextColor(Color.parseColor("#696270"));
		}

		return view;
	}

	class ViewHolder
	{
		private LinearLayout messageListItem;

		private TextView messageName;
	}

}
