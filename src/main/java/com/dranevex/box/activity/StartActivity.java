/*
 * Runs the launch screen: an image fades in over three seconds, then a shimmer starts on the
 * hidden text view and the storage and phone-state permissions are checked. Once those permissions
 * are held, or once the permission dialog returns with any result, a Timer opens MainActivity
 * three seconds later and finishes this screen. onDestroy cancels the Timer and any running
 * shimmer so that neither acts after the screen is gone.
 */
package com.dranevex.box.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.gyf.immersionbar.ImmersionBar;
import com.dranevex.box.R;
import com.dranevex.box.view.shimmer.Shimmer;
import com.dranevex.box.view.shimmer.ShimmerTextView;

import java.util.Timer;
import java.util.TimerTask;

public class StartActivity extends BaseActivity implements Animation.AnimationListener {


    private ShimmerTextView shimmerTextView;

    private Shimmer shimmer;

    /**
     * Set only by startActivity(). It stays null if the permission path never reaches that method,
     * and onDestroy allows for this.
     */
    private Timer timer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).barColor(R.color.color_212121).init();
        setContentView(R.layout.activity_start);
        ImageView startImg = findViewById(R.id.start_img);
        shimmerTextView = findViewById(R.id.start_tv);
        // The alpha goes from 0 to 1 over 3000 ms. This activity is the listener, so
        // onAnimationEnd drives every later step.
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(3000);
        animation.setAnimationListener(this);
        startImg.setAnimation(animation);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            // Cancelling drops a pending launch, so MainActivity is not opened after this screen
            // has been destroyed.
            timer.cancel();
            timer = null;
        }
        // The shimmer only exists once the fade-in animation has finished
        if (shimmer != null && shimmer.isAnimating()) {
            shimmer.cancel();
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The text view is revealed only here. Because of this, the shimmer and the permission
        // check both begin after the 3 s fade.
        shimmerTextView.setVisibility(View.VISIBLE);
        shimmer = new Shimmer();
        shimmer.setDuration(3000);
        shimmer.start(shimmerTextView);
        requestPermissions();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * Checks write-storage and phone-state. If either is missing, it requests all three
     * permissions (read storage as well), and onRequestPermissionsResult takes over. Otherwise it
     * schedules the delayed launch directly. If a check or the request throws, the exception is
     * only printed and no launch is scheduled.
     */
    private void requestPermissions() {
        try {
            //读写权限
            int writePermission = ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int readPermission = ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.READ_PHONE_STATE);
            if (writePermission != PackageManager.PERMISSION_GRANTED
                    || readPermission != PackageManager.PERMISSION_GRANTED) {
                //请求权限方法
                String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE,};
                //requestCode为请求权限的唯一标识码
                ActivityCompat.requestPermissions(this, permission, 0x10);
            } else {
                startActivity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void startActivity() {
        // The TimerTask runs on the Timer's own background thread after 3000 ms. Inside it,
        // startActivity(Intent) resolves to the framework method, not to this no-argument one.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                startActivity(new Intent(StartActivity.this, MainActivity.class));
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                // finish removes the launch screen, so Back from MainActivity does not return
                // here.
                finish();
            }
        }, 3000);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[]
            permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The launch goes ahead for any request code, whether or not the permissions were granted.
        startActivity();
    }
}
