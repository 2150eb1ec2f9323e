/*
 * Shows a list of categories in a ListView inside a dropdown panel. When the panel is built with
 * data, it puts two fixed rows at the front, and their counts come from the first count entry.
 * Tapping a row saves that row's label and passes the position and label to the registered
 * listener. The show and hide actions do nothing here.
 */
package com.dalrira.zhj.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dalrira.zhj.R;
import com.dalrira.zhj.adapter.TextSortAdapter;
import com.dalrira.zhj.bean.PointMallCountInfoBean;
import com.dalrira.zhj.bean.PointMallSortBean;

import java.util.LinkedList;
import java.util.List;

public class ViewSort extends RelativeLayout implements ExpandTabViewBaseAction{

	/**
	 * This is the same list the caller passed in, and init adds two rows to the front of it, so
	 * the caller's list grows as well.
	 */
	private List<PointMallSortBean> pointMallSortBeans;//分类数据
	private TextSortAdapter adapter;
	private ListView mListView;
	private OnSelectListener mOnSelectListener;
	/**
	 * This label only changes when a row is tapped while a listener is set.
	 */
	private String showText = "全部分类";

	/**
	 * A value of -1 leaves every row unselected. Any other value is passed to the adapter as the
	 * selected row.
	 */
	private int sort_position = 0;

	private List<PointMallCountInfoBean> pointMallCountInfoBeans;

	public ViewSort(Context context,List<PointMallSortBean> pointMallSortBeans,
					List<PointMallCountInfoBean> pointMallCountInfoBeans,int sort_position) {
		super(context);
		// A null list becomes an empty list, so the panel still shows the two fixed rows.
		if(pointMallSortBeans == null){
			this.pointMallSortBeans = new LinkedList<PointMallSortBean>();
		}else {
			this.pointMallSortBeans = pointMallSortBeans;
		}
		this.pointMallCountInfoBeans = pointMallCountInfoBeans;
		this.sort_position = sort_position;
		init(context);
	}

	public ViewSort(Context context) {
		super(context);
		init(context);
	}

	public ViewSort(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ViewSort(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public String getShowText() {
		return showText;
	}
	
	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_distance, this, true);
		mListView = (ListView) findViewById(R.id.listView);
		// The context and layout constructors bring no lists: the panel stays empty.
		if (pointMallSortBeans == null || pointMallCountInfoBeans == null) {
			return;
		}
		// Adding at index i keeps the order: the first fixed row goes to 0 and the second to 1,
		// ahead of the passed categories. A category at index 0 in the caller's list is reported
		// as position 2. Count list must hold at least one entry.
		for(int i =0;i < 2;i++){
			PointMallSortBean pointMallSortBean = new PointMallSortBean();
			pointMallSortBean.setSort(i == 0?"全部":"我可兑现");
			pointMallSortBean.setCount(i == 0?pointMallCountInfoBeans.get(0).getTotalcount():
				pointMallCountInfoBeans.get(0).getAffordcount());
			pointMallSortBeans.add(i,pointMallSortBean);
		}

		adapter = new TextSortAdapter(context, pointMallSortBeans,R.drawable.ab_bg_yellow, R.drawable.choose_eara_item_selector);
		mListView.setAdapter(adapter);
		if (sort_position != -1) {
			adapter.setSelectedPosition(sort_position);
		}
		adapter.setOnItemClickListener(new TextSortAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(View view, int position) {
				// With no listener registered, a tap leaves showText unchanged.
				if (mOnSelectListener != null) {
					showText = pointMallSortBeans.get(position).getSort();
					mOnSelectListener.getValue(position, showText);
				}
			}
		});
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	public interface OnSelectListener {
		void getValue(int position, String showText);
	}

	@Override
	public void show() {

	}

	@Override
	public void hide() {

	}
}
