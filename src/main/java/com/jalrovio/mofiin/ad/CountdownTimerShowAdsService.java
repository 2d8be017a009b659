/*
 * Started service that draws a full-screen countdown overlay above other apps for eleven seconds.
 * When the countdown ends it removes the overlay, stops itself and sends a local "Timer" broadcast
 * to tell the app. Each tick updates the countdown text and shows the progress layout.
 */
package com.jalrovio.mofiin.ad;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.custom.timer.CountdownTimer;

import java.util.concurrent.TimeUnit;

public class CountdownTimerShowAdsService extends Service {
    /**
     * Returns null, so the service cannot be bound and only runs through a start request.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        final DisplayMetrics metrics = new DisplayMetrics();
        final WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);


        final int WIDTH = ViewGroup.LayoutParams.MATCH_PARENT;
        final int HEIGHT = ViewGroup.LayoutParams.MATCH_PARENT;
        // The overlay never takes focus or touches, so input passes through to whatever is beneath
        // it while the countdown runs.
        final int flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        // Android O and later require TYPE_APPLICATION_OVERLAY for windows drawn over other apps;
        // older releases use TYPE_PHONE. Both need the draw-over-other-apps permission.
        final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WIDTH, HEIGHT, Build.VERSION.SDK_INT >= Build.VERSION_CODES.O? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE, flags, PixelFormat.TRANSLUCENT);

        // Inflated with a null parent because the view is attached straight to the WindowManager
        // and not to a view hierarchy.
        final View view = LayoutInflater.from(CountdownTimerShowAdsService.this).inflate(R.layout.dialog_countdowntimer_showads, null);
        final RelativeLayout progressLayout = view.findViewById(R.id.layoutProgress);
        final TextView countdownText = view.findViewById(R.id.countdownText);

        new CountdownTimer(11L, TimeUnit.SECONDS) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The tick value is put into the formatted string unchanged.
                String countdownString = String.format(getString(R.string.text_countdown_timer), String.valueOf(millisUntilFinished));
                countdownText.setText(countdownString);
                progressLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                progressLayout.setVisibility(View.INVISIBLE);
                // The view has to be removed before the service stops, or the overlay stays on
                // screen after the service is gone.
                windowManager.removeView(view);

                stopSelf();

                // Receivers registered with LocalBroadcastManager for the "Timer" action learn
                // that the countdown has ended.
                Intent intent = new Intent("Timer");
                LocalBroadcastManager.getInstance(MApplication.getInstance()).sendBroadcast(intent);
            }
        }.start();

        // The overlay is attached right after the timer starts, so it appears as the countdown
        // begins.
        windowManager.addView(view, layoutParams);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
