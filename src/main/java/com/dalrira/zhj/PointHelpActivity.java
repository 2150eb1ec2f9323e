/*
 * Help screen with four text links that each open another activity. onCreate binds the views
 * through ButterKnife, installs the toolbar as the action bar and makes the activity itself the
 * click listener for all four links; onClick then maps the clicked id to its target activity.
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

public class PointHelpActivity extends SwipeBackSherlockActivity implements View.OnClickListener {


    @InjectView(R.id.go_sell)
    TextView go_sell;
    @InjectView(R.id.go_cz)
    TextView go_cz;
    @InjectView(R.id.go_task)
    TextView go_task;
    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    @InjectView(R.id.go_share)
    TextView go_share;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.point_help_activity);
        // Injection must come before the toolbar and listener setup, since the annotated fields
        // stay null until it runs.
        ButterKnife.inject(this);
        setSupportActionBar(mToolbar);


        go_sell.setOnClickListener(this);
        go_cz.setOnClickListener(this);
        go_task.setOnClickListener(this);
        go_share.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        // Each link id maps to one activity; an unknown id leaves intent null, so nothing is
        // started.
        switch (v.getId()) {
            case R.id.go_sell:
                intent = new Intent(this, MainActivity.class);
                break;
            case R.id.go_cz:
                intent = new Intent(this, QuickCZActivity.class);
                break;
            case R.id.go_task:
                intent = new Intent(this, TaskActivity.class);
                break;
            case R.id.go_share:
                intent = new Intent(this, ShareActivity.class);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

}
