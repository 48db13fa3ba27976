/*
 * Tests the dashboard's information screens and simple buttons, each starting from login() and
 * checking counts, labels, toasts and started intents. List rows are read as "KEY : value" text,
 * one field per line.
 */
package com.mirorel.user.mirorel;

import static com.mirorel.user.mirorel.Robo.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Notifications, news, profile, contact, about, side menu, queries, toll-free numbers and the plain buttons. */
@RunWith(RobolectricTestRunner.class)
public class InfoTest {
    @Test
    public void notificationsListAndClearTheBadge() {
        MainActivity main = login();
        main.btn_notification1(null);
        NotificationList list = next(main, NotificationList.class);
        assertEquals(2, count(list, R.id.recyclerView));
        assertEquals(View.VISIBLE, row(list, R.id.recyclerView, 0).findViewById(R.id.txt_new).getVisibility());
        main.btn_refresh(null);
        settle();
        assertEquals(View.GONE, main.findViewById(R.id.isNotiNew).getVisibility());
    }

    @Test
    public void whatsappOpensTheChatOnlyWhenInstalled() {
        MainActivity main = login();
        waitFor(() -> !main.WHATSAPP.equals(""));
        assertEquals("Something is Wrong !!", toast(() -> main.btn_whatsapp(null)));
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(main.getPackageManager()).installPackage(whatsapp);
        main.btn_whatsapp(null);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals("https://api.whatsapp.com/send?phone=919000000099", chat.getDataString());
    }

    @Test
    public void unavailableServicesSaySo() {
        MainActivity main = login();
        assertEquals("Service coming Soon !!", toast(() -> main.btn_aeps(null)));
        assertEquals("Failed: Currently Service Not Available", popup(() -> main.btn_insurance(null)));
        assertEquals("Failed: Currently Service Not Available", popup(() -> main.btn_gas(null)));
        assertEquals("Failed: Please Contact to Admin", popup(() -> main.btn_check_status(null)));
    }

    @Test
    public void newsProfileContactAndAboutShowTheServerValues() {
        MainActivity main = login();
        main.btn_latestnews(null);
        assertEquals(2, count(next(main, LatestNews.class), R.id.recyclerView));
        main.btn_profile(null);
        Profile profile = next(main, Profile.class);
        assertEquals("DSGN : Retailer", text(profile, R.id.txt_dsgn));
        assertEquals("DMRBAL : 5000.00", text(profile, R.id.txt_dmrbal));
        main.btn_contact_us(null);
        assertEquals("EMAIL : support@example.com", text(next(main, ContactHelpline.class), R.id.txt_email));
        main.btn_aboutus(null);
        assertTrue(text(next(main, AboutUs.class), R.id.txt_about).contains("money"));
    }

    @Test
    public void sideMenuOpensItsScreens() {
        MainActivity main = login();
        main.btn_side_menu_bar(null);
        SideMenu menu = next(main, SideMenu.class);
        menu.btn_profile(null);
        next(menu, Profile.class);
        menu.btn_change_pin(null);
        next(menu, ChangePin.class);
        menu.btn_aboutus(null);
        next(menu, AboutUs.class);
        menu.btn_contact_us(null);
        next(menu, ContactHelpline.class);
    }

    @Test
    public void sendQueryNeedsAMessage() {
        MainActivity main = login();
        main.btn_sendquery(null);
        SendQuery query = next(main, SendQuery.class);
        type(query, R.id.edt_subject, "Refund");
        assertEquals("Enter Message", toast(() -> query.btn_send(null)));
        type(query, R.id.edt_message, "Please refund my failed recharge.");
        assertTrue(popup(() -> query.btn_send(null)).startsWith("Success"));
    }

    @Test
    public void dthTollfreeListsEachOperatorsNumber() {
        MainActivity main = login();
        main.btn_dth_tollfree(null);
        DTHTollfree list = next(main, DTHTollfree.class);
        assertEquals("NAME : Beta DTH\nTOLLFREE : 1800-000-0011", ((TextView) row(list, R.id.recyclerView, 0)).getText().toString());
    }
}
