/*
 * Checks BaseActivity's permission flow on a minimal page. ensurePermissions asks only for the
 * permissions not yet held, under request code 142, and onRequestPermissionsResult turns the
 * user's answer into DataCallback calls. A Recorder captures those calls in order, so each
 * assertion compares a whole sequence as one string. Each case uses its own Recorder, so calls
 * from earlier cases cannot show up in a later check.
 */
package com.belnezo.base.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.belnezo.base.callback.DataCallback;
import com.belnezo.base.presenter.BasePresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseActivityTest {

    /**
     * The smallest concrete BaseActivity: layout id 0, a null presenter and empty init hooks, so
     * only the base class's own logic runs; BaseApplicationTest reuses it as an ordinary page.
     */
    public static class PageActivity extends BaseActivity<BasePresenter> {
        @Override
        protected int getLayoutId() {
            return 0;
        }

        @Override
        protected BasePresenter createPresenter() {
            return null;
        }

        @Override
        protected void initData(Bundle params) {
        }

        @Override
        protected void initViews() {
        }

        @Override
        protected void initListeners() {
        }
    }

    /** Records the callbacks in the order they arrive. */
    static class Recorder implements DataCallback {
        /**
         * List.toString gives strings such as "[started]" or "[failure[a], success[b]]", which the
         * assertions compare whole.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void onTaskStarted() {
            calls.add("started");
        }

        @Override
        public void onSuccess(List<String> granted) {
            calls.add("success" + granted);
        }

        @Override
        public void onFailure(List<String> denied) {
            calls.add("failure" + denied);
        }
    }

    @Test
    public void ensurePermissionsAsksOnlyForMissingOnesAndReportsTheResult() {
        // setup() takes the activity through create, start and resume, so it is in front before
        // any permission is asked.
        PageActivity activity = Robolectric.buildActivity(PageActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // Granting CAMERA on the application's shadow makes it count as held; storage and contacts
        // stay missing.
        shadowOf((Application) activity.getApplicationContext()).grantPermissions(Manifest.permission.CAMERA);

        // Everything already held: started at once, nothing asked.
        Recorder held = new Recorder();
        activity.ensurePermissions(new String[]{Manifest.permission.CAMERA}, held);
        assertEquals("[started]", held.calls.toString());
        // Null, because nothing has been requested on this activity yet.
        assertEquals(null, shadow.getLastRequestedPermission());

        Recorder mixed = new Recorder();
        String storage = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        String contacts = Manifest.permission.READ_CONTACTS;
        // Of the three, CAMERA is held, so only storage and contacts go into the request, in the
        // order given.
        activity.ensurePermissions(new String[]{Manifest.permission.CAMERA, storage, contacts}, mixed);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(142, request.requestCode);
        assertArrayEquals(new String[]{storage, contacts}, request.requestedPermissions);
        // Asking triggers no callback; the callbacks wait for the result.
        assertEquals("[]", mixed.calls.toString());

        // Other request codes and empty results are not ours: no callback.
        activity.onRequestPermissionsResult(7, new String[]{storage}, new int[]{PackageManager.PERMISSION_GRANTED});
        activity.onRequestPermissionsResult(142, new String[0], new int[0]);
        assertEquals("[]", mixed.calls.toString());

        // One denied: failure with the denied ones, then success with the granted ones.
        activity.onRequestPermissionsResult(142, new String[]{storage, contacts},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        // Storage granted and contacts denied gives failure with [contacts] first, then success
        // with [storage]; a granted permission is still reported when another is denied.
        assertEquals("[failure[" + contacts + "], success[" + storage + "]]", mixed.calls.toString());

        // All granted: only started.
        Recorder granted = new Recorder();
        activity.ensurePermissions(new String[]{storage}, granted);
        // A prompt that grants everything ends in "started", the same call as when nothing needed
        // asking.
        activity.onRequestPermissionsResult(142, new String[]{storage}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("[started]", granted.calls.toString());

        // Recreated while the prompt was open: the new instance gets the answer with no callback.
        PageActivity recreated = Robolectric.buildActivity(PageActivity.class).setup().get();
        // No assertion: the test passes as long as this call does not throw, since the new
        // instance has no callback stored.
        recreated.onRequestPermissionsResult(142, new String[]{storage}, new int[]{PackageManager.PERMISSION_GRANTED});
    }
}
