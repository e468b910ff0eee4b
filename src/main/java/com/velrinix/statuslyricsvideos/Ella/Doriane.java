/*
 * Wraps a private SQLite file holding three tables, each with one text column, for video,
 * wallpaper and GIF entries. The context and database handle are static, so every instance uses
 * the context of the most recently constructed one. Most methods open the file, run one query and
 * close the handle in a finally block. Count methods return 0 when the query throws, and list
 * methods return whatever was read before a failure. The Check methods run their query on a handle
 * supplied by the caller.
 */
package com.velrinix.statuslyricsvideos.Ella;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;

public class Doriane {

	public String TAG = "DatabaseAdapter";
	/**
	 * Static and overwritten by every constructor call, so all instances share the latest context.
	 */
	private static Context context;
	// Database Name
	public static String DATABASE_NAME = "vidmake.db";
	/**
	 * Shared by all instances and reassigned by each method that opens the file.
	 */
	static SQLiteDatabase myDatabase;

	/**
	 * IF NOT EXISTS makes these statements harmless to run again on an existing file.
	 */
	private static final String CREATE_Videos = "CREATE TABLE IF NOT EXISTS VideoMaster(VIDDS Text);";
	private static final String CREATE_Wallpapers = "CREATE TABLE IF NOT EXISTS WallpaperMaster(Images Text);";
	private static final String CREATE_GIFImagesMaster = "CREATE TABLE IF NOT EXISTS GIFImagesMaster(Images Text);";


	public Doriane(Context c) {
		context = c;
	}

	/**
	 * Creates any missing tables. The other methods open the same file, and their queries fail
	 * into their catch blocks if a table is absent.
	 */
	public void createDatabase() {
		try {
			myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
			Log.e(TAG, "Step 1");
			myDatabase.execSQL(CREATE_Videos);
			myDatabase.execSQL(CREATE_Wallpapers);
			myDatabase.execSQL(CREATE_Wallpapers);
			myDatabase.execSQL(CREATE_GIFImagesMaster);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			myDatabase.close();
		}
	}

	public int getVideoMasterSize() {
		// Counts rows by running SELECT * and reading the cursor's count; a missing table or open
		// failure leaves this at 0.
		int counter = 0;
		String query = "SELECT * FROM VideoMaster";
		try {
			myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
			Cursor resultset = myDatabase.rawQuery(query, null);
			counter = resultset.getCount();
			resultset.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			myDatabase.close();
		}
		return counter;
	}

	/**
	 * The caller supplies an open database; the result is the number of rows whose VIDDS equals
	 * the value exactly, for example 2 if it was stored twice.
	 */
	public int CheckVideos(String DirName, SQLiteDatabase _myDatabase) {
		int counter = 0;
		String query = "SELECT * FROM VideoMaster WHERE VIDDS = ?";
		try {
			Cursor resultset = _myDatabase.rawQuery(query, new String[]{DirName});
			counter = resultset.getCount();
			resultset.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			myDatabase.close();
		}
		return counter;
	}

	public int getNoOfRecord(String tablename) {
		int counter = 0;
		// The table name is joined into the SQL text, so it must be a table name written in code.
		String query = "SELECT * FROM " + tablename;
		try {
			myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
			Cursor resultset = myDatabase.rawQuery(query, null);
			counter = resultset.getCount();
			resultset.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			myDatabase.close();
		}
		return counter;
	}

	public void DeleteAllRecord(String TableName) {
		// Removes every row but keeps the table.
		String query = "DELETE FROM " + TableName;
		try {
			myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
			myDatabase.execSQL(query);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			myDatabase.close();
		}

	}

	/**
	 * Same exact-match count as CheckVideos, against the Images column of WallpaperMaster.
	 */
	public int CheckWallpapers(String DirName, SQLiteDatabase _myDatabase) {
		int counter = 0;
		String query = "SELECT * FROM WallpaperMaster WHERE Images = ?";
		try {
			Cursor resultset = _myDatabase.rawQuery(query, new String[]{DirName});
			counter = resultset.getCount();
			resultset.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			myDatabase.close();
		}
		return counter;
	}

	/**
	 * Exact-match count against GIFImagesMaster on the caller's handle.
	 */
	public int CheckGIFImages(String DirName, SQLiteDatabase _myDatabase) {
		int counter = 0;
		String query = "SELECT * FROM GIFImagesMaster WHERE Images = ?";
		try {
			Cursor resultset = _myDatabase.rawQuery(query, new String[]{DirName});
			counter = resultset.getCount();
			resultset.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return counter;
	}

	/**
	 * Returns the first column of every VideoMaster row in the order SQLite yields them, since the
	 * query has no ORDER BY.
	 */
	public Collection<? extends String> getAllOurStoreThemeData() {
		ArrayList<String> appDataBeanses = new ArrayList<String>();
		String query = "SELECT * FROM VideoMaster";
		try {
			myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
			Cursor resultset = myDatabase.rawQuery(query, null);
			while (resultset.moveToNext()) {
				appDataBeanses
						.add(resultset.getString(0));
			}
			resultset.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			myDatabase.close();
		}
		return appDataBeanses;
	}

	/**
	 * Same as the video list, read from WallpaperMaster.
	 */
	public Collection<? extends String> getAllWallpapersThemeData() {

		ArrayList<String> appDataBeanses = new ArrayList<String>();
		String query = "SELECT * FROM WallpaperMaster";
		try {
			myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
			Cursor resultset = myDatabase.rawQuery(query, null);
			while (resultset.moveToNext()) {
				appDataBeanses
						.add(resultset.getString(0));
			}
			resultset.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			myDatabase.close();
		}
		return appDataBeanses;
	}

	/**
	 * Same as the video list, read from GIFImagesMaster.
	 */
	public Collection<? extends String> getAllGIFThemeData() {

		ArrayList<String> appDataBeanses = new ArrayList<String>();
		String query = "SELECT * FROM GIFImagesMaster";
		try {
			myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
			Cursor resultset = myDatabase.rawQuery(query, null);
			while (resultset.moveToNext()) {
				appDataBeanses
						.add(resultset.getString(0));
			}
			resultset.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			myDatabase.close();
		}
		return appDataBeanses;
	}
}
