/*
 * Drives a takeaway product list in which every row's ordered count lives in a database through
 * dingnumDBManager rather than in the beans. getView picks one of two row layouts from each bean's
 * getSingle value, reads the stored count and wires plus and minus buttons that write the new
 * count back and then post a Message to one of the activity's handlers. updateView and
 * updateLayout repaint a single visible row afterwards without rebinding the whole list.
 * showDetailDialog keeps a pending count in the num field and stores it only when OK is pressed.
 * All count changes are ignored unless the "shopstate" preference reads "on".
 */
package com.dalrira.zhj.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrira.zhj.R;
import com.dalrira.zhj.SellActivity;
import com.dalrira.zhj.bean.SellBean;
import com.dalrira.zhj.db.dingnumDBManager;
import com.dalrira.zhj.util.PreferencesUtils;
import com.dalrira.zhj.util.Tools;
import com.dalrira.zhj.view.RoundImageView;
import com.dalrira.zhj.view.TVOffAnimation;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 外卖的商品列表
 */
public class SellAdapter extends BaseAdapter {


    /**
     * Two row layouts: TYPE_1 for ordinary items and TYPE_2 for single-order items. The TYPE
     * values are also the indices that getItemViewType hands to ListView, so they must stay within
     * 0 to VIEW_TYPE - 1.
     */
    final int VIEW_TYPE = 2;
    final int TYPE_1 = 0;
    final int TYPE_2 = 1;

    private ViewHolder holder;
    private SellActivity context;


    private LayoutInflater mInflater;
    private List<SellBean> mData;

    /**
     * Pending count of the detail dialog. It is loaded from the database when the dialog opens,
     * changed by the dialog's buttons and written back only by OK. It is a single adapter field,
     * so it follows whichever dialog was opened last.
     */
    private int num;

    /**
     * Time of the last accepted image click, in milliseconds; clicks within 500 ms of it do not
     * open another dialog.
     */
    private long lastClick;
    /**
     * Reused by getView to hold the current row's stock while that row is bound.
     */
    private int amount;

    private TVOffAnimation tv;
    private ListView mlistview;


    //比价数据区
    private SharedPreferences poorPriceBean_pre;

    //数据库
    private dingnumDBManager dingnumDBManager1;
    /**
     * Positions of rows whose top_line marker is shown; a row matching any of the three gets it.
     */
    private int two_position;
    private int three_position;
    private int four_position;

    /**
     * The two table names go straight to dingnumDBManager; every count read and write in this
     * adapter goes through that manager.
     */
    public SellAdapter(ListView mlistview, SellActivity c, List<SellBean> list, String Tb_foods_name, String Tb_dingNum_name, int two_position, int three_position, int four_position) {
        mInflater = LayoutInflater.from(c);
        this.mlistview = mlistview;
        this.mData = list;
        this.context = c;
        this.two_position = two_position;
        this.three_position = three_position;
        this.four_position = four_position;

        dingnumDBManager1 = new dingnumDBManager(c, Tb_foods_name, Tb_dingNum_name);

        // FinalBitmap loads the product images asynchronously into the image views. The three
        // bitmaps below are decoded once here and shared by every row as the loading and failure
        // images.
        fb =FinalBitmap.create(context);
        loadBmp_small = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_product_load_small);
        loadBmp_big = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_product_load_big);
        failBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.no_img);

        // Opens the private preferences file "PoorPriceBean" once for the adapter's lifetime.
        poorPriceBean_pre = c.getSharedPreferences("PoorPriceBean", Context.MODE_PRIVATE);

    }

    @Override
    public int getCount() {
        // The row count follows mData directly, so changes to that list show up after the adapter
        // is notified.
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are not exposed through getItem or getItemId; the click handlers reach their bean
        // through the captured position instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /*自带的下载器*/
    private Bitmap loadBmp_small,loadBmp_big;
    /**
     * Shown when an image fails to load.
     */
    private Bitmap failBmp;
    private FinalBitmap fb;
    /**
     * Last value read from the "shopstate" preference. Each click handler rereads it, with "on" as
     * the default, before changing any count.
     */
    private String shopstate;



    @Override
    public int getItemViewType(int position) {
        // A bean with single == 2 maps to TYPE_2. Any other value, including 0 or 1, maps to
        // TYPE_1.
        int single = mData.get(position).getSingle();
        int Type = TYPE_1;
        if (single == 2) {
            Type = TYPE_2;
        }
        return Type;
    }

    @Override
    public int getViewTypeCount() {
        // Declaring two types makes ListView hand back a recycled convertView of the same type
        // only. That is why the getTag casts below match the layout.
        return VIEW_TYPE;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The type is computed once and used both to pick the holder and to pick the binding
        // branch. Both switches must agree for the holder variable used below to be non-null.
        final int type = getItemViewType(position);
        ViewHolder holder = null;
        ViewHolder2 holder2 = null;

        if (convertView == null) {
            //item选择器

            switch (type) {
                case TYPE_1: {
                    // On a new row, the layout for the type is inflated and its views are looked
                    // up once into a holder, which is stored as the tag. Later binds skip the
                    // findViewById calls.
                    convertView = mInflater.inflate(R.layout.sell_list_item, null);

                    //初始化数据
                    holder = new ViewHolder();

                    holder.main_view = (FrameLayout) convertView.findViewById(R.id.main_view);
                    holder.img = (RoundImageView) convertView.findViewById(R.id.img);
                    holder.title = (TextView) convertView.findViewById(R.id.title);
                    holder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);
                    holder.add = (ImageView) convertView.findViewById(R.id.add);
                    holder.reduce = (ImageView) convertView.findViewById(R.id.reduce);
                    holder.num = (TextView) convertView.findViewById(R.id.num);
                    holder.amount = (TextView) convertView.findViewById(R.id.amount);
                    holder.remark = (TextView) convertView.findViewById(R.id.remark);
                    holder.price = (TextView) convertView.findViewById(R.id.price);

                    holder.reduce_bar = (LinearLayout) convertView.findViewById(R.id.reduce_bar);
                    holder.list_item_bar = (RelativeLayout) convertView.findViewById(R.id.list_item_bar);

                    holder.top_line=(LinearLayout)convertView.findViewById(R.id.top_line);


                    //扩展层
                    holder.expandable = (LinearLayout) convertView.findViewById(R.id.expandable);
                    holder.expandable_toggle_button = (LinearLayout) convertView.findViewById(R.id.expandable_toggle_button);
                    holder.type_line_one = convertView.findViewById(R.id.type_line_one);

                    convertView.setTag(holder);
                }
                break;

                case TYPE_2: {
                    //实例化
                    convertView = mInflater.inflate(R.layout.sell_list_two_item, null);
                    holder2 = new ViewHolder2();

                    //初始化数据

                    holder2.main_view=(FrameLayout) convertView.findViewById(R.id.main_view);
                    holder2.title = (TextView) convertView.findViewById(R.id.title);
                    holder2.add = (ImageView) convertView.findViewById(R.id.add);
                    holder2.reduce = (ImageView) convertView.findViewById(R.id.reduce);
                    holder2.num = (TextView) convertView.findViewById(R.id.num);
                    holder2.price = (TextView) convertView.findViewById(R.id.price);

                    holder2.reduce_bar = (LinearLayout) convertView.findViewById(R.id.reduce_bar);
                    holder2.list_item_bar = (RelativeLayout) convertView.findViewById(R.id.list_item_bar);

                    //扩展层
                    holder2.expandable = (LinearLayout) convertView.findViewById(R.id.expandable);
                    holder2.normal_bar_2 = (LinearLayout) convertView.findViewById(R.id.normal_bar_2);
                    holder2.signal_order_btn = (TextView) convertView.findViewById(R.id.signal_order_btn);
                    holder2.price_one = (TextView) convertView.findViewById(R.id.price_one);
                    holder2.type_line_two = convertView.findViewById(R.id.type_line_two);
                    holder2.help = (ImageView) convertView.findViewById(R.id.help);
                    // ViewHolder2 has no image, rating, remark or stock-text fields, so the
                    // single-order row binds fewer views.
                    convertView.setTag(holder2);
                }
                break;
            }


        } else {
            switch (type) {
                case TYPE_1: {
                    // On a recycled row the holder is taken from the tag instead, and every view
                    // state below is set again, because the row may last have shown a different
                    // product.
                    holder = (ViewHolder) convertView.getTag();
                }
                break;

                case TYPE_2: {
                    holder2 = (ViewHolder2) convertView.getTag();
                }
                break;
            }
        }

        // 单品数量配置
        final int buyNum = Integer.parseInt(dingnumDBManager1.getbuynumber("postdep", "5588", mData.get(position).getProduct_id()));

        // buyNum, the stored count for this product, is used only to choose the initial
        // visibility. The click handlers reread the database each time, because buyNum is stale
        // after the first click. Integer.parseInt throws NumberFormatException if the stored
        // string is not an integer.
        switch (type) {
            case TYPE_1: {

                //分割线显示配置
                if (mData.get(position).getSingle() == 1) {
                    // The TYPE_1 separator hides only when single == 1. A TYPE_1 row whose single
                    // is another value, such as 0, shows it.
                    holder.type_line_one.setVisibility(View.GONE);
                } else {
                    holder.type_line_one.setVisibility(View.VISIBLE);
                }


                // 数量为0时隐藏减号栏
                if (buyNum == 0) {
                    // With nothing ordered, only the plus button shows, using the btn_add image.
                    // Once at least one is ordered, the minus bar appears and plus switches to
                    // ic_add_img.
                    holder.reduce_bar.setVisibility(View.GONE);
                    holder.add.setBackgroundResource(R.drawable.btn_add);
                } else {
                    holder.reduce_bar.setVisibility(View.VISIBLE);
                    holder.add.setBackgroundResource(R.drawable.ic_add_img);
                }

                /*item上的加号配置*/
                holder.add.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Listeners are set on every bind so that they capture the current
                        // position on recycled views. Adding rereads the stored count and refuses
                        // once it reaches the bean's stock. Example: stock 3 and stored 3 shows
                        // "最多3份", while stored 2 writes 3.
                        shopstate = PreferencesUtils.getString(context, "shopstate", "on");
                        if (shopstate.equals("on")) {
                            int sbuynumber = Integer.parseInt(dingnumDBManager1.getbuynumber("postdep", "5588", mData.get(position).getProduct_id()));

                            //不能超过库存
                            int amount = mData.get(position).getAmount();
                            if (sbuynumber >= amount) {
                                Toast.makeText(context, "最多" + amount + "份", Toast.LENGTH_SHORT).show();
                            } else {

                                int sid = mData.get(position).getProduct_id();
                                // The database is updated first, so the handler that receives the
                                // message can read the new count.
                                dingnumDBManager1.addbuynumber(sbuynumber + 1, "postdep", "5588", sid);
                                Message message = new Message();
                                message.what = position;
                                message.arg1 = 0;    // 0为加  1为减
                                message.obj = v;
                                message.arg2 = 1;    // 1为普通item  2为单点item
                                // Message layout used for every row-button message: what is the
                                // list position, arg1 is 0 for add or 1 for reduce, obj is the
                                // clicked view and arg2 is 1 for ordinary or 2 for single rows.
                                context.Handler2.sendMessage(message);
                            }
                        }
                    }

                });

                holder.reduce.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shopstate = PreferencesUtils.getString(context, "shopstate", "on");
                        if (shopstate.equals("on")) {
                            int sbuynumber = Integer.parseInt(dingnumDBManager1.getbuynumber("postdep", "5588", mData.get(position).getProduct_id()));
                            int sid = mData.get(position).getProduct_id();
                            // Reduce does nothing when the stored count is 0. Otherwise it writes
                            // count - 1.
                            if (!"0".equals(String.valueOf(sbuynumber))) {
                                dingnumDBManager1.addbuynumber(sbuynumber - 1, "postdep", "5588", sid);
                                // A count that drops to zero goes to Handler3 instead of Handler2,
                                // so that case can be handled separately. Example: stored 1
                                // becomes 0 and goes to Handler3, while stored 4 becomes 3 and
                                // goes to Handler2.
                                if (sbuynumber - 1 == 0) {
                                    Message message = new Message();
                                    message.what = position;
                                    message.arg1 = 1;    // 0为加  1为减
                                    message.obj = v;
                                    message.arg2 = 1;    // 1为普通item  2为单点item
                                    context.Handler3.sendMessage(message);
                                } else {
                                    Message message = new Message();
                                    message.what = position;
                                    message.arg1 = 1;    // 0为加  1为减
                                    message.obj = v;
                                    message.arg2 = 1;    // 1为普通item  2为单点item
                                    context.Handler2.sendMessage(message);


                                }
                            }
                        }
                    }
                });

                //加载填充
                holder.title.setText(mData.get(position).getProduct_name());
                // The small image loads asynchronously, with loadBmp_small shown meanwhile and
                // failBmp on error.
                fb.display(holder.img, mData.get(position).getImage(),loadBmp_small,failBmp);
                holder.num.setText(buyNum + "");
                holder.ratingBar.setRating(mData.get(position).getStarLevel());

                String amount_str, amount_sign;
                int color;
                //库存显示
                amount = mData.get(position).getAmount();
                // Stock above 10 shows as ">10份" in gray with no separator. Otherwise the exact
                // stock shows in red after " : ". Example: 3 gives ",库存 : 3份" in red, and 25 gives
                // ",库存>10份" in gray.
                if (amount > 10) {
                    amount_str = ">10份";
                } else {
                    amount_str = amount + "份";
                }
                if (amount > 10) {
                    amount_sign = "";
                } else {
                    amount_sign = " : ";
                }
                if (amount > 10) {
                    color = android.R.color.darker_gray;
                } else {
                    color = R.color.red;
                }

                //超过10份的库存算不限
                holder.amount.setText(",库存" + amount_sign + amount_str);
                // The color is a resource id, so it is resolved through getResources before it is
                // applied.
                holder.amount.setTextColor(context.getResources().getColor(color));

                // An empty remark hides the remark line and enlarges the stock and price text to
                // 16 and 18. A non-empty remark shrinks them to 11 and 13 to fit the extra line.
                if (mData.get(position).getRemark().equals("")) {

                    holder.remark.setVisibility(View.GONE);
                    holder.amount.setTextSize(16);
                    holder.price.setTextSize(18);
                } else {
                    holder.amount.setTextSize(11);
                    holder.price.setTextSize(13);
                    holder.remark.setVisibility(View.VISIBLE);
                }

                holder.remark.setText(mData.get(position).getRemark());
                holder.price.setText("￥" + Tools.clearZeroToNum(mData.get(position).getPrice()));

                //根据剩余量为0禁止True

                if (amount == 0) {
                    // The sold-out overlay shows only when stock is exactly 0.
                    holder.list_item_bar.setVisibility(View.VISIBLE);
                } else {
                    holder.list_item_bar.setVisibility(View.GONE);
                }

                //图片弹出显示非缓存大版本
                holder.img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A product with stock of 0 or less shows the "sold out" toast instead of
                        // the detail dialog.
                        if (mData.get(position).getAmount() <= 0) {

                            Toast.makeText(context, "已经卖光了哦", Toast.LENGTH_SHORT).show();

                        } else {
                            long currentTime = System.currentTimeMillis();
                            // Debounce: the dialog opens only if more than 500 ms have passed
                            // since the last accepted click. Example: clicks at 1000 ms and 1300
                            // ms open one dialog, because 300 is not more than 500.
                            boolean flag = (currentTime - lastClick > 500);
                            if (flag) {
                                lastClick = currentTime;
                                showDetailDialog(position);
                            }
                        }

                    }
                });


                //定位tab提示
                if (two_position == position) {
                    // top_line shows on the row at any of the three positions given to the
                    // constructor and is hidden on all other rows.
                    holder.top_line.setVisibility(View.VISIBLE);
                } else if (three_position == position) {
                    holder.top_line.setVisibility(View.VISIBLE);
                } else if (four_position == position) {
                    holder.top_line.setVisibility(View.VISIBLE);
                } else {
                    holder.top_line.setVisibility(View.GONE);
                }

            }
            break;

            case TYPE_2: {

                // A single-order row with nothing ordered hides its count area and minus bar.
                // Instead it makes normal_bar_2 clickable, adding one item the same way the plus
                // button does.
                if (buyNum == 0) {

                    holder2.reduce_bar.setVisibility(View.GONE);
                    holder2.main_view.setVisibility(View.GONE);

                    // Same stock limit and message as the plus button, with arg2 = 2 to mark a
                    // single-order row.
                    holder2.normal_bar_2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            shopstate = PreferencesUtils.getString(context, "shopstate", "on");
                            if (shopstate.equals("on")) {
                                int sbuynumber = Integer.parseInt(dingnumDBManager1.getbuynumber("postdep", "5588", mData.get(position).getProduct_id()));

                                //不能超过库存
                                int amount = mData.get(position).getAmount();
                                if (sbuynumber >= amount) {
                                    Toast.makeText(context, "最多" + amount + "份", Toast.LENGTH_SHORT).show();
                                } else {
                                    int sid = mData.get(position).getProduct_id();
                                    dingnumDBManager1.addbuynumber(sbuynumber + 1, "postdep", "5588", sid);
                                    Message message = new Message();
                                    message.what = position;
                                    message.arg1 = 0;    // 0为加  1为减
                                    message.obj = v;
                                    message.arg2 = 2;    // 1为普通item  2为单点item
                                    context.Handler2.sendMessage(message);
                                }
                            }
                        }

                    });

                    holder2.add.setBackgroundResource(R.drawable.btn_add);

                } else {
                    holder2.reduce_bar.setVisibility(View.VISIBLE);
                    holder2.main_view.setVisibility(View.VISIBLE);
                    // The bar listener is cleared once items are ordered, so a recycled row does
                    // not keep the add-on-tap behavior.
                    holder2.normal_bar_2.setOnClickListener(null);
                    holder2.add.setBackgroundResource(R.drawable.ic_add_img);
                }

                // Same stock check and message as the ordinary row's plus button, but tagged with
                // arg2 = 2.
                holder2.add.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        shopstate = PreferencesUtils.getString(context, "shopstate", "on");
                        if (shopstate.equals("on")) {
                            int sbuynumber = Integer.parseInt(dingnumDBManager1.getbuynumber("postdep", "5588", mData.get(position).getProduct_id()));

                            //不能超过库存
                            int amount = mData.get(position).getAmount();
                            if (sbuynumber >= amount) {
                                Toast.makeText(context, "最多" + amount + "份", Toast.LENGTH_SHORT).show();
                            } else {
                                int sid = mData.get(position).getProduct_id();
                                dingnumDBManager1.addbuynumber(sbuynumber + 1, "postdep", "5588", sid);
                                Message message = new Message();
                                message.what = position;
                                message.arg1 = 0;    // 0为加  1为减
                                message.obj = v;
                                message.arg2 = 2;    // 1为普通item  2为单点item
                                context.Handler2.sendMessage(message);
                            }
                        }
                    }

                });

                //减号点击
                holder2.reduce.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Same rule as the ordinary minus button: nothing happens at 0, Handler3
                        // receives the change when the count reaches 0, and Handler2 receives it
                        // otherwise, with arg2 = 2.
                        shopstate = PreferencesUtils.getString(context, "shopstate", "on");
                        if (shopstate.equals("on")) {
                            int sbuynumber = Integer.parseInt(dingnumDBManager1.getbuynumber("postdep", "5588", mData.get(position).getProduct_id()));
                            int sid = mData.get(position).getProduct_id();
                            if (!"0".equals(String.valueOf(sbuynumber))) {
                                dingnumDBManager1.addbuynumber(sbuynumber - 1, "postdep", "5588", sid);
                                if (sbuynumber - 1 == 0) {

                                    Message message = new Message();
                                    message.what = position;
                                    message.arg1 = 1;    // 0为加  1为减
                                    message.obj = v;
                                    message.arg2 = 2;    // 1为普通item  2为单点item
                                    context.Handler3.sendMessage(message);
                                } else {
                                    Message message = new Message();
                                    message.what = position;
                                    message.arg1 = 1;    // 0为加  1为减
                                    message.obj = v;
                                    message.arg2 = 2;    // 1为普通item  2为单点item
                                    context.Handler2.sendMessage(message);
                                }
                            }
                        }
                    }
                });


                // The unit price shows twice, as "(￥p/份)" beside the count and as "￥p" on the row.
                // Both go through Tools.clearZeroToNum.
                holder2.num.setText(buyNum + "");
                holder2.price.setText("(￥" + Tools.clearZeroToNum(mData.get(position).getPrice()) + "/份)");
                holder2.price_one.setText("￥" + Tools.clearZeroToNum(mData.get(position).getPrice()));

                amount = mData.get(position).getAmount();

                //根据剩余量为0禁止True
                if (amount == 0) {
                    // The sold-out overlay follows the same rule as ordinary rows: visible only
                    // when stock is exactly 0.
                    holder2.list_item_bar.setVisibility(View.VISIBLE);

                } else {
                    holder2.list_item_bar.setVisibility(View.GONE);

                }

                holder2.help.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping help explains that a single order has only the main dish,
                        // without rice, side dishes or soup.
                        Toast.makeText(context, "单点只有主菜，没有米饭、配菜和例汤", Toast.LENGTH_SHORT).show();
                    }
                });


            }
            break;
        }

        return convertView;
    }


    /**
     * Cached views of an ordinary row, stored as the row's tag when getView inflates
     * sell_list_item.
     */
    public final class ViewHolder {

        public FrameLayout main_view;
        public RoundImageView img;
        public ImageView add;
        public ImageView reduce;

        public LinearLayout reduce_bar;//减号栏
        public RelativeLayout list_item_bar;//售罄遮罩

        public LinearLayout top_line;//触发点tab顶部
        public LinearLayout expandable, expandable_toggle_button;
        public View type_line_one;
        public TextView num;
        public TextView title;
        public TextView info;
        public RatingBar ratingBar;
        public TextView remark;
        public Button viewBtn;
        public TextView amount;
        public TextView price;

    }

    /**
     * Cached views of a single-order row, stored as the tag when getView inflates
     * sell_list_two_item.
     */
    public final class ViewHolder2 {

        //单点布局结构
        public FrameLayout main_view;
        public ImageView add;
        public ImageView reduce;

        public LinearLayout reduce_bar;//减号栏
        public RelativeLayout list_item_bar;//售罄遮罩


        //扩展层
        public LinearLayout expandable;
        public LinearLayout normal_bar_2;
        public TextView num;
        public TextView signal_order_btn;//单点按钮
        //加载填充
        public TextView title;//名字
        public TextView price;
        public TextView price_one;

        public TextView info;
        public View type_line_two;
        public ImageView help;
        public Button viewBtn;

    }


    //刷新可见item上的数量
    public void updateView(int type, int itemIndex) {
        //得到第一个可显示控件的位置，
        int visiblePosition = mlistview.getFirstVisiblePosition();
        //只有当要更新的view在可见的位置时才更新，不可见时，跳过不更新
        if (itemIndex - visiblePosition >= 0) {
            //得到要更新的item的view
            View view = mlistview.getChildAt(itemIndex - visiblePosition);

            //两种刷新样式对应不同的item的标签和布局
            if (type == 1) {
                // Only the count text of an on-screen row changes here. The row's child index is
                // itemIndex minus the first visible position, and type 1 selects ViewHolder while
                // any other value selects ViewHolder2.
                ViewHolder holder = (ViewHolder) view.getTag();

                //刷新暴露的num
                holder.num = (TextView) view.findViewById(R.id.num);
                // The count is looked up for mData at itemIndex - 1 while the view is found at
                // itemIndex, so itemIndex must run one ahead of the data index.
                holder.num.setText(dingnumDBManager1.getbuynumber("postdep", "5588", mData.get(itemIndex - 1).getProduct_id()));

            } else {
                ViewHolder2 holder = (ViewHolder2) view.getTag();
                //刷新暴露的num
                holder.num = (TextView) view.findViewById(R.id.num);
                holder.num.setText(dingnumDBManager1.getbuynumber("postdep", "5588", mData.get(itemIndex - 1).getProduct_id()));

            }
        }
    }


    //刷新可见item的减号栏
    public void updateLayout(int type, int itemIndex, int isvisible) {
        //得到第一个可显示控件的位置，
        int visiblePosition = mlistview.getFirstVisiblePosition();
        // Rows above the first visible position are skipped; the same child-index and itemIndex -
        // 1 rules as updateView apply.
        if (itemIndex - visiblePosition >= 0) {
            View view = mlistview.getChildAt(itemIndex - visiblePosition);
            if (type == 1) {
                ViewHolder holder = (ViewHolder) view.getTag();
                holder.reduce_bar = (LinearLayout) view.findViewById(R.id.reduce_bar);
                holder.num = (TextView) view.findViewById(R.id.num);
                // isvisible 1 hides the minus bar; 2 shows it and refreshes the count from the
                // database. Any other value changes nothing.
                switch (isvisible) {
                    case 1:
                        holder.reduce_bar.setVisibility(View.GONE);
                        break;
                    case 2:
                        holder.reduce_bar.setVisibility(View.VISIBLE);
                        holder.num.setText(dingnumDBManager1.getbuynumber("postdep", "5588", mData.get(itemIndex - 1).getProduct_id()));
                        break;
                    default:
                        break;
                }
            } else {
                ViewHolder2 holder = (ViewHolder2) view.getTag();
                holder.reduce_bar = (LinearLayout) view.findViewById(R.id.reduce_bar);
                holder.num = (TextView) view.findViewById(R.id.num);
                switch (isvisible) {
                    case 1:
                        holder.reduce_bar.setVisibility(View.GONE);
                        break;
                    case 2:
                        holder.reduce_bar.setVisibility(View.VISIBLE);
                        Toast.makeText(context, "sdsd", Toast.LENGTH_SHORT).show();
                        holder.num.setText(dingnumDBManager1.getbuynumber("postdep", "5588", mData.get(itemIndex - 1).getProduct_id()));
                        break;
                    default:
                        break;
                }
            }
        }
    }


    /*
     *显示detail面板
     **/
    public void showDetailDialog(final int position) {

        // The dialog is shown before its window content is replaced, because AlertDialog installs
        // its own content when first shown and would otherwise overwrite the custom layout.
        AlertDialog dlg = new AlertDialog.Builder(context).create();
        dlg.show();
        Window window = dlg.getWindow();
        View view = mInflater.inflate(R.layout.food_detail_dialog, null);
        window.setContentView(view);

        final ImageView small_food_img = (ImageView) window.findViewById(R.id.small_food_img);
        final ImageView food_img = (ImageView) window.findViewById(R.id.food_img);
        final TextView food_name = (TextView) window.findViewById(R.id.food_name);
        final TextView food_price = (TextView) window.findViewById(R.id.food_price);
        final TextView food_price_title = (TextView) window.findViewById(R.id.food_price_title);
        final TextView food_remark = (TextView) window.findViewById(R.id.food_remark);
        final ImageView reduce = (ImageView) window.findViewById(R.id.reduce);
        final TextView food_num = (TextView) window.findViewById(R.id.num);
        final ImageView add = (ImageView) window.findViewById(R.id.add);
        final ImageView close = (ImageView) window.findViewById(R.id.close);
        final TextView ok = (TextView) window.findViewById(R.id.ok);

        // The small and big images load through FinalBitmap with its default placeholders.
        fb.display(small_food_img,mData.get(position).getImage());
        fb.display(food_img,mData.get(position).getBigImage());


        //有关上一次保存数量与现在dlg数量的处理

        num = Integer.parseInt(dingnumDBManager1.getbuynumber("postdep", "5588", mData.get(position).getProduct_id()));

        food_name.setText(mData.get(position).getProduct_name());
        // The price shows raw here with a "元" suffix, unlike the rows, which format it through
        // Tools.clearZeroToNum.
        food_price.setText(mData.get(position).getPrice() + "元");

        food_remark.setText(mData.get(position).getRemark());
        // 调节数量控件
        food_num.setText(num + "");

        // 关闭面板
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closing discards the pending num, so the database keeps its previous count.
                dlg.dismiss();
            }
        });


        // 确定按钮

        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // OK stores num and reports the change. In these messages arg2 stays at its
                // default and obj is the OK button.
                final Message message = new Message();
                message.what = position;
                message.obj = v;

                // A pending count of 0 or less stores 0 and goes to Handler4 with arg1 = 1.
                if (num <= 0) {//直接删除
                    dingnumDBManager1.addbuynumber(0, "postdep", "5588", mData.get(position).getProduct_id());
                    message.arg1 = 1;
                    context.Handler4.sendMessage(message);

                } else {// 查已保存的数量(0到有)(有数量)

                    // The stored count is reread to tell a first order from a change. Example:
                    // stored 0 and num 2 writes 2 and goes to Handler4 with arg1 = 2, while stored
                    // 3 and num 5 writes 5 and goes to Handler2 with arg1 = 1.
                    if (Integer.parseInt(dingnumDBManager1.getbuynumber("postdep", "5588", mData.get(position).getProduct_id())) == 0) {//从0到有

                        dingnumDBManager1.addbuynumber(num, "postdep", "5588", mData.get(position).getProduct_id());
                        message.arg1 = 2;
                        context.Handler4.sendMessage(message);

                    } else {//sb>0  不管数量多少
                        dingnumDBManager1.addbuynumber(num, "postdep", "5588", mData.get(position).getProduct_id());
                        message.arg1 = 1;
                        context.Handler2.sendMessage(message);
                    }
                }
                // The dialog is dismissed after the write and message in every branch.
                dlg.dismiss();
            }
        });


        // 减号 点击
        // 点击后对数量进行加减

        reduce.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Dialog minus changes only the pending num and its label, never below 0, and only
                // while the shop state reads "on".
                shopstate = PreferencesUtils.getString(context, "shopstate", "on");
                if (shopstate.equals("on")) {
                    if (num > 0) {
                        num--;
                        food_num.setText(num + "");
                    }
                }
            }
        });
        // 加号
        add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                shopstate = PreferencesUtils.getString(context, "shopstate", "on");
                if (shopstate.equals("on")) {
                    //不能超过库存
                    int amount = mData.get(position).getAmount();
                    // Dialog plus is capped at the bean's stock, as the row buttons are. Example:
                    // stock 2 and num 2 shows "最多2份" and leaves num unchanged.
                    if (num >= amount) {
                        Toast.makeText(context, "最多" + amount + "份", Toast.LENGTH_SHORT).show();
                    } else {
                        num++;
                        food_num.setText(num + "");
                    }
                }
            }
        });


    }
}
