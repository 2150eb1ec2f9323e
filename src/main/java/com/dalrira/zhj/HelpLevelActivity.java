package com.dalrira.zhj;

/**
 * 会员等级说明: which growth makes which member level.
 */
public class HelpLevelActivity extends HelpGrownActivity {

    public HelpLevelActivity() {
        super(R.string.help_level_title, R.string.help_level_text);
    }
}
