package com.dalrira.zhj;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.dalrira.zhj.SwipeBack.SwipeBackSherlockActivity;

/**
 * 成长值说明: how growth is earned and what it is for. The other help text screens show their own
 * title and text in the same page.
 */
public class HelpGrownActivity extends SwipeBackSherlockActivity {
    private final int titleId;
    private final int textId;

    public HelpGrownActivity() {
        this(R.string.help_grown_title, R.string.help_grown_text);
    }

    protected HelpGrownActivity(int titleId, int textId) {
        this.titleId = titleId;
        this.textId = textId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_text_activity);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(titleId);
        ((TextView) findViewById(R.id.help_text)).setText(textId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
