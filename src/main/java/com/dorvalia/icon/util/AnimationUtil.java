/*
 * Static helpers that start fade and slide animations on a view. Each method builds its animations
 * and starts them on the view itself. alphaInAnimation also returns its fade, so the two diary
 * methods can add it to their sets.
 */
package com.dorvalia.icon.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

public class AnimationUtil {

    /**
     * 统计列表开启动画
     * @param view
     */
    public static void statisticListAnimation(View view){
        // false lets the fade and the slide keep their own interpolators and durations, so the 300
        // ms fade ends before the 400 ms slide.
        AnimationSet animationSet = new AnimationSet(false);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0,1);
        alphaAnimation.setDuration(300);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setFillAfter(true);
        // Offsets are in pixels: the view starts 200 px below its place and rises to it.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 200, 0);
        translateAnimation.setDuration(400);
        translateAnimation.setFillAfter(true);
        animationSet.addAnimation(translateAnimation);
        view.startAnimation(animationSet);
    }

    public static AlphaAnimation alphaInAnimation(View view, long duration){
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setDuration(duration);
        view.startAnimation(alphaAnimation);
        return alphaAnimation;
    }

    public static void diaryAddTitleAnimation(View view){
        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimation = alphaInAnimation(view, 800);
        animationSet.addAnimation(alphaAnimation);
        // X is the same at both ends, so the view is shifted right by width/2+left throughout (for
        // example, 70 px for width 100 and left 20), while Y moves from 200 px above down to its
        // place.
        TranslateAnimation translateAnimation = new TranslateAnimation(view.getWidth()/2+view.getLeft(), view.getWidth()/2+view.getLeft(), -200, 0);
        translateAnimation.setDuration(500);
        translateAnimation.setFillAfter(true);
        animationSet.addAnimation(translateAnimation);
        view.startAnimation(animationSet);
    }

    public static void diaryAddDateAnimation(View view,int left){
        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimation = alphaInAnimation(view, 800);
        animationSet.addAnimation(alphaAnimation);
        // Slides horizontally from 200 px left to width/2+left (for example, 80 px right of its
        // place for width 100 and left 30); fillAfter keeps it there.
        TranslateAnimation translateAnimation = new TranslateAnimation(-200, view.getWidth()/2+left,0, 0);
        translateAnimation.setDuration(500);
        translateAnimation.setFillAfter(true);
        animationSet.addAnimation(translateAnimation);
        view.startAnimation(animationSet);
    }

}
