/*
 * Shows a full-screen splash layout while it starts an anonymous Firebase sign-in, applies the
 * saved language and asks for permissions through MyPermission. Once routing is triggered, a
 * delayed task picks the next screen from stored preferences and closes the splash. Sign-in and
 * routing run independently: routing does not wait for the sign-in result, which is only logged.
 * Routing is triggered either directly from onCreate or from the permission callback.
 */
package com.wellatro.teamproclient.activities.introduction;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.wellatro.teamproclient.R;
import com.wellatro.teamproclient.activities.base.MainActivity;
import com.wellatro.teamproclient.layers.AppLogger;
import com.wellatro.teamproclient.layers.Features;
import com.wellatro.teamproclient.layers.MyPermission;
import com.wellatro.teamproclient.localDb.PrefManger;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

public class SplashActivity extends AppCompatActivity {


    PrefManger prefManger;
    /**
     * Delay in milliseconds before routing, so 2000 keeps the splash on screen for about two
     * seconds.
     */
    private final int SPLASH_DISPLAY_LENGTH = 2000;
    private Intent toWhereIntent;
    private FirebaseAuth mAuth;
    /**
     * Holds the value returned by MyPermission.requestPermission; onRequestPermissionsResult
     * compares the incoming request code against it.
     */
    private int permission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lets the layout draw behind the status bar on Lollipop and later; changeStatusBarColor
        // then makes that bar transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        mAuth = FirebaseAuth.getInstance();
        // The listener is bound to this activity, so it is not delivered after the activity stops;
        // either outcome only writes a log line.
        mAuth.signInAnonymously().addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    AppLogger.log("Sign", "success");
                    mAuth.getCurrentUser();
                } else {
                    AppLogger.log("Sign", "else");

                }
            }
        });


        prefManger = new PrefManger(this);
        // The locale is applied before setContentView so the splash layout is inflated in the
        // saved language.
        Features.setLocale(this, prefManger.getSettingLanguage());

        setContentView(R.layout.activity_splash);
        prefManger = new PrefManger(this);
        changeStatusBarColor();
        permission = MyPermission.requestPermission(this, 1);
        // Routing is scheduled once: here when the permission is already granted (-1), else when
        // it is granted in onRequestPermissionsResult.
        if (-1 == permission)
            mangeToWhere();


    }

    /**
     * Posts one delayed task whose checks run in order, so a first launch goes to the slides even
     * if a login is stored. Example: not the first launch and logged in leads to MainActivity; not
     * the first launch and logged out leads to LoginActivity.
     */
    private void mangeToWhere() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (prefManger.isFirstTimeToOpenApplication())
                    toWhereIntent = new Intent(SplashActivity.this, SlidingActivity.class);
                else if (prefManger.isUserLogin())
                    toWhereIntent = new Intent(SplashActivity.this, MainActivity.class);


                else
                    toWhereIntent = new Intent(SplashActivity.this, LoginActivity.class);


                // finish removes the splash from the back stack, so pressing back on the next
                // screen does not return here.
                finish();
                startActivity(toWhereIntent);


            }
        }, SPLASH_DISPLAY_LENGTH);


    }

    /**
     * Acts only on Lollipop and later, where Window.setStatusBarColor exists; older devices keep
     * their default bar.
     */
    private void changeStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Asks for storage read and fine location together under request code 1.
     */
    private void permission() {
        ActivityCompat.requestPermissions(this,
                new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.ACCESS_FINE_LOCATION},
                1);


    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Routing happens only when the request code matches the stored value and exactly one
        // result came back granted; any other answer shows a toast and the splash stays on screen.
        if (requestCode == permission) {
            if (grantResults.length == 1 &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                mangeToWhere();
            } else {


                Toast.makeText(SplashActivity.this, "لا يمكنك استخدام التطبيق بدون تصريح المكان", Toast.LENGTH_SHORT).show();

            }
        }
    }


}
