/*
 * Drives the account screens under Robolectric through their button handlers and Robo's helpers,
 * checking text fields, toasts, popups and the stored login_id. Popups are read as "title:
 * message", so "Failed: ..." comes from a Failed dialog. Each test that calls login() starts from
 * a logged-in dashboard.
 */
package com.mirorel.user.mirorel;

import static com.mirorel.user.mirorel.Robo.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Login, registration, dashboard, logout, PIN and password. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Balances show the rupee sign, two spaces and two decimals. Blanking the recharge balance and
     * then pressing refresh shows the value is fetched again, not kept.
     */
    @Test
    public void loginOpensDashboardWithProfileBalancesBadgeAndNews() {
        MainActivity main = login();
        assertEquals("Ravi Kumar", text(main, R.id.txt_username));
        assertEquals("RT1001", text(main, R.id.txt_userid));
        assertEquals("₹  1000.00", text(main, R.id.txt_rechbal));
        assertEquals("₹  5000.00", text(main, R.id.txt_dmr_bal));
        assertEquals(View.VISIBLE, main.findViewById(R.id.isNotiNew).getVisibility());
        assertEquals("Money transfer is available from 8 AM to 10 PM.", text(main, R.id.MarqueeText));
        type(main, R.id.txt_rechbal, "");
        main.btn_refresh(null);
        settle();
        assertEquals("₹  1000.00", text(main, R.id.txt_rechbal));
    }

    @Test
    public void loginRefusesWrongPasswordAndEmptyFields() {
        server();
        Login login = start(Login.class, null);
        assertEquals("Enter Username", toast(() -> login.btn_login(null)));
        type(login, R.id.edt_username, USER);
        type(login, R.id.edt_password, "wrong");
        assertEquals("Failed: Invalid username or password", popup(() -> login.btn_login(null)));
        assertEquals("", Tools.getLocalData(login, KeyStore.login_id));
    }

    @Test
    public void storedLoginSkipsToDashboardAndLogoutClearsIt() {
        MainActivity main = login();
        Login again = start(Login.class, null);
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        main.btn_logout(null);
        assertEquals("", Tools.getLocalData(main, KeyStore.login_id));
        assertTrue(main.isFinishing());
        next(main, Login.class);
    }

    @Test
    public void registerLinkRegistersOnceThenReturnsToLogin() {
        server();
        Login login = start(Login.class, null);
        login.btn_register(null);
        RegistrationActivity reg = next(login, RegistrationActivity.class);
        for (int spinner : new int[] {R.id.spinner_user_type, R.id.spinner_login_type, R.id.spinner_package, R.id.spinner_dmt_package})
            assertEquals(2, ((Spinner) reg.findViewById(spinner)).getCount());
        type(reg, R.id.edt_name, "New Shop");
        type(reg, R.id.edt_mobile, "9111111111");
        reg.btn_adduser(null);
        waitFor(reg::isFinishing);
        next(reg, Login.class);
        RegistrationActivity twice = start(RegistrationActivity.class, null);
        type(twice, R.id.edt_name, "Same Shop");
        type(twice, R.id.edt_mobile, "9111111111");
        assertTrue(toast(() -> twice.btn_adduser(null)).contains("already"));
        assertEquals("Enter 10 digits Mobile !", toast(() -> {
            type(twice, R.id.edt_mobile, "91");
            twice.btn_adduser(null);
        }));
    }

    @Test
    public void resetPinDialogChecksThePassword() {
        MainActivity main = login();
        main.btn_reset_pin(null);
        ((EditText) dialog().findViewById(R.id.edt_email)).setText("wrong");
        assertEquals("Wrong password", toast(() -> dialog().findViewById(R.id.btn_forget).performClick()));
        main.btn_reset_pin(null);
        ((EditText) dialog().findViewById(R.id.edt_email)).setText(PASSWORD);
        assertTrue(toast(() -> dialog().findViewById(R.id.btn_forget).performClick()).contains("PIN"));
    }

    @Test
    public void changePinNeedsTheOldPin() {
        MainActivity main = login();
        main.btn_change_pin(null);
        ChangePin pin = next(main, ChangePin.class);
        type(pin, R.id.edt_old, "9999");
        type(pin, R.id.edt_new, "5678");
        assertEquals("Failed: Wrong old PIN", popup(() -> pin.btn_change(null)));
        type(pin, R.id.edt_old, "1234");
        assertTrue(popup(() -> pin.btn_change(null)).startsWith("Success"));
        assertEquals("Failed: Wrong old PIN", popup(() -> pin.btn_change(null)));
    }

    @Test
    public void changePasswordLogsOutAndOnlyTheNewPasswordLogsIn() {
        MainActivity main = login();
        main.btn_change_password(null);
        assertTrue(main.isFinishing());
        ChangePassword change = next(main, ChangePassword.class);
        type(change, R.id.edt_old, PASSWORD);
        type(change, R.id.edt_new, "secret9");
        type(change, R.id.edt_confirm, "secret8");
        assertEquals("Passwords do not match", toast(() -> change.btn_change(null)));
        type(change, R.id.edt_confirm, "secret9");
        change.btn_change(null);
        waitFor(change::isFinishing);
        assertEquals("", Tools.getLocalData(change, KeyStore.login_id));
        Login login = next(change, Login.class);
        type(login, R.id.edt_username, USER);
        type(login, R.id.edt_password, PASSWORD);
        assertEquals("Failed: Invalid username or password", popup(() -> login.btn_login(null)));
        type(login, R.id.edt_password, "secret9");
        login.btn_login(null);
        waitFor(login::isFinishing);
        assertEquals("RT1001", Tools.getLocalData(RuntimeEnvironment.getApplication(), KeyStore.login_id));
    }
}
