/*
 * Shows a full-screen image of the group-buying steps, closes when the back area is tapped, and
 * frees the image bitmap when destroyed.
 */
package com.example.songxianke;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.Biz.RecyleImageView;

public class GroupFlowStepActivity extends Activity {
	private LinearLayout linearLayout_back;
	private ImageView img_tuangou_buzhou;
	/**
	 * Kept so onDestroy can recycle the same bitmap the ImageView shows.
	 */
	private Bitmap bitmap;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_flow_step);
		linearLayout_back=(LinearLayout) findViewById(R.id.groupstup);
		img_tuangou_buzhou=(ImageView) findViewById(R.id.img_tuangou_stap);
		
		bitmap=RecyleImageView.readBitMap(this, R.mipmap.group_buying_process);
		img_tuangou_buzhou.setImageBitmap(bitmap);
		
		linearLayout_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The check skips a null bitmap and one already recycled; recycle releases its pixel
		// memory.
		if (bitmap!=null&&!bitmap.isRecycled()) {
			bitmap.recycle();
		}
		// Asks the runtime to collect garbage now; the VM may ignore the request.
		System.gc();
	}
}
