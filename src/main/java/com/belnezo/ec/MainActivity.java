/*
 * Launcher screen whose six buttons each trigger one action: opening the home, register, order and
 * team screens, unbinding the push alias with an analytics event, and building a home deep link
 * and handling it in place. The buttons come from the layout ids myButton1 to myButton6, in that
 * order. After wiring them, initViews asks the presenter to refresh and then checks permissions,
 * first logging the CPU ABI and whether the bundled push native library is present.
 */
package com.belnezo.ec;

import android.Manifest;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.belnezo.base.activity.BaseActivity;
import com.belnezo.base.presenter.BasePresenter;
import com.belnezo.business.DeepLinkHandler;
import com.belnezo.push.PushHelper;
import com.belnezo.router.home.HomeRouter;
import com.belnezo.router.login.LoginRouter;
import com.belnezo.router.order.OrderRouter;
import com.belnezo.router.team.TeamRouter;
import com.belnezo.util.ChannelInfo;
import com.belnezo.util.log.Logger;
import com.tencent.stat.StatService;

import java.io.File;
import java.util.Properties;

public class MainActivity extends BaseActivity implements MainContract.MainView {
    private Button homeButton;
    private Button registerButton;
    private Button unbindPushButton;
    private Button orderButton;
    private Button teamButton;
    private Button deepLinkButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        homeButton = findViewById(R.id.myButton1);
        registerButton = findViewById(R.id.myButton2);
        unbindPushButton = findViewById(R.id.myButton3);
        orderButton = findViewById(R.id.myButton4);
        teamButton = findViewById(R.id.myButton5);
        deepLinkButton = findViewById(R.id.myButton6);
        homeButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HomeRouter.openHome();
                    }
                });
        registerButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LoginRouter.openRegister();
                    }
                });
        unbindPushButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Properties properties = new Properties();
                        properties.setProperty("push", "解绑");
                        StatService.trackCustomKVEvent(MainActivity.this, "点击", properties);
                        // Uses the same alias, the device's Android id, that CApplication.initPush
                        // binds at every launch.
                        PushHelper.unbindAlias(MainActivity.this, ChannelInfo.getAndroidId(), "1.0.0");
                    }
                });
        orderButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OrderRouter.openOrderHome();
                    }
                });

        teamButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TeamRouter.openTeam();
                    }
                });

        deepLinkButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Builds the home deep link and passes it straight back into handleUri, so
                        // the parsing side is exercised with a URL the builder produced.
                        String url = DeepLinkHandler.buildUrl(DeepLinkHandler.EcPage.HOME);
                        Logger.debug("tester", url);
                        DeepLinkHandler.handleUri(Uri.parse(url));
                    }
                });
        ((MainContract.Presenter) getPresenter()).refresh();
        checkPermissions();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initListeners() {

    }

    @Nullable
    @Override
    protected BasePresenter createPresenter() {
        return createPresenterImpl();
    }

    /**
     * Protected so a subclass can supply another MainContract.Presenter; the refresh call in
     * initViews relies on the result being one.
     */
    @Nullable
    protected MainContract.Presenter createPresenterImpl() {
        return new MainPresenterImpl();
    }

    @Override
    public void onDataLoaded() {

    }

    private void checkPermissions() {
        // Build.SUPPORTED_ABIS exists only from API 21, so older devices log the single CPU_ABI;
        // index 0 is the device's preferred ABI.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Log.d("push", "cpu arch = " + Build.CPU_ABI);
        }else {
            Log.d("push", "cpu arch = " + Build.SUPPORTED_ABIS[0]);
        }
        // Looks for the push library's native extension in the app's native library directory; the
        // result is only logged.
        File file = new File(getApplicationInfo().nativeLibraryDir + File.separator + "libgetuiext3.so");
        Log.e("push", "libgetuiext3.so exist = " + file.exists());

       PackageManager packageManager = getPackageManager();
        boolean permissionWriteExternal = (packageManager.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE"
                        , getPackageName()) == PackageManager.PERMISSION_GRANTED);
        boolean permissionPhone = (packageManager.checkPermission("android.permission.READ_PHONE_STATE"
                , getPackageName()) == PackageManager.PERMISSION_GRANTED);

        // Requests when phone state is missing on any version, or when external write is missing
        // on API 23 or later; for example, an API 22 device with phone state granted is never
        // prompted, even without write access.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !permissionWriteExternal)
                || !permissionPhone){
            requestPermissions();
        }
    }

    private void requestPermissions() {
        // Both permissions are requested together, with request code 0; this class overrides no
        // result callback.
        ActivityCompat.requestPermissions(MainActivity.this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}, 0);
    }
}
