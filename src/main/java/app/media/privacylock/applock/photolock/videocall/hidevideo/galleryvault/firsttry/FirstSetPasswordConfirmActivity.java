/*
 * Confirms a four-digit PIN by having the user type it again on a keypad grid and comparing it
 * with the PIN that was stored earlier. Each keypad tap comes in through the adapter's ClickNumber
 * callback. The callback adds a digit or removes one in tvFillPin, keeps the count in
 * NumberOfFill, and redraws four indicator dots using theme-specific drawables. When the fourth
 * digit arrives, the entered text is compared with a stored value, chosen by whether a
 * SecurityQuestion extra was passed in. On a match the value is saved as the main password, and
 * the screen either moves on to the security question screen or returns RESULT_OK to its caller. A
 * mismatch clears the entry after a short delay. Leaving without a match reopens
 * FirstSetPasswordActivity and writes "cancel" into the "Hits" preferences.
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
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.adapter.SetPasswordAdapter;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.common.Constant;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.common.SharedPrefrencesData;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.model.SetPasswordModel;

import java.util.ArrayList;

public class FirstSetPasswordConfirmActivity extends BaseActivity implements SetPasswordAdapter.SetPassword {

    /**
     * Set to this in onCreate before InitComponant runs, because InitComponant passes it to the
     * Constant helpers, the adapter and the intents.
     */
    public Activity activity;

    /**
     * Keypad entries from Constant.GetSetPasswordArrayList. The Position passed to ClickNumber
     * indexes this list, and each entry's getNumberOrBack is either a key label or "BackSpace".
     */
    private ArrayList<SetPasswordModel> setPasswordModels;

    private SetPasswordAdapter setPasswordAdapter;
    private RecyclerView rvSetPassword;

    private ImageView ivFirst;
    private ImageView ivSecond;
    private ImageView ivThree;
    private ImageView ivFourth;
    private ImageView ivAppLogo;
    private ImageView ivPinBg;

    /**
     * Holds the entered digits separated by single spaces, for example "1 2 3" after three taps.
     * This trimmed text is exactly what gets compared with the stored PIN, so the stored value
     * must use the same spaced form to match.
     */
    public TextView tvFillPin;
    private TextView tvAppName;

    /**
     * Number of digits entered so far, kept in the range 0 to 4 and in step with tvFillPin. It
     * selects how many dots are drawn filled and triggers the final comparison when it reaches 4.
     */
    public int NumberOfFill = 0;

    private Vibrator vibrator = null;

    /**
     * Stays empty unless the launching intent carries the extra. Empty means the first-time setup
     * path: compare against SETPASSWORD, then open the security question screen. Non-empty means
     * the change path: compare against SETPASSWORD_CHANGE, then return a result to the caller.
     */
    private String SecurityQuestion = "";
    private String SetPasswordFirst = "";

    /**
     * Set to true only after a successful match on the change path, just before onBackPressed is
     * called, so that onBackPressed takes its result branch instead of restarting PIN entry.
     */
    private boolean isSetDone = false;

    /**
     * Preferences file "Hits". The editor is used only in onBackPressed, to record a cancelled
     * confirmation.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The full-screen helper runs before setContentView, and the views are looked up in
        // InitComponant only after the layout has been inflated.
        super.onCreate(savedInstanceState);
        Constant.FullScreenActivity(FirstSetPasswordConfirmActivity.this);
        setContentView(R.layout.activity_set_password_confirm);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        sharedPreferences=getSharedPreferences("Hits",MODE_PRIVATE);
        editor=sharedPreferences.edit();
        activity = this;
        InitComponant();
    }

    private void InitComponant() {
        setPasswordModels = new ArrayList<SetPasswordModel>();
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

        // If the extra is absent, SecurityQuestion keeps its empty default, which selects the
        // first-time setup path in ClickNumber.
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("SecurityQuestion")) {
                SecurityQuestion = intent.getStringExtra("SecurityQuestion");
                Log.e("SecurityQuestion", SecurityQuestion);
            } else {
                Log.e("SecurityQuestion", "Null");
            }
        }

        // The background is set only for these four theme names. Any other name leaves ivPinBg
        // showing whatever the layout provides.
        String ThemeName = Constant.getThemeName();
        if (ThemeName.equalsIgnoreCase("theme1")) {
            ivPinBg.setImageResource(R.drawable.theme1);
        } else if (ThemeName.equalsIgnoreCase("theme2")) {
            ivPinBg.setImageResource(R.drawable.theme2);
        }else if (ThemeName.equalsIgnoreCase("theme3")) {
            ivPinBg.setImageResource(R.drawable.theme3);
        }else if (ThemeName.equalsIgnoreCase("theme7")) {
            ivPinBg.setImageResource(R.drawable.theme7);
        }

        // Lays the keypad out as a grid with three columns.
        Constant.RecyclerViewGridLayout(activity, rvSetPassword, 3);

        // Puts the dots into the empty state before any taps arrive, matching NumberOfFill
        // starting at 0.
        FillUnFillOasswordBoxAllClear();
        setPasswordModels.addAll(Constant.GetSetPasswordArrayList(activity));
        // When the helper returns no entries, no adapter is attached, so no taps can reach
        // ClickNumber. ClickNumber also checks the list size itself.
        if (setPasswordModels.size() > 0) {
            setPasswordAdapter = new SetPasswordAdapter(activity, setPasswordModels);
            setPasswordAdapter.RegisterInterface(this);
            rvSetPassword.setAdapter(setPasswordAdapter);
        }

        // Swallow touches while the keypad grid is being dragged
        rvSetPassword.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                return rv.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING;
            }
        });
    }


    /**
     * Called by the adapter for each key tap. It runs optional haptic feedback, updates the text
     * and counter, redraws the dots, and on the fourth digit checks the PIN. Taps that come after
     * the PIN is complete do nothing unless they are BackSpace.
     */
    @Override
    public void ClickNumber(int Position) {
        if (setPasswordModels.size() > 0) {
            String ThemeName = Constant.getThemeName();

            // Vibrates for 200 ms only when the vibrate setting is on. API 26 and newer use
            // VibrationEffect, while older releases use the plain duration overload.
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

            // With four digits already entered, any tap other than BackSpace is only logged. For
            // example, at NumberOfFill 4 a tap on "5" changes nothing, so the PIN can never grow
            // past four digits.
            if (NumberOfFill == 4 && !NumberOrBack.equalsIgnoreCase("BackSpace")) {//for done
                Log.e("Done==>", "PIN complete");
            } else {
                if (setPasswordModels.get(Position).getNumberOrBack().equals("BackSpace")) {
                    String CurrentNumber = tvFillPin.getText().toString().trim();
                    // Backspace removes one trailing character. Trimmed text "1 2" becomes "1 ",
                    // and the next read trims that back to "1", so the leftover space does no
                    // harm. Removing a single character is only correct because each key label is
                    // one character long.
                    if (!TextUtils.isEmpty(CurrentNumber)) {
                        tvFillPin.setText(CurrentNumber.substring(0, CurrentNumber.length() - 1));
                        NumberOfFill--;
                    } else {
                        // A backspace on empty text pins the counter at 0 instead of letting it go
                        // negative.
                        NumberOfFill = 0;
                    }
                } else {
                    String CurrentNumber = tvFillPin.getText().toString().trim();
                    // The first digit is written without a separator, and later digits are added
                    // after one space, so tapping 1 then 2 gives "1" and then "1 2".
                    if (TextUtils.isEmpty(CurrentNumber)) {
                        NumberOfFill++;
                        tvFillPin.setText(NumberOrBack);
                    } else {
                        NumberOfFill++;
                        tvFillPin.setText(CurrentNumber + " " + NumberOrBack);
                    }
                }

                Log.e("NumberOfFill", NumberOfFill + "");
                // Each count sets all four dot images, so the result never depends on what was
                // drawn before. Themes three and seven reuse the theme-two drawables, and any
                // unknown theme falls back to the theme-one drawables.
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
                    }else if (ThemeName.equalsIgnoreCase("theme3")) {
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivSecond.setImageResource(R.drawable.ic_password_unfill_theme_two);
                        ivThree.setImageResource(R.drawable.ic_password_unfill_theme_two);
                        ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_two);
                    }
                    else if (ThemeName.equalsIgnoreCase("theme7")) {
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivSecond.setImageResource(R.drawable.ic_password_unfill_theme_two);
                        ivThree.setImageResource(R.drawable.ic_password_unfill_theme_two);
                        ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_two);
                    }    else {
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
                    }else if (ThemeName.equalsIgnoreCase("theme3")) {
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivSecond.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivThree.setImageResource(R.drawable.ic_password_unfill_theme_two);
                        ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_two);
                    }  else if (ThemeName.equalsIgnoreCase("theme7")) {
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivSecond.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivThree.setImageResource(R.drawable.ic_password_unfill_theme_two);
                        ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_two);
                    }  else {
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
                    }else if (ThemeName.equalsIgnoreCase("theme3")) {
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivSecond.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivThree.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_two);
                    }  else if (ThemeName.equalsIgnoreCase("theme7")) {
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivSecond.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivThree.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_two);
                    }  else {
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
                    }else if (ThemeName.equalsIgnoreCase("theme3")) {
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivSecond.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivThree.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivFourth.setImageResource(R.drawable.ic_password_fill_theme_two);
                    }  else if (ThemeName.equalsIgnoreCase("theme7")) {
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivSecond.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivThree.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivFourth.setImageResource(R.drawable.ic_password_fill_theme_two);
                    }   else {
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_one);
                        ivSecond.setImageResource(R.drawable.ic_password_fill_theme_one);
                        ivThree.setImageResource(R.drawable.ic_password_fill_theme_one);
                        ivFourth.setImageResource(R.drawable.ic_password_fill_theme_one);
                    }
                }

                // True only for the digit tap that raised the count to 4. Later digit taps are
                // blocked above, and a BackSpace from 4 lowers the count to 3.
                if (NumberOfFill == 4 && !NumberOrBack.equalsIgnoreCase("BackSpace")) {

                    // The first-time path checks the PIN entered on the previous screen under
                    // SETPASSWORD. The change path checks the pending new PIN under
                    // SETPASSWORD_CHANGE.
                    if (SecurityQuestion.equalsIgnoreCase("")) {
                        SetPasswordFirst = SharedPrefrencesData.getPassword(Constant.SETPASSWORD);
                    } else {
                        SetPasswordFirst = SharedPrefrencesData.getPassword(Constant.SETPASSWORD_CHANGE);
                    }
                    // The comparison ignores case and uses the spaced text, so the stored "1 2 3
                    // 4" matches the entry 1, 2, 3, 4.
                    if (SetPasswordFirst.equalsIgnoreCase(tvFillPin.getText().toString().trim())) {

                        // On the change path this copies the pending PIN into SETPASSWORD, which
                        // makes it the active password. On the first-time path it rewrites the
                        // same value.
                        SharedPrefrencesData.SetPassword(Constant.SETPASSWORD, SetPasswordFirst);

                        if (SecurityQuestion.equalsIgnoreCase("")) {
                            // The next screen is told where it was launched from. finishAffinity
                            // then closes this activity and the others below it in the task, so
                            // Back does not return to the PIN screens.
                            Intent intent = new Intent(activity, FirstSecurityQuestionActivity.class);
                            intent.putExtra(Constant.SEQURITY_CHECK_FROM, "SetPasswordConfirmActivity");
                            startActivity(intent);
                            ActivityCompat.finishAffinity(FirstSetPasswordConfirmActivity.this);
                        } else {
                            // The flag has to be set before onBackPressed runs, otherwise that
                            // method would restart PIN entry and record a cancel.
                            isSetDone = true;
                            onBackPressed();
                        }
                    } else {
                        // The 200 ms delay leaves the fourth filled dot visible briefly. After
                        // that the text, the counter and the dots are all reset together, so the
                        // next attempt starts from zero, and the mismatch toast is shown.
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
     * Draws all four dots empty, using the same theme-to-drawable mapping as ClickNumber. It is
     * called during setup, when a backspace brings the count to zero, and after a mismatch.
     */
    public void FillUnFillOasswordBoxAllClear() {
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
        }else if (ThemeName.equalsIgnoreCase("theme3")) {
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
     * Has two exits. After a confirmed change it returns RESULT_OK to the caller. In every other
     * case, including the system back key, it restarts entry of the first PIN and records the
     * cancellation.
     */
    @Override
    public void onBackPressed() {
      if (isSetDone)
        {
            // The result carries the extra "DONE" with the value "DONE", for the caller to check.
            Intent intent = new Intent();
            intent.putExtra("DONE", "DONE");
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {

          // Opens the first PIN entry screen again and stores "passconfail" = "cancel" in the
          // "Hits" file before this screen finishes.
          startActivity(new Intent(FirstSetPasswordConfirmActivity.this,FirstSetPasswordActivity.class));

          editor.putString("passconfail","cancel");
          editor.apply();
          editor.commit();
          finish();
        }
    }

}
