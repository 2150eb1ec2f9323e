/*
 * Adapter for a voucher list that renders each DiscountBean in one of two row layouts.
 * getItemViewType chooses by product name: an empty name gives TYPE_1, an amount voucher, and any
 * other name gives TYPE_2, a product voucher. getView inflates and tags a matching holder for new
 * rows, reads it back for recycled ones, then fills it. The ListView only hands back a convertView
 * of the same type, because getViewTypeCount reports two types, so the holder casts match.
 */
package com.dalrira.zhj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrira.zhj.R;
import com.dalrira.zhj.bean.DiscountBean;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class DiscountsAdapter extends BaseAdapter {
    /**
     * These values must stay 0 and 1, since view types have to lie between 0 and
     * getViewTypeCount() - 1.
     */
    final int TYPE_1 = 0;
    final int TYPE_2 = 1;

    private LayoutInflater mInflater;
    List<DiscountBean> mData;
    /**
     * Overwritten by every getItemViewType call; getView uses its own local variable instead of
     * this field.
     */
    int type;
    private FinalBitmap fb;

    public DiscountsAdapter(Context context, List<DiscountBean> list) {
        mInflater = LayoutInflater.from(context);
        mData = list;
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
    public int getItemViewType(int position) {
        // A null product name throws here; the intermediate 1/2 code is then mapped to the 0/1
        // type constants.
        type = (mData.get(position).getProduct_name()).equals("") ? 1 : 2;
        return type == 1 ? TYPE_1 : TYPE_2;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder1 holder1 = null;
        ViewHolder2 holder2 = null;
        // Computed once so that inflation, tag lookup and binding all agree on the same type.
        int type = getItemViewType(position);
        if (convertView == null) {
            switch (type) {
                case TYPE_1:
                    convertView = mInflater.inflate(
                            R.layout.vouchers_fragment_list_item, parent, false);
                    holder1 = new ViewHolder1();
                    holder1.voucher_title = (TextView) convertView
                            .findViewById(R.id.voucher_title);
                    holder1.voucher_type = (TextView) convertView
                            .findViewById(R.id.voucher_type);
                    holder1.voucher_time = (TextView) convertView
                            .findViewById(R.id.voucher_time);
                    holder1.voucher_id = (TextView) convertView
                            .findViewById(R.id.voucher_id);
                    holder1.voucher_bg = (RelativeLayout) convertView
                            .findViewById(R.id.voucher_bg);
                    convertView.setTag(holder1);
                    break;
                case TYPE_2:
                    convertView = mInflater.inflate(
                            R.layout.vouchers_fragment_list_item_two, parent, false);
                    holder2 = new ViewHolder2();
                    holder2.voucher_title = (TextView) convertView
                            .findViewById(R.id.voucher_title);
                    holder2.voucher_img = (ImageView) convertView
                            .findViewById(R.id.voucher_img);
                    holder2.voucher_time = (TextView) convertView
                            .findViewById(R.id.voucher_time);
                    holder2.voucher_id = (TextView) convertView
                            .findViewById(R.id.voucher_id);
                    holder2.voucher_bg = (RelativeLayout) convertView
                            .findViewById(R.id.voucher_bg);
                    convertView.setTag(holder2);
                    break;
            }
        } else {
            switch (type) {
                case TYPE_1:
                    holder1 = (ViewHolder1) convertView.getTag();
                    break;
                case TYPE_2:
                    holder2 = (ViewHolder2) convertView.getTag();
                    break;
            }
        }
        switch (type) {
            case TYPE_1:
                // An empty user id marks the voucher as usable storewide. Otherwise the spend
                // string decides the text: exactly "0" gives the no-minimum label, and any other
                // value, such as "50", goes into the minimum-spend template as 满50元可用. A value
                // like "0.0" is not equal to "0" and takes the template path.
                if(mData.get(position).getUser_id().equals("")){
                    holder1.voucher_type.setText("全场通用");
                }else {
                    if (mData.get(position).getSpend().equals("0")) {
                        holder1.voucher_type.setText("不限最低消费");
                    } else {
                        holder1.voucher_type.setText("满" + mData.get(position).getSpend()
                                + "元可用");
                    }
                }
                // Concatenating with an empty string makes setText receive text whatever type the
                // amount has.
                holder1.voucher_title.setText(""+mData.get(position).getAmount());
                holder1.voucher_id.setText("编号:" + mData.get(position).getC_id());
                holder1.voucher_time.setText(mData.get(position).getBuild() + "  —  "
                        + mData.get(position).getValid());
                break;
            // Product vouchers take the product name as their title and show no scope or
            // minimum-spend line.
            case TYPE_2:
                holder2.voucher_title.setText(mData.get(position).getProduct_name());
                holder2.voucher_id.setText("编号:" + mData.get(position).getC_id());
                holder2.voucher_time.setText(mData.get(position).getBuild() + "  —  "
                        + mData.get(position).getValid());
                break;
        }
        return convertView;
    }

    public class ViewHolder1 {
        public TextView voucher_type;
        public TextView voucher_title;
        public TextView voucher_time;
        public TextView voucher_id;
        public RelativeLayout voucher_bg;
    }

    public class ViewHolder2 {
        public TextView voucher_title;
        public ImageView voucher_img;
        public TextView voucher_time;
        public RelativeLayout voucher_bg;
        public TextView voucher_id;
    }
}
