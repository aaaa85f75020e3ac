/*
 * Writes six personal profile strings to the private "personage" preferences file and reads them
 * back as a map.
 */
package com.example.Biz;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class PreferencesSave {
	private Context context;

	/**
	 * Leaves context null, so save and getPreferences need an instance made with the Context
	 * constructor.
	 */
	public PreferencesSave() {
	}

	public PreferencesSave(Context context) {
		this.context = context;
	}

	public void save(String photo, String name, String phoneNum, String gender, String birthday, String otherInfo) {
		SharedPreferences sp = context.getSharedPreferences("personage", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("photo", photo);
		editor.putString("name", name);
		editor.putString("phone", phoneNum);
		editor.putString("gender", gender);
		editor.putString("birthday", birthday);
		// otherInfo is stored under the key "job", and getPreferences returns it under that key.
		editor.putString("job", otherInfo);
		// commit writes synchronously on the calling thread; its boolean result is not checked.
		editor.commit();
	}

	public Map<String, String> getPreferences() {
		Map<String, String> data = new HashMap<String, String>();
		SharedPreferences sp = context.getSharedPreferences("personage", Context.MODE_PRIVATE);
		// Keys never saved come back as empty strings, and each call builds a new map.
		data.put("photo", sp.getString("photo", ""));
		data.put("name", sp.getString("name", ""));
		data.put("phone", sp.getString("phone", ""));
		data.put("gender", sp.getString("gender", ""));
		data.put("birthday", sp.getString("birthday", ""));
		data.put("job", sp.getString("job", ""));
		return data;
	}
}
