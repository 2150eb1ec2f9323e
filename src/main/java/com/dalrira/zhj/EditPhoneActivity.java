/*
 * Runs a flow for changing the bound phone number, with num recording the step and one edit_text
 * serving every step. Step 1 checks a typed number, asks the server whether it is free, then
 * requests a code; success switches the UI to step 2 and starts a one-second Timer countdown on
 * the resend button via handler. Step 2 requires the typed code to equal codeBean's result before
 * EditPhone asks the server to rebind; success saves the phone and finishes. An SMS observer,
 * registered in onCreate and removed in onDestroy, signals han to fill the code in. Back and
 * toolbar home both route to submit().
 */
package com.dalrira.zhj;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.dalrira.zhj.bean.AddOrDelAddressBeans;
import com.dalrira.zhj.bean.AvailableBean;
import com.dalrira.zhj.util.Constants;
import com.dalrira.zhj.util.Tools;
import com.google.gson.Gson;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class EditPhoneActivity extends SwipeBackSherlockActivity implements View.OnClickListener {


    /**
     * Assigned by ButterKnife.inject through the generated injector, which writes the field
     * directly, so it must stay non-private; it is null until onCreate injects it.
     */
    @InjectView(R.id.toolbar)
    Toolbar mToolbar;

    private EditText edit_text;
    private ImageView registe_pic;
    private TextView submit, next_btn,tip_title;
    /**
     * Editor taken once from pre in onCreate; EditPhone and saveUserMsg write the "phone" key
     * through it.
     */
    private SharedPreferences.Editor editor;
    private SharedPreferences pre;
    /**
     * Current step: starts at 1 and is set to 2 only after a successful code response in getCode;
     * onClick and submit() both branch on it.
     */
    private int num = 1;
    /**
     * Stored only once step 1 validation passes; the resend button and step 2 use this value
     * rather than re-reading edit_text.
     */
    private String phone;
    private String password;
    /**
     * Parsed get_codes response, null until the first one arrives; step 2 compares its result with
     * the typed code.
     */
    private AvailableBean codeBean;
    private ContentObserver content;
    /**
     * Used only by EditPhone; the other two requests keep their dialog in a local variable
     * captured by their callbacks.
     */
    private Dialog progressDialog;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar home item goes through submit(), so it asks for the same confirmation as the
        // back key.
        switch (item.getItemId()) {
            case android.R.id.home:
                submit();
                break;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_phone_activity);
        // Must follow setContentView, because the finder looks up R.id.toolbar in the layout just
        // inflated; setSupportActionBar then needs the injected mToolbar.
        ButterKnife.inject(this);
        setSupportActionBar(mToolbar);

        pre = getSp();
        editor = pre.edit();

        edit_text = (EditText) findViewById(R.id.edit_text);
        registe_pic = (ImageView) findViewById(R.id.registe_pic);
        submit = (TextView) findViewById(R.id.submit);
        next_btn = (TextView) findViewById(R.id.next_btn);
        tip_title= (TextView) findViewById(R.id.tip_title);
        submit.setOnClickListener(this);
        next_btn.setOnClickListener(this);

        //验证码提取
        content = new ContentObserver(han) {
            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                // Because the observer was built with han, onChange already arrives through han;
                // sending message 0 queues the SMS read there instead of doing it inline.
                han.sendEmptyMessage(0);
            }

        };
        getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, content); //注册一个短信内容观察者

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Resend: reruns the availability check for the stored phone, whose success calls
            // getCode again, issuing a new code and restarting the countdown; handler keeps this
            // button disabled until the countdown ends.
            case R.id.submit:
                getPhoneIsAvailable(phone);
                break;
            case R.id.next_btn:

                // Step 1: an empty field or a number rejected by Tools.TelNumMatch stops here with
                // a toast; only a passing number is kept in phone and checked with the server.
                if (num == 1) {
                    if (edit_text.getText().toString().equals("")) {
                        edit_text.requestFocus();
                        Toast.makeText(EditPhoneActivity.this, getString(R.string.error_field_required), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!Tools.TelNumMatch(edit_text.getText().toString())) {

                        edit_text.requestFocus();
                        Toast.makeText(EditPhoneActivity.this, "手机号格式不对", Toast.LENGTH_SHORT).show();
                        return;
                    } else {

                        phone = edit_text.getText().toString();
                        getPhoneIsAvailable(phone);
                    }



                } else if (num == 2) {
                    // Step 2: the code must match codeBean's result exactly with String.equals, so
                    // a result of "1234" rejects an input of "1234 ".
                    if (edit_text.getText().toString().equals("")) {
                        edit_text.requestFocus();
                        Toast.makeText(EditPhoneActivity.this, getString(R.string.error_field_required), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if(codeBean==null){
                        Toast.makeText(EditPhoneActivity.this, "验证码错误", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if(codeBean!=null&&!edit_text.getText().toString().equals(codeBean.getResult())){
                        Toast.makeText(EditPhoneActivity.this, "验证码错误", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Only an exact match reaches EditPhone, which sends the stored phone, not the
                    // field's current text.
                    if(codeBean!=null&&edit_text.getText().toString().equals(codeBean.getResult())){
                        EditPhone(phone);
                    }


                } else if (num == 3) {
                    // Step 3 accepts lengths 6 to 20 inclusive: 5 and 21 characters are rejected,
                    // 6 and 20 pass.
                    password = edit_text.getText().toString();
                    if (password.equals("")) {
                        edit_text.requestFocus();
                        Toast.makeText(EditPhoneActivity.this, getString(R.string.error_field_required), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (password.length() < 6) {
                        edit_text.requestFocus();
                        Toast.makeText(EditPhoneActivity.this, "密码不能少于6位", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (password.length() > 20) {
                        edit_text.requestFocus();
                        Toast.makeText(EditPhoneActivity.this, "密码不能多于20位", Toast.LENGTH_SHORT).show();
                        return;
                    }


                }
                break;
        }
    }

    /**
     * 查询手机号是否已经被绑定
     *
     * @param phone
     */
    private void getPhoneIsAvailable(String phone) {
        RequestQueue requestQueue = MyApplication.getRequestQueue(EditPhoneActivity.this);
        // Sent as a GET with act=login and the phone appended as given; no other parameters are
        // sent.
        String JSONDataUrl = Constants.JP_URL+"SoqzServlet?act=login" + "&phone=" + phone;
        final Dialog progressDialog = Tools.createLoadingDialog(EditPhoneActivity.this, "验证手机号，请稍候...");
        progressDialog.show();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, JSONDataUrl, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        System.out.println("response=" + response);
                        // Dismissed before parsing, so the spinner closes even if the response
                        // cannot be mapped.
                        if (progressDialog.isShowing() && progressDialog != null) {
                            progressDialog.dismiss();
                        }

                        Gson gson = new Gson();
                        AvailableBean isPhoneAvaiable = gson.fromJson(response.toString(), AvailableBean.class);

                        // state is compared as the string "true", not as a boolean; any other
                        // string is handled as already bound.
                        if (isPhoneAvaiable.getState().equals("true")) { //true未被绑定 可以发送验证码
                            getCode(phone);
                        } else { //已绑定
                            edit_text.requestFocus();
                            Tools.ShowInfoDialog(EditPhoneActivity.this, "该手机号码已被绑定");
                            return;
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                // A network or parse failure only closes the dialog; num, phone and the UI stay as
                // they were, so the user can tap again.
                System.out.println("sorry,Error");
                if (progressDialog.isShowing() && progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });

        requestQueue.add(jsonObjectRequest);
    }

    /**
     * 获取验证码
     *
     * @param phone
     */
    private void getCode(final String phone) {
        RequestQueue requestQueue = MyApplication.getRequestQueue(EditPhoneActivity.this);
        // Same servlet as the availability check but with act=get_codes; the response parsed here
        // is also what step 2 compares against.
        String JSONDataUrl = Constants.JP_URL+"SoqzServlet?act=get_codes" + "&phone=" + phone;
        final Dialog progressDialog = Tools.createLoadingDialog(EditPhoneActivity.this, "获取验证码，请稍候...");
        progressDialog.show();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, JSONDataUrl, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        // the response carries the verification code, so it is not logged
                        System.out.println("response received");
                        if (progressDialog.isShowing() && progressDialog != null) {
                            progressDialog.dismiss();
                        }

                        Gson gson = new Gson();
                        // Kept in the field so step 2 can compare; when state is not "true",
                        // getResult() carries the text shown in the info dialog instead.
                        codeBean = gson.fromJson(response.toString(), AvailableBean.class);

                        if (codeBean.getState().equals("true")) { //可以发送验证码
                            // Resetting the static second to 60 makes every issued code restart
                            // the countdown. The timer thread only posts message 0 each second,
                            // because views must be changed through handler, not from the Timer
                            // thread.
                            second = 60;
                            timerTask = new TimerTask() {

                                @Override
                                public void run() {
                                    Message msg = new Message();
                                    msg.what = 0;
                                    handler.sendMessage(msg);
                                }
                            };
                            timer = new Timer();
                            // Delay 0 and period 1000 ms: the first tick arrives at once and takes
                            // second from 60 to 59, so the button shows "(59)" almost immediately.
                            timer.schedule(timerTask, 0, 1000);


                            registe_pic.setBackgroundResource(R.drawable.ic_edit_phone_two);
                            edit_text.setHint("请输入您收到的验证码");
                            edit_text.setText("");
                            submit.setTextColor(getResources().getColor(android.R.color.darker_gray));
                            submit.setVisibility(View.VISIBLE);
                            tip_title.setText("确定换绑后新号码("+phone+")将成为您以后登录的凭证!");
                            tip_title.setVisibility(View.VISIBLE);
                            next_btn.setText("确定换绑");
                            // Set after the UI switch, so the next next_btn tap runs the step 2
                            // branch.
                            num = 2;

                        } else {
                            edit_text.requestFocus();
                            // On refusal the UI stays at step 1 and the server's result text is
                            // shown.
                            Tools.ShowInfoDialog(EditPhoneActivity.this,codeBean.getResult());
                            return;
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
     * 换绑手机
     *
     * @param phone
     */
    private void EditPhone(final String phone) {
        RequestQueue requestQueue = MyApplication.getRequestQueue(EditPhoneActivity.this);
        // The "no" parameter comes from the "result" preference key, sent as an empty string when
        // the key is absent.
        String JSONDataUrl =Constants.JP_URL+"SoqzServlet?act=bphone"+"&no="+getSp().getString("result","")+"&phone=" + phone;

        Log.i("tag",JSONDataUrl);
        // Assigned to the field rather than a local, so the callbacks below read
        // this.progressDialog.
        progressDialog = Tools.createLoadingDialog(EditPhoneActivity.this, "手机换绑中，请稍候...");
        progressDialog.show();
        // The code typed goes with the call (and not into the log line above): the server binds
        // the phone only with the code it sent to that phone.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                JSONDataUrl + "&code=" + Uri.encode(edit_text.getText().toString()), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {


                        Gson gson = new Gson();
                        AddOrDelAddressBeans isAvaiable = gson.fromJson(response.toString(), AddOrDelAddressBeans.class);

                        // Success stores the new phone under "phone" and finishes; the toast below
                        // shows the server's result text in both cases.
                        if (isAvaiable.getState().equals("true")) {
                            editor.putString("phone",phone);
                            editor.commit();
                            finish();
                        }
                        Toast.makeText(EditPhoneActivity.this, isAvaiable.getResult(), Toast.LENGTH_SHORT).show();
                        if (progressDialog.isShowing() && progressDialog != null) {
                            progressDialog.dismiss();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                System.out.println("sorry,Error");
                // An error leaves the UI at step 2, so the same code can be submitted again.
                if (progressDialog.isShowing() && progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });

        requestQueue.add(jsonObjectRequest);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                
                submit();
                
                return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the resolver would keep calling an
        // observer whose handler refers to a destroyed activity.
        getContentResolver().unregisterContentObserver(content);//反注册
    }

    /**
     * At step 1 leaving needs no confirmation; steps 2 and 3 open a two-button dialog, and only
     * its confirm button finishes the activity.
     */
    public void submit() {
        if (num == 1) {

            finish();

        } else if (num == 2) {

            final AlertDialog dlg = new AlertDialog.Builder(EditPhoneActivity.this,R.style.loading_dialog).create();
            // show() comes before getWindow().setContentView because an AlertDialog installs its
            // own layout when first shown, which would replace content set earlier.
            dlg.show();

            Window window = dlg.getWindow();

            window.setContentView(R.layout.two_alertdialog);
            TextView infor = (TextView) window.findViewById(R.id.message);
            infor.setText("确定放弃绑定手机吗？");
            // The view with id positiveButton acts as cancel and only dismisses; the one with id
            // negativeButton below confirms and finishes.
            TextView cancel = (TextView) window.findViewById(R.id.positiveButton);
            cancel.setText("取消");
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dlg.dismiss();

                }
            });
            TextView ok = (TextView) window.findViewById(R.id.negativeButton);
            ok.setText("确定");
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg.dismiss();
                    EditPhoneActivity.this.finish();

                }
            });
        } else if (num == 3) {

            // Same dialog as in step 2, built again here.
            final AlertDialog dlg = new AlertDialog.Builder(EditPhoneActivity.this,R.style.loading_dialog).create();
            dlg.show();

            Window window = dlg.getWindow();

            window.setContentView(R.layout.two_alertdialog);
            TextView title = (TextView) window.findViewById(R.id.message);
            title.setText("确定放弃绑定手机吗？");
            TextView cancel = (TextView) window.findViewById(R.id.positiveButton);
            cancel.setText("取消");
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dlg.dismiss();

                }
            });
            TextView ok = (TextView) window.findViewById(R.id.negativeButton);
            ok.setText("确定");
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg.dismiss();
                    EditPhoneActivity.this.finish();

                }
            });

        }
    }

    /**
     * second is static, so its value is shared by every instance of this activity and outlives any
     * one of them; only getCode resets it.
     */
    static int minute = 0, second = 60;
    Timer timer;
    TimerTask timerTask;
    /**
     * Created during construction on the activity's thread, so timer ticks are handled there and
     * may update submit; message 0 from the timer takes the else branch.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
                }
            } else {

                // Trace: tick n leaves second at 60 - n, so tick 59 shows "(1)", tick 60 drops it
                // to 0 without updating the label, and tick 61 re-enables the button as resend,
                // about 60 seconds after the code arrives.
                if (second == 0) {
                    submit.setEnabled(true);
                    submit.setText("重新获取");
                    submit.setTextColor(getResources().getColor(R.color.black));
                    // Cancelling stops further ticks, and nulling lets the next getCode build a
                    // fresh Timer, since a cancelled Timer cannot be scheduled again.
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
                        submit.setText("重新获取(" + second + ")");
                        submit.setEnabled(false);
                    }

                }

            }

        }
    };


    /**
     * Also created on the activity's thread; it reads the latest code via Tools.getsmsyzm with a
     * fixed sender argument and writes it into edit_text whatever step is showing.
     */
    Handler han = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String codestr = null;
            try {

                codestr = Tools.getsmsyzm(EditPhoneActivity.this, "1069000000001");
                edit_text.setText(codestr);
                edit_text.requestFocus();
            } catch (Exception e) {

                // If getsmsyzm throws, codestr is still null, so the toast text ends with "null".
                Toast.makeText(EditPhoneActivity.this, "验证码提取失败:" + codestr, Toast.LENGTH_SHORT).show();
            }

        }
    };
    /**
     * 保存用户信息
     */
    public void saveUserMsg() {


        // commit() writes the "phone" key synchronously on the calling thread, unlike apply().
        editor.putString("phone", phone);
        editor.commit();

    }
}
