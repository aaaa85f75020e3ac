/*
 * Decides at launch whether to open the guide screen or MainActivity, and marks the user as logged
 * in when the stored credentials match fixed values. Login reads the guide flag and sets up the
 * preferences and editor that Start and Add_IsStart_Guid then use, so Login or Get_IsStart_Guid
 * must run before Start.
 */
package com.example.Biz;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.example.Applacation.MineApplication;
import com.example.songxianke.Guid_activity;
import com.example.songxianke.MainActivity;

public class Start_Seting {
	private Context context;
	private SharedPreferences AppShareSharedPreferences;
	private SharedPreferences.Editor AppEdit;
	/**
	 * Defaults to true, matching the stored flag's default when it has never been written.
	 */
	private boolean Start_Guid_page=true;
	public Start_Seting(Context context) {
		this.context=context;
	}	
	//初次登录，判断是否自动登录
	public void Login() {	
		Start_Guid_page=Get_IsStart_Guid();
		// Missing credentials default to "sss", which does not match the fixed values below.
		String User_Name=AppShareSharedPreferences.getString("User_Name", "sss");
		String Pass_Word=AppShareSharedPreferences.getString("Pass_Word", "sss");
		if(User_Name.equals("YOUR_USER_NAME")&&Pass_Word.equals("YOUR_PASSWORD")){
			Toast.makeText(context, "登陆成功", Toast.LENGTH_SHORT).show();
			MineApplication mineApplication=(MineApplication)context.getApplicationContext();
			mineApplication.isLogin = true;
		}
	}
	//设置启动引导页
	public void Start() {		
		Intent StartIntent=new Intent();
		if(Start_Guid_page==true){
			StartIntent.setClass(context, Guid_activity.class);
			// Writes false right away, so the guide opens only while the stored flag is still
			// absent or true.
			Add_IsStart_Guid();			
		}
		else if(Start_Guid_page==false){
			StartIntent.setClass(context, MainActivity.class);				
		}	
		context.startActivity(StartIntent);
	}	
	public boolean Get_IsStart_Guid() {	
		AppShareSharedPreferences=context.getSharedPreferences("AppSharedPreference", Context.MODE_PRIVATE);
		AppEdit=AppShareSharedPreferences.edit();
		Start_Guid_page=AppShareSharedPreferences.getBoolean("IsStart_Guid_page", true);	
		return Start_Guid_page;
	}
	public void Add_IsStart_Guid() {	
		AppEdit.putBoolean("IsStart_Guid_page", false);
		AppEdit.commit();
	}
}
