/*
 * Splash screen. The logo fades in over 3 s. When the fade ends, the shimmer text appears and a 3
 * s timer starts, which then opens MainActivity with a custom transition and finishes this
 * activity. onDestroy cancels the timer and shimmer so that nothing fires after the screen is
 * gone.
 */
package com.music.box.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.gyf.immersionbar.ImmersionBar;
import com.dranevex.box.activity.BaseActivity;
import com.music.box.R;
import com.dranevex.box.view.shimmer.Shimmer;
import com.dranevex.box.view.shimmer.ShimmerTextView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 启动页面
 */
public class StartActivity extends BaseActivity implements Animation.AnimationListener {

    private Timer timer;
    private ShimmerTextView shimmerTextView;
    private Shimmer shimmer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).init();
        setContentView(R.layout.activity_start);
        ImageView imageView= findViewById(R.id.start_img);
        shimmerTextView = findViewById(R.id.start_tv);
        // Alpha goes from 0 to 1 over 3000 ms. The listener is this activity, whose onAnimationEnd
        // continues the sequence.
        final AlphaAnimation fadeIn=new AlphaAnimation(0.0f,1.0f);
        fadeIn.setDuration(3000);
        fadeIn.setAnimationListener(this);
        imageView.setAnimation(fadeIn);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops a pending launch of MainActivity if this screen is destroyed
        // within the 3 s wait.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (shimmer != null && shimmer.isAnimating())
            shimmer.cancel();
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The hint text is revealed only after the fade-in finishes. Its shimmer also lasts 3000
        // ms.
        shimmerTextView.setVisibility(View.VISIBLE);
        shimmer = new Shimmer();
        shimmer.setDuration(3000);
        shimmer.start(shimmerTextView);

        timer = new Timer();
        // After 3000 ms this opens MainActivity, applies the in and out animations, and finishes,
        // so back does not return here.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                startActivity(new Intent(StartActivity.this, MainActivity.class));
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                finish();
            }
        }, 3000);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
