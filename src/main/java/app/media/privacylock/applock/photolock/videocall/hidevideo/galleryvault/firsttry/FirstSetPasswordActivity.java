/*
 * Collects a four-digit PIN on a three-column on-screen keypad and hands it to a confirmation
 * screen. Keypad taps arrive through the adapter's ClickNumber callback, which updates a count of
 * entered digits, the space-separated digit text in tvFillPin and four indicator images chosen by
 * Constant.getThemeName(). On the fourth digit the text is saved through SharedPrefrencesData,
 * under SETPASSWORD or, when a SecurityQuestion extra was passed in, under SETPASSWORD_CHANGE, and
 * FirstSetPasswordConfirmActivity is started for a result. NumberOfFill and the text of tvFillPin
 * together form the entry state and must always change together. A "cancel" value under
 * "passconfail" in the "Hits" preferences sends the user to FirstActivity instead and clears that
 * flag.
 */
package app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.firsttry;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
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

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.R;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.activity.BaseActivity;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.adapter.SetPasswordAdapter;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.common.Constant;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.common.SharedPrefrencesData;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.model.SetPasswordModel;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.splashexit.activity.FirstActivity;

import java.util.ArrayList;

/**
 * Registered with SetPasswordAdapter through RegisterInterface, so the adapter can report keypad
 * taps by list position to ClickNumber; all entry state lives in this activity.
 */
public class FirstSetPasswordActivity extends BaseActivity implements SetPasswordAdapter.SetPassword {

    /**
     * Request code passed to startActivityForResult when launching the confirmation screen;
     * onActivityResult receives it back but does not branch on it.
     */
    private int BACK_CODE = 1000;
    /**
     * Digits entered so far, kept between 0 and 4: each digit tap raises it, BackSpace lowers it
     * only while tvFillPin has text, and its value decides how many indicator boxes show as
     * filled.
     */
    private int NumberOfFill = 0;
    /**
     * Stays empty unless the launching intent carries a SecurityQuestion extra; empty selects the
     * first-time SETPASSWORD path in ClickNumber, and any other value selects the
     * SETPASSWORD_CHANGE path.
     */
    private String SecurityQuestion = "";

    private RecyclerView rvSetPassword;
    private TextView tvFillPin, tvAppName;
    private ImageView ivFirst, ivSecond, ivThree, ivFourth, ivAppLogo, ivPinBg;
    private ArrayList<SetPasswordModel> setPasswordModels;
    private SetPasswordAdapter setPasswordAdapter;
    private Activity activity;
    /**
     * Null until InitComponant fetches the system vibrator; ClickNumber checks for null before
     * each use.
     */
    private Vibrator vibrator = null;

    /**
     * Opened on the "Hits" preferences file in onCreate; only the "passconfail" key is read and
     * cleared in this class.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constant.FullScreenActivity(this);
        setContentView(R.layout.activity_set_password);
        // Passing FLAG_FULLSCREEN as both value and mask turns only that flag on, hiding the
        // status bar while the keypad is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        sharedPreferences = getSharedPreferences("Hits", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        activity = this;
        // Views, keypad and theme are set up before the cancel check below, so they are built even
        // when the activity finishes straight away.
        InitComponant();
        // A "cancel" value left under "passconfail" redirects to FirstActivity; the key is reset
        // to empty before finishing, so the next launch shows the PIN screen normally. A missing
        // key reads as "" and falls through.
        if (sharedPreferences.getString("passconfail", "").equals("cancel")) {
            startActivity(new Intent(this, FirstActivity.class));
            editor.putString("passconfail", "");
            editor.apply();
            editor.commit();
            finish();
        }

    }

    /**
     * Left empty without calling super, so the back button does nothing and the user cannot leave
     * this screen before a PIN is created.
     */
    @Override
    public void onBackPressed() {
    }


    /**
     * Binds views, reads the optional SecurityQuestion extra, picks the background for the current
     * theme and attaches the keypad adapter. The indicator boxes are reset to empty before the
     * adapter is attached, so they start blank.
     */
    private void InitComponant() {
        setPasswordModels = new ArrayList<>();
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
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
            // Only the presence of the extra is checked here; its value is copied as is into
            // SecurityQuestion.
            if (intent.hasExtra("SecurityQuestion")) {
                SecurityQuestion = intent.getStringExtra("SecurityQuestion");
                Log.e("SecurityQuestion", SecurityQuestion);
            } else {
                Log.e("SecurityQuestion", "Null");
            }
        }
        // theme7 and any unrecognised theme name both fall back to the theme7 background.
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

        // Lays the keypad out as a three-column grid.
        Constant.RecyclerViewGridLayout(activity, rvSetPassword, 3);
        FillUnFillOasswordBoxAllClear();
        // ClickNumber treats any entry whose getNumberOrBack value is not "BackSpace" as a digit
        // and appends that text as is.
        setPasswordModels.addAll(Constant.GetSetPasswordArrayList(activity));
        // With an empty list no adapter is attached, so the keypad stays blank and nothing is
        // registered to receive taps.
        if (setPasswordModels.size() > 0) {
            setPasswordAdapter = new SetPasswordAdapter(activity, setPasswordModels);
            setPasswordAdapter.RegisterInterface(this);
            rvSetPassword.setAdapter(setPasswordAdapter);
        }

        // Block touches on the keypad while it is being dragged
        rvSetPassword.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Returning true claims the gesture for the RecyclerView itself, so the keypad
                // items do not receive the touch while the scroll state is DRAGGING; otherwise
                // taps pass through normally.
                return (rv.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING);
            }
        });


    }

    /**
     * Called by the adapter with the tapped keypad position. Gives optional haptic feedback, edits
     * the digit text and NumberOfFill, redraws the four indicators and, once the fourth digit is
     * in, saves the PIN and opens the confirmation screen.
     */
    @Override
    public void ClickNumber(int Position) {
        // Ignores taps when no keypad entries were loaded, so Position is only used against a
        // non-empty list.
        if (setPasswordModels.size() > 0) {

            String ThemeName = Constant.getThemeName();
            // Vibrates for 200 ms only when the SETTING_VIBRATE preference is true; API 26 and
            // above use VibrationEffect, older versions the millisecond overload.
            if (SharedPrefrencesData.getBoolenValue(Constant.SETTING_VIBRATE)) {
                if (vibrator != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
                    } else {
                        vibrator.vibrate(200);
                    }
                }
            }
            String NumberOrBack = setPasswordModels.get(Position).getNumberOrBack();
            // With four digits already entered, further digit taps are ignored and only BackSpace
            // is processed.
            if (NumberOfFill == 4 && !NumberOrBack.equalsIgnoreCase("BackSpace")) {
                Log.e("Done==>", "PIN complete");
            } else {
                if (setPasswordModels.get(Position).getNumberOrBack().equals("BackSpace")) {
                    // The text holds digits separated by single spaces, e.g. "1 2 3". Dropping the
                    // last character gives "1 2 " on screen; the next append trims that back to "1
                    // 2" before adding " 4", so the leftover trailing space never builds up.
                    String Pass = tvFillPin.getText().toString().trim();
                    if (!TextUtils.isEmpty(Pass)) {
                        tvFillPin.setText(Pass.substring(0, Pass.length() - 1));
                        NumberOfFill = NumberOfFill - 1;
                    } else {
                        // BackSpace on empty text pins the count at zero instead of letting it go
                        // negative.
                        NumberOfFill = 0;
                    }
                } else {
                    String Pass = tvFillPin.getText().toString().trim();
                    // The first digit is written without a leading space; each later digit is
                    // joined with exactly one space.
                    if (TextUtils.isEmpty(Pass)) {
                        NumberOfFill = NumberOfFill + 1;
                        tvFillPin.setText(NumberOrBack);
                    } else {
                        NumberOfFill = NumberOfFill + 1;
                        tvFillPin.setText(Pass + " " + NumberOrBack);
                    }
                }
                Log.e("NumberOfFill", "" + NumberOfFill);
                // Each count from 0 to 4 fills that many boxes from the left. theme1 and
                // unrecognised themes use the theme_one images, while theme2, theme3 and theme7
                // share the theme_two images.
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
                // Only a digit that brings the count to 4 reaches the save; a BackSpace from 4
                // leaves 3. The value saved is the displayed text with its spaces, e.g. four taps
                // of 1, 2, 3, 4 store "1 2 3 4".
                if (NumberOfFill == 4 && !NumberOrBack.equalsIgnoreCase("BackSpace")) {
                    String Pass = tvFillPin.getText().toString().trim();
                    // Returns without saving or navigating if the text is empty.
                    if (TextUtils.isEmpty(Pass)) {
                        return;
                    } else {
                        // No security question means first-time setup, so the PIN goes under
                        // SETPASSWORD. Otherwise it goes under SETPASSWORD_CHANGE and the question
                        // is forwarded to the confirmation screen.
                        if (SecurityQuestion.equalsIgnoreCase("")) {
                            SharedPrefrencesData.SetPassword(Constant.SETPASSWORD, Pass);
                            Log.e("TAG", "ClickNumber: =========");
                            // NumberOfFill stays at 4 and the text is kept, so if this screen is
                            // shown again further digits are ignored until BackSpace is pressed.
                            startActivityForResult(new Intent(activity, FirstSetPasswordConfirmActivity.class), BACK_CODE);
                        } else {
                            Log.e("TAG", "ClickNumber: =========1");
                            SharedPrefrencesData.SetPassword(Constant.SETPASSWORD_CHANGE, Pass);
                            startActivityForResult(new Intent(activity, FirstSetPasswordConfirmActivity.class).putExtra("SecurityQuestion", SecurityQuestion), BACK_CODE);
                        }
                    }
                }

            }


        }
    }

    /**
     * Shows all four boxes as empty with the same theme-to-image mapping that ClickNumber uses;
     * called during setup and whenever the count drops back to zero.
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


    /**
     * Only forwards to the superclass; the BACK_CODE result from the confirmation screen leaves
     * this screen's entry state and indicators untouched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
