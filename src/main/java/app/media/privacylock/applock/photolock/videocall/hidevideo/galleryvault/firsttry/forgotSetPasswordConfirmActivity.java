/*
 * Confirms a four-digit PIN typed on an on-screen keypad against a PIN already stored, then sends
 * the user onward. onCreate opens the "Hits" preferences and calls InitComponant, which wires the
 * keypad RecyclerView and registers this activity as the adapter's callback, so every key tap
 * arrives in ClickNumber. ClickNumber keeps the typed digits in tvFillPin and their count in
 * NumberOfFill, and repaints four indicator images to match. On the fourth digit it compares the
 * entry with the stored PIN. Whether a SecurityQuestion extra arrived decides which stored key is
 * compared and where a match leads.
 */
package app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.firsttry;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.R;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.activity.BaseActivity;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.activity.SettingActivity;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.adapter.SetPasswordAdapter;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.common.Constant;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.common.SharedPrefrencesData;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.model.SetPasswordModel;

import java.util.ArrayList;

/**
 * Implements SetPasswordAdapter.SetPassword so the keypad adapter can report taps back through
 * ClickNumber; all entry state lives in this activity's fields, so a new instance starts with a
 * count of zero and an empty SecurityQuestion.
 */
public class forgotSetPasswordConfirmActivity extends BaseActivity implements SetPasswordAdapter.SetPassword {
    public TextView tvFillPin;
    /**
     * Number of digits currently shown in tvFillPin, kept between 0 and 4 by ClickNumber; it
     * decides which indicator images are filled and triggers the comparison when it reaches 4. It
     * must move in step with the text, because the code never recounts the digits in tvFillPin.
     */
    public int NumberOfFill = 0;
    /**
     * Set to this in onCreate and used wherever an Activity or Context is needed, including inside
     * the delayed mismatch Runnable.
     */
    public Activity activity;
    /**
     * Backed by the private "Hits" preference file opened in onCreate; onBackPressed writes
     * through the editor on the success path.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    private TextView tvAppName;
    private RecyclerView rvSetPassword;
    private ArrayList<SetPasswordModel> setPasswordModels;
    private ImageView ivFirst, ivSecond, ivThree, ivFourth;
    private SetPasswordAdapter setPasswordAdapter;
    /**
     * Stays null if the system returns no vibrator service; ClickNumber checks it before buzzing.
     */
    private Vibrator vibrator = null;
    private ImageView ivAppLogo, ivPinBg;
    /**
     * Stays empty unless the starting Intent carries a SecurityQuestion extra; empty means the
     * first-setup flow and non-empty the change flow, and ClickNumber branches on that twice after
     * a fourth digit.
     */
    private String SecurityQuestion = "";
    /**
     * Holds the stored PIN loaded when the fourth digit is entered; the typed text is compared
     * with this value.
     */
    private String SetPasswordFirst = "";
    /**
     * Set only on a successful match in the change flow, just before onBackPressed is called, so
     * onBackPressed can tell a completed change from the user simply leaving.
     */
    private boolean isSetDone = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constant.FullScreenActivity(this);
        setContentView(R.layout.activity_set_password_confirm);

        // The preferences and editor must exist before anything reaches onBackPressed, which
        // writes through the editor when isSetDone is true.
        sharedPreferences = getSharedPreferences("Hits", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity = this;
        // InitComponant looks up views by id, so it has to run after setContentView; earlier,
        // findViewById would return null.
        InitComponant();
    }

    /**
     * Binds the views, reads the launch extra, applies the theme background and builds the keypad;
     * it runs once, from onCreate.
     */
    private void InitComponant() {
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
        tvAppName.setText(getString(R.string.confirm_pin_code));

        Intent intent = getIntent();
        if (intent != null) {
            // When the extra is absent SecurityQuestion keeps its empty default, which ClickNumber
            // treats as the first-setup flow.
            if (intent.hasExtra("SecurityQuestion")) {
                SecurityQuestion = intent.getStringExtra("SecurityQuestion");
                Log.e("SecurityQuestion", SecurityQuestion);
            } else {
                Log.e("SecurityQuestion", "Null");
            }
        }
        String themeName = Constant.getThemeName();
        // Only these four theme names replace the background; any other name leaves whatever image
        // the layout gives ivPinBg.
        if (themeName.equalsIgnoreCase("theme1")) {
            ivPinBg.setImageResource(R.drawable.theme1);
        } else if (themeName.equalsIgnoreCase("theme2")) {
            ivPinBg.setImageResource(R.drawable.theme2);
        } else if (themeName.equalsIgnoreCase("theme3")) {
            ivPinBg.setImageResource(R.drawable.theme3);
        } else if (themeName.equalsIgnoreCase("theme7")) {
            ivPinBg.setImageResource(R.drawable.theme7);
        }

        // Three columns lay the keypad out as a 3-wide grid, so the order of the list from
        // GetSetPasswordArrayList decides where each key appears.
        Constant.RecyclerViewGridLayout(activity, rvSetPassword, 3);
        // Starts all four indicators unfilled, matching NumberOfFill of 0.
        FillUnFillOasswordBoxAllClear();

        setPasswordModels.addAll(Constant.GetSetPasswordArrayList(activity));
        // With an empty key list no adapter is attached, so no taps ever reach ClickNumber.
        if (setPasswordModels.size() > 0) {
            setPasswordAdapter = new SetPasswordAdapter(activity, setPasswordModels);
            // Registering this activity is what routes each key tap to ClickNumber.
            setPasswordAdapter.RegisterInterface(this);
            rvSetPassword.setAdapter(setPasswordAdapter);
        }
        // Swallow touches on the keypad while it is being dragged
        rvSetPassword.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent event) {
                return (rv.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING);
            }
        });
    }

    @Override
    public void ClickNumber(int position) {
        // Guards the position lookups below against an empty key list.
        if (setPasswordModels.size() > 0) {
            String themeName = Constant.getThemeName();
            // Feedback is a 200 ms buzz when the vibrate setting is on; API 26 and later take a
            // VibrationEffect, older releases take the duration directly.
            if (SharedPrefrencesData.getBoolenValue(Constant.SETTING_VIBRATE)) {
                if (vibrator != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
                    } else {
                        vibrator.vibrate(200);
                    }
                }
            }

            String NumberOrBack = setPasswordModels.get(position).getNumberOrBack();
            // With four digits already entered, further digit taps only log and change nothing;
            // BackSpace still falls through so the user can correct the entry.
            if (NumberOfFill == 4 && !NumberOrBack.equalsIgnoreCase("BackSpace")) {
                Log.e("Done==>", NumberOfFill + "");
            } else {
                if (setPasswordModels.get(position).getNumberOrBack().equals("BackSpace")) {
                    // The text is trimmed before cutting, so a trailing space left by an earlier
                    // cut is dropped first and each cut removes a digit rather than a separator.
                    String setpass = tvFillPin.getText().toString().trim();
                    if (!TextUtils.isEmpty(setpass)) {
                        tvFillPin.setText(setpass.substring(0, setpass.length() - 1));
                        NumberOfFill--;
                    } else {
                        // BackSpace on an empty field resets the count to 0 instead of letting it
                        // go negative.
                        NumberOfFill = 0;
                    }
                } else {
                    String setpass = tvFillPin.getText().toString().trim();
                    // Digits are joined with single spaces, so taps 1, 2, 3, 4 produce "1 2 3 4";
                    // the first digit has no leading space.
                    if (TextUtils.isEmpty(setpass)) {
                        NumberOfFill = NumberOfFill + 1;
                        tvFillPin.setText(NumberOrBack);
                    } else {
                        NumberOfFill = NumberOfFill + 1;
                        tvFillPin.setText(setpass + " " + NumberOrBack);
                    }
                }
                Log.e("NumberOfFill", NumberOfFill + "");
                // Repaints all four indicators from the count alone: the first NumberOfFill images
                // are filled and the rest unfilled. theme1 and any unrecognised theme use the
                // theme_one drawables; theme2, theme3 and theme7 share the theme_two set.
                if (NumberOfFill == 0) {
                    FillUnFillOasswordBoxAllClear();
                } else if (NumberOfFill == 1) {
                    if (themeName.equalsIgnoreCase("theme1")) {
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_one);
                        ivSecond.setImageResource(R.drawable.ic_password_unfill_theme_one);
                        ivThree.setImageResource(R.drawable.ic_password_unfill_theme_one);
                        ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_one);
                    } else if (themeName.equalsIgnoreCase("theme2")) {
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivSecond.setImageResource(R.drawable.ic_password_unfill_theme_two);
                        ivThree.setImageResource(R.drawable.ic_password_unfill_theme_two);
                        ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_two);
                    } else if (themeName.equalsIgnoreCase("theme3")) {
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivSecond.setImageResource(R.drawable.ic_password_unfill_theme_two);
                        ivThree.setImageResource(R.drawable.ic_password_unfill_theme_two);
                        ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_two);
                    } else if (themeName.equalsIgnoreCase("theme7")) {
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
                    if (themeName.equalsIgnoreCase("theme1")) {
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_one);
                        ivSecond.setImageResource(R.drawable.ic_password_fill_theme_one);
                        ivThree.setImageResource(R.drawable.ic_password_unfill_theme_one);
                        ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_one);
                    } else if (themeName.equalsIgnoreCase("theme2")) {
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivSecond.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivThree.setImageResource(R.drawable.ic_password_unfill_theme_two);
                        ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_two);
                    } else if (themeName.equalsIgnoreCase("theme3")) {
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivSecond.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivThree.setImageResource(R.drawable.ic_password_unfill_theme_two);
                        ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_two);
                    } else if (themeName.equalsIgnoreCase("theme7")) {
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
                    if (themeName.equalsIgnoreCase("theme1")) {
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_one);
                        ivSecond.setImageResource(R.drawable.ic_password_fill_theme_one);
                        ivThree.setImageResource(R.drawable.ic_password_fill_theme_one);
                        ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_one);
                    } else if (themeName.equalsIgnoreCase("theme2")) {
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivSecond.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivThree.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_two);
                    } else if (themeName.equalsIgnoreCase("theme3")) {
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivSecond.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivThree.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_two);
                    } else if (themeName.equalsIgnoreCase("theme7")) {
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
                    if (themeName.equalsIgnoreCase("theme1")) {
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_one);
                        ivSecond.setImageResource(R.drawable.ic_password_fill_theme_one);
                        ivThree.setImageResource(R.drawable.ic_password_fill_theme_one);
                        ivFourth.setImageResource(R.drawable.ic_password_fill_theme_one);
                    } else if (themeName.equalsIgnoreCase("theme2")) {
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivSecond.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivThree.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivFourth.setImageResource(R.drawable.ic_password_fill_theme_two);
                    } else if (themeName.equalsIgnoreCase("theme3")) {
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivSecond.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivThree.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivFourth.setImageResource(R.drawable.ic_password_fill_theme_two);
                    } else if (themeName.equalsIgnoreCase("theme7")) {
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
                // Reached with a true condition only when a digit tap has just made the fourth
                // entry; BackSpace from four leaves the count at 3, so it never re-checks.
                if (NumberOfFill == 4 && !NumberOrBack.equalsIgnoreCase("BackSpace")) {
                    // The setup flow compares against the PIN stored under SETPASSWORD, the change
                    // flow against the one under SETPASSWORD_CHANGE.
                    if (SecurityQuestion.equalsIgnoreCase("")) {
                        SetPasswordFirst = SharedPrefrencesData.getPassword(Constant.SETPASSWORD);
                    } else {
                        SetPasswordFirst = SharedPrefrencesData.getPassword(Constant.SETPASSWORD_CHANGE);
                    }
                    // The comparison uses the spaced display text, so a match needs the stored
                    // value to be held in the same "1 2 3 4" form; case is ignored.
                    if (SetPasswordFirst.equalsIgnoreCase(tvFillPin.getText().toString().trim())) {
                        // On a match the confirmed value is written under SETPASSWORD, which in
                        // the change flow copies the value read from SETPASSWORD_CHANGE over it.
                        SharedPrefrencesData.SetPassword(Constant.SETPASSWORD, SetPasswordFirst);
                        if (SecurityQuestion.equalsIgnoreCase("")) {
                            Intent intent = new Intent(activity, changeSecurityQuestionActivity.class);
                            intent.putExtra(Constant.SEQURITY_CHECK_FROM, "SetPasswordConfirmActivity");
                            startActivity(intent);
                            // finishAffinity closes this activity and the activities below it in
                            // the task, so Back from the security question screen cannot return to
                            // PIN entry.
                            ActivityCompat.finishAffinity(this);
                        } else {
                            // The flag has to be set before onBackPressed runs so that it takes
                            // the branch that records the change.
                            isSetDone = true;
                            onBackPressed();
                        }
                    } else {
                        // On a mismatch the fourth filled indicator stays visible for 200 ms, then
                        // the entry is wiped, the count reset to 0, the boxes cleared and a toast
                        // shown. Digit taps during that delay hit the four-digit guard and are
                        // ignored.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tvFillPin.setText("");
                                NumberOfFill = 0;
                                FillUnFillOasswordBoxAllClear();
                                Constant.ShowCustomToast(activity, getString(R.string.passcode_not_match));
                            }
                        }, 200);
                    }
                }
            }
        }
    }

    /**
     * Paints all four indicators unfilled in the current theme's style, with the same
     * theme-to-drawable mapping as ClickNumber; used at start-up, when the count returns to 0 and
     * after a mismatch.
     */
    public void FillUnFillOasswordBoxAllClear() {
        String themeName = Constant.getThemeName();
        if (themeName.equalsIgnoreCase("theme1")) {
            ivFirst.setImageResource(R.drawable.ic_password_unfill_theme_one);
            ivSecond.setImageResource(R.drawable.ic_password_unfill_theme_one);
            ivThree.setImageResource(R.drawable.ic_password_unfill_theme_one);
            ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_one);
        } else if (themeName.equalsIgnoreCase("theme2")) {
            ivFirst.setImageResource(R.drawable.ic_password_unfill_theme_two);
            ivSecond.setImageResource(R.drawable.ic_password_unfill_theme_two);
            ivThree.setImageResource(R.drawable.ic_password_unfill_theme_two);
            ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_two);
        } else if (themeName.equalsIgnoreCase("theme3")) {
            ivFirst.setImageResource(R.drawable.ic_password_unfill_theme_two);
            ivSecond.setImageResource(R.drawable.ic_password_unfill_theme_two);
            ivThree.setImageResource(R.drawable.ic_password_unfill_theme_two);
            ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_two);
        } else if (themeName.equalsIgnoreCase("theme7")) {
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
    public void onBackPressed() {
        if (isSetDone) {
            // The value is written before SettingActivity is started, so it is already in the
            // preference file when the next screen opens.
            editor.putString("forgotpasschaange", "done");
            editor.apply();
            editor.commit();

            Intent settingIntent = new Intent(this, SettingActivity.class);
            startActivity(settingIntent);
            finish();
        } else {

            Intent settingIntent = new Intent(this, SettingActivity.class);
            startActivity(settingIntent);
            finish();
        }
    }
}
