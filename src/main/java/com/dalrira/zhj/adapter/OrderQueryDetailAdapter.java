package com.dalrira.zhj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalrira.zhj.R;
import com.dalrira.zhj.bean.DiscountBean;
import com.dalrira.zhj.bean.OrderQueryDetailBean;
import com.dalrira.zhj.bean.OrderQueryDetailorderListBean;
import com.dalrira.zhj.util.Tools;

/**
 * The dishes of one order, one row per name with its count. The order list holds bracketed comma
 * lists read in parallel, e.g. product_name "[A,B]" and amount "[1,2]". With a coupon the last row
 * shows it: a cash coupon ("x") as its minus amount, a dish voucher ("q") as its dish at 0元.
 */
public class OrderQueryDetailAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private String[] names, nums;
	private DiscountBean coupon;

	public OrderQueryDetailAdapter(Context context, OrderQueryDetailBean orderInfo) {
		this(context, orderInfo.getOrderList(), null);
	}

	public OrderQueryDetailAdapter(Context context, OrderQueryDetailorderListBean orderList, DiscountBean coupon) {
		mInflater = LayoutInflater.from(context);
		names = orderList.getProduct_name().substring(1, orderList.getProduct_name().length() - 1).split(",");
		nums = orderList.getAmount().substring(1, orderList.getAmount().length() - 1).split(",");
		this.coupon = coupon;
	}

	@Override
	public int getCount() {
		return coupon == null ? names.length : names.length + 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.order_query_detail_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.num = (TextView) convertView.findViewById(R.id.num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (position < names.length) {
			holder.name.setText(names[position]);
			holder.num.setText("x" + nums[position]);
		} else if (coupon.getType().equals("x")) {
			holder.name.setText("抵用券");
			holder.num.setText(Tools.clearZeroToNum("-" + coupon.getAmount()) + "元");
		} else {
			holder.name.setText(coupon.getProduct_name() + "-兑换券");
			holder.num.setText("x1 0元");
		}
		return convertView;
	}

	public final class ViewHolder {
		public TextView name, num;
	}
}
