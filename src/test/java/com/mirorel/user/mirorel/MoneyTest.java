/*
 * Tests the funding, bank, user, stock and report screens. Most start from login(), whose account
 * has 1000 recharge and 5000 DMR balance. The bank and stock tests first log in as parent
 * 9000000000, which has 50000 recharge balance, then check the child's view by logging in as USER.
 */
package com.mirorel.user.mirorel;

import static com.mirorel.user.mirorel.Robo.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.mirorel.user.mirorel.DMT.BeneficiaryList;
import com.mirorel.user.mirorel.DMT.DmtTransfer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Adding funds, fund requests, banks, users, stock transfer and reports. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest {
    /**
     * Opens the add-fund dialog from the dashboard, checks its range label, types the amount and
     * taps pay; callers read the toast or screen that results.
     */
    private static void pay(MainActivity main, String amount) {
        main.btn_addfund(null);
        Dialog topup = dialog();
        assertEquals("Amount range: 100 to 50000", ((TextView) topup.findViewById(R.id.txt_amt_range)).getText().toString());
        ((EditText) topup.findViewById(R.id.edt_amt)).setText(amount);
        topup.findViewById(R.id.btn_pay).performClick();
    }

    @Test
    public void addFundByGatewayEndsUnpaidOnSuccessPayment() {
        MainActivity main = login();
        waitFor(() -> !main.MSG_AMT_RANGE.equals(""));
        assertTrue(toast(() -> pay(main, "5")).contains("100"));
        pay(main, "500");
        waitFor(() -> org.robolectric.Shadows.shadowOf(main).peekNextStartedActivity() != null);
        SuccessPayment result = next(main, SuccessPayment.class);
        assertEquals("TXN_FAILURE", text(result, R.id.txt_status));
        assertTrue(text(result, R.id.txt_message).contains("not received"));
        result.btn_finish(null);
        assertTrue(result.isFinishing());
    }

    @Test
    public void addFundByPageFromTheSideMenu() {
        MainActivity main = login();
        main.btn_side_menu_bar(null);
        SideMenu menu = next(main, SideMenu.class);
        menu.btn_addfund(null);
        AddFund add = next(menu, AddFund.class);
        type(add, R.id.edt_amount, "700");
        add.btn_addfund(null);
        Payment payment = next(add, Payment.class);
        assertTrue(payment.findViewById(R.id.paymentwebview).isShown());
        payment.btn_finish(null);
        next(payment, MainActivity.class);
    }

    @Test
    public void paymentRequestIsListedAsPendingFundRequest() {
        MainActivity main = login();
        main.btn_payment_request(null);
        PaymentRequest request = next(main, PaymentRequest.class);
        assertEquals(1, ((Spinner) request.findViewById(R.id.spinner_banklist)).getCount());
        type(request, R.id.edt_amount, "2000");
        type(request, R.id.edt_remark, "cash deposit");
        assertEquals("Please Select Mode Type", toast(() -> request.btn_payment_request(null)));
        ((Spinner) request.findViewById(R.id.spinner_pay_type)).setSelection(1);
        assertTrue(popup(() -> request.btn_payment_request(null)).startsWith("Success"));
        main.btn_fund_request(null);
        FundRequestList list = next(main, FundRequestList.class);
        assertTrue(((TextView) row(list, R.id.recyclerView, 0)).getText().toString().contains("STATUS : Pending"));
        main.btn_dmt_fund_request(null);
        assertEquals(0, count(next(main, FundRequestList.class), R.id.recyclerView));
    }

    @Test
    public void bankAddedByParentShowsInItsListAndInTheChildsPaymentRequest() {
        server();
        MainActivity parent = login("9000000000", "dist123");
        parent.btn_add_banks(null);
        AddBanks add = next(parent, AddBanks.class);
        assertEquals("Enter Bank Name", toast(() -> add.btn_add_banks(null)));
        type(add, R.id.edt_bankname, "National Bank B");
        type(add, R.id.edt_accno, "998877665544");
        type(add, R.id.edt_ifsc, "NBBB0000002");
        assertTrue(popup(() -> add.btn_add_banks(null)).startsWith("Success"));
        parent.btn_banklist(null);
        assertEquals(2, count(next(parent, MyBanksList.class), R.id.recyclerView));
        login(USER, PASSWORD);
        assertEquals(2, ((Spinner) start(PaymentRequest.class, null).findViewById(R.id.spinner_banklist)).getCount());
    }

    @Test
    public void addUserPostsTheChosenTypeAndListsTheUser() {
        MainActivity main = login();
        main.btn_adduser(null);
        AddUser add = next(main, AddUser.class);
        for (int id : new int[]{R.id.spinner_user_type, R.id.spinner_login_type, R.id.spinner_package, R.id.spinner_dmt_package}) {
            assertEquals(2, ((Spinner) add.findViewById(id)).getCount());
        }
        ((Spinner) add.findViewById(R.id.spinner_user_type)).setSelection(1);
        settle();
        type(add, R.id.edt_name, "Sub Agent");
        type(add, R.id.edt_mobile, "9222222222");
        popup(() -> add.btn_adduser(null));
        assertTrue(add.isFinishing());
        AddUser again = start(AddUser.class, null);
        type(again, R.id.edt_name, "Other Agent");
        type(again, R.id.edt_mobile, "9222222222");
        assertEquals("Failed: Mobile already registered", popup(() -> again.btn_adduser(null)));
        main.btn_userlist(null);
        String row = ((TextView) row(next(main, Userlist.class), R.id.recyclerView, 0)).getText().toString();
        assertTrue(row, row.contains("MOBILE : 9222222222") && row.contains("TYPE : Distributor"));
    }

    @Test
    public void stockTransferMovesBalanceToTheChild() {
        server();
        MainActivity parent = login("9000000000", "dist123");
        parent.btn_stock_transfer(null);
        Stocktransfer transfer = next(parent, Stocktransfer.class);
        type(transfer, R.id.edt_amount, "999999");
        assertTrue(popup(() -> transfer.btn_transfer(null)).startsWith("Failed"));
        type(transfer, R.id.edt_amount, "500");
        assertTrue(popup(() -> transfer.btn_transfer(null)).startsWith("Success"));
        parent.btn_stock_report(null);
        assertTrue(((TextView) row(next(parent, StockTransferReport.class), R.id.recyclerView, 0)).getText().toString().contains("AMOUNT : 500"));
        assertEquals("₹  49500.00", text(start(MainActivity.class, null), R.id.txt_rechbal));
        assertEquals("₹  1500.00", text(login(USER, PASSWORD), R.id.txt_rechbal));
    }

    @Test
    public void ledgerIncomeAndCommissionFollowARechargeAndATransfer() {
        MainActivity main = login();
        Intent i = new Intent(main, Do_Recharge.class).putExtra("opr_id", "1").putExtra("opr_name", "Alpha Mobile")
                .putExtra("rech_type", "Prepaid").putExtra("opr_icon", "op/1.png").putExtra("mobile", "9876543210").putExtra("price", "100");
        popup(() -> start(Do_Recharge.class, i).btn_recharge(null));
        BeneficiaryList list = DmtTest.beneficiaries("9800000001", "Kiran Rao");
        row(list, R.id.RecyclerView, 0).performClick();
        DmtTransfer transfer = next(list, DmtTransfer.class);
        type(transfer, R.id.edt_amount, "1000");
        popup(() -> transfer.btn_send_fund(null));
        main.btn_ledger_report(null);
        LedgerReport ledger = next(main, LedgerReport.class);
        assertEquals(3, count(ledger, R.id.recyclerView));
        assertTrue(((TextView) row(ledger, R.id.recyclerView, 0)).getText().toString().contains("BALANCE : 3990.00"));
        main.btn_daily_income(null);
        assertTrue(((TextView) row(next(main, DailyIncome.class), R.id.recyclerView, 0)).getText().toString().contains("AMOUNT : 2.00"));
        main.btn_mycommission(null);
        assertEquals(9, count(next(main, MyCommissionList.class), R.id.recyclerView));
    }
}
