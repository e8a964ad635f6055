/*
 * Launch screen that opens home through HomeRouter from initViews and finishes at once, so it does
 * not stay on the back stack.
 */
package com.belnezo.ec;

import com.belnezo.business.ui.AbstractPageActivity;
import com.belnezo.router.home.HomeRouter;

public class SplashActivity extends AbstractPageActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initViews() {
        HomeRouter.openHome();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
