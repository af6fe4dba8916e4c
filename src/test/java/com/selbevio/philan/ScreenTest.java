/*
 * Gives every screen test a Robolectric runner and the shared steps: a reset through Host.prepare
 * before each test, sign-in through the real login screen, opening a screen and waiting for its
 * requests, and reading the alert now showing or the last started intent. Tests call signIn before
 * open, because what each screen shows depends on the member logged in.
 */
package com.selbevio.philan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.Host;

/**
 * Base of the screen tests: the stand-in service runs with fresh data, nobody is logged in, and
 * each screen's requests finish within Host.settle().
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

    @Before
    public void prepareHost() throws Exception {
        // This runs before each test, so data and login state never carry over from one test to
        // the next.
        Host.prepare();
    }

    /** Logs the member in through the login screen, as the launcher opens it; returns the dashboard. */
    protected static Activity signIn(String member, String password) throws Exception {
        // SendToHome set to true matches the intent the launcher builds, which StartTest checks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Login_New_Activity.class).putExtra("SendToHome", true);
        return Host.login(Robolectric.buildActivity(Login_New_Activity.class, intent).setup().get(), member, password);
    }

    /** Opens the screen with the intent's extras and lets its requests finish. */
    protected static <T extends Activity> T open(Class<T> screen, Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (extras != null) {
            // putExtras copies only the extras; the component stays the screen class set above.
            intent.putExtras(extras);
        }
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Settling after setup lets the requests the screen starts on creation finish before the
        // caller reads its views.
        Host.settle();
        return activity;
    }

    /** The message of the alert showing now, or null. */
    protected static String alertMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A latest dialog that has been dismissed counts as no alert.
        return dialog != null && dialog.isShowing() ? shadowOf(dialog).getMessage().toString() : null;
    }

    /** The screen the activity started last, or null. */
    protected static Intent started(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so a second call gives the next
        // started screen or null.
        return shadowOf(activity).getNextStartedActivity();
    }
}
