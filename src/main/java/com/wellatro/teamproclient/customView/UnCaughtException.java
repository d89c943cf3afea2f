package com.wellatro.teamproclient.customView;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.wellatro.teamproclient.activities.introduction.SplashActivity;
import com.wellatro.teamproclient.layers.AppLogger;

/**
 * Process-wide handler of uncaught exceptions: logs the crash, opens the splash in a new task and
 * ends the process.
 */
public class UnCaughtException implements Thread.UncaughtExceptionHandler {

    private Context context;

    public UnCaughtException(Context context) {
        this.context = context;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // Logged first, so the trace is kept even if the restart below fails.
        AppLogger.log("UnCaughtException", Log.getStackTraceString(throwable));
        Intent intent = new Intent(context, SplashActivity.class);
        // NEW_TASK is required to start an activity from a non-activity context; CLEAR_TASK drops
        // the old back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        // Nothing after this line runs; the splash opens in a new process.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
