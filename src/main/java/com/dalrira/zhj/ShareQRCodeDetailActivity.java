/*
 * Shows the QR code image saved in preferences at full size and, on long press, offers to open the
 * download link. The same preference keys as the share screen are read once in onCreate. The image
 * is loaded into the injected view. A long press raises a two-button dialog; the yes button sends
 * download_url to whichever app handles a view intent for that URI.
 */
package com.dalrira.zhj;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalrira.zhj.SwipeBack.SwipeBackSherlockActivity;

import net.tsz.afinal.FinalBitmap;

public class ShareQRCodeDetailActivity extends SwipeBackSherlockActivity {
    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    @InjectView(R.id.qrcode)
    ImageView qrcode;
    String qrcode_img;
    String download_url;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_qrcode_detail_activity);
        ButterKnife.inject(this);
        setSupportActionBar(mToolbar);
        // fb is not declared in this class; it receives a loader that fetches qrcode_img into the
        // qrcode view. An empty stored URL is passed through as it is.
        fb = FinalBitmap.create(this);
        qrcode_img = getSp().getString("qrcode_url", "");
        download_url = getSp().getString("download_url", "http://download.example:9060");
        fb.display(qrcode, qrcode_img);
        qrcode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // show() runs before the window content is replaced, so the custom two-button
                // layout takes the place of the content the dialog has just created.
                final AlertDialog dlg = new AlertDialog.Builder(ShareQRCodeDetailActivity.this, R.style.loading_dialog).create();
                dlg.show();
                Window window = dlg.getWindow();
                window.setContentView(R.layout.two_alertdialog);
                TextView message = (TextView) window.findViewById(R.id.message);
                message.setText("是否识别图中二维码?");
                // The view with id positiveButton is labelled as the no choice and only dismisses
                // the dialog; the one with id negativeButton is the yes choice.
                TextView cancel = (TextView) window.findViewById(R.id.positiveButton);
                cancel.setText("否");
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dlg.dismiss();
                    }
                });
                TextView ok = (TextView) window.findViewById(R.id.negativeButton);
                ok.setText("是");
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens download_url as read in onCreate, not any value decoded from the
                        // image, then closes the dialog.
                        Uri uri = Uri.parse(download_url);
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(it);
                        dlg.dismiss();
                    }
                });
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
    }
}
