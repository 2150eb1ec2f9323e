package com.dalrira.zhj.db;

/**
 * One row of the dt_goods table. buynumber is the ordered count that dingnumDBManager keeps.
 */
public class goods {
	private int id;
	private String title;
	private int amount;
	private String sell_price;
	private String img_url;
	private String content;
	private int buynumber;
	private String user;

	public goods() {
	}

	public int get_id() {
		return id;
	}

	public void set_id(int id) {
		this.id = id;
	}

	public String get_title() {
		return title;
	}

	public void set_title(String title) {
		this.title = title;
	}

	public int get_amount() {
		return amount;
	}

	public void set_amount(int amount) {
		this.amount = amount;
	}

	public String get_sell_price() {
		return sell_price;
	}

	public void set_sell_price(String sell_price) {
		this.sell_price = sell_price;
	}

	public String get_img_url() {
		return img_url;
	}

	public void set_img_url(String img_url) {
		this.img_url = img_url;
	}

	public String get_content() {
		return content;
	}

	public void set_content(String content) {
		this.content = content;
	}

	public int get_buynumber() {
		return buynumber;
	}

	public void set_buynumber(int buynumber) {
		this.buynumber = buynumber;
	}

	public String get_user() {
		return user;
	}

	public void set_user(String user) {
		this.user = user;
	}
}
