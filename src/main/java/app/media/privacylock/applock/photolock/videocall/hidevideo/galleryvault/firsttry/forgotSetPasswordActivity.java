/*
 * Collects a four-digit PIN on a three-column keypad grid and shows four indicator images that
 * fill in as digits are entered. The digits typed so far are held as spaced text in tvFillPin, and
 * NumberOfFill counts them; ClickNumber, which the adapter calls for each key tap, keeps the two
 * in step. When the fourth digit arrives, the spaced text is saved under SETPASSWORD or
 * SETPASSWORD_CHANGE, depending on whether a "SecurityQuestion" extra came in, and
 * forgotSetPasswordConfirmActivity is started for a result. When that screen returns RESULT_OK,
 * its "DONE" extra is passed back as this activity's result and this screen closes. Back always
 * leads to SettingActivity instead.
 */
package app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.firsttry;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.R;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.activity.BaseActivity;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.activity.SettingActivity;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.adapter.SetPasswordAdapter;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.common.Constant;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.common.SharedPrefrencesData;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.model.SetPasswordModel;

import java.util.ArrayList;

public class forgotSetPasswordActivity extends BaseActivity implements SetPasswordAdapter.SetPassword{
    /**
     * Request code used to start the confirm screen; onActivityResult only reacts when this code
     * and RESULT_OK match.
     */
    private int BACK_CODE = 1000;
    /**
     * This activity itself, kept as the context for the adapter, the layout helper and intents.
     */
    private Activity activity;

    private RecyclerView rvSetPassword;

    private ArrayList<SetPasswordModel> setPasswordModels;
    private SetPasswordAdapter setPasswordAdapter;

    private TextView tvFillPin, tvAppName;

    private ImageView ivFirst, ivSecond, ivThree, ivFourth;

    /**
     * Number of digits currently in tvFillPin, kept between 0 and 4 by ClickNumber and used to
     * choose which indicators are filled.
     */
    private int NumberOfFill = 0;

    /**
     * Empty means no question extra arrived; the submit step then saves under SETPASSWORD instead
     * of SETPASSWORD_CHANGE.
     */
    private String SecurityQuestion = "";

    private ImageView ivAppLogo, ivPinBg;

    /**
     * Stays null if the system returns no vibrator service; ClickNumber checks for null before
     * vibrating.
     */
    private Vibrator vibrator = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen helper runs before the layout is set, and the window flag is set again
        // afterwards.
        Constant.FullScreenActivity(this);
        setContentView(R.layout.activity_set_password);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity = this;

        InitComponant();
    }

    /*
     * Initialize Componant
     * */
    private void InitComponant() {
        // A fresh list on every create, so keys loaded from Constant are never appended twice.
        setPasswordModels = new ArrayList<>();

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        rvSetPassword = findViewById(R.id.rvSetPassword);

        tvFillPin = findViewById(R.id.tvFillPin);
        ivFirst = findViewById(R.id.ivFirst);
        ivSecond = findViewById(R.id.ivSecond);
        ivThree = findViewById(R.id.ivThree);
        ivFourth = findViewById(R.id.ivFourth);

        ivAppLogo = findViewById(R.id.ivAppLogo);
        ivPinBg = findViewById(R.id.ivPinBg);
        tvAppName = findViewById(R.id.tvAppName);

        tvAppName.setVisibility(View.VISIBLE);
        tvAppName.setText(getString(R.string.create_pin_code));

        Intent intent = getIntent();
        if (intent != null) {
            // If the extra is missing, SecurityQuestion keeps its empty default and the first-time
            // path is taken at four digits.
            if (intent.hasExtra("SecurityQuestion")) {
                SecurityQuestion = intent.getStringExtra("SecurityQuestion");
                Log.e("SecurityQuestion", SecurityQuestion);
            } else {
                Log.e("SecurityQuestion", "Null");
            }
        }

        // Chooses the background for the saved theme; the theme7 image is also the fallback for
        // any theme name not listed.
        String ThemeName = Constant.getThemeName();
        if (ThemeName.equalsIgnoreCase("theme1")) {
            ivPinBg.setImageResource(R.drawable.theme1);
        } else if (ThemeName.equalsIgnoreCase("theme2")) {
            ivPinBg.setImageResource(R.drawable.theme2);
        } else if (ThemeName.equalsIgnoreCase("theme3")) {
            ivPinBg.setImageResource(R.drawable.theme3);
        } else if (ThemeName.equalsIgnoreCase("theme7")) {
            ivPinBg.setImageResource(R.drawable.theme7);
        } else {
            ivPinBg.setImageResource(R.drawable.theme7);
        }

        // Lays the keypad out as a grid three keys wide.
        Constant.RecyclerViewGridLayout(activity, rvSetPassword, 3);

        // All four indicators start empty, matching NumberOfFill = 0, before any key can be
        // pressed.
        FillUnFillOasswordBoxAllClear();

        // Each key model's getNumberOrBack returns either the digit label to show or "BackSpace".
        setPasswordModels.addAll(Constant.GetSetPasswordArrayList(activity));

        // The adapter and callback are only attached when there are keys; with an empty list
        // ClickNumber is never called.
        if (setPasswordModels.size() > 0) {
            setPasswordAdapter = new SetPasswordAdapter(activity, setPasswordModels);
            setPasswordAdapter.RegisterInterface(this);
            rvSetPassword.setAdapter(setPasswordAdapter);
        }

        // While the grid is being dragged, this listener claims the touch so it does not reach the
        // key items; at other times touches pass through to the keys.
        rvSetPassword.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                return (rv.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING);
            }
        });
    }

    @Override
    public void ClickNumber(int position) {

        if (setPasswordModels.size() > 0) {

            String ThemeName = Constant.getThemeName();

            if (SharedPrefrencesData.getBoolenValue(Constant.SETTING_VIBRATE)) {
                if (vibrator != null) {
                    // API 26 and above take a VibrationEffect; older versions use the plain
                    // duration overload.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
                    } else {
                        vibrator.vibrate(200);

                    }
                }
            }

            String NumberOrBack = setPasswordModels.get(position).getNumberOrBack();

            // Once four digits are held, only backspace is accepted. For example, tapping "7" at
            // four digits just logs and returns, while backspace drops the count to 3.
            if (NumberOfFill == 4 && !NumberOrBack.equalsIgnoreCase("BackSpace")) {
                Log.e("Done==>", "PIN complete");
            } else {

                if (setPasswordModels.get(position).getNumberOrBack().equals("BackSpace")) {
                    String SetPass = tvFillPin.getText().toString().trim();
                    if (!TextUtils.isEmpty(SetPass)) {
                        // Cuts the last character of the trimmed text. For example, "1 2 3"
                        // (length 5) becomes "1 2 ", and the trailing space is removed by trim on
                        // the next read, giving "1 2".
                        tvFillPin.setText(SetPass.substring(0, SetPass.length() - 1));
                        NumberOfFill--;
                    } else {
                        // Backspace on an empty PIN pins the count at 0 instead of letting it go
                        // negative.
                        NumberOfFill = 0;
                    }
                } else {
                    String SetPass = tvFillPin.getText().toString().trim();
                    // The first digit is written without a separator and later digits are appended
                    // after a space, so "1" becomes "1 2" and then "1 2 3".
                    if (TextUtils.isEmpty(SetPass)) {
                        NumberOfFill++;
                        tvFillPin.setText(NumberOrBack);
                    } else {
                        NumberOfFill++;
                        tvFillPin.setText(SetPass + " " + NumberOrBack);
                    }
                }

                Log.e("NumberOfFill", "" + NumberOfFill);

                // Redraws the indicators so the first NumberOfFill images are filled and the rest
                // are empty. theme1 and unknown themes use the theme_one images; theme2, theme3
                // and theme7 use theme_two.
                if (NumberOfFill == 0) {
                    FillUnFillOasswordBoxAllClear();
                } else if (NumberOfFill == 1) {

                    if (ThemeName.equalsIgnoreCase("theme1")) {
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_one);
                        ivSecond.setImageResource(R.drawable.ic_password_unfill_theme_one);
                        ivThree.setImageResource(R.drawable.ic_password_unfill_theme_one);
                        ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_one);
                    } else if (ThemeName.equalsIgnoreCase("theme2")) {
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivSecond.setImageResource(R.drawable.ic_password_unfill_theme_two);
                        ivThree.setImageResource(R.drawable.ic_password_unfill_theme_two);
                        ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_two);
                    } else if (ThemeName.equalsIgnoreCase("theme3")) {
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivSecond.setImageResource(R.drawable.ic_password_unfill_theme_two);
                        ivThree.setImageResource(R.drawable.ic_password_unfill_theme_two);
                        ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_two);
                    } else if (ThemeName.equalsIgnoreCase("theme7")) {
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivSecond.setImageResource(R.drawable.ic_password_unfill_theme_two);
                        ivThree.setImageResource(R.drawable.ic_password_unfill_theme_two);
                        ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_two);
                    } else {
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_one);
                        ivSecond.setImageResource(R.drawable.ic_password_unfill_theme_one);
                        ivThree.setImageResource(R.drawable.ic_password_unfill_theme_one);
                        ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_one);
                    }
                } else if (NumberOfFill == 2) {
                    if (ThemeName.equalsIgnoreCase("theme1")) {
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_one);
                        ivSecond.setImageResource(R.drawable.ic_password_fill_theme_one);
                        ivThree.setImageResource(R.drawable.ic_password_unfill_theme_one);
                        ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_one);
                    } else if (ThemeName.equalsIgnoreCase("theme2")) {
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivSecond.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivThree.setImageResource(R.drawable.ic_password_unfill_theme_two);
                        ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_two);
                    } else if (ThemeName.equalsIgnoreCase("theme3")) {
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivSecond.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivThree.setImageResource(R.drawable.ic_password_unfill_theme_two);
                        ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_two);
                    } else if (ThemeName.equalsIgnoreCase("theme7")) {
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivSecond.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivThree.setImageResource(R.drawable.ic_password_unfill_theme_two);
                        ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_two);
                    } else {
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_one);
                        ivSecond.setImageResource(R.drawable.ic_password_fill_theme_one);
                        ivThree.setImageResource(R.drawable.ic_password_unfill_theme_one);
                        ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_one);
                    }
                } else if (NumberOfFill == 3) {
                    if (ThemeName.equalsIgnoreCase("theme1")) {
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_one);
                        ivSecond.setImageResource(R.drawable.ic_password_fill_theme_one);
                        ivThree.setImageResource(R.drawable.ic_password_fill_theme_one);
                        ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_one);
                    } else if (ThemeName.equalsIgnoreCase("theme2")) {
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivSecond.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivThree.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_two);
                    } else if (ThemeName.equalsIgnoreCase("theme3")) {
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivSecond.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivThree.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_two);
                    } else if (ThemeName.equalsIgnoreCase("theme7")) {
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivSecond.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivThree.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_two);
                    } else {
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_one);
                        ivSecond.setImageResource(R.drawable.ic_password_fill_theme_one);
                        ivThree.setImageResource(R.drawable.ic_password_fill_theme_one);
                        ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_one);
                    }
                } else if (NumberOfFill == 4) {
                    if (ThemeName.equalsIgnoreCase("theme1")) {
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_one);
                        ivSecond.setImageResource(R.drawable.ic_password_fill_theme_one);
                        ivThree.setImageResource(R.drawable.ic_password_fill_theme_one);
                        ivFourth.setImageResource(R.drawable.ic_password_fill_theme_one);
                    } else if (ThemeName.equalsIgnoreCase("theme2")) {
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivSecond.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivThree.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivFourth.setImageResource(R.drawable.ic_password_fill_theme_two);
                    } else if (ThemeName.equalsIgnoreCase("theme3")) {
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivSecond.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivThree.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivFourth.setImageResource(R.drawable.ic_password_fill_theme_two);
                    } else if (ThemeName.equalsIgnoreCase("theme7")) {
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivSecond.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivThree.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivFourth.setImageResource(R.drawable.ic_password_fill_theme_two);
                    } else {
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_one);
                        ivSecond.setImageResource(R.drawable.ic_password_fill_theme_one);
                        ivThree.setImageResource(R.drawable.ic_password_fill_theme_one);
                        ivFourth.setImageResource(R.drawable.ic_password_fill_theme_one);
                    }
                }

                // Only reached when this tap brought the count to 4, since taps made while already
                // at 4 were turned away above.
                if (NumberOfFill == 4 && !NumberOrBack.equalsIgnoreCase("BackSpace")) {
                    // The saved value is the spaced display text, for example "1 2 3 4", not the
                    // bare digits.
                    String SetPasswordText = tvFillPin.getText().toString().trim();

                    if (!TextUtils.isEmpty(SetPasswordText)) {

                        // With no question extra, the PIN goes under SETPASSWORD; otherwise it
                        // goes under SETPASSWORD_CHANGE and the question is passed on to the
                        // confirm screen.
                        if (SecurityQuestion.equalsIgnoreCase("")) {
                            SharedPrefrencesData.SetPassword(Constant.SETPASSWORD, SetPasswordText);

                            // The text and count are not reset here, so if the confirm screen
                            // returns without RESULT_OK, all four indicators stay filled and only
                            // backspace will be accepted.
                            startActivityForResult(new Intent(activity, forgotSetPasswordConfirmActivity.class), BACK_CODE);
                        } else {
                            SharedPrefrencesData.SetPassword(Constant.SETPASSWORD_CHANGE, SetPasswordText);

                            startActivityForResult(new Intent(activity, forgotSetPasswordConfirmActivity.class)
                                    .putExtra("SecurityQuestion", SecurityQuestion), BACK_CODE);
                        }

                    }
                }

            }
        }
    }

    /**
     * Sets all four indicators to the empty image for the current theme; used at startup and
     * whenever backspace brings the count back to 0.
     */
    private void FillUnFillOasswordBoxAllClear() {
        String ThemeName = Constant.getThemeName();
        if (ThemeName.equalsIgnoreCase("theme1")) {
            ivFirst.setImageResource(R.drawable.ic_password_unfill_theme_one);
            ivSecond.setImageResource(R.drawable.ic_password_unfill_theme_one);
            ivThree.setImageResource(R.drawable.ic_password_unfill_theme_one);
            ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_one);
        } else if (ThemeName.equalsIgnoreCase("theme2")) {
            ivFirst.setImageResource(R.drawable.ic_password_unfill_theme_two);
            ivSecond.setImageResource(R.drawable.ic_password_unfill_theme_two);
            ivThree.setImageResource(R.drawable.ic_password_unfill_theme_two);
            ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_two);
        } else if (ThemeName.equalsIgnoreCase("theme3")) {
            ivFirst.setImageResource(R.drawable.ic_password_unfill_theme_two);
            ivSecond.setImageResource(R.drawable.ic_password_unfill_theme_two);
            ivThree.setImageResource(R.drawable.ic_password_unfill_theme_two);
            ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_two);
        } else if (ThemeName.equalsIgnoreCase("theme7")) {
            ivFirst.setImageResource(R.drawable.ic_password_unfill_theme_two);
            ivSecond.setImageResource(R.drawable.ic_password_unfill_theme_two);
            ivThree.setImageResource(R.drawable.ic_password_unfill_theme_two);
            ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_two);
        } else {
            ivFirst.setImageResource(R.drawable.ic_password_unfill_theme_one);
            ivSecond.setImageResource(R.drawable.ic_password_unfill_theme_one);
            ivThree.setImageResource(R.drawable.ic_password_unfill_theme_one);
            ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_one);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the confirm screen is acted on; data is read without a null
        // check, so that screen must return an Intent along with RESULT_OK.
        if (resultCode == RESULT_OK && requestCode == BACK_CODE) {
            Log.e("requestCode", "Back");

            Intent intent = new Intent();
            // Passes the "DONE" value through unchanged to whatever started this screen, then
            // finishes.
            intent.putExtra("DONE", data.getStringExtra("DONE"));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back opens SettingActivity and finishes without setting a result, so a caller waiting
        // for a result gets none from this path.
        startActivity(new Intent(this, SettingActivity.class));
        finish();
    }
}
