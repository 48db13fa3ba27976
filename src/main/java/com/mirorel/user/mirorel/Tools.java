/*
 * Static helpers that read and write strings in one private SharedPreferences file and show modal
 * alert dialogs. Every popup goes through show; the popups differ only in their title, their
 * message and what OK does.
 */
package com.mirorel.user.mirorel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Device storage and the result popups shared by every screen.
 */
public class Tools {
    /**
     * Every key is kept in this one file, so login_id and the other values share it.
     */
    private static final String PREFS = "mirorel";

    /**
     * Returns "" for a missing key, and the tests treat that as logged out.
     */
    public static String getLocalData(Context context, String key) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void setLocalData(Context context, String key, String value) {
        // apply() writes to disk in the background, but the next read sees the new value at once.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    private static void show(Context context, String title, String msg, DialogInterface.OnClickListener onOk) {
        // The dialog is not cancelable, so back or an outside tap cannot close it. A null listener
        // makes OK simply close it.
        new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setCancelable(false).setPositiveButton("OK", onOk).show();
    }

    public static void Popup(Context context, String msg) {
        show(context, "Message", msg, null);
    }

    public static void Popup_Error(Context context, String msg) {
        show(context, "Failed", msg, null);
    }

    public static void Popup_Error1(Context context, String msg) {
        show(context, "Failed", msg, null);
    }

    public static void Popup_Success(Context context, String msg) {
        show(context, "Success", msg, null);
    }

    /**
     * On OK this also finishes the given activity.
     */
    public static void Popup_SuccessAddUser(final Activity activity, String msg) {
        show(activity, "Success", msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.finish();
            }
        });
    }

    public static void Popup_VerifyBen(Context context, String name) {
        show(context, "Account Verified", "Account holder: " + name, null);
    }
}
