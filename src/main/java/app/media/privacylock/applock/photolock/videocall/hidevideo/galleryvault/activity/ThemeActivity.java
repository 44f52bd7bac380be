/*
 * A tap maps the tapped view's index in THEME_IDS to a name from "theme1" to "theme8". A PIN theme
 * is then applied at once. For a pattern theme, the name is parked in the "Hits" preferences and
 * the pattern screen opens. The parked choice is committed in InitComponant when this screen is
 * created again. Back returns to HomeActivity.
 */
package app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.R;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.common.Constant;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.common.SharedPrefrencesData;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.firsttry.ThemeSetPatternActivity;

/**
 * Eight themes. A PIN theme (1, 2, 3, 7) is used at once, with the PIN lock. A pattern theme (4,
 * 5, 6, 8) needs its pattern drawn on ThemeSetPatternActivity first, and is used, with the pattern
 * lock, only when that screen comes back with "themepatterndone" = "yes".
 */
public class ThemeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Order matters: index i gives the name "theme" + (i + 1), so moving an id changes which theme
     * it selects.
     */
    private static final int[] THEME_IDS = {R.id.ivTheme1, R.id.ivTheme2, R.id.ivTheme3, R.id.ivTheme4,
            R.id.ivTheme5, R.id.ivTheme6, R.id.ivTheme7, R.id.ivTheme8};
    private Activity activity;
    private ImageView ivBack;
    private TextView tvTitle;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);
        sharedPreferences = getSharedPreferences("Hits", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        activity = this;
        InitComponant();
    }

    private void InitComponant() {
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.theme));
        ivBack.setOnClickListener(this);
        for (int id : THEME_IDS) {
            findViewById(id).setOnClickListener(this);
        }

        // Runs before any tap, so coming back from ThemeSetPatternActivity commits the parked name
        // together with the pattern lock type.
        if (sharedPreferences.getString("themepatterndone", "").equals("yes")) {
            // Reads the name that onClick parked before it opened the pattern screen.
            SharedPrefrencesData.SetStringName(Constant.THEME_NAME, sharedPreferences.getString("themepatternname", ""));
            SharedPrefrencesData.SetPasswordType(Constant.LOCK_TYPE, getString(R.string.password_type_pattern_lock));
            // Only the done flag is cleared. themepatternname stays until the next pattern-theme
            // tap overwrites it.
            editor.putString("themepatterndone", "");
            editor.apply();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivBack) {
            onBackPressed();
            return;
        }
        String ThemeName = "";
        // Linear search over the ids. For example, a tap on ivTheme5 is found at index 4, which
        // gives "theme5".
        for (int i = 0; i < THEME_IDS.length; i++) {
            if (v.getId() == THEME_IDS[i]) {
                ThemeName = "theme" + (i + 1);
            }
        }
        // For pattern themes, the name is parked and the pattern screen opens. Nothing is applied
        // until that screen reports back.
        if (ThemeName.equals("theme4") || ThemeName.equals("theme5") || ThemeName.equals("theme6") || ThemeName.equals("theme8")) {
            editor.putString("themepatternname", ThemeName);
            editor.apply();
            startActivity(new Intent(activity, ThemeSetPatternActivity.class).putExtra("ThemeName", ThemeName));
            finish();
        } else {
            // PIN themes take effect at once, together with the PIN lock type, and the screen
            // stays open for another choice.
            SharedPrefrencesData.SetStringName(Constant.THEME_NAME, ThemeName);
            SharedPrefrencesData.SetPasswordType(Constant.LOCK_TYPE, getString(R.string.password_type_pin_lock));
            Constant.ShowCustomToast(activity, getString(R.string.theme_applied));
        }
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(activity, HomeActivity.class));
        finish();
    }
}
