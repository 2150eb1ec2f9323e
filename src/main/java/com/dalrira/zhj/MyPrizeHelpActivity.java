package com.dalrira.zhj;

/**
 * 奖品帮助: how prizes are exchanged, shipped and tracked.
 */
public class MyPrizeHelpActivity extends HelpGrownActivity {

    public MyPrizeHelpActivity() {
        super(R.string.my_prize_help_title, R.string.my_prize_help_text);
    }
}
