/*
 * Fills each row of the half-price list from a DiscountFiveBean: an image loaded by FinalBitmap,
 * the product name, the discount price and a buy or sold-out label. Rows are recycled through a
 * ViewHolder stored in each view's tag, so child views are looked up only when a row is first
 * inflated.
 */
package com.dalrira.zhj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrira.zhj.R;
import com.dalrira.zhj.bean.DiscountFiveBean;
import com.dalrira.zhj.util.Tools;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * Half-price deals. The list is the caller's own, so rows it appends show after
 * notifyDataSetChanged. Only state "n" can still be bought.
 */
public class DiscountFiveAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<DiscountFiveBean> mData;
	/**
	 * One image loader per adapter, created from the context given to the constructor.
	 */
	private FinalBitmap fb;

	public DiscountFiveAdapter(Context context, List<DiscountFiveBean> mData) {
		this.mInflater = LayoutInflater.from(context);
		this.mData = mData;
		fb = FinalBitmap.create(context);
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
		// A null convertView means the list has no row to recycle, so a new one is inflated and
		// its child views are cached in the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.discount_five_item, null);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.state = (TextView) convertView.findViewById(R.id.state);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		DiscountFiveBean bean = mData.get(position);
		fb.display(holder.img, bean.getImage());
		holder.title.setText(bean.getProduct_name());
		// The price is turned into text by joining it to an empty string, formatted by
		// Tools.clearZeroToNum, then shown after the yuan sign.
		holder.price.setText("￥" + Tools.clearZeroToNum("" + bean.getDiscountPrice()));
		// The label is set on every bind, recycled or not, so a reused view never keeps the
		// previous row's text; state must be non-null because equals is called on it.
		holder.state.setText(bean.getState().equals("n") ? "立即抢购" : "已抢光");
		return convertView;
	}

	public final class ViewHolder {
		public ImageView img;
		public TextView title, price, state;
	}
}
