/*
 * Shows one points-mall product and lets the user set a shipping address and spend points on it.
 * onCreate starts a loading animation and fires two Volley requests with no order between them:
 * GetAddress fills addressbena and the address bar, and BindList fills detaillBean and the product
 * views, then stops the animation. The address bar opens a dialog with chained province, city and
 * county spinners; saving copies the dialog selection into strProvince, strCity and strCounty,
 * updates the labels and sends the address through EditAddress. Submit needs a loaded detail and
 * an address, asks for confirmation in showResultDialog, and then calls CashPrize, whose success
 * opens an order screen and lowers the locally stored point count.
 */
package com.dalrira.zhj;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dalrira.zhj.SwipeBack.SwipeBackSherlockActivity;
import com.dalrira.zhj.bean.AddOrDelAddressBeans;
import com.dalrira.zhj.bean.AddressDuiXianBean;
import com.dalrira.zhj.bean.AddressDuiXianBeans;
import com.dalrira.zhj.bean.PointMallShopDetaillBean;
import com.dalrira.zhj.bean.PointMallShopDetaillBeans;
import com.dalrira.zhj.util.Constants;
import com.dalrira.zhj.util.IsClosedDialog;
import com.dalrira.zhj.util.PreferencesUtils;
import com.dalrira.zhj.util.Tools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONObject;

/**
 * 商品详情页面
 * 
 */
public class PointMallDetailActivity extends SwipeBackSherlockActivity
		implements View.OnClickListener {

	@InjectView(R.id.toolbar)
	Toolbar mToolbar;

	@InjectView(R.id.load_img)
	ImageView load_img;// 加载图片
	@InjectView(R.id.loading_view)
	RelativeLayout loading_view;// 加载背景布局
	/**
	 * Started in onCreate on load_img's background; stopRefresh stops it once the detail request
	 * answers or fails.
	 */
	private AnimationDrawable _animaition; // Loading动画

	@InjectView(R.id.detail_scroll_view)
	ScrollView detail_scroll_view;// 详情

	@InjectView(R.id.add_address_bar)
	RelativeLayout add_address_bar;// 新建地址栏
	@InjectView(R.id.address_bar_info)
	LinearLayout address_bar_info;// 地址信息栏

	@InjectView(R.id.img)
	ImageView img;// 详情图片
	@InjectView(R.id.submit)
	TextView submit;// 兑换按钮
	@InjectView(R.id.tip)
	TextView tip;// 风险提示
	@InjectView(R.id.title)
	TextView title;// 礼品名称
	@InjectView(R.id.price)
	TextView price;// 市场价
	@InjectView(R.id.points)
	TextView points; // 礼品价格
	@InjectView(R.id.name)
	TextView name_text;// 收件人
	@InjectView(R.id.phone)
	TextView phone_text;// 手机
	@InjectView(R.id.address)
	TextView address_text;// 地址
	@InjectView(R.id.edit_address)
	TextView edit_address;// 修改地址

	/**
	 * These edit fields, spinners and adapters are looked up again each time the address dialog
	 * opens, so they always point at the most recent dialog.
	 */
	private EditText name_edit;// 对话框中收件人
	private EditText phone_edit;// 对话框中手机
	private EditText address_edit;// 对话框中地址
	private Spinner province_spinner;// 省
	private ArrayAdapter<CharSequence> province_adapter;
	private Spinner city_spinner;// 市
	private ArrayAdapter<CharSequence> city_adapter;
	private Spinner county_spinner;// 县
	private ArrayAdapter<CharSequence> county_adapter;
	/**
	 * provinceId indexes Constants.city and picks the county switch branch; cityId is the position
	 * inside that province's city list and indexes the chosen county array.
	 */
	private Integer provinceId;// 省下标
	private Integer cityId;// 市下标
	/**
	 * strProvince stays null until the dialog is saved once; showResultDialog uses that null to
	 * fall back to the server address held in addressbena.
	 */
	private String strProvince;// 保存后的省市县，兑换时使用
	private String strCity;
	private String strCounty;
	private String selProvince;// 对话框中选中的省市县，保存时才生效
	private String selCity;
	private String selCounty;

	/**
	 * Single-entry resource arrays that the county switch uses for provinces 31, 32 and 33,
	 * indexed by the city position.
	 */
	private int[] countyOfHongKong = { R.array.county_hongkong_0 };
	private int[] countyOfAoMen = { R.array.county_aomen_0 };
	private int[] countyOfTaiWan = { R.array.county_taiwan_0 };
	// 首次打开对话框时选中已有地址的标志位
	private boolean city_flag;
	private boolean country_flag;

	/**
	 * Null until BindList gets a non-empty result; submit returns early while it is null, and
	 * CashPrize reads its points.
	 */
	private PointMallShopDetaillBean detaillBean;
	private Context context;
	/**
	 * Filled by GetAddress and replaced by every EditAddress response; an object whose city is
	 * null is treated as no saved address.
	 */
	private AddressDuiXianBean addressbena;// 地址清单数据
	private String productId;
	/**
	 * Read from the "afford" intent extra, false if missing; it alone decides whether the confirm
	 * button calls CashPrize or shows the not-enough-points dialog.
	 */
	private boolean afford; // 是否能够兑换的标志位
	private boolean is_have_address = false; // 修改地址后，无缝连接使用修改后的地址

	private FinalBitmap fb;// 图片加载

	/**
	 * setContentView must precede inject so the ids resolve, and inject must precede
	 * setSupportActionBar because mToolbar is null until then.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.point_detail_activity);
		ButterKnife.inject(this);
		setSupportActionBar(mToolbar);
		// 加载背景旋转动画
		load_img.setBackgroundResource(R.drawable.animation_loading_list);
		// The background is set just before this line so getBackground returns the animation
		// drawable; the cast holds only if animation_loading_list is an animation-list drawable.
		_animaition = (AnimationDrawable) load_img.getBackground();
		_animaition.start();

		context = this;
		fb = FinalBitmap.create(context);
		// productId is appended as-is to the detail and exchange URLs; a missing extra is null and
		// is concatenated as the text "null".
		productId = getIntent().getStringExtra("productId");
		afford = getIntent().getBooleanExtra("afford", false);
		// 监听
		edit_address.setOnClickListener(this);
		submit.setOnClickListener(this);
		add_address_bar.setOnClickListener(this);

		// Both requests are asynchronous, so the address bar and the product views are filled in
		// whichever order the responses arrive.
		onRefreshStarted();
	}

	public void onRefreshStarted() {
		// 获取默认地址
		GetAddress();
		// 绑定数据
		BindList();
	}

	/**
	 * Sends a POST with its parameters in the query string and no body.
	 */
	private void BindList() {
		RequestQueue requestQueue = MyApplication.getRequestQueue(this);
		String url = getString(R.string.api_buy)
				+ "PointsMall?act=detail&productId=" + productId;
		System.out.println("response=" + url);
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Method.POST,
				url, null, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						// 使用Gson
						Type type = new TypeToken<PointMallShopDetaillBeans>() {
						}.getType();
						Gson gson = new Gson();
						// 返回对象
						PointMallShopDetaillBeans detaillBeans = gson.fromJson(
								response.toString(), type);
						// 没有该礼品时结果为空
						detaillBean = detaillBeans.getResult() == null
								|| detaillBeans.getResult().isEmpty() ? null
								: detaillBeans.getResult().get(0);

						// An empty or missing result list leaves detaillBean null, so the scroll
						// view is not made visible and submit keeps returning early. Otherwise
						// only the first entry is used.
						if (detaillBean != null) {
							fb.display(img, detaillBean.getImage());
							title.setText(detaillBean.getProduct_name());
							price.setText("价值 : ￥" + detaillBean.getPrice());
							points.setText(detaillBean.getPoint());
							tip.setText("tip: 兑换奖品后您将减少  "
									+ detaillBean.getPoint()
									+ "  积分，一旦兑换成功，积分将不退还！兑换后的商品可在  “我的奖品”  查找");

							detail_scroll_view.setVisibility(View.VISIBLE);
						}
						// Called whether or not the product was found, and again from the error
						// listener, so the loading overlay is hidden on every outcome.
						stopRefresh();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						stopRefresh();
					}
				});
		requestQueue.add(jsonObjectRequest);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_address_bar:// 设置地址
		case R.id.edit_address:// 修改地址
			// Both flags are reset on every dialog open, so only the first selectCity and
			// selectArea calls after opening preselect the saved city and area. Later changes made
			// by the user are not overridden.
			city_flag = true;
			country_flag = true;
			// 对话框弹框
			final View DialogView = getLayoutInflater().inflate(
					R.layout.prize_address_dialog, null);
			final AlertDialog dlg = new AlertDialog.Builder(this,
					R.style.loading_dialog).create();
			dlg.setCancelable(true);
			dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {

					boolean isBackKey = false;

					// Only the first back-key press without repeat is consumed and closes the
					// dialog; any other key event returns false and goes on to the default
					// handling.
					if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
							&& event.getAction() == KeyEvent.ACTION_DOWN
							&& event.getRepeatCount() == 0) {
						IsClosedDialog.closeDialog(dlg);
						isBackKey = true;
					}

					return isBackKey;
				}
			});
			dlg.setView(DialogView);
			dlg.show();
			Window window = dlg.getWindow();
			// The content is replaced after show(), so every view below is looked up through the
			// window, not through DialogView.
			window.setContentView(R.layout.prize_address_dialog);
			name_edit = (EditText) window.findViewById(R.id.name);
			phone_edit = (EditText) window.findViewById(R.id.phone);
			// The name and phone prefills below are skipped while the label still shows the
			// placeholder text compared there, so the edits stay empty until GetAddress has filled
			// the labels.
			address_edit = (EditText) window.findViewById(R.id.address);

			// 设置默认输入值
			if (!name_text.getText().toString().equals("加载中...")) {
				name_edit.setText(name_text.getText().toString());
			}
			if (!phone_text.getText().toString().equals("加载中...")) {
				phone_edit.setText(phone_text.getText().toString());
			}
			// address_edit receives only the street part; province, city and area are restored
			// through the spinners.
			if (addressbena != null && addressbena.getCity() != null) {
				address_edit.setText(addressbena.getAddress());
			}

			// 省市县
			province_spinner = (Spinner) window
					.findViewById(R.id.province_spinner);
			city_spinner = (Spinner) window.findViewById(R.id.city_spinner);
			county_spinner = (Spinner) window.findViewById(R.id.county_spinner);

			province_spinner.setPrompt("请选择省份");
			province_adapter = ArrayAdapter.createFromResource(this,
					R.array.province_item, R.layout.spinner_text_white_view);

			province_adapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			// 将adapter 添加到spinner中
			province_spinner.setAdapter(province_adapter);
			city_spinner.setPrompt("请选择城市");
			county_spinner.setPrompt("请选择县区");
			// 设置默认值
			if (addressbena != null && addressbena.getCity() != null) {
				// The loop does not break, so if a province name occurs more than once the last
				// match wins. The selection set here is what the province listener first reports,
				// which loads that province's cities.
				for (int i = 0; i < province_adapter.getCount(); i++) {
					if (addressbena.getProvince().equals(
							province_adapter.getItem(i))) {
						province_spinner.setSelection(i);
					}
				}
			}
			// 添加事件Spinner事件监听
			province_spinner
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> arg0,
								View arg1, int arg2, long arg3) {
							// Each province selection reloads the city spinner through selectCity
							// and installs a fresh city listener, so the city list always belongs
							// to the current province. For example, position 2 loads
							// Constants.city[2], and the city listener then uses
							// Constants.countyOfHeBei[cityId].
							provinceId = province_spinner
									.getSelectedItemPosition();
							selProvince = province_spinner.getSelectedItem()
									.toString();
							System.out.println("province: "
									+ province_spinner.getSelectedItem()
											.toString() + provinceId.toString());
							selectCity(city_spinner, city_adapter,
									Constants.city[provinceId]);
							// 设置二级联动监听(市)
							city_spinner
									.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

										@SuppressWarnings("static-access")
										@Override
										public void onItemSelected(
												AdapterView<?> arg0, View arg1,
												int arg2, long arg3) {
											// The switch below assumes the case number equals the
											// province's position in R.array.province_item; for
											// example, provinceId 9 with cityId 0 loads
											// countyOfJiangSu[0]. There is no default branch, so
											// an unlisted provinceId leaves the county adapter as
											// it was.
											cityId = city_spinner
													.getSelectedItemPosition();
											selCity = city_spinner
													.getSelectedItem()
													.toString();
											// 市下标cityId
											switch (provinceId) {
											case 0:
												selectArea(
														county_spinner,
														county_adapter,
														Constants.countyOfBeiJing[cityId]);
												break;
											case 1:
												selectArea(
														county_spinner,
														county_adapter,
														Constants.countyOfTianJing[cityId]);
												break;
											case 2:
												selectArea(
														county_spinner,
														county_adapter,
														Constants.countyOfHeBei[cityId]);
												break;
											case 3:
												selectArea(
														county_spinner,
														county_adapter,
														Constants.countyOfShanXi1[cityId]);
												break;
											case 4:
												selectArea(
														county_spinner,
														county_adapter,
														Constants.countyOfNeiMengGu[cityId]);
												break;
											case 5:
												selectArea(
														county_spinner,
														county_adapter,
														Constants.countyOfLiaoNing[cityId]);
												break;
											case 6:
												selectArea(
														county_spinner,
														county_adapter,
														Constants.countyOfJiLin[cityId]);
												break;
											case 7:
												selectArea(
														county_spinner,
														county_adapter,
														Constants.countyOfHeiLongJiang[cityId]);
												break;
											case 8:
												selectArea(
														county_spinner,
														county_adapter,
														Constants.countyOfShangHai[cityId]);
												break;
											case 9:
												selectArea(
														county_spinner,
														county_adapter,
														Constants.countyOfJiangSu[cityId]);
												break;
											case 10:
												selectArea(
														county_spinner,
														county_adapter,
														Constants.countyOfZheJiang[cityId]);
												break;
											case 11:
												selectArea(
														county_spinner,
														county_adapter,
														Constants.countyOfAnHui[cityId]);
												break;
											case 12:
												selectArea(
														county_spinner,
														county_adapter,
														Constants.countyOfFuJian[cityId]);
												break;
											case 13:
												selectArea(
														county_spinner,
														county_adapter,
														Constants.countyOfJiangXi[cityId]);
												break;
											case 14:
												selectArea(
														county_spinner,
														county_adapter,
														Constants.countyOfShanDong[cityId]);
												break;
											case 15:
												selectArea(
														county_spinner,
														county_adapter,
														Constants.countyOfHeNan[cityId]);
												break;
											case 16:
												selectArea(
														county_spinner,
														county_adapter,
														Constants.countyOfHuBei[cityId]);
												break;
											case 17:
												selectArea(
														county_spinner,
														county_adapter,
														Constants.countyOfHuNan[cityId]);
												break;
											case 18:
												selectArea(
														county_spinner,
														county_adapter,
														Constants.countyOfGuangDong[cityId]);
												break;
											case 19:
												selectArea(
														county_spinner,
														county_adapter,
														Constants.countyOfGuangXi[cityId]);
												break;
											case 20:
												selectArea(
														county_spinner,
														county_adapter,
														Constants.countyOfHaiNan[cityId]);
												break;
											case 21:
												selectArea(
														county_spinner,
														county_adapter,
														Constants.countyOfChongQing[cityId]);
												break;
											case 22:
												selectArea(
														county_spinner,
														county_adapter,
														Constants.countyOfSiChuan[cityId]);
												break;
											case 23:
												selectArea(
														county_spinner,
														county_adapter,
														Constants.countyOfGuiZhou[cityId]);
												break;
											case 24:
												selectArea(
														county_spinner,
														county_adapter,
														Constants.countyOfYunNan[cityId]);
												break;
											case 25:
												selectArea(
														county_spinner,
														county_adapter,
														Constants.countyOfXiZang[cityId]);
												break;
											case 26:
												selectArea(
														county_spinner,
														county_adapter,
														Constants.countyOfShanXi2[cityId]);
												break;
											case 27:
												selectArea(
														county_spinner,
														county_adapter,
														Constants.countyOfGanSu[cityId]);
												break;
											case 28:
												selectArea(
														county_spinner,
														county_adapter,
														Constants.countyOfQingHai[cityId]);
												break;
											case 29:
												selectArea(
														county_spinner,
														county_adapter,
														Constants.countyOfNingXia[cityId]);
												break;
											case 30:
												selectArea(
														county_spinner,
														county_adapter,
														Constants.countyOfXinJiang[cityId]);
												break;
											// Cases 31 to 33 read the activity's own single-entry
											// arrays instead of Constants.
											case 31:
												selectArea(
														county_spinner,
														county_adapter,
														countyOfHongKong[cityId]);
												break;

											case 32:
												selectArea(
														county_spinner,
														county_adapter,
														countyOfAoMen[cityId]);
												break;

											case 33:
												selectArea(
														county_spinner,
														county_adapter,
														countyOfTaiWan[cityId]);
												break;

											}
											// 设置三级联动(县区)
											county_spinner
													.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
														@Override
														public void onItemSelected(
																AdapterView<?> parent,
																View view,
																int position,
																long id) {
															// The county listener is replaced on each city
															// selection and only records selCounty, which takes
															// effect only when the dialog is saved.
															selCounty = county_spinner
																	.getSelectedItem()
																	.toString();
														}

														@Override
														public void onNothingSelected(
																AdapterView<?> arg0) {

														}
													});
										}

										@Override
										public void onNothingSelected(
												AdapterView<?> arg0) {

										}
									});

						}

						@Override
						public void onNothingSelected(AdapterView<?> arg0) {

						}
					});

			TextView mcancel = (TextView) window
					.findViewById(R.id.negativeButton);
			mcancel.setText("取消");
			mcancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					IsClosedDialog.closeDialog(dlg);
				}
			});

			TextView ok = (TextView) window.findViewById(R.id.positiveButton);
			// An empty name label means no address exists yet, so the button reads as adding;
			// otherwise it reads as editing. The placeholder text counts as non-empty here.
			if (name_text.getText().toString().equals("")) {
				ok.setText("添加 ");
			} else {
				ok.setText("修改 ");
			}
			ok.setOnClickListener(new View.OnClickListener() {
				// focusView belongs to this listener object, so it keeps its value across clicks
				// of the same dialog's button.
				View focusView = null;

				@Override
				public void onClick(View v) {
					String name = name_edit.getText().toString();
					String phone = phone_edit.getText().toString();
					String address = address_edit.getText().toString();

					// All four checks run on every click, and each failure sets an error on its
					// field. The last failing field takes focus: with an empty name and an empty
					// address, both get errors and address_edit is focused.
					boolean cancel = false;

					if (TextUtils.isEmpty(name)) {// 姓名
						name_edit
								.setError(getString(R.string.error_field_required));
						focusView = name_edit;
						cancel = true;
						IsClosedDialog.keepDialog(dlg);
					}
					if (TextUtils.isEmpty(phone)) {// 手机号空
						phone_edit
								.setError(getString(R.string.error_field_required));
						focusView = phone_edit;
						cancel = true;
						IsClosedDialog.keepDialog(dlg);
					}
					// This check runs after the empty check regardless, so when both fail, the
					// format message is the one left on phone_edit.
					if (!Tools.TelNumMatch(phone)) {// 手机格式
						phone_edit.setError("手机号格式不对");
						focusView = phone_edit;
						cancel = true;
						IsClosedDialog.keepDialog(dlg);
					}
					if (TextUtils.isEmpty(address)) {// 地址
						address_edit
								.setError(getString(R.string.error_field_required));
						focusView = address_edit;
						cancel = true;
						IsClosedDialog.keepDialog(dlg);
					}

					if (cancel) {
						focusView.requestFocus();
					} else {
						// With no network nothing is saved and the dialog stays open.
						boolean isHave = Tools.IsHaveInternet(PointMallDetailActivity.this);
						if (isHave == false) {
							Toast.makeText(PointMallDetailActivity.this, "请检查网络是否打开",
									Toast.LENGTH_SHORT).show();
						} else {
							// The dialog's selections are copied into the saved fields only here,
							// so cancelling leaves the address used for exchange unchanged.
							// is_have_address lets submit proceed even when GetAddress found no
							// address.
							is_have_address = true;
							strProvince = selProvince;
							strCity = selCity;
							strCounty = selCounty;
							// The labels are updated before the server answers; a successful
							// EditAddress response overwrites them again with the server's copy.
							name_text.setText(name);
							phone_text.setText(phone);
							// With province P, city C, county A and address "Road 1", the label
							// becomes "PCARoad 1". showResultDialog later strips the three parts
							// from it to recover the street.
							address_text.setText(strProvince + strCity
									+ strCounty + address);
							try {
								EditAddress(name, phone, strProvince, strCity,
										strCounty, address);
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
							// The bars switch to the info view here, whatever the EditAddress
							// request returns.
							add_address_bar.setVisibility(View.GONE);
							address_bar_info.setVisibility(View.VISIBLE);
							IsClosedDialog.closeDialog(dlg);
						}
					}
				}
			});
			break;
		case R.id.submit:// 兑换
			// Returns silently while the detail is loading or when the product was not found.
			if (detaillBean == null) {// 礼品详情还未加载
				return;
			}
			// An address is needed, either saved in the dialog during this visit or returned by
			// GetAddress with a non-null city.
			if (!is_have_address) {
				if (addressbena == null || addressbena.getCity() == null) {
					Toast.makeText(this, "您还未添加地址", Toast.LENGTH_SHORT)
							.show();
					return;
				}
			}

			showResultDialog("温馨提示", "兑换该商品您将减少" + detaillBean.getPoint()
					+ "积分", "确认兑换");
			break;
		}
	}

	// 获取默认地址
	private void GetAddress() {
		// The user number is the value getSp() gives for key "result", or empty if it is absent;
		// it is appended without encoding.
		RequestQueue requestQueue = MyApplication.getRequestQueue(this);
		String url = Constants.JP_URL + "MallServlet?act=address&no="
				+ getSp().getString("result", "");
		System.out.println("response=" + url);
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Method.GET,
				url, null, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {

						// 使用Gson
						Type type = new TypeToken<AddressDuiXianBeans>() {
						}.getType();
						Gson gson = new Gson();
						// 返回对象
						AddressDuiXianBeans addressBeans = gson.fromJson(
								response.toString(), type);
						// addressbena is replaced by whatever the response holds, including null.
						addressbena = addressBeans.getAddressInfos();

						// A null city counts as no address: the add bar is shown and the info bar
						// hidden.
						if (addressbena != null && addressbena.getCity() != null) {
							name_text.setText(addressbena.getLinkname());
							phone_text.setText(addressbena.getLinkphone());
							address_text.setText(addressbena.getProvince()
									+ addressbena.getCity()
									+ addressbena.getArea()
									+ addressbena.getAddress());
							Log.i("bbnnmm", addressbena.getLinkname() + ":"
									+ addressbena.getLinkphone() + ":"
									+ addressbena.getProvince());

							add_address_bar.setVisibility(View.GONE);
							address_bar_info.setVisibility(View.VISIBLE);
						} else {
							add_address_bar.setVisibility(View.VISIBLE);
							address_bar_info.setVisibility(View.GONE);
						}
					}

				}, new Response.ErrorListener() {

					// Errors are ignored, so both bars keep the visibility the layout gives them.
					@Override
					public void onErrorResponse(VolleyError arg0) {

					}
				});

		requestQueue.add(jsonObjectRequest);
	}

	// 修改地址
	private void EditAddress(String name, String phone, String province,
			String city, String area, String address)
			throws UnsupportedEncodingException {
		// Each user-entered value is URL-encoded as GBK. An UnsupportedEncodingException
		// propagates to the dialog's save handler, which only prints it. The loading dialog is
		// shown before queueing and dismissed in both listeners.
		RequestQueue requestQueue = MyApplication.getRequestQueue(this);
		String url = Constants.JP_URL
				+ "MallServlet?act=upaddress&no="
				+ getSp().getString("result", "") + "&linkname="
				+ URLEncoder.encode(name, "GBK") + "&linkphone="
				+ URLEncoder.encode(phone, "GBK") + "&province="
				+ URLEncoder.encode(province, "GBK") + "&city="
				+ URLEncoder.encode(city, "GBK") + "&area="
				+ URLEncoder.encode(area, "GBK") + "&address="
				+ URLEncoder.encode(address, "GBK");
		final Dialog progressDialog = Tools.createLoadingDialog(this, "正在修改中，请稍候...");
		progressDialog.show();
		System.out.println("response=" + url);

		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Method.GET,
				url, null, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						// 使用Gson
						Type type = new TypeToken<AddressDuiXianBeans>() {
						}.getType();
						Gson gson = new Gson();
						// 返回对象
						AddressDuiXianBeans addressBeans = gson.fromJson(
								response.toString(), type);
						// The response's address replaces addressbena. Null is reported as a
						// failure, but the labels and str fields already hold the dialog's values.
						addressbena = addressBeans.getAddressInfos();

						if (addressbena != null) {
							name_text.setText(addressbena.getLinkname());
							phone_text.setText(addressbena.getLinkphone());
							address_text.setText(addressbena.getProvince()
									+ addressbena.getCity()
									+ addressbena.getArea()
									+ addressbena.getAddress());
							Log.i("bbnnmm", addressbena.getLinkname() + ":"
									+ addressbena.getLinkphone() + ":"
									+ addressbena.getProvince());
							Toast.makeText(PointMallDetailActivity.this, "修改成功",
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(PointMallDetailActivity.this, "修改失败",
									Toast.LENGTH_SHORT).show();
						}
						if (progressDialog.isShowing() && progressDialog != null) {
							progressDialog.dismiss();
						}
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						System.out.println("sorry,Error");
						if (progressDialog.isShowing() && progressDialog != null) {
							progressDialog.dismiss();
						}
					}
				});

		requestQueue.add(jsonObjectRequest);
	}

	/**
	 * Builds a dialog on the two_title_alertdialog layout. The positiveButton id carries the
	 * cancel label and only dismisses. The negativeButton id carries button_sr, and its action
	 * depends on that text: "确认兑换" leads to the exchange, and any other label opens
	 * PointHelpActivity. The not-enough-points branch calls this method again with such a label,
	 * so the second dialog's button leads to help.
	 */
	private void showResultDialog(String title_str, String message_str,
			final String button_sr) {
		final Dialog dlg = new AlertDialog.Builder(context,
				R.style.loading_dialog).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.two_title_alertdialog);

		TextView title = (TextView) window.findViewById(R.id.title);
		title.setText(title_str);

		TextView message = ((TextView) window.findViewById(R.id.message));
		message.setText(message_str);

		TextView cancel = (TextView) window.findViewById(R.id.positiveButton);
		cancel.setText("取消");
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		TextView ok = (TextView) window.findViewById(R.id.negativeButton);
		ok.setText(button_sr);
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.dismiss();
				if (button_sr.equals("确认兑换")) {
					if (afford) {
						try {
							// A non-null strProvince means the dialog was saved during this visit,
							// so its selection is sent; otherwise the province, city and area come
							// from addressbena.
							if (strProvince != null) {
								// The street is recovered by removing the province, city and
								// county text from the address label: "PCARoad 1" with P, C and A
								// gives "Road 1". replace removes every occurrence, including any
								// inside the street itself.
								CashPrize(productId, name_text.getText()
										.toString(), phone_text.getText()
										.toString(), strProvince, strCity,
										strCounty, address_text
												.getText()
												.toString()
												.replace(strProvince, "")
												.replace(strCity, "")
												.replace(strCounty, ""));
							} else {
								CashPrize(productId, name_text.getText()
										.toString(), phone_text.getText()
										.toString(),
										addressbena.getProvince(),
										addressbena.getCity(),
										addressbena.getArea(), address_text
												.getText()
												.toString()
												.replace(
														addressbena
																.getProvince(),
														"")
												.replace(
														addressbena.getCity(),
														"")
												.replace(
														addressbena.getArea(),
														""));
							}
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					} else {
						// 积分不足
						showResultDialog("兑换失败",
								"您当前积分不足，赚取足够积分再来兑换吧!", "积分攻略");
					}

				} else {
					Intent intent = new Intent(
							PointMallDetailActivity.this,
							PointHelpActivity.class);
					startActivity(intent);
				}

			}
		});
	}

	// 添加数据到city_spinner
	private void selectCity(Spinner spin,
			ArrayAdapter<CharSequence> adapter, int arry) {
		// Builds a new adapter from the resource id on every call and installs it, which resets
		// the city spinner to its first entry.
		ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(
				this, arry, R.layout.spinner_text_white_view);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spin.setAdapter(adapter1);
		// The saved city is preselected only while city_flag is set, that is, on the first call
		// after the dialog opens; clearing the flag lets later province changes start from the
		// first city.
		if (city_flag) {
			// 设置默认值
			if (addressbena != null && addressbena.getCity() != null) {
				for (int i = 0; i < adapter1.getCount(); i++) {
					if (addressbena.getCity().equals(adapter1.getItem(i))) {
						spin.setSelection(i);
					}
				}
			}
			city_flag = false;
		}
	}

	// 设置三级联动(县级)
	private void selectArea(Spinner spin,
			ArrayAdapter<CharSequence> adapter, int arry) {
		// Works like selectCity for the county spinner. It is guarded by country_flag and compares
		// the saved area, although the null check is on the city.
		ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(
				this, arry, R.layout.spinner_text_white_view);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spin.setAdapter(adapter1);
		// Only the first county load after the dialog opens preselects the saved area.
		if (country_flag) {
			// 设置默认值
			if (addressbena != null && addressbena.getCity() != null) {
				for (int i = 0; i < adapter1.getCount(); i++) {
					if (addressbena.getArea().equals(adapter1.getItem(i))) {
						spin.setSelection(i);
					}
				}
			}
			country_flag = false;
		}
	}

	// 兑换
	private void CashPrize(String product_id, String name, String phone,
			String province, String city, String area, String address)
			throws UnsupportedEncodingException {
		// The URL takes the product id from the productId field and the points from detaillBean,
		// with the user-entered values encoded as GBK.
		RequestQueue requestQueue = MyApplication.getRequestQueue(this);
		String url = Constants.JP_URL + "MallServlet?act=exchange&no="
				+ getSp().getString("result", "") + "&product_id=" + productId
				+ "&linkPhone=" + URLEncoder.encode(phone, "GBK") + "&linkname="
				+ URLEncoder.encode(name, "GBK") + "&province="
				+ URLEncoder.encode(province, "GBK") + "&city="
				+ URLEncoder.encode(city, "GBK") + "&area="
				+ URLEncoder.encode(area, "GBK") + "&address="
				+ URLEncoder.encode(address, "GBK") + "&integral="
				+ detaillBean.getPoint();
		final Dialog progressDialog = Tools.createLoadingDialog(this, "正在兑换中，请稍候...");
		progressDialog.show();
		System.out.println("response=" + url);
		System.out.println("product_id=" + product_id + "linkPhone=" + phone
				+ "linkname=" + name + "province=" + province + "city=" + city
				+ "area=" + area + "address=" + address + "integral="
				+ detaillBean.getPoint());
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Method.GET,
				url, null, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {

						// 使用Gson
						Type type = new TypeToken<AddOrDelAddressBeans>() {
						}.getType();
						Gson gson = new Gson();
						// 返回对象
						AddOrDelAddressBeans cashBeans = gson.fromJson(
								response.toString(), type);

						// Only the state text "true" counts as success; any other state shows just
						// the result message in the toast below.
						if (cashBeans.getState().equals("true")) {
							// 兑奖成功
							Intent intent = new Intent(
									PointMallDetailActivity.this,
									OrderSubmitOKActivity.class);
							intent.putExtra("Type", "change");
							// Request code 1; onActivityResult reacts only to result code 257.
							startActivityForResult(intent, 1);

							// 积分同步
							String mypoints = PreferencesUtils.getString(
									context, "integral", "");
							// Lowers the stored "integral" balance by the product's points: "500"
							// minus "120" is stored as "380". parseInt throws
							// NumberFormatException if either value is not integer text, including
							// the empty default.
							PreferencesUtils.putString(context, "integral", ""
									+ (Integer.parseInt(mypoints) - Integer
											.parseInt(detaillBean.getPoint())));
						}
						// The server's result message is shown on both success and failure.
						Toast.makeText(PointMallDetailActivity.this,
								cashBeans.getResult(), Toast.LENGTH_SHORT)
								.show();
						System.out.println("response=" + response);

						if (progressDialog.isShowing() && progressDialog != null) {
							progressDialog.dismiss();
						}
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						System.out.println("sorry,Error");
						if (progressDialog.isShowing() && progressDialog != null) {
							progressDialog.dismiss();
						}
					}
				});

		requestQueue.add(jsonObjectRequest);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes result code 257 back to this activity's caller and closes, so the screen that
		// opened this one receives the same code.
		if (resultCode == 257) {
			setResult(257);
			finish();
		}
	}

	// 执行取消刷新操作
	public void stopRefresh() {
		// May run more than once, from both listeners; the isRunning guard skips a second stop,
		// and the loading overlay is hidden each time.
		if (_animaition.isRunning()) {
			_animaition.stop();
		}
		loading_view.setVisibility(View.GONE);
	}
}
