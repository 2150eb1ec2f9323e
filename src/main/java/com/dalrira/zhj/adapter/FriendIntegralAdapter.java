/*
 * Adapter for a points history list in which each FriendDetailBean row shows its type, its time, a
 * marker image and the signed points change. The first row gets the current-state marker and every
 * other row gets the past-state one. Positive amounts are shown in green with a leading plus, and
 * all others in red exactly as given.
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
import com.dalrira.zhj.bean.FriendDetailBean;

import java.util.List;

public class FriendIntegralAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
    private List<FriendDetailBean> mdata;
    private Context context;
    public FriendIntegralAdapter(Context context,List<FriendDetailBean> oneList) {
        super();
        this.mdata = oneList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }
    @Override
    public int getCount() {
        return mdata.size();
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
        ChildViewHolder viewHolder = null;
        FriendDetailBean entity = mdata.get(position);
        if (convertView != null) {
            viewHolder = (ChildViewHolder) convertView.getTag();
        } else {
            viewHolder = new ChildViewHolder();
            // Inflated without a parent, so the root layout params from the XML are not applied.
            convertView = inflater.inflate(R.layout.friend_integaral_item, null);
            viewHolder.status_name = (TextView) convertView.findViewById(R.id.status_name);
            viewHolder.complete_time = (TextView) convertView.findViewById(R.id.complete_time);
            viewHolder.spend_point = (TextView) convertView.findViewById(R.id.spend_point);
            viewHolder.point_img = (ImageView) convertView.findViewById(R.id.point_img);
        }
        viewHolder.status_name.setText(entity.getType());
        viewHolder.complete_time.setText(entity.getDatetime());
        if(position==0){
            viewHolder.point_img.setBackgroundResource(R.drawable.ic_state_now);
        }else{
            viewHolder.point_img.setBackgroundResource(R.drawable.ic_state_get);
        }

        // The integral string is parsed on every bind, and a null or non-numeric value throws. For
        // example, "5" shows as a green "+5", while "-3" and "0" show in red as "-3" and "0".
        if(Float.parseFloat(entity.getIntegral())>0F){
            viewHolder.spend_point.setTextColor(context.getResources().getColor(R.color.green));
            viewHolder.spend_point.setText("+"+entity.getIntegral() );
        }else{
            viewHolder.spend_point.setTextColor(context.getResources().getColor(R.color.red));
            viewHolder.spend_point.setText(entity.getIntegral());
        }

        // The tag is set after binding on every call, including recycled views that already hold
        // the same holder.
        convertView.setTag(viewHolder);
        return convertView;
    }
    private class ChildViewHolder {
        public TextView status_name;
        public TextView complete_time;
        public TextView spend_point;
        public ImageView point_img;
    }
}
