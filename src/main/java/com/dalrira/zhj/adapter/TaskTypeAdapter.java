/*
 * Renders the task list of a TaskActivity, one TaskBean per row, with a round progress bar, the
 * reward and a go button whose look and action depend on the task's progress and state. When
 * result equals result_num the task counts as complete. State "o" then shows it as already claimed
 * with clicks removed, and state "n" makes the bar and the button send a Message carrying the
 * task's t_id to the activity's Handler. Unfinished tasks get a go button that maps the task's
 * jump code to an activity to start, or finishes the TaskActivity with result code 257.
 */
package com.dalrira.zhj.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrira.zhj.AccountActivity;
import com.dalrira.zhj.AddressManageActivity;
import com.dalrira.zhj.HelpActivity;
import com.dalrira.zhj.MyPrizeActivity;
import com.dalrira.zhj.OrderQueryActivity;
import com.dalrira.zhj.PointMallActivity;
import com.dalrira.zhj.QuanZiActivity;
import com.dalrira.zhj.QuickCZActivity;
import com.dalrira.zhj.R;
import com.dalrira.zhj.ShareActivity;
import com.dalrira.zhj.SuggestActivity;
import com.dalrira.zhj.TaskActivity;
import com.dalrira.zhj.VouchersActivity;
import com.dalrira.zhj.bean.TaskBean;
import com.dalrira.zhj.view.RoundProgressBar;

import java.util.List;

public class TaskTypeAdapter extends BaseAdapter  {
	final int VIEW_TYPE = 2;
	final int TYPE_1 = 0;
	final int TYPE_2 = 1;
	TaskActivity mContext;
	List<TaskBean> ls;
	LayoutInflater inflater;
	LinearLayout linearLayout = null;
	TextView tex;
	int type;
	Drawable img_on;
	public TaskTypeAdapter(TaskActivity context, List<TaskBean> list) {
		this.ls = list;
		this.mContext = context; 	
		// The arrow needs explicit bounds because setCompoundDrawables draws a drawable with
		// whatever bounds it already has, unlike setCompoundDrawablesWithIntrinsicBounds.
		this.img_on = mContext.getResources().getDrawable(R.drawable.list_go);
		img_on.setBounds(0, 0, img_on.getMinimumWidth(), img_on.getMinimumHeight());
		
	}

	@Override
	public int getCount() {
		return ls.size();
	}

	@Override
	public Object getItem(int position) {
		return ls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Every position reports TYPE_1, so each row goes through the TYPE_1 branches and uses
	 * ViewHolder1.
	 */
	@Override
	public int getItemViewType(int position) {
		return TYPE_1;
	}

	@Override  
	public int getViewTypeCount() {
		return VIEW_TYPE;  
	}
	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder1 holder1 = null;
		// Final copy of the position, so the click listeners created below can read it.
		final int mposition = position;
		
		int type = getItemViewType(position);//先判断当前的view类型
		
		if(convertView == null){   
		inflater = LayoutInflater.from(mContext);
		switch(type){
		case TYPE_1:
			// Passing parent with false takes layout params from the parent without attaching the
			// row; the list attaches it itself.
			convertView = inflater.inflate(R.layout.task_list_type_one_item, parent, false);
			//创建一个viewholder1对象储存第一种view的句柄 
			holder1 = new ViewHolder1();
			//利用convertView的findviewById找到相应的id
			holder1.progressbar = (RoundProgressBar)convertView.findViewById(R.id.progressbar);
			holder1.item = (LinearLayout)convertView.findViewById(R.id.item);
			holder1.task_name = (TextView)convertView.findViewById(R.id.task_name);
			holder1.task_reward = (TextView)convertView.findViewById(R.id.task_reward);
			holder1.task_reward_type = (TextView)convertView.findViewById(R.id.task_reward_type);
			holder1.remark = (TextView)convertView.findViewById(R.id.remark);
			holder1.go = (TextView)convertView.findViewById(R.id.go);
			holder1.juan_zi_pic = (ImageView)convertView.findViewById(R.id.juan_zi_pic);
			
	
		//为了节省资源下次就可以直接使用了  
		convertView.setTag(holder1);
		break;
		case TYPE_2:
			break;
		}
		}else{
		// On reuse the holder comes from the tag set when the view was inflated.
		switch(type){
		case TYPE_1:
			//先利用convertView的句柄获得holder1
			holder1 = (ViewHolder1)convertView.getTag();
			break;
				}
		}
		//接下来就是为加载成功的holder赋值
		switch(type){
		case TYPE_1:
			// t_id chooses which of the go label and the badge image are visible. Ids 1, 2, 4, 5
			// and any unlisted id show only go, 6 shows neither, 3 and 10 show both, and 7 and 9
			// show only the badge. Ids 3 and 7 use ic_juan_zi; 9 and 10 use ic_juan_zi_new.
			switch(ls.get(mposition).getT_id()){
			case 1:
			case 2:
			case 4:
			case 5:
				holder1.go.setVisibility(View.VISIBLE);
				holder1.juan_zi_pic.setVisibility(View.GONE);
				break;
			case 6:
				holder1.go.setVisibility(View.GONE);
				holder1.juan_zi_pic.setVisibility(View.GONE);
				break;
			case 3:
				holder1.go.setVisibility(View.VISIBLE);
				holder1.juan_zi_pic.setVisibility(View.VISIBLE);
				holder1.juan_zi_pic.setBackgroundResource(R.drawable.ic_juan_zi);
				break;
			case 7:
				holder1.go.setVisibility(View.GONE);
				holder1.juan_zi_pic.setVisibility(View.VISIBLE);
				holder1.juan_zi_pic.setBackgroundResource(R.drawable.ic_juan_zi);
				break;
			case 9:
				holder1.go.setVisibility(View.GONE);
				holder1.juan_zi_pic.setVisibility(View.VISIBLE);
				holder1.juan_zi_pic.setBackgroundResource(R.drawable.ic_juan_zi_new);
				break;
			case 10:
				holder1.go.setVisibility(View.VISIBLE);
				holder1.juan_zi_pic.setVisibility(View.VISIBLE);
				holder1.juan_zi_pic.setBackgroundResource(R.drawable.ic_juan_zi_new);
				break;
			default:
				holder1.go.setVisibility(View.VISIBLE);
				holder1.juan_zi_pic.setVisibility(View.GONE);
				break;
			}
			
			// This runs after the t_id switch, so in both completed-state branches go ends up
			// hidden whatever the id chose.
			if(ls.get(position).getResult() == ls.get(position).getResult_num()){
				if(ls.get(position).getState().equals("o")){
					holder1.go.setVisibility(View.GONE);
					holder1.task_reward.setTextColor(Color.DKGRAY);
					holder1.task_reward_type.setTextColor(Color.DKGRAY);
					holder1.go.setText("已领取");
					holder1.go.setTextColor(Color.WHITE);
					holder1.go.setBackgroundResource(R.drawable.account_btn_gray);
					// Drops the listeners that this recycled view may carry from an earlier row.
					holder1.go.setOnClickListener(null);
					holder1.progressbar.setOnClickListener(null);
					holder1.progressbar.setProgress(ls.get(position).getResult_num(), ls.get(position).getResult(), "已领取");
					holder1.item.setBackgroundResource(R.drawable.shape_task_btn);
					
				}else if(ls.get(position).getState().equals("n")){
					holder1.go.setVisibility(View.GONE);
					holder1.task_reward.setTextColor(mContext.getResources().getColor(R.color.green));
					holder1.task_reward_type.setTextColor(mContext.getResources().getColor(R.color.green));
					holder1.go.setText("领取");
					holder1.go.setTextColor(Color.WHITE);
					holder1.go.setBackgroundResource(R.drawable.account_btn_main_login_green);
					holder1.progressbar.setProgress(ls.get(position).getResult_num(), ls.get(position).getResult(), "领取");
					holder1.item.setBackgroundResource(R.drawable.shape_task_btn_normal);
					// The bar and the go label send the same Message, whose what field is the
					// task's t_id, to the activity's Handler.
					holder1.progressbar.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							Message message = new Message();
							message.what = ls.get(mposition).getT_id();
							mContext.Handler.sendMessage(message);
						}
					});
					holder1.go.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							Message message = new Message();
							message.what = ls.get(mposition).getT_id();
							mContext.Handler.sendMessage(message);
						}
					});
				}
			}else{
				holder1.progressbar.setProgress(ls.get(position).getResult_num(), ls.get(position).getResult(), "");
				// Logs the target and the current progress of each unfinished row.
				Log.i("Result", ls.get(position).getResult_num()+":"+ls.get(position).getResult());
				holder1.item.setBackgroundResource(R.drawable.shape_task_btn);
				holder1.task_reward.setTextColor(Color.DKGRAY);
				holder1.task_reward_type.setTextColor(Color.DKGRAY);
				holder1.go.setText("前往");
				holder1.go.setTextColor(Color.BLACK);
				holder1.go.setBackgroundResource(R.drawable.account_btn_yellow);
				holder1.go.setCompoundDrawables(null, null,img_on,null);
				// Clears a claim listener this recycled view may carry from a completed row.
				holder1.progressbar.setOnClickListener(null);
				holder1.go.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						// Codes that build no intent, and codes not listed in the switch, do
						// nothing on click.
						Intent intent = null;
						switch(ls.get(mposition).getJump()){
						// Ends the task screen with result code 257 instead of opening another
						// screen.
						case "zym":
							mContext.setResult(257);
							mContext.finish();
							break;
							
						case "dzgl":
							intent = new Intent(mContext, AddressManageActivity.class);
							intent.putExtra("NewAddressUrl", "");
							break;
						case "grxx":
							intent = new Intent(mContext, AccountActivity.class);
							break;
						case "qrxd":
							
							break;
						case "qrcp":
							break;
						case "spxq":
							// 直接不做任何反应
							break;
						case "wdhy":
							intent = new Intent(mContext, QuanZiActivity.class);
							break;
						case "rwjl":
							// 直接不做任何反应
							break;
						// jfsc and wydh both open the points mall.
						case "jfsc":
							intent = new Intent(mContext, PointMallActivity.class);
							break;
						case "wydh":
							// 我要兑换
							intent = new Intent(mContext, PointMallActivity.class);
							break;
						case "fxhy":
							intent = new Intent(mContext, ShareActivity.class);
							break;
						case "ddcx":
							intent = new Intent(mContext, OrderQueryActivity.class);
							break;
						case "yhj":
							intent = new Intent(mContext, VouchersActivity.class);
							break;
						case "wdjp":
							intent = new Intent(mContext, MyPrizeActivity.class);
							break;
						case "yjfk":
							intent = new Intent(mContext, SuggestActivity.class);
							break;
						case "bz":
							intent = new Intent(mContext, HelpActivity.class);
							break;
						case "kscz":
							intent = new Intent(mContext, QuickCZActivity.class);
							break;
						}
						if(intent!=null){
							mContext.startActivity(intent);
						}
					}
				});
			}
			// The text fields are filled for every row, whatever its state.
			holder1.task_name.setText(ls.get(position).getTask_name());
			holder1.task_reward.setText(ls.get(position).getReward_name());
			holder1.task_reward_type.setText(ls.get(position).getReward_type());
			holder1.remark.setText(ls.get(position).getRemark());
			break;
		
		}
		 
		return convertView;
	}

	/**
	 * Holds the row's child views, looked up once on inflation and read back from the tag on
	 * reuse.
	 */
	public class ViewHolder1 {  
		RoundProgressBar progressbar;
		LinearLayout item;
		TextView task_name;
		TextView task_reward;
		TextView task_reward_type;
		TextView remark;
		TextView go;

		ImageView juan_zi_pic;
		
	}     

	

}
