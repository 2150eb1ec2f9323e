/*
 * Shows the lines of an order, each with a plus and a minus button, and keeps the quantities in a
 * local database through dingnumDBManager. A tap changes the stored quantity and then messages the
 * owning OrderActivity so it can refresh: Handler2 after an ordinary change, Handler3 when a line
 * drops to zero. When num_str is non-empty, each row has a maximum. It is read at construction
 * from the comma-separated most_num preference into most_num_list, whose indexes must line up with
 * row positions, or get throws IndexOutOfBoundsException.
 */
package com.dalrira.zhj.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrira.zhj.OrderActivity;
import com.dalrira.zhj.R;
import com.dalrira.zhj.bean.SellProductsBeans;
import com.dalrira.zhj.db.dingnumDBManager;
import com.dalrira.zhj.util.PreferencesUtils;
import com.dalrira.zhj.util.Tools;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends BaseAdapter {

	private OrderActivity context;
	private LayoutInflater mInflater;
	private List<SellProductsBeans> mData;
	private dingnumDBManager dingnumDBManager1;
	private List<Integer> most_num_list;
	private String num_str;
	private String[] most_num;

	public OrderAdapter(OrderActivity context, List<SellProductsBeans> mData, String Tb_foods_name, String Tb_dingNum_name, String num_str) {
		this.mInflater = LayoutInflater.from(context);
		this.mData = mData;
		this.context = context;
		this.num_str = num_str;
		dingnumDBManager1 = new dingnumDBManager(context, Tb_foods_name, Tb_dingNum_name);
		this.most_num_list = new ArrayList<Integer>();

		// A stored value such as "3,5," parses to [3, 5], because split drops the trailing empty
		// string left by the last comma; the reduce handler writes the list back in exactly that
		// form. A null or empty preference leaves the list empty.
		String str = PreferencesUtils.getString(context, "most_num");
		if (str != null && !str.equals("")) {
			this.most_num = PreferencesUtils.getString(context, "most_num").split(",");
			for (int i = 0; i < most_num.length; i++) {

				most_num_list.add(Integer.parseInt(most_num[i]));
				Log.i("3344", most_num[i]);
			}
		}
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.order_list_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.add = (ImageView) convertView.findViewById(R.id.add);
			holder.reduce = (ImageView) convertView.findViewById(R.id.reduce);
			holder.num = (TextView) convertView.findViewById(R.id.num);
			holder.all_money = (TextView) convertView.findViewById(R.id.all_money);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Listeners are replaced on every bind so the captured position belongs to the row's
		// current item.
		holder.add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The count is read from the database, keyed by "postdep", "5588" and the product
				// id, so the increment starts from the stored value and not from the text on
				// screen.
				String buy_num = dingnumDBManager1.getbuynumber("postdep", "5588", mData.get(position).getProduct_id());
				int sbuynumber = Integer.parseInt(buy_num);

				// 有最多购买件数
				if (num_str != null && !num_str.equals("")) {
					// 当前数量已达最多购买的数量
					if (sbuynumber >= most_num_list.get(position)) {
						Toast.makeText(context, "最多" +most_num_list.get(position) + "份", Toast.LENGTH_SHORT).show();
					} else {
						// Example with a maximum of 3: a stored 2 becomes 3 here, and the next tap
						// finds 3 >= 3 and only shows the limit toast.
						int sid = mData.get(position).getProduct_id();
						dingnumDBManager1.addbuynumber(sbuynumber + 1, "postdep", "5588", sid);
						context.Handler2.sendEmptyMessage(0);
					}
				} else {
					// With no maximum, the count grows by one on each tap.
					int sid = mData.get(position).getProduct_id();
					dingnumDBManager1.addbuynumber(sbuynumber + 1, "postdep", "5588", sid);
					context.Handler2.sendEmptyMessage(0);
				}

			}
		});

		holder.reduce.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String buy_num = dingnumDBManager1.getbuynumber("postdep", "5588", mData.get(position).getProduct_id());
				int sbuynumber = Integer.parseInt(buy_num);
				int sid = mData.get(position).getProduct_id();

				// A stored 0 changes nothing, so the count cannot go below zero.
				if ("0".equals(String.valueOf(sbuynumber))) {
				} else if ((sbuynumber - 1) == 0) {
					if (num_str != null && !num_str.equals("")) {
						// When the last unit is removed, the row's maximum is dropped and the
						// preference is rewritten. For example, [3, 5, 2] minus position 1 is
						// saved as "3,2,", and later entries shift down by one index.
						most_num_list.remove(position);
						StringBuffer num_sb = new StringBuffer();

						for (int i = 0; i < most_num_list.size(); i++) {

							num_sb.append(most_num_list.get(i) + ",");
						}
						PreferencesUtils.putString(context, "most_num", num_sb.toString());
					}
					dingnumDBManager1.addbuynumber(0, "postdep", "5588", sid);
					// Handler3 rather than Handler2 tells the activity that this line has reached
					// zero.
					context.Handler3.sendEmptyMessage(0);
				} else {
					dingnumDBManager1.addbuynumber(sbuynumber - 1, "postdep", "5588", sid);
					context.Handler2.sendEmptyMessage(0);
				}
			}
		});

		// The stored quantity and the bean's price are both strings, and the total is their float
		// product. For example, "2" times "3.5" gives 7.0, which goes to Tools.clearZeroToNum as
		// "7.0" before the unit is added.
		String num = dingnumDBManager1.getbuynumber("postdep", "5588", mData.get(position).getProduct_id());
		String price = mData.get(position).getPrice();
		holder.title.setText(mData.get(position).getProduct_name());
		holder.price.setText(price + "元/份");
		holder.num.setText(num);

		float quantity = Float.parseFloat(num);
		float unitPrice = Float.parseFloat(price);
		float total = quantity * unitPrice;

		holder.all_money.setText(Tools.clearZeroToNum(String.valueOf(total)) + "元");

		return convertView;
	}

	public final class ViewHolder {
		public TextView title;
		public ImageView add;
		public ImageView reduce;
		public TextView num;
		public TextView all_money;
		public TextView price;

	}
}
