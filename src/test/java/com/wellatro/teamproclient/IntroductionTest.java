package com.wellatro.teamproclient;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.wellatro.teamproclient.activities.base.MainActivity;
import com.wellatro.teamproclient.activities.introduction.LoginActivity;
import com.wellatro.teamproclient.activities.introduction.SlidingActivity;
import com.wellatro.teamproclient.activities.introduction.SplashActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class IntroductionTest extends ScreenTestBase {

    @Test
    public void splashOpensTheIntroOnceOnAFirstRunWhenLocationIsAllowed() {
        Activity splash = open(SplashActivity.class);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        splash.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(SlidingActivity.class.getName(), nextIntent(splash).getComponent().getClassName());
        settle(2500);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
