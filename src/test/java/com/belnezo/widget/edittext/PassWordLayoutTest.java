package com.belnezo.widget.edittext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.belnezo.widget.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * PassWordLayout's digit and delete rules on the example layout's four-digit box.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PassWordLayoutTest {
    private AppCompatActivity activity;
    private PassWordLayout password;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().windowFocusChanged(true).get();
        activity.setContentView(R.layout.widget_example);
        shadowOf(Looper.getMainLooper()).idle();
        password = activity.findViewById(R.id.example_password);
        password.setPwdChangeListener(new PassWordLayout.PwdChangeListener() {
            @Override
            public void onPasswordChanged(String pwd) {
                calls.add("changed " + pwd);
            }

            @Override
            public void onPasswordCompleted(String pwd) {
                calls.add("completed " + pwd);
            }

            @Override
            public void onPasswordEmpty() {
                calls.add("empty");
            }
        });
        password.performClick();
    }

    private boolean key(int keyCode, int metaState) {
        return password.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, keyCode, 0, metaState));
    }

    @Test
    public void digitsBeyondTheLengthAreDroppedButCompleteAgain() {
        for (String digit : new String[]{"1", "2", "3", "4", "5"}) {
            password.appendDigit(digit);
        }
        assertEquals("1234", password.getPassString());
        assertEquals("[changed 1, changed 12, changed 123, completed 1234, completed 1234]", calls.toString());
    }

    @Test
    public void deletingToEmptyAndBeyondReportsEmpty() {
        password.appendDigit("7");
        password.appendDigit("8");
        password.deleteLastDigit();
        password.deleteLastDigit();
        password.deleteLastDigit();
        assertEquals("", password.getPassString());
        assertEquals("[changed 7, changed 78, changed 7, empty, empty]", calls.toString());
        password.appendDigit("9");
        assertEquals("9", password.getPassString());
    }

    @Test
    public void onlyDigitAndDeleteKeysAreTaken() {
        assertFalse(key(KeyEvent.KEYCODE_5, KeyEvent.META_SHIFT_ON));
        assertFalse(key(KeyEvent.KEYCODE_A, 0));
        assertEquals("[]", calls.toString());
        key(KeyEvent.KEYCODE_5, 0);
        key(KeyEvent.KEYCODE_DEL, 0);
        assertEquals("[changed 5, empty]", calls.toString());
    }

    @Test
    public void keyboardBackspaceAsDeleteSurroundingTextDeletes() {
        password.appendDigit("3");
        password.appendDigit("4");
        EditorInfo info = new EditorInfo();
        InputConnection connection = password.onCreateInputConnection(info);
        assertEquals(EditorInfo.TYPE_CLASS_NUMBER, info.inputType);
        connection.deleteSurroundingText(1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3", password.getPassString());
    }

    @Test
    public void savedDigitsComeBackAndTypingGoesOn() {
        password.appendDigit("4");
        password.appendDigit("2");
        Parcelable state = password.onSaveInstanceState();
        PassWordLayout restored = new PassWordLayout(activity, null);
        restored.measure(0, 0);
        restored.onRestoreInstanceState(state);
        restored.appendDigit("1");
        assertEquals("421", restored.getPassString());

        // restored before the first measure, when it has no boxes yet: the boxes show the digits
        PassWordLayout early = new PassWordLayout(activity, null);
        early.onRestoreInstanceState(state);
        early.measure(0, 0);
        assertEquals("2", ReflectionHelpers.getField(early.getChildAt(1), "mPassText"));
    }

    @Test
    public void aWrapContentLayoutKeepsItsBoxSizeWhereItFitsAndShrinksWhereNot() {
        PassWordLayout roomy = new PassWordLayout(activity, null);
        roomy.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST), 0);
        assertEquals(40, roomy.getChildAt(0).getLayoutParams().width);
        PassWordLayout narrow = new PassWordLayout(activity, null);
        // six boxes and five 4 px gaps in 200 px
        narrow.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST), 0);
        assertEquals(30, narrow.getChildAt(0).getLayoutParams().width);
    }
}
