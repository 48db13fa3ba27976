package com.mirorel.user.mirorel;

import static com.mirorel.user.mirorel.Robo.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Operators, plans and recharge, and the recharge reports. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
    private static Do_Recharge operator(MainActivity main, Runnable button) {
        button.run();
        OperatorList operators = next(main, OperatorList.class);
        row(operators, R.id.operatorlist_rec, 0).performClick();
        assertTrue(operators.isFinishing());
        return next(operators, Do_Recharge.class);
    }

    /** Picks Alpha Mobile's first plan for the number and answers the recharge screen it fills in. */
    private static Do_Recharge plan(MainActivity main, String number) {
        Do_Recharge recharge = operator(main, () -> main.btn_prepaid_recharge(null));
        type(recharge, R.id.edt_number, number);
        ((Spinner) recharge.findViewById(R.id.spinner_circle)).setSelection(5);
        recharge.btn_view_plan(null);
        settle();
        assertEquals(2, count(recharge, R.id.recyclerView));
        row(recharge, R.id.recyclerView, 0).performClick();
        return next(recharge, Do_Recharge.class);
    }

    @Test
    public void categoryOpensItsOperatorInDoRecharge() {
        MainActivity main = login();
        main.btn_prepaid_recharge(null);
        RecyclerView grid = list(next(main, OperatorList.class), R.id.operatorlist_rec);
        Operatorlist_Adapter.ViewHolder inactive = (Operatorlist_Adapter.ViewHolder) grid.findViewHolderForAdapterPosition(2);
        ((Operatorlist_Adapter) grid.getAdapter()).bindViewHolder(inactive, 0);
        assertNull(inactive.itemView.findViewById(R.id.txt_status).getBackground());
        assertEquals("Beta DTH (DTH)", text(operator(main, () -> main.btn_dth(null)), R.id.txt_operatorname));
    }

    @Test
    public void planFillsRechargeWhichDebitsTheBalance() {
        MainActivity main = login();
        Do_Recharge recharge = operator(main, () -> main.btn_prepaid_recharge(null));
        assertEquals("Please Choose Operator Circle", toast(() -> recharge.btn_view_plan(null)));
        Do_Recharge filled = plan(main, "9876543210");
        assertEquals("9876543210", text(filled, R.id.edt_number));
        assertEquals("199", text(filled, R.id.edt_amount));
        assertEquals("Delhi NCR", ((Spinner) filled.findViewById(R.id.spinner_circle)).getSelectedItem());
        assertTrue(popup(() -> filled.btn_recharge(null)).startsWith("Success"));
        assertEquals("₹  804.98", text(start(MainActivity.class, null), R.id.txt_rechbal));
    }

    @Test
    public void rechargeRefusesEmptyAmountAndShortBalance() {
        MainActivity main = login();
        Do_Recharge recharge = operator(main, () -> main.btn_prepaid_recharge(null));
        type(recharge, R.id.edt_number, "9876543210");
        assertEquals("Enter Amount", toast(() -> recharge.btn_recharge(null)));
        type(recharge, R.id.edt_amount, "99999");
        assertEquals("Failed: Insufficient balance", popup(() -> recharge.btn_recharge(null)));
    }

    @Test
    public void reportsShowTheRechargeAndTakeAComplaint() {
        MainActivity main = login();
        popup(() -> plan(main, "9876543210").btn_recharge(null));
        main.btn_recharge_reports(null);
        RechargeReports reports = next(main, RechargeReports.class);
        assertEquals(1, count(reports, R.id.recyclerView));
        main.btn_today_reports(null);
        assertEquals(1, count(next(main, TodayReport.class), R.id.recyclerView));
        main.btn_search_recharge(null);
        SearchRecharge search = next(main, SearchRecharge.class);
        type(search, R.id.edt_number, "9000000000");
        assertEquals("Message: No Records Found Here...", popup(() -> search.btn_search(null)));
        type(search, R.id.edt_number, "9876543210");
        search.btn_search(null);
        settle();
        row(search, R.id.recyclerView, 0).findViewById(R.id.img_share).performClick();
        Intent share = shadowOf(search).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Number : 9876543210"));
        row(search, R.id.recyclerView, 0).findViewById(R.id.btn_compalin).performClick();
        Complain complain = next(search, Complain.class);
        assertTrue(text(complain, R.id.txt_txnid).startsWith("TXNID : RC"));
        assertEquals("Enter Message", toast(() -> complain.btn_complain(null)));
        type(complain, R.id.edt_message, "Not credited");
        assertTrue(popup(() -> complain.btn_complain(null)).startsWith("Success"));
    }
}
