/*
 * Tests the money transfer screens, reached from the dashboard or started directly with intent
 * extras. They cover remitter lookup and OTP, remitter and beneficiary registration, the balance
 * effect of a transfer, and the history and charges lists. StubServer.otp supplies the code
 * accepted for a mobile; "000000" serves as a wrong code.
 */
package com.mirorel.user.mirorel;

import static com.mirorel.user.mirorel.Robo.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.mirorel.user.mirorel.DMT.AddBeneficiary;
import com.mirorel.user.mirorel.DMT.AddNewCustomerAcc;
import com.mirorel.user.mirorel.DMT.BeneficiaryList;
import com.mirorel.user.mirorel.DMT.Charges;
import com.mirorel.user.mirorel.DMT.CheckUserAvailabilty;
import com.mirorel.user.mirorel.DMT.CustomerDetails;
import com.mirorel.user.mirorel.DMT.DMTDashboard;
import com.mirorel.user.mirorel.DMT.DmtTransfer;
import com.mirorel.user.mirorel.DMT.ViewHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.StubServer;

/** Money transfer from the dashboard's DMT button. */
@RunWith(RobolectricTestRunner.class)
public class DmtTest {
    /**
     * Logs in afresh on every call and walks from the dashboard through DMT to the check screen.
     * It then searches the mobile and waits for the reply, so the caller can read a toast or the
     * next started screen.
     */
    private CheckUserAvailabilty check(String mobile) {
        MainActivity main = login();
        main.btn_dmt(null);
        DMTDashboard dmt = next(main, DMTDashboard.class);
        dmt.btn_dmt(null);
        CheckUserAvailabilty check = next(dmt, CheckUserAvailabilty.class);
        type(check, R.id.edt_number, mobile);
        check.btn_search(null);
        settle();
        return check;
    }

    /**
     * Starts BeneficiaryList directly with the customer_mobile and customer_name extras. It is
     * package-visible so MoneyTest can reuse it, and the caller must log in first.
     */
    static BeneficiaryList beneficiaries(String mobile, String name) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), BeneficiaryList.class);
        i.putExtra("customer_mobile", mobile);
        i.putExtra("customer_name", name);
        return start(BeneficiaryList.class, i);
    }

    @Test
    public void checkOpensDetailsOfAKnownRemitter() {
        assertEquals("Enter a valid 10-digit mobile number", toast(() -> check("98000")));
        CustomerDetails details = next(check("9800000001"), CustomerDetails.class);
        assertEquals("Kiran Rao", text(details, R.id.txt_name));
        assertEquals("25000.00", text(details, R.id.txt_limit));
        details.btn_search(null);
        BeneficiaryList list = next(details, BeneficiaryList.class);
        assertEquals(1, count(list, R.id.RecyclerView));
    }

    @Test
    public void checkAsksAnUnverifiedRemitterForTheOtp() {
        CheckUserAvailabilty check = check("9800000002");
        assertEquals("Invalid OTP", toast(() -> otp("000000")));
        assertTrue(toast(() -> otp(StubServer.otp("9800000002"))).toLowerCase().contains("verified"));
        check.btn_search(null);
        settle();
        assertEquals("Mala Sen", text(next(check, CustomerDetails.class), R.id.txt_name));
    }

    @Test
    public void registerNewRemitterWithOtpThenBeneficiaryListOpens() {
        AddNewCustomerAcc add = next(check("9800000077"), AddNewCustomerAcc.class);
        type(add, R.id.edt_name, "Nisha Roy");
        type(add, R.id.edt_address, "1 Lane");
        type(add, R.id.edt_city, "City One");
        type(add, R.id.edt_pincode, "500001");
        add.btn_add_account(null);
        settle();
        assertEquals("Invalid OTP", toast(() -> otp("000000")));
        otp(StubServer.otp("9800000077"));
        waitFor(add::isFinishing);
        BeneficiaryList list = next(add, BeneficiaryList.class);
        assertEquals(0, count(list, R.id.RecyclerView));
    }

    @Test
    public void registerWithoutTheStateListAsksForAState() {
        server();
        Tools.setLocalData(RuntimeEnvironment.getApplication(), KeyStore.login_id, "");
        AddNewCustomerAcc add = start(AddNewCustomerAcc.class, null);
        assertEquals("Please Select State", toast(() -> add.btn_add_account(null)));
    }

    @Test
    public void addBeneficiaryVerifiesThenRegistersAndListsIt() {
        login();
        BeneficiaryList list = beneficiaries("9800000001", "Kiran Rao");
        list.findViewById(R.id.btn_add_beneficiary).performClick();
        AddBeneficiary add = next(list, AddBeneficiary.class);
        type(add, R.id.edt_accno, "112233445566");
        type(add, R.id.edt_mobile, "9700000001");
        assertTrue(popup(() -> add.btn_verify_ben(null)).contains("Enter the account number and IFSC"));
        assertTrue(add.findViewById(R.id.btn_submit).isEnabled());
        type(add, R.id.edt_ifsc, "NBBB0000001");
        String verified = popup(() -> add.btn_verify_ben(null));
        assertTrue(verified, verified.contains(text(add, R.id.edt_name)));
        assertEquals(View.VISIBLE, add.findViewById(R.id.layShow).getVisibility());
        assertEquals("Beneficiary already added", toast(() -> add.btn_add_ben(null)));
        assertTrue(add.findViewById(R.id.btn_add).isEnabled());
        type(add, R.id.edt_accno, "556677889900");
        add.btn_add_ben(null);
        waitFor(add::isFinishing);
        assertEquals(2, count(next(add, BeneficiaryList.class), R.id.RecyclerView));
    }

    @Test
    public void transferDebitsDmrBalanceAndShowsInHistory() {
        login();
        BeneficiaryList list = beneficiaries("9800000001", "Kiran Rao");
        row(list, R.id.RecyclerView, 0).performClick();
        DmtTransfer transfer = next(list, DmtTransfer.class);
        type(transfer, R.id.edt_amount, "99999");
        assertEquals("Amount must be from 100 to 25000", toast(() -> transfer.btn_send_fund(null)));
        type(transfer, R.id.edt_amount, "5000");
        assertTrue(toast(() -> transfer.btn_send_fund(null)).startsWith("Insufficient balance"));
        assertTrue(transfer.findViewById(R.id.btn_transfer).isEnabled());
        type(transfer, R.id.edt_amount, "1000");
        assertEquals("Success: Success", popup(() -> transfer.btn_send_fund(null)));
        MainActivity main = start(MainActivity.class, null);
        assertEquals("₹  3990.00", text(main, R.id.txt_dmr_bal));
        main.btn_dmt(null);
        DMTDashboard dmt = next(main, DMTDashboard.class);
        dmt.btn_ViewHistory(null);
        ViewHistory history = next(dmt, ViewHistory.class);
        history.btn_search(null);
        settle();
        assertEquals(1, count(history, R.id.RecyclerView));
        dmt.btn_charges(null);
        assertEquals(3, count(next(dmt, Charges.class), R.id.RecyclerView));
    }
}
