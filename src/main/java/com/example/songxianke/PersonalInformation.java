/*
 * Shows and edits the logged-in buyer's profile: avatar, user name, gender, job, birthday and
 * phone. Starting values come from application.loginSuccessBack and the locally saved birthday.
 * Each edit opens a dialog and posts a JSON body on a new thread; the thread stores the reply's
 * statecode in a field and sends a numbered message to handler. On the UI thread, handler updates
 * the view and loginSuccessBack only when the code is "200". A rename takes two round trips:
 * message 0 checks the name, then message 1 reports the update. The avatar goes through the camera
 * or gallery and a crop step into one fixed file, which onCreate reloads.
 */
package com.example.songxianke;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.Applacation.MineApplication;
import com.example.Biz.GetNavigationBarHeight;
import com.example.Biz.RecyleImageView;
import com.example.Biz.SaveBirthday;
import com.example.Entity.LoginSuccessBack;
import com.example.MyView.CircleImageView;
import com.google.gson.Gson;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 更改个人信息
 */
public class PersonalInformation extends Activity implements View.OnClickListener{
	private CircleImageView ivPic;
	private MineApplication application;
	private Drawable drawable;
	private LinearLayout lin_birthday;
	private TextView name,tv_sex,tv_job;
	private SaveBirthday birthday;
	/**
	 * Each of these holds the statecode of its latest request. The worker thread sets it to null
	 * before calling, so a failed call or an unparsable reply reaches handler as null and shows a
	 * failure toast.
	 */
	private String updateBirthStateCode;
	private String updateJobStateCode;
	private String updateSexStateCode;
	private String upDateUrl="http://www.shop.example/buyer/updateBuyer.do";
	private String uptateUserNameStateCode;
	private String userNameIsHadUrl="http://www.shop.example/buyer/findBuyer.do";
	private String statecode;
	/**
	 * Gender chosen in the last dialog, kept until message 2 so the view shows the same value that
	 * was sent.
	 */
	private String peopleSex="男";
	/**
	 * Request codes for startActivityForResult. PIC_FROM_LOCALPHOTO serves both the gallery pick
	 * and the crop after a photo, so onActivityResult handles both the same way.
	 */
	private final int  PIC_FROM_CAMERA=1;
	private final int  PIC_FROM_LOCALPHOTO=0;
	private final int  CHANGE_PHONE=2;
	private Uri photoUri;//调用系统相机返回时的地址
	/**
	 * One fixed file for every avatar: the camera and the crop write into it, so each new picture
	 * overwrites the last one and onCreate can reload it on the next start.
	 */
	private File pictureFileDir = new File(Environment.getExternalStorageDirectory(),"/upload" );
	private File picFile = new File(pictureFileDir, "upload.jpeg");
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setView must run before the file check, because it binds ivPic, which the saved-image
		// branch then draws into.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_information);
		setView();
		//拿到保存到本地的图片
		if (picFile.exists()) {
			Log.i("sdgdfhdfjhfgjfg", picFile+"---");
			 Bitmap bm = BitmapFactory.decodeFile(picFile.getAbsolutePath());
			 // Kept in the field so onDestroy can release this drawable's memory.
			 drawable = new BitmapDrawable(bm);
			 ivPic.setImageDrawable(drawable);
			 System.gc();
			 Log.i("dsfsdfsdf", "cunzai");
		}
	}
	protected void onDestroy(){
		super.onDestroy();
		//回收bitmap和Drawable的内存
		RecyleImageView.releaseDrawAbleResouce(drawable);
		//移除未执行的message
		handler.removeCallbacksAndMessages(null);
	}
	/**
	 * Input box of the latest name dialog. Handler reads it again for messages 0 and 1, so the
	 * name that was sent and the name shown both come from this box.
	 */
	private EditText editText;
	private String item;
	
	private void setView(){
		// Created before init so init can read the saved birthday; because it is assigned here,
		// init's branch with the fixed default date is never taken.
		birthday=new SaveBirthday(this);
		ivPic=(CircleImageView) findViewById(R.id.userinfoimg);
		application=(MineApplication) this.getApplication();
		lin_birthday=(LinearLayout) this.findViewById(R.id.personal_birthdaychange);
		lin_birthday.setOnClickListener(this);
		name=(TextView) this.findViewById(R.id.name);
		tv_sex=(TextView) this.findViewById(R.id.gender_text);
		tv_job=(TextView) findViewById(R.id.job);
		Log.e("tag", "iiiiiiiiiiii="+ivPic);
		//获取手机分辨率高
		DisplayMetrics metrics =new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		GetNavigationBarHeight getNavigationBarHeight=new GetNavigationBarHeight();
		int navigationBarHeight=getNavigationBarHeight.getNavigationBarHeight(this);
		//获取imageview的高,根据不同手机的分辨率设置imageview的高度
		ivPic.getLayoutParams().height=(metrics.heightPixels+navigationBarHeight)*177/1920;	
		init();
	}

	private TextView tvgender,tvname,tvjob,tvphone,tvbirthday;
	/**
	 * Fills the text views from loginSuccessBack, with a fixed placeholder for each null field.
	 * tvgender, tvname and tvjob find the same views as tv_sex, name and tv_job, so handler may
	 * update either reference.
	 */
	private void init() {
		tvgender=(TextView) findViewById(R.id.gender_text);
		tvname=(TextView) findViewById(R.id.name);
		tvjob=(TextView) findViewById(R.id.job);
		tvphone=(TextView) findViewById(R.id.phone);
		tvbirthday=(TextView) findViewById(R.id.birthday);
		//点击生日栏以Dialog形式设置生日
		tvbirthday.setOnClickListener(this);
		LoginSuccessBack login=application.loginSuccessBack;
		String name=login.getUserName();
		String sex=login.getSex();
		String job=login.getProfessional();
		tvphone.setText(login.getPhone());
		if (name!=null) {
			tvname.setText(name);
		}else {
			tvname.setText("张三");
		}
		if (sex!=null) {
			tvgender.setText(sex);
		}else {
			tvgender.setText("男");
		}
		if (birthday!=null) {
			// getSaveBirthday gives year, month and day at positions 0 to 2. The text uses the 年月日
			// form that setBirthday's pattern parses back.
			String[] bir=birthday.getSaveBirthday();
			tvbirthday.setText(bir[0]+"年"+bir[1]+"月"+bir[2]+"日");
			
		}else {
			tvbirthday.setText("1990年1月1日");
		}
		if (job!=null) {
			tvjob.setText(job);
		}else {
			tvjob.setText("自由");
		}
	}
	
	/**
	 * Dispatches by view id. None of these ids gets a listener in this class, so they reach this
	 * method only through whatever binds doClick to those views.
	 */
	public void doClick(View v){
		Intent intent=new Intent();
		switch (v.getId()) {
		case R.id.personal_back:
			// 点击返回，更新上一活动中的内容
			intent=new Intent(PersonalInformation.this, MainActivity.class);
			intent.putExtra("name", tvname.getText().toString());
			// Result code 1 carries the current name back to the caller before the screen closes.
			this.setResult(1, intent);
			finish();
			break;
		case R.id.personal_imgchange:
			//点击图片跳出Dialog选择图片来源（相册或者相机）
			final CharSequence[] items={"相册","拍照"};
			AlertDialog dlg =new AlertDialog.Builder(PersonalInformation.this)
			.setTitle("选择图片")
			.setItems(items, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int item) {
					if (item==1) {
						doHandlerPhoto(PIC_FROM_CAMERA);
					}
					else
					//这里item是根据选择的方式，
					//在items数组里面定义了两种方式，拍照的下标为1所以就调用拍照方法
					{
						doHandlerPhoto(PIC_FROM_LOCALPHOTO);
					}
				}
			}).create();
			dlg.show();
			break;
		case R.id.personal_namechange:
			//点击姓名栏以Dialog形式设置名字
			setname();
			break;
		case R.id.personal_genderchange:
			//点击性别栏以Dialog形式设置性别
			setgender();
			break;
		case R.id.personal_occupatioonchange:
			//点击职业栏以Dialog形式设置职业
			setjob();
			break;
		case R.id.personal_phonenumberchange:
			//点击手机号栏打开更换手机号页面
			startActivityForResult(new Intent(this, ChangePhone.class), CHANGE_PHONE);
			break;
		default:
			break;
		}
	}

	/**
	 * Runs only after message 0 has confirmed that the name is free. Posts buyerID and the new
	 * userName to upDateUrl and reports through message 1.
	 */
	private void updateyongUserName(final String newUserName){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				OkHttpClient mOkHttpClient=new OkHttpClient();
				Gson gson=new Gson();
				Map<String, String> map=new HashMap<String, String>();
				map.put("buyerID", application.loginSuccessBack.getBuyerID());
				map.put("userName", newUserName);
				String strgson=gson.toJson(map);
				Request request=new Request.Builder()
				.url(upDateUrl)
				.post(RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), strgson))
				.build();
				// Reset before the call, so a failed request cannot leave an earlier success in
				// place for handler to read.
				uptateUserNameStateCode=null;
				try {
					Response response=mOkHttpClient.newCall(request).execute();
					// A body that is not JSON, or has no statecode key, throws JSONException and
					// leaves the field null.
					String info=response.body().string();
					Log.i("Lofjljjd", info);
					JSONObject object=new JSONObject(info);
					uptateUserNameStateCode=object.getString("statecode");
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				} 
				// Sent on every path, failures included, so the UI always gets an answer.
				handler.sendEmptyMessage(1);
			}
		}).start();
	}
	/**
	 * Same request shape with a gender field. The dialog has already set peopleSex to this value,
	 * and message 2 displays it.
	 */
	private void updateSex(final String newSex){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				OkHttpClient mOkHttpClient=new OkHttpClient();
				Gson gson=new Gson();
				Map<String, String> map=new HashMap<String, String>();
				map.put("buyerID", application.loginSuccessBack.getBuyerID());
				map.put("gender", newSex);
				String strgson=gson.toJson(map);
				Request request=new Request.Builder()
				.url(upDateUrl)
				.post(RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), strgson))
				.build();
				updateSexStateCode=null;
				try {
					Response response=mOkHttpClient.newCall(request).execute();
					String info=response.body().string();
					Log.i("LPOPOPOPsds", info);
					JSONObject object=new JSONObject(info);
					updateSexStateCode=object.getString("statecode");
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				} 
				handler.sendEmptyMessage(2);
			}
		}).start();
	}
	/**
	 * newBirthday is year-month-day with a 1-based month and no zero padding, for example
	 * 1995-3-7. The result is reported through message 3.
	 */
	private void updateBirthday(final String newBirthday){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				OkHttpClient mOkHttpClient=new OkHttpClient();
				Gson gson=new Gson();
				Map<String, String> map=new HashMap<String, String>();
				map.put("buyerID", application.loginSuccessBack.getBuyerID());
				Log.i("LogBirth", newBirthday);
				map.put("birthday", newBirthday);
				String strgson=gson.toJson(map);
				Request request=new Request.Builder()
				.url(upDateUrl)
				.post(RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), strgson))
				.build();
				updateBirthStateCode=null;
				try {
					Response response=mOkHttpClient.newCall(request).execute();
					String info=response.body().string();
					Log.i("LogBirth", info);
					JSONObject object=new JSONObject(info);
					updateBirthStateCode=object.getString("statecode");
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				} 
				handler.sendEmptyMessage(3);
			}
		}).start();
	}
	/**
	 * Sends the chosen job label as professional and reports through message 4, which shows item.
	 */
	private void updateProfessional(final String newprofessional){
		new Thread(new Runnable() {

			@Override
			public void run() {
				OkHttpClient mOkHttpClient=new OkHttpClient();
				Gson gson=new Gson();
				Map<String, String> map=new HashMap<String, String>();
				map.put("buyerID", application.loginSuccessBack.getBuyerID());
				map.put("professional", newprofessional);
				String strgson=gson.toJson(map);
				Request request=new Request.Builder()
				.url(upDateUrl)
				.post(RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), strgson))
				.build();
				updateJobStateCode=null;
				try {
					Response response=mOkHttpClient.newCall(request).execute();
					String info=response.body().string();
					Log.i("LPOPOPOPsds", info);
					JSONObject object=new JSONObject(info);
					updateJobStateCode=object.getString("statecode");
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				} 
				handler.sendEmptyMessage(4);
			}
		}).start();

	}
	/**
	 * First step of a rename: sends only userName to userNameIsHadUrl and reports the answer
	 * through message 0.
	 */
	private void userNameIsOrNo(final String newUserName){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				OkHttpClient mOkHttpClient=new OkHttpClient();
				Gson gson=new Gson();
				Map<String, String> map=new HashMap<String, String>();
				LoginSuccessBack loginSuccessBack=application.loginSuccessBack;
				map.put("userName", newUserName);
				String strgson=gson.toJson(map);
				Request request=new Request.Builder()
				.url(userNameIsHadUrl)
				.post(RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), strgson))
				.build();
				statecode=null;
				try {
					Response response=mOkHttpClient.newCall(request).execute();
					String info=response.body().string();
					JSONObject object=new JSONObject(info);
					statecode=object.getString("statecode");
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				} 
				handler.sendEmptyMessage(0);
			}
		}).start();
	}

	/**
	 * Each what value matches one worker: 0 name check, 1 name update, 2 gender, 3 birthday, 4
	 * job. The state fields are written on the worker thread and read here after its message
	 * arrives.
	 */
	private Handler handler=new Handler(){
		/*
		 * 子线程不能操作UI，用Handler在UI线程进行UI的刷新
		 */
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what==0) {
				String newUserName=editText.getText().toString();
				if (statecode!=null) {
					// "0" starts the real update and "1" shows that the name is taken. Any other
					// non-null code gives no toast at all.
					if (statecode.equals("0")) {
						updateyongUserName(newUserName);
					} else if (statecode.equals("1")){
						Toast.makeText(PersonalInformation.this, "该用户名已经被使用过了，请更换", Toast.LENGTH_SHORT).show();
					}
				}else {
					Toast.makeText(PersonalInformation.this, "修改用户名失败", Toast.LENGTH_SHORT).show();
				}
			}else if (msg.what==1) {
				if (uptateUserNameStateCode!=null) {
					String newUserName=editText.getText().toString();
					// Only "200" counts as success. The view and the shared loginSuccessBack then
					// both change, so anything that reads loginSuccessBack afterwards gets the new
					// value.
					if (uptateUserNameStateCode.equals("200")) {
						name.setText(newUserName);
						application.loginSuccessBack.setUserName(newUserName);
					}else {
						Toast.makeText(PersonalInformation.this, "修改用户名失败", Toast.LENGTH_SHORT).show();
					}
				}else {
					Toast.makeText(PersonalInformation.this, "修改用户名失败", Toast.LENGTH_SHORT).show();
				}
			}else if (msg.what==2) {
				if (updateSexStateCode!=null) {
					if (updateSexStateCode.equals("200")) {
						tv_sex.setText(peopleSex);
						application.loginSuccessBack.setSex(peopleSex);
					}else {
						Toast.makeText(PersonalInformation.this, "修改性别失败", Toast.LENGTH_SHORT).show();
					}
				}else {
					Toast.makeText(PersonalInformation.this, "修改性别失败", Toast.LENGTH_SHORT).show();
				}
			}else if (msg.what==3) {
				if (updateBirthStateCode!=null) {
						if (updateBirthStateCode.equals("200")) {
							tvbirthday.setText(birth_year + "年" + birth_monthOfYear + "月" + birth_dayOfMonth + "日");
							// Date's setters take years since 1900 and a 0-based month, so
							// 1995-3-7 becomes setYear(95), setMonth(2), setDate(7). The time of
							// day stays at the current clock, because the Date starts at now.
							Date date=new Date();
							date.setYear(birth_year-1900);
							date.setMonth(birth_monthOfYear-1);
							date.setDate(birth_dayOfMonth);
							long time=date.getTime();
							SaveBirthday birthday=new SaveBirthday(PersonalInformation.this);
							// Also saved locally, so init shows this date the next time the screen
							// opens.
							birthday.saveBirthday(birth_year, birth_monthOfYear, birth_dayOfMonth);
							application.loginSuccessBack.setBirthday(time+"");
						}else {
							Toast.makeText(PersonalInformation.this, "修改生日失败", Toast.LENGTH_SHORT).show();
						}
				}else {
					Toast.makeText(PersonalInformation.this, "修改生日失败", Toast.LENGTH_SHORT).show();
				}
			}else if (msg.what==4) {
				if (updateJobStateCode!=null) {
						if (updateJobStateCode.equals("200")) {
							tv_job.setText(item);
							application.loginSuccessBack.setProfessional(item);
						}else {
							Toast.makeText(PersonalInformation.this, "修改职业失败", Toast.LENGTH_SHORT).show();
						}
				}else {
					Toast.makeText(PersonalInformation.this, "修改职业失败", Toast.LENGTH_SHORT).show();
				}
			}
			
		}
	};
	
	/**
	 * Makes sure the directory and file exist and points photoUri at the file before either intent
	 * starts, because onActivityResult reads photoUri later. Any exception here, such as missing
	 * storage, is only logged and no picker opens.
	 */
	private void doHandlerPhoto(int type)
	{
		try
		{
			//保存裁剪后的图片文件
			if (!pictureFileDir.exists()) {
				pictureFileDir.mkdirs();
			}
			if (!picFile.exists()) {
				picFile.createNewFile();
			}
			photoUri = Uri.fromFile(picFile);
			if(type==PIC_FROM_LOCALPHOTO){
				//选择图片
				Intent intent=getCropImageIntent();
				startActivityForResult(intent, PIC_FROM_LOCALPHOTO);
			}else{
				//拍摄照片
				Intent cameraIntent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
				startActivityForResult(cameraIntent, PIC_FROM_CAMERA);
			}

		}
		catch (Exception e)
		{
				Log.i("HandlerPicError", "处理图片出现错误");
		}
	}
	/**
	 * Gallery pick that also asks the picker to crop into picFile instead of returning the image
	 * in the result.
	 */
	public Intent getCropImageIntent() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
		intent.setType("image/*");
		setIntentParams(intent);
		return intent;
	}
	/**
	 * Crops the camera photo already in picFile and writes back to the same uri. It reuses
	 * PIC_FROM_LOCALPHOTO so the result is read like a gallery crop.
	 */
	private void cropImageUriByTakePhoto() {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(photoUri, "image/*");
		setIntentParams(intent);
		startActivityForResult(intent, PIC_FROM_LOCALPHOTO);
	}
	/**
	 * Asks for a 1:1 crop scaled to 600 by 600 and written as JPEG to photoUri.
	 */
	private void setIntentParams(Intent intent) {
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 600);
		intent.putExtra("outputY", 600);
		intent.putExtra("noFaceDetection", true);//不进行人脸检测
		intent.putExtra("scale", true);
		// With return-data false, no bitmap rides in the result intent; the image is read from
		// photoUri instead.
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case PIC_FROM_LOCALPHOTO:
			try {
				if(photoUri != null){
					// Reads the file the crop wrote, not the returned data, since both crop paths
					// write to photoUri.
					Bitmap bitmap = decodeUriAsBitmap(photoUri);//解析照片资源
					ivPic.setImageBitmap(bitmap);
					System.gc();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case PIC_FROM_CAMERA:
			// A cancelled capture stops here; otherwise the photo goes on to the crop step.
			if (resultCode != RESULT_OK) break;
			try {
				//照相结束，开始进入裁剪图片部分
				cropImageUriByTakePhoto();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case CHANGE_PHONE:
			// ChangePhone signals a new number with result code 1 and the extra newPhone.
			if (resultCode == 1) {
				tvphone.setText(data.getStringExtra("newPhone"));
			}
			break;

		}
	}
	private Bitmap decodeUriAsBitmap(Uri uri) {
		Bitmap bitmap = null;
		// try-with-resources closes the stream on every path. An open or read failure returns
		// null, and decodeStream also returns null for data it cannot decode.
		try (InputStream in = getContentResolver().openInputStream(uri)) {
			bitmap = BitmapFactory.decodeStream(in);

		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		System.gc();
		return bitmap;
	}
	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	
	/**
	 * The EditText is kept in a field because handler reads it again after the server replies. The
	 * 修改 action sits on the negative button and 取消 on the positive one. Empty input is rejected
	 * before any request is made.
	 */
	private void setname() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(this, R.style.MyTheme));
		builder.setTitle("修改用户名");
		editText = new EditText(this);
		editText.setGravity(Gravity.TOP);
		editText.setLines(4);
		builder.setView(editText);
		builder.setNegativeButton("修改", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String input = editText.getText().toString();
				if (input.equals("")) {
					Toast.makeText(PersonalInformation.this, "输入内容不能为空",Toast.LENGTH_LONG).show();
				} else {
					userNameIsOrNo(input);
				}
			}
		});
		builder.setPositiveButton("取消", null);
		builder.show();
	}
	private void setjob() {
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.MyTheme));
		final String[] items={"学生","在职","自由","保密"};
		builder.setItems(items, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Stored before the request so that message 4 can display the same label.
				item=items[which];
				updateProfessional(item);
			}
		});
		builder.setNegativeButton("取消", null);
		builder.show();
	}
	/**
	 * Each button sets peopleSex first and then starts the request, so message 2 shows exactly the
	 * value that was sent.
	 */
	private void setgender() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(this, R.style.MyTheme));
		builder.setTitle("选择您的性别");
		//设置Positvie按钮资料
		builder.setPositiveButton("男", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				peopleSex="男";
				updateSex(peopleSex);
			}
		});
		//设置Negative按钮资料
		builder.setNegativeButton("女", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				peopleSex="女";
				updateSex(peopleSex);
			}
		});
		//显示Dialog
		builder.show();

	}
	//年月日
	private int birth_year, birth_monthOfYear, birth_dayOfMonth;
	/** 
	 * 弹出日期选择器 
	 */  
	private void setBirthday(String str) {
		// Fallbacks for text that does not match the pattern; the month is 0-based, as
		// DatePickerDialog expects.
		int year=1990,month=0,day=1;
		// Parses the displayed text so the picker opens on the current value: for example,
		// 1995年3月7日 gives year 1995, month 2 and day 7.
		Pattern p = Pattern.compile("^(\\d+)年(\\d+)月(\\d+)日$");
	        Matcher m = p.matcher(str);
	        if (m.find()) {
	        	year=Integer.parseInt(m.group(1));
	        	month=Integer.parseInt(m.group(2))-1;
	        	day=Integer.parseInt(m.group(3));
	        } 
		DatePickerDialog Dt1 = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			public void onDateSet(DatePicker view, int year,
					int monthOfYear, int dayOfMonth) {
				birth_year = year;
				// Turns the picker's 0-based month into the 1-based month kept in the fields and
				// sent to the server: March arrives as 2 and becomes 3.
				birth_monthOfYear = monthOfYear + 1;
				birth_dayOfMonth = dayOfMonth;
				Date date=new Date();
				date.setYear(birth_year);
				date.setMonth(birth_monthOfYear);
				date.setDate(birth_dayOfMonth);
				Log.i("klkkjkjklklkl", date.getYear()+"---"+date.getMonth()+"----"+date.getDate());
				// The fields are set before the request, so message 3 displays the date that was
				// chosen.
				updateBirthday(birth_year+"-"+birth_monthOfYear+"-"+birth_dayOfMonth);
			}
		}, year, month, day);
		Dt1.show();  
	}  

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.personal_birthdaychange:
			//点击生日跳出dialog中DatePicker选择生日
			setBirthday(tvbirthday.getText().toString().trim());
			break;
		case R.id.birthday:
			//点击生日跳出dialog中DatePicker选择生日(个人信息中生日)
			setBirthday(tvbirthday.getText().toString().trim());
			break;

		default:
			break;
		}
	}
}
