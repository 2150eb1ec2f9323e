/*
 * Drives a sticky-header product list whose rows are grouped by each item's sort value, with a
 * per-item order count kept in a local database through dingnumDBManager. The constructor scans
 * the list once to record where each run of equal sorts begins and how many items it holds. The
 * header id, section and position lookups all read those arrays, so the list must already be
 * ordered by sort and must stay unchanged while the adapter is in use. The row plus and minus
 * buttons, and the detail dialog's confirm button, write the new count to the database and then
 * send message 0 to the activity's Handler2. Every change is allowed only while the stored
 * "shopstate" preference is "on".
 */
package com.dalrira.zhj.adapter;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrira.zhj.R;
import com.dalrira.zhj.SellActivityOther;
import com.dalrira.zhj.bean.SellProductsBeans;
import com.dalrira.zhj.db.dingnumDBManager;
import com.dalrira.zhj.db.goods;
import com.dalrira.zhj.util.PreferencesUtils;
import com.dalrira.zhj.util.Tools;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class SellAdapterOther extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {
	private LayoutInflater mInflater;
	private FinalBitmap fb;
	private StickyListHeadersListView mlistview;
	private List<SellProductsBeans> mData;
	private List<goods> mDataGoods;
	private SellActivityOther context;
	private dingnumDBManager dingnumDBManager1;
	/**
	 * Maps a sort value to the number of items in its run. getSectionIndices fills it, and the
	 * header reads it to show the count.
	 */
	private Map<String, Integer> mSectionFoodNum;
	private int[] mSectionIndices;
	private String[] mSectionLetters;
	private Uri lowResUri;
	private Uri highResUri;
	private Bitmap loadBmp_small;
	/**
	 * Holds the count being edited in the detail dialog. It lives on the adapter, so the dialog's
	 * plus and minus buttons change it, and only the confirm button writes it to the database.
	 */
	private int num;
	/**
	 * Holds the stock of the row last bound in getView and is used only within that bind; the
	 * click handlers read the stock afresh from the item.
	 */
	private int amount;
	/**
	 * Time of the last accepted image click. It is shared by every row, so the 500 ms gap applies
	 * across the whole list.
	 */
	private long lastClick;
	private String shopstate;
	private int certificationState;

	public SellAdapterOther(StickyListHeadersListView mlistview,
			SellActivityOther context, List<SellProductsBeans> mData, List<goods> mDataGoods, String Tb_foods_name, String Tb_dingNum_name) {
		mInflater = LayoutInflater.from(context);
		this.mlistview = mlistview;
		this.mData = mData;
		this.mDataGoods = mDataGoods;
		this.context = context;
		// Database manager opened on the two table names given by the caller. Every count read and
		// write in this adapter passes the same two fixed leading arguments plus a product id.
		dingnumDBManager1 = new dingnumDBManager(context, Tb_foods_name, Tb_dingNum_name);
		fb = FinalBitmap.create(context);
		loadBmp_small = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_product_load_small);
		// The section indices must be computed before the letters, because the letters read
		// mSectionIndices; computing the indices also fills mSectionFoodNum.
		mSectionIndices = getSectionIndices();
		mSectionLetters = getSectionLetters();
	}

	private int[] getSectionIndices() {
		ArrayList<Integer> sectionIndices = new ArrayList<Integer>();
		// Requires mData to hold at least one item, because the first sort is read before the
		// loop. A new section starts wherever an item's sort differs from the one before it.
		String lastFirstChar = mData.get(0).getSort();
		sectionIndices.add(0);
		for (int i = 1; i < mData.size(); i++) {
			if (!mData.get(i).getSort().equals(lastFirstChar)) {
				lastFirstChar = mData.get(i).getSort();
				sectionIndices.add(i);
			}
		}
		int[] sections = new int[sectionIndices.size()];
		mSectionFoodNum = new HashMap<String, Integer>();
		// Counts each run as the gap to the next start, or to the end of the list for the last
		// run. For sorts A,A,A,B,B,C the starts are [0,3,5] and the counts are A=3, B=2 and
		// C=6-5=1. If a sort comes back in a later, separate run, that later run's count replaces
		// the earlier one in the map.
		for (int i = 0; i < sectionIndices.size(); i++) {
			sections[i] = sectionIndices.get(i);
			if (i == sectionIndices.size() - 1) {
				mSectionFoodNum.put(mData.get(sections[i]).getSort(), mData.size() - sectionIndices.get(i));
				Log.i("num", (mData.size() - sectionIndices.get(i)) + "");
			} else {
				mSectionFoodNum.put(mData.get(sections[i]).getSort(), sectionIndices.get(i + 1) - sectionIndices.get(i));
				Log.i("num", (sectionIndices.get(i + 1) - sectionIndices.get(i)) + "");
			}
		}
		return sections;
	}

	private String[] getSectionLetters() {
		String[] letters = new String[mSectionIndices.length];
		for (int i = 0; i < mSectionIndices.length; i++) {
			letters[i] = mData.get(mSectionIndices[i]).getSort();
			Log.i("result", letters[i]);
		}
		return letters;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder holder;
		if (convertView == null) {
			holder = new HeaderViewHolder();
			convertView = mInflater.inflate(R.layout.header, parent, false);
			holder.text = (TextView) convertView.findViewById(R.id.text1);
			convertView.setTag(holder);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}
		Log.i("num", position + "");
		// The count is looked up by the item's sort, so for sorts A,A,A,B,B the header over the B
		// rows reads "B ( 2 )".
		Integer num = mSectionFoodNum.get(mData.get(position).getSort());
		holder.text.setText(mData.get(position).getSort() + " ( " + num + " )");
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		// The header id is the index of the sort's run, so every run of equal sorts gets its own
		// header.
		return getSectionForPosition(position);
	}

	class HeaderViewHolder {
		TextView text;
	}

	@Override
	public int getPositionForSection(int section) {
		// Out-of-range sections are clamped to the first or last run. With three runs, section 5
		// gives the start of run 2, and section -1 gives 0.
		if (section >= mSectionIndices.length) {
			section = mSectionIndices.length - 1;
		} else if (section < 0) {
			section = 0;
		}
		return mSectionIndices[section];
	}

	@Override
	public int getSectionForPosition(int position) {
		// Finds the first run that starts after the position and returns the run before it. With
		// starts [0,3,5], position 4 stops at i=2 and returns 1, and position 7 passes every start
		// and returns the last run, 2. The first start is always 0, so a position of 0 or more
		// never yields -1.
		for (int i = 0; i < mSectionIndices.length; i++) {
			if (position < mSectionIndices[i]) {
				return i - 1;
			}
		}
		return mSectionIndices.length - 1;
	}

	@Override
	public Object[] getSections() {
		return mSectionLetters;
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

	public final class ViewHolder {
		public SimpleDraweeView img;
		public RelativeLayout error_view;
		public RelativeLayout list_item_bar;
		public FrameLayout main_view;
		public TextView type_zp;
		public TextView type_new;
		public TextView type_la;
		public TextView title;
		public TextView info;
		public TextView num;
		public TextView amount;
		public TextView price;
		public ImageView add;
		public ImageView reduce;
		public LinearLayout reduce_bar;
		public Button viewBtn;
		public LinearLayout top_line;
		public LinearLayout expandable;
		public LinearLayout expandable_toggle_button;
		public View type_line_one;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.sell_list_item, null);
			holder = new ViewHolder();
			holder.type_zp = (TextView) convertView.findViewById(R.id.type_zp);
			holder.type_new = (TextView) convertView.findViewById(R.id.type_new);
			holder.type_la = (TextView) convertView.findViewById(R.id.type_la);
			holder.error_view = (RelativeLayout) convertView.findViewById(R.id.error_view);
			holder.main_view = (FrameLayout) convertView.findViewById(R.id.main_view);
			holder.img = (SimpleDraweeView) convertView.findViewById(R.id.img);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.add = (ImageView) convertView.findViewById(R.id.add);
			holder.reduce = (ImageView) convertView.findViewById(R.id.reduce);
			holder.num = (TextView) convertView.findViewById(R.id.num);
			holder.amount = (TextView) convertView.findViewById(R.id.amount);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.reduce_bar = (LinearLayout) convertView.findViewById(R.id.reduce_bar);
			holder.list_item_bar = (RelativeLayout) convertView.findViewById(R.id.list_item_bar);
			holder.top_line = (LinearLayout) convertView.findViewById(R.id.top_line);
			holder.expandable = (LinearLayout) convertView.findViewById(R.id.expandable);
			holder.expandable_toggle_button = (LinearLayout) convertView.findViewById(R.id.expandable_toggle_button);
			holder.type_line_one = convertView.findViewById(R.id.type_line_one);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (mData != null && !mData.isEmpty()) {
			if (mData.get(position).getIfnew() == 1) {
				holder.type_new.setVisibility(View.VISIBLE);
			} else {
				holder.type_new.setVisibility(View.GONE);
			}
			if (mData.get(position).getIfspicy() == 1) {
				holder.type_la.setVisibility(View.VISIBLE);
			} else {
				holder.type_la.setVisibility(View.GONE);
			}
			if (mData.get(position).getIffacia() == 1){
				holder.type_zp.setVisibility(View.VISIBLE);
			} else {
				holder.type_zp.setVisibility(View.GONE);
			}
			// The row's count is read from the database as a string on every bind and parsed to an
			// int. It therefore reflects changes made by the buttons or the dialog once the list
			// redraws.
			final int btnum = Integer.parseInt(dingnumDBManager1.getbuynumber("postdep", "5588", mData.get(position)
					.getProduct_id()));

			if (btnum == 0) {
				holder.reduce_bar.setVisibility(View.GONE);
			} else {
				holder.reduce_bar.setVisibility(View.VISIBLE);
			}

			holder.title.setText(mData.get(position).getProduct_name());
			holder.img.setImageURI(Uri.parse(mData.get(position).getImage()));
			holder.num.setText(btnum + "");
			amount = mData.get(position).getAmount();
			// A stock note appears only for a stock of 1 to 10. For a stock of 0 the note is
			// hidden and list_item_bar is shown instead.
			if (amount >= 1 && amount <= 10) {
				holder.amount.setText("库存<" + amount);
				holder.amount.setVisibility(View.VISIBLE);
			} else {
				holder.amount.setVisibility(View.GONE);
			}
			holder.price.setText(Tools.clearZeroToNum(mData.get(position).getPrice()));
			if (amount==0) {
				holder.list_item_bar.setVisibility(View.VISIBLE);
			} else {
				holder.list_item_bar.setVisibility(View.GONE);
			}

			holder.add.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The shop state is read again from preferences on each click, so it blocks
					// changes even on rows bound while the shop was "on". The default is "on".
					shopstate = PreferencesUtils.getString(context, "shopstate", "on");
					if (shopstate.equals("on")) {
						// The count is read again from the database rather than taken from the
						// bound value, because it may have changed since this row was bound. Once
						// the count reaches the item's stock, adding is refused with a toast; with
						// a stock of 3 and a count of 3, nothing is written.
						final int sbuynumber = Integer.parseInt(dingnumDBManager1.getbuynumber("postdep", "5588", mData
								.get(position).getProduct_id()));
						final int amount = mData.get(position).getAmount();
						if (sbuynumber >= amount) {
							Toast.makeText(context, "最多" + amount + "份", Toast.LENGTH_SHORT).show();
						} else {
							final int sid = mData.get(position).getProduct_id();
							dingnumDBManager1.addbuynumber(sbuynumber + 1, "postdep", "5588", sid);
							// Message 0 tells the activity that a count changed; this adapter does
							// not refresh the list itself.
							context.Handler2.sendEmptyMessage(0);
						}
					}
				}
			});
			holder.reduce.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					shopstate = PreferencesUtils.getString(context, "shopstate", "on");
					if (shopstate.equals("on")) {
						final int sbuynumber = Integer.parseInt(dingnumDBManager1.getbuynumber("postdep", "5588", mData
								.get(position).getProduct_id()));
						final int sid = mData.get(position).getProduct_id();
						// This test means the count is not 0, so the count never goes below 0.
						if (!"0".equals(String.valueOf(sbuynumber))) {
							dingnumDBManager1.addbuynumber(sbuynumber - 1, "postdep", "5588", sid);
							context.Handler2.sendEmptyMessage(0);
						}
					}
				}
			});
			holder.img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A sold-out item shows a toast instead of the detail dialog.
					if (mData.get(position).getAmount() <= 0) {
						Toast.makeText(context, "已经卖光了哦", Toast.LENGTH_SHORT).show();
					} else if (System.currentTimeMillis() - lastClick > 500) {
						// ignore clicks that follow the previous one within 500 ms
						lastClick = System.currentTimeMillis();
						showDetailDialog(position);
					}
				}
			});
			holder.error_view.setVisibility(View.GONE);
		} else {
			holder.error_view.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * Opens a dialog for one item in which the user changes the item's count locally in num and
	 * commits it with the confirm button. Closing the dialog discards the change.
	 */
	public void showDetailDialog(final int position) {
		final AlertDialog dlg = new AlertDialog.Builder(context, R.style.loading_dialog).create();
		dlg.show();

		// The custom layout is set on the dialog's window after show, so it replaces the content
		// the AlertDialog installs when first shown.
		final Window window = dlg.getWindow();
		final View view = mInflater.inflate(R.layout.food_detail_dialog, null);
		window.setContentView(view);
		SimpleDraweeView food_img = (SimpleDraweeView) window.findViewById(R.id.food_img);
		TextView food_name = (TextView) window.findViewById(R.id.food_name);
		TextView food_price = (TextView) window.findViewById(R.id.food_price);
		TextView food_remark = (TextView) window.findViewById(R.id.food_remark);
		ImageView reduce = (ImageView) window.findViewById(R.id.reduce);
		final TextView food_num = (TextView) window.findViewById(R.id.num);
		ImageView add = (ImageView) window.findViewById(R.id.add);
		ImageView close = (ImageView) window.findViewById(R.id.close);
		final TextView ok = (TextView) window.findViewById(R.id.ok);

		// The small list image loads first as the low-resolution request and is replaced when the
		// big image arrives; a progress bar shows in the meantime.
		lowResUri = Uri.parse(mData.get(position).getImage());
		highResUri = Uri.parse(mData.get(position).getBigImage());
		GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(context.getResources());
		GenericDraweeHierarchy hierarchy = builder
				.setProgressBarImage(new ProgressBarDrawable())
				.build();
		food_img.setHierarchy(hierarchy);
		DraweeController controller = Fresco.newDraweeControllerBuilder()
				.setLowResImageRequest(ImageRequest.fromUri(lowResUri))
				.setImageRequest(ImageRequest.fromUri(highResUri))
				.setOldController(food_img.getController())
				.build();
		food_img.setController(controller);
		// An aspect ratio of 1 keeps the detail image square.
		food_img.setAspectRatio(1);

		// num starts from the stored count, so the dialog opens showing the row's current number.
		num = Integer.parseInt(dingnumDBManager1.getbuynumber("postdep", "5588", mData.get(position).getProduct_id()));
		food_name.setText(mData.get(position).getProduct_name());
		food_price.setText(mData.get(position).getPrice());
		food_remark.setText(mData.get(position).getRemark());
		food_num.setText(num + "");
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Writes the edited count back and notifies the activity in the same way the row
				// buttons do.
				if (num <= 0) {
					dingnumDBManager1.addbuynumber(0, "postdep", "5588", mData.get(position).getProduct_id());
				} else {
					dingnumDBManager1.addbuynumber(num, "postdep", "5588", mData.get(position).getProduct_id());
				}

				context.Handler2.sendEmptyMessage(0);
				dlg.dismiss();
			}
		});
		reduce.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shopstate = PreferencesUtils.getString(context, "shopstate", "on");
				if (shopstate.equals("on")) {
					// The dialog's minus stops at 0 and its plus stops at the item's stock, as the
					// row buttons do, but neither of them writes to the database.
					if (num > 0) {
						num = num - 1;
						food_num.setText(num + "");
					}
				}
			}
		});
		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shopstate = PreferencesUtils.getString(context, "shopstate", "on");
				if (shopstate.equals("on")) {
					final int amount = mData.get(position).getAmount();
					if (num >= amount) {
						Toast.makeText(context, "最多" + amount + "份", Toast.LENGTH_SHORT).show();
					} else {
						num = num + 1;
						food_num.setText(num + "");
					}
				}
			}
		});
	}
}
