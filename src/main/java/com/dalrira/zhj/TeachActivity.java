/*
 * Builds a swipeable guide from every image in the assets folder "teach", one full-screen page per
 * file, with a row of dots under it. image_filenames and circles share one index, so page i, file
 * i and dot i stay in step. A page listener turns the selected dot red and the rest gray. It shows
 * the start button only on the last page. Tapping that button stores false under "First", opens
 * SellActivity and closes the guide.
 */
package com.dalrira.zhj;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrira.zhj.adapter.ViewPagerAdapter;
import com.dalrira.zhj.teach.AsyImageLoaderNoParams;
import com.dalrira.zhj.teach.CallbackImplNoParams;
import com.dalrira.zhj.util.PreferencesUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TeachActivity extends Activity implements View.OnClickListener {

    private ViewPager viewPager;
    private ViewPagerAdapter viewPagerAdapter;

    private ArrayList<View> viewPagerViews;

    private LinearLayout ponitContainer;
    private TextView start;
    private ImageView[] circles;

    private AssetManager assetManager;
    private List<String> image_filenames;
    SharedPreferences sharedPreferences;
    private AsyImageLoaderNoParams loader = new AsyImageLoaderNoParams();
    /**
     * Reassigned for every page in initView, so after the loop it holds only the last page's
     * callback.
     */
    private CallbackImplNoParams cinp ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teach);
        initView();
    }

    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.main_viewpager);
        viewPagerViews = new ArrayList<View>();
        ponitContainer = (LinearLayout) findViewById(R.id.points_container);
        start = (TextView)findViewById(R.id.start_btn);
        assetManager = getAssets();
        loader.init(this);
        try {
            // Arrays.asList gives a fixed-size list whose size sets both the page count and the
            // dot count.
            image_filenames = Arrays.asList(assetManager.list("teach"));// 获得文件名称

        } catch (IOException e) {
            e.printStackTrace();
        }

        // Sized to the file count so each dot's index matches its page's index.
        circles = new ImageView[image_filenames.size()];

        for (int i = 0; i < image_filenames.size(); i++) {
            ImageView iv = new ImageView(this);
            ViewGroup.LayoutParams ltp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setLayoutParams(ltp);
            // Each page gets a new callback wrapping its own ImageView.
            cinp = new CallbackImplNoParams(iv);
            iv.setImageBitmap(loader.loadDrawable("teach/" + image_filenames.get(i), cinp, 3));
            viewPagerViews.add(iv);

            // 创建每张图片的标示点
            RelativeLayout pointLayout = new RelativeLayout(this);
            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            pointLayout.setLayoutParams(rl);
            ImageView circle = new ImageView(this);
            // Sizes and margin here are raw pixels, not density-independent units.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    10, 9);
            lp.setMargins(25, 0, 0, 0);
            circle.setLayoutParams(lp);

            circles[i] = circle;
            // Only the first dot starts red because the pager opens on page 0.
            if (i == 0) {
                circles[i].setBackgroundResource(R.drawable.red_point);

            } else {
                circles[i].setBackgroundResource(R.drawable.gray_point);

            }

            pointLayout.addView(circle);
            ponitContainer.addView(pointLayout);

        }

        // 给ViewPager添加各个项
        viewPagerAdapter = new ViewPagerAdapter(viewPagerViews);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setOnPageChangeListener(new pageChangeListener(circles));
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // Records false under "First" before leaving the guide.
        PreferencesUtils.putBoolean(this, "First", false);

        Intent intent = new Intent(this, SellActivity.class);
        startActivity(intent);
        finish();
    }

    // 当页面改变时，改变换当前的标示点
    private class pageChangeListener implements ViewPager.OnPageChangeListener {
        private ImageView[] imageViews;

        public pageChangeListener(ImageView[] imageViews) {
            this.imageViews = imageViews;
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // Example: with 4 files, only selecting page index 3 shows the start button; moving
            // back to an earlier page hides it again.
            if (arg0 == image_filenames.size()-1) {
                start.setVisibility(View.VISIBLE);
                start.setOnClickListener(TeachActivity.this);
            } else {
                start.setVisibility(View.GONE);
            }
            // 标示当前点的值
            for (int i = 0; i < imageViews.length; i++) {
                imageViews[arg0].setBackgroundResource(R.drawable.red_point);
                if (arg0 != i) {
                    imageViews[i].setBackgroundResource(R.drawable.gray_point);
                }
            }
        }

    }

}
