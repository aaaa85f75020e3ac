/*
 * Stores a birthday as three ints in the private "birthday" preferences and returns them as
 * strings.
 */
package com.example.Biz;

import android.content.Context;
import android.content.SharedPreferences;

public class SaveBirthday {
	private Context context;
	private String[] birthday;

	public SaveBirthday(Context context) {
		this.context = context;
		birthday = new String[3];
	}

	public void saveBirthday(int year, int month, int day) {
		SharedPreferences sp = context.getSharedPreferences("birthday", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("year", year);
		editor.putInt("month", month);
		editor.putInt("day", day);
		editor.commit();
	}

	/**
	 * Reuses one array, so each call overwrites what earlier callers received. Unsaved values
	 * default to 1900, 1, 1, and saveBirthday(1995, 6, 3) later yields {"1995","6","3"}.
	 */
	public String[] getSaveBirthday() {
		SharedPreferences sp = context.getSharedPreferences("birthday", Context.MODE_PRIVATE);
		birthday[0] = "" + sp.getInt("year", 1900);
		birthday[1] = "" + sp.getInt("month", 1);
		birthday[2] = "" + sp.getInt("day", 1);
		return birthday;
	}
}
