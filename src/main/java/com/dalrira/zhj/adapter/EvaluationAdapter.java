package com.dalrira.zhj.adapter;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dalrira.zhj.EvaluationActivity;
import com.dalrira.zhj.R;
import com.dalrira.zhj.bean.EvaluationDetailBean;

import java.util.List;

/**
 * One rating bar per ordered product, each starting at 5. Every change a user makes posts all
 * ratings, in list order and each followed by a comma (e.g. "5,4,5,"), to the activity's Handler.
 */
public class EvaluationAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<EvaluationDetailBean> mData;
	private EvaluationActivity context;
	private int[] levels;

	public EvaluationAdapter(EvaluationActivity context, List<EvaluationDetailBean> mData) {
		this.mInflater = LayoutInflater.from(context);
		this.mData = mData;
		this.context = context;
		levels = new int[mData.size()];
		for (int i = 0; i < levels.length; i++) {
			levels[i] = 5;
		}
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.evaluation_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(mData.get(position).getProduct_name());
		// The listener is replaced before the rating is set, so a recycled bar never reports the
		// rating of the row it showed before.
		holder.ratingBar.setOnRatingBarChangeListener(null);
		holder.ratingBar.setRating(levels[position]);
		holder.ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				levels[position] = (int) rating;
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < levels.length; i++) {
					sb.append(levels[i] + ",");
				}
				Message msg = new Message();
				msg.obj = sb.toString();
				context.Handler.sendMessage(msg);
			}
		});
		return convertView;
	}

	public final class ViewHolder {
		public TextView name;
		public RatingBar ratingBar;
	}
}
