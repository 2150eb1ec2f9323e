/*
 * Shows the app's about screen: version labels, an underlined agreement link and contact bars,
 * plus a version check against a server. onCreate sets the layout, binds the views through
 * ButterKnife, routes clicks to onClick and starts one CheckVersion task at once. CheckVersion
 * fetches the server's version code and update state off the main thread. Back on the main thread
 * it compares them with the installed code, opens a normal or mandatory update through UpDateView
 * and updates check_version_title. The first flag carries over between runs so the automatic check
 * stays quiet when nothing is new.
 */
package com.dalrira.zhj;

import android.app.AlertDialog;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalrira.zhj.SwipeBack.SwipeBackSherlockActivity;
import com.dalrira.zhj.update.Config;
import com.dalrira.zhj.update.UpDateView;

public class AboutActivity extends SwipeBackSherlockActivity implements View.OnClickListener{
	@InjectView(R.id.toolbar)
	Toolbar mToolbar;
	
	@InjectView(R.id.check_version_bar)
	RelativeLayout check_version_bar;
	
	@InjectView(R.id.service_email_bar)
	RelativeLayout service_email_bar;
	
	@InjectView(R.id.service_phone_bar)
	RelativeLayout service_phone_bar;
	
	@InjectView(R.id.work_email_bar)
	RelativeLayout work_email_bar;
	
	@InjectView(R.id.version_title)
	TextView version_title;
	
	@InjectView(R.id.check_version_title)
	TextView check_version_title;
	
	@InjectView(R.id.xieyi_title)
	TextView xieyi_title;
	
	@InjectView(R.id.service_email_title)
	TextView service_email_title;
	
	@InjectView(R.id.service_phone_title)
	TextView service_phone_title;
	
	@InjectView(R.id.work_email_title)
	TextView work_email_title;
	
	private UpDateView upDateView;
	private int newVerCode = 0;
	/**
	 * Update state from the server; "1" selects the mandatory update path. It only holds server
	 * data after a check has run.
	 */
	private String upstate = "0";

	/**
	 * Stays true until a check finds no newer version, and while true the "already latest" toast
	 * is suppressed.
	 */
	private boolean first = true;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m_about_activity);
		
		// Must follow setContentView, because the injector looks the ids up in the inflated
		// layout. The listener calls below depend on these fields already being set.
		ButterKnife.inject(this);
		
		setSupportActionBar(mToolbar);
		
		check_version_bar.setOnClickListener(this);
		service_email_bar.setOnClickListener(this);
		service_phone_bar.setOnClickListener(this);
		work_email_bar.setOnClickListener(this);
		xieyi_title.setOnClickListener(this);
		xieyi_title.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG ); 
		service_email_title.setTextColor(getResources().getColor(android.R.color.darker_gray));
		work_email_title.setTextColor(getResources().getColor(android.R.color.darker_gray));
		version_title.setText( "V "+Config.getVerName(this));
		check_version_title.setText("V " + Config.getVerName(this));
		new CheckVersion().execute((Void) null);
	}

	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.xieyi_title:
			final AlertDialog dlg = new AlertDialog.Builder(this,R.style.loading_dialog)
			.create();
	dlg.show();
	Window window = dlg.getWindow();
	// The dialog's window gets the agreement layout after show(), and the title, web view and
	// button are then looked up in that window rather than in the activity.
	window.setContentView(R.layout.xieyi_alertdialog);
	TextView title = (TextView)window.findViewById(R.id.title);
	WebView mWebView = (WebView) window.findViewById(R.id.message);
	TextView cancel = (TextView)window.findViewById(R.id.positiveButton);
	
	WebSettings webSettings = mWebView.getSettings();
	webSettings.setJavaScriptEnabled(false);
	// The page address is the api string resource with "agreement.html" appended, and it loads
	// with JavaScript left off.
	mWebView.loadUrl(getString(R.string.api)+"agreement.html");
	cancel
			.setText("知道了");
	title.setText("示例应用注册协议");
	cancel.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			dlg.dismiss();
		}
	});
			break;
			
		case R.id.check_version_bar:
			// A manual check runs the same task again. If an earlier check found no newer version,
			// first is already false, so an up-to-date result now shows a toast.
			new CheckVersion().execute((Void) null);
			break;
			
		}
	}
	

	
    /**
     * 执行任务比对版本号
     */
    public class CheckVersion extends AsyncTask<Object, Void,  Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
     
        @Override
        protected Void doInBackground(Object... params) {
        	// A new UpDateView is made on every run and kept in the field so that onPostExecute
        	// starts the update through that same instance.
        	upDateView = new UpDateView(AboutActivity.this, null);
            // Expected reply is "code;state", e.g. "12;1" gives newVerCode 12 and upstate "1". A
            // limit of -1 keeps the empty state of "12;", which split would drop.
            String[] version_str = upDateView.getServerVerCode().split(";", -1);
            newVerCode = Integer.parseInt(version_str[0]);
            upstate = version_str[1];
            
            return null;
        }
       
        @Override
        protected void onPostExecute(Void result)
        {
            // A code of zero or less counts as a failed fetch and shows the network error toast
            // instead.
            if (newVerCode > 0)
            {
            	int vercode = Config.getVerCode(AboutActivity.this);
            	// Example: a server reply of "12;1" with installed code 10 takes the mandatory
            	// update, "12;0" takes the normal one, and an installed code of 12 or higher falls
            	// to the up-to-date branch.
            	if (newVerCode > vercode) {
            		if(upstate.equals("1")){
                        upDateView.doMustNewVersionUpdate();
            		}
            		else{
                        upDateView.doNewVersionUpdate();
            		}
            		check_version_title.setText("有新版本可以更新");
                    
                } else {
                	check_version_title.setText("V " + Config.getVerName(AboutActivity.this));
    				
    				if(!first){
    					Toast.makeText(AboutActivity.this,
    							"您当前已经是最新版本了", Toast.LENGTH_LONG).show();
    							
    				}
    				// Only this branch clears first. So if the first run found an update, the next
    				// up-to-date result still shows no toast.
    				first=false;
                }
            }
            else
            {
            	Toast.makeText(AboutActivity.this,
                        "获取失败，请检查网络后再试...", Toast.LENGTH_LONG).show();
            }
        }
    }
}
