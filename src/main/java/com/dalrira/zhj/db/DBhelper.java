package com.dalrira.zhj.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local cart cache: dt_goods holds the menu's goods, dingnum holds how many of each the
 * user has ordered, both keyed by product id. onUpgrade is also called directly to wipe the
 * cache.
 */
public class DBhelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "zhj_goods.db";
	private static final int DB_VERSION = 1;
	public static final String TB_GOODS = "dt_goods";
	public static final String TB_DINGNUM = "dingnum";

	public DBhelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TB_GOODS
				+ " (id INTEGER, title TEXT, amount INTEGER, sell_price TEXT, img_url TEXT,"
				+ " content TEXT, buynumber INTEGER DEFAULT 0, user TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TB_DINGNUM
				+ " (id INTEGER, name TEXT, key TEXT, user TEXT, price TEXT,"
				+ " buynumber INTEGER DEFAULT 0)");
	}

	/** Drops both tables and creates them empty. */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TB_GOODS);
		db.execSQL("DROP TABLE IF EXISTS " + TB_DINGNUM);
		onCreate(db);
	}
}
