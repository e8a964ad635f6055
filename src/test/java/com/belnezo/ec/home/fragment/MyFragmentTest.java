/*
 * Checks the My tab of HomeActivity for a signed-out and a signed-in device. Signed out, tapping
 * the tab starts login and leaves the home tab selected. Signed in, the tab's grid fills from the
 * server with a header, cards, a title and services, and stores that config in MMKV. Each tapped
 * item is then routed to its page. The helpers read started activities past home's permission
 * request, and bind adapter rows into fresh view holders so any position can be inspected. A
 * second home opened offline shows the stored config.
 */
package com.belnezo.ec.home.fragment;

import static com.belnezo.ec.home.HomeTestSupport.closeAll;
import static com.belnezo.ec.home.HomeTestSupport.newDevice;
import static com.belnezo.ec.home.HomeTestSupport.open;
import static com.belnezo.ec.home.HomeTestSupport.online;
import static com.belnezo.ec.home.HomeTestSupport.signIn;
import static com.belnezo.ec.home.HomeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belnezo.ec.home.R;
import com.belnezo.ec.home.activity.HomeActivity;
import com.belnezo.ec.home.activity.SettingActivity;
import com.belnezo.model.config.AppConfig;
import com.belnezo.model.data.user.bean.UserInfoBean;
import com.belnezo.model.data.user.bean.UserInfoMergedBean;
import com.tencent.mmkv.MMKV;
import com.tencent.stat.StatService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The My tab: the login gate, the user's header, the server's cards and services, and taps. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {
    /**
     * The Robolectric application, whose shadow queues started activities and which provides the
     * clipboard service.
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
    public void signedOutTheMyTabOpensLoginAndHomeStays() {
        HomeActivity home = open(HomeActivity.class);
        home.findViewById(R.id.home_tab_nav_my).performClick();
        // next() skips intents without a component, so home's permission request does not hide the
        // login start.
        assertEquals("com.belnezo.ec.login.LoginActivity", next().getComponent().getClassName());
        assertTrue(home.findViewById(R.id.home_tab_nav_home).isSelected());
        assertFalse(home.findViewById(R.id.home_my_rv).isShown());
    }

    @Test
    public void signedInTheMyTabShowsTheUsersAmountsAndTheServersCardsAndServices() throws Exception {
        // The returned user supplies the nickname and uid that the header is expected to show.
        UserInfoBean user = signIn("mine");
        final HomeActivity home = open(HomeActivity.class);
        home.findViewById(R.id.home_tab_nav_my).performClick();
        final RecyclerView list = home.findViewById(R.id.home_my_rv);
        // The items arrive with a network answer, so the count is polled instead of read once.
        waitUntil(() -> list.getAdapter().getItemCount() == 13); // header, 5 cards, title, 6 services
        assertTrue(list.isShown());
        // The config cached under this key is what the offline check at the end depends on.
        assertNotNull(MMKV.defaultMMKV().decodeParcelable("my_card_config", UserInfoMergedBean.class));
        // The header and title take 20 spans, each card 4 and each service 5. Five cards or four
        // services add up to the 20 the header uses, so positions 1 to 5 form one row and the six
        // services wrap after four.
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) list.getLayoutManager()).getSpanSizeLookup();
        assertEquals(20, spans.getSpanSize(0));
        assertEquals(4, spans.getSpanSize(1));
        assertEquals(20, spans.getSpanSize(6));
        assertEquals(5, spans.getSpanSize(7));

        View header = item(list, 0);
        assertEquals(user.getNickName(), text(header, R.id.my_username_tv));
        assertEquals("邀请码：" + user.getUid(), text(header, R.id.my_invitecode_tv));
        // The header amount is shown with two decimals.
        assertEquals("1.00", text(header, R.id.my_gold_tv));
        assertEquals("我的服务", text(item(list, 6), R.id.my_catagory_tv));

        header.findViewById(R.id.copy_invitee_code_txt).performClick();
        // The copy button puts the bare uid on the clipboard, without the label prefix shown in
        // the header.
        assertEquals(user.getUid(), ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        header.findViewById(R.id.my_withdraw_tv).performClick();
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
        header.findViewById(R.id.my_setting_img).performClick();
        assertEquals(SettingActivity.class.getName(), next().getComponent().getClassName());

        item(list, 1).performClick(); // card 订单: its URL in the SDK page
        Intent order = next();
        // Cards open their URL in SdkWebViewActivity under the sdk_url extra, while the invite
        // service passes its page as web_url.
        assertEquals("com.belnezo.business.ui.SdkWebViewActivity", order.getComponent().getClassName());
        assertEquals("https://h5.portal.example/#/order", order.getStringExtra("sdk_url"));
        item(list, 8).performClick(); // service 邀请: the invite page
        assertEquals(AppConfig.getInstance().getInviteUrl(), next().getStringExtra("web_url"));
        item(list, 9).performClick(); // service 团队: its deep link
        assertEquals("com.belnezo.ec.team.TeamActivity", next().getComponent().getClassName());
        item(list, 11).performClick(); // service 客服 has no URL
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
        // Tapping a service also records a stat event named after its icon.
        assertTrue(StatService.getEvents().contains("event 点击 {icon=团队}"));

        // offline, a new home's My tab shows the stored config
        final HomeActivity later = open(HomeActivity.class);
        // The new home's tab is tapped only once its splash container has left the layout.
        waitUntil(() -> later.findViewById(R.id.splash_container1) == null);
        // With the network off, the 13 items can only come from the MMKV config saved earlier.
        online(false);
        later.findViewById(R.id.home_tab_nav_my).performClick();
        assertEquals(13, ((RecyclerView) later.findViewById(R.id.home_my_rv)).getAdapter().getItemCount());
    }

    /** The next activity started, past home's permission request. */
    private Intent next() {
        // Pulls queued intents until one names a component, so it must be called only after such
        // an activity was started.
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedActivity();
        } while (intent.getComponent() == null);
        return intent;
    }

    /**
     * Reads the text of the TextView with the given id inside view, as a String.
     */
    private static CharSequence text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private static View item(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // A fresh holder of the row's own view type is created and bound, so positions not laid
        // out on screen can be read and clicked through the listeners set while binding.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }
}
