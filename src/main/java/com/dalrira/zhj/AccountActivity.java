/*
 * Shows the signed-in user's profile screen: avatar, nickname, masked phone number, password text,
 * membership grade and growth progress, all read from shared preferences on every resume. Row taps
 * open screens for editing each item, for city switching or for logout; an avatar tap offers
 * gallery or camera, and the picked bitmap goes through onActivityResult to doPhoto, which
 * compresses and uploads it on a worker thread. That thread stores the server reply in
 * uploadResponse and posts a message to mHandler, which parses the reply, updates the avatar and
 * saves its URL. Logout sends a Volley POST and, on success, clears login state in preferences and
 * hands over to the logged-out main screen.
 */
package com.dalrira.zhj;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dalrira.zhj.SwipeBack.SwipeBackSherlockActivity;
import com.dalrira.zhj.bean.AddOrDelAddressBeans;
import com.dalrira.zhj.bean.NewAvailableBean;
import com.dalrira.zhj.bean.UserInfoBean;
import com.dalrira.zhj.util.Constants;
import com.dalrira.zhj.util.PreferencesUtils;
import com.dalrira.zhj.util.Tools;
import com.dalrira.zhj.util.UpLoadUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONObject;

/**
 * 个人的信息页面
 */
public class AccountActivity extends SwipeBackSherlockActivity implements
        View.OnClickListener {
    /**
     * Request codes for startActivityForResult; onActivityResult routes 10 and 11 to doPhoto,
     * while 257 for city switching is written inline.
     */
    private static final int CAMERA_REQUEST_CODE = 11;// 相机的requestCode
    /* 请求识别码 */
    private static final int IMAGE_REQUEST_CODE = 10; // 图片的requestCode
    private static final int RESULT_REQUEST_CODE = 12; // 结果的requestCode
    /* 头像名称 */
    private String IMAGE_FILE_NAME;
    private String IMAGE_FILE_TEMP_LOCATION_URl;//图片缓存路径
    private String IMAGE_FILE_TEMP_LOCATION_URl_IMG;//图片缓存路径
    /**
     * Editor over getSp(), created once in onCreate and reused by mHandler to store the uploaded
     * avatar URL.
     */
    private SharedPreferences.Editor editor;
    private Activity context;

    @InjectView(R.id.toolbar)
    Toolbar mToolbar;//标题栏
    @InjectView(R.id.progressBar)
    ProgressBar progressBar;//会员等级进度条
    @InjectView(R.id.head_bar)
    RelativeLayout head_bar;//修改头像的按钮
    @InjectView(R.id.nick_bar)
    RelativeLayout nick_bar;//昵称
    @InjectView(R.id.password_bar)
    RelativeLayout password_bar;//密码
    @InjectView(R.id.phone_bar)
    RelativeLayout phone_bar;//手机号
    @InjectView(R.id.address_bar)
    RelativeLayout address_bar;//地址管理
    @InjectView(R.id.area_bar)
    RelativeLayout area_bar;//区域切换

    @InjectView(R.id.submit)
    TextView submit;//退出登录

    @InjectView(R.id.my_lv_bar)
    LinearLayout my_lv_bar;//会员等级
    @InjectView(R.id.my_lv)
    ImageView my_lv;//会员等级
    @InjectView(R.id.lv_one)
    ImageView lv_one;//会员等级
    @InjectView(R.id.lv_two)
    ImageView lv_two;//会员等级
    @InjectView(R.id.my_growth)
    TextView my_growth;//会员成长值

    @InjectView(R.id.my_img)
    SimpleDraweeView my_img;//头像

    @InjectView(R.id.head_nick)
    TextView head_nick;//用户昵称
    @InjectView(R.id.phone_num)
    TextView phone_num;//用户的手机号
    @InjectView(R.id.password)
    TextView password_text;//用户的密码
    private String nick, password;//用户的昵称，密码信息
    private List<UserInfoBean> userInfo;//用户的信息
    private String actionUrl = "";
    private String phone = "";
    private String upload_result_str;
    private String picPath;
    private Dialog progressDialog;
    /**
     * grade and growth hold preference strings; max is the progress bar ceiling that onResume
     * derives from growth.
     */
    private String grade, growth;
    private int max;

    /**
     * 菜单点击
     *
     * @param item
     * @return
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen; every item, including that one, still goes on
        // to the superclass handler.
        switch (item.getItemId()) {
            case android.R.id.home://点击返回按钮时操作
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m_information_activity);
        // Injection must come before setSupportActionBar and the listener calls below, because the
        // view fields stay null until it runs.
        ButterKnife.inject(this);
        setSupportActionBar(mToolbar);
        context = this;
        // The paths are fixed strings; of these three, only IMAGE_FILE_NAME is read later, when a
        // successful upload deletes a file of that name from external storage.
        IMAGE_FILE_NAME = "temp.jpg";//存储的名称
        IMAGE_FILE_TEMP_LOCATION_URl = "/sdcard/zhj/";//内置存储的地址
        IMAGE_FILE_TEMP_LOCATION_URl_IMG = "/sdcard/zhj/temp.jpg";//内置存储的完整地址
        this.editor = getSp().edit();
        // This activity is the single click listener for all rows; onClick tells them apart by
        // view id, and a registered view with no case there, such as my_lv, does nothing when
        // tapped.
        head_bar.setOnClickListener(this);
        nick_bar.setOnClickListener(this);
        phone_bar.setOnClickListener(this);
        password_bar.setOnClickListener(this);
        address_bar.setOnClickListener(this);
        area_bar.setOnClickListener(this);
        submit.setOnClickListener(this);
        my_lv_bar.setOnClickListener(this);
        my_lv.setOnClickListener(this);
        my_growth.setOnClickListener(this);
    }

    private boolean CAMERA_FROM = false;
    /**
     * Created on the main thread, so handleMessage runs there and can touch views. The upload
     * thread posts 1 when it got a non-empty response and 2 when the response was empty or the
     * compression or upload threw.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs before either message is handled: when the flag is set, the MediaStore row and
            // the file at Constants.fileName are removed and the flag is cleared, for message 1
            // and message 2 alike.
            if (CAMERA_FROM) {
                Log.i("temp", Constants.fileName);
                getContentResolver().delete(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "_data=?", new String[]{Constants.fileName});
                File file = new File(Constants.fileName);
                file.delete();
                CAMERA_FROM = false;
            }
            switch (msg.what) {
                case 1:
                    // The worker thread wrote uploadResponse before posting 1, so the value read
                    // here is that thread's server reply.
                    if (uploadResponse.toString().equals("")) {
                        Toast.makeText(context, "头像上传失败,请重试!", Toast.LENGTH_SHORT).show();
                    } else {
                        Gson gson = new Gson();
                        AddOrDelAddressBeans resultBean = gson.fromJson(uploadResponse.toString(), AddOrDelAddressBeans.class);
                        // The reply's state must equal the string true; its result field is then
                        // taken as the new avatar URI, shown in my_img and saved under the key
                        // image.
                        if (resultBean.getState().equals("true")) {
                            File tempFile = new File(Environment
                                    .getExternalStorageDirectory(),
                                    IMAGE_FILE_NAME);
                            tempFile.delete();
                            my_img.setImageURI(Uri.parse(resultBean.getResult()));
                            Toast.makeText(context, "头像上传成功!", Toast.LENGTH_SHORT).show();
                            editor.putString("image", resultBean.getResult());
                            editor.commit();
                        } else {
                            Toast.makeText(context, "头像上传失败,请重试!", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Both outcomes close the loading dialog created in doPhoto, guarded in case
                    // it is missing or already gone.
                    if (mprogressDialog != null && mprogressDialog.isShowing())
                        mprogressDialog.dismiss();
                    break;
                case 2:// ERROR
                    Toast.makeText(context, "头像上传失败,请重试!", Toast.LENGTH_SHORT).show();
                    if (mprogressDialog != null && mprogressDialog.isShowing())
                        mprogressDialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Written by the upload thread just before it posts to mHandler; holds the raw server reply
     * text.
     */
    private String uploadResponse;

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume so preference changes made while the screen was paused appear
        // here; missing grade, growth, nick and password default to the string 0.
        phone = getSp().getString("phone", "");
        grade = getSp().getString("grade", "0");
        growth = getSp().getString("growth", "0");
        nick = getSp().getString("nick", "0");
        password = getSp().getString("password", "0");
        if (phone != null && !phone.equals("")) {
            // Keeps the first three characters and those from index 7 on, so 12345678901 becomes
            // 123****8901.
            phone_num.setText(phone.substring(0, 3) + "****" + phone.substring(7, phone.length()));
        }
        // Grade 0 shows the normal badge with jinpai as the next tier, grade 1 shows jinpai with
        // zhuanshi next, and any other value shows zhuanshi in all three slots.
        if (grade.equals("0")) {
            my_lv.setBackgroundResource(R.drawable.ic_account_member_normal);
            lv_one.setBackgroundResource(R.drawable.ic_account_member_normal);
            lv_two.setBackgroundResource(R.drawable.ic_account_member_jinpai);
        } else if (grade.equals("1")) {
            my_lv.setBackgroundResource(R.drawable.ic_account_member_jinpai);
            lv_one.setBackgroundResource(R.drawable.ic_account_member_jinpai);
            lv_two.setBackgroundResource(R.drawable.ic_account_member_zhuanshi);
        } else {
            my_lv.setBackgroundResource(R.drawable.ic_account_member_zhuanshi);
            lv_one.setBackgroundResource(R.drawable.ic_account_member_zhuanshi);
            lv_two.setBackgroundResource(R.drawable.ic_account_member_zhuanshi);
        }
        my_growth.setText("成长值: " + growth);
        String image = PreferencesUtils.getString(this, "image", "");
        my_img.setImageURI(Uri.parse(image));
        Log.i("sdsdsd", image);
        head_nick.setText(nick);
        password_text.setText(password);
        // Growth may be stored with a fraction, so it is parsed as a float and truncated; for
        // example 1234.5 becomes 1234, falls in the 500 to 4999 band and gives max 4999, so the
        // bar is about a quarter full.
        int mgrowth = (int) Float.parseFloat(growth);
        if (mgrowth <= 499) {
            max = 499;
        } else if (mgrowth >= 500 && mgrowth <= 4999) {
            max = 4999;
        } else if (mgrowth >= 5000) {
            max = 5000;
        }
        progressBar.setMax(max);
        progressBar.setProgress(mgrowth);
    }

    @Override
    public void onClick(View v) {
        // Most rows just start another activity; logout and avatar open dialogs, and city
        // switching waits for a result under request code 257.
        switch (v.getId()) {
            case R.id.submit:
                LogoutDialog();
                break;
            case R.id.my_lv_bar:
                Intent intent = new Intent(this, HelpLevelActivity.class);
                startActivity(intent);
                break;
            case R.id.my_growth:
                Intent intent1 = new Intent(this, BlanceActivity.class);
                intent1.putExtra("type", 3);
                startActivity(intent1);
                break;
            case R.id.head_bar:
                showPicDialog();
                break;
            case R.id.nick_bar:
                Intent nick_intent = new Intent(this, EditNickNameActivity.class);
                startActivity(nick_intent);
                break;
            case R.id.password_bar:
                Intent password_intent = new Intent(this, LoginActivity.class);
                // LoginActivity is opened with a typeName extra set to the password-change title.
                password_intent.putExtra("typeName", "修改密码");
                startActivity(password_intent);
                break;
            case R.id.phone_bar:
                Intent phone_intent = new Intent(this, EditPhoneActivity.class);
                startActivity(phone_intent);
                break;
            case R.id.address_bar://地址管理
                Intent address = new Intent(this, AddressManageActivity.class);
                address.putExtra("NewAddressUrl", "");
                startActivity(address);
                break;
            case R.id.area_bar:
                Intent am_intent = new Intent(this, CitySwitchingActivity.class);
                startActivityForResult(am_intent, 257);
                break;
            default:
                break;
        }
    }

    // 对话框
    private void showPicDialog() {
        // Reuses the two-button dialog layout: the view held in cancel becomes the gallery choice
        // and the one held in ok the camera choice, and each dismisses the dialog before launching
        // its picker.
        final AlertDialog dlg = new AlertDialog.Builder(context,
                R.style.loading_dialog).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.two_alertdialog);
        TextView messgae = (TextView) window.findViewById(R.id.message);
        messgae.setText("选择设置头像方式呦");
        TextView cancel = (TextView) window.findViewById(R.id.positiveButton);
        cancel.setText("图库");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                try {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    // ActivityNotFoundException is caught, so a device with no app able to pick
                    // images only logs the failure instead of crashing.
                    startActivityForResult(intent, IMAGE_REQUEST_CODE);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        TextView ok = (TextView) window.findViewById(R.id.negativeButton);
        ok.setText("拍照");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                try {
                    // No output URI is given, so the camera returns its picture as a bitmap in the
                    // data extra, which doPhoto reads when getData is null.
                    Intent intent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(intent, CAMERA_REQUEST_CODE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and a cancelled city switch are ignored; for 257, the screen closes only
        // when the city screen itself returned 257.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case IMAGE_REQUEST_CODE:
                    doPhoto(data);
                    break;
                case CAMERA_REQUEST_CODE:
                    doPhoto(data);
                    break;
                case 257:
                    if (resultCode == 257) {
                        finish();
                    }
            }
        }
    }

    private Dialog mprogressDialog;
    private Uri photoUri;

    /**
     * Takes the bitmap from a content URI when the result carries one, as gallery picks do,
     * otherwise from the data extra; a null intent only shows a toast.
     */
    private void doPhoto(Intent data) {
        if (data != null) {
            Uri mImageCaptureUri = data.getData();
            if (mImageCaptureUri != null) {
                try {
                    image = MediaStore.Images.Media.getBitmap(
                            getContentResolver(), mImageCaptureUri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    image = extras.getParcelable("data");
                }
            }
            if (image != null) {
                mprogressDialog = Tools.createLoadingDialog(this, "上传图片中，请稍候...");
                mprogressDialog.show();
                // Compression and the network upload run off the main thread; results come back
                // only through mHandler, because views may not be touched from this thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                            // Shrinks toward 80 KB: while the JPEG exceeds that, it is re-encoded
                            // at the current quality and quality drops by 30, so the loop tries
                            // 100, 70 and 40 and stops once quality reaches 10; an image still too
                            // large at 40 is uploaded as it is.
                            int options = 100;
                            while (baos.toByteArray().length / 1024 > 80
                                    && options != 10) {
                                baos.reset();// 重置baos即清空baos
                                image.compress(Bitmap.CompressFormat.JPEG, options, baos);
                                options -= 30;// 每次都减少30
                            }
                            baos.close();
                            // The bytes are sent under the name in Constants.fileName; an empty
                            // reply counts as failure and posts 2, and anything else posts 1.
                            uploadResponse = UpLoadUtil.upload(context, Constants.fileName, baos.toByteArray());
                            if (uploadResponse.equals("")) {
                                mHandler.sendEmptyMessage(2);
                            } else {
                                mHandler.sendEmptyMessage(1);
                            }
                        } catch (Exception e) {
                            Log.e("ss", "error", e);
                            mHandler.sendEmptyMessage(2);
                        }
                    }
                }).start();
            } else {
                Toast.makeText(context, "图片不存在", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "数据有错", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Last picked bitmap, shared between doPhoto and its upload thread.
     */
    private Bitmap image;

    /**
     * 退出登录的dialog
     */
    private void LogoutDialog() {
        // Same two-button layout as the avatar dialog, but here cancel dismisses and ok confirms
        // the logout.
        final AlertDialog dlg = new AlertDialog.Builder(this, R.style.loading_dialog).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.two_alertdialog);
        TextView messgae = (TextView) window.findViewById(R.id.message);
        messgae.setText("您确定要退出吗 ?");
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
                // The value stored under result is sent as the no parameter of the logout request.
                ExitAccount(getSp().getString("result", ""));
            }
        });
    }

    private void ExitAccount(String no) {
        RequestQueue requestQueue = MyApplication.getRequestQueue(this);
        final String JSONDataUrl = Constants.JP_URL + "UserSignInServlet?act=Logout&no=" + no;
        final Dialog progressDialog = Tools.createLoadingDialog(this, "正在退出中，请稍候...");
        progressDialog.show();
        System.out.println("response=" + JSONDataUrl);
        // A POST with no body; Volley delivers listener callbacks on the main thread, so the
        // toasts, startActivity and finish calls in them are allowed.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST, JSONDataUrl, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Gson gson = new Gson();
                        NewAvailableBean availableBean = gson.fromJson(response.toString(), NewAvailableBean.class);
                        // State 1 means success: push is stopped, login state is cleared in
                        // preferences, result 257 is set, and the logged-out main screen replaces
                        // this one.
                        if (availableBean.getState() == 1) {
                            JPushInterface.stopPush(context);
                            Toast.makeText(context, availableBean.getMsg(), Toast.LENGTH_SHORT).show();
                            String phone = PreferencesUtils.getString(AccountActivity.this,"phone");
                            int cityid = PreferencesUtils.getInt(AccountActivity.this,"cityid");
                            PreferencesUtils.putString(AccountActivity.this,"state","false");
                            PreferencesUtils.putString(AccountActivity.this, "result", "");
                            PreferencesUtils.putBoolean(AccountActivity.this, "checkUserPhone", true);
                            // Set before finish so that an activity which started this screen for
                            // a result receives 257.
                            setResult(257);
                            Intent intent = new Intent(context, MainActivityNoLogin.class);
                            startActivity(intent);
                            finish();
                        } else {
                            Toast.makeText(context, availableBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                        // Runs after both the success branch and a non-1 state, so the loading
                        // dialog closes either way.
                        if (progressDialog.isShowing() && progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors and unparseable replies surface only as this toast; preferences
                // are left untouched.
                Toast.makeText(context, "退出失败", Toast.LENGTH_SHORT).show();
                if (progressDialog.isShowing() && progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Builds a GET query from the device code, user agent, client type 1 and the stored city id,
     * which defaults to 1; the reply is only printed, and nothing is stored or shown.
     */
    private void CheckUserPhone() throws UnsupportedEncodingException {
        RequestQueue requestQueue = MyApplication.getRequestQueue(context);
        final String JSONDataUrl = Constants.JP_URL + "UserSignInServlet?" +
                "act=" + "checkUsetType" +
                "&clientid=" + Tools.getUniqueCode(context) +
                "&ua=" + Tools.getUA(context) +
                "&clienttype=1&" +
                "cityid=" + PreferencesUtils.getInt(context, "cityid", 1);
        System.out.println(JSONDataUrl);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET, JSONDataUrl, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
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
}
