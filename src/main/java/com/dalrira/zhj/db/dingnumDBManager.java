package com.dalrira.zhj.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The cart's counts, kept in the dingnum table (and mirrored into the goods rows).
 */
public class dingnumDBManager {
	private DBhelper helper;
	private String Tb_foods_name;
	private String Tb_dingNum_name;

	public dingnumDBManager(Context context, String Tb_foods_name, String Tb_dingNum_name) {
		helper = new DBhelper(context);
		this.Tb_foods_name = Tb_foods_name;
		this.Tb_dingNum_name = Tb_dingNum_name;
	}

	/** Every goods row, with its current count. */
	public List<goods> queryGoods() {
		List<goods> list = new ArrayList<goods>();
		Cursor c = helper.getWritableDatabase().rawQuery(
				"SELECT id, title, amount, sell_price, img_url, content, buynumber, user FROM "
						+ Tb_foods_name, null);
		try {
			while (c.moveToNext()) {
				goods g = new goods();
				g.set_id(c.getInt(0));
				g.set_title(c.getString(1));
				g.set_amount(c.getInt(2));
				g.set_sell_price(c.getString(3));
				g.set_img_url(c.getString(4));
				g.set_content(c.getString(5));
				g.set_buynumber(c.getInt(6));
				g.set_user(c.getString(7));
				list.add(g);
			}
		} finally {
			c.close();
		}
		return list;
	}

	/** The ordered count of a product as text; "0" when it has no row. */
	public String getbuynumber(String user, String key, int id) {
		Cursor c = helper.getWritableDatabase().rawQuery(
				"SELECT buynumber FROM " + Tb_dingNum_name + " WHERE user=? AND key=? AND id=?",
				new String[] { user, key, String.valueOf(id) });
		try {
			return c.moveToFirst() ? String.valueOf(c.getInt(0)) : "0";
		} finally {
			c.close();
		}
	}

	/** Sets (not adds to) the ordered count of a product. */
	public void addbuynumber(int buynumber, String user, String key, int id) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("buynumber", buynumber);
		db.update(Tb_dingNum_name, values, "user=? AND key=? AND id=?",
				new String[] { user, key, String.valueOf(id) });
		db.update(Tb_foods_name, values, "user=? AND id=?",
				new String[] { user, String.valueOf(id) });
	}

	/** The sum of price x count as text, "0.0" for an empty cart. */
	public String gettotalmoney(String user, String key) {
		Cursor c = helper.getWritableDatabase().rawQuery(
				"SELECT TOTAL(CAST(price AS REAL) * buynumber) FROM " + Tb_dingNum_name
						+ " WHERE user=? AND key=?", new String[] { user, key });
		try {
			return String.valueOf(c.moveToFirst() ? (float) c.getDouble(0) : 0f);
		} finally {
			c.close();
		}
	}

	/** The number of items in the cart as text; "0" when it is empty. */
	public String dingnum(String user, String key) {
		Cursor c = helper.getWritableDatabase().rawQuery(
				"SELECT TOTAL(buynumber) FROM " + Tb_dingNum_name + " WHERE user=? AND key=?",
				new String[] { user, key });
		try {
			return String.valueOf(c.moveToFirst() ? (int) c.getDouble(0) : 0);
		} finally {
			c.close();
		}
	}
}
