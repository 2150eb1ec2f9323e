/*
 * Drop-down panel that lists point areas in a ListView through a TextAdapter. It puts a "不限" entry
 * at the top of the list, can preselect an entry, and on a click stores that entry's area text in
 * showText and passes it to the OnSelectListener. Its show and hide do nothing.
 */
package com.dalrira.zhj.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dalrira.zhj.R;
import com.dalrira.zhj.adapter.TextAdapter;
import com.dalrira.zhj.bean.PointMallCountInfoBean;
import com.dalrira.zhj.bean.PointMallPointsBean;

import java.util.List;

public class ViewPointArea extends RelativeLayout implements
		ExpandTabViewBaseAction {
	private List<PointMallPointsBean> pointMallPointsBeans;
	private TextAdapter adapter;
	private ListView mListView;
	private OnSelectListener mOnSelectListener;
	/**
	 * Text for the tab label until an item is clicked with a listener set.
	 */
	private String showText = "积分区域";
	/**
	 * Index into the list after the "不限" entry is inserted; -1 means no preselection.
	 */
	private int pointarea_position;
	public String getShowText() {
		return showText;
	}

	public ViewPointArea(Context context) {
		super(context);
		init(context);
	}

	public ViewPointArea(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ViewPointArea(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	/**
	 * Holds the caller's list itself, so the insertion in init also changes the caller's list; the
	 * count-info list is not kept.
	 */
	public ViewPointArea(Context context,List<PointMallPointsBean> pointMallPointsBeans,List<PointMallCountInfoBean> pointMallCountInfoBeans,int pointarea_position) {
		super(context);
		this.pointMallPointsBeans = pointMallPointsBeans;
		this.pointarea_position=pointarea_position;
		init(context);
	}
	private void init(Context context) {
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.view_distance, this, true);
		mListView = (ListView) findViewById(R.id.listView);
		// The context and layout constructors bring no list: the panel stays empty.
		if (pointMallPointsBeans == null) {
			return;
		}
		// The list must not be empty, because get(0) is read. The check stops a second insertion
		// when the same list is reused: for example, [A, B] becomes [不限, A, B], and a second panel
		// built on it leaves it as it is.
		if(!pointMallPointsBeans.get(0).getPointarea().equals("不限"))
		{
			PointMallPointsBean pointMallPointsBean = new PointMallPointsBean();
			pointMallPointsBean.setPointarea("不限");
			pointMallPointsBean.setCount("0");
			pointMallPointsBeans.add(0,pointMallPointsBean);
		}
		adapter = new TextAdapter(context, pointMallPointsBeans,R.drawable.ab_bg_yellow, R.drawable.choose_eara_item_selector);
		mListView.setAdapter(adapter);
		// Because of the insertion, position 1 in [不限, A, B] selects A.
		if(pointarea_position!=-1)
		{
			adapter.setSelectedPosition(pointarea_position);
		}
		adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// Without a listener the click is ignored and showText keeps its old value.
				if (mOnSelectListener != null) {
					// The position indexes the same list the adapter shows, so it includes the
					// "不限" row at 0.
					showText = pointMallPointsBeans.get(position)
							.getPointarea();
					mOnSelectListener.getValue(position, showText);
				}
			}
		});

	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	public interface OnSelectListener {
		public void getValue(int position, String showText);
	}

	@Override
	public void show() {

	}

	@Override
	public void hide() {

	}

}
