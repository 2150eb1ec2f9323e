/*
 * Drives one screen that logs in with a phone number and password, registers a number through an
 * SMS code, or changes a password. onCreate picks the starting layout from the "typeName" and
 * "phone" extras and the stored phone. It then asks the server about the number, and the answer
 * can switch the layout again. Each layout method rebinds the single submit button, and the
 * button's text is later read back to tell which flow is running. Requests go through the shared
 * Volley queue and are parsed with Gson. A successful login chains Login, GetUserInfo, saveUserMsg
 * and init, then setAlias for push; an SMS code starts a one-second countdown that runs through
 * the handler.
 */
package com.dalrira.zhj;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dalrira.zhj.SwipeBack.SwipeBackSherlockActivity;
import com.dalrira.zhj.bean.AliasBean;
import com.dalrira.zhj.bean.NewAvailableBean;
import com.dalrira.zhj.bean.QrcodeInfoBean;
import com.dalrira.zhj.bean.UserInfoBean;
import com.dalrira.zhj.bean.UserInfoBeans;
import com.dalrira.zhj.util.Constants;
import com.dalrira.zhj.util.PreferencesUtils;
import com.dalrira.zhj.util.Tools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class LoginActivity extends SwipeBackSherlockActivity implements View.OnClickListener {

    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    @InjectView(R.id.submit_bar)
    LinearLayout submit_bar;
    @InjectView(R.id.button)
    TextView button;
    @InjectView(R.id.get_code)
    Button get_code_btn;
    @InjectView(R.id.use_name)
    EditText use_name;
    @InjectView(R.id.use_password)
    EditText use_password;
    @InjectView(R.id.delet_phone)
    ImageView delet_phone;
    @InjectView(R.id.delet_password)
    ImageView delet_password;
    @InjectView(R.id.tip)
    TextView tip;
    @InjectView(R.id.use_password_bar)
    LinearLayout use_password_bar;
    @InjectView(R.id.use_password_confire_bar)
    LinearLayout use_password_confire_bar;
    @InjectView(R.id.use_password_confire)
    EditText use_password_confire;
    @InjectView(R.id.delet_password_confire)
    ImageView delet_password_confire;

    /**
     * This loading dialog is shared by Login, RegisterUser, SetPassWord and GetUserInfo. After a
     * successful Login it stays open until GetUserInfo's response dismisses it. getCode and
     * CheckCode use their own local dialogs of the same name instead.
     */
    private Dialog progressDialog;
    /**
     * This hides Activity.RESULT_OK inside this class. The result codes this screen sets are 257
     * and 258, in saveUserMsg.
     */
    public static final int RESULT_OK = 1;
    Timer timer;
    TimerTask timerTask;
    private String mPhone;
    private String mPassword;
    private Activity context;
    private UserInfoBean userInfo;
    private QrcodeInfoBean qrcodeInfo;
    private SharedPreferences.Editor editor;
    private NewAvailableBean loginBean;
    private NewAvailableBean codeBean;
    static int minute = 0;
    /**
     * Static, so the countdown value is shared by every instance of this activity. getCode resets
     * it to 60 and the handler lowers it once per timer tick.
     */
    static int second = 60;
    /**
     * A device identifier. It is ANDROID_ID when that is non-empty, otherwise the Wi-Fi IP text
     * joined with the stored UA string. It is written to preferences under "wiyima".
     */
    private String wiyima;
    private SharedPreferences pre;
    private String ua;
    private String pno;// 手机号
    /**
     * Set from the "go" extra. saveUserMsg reads it to choose the screen after login:
     * "cityswitch", "cityswitch_qz", "refresh", or anything else for MainActivity.
     */
    private String go_intent_str = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        // Must run right after setContentView: every @InjectView field, including mToolbar on the
        // next line, is null before this call.
        ButterKnife.inject(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("");
        context = this;
        // An empty string when no "UA" entry exists. It is only used in the fallback identifier
        // below.
        ua = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this)
                .getString("UA", "");
        TelephonyManager tm = (TelephonyManager) this
                .getSystemService(TELEPHONY_SERVICE);
        // getLine1Number can return null, so it is normalised to an empty string.
        pno = tm.getLine1Number();
        if (pno == null || pno.equals("")) {
            pno = "";
        }
        // ANDROID_ID is read again for each check and for the assignment. The Wi-Fi fallback is
        // used only when it is null or empty.
        if (Settings.Secure.getString(this.getContentResolver(),
                Settings.Secure.ANDROID_ID) != null
                && !Settings.Secure.getString(this.getContentResolver(),
                Settings.Secure.ANDROID_ID).equals("")) {
            wiyima = Settings.Secure.getString(this.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } else {
            WifiManager wifiManager = (WifiManager) this
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int ipAddress = wifiInfo.getIpAddress();
            String ip = intToIp(ipAddress);
            wiyima = ip + ua;
        }
        // pre and editor are kept as fields: saveUserMsg writes the login data through this same
        // editor, and SetPassWord reads "result" back through getSp.
        pre = this.getSp();
        editor = pre.edit();
        editor.putString("wiyima", wiyima)
                .commit();
        // The phone field gets a numeric keypad. The password field's input type is set separately
        // by each layout method.
        use_name.setInputType(InputType.TYPE_CLASS_NUMBER);

        // Chooses the starting layout. A "注册" typeName shows registration with both password bars
        // hidden, and "修改密码" shows the password change. With no typeName, the login layout is used
        // only if a phone was stored or passed in; otherwise the inflated layout stays as it is.
        if (this.getIntent().getStringExtra("typeName") != null) {
            String mode = this.getIntent().getStringExtra("typeName");
            if (mode.equals("注册")) {
                registerAccount(true);
            } else if (mode.equals("修改密码")) {
                editPassWord();
            }
        } else {
            if (!pre.getString("phone", "").equals("")
                    || this.getIntent().getStringExtra("phone") != null) {
                LoginAccount();
            }
        }
        // A phone in the intent wins over the stored one. Either way the number is sent to
        // getPhoneIsAvailable, whose response may switch the layout again.
        if (this.getIntent().getStringExtra("phone") != null) {
            use_name.setText(this.getIntent().getStringExtra("phone"));
            getPhoneIsAvailable(this.getIntent().getStringExtra("phone"));
        } else {
            if (!pre.getString("phone", "").equals("")) {
                use_name.setText(pre.getString("phone", ""));
                getPhoneIsAvailable(pre.getString("phone", ""));
            }
        }
        if (this.getIntent().getStringExtra("go") != null) {
            go_intent_str = this.getIntent().getStringExtra("go");
        }
        delet_phone.setOnClickListener(this);
        delet_password.setOnClickListener(this);
        delet_password_confire.setOnClickListener(this);
        get_code_btn.setOnClickListener(this);

        // Returning true consumes every keyboard action from the password field, so the action key
        // does nothing there.
        use_password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {

                return true;
            }
        });
        // The prefill above happens before the watcher below is attached, so the clear icon for a
        // prefilled number has to be shown here by hand.
        if (!use_name.getText().toString().equals("")) {
            delet_phone.setVisibility(View.VISIBLE);
        }
        use_name.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (!s.toString().equals("")) {
                    delet_phone.setVisibility(View.VISIBLE);
                } else {
                    delet_phone.setVisibility(View.GONE);
                }
                // Every change that leaves 11 or more characters starts a new server check. For
                // example, typing the 11th digit sends one request, and typing a 12th sends
                // another.
                if (s.length() >= 11) {
                    getPhoneIsAvailable(s.toString());
                }
                if (!s.toString().equals("") && !use_password.getText().toString().equals("")) {
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        use_password.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (!s.toString().equals("")) {
                    delet_password.setVisibility(View.VISIBLE);
                } else {
                    delet_password.setVisibility(View.GONE);
                }
                if (!s.toString().equals("") && !use_name.getText().toString().equals("")) {

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        use_password_confire.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (!s.toString().equals("")) {
                    delet_password_confire.setVisibility(View.VISIBLE);
                } else {
                    delet_password_confire.setVisibility(View.GONE);
                }
                if (!s.toString().equals("") && !use_name.getText().toString().equals("")) {

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public String intToIp(int i) {
        return (i >> 24 & 0xFF) + "." + ((i >> 16) & 0xFF) + "." + ((i >> 8) & 0xFF)
                + "." + (i & 0xFF);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delet_phone:
                use_name.setText("");
                use_name.requestFocus();
                break;
            // The text on get_code_btn tells the current layout apart. "忘记密码", set by
            // LoginAccount, first switches to the password-change layout. In every case with a
            // non-empty phone, a code is then requested.
            case R.id.get_code:
                String phone = use_name.getText().toString();
                if (!phone.equals("")) {
                    String temp_str = get_code_btn.getText().toString();
                    if (temp_str.equals("忘记密码")) {
                        editPassWord();
                    } else if (temp_str.equals("获取验证码")) {
                    }
                    getCode(phone);
                } else {
                    Toast.makeText(context, "手机号不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.delet_password:
                use_password.setText("");
                use_password.requestFocus();
                break;
            case R.id.delet_password_confire:
                use_password_confire.setText("");
                use_password_confire.requestFocus();
                break;
        }
    }

    /*
    * 判断手机号是否可用
    * @param phone
    */
    private void getPhoneIsAvailable(String phone) {
        // Asks the server about a phone number and may rebuild the layout from the answer. If the
        // result has userType 2, the typeName extra is followed as in onCreate, or the login
        // layout is used when there is none. Any other non-null result shows registration with the
        // password bars visible. A null result changes nothing, and a network error is only
        // printed.
        RequestQueue requestQueue = MyApplication.getRequestQueue(this);
        String JSONDataUrl = Constants.JP_URL + "UserSignInServlet?act=checkPhone&phone=" + phone;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                JSONDataUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Gson gson = new Gson();
                NewAvailableBean isPhoneAvaiable = gson.fromJson(response.toString(), NewAvailableBean.class);
                if (isPhoneAvaiable.getResult() != null && isPhoneAvaiable.getResult().getUserType() == 2) {
                    if (LoginActivity.this.getIntent().getStringExtra("typeName") != null) {
                        String mode = LoginActivity.this.getIntent().getStringExtra("typeName");
                        if (mode.equals("注册")) {
                            registerAccount(true);
                        } else if (mode.equals("修改密码")) {
                            editPassWord();
                        }
                    } else {
                        LoginAccount();
                    }
                } else if (isPhoneAvaiable.getResult() != null) {
                    registerAccount(false);
                }
                System.out.println("response=" + response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("sorry,Error");
            }
        });
        requestQueue.add(jsonObjectRequest);
    }

    /*
    * 登录
    * @param phone 手机号
    * @param password 密码
    */
    private void Login(String phone, String password) {
        // Sends the phone with a client id from Tools.getUniqueCode and fixed clienttype=1 and
        // action=1. The dialog it shows is only dismissed here on failure; on success GetUserInfo
        // dismisses it.
        RequestQueue requestQueue = MyApplication.getRequestQueue(this);
        String JSONDataUrl = Constants.JP_URL + "UserSignInServlet?act=Login&phone=" + phone +
                "&clientid=" + Tools.getUniqueCode(context) + "&clienttype=1&action=1";
        progressDialog = Tools.createLoadingDialog(this, "正在登录中，请稍候...");
        progressDialog.show();
        // The password goes in the request body, not in the address.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, JSONDataUrl,
                new JSONObject(Collections.singletonMap("password", password)), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Gson gson = new Gson();
                loginBean = gson.fromJson(response.toString(), NewAvailableBean.class);
                // State 1 means success. The result's ssuid is passed on as the user number, and
                // the success toast appears while the user data is still loading.
                if (loginBean.getState() == 1) {
                    GetUserInfo("" + loginBean.getResult().getSsuid());
                    Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(LoginActivity.this, loginBean.getMsg(), Toast.LENGTH_SHORT).show();
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("sorry,Error");
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(LoginActivity.this, "登录失败，请重试...", Toast.LENGTH_SHORT).show();
            }
        });
        requestQueue.add(jsonObjectRequest);
    }

    /*
    * 获取验证码
    * @param phone 手机号
    */
    private void getCode(String phone) {
        // Requests an SMS code for the phone. State 1 starts the resend countdown. Any other state
        // shows the server's message in a dialog and moves focus to the code field.
        RequestQueue requestQueue = MyApplication.getRequestQueue(this);
        String JSONDataUrl = Constants.JP_URL + "PhoneCodeServlet?act=get_code&phone=" + phone + "&type=u&ifCode=1";
        final Dialog progressDialog = Tools.createLoadingDialog(this, "获取验证码，请稍候...");
        progressDialog.show();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                JSONDataUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (progressDialog.isShowing() && progressDialog != null) {
                    progressDialog.dismiss();
                }
                Gson gson = new Gson();
                codeBean = gson.fromJson(response.toString(), NewAvailableBean.class);
                if (codeBean.getState() == 1) {
                    second = 60;
                    // TimerTask runs on the timer's own thread, so each tick only posts message 0
                    // to the handler, which updates the button on the UI thread.
                    timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            Message message = new Message();
                            message.what = 0;
                            handler.sendMessage(message);
                        }
                    };
                    timer = new Timer();
                    // The first tick fires at once, then one every 1000 ms. From 60, the button
                    // shows "(59)" immediately, 60 ticks bring second to 0, and the 61st tick
                    // re-enables the button, about a minute after the code was sent.
                    timer.schedule(timerTask, 0, 1000);
                    get_code_btn.setTextColor(getResources().getColor(android.R.color.darker_gray));
                } else {
                    use_password.requestFocus();
                    Tools.ShowInfoDialog(context, codeBean.getMsg());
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

    /*
    * 验证验证码是否正确
    * @param phone 手机号
    * @param code 验证码
    */
    private void CheckCode(String phone, String code) {
        // Verifies the SMS code with the server. On success the submit button's text picks the
        // next step: "注册" goes to RegisterUser, and anything else, such as "确认" from editPassWord,
        // goes to SetPassWord. A failure toasts the server message and refocuses the code field.
        RequestQueue requestQueue = MyApplication.getRequestQueue(this);
        String JSONDataUrl = Constants.JP_URL + "PhoneCodeServlet?act=verify_code&phone=" + phone + "&code=" + code;
        final Dialog progressDialog = Tools.createLoadingDialog(this, "验证验证码，请稍候...");
        progressDialog.show();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                JSONDataUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                System.out.println("response=" + response);
                if (progressDialog.isShowing() && progressDialog != null) {
                    progressDialog.dismiss();
                }
                Gson gson = new Gson();
                NewAvailableBean checkCodeBean = gson.fromJson(response.toString(), NewAvailableBean.class);
                if (checkCodeBean.getState() == 1) {
                    if (button.getText().toString().equals("注册")) {
                        RegisterUser();
                    } else {
                        SetPassWord();
                    }
                } else {
                    use_password.requestFocus();
                    Toast.makeText(context, checkCodeBean.getMsg(), Toast.LENGTH_SHORT).show();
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

    /*
    * 注册
    */
    private void RegisterUser() {
        // In the register layout, use_password holds the SMS code. The new password is therefore
        // taken from use_password_confire, and that same value is used for the automatic login on
        // success.
        RequestQueue requestQueue = MyApplication.getRequestQueue(this);
        String JSONDataUrl = Constants.JP_URL + "UserSignInServlet?act=SignIn&phone=" + use_name.getText().toString() +
                "&clientid=" + Tools.getUniqueCode(context) + "&clienttype=1";
        progressDialog = Tools.createLoadingDialog(this, "提交数据中，请稍候...");
        progressDialog.show();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, JSONDataUrl,
                new JSONObject(Collections.singletonMap("password", use_password_confire.getText().toString())), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Gson gson = new Gson();
                NewAvailableBean isPasswordAvaiable = gson.fromJson(response.toString(), NewAvailableBean.class);
                Log.i("oomm", response.toString());
                if (isPasswordAvaiable.getState() == 1) {
                    Login(use_name.getText().toString(), use_password_confire.getText().toString());
                } else {
                    if (progressDialog.isShowing() && progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(context, isPasswordAvaiable.getMsg(), Toast.LENGTH_SHORT).show();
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

    /*
    * 设置密码
    */
    private void SetPassWord() {
        String JSONDataUrl;
        // Chooses the address for the password request. A "修改密码" typeName uses the user number
        // stored under "result" by saveUserMsg, with action=2. The last two branches build the
        // same address from the typed phone with action=1.
        if (getIntent().getExtras() != null && "修改密码".equals(getIntent().getStringExtra("typeName"))) {
            JSONDataUrl = Constants.JP_URL + "UserSignInServlet?act=pwdOperation&no=" +
                    getSp().getString("result", "") + "&action=2";
        } else if (getIntent().getExtras() != null && !"注册".equals(getIntent().getStringExtra("typeName"))) {
            JSONDataUrl = Constants.JP_URL + "UserSignInServlet?act=pwdOperation&phone=" +
                    use_name.getText().toString() + "&action=1";
        } else {
            JSONDataUrl = Constants.JP_URL + "UserSignInServlet?act=pwdOperation&phone=" +
                    use_name.getText().toString() + "&action=1";
        }
        RequestQueue requestQueue = MyApplication.getRequestQueue(this);
        progressDialog = Tools.createLoadingDialog(this, "提交数据中，请稍候...");
        progressDialog.show();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, JSONDataUrl,
                new JSONObject(Collections.singletonMap("password", use_password_confire.getText().toString())), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Gson gson = new Gson();
                NewAvailableBean isPasswordAvaiable = gson.fromJson(response.toString(), NewAvailableBean.class);
                Log.i("oomm", response.toString());
                // On success it logs straight in with the new password, so Login's dialog and the
                // rest of the login chain take over.
                if (isPasswordAvaiable.getState() == 1) {
                    Login(use_name.getText().toString(), use_password_confire.getText().toString());
                } else {
                    if (progressDialog.isShowing() && progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(context, isPasswordAvaiable.getMsg(), Toast.LENGTH_SHORT).show();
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

    /*
    * 获取用户信息
    * @param no 用户编号
    */
    private void GetUserInfo(String no) {
        // Loads the user's profile and QR data for a user number. On state 1 it stores both and
        // calls saveUserMsg, which finishes the activity. Either outcome dismisses the shared
        // dialog left open by Login.
        RequestQueue requestQueue = MyApplication.getRequestQueue(this);
        String JSONDataUrl = Constants.JP_URL + "UserServlet?act=userData&no=" + no;
        System.out.println("response=" + JSONDataUrl);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                JSONDataUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // UserInfoBeans is parsed through a TypeToken, and its result carries both
                // userInfo and qrcodeInfo.
                Type type = new TypeToken<UserInfoBeans>() {
                }.getType();
                Gson gson = new Gson();
                UserInfoBeans userInfoBeans = gson.fromJson(response.toString(), type);
                if (userInfoBeans.getState() == 1) {
                    userInfo = userInfoBeans.getResult().getUserInfo();
                    qrcodeInfo = userInfoBeans.getResult().getQrcodeInfo();
                    saveUserMsg();
                } else {
                    Toast.makeText(LoginActivity.this, "获取信息失败", Toast.LENGTH_SHORT).show();
                }
                System.out.println("response=" + response);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("sorry,Error");
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
        // A 20000 ms timeout with one retry and a backoff multiplier of 1.0. Volley grows the
        // timeout by timeout × multiplier, so the retry waits 40000 ms.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /*
    * 登录成功后保存用户信息
    */
    public void saveUserMsg() {
        // Needs loginBean, userInfo and qrcodeInfo all set, so it only makes sense after a
        // successful GetUserInfo. All the writes go out in the single commit below.
        PreferencesUtils.putString(this, "check_phone", "");
        editor
                .putString("result", loginBean.getResult().getSsuid() + "");
        editor.putString("phone", use_name.getText().toString());
        editor.putString("state", "true");
        editor.putString("user_id", userInfo.getUser_id());
        editor.putString("nick", userInfo.getUsername());
        editor.putString("image", userInfo.getImage());
        editor.putString("grade", userInfo.getGrade());
        editor.putString("so_money", Tools.clearZeroToNum(userInfo.getSo_money()));
        editor.putString("integral", Tools.clearZeroToNum(userInfo.getIntegral()));
        editor.putString("growth", Tools.clearZeroToNum(userInfo.getGrowth()));
        // Only a mask of the password is kept, for the account screen to show; never the password.
        editor.putString("password", userInfo.getPassword() == null ? null : userInfo.getPassword().replaceAll(".", "*"));
        editor.putString("city", userInfo.getCity());
        editor.putString("role", userInfo.getRole());
        editor.putString("download_url", qrcodeInfo.getDownload());
        editor.putString("qrcode_url", qrcodeInfo.getQrcode());
        editor.commit();
        // init runs before navigating. After that, go_intent_str picks the next screen, and
        // finish() closes this one in every branch.
        init();
        if (go_intent_str.equals("cityswitch")) {
            Intent intent = new Intent(this, CitySwitchingActivity.class);
            startActivity(intent);
        } else if (go_intent_str.equals("cityswitch_qz")) {
            Tools.SwitchCity(this, "qz");
        } else if (go_intent_str.equals("refresh")) {
            // "refresh" starts nothing and only hands result code 258 back to the caller.
            LoginActivity.this.setResult(258);
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            // 257 tells the caller that login finished; onActivityResult below reacts to the same
            // code.
            LoginActivity.this.setResult(257);
        }
        finish();
    }

    /**
     * Starts or resumes the push service, then registers an alias for the logged-in user. It reads
     * loginBean, so it must run after a successful Login.
     */
    private void init() {
        // 初始化 JPush
        JPushInterface.setDebugMode(true);    // 设置开启日志,发布时请关闭日志
        JPushInterface.init(getApplicationContext());
        if (JPushInterface.isPushStopped(context)) {
            JPushInterface.resumePush(context);
        }
        setAlias(loginBean.getResult().getSsuid() + "");
    }

    /**
     * Fetches the push alias for a user number. Only a state of "true" makes resultMsg the JPush
     * alias, and errors are ignored. Because saveUserMsg calls finish right after init, this
     * response arrives after finish has been called.
     */
    private void setAlias(String no) {
        RequestQueue requestQueue = MyApplication.getRequestQueue(context);
        String JSONDataUrl = Constants.JP_URL + "UserServlet?act=userno&no=" + no;
        System.out.println("response=" + JSONDataUrl);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                JSONDataUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Gson gson = new Gson();
                AliasBean aliasBean = gson.fromJson(response.toString(), AliasBean.class);
                if (aliasBean.getState().equals("true")) {
                    JPushInterface.setAlias(context, aliasBean.getResultMsg(), new TagAliasCallback() {
                        @Override
                        public void gotResult(int arg0, String arg1, Set<String> arg2) {
                            Log.i("alias", arg1);
                        }
                    });
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
            }
        });
        requestQueue.add(jsonObjectRequest);
    }

    /*
    * 注册
    * @param check 为true时隐藏密码输入栏
    */
    public void registerAccount(boolean check) {
        // true comes from onCreate's "注册" typeName and hides both password rows. false comes from
        // getPhoneIsAvailable and shows them. The password field is turned into a numeric SMS code
        // field, and the submit button's listener is replaced.
        if (check) {
            use_password_bar.setVisibility(View.GONE);
            use_password_confire_bar.setVisibility(View.GONE);
        } else {
            use_password_bar.setVisibility(View.VISIBLE);
            use_password_confire_bar.setVisibility(View.VISIBLE);
        }
        tip.setText("你正在注册示例应用");
        get_code_btn.setText("获取验证码");
        use_password.setHint("验证码");
        use_password.setInputType(InputType.TYPE_CLASS_NUMBER);
        submit_bar.setVisibility(View.VISIBLE);
        // CheckCode later reads this button text to choose registration.
        button.setText("注册");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: phone, code, then the password length, which must be 6 to
                // 20 inclusive. For example, 5 characters are rejected, 20 are accepted and 21 are
                // rejected. Only a fully valid form reaches CheckCode.
                String phone = use_name.getText().toString();
                String password = use_password_confire.getText().toString();
                if (phone.equals("")) {
                    Toast.makeText(context, "手机号不能为空", Toast.LENGTH_SHORT).show();

                } else if (use_password.getText().toString().equals("")) {
                    Toast.makeText(context, "验证码不能为空", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(password)) {
                    Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
                } else if (password.length() < 6) {
                    Toast.makeText(context, "密码不能少于6位", Toast.LENGTH_SHORT).show();
                } else if (password.length() > 20) {
                    Toast.makeText(context, "密码不能多于20位", Toast.LENGTH_SHORT).show();
                } else {
                    CheckCode(phone, use_password.getText().toString());
                }
            }
        });
    }

    /*
    * 修改密码
    */
    public void editPassWord() {
        tip.setText("你正在修改密码");
        use_password.setHint("验证码");
        use_password.setInputType(InputType.TYPE_CLASS_NUMBER);
        use_password_confire_bar.setVisibility(View.VISIBLE);
        // Coming from the login layout, whatever was typed as the password moves into the confirm
        // field, and the first field is emptied for the SMS code. For example, "secret1" ends up
        // in use_password_confire.
        if (get_code_btn.getText().toString().equals("忘记密码")) {
            use_password_confire.setText(use_password.getText().toString());
            use_password.setText("");
        }
        submit_bar.setVisibility(View.VISIBLE);
        // This text differs from "注册", so a verified code leads to SetPassWord.
        button.setText("确认");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = use_name.getText().toString();
                String password = use_password_confire.getText().toString();
                if (phone.equals("")) {
                    Toast.makeText(context, "手机号不能为空", Toast.LENGTH_SHORT).show();

                } else if (use_password.getText().toString().equals("")) {
                    Toast.makeText(context, "验证码不能为空", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(password)) {
                    Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
                } else if (password.length() < 6) {
                    Toast.makeText(context, "密码不能少于6位", Toast.LENGTH_SHORT).show();
                } else if (password.length() > 20) {
                    Toast.makeText(context, "密码不能多于20位", Toast.LENGTH_SHORT).show();
                } else {
                    CheckCode(phone, use_password.getText().toString());
                }
            }
        });
    }

    /**
     * Sets up password login. "忘记密码" on get_code_btn is the marker that onClick and editPassWord
     * check, and the password field is masked text.
     */
    public void LoginAccount() {
        tip.setText("你正在登录示例应用");
        get_code_btn.setText("忘记密码");
        use_password.setHint("请输入密码");
        use_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        use_password_bar.setVisibility(View.VISIBLE);
        use_password_confire_bar.setVisibility(View.GONE);
        submit_bar.setVisibility(View.VISIBLE);
        button.setText("登录");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPhone = use_name.getText().toString();
                mPassword = use_password.getText().toString();
                boolean cancel = false;
                View focusView = null;
                // The password is checked first and the phone second. When both fail, focusView
                // ends on use_name, so the phone field gets focus.
                if (TextUtils.isEmpty(mPassword)) {
                    use_password.setError(getString(R.string.error_field_required));
                    focusView = use_password;
                    cancel = true;
                } else if (mPassword.length() < 6) {
                    use_password.setError("密码不能少于6位");
                    focusView = use_password;
                    cancel = true;
                } else if (mPassword.length() > 20) {
                    use_password.setError("密码不能多于20位");
                    focusView = use_password;
                    cancel = true;
                }
                if (TextUtils.isEmpty(mPhone)) {
                    use_name.setError(getString(R.string.error_field_required));
                    focusView = use_name;
                    cancel = true;
                } else if (!Tools.TelNumMatch(mPhone)) {
                    use_name.setError("手机号格式不对");
                    focusView = use_name;
                    cancel = true;
                }
                if (cancel) {
                    focusView.requestFocus();
                } else {
                    // Login runs only when Tools.IsHaveInternet reports a connection; otherwise a
                    // toast is shown and no request is sent.
                    if (!Tools.IsHaveInternet(LoginActivity.this)) {
                        Toast.makeText(LoginActivity.this, "登录失败,请检查网络是否打开", Toast.LENGTH_SHORT).show();
                    } else {
                        Login(mPhone, mPassword);
                    }
                }
            }
        });
    }

    /**
     * Built during field initialisation with the no-argument constructor, so it is tied to the
     * looper of the thread that creates the activity. Messages with any what other than 1, which
     * the countdown timer sends as 0, drive the resend button.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {

                }
            } else {
                // At 0 the button is enabled again and the timer is cancelled. Nulling both lets
                // the next successful getCode create new ones.
                if (second == 0) {
                    get_code_btn.setEnabled(true);
                    get_code_btn.setText("重新获取");
                    get_code_btn.setTextColor(LoginActivity.this.getResources().getColor(R.color.black));
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    if (timerTask != null) {
                        timerTask = null;
                    }
                } else {
                    second--;
                    // When the decrement reaches 0, no text is set, and the following tick
                    // performs the reset above.
                    if (second > 0) {
                        get_code_btn.setText("重新获取(" + second + ")");
                        get_code_btn.setEnabled(false);
                    }
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 257 from a screen started from here closes this screen too, the same code saveUserMsg
        // sets.
        if (resultCode == 257) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // JPush's resume hook is paired with onPause below.
        JPushInterface.onResume(context);
    }

    @Override
    public void onPause() {
        super.onPause();
        JPushInterface.onPause(LoginActivity.this);
    }

}
