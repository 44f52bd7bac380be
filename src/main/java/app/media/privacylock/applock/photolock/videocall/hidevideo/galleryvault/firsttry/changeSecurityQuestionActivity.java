/*
 * Lets the user choose a security question from a fixed list and type an answer, then saves both
 * to shared preferences. The question label shows the current choice and also opens a picker
 * dialog when tapped; the arrow icon forwards its tap to that label. On submit, the
 * Constant.SEQURITY_CHECK_FROM extra decides the outcome. With no extra, nothing is saved and the
 * user returns to settings. With "SetPasswordConfirmActivity", the question is saved, password
 * setup is marked done, the lock is turned on, and the task is cleared into the app list. Any
 * other value saves the question and returns to settings.
 */
package app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.firsttry;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.R;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.activity.BaseActivity;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.activity.SettingActivity;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.activity.TopApplicationListActivity;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.common.Constant;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.common.SharedPrefrencesData;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.common.myUttils;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.utils.SpUtil;

import java.util.ArrayList;

public class changeSecurityQuestionActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds this activity so toasts and keyboard hiding have a context, including inside
     * listeners.
     */
    private Activity activity;

    private ImageView ivBack, ivSelectDown;
    private TextView tvTitle, tvSubmit;

    /**
     * The label's text is the only record of the chosen question; submit reads it back from here.
     */
    public TextView tvSequrityQuestion;
    private EditText edtAnswer;

    /**
     * Stays empty when the caller sent no extra, and submit then takes the error path.
     */
    private String CheckFrom = "";

    /**
     * Filled once in InitComponant, and the picker dialog's item indexes map directly onto this
     * list.
     */
    private ArrayList<String> SequrityQuestionlist = new ArrayList<>();

    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_question);
        // The fullscreen flag is applied after the layout is set, for this window only.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity = this;
        // Both setup calls look up views, so they must run after setContentView.
        InitTollBar();
        InitComponant();
    }

    private void InitTollBar() {
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes the toolbar arrow through onBackPressed so it reaches SettingActivity the
                // same way the system back button does.
                onBackPressed();
            }
        });

        tvTitle.setText(getString(R.string.sequrity_question));

    }

    /*
     * Initialize Componant
     * */
    private void InitComponant() {
        tvSequrityQuestion = findViewById(R.id.tvSequrityQuestion);
        edtAnswer = findViewById(R.id.edtAnswer);
        tvSubmit = findViewById(R.id.tvSubmit);
        ivSelectDown = findViewById(R.id.ivSelectDown);

        // addAll appends, and this runs only from onCreate, so each instance loads the list once.
        SequrityQuestionlist.addAll(Constant.SequrityQuestionList());

        tvSubmit.setOnClickListener(this);
        tvSequrityQuestion.setOnClickListener(this);
        ivSelectDown.setOnClickListener(this);

        Intent intent = getIntent();
        // Without this extra, CheckFrom stays empty and any submit ends in the error toast.
        if (intent != null && intent.hasExtra(Constant.SEQURITY_CHECK_FROM)) {
            CheckFrom = intent.getStringExtra(Constant.SEQURITY_CHECK_FROM);
        }


        String savedQuestion = SharedPrefrencesData.getStringName(Constant.SEQURITY_QUESTION);
        // With no saved question the first list entry is shown by default; get(0) needs Constant's
        // list to be non-empty.
        if (TextUtils.isEmpty(savedQuestion)) {
            tvSequrityQuestion.setText(SequrityQuestionlist.get(0));
        } else {
            tvSequrityQuestion.setText(savedQuestion);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivSelectDown:
                // The arrow has no dialog of its own; it fires the label's click so both open the
                // same picker.
                tvSequrityQuestion.performClick();
                break;
            case R.id.tvSequrityQuestion:
                // The array is captured by the listener so the tapped index picks the same string
                // that was shown.
                final CharSequence[] items = SequrityQuestionlist.toArray(new CharSequence[SequrityQuestionlist.size()]);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        // Only the label changes here; nothing is stored until submit.
                        tvSequrityQuestion.setText(items[item]);
                        dialog.dismiss();
                    }
                });
                builder.show();
                break;
            case R.id.tvSubmit:

                // Both values are trimmed, so an answer made only of spaces counts as empty.
                String txtQuestion = tvSequrityQuestion.getText().toString().trim();
                String txtAnswer = edtAnswer.getText().toString().trim();

                if (TextUtils.isEmpty(txtQuestion)) {
                    Constant.ShowCustomToast(activity, getString(R.string.select_your_security_question));
                } else if (txtQuestion.equalsIgnoreCase(getString(R.string.select_your_security_question))) {
                    Constant.ShowCustomToast(activity, getString(R.string.select_your_security_question));
                } else if (TextUtils.isEmpty(txtAnswer)) {
                    Constant.ShowCustomToast(activity, getString(R.string.please_enter_sequrity));
                } else {
                    // Nothing is stored on this branch; the user is sent back to settings with an
                    // error toast.
                    if (CheckFrom.equalsIgnoreCase("")) {
                        Constant.ShowCustomToast(activity, getString(R.string.went_wrong));
                        startActivity(new Intent(this, SettingActivity.class));
                        finish();
                    } else {
                        // First-time setup path: besides the question, it sets the password-done
                        // flag and turns on app_lock_state.
                        if (CheckFrom.equalsIgnoreCase("SetPasswordConfirmActivity")) {
                            SharedPrefrencesData.SetStringName(Constant.SEQURITY_QUESTION, txtQuestion);
                            SharedPrefrencesData.SetStringName(Constant.SEQURITY_ANSWER, txtAnswer);

                            Constant.ShowCustomToast(activity, "Security question set successfully");
                            SharedPrefrencesData.SetPasswordDone(Constant.SETPASSWORD_DONE, "Done");

                            SpUtil.getInstance().putBoolean("app_lock_state", true);

                            myUttils.hideKeyBoard(tvSubmit, activity);
                            startActivity(new Intent(activity, TopApplicationListActivity.class));

                            // finishAffinity closes every activity in this task, so pressing back
                            // in the app list cannot return into the setup screens.
                            ActivityCompat.finishAffinity(this);

                        } else {
                            // Every other caller only overwrites the question and answer; the lock
                            // state and setup flag are left as they were.
                            SharedPrefrencesData.SetStringName(Constant.SEQURITY_QUESTION, txtQuestion);
                            SharedPrefrencesData.SetStringName(Constant.SEQURITY_ANSWER, txtAnswer);

                            Constant.ShowCustomToast(activity, "Security question set successfully");
                            myUttils.hideKeyBoard(tvSubmit, activity);
                            startActivity(new Intent(this, SettingActivity.class));
                            finish();
                        }
                    }
                }

                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back always opens SettingActivity and finishes this screen, whatever screen started it.
        startActivity(new Intent(this, SettingActivity.class));
        finish();
    }
}
