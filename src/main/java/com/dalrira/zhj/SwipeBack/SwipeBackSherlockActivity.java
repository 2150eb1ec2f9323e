package com.dalrira.zhj.SwipeBack;

/**
 * Base of the app's screens: the "user_msg" preferences ({@link #pre}, {@link #getSp()}), the image
 * loader ({@link #fb}) and the server base URL, all set up by {@link SherlockActivityNoActionBar}.
 */
public class SwipeBackSherlockActivity extends SherlockActivityNoActionBar {
}
