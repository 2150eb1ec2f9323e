package com.dalrira.zhj;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrira.zhj.SwipeBack.SwipeBackSherlockActivity;
import com.dalrira.zhj.bean.DiscountFiveBean;

import java.io.Serializable;

/**
 * Detail of one 5折 deal (the "DiscountFiveBean" extra). The buy button leads to
 * DiscountFiveSubmitOKActivity with the same bean and the share link as "url"; its 257 is passed
 * on to DiscountFiveActivity.
 */
public class DiscountFiveDetailActivity extends SwipeBackSherlockActivity implements View.OnClickListener {

	private DiscountFiveBean discountFiveBean;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.discount_five_detail_activity);
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		discountFiveBean = (DiscountFiveBean) getIntent().getExtras().getSerializable("DiscountFiveBean");
		fb.display((ImageView) findViewById(R.id.img), discountFiveBean.getImage());
		((TextView) findViewById(R.id.title)).setText(discountFiveBean.getProduct_name());
		((TextView) findViewById(R.id.price)).setText("5折价: ￥" + discountFiveBean.getDiscountPrice());
		findViewById(R.id.submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this, DiscountFiveSubmitOKActivity.class);
		intent.putExtra("DiscountFiveBean", (Serializable) discountFiveBean);
		intent.putExtra("url", getSp().getString("download_url", "http://download.example:9060"));
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 257) {
			setResult(257);
			finish();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
