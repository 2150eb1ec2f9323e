package com.dalrira.zhj.SwipeBack;

/**
 * Base of the screens that host support fragments (AppCompatActivity gives
 * getSupportFragmentManager()).
 */
public class SwipeBackSherlockFramgentActivity extends SherlockActivityNoActionBar {
}
