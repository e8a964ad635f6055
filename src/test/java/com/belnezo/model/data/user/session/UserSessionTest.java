/*
 * Tests UserSession on top of UserStore. onLogin saves the user in encrypted form and saves the
 * ticket, and a new UserSession reads both back the way the next app start would. updateUserInfo
 * with an empty ticket keeps the stored ticket. clear() empties both the current session and what
 * a later session loads.
 */
package com.belnezo.model.data.user.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.belnezo.model.data.user.bean.UserInfoBean;
import com.belnezo.model.data.user.store.UserStore;
import com.belnezo.stub.backend.BackendServer;
import com.belnezo.util.AppContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/**
 * The signed-in user is stored DES-encrypted and read back by the next session (the next start).
 */
@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {

    @Before
    public void setUp() throws IOException {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        // The backend is started the same way as in the other backend tests before any session is
        // created.
        BackendServer.startShared();
    }

    @Test
    public void loginIsSavedEncryptedAndLoadedByTheNextSession() {
        // The stored text must be non-empty and must not contain the nickname as plain text, which
        // shows it was encrypted before saving.
        new UserSession().onLogin(user("10007", "小明", "t-1"), "", "");

        String stored = UserStore.getInstance().getUserInfo();
        assertFalse(stored.isEmpty());
        assertFalse(stored.contains("小明"));
        // A new instance has no in-memory state, so whatever it returns must come from the store.
        UserSession next = new UserSession();
        assertEquals("10007", next.getUserInfo().getUid());
        assertEquals("小明", next.getUserInfo().getNickName());
        assertEquals("10007", next.getUserId());
        assertEquals("t-1", UserStore.getInstance().getTicket());
    }

    @Test
    public void anUpdateWithoutTicketKeepsTheTicketAndClearEndsTheSession() {
        UserSession session = new UserSession();
        session.onLogin(user("10008", "a", "t-2"), "", "");
        // An update whose ticket is empty keeps "t-2" in the store while still saving the new
        // nickname "b".
        session.updateUserInfo(user("10008", "b", ""));
        assertEquals("t-2", UserStore.getInstance().getTicket());
        assertEquals("b", new UserSession().getUserInfo().getNickName());

        session.clear();
        assertNull(session.getUserInfo());
        // After clear, the two id getters give different defaults: getUserId returns "" and getUid
        // returns "0".
        assertEquals("", session.getUserId());
        assertEquals("0", session.getUid());
        assertNull(new UserSession().getUserInfo());
    }

    /**
     * Builds a bean with only uid, nickname and ticket set; the sessions above read nothing else
     * from it.
     */
    private static UserInfoBean user(String uid, String nickName, String ticket) {
        UserInfoBean bean = new UserInfoBean();
        bean.setUid(uid);
        bean.setNickName(nickName);
        bean.setTicket(ticket);
        return bean;
    }
}
