/*
 * Base activity that, on creation, opens the private "user_msg" preferences and creates a
 * FinalBitmap image loader bound to the activity, exposing both through getters. It also sets the
 * shared Constants.JP_URL from the stored "BASE_URL" preference, falling back to the R.string.api
 * resource when none is stored.
 */
package com.dalrira.zhj.SwipeBack;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dalrira.zhj.R;
import com.dalrira.zhj.util.Constants;
import com.dalrira.zhj.util.PreferencesUtils;

import net.tsz.afinal.FinalBitmap;

public class SherlockActivityNoActionBar extends AppCompatActivity {
    public SharedPreferences pre;
    public FinalBitmap fb;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pre = getSharedPreferences("user_msg",
                Context.MODE_PRIVATE);
        fb = FinalBitmap.create(this);
        Constants.JP_URL = PreferencesUtils.getString(this,"BASE_URL",getString(R.string.api));
    }
    public SharedPreferences getSp() {
        return pre;
    }
    public FinalBitmap getFb() {
        return fb;
    }
   
}
