/*
 * Helpers for fragment transactions. Every call begins its own transaction and commits it with
 * state loss allowed. The fragment-only helpers reach the manager through the fragment itself, so
 * that fragment must still be attached.
 */
package com.belnezo.util;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Fragment transactions. anims holds enter, exit, pop enter and pop exit, as
 * FragmentTransaction.setCustomAnimations takes them.
 */
public class FragmentUtils {

    /**
     * No back stack entry and the default animations.
     */
    public static void addFragment(FragmentManager fragmentManager, Fragment fragment, @IdRes int containerId) {
        addFragment(fragmentManager, fragment, containerId, false, null);
    }

    public static void addFragment(FragmentManager fragmentManager, Fragment fragment, @IdRes int containerId,
                                   boolean addToBackStack, int[] anims) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // An anims array with fewer than four entries is ignored, and the add runs without custom
        // animations.
        if (anims != null && anims.length >= 4) {
            transaction.setCustomAnimations(anims[0], anims[1], anims[2], anims[3]);
        }
        // The fragment's class name is both its tag and its back stack name, so findFragmentByTag
        // with that class name finds it.
        transaction.add(containerId, fragment, fragment.getClass().getName());
        if (addToBackStack) {
            transaction.addToBackStack(fragment.getClass().getName());
        }
        // commitAllowingStateLoss does not throw after the host has saved its state, but a change
        // made then can be lost when the host is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Adds next over current, in the container that holds current (a fragment's id is its
     * container's id).
     */
    public static void addFragment(Fragment current, Fragment next, boolean addToBackStack, int[] anims) {
        // Passing the current fragment's id as the container id places next in the same container.
        addFragment(current.getFragmentManager(), next, current.getId(), addToBackStack, anims);
    }

    public static void hideFragment(Fragment fragment) {
        fragment.getFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
    }

    public static void showFragment(Fragment fragment) {
        fragment.getFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
    }

    public static void removeFragment(Fragment fragment) {
        fragment.getFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
    }
}
