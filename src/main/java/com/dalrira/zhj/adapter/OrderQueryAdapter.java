/*
 * Renders a list of orders in which each row gets a nested grid of products, the paid amount, the
 * order time, and a status bar whose content and click behavior depend on the order's state code
 * and critique flag. Product fields arrive as wrapped, comma-separated strings; each has its first
 * and last characters stripped and is split into arrays that OrderQueryImgAdapter reads by a
 * shared index. A tap on the grid or on the more icon opens the order detail screen, and the
 * cancel bar posts a message to the activity's Handler. Within seven days of the order time the
 * status bar opens the evaluation screen, and on an unpaid order the countdown clock opens a
 * payment-method dialog. The evaluation and payment screens are started for a result with request
 * code 1.
 */
package com.dalrira.zhj.adapter;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrira.zhj.EvaluationActivity;
import com.dalrira.zhj.OrderQueryActivity;
import com.dalrira.zhj.OrderQueryDetailPageViewActivity;
import com.dalrira.zhj.PayForAlipayActivity;
import com.dalrira.zhj.PayForWeChatActivity;
import com.dalrira.zhj.R;
import com.dalrira.zhj.RouteActivity;
import com.dalrira.zhj.bean.OrderQueryBean;
import com.dalrira.zhj.util.CalendarUtil;
import com.dalrira.zhj.util.DateUtils;
import com.dalrira.zhj.util.Tools;
import com.dalrira.zhj.view.CustomDigitalClock;

import java.util.Date;
import java.util.List;

/**
 * 查询订单列表的Adapter
 * 
 */

public class OrderQueryAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<OrderQueryBean> mData;
	private OrderQueryActivity context;
	/**
	 * Scratch arrays that are replaced on every getView call; each row's grid adapter receives the
	 * arrays built for that row.
	 */
	private String[] img, product_name, amount, price;
	/**
	 * current_data is fixed once, when the adapter is built, through CalendarUtil.get_Day(0), so
	 * the seven-day checks compare against that moment rather than the time of each bind;
	 * after_seven_data is recomputed for each row.
	 */
	private Date current_data, after_seven_data;

	public OrderQueryAdapter(OrderQueryActivity context,
			List<OrderQueryBean> list) {
		mInflater = LayoutInflater.from(context);
		this.mData = list;
		this.context = context;
		current_data = CalendarUtil.get_Day(0);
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
		// The click listeners below read mData through this copy of the row position.
		final int mposition = position;
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater
					.inflate(R.layout.order_query_list_item, null);
			holder.gridview = (GridView) convertView
					.findViewById(R.id.gridview);
			holder.state_bar = (LinearLayout) convertView
					.findViewById(R.id.state_bar);
			holder.timerView = (CustomDigitalClock) convertView
					.findViewById(R.id.timerView);
			holder.state_pic = (ImageView) convertView
					.findViewById(R.id.state_pic);
			holder.state_text = (TextView) convertView
					.findViewById(R.id.state_text);
			holder.more = (ImageView) convertView.findViewById(R.id.more);
			holder.pay_money = (TextView) convertView.findViewById(R.id.pay_money);
			holder.pay_time = (TextView) convertView.findViewById(R.id.pay_time);
			holder.wuliu_btn = (TextView) convertView.findViewById(R.id.wuliu_btn);
			holder.order_cance_bar = (TextView) convertView
					.findViewById(R.id.order_cance_bar);
			holder.more_detail = (RelativeLayout) convertView
					.findViewById(R.id.more_detail);
			holder.order_success_img = (ImageView) convertView
					.findViewById(R.id.order_success_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Each raw string is expected to carry one wrapper character at each end, e.g.
		// "[a.jpg,b.jpg]" becomes ["a.jpg", "b.jpg"]. The four arrays are matched by index, so
		// product i's image, name, amount and price all sit at index i. A string shorter than two
		// characters makes substring throw.
		img= mData.get(position).getImage().substring(1,mData.get(position).getImage().length()-1).split(",");
		amount = mData.get(position).getAmount().substring(1,mData.get(position).getAmount().length()-1).split(",");
		price = mData.get(position).getPrice().substring(1,mData.get(position).getPrice().length()-1).split(",");
		product_name = mData.get(position).getProduct_name().substring(1,mData.get(position).getProduct_name().length()-1).split(",");
		// A new grid adapter is built on every bind, so a recycled row does not keep the products
		// of the order it showed before.
		OrderQueryImgAdapter img_adapter = new OrderQueryImgAdapter(context,img,product_name,amount,price);
		holder.gridview.setAdapter(img_adapter);
		
		holder.pay_money.setText(Tools.clearZeroToNum(mData.get(position).getMoney()));
		holder.pay_time.setText("订单: " + mData.get(position).getTime());
		
		final String state = mData.get(position).getState();
		String deduct = mData.get(position).getDeduct();
		final String critique = mData.get(position).getCritique();
		
		// Each state branch sets the visibility of every status widget itself because a recycled
		// row may still hold another state's settings; a state that matches no branch leaves these
		// widgets unchanged.
		if (state.equals("n")) {  //处理中
			holder.order_success_img.setVisibility(View.GONE);
			holder.timerView.setVisibility(View.GONE);
			holder.state_bar.setVisibility(View.VISIBLE);
			holder.state_pic.setVisibility(View.GONE);
			holder.order_cance_bar.setVisibility(View.VISIBLE);
			holder.state_text.setText("处理中...");
			holder.state_text.setTextColor(ContextCompat.getColor(context, R.color.text_color_gray));
			holder.wuliu_btn.setVisibility(View.GONE);
			holder.state_text.setVisibility(View.VISIBLE);
		} else if (state.equals("b")) {  //备餐中
			holder.order_success_img.setVisibility(View.GONE);
			holder.timerView.setVisibility(View.GONE);
			holder.state_bar.setVisibility(View.VISIBLE);
			holder.state_pic.setVisibility(View.GONE);
			holder.order_cance_bar.setVisibility(View.GONE);
			holder.state_text.setText("备餐中...");
			holder.state_text.setTextColor(ContextCompat.getColor(context, R.color.text_color_gray));	
			holder.wuliu_btn.setVisibility(View.GONE);
			holder.state_text.setVisibility(View.VISIBLE);
		} else if (state.equals("p")) {//送餐中
			holder.order_success_img.setVisibility(View.GONE);
			holder.timerView.setVisibility(View.GONE);
			holder.state_bar.setVisibility(View.VISIBLE);
			holder.state_pic.setVisibility(View.GONE);
			holder.order_cance_bar.setVisibility(View.GONE);
			holder.state_text.setText("送餐中...");
			holder.state_text.setTextColor(ContextCompat.getColor(context, R.color.text_color_gray));
			holder.state_text.setVisibility(View.VISIBLE);
			holder.wuliu_btn.setVisibility(View.VISIBLE);	
			// The logistics button is shown and wired only in the delivering state, and it passes
			// this order's id to RouteActivity.
			holder.wuliu_btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, 
								RouteActivity.class);
						intent.putExtra("order_id", mData.get(mposition).getOrder_id());
						context.startActivity(intent);
					}
				});
		} else if (state.equals("o") && critique.equals("0")) { //未评论 7天内能评论
			holder.timerView.setVisibility(View.GONE);
			// The evaluation window ends at the order time plus 7 days, as computed by
			// CalendarUtil.getDateStr. Once current_data is after that point, the row shows the
			// completed image with empty text instead of the evaluate prompt.
			after_seven_data = CalendarUtil.getDateStr(mData.get(position).getTime(), 7);
			if (current_data.after(after_seven_data)) {
				holder.state_text.setText("");
				holder.order_success_img.setVisibility(View.VISIBLE);
				holder.state_bar.setVisibility(View.VISIBLE);
				holder.state_pic.setVisibility(View.GONE);
				holder.order_cance_bar.setVisibility(View.GONE);
			} else {
				holder.order_success_img.setVisibility(View.GONE);
				holder.state_bar.setVisibility(View.VISIBLE);
				holder.state_bar.setEnabled(true);
				holder.state_pic.setVisibility(View.VISIBLE);
				holder.order_cance_bar.setVisibility(View.GONE);
				holder.state_text.setText("我要评价");
				holder.state_text.setTextColor(ContextCompat.getColor(context, R.color.text_color_gray));
			}
			holder.wuliu_btn.setVisibility(View.GONE);
			holder.state_text.setVisibility(View.VISIBLE);
		} else if (state.equals("o") && critique.equals("1")) { //订单完成 已评论
			holder.state_text.setText("");
			holder.order_success_img.setVisibility(View.VISIBLE);
			holder.timerView.setVisibility(View.GONE);
			holder.state_bar.setVisibility(View.GONE);
			holder.state_pic.setVisibility(View.GONE);
			holder.wuliu_btn.setVisibility(View.GONE);
			holder.state_text.setVisibility(View.VISIBLE);
			holder.order_cance_bar.setVisibility(View.GONE);
		} else if (state.equals("d")) { //订单已取消
			holder.order_success_img.setVisibility(View.GONE);
			holder.timerView.setVisibility(View.GONE);
			holder.state_bar.setVisibility(View.VISIBLE);
			holder.state_pic.setVisibility(View.GONE);
			holder.order_cance_bar.setVisibility(View.GONE);
			holder.state_text.setText("订单已取消");
			holder.state_text.setTextColor(ContextCompat.getColor(context, R.color.text_color_gray));
			holder.wuliu_btn.setVisibility(View.GONE);
			holder.state_text.setVisibility(View.VISIBLE);
		} else if (state.equals("l")) { //待支付
			holder.order_success_img.setVisibility(View.GONE);
			holder.timerView.setVisibility(View.GONE);
			holder.state_bar.setVisibility(View.VISIBLE);
			holder.state_pic.setVisibility(View.GONE);
			holder.order_cance_bar.setVisibility(View.GONE);
			holder.wuliu_btn.setVisibility(View.GONE);
			// Seconds since the order time are the millisecond difference divided by 1000, plus 6;
			// e.g. an order placed 600000 ms ago gives 606, so mill = 1800 - 606 = 1194 seconds
			// left in the 30-minute payment window.
			long old_mill = (long) Math.ceil((System.currentTimeMillis()
					- DateUtils.getStringToDate(mData.get(position).getTime()))/1000)+6;
			long mill = 30 * 60 - old_mill;
			// While time remains, the status text is hidden and the countdown clock is shown,
			// running to now plus mill seconds.
			if (mill > 0) {
				holder.state_text.setVisibility(View.GONE);
				holder.state_text.setText("去支付");
				holder.state_text.setTextColor(ContextCompat.getColor(context, R.color.red));
				holder.timerView.setVisibility(View.VISIBLE);
				holder.timerView.setEndTime(System.currentTimeMillis()+ mill * 1000);
				// holder is assigned in two branches and so is not effectively final; the
				// anonymous listener needs this final copy to reach the row's views.
				final ViewHolder finalHolder = holder;
				holder.timerView.setClockListener(new CustomDigitalClock.ClockListener() {
							@Override
							public void timeEnd() {
								finalHolder.timerView.setVisibility(View.GONE);
								finalHolder.state_text.setText("支付超时，订单取消");
								finalHolder.state_text.setTextColor(ContextCompat.getColor(context, R.color.text_color_gray));
								finalHolder.state_bar.setEnabled(false);
							}
						});
				holder.state_bar.setEnabled(true);
			} else {
				// After the 30 minutes are used up, the timeout text is shown straight away and
				// the status bar is disabled.
				holder.state_text.setVisibility(View.VISIBLE);
				holder.state_text.setText("支付超时，订单取消");
				holder.state_text.setTextColor(ContextCompat.getColor(context, R.color.text_color_gray));
				holder.state_bar.setEnabled(false);
			}
		}
		
		// Tapping any product in the grid opens the detail of the whole order; it uses the outer
		// row position, not the grid's own position argument.
		holder.gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(context, OrderQueryDetailPageViewActivity.class);
				intent.putExtra("order_id", mData.get(mposition).getOrder_id());
				context.startActivity(intent);
			}
		});
		
		holder.more.setOnClickListener(new View.OnClickListener() { //查看更多 订单详情
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, OrderQueryDetailPageViewActivity.class);
				intent.putExtra("order_id", mData.get(mposition).getOrder_id());
				context.startActivity(intent);
			}
		});
		
		holder.order_cance_bar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The order id travels in message.what, so it must parse as an int, and obj
				// carries the action label for the activity's Handler.
				Message message = new Message();
				message.obj = "取消订单";
				message.what = Integer.parseInt(mData.get(mposition).getOrder_id());
				context.Handler.sendMessage(message);
			}
		});
		
		// The status bar's click is set or cleared on every bind so a recycled row never keeps an
		// evaluation listener from another order.
		if (state.equals("o") && critique.equals("0")) {
			after_seven_data = CalendarUtil.getDateStr(mData.get(position).getTime(), 7);
			if (after_seven_data.after(current_data)) { //7天内 点击评价
				holder.state_bar.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, EvaluationActivity.class);
						intent.putExtra("order_id", mData.get(mposition).order_id);
						context.startActivityForResult(intent, 1);
					}
				});
			} else {
				holder.state_bar.setOnClickListener(null);
			}
		} else {
			holder.state_bar.setOnClickListener(null);
		}
		
		// This listener is attached in every state but acts only when the state captured at this
		// bind is unpaid.
		holder.timerView.setOnClickListener(new View.OnClickListener() {  //点击时间控件 付款
			@Override
			public void onClick(View v) {
				if (state.equals("l")) {
					showPayDialog(mposition);
				}
			}
		});

		return convertView;
	}
	
	/**
	 * Builds a two-button dialog from the two_alertdialog layout. positiveButton starts the WeChat
	 * payment screen and negativeButton starts the Alipay screen; each receives the order id, the
	 * amount and return_type "refresh", and is started for a result with request code 1.
	 */
	private void showPayDialog(final int position) { //支付方式弹框
		final AlertDialog dlg = new AlertDialog.Builder(context,
				R.style.loading_dialog).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.two_alertdialog);
		TextView msg = (TextView) window.findViewById(R.id.message);
		msg.setText("选择支付方式");
		TextView cancel = (TextView) window
				.findViewById(R.id.positiveButton);
		cancel.setText("微信支付");
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
				Intent intent = new Intent(context, PayForWeChatActivity.class);
				intent.putExtra("pay_type", "微信下单");
				intent.putExtra("return_type", "refresh");
				intent.putExtra("order_id", mData.get(position).order_id);
				intent.putExtra("order_money", mData.get(position).getMoney());
				context.startActivityForResult(intent, 1);
			}
		});
		TextView ok = (TextView) window.findViewById(R.id.negativeButton);
		ok.setText("支付宝");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
				Intent intent = new Intent(context, PayForAlipayActivity.class);
				intent.putExtra("pay_type", "支付宝下单");
				intent.putExtra("return_type", "refresh");
				intent.putExtra("order_id", mData.get(position).order_id);
				intent.putExtra("order_money", mData.get(position).getMoney());
				context.startActivityForResult(intent, 1);
			}
		});
	}

	public final class ViewHolder {
        public RelativeLayout more_detail;
        public ImageView order_success_img, more;
		public TextView order_cance_bar, state_text, wuliu_btn, pay_money, pay_time;
		public CustomDigitalClock timerView;
		public GridView gridview;
		public LinearLayout state_bar;
		public ImageView state_pic;
	}

}
