/*
 * Handles any broadcast delivered to it by logging the intent's data URI at error level and
 * showing a long toast. The intent's action is not checked.
 */
package com.app.mixDWallpaper.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

public class MyBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("asbhjab", "onReceive: "+ intent.getData());
        Toast.makeText(context, "Tutlane Received Message: ", Toast.LENGTH_LONG).show();
    }
}
