/*
 * Runs the main dashboard screen. On creation it reads the stored login key and queues four Volley
 * POST requests: amount range, contact details, profile and latest news. Each reply is parsed as
 * JSON holding an array under "server", of which only element 0 is read, and the results fill the
 * header views and the fields MSG_AMT_RANGE and WHATSAPP. Most public handlers that take a View
 * open another screen, and the operator-list ones pass login_key and a category. Adding funds runs
 * through upi_topup, HitAddFund, pay and HitPaytmResponseCallback, and the last opens
 * SuccessPayment. Replies arrive asynchronously in no fixed order, so a top-up dialog opened
 * before amount_range answers shows empty range text.
 */
package com.mirorel.user.mirorel;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.mirorel.user.mirorel.DMT.DMTDashboard;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    /**
     * Header views. profile_details fills the name, id and both balances, latestnewslist fills
     * MarqueeText, and isNotiNew is shown or hidden from the profile NOTIFY flag.
     */
    TextView txt_username, txt_userid, txt_rechbal, txt_dmr_bal, MarqueeText;
    ImageView isNotiNew;
    /**
     * Session key read from local storage in onCreate. Most requests send it as the key parameter,
     * and it goes as an extra to OperatorList. btn_logout stores an empty string in its place.
     */
    String login_key;
    String mobile;
    String name;
    String user_acc;
    String user_bal;
    String user_type;
    String user_dmr;
    /**
     * Phone number appended to the chat link in btn_whatsapp. It is set only when contactdetails
     * gets STATUS "1", so a tap before that builds a link that ends right after "phone=".
     */
    String WHATSAPP = "";

    /**
     * Extras of the intent that launched this screen, captured once in onCreate.
     */
    Bundle bundle;
    /**
     * Text shown in the top-up dialog. It is assigned only when the amount_range reply parses, and
     * otherwise keeps its empty initial value.
     */
    String MSG_AMT_RANGE = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        bundle = getIntent().getExtras();

        // Read before any request is queued, because each getParams reads login_key when Volley
        // builds the request body.
        login_key = Tools.getLocalData(MainActivity.this, KeyStore.login_id);
        txt_username = findViewById(R.id.txt_username);
        txt_userid = findViewById(R.id.txt_userid);
        txt_rechbal = findViewById(R.id.txt_rechbal);
        txt_dmr_bal = findViewById(R.id.txt_dmr_bal);
        MarqueeText = findViewById(R.id.MarqueeText);
        isNotiNew = findViewById(R.id.isNotiNew);
        // Marquee scrolling only runs on a single-line TextView that is selected, so all three
        // settings are needed together.
        MarqueeText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        MarqueeText.setSelected(true);
        MarqueeText.setSingleLine(true);


        // The four requests go to separate queues and may complete in any order. amount_range and
        // contactdetails never call show on their progress dialogs, so only the profile and news
        // requests block the screen.
        amount_range();
        contactdetails();

        profile_details();
        latestnewslist();
    }

    /**
     * Posts the login key to the latest-news URL and puts the news TEXT into the marquee. STATUS
     * "0" toasts MSG. STATUS "1" with an empty DATA array shows MSG in a popup instead.
     */
    private void latestnewslist() {

        final ProgressDialog loading = new ProgressDialog(this);
        loading.setMessage("Please Wait...");
        loading.setCancelable(false);
        // Not cancelable, so the screen stays blocked until the reply or error listener dismisses
        // it.
        loading.show();

        final String latest_news = MainActivity.this.getString(R.string.latest_news);

        StringRequest str = new StringRequest(Request.Method.POST, latest_news, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissed before parsing, so the dialog closes even when the JSON handling below
                // throws.
                loading.dismiss();

                if (response.equalsIgnoreCase("Invalid-Login")) {

                }

                try {

                    // Missing "server", an empty array, or a missing STATUS/MSG throws
                    // JSONException. That is only printed, and the marquee keeps its previous
                    // text.
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("server");
                    JSONObject inobject = jsonArray.getJSONObject(0);
                    String STATUS = inobject.getString("STATUS");
                    // optString returns an empty string instead of throwing when DATACOUNT is
                    // absent, so its absence never aborts parsing.
                    String DATACOUNT = inobject.optString("DATACOUNT");
                    String MSG = inobject.getString("MSG");

                    // STATUS is compared as a string. Any value other than "0" or "1", such as
                    // "2", falls through both branches and shows nothing.
                    if (STATUS.equals("0")) {
                        Toast.makeText(MainActivity.this, MSG, Toast.LENGTH_LONG).show();
                    } else if (STATUS.equals("1")) {
                        JSONArray inside = inobject.getJSONArray("DATA");

                        if (inside.length() > 0) {
                            // Each entry overwrites the marquee in turn, so only the last one
                            // stays visible. For example, DATA with texts A, B and C leaves C
                            // scrolling.
                            for (int i = 0; i < inside.length(); i++) {
                                JSONObject insider = inside.getJSONObject(i);
                                String TEXT = insider.getString("TEXT");
                                MarqueeText.setText(TEXT);

                            }

                        } else {
                            Tools.Popup(MainActivity.this, MSG);
                        }


                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading.dismiss();
                // Any Volley failure lands here, including timeouts and non-2xx server replies,
                // not only a missing connection.
                Toast.makeText(MainActivity.this, "Internet Problem !", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Sent as the form-encoded POST body, and only the session key is needed for the
                // news list.
                Map<String, String> map = new HashMap<>();
                map.put("key", login_key);


                return map;
            }
        };
        // A new RequestQueue is created and started for each call rather than shared across the
        // screen's requests.
        RequestQueue requestQueue = Volley.newRequestQueue(MainActivity.this);
        requestQueue.add(str);
    }

    /**
     * Fetches the user's name, id and both balances and writes them to the header. It is called
     * from onCreate and again from btn_refresh. All fields are read before any view is changed, so
     * one missing field leaves every header value as it was.
     */
    private void profile_details() {

        final ProgressDialog loading = new ProgressDialog(this);
        loading.setMessage("Please Wait...");
        loading.setCancelable(false);
        loading.show();

        final String profile = MainActivity.this.getString(R.string.profile);

        StringRequest str = new StringRequest(Request.Method.POST, profile, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                System.out.println("responseresponse " + response);
                loading.dismiss();

                try {

                    JSONObject jsonObject = new JSONObject(response);
                    // The reply is expected as {"server":[{...}]}. A missing "server" key or an
                    // empty array throws JSONException, which is only printed.
                    JSONArray jsonArray = jsonObject.getJSONArray("server");
                    JSONObject inobject = jsonArray.getJSONObject(0);
                    String STATUS = inobject.getString("STATUS");

                    if (STATUS.equals("0")) {
                        // STATUS "0" shows the server's message.
                        Toast.makeText(MainActivity.this, inobject.getString("MSG"), Toast.LENGTH_LONG).show();
                    } else if (STATUS.equals("1")) {

                        // Every getString here is required. A reply lacking any one of them, for
                        // example DSGN, throws before the header or badge is touched.
                        String ID = inobject.getString("ID");
                        String NAME = inobject.getString("NAME");
                        String RCHBAL = inobject.getString("RCHBAL");
                        String DMRBAL = inobject.getString("DMRBAL");
                        String MOBILE = inobject.getString("MOBILE");
                        String DSGN = inobject.getString("DSGN");

                        String NOTIFY = inobject.getString("NOTIFY");
                        // Only the exact string "0" hides the badge. Any other value, such as "3",
                        // shows it.
                        if (NOTIFY.equals("0")) {
                            isNotiNew.setVisibility(View.GONE);
                        } else {
                            isNotiNew.setVisibility(View.VISIBLE);
                        }

                        txt_username.setText(NAME);
                        txt_userid.setText(ID);
                        // Balances are shown exactly as returned, after the rupee sign and two
                        // spaces, with no number formatting. For example, "150.5" appears as "₹
                        // 150.5".
                        txt_rechbal.setText("₹  " + RCHBAL);
                        txt_dmr_bal.setText("₹  " + DMRBAL);

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading.dismiss();
                Toast.makeText(MainActivity.this, "Internet Connection Problem !", Toast.LENGTH_LONG).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("key", login_key);
                return map;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(MainActivity.this);
        requestQueue.add(str);
    }


    /**
     * Opens OperatorList in Prepaid mode. btn_dth, btn_postpaid and btn_electricity differ only in
     * the rech_cat value they pass.
     */
    public void btn_prepaid_recharge(View view) {

        Intent i = new Intent(MainActivity.this, OperatorList.class);
        i.putExtra("login_key", login_key);
        i.putExtra("rech_cat", "Prepaid");
        startActivity(i);

    }

    public void btn_contact_us(View view) {
        Intent i = new Intent(MainActivity.this, ContactHelpline.class);
        startActivity(i);
    }

    public void btn_recharge_reports(View view) {

        Intent i = new Intent(MainActivity.this, RechargeReports.class);
        startActivity(i);

    }

    public void btn_side_menu_bar(View view) {

        Intent i = new Intent(MainActivity.this, SideMenu.class);
        startActivity(i);
    }

    public void btn_aboutus(View view) {
        Intent i = new Intent(MainActivity.this, AboutUs.class);
        startActivity(i);
    }

    public void btn_profile(View view) {
        Intent i = new Intent(MainActivity.this, Profile.class);
        startActivity(i);
    }

    public void btn_dth(View view) {
        Intent i = new Intent(MainActivity.this, OperatorList.class);
        i.putExtra("login_key", login_key);
        i.putExtra("rech_cat", "DTH");
        startActivity(i);
    }

    public void btn_postpaid(View view) {
        Intent i = new Intent(MainActivity.this, OperatorList.class);
        i.putExtra("login_key", login_key);
        i.putExtra("rech_cat", "Postpaid");
        startActivity(i);
    }

    /**
     * Insurance and gas show a fixed unavailable message in an error popup instead of opening a
     * screen.
     */
    public void btn_insurance(View view) {

        Tools.Popup_Error(MainActivity.this, "Currently Service Not Available");

    }

    public void btn_gas(View view) {
        Tools.Popup_Error(MainActivity.this, "Currently Service Not Available");
    }

    public void btn_electricity(View view) {
        Intent i = new Intent(MainActivity.this, OperatorList.class);
        i.putExtra("login_key", login_key);
        i.putExtra("rech_cat", "Electricity");
        startActivity(i);
    }

    /**
     * finish removes this dashboard, so leaving ChangePassword does not return to this instance.
     */
    public void btn_change_password(View view) {
        Intent i = new Intent(MainActivity.this, ChangePassword.class);
        startActivity(i);
        finish();
    }

    public void btn_check_status(View view) {

        Tools.Popup_Error(this, "Please Contact to Admin");
    }

    public void btn_dth_tollfree(View view) {
        Intent i = new Intent(MainActivity.this, DTHTollfree.class);
        startActivity(i);
    }

    public void btn_stock_transfer(View view) {

        Intent i = new Intent(MainActivity.this, Stocktransfer.class);
        i.putExtra("id", "sid1");
        startActivity(i);
    }

    public void btn_banklist(View view) {
        Intent i = new Intent(MainActivity.this, MyBanksList.class);
        startActivity(i);
    }

    public void btn_latestnews(View view) {
        Intent i = new Intent(MainActivity.this, LatestNews.class);
        startActivity(i);
    }

    /**
     * Overwrites the stored key with an empty string, then finishes, so the back button cannot
     * return to the dashboard after logout.
     */
    public void btn_logout(View view) {

        Tools.setLocalData(MainActivity.this, KeyStore.login_id, "");

        Intent i = new Intent(MainActivity.this, Login.class);
        startActivity(i);
        finish();
    }


    public void btn_dmt(View view) {

        Intent i = new Intent(MainActivity.this, DMTDashboard.class);
        startActivity(i);
    }

    public void btn_search_recharge(View view) {

        Intent i = new Intent(MainActivity.this, SearchRecharge.class);
        startActivity(i);
    }

    public void btn_mycommission(View view) {

        Intent i = new Intent(MainActivity.this, MyCommissionList.class);
        startActivity(i);
    }

    public void btn_add_banks(View view) {

        Intent i = new Intent(MainActivity.this, AddBanks.class);
        startActivity(i);
    }

    public void btn_sendquery(View view) {

        Intent i = new Intent(MainActivity.this, SendQuery.class);
        startActivity(i);
    }

    public void btn_change_pin(View view) {
        Intent i = new Intent(MainActivity.this, ChangePin.class);
        startActivity(i);
    }

    /**
     * Shows a title-less, full-width dialog asking for the current password. Its send button
     * closes the dialog and posts the typed text through reset_pin, even when that text is empty.
     */
    public void btn_reset_pin(View view) {

        final Dialog dialog = new Dialog(MainActivity.this);
        // requestFeature must come before setContentView, because the window rejects feature
        // requests once content is set.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.resetpin);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // copyFrom keeps the window's existing attributes, so only the width changes to fill the
        // screen.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);
        // Back presses and outside touches do nothing, so img_close and the send button are the
        // only ways to close the dialog.
        dialog.setCancelable(false);
        final EditText edt_email = dialog.findViewById(R.id.edt_email);
        Button btn_forget = (Button) dialog.findViewById(R.id.btn_forget);

        ImageView img_close = dialog.findViewById(R.id.img_close);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Listeners attached after show still take effect, because clicks are delivered later on
        // the main thread.
        dialog.show();

        btn_forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                String password = edt_email.getText().toString();
                reset_pin(password);
            }
        });


    }


    /**
     * Posts the login key together with the entered text as current_pass to the reset-PIN URL. It
     * toasts the server's MSG for both STATUS "0" and STATUS "1".
     */
    private void reset_pin(final String current_pass) {

        final ProgressDialog loading = new ProgressDialog(this);
        loading.setMessage("Please Wait...");
        loading.setCancelable(false);
        loading.show();

        final String reset_pin = MainActivity.this.getString(R.string.reset_pin);

        StringRequest str = new StringRequest(Request.Method.POST, reset_pin, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loading.dismiss();

                try {

                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("server");
                    JSONObject inobject = jsonArray.getJSONObject(0);
                    String STATUS = inobject.getString("STATUS");
                    String MSG = inobject.getString("MSG");

                    if (STATUS.equals("0")) {
                        Toast.makeText(MainActivity.this, MSG, Toast.LENGTH_LONG).show();
                    } else if (STATUS.equals("1")) {
                        Toast.makeText(MainActivity.this, MSG, Toast.LENGTH_LONG).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading.dismiss();
                // Unlike the other requests, this shows Volley's own error message rather than a
                // fixed text.
                Toast.makeText(MainActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("key", login_key);
                map.put("current_pass", current_pass);
                return map;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(MainActivity.this);
        requestQueue.add(str);
    }

    public void btn_userlist(View view) {
        Intent i = new Intent(MainActivity.this, Userlist.class);
        startActivity(i);
    }

    public void btn_daily_income(View view) {
        Intent i = new Intent(MainActivity.this, DailyIncome.class);
        startActivity(i);
    }

    public void btn_adduser(View view) {

        Intent i = new Intent(MainActivity.this, AddUser.class);
        startActivity(i);
    }

    public void btn_stock_report(View view) {
        Intent i = new Intent(MainActivity.this, StockTransferReport.class);
        startActivity(i);
    }

    public void btn_payment_request(View view) {

        Intent i = new Intent(MainActivity.this, PaymentRequest.class);
        startActivity(i);
    }

    public void btn_ledger_report(View view) {
        Intent i = new Intent(MainActivity.this, LedgerReport.class);
        startActivity(i);
    }

    public void btn_today_reports(View view) {
        Intent i = new Intent(MainActivity.this, TodayReport.class);
        startActivity(i);
    }

    /**
     * Only opens the top-up dialog. Nothing is sent until its pay button is pressed.
     */
    public void btn_addfund(View view) {

        upi_topup();

    }

    /**
     * Shows the top-up dialog with the cached range text. Pressing pay closes it and sends the
     * entered amount with a wallet type code taken from the spinner.
     */
    private void upi_topup() {
        final Dialog dialog = new Dialog(MainActivity.this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.upi_topup);
        // The animation style applies to this dialog's window only.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.setCancelable(false);
        final EditText edt_amt = dialog.findViewById(R.id.edt_amt);
        final EditText edt_upi = dialog.findViewById(R.id.edt_upi);
        TextView txt_amt_range = dialog.findViewById(R.id.txt_amt_range);
        final Spinner spinner_type = dialog.findViewById(R.id.spinner_type);

        ImageView btn_ok = dialog.findViewById(R.id.btn_ok);
        Button btn_pay = dialog.findViewById(R.id.btn_pay);
        // Read once when the dialog opens, so a range reply that arrives later does not update
        // this text.
        txt_amt_range.setText(MSG_AMT_RANGE);

        dialog.show();

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btn_pay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Reading the EditTexts after dismiss still works, because the views keep their
                // text.
                dialog.dismiss();

                String AMT = edt_amt.getText().toString();
                String UPI = edt_upi.getText().toString();

                // The spinner label "DMT" maps to type "D", and every other label maps to "R".
                if (spinner_type.getSelectedItem().toString().equals("DMT")) {
                    HitAddFund(AMT, "D");
                } else {
                    HitAddFund(AMT, "R");
                }
            }
        });
    }

    /**
     * Posts the amount and type to the add-fund URL. The amount string is sent as typed, with no
     * local checks. STATUS "0" toasts MESSAGE. STATUS "1" must carry all eleven order fields,
     * which are handed unchanged to pay.
     */
    private void HitAddFund(final String amt, final String type) {
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setMessage("Please Wait...");
        loading.setCancelable(false);
        loading.show();

        final String url = MainActivity.this.getString(R.string.patym_add_fund);

        StringRequest str = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                loading.dismiss();

                System.out.println("response_add_fun" + response);

                try {

                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("server");
                    JSONObject inobject = jsonArray.getJSONObject(0);
                    String STATUS = inobject.getString("STATUS");
                    // This endpoint names its text MESSAGE, not MSG as the news and profile
                    // replies do. A reply without it throws, and no message or payment screen
                    // appears.
                    String MESSAGE = inobject.getString("MESSAGE");

                    if (STATUS.equals("0")) {
                        Toast.makeText(MainActivity.this, MESSAGE, Toast.LENGTH_LONG).show();
                    } else if (STATUS.equals("1")) {
                        String CALLBACK_URL = inobject.getString("CALLBACK_URL");
                        String CHANNEL_ID = inobject.getString("CHANNEL_ID");
                        String CHECKSUMHASH = inobject.getString("CHECKSUMHASH");
                        String CUST_ID = inobject.getString("CUST_ID");
                        String INDUSTRY_TYPE_ID = inobject.getString("INDUSTRY_TYPE_ID");
                        String MID = inobject.getString("MID");
                        String ORDER_ID = inobject.getString("ORDER_ID");
                        String TXN_AMOUNT = inobject.getString("TXN_AMOUNT");
                        String WEBSITE = inobject.getString("WEBSITE");
                        String EMAIL = inobject.getString("EMAIL");
                        String MOBILE_NO = inobject.getString("MOBILE_NO");


                        // All the arguments are Strings and must follow pay's parameter order, so
                        // a swapped pair still compiles but sends wrong values to the gateway.
                        pay(CALLBACK_URL, CHANNEL_ID, CHECKSUMHASH, CUST_ID, INDUSTRY_TYPE_ID, MID, ORDER_ID, TXN_AMOUNT, WEBSITE, EMAIL, MOBILE_NO);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading.dismiss();
                Toast.makeText(MainActivity.this, "Internet Connection Problem !", Toast.LENGTH_LONG).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                // This request names its session parameter Key with a capital K, while every other
                // request in this screen uses key.
                map.put("Key", login_key);
                map.put("Amt", amt);
                map.put("type", type);
                return map;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(MainActivity.this);
        requestQueue.add(str);
    }


    /**
     * Builds the gateway order from the values returned by HitAddFund, including CHECKSUMHASH, and
     * starts the transaction against the production service. The callbacks decide what follows:
     * only onTransactionResponse continues to the server status check, and the others show a
     * toast.
     */
    private void pay(String callbackurl, String channel_id, String checksum, String cus_id, String idustry, String mid, String order, String amt, String website, String email, String mob) {
        PaytmPGService Service;
        Service = PaytmPGService.getProductionService();
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("MID", mid);
        paramMap.put("ORDER_ID", order);
        paramMap.put("CUST_ID", cus_id);
        paramMap.put("MOBILE_NO", mob);
        paramMap.put("EMAIL", email);
        paramMap.put("CHANNEL_ID", channel_id);
        paramMap.put("TXN_AMOUNT", amt);
        paramMap.put("WEBSITE", website);
        paramMap.put("INDUSTRY_TYPE_ID", idustry);
        paramMap.put("CALLBACK_URL", callbackurl);
        paramMap.put("CHECKSUMHASH", checksum);
        // The cast succeeds because paramMap was created as a HashMap two lines earlier.
        PaytmOrder Order = new PaytmOrder((HashMap<String, String>) paramMap);

        System.out.println("fffffff" + paramMap.toString());

        Service.initialize(Order, null);
        Service.startPaymentTransaction(MainActivity.this, true, true, new PaytmPaymentTransactionCallback() {
            @Override
            public void onTransactionResponse(Bundle bundle) {
                // Only ORDERID is passed on. The gateway's STATUS and RESPCODE are only logged, so
                // the server callback decides what SuccessPayment shows, for failed payments as
                // well.
                String orderId = bundle.getString("ORDERID");

                String STATUS = bundle.getString("STATUS");

                String RESPCODE = bundle.getString("RESPCODE");

                System.out.println("Payment Transaction response" + bundle.toString() + STATUS + "," + RESPCODE);


                // Reached for every transaction response, successful or failed, so the server's
                // TXNSTATUS always decides the outcome shown.
                HitPaytmResponseCallback(orderId);
            }

            @Override
            public void networkNotAvailable() {
                Toast.makeText(getApplicationContext(), "Network connection error: Check your internet connectivity", Toast.LENGTH_LONG).show();
            }

            @Override
            public void clientAuthenticationFailed(String s) {
                Toast.makeText(getApplicationContext(), "Authentication failed: Server error" + s.toString(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void someUIErrorOccurred(String s) {
                Toast.makeText(getApplicationContext(), "UI Error " + s, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onErrorLoadingWebPage(int i, String s, String s1) {
                Toast.makeText(getApplicationContext(), "Unable to load webpage " + s.toString(), Toast.LENGTH_LONG).show();

            }

            @Override
            public void onBackPressedCancelTransaction() {
                // Backing out of the payment page only toasts and never calls the server callback,
                // so no status screen opens.
                Toast.makeText(getApplicationContext(), "Transaction Back Pressed cancelled", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onTransactionCancel(String s, Bundle bundle) {
                // A cancelled transaction also stops here without calling
                // HitPaytmResponseCallback.
                System.out.println("Transaction cancelled" + bundle.toString());
                Toast.makeText(getApplicationContext(), "Transaction cancelled" + bundle.toString(), Toast.LENGTH_LONG).show();
            }


        });


    }

    /**
     * Posts only ORDERID, without the login key, to the callback URL. It then opens SuccessPayment
     * with TXNSTATUS and MESSAGE from the reply.
     */
    private void HitPaytmResponseCallback(final String order_id) {
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setMessage("Please Wait...");
        loading.setCancelable(false);
        loading.show();

        final String url = MainActivity.this.getString(R.string.patym_callback);

        StringRequest str = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                loading.dismiss();

                System.out.println("response_add_fun" + response);

                try {

                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("server");
                    JSONObject inobject = jsonArray.getJSONObject(0);
                    // SuccessPayment opens whatever STATUS holds. A reply missing STATUS, MESSAGE
                    // or TXNSTATUS throws here, and nothing opens.
                    String STATUS = inobject.getString("STATUS");
                    String MESSAGE = inobject.getString("MESSAGE");
                    String TXNSTATUS = inobject.getString("TXNSTATUS");

                    Intent intent = new Intent(MainActivity.this,SuccessPayment.class);
                    intent.putExtra("TXNSTATUS",TXNSTATUS);
                    intent.putExtra("MESSAGE",MESSAGE);
                    startActivity(intent);


                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading.dismiss();
                Toast.makeText(MainActivity.this, "Internet Connection Problem !", Toast.LENGTH_LONG).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("ORDERID", order_id);
                return map;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(MainActivity.this);
        requestQueue.add(str);
    }


    /**
     * Fetches the range message for the top-up dialog and caches it in MSG_AMT_RANGE. The reply's
     * STATUS is not checked, so MSG from the first server element is taken as it is. Failures are
     * silent: no toast, and the range text stays empty.
     */
    private void amount_range() {
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setMessage("Please Wait...");
        loading.setCancelable(false);

        final String upi_amt_range = MainActivity.this.getString(R.string.amt_range);

        StringRequest str = new StringRequest(Request.Method.POST, upi_amt_range, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                System.out.println("response_ssssssssssssssss" + response);

                loading.dismiss();

                try {

                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("server");
                    JSONObject inobject = jsonArray.getJSONObject(0);
                    // Volley delivers the reply on the main thread, the same thread upi_topup
                    // reads the field on, so no synchronisation is involved.
                    MSG_AMT_RANGE = inobject.getString("MSG");


                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading.dismiss();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("key", "");

                return map;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(MainActivity.this);
        requestQueue.add(str);
    }


    /**
     * Reruns only the profile request. News, contact details and the amount range are fetched
     * once, in onCreate.
     */
    public void btn_refresh(View view) {
        profile_details();
    }

    public void btn_whatsapp(View view) {
// open whatsApp
        String url = "https://api.whatsapp.com/send?phone=" + WHATSAPP;
        try {
            PackageManager pm = getPackageManager();
            // getPackageInfo throws NameNotFoundException when that package is not installed,
            // which ends in the toast below. Otherwise ACTION_VIEW opens the link with whatever
            // handler the system picks.
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(this, "Something is Wrong !!", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

    }

    /**
     * Fetches the support contact details. Of the fields read, only WHATSAPP is kept, for
     * btn_whatsapp.
     */
    private void contactdetails() {
        final ProgressDialog loading = new ProgressDialog(MainActivity.this);
        loading.setMessage("Please Wait...");
        loading.setCancelable(false);

        String contact_us = MainActivity.this.getString(R.string.contact_us);

        StringRequest str = new StringRequest(Request.Method.POST, contact_us, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loading.dismiss();

                System.out.println("responseresponse" + response);


                try {
                    JSONObject jsonObject = new JSONObject(response);

                    JSONArray jsonArray = jsonObject.getJSONArray("server");
                    JSONObject inobject = jsonArray.getJSONObject(0);
                    String STATUS = inobject.getString("STATUS");

                    if (STATUS.equals("0")) {
                        // STATUS "0" shows a generic "Error" popup rather than any message from
                        // the server.
                        Tools.Popup_Error(MainActivity.this, "Error");
                    } else if (STATUS.equals("1")) {
                        // MOBILE, EMAIL, ADDRESS and TIMINGS must all be present. WHATSAPP is read
                        // last, so any missing earlier field throws before it is assigned.
                        String MOBILE = inobject.getString("MOBILE");
                        String EMAIL = inobject.getString("EMAIL");
                        String ADDRESS = inobject.getString("ADDRESS");
                        String TIMINGS = inobject.getString("TIMINGS");
                        WHATSAPP = inobject.getString("WHATSAPP");

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading.dismiss();

                Toast.makeText(MainActivity.this, "Internet Connection Problem !", Toast.LENGTH_LONG).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("key", login_key);
                return map;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(MainActivity.this);
        requestQueue.add(str);

    }

    public void btn_aeps(View view) {
        Toast.makeText(this, "Service coming Soon !!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Both fund-request buttons open FundRequestList, and only the type extra passed differs.
     */
    public void btn_fund_request(View view) {

        Intent intent = new Intent(MainActivity.this, FundRequestList.class);
        intent.putExtra("type", "rechartge");
        startActivity(intent);

    }

    public void btn_dmt_fund_request(View view) {
        Intent intent = new Intent(MainActivity.this, FundRequestList.class);
        intent.putExtra("type", "dmt");
        startActivity(intent);
    }

    public void btn_notification1(View view) {

        Intent i = new Intent(MainActivity.this, NotificationList.class);
        startActivity(i);
    }
}
