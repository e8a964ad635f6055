/*
 * Drives the app's update dialog end to end under Robolectric, on a fresh device from
 * HomeTestSupport. The first test lets HomeActivity offer the update by itself, taps the button
 * and follows FileDownloader's service to a saved file and the installer intent. It then builds a
 * forced dialog whose download cannot succeed. The second test delivers a denied storage result to
 * SettingActivity. Each test starts with newDevice and ends with closeAll, so dialogs and
 * activities from one test do not carry into the next.
 */
package com.belnezo.ec.home.customview;

import static com.belnezo.ec.home.HomeTestSupport.BASE;
import static com.belnezo.ec.home.HomeTestSupport.closeAll;
import static com.belnezo.ec.home.HomeTestSupport.newDevice;
import static com.belnezo.ec.home.HomeTestSupport.open;
import static com.belnezo.ec.home.HomeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belnezo.ec.home.R;
import com.belnezo.ec.home.activity.HomeActivity;
import com.belnezo.ec.home.activity.SettingActivity;
import com.belnezo.model.data.update.bean.VersionInfo;
import com.google.gson.Gson;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileInputStream;

/** The update flow: version.info, the dialog, storage permission, the download and the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {
    /**
     * The Robolectric application, whose shadow records bound services, granted permissions and
     * started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        newDevice();
    }

    @After
    public void tearDown() {
        closeAll();
    }

    @Test
    public void anOfferedUpdateDownloadsAndOpensTheInstallerAndAFailedDownloadOffersARetry() throws Exception {
        // FileDownloader's own service, bound as Robolectric binds services (one binding per JVM)
        FileDownloadService.SeparateProcessService service = Robolectric.setupService(FileDownloadService.SeparateProcessService.class);
        // Without this mapping, a bindService call for the download service would find no binder;
        // the binder comes from the service set up on the line above.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class), service.onBind(new Intent()));
        // Granting both permissions up front lets the download start on the tap instead of waiting
        // for a permission answer.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeActivity home = open(HomeActivity.class);
        // The dialog appears only after launch work finishes, so the test polls for it instead of
        // reading it at once.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        UpdateDialog dialog = (UpdateDialog) ShadowDialog.getLatestDialog();
        // A non-forced offer shows one entry in the content list and a visible close icon.
        assertEquals(1, ((RecyclerView) dialog.findViewById(R.id.dialog_content_rc)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.img_close).getVisibility());
        TextView button = dialog.findViewById(R.id.dialog_btn);
        button.performClick();
        // The download runs off the main thread, so the installer intent showing up is the sign
        // that it completed.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("立即安装", button.getText().toString());
        // An APK is a ZIP archive, so a complete file begins with the byte 'P' of the ZIP
        // signature.
        try (FileInputStream apk = new FileInputStream(install.getData().getPath())) {
            assertEquals('P', apk.read());
        }

        // a forced update cannot be closed; a file the server does not have fails: retry
        UpdateDialog forced = new UpdateDialog(home, new Gson().fromJson(
                "{\"update_type\":2,\"content\":\"x\",\"download_url\":\"" + BASE + "stub/none.apk\"}", VersionInfo.class));
        assertEquals(View.GONE, forced.findViewById(R.id.img_close).getVisibility());
        final TextView retry = forced.findViewById(R.id.dialog_btn);
        retry.performClick();
        // The failure is reported asynchronously, so the button label is polled until it switches.
        waitUntil(() -> "重试".equals(retry.getText().toString()));
    }

    @Test
    public void refusedStorageAsksForItInSettings() {
        SettingActivity activity = open(SettingActivity.class);
        // No storage permission is granted in this test, so the tap leads to a permission request,
        // answered on the next line.
        new UpdateDialog(activity, new Gson().fromJson("{\"update_type\":1}", VersionInfo.class)).findViewById(R.id.dialog_btn).performClick();
        // Robolectric shows no system permission dialog, so the denial is delivered by calling the
        // activity's result callback directly.
        activity.onRequestPermissionsResult(142, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("存储权限不可用", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }
}
