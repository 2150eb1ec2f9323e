/*
 * Shows a selectable list of point ranges from PointMallPointsBean items, each drawn with either
 * the selected or the normal background drawable. The selection is kept both as a position and as
 * the selected row's text. getView highlights by text, so every row whose text equals the
 * selection gets the selected drawable. One shared click listener reads the row position from the
 * clicked view's tag, updates the selection and forwards the click to an optional
 * OnItemClickListener.
 */
package com.dalrira.zhj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrira.zhj.R;
import com.dalrira.zhj.bean.PointMallPointsBean;

import java.util.List;

public class TextAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context mContext;
	private List<PointMallPointsBean> mArrayData;
	private View.OnClickListener onClickListener;

	/**
	 * -1 means no row has been chosen.
	 */
	private int selectedPos = -1;
	private String selectedText = "";

	private int normalDrawbleId;
	private int selectedDrawble;

	public TextAdapter(Context context, List<PointMallPointsBean> arrayData,
			int sId, int nId) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
		mArrayData = arrayData;
		selectedDrawble = sId;
		normalDrawbleId = nId;
		init();
	}

	private void init() {
		onClickListener = new View.OnClickListener() {
			public void onClick(View view) {

				// The tag is the Integer position written on the title bar in getView.
				selectedPos = ((Integer) view.getTag()).intValue();
				setSelectedPosition(selectedPos);
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(view, selectedPos);
				}

			}
		};
	}

	public void setSelectedPosition(int pos) {
		// A position at or above the list size is ignored and leaves the current selection
		// unchanged.
		if (mArrayData != null && pos < mArrayData.size()) {
			selectedPos = pos;
			selectedText = mArrayData.get(pos).getPointarea();
			notifyDataSetChanged();
		}
	}

	/**
	 * Stores pos even when it is out of range and does not redraw, so the caller must trigger a
	 * redraw for the highlight to change.
	 */
	public void setSelectedPositionNoNotify(int pos) {
		selectedPos = pos;
		if (mArrayData != null && pos < mArrayData.size()) {
			selectedText = mArrayData.get(pos).getPointarea();
		}
	}

	public int getSelectedPosition() {
		// Reports -1 when the stored position is past the end of the current list, for example
		// after setSelectedPositionNoNotify(10) on a 4-item list.
		if (mArrayData != null && selectedPos < mArrayData.size()) {
			return selectedPos;
		} else {
			return -1;
		}
	}

	public int getCount() {
		return mArrayData.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.sort_list_item, null);
			holder.title_bar = (RelativeLayout) convertView
					.findViewById(R.id.title_bar);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.num = (TextView) convertView.findViewById(R.id.num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String name = mArrayData.get(position).getPointarea();
		String count = mArrayData.get(position).getCount();

		if (selectedText != null && selectedText.equals(name)) {
			convertView.setBackgroundDrawable(mContext.getResources()
					.getDrawable(selectedDrawble));
		} else {
			convertView.setBackgroundDrawable(mContext.getResources()
					.getDrawable(normalDrawbleId));
		}

		// The count is set but kept hidden, so only the name shows.
		holder.num.setVisibility(View.GONE);
		holder.name.setText(name);
		holder.num.setText(count);

		// The tag is rewritten on every bind because a recycled title bar may still hold an older
		// position.
		holder.title_bar.setTag(Integer.valueOf(position));
		holder.title_bar.setOnClickListener(onClickListener);
		return convertView;
	}

	public final class ViewHolder {
		public RelativeLayout title_bar;
		public TextView name;
		public TextView num;
	}

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	private OnItemClickListener mOnItemClickListener;

	public void setOnItemClickListener(OnItemClickListener l) {
		mOnItemClickListener = l;
	}
}
