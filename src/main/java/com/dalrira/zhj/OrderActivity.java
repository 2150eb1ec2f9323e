/*
 * Confirms a food cart before an order is placed, in one of two modes set by the ORDER_SUBMIT_TYPE
 * preference: 0 for delivery (address, delivery time, freight, minimum order) or 1 for dine-in
 * (table number, optional packing). Cart rows come from local tables through dingnumDBManager.
 * onRefresh or BindList lists every item with a positive count, and GetActivityInfo turns the
 * stored total, freight and any coupon into the payable amount. Coupons, addresses, delivery
 * times, phone checks, SMS codes and guest orders are each fetched with a Volley GET request whose
 * JSON reply is mapped with Gson. Logged-in users continue to OrderSubmitActivity. Guests go
 * through a phone check, a code dialog and a code check, and then Submit. Results from other
 * screens come back through onActivityResult.
 */
package com.dalrira.zhj;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dalrira.zhj.SwipeBack.SwipeBackSherlockActivity;
import com.dalrira.zhj.adapter.OrderAdapter;
import com.dalrira.zhj.adapter.VouchersAdapter;
import com.dalrira.zhj.bean.AddressBean;
import com.dalrira.zhj.bean.AddressBeans;
import com.dalrira.zhj.bean.DiscountBean;
import com.dalrira.zhj.bean.DiscountBeans;
import com.dalrira.zhj.bean.DiscountCheckBeans;
import com.dalrira.zhj.bean.NewAvailableBean;
import com.dalrira.zhj.bean.SellProductsBeans;
import com.dalrira.zhj.bean.SubmitBeans;
import com.dalrira.zhj.bean.TimeBeans;
import com.dalrira.zhj.db.DBhelper;
import com.dalrira.zhj.db.dingnumDBManager;
import com.dalrira.zhj.util.Constants;
import com.dalrira.zhj.util.IsClosedDialog;
import com.dalrira.zhj.util.PreferencesUtils;
import com.dalrira.zhj.util.Tools;
import com.dalrira.zhj.view.ListViewForScrollView;
import com.dalrira.zhj.zxing.Demo.CaptureActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class OrderActivity extends SwipeBackSherlockActivity implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener {
    @InjectView(R.id.order_list)
    ListViewForScrollView order_list;
    @InjectView(R.id.discount_money)
    TextView discount_money;
    @InjectView(R.id.real_money)
    TextView real_money;
    @InjectView(R.id.submit)
    TextView submit;
    @InjectView(R.id.sx_freight)
    TextView sx_freight;
    @InjectView(R.id.sx_freight_money)
    TextView sx_freight_money;
    @InjectView(R.id.all_money)
    TextView all_money;
    @InjectView(R.id.youhui_dialog_btn)
    TextView youhui_dialog_btn;
    @InjectView(R.id.discount_btn)
    TextView discount_btn;
    @InjectView(R.id.discount_ok_btn)
    TextView discount_ok_btn;
    @InjectView(R.id.cancel_dd)
    TextView cancel_dd;
    @InjectView(R.id.refresh_btn)
    Button refresh_btn;
    @InjectView(R.id.ptr_layout)
    SwipeRefreshLayout mPullToRefreshLayout;
    @InjectView(R.id.discount_et)
    AppCompatEditText discount_et;
    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    @InjectView(R.id.name)
    TextView name_text;
    @InjectView(R.id.phone)
    TextView phone_text;
    @InjectView(R.id.address)
    TextView address_text;
    @InjectView(R.id.remark)
    EditText remark;
    @InjectView(R.id.time_spinner)
    Spinner time_spinner;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.order_scroll)
    FrameLayout order_scroll;
    @InjectView(R.id.dabao_bar)
    LinearLayout dabao_bar;
    @InjectView(R.id.table_num_bar)
    LinearLayout table_num_bar;
    @InjectView(R.id.table_num_edit)
    EditText table_num_edit;
    @InjectView(R.id.ewm_btn)
    ImageView ewm_btn;
    @InjectView(R.id.scy_bar)
    RelativeLayout scy_bar;
    @InjectView(R.id.scy_bar_line)
    View scy_bar_line;
    @InjectView(R.id.time_relay_bar)
    RelativeLayout time_relay_bar;
    @InjectView(R.id.time_relay_bar_line)
    View time_relay_bar_line;
    @InjectView(R.id.exchange_bar)
    LinearLayout exchange_bar;
    @InjectView(R.id.add_address_bar)
    RelativeLayout add_address_bar;
    @InjectView(R.id.address_bar_info)
    RelativeLayout address_bar_info;
    @InjectView(R.id.edit_address)
    TextView edit_address;
    @InjectView(R.id.loading_view)
    RelativeLayout loading_view;
    @InjectView(R.id.load_img)
    ImageView load_img;
    @InjectView(R.id.no_network)
    RelativeLayout no_network;
    @InjectView(R.id.no_net_img)
    ImageView no_net_img;
    @InjectView(R.id.time_remark_bar)
    LinearLayout time_remark_bar;
    @InjectView(R.id.is_db)
    CheckBox is_db;
    /**
     * Loading animation taken from load_img's background in onCreate. stopRefresh stops it once
     * the first data arrives.
     */
    private AnimationDrawable _animaition;
    /**
     * Views inside the guest verification dialog. ShowSubmitDialog assigns them and the countdown
     * handler updates get_code_btn, so they are null until that dialog has been shown once.
     */
    private TextView get_code_btn, submit_order_btn;
    private EditText edit_code_text;
    private Dialog progressDialog;
    /**
     * Last reply from getCode. Its state decides whether the resend countdown starts.
     */
    private NewAvailableBean codeBean;
    private String mtype;
    private LayoutInflater inflater;
    private ListView vouchers_list;
    /**
     * Set to this activity in onCreate. Dialogs, intents, preferences and the database manager all
     * use it as their Context.
     */
    private Activity context;
    private ContentObserver content;
    /**
     * Drives the resend countdown: getCode schedules timerTask on timer every second, and handler
     * cancels timer and clears both once the count reaches zero.
     */
    Timer timer = null;
    TimerTask timerTask = null;
    static int minute = 0;
    /**
     * Seconds left before a new SMS code may be requested. getCode resets it to 60 and handler
     * lowers it by one per tick. It is static, so its value is shared by every instance of this
     * activity.
     */
    static int second = 60;
    /**
     * Rows from queryGoods, re-read before each list build or order build so that counts changed
     * by the adapter are picked up.
     */
    private List<com.dalrira.zhj.db.goods> goods;
    private List<DiscountBean> discountBeanlists;
    private List<SellProductsBeans> msellists;
    /**
     * Addresses from GetAddress. The entry flagged ifselect "true" fills the address bar and a_id.
     */
    public List<AddressBean> addresslists;
    private VouchersAdapter vouchers_adapter;
    /**
     * submit_dlg holds the guest code dialog so that Submit can close it after the server replies.
     */
    private AlertDialog dlg, submit_dlg;
    /**
     * Table names are replaced by intent extras in onCreate. product_id, amount and type hold
     * bracketed comma lists built at submit time. An empty c_id means no coupon is applied. time
     * is the spinner's current choice. value is the query string later sent with a guest order.
     */
    private String Tb_foods_name = "dt_goods", Tb_dingNum_name = "dingnum",
            all_money_str = "", most_num, product_id = "", amount = "", type = "",
            c_id = "", login_state = "false", value = "", time = "",
            newAddressUrl = "",table_num="";
    private dingnumDBManager dingnumDBManager1;
    /**
     * Money state: money_str is the freight charge, diyongquan_money_str is the coupon value
     * stored as a negative number (or 0), and realy_money_str is the clamped payable amount.
     * old_realy_money_str is the first payable amount computed; leaving the screen compares
     * against it.
     */
    private float diyongquan_money_str = 0, money_str = 0, realy_money_str, old_realy_money_str;
    private OrderAdapter adapter;
    /**
     * Comma lists rebuilt on each submit: product ids, matching buy counts, and a 0/1 type flag
     * per product, kept in the same order.
     */
    private StringBuffer dingNum_sb, ding_buyNum_sb, type_sb;
    private String state = "c";
    /**
     * Read from the Money_Flag preferences in onCreate, defaulting to 0. FREIGHT is the total at
     * which freight becomes free, FREIGHT_MONEY is the charge below it, and LOW_MONEY is the
     * delivery minimum.
     */
    private int FREIGHT_MONEY, FREIGHT, LOW_MONEY;
    private SharedPreferences money_sf;
    /**
     * Phone number of a guest who passed the registration check. After a successful Submit it is
     * saved to preferences under check_phone.
     */
    private static String check_phone = "";
    /**
     * Id of the chosen delivery address. -1 means none is chosen, and a logged-in delivery order
     * is refused while it stays -1.
     */
    private int a_id = -1;
    private int vouchers_position;
    /**
     * Coordinates returned with an address from the address screens. They are added to the guest
     * order URL as x and y.
     */
    private String x, y;

    /**
     * 是否打包
     */
    private boolean if_db=false;


    /**
     * Home button behaves like the back key in onKeyDown: result 257 with clear=false is set only
     * when the payable amount differs from the first value computed, and the activity finishes.
     * finish() only schedules teardown, so the database reset below still runs, but only when
     * most_num is empty.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                if (realy_money_str != old_realy_money_str) {
                    Intent intent = new Intent();
                    intent.putExtra("clear", false);
                    setResult(257, intent);
                }
                finish();
                if (most_num.equals("")) {
                    DBhelper helper = new DBhelper(context);
                    helper.onUpgrade(helper.getWritableDatabase(), 0, 1);
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    // TODO 初始化
    public void onCreate(Bundle savedInstanceState) {
        // ButterKnife.inject must come right after setContentView: every injected field stays null
        // until then, and almost every later line touches one.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity);
        ButterKnife.inject(this);
        setSupportActionBar(mToolbar);
        // Starts the loading animation before any data is requested. The overlay stays until
        // stopRefresh runs from GetActivityInfo or GetTime.
        load_img.setBackgroundResource(R.drawable.animation_loading_list);
        _animaition = (AnimationDrawable) load_img.getBackground();
        _animaition.start();
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        context = this;
        // Freight and minimum-order rules come from preferences, not from the server. With none
        // stored, all three are 0, so freight is never charged and no minimum applies.
        money_sf = getSharedPreferences("Money_Flag", Context.MODE_PRIVATE);
        FREIGHT_MONEY = money_sf.getInt("FREIGHT_MONEY", 0);
        FREIGHT = money_sf.getInt("FREIGHT", 0);
        LOW_MONEY = money_sf.getInt("LOW_MONEY", 0);
        youhui_dialog_btn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        youhui_dialog_btn.setOnClickListener(this);
        discount_btn.setOnClickListener(this);
        discount_ok_btn.setOnClickListener(this);
        cancel_dd.setOnClickListener(this);
        refresh_btn.setOnClickListener(this);
        submit.setOnClickListener(this);
        // The caller supplies the table names. dingnumDBManager1 is built from them, so every cart
        // query and count change below acts on the tables the caller picked.
        most_num = getIntent().getStringExtra("Most_num");
        Tb_foods_name = getIntent().getStringExtra("Tb_foods_name");
        Tb_dingNum_name = getIntent().getStringExtra("Tb_dingNum_name");
        dingnumDBManager1 = new dingnumDBManager(OrderActivity.this, Tb_foods_name, Tb_dingNum_name);
        PreferencesUtils.putString(context, "most_num", most_num);
        // df parses both current_date and each voucher's getBuild value, so both must follow the
        // yyyy-MM-dd pattern.
        df = new SimpleDateFormat("yyyy-MM-dd");

        // Calendar.MONTH is zero-based, hence the +1. Month and day are not zero-padded, which
        // df's default lenient parsing still accepts.
        c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        current_date = year + "-" + (month + 1) + "-"
                + day;
        Log.i("android", year + "-" + (month + 1) + "-"
                + day);
        edit_address.setOnClickListener(this);
        add_address_bar.setOnClickListener(this);
        address_bar_info.setOnClickListener(this);
        refresh_btn.setOnClickListener(this);
        remark.setOnClickListener(this);
        ewm_btn.setOnClickListener(this);


        // time stays "" until the spinner reports a selection, which happens only after GetTime
        // gives the spinner an adapter. An empty time blocks delivery submission.
        time_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                time = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Only dine-in orders read if_db. goToOrderSubmitActivity appends a packing note to the
        // remark when it is true.
        is_db.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if_db=isChecked;
            }
        });


        mPullToRefreshLayout.setOnRefreshListener(this);
        mPullToRefreshLayout.setColorSchemeResources(R.color.action_bar_bg, R.color.red,
                R.color.action_bar_bg);

        // Dine-in mode hides the coupon help link, the address rows and the delivery-time rows,
        // and shows the table number and packing rows. The table number starts from the
        // "table_num" extra, or "" when the extra is missing.
        if (PreferencesUtils.getInt(context, "ORDER_SUBMIT_TYPE") == 1) {
            youhui_dialog_btn.setVisibility(View.GONE);
            getSupportActionBar().setTitle("堂食订单-确认餐品");
            scy_bar.setVisibility(View.GONE);
            scy_bar_line.setVisibility(View.GONE);
            add_address_bar.setVisibility(View.GONE);
            address_bar_info.setVisibility(View.GONE);
            time_relay_bar.setVisibility(View.GONE);
            time_relay_bar_line.setVisibility(View.GONE);

            table_num_bar.setVisibility(View.VISIBLE);
            table_num = getIntent().getExtras().getString("table_num","");
            table_num_edit.setText(table_num);
            dabao_bar.setVisibility(View.VISIBLE);

        } else {
            getSupportActionBar().setTitle("外卖订单-确认餐品");
            dabao_bar.setVisibility(View.GONE);
        }

        // First load. It fills the list synchronously and starts the network requests for delivery
        // mode.
        onRefresh();
    }

    // TODO 获取列表信息
    public void onRefresh() {
        // Shows the pull indicator right away. GetActivityInfo or GetTime clears it through
        // stopRefresh.
        mPullToRefreshLayout.setRefreshing(true);
        // Address and delivery times only matter for delivery. The address is fetched only for
        // logged-in users, and both requests finish later, independently of the list built below.
        if (PreferencesUtils.getInt(context, "ORDER_SUBMIT_TYPE") == 0) {
            login_state = PreferencesUtils.getString(context, "state", "false");
            if (login_state.equals("true")) {
                GetAddress();
            }
            GetTime();
        }

        msellists = new LinkedList<SellProductsBeans>();
        goods = dingnumDBManager1.queryGoods();
        for (int i = 0; i < goods.size(); i++) {
            // The count comes back as a string and is parsed. A non-numeric value would throw
            // here. Only rows with a count above 0 go into the list.
            int buy_num = Integer.parseInt(dingnumDBManager1.getbuynumber("postdep", "5588",
                    goods.get(i).get_id()));
            if (buy_num > 0) {
                SellProductsBeans bean = new SellProductsBeans();
                bean.setProduct_id(goods.get(i).get_id());//商品id
                bean.setProduct_name(goods.get(i).get_title());//商品名称
                bean.setPrice(goods.get(i).get_sell_price());//,商品价格
                bean.setAmount(goods.get(i).get_buynumber());//商品的数量
                msellists.add(bean);
                Log.i("22", goods.get(i).get_buynumber() + "");
                Log.i("22", goods.get(i).get_id() + "");

            }
        }
        // An empty cart closes the screen with clear=true through finishActivity, so nothing below
        // runs for it.
        if (msellists == null || msellists.size() == 0) {
            finishActivity(true);
            Toast.makeText(this, "您已经没有要点的美食咯", Toast.LENGTH_SHORT).show();
        } else {
            adapter = new OrderAdapter(this, msellists, Tb_foods_name, Tb_dingNum_name, most_num);
            order_list.setAdapter(adapter);

            // all_money_str is parsed as a float by GetActivityInfo and the coupon checks, so the
            // stored total must be plain numeric text.
            all_money_str = dingnumDBManager1.gettotalmoney("postdep", "5588");
            all_money.setText(all_money_str + "元");
            GetActivityInfo();
        }

    }

    // TODO 设置点击时间
    @SuppressWarnings("deprecation")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                // The login state is read again on every tap, because the user may have logged in
                // on another screen since the last read.
                login_state = PreferencesUtils.getString(context, "state", "false");
                if (login_state.equals("true")) {
                    if (PreferencesUtils.getInt(context, "ORDER_SUBMIT_TYPE") == 0) {
                        // Logged-in delivery needs a chosen address (a_id not -1) and a delivery
                        // time. Dine-in needs only a table number. Both then go to
                        // goToOrderSubmitActivity.
                        if (a_id == -1) {
                            Toast.makeText(context, "您还没填写地址哦", Toast.LENGTH_SHORT).show();
                        } else {
                            if (time.equals("") || time == null) {
                                Toast.makeText(context, "配送时间已过，明天早点过来哟!", Toast.LENGTH_SHORT).show();
                            } else {
                                goToOrderSubmitActivity();
                            }

                        }
                    } else {
                        if (table_num_edit.getText().toString().isEmpty()) {
                            Toast.makeText(context, "餐桌号不能为空哦，请手动输入或者二维码扫一扫", Toast.LENGTH_SHORT).show();
                        } else {
                            goToOrderSubmitActivity();
                        }
                    }
                } else {
                    // Guest checks run in order: all three address fields empty gives the "no
                    // address" message, any one empty gives the "incomplete" message, and only a
                    // full address goes on to the time check.
                    if (name_text.getText().toString().equals("")
                            && phone_text.getText().toString().equals("")
                            && address_text.getText().toString().equals("")) {
                        Toast.makeText(context, "您还没填写地址哦", Toast.LENGTH_SHORT).show();
                    } else if (name_text.getText().toString().equals("")
                            || phone_text.getText().toString().equals("")
                            || address_text.getText().toString().equals("")) {
                        Toast.makeText(context, "地址信息没有完整哈", Toast.LENGTH_SHORT).show();
                    } else {
                        if (time.equals("") || time == null) {
                            Toast.makeText(context, "配送时间已过，明天早点过来哟!", Toast.LENGTH_SHORT).show();
                        } else {
                            goods = dingnumDBManager1.queryGoods();
                            dingNum_sb = new StringBuffer();
                            ding_buyNum_sb = new StringBuffer();
                            type_sb = new StringBuffer();
                            for (int i = 0; i < goods.size(); i++) {
                                int buy_num = Integer.parseInt(dingnumDBManager1.getbuynumber("postdep", "5588",
                                        goods.get(i).get_id()));
                                if (buy_num > 0) {
                                    // Ids of 1000000000 or more mark a second product kind. The
                                    // offset is removed and type 1 is recorded. For example, id
                                    // 1000000042 is sent as product 42 with type 1, and id 42 is
                                    // sent as 42 with type 0.
                                    if (goods.get(i).get_id() >= 1000000000) {
                                        dingNum_sb.append((goods.get(i).get_id() - 1000000000) + ",");
                                        type_sb.append("1,");
                                    } else {
                                        dingNum_sb.append(goods.get(i).get_id() + ",");
                                        type_sb.append("0,");
                                    }
                                    ding_buyNum_sb.append(buy_num + ",");
                                }
                            }
                            // Drops the trailing comma and wraps the list in brackets. For
                            // example, "42,7," becomes "[42,7]". If no row has a count,
                            // product_id, amount and type keep their previous values.
                            if (dingNum_sb.length() > 0 && ding_buyNum_sb.length() > 0) {
                                product_id = "["
                                        + dingNum_sb.toString().substring(0,
                                        dingNum_sb.toString().length() - 1)
                                        + "]";
                                amount = "["
                                        + ding_buyNum_sb.toString().substring(0,
                                        ding_buyNum_sb.toString().length() - 1)
                                        + "]";
                                type = "["
                                        + type_sb.toString().substring(0,
                                        type_sb.toString().length() - 1)
                                        + "]";

                            }
                            Map<String, String> params = new HashMap<>();
                            params.put("product_id", product_id);
                            params.put("amount", amount);
                            params.put("product_type", type);

                            if (!c_id.equals("")) {
                                params.put("c_id", c_id);
                            }
                            // The guest query string holds only products, counts, types and any
                            // coupon id. CheckCode adds the time, contact, address and city when
                            // it builds the order URL.
                            value = Tools.transMapToUrl(params);
                            // The guest flow goes on asynchronously: CheckUserPhone either asks
                            // the user to log in or opens the code dialog.
                            CheckUserPhone(phone_text.getText().toString());
                        }

                    }
                }
                break;
            case R.id.ewm_btn:
                // Opens the code scanner with request code 10. A table number comes back under
                // result code 260 in onActivityResult.
                Intent intent = new Intent(context, CaptureActivity.class);
                startActivityForResult(intent, 10);
                break;
            case R.id.edit_address:
                // A filled name means an address is already shown, so it is opened for editing
                // with its id and fields. The two branches below differ only in the islogin extra.
                // With no name shown, the address list opens with request code 1.
                if (!name_text.getText().toString().equals("")) {
                    login_state = PreferencesUtils.getString(context, "state", "false");
                    if (login_state.equals("true")) {
                        Intent address_intent = new Intent(context, AddEditAddressActivity.class);
                        address_intent.putExtra("type", "edit");
                        address_intent.putExtra("islogin", "true");
                        address_intent.putExtra("a_id", a_id + "");
                        address_intent.putExtra("name", name_text.getText().toString());
                        address_intent.putExtra("phone", phone_text.getText().toString());
                        address_intent.putExtra("address", address_text.getText().toString());
                        startActivityForResult(address_intent, 0);
                    } else {

                        Intent address_intent = new Intent(context, AddEditAddressActivity.class);
                        address_intent.putExtra("type", "edit");
                        address_intent.putExtra("islogin", "false");
                        address_intent.putExtra("a_id", a_id + "");
                        address_intent.putExtra("name", name_text.getText().toString());
                        address_intent.putExtra("phone", phone_text.getText().toString());
                        address_intent.putExtra("address", address_text.getText().toString());
                        startActivityForResult(address_intent, 0);
                    }

                } else {
                    Intent address_intent = new Intent(context, AddressManageActivity.class);
                    address_intent.putExtra("IsBack", true);
                    startActivityForResult(address_intent, 1);
                }

                break;
            // TODO 添加，编辑地址
            case R.id.add_address_bar:
            // The add-address row and the add_address view share this case. Both open the address
            // editor in add mode with request code 0, flagged with the current login state. The
            // chosen address returns as RESULT_OK or 259.
            case R.id.add_address:
                login_state = PreferencesUtils.getString(context, "state", "false");
                if (login_state.equals("true")) {
                    Intent address_intent = new Intent(context, AddEditAddressActivity.class);
                    address_intent.putExtra("type", "add");
                    address_intent.putExtra("islogin", "true");
                    startActivityForResult(address_intent, 0);
                } else {
                    Intent address_intent = new Intent(context, AddEditAddressActivity.class);
                    address_intent.putExtra("type", "add");
                    address_intent.putExtra("islogin", "false");
                    startActivityForResult(address_intent, 0);
                }
                break;
            case R.id.refresh_btn:
                // Recomputes freight, discount and payable from the stored numbers and the shown
                // total. It does not re-read the database or the network.
                GetActivityInfo();
                break;
            case R.id.cancel_dd:
                // TODO 取消订单
                final AlertDialog dlg = new AlertDialog.Builder(context,
                        R.style.loading_dialog).create();
                // show() runs before setContentView on the dialog's window so that the custom
                // two-button layout replaces the default alert content.
                dlg.show();
                Window window = dlg.getWindow();
                window.setContentView(R.layout.two_alertdialog);
                TextView message = (TextView) window
                        .findViewById(R.id.message);
                message.setText("您是否清空订单?");
                TextView cancel = (TextView) window
                        .findViewById(R.id.positiveButton);
                cancel.setText("是");
                // The positive button means "yes": every item with a positive count has its count
                // set to 0, and the screen then closes with clear=true so the caller can clear its
                // view.
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dlg.dismiss();
                        goods = dingnumDBManager1.queryGoods();
                        for (int i = 0; i < goods.size(); i++) {
                            int buy_num = Integer.parseInt(dingnumDBManager1.getbuynumber("postdep", "5588",
                                    goods.get(i).get_id()));
                            if (buy_num > 0) {
                                dingnumDBManager1
                                        .addbuynumber(0,
                                                "postdep",
                                                "5588",
                                                goods.get(i).get_id());
                            }
                        }
                        Toast.makeText(OrderActivity.this, "清空订单成功",
                                Toast.LENGTH_SHORT).show();
                        finishActivity(true);
                    }
                });
                TextView ok = (TextView) window
                        .findViewById(R.id.negativeButton);
                ok.setText("否");
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dlg.dismiss();
                    }
                });
                break;
            //TODO 选择优惠券
            case R.id.discount_btn:

                // Acts only while no coupon is applied. Once one is applied, the button shows the
                // coupon amount instead of this label, and taps do nothing.
                if (discount_btn.getText().toString().equals("+选择优惠券")) {
                    login_state = PreferencesUtils.getString(context, "state", "false");
                    if (login_state.equals("true")) {
                        GetDiscountInfo();
                    } else {
                        ShowLoginDialog("使用优惠券");
                    }
                }

                break;
            // TODO 使用优惠券
            case R.id.discount_ok_btn:
                // Four cases, decided by whether c_id is set, whether a code is typed, and the
                // button label. They apply a selected coupon, cancel a coupon, check a typed code
                // with the server, or undo a typed code. Anything else prompts the user to choose
                // or type a coupon.
                login_state = PreferencesUtils.getString(context, "state", "false");
                if (login_state.equals("true")) {
                    if (!c_id.equals("") && discount_ok_btn.getText().toString().equals("立即使用")) {
                        discount_btn.setTextColor(getResources().getColor(R.color.red));
                        // A coupon amount of "0" is stored as -0.0f. That equals 0 but prints with
                        // a minus sign, so the sign is stripped before display.
                        if (diyongquan_money_str == 0) {
                            discount_btn.setText(Tools.clearZeroToNum(diyongquan_money_str + "").replace("-", "") + "元");
                        } else {
                            discount_btn.setText(Tools.clearZeroToNum(diyongquan_money_str + "") + "元");
                        }

                        // The combined adjustment is the freight plus the negative coupon value.
                        // For example, freight 5 and coupon -8 give -3, shown as "-3元", while a
                        // positive result gets a leading "+".
                        float discount_money_float = money_str + diyongquan_money_str;
                        String discount_money_str = Tools.clearZeroToNum(discount_money_float + "");

                        discount_money.setText(discount_money_float > 0 ? "+" + discount_money_str + "元"
                                : discount_money_str + "元");
                        discount_ok_btn.setText("取消使用");
                        discount_et.setTextColor(getResources().getColor(R.color.black));
                        discount_et.setEnabled(false);
                        discount_et.setBackgroundResource(R.color.transparent);
                        // The payable amount is re-parsed from the two displayed texts once "元" is
                        // removed. Float.parseFloat accepts the leading "+". For example, 30 +
                        // (-3) = 27. A total of 10 with a coupon of -15 gives -5, which the next
                        // line clamps to 0.
                        realy_money_str = Float.parseFloat(all_money.getText().toString().replace("元", ""))
                                + Float.parseFloat(discount_money.getText().toString().replace("元", ""));
                        realy_money_str = realy_money_str < 0 ? 0 : realy_money_str;
                        real_money.setText("￥ " + Tools.clearZeroToNum(realy_money_str + ""));
                    } else if (!c_id.equals("") && discount_ok_btn.getText().toString().equals("取消使用")) {
                        exchange_bar.setVisibility(View.GONE);
                        diyongquan_money_str = 0;
                        discount_ok_btn.setText("立即使用");
                        discount_et.setEnabled(true);
                        discount_et.setBackgroundResource(R.drawable.abs__textfield_searchview_holo_black);
                        c_id = "";
                        discount_et.setText("");
                        discount_btn.setTextColor(getResources().getColor(R.color.blue));
                        discount_btn.setText("+选择优惠券");
                        float discount_money_float = money_str;
                        String discount_money_str = Tools.clearZeroToNum(discount_money_float + "");

                        discount_money.setText(discount_money_float > 0 ? "+" + discount_money_str + "元"
                                : discount_money_str + "元");
                        realy_money_str = Float.parseFloat(all_money.getText().toString().replace("元", ""))
                                + Float.parseFloat(discount_money.getText().toString().replace("元", ""));
                        realy_money_str = realy_money_str < 0 ? 0 : realy_money_str;
                        real_money.setText("￥ " + Tools.clearZeroToNum(realy_money_str + ""));
                    } else if (c_id.equals("") && !discount_et.getText().toString().equals("")
                            && discount_ok_btn.getText().toString().equals("立即使用")) {

                        // No coupon is applied yet, so the typed code is sent to the server.
                        // CheckAVailableVoucher sets c_id and the labels only if the server
                        // accepts it.
                        CheckAVailableVoucher(discount_et.getText().toString());

                    } else if (c_id.equals("") && !discount_et.getText().toString().equals("")
                            && discount_ok_btn.getText().toString().equals("取消使用")) {
                        exchange_bar.setVisibility(View.GONE);
                        diyongquan_money_str = 0;
                        discount_ok_btn.setText("立即使用");
                        c_id = "";
                        discount_et.setEnabled(true);
                        discount_et.setBackgroundResource(R.drawable.abs__textfield_searchview_holo_black);
                        discount_et.setText("");
                        discount_btn.setTextColor(getResources().getColor(R.color.blue));
                        discount_btn.setText("+选择优惠券");
                        float discount_money_float = money_str;
                        String discount_money_str = Tools.clearZeroToNum(discount_money_float + "");
                        discount_money.setText(discount_money_float > 0 ? "+" + discount_money_str + "元"
                                : discount_money_str + "元");
                        realy_money_str = Float.parseFloat(all_money.getText().toString().replace("元", ""))
                                + Float.parseFloat(discount_money.getText().toString().replace("元", ""));
                        realy_money_str = realy_money_str < 0 ? 0 : realy_money_str;
                        real_money.setText("￥ " + Tools.clearZeroToNum(realy_money_str + ""));
                    } else {
                        Toast.makeText(this, "请选择或者填写优惠券", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    ShowLoginDialog("使用优惠券");
                }
                break;
            // Logged-in users can switch addresses. newAddressUrl is empty until onActivityResult
            // has received an address with RESULT_OK.
            case R.id.address_bar_info:
                login_state = PreferencesUtils.getString(context, "state", "false");
                if (login_state.equals("true")) {
                    Intent history_address = new Intent(context, AddressManageActivity.class);
                    history_address.putExtra("IsBack", true);
                    history_address.putExtra("NewAddressUrl", newAddressUrl);
                    startActivityForResult(history_address, 1);
                } else {
                    ShowLoginDialog("使用优惠券");
                }
                break;
            case R.id.youhui_dialog_btn:
                // Help dialog whose WebView loads coupon.html from the R.string.api base with
                // JavaScript turned off.
                final AlertDialog yh_dlg = new AlertDialog.Builder(this,
                        R.style.loading_dialog).create();
                yh_dlg.show();
                Window yh_window = yh_dlg.getWindow();
                yh_window.setContentView(R.layout.xieyi_alertdialog);
                TextView title = (TextView) yh_window
                        .findViewById(R.id.title);
                WebView mWebView = (WebView) yh_window
                        .findViewById(R.id.message);
                TextView yh_cancel = (TextView) yh_window
                        .findViewById(R.id.positiveButton);
                WebSettings webSettings = mWebView.getSettings();
                webSettings.setJavaScriptEnabled(false);
                mWebView.loadUrl(getString(R.string.api) + "coupon.html");
                yh_cancel.setText("知道了");
                title.setText("如何享受更多优惠?");
                yh_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        yh_dlg.dismiss();
                    }
                });
                break;

        }
    }

    /**
     * Date pattern set in onCreate. It is used to compare today with a voucher's start date.
     */
    private SimpleDateFormat df;
    // 时间
    private Calendar c;
    /**
     * Central recomputation: freight, adjustment, payable amount, first-value capture, the
     * delivery minimum, and the dine-in coupon floor. onRefresh, BindList, Handler2 and the
     * refresh button all end here. It also reveals the order view and ends the loading state.
     */
    private void GetActivityInfo() {
        sx_freight.setText("(合计满" + FREIGHT + "可免)");
        if (PreferencesUtils.getInt(context, "ORDER_SUBMIT_TYPE") == 0) {
            // Delivery freight applies only below the free-freight total. For example, with
            // FREIGHT 20 and FREIGHT_MONEY 5, a total of 18 costs 5 and a total of 25 costs 0.
            // Dine-in never pays freight.
            if (Float.parseFloat(all_money_str) < FREIGHT) {
                money_str = FREIGHT_MONEY;
            } else {
                money_str = 0;
            }
        } else {
            money_str = 0;
        }
        sx_freight_money.setText(Tools.clearZeroToNum(money_str + "") + "元");
        float discount_money_float = money_str + diyongquan_money_str;
        String discount_money_str = Tools.clearZeroToNum(discount_money_float + "");

        discount_money.setText(discount_money_float > 0 ? "+" + discount_money_str + "元"
                : discount_money_str + "元");
        realy_money_str = Float.parseFloat(all_money.getText().toString().replace("元", ""))
                + Float.parseFloat(discount_money.getText().toString().replace("元", ""));
        realy_money_str = realy_money_str < 0 ? 0 : realy_money_str;
        real_money.setText("￥ " + Tools.clearZeroToNum(realy_money_str + ""));
        // Only the first run records old_realy_money_str. The back and home handlers compare
        // against it to decide whether to report a change.
        if (IsFirstOpen) {
            old_realy_money_str = realy_money_str;
            IsFirstOpen = false;
        }


        if (PreferencesUtils.getInt(context, "ORDER_SUBMIT_TYPE") == 0) {
            // A delivery total below LOW_MONEY closes the screen with clear=false right after the
            // amounts are shown.
            if (Float.parseFloat(all_money_str) < LOW_MONEY) {

                Toast.makeText(this, "订单不满足最低起送价", Toast.LENGTH_SHORT).show();
                finishActivity(false);
            }
        } else {
            // Dine-in totals below 20 drop any coupon. && binds tighter than ||, so the reset runs
            // when a coupon id is set, or when a typed code is in its applied state.
            if (Float.parseFloat(all_money_str) < 20) {
                if (!c_id.equals("") || c_id.equals("") && !discount_et.getText().toString().equals("")
                        && discount_ok_btn.getText().toString().equals("取消使用")) {
                    exchange_bar.setVisibility(View.GONE);
                    diyongquan_money_str = 0;
                    discount_ok_btn.setText("立即使用");
                    c_id = "";
                    discount_et.setEnabled(true);
                    discount_et.setBackgroundResource(R.drawable.abs__textfield_searchview_holo_black);
                    discount_et.setText("");
                    discount_btn.setTextColor(getResources().getColor(R.color.blue));
                    discount_btn.setText("+选择优惠券");
                    float discount_money_float2 = money_str;
                    String discount_money_str2 = Tools.clearZeroToNum(discount_money_float2 + "");
                    discount_money.setText(discount_money_float2 > 0 ? "+" + discount_money_str2 + "元"
                            : discount_money_str2 + "元");
                    realy_money_str = Float.parseFloat(all_money.getText().toString().replace("元", ""))
                            + Float.parseFloat(discount_money.getText().toString().replace("元", ""));
                    realy_money_str = realy_money_str < 0 ? 0 : realy_money_str;
                    real_money.setText("￥ " + Tools.clearZeroToNum(realy_money_str + ""));
                }
            }
        }
        order_scroll.setVisibility(View.VISIBLE);
        no_network.setVisibility(View.GONE);
        stopRefresh();
    }


    private boolean IsFirstOpen = true;

    /**
     * type=0是普通订单，type=1是堂食订单
     */
    public void goToOrderSubmitActivity() {
        // Rebuilds the product, count and type lists in the same way as the guest path. It adds
        // the user number, the city, and fields for the mode: a_id, order_type m, time and remark
        // for delivery, or order_type t, seatNum and remark for dine-in. The result is passed on
        // as one query string.
        goods = dingnumDBManager1.queryGoods();
        dingNum_sb = new StringBuffer();
        ding_buyNum_sb = new StringBuffer();
        type_sb = new StringBuffer();
        for (int i = 0; i < goods.size(); i++) {
            int buy_num = Integer.parseInt(dingnumDBManager1.getbuynumber("postdep", "5588",
                    goods.get(i).get_id()));
            if (buy_num > 0) {
                if (goods.get(i).get_id() >= 1000000000) {
                    dingNum_sb.append((goods.get(i).get_id() - 1000000000) + ",");
                    type_sb.append("1,");
                } else {
                    dingNum_sb.append(goods.get(i).get_id() + ",");
                    type_sb.append("0,");
                }
                ding_buyNum_sb.append(buy_num + ",");
            }
        }
        if (dingNum_sb.length() > 0 && ding_buyNum_sb.length() > 0) {
            product_id = "["
                    + dingNum_sb.toString().substring(0,
                    dingNum_sb.toString().length() - 1) + "]";
            amount =  "["
                    + ding_buyNum_sb.toString().substring(0,
                    ding_buyNum_sb.toString().length() - 1) + "]";
            type = "["
                    + type_sb.toString().substring(0,
                    type_sb.toString().length() - 1) + "]";
        }
        Map<String, String> params = new HashMap<>();
        params.put("product_id", product_id);
        params.put("amount", amount);
        params.put("product_type", type);
        params.put("no", getSp().getString("result", ""));
        params.put("cityid", PreferencesUtils.getInt(context, "cityid") + "");
        if (!c_id.equals("")) {
            params.put("c_id", c_id);
        }
        if (PreferencesUtils.getInt(context, "ORDER_SUBMIT_TYPE") == 0) {
            params.put("a_id", String.valueOf(a_id));
            params.put("order_type", "m");
            try {
                // The time is URL-encoded as UTF-8 and the remark as GBK. If an encoding is
                // unsupported, the exception is printed and that parameter is left out.
                params.put("time", URLEncoder.encode(time, "utf-8"));
                params.put("remark",URLEncoder.encode( remark.getText().toString(),"GBK"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            params.put("order_type", "t");
            params.put("seatNum", table_num_edit.getText().toString());
            try {
                // Packing is recorded by appending "( 打包 )" to the remark, because dine-in orders
                // send no separate field for it.
                if(if_db){
                    params.put("remark",URLEncoder.encode(remark.getText().toString() + "( 打包 )","GBK"));
                }else {
                    params.put("remark",URLEncoder.encode(remark.getText().toString(),"GBK"));
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        value = Tools.transMapToUrl(params);
        // The payable amount and query string go to OrderSubmitActivity with request code 1. Its
        // result codes, such as 257, are handled in onActivityResult.
        Intent intent = new Intent(this, OrderSubmitActivity.class);
        intent.putExtra("realy_money_str", realy_money_str);
        intent.putExtra("value", value);
        intent.putExtra("Tb_foods_name", Tb_foods_name);
        intent.putExtra("Tb_dingNum_name", Tb_dingNum_name);
        startActivityForResult(intent, 1);
        Log.i("eerr", value);

    }

    /**
     * The parameter c_id shadows the field, so OrderActivity.this.c_id is written only once the
     * server says "true". The current total goes along as payables so the server can check the
     * coupon's minimum.
     */
    private void CheckAVailableVoucher(final String c_id) {
        RequestQueue requestQueue = MyApplication.getRequestQueue(this);
        String JSONDataUrl = Constants.JP_URL + "SoqzServlet?act=checkCoupon&c_id="
                + c_id + "&no=" + getSp().getString("result", "") + "&payables=" + all_money_str;
        final Dialog progressDialog = Tools.createLoadingDialog(this, "验证优惠券中，请稍候...");
        progressDialog.show();
        System.out.println("response=" + JSONDataUrl);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, JSONDataUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Type type = new TypeToken<DiscountCheckBeans>() {
                }.getType();
                Gson gson = new Gson();
                final DiscountCheckBeans discountBeans = gson.fromJson(response.toString(), type);
                // The amount string gets a "-" in front before parsing, so a coupon worth "10" is
                // stored as -10 and lowers the adjustment.
                final DiscountBean discountBean = discountBeans.getResult();
                if (discountBeans.getState().equals("true")) {
                    String discount_type = discountBean.getType();
                    // Type "q" is an exchange voucher: it is applied only after the user confirms
                    // the dialog, and it also shows exchange_bar with the product name. Type "x"
                    // is a cash voucher and is applied immediately. Any other type changes
                    // nothing.
                    if (discount_type.equals("q")) {
                        final AlertDialog dlg = new AlertDialog.Builder(OrderActivity.this,
                                R.style.loading_dialog).create();
                        dlg.show();
                        Window window = dlg.getWindow();
                        window.setContentView(R.layout.one_alertdialog);
                        TextView message = (TextView) window
                                .findViewById(R.id.message);
                        message.setText("美食兑换券将兑换指定套餐!");
                        TextView cancel = (TextView) window
                                .findViewById(R.id.positiveButton);
                        cancel.setText("确定");
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dlg.dismiss();
                        /* 确认对话框结束 */

                                OrderActivity.this.c_id = c_id;
                                diyongquan_money_str = Float.parseFloat("-" + discountBean.getAmount());
                                discount_et.setText(discountBean.getProduct_name() + "-兑换券");
                                // title is the injected order-screen field here. The local named
                                // title in the help dialog case is a different view.
                                title.setText(discountBean.getProduct_name() + "-兑换券" + " X1");
                                exchange_bar.setVisibility(View.VISIBLE);
                                discount_btn.setTextColor(getResources().getColor(R.color.red));//优惠券文字颜色
                                if (diyongquan_money_str == 0) {
                                    discount_btn.setText(Tools.clearZeroToNum(diyongquan_money_str + "").replace("-", "") + "元");//优惠券金额
                                } else {
                                    discount_btn.setText(Tools.clearZeroToNum(diyongquan_money_str + "") + "元");//优惠券金额
                                }
                                float discount_money_float = money_str + diyongquan_money_str;
                                String discount_money_str = Tools.clearZeroToNum(discount_money_float + "");
                                discount_money.setText(discount_money_float > 0 ? "+" + discount_money_str + "元"
                                        : discount_money_str + "元");
                                realy_money_str = Float.parseFloat(all_money.getText()
                                        .toString().replace("元", ""))
                                        + Float.parseFloat(discount_money.getText().toString()
                                        .replace("元", ""));
                                realy_money_str = realy_money_str < 0 ? 0 : realy_money_str;
                                real_money.setText("￥ " + Tools.clearZeroToNum(realy_money_str + ""));
                                discount_ok_btn.setText("取消使用");
                                discount_et.setTextColor(getResources().getColor(R.color.black));
                                discount_et.setEnabled(false);
                                discount_et.setBackgroundResource(R.color.transparent);
                            }
                        });
                    } else if (discount_type.equals("x")) {
                        OrderActivity.this.c_id = c_id;
                        diyongquan_money_str = Float.parseFloat("-" + discountBean.getAmount());
                        discount_et.setText(discountBean.getAmount() + "元现金券");
                        discount_btn.setTextColor(getResources().getColor(R.color.red));
                        if (diyongquan_money_str == 0) {
                            discount_btn.setText(Tools.clearZeroToNum(diyongquan_money_str + "").replace("-", "") + "元");//优惠券金额
                        } else {
                            discount_btn.setText(Tools.clearZeroToNum(diyongquan_money_str + "") + "元");//优惠券金额
                        }

                        float discount_money_float = money_str + diyongquan_money_str;
                        String discount_money_str = Tools.clearZeroToNum(discount_money_float + "");

                        discount_money.setText(discount_money_float > 0 ? "+" + discount_money_str + "元"
                                : discount_money_str + "元");
                        realy_money_str = Float.parseFloat(all_money.getText().toString().replace("元", ""))
                                + Float.parseFloat(discount_money.getText().toString().replace("元", ""));
                        realy_money_str = realy_money_str < 0 ? 0 : realy_money_str;
                        real_money.setText("￥ " + Tools.clearZeroToNum(realy_money_str + ""));
                        discount_ok_btn.setText("取消使用");
                        discount_et.setTextColor(getResources().getColor(R.color.black));
                        discount_et.setEnabled(false);
                        discount_et.setBackgroundResource(R.color.transparent);
                    }
                } else {
                    // An unknown or expired coupon gets the same message whether or not a result
                    // object came back.
                    if (discountBean != null) {
                        Toast.makeText(OrderActivity.this, "优惠券不存在或该优惠券已过期", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(OrderActivity.this, "优惠券不存在或该优惠券已过期", Toast.LENGTH_SHORT).show();
                    }
                }
                System.out.println("response=" + response);
                if (progressDialog.isShowing() && progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("sorry,Error");
                // On a network error only the progress dialog closes. No coupon state changes, so
                // the user can try again.
                if (progressDialog.isShowing() && progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * current_date is built in onCreate as year-month-day without padding. The three ints are the
     * Calendar parts it came from.
     */
    private String current_date;
    private int year, month, day;
    /**
     * Fetches the user's coupons with state=e and lists them in a dialog. Choosing one does not
     * apply it directly but passes its id to CheckAVailableVoucher.
     */
    private void GetDiscountInfo() {
        RequestQueue requestQueue = MyApplication.getRequestQueue(this);
        String JSONDataUrl = Constants.JP_URL + "CouponServlet?act=coupons&no=" + getSp().getString("result", "") + "&state=e";
        final Dialog progressDialog = Tools.createLoadingDialog(this, "正在获取优惠券中，请稍候...");
        progressDialog.show();
        System.out.println("response=" + JSONDataUrl);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, JSONDataUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Type type = new TypeToken<DiscountBeans>() {
                }.getType();
                Gson gson = new Gson();
                DiscountBeans discountBeans = gson.fromJson(response.toString(), type);
                discountBeanlists = discountBeans.getResult();
                if (discountBeanlists != null && discountBeanlists.size() > 0) {
                    View vouchers_view = inflater.inflate(R.layout.vouchers_dialog, null);
                    final AlertDialog dlg = new AlertDialog.Builder(
                            OrderActivity.this, R.style.loading_dialog)
                            .create();
                    dlg.setCancelable(true);
                    // The back key on its first press closes the list through
                    // IsClosedDialog.closeDialog and consumes the event. Repeats and other keys
                    // fall through.
                    dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog,
                                             int keyCode, KeyEvent event) {
                            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                                    && event.getAction() == KeyEvent.ACTION_DOWN
                                    && event.getRepeatCount() == 0) {
                                IsClosedDialog.closeDialog(dlg);
                                return true;
                            }

                            return false;
                        }

                    });
                    dlg.setView(vouchers_view);
                    dlg.show();
                    Window window = dlg.getWindow();
                    // The dialog's content is replaced on its window after show(), and the list
                    // and button are then looked up from that window, not from vouchers_view.
                    window.setContentView(R.layout.vouchers_dialog);
                    vouchers_list = (ListView) window
                            .findViewById(R.id.list);
                    // The adapter receives the current total, presumably to mark each coupon's
                    // usability. Clicks check usability again below.
                    vouchers_adapter = new VouchersAdapter(
                            OrderActivity.this,
                            discountBeanlists,
                            all_money_str);
                    vouchers_list.setAdapter(vouchers_adapter);
                    vouchers_list
                            .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent,
                                                        View view, int position, long id) {
                                    Date dt1 = null;
                                    Date dt2 = null;
                                    try {
                                        dt1 = df.parse(current_date);
                                        dt2 = df.parse(discountBeanlists.get(
                                                position).getBuild());
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }

                                    // A coupon whose start date (getBuild) is after today keeps
                                    // the dialog open and is refused. A coupon starting today or
                                    // earlier goes on to the spend check.
                                    if (dt1.getTime() < dt2.getTime()) {
                                        IsClosedDialog.keepDialog(dlg);
                                        Toast.makeText(OrderActivity.this,

                                                        "该优惠券还没到开始时间", Toast.LENGTH_SHORT)
                                                .show();
                                    } else {
                                        // The total must reach the coupon's spend threshold. For
                                        // example, a spend of "30" with a total of "25" is refused
                                        // and the dialog stays open, while a total of 30 passes.
                                        if (Float.parseFloat(all_money_str) >= Float
                                                .parseFloat(discountBeanlists.get(position).getSpend())) {
                                            vouchers_position = position;
                                            // c_id is set by the check once the server accepts the coupon.
                                            CheckAVailableVoucher(discountBeanlists.get(vouchers_position).getC_id());
                                            IsClosedDialog.closeDialog(dlg);

                                        } else {
                                            IsClosedDialog.keepDialog(dlg);
                                            Toast.makeText(OrderActivity.this,
                                                    "该优惠券不可用",
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                }
                            });
                    TextView ok = (TextView) window
                            .findViewById(R.id.positiveButton);
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            IsClosedDialog.closeDialog(dlg);
                        }
                    });
                } else {
                    Toast.makeText(OrderActivity.this, "您暂时没有优惠券哦", Toast.LENGTH_SHORT).show();
                }
                System.out.println("response=" + response);
                if (progressDialog.isShowing() && progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("sorry,Error");
                if (progressDialog.isShowing() && progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
        requestQueue.add(jsonObjectRequest);
    }

    // TODO 配送时间
    private void GetTime() {
        // Delivery times depend on the city id stored in preferences. This request and
        // GetActivityInfo both call stopRefresh, so whichever finishes first ends the loading
        // state.
        RequestQueue requestQueue = MyApplication.getRequestQueue(this);
        String JSONDataUrl = Constants.JP_URL + "OrderServlet?act=orderSendTime&cityid=" + PreferencesUtils.getInt(
                context, "cityid");
        System.out.println("response=" + JSONDataUrl);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, JSONDataUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Type type = new TypeToken<TimeBeans>() {
                }.getType();
                Gson gson = new Gson();
                TimeBeans timeBeans = gson.fromJson(response.toString(), type);
                // Only state 1 fills the spinner. Once the spinner has an adapter it selects its
                // first entry, and that selection reaches the listener that sets time.
                if (timeBeans.getState() == 1) {
                    List<String> timeList = timeBeans.getResult().getSendTime();
                    String[] times = new String[timeList.size()];
                    for (int i = 0; i < timeList.size(); i++) {
                        times[i] = timeList.get(i);
                    }
                    ArrayAdapter<String> time_adapter = new ArrayAdapter<String>(context, R.layout.spinner_text_view,
                            times);
                    time_adapter.setDropDownViewResource(R.layout.spinner_text_view);
                    time_spinner.setAdapter(time_adapter);
                    no_network.setVisibility(View.GONE);
                }
                stopRefresh();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed time request shows the no-network view. GetActivityInfo hides it again
                // on its next run.
                no_net_img.setBackgroundResource(R.drawable.ic_net_img);
                no_network.setVisibility(View.VISIBLE);
                stopRefresh();
            }
        });
        requestQueue.add(jsonObjectRequest);
    }

    // TODO 配送地址
    private void GetAddress() {
        // Loads the user's addresses with state=new and shows the first one flagged ifselect
        // "true". If none is flagged, the info bar is shown but a_id and the text fields keep
        // their earlier values. Network errors are ignored.
        RequestQueue requestQueue = MyApplication.getRequestQueue(this);
        String JSONDataUrl = Constants.JP_URL + "SoqzServlet?act=address&no=" + getSp().getString("result", "") + "&state=new";
        System.out.println("response=" + JSONDataUrl);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, JSONDataUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Type type = new TypeToken<AddressBeans>() {
                }.getType();
                Gson gson = new Gson();
                AddressBeans addressBeans = gson.fromJson(response.toString(), type);
                addresslists = addressBeans.getAddressInfo();
                if (addresslists != null && addresslists.size() > 0) {
                    add_address_bar.setVisibility(View.GONE);
                    address_bar_info.setVisibility(View.VISIBLE);
                    for (int i = 0; i < addresslists.size(); i++) {
                        if (addresslists.get(i).getIfselect().equals("true")) {
                            a_id = addresslists.get(i).getA_id();
                            name_text.setText(addresslists.get(i).getLinkman());
                            phone_text.setText(addresslists.get(i).getPhone());
                            address_text.setText(addresslists.get(i).getAddress());
                            Log.i("bbnnmm",addresslists.get(i).getLinkman() + ":"+addresslists.get(i).getPhone()+ ":"+addresslists.get(i).getAddress());
                            break;
                        }
                    }
                } else {
                    add_address_bar.setVisibility(View.VISIBLE);
                    address_bar_info.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        requestQueue.add(jsonObjectRequest);
    }

    // TODO 弹出对话框
    public void ShowSubmitDialog(final String phone) {
        // Guest verification dialog. The back key closes it. get_code_btn requests a code and
        // submit_order_btn sends the typed code with the same phone number.
        final View order_view = getLayoutInflater().inflate(
                R.layout.submit_order_alertdialog, null);
        submit_dlg = new AlertDialog.Builder(context,
                R.style.loading_dialog).create();
        submit_dlg.setCancelable(true);
        submit_dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getRepeatCount() == 0) {
                    IsClosedDialog.closeDialog(submit_dlg);
                    return true;
                }

                return false;
            }

        });
        submit_dlg.setView(order_view);
        submit_dlg.show();
        Window window = submit_dlg.getWindow();
        window.setContentView(R.layout.submit_order_alertdialog);

        TextView message = (TextView) window
                .findViewById(R.id.message);
        message.setText("您的手机(" + phone + ")首次在示例订餐下单");
        edit_code_text = (EditText) window.findViewById(R.id.edit_code_text);
        get_code_btn = (TextView) window
                .findViewById(R.id.get_code_btn);
        get_code_btn.setTextColor(getResources().getColor(R.color.huangse));
        submit_order_btn = (TextView) window
                .findViewById(R.id.submit_order_btn);
        // TODO 获取验证码
        get_code_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                getCode(phone);
            }
        });

        // TODO 验证码提交
        submit_order_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String localCode = edit_code_text.getText().toString();
                CheckCode(phone, localCode);
            }
        });
    }

    /**
     * Asks the server to send a code to phone. On state 1 the countdown starts at once. On any
     * other state the server's message is shown and focus moves to the code field.
     */
    private void getCode(final String phone) {
        RequestQueue requestQueue = MyApplication.getRequestQueue(this);
        String JSONDataUrl = Constants.JP_URL + "PhoneCodeServlet?act=get_code&phone=" + phone + "&type=u&ifCode=1";
        final Dialog progressDialog = Tools.createLoadingDialog(this, "获取验证码，请稍候...");
        progressDialog.show();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, JSONDataUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (progressDialog.isShowing() && progressDialog != null) {
                    progressDialog.dismiss();
                }
                Gson gson = new Gson();
                codeBean = gson.fromJson(response.toString(),
                        NewAvailableBean.class);
                if (codeBean.getState() == 1) {
                    System.out.println(codeBean.getMsg());
                    second = 60;
                    // The timer thread only posts messages, and handler updates get_code_btn. The
                    // first tick fires at once (delay 0), then every 1000 ms.
                    timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            Message msg = new Message();
                            msg.what = 0;
                            handler.sendMessage(msg);
                        }
                    };
                    timer = new Timer();
                    timer.schedule(timerTask, 0, 1000);
                } else {
                    edit_code_text.requestFocus();
                    Toast.makeText(context, codeBean.getMsg(),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("sorry,Error");
                if (progressDialog.isShowing() && progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Verifies the typed code. On success it builds the guest order URL from value, the
     * URL-encoded time, contact, address and remark, the coordinates, a client id from
     * Tools.getUniqueCode and the city, then hands it to Submit. A wrong code refocuses the field.
     */
    private void CheckCode(String phone, String code) {
        RequestQueue requestQueue = MyApplication.getRequestQueue(this);
        String JSONDataUrl = Constants.JP_URL + "PhoneCodeServlet?act=verify_code&phone=" + phone + "&code=" + code;
        final Dialog progressDialog = Tools.createLoadingDialog(this, "验证验证码，请稍候...");
        progressDialog.show();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, JSONDataUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                System.out.println("response=" + response);
                if (progressDialog.isShowing() && progressDialog != null) {
                    progressDialog.dismiss();
                }
                Gson gson = new Gson();
                NewAvailableBean checkCodeBean = gson.fromJson(response.toString(),
                        NewAvailableBean.class);
                if (checkCodeBean.getState() == 1) {
                    String url = null;
                    try {
                        url = Constants.JP_URL + "OrderServlet?act=freeRegOrder&" + value + "&time="
                                + URLEncoder.encode(time, "utf-8")
                                + "&state=c&no=1416800023290&clientid="
                                + Tools.getUniqueCode(context) + "&linkMan="
                                + URLEncoder.encode(name_text.getText().toString(), "GBK") + "&linkPhone="
                                + URLEncoder.encode(phone_text.getText().toString(), "GBK")
                                + "&address=" + URLEncoder.encode(address_text.getText().toString(), "GBK")
                                + "&remark=" + URLEncoder.encode(remark.getText().toString(), "GBK") +
                                "&x=" + x + "&y=" + y +
                                "&cityid=" + PreferencesUtils.getInt(context, "cityid");
                        mtype = "免登录下单";
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    Submit(url);

                } else {
                    edit_code_text.requestFocus();
                    Toast.makeText(context, "验证码错误",
                            Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("sorry,Error");
                if (progressDialog.isShowing() && progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * userType 2 marks a registered phone, and that user is asked to log in. Any other type is
     * treated as a guest: the number is kept in check_phone and the code dialog opens.
     */
    private void CheckUserPhone(String phone) {
        RequestQueue requestQueue = MyApplication.getRequestQueue(this);
        String JSONDataUrl = Constants.JP_URL + "UserSignInServlet?act=checkPhone&phone=" + phone;
        System.out.println(JSONDataUrl);
        final Dialog progressDialog = Tools.createLoadingDialog(this, "检测手机号，请稍候...");
        progressDialog.show();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, JSONDataUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                System.out.println("response=" + response);
                if (progressDialog.isShowing() && progressDialog != null) {
                    progressDialog.dismiss();
                }
                Gson gson = new Gson();
                NewAvailableBean isPhoneAvaiable = gson.fromJson(response.toString(),
                        NewAvailableBean.class);
                if (isPhoneAvaiable.getResult().getUserType() == 2) {//已注册
                    ShowGoToLoginDialog(phone_text.getText().toString());
                } else {//未注册,免登录下单
                    check_phone = phone_text.getText().toString();
                    ShowSubmitDialog(phone_text.getText().toString());
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("sorry,Error");
                if (progressDialog.isShowing() && progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Login opens with go=refresh and request code 1. Whatever result code comes back is handled
     * in onActivityResult.
     */
    public void ShowGoToLoginDialog(String phone) {
        final AlertDialog dlg = new AlertDialog.Builder(context, R.style.loading_dialog).create();
        dlg.show();
        final Window window = dlg.getWindow();
        window.setContentView(R.layout.one_alertdialog);
        TextView message = (TextView) window.findViewById(R.id.message);
        message.setText("您的手机( " + phone + " )已注册,请先登录后下单");
        TextView ok = (TextView) window.findViewById(R.id.positiveButton);
        ok.setText("马上登录");
        ok.setTextColor(getResources().getColor(R.color.huangse));
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                Intent LoginIntent = new Intent(context, LoginActivity.class);
                LoginIntent.putExtra("go", "refresh");
                startActivityForResult(LoginIntent, 1);
            }
        });
    }

    /**
     * Places the order at the given URL and uses the progressDialog field. On "true" it opens
     * OrderSubmitOKActivity and, for guests, saves check_phone. Otherwise it opens
     * OrderSubmitNOActivity with the result, sets 257 and finishes. Both close the code dialog if
     * it is showing.
     */
    private void Submit(String JSONDataUrl) {
        RequestQueue requestQueue = MyApplication.getRequestQueue(this);
        progressDialog = Tools.createLoadingDialog(this, "正在下单中，请稍候...");
        progressDialog.show();
        System.out.println("response=" + JSONDataUrl);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, JSONDataUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Type type = new TypeToken<SubmitBeans>() {
                }.getType();
                Gson gson = new Gson();
                resultBean = gson.fromJson(response.toString(), type);
                if (resultBean.getState().equals("true")) {
                    IsClosedDialog.closeDialog(dlg);
                    if (!login_state.equals("true")) {
                        PreferencesUtils.putString(context, "check_phone", check_phone);
                    }
                    Intent intent = new Intent(context,
                            OrderSubmitOKActivity.class);
                    intent.putExtra("Tb_foods_name", Tb_foods_name);
                    intent.putExtra("Tb_dingNum_name", Tb_dingNum_name);
                    intent.putExtra("Type", "order");
                    login_state = PreferencesUtils.getString(context, "state", "false");
                    intent.putExtra("state", login_state);
                    intent.putExtra("Submit_OK", "yes");
                    startActivityForResult(intent, 1);
                    if (progressDialog.isShowing() && progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(context, resultBean.getResult(), Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(context,
                            OrderSubmitNOActivity.class);
                    intent.putExtra("Tb_foods_name", Tb_foods_name);
                    intent.putExtra("Tb_dingNum_name", Tb_dingNum_name);
                    // putExtra with a SubmitBeans object requires it to be Serializable or
                    // Parcelable.
                    intent.putExtra("ResultBean", resultBean);

                    startActivity(intent);
                    setResult(257);
                    finish();
                    if (progressDialog.isShowing() && progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(context, resultBean.getResult(), Toast.LENGTH_SHORT).show();
                }
                if (submit_dlg != null && submit_dlg.isShowing()) {
                    IsClosedDialog.closeDialog(submit_dlg);
                }
                System.out.println("response=" + response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("sorry,Error");
                if (progressDialog.isShowing() && progressDialog != null) {
                    progressDialog.dismiss();
                }
                Toast.makeText(context, "提交失败，请重试...", Toast.LENGTH_SHORT).show();
            }
        });
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Countdown step for each timer tick with what 0. For example, starting from 60, ticks 1 to 59
     * show 59 down to 1 and disable the button. Tick 60 reaches 0 and shows nothing. Tick 61
     * re-enables "重新获取" and cancels the timer.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
                }
            } else {
                if (second == 0) {
                    get_code_btn.setEnabled(true);
                    get_code_btn.setText("重新获取");
                    get_code_btn.setTextColor(getResources().getColor(R.color.huangse));
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    if (timerTask != null) {
                        timerTask = null;
                    }
                } else {
                    second--;
                    if (second > 0) {
                        get_code_btn.setText("重新获取(" + second + ")");
                        get_code_btn.setTextColor(getResources().getColor(R.color.white));
                        get_code_btn.setEnabled(false);
                    }
                }

            }
        }
    };

    // 从短信中读取验证码并填入
    Handler han = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Reads a code from SMS through Tools.getsmsyzm, fills the code field and focuses it.
            // Any exception is swallowed, so a failed read leaves the field unchanged.
            try {
                String codestr = Tools.getsmsyzm(context, "1069000000000");
                edit_code_text.setText(codestr);
                edit_code_text.requestFocus();
            } catch (Exception e) {
                // 读取失败时忽略
            }
        }
    };

    /**
     * Recount without rebuilding the list: refreshes the adapter, re-reads the total from the
     * database and reruns GetActivityInfo, which also clears the indicator turned on here.
     * Exceptions are printed, not thrown.
     */
    public Handler Handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                mPullToRefreshLayout.setRefreshing(true);
                adapter.notifyDataSetChanged();
                all_money_str = dingnumDBManager1.gettotalmoney("postdep", "5588");
                all_money.setText(all_money_str + "元");
                GetActivityInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Full reload through onRefresh, including the network requests in delivery mode. Exceptions
     * are only printed.
     */
    public Handler Handler3 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                onRefresh();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Same list build as onRefresh, but without the pull indicator, the address request or the
     * time request. An empty cart closes the screen with clear=true.
     */
    public void BindList() {
        msellists = new LinkedList<>();
        goods = dingnumDBManager1.queryGoods();
        for (int i = 0; i < goods.size(); i++) {
            int buy_num = Integer.parseInt(dingnumDBManager1.getbuynumber("postdep", "5588",
                    goods.get(i).get_id()));
            if (buy_num > 0) {
                SellProductsBeans bean = new SellProductsBeans();
                bean.setProduct_id(goods.get(i).get_id());
                bean.setProduct_name(goods.get(i).get_title());
                bean.setPrice(goods.get(i).get_sell_price());
                bean.setAmount(goods.get(i).get_buynumber());
                msellists.add(bean);
                Log.i("22", goods.get(i).get_buynumber() + "");
            }
        }
        if (msellists == null || msellists.size() == 0) {
            finishActivity(true);
            Toast.makeText(this, "您已经没有要点的美食咯", Toast.LENGTH_SHORT)
                    .show();
        } else {
            adapter = new OrderAdapter(this, msellists, Tb_foods_name, Tb_dingNum_name, most_num);
            order_list.setAdapter(adapter);
            all_money_str = dingnumDBManager1.gettotalmoney("postdep", "5588");
            all_money.setText(all_money_str + "元");
            GetActivityInfo();
        }
    }

    /**
     * The back key mirrors the home button, including the conditional 257 result and the database
     * reset when most_num is empty. Other keys return false without calling super.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (realy_money_str != old_realy_money_str) {
                Intent intent = new Intent();
                intent.putExtra("clear", false);
                setResult(257, intent);
            }
            finish();
            if (most_num.equals("")) {
                DBhelper helper = new DBhelper(context);
                helper.onUpgrade(helper.getWritableDatabase(), 0, 1);
            }
            return true;
        } else {
            return false;
        }

    }

    /**
     * Every close goes through 257. clear is true when the cart was emptied or found empty, and
     * false when the delivery minimum was not met.
     */
    public void finishActivity(boolean flag) {
        Intent intent = new Intent();
        intent.putExtra("clear", flag);
        setResult(257, intent);
        finish();
    }

    private String name, phone, address;

    /**
     * Static, so the last order reply outlives this instance. It is passed to
     * OrderSubmitNOActivity when an order fails.
     */
    private static SubmitBeans resultBean;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            add_address_bar.setVisibility(View.GONE);
            address_bar_info.setVisibility(View.VISIBLE);
            Bundle b = data.getExtras();
            a_id = b.getInt("a_id");
            String name_str = b.getString("name");
            String phone_str = b.getString("phone");
            String address_str = b.getString("address");
            x = b.getString("x", "");
            y = b.getString("y", "");
            name_text.setText(name_str);
            phone_text.setText(phone_str);
            address_text.setText(address_str);
            // Built only here. It is passed on to the address list from the address info bar.
            newAddressUrl = Constants.JP_URL + "SoqzServlet?act=address&no="
                    + pre.getString("result", "") + "&a_id=" + a_id;

        } else if (resultCode == 257) {
            setResult(257);
            finish();
        } else if (resultCode == 259) {
            add_address_bar.setVisibility(View.GONE);
            address_bar_info.setVisibility(View.VISIBLE);
            Bundle bundle = data.getExtras();
            name = bundle.getString("name");
            phone = bundle.getString("phone");
            address = bundle.getString("address");
            x = bundle.getString("x", "");
            y = bundle.getString("y", "");
            name_text.setText(name);
            phone_text.setText(phone);
            address_text.setText(address);
        } else if (resultCode == 260) {
            Bundle bundle = data.getExtras();
            table_num = bundle.getString("table_num","");
            table_num_edit.setText(table_num);

        } else if (resultCode == 258 && login_state.equals("true")) {
            GetAddress();
        }

    }

    /**
     * The positive button reads "暂不" and only dismisses. The negative button opens login with
     * startActivity, so no result comes back, and the next submit re-reads the login state.
     */
    public void ShowLoginDialog(String str_message) {
        final AlertDialog dlg = new AlertDialog.Builder(context, R.style.loading_dialog).create();
        dlg.show();
        final Window window = dlg.getWindow();
        window.setContentView(R.layout.two_alertdialog);
        TextView message = (TextView) window
                .findViewById(R.id.message);
        message.setText("您还未登录哦!登录后才能" + str_message + ".");
        TextView cancel = (TextView) window
                .findViewById(R.id.positiveButton);
        cancel.setText("暂不");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        TextView ok = (TextView) window
                .findViewById(R.id.negativeButton);
        ok.setTextColor(context.getResources().getColor(R.color.huangse));
        ok.setText("登录");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                Intent LoginIntent = new Intent(context, LoginActivity.class);
                context.startActivity(LoginIntent);
            }
        });
    }

    /**
     * Safe to call more than once: the animation stops only if it is running, and the pull
     * indicator is cleared only while its layout is shown.
     */
    public void stopRefresh() {
        if (_animaition.isRunning()) {
            _animaition.stop();
        }

        loading_view.setVisibility(View.GONE);
        if (mPullToRefreshLayout.isShown()) {
            mPullToRefreshLayout.setRefreshing(false);
        }
    }
}
