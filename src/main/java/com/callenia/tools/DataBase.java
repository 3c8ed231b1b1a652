/*
 * Reads the counter db_jiuji_num from the private "record" preferences on construction, 0 if
 * absent; saveRecord writes it back synchronously with commit.
 */
package com.callenia.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The saved record, kept in the app's SharedPreferences.
 */
public class DataBase {
	public int db_jiuji_num = 0;
	SharedPreferences sp = null;

	public DataBase(Context context) {
		sp = context.getSharedPreferences("record", Context.MODE_PRIVATE);
		db_jiuji_num = sp.getInt("db_jiuji_num", 0);
	}

	public void saveRecord() {
		sp.edit().putInt("db_jiuji_num", db_jiuji_num).commit();
	}
}
