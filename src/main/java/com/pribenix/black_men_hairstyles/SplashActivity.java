/*
 * Shows the platform splash screen, then immediately starts HomeActivityPRIBENIX with a fade and
 * finishes, so back never returns here. The splash wrapper is chosen by SDK level, with the API 31
 * class from SDK 31 on. It is installed and given its keep condition before super.onCreate and
 * setContentView run.
 */
package com.pribenix.black_men_hairstyles;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import callbacks.SharedCallback;

import splash.SplashScreenCompat;

import splashapi.SplashScreenApi31;

public class SplashActivity extends AppCompatActivity {
    public boolean mainStarted = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        SplashScreenCompat splashScreen;
        if (Build.VERSION.SDK_INT >= 31) {
            splashScreen = new SplashScreenApi31(this);
        } else {
            splashScreen = new SplashScreenCompat(this);
        }
        splashScreen.install();
        splashScreen.setKeepCondition(new SharedCallback(13));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // mainStarted keeps this instance from starting the home activity more than once.
        if (this.mainStarted) {
            Log.d("SplashActivity", "startMainActivity() already called, skipping...");
            return;
        }
        this.mainStarted = true;
        Log.d("SplashActivity", "Starting HomeActivityPRIBENIX");
        startActivity(new Intent(this, HomeActivityPRIBENIX.class));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }
}
