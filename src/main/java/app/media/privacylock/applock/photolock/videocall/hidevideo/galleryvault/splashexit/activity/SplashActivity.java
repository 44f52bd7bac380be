/*
 * Shows a full-screen splash, starts loading an interstitial ad and, when a password has been set,
 * sends the user through this app's own unlock screen before going on. A stored "Done" flag means
 * a lock exists: the stored lock type then picks the PIN or pattern unlock activity, which is
 * started for result with request code 50, and a RESULT_OK reply leads to the same delayed
 * hand-off used when no lock is set. The hand-off waits 5000 ms, opens FirstActivity, finishes
 * this screen and shows the interstitial if it has loaded. The ad lives in a static field so
 * showAdmobInterstitial can be called without an instance, and the ad reloads itself after each
 * close.
 */
package app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.splashexit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.BuildConfig;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.R;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.common.Constant;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.common.SharedPrefrencesData;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.activity.UnlockPasswordActivity;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.activity.UnlockPatternActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SplashActivity extends AppCompatActivity {

    /**
     * Static so showAdmobInterstitial works without an instance; it stays null until the first
     * onCreate assigns it, and each new splash replaces it.
     */
    public static InterstitialAd mInterstitialAdMob;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        // Must be assigned before loadAdmobAd, which reads this static field rather than taking
        // the ad as an argument.
        mInterstitialAdMob = createAdmobFullAd();
        loadAdmobAd();
        checkLock();

    }

    private void checkLock() {
        // Compared case-insensitively, so "done" or "DONE" also counts as a set password.
        if (SharedPrefrencesData.getPasswordDone(Constant.SETPASSWORD_DONE).equalsIgnoreCase("Done")) {
            String passwordType = SharedPrefrencesData.getPasswordType(Constant.LOCK_TYPE);

            Log.e("PasswordType=", passwordType);
            Intent loginintent = null;
            // Lock type names come from string resources, so the stored value must match one of
            // those strings, ignoring case.
            if (passwordType.equalsIgnoreCase(getString(R.string.password_type_pin_lock))) {
                loginintent = new Intent(this, UnlockPasswordActivity.class);
            } else if (passwordType.equalsIgnoreCase(getString(R.string.password_type_pattern_lock))) {
                loginintent = new Intent(this, UnlockPatternActivity.class);
            }
            if (loginintent != null) {
                // Passes this app's own application id and a "lock_from_finish" tag as extras for
                // the unlock screen.
                loginintent.putExtra("lock_package_name",BuildConfig.APPLICATION_ID);
                loginintent.putExtra("lock_from", "lock_from_finish");
                // Request code 50 is the value onActivityResult checks for.
                startActivityForResult(loginintent, 50);
            }
        }else{
            splashDelay();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 50 moves on to the delayed hand-off.
        if (requestCode == 50) {
            if (resultCode == RESULT_OK) {
                Log.e("TAG", "onActivityResult: ================");
                splashDelay();
            }
        }
    }

    private void splashDelay() {
        // The no-argument Handler binds to the calling thread's looper, which is the main thread
        // here, so run executes on the UI thread after 5000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this.getApplicationContext(), FirstActivity.class));
                SplashActivity.this.finish();
                // Called after FirstActivity has been started and this screen finished, so the ad,
                // if loaded, is shown after the hand-off.
                showAdmobInterstitial();
            }
        }, 5000);
    }

    /**
     * Builds the interstitial with the unit id from resources; it does not load it, so loadAdmobAd
     * must follow.
     */
    private InterstitialAd createAdmobFullAd()
    {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ads_interstitial));
        AdListener adListener = new AdListener() {
            @Override
            public void onAdLoaded() {}

            @Override
            public void onAdOpened() {}

            @Override
            public void onAdClosed()
            {
                // Reloads right after each close so a later show call can find a fresh ad; this
                // goes through the static field, which holds this same ad once onCreate stores it.
                loadAdmobAd();
            }
        };

        interstitialAd.setAdListener(adListener);
        return interstitialAd;
    }

    private void loadAdmobAd()
    {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading is asynchronous, so isLoaded stays false until the request completes.
        mInterstitialAdMob.loadAd(adRequest);
    }

    public static void showAdmobInterstitial()
    {
        // The null check covers calls made before any splash has been created; an ad that is still
        // loading or failed to load is skipped without showing anything.
        if(mInterstitialAdMob != null && mInterstitialAdMob.isLoaded())
        {
            mInterstitialAdMob.show();
        }
    }

}
