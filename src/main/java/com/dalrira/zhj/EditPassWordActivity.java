/*
 * Lets the user set a new password and send it to the server. The starting intent's type extra
 * selects the request: "edit" modifies the password for the account number stored in preferences,
 * and "setting" sets it for the phone extra. The action bar submit button checks the entered text
 * before EditPassWordTask posts it. A loading dialog covers the request, and a "true" state in the
 * reply closes the screen.
 */
package com.dalrira.zhj;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import android.view.Menu;
import android.view.MenuItem;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dalrira.zhj.SwipeBack.SwipeBackSherlockActivity;
import com.dalrira.zhj.bean.AvailableBean;
import com.dalrira.zhj.util.Constants;
import com.dalrira.zhj.util.Tools;
import com.google.gson.Gson;

import java.util.Collections;

import org.json.JSONObject;

public class EditPassWordActivity extends SwipeBackSherlockActivity {
    @InjectView(R.id.password_edit)
    EditText password_edit;
    @InjectView(R.id.delet_name)
    ImageView delet_name;
    /**
     * Text captured at submit time and read when EditPassWordTask builds the request body.
     */
    private String password_str;
    private String type;
    private String phone;

    /**
     * Puts a custom submit view into the action bar. Empty input and input shorter than 6
     * characters are refused with a toast, so "abc12" is rejected and "abc123" is sent.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        View view = getLayoutInflater().inflate(R.layout.action_bar_ok, null);
        TextView button = (TextView) view.findViewById(R.id.button);
        button.setText("提 交");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                password_str = password_edit.getText().toString();
                if (password_str.equals("")) {
                    Toast.makeText(EditPassWordActivity.this, "您还没填写密码哦", Toast.LENGTH_SHORT).show();
                } else if (password_str.length() < 6) {
                    Toast.makeText(EditPassWordActivity.this, "密码至少6位哦", Toast.LENGTH_SHORT).show();
                } else {
                    EditPassWordTask();
                }
            }
        });
        menu.add("ok")
                .setActionView(view)
                .setShowAsAction(
                        MenuItem.SHOW_AS_ACTION_IF_ROOM
                                | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.password_edit_activity);
        ButterKnife.inject(this);
        // The starting intent must carry extras, or getExtras returns null and this line throws;
        // phone is used only by the "setting" request.
        type = this.getIntent().getExtras().getString("type");
        phone = this.getIntent().getExtras().getString("phone");
        // The clear icon is visible only while the field holds text.
        password_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().equals("")) {
                    delet_name.setVisibility(View.VISIBLE);
                } else {
                    delet_name.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Clearing the text fires the watcher above, which hides the icon again.
        delet_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                password_edit.setText("");
                password_edit.requestFocus();
            }
        });
    }

    /**
     * Builds the address from type: "edit" appends the account number stored under "result" in the
     * getSp preferences, and "setting" appends the phone number encoded by Uri.encode for use in a
     * query string.
     */
    private void EditPassWordTask() {
        RequestQueue requestQueue = MyApplication.getRequestQueue(this);
        String JSONDataUrl = "";
        if (type.equals("edit")) {
            JSONDataUrl = Constants.JP_URL
                    + "SoqzServlet?act=modifyPwd&no=" + getSp().getString("result", "");
        } else if (type.equals("setting")) {
            JSONDataUrl = Constants.JP_URL
                    + "/SoqzServlet?act=upPwd&phone=" + Uri.encode(phone);
        }

        // The dialog stays up until either the success or the error listener dismisses it.
        final Dialog progressDialog = Tools.createLoadingDialog(this, "正在修改中，请稍候...");
        progressDialog.show();
        // The password goes in the request body, not in the address.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                JSONDataUrl, new JSONObject(Collections.singletonMap("password", password_str)),
                new Response.Listener<JSONObject>() {
                    // The reply is mapped onto AvailableBean; a state of "true" means success and
                    // closes the screen, while any other state leaves it open for another try.
                    public void onResponse(JSONObject response) {
                        Gson gson = new Gson();
                        AvailableBean resultBean = gson.fromJson(response.toString(), AvailableBean.class);
                        if (resultBean.getState().equals("true")) {
                            Toast.makeText(EditPassWordActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                            EditPassWordActivity.this.finish();
                        } else {
                            Toast.makeText(EditPassWordActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                        }
                        if (progressDialog.isShowing() && progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed request leaves the screen open with the entered text, so the
                        // user can submit again.
                        System.out.println("sorry,Error");
                        if (progressDialog.isShowing() && progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(EditPassWordActivity.this, "修改失败，请重试...", Toast.LENGTH_SHORT).show();
                    }
                });
        requestQueue.add(jsonObjectRequest);
    }
}
