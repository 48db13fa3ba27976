package com.mirorel.user.mirorel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stub.StubServer;

/** Shared by the tests: the server stand-in in-process, logging in, and waiting for replies. */
class Robo {
    static final String USER = "9000000001", PASSWORD = "pass123";

    /** Starts the stand-in once, back at its seed state. */
    static void server() {
        StubServer.start(8089);
        StubServer.reset();
    }

    static void waitFor(BooleanSupplier done) {
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("timed out", i < 750);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until no progress dialog shows, i.e. every shown request has its reply. */
    static void settle() {
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    /** Logs in through the Login screen and answers the dashboard it opens, loaded. */
    static MainActivity login() {
        server();
        return login(USER, PASSWORD);
    }

    static MainActivity login(String user, String password) {
        Tools.setLocalData(RuntimeEnvironment.getApplication(), KeyStore.login_id, "");
        Login login = start(Login.class, null);
        type(login, R.id.edt_username, user);
        type(login, R.id.edt_password, password);
        login.btn_login(null);
        waitFor(login::isFinishing);
        return next(login, MainActivity.class);
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        if (intent == null) intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return a;
    }

    /** Starts the screen that `from` started, which must be of class cls. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", i);
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return start(cls, i);
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Runs the action and answers the text of the toast it leads to. */
    static String toast(Runnable action) {
        ShadowToast.reset();
        action.run();
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Runs the action and answers the title and message of the popup it leads to, then closes it. */
    static String popup(Runnable action) {
        ShadowAlertDialog.reset();
        action.run();
        waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && !(d instanceof ProgressDialog) && d.isShowing();
        });
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        String shown = shadowOf(d).getTitle() + ": " + shadowOf(d).getMessage();
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shown;
    }

    /** The items of the screen's list: their count, and row i laid out so that it can be tapped. */
    static RecyclerView list(Activity a, int id) {
        RecyclerView list = a.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    static View row(Activity a, int id, int i) {
        return list(a, id).findViewHolderForAdapterPosition(i).itemView;
    }

    static int count(Activity a, int id) {
        RecyclerView list = a.findViewById(id);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Types into the shown OTP dialog and presses OK. */
    static void otp(String code) {
        AlertDialog d = (AlertDialog) ShadowDialog.getShownDialogs().stream()
                .filter(x -> x instanceof AlertDialog && !(x instanceof ProgressDialog) && x.isShowing()).reduce((x, y) -> y).get();
        ((TextView) shadowOf(d).getView()).setText(code);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }
}
