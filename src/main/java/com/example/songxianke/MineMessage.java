/*
 * Shows the buyer's message list. setView has Get_Message fill mMessageList and hands that list to
 * messageAdapter, together with the screen metrics. The click listener is attached after setView,
 * because setView is where messageListView gets assigned. A tap on the first row opens
 * Buying_guide_Activity, a tap on the second row opens MessageBody, and other rows do nothing.
 */
package com.example.songxianke;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.Adapter.messageAdapter;
import com.example.Entity.Message;
import com.example.GetEntity.Get_Message;

import java.util.ArrayList;
import java.util.List;

public class MineMessage extends Activity {
	private ListView messageListView;
	private List<Message> mMessageList = new ArrayList<Message>();
	private messageAdapter adapter;
	private Get_Message getMessage;
	/**
	 * Starts empty and is filled from the window's display in setView before it goes to the
	 * adapter.
	 */
	private DisplayMetrics metrics =new DisplayMetrics();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_message);
		setView();
		messageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The screen that opens is chosen by row position alone, so it depends on the
				// order in which Get_Message adds the messages.
				switch (position) {
				case 0:
					Intent guideintent=new Intent(MineMessage.this,Buying_guide_Activity.class);
					startActivity(guideintent);
					break;
				case 1:
					Intent newintent=new Intent(MineMessage.this,MessageBody.class);
					startActivity(newintent);
					break;

				default:
					break;
				}
			}
		});
	}

	private void setView() {
		messageListView=(ListView) findViewById(R.id.mine_thecond_menu_listview);
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// The same list object is filled here and then given to the adapter, so the adapter shows
		// whatever getMessage added.
		getMessage=new Get_Message(mMessageList);
		getMessage.getMessage();
		adapter=messageAdapter.getAdapterIntence();
		adapter.setDataForAdapter(mMessageList,MineMessage.this,metrics);
		messageListView.setAdapter(adapter);
	}
	public void doClick(View V){//返回到我的界面
		finish();
	}

}
