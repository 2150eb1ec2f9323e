/*
 * Binds a list of PointMallSortBean rows to list items that show each row's sort text and count,
 * and tracks one selected row. Each item's title_bar carries its row position as a view tag. The
 * one click listener built in init reads that position, redraws the list through
 * setSelectedPosition, and then passes the position to the registered OnItemClickListener. getView
 * picks the highlight by comparing each row's sort text with selectedText, so every row whose text
 * matches gets the selected background.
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
import com.dalrira.zhj.bean.PointMallSortBean;

import java.util.List;

public class TextSortAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context mContext;
	private List<PointMallSortBean> mArrayData;
	private View.OnClickListener onClickListener;
	private OnItemClickListener mOnItemClickListener;
	/**
	 * -1 means no row is selected. getSelectedPosition passes it through unchanged, because -1 is
	 * below any list size.
	 */
	private int selectedPos = -1;
	/**
	 * getView matches the selection by sort text, not by position. If two rows share the same sort
	 * string, both are highlighted.
	 */
	private String selectedText = "";
	/**
	 * Drawable resource id used as the background of the selected row. It is resolved through the
	 * Context resources on each bind.
	 */
	private int selectedDrawble;
	/**
	 * Drawable resource id used as the background of every row that is not selected.
	 */
	private int normalDrawbleId;
	
	public TextSortAdapter(Context context, List<PointMallSortBean> data,int selected,int normal) {
		super();
		mInflater = LayoutInflater.from(context);
		mContext = context;
		mArrayData = data;
		selectedDrawble=selected;
		normalDrawbleId=normal;
		// Reads every element to log its sort and count, so the list passed in must not be null.
		for (int i = 0; i < mArrayData.size(); i++) {
			Log.i("ppoo",mArrayData.get(i).getSort()+":"+mArrayData.get(i).getCount());
		}
		init();
	}

	/**
	 * Builds the single listener shared by all rows. It must exist before getView runs, because
	 * getView attaches it to each title_bar.
	 */
	private void init() {
		onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tag is the Integer position that getView stored on the title_bar for the row
				// being shown.
				selectedPos = (Integer) v.getTag();
				setSelectedPosition(selectedPos);
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(v, selectedPos);
				}
			}
		};

	}
	
	
	/**
	 * Changes nothing and skips the refresh when the list is null or pos is at or past its end.
	 * For example, with 3 rows setSelectedPosition(5) keeps the old selection.
	 */
	public void setSelectedPosition(int pos) {
		if (mArrayData != null && pos < mArrayData.size()) {
			selectedPos = pos;
			selectedText = mArrayData.get(selectedPos).getSort();
			notifyDataSetChanged();
		}
		
		
	}
	/**
	 * Stores pos even when it is out of range and never refreshes the list. The caller must call
	 * notifyDataSetChanged for the new highlight to appear.
	 */
	public void setSelectedPositionNoNotify(int pos) {
		selectedPos = pos;
		if (mArrayData != null && pos < mArrayData.size()) {
			selectedText = mArrayData.get(selectedPos).getSort();
		}

	}	
	
	
	/**
	 * Returns -1 when the stored position is at or past the list size. This can happen after
	 * setSelectedPositionNoNotify was given a large value, or after the list shrank.
	 */
	public int getSelectedPosition() {
		if (mArrayData != null && selectedPos < mArrayData.size()) {
			return selectedPos;
		}
		return -1;
	}

	@Override
	public int getCount() {
		return mArrayData.size();
	}

	/**
	 * No row object is exposed. getItem returns null and getItemId returns 0, so callers must
	 * index their own list with the position.
	 */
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
		// Inflates a layout only when no recycled view is offered, and caches its child views in a
		// ViewHolder kept as the view's tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.sort_list_item, null);
			holder.title_bar = (RelativeLayout) convertView
					.findViewById(R.id.title_bar);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.num = (TextView) convertView.findViewById(R.id.num);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String name = mArrayData.get(position).getSort();
		String count = mArrayData.get(position).getCount();
		// With selectedText set to "A", every row whose sort equals "A" gets selectedDrawble and
		// all others get normalDrawbleId.
		if (selectedText != null && selectedText.equals(name)) {
			convertView.setBackgroundDrawable(mContext.getResources()
					.getDrawable(selectedDrawble));
		} else {
			convertView.setBackgroundDrawable(mContext.getResources()
					.getDrawable(normalDrawbleId));
		}
		
		holder.name.setText(name);
		holder.num.setText(count);
		
		
		
		Log.i("nnmm",mArrayData.get(position).getSort()+":"+mArrayData.get(position).getCount());
		// The tag is reset on every bind because a recycled view may now show a different
		// position.
		holder.title_bar.setTag(position);
		holder.title_bar.setOnClickListener(onClickListener);

		return convertView;

	}

	/**
	 * Caches the name and count TextViews and the clickable title_bar of one inflated item, so
	 * findViewById runs once per view.
	 */
	public final class ViewHolder {
		public TextView name,num;
		public RelativeLayout title_bar;
	}

	public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
		this.mOnItemClickListener = mOnItemClickListener;
	}

	/**
	 * Callback that receives the clicked title_bar view and its row position, after the selection
	 * has been updated.
	 */
	public interface OnItemClickListener {

		public void onItemClick(View view, int position);
	}

}
