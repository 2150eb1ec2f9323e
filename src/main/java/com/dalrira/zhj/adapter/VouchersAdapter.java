/*
 * Renders DiscountBean vouchers and colours each row by date and by spend threshold. The
 * constructor records today's date once as text, along with the total amount all_money. getView
 * parses today and the row's build date with one pattern. It greys the row when build is later
 * than today. Otherwise the row is shown in yellow and white when all_money reaches the row's
 * spend value, and in grey when it does not. The labels then depend on whether a product name is
 * present, or else on user_id and spend.
 */
package com.dalrira.zhj.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrira.zhj.R;
import com.dalrira.zhj.bean.DiscountBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class VouchersAdapter extends BaseAdapter {

	List<DiscountBean> mData;
	private LayoutInflater mInflater;
	private Context context;
	/**
	 * Built without zero padding, so month index 2 and day 5 end in "-3-5". SimpleDateFormat
	 * parsing accepts these shorter numeric fields.
	 */
	private String current_date;
	private Calendar c;
	
	private int year;
	/**
	 * 获得月份，请注意+1
	 */
	private int month;
	
	/**
	 * 获得月份中的某一天
	 */
	private int day;
	/**
	 * Pattern shared by today's date and each row's build string, so both compare as midnight of
	 * their day.
	 */
	private SimpleDateFormat df;

	
	/**
	 * Total amount as a numeric string. Float.parseFloat reads it for every active row, so a
	 * non-numeric value throws NumberFormatException in getView.
	 */
	private String all_money;
	
	public VouchersAdapter(Context context, List<DiscountBean> mData,String all_money) {
		super();
		this.mInflater = LayoutInflater.from(context);
		this.mData = mData;
		this.all_money = all_money;
		this.context=context;
		 df = new SimpleDateFormat("yyyy-MM-dd");
		  c = Calendar.getInstance();
		 year = c.get(Calendar.YEAR);
		 month = c.get(Calendar.MONTH);
		 day = c.get(Calendar.DAY_OF_MONTH);
		 
		 // Calendar.MONTH is zero-based, hence the +1 before building the text.
		 current_date = year+"-"+(month+1)+"-"+day;
		Log.i("android",year+"-"+(month+1)+"-"+day);
	}

	@Override
	public int getCount() {
		return mData.size();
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

		// Inflates only when no recycled view is given, and keeps the looked-up child views in a
		// ViewHolder stored as the tag.
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = mInflater
					.inflate(R.layout.vouchers_list_item, null);
			holder.voucher_title = (TextView) convertView
					.findViewById(R.id.voucher_title);
			holder.voucher_type = (TextView) convertView
					.findViewById(R.id.voucher_type);
			holder.voucher_time = (TextView) convertView
					.findViewById(R.id.voucher_time);
			holder.voucher_time_title = (TextView) convertView
					.findViewById(R.id.voucher_time_title);
			holder.voucher_bg = (RelativeLayout) convertView
					.findViewById(R.id.voucher_bg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		
		
		  Date dt1 = null,dt2 = null;
		// The catch only prints the stack trace. The comparison below then uses whatever dates
		// were assigned.
		try {
			dt1 = df.parse(current_date);
			dt2 = df.parse(mData.get(position).getBuild());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		  
		// Only a build date strictly after today greys the row. A build date equal to today counts
		// as active.
		if(dt1.getTime() < dt2.getTime()) {  
			holder.voucher_title.setTextColor(context.getResources().getColor(android.R.color.darker_gray));
			holder.voucher_type.setTextColor(context.getResources().getColor(android.R.color.darker_gray));
			holder.voucher_time.setTextColor(context.getResources().getColor(android.R.color.darker_gray));
			holder.voucher_time_title.setTextColor(context.getResources().getColor(android.R.color.darker_gray));
		}else{
			// With all_money "50", spend "30" gives 50 >= 30, so the title is yellow and the rest
			// white. Spend "80" greys the row instead.
			if(Float.parseFloat(all_money) >= Float.parseFloat(mData.get(position).getSpend())){
				holder.voucher_title.setTextColor(context.getResources().getColor(R.color.yellow));
				holder.voucher_type.setTextColor(context.getResources().getColor(R.color.white));
				holder.voucher_time.setTextColor(context.getResources().getColor(R.color.white));
				holder.voucher_time_title.setTextColor(context.getResources().getColor(R.color.white));
			}else{
				holder.voucher_title.setTextColor(context.getResources().getColor(android.R.color.darker_gray));
				holder.voucher_type.setTextColor(context.getResources().getColor(android.R.color.darker_gray));
				holder.voucher_time.setTextColor(context.getResources().getColor(android.R.color.darker_gray));
				holder.voucher_time_title.setTextColor(context.getResources().getColor(android.R.color.darker_gray));
			}
		}  
		
 
		
		// Both branches set voucher_type's colour again, which replaces the colour chosen above
		// for that view.
		if(!mData.get(position).getProduct_name().equals("")){
			holder.voucher_title.setText("美食兑换券:");
			holder.voucher_type.setTextColor(context.getResources().getColor(R.color.huangse));
			holder.voucher_type.setText(mData.get(position).getProduct_name()+"x1");
		}else{
			holder.voucher_title.setText(mData.get(position).getAmount()+"元现金券:");
			holder.voucher_type.setTextColor(context.getResources().getColor(R.color.white));
			// An empty user_id shows the general-use text whatever the spend. Otherwise only the
			// exact string "0" shows no minimum, and any other value is put into the minimum-spend
			// text.
			if(mData.get(position).getUser_id().equals("")){
				
				holder.voucher_type.setText("全场通用");
			}else{
				if(mData.get(position).getSpend().equals("0")){
					holder.voucher_type.setText("不限最低消费");
				}else{
					holder.voucher_type.setText("满"+mData.get(position).getSpend()+"元可用");
				}
			}
		}
		
		// Shows the build value and the valid value joined by a separator.
		holder.voucher_time.setText(mData.get(position).getBuild()+"━━"+mData.get(position).getValid());

		return convertView;

	}

	/**
	 * Caches the four TextViews and the background layout of one item, so findViewById runs once
	 * per inflated view.
	 */
	public final class ViewHolder {
		public TextView voucher_time,voucher_title,voucher_type,voucher_time_title;
		public RelativeLayout voucher_bg; 
	}

}
