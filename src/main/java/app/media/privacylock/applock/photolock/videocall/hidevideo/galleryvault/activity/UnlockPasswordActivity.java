/*
 * Draws a keypad through SetPasswordAdapter, which passes each tapped position to ClickNumber.
 * ClickNumber keeps two pieces of state in step: the spaced text in tvFillPin and the count
 * NumberOfFill, which FillPasswordBox turns into filled dots. When the fourth digit lands, the
 * text is checked against the stored PIN. The static helpers ShowLockedApp and LeaveLock are
 * shared with UnlockPatternActivity, so both lock screens show the locked app and leave it the
 * same way.
 */
package app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.R;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.adapter.SetPasswordAdapter;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.common.Constant;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.common.SharedPrefrencesData;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.firsttry.forgotSetPasswordActivity;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.model.SetPasswordModel;

import java.util.ArrayList;

/**
 * Asks for the PIN before the app in "lock_package_name" may be used. The entered PIN is kept in
 * the same spaced form as the stored one ("1 2 3 4"); a match ends with RESULT_OK. "Forgot" asks
 * the stored security question, and the right answer leads to a new PIN.
 */
public class UnlockPasswordActivity extends BaseActivity implements SetPasswordAdapter.SetPassword, View.OnClickListener {
    private Activity activity;
    private RecyclerView rvSetPassword;
    private TextView tvFillPin, tvAppName, tvForgot;
    private ImageView ivFirst, ivSecond, ivThree, ivFourth, ivAppLogo, ivPinBg;
    private ArrayList<SetPasswordModel> setPasswordModels;
    /**
     * Stays null if the system has no vibrator service, which ClickNumber checks before vibrating.
     */
    private Vibrator vibrator = null;
    /**
     * Digits entered so far, from 0 to 4. It must always equal the number of digits in tvFillPin.
     */
    private int NumberOfFill = 0;
    /**
     * Empty unless the launching intent supplies "lock_package_name".
     */
    private String lockPackageName = "";
    /**
     * Chooses what back does in LeaveLock. When empty, back takes the home-screen branch.
     */
    private String lockFrom = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constant.FullScreenActivity(this);
        setContentView(R.layout.activity_unlock_password);
        activity = this;
        InitComponant();
    }

    private void InitComponant() {
        setPasswordModels = new ArrayList<>();
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        rvSetPassword = findViewById(R.id.rvSetPassword);
        tvFillPin = findViewById(R.id.tvFillPin);
        tvAppName = findViewById(R.id.tvAppName);
        tvForgot = findViewById(R.id.tvForgot);
        ivFirst = findViewById(R.id.ivFirst);
        ivSecond = findViewById(R.id.ivSecond);
        ivThree = findViewById(R.id.ivThree);
        ivFourth = findViewById(R.id.ivFourth);
        ivAppLogo = findViewById(R.id.ivAppLogo);
        ivPinBg = findViewById(R.id.ivPinBg);
        tvForgot.setOnClickListener(this);

        if (getIntent().hasExtra("lock_package_name")) {
            lockPackageName = getIntent().getStringExtra("lock_package_name");
        }
        if (getIntent().hasExtra("lock_from")) {
            lockFrom = getIntent().getStringExtra("lock_from");
        }
        ShowLockedApp(activity, lockPackageName, ivAppLogo, tvAppName);

        // Only theme1 to theme3 have their own PIN background. Every other name, pattern themes
        // included, falls back to theme7.
        String ThemeName = Constant.getThemeName();
        if (ThemeName.equalsIgnoreCase("theme1")) {
            ivPinBg.setImageResource(R.drawable.theme1);
        } else if (ThemeName.equalsIgnoreCase("theme2")) {
            ivPinBg.setImageResource(R.drawable.theme2);
        } else if (ThemeName.equalsIgnoreCase("theme3")) {
            ivPinBg.setImageResource(R.drawable.theme3);
        } else {
            ivPinBg.setImageResource(R.drawable.theme7);
        }
        // Draws four empty dots at start, since NumberOfFill begins at 0.
        FillPasswordBox();

        // Three columns, so the keypad keys fill rows of three.
        Constant.RecyclerViewGridLayout(activity, rvSetPassword, 3);
        // The same list is handed to the adapter, so a position reported to ClickNumber indexes
        // the tapped key here.
        setPasswordModels.addAll(Constant.GetSetPasswordArrayList(activity));
        SetPasswordAdapter setPasswordAdapter = new SetPasswordAdapter(activity, setPasswordModels);
        // Makes this screen the receiver of ClickNumber.
        setPasswordAdapter.RegisterInterface(this);
        rvSetPassword.setAdapter(setPasswordAdapter);
    }

    /**
     * Shows the icon and label of the locked app; a package that is not found keeps the layout's.
     */
    static void ShowLockedApp(Activity activity, String packageName, ImageView ivAppLogo, TextView tvAppName) {
        PackageManager packageManager = activity.getPackageManager();
        try {
            // Flags 0: only the basic application info is needed for the icon and the label.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            ivAppLogo.setImageDrawable(packageManager.getApplicationIcon(applicationInfo));
            tvAppName.setText(packageManager.getApplicationLabel(applicationInfo));
        } catch (PackageManager.NameNotFoundException e) {
            // Logged and otherwise ignored. The PIN check works without the app's icon.
            Log.e("LockedAppNotFound", packageName);
        }
    }

    /**
     * Fills as many dots as digits entered; theme2, theme3 and theme7 use the theme_two dots.
     */
    private void FillPasswordBox() {
        String ThemeName = Constant.getThemeName();
        // theme1 and every name not listed here use the theme_one dots.
        boolean themeTwo = ThemeName.equalsIgnoreCase("theme2") || ThemeName.equalsIgnoreCase("theme3") || ThemeName.equalsIgnoreCase("theme7");
        int fill, unfill;
        if (themeTwo) {
            fill = R.drawable.ic_password_fill_theme_two;
            unfill = R.drawable.ic_password_unfill_theme_two;
        } else {
            fill = R.drawable.ic_password_fill_theme_one;
            unfill = R.drawable.ic_password_unfill_theme_one;
        }
        ImageView[] boxes = {ivFirst, ivSecond, ivThree, ivFourth};
        for (int i = 0; i < boxes.length; i++) {
            // For example, with NumberOfFill at 2 the first two boxes are filled and the last two
            // stay empty.
            if (i < NumberOfFill) {
                boxes[i].setImageResource(fill);
            } else {
                boxes[i].setImageResource(unfill);
            }
        }
    }

    @Override
    public void ClickNumber(int Position) {
        // Vibrates on every key, Backspace included, before any other handling.
        if (SharedPrefrencesData.getBoolenValue(Constant.SETTING_VIBRATE) && vibrator != null) {
            // VibrationEffect exists only from API 26. Older devices use the overload that takes
            // milliseconds.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(200);
            }
        }
        // The key's value is either a single digit or "BackSpace".
        String NumberOrBack = setPasswordModels.get(Position).getNumberOrBack();
        // The field holds digits separated by single spaces, such as "1 2 3".
        String Pass = tvFillPin.getText().toString().trim();
        if (NumberOrBack.equals("BackSpace")) {
            if (!TextUtils.isEmpty(Pass)) {
                // Drops the last character and trims the space left before it. For example, "1 2
                // 3" becomes "1 2 " and then "1 2".
                tvFillPin.setText(Pass.substring(0, Pass.length() - 1).trim());
                // Decremented only when there was text, so Backspace on an empty field leaves the
                // count at 0.
                NumberOfFill--;
            }
        } else if (NumberOfFill < 4) {
            if (TextUtils.isEmpty(Pass)) {
                tvFillPin.setText(NumberOrBack);
            } else {
                // Joined with one space to match the stored form. For example, after 1 and 2 the
                // text reads "1 2".
                tvFillPin.setText(Pass + " " + NumberOrBack);
            }
            NumberOfFill++;
        }
        FillPasswordBox();
        // Only a digit can start the check, and only the digit that brings the count to four.
        if (NumberOfFill == 4 && !NumberOrBack.equals("BackSpace")) {
            // Compares the spaced text, such as "1 2 3 4", with the stored PIN, ignoring case.
            if (SharedPrefrencesData.getPassword(Constant.SETPASSWORD).equalsIgnoreCase(tvFillPin.getText().toString().trim())) {
                // RESULT_OK goes to whichever screen is waiting for this one's result.
                setResult(RESULT_OK);
                finish();
            } else {
                // A wrong PIN clears both the text and the count and redraws the dots, so the next
                // try starts from empty.
                tvFillPin.setText("");
                NumberOfFill = 0;
                FillPasswordBox();
                Constant.ShowCustomToast(activity, getString(R.string.passcode_not_match));
            }
        }
    }

    @Override
    public void onBackPressed() {
        LeaveLock(activity, lockFrom);
    }

    /**
     * Back from the app's own lock ("lock_from_finish") closes the app's screens; back over
     * another app opens the home screen, so the locked app stays covered.
     */
    static void LeaveLock(Activity activity, String lockFrom) {
        // Compared ignoring case. Any other value, including the empty default, takes the
        // home-screen branch.
        if (lockFrom.equalsIgnoreCase("lock_from_finish")) {
            // finishAffinity closes this screen and every screen below it in the task that shares
            // its affinity.
            ActivityCompat.finishAffinity(activity);
        } else {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            // The home screen runs in the launcher's own task, so the intent is started with
            // NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            // Finished, so the lock does not stay behind in this task's back stack.
            activity.finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvForgot) {
            // Read when Forgot is tapped, and final so the dialog listener can use it both as the
            // title and as the extra.
            final String question = SharedPrefrencesData.getStringName(Constant.SEQURITY_QUESTION);
            // A new field for each dialog, so every attempt starts empty.
            final EditText edtAnswer = new EditText(activity);
            new AlertDialog.Builder(activity)
                    .setTitle(question)
                    .setView(edtAnswer)
                    .setPositiveButton(R.string.submit, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String answer = edtAnswer.getText().toString().trim();
                            // Trimmed first, so an answer of only spaces counts as empty.
                            if (TextUtils.isEmpty(answer)) {
                                Constant.ShowCustomToast(activity, getString(R.string.please_enter_sequrity));
                            } else if (answer.equalsIgnoreCase(SharedPrefrencesData.getStringName(Constant.SEQURITY_ANSWER))) {
                                // The question goes on to the new-PIN screen as the
                                // "SecurityQuestion" extra.
                                startActivity(new Intent(activity, forgotSetPasswordActivity.class).putExtra("SecurityQuestion", question));
                                // Finished without a result, so the lock screen is not left
                                // beneath the new-PIN screen.
                                finish();
                            } else {
                                Constant.ShowCustomToast(activity, getString(R.string.wrong_answer));
                            }
                        }
                    })
                    .show();
        }
    }
}
