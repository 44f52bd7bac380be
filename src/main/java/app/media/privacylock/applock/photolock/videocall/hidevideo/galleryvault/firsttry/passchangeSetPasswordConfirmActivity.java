/*
 * Confirms a four-digit PIN by having the user enter it again on a keypad grid, checks it against
 * the PIN stored earlier, and moves on to the next screen. onCreate sets up the window and the
 * "Hits" preferences, then InitComponant binds the views, reads the optional SecurityQuestion
 * extra, picks the background and attaches the keypad adapter. The adapter calls back into
 * ClickNumber for every key tap. ClickNumber keeps the tvFillPin text and the NumberOfFill counter
 * in step and redraws the four indicator images for the current theme. On the fourth digit it
 * compares the entry with the stored value and either moves on or clears the entry after a short
 * delay.
 */
package app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.firsttry;

import android.app.Activity;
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

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.R;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.activity.BaseActivity;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.activity.ChangePasswordTypeActivity;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.adapter.SetPasswordAdapter;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.common.Constant;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.common.SharedPrefrencesData;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.model.SetPasswordModel;

import java.util.ArrayList;

public class passchangeSetPasswordConfirmActivity extends BaseActivity implements SetPasswordAdapter.SetPassword{
    /**
     * Preferences file "Hits", opened in onCreate; in this class only onBackPressed writes to it,
     * through the editor below.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    private RecyclerView rvSetPassword;
    private ImageView ivFirst, ivSecond, ivThree, ivFourth, ivAppLogo, ivPinBg;
    private TextView tvAppName;
    private ArrayList<SetPasswordModel> setPasswordModels;
    /**
     * Count of digits entered so far, 0 to 4 in normal use. It decides how many indicator boxes
     * are drawn filled and when the comparison runs, so it must move in step with the digits held
     * in tvFillPin.
     */
    public int NumberOfFill = 0;
    private SetPasswordAdapter setPasswordAdapter;
    /**
     * Holds the entered digits separated by single spaces, such as "1 2 3 4". Its trimmed text is
     * the value compared with the stored PIN.
     */
    public TextView tvFillPin;
    public Activity activity;
    /**
     * Taken from the vibrator system service in InitComponant and null-checked before each use in
     * ClickNumber.
     */
    private Vibrator vibrator = null;
    /**
     * Stays empty unless the starting intent carries a "SecurityQuestion" extra. Empty or not, it
     * selects which stored key is compared and where a matching PIN leads.
     */
    private String SecurityQuestion = "";
    /**
     * Loaded from SharedPrefrencesData only when the fourth digit is entered, so it always
     * reflects the stored value at comparison time.
     */
    private String SetPasswordFirst = "";
    /**
     * Set true only after a match when SecurityQuestion is non-empty. onBackPressed reads it to
     * decide whether to write the completion marker.
     */
    private boolean isSetDone = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The content view must be set before InitComponant runs, because InitComponant looks up
        // every view by id.
        super.onCreate(savedInstanceState);
        Constant.FullScreenActivity(this);
        setContentView(R.layout.activity_set_password_confirm);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Mode 0 is MODE_PRIVATE; the single editor made here is reused by onBackPressed.
        sharedPreferences = getSharedPreferences("Hits", 0);
        editor = sharedPreferences.edit();
        // Kept as a field so the adapter, the Constant helpers and the delayed Runnable in
        // ClickNumber can reach this activity as a context.
        activity = this;

        InitComponant();
    }

    /**
     * Binds views, reads the intent extra, applies the theme background and builds the keypad. It
     * runs once from onCreate, after the layout is inflated.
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
        // The title view is reused to show the confirm prompt above the indicator boxes.
        tvAppName.setVisibility(View.VISIBLE);
        tvAppName.setText(getString(R.string.confirm_pin_code));

        Intent intent = getIntent();
        // Only the presence of the extra is checked here. A missing extra leaves SecurityQuestion
        // as "", which later selects the first-time setup path.
        if (intent != null) {
            if (intent.hasExtra("SecurityQuestion")) {
                SecurityQuestion = intent.getStringExtra("SecurityQuestion");
                Log.e("SecurityQuestion", SecurityQuestion);
            } else {
                Log.e("SecurityQuestion", "Null");
            }
        }

        // Background by theme name, ignoring case: theme1, theme2 and theme3 get their own
        // drawables, while theme7 and any unrecognised name both fall back to theme7.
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

        // Lays the keypad out as a grid of three columns.
        Constant.RecyclerViewGridLayout(activity, rvSetPassword, 3);
        // All four indicators start unfilled before any key is tapped, matching NumberOfFill = 0.
        FillUnFillOasswordBoxAllClear();

        // The keys come from Constant. The adapter is attached only when that list is non-empty,
        // and ClickNumber makes the same size check before reading a key.
        setPasswordModels.addAll(Constant.GetSetPasswordArrayList(activity));
        if (setPasswordModels.size() > 0) {
            setPasswordAdapter = new SetPasswordAdapter(activity, setPasswordModels);
            // Registers this activity as the SetPassword callback, which is how taps on keypad
            // items reach ClickNumber.
            setPasswordAdapter.RegisterInterface(this);
            rvSetPassword.setAdapter(setPasswordAdapter);
        }
        // The listener intercepts only once the grid is in the dragging state. From then on the
        // rest of that gesture goes to this listener's empty onTouchEvent, so the keypad does not
        // keep scrolling, while plain taps never reach dragging and still go to the key views.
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
            String themeName = Constant.getThemeName();
            // Gives a 200 ms buzz when the vibrate setting is on. From API 26 (O) onward it uses a
            // one-shot VibrationEffect; older releases use the millisecond overload.
            if (SharedPrefrencesData.getBoolenValue(Constant.SETTING_VIBRATE)) {
                if (vibrator != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
                    } else {
                        vibrator.vibrate(200);
                    }
                }
            }
            // Each key's label is either a digit string or "BackSpace"; this label drives every
            // branch below.
            String numberOrBack = setPasswordModels.get(position).getNumberOrBack();
            // Once four digits are in, further digit taps only log and change nothing. Only
            // BackSpace is let through to edit the entry.
            if (NumberOfFill == 4 && !numberOrBack.equalsIgnoreCase("BackSpace")) {
                Log.e("Done==>", "PIN complete");
            } else {
                if (setPasswordModels.get(position).getNumberOrBack().equals("BackSpace")) {
                    // Removes the last character of the trimmed text, then the next read trims
                    // again. For example, "1 2" becomes "1 " and is read back as "1", so each
                    // BackSpace removes one digit together with its separator and lowers the count
                    // by one. On empty text the count is simply held at 0.
                    String fillPin = tvFillPin.getText().toString().trim();
                    if (!TextUtils.isEmpty(fillPin)) {
                        fillPin = fillPin.substring(0, fillPin.length() - 1);
                        tvFillPin.setText(fillPin);
                        NumberOfFill--;
                    } else {
                        NumberOfFill = 0;
                    }
                } else {
                    // Appends the digit and raises the count. The first digit is written alone,
                    // later ones after a single space, giving "1" and then "1 2".
                    String fillPin = tvFillPin.getText().toString().trim();
                    if (TextUtils.isEmpty(fillPin)) {
                        NumberOfFill++;
                        tvFillPin.setText(numberOrBack);
                    } else {
                        NumberOfFill++;
                        tvFillPin.setText(fillPin + " " + numberOrBack);
                    }
                }

                Log.e("NumberOfFill", NumberOfFill + "");
                // Redraws the indicators so the first NumberOfFill boxes are filled and the rest
                // unfilled. theme2, theme3 and theme7 use the theme_two drawables, and theme1 or
                // any other name uses theme_one. A count of 0 reuses
                // FillUnFillOasswordBoxAllClear.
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

                // The comparison runs only on the tap that adds the fourth digit, because a
                // BackSpace is excluded. With no SecurityQuestion the first-time key SETPASSWORD
                // is read, otherwise SETPASSWORD_CHANGE.
                if (NumberOfFill == 4 && !numberOrBack.equalsIgnoreCase("BackSpace")) {
                    if (SecurityQuestion.equalsIgnoreCase("")) {
                        SetPasswordFirst = SharedPrefrencesData.getPassword(Constant.SETPASSWORD);
                    } else {
                        SetPasswordFirst = SharedPrefrencesData.getPassword(Constant.SETPASSWORD_CHANGE);
                    }

                    // Matches only when the stored string equals the spaced entry text, such as "1
                    // 2 3 4", ignoring case.
                    if (SetPasswordFirst.equalsIgnoreCase(tvFillPin.getText().toString().trim())) {
                        // The confirmed value is always written under SETPASSWORD. On the change
                        // path this makes the value read from SETPASSWORD_CHANGE the active PIN.
                        SharedPrefrencesData.SetPassword(Constant.SETPASSWORD, SetPasswordFirst);
                        if (SecurityQuestion.equalsIgnoreCase("")) {
                            // First-time setup continues to changeSecurityQuestionActivity, marked
                            // as coming from "SetPasswordConfirmActivity". finishAffinity then
                            // closes this task's activities so Back cannot return to the PIN
                            // screens.
                            Intent it = new Intent(activity, changeSecurityQuestionActivity.class);
                            it.putExtra(Constant.SEQURITY_CHECK_FROM, "SetPasswordConfirmActivity");
                            startActivity(it);
                            ActivityCompat.finishAffinity(passchangeSetPasswordConfirmActivity.this);
                        } else {
                            // On the change path, the flag must be set before calling
                            // onBackPressed so that the marker is written there before moving on.
                            isSetDone = true;
                            onBackPressed();
                        }
                    } else {
                        // On a mismatch the reset waits 200 ms, letting the fourth filled box show
                        // first. Until it runs, NumberOfFill is still 4, so extra digit taps are
                        // ignored by the check at the top of this method. The reset then clears
                        // the text, the counter and the indicators and shows the mismatch toast.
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

    // Resets all password boxes to the unfilled state
    public void FillUnFillOasswordBoxAllClear() {
        // Uses the same theme mapping as ClickNumber: theme2, theme3 and theme7 use the theme_two
        // unfilled drawable, and theme1 and unknown names use theme_one.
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
            // Records "passchangetypepin" = "done" in the "Hits" preferences. apply queues the
            // write and commit then writes it synchronously, so the value is stored before the
            // next screen starts.
            editor.putString("passchangetypepin", "done");
            editor.apply();
            editor.commit();

            startActivity(new Intent(this,ChangePasswordTypeActivity.class));
            finish();
        } else {
            // Without a confirmed change nothing is stored, and the user is returned to
            // ChangePasswordTypeActivity.
            startActivity(new Intent(this,ChangePasswordTypeActivity.class));
            finish();
        }
    }
}
