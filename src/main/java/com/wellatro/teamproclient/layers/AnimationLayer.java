/*
 * Slides a view up into place or down by its own height over 500 ms. The toggle uses one static
 * isUp flag shared by every view; it starts true, so the first toggle slides down.
 */
package com.wellatro.teamproclient.layers;

import android.view.View;
import android.view.animation.TranslateAnimation;

public class AnimationLayer {
    private static boolean isUp = true;

    public static void slideUp(View view)
    {
        view.setVisibility(View.VISIBLE);
        // The view starts one height below and moves to its place; a view not yet laid out has
        // height 0 and does not move.
        TranslateAnimation animate = new TranslateAnimation(0,0,view.getHeight(),0);
        animate.setDuration(500);
        // fillAfter keeps the view drawn at the final offset after the animation ends.
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }

    public static void slideDown(View view)
    {
        // The view stays VISIBLE and is only drawn shifted down by its height.
        TranslateAnimation animate = new TranslateAnimation(0,0,0,view.getHeight());
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }

    public static void onSlideViewButtonClick(View view) {

        if (isUp) {
            slideDown(view);
        } else {
            slideUp(view);
        }
        isUp = !isUp;
    }
}
