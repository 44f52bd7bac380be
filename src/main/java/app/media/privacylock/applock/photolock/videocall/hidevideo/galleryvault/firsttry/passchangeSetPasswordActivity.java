/*
 * Collects a four-digit PIN on a themed on-screen keypad and hands it to a confirmation screen.
 * InitComponant wires the views, picks the background from Constant.getThemeName(), fills the
 * keypad grid from Constant.GetSetPasswordArrayList and registers this activity as the adapter's
 * SetPassword callback. Each key tap arrives in ClickNumber, which updates the space-separated
 * digit text in tvFillPin and the shared counter NumberOfFill, then repaints the four indicator
 * images from that counter. On the fourth digit the PIN is stored in SharedPrefrencesData under
 * one of two keys, chosen by whether a SecurityQuestion extra arrived, and
 * passchangeSetPasswordConfirmActivity is started for a result. When that screen returns
 * RESULT_OK, this one passes its DONE extra back to its own caller and finishes.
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
import androidx.recyclerview.widget.RecyclerView;

import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.R;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.activity.BaseActivity;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.activity.ChangePasswordTypeActivity;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.adapter.SetPasswordAdapter;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.common.Constant;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.common.SharedPrefrencesData;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.model.SetPasswordModel;

import java.util.ArrayList;

/**
 * Implements SetPasswordAdapter.SetPassword so the keypad adapter can report taps through
 * ClickNumber once RegisterInterface(this) has run in InitComponant.
 */
public class passchangeSetPasswordActivity extends BaseActivity implements SetPasswordAdapter.SetPassword {

    private Activity activity;
    /**
     * ivFirst to ivFourth are the four PIN indicator images, shown filled or unfilled from left to
     * right according to NumberOfFill.
     */
    private ImageView ivFirst;
    private ImageView ivSecond;
    private ImageView ivThree;
    private ImageView ivFourth;
    private ImageView ivAppLogo;
    private ImageView ivPinBg;
    private TextView tvAppName;
    private RecyclerView rvSetPassword;
    /**
     * The adapter is created only when the keypad list is non-empty, so it can stay null and the
     * grid stays empty.
     */
    private SetPasswordAdapter setPasswordAdapter;
    /**
     * Keypad entries in grid order; the position passed to ClickNumber indexes this list, and each
     * entry yields either a digit string or "BackSpace".
     */
    private ArrayList<SetPasswordModel> setPasswordModels;
    /**
     * Holds the entered digits joined by single spaces, for example "1 2 3"; it is the text read
     * back and stored when the PIN is complete.
     */
    private TextView tvFillPin;
    /**
     * Request code for the confirmation screen; onActivityResult reacts only when the returned
     * request code matches it.
     */
    private int BACK_CODE = 1000;
    /**
     * Count of digits entered, kept in step with tvFillPin: 0 clears all indicators, 1 to 4 fill
     * that many, and 4 blocks further digits until a backspace.
     */
    private int NumberOfFill = 0;
    /**
     * Stays empty unless the launching intent carries a "SecurityQuestion" extra; the empty or
     * non-empty value later decides which preference key the PIN goes to and whether the extra is
     * forwarded.
     */
    private String SecurityQuestion = "";
    /**
     * Obtained in InitComponant; the null check in ClickNumber covers a device that returns no
     * vibrator service.
     */
    private Vibrator vibrator = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constant.FullScreenActivity(passchangeSetPasswordActivity.this);
        setContentView(R.layout.activity_set_password);
        // Sets the full-screen window flag after the layout is inflated, alongside the
        // Constant.FullScreenActivity call made before it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Kept as the Context for the adapter, the grid layout helper and the intents started
        // later.
        activity = passchangeSetPasswordActivity.this;
        InitComponant();
    }

    /**
     * Must run after setContentView, because every findViewById here depends on the inflated
     * activity_set_password layout.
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
        tvAppName.setText(getString(R.string.create_pin_code));
        // Reads the optional "SecurityQuestion" extra; when it is absent the field keeps its empty
        // default and only a log line records that.
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("SecurityQuestion")) {
                SecurityQuestion = intent.getStringExtra("SecurityQuestion");
                Log.e("SecurityQuestion", SecurityQuestion);

            } else {
                Log.e("SecurityQuestion", "Null");

            }
        }

        // Chooses the background image: theme1, theme2 and theme3 use their own drawable, while
        // theme7 and every other name fall back to the theme7 drawable.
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
        // Lays the keypad out as a grid with three columns.
        Constant.RecyclerViewGridLayout(activity, rvSetPassword, 3);
        // Starts with all four indicators unfilled in the current theme's style, since no digit
        // has been entered yet.
        FillUnFillOasswordBoxAllClear();

        setPasswordModels.addAll(Constant.GetSetPasswordArrayList(activity));
        // An empty keypad list leaves the RecyclerView without an adapter, so no taps can reach
        // ClickNumber.
        if (setPasswordModels.size() > 0) {
            setPasswordAdapter = new SetPasswordAdapter(activity, setPasswordModels);
            setPasswordAdapter.RegisterInterface(this);
            rvSetPassword.setAdapter(setPasswordAdapter);
        }

        rvSetPassword.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView view, @NonNull MotionEvent e) {
                // Intercepts touches only while the list is being dragged, so a drag is handled by
                // the RecyclerView itself rather than passed to a key.
                return view.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING;
            }
        });
    }

    /**
     * Handles one key tap: optional vibration, then a digit, a backspace or an ignored press, then
     * repainting the indicators and, on the fourth digit, saving and moving on to confirmation.
     */
    @Override
    public void ClickNumber(int position) {
        // Guards the list lookup below; with no keypad entries the tap is ignored.
        if (setPasswordModels.size() > 0) {
            String theme = Constant.getThemeName();
            // Vibrates for 200 ms only when the SETTING_VIBRATE preference is on; API 26 and up
            // use a one-shot VibrationEffect, older devices the plain duration call.
            if (SharedPrefrencesData.getBoolenValue(Constant.SETTING_VIBRATE)) {
                if (vibrator != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
                    } else {
                        vibrator.vibrate(200);
                    }
                }
            }

            String txtValue = setPasswordModels.get(position).getNumberOrBack();
            // With four digits already entered, any key but BackSpace is only logged, so the PIN
            // can never grow past four digits.
            if (NumberOfFill == 4 && !(txtValue.equalsIgnoreCase("BackSpace"))) {
                Log.e("Done==>", "PIN complete");

            } else {
                if (setPasswordModels.get(position).getNumberOrBack().equals("BackSpace")) {
                    //아니면 Back 버튼이고
                    String backNumber = tvFillPin.getText().toString().trim();
                    if (!TextUtils.isEmpty(backNumber)) {
                        // 값이 있으면 Back 처리 하기
                        String backNumberString = backNumber.substring(0, backNumber.length() - 1);
                        tvFillPin.setText(backNumberString);
                        NumberOfFill = NumberOfFill - 1;
                    } else {
                        // Backspace on empty text pins the counter at 0 instead of letting it go
                        // negative.
                        NumberOfFill = 0;
                    }
                } else {
                    //여기는 숫자가 들어오는 부분
                    String backNumber = tvFillPin.getText().toString().trim();
                    if (TextUtils.isEmpty(backNumber)) {
                        // 값이 없으면
                        NumberOfFill = NumberOfFill + 1;
                        tvFillPin.setText(txtValue);

                    } else {
                        // 값이 있으면
                        NumberOfFill = NumberOfFill + 1;
                        // Later digits are appended after a single space, so after taps 1, 2, 3, 4
                        // the text reads "1 2 3 4".
                        String FinalNumber = backNumber + " " + txtValue;
                        tvFillPin.setText(FinalNumber);

                    }
                }
                Log.e("NumberOfFill", "" + NumberOfFill);
                // Repaints all four indicators from the new count; theme1 and unknown themes use
                // the "one" drawables, while theme2, theme3 and theme7 use the "two" drawables.
                if (NumberOfFill == 0) {
                    FillUnFillOasswordBoxAllClear();
                } else if (NumberOfFill == 1) {
                    // Count 1: only the first indicator is filled.
                    if (theme.equalsIgnoreCase("theme1")) {
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_one);
                        ivSecond.setImageResource(R.drawable.ic_password_unfill_theme_one);
                        ivThree.setImageResource(R.drawable.ic_password_unfill_theme_one);
                        ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_one);
                    } else if (theme.equalsIgnoreCase("theme2")) {
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivSecond.setImageResource(R.drawable.ic_password_unfill_theme_two);
                        ivThree.setImageResource(R.drawable.ic_password_unfill_theme_two);
                        ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_two);
                    } else if (theme.equalsIgnoreCase("theme3")) {
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivSecond.setImageResource(R.drawable.ic_password_unfill_theme_two);
                        ivThree.setImageResource(R.drawable.ic_password_unfill_theme_two);
                        ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_two);
                    } else if (theme.equalsIgnoreCase("theme7")) {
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
                    // Count 2: the first two indicators are filled.
                    if (theme.equalsIgnoreCase("theme1")) {
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_one);
                        ivSecond.setImageResource(R.drawable.ic_password_fill_theme_one);
                        ivThree.setImageResource(R.drawable.ic_password_unfill_theme_one);
                        ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_one);
                    } else if (theme.equalsIgnoreCase("theme2")) {
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivSecond.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivThree.setImageResource(R.drawable.ic_password_unfill_theme_two);
                        ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_two);
                    } else if (theme.equalsIgnoreCase("theme3")) {
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivSecond.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivThree.setImageResource(R.drawable.ic_password_unfill_theme_two);
                        ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_two);
                    } else if (theme.equalsIgnoreCase("theme7")) {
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
                    // Count 3: the first three indicators are filled and the last stays unfilled.
                    if (theme.equalsIgnoreCase("theme1")) {
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_one);
                        ivSecond.setImageResource(R.drawable.ic_password_fill_theme_one);
                        ivThree.setImageResource(R.drawable.ic_password_fill_theme_one);
                        ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_one);
                    } else if (theme.equalsIgnoreCase("theme2")) {
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivSecond.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivThree.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_two);
                    } else if (theme.equalsIgnoreCase("theme3")) {
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivSecond.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivThree.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_two);
                    } else if (theme.equalsIgnoreCase("theme7")) {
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
                    // Count 4: every indicator is filled.
                    if (theme.equalsIgnoreCase("theme1")) {
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_one);
                        ivSecond.setImageResource(R.drawable.ic_password_fill_theme_one);
                        ivThree.setImageResource(R.drawable.ic_password_fill_theme_one);
                        ivFourth.setImageResource(R.drawable.ic_password_fill_theme_one);
                    } else if (theme.equalsIgnoreCase("theme2")) {
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivSecond.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivThree.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivFourth.setImageResource(R.drawable.ic_password_fill_theme_two);
                    } else if (theme.equalsIgnoreCase("theme3")) {
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivSecond.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivThree.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivFourth.setImageResource(R.drawable.ic_password_fill_theme_two);
                    } else if (theme.equalsIgnoreCase("theme7")) {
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

                // Runs only when this tap added the fourth digit; a backspace that happens to
                // leave the count at 4 does not trigger the save.
                if (NumberOfFill == 4 && !(txtValue.equalsIgnoreCase("BackSpace"))) {
                    String FillNumber = tvFillPin.getText().toString().trim();
                    //Next
                    if (TextUtils.isEmpty(FillNumber)) {

                    } else {
                        // With no security question the PIN is stored under SETPASSWORD; otherwise
                        // it goes under SETPASSWORD_CHANGE and the question is forwarded to the
                        // confirmation screen as the same extra.
                        if (SecurityQuestion.equalsIgnoreCase("")) {
                            // The stored value is the space-separated text from tvFillPin, such as
                            // "1 2 3 4", not the bare digits.
                            SharedPrefrencesData.SetPassword(Constant.SETPASSWORD, FillNumber);
                            // Started for a result with BACK_CODE so that onActivityResult can
                            // close this screen once confirmation succeeds.
                            startActivityForResult(new Intent(activity, passchangeSetPasswordConfirmActivity.class), BACK_CODE);
                        } else {
                            SharedPrefrencesData.SetPassword(Constant.SETPASSWORD_CHANGE, FillNumber);
                            startActivityForResult(new Intent(activity, passchangeSetPasswordConfirmActivity.class).putExtra("SecurityQuestion", SecurityQuestion), BACK_CODE);
                        }
                    }
                }

            }
        }
    }

    /**
     * Sets all four indicators to the unfilled image for the current theme; used at start-up and
     * whenever the count returns to 0.
     */
    private void FillUnFillOasswordBoxAllClear() {
        String theme = Constant.getThemeName();
        // theme1 and unknown themes use the "one" drawable, while theme2, theme3 and theme7 share
        // the "two" drawable.
        if (theme.equalsIgnoreCase("theme1")) {
            ivFirst.setImageResource(R.drawable.ic_password_unfill_theme_one);
            ivSecond.setImageResource(R.drawable.ic_password_unfill_theme_one);
            ivThree.setImageResource(R.drawable.ic_password_unfill_theme_one);
            ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_one);
        } else if (theme.equalsIgnoreCase("theme2")) {
            ivFirst.setImageResource(R.drawable.ic_password_unfill_theme_two);
            ivSecond.setImageResource(R.drawable.ic_password_unfill_theme_two);
            ivThree.setImageResource(R.drawable.ic_password_unfill_theme_two);
            ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_two);
        } else if (theme.equalsIgnoreCase("theme3")) {
            ivFirst.setImageResource(R.drawable.ic_password_unfill_theme_two);
            ivSecond.setImageResource(R.drawable.ic_password_unfill_theme_two);
            ivThree.setImageResource(R.drawable.ic_password_unfill_theme_two);
            ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_two);
        } else if (theme.equalsIgnoreCase("theme7")) {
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to the BACK_CODE request closes this screen; any other result
        // leaves the PIN entry open with its current state.
        if (resultCode == RESULT_OK && requestCode == BACK_CODE) {
            Log.e("requestCode", "Back");
            // 값 받았으니 나가 주기
            Intent returnIntent = new Intent();
            // Copies the confirmation screen's "DONE" extra unchanged into this screen's own
            // result, so the caller gets the same value; this depends on the returned data intent
            // being present.
            returnIntent.putExtra("DONE", data.getStringExtra("DONE"));
            setResult(RESULT_OK, returnIntent);
            // Finishing here removes the PIN entry screen from the back stack once the new PIN is
            // confirmed.
            finish();

        }
    }

    @Override
    public void onBackPressed() {
        // Back does not simply close this screen: it opens ChangePasswordTypeActivity and then
        // finishes this one, so the user returns to choosing a password type.
        startActivity(new Intent(passchangeSetPasswordActivity.this, ChangePasswordTypeActivity.class));
        finish();

    }
}
