/*
 * Moves menu views out from a publish button and back along a quarter circle while fading them.
 * One shared instance is kept per activity, list and button. Each open or close first sets the
 * static MainActivity.isMenuOpen, then cancels the animation still running, and then plays all
 * translation and alpha animators together.
 */
package com.ixleza.zqsnews.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.ixleza.zqsnews.ui.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页发布按钮的展开/收起动画。菜单项在布局里与发布按钮叠在同一处（右下角），
 * 展开时沿四分之一圆弧向上、向左散开，收起时回到按钮处并隐藏。同时维护 MainActivity.isMenuOpen。
 */
public class NewsForwardAnimation {

    /**
     * 菜单项散开的半径（dp）
     */
    private static final int RADIUS_DP = 100;

    /**
     * getInstance replaces this whenever any of its three arguments differs by reference.
     */
    private static NewsForwardAnimation instance;

    private Activity activity;
    private List<View> menuItems;
    private ImageView publishBtn;
    /**
     * The set now playing, kept so the next open or close can cancel it.
     */
    private AnimatorSet running;

    private NewsForwardAnimation(Activity activity, List<View> menuItems, ImageView publishBtn) {
        this.activity = activity;
        this.menuItems = menuItems;
        this.publishBtn = publishBtn;
    }

    /**
     * 同一页面复用同一个实例；页面重建（参数变了）时换新实例。
     */
    public static NewsForwardAnimation getInstance(Activity activity, List<View> menuItems, ImageView publishBtn) {
        // This is a reference comparison: a newly built but equal list still creates a new
        // instance.
        if (instance == null || instance.activity != activity || instance.menuItems != menuItems
                || instance.publishBtn != publishBtn) {
            instance = new NewsForwardAnimation(activity, menuItems, publishBtn);
        }
        return instance;
    }

    /**
     * 展开菜单：第 i 项移到从正上方（90°）到正左方（180°）均分的圆弧位置。
     *
     * @param duration 动画时长（毫秒）
     */
    public void showOpenAnim(int duration) {
        // Set before cancelling, so the end listener of a cancelled close sees the menu as open
        // and leaves the items visible.
        MainActivity.isMenuOpen = true;
        cancelRunning();
        if (menuItems == null || menuItems.isEmpty()) {
            return;
        }
        float radius = ScreenUtil.dip2px(activity, RADIUS_DP);
        int count = menuItems.size();
        List<Animator> animators = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            View item = menuItems.get(i);
            item.setVisibility(View.VISIBLE);
            // Angles are spread evenly from 90° to 180°: three items get 90°, 135° and 180°. A
            // single item goes straight up, which also avoids a division by zero.
            double angle = Math.toRadians(count == 1 ? 90 : 90 + 90.0 * i / (count - 1));
            // Starting from the current values lets an animation carry on from where a cancelled
            // one stopped. cos runs from 0 to −1, so x moves left; y is negated because screen y
            // grows downward.
            animators.add(ObjectAnimator.ofFloat(item, "translationX", item.getTranslationX(), (float) (radius * Math.cos(angle))));
            animators.add(ObjectAnimator.ofFloat(item, "translationY", item.getTranslationY(), (float) (-radius * Math.sin(angle))));
            animators.add(ObjectAnimator.ofFloat(item, "alpha", item.getAlpha(), 1f));
        }
        start(animators, duration, null);
    }

    /**
     * 收起菜单：各项回到发布按钮处，结束后设为 INVISIBLE。
     *
     * @param duration 动画时长（毫秒）
     */
    public void showCloseAnim(int duration) {
        MainActivity.isMenuOpen = false;
        cancelRunning();
        if (menuItems == null || menuItems.isEmpty()) {
            return;
        }
        List<Animator> animators = new ArrayList<>();
        for (View item : menuItems) {
            animators.add(ObjectAnimator.ofFloat(item, "translationX", item.getTranslationX(), 0f));
            animators.add(ObjectAnimator.ofFloat(item, "translationY", item.getTranslationY(), 0f));
            animators.add(ObjectAnimator.ofFloat(item, "alpha", item.getAlpha(), 0f));
        }
        start(animators, duration, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Also runs when a new open cancels this close; the items then stay visible.
                if (MainActivity.isMenuOpen) {
                    return;
                }
                for (View item : menuItems) {
                    item.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    private void start(List<Animator> animators, int duration, Animator.AnimatorListener listener) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.setDuration(duration);
        if (listener != null) {
            set.addListener(listener);
        }
        running = set;
        set.start();
    }

    private void cancelRunning() {
        if (running != null) {
            AnimatorSet set = running;
            // cancel calls the set's end listener at once, so the field is cleared first.
            running = null;
            set.cancel();
        }
    }
}
