/*
 * Keeps one shared array of four slide animation ids, for entering and leaving and then for back
 * navigation. getAnimations hands out that same static array on every call.
 */
package com.belnezo.ec.login;

public final class LoginAnimations {

    public static final LoginAnimations INSTANCE = new LoginAnimations();
    private static final int[] SLIDE_ANIMATIONS = new int[]{
            //当前fragment动画
            R.anim.slide_in_right,
            R.anim.slide_out_left,
            //回退时前一fragment动画
            R.anim.slide_in_left,
            R.anim.slide_out_right
    };

    private LoginAnimations() {
    }


    public final int[] getAnimations() {
        return SLIDE_ANIMATIONS;
    }

}
