/*
 * Binds each SellProductsBeans entry to an order row that shows the product name, a quantity read
 * from the dingnumDBManager store, and a line total of quantity times price. The add and reduce
 * buttons read the current quantity from that store, write the changed value back, and then send
 * an empty message to the activity's Handler2 so the screen can refresh; mData itself is never
 * changed here. Per-position upper limits are loaded once, in the constructor, from the "most_num"
 * preference into most_num_list, which is read by row position and so has to stay aligned with
 * mData.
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

import com.dalrira.zhj.R;
import com.dalrira.zhj.SellActivityOther;
import com.dalrira.zhj.bean.SellProductsBeans;
import com.dalrira.zhj.db.dingnumDBManager;
import com.dalrira.zhj.util.PreferencesUtils;
import com.dalrira.zhj.util.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 下单Adapter
 * 
 */

public class OrderInAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<SellProductsBeans> mData;
	private SellActivityOther context;
	private dingnumDBManager dingnumDBManager1;
	private String[] most_num;
	/**
	 * Upper limits parsed from the comma-separated "most_num" preference; entry i is read as the
	 * cap for the row at position i.
	 */
	private List<Integer> most_num_list;
	private String num_str;

	public OrderInAdapter(SellActivityOther context,
			List<SellProductsBeans> list, String Tb_foods_name,
			String Tb_dingNum_name, String num_str) {
		mInflater = LayoutInflater.from(context);
		mData = list;
		this.context = context;
		dingnumDBManager1 = new dingnumDBManager(context, Tb_foods_name,
				Tb_dingNum_name);

		most_num_list = new ArrayList<Integer>();
		// An absent or empty preference leaves most_num_list empty, and a non-numeric entry makes
		// Integer.parseInt throw here. Values written back by the reduce handler end with a comma,
		// e.g. "3,5,", and split drops the trailing empty piece, giving [3, 5].
		String string = PreferencesUtils.getString(context, "most_num");
		if (string != null && !string.equals("")) {
			most_num = PreferencesUtils.getString(context, "most_num").split(",");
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
	public Object getItem(int position) {
		// Returns no item; getView reads mData by position directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// A row is inflated only when no recycled view is supplied; the ViewHolder tag keeps the
		// child views so that recycled rows skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.order_in_list_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.add = (ImageView) convertView.findViewById(R.id.add);
			holder.reduce = (ImageView) convertView.findViewById(R.id.reduce);
			holder.num = (TextView) convertView.findViewById(R.id.num);
			holder.all_money = (TextView) convertView
					.findViewById(R.id.all_money);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Listeners are set again on every bind so a recycled row acts on its current position,
		// not the one it was first built for.
		holder.add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The stored quantity comes back as a string and is parsed on each click, so the
				// button always starts from the persisted value rather than from the text on
				// screen.
				int sbuynumber = Integer.parseInt(dingnumDBManager1
						.getbuynumber("postdep", "5588",
								mData.get(position).getProduct_id()));
				int sid;
				// When num_str is set, a click at or above the cap only shows a toast; e.g. with
				// cap 3 and stored quantity 3 the count stays at 3. This path needs a cap entry
				// for this position.
				if (num_str != null && !num_str.equals("")) {
					if (sbuynumber >= most_num_list.get(position)) {
						Toast.makeText(context,
								"最多" + most_num_list.get(position) + "份",
								Toast.LENGTH_SHORT).show();
					} else {
						sid = mData.get(position).getProduct_id();
						dingnumDBManager1.addbuynumber(sbuynumber + 1,
								"postdep", "5588", sid);
						context.Handler2.sendEmptyMessage(0);
					}
				} else {
					sid = mData.get(position).getProduct_id();
					dingnumDBManager1.addbuynumber(sbuynumber + 1, "postdep",
							"5588", sid);
					context.Handler2.sendEmptyMessage(0);
				}
			}
		});

		holder.reduce.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int sbuynumber = Integer.parseInt(dingnumDBManager1
						.getbuynumber("postdep", "5588",
								mData.get(position).getProduct_id()));
				int sid = mData.get(position).getProduct_id();
				// At zero the click does nothing, so the quantity never goes below zero.
				if (!"0".equals(String.valueOf(sbuynumber))) {
					// Going from 1 to 0 also removes this position's cap and rewrites the
					// preference, which shifts later caps down one index; e.g. [3, 5, 2] with
					// position 0 removed is saved as "5,2,".
					if (sbuynumber - 1 == 0) {
						if (num_str != null && !num_str.equals("")) {
							most_num_list.remove(position);
							StringBuffer num_sb = new StringBuffer();
							for (int i = 0; i < most_num_list.size(); i++) {
								num_sb.append(most_num_list.get(i) + ",");
							}

							PreferencesUtils.putString(context, "most_num",
									num_sb.toString());
						}
						dingnumDBManager1.addbuynumber(0, "postdep", "5588",
								sid);
						context.Handler2.sendEmptyMessage(0);
					} else {
						dingnumDBManager1.addbuynumber(sbuynumber - 1,
								"postdep", "5588", sid);
						context.Handler2.sendEmptyMessage(0);
					}
				}
			}
		});

		// num and price must both parse as floats; e.g. num "2" and price "12.50" give 25.0, which
		// goes through Tools.clearZeroToNum before the ￥ prefix is added.
		String num = dingnumDBManager1.getbuynumber("postdep", "5588",
				mData.get(position).getProduct_id());
		String price = mData.get(position).getPrice();
		holder.title.setText(mData.get(position).getProduct_name());
		holder.num.setText(num);
		holder.all_money.setText("￥"
				+ Tools.clearZeroToNum(""
						+ (Float.parseFloat(num) * Float.parseFloat(price))));

		return convertView;
	}

	public final class ViewHolder {
		public TextView title, num, all_money;
		public ImageView add, reduce;
	}
}
