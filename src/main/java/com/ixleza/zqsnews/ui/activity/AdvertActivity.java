/*
 * Splash advertisement screen. onCreate reads the image URL, title, target URL and action type
 * saved earlier through SPUtils, shows the image with Glide and starts an AdTimer on the countdown
 * text. Tapping the image opens WebActivity, but only when actionType is "toURL". Tapping the
 * countdown goes straight to MainActivity. Both exits cancel the timer, and onDestroy cancels it
 * as well.
 */
package com.ixleza.zqsnews.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.utils.SPUtils;
import com.ixleza.zqsnews.utils.ScreenUtil;
import com.ixleza.zqsnews.widget.AdTimer;

public class AdvertActivity extends AppCompatActivity {

    @BindView(R.id.iv_adpic)
    ImageView ivAdpic;
    @BindView(R.id.tv_adtime)
    TextView tvAdtime;

    AdTimer adTimer;
    String title = "";
    String url = "";
    String actionType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advert);
        ButterKnife.bind(this);
        // Missing keys fall back to "", so Glide is given an empty URL when no ad was stored.
        String imageUrl = SPUtils.get(getApplicationContext(), "imageUrl", "").toString();
        Glide.with(this).load(imageUrl).into(ivAdpic);
        title = SPUtils.get(getApplicationContext(), "title", "").toString();
        url = SPUtils.get(getApplicationContext(), "actionUrl", "").toString();
        actionType = SPUtils.get(getApplicationContext(), "actionType", "").toString();
        adTimer = new AdTimer(AdvertActivity.this,tvAdtime);
        adTimer.start();
    }

    @OnClick({R.id.iv_adpic, R.id.tv_adtime})
    public void onViewClicked(View view) {

        if (ScreenUtil.isFastClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.iv_adpic:
                // With any other action type, tapping the image does nothing and the countdown
                // keeps running.
                if("toURL".equals(actionType)){
                    startActivity(new Intent(this, WebActivity.class)
                            .putExtra("url", url)
                            .putExtra("title", title)
                            .putExtra("referer","AdvertActivity"));
                    if(adTimer!=null){
                        adTimer.cancel();
                    }
                    finish();
                }
                break;
            case R.id.tv_adtime:
                // The skip depends on the timer existing; with a null timer this tap does nothing.
                if(adTimer!=null){
                    adTimer.cancel();
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here also covers leaving the screen with the back button, where neither click
        // branch runs.
        if(adTimer!=null){
            adTimer.cancel();
        }
    }
}
