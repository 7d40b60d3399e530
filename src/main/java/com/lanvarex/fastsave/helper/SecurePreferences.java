/*
 * Shows a short toast with the given message in the given context.
 */
package com.lanvarex.fastsave.helper;

import android.content.Context;
import android.widget.Toast;

public class SecurePreferences {

    public static void toastMsg(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
