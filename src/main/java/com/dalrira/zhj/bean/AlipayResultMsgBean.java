/*
 * Payment request parameters held as public strings, covering a signed order form and the app-pay
 * fields appid, partnerid, prepayid, noncestr and timestamp. Only out_trade_no has a getter.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;

public class AlipayResultMsgBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String service;
	public String partner;
	public String _input_charset;
	public String notify_url;
	public String out_trade_no;
	public String subject;
	public String payment_type;
	public String seller_id;
	public String total_fee;
	public String body;
	public String it_b_pay;
	public String sign;
	public String sign_type;
	public String appid;
	public String partnerid;
	public String prepayid;
	public String noncestr;
	public String timestamp;

	public String getOut_trade_no() {
		return out_trade_no;
	}

}
