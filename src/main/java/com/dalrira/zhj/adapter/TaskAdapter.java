/*
 * Lists task rows from a list of maps and tracks which single row, if any, is expanded. The
 * expansion state lives in a position-to-boolean map, seeded false for every index at
 * construction. The tag field marks whether any row is open, and visibleTag holds that row's
 * position. visibleItem updates these three together and then asks the list to redraw.
 */
package com.dalrira.zhj.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalrira.zhj.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class TaskAdapter extends BaseAdapter
{

	private LayoutInflater mInflater;
	private List<Map<String, Object>> mData;
	/**
	 * True while one row is open; visibleTag is only meaningful while this is true.
	 */
	public boolean tag = false;
	private int visibleTag;
	private HashMap<Integer, Boolean> map;

	public TaskAdapter(Context context, List<Map<String, Object>> list)
	{
		this.mInflater = LayoutInflater.from(context);
		this.mData = list;
		map = new HashMap<Integer, Boolean>();
		initMap();
	}

	@Override
	public int getCount()
	{

		return mData.size();
	}

	@Override
	public Object getItem(int position)
	{

		return null;
	}

	@Override
	public long getItemId(int position)
	{

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		// An inflated row keeps a ViewHolder in its tag; a recycled row is returned as it is.
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.task_list_item, null);
			convertView.setTag(holder);
		}
		else
		{
			 ViewHolder tag = (ViewHolder)convertView.getTag();
		}
		return convertView;
	}

	public void visibleItem(int position)
	{
		if (tag)
		{
			// Tapping the open row closes it, and tapping another row moves the open mark. For
			// example, visibleItem(2) then visibleItem(5) leaves 2 false and 5 true, and a further
			// visibleItem(5) sets 5 false and clears tag.
			if (visibleTag == position)
			{
				map.put(position, false);
				tag = false;
			}
			else
			{
				map.put(visibleTag, false);
				map.put(position, true);
				visibleTag = position;
			}
		}
		else
		{
			tag = true;
			visibleTag = position;
			map.put(visibleTag, true);
		}
		this.notifyDataSetChanged();
	}

	/**
	 * Keys exist only for indexes present at construction; visibleItem adds a key for any other
	 * position it receives.
	 */
	private void initMap()
	{
		for (int i = 0; i < mData.size(); i++)
		{
			map.put(i, false);
		}
	}

	public final class ViewHolder
	{
		public Button viewBtn;
		public ImageView img;
		public TextView title;
		public TextView info;
		public RelativeLayout task_bar;
		public RelativeLayout tip_bar;
		public RatingBar ratingBar;
		public Spinner type_Spinner;
		public EditText num;
		public ImageView add;
		public ImageView reduce;
	}
}
