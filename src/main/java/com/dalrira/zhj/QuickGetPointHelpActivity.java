/*
 * Shows a help screen with two text buttons, each opening a further screen depending on a stored
 * state preference. onClick rereads that preference on every tap, so a change made elsewhere takes
 * effect without reopening this screen. A value of "true" leads to TaskActivity or
 * PointHelpActivity; anything else leads to LoginActivity.
 */
package com.dalrira.zhj;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalrira.zhj.SwipeBack.SwipeBackSherlockActivity;
import com.dalrira.zhj.util.PreferencesUtils;

public class QuickGetPointHelpActivity extends SwipeBackSherlockActivity implements View.OnClickListener {

    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    @InjectView(R.id.submit)
    TextView submit;
    @InjectView(R.id.more_gl_btn)
    TextView more_gl_btn;
    /**
     * Holds the last value read from the state preference; only onClick sets and reads it.
     */
    private String login_state="false";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_quick_get_point_hellp_activity);
        ButterKnife.inject(this);
        setSupportActionBar(mToolbar);
        submit.setOnClickListener(this);
        more_gl_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                login_state = PreferencesUtils.getString(QuickGetPointHelpActivity.this, "state", "false");
                Intent intent;
                // This is an exact, case-sensitive match: only the string true opens TaskActivity.
                // A missing key yields the default "false" and goes to LoginActivity.
                if (login_state.equals("true")) {
                    intent = new Intent(QuickGetPointHelpActivity.this, TaskActivity.class);
                } else {
                    intent = new Intent(QuickGetPointHelpActivity.this, LoginActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.more_gl_btn:
                // Repeats the same check as for submit, so each button reads the current value.
                login_state = PreferencesUtils.getString(QuickGetPointHelpActivity.this, "state", "false");
                Intent pointintent;
                if (login_state.equals("true")) {
                    pointintent = new Intent(QuickGetPointHelpActivity.this, PointHelpActivity.class);
                } else {
                    pointintent = new Intent(QuickGetPointHelpActivity.this, LoginActivity.class);
                }
                startActivity(pointintent);
                break;
        }
    }
}
