/*
 * Collects a four-digit PIN from an on-screen keypad, shows progress in four indicator images,
 * then saves the PIN and opens a confirmation screen. InitComponant binds the views, reads an
 * optional "SecurityQuestion" extra, sets the themed background and builds the keypad from
 * Constant.GetSetPasswordArrayList. SetPasswordAdapter calls ClickNumber for every key tapped.
 * ClickNumber keeps NumberOfFill in step with the space-separated digits in tvFillPin. On the
 * fourth digit it stores the PIN under one of two preference keys, chosen by whether a security
 * question was passed in. The confirm screen's result is passed on to this activity's caller in
 * onActivityResult, and the back key does nothing here.
 */
package app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.activity;

import android.app.Activity;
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

import androidx.recyclerview.widget.RecyclerView;

import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.R;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.adapter.SetPasswordAdapter;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.common.Constant;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.common.SharedPrefrencesData;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.firsttry.FirstSetPasswordConfirmActivity;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.model.SetPasswordModel;

import java.util.ArrayList;

/**
 * Acts as the adapter's SetPassword callback, so keypad taps arrive as positions into
 * setPasswordModels.
 */
public class SetPasswordActivity extends BaseActivity implements SetPasswordAdapter.SetPassword {

    private RecyclerView rvSetPassword;
    private SetPasswordAdapter setPasswordAdapter;
    /**
     * Keypad entries in grid order. Each entry's getNumberOrBack is either a digit string or
     * "BackSpace", and the adapter's positions index into this same list.
     */
    private ArrayList<SetPasswordModel> setPasswordModels;
    private Activity activity;
    private TextView tvFillPin;
    /**
     * The four PIN indicators in left-to-right order. The first NumberOfFill of them show the
     * filled drawable and the rest show the unfilled one.
     */
    private ImageView ivFirst, ivSecond, ivThree, ivFourth;
    private TextView tvAppName;
    private ImageView ivAppLogo, ivPinBg;
    /**
     * Request code for the confirmation screen; onActivityResult only reacts to results that carry
     * this code.
     */
    private int BACK_CODE = 1000;
    /**
     * Count of digits entered so far. Taps keep it between 0 and 4, and it always matches the
     * number of space-separated digits in tvFillPin.
     */
    private int NumberOfFill = 0;
    /**
     * Empty means a first-time PIN. Any other value means the PIN is being changed, and it is
     * forwarded to the confirm screen.
     */
    private String SecurityQuestion = "";
    /**
     * Stays null if the vibrator service is unavailable, and ClickNumber checks for that before
     * vibrating.
     */
    private Vibrator vibrator = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen mode is requested both through Constant and through the window flag set just
        // after the layout is inflated.
        Constant.FullScreenActivity(this);
        setContentView(R.layout.activity_set_password);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity = SetPasswordActivity.this;

        InitComponant();
    }

    private void InitComponant() {
        setPasswordModels = new ArrayList<>();
        // Fetched once here and reused on every tap, rather than being looked up again in
        // ClickNumber.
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

        Intent myIntent = getIntent();
        // Without the extra, SecurityQuestion keeps its empty default, so the screen runs in
        // first-time mode.
        if (myIntent != null) {
            if (myIntent.hasExtra("SecurityQuestion")) {
                SecurityQuestion = myIntent.getStringExtra("SecurityQuestion");
                Log.e("SecurityQuestion", SecurityQuestion);
            } else {
                Log.e("SecurityQuestion", "Null");
            }
        }

        // theme1, theme2 and theme3 each have their own background. theme7 and any unrecognised
        // name both fall back to the theme7 image.
        String themeName = Constant.getThemeName();
        if (themeName.equalsIgnoreCase("theme1")) {
            ivPinBg.setImageResource(R.drawable.theme1);
        } else if (themeName.equalsIgnoreCase("theme2")) {
            ivPinBg.setImageResource(R.drawable.theme2);
        } else if (themeName.equalsIgnoreCase("theme3")) {
            ivPinBg.setImageResource(R.drawable.theme3);
        } else if (themeName.equalsIgnoreCase("theme7")) {
            ivPinBg.setImageResource(R.drawable.theme7);
        } else {
            ivPinBg.setImageResource(R.drawable.theme7);
        }

        // Three columns, so a keypad list of, say, twelve entries lays out as a four-row
        // phone-style grid.
        Constant.RecyclerViewGridLayout(activity, rvSetPassword, 3);
        // Resets all four indicators to unfilled before any input, matching NumberOfFill's
        // starting value of 0.
        FillUnFillOasswordBoxAllClear();
        setPasswordModels.addAll(Constant.GetSetPasswordArrayList(activity));
        // If the keypad list is empty, no adapter is attached, so ClickNumber is never called, and
        // it repeats this size check in any case.
        if (setPasswordModels.size() > 0) {
            setPasswordAdapter = new SetPasswordAdapter(activity, setPasswordModels);
            setPasswordAdapter.RegisterInterface(this);
            rvSetPassword.setAdapter(setPasswordAdapter);
        }
        // Returning true only while a drag is in progress means ordinary taps still reach the
        // keypad items.
        rvSetPassword.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Swallow touches while the keypad is being dragged
                return rv.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING;
            }
        });

    }

    /**
     * Handles one keypad tap. It vibrates if the setting is on, applies the digit or the deletion
     * to tvFillPin and NumberOfFill, redraws the indicators, and saves the PIN and moves on once a
     * fourth digit is entered.
     */
    @Override
    public void ClickNumber(int position) {
        if (setPasswordModels.size() > 0) {
            String themeName = Constant.getThemeName();

            // Vibrates for 200 ms. API 26 and later use a one-shot VibrationEffect, and older
            // versions use the deprecated duration overload.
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
            // Once four digits are in, further digits are only logged. Backspace still falls
            // through, so the user can edit a complete PIN.
            if (NumberOfFill == 4 && !NumberOrBack.equalsIgnoreCase("BackSpace")) {
                Log.e("Done==>", "PIN already complete");
            } else {
                // A deletion only counts when the entry text is exactly "BackSpace", since this
                // uses a case-sensitive equals.
                if (setPasswordModels.get(position).getNumberOrBack().equals("BackSpace")) {
                    String Fill = tvFillPin.getText().toString().trim();
                    if (!TextUtils.isEmpty(Fill)) {
                        // Drops the last character of the trimmed text. For example, "1 2 3"
                        // becomes "1 2 " and NumberOfFill goes from 3 to 2. The trailing space
                        // disappears when the text is next read with trim.
                        String remove = Fill.substring(0, Fill.length() - 1);
                        tvFillPin.setText(remove);
                        NumberOfFill--;
                    } else {
                        // Backspace on an empty field keeps the count at 0 instead of letting it
                        // go negative.
                        NumberOfFill = 0;
                    }
                } else {
                    String Fill = tvFillPin.getText().toString().trim();
                    // The first digit is written without a leading space. Later digits are
                    // appended after a space, so tapping 1, 2, 3 and 4 gives "1 2 3 4".
                    if (TextUtils.isEmpty(Fill)) {
                        NumberOfFill++;
                        tvFillPin.setText(NumberOrBack);
                    } else {
                        NumberOfFill++;
                        tvFillPin.setText(Fill + " " + NumberOrBack);
                    }
                }

                Log.e("NumberOfFill", "" + NumberOfFill);
                // Redraws the indicators from the new count. theme1 and unknown themes use the
                // theme_one drawables, while theme2, theme3 and theme7 all use the theme_two
                // drawables.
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

                // Only a digit that has just brought the count to 4 moves on. A backspace can
                // never reach this branch with a count of 4.
                if (NumberOfFill == 4 && !NumberOrBack.equalsIgnoreCase("BackSpace")) {
                    // The saved value is the displayed text, spaces included, so digits 1, 2, 3, 4
                    // are stored as "1 2 3 4".
                    String done = tvFillPin.getText().toString().trim();
                    if (TextUtils.isEmpty(done)) {
                        return;
                    } else {
                        // First-time mode writes under SETPASSWORD. Change mode writes under
                        // SETPASSWORD_CHANGE and passes the question on to the confirm screen.
                        if (SecurityQuestion.equalsIgnoreCase("")) {
                            SharedPrefrencesData.SetPassword(Constant.SETPASSWORD, done);
                            Intent iSetPasswordConfirm = new Intent(activity, FirstSetPasswordConfirmActivity.class);
                            // The PIN is saved before confirmation. If the confirm screen returns
                            // without RESULT_OK, the stored value stays, and this screen remains
                            // open with four digits filled until the user deletes some.
                            startActivityForResult(iSetPasswordConfirm, BACK_CODE);
                        } else {
                            SharedPrefrencesData.SetPassword(Constant.SETPASSWORD_CHANGE, done);
                            Intent iSetPasswordConfirm = new Intent(activity, FirstSetPasswordConfirmActivity.class).putExtra("SecurityQuestion", SecurityQuestion);
                            startActivityForResult(iSetPasswordConfirm, BACK_CODE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets all four indicators to the unfilled drawable for the current theme. It is used at
     * startup and whenever the count drops back to 0.
     */
    private void FillUnFillOasswordBoxAllClear() {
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

    /**
     * Left empty, so the back key cannot leave the screen before the PIN flow returns a result.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Acts only on RESULT_OK from the request made with BACK_CODE. It reads data without a null
     * check in that case.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == BACK_CODE) {
                Log.e("requestCode", "Back");
                Intent returnIntent = new Intent();
                // Passes the confirm screen's "DONE" extra back to this activity's caller, then
                // closes this screen so control returns there.
                returnIntent.putExtra("DONE", data.getStringExtra("DONE"));
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            }
        }
    }
}
