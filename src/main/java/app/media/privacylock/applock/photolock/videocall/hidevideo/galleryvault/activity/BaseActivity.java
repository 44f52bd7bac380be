/*
 * Every screen in the activity package extends this class. It registers the screen with the
 * application object when it is created and unregisters it when it is destroyed.
 */
package app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.AppLockApplication;

/**
 * Keeps every open screen in AppLockApplication's list, so clearAllActivity can close them.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered only after super.onCreate, so the activity is fully set up before the
        // application holds it.
        AppLockApplication.getApp().doForCreate(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, while the instance is still whole.
        AppLockApplication.getApp().doForFinish(this);
        super.onDestroy();
    }

    public void clear() {
        finish();
    }
}
