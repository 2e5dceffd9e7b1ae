// Stand-in for the maker's shared library (com.ts.utility.usageDB): named values kept in a table of
// the game's database (scoreMain.DBPath).
package com.ts.utility;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ts.social.scoreMain;

public class usageDB {

	public static String getValue(String name, String defaultValue) {
		return getValue("usage", name, defaultValue);
	}

	public static void updateValue(String name, String value) {
		updateValue("usage", name, value);
	}

	/** Also keeps what the score server would keep for scoreMain, in a table of its own. */
	public static String getValue(String table, String name, String defaultValue) {
		SQLiteDatabase db = open(table);
		try (Cursor cur = db.rawQuery("select value from " + table + " where name=?", new String[] { name })) {
			return cur.moveToFirst() ? cur.getString(0) : defaultValue;
		} finally {
			db.close();
		}
	}

	public static void updateValue(String table, String name, String value) {
		SQLiteDatabase db = open(table);
		db.execSQL("insert or replace into " + table + " (name, value) values (?, ?)", new Object[] { name, value });
		db.close();
	}

	private static SQLiteDatabase open(String table) {
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(scoreMain.DBPath, null);
		db.execSQL("create table if not exists " + table + " (name text primary key, value text)");
		return db;
	}
}
