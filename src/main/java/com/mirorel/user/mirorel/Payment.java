/*
 * Opens an in-app WebView that POSTs the stored key and the "amt" intent extra as a URL-encoded
 * form body to the add_fund URL. JavaScript is on so the returned page can run inside the app. The
 * back control launches MainActivity and closes this screen.
 */
package com.mirorel.user.mirorel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Payment extends AppCompatActivity {
    String login_key;
    WebView paymentwebview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);

        // The launching intent must carry extras with an "amt" string.
        String amt = getIntent().getExtras().getString("amt");

        login_key= Tools.getLocalData(Payment.this, KeyStore.login_id);

        paymentwebview = findViewById(R.id.paymentwebview);
        // A plain WebViewClient keeps page loads and redirects inside this WebView instead of
        // opening a browser.
        paymentwebview.setWebViewClient(new WebViewClient());
        paymentwebview.getSettings().setJavaScriptEnabled(true);

        String add_fund = getString(R.string.add_fund);

        try {
            // Both values are percent-encoded as UTF-8, with spaces becoming "+". For example, amt
            // "100" gives "key=<encoded key>&amt=100".
            String postdata = "key=" + URLEncoder.encode(login_key, "UTF-8")+
                    "&amt="+ URLEncoder.encode(amt, "UTF-8");

            // postUrl sends these bytes as the body of a form POST. The encoded string is pure
            // ASCII, so the default charset of getBytes() does not change it.
            paymentwebview.postUrl( add_fund,
                    postdata.getBytes());
            paymentwebview.setWebViewClient(new WebViewClient());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }
    /**
     * Starts MainActivity explicitly instead of just returning to whatever screen launched this
     * one.
     */
    public void btn_finish(View view) {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);

        finish();
    }
}
