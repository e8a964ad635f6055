/*
 * Runs the widgets of the example layout inside a Robolectric activity. setUp inflates the layout
 * and runs the main looper, and then each test finds one widget by id and checks what its layout
 * attributes and setters show. Widget callbacks append short strings to the calls list, and a test
 * compares its toString form to check both which callbacks fired and in what order. JUnit makes a
 * new instance for each test, so every test starts with an empty list.
 */
package com.belnezo.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.belnezo.widget.baseRecyclerView.CRecyclerView;
import com.belnezo.widget.baseRecyclerView.refreshLayout.SmartRefreshLayout;
import com.belnezo.widget.baseRecyclerView.refreshLayout.listener.OnLoadMoreListener;
import com.belnezo.widget.baseRecyclerView.refreshLayout.listener.OnRefreshListener;
import com.belnezo.widget.edittext.PassWordLayout;
import com.belnezo.widget.titlebar.TitleBar;
import com.belnezo.widget.view.MenuBar;
import com.belnezo.widget.view.SwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The widget example: res/layout/widget_example.xml inflated in an activity, each widget used.
 * The widgets need no app start, so a plain Application runs them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WidgetExampleTest {
    private AppCompatActivity activity;
    /**
     * Callbacks are recorded in the order they fire, and toString gives the "[a, b]" form the
     * asserts compare.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        // setup() takes the activity through its lifecycle to resumed before the example layout is
        // set on it.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setContentView(R.layout.widget_example);
        // Idling the main looper runs the work posted after setContentView, so the widgets are
        // measured before any test reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void titleBarShowsItsAttributesAndItsLeftImageGoesBack() {
        TitleBar titleBar = activity.findViewById(R.id.example_title_bar);
        // The title text and the visible right image both come from the TitleBar's attributes in
        // the layout.
        assertEquals("控件示例", ((TextView) titleBar.findViewById(R.id.titlebar_title_tv)).getText().toString());
        assertEquals(View.VISIBLE, titleBar.findViewById(R.id.titlebar_right_img).getVisibility());
        View left = titleBar.findViewById(R.id.titlebar_left_img);

        titleBar.setOnTitleLeftClickListener(new TitleBar.OnTitleLeftClickListener() {
            @Override
            public void onLeftClick() {
                calls.add("left");
            }
        });
        // With a listener set, a click on the left image goes only to the listener, so the
        // activity stays open.
        left.performClick();
        assertEquals("[left]", calls.toString());
        assertFalse(activity.isFinishing());

        // Once the listener is cleared, the left image falls back to finishing the activity it
        // sits in.
        titleBar.setOnTitleLeftClickListener(null);
        left.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuBarShowsItsAttributesAndFollowsItsSetters() {
        MenuBar bar = activity.findViewById(R.id.example_menu_bar);
        TextView name = bar.findViewById(R.id.tv_menu_name);
        TextView hint = bar.findViewById(R.id.tv_menu_hint);
        TextView tip = bar.findViewById(R.id.tv_menu_tip);
        View arrow = bar.findViewById(R.id.iv_go);
        View line = bar.findViewById(R.id.line);
        SwitchButton switchButton = bar.findViewById(R.id.swb_check);
        // show_switch="true" hides the arrow and the line, whatever the attributes before it say.
        assertEquals("消息通知", name.getText().toString());
        assertEquals("已开启", hint.getText().toString());
        assertEquals(View.GONE, tip.getVisibility());
        assertEquals(View.VISIBLE, switchButton.getVisibility());
        assertEquals(View.GONE, arrow.getVisibility());
        assertEquals(View.GONE, line.getVisibility());

        bar.setChecked(true);
        assertTrue(switchButton.isChecked());
        // A null name leaves the earlier text in place instead of clearing it.
        bar.setMenuName(null);
        assertEquals("消息通知", name.getText().toString());
        // An empty hint empties the hint view and also hides it.
        bar.setHint("");
        assertEquals(View.GONE, hint.getVisibility());
        assertEquals("", hint.getText().toString());
        // A non-empty tip shows the tip view, which the layout started hidden.
        bar.setTip("新");
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals("新", tip.getText().toString());

        // Hiding the switch brings back the arrow and the bottom line that it had hidden.
        bar.setShowSwitchButton(false);
        assertEquals(View.GONE, switchButton.getVisibility());
        assertEquals(View.VISIBLE, arrow.getVisibility());
        assertEquals(View.VISIBLE, line.getVisibility());
        bar.setShowRightArrow(false);
        // The arrow is hidden with INVISIBLE, so it keeps its space in the row, while the line
        // goes GONE.
        assertEquals(View.INVISIBLE, arrow.getVisibility());
        bar.setShowBottomLine(false);
        assertEquals(View.GONE, line.getVisibility());
    }

    @Test
    public void passWordLayoutTakesTypedDigits() {
        PassWordLayout password = activity.findViewById(R.id.example_password);
        // The four boxes (pass_leng) are made on the first measure.
        assertEquals(4, password.getChildCount());
        password.setPwdChangeListener(recorder());
        // A tap focuses the layout, which then takes the keys.
        password.performClick();
        // Keys 2, 0, 1 and 9 fill the four boxes and DEL then removes the last digit; every key
        // must be reported as consumed.
        for (int key : new int[]{KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_DEL}) {
            assertTrue(password.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key)));
        }
        // Each of the first three digits reports changed with the text so far. The fourth fills
        // the boxes and reports completed instead, and the delete reports changed with 201.
        assertEquals("[changed 2, changed 20, changed 201, completed 2019, changed 201]", calls.toString());
        assertEquals("201", password.getPassString());
    }

    @Test
    public void cRecyclerViewRefreshesAndLoadsMore() {
        CRecyclerView list = activity.findViewById(R.id.example_list);
        View header = list.findViewById(R.id.refreshLayout_header);
        TextView footer = list.findViewById(R.id.refreshLayout_footer);
        list.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(SmartRefreshLayout refreshLayout) {
                calls.add("refresh");
            }
        });
        list.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(SmartRefreshLayout refreshLayout) {
                calls.add("load more");
            }
        });
        // BOTH lets both refresh and load more start, so each of the two starts below reaches its
        // listener.
        list.setMode(CRecyclerView.RefreshMode.BOTH);

        // Starting a refresh shows the header and calls onRefresh, and stopping it hides the
        // header again.
        list.setRefreshing(true);
        assertEquals(View.VISIBLE, header.getVisibility());
        list.setRefreshing(false);
        assertEquals(View.GONE, header.getVisibility());
        // Text set before setLoadMore(true) is the text the footer then shows.
        list.setLoadMoreTxt("加载更多订单…");
        list.setLoadMore(true);
        assertEquals(View.VISIBLE, footer.getVisibility());
        assertEquals("加载更多订单…", footer.getText().toString());
        list.setLoadMore(false);
        assertEquals(View.GONE, footer.getVisibility());
        // Each start fired its listener once, and the stop calls fired nothing.
        assertEquals("[refresh, load more]", calls.toString());
        assertEquals(CRecyclerView.RefreshMode.BOTH, list.getMode());
    }

    /**
     * Records each password callback in calls; the typed keys above never empty the boxes, so
     * "empty" does not appear.
     */
    private PassWordLayout.PwdChangeListener recorder() {
        return new PassWordLayout.PwdChangeListener() {
            @Override
            public void onPasswordChanged(String password) {
                calls.add("changed " + password);
            }

            @Override
            public void onPasswordCompleted(String password) {
                calls.add("completed " + password);
            }

            @Override
            public void onPasswordEmpty() {
                calls.add("empty");
            }
        };
    }
}
