/*
 * Opens the team route, sliding the new screen in from the right and the current one out to the
 * left.
 */
package com.belnezo.router.team;

import android.support.v4.app.ActivityOptionsCompat;

import com.belnezo.router.R;
import com.belnezo.util.AppContextHolder;
import com.belnezo.util.router.RouterHelper;

public class TeamRouter extends RouterHelper {
    public static void openTeam() {
        postcard("/team/TeamActivity", ActivityOptionsCompat.makeCustomAnimation(AppContextHolder.getContext(), R.anim.slide_in_right, R.anim.slide_out_left)).navigation();
    }
}
