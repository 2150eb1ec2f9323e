package com.dalrira.zhj.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Fills the cart cache: one goods row and one dingnum row per product, with the same id.
 */
public class dingDBManager {
	private DBhelper helper;
	private String Tb_foods_name;
	private String Tb_dingNum_name;

	public dingDBManager(Context context, String Tb_foods_name, String Tb_dingNum_name) {
		helper = new DBhelper(context);
		this.Tb_foods_name = Tb_foods_name;
		this.Tb_dingNum_name = Tb_dingNum_name;
	}

	/** Rows in the goods table. */
	public int getCount() {
		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + Tb_foods_name, null);
		try {
			return c.moveToFirst() ? c.getInt(0) : 0;
		} finally {
			c.close();
		}
	}

	/** Inserts a goods row. */
	public void add(goods g) {
		ContentValues values = new ContentValues();
		values.put("id", g.get_id());
		values.put("title", g.get_title());
		values.put("amount", g.get_amount());
		values.put("sell_price", g.get_sell_price());
		values.put("img_url", g.get_img_url());
		values.put("content", g.get_content());
		values.put("buynumber", g.get_buynumber());
		values.put("user", g.get_user());
		helper.getWritableDatabase().insert(Tb_foods_name, null, values);
	}

	/** Inserts the dingnum row of a product, with a count of 0. */
	public void add(int id, String name, String key, String user, String price) {
		ContentValues values = new ContentValues();
		values.put("id", id);
		values.put("name", name);
		values.put("key", key);
		values.put("user", user);
		values.put("price", price);
		values.put("buynumber", 0);
		helper.getWritableDatabase().insert(Tb_dingNum_name, null, values);
	}
}
