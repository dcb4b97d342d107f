/*
 * Binds news rows and, in tab "1", shows a one-page newbie guide over the first row's forward
 * button. Rows with type id 17 are shown as ads without the forward button and without the
 * earnings amount. The guide draws a frame image and a text image around the highlighted button,
 * then feeds their combined height back as the top margin of the guide layout's next arrow. The
 * imageView field links those two steps: it is captured when the guide layout inflates and moved
 * from the highlight drawing callback.
 */
package com.ixleza.zqsnews.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnHighlightDrewListener;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixleza.zqsnews.App;
import com.ixleza.zqsnews.R;
import com.ixleza.zqsnews.entity.NewsEntity;
import com.ixleza.zqsnews.ui.activity.MainActivity;
import com.ixleza.zqsnews.utils.ImgHelper;
import com.ixleza.zqsnews.utils.ScreenUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class NewsAdapter extends BaseQuickAdapter<NewsEntity, BaseViewHolder> {


    private Activity activity;
    /**
     * Assigned in the guide's onLayoutInflated callback and read by setImageView to place the next
     * arrow.
     */
    private ImageView imageView;
    /**
     * Tab code; only "1" turns on the guide for position 0.
     */
    private String newsType;

    public NewsAdapter(Activity activity, List<NewsEntity> mDatas,String type) {
        super(R.layout.item_news, mDatas);
        this.activity = activity;
        newsType = type;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(final BaseViewHolder helper, NewsEntity item) {
        String title = item.getTitle();
        String url = item.getUrl();
        String money = item.getMoney();
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvMoney = helper.getView(R.id.tv_money);
        TextView tvForward = helper.getView(R.id.tv_forward);
        TextView tvGG = helper.getView(R.id.tv_gg);
        //是不是广告
        if(!"17".equals(item.getTypeId())){
            tvForward.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
            tvMoney.setText("￥"+money);
            tvGG.setText("累计收益");
            tvForward.setText("转发赚钱");
            Picasso.with(App.getContext()).load(url)
                    .placeholder(R.mipmap.error)
                    .error(R.mipmap.error)
                    .into((ImageView) helper.getView(R.id.iv_preview));
        }else{
            tvForward.setVisibility(View.GONE);
            tvGG.setText("广告");
            tvTitle.setText(title);
            Picasso.with(App.getContext()).load(url)
                    .placeholder(R.mipmap.error)
                    .error(R.mipmap.error)
                    .into((ImageView) helper.getView(R.id.iv_preview));
        }
        if("1".equals(newsType)){
            // convert runs on every bind, so the guide call is made each time position 0 is bound
            // in tab 1.
            if(helper.getPosition() == 0){
                setNewsGuide(helper.getView(R.id.tv_forward));
            }

        }
    }

    //咨询赚钱新手引导
    private void setNewsGuide(View v){

        HighlightOptions options = new HighlightOptions.Builder()
                .setOnHighlightDrewListener(new OnHighlightDrewListener() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onHighlightDrew(Canvas canvas, RectF rectF) {
                        Paint circlePaint = new Paint();
                        circlePaint.setColor(Color.WHITE);
                        circlePaint.setStyle(Paint.Style.STROKE);
                        circlePaint.setStrokeWidth(2f); //线宽
                        //绘制虚线
                        circlePaint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
                        Matrix matrix = new Matrix();
                        matrix.setRotate(0);  //设置图片的旋转角度
                        matrix.setTranslate(0, 0);  //设置图片显示的位置
                        Bitmap frame = ImgHelper.getBitmapFormResources(activity,R.drawable.img_frame);
                        // left and top are half the size difference between frame and highlight.
                        // Subtracting them from the highlight's corner centers the frame on it. A
                        // 200-wide frame around a 160-wide highlight gives left 20, so the frame
                        // starts 20 px left of the highlight.
                        float left = (frame.getWidth() - rectF.width()) / 2;
                        float top = (frame.getHeight() - rectF.height()) / 2;
                        canvas.drawBitmap(frame, rectF.centerX() - rectF.width() / 2 - left , rectF.centerY() - rectF.height() / 2 - top, circlePaint);
                        Bitmap txt = ImgHelper.getBitmapFormResources(activity,R.drawable.img_text);
                        // The text image sits right under the highlight's bottom edge and is
                        // shifted left by twice the frame offset.
                        canvas.drawBitmap(txt, rectF.centerX() - rectF.width() / 2 - left*2 , rectF.centerY() + rectF.height() / 2, circlePaint);
                        // arrowTop is the highlight's bottom plus the text height plus the frame
                        // height; it becomes the next arrow's top margin.
                        float arrowTop = rectF.centerY() + txt.getHeight() + rectF.height() / 2 + frame.getHeight();
                        setImageView(arrowTop);
                    }
                }).build();

        // The highlight is a round rectangle with a 12dp corner radius converted to pixels and
        // zero padding. setEverywhereCancelable(false) leaves the two buttons in the custom layout
        // as the only way to close the page.
        NewbieGuide.with(activity)
                .setLabel("guide")
                .addGuidePage(GuidePage.newInstance()
                        .addHighLightWithOptions(v,
                                HighLight.Shape.ROUND_RECTANGLE, ScreenUtil.dip2px(activity, 12), 0,
                                options)
                        .setLayoutRes(R.layout.forward_newsguide) //自定义的提示
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, final Controller controller) {
                                TextView tv = view.findViewById(R.id.tv_tiaoguo);
                                imageView = view.findViewById(R.id.iv_next);
                                imageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Besides closing the guide, next switches MainActivity's
                                        // tab layout to tab 1. This means the adapter's activity
                                        // must be a MainActivity, or the cast throws
                                        // ClassCastException.
                                        controller.remove();
                                        ((MainActivity) activity).getTabLayout(1).setCurrentTab(1);
                                    }
                                });
                                tv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Skip closes the guide without changing tabs.
                                        controller.remove();
                                    }
                                });
                            }
                        })
                        .setEverywhereCancelable(false)) //设置是否可以点击其他区域取消
                .show();
    }
    /**
     * Needs imageView already assigned by the inflate callback, and its layout params must be
     * RelativeLayout params, since they are cast. Only the top margin changes; the other margins
     * are reset to zero.
     */
    private void setImageView(float margin){
        RelativeLayout.LayoutParams linearParams =
                (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        linearParams.setMargins(0, (int) margin, 0, 0);
        imageView.setLayoutParams(linearParams);
    }
}
