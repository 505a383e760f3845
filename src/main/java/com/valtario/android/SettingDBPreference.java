/*
 * Keeps named text settings in one SQLite table behind a lazily built singleton that owns the open
 * helper. Each static accessor goes through getInstance. Writes look up the name first, then
 * update the matching rows or insert a new row. Reads take the value column of the first matching
 * row. Booleans are stored as the strings "T" and "F", and write failures are only logged.
 */
package com.valtario.android;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.valtario.util.DateUtils;

public class SettingDBPreference {
	private DatabaseHelper dbHelper = null;

	private static final int DATABASE_VERSION = 1;	
	private static SettingDBPreference instance = null;
	
	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper() {
			super(BaseApplication.ApplicationObject.getApplicationContext(), 
				 "setting.db", null, DATABASE_VERSION);
		}

		public void onCreate(SQLiteDatabase db) {
			try {
				// Runs only when the database file is first created; a failure here is printed and
				// not rethrown.
				db.execSQL("create table setting (_id integer primary key autoincrement, "
		      		+ "name text, value text, input_date text not null, update_date text);");
			} catch(SQLException se) {
				se.printStackTrace();
			}
		}

		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
	
	private SettingDBPreference() {
		if(dbHelper == null) dbHelper = new DatabaseHelper();
	}
	
	/**
	 * Synchronized so that concurrent first calls build a single instance and a single helper.
	 */
	synchronized public static SettingDBPreference getInstance() {
		if(instance == null) instance = new SettingDBPreference();
		return instance;
	}
	
	/**
	 * Returns the number of rows changed when the name already exists, or the new row id from
	 * insert, which is -1 on failure; for example, a name stored in two rows is updated in both
	 * and yields 2.
	 */
	private long insertValue(String name, String value) {
		long checktmp;
		
		SQLiteDatabase writeDB = dbHelper.getWritableDatabase();
		// check whether the same name exists in DB
		Cursor cursor = writeDB.rawQuery("SELECT * FROM setting WHERE name = ?", new String[] { name });
		// An update stamps only update_date and keeps the original input_date, while an insert
		// must set input_date because that column is not null.
		if (cursor.getCount() > 0) {
			// if exists, modify it
			ContentValues values = new ContentValues();
			values.put("value", value);
			values.put("update_date", DateUtils.getCurrentTime());
			checktmp = writeDB.update("setting", values, "name = ?", new String[] { name });
			
		} else {
			// if not exist, insert it.
			ContentValues values = new ContentValues();
			values.put("name", name);
			values.put("value", value);
			values.put("input_date", DateUtils.getCurrentTime());
			checktmp = writeDB.insert("setting", null, values);
		}
		
		cursor.close();
		
		return checktmp;
	}
	
	/**
	 * Returns null when no row matches or the stored value is null; with duplicate names only the
	 * first row is read.
	 */
	private String obtainValue(String name) {
		String result = null;
		
		// check whether the same name exists in DB
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery("SELECT * FROM setting WHERE name = ?", new String[] { name });
		if(cursor.moveToFirst()) {
			int cIndex = cursor.getColumnIndex("value");
			result = cursor.getString(cIndex);
		}
		
		cursor.close();

		return result;
	}
	
	private long putBoolean2(String name, boolean value) {
		long checktmp;
		
		SQLiteDatabase writeDB = dbHelper.getWritableDatabase();
		// check whether the same name exists in DB
		Cursor cursor = writeDB.rawQuery("SELECT * FROM setting WHERE name = ?", new String[] { name });
		if (cursor.getCount() > 0) {
			// if exists, modify it
			ContentValues values = new ContentValues();
			values.put("input_date", DateUtils.getCurrentTime());
			
			if(value) values.put("value", "T");
			else values.put("value", "F");				
			
			checktmp = writeDB.update("setting", values, "name = ?", new String[] { name });				
		} else {
			// if not exist, insert it.
			ContentValues values = new ContentValues();
			values.put("name", name);
			values.put("input_date", DateUtils.getCurrentTime());
			
			if(value) values.put("value", "T");
			else values.put("value", "F");
			
			checktmp = writeDB.insert("setting", null, values);
		}
		
		cursor.close();
		
		return checktmp;
	}
	
	public static void putString(String name, String value) {
		long checktmp = getInstance().insertValue(name, value);
		
		// Zero means no row was updated and -1 means a failed insert; both cases are only logged.
		if(checktmp <= 0) {
			Log.e("SicBo", "Error for inserting setting table, name = " + name + ", value : " + value);
		}		
	}
	
	/**
	 * A stored blank such as "  " counts as absent and yields defaultValue, but a non-blank value
	 * is returned untrimmed.
	 */
	public static String getString(String name, String defaultValue) {
		String value = getInstance().obtainValue(name);
		
		// if exists, return from db, else return defaultValue
		if ( (value == null) || (value.trim().length() == 0) ) {
			return defaultValue;
		} else {
			return value;
		}
	}
	
	public static void putBoolean(String name, boolean value) {
		long checktmp = getInstance().insertValue(name, value ? "T" : "F");
		
		if(checktmp <= 0) {
			Log.e("SicBo", "Error for inserting setting table, name = " + name + ", value : " + value);
		}
	}
	
	public static boolean getBoolean(String name, boolean defaultValue) {
		boolean result = defaultValue;
		String value = getInstance().obtainValue(name);
		
		// Only a missing row or a null value gives defaultValue; any stored text other than
		// exactly "T", such as "true", reads as false.
		if(value != null) {
			if(value.equals("T")) result = true;
			else result = false;
		}
		
		return result;
	}
}
