/*
 * Opens CommonWebViewActivity on a fresh device and plays the page's side of the bridge. Each test
 * calls a bridge method by name, with a JSON argument and an optional callback name. It then
 * checks the result: the answer, the URL the web view loaded, the script evaluated back, the next
 * started activity, a toast, the clipboard, or a dialog. Which packages are installed, whether a
 * user is signed in and whether the device is online are the inputs that pick between outcomes.
 * @Before gives every test a new device that starts online.
 */
package com.belnezo.business.ui;

import static com.belnezo.business.ui.WebPages.install;
import static com.belnezo.business.ui.WebPages.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.belnezo.business.R;
import com.belnezo.ec.home.HomeTestSupport;
import com.belnezo.ecwebview.ECWebView;
import com.belnezo.util.StorageUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

/** The host of the home links and the invite card; the page calls the app through the bridge as its script does. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommonWebViewActivityTest {
    private static final String URL = "https://shop.example/goods";
    /**
     * The three buy links have distinct hosts, so loaded() shows which one was chosen: app.example
     * for the shop's app link, short.example for the plain short link and wx.example for the
     * WeChat one.
     */
    private static final String LINKS = "{\"buy_links\":{\"mobile_short_url\":\"https://app.example/\","
            + "\"short_url\":\"https://short.example/\",\"we_app_web_view_short_url\":\"https://wx.example/\"}}";
    private CommonWebViewActivity activity;
    private ECWebView web;

    @Before
    public void newDevice() {
        HomeTestSupport.newDevice();
        HomeTestSupport.online(true);
    }

    /**
     * activity and web are kept in fields so loaded() and the tests can reach them; the returned
     * PageCalls is how a test calls the app as the page's script would.
     */
    private ECWebView.PageCalls open() throws Exception {
        CommonWebViewActivity.start(RuntimeEnvironment.getApplication(), URL);
        activity = WebPages.open(CommonWebViewActivity.class);
        web = activity.findViewById(R.id.ec_webview);
        return WebPages.page(web);
    }

    private String loaded() {
        // The last URL given to loadUrl; tests reload URL before a call, so a call that loads
        // nothing leaves URL here.
        return shadowOf(web).getLastLoadedUrl();
    }

    /** The goods as combineImageShare and buyUrl take them: a JSON string. */
    private static String goods(String picture) throws Exception {
        // quote turns the whole object's text into one JSON string literal. A null picture drops
        // goods_thumbnail_url, because org.json's put with a null value removes the key.
        return JSONObject.quote(new JSONObject(LINKS).put("goods_name", "Tea").put("goods_channel", "jd")
                .put("goods_description", "Good tea").put("min_group_price", 1990).put("preferential_price", 2990)
                .put("coupon_discount", 1000).put("type", 2).put("goods_thumbnail_url", picture)
                .put("share_links", new JSONObject().put("wechat", "https://s.example/chat")).toString());
    }

    private static String clipboard() {
        // Reads the first item of the primary clip; this throws if nothing was copied.
        return ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void loadsItsUrlOrOfflineTheErrorViewWhoseTapRetries() throws Exception {
        // Going offline before opening makes the first load fail, so the error view is showing.
        HomeTestSupport.online(false);
        open();
        WebPages.assertRetryLoads(web, activity.findViewById(R.id.fragment_mall_img_error), URL);
    }

    @Test
    public void answersThePagesQuestions() throws Exception {
        ECWebView.PageCalls page = open();
        // Signed out, the user id is the empty string.
        assertEquals("", page.call("getUserId", "{}", null));
        assertEquals("9000", page.call("getAppVersion", "{}", null));
        assertEquals("wifi", page.call("getNetworkStatus", "{}", null));
        assertEquals("false", page.call("isAppInstall", "\"com.taobao.taobao\"", null));
        install("com.taobao.taobao");
        // Only Taobao is installed, yet the answer is true: with two names separated by ", ", one
        // installed package is enough.
        assertEquals("true", page.call("isAppInstall", "\"com.jingdong.app.mall, com.taobao.taobao\"", null));
        assertEquals("true", page.call("common_copyToClipboard", "\"Good tea\"", null));
        assertEquals("Good tea", clipboard());
        // The id is read at call time, so signing in after the page opened is seen.
        assertEquals(HomeTestSupport.signIn("web").getUid(), page.call("getUserId", "{}", null));
        HomeTestSupport.online(false);
        // The network status follows the current connectivity, so going offline gives "failed".
        assertEquals("failed", page.call("getNetworkStatus", "{}", null));
    }

    @Test
    public void goBackWalksTheHistoryThenClosesThePage() throws Exception {
        ECWebView.PageCalls page = open();
        // With history available, goBack steps back in the web view; the bridge acts later, so the
        // test waits instead of asserting at once.
        shadowOf(web).setCanGoBack(true);
        page.call("goBack", "{}", null);
        HomeTestSupport.waitUntil(() -> shadowOf(web).getGoBackInvocations() == 1);
        shadowOf(web).setCanGoBack(false);
        page.call("goBack", "{}", null);
        HomeTestSupport.waitUntil(activity::isFinishing);
    }

    @Test
    public void shopLinksOpenInTheirAppOrWeChatOrAsShortLinksHere() throws Exception {
        ECWebView.PageCalls page = open();
        // With no shop app and no WeChat installed, each of the three shares loads short_url in
        // this web view.
        for (String share : new String[]{"shareToTaobao", "shareToJindong", "shareToPinduoduo"}) {
            // Reloading URL first means loaded() reflects only this call.
            web.loadUrl(URL);
            page.call(share, LINKS, null);
            assertEquals(share, "https://short.example/", loaded());
        }
        install("com.tencent.mm");
        page.call("shareToJindong", LINKS, null);
        // WeChat is installed but JD is not, so JD's share takes we_app_web_view_short_url.
        assertEquals("https://wx.example/", loaded());
        install("com.jingdong.app.mall");
        page.call("shareToJindong", LINKS, null);
        // Once JD's app is installed, it wins over WeChat and mobile_short_url is taken.
        assertEquals("https://app.example/", loaded());
        // Taobao's link and Pinduoduo's (through WeChat) open in a web view of their own
        install("com.taobao.taobao");
        for (String share : new String[]{"shareToTaobao", "shareToPinduoduo"}) {
            web.loadUrl(URL);
            page.call(share, LINKS, null);
            // Loaded stays URL because these shares load nothing into this view.
            assertEquals(share, URL, loaded());
        }
    }

    @Test
    public void aSignedOutUserIsSentToRegisterInsteadOfSharingOrBuying() throws Exception {
        ECWebView.PageCalls page = open();
        // Signed out, sharing starts LoginActivity in register mode instead.
        page.call("combineImageShare", goods(null), null);
        Intent register = started();
        assertEquals("com.belnezo.ec.login.LoginActivity", register.getComponent().getClassName());
        assertEquals("PARAMS_TYPE_REGISTER", register.getBundleExtra("bundleParams").getString("login_type"));
        page.call("buyUrl", goods(null), "onBuy");
        // The callback named in the call is evaluated with "failed".
        assertEquals("onBuy(\"failed\")", shadowOf(web).getLastEvaluatedJavascript());
        // The login page is started a second time, this time by buyUrl.
        assertEquals("com.belnezo.ec.login.LoginActivity", started().getComponent().getClassName());
    }

    @Test
    public void theShareImageWithItsQrCodeGoesToWeChat() throws Exception {
        HomeTestSupport.signIn("share");
        // Storage is granted up front, so sharing goes ahead without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ECWebView.PageCalls page = open();
        page.call("combineImageShare", goods(HomeTestSupport.BASE + "stub/img/tea.png"), null);
        // Without WeChat the share ends in a toast; the work is not immediate, so the test waits
        // for it.
        HomeTestSupport.waitUntil(() -> "请先安装微信".equals(ShadowToast.getTextOfLatestToast()));
        install("com.tencent.mm");
        page.call("combineImageShare", goods(HomeTestSupport.BASE + "stub/img/tea.png"), null);
        // With WeChat installed, WXEntryActivity starts and the goods description is copied to the
        // clipboard.
        assertEquals("com.belnezo.ec.wxapi.WXEntryActivity", started().getComponent().getClassName());
        assertEquals("Good tea", clipboard());
        File shared = null;
        // Picks the newest file whose name starts with "share_" in the storage directory in use;
        // with >=, a file sharing the latest time replaces one found earlier.
        for (File file : new File(StorageUtils.isExternalStorageAvailable() ? StorageUtils.getExternalDir() : StorageUtils.getInternalDir()).listFiles()) {
            shared = file.getName().startsWith("share_") && (shared == null || file.lastModified() >= shared.lastModified()) ? file : shared;
        }
        Bitmap image;
        try (FileInputStream in = new FileInputStream(shared)) {
            image = BitmapFactory.decodeStream(in);
        }
        // the goods picture is drawn in, not the empty grey
        assertNotEquals(0xFFEEEEEE, image.getPixel(image.getWidth() / 2, 100));
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        // The whole image is decoded as a QR code, and it must carry the wechat entry of
        // share_links.
        assertEquals("https://s.example/chat", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getText());
    }

    @Test
    public void refusedStorageOffersTheSettingsInsteadOfSharing() throws Exception {
        HomeTestSupport.signIn("refuse");
        open().call("combineImageShare", goods(null), null);
        // Storage is not granted here, so sharing asks for it; the test waits for that request.
        HomeTestSupport.waitUntil(() -> shadowOf(activity).getLastRequestedPermission() != null);
        // -1 is the value of PackageManager.PERMISSION_DENIED; 142 is the request code
        // BaseActivity uses.
        activity.onRequestPermissionsResult(142, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{-1});
        assertEquals("存储权限不可用", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void buyUrlOpensTheGoodsLinksForASignedInUser() throws Exception {
        HomeTestSupport.signIn("buy");
        ECWebView.PageCalls page = open();
        page.call("buyUrl", goods(null), "onBuy");
        // Signed in with no shop app installed, buying loads the plain short link here.
        assertEquals("https://short.example/", loaded());
        install("com.xunmeng.pinduoduo");
        web.loadUrl(URL);
        page.call("buyUrl", goods(null), "onBuy");
        // Once com.xunmeng.pinduoduo is installed, nothing is loaded into this view.
        assertEquals(URL, loaded());
        assertEquals("onBuy(\"success\")", shadowOf(web).getLastEvaluatedJavascript());
    }

    @Test
    public void downloadOnlineImageSavesThePictureToTheGallery() throws Exception {
        ECWebView.PageCalls page = open();
        // The image URL goes in as a JSON string, and onSaved receives the outcome.
        page.call("downloadOnlineImage", JSONObject.quote(HomeTestSupport.BASE + "stub/img/tea.png"), "onSaved");
        assertEquals("onSaved(\"success\")", shadowOf(web).getLastEvaluatedJavascript());
        // The saved file is announced with a media-scanner broadcast, whose data path must name an
        // existing file.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())).findFirst().get();
        assertTrue(new File(scan.getData().getPath()).isFile());
        // A missing image makes the callback get "failed".
        page.call("downloadOnlineImage", JSONObject.quote(HomeTestSupport.BASE + "stub/none"), "onSaved");
        assertEquals("onSaved(\"failed\")", shadowOf(web).getLastEvaluatedJavascript());
    }
}
