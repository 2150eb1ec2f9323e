/*
 * Runs a top-up screen where the user picks one of four fixed amounts and one of four payment
 * ways. Submit then hands the amount to a separate payment activity, and the outcome comes back
 * through onActivityResult. onClick is the single listener for every tappable view. It updates two
 * fields, money and pay_way, and restyles the views so only the chosen tile and way look selected.
 * startPayActivity reads those fields, and onActivityResult reads money and phone to build its
 * message, so the message shows whatever money holds when the result arrives.
 */
package com.dalrira.zhj;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalrira.zhj.SwipeBack.SwipeBackSherlockActivity;

public class QuickCZActivity extends SwipeBackSherlockActivity implements View.OnClickListener{

    /**
     * Set to this activity in onCreate; it serves as the Context for the payment intent and the
     * toast.
     */
    private QuickCZActivity context;
    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    //pay_type
    @InjectView(R.id.si_zhifubao_client_radio)
    RelativeLayout si_zhifubao_client_radio;
    @InjectView(R.id.si_zhifubao_radio)
    RelativeLayout si_zhifubao_radio;
    @InjectView(R.id.sj_wx_radio)
    RelativeLayout sj_wx_radio;
    @InjectView(R.id.sj_wyin_radio)
    RelativeLayout sj_wyin_radio;
    @InjectView(R.id.pay_al_client_img)
    ImageView pay_al_client_img;
    @InjectView(R.id.pay_al_wap_img)
    ImageView pay_al_wap_img;
    @InjectView(R.id.pay_wx_img)
    ImageView pay_wx_img;
    @InjectView(R.id.pay_yl_img)
    ImageView pay_yl_img;
    //pay_class
    @InjectView(R.id.pay_one)
    FrameLayout pay_one;
    @InjectView(R.id.pay_two)
    FrameLayout pay_two;
    @InjectView(R.id.pay_three)
    FrameLayout pay_three;
    @InjectView(R.id.pay_four)
    FrameLayout pay_four;
    @InjectView(R.id.pay_one_bg)
    LinearLayout pay_one_bg;
    @InjectView(R.id.pay_two_bg)
    LinearLayout pay_two_bg;
    @InjectView(R.id.pay_three_bg)
    LinearLayout pay_three_bg;
    @InjectView(R.id.pay_four_bg)
    LinearLayout pay_four_bg;
    @InjectView(R.id.pay_one_img)
    ImageView pay_one_img;
    @InjectView(R.id.pay_two_img)
    ImageView pay_two_img;
    @InjectView(R.id.pay_three_img)
    ImageView pay_three_img;
    @InjectView(R.id.pay_four_img)
    ImageView pay_four_img;

    @InjectView(R.id.pay_img)
    ImageView pay_img;
    @InjectView(R.id.pay_ok_is)
    TextView pay_ok_is;
    @InjectView(R.id.pay_content)
    TextView pay_content;
    @InjectView(R.id.my_yue)
    TextView my_yue;
    @InjectView(R.id.my_home)
    TextView my_home;
    @InjectView(R.id.m_pay_ok)
    RelativeLayout m_pay_ok;
    @InjectView(R.id.submit)
    Button submit;
    @InjectView(R.id.phone)
    TextView phone_text;
    @InjectView(R.id.pay_money)
    TextView pay_money_text;

    /**
     * Holds the chosen amount as text, exactly as passed on in order_money; it starts at "50", the
     * same amount pay_one sets.
     */
    private  String money="50";
    private String phone;
    /**
     * Payment way code set in onClick: 0 and 1 for the first two rows, 2 for the sj_wyin row and 3
     * for the sj_wx row. startPayActivity acts only on 0 and 3.
     */
    private int pay_way=0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_cz_);
        // Must run before any field use: the toolbar call and every listener below read fields
        // that stay null until inject fills them.
        ButterKnife.inject(this);
        setSupportActionBar(mToolbar);
        context = this;
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Reads the stored phone from getSp(), or an empty string when none is stored;
        // onActivityResult later searches for this value in its message.
        phone=getSp().getString("phone","");
        phone_text.setText(phone);
        // Shows the starting amount before any tile is tapped.
        pay_money_text.setText(money);
        si_zhifubao_client_radio.setOnClickListener(this);
        si_zhifubao_radio.setOnClickListener(this);
        sj_wx_radio.setOnClickListener(this);
        sj_wyin_radio.setOnClickListener(this);
        pay_one.setOnClickListener(this);
        pay_two.setOnClickListener(this);
        pay_three.setOnClickListener(this);
        pay_four.setOnClickListener(this);
        my_yue.setOnClickListener(this);
        my_home.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; an id with no case does nothing.
        switch (v.getId()){
            case R.id.submit:
                startPayActivity();
                break;
            case R.id.pay_one:
                // For example, tapping pay_three calls setPriceClassBg("500", pay_three_img,
                // pay_three_bg), so money becomes "500". A following submit with pay_way 0 then
                // sends order_money "500".
                setPriceClassBg("50",pay_one_img,pay_one_bg);
                break;
            case R.id.pay_two:
                setPriceClassBg("200",pay_two_img,pay_two_bg);
                break;
            case R.id.pay_three:
                setPriceClassBg("500",pay_three_img,pay_three_bg);
                break;
            case R.id.pay_four:
                setPriceClassBg("2000",pay_four_img,pay_four_bg);
                break;
            case R.id.si_zhifubao_client_radio:
                // Each way row sets pay_way before restyling, so the highlight and the code change
                // together.
                pay_way=0;
                setRadioBg(pay_al_client_img);
                break;
            case R.id.si_zhifubao_radio:
                pay_way=1;
                setRadioBg(pay_al_wap_img);
                break;
            case R.id.sj_wx_radio:
                pay_way=3;
                setRadioBg(pay_wx_img);
                break;
            case R.id.sj_wyin_radio:
                pay_way=2;
                setRadioBg(pay_yl_img);
                break;
            case R.id.my_yue:
                Intent yue_intent=new Intent(this,BlanceActivity.class);
                // Passes type 1 to BlanceActivity; what that value selects depends on that
                // activity.
                yue_intent.putExtra("type",1);
                startActivity(yue_intent);
                break;
            case R.id.my_home:
                Intent home_intent=new Intent(this,MainActivity.class);
                startActivity(home_intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 258 is handled, whatever the request code. The branch requires data to
        // carry extras with a result string.
        if (resultCode == 258) {
            String result_str = data.getExtras().getString("result");
            // Matching ignores case, so SUCCESS and success both reach this branch. Any string
            // other than success, fail or cancel changes nothing.
            if (result_str.equalsIgnoreCase("success")) {
                String text = "您已经为"+phone+"成功充值"+money+"元";
                // Both spans are placed by searching the finished text: the phone at its first
                // place, the amount at its last, since the phone may hold the amount's digits.
                int[] index = new int[] { text.indexOf(phone), text.lastIndexOf(money)
                };
                SpannableStringBuilder style2 = new SpannableStringBuilder(text);
                // Span ends are exclusive at start plus length. For example, with an 11-digit
                // phone, the four-character lead text puts it at index 4, and the span covers 4 to
                // 15. An empty phone gives a zero-length span at 0.
                style2.setSpan(new ForegroundColorSpan(Color.RED), index[0], index[0] + phone.length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                style2.setSpan(new ForegroundColorSpan(Color.RED), index[1], index[1] + money.length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                pay_content.setText(style2);
                m_pay_ok.setVisibility(View.VISIBLE);
            } else if (result_str.equalsIgnoreCase("fail")) {
                // Failure hides the body text and swaps the result image and headline, reusing the
                // same panel as success.
                pay_content.setVisibility(View.GONE);
                pay_img.setImageResource(R.drawable.ic_order_no);
                pay_ok_is.setText("充值失败,请返回重试");
                m_pay_ok.setVisibility(View.VISIBLE);
            } else if (result_str.equalsIgnoreCase("cancel")) {
                // Cancel only shows a toast and leaves the result panel as it was.
                Toast.makeText(context, "支付取消", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sets all four way markers to the off drawable, then the given one to on. This order matters
     * because the given view is also one of the four and would otherwise end up off.
     */
    public void setRadioBg(ImageView view){
        pay_al_client_img.setBackgroundResource(R.drawable.ic_sell_off);
        pay_al_wap_img.setBackgroundResource(R.drawable.ic_sell_off);
        pay_yl_img.setBackgroundResource(R.drawable.ic_sell_off);
        pay_wx_img.setBackgroundResource(R.drawable.ic_sell_off);
        view.setBackgroundResource(R.drawable.ic_sell_on);
    }
    /**
     * The parameter pay_img hides the field of the same name, so inside this method it means the
     * chosen tile's marker, not the result image.
     */
    public void setPriceClassBg(String price,ImageView pay_img,LinearLayout pay_bg){
        // Clears every tile first, as setRadioBg does, so only the passed tile ends up with a
        // visible marker and a yellow background.
        pay_one_img.setVisibility(View.GONE);
        pay_two_img.setVisibility(View.GONE);
        pay_three_img.setVisibility(View.GONE);
        pay_four_img.setVisibility(View.GONE);

        pay_one_bg.setBackgroundResource(R.drawable.account_btn_white);
        pay_two_bg.setBackgroundResource(R.drawable.account_btn_white);
        pay_three_bg.setBackgroundResource(R.drawable.account_btn_white);
        pay_four_bg.setBackgroundResource(R.drawable.account_btn_white);

        pay_img.setVisibility(View.VISIBLE);
        pay_bg.setBackgroundResource(R.drawable.account_btn_yellow);
        // After onCreate, money changes only here, so the label and the amount sent to payment
        // stay equal.
        money=price;
        pay_money_text.setText(money);
    }

    /**
     * Builds the payment intent from pay_way and money; only ways 0 and 3 map to a payment
     * activity.
     */
    public void startPayActivity(){
        Intent intent = null;
        if(pay_way==0){
            intent = new Intent(context, PayForAlipayActivity.class);
            intent.putExtra("pay_type","支付宝充值");
        }else if(pay_way==3){
            intent = new Intent(context, PayForWeChatActivity.class);
            intent.putExtra("pay_type","微信充值");
        }
        // no payment screen for the other ways
        if(intent==null){
            return;
        }
        // These extras are common to both payment activities: a refresh return type, an empty
        // order id and the chosen amount as text.
        intent.putExtra("return_type","refresh");
        intent.putExtra("order_id","");
        intent.putExtra("order_money",money);
        // Starts the payment activity with request code 1. Its reply reaches onActivityResult,
        // which checks only the result code.
        context.startActivityForResult(intent, 1);
    }
}
