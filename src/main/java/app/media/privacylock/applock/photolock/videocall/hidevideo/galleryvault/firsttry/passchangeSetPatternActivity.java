/*
 * Lets the user draw a new pattern twice and, when both drawings match, saves it as a comma-joined
 * node list through SharedPrefrencesData. InitComponant styles the screen from the theme name and
 * installs the onFinish callback that drives the draw-then-confirm cycle, with mPassword holding
 * the first drawing between calls. isSetSuccessFully carries the outcome to onBackPressed, which
 * decides whether to record completion before returning to ChangePasswordTypeActivity.
 */
package app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.firsttry;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.R;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.activity.BaseActivity;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.activity.ChangePasswordTypeActivity;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.common.Constant;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.common.SharedPrefrencesData;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.model.PatternTheme;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.view.PatternLockView;

import java.util.ArrayList;

public class passchangeSetPatternActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Becomes true only after a confirming drawing matches. onBackPressed reads it, so leaving by
     * Cancel or back before then skips the completion flag.
     */
    public boolean isSetSuccessFully = false;
    public TextView tvPatternStatus;
    /**
     * First drawing waiting for confirmation. Null means the next onFinish call is taken as a
     * first drawing; a match or Reset sets it back to null.
     */
    public PatternLockView.Password mPassword = null;
    /**
     * Editor for the "Hits" preferences, made once in onCreate. onBackPressed writes through it,
     * so it has to exist before any back press.
     */
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;
    private PatternLockView PatternLock;
    private ArrayList<PatternTheme> patternThemes;
    private ImageView ivPinBg;
    private ImageView ivThemeTop;
    private String ThemeName = "";
    private String SecurityQuestion = "";
    public Activity activity;
    private TextView tvCancel, tvReset;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constant.FullScreenActivity(this);
        setContentView(R.layout.activity_set_pattern);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        sharedPreferences = getSharedPreferences("Hits", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        activity = this;
        InitTollBar();
        // InitComponant looks up views, so it has to follow setContentView.
        InitComponant();

    }

    private void InitComponant() {
        patternThemes = new ArrayList<>();
        PatternLock = findViewById(R.id.PatternLock);
        tvPatternStatus = findViewById(R.id.tvPatternStatus);
        ivPinBg = findViewById(R.id.ivPinBg);
        ivThemeTop = findViewById(R.id.ivThemeTop);
        tvCancel = findViewById(R.id.tvCancel);
        tvReset = findViewById(R.id.tvReset);
        tvCancel.setOnClickListener(this);
        tvReset.setOnClickListener(this);
        Intent intent = getIntent();
        if (intent != null) {
            // An explicit ThemeName extra wins; without it, the theme returned by
            // Constant.getThemeName is used.
            if (intent.hasExtra("ThemeName")) {
                ThemeName = intent.getStringExtra("ThemeName");
                Log.e("ThemeSelectedTmp==>", ThemeName);
            } else {
                Log.e("ThemeSelectedTmp==>", "Null Key");
                ThemeName = Constant.getThemeName();
            }
            if (intent.hasExtra("SecurityQuestion")) {
                SecurityQuestion = intent.getStringExtra("SecurityQuestion");
            }

            // Names match ignoring case. For theme4, theme5 and theme6 the last setVisibility call
            // leaves the top image invisible, so only theme8 and the default branch show it, both
            // with the theme7 images.
            if (ThemeName.equalsIgnoreCase("theme4")) {
                ivPinBg.setImageResource(R.drawable.theme4);
                ivThemeTop.setVisibility(View.VISIBLE);
                ivThemeTop.setImageResource(R.drawable.theme4_top);
                ivThemeTop.setVisibility(View.INVISIBLE);
            } else if (ThemeName.equalsIgnoreCase("theme5")) {
                ivPinBg.setImageResource(R.drawable.theme5);
                ivThemeTop.setVisibility(View.INVISIBLE);
                ivThemeTop.setImageResource(R.drawable.theme4_top);
                ivThemeTop.setVisibility(View.INVISIBLE);
            } else if (ThemeName.equalsIgnoreCase("theme6")) {
                ivPinBg.setImageResource(R.drawable.theme6);
                ivThemeTop.setVisibility(View.VISIBLE);
                ivThemeTop.setImageResource(R.drawable.theme6_top);
                ivThemeTop.setVisibility(View.INVISIBLE);
            } else if (ThemeName.equalsIgnoreCase("theme8")) {
                ivPinBg.setImageResource(R.drawable.theme7);
                ivThemeTop.setVisibility(View.VISIBLE);
                ivThemeTop.setImageResource(R.drawable.theme7_top);
            } else {
                ivPinBg.setImageResource(R.drawable.theme7);
                ivThemeTop.setVisibility(View.VISIBLE);
                ivThemeTop.setImageResource(R.drawable.theme7_top);
            }

        } else {
            // With no intent the images keep their layout defaults, and ThemeName keeps its
            // initial value for the lookup below.
            Log.e("ThemeSelectedTmp==>", "Null Intent");
        }


        // SetPatternLockData reads only the first entry; with an empty list no styling call is
        // made.
        patternThemes.addAll(Constant.GetPatternLockArrayLisy(ThemeName));
        SetPatternLockData();
        // onFinish runs once per finished drawing. It returns 0 when it stores a first drawing or
        // ignores an empty one, 1 when the confirmation matched and was saved, and 2 on a
        // mismatch.
        PatternLock.setCallBack(new PatternLockView.CallBack() {
            @Override
            public int onFinish(PatternLockView.Password password) {
                Log.e("password length", password.list.size() + "");
                // The empty check below applies only once a first drawing is held, so this branch
                // stores whatever first drawing arrives.
                if (mPassword == null) {
                    CallSetPatternStatusMessage(getString(R.string.pattern_draw_to_confirm));
                    mPassword = password;
                    isSetSuccessFully = false;
                } else if (password.string.length() == 0) {
                    return 0;
                } else {
                    if (mPassword.equals(password)) {
                        Constant.ShowCustomToast(activity, getString(R.string.patern_set_suc));
                        // Joins the node strings with commas and no trailing comma: nodes whose
                        // toString gives 1, 2 and 5 are stored as "1,2,5".
                        StringBuilder sb = new StringBuilder();
                        // Only a non-empty node list is saved, but the state reset and screen exit
                        // below happen either way.
                        if (password.list.size() > 0) {
                            for (int i = 0; i < password.list.size(); i++) {
                                String node = password.list.get(i).toString();
                                if (i == password.list.size() - 1) {
                                    sb.append(node);
                                } else {
                                    sb.append(node);
                                    sb.append(",");
                                }
                            }
                            CallSetPatternStatusMessage(getString(R.string.patern_set_suc));
                            SharedPrefrencesData.SetPasswordPattern(Constant.SETPASSWORD_PATTERN, sb.toString());
                        }
                        // Reset the state and flag success before onBackPressed, which reads
                        // isSetSuccessFully to write the completion flag.
                        mPassword = null;
                        isSetSuccessFully = true;
                        onBackPressed();
                        return 1;
                    }
                    // On a mismatch mPassword is kept, so the user retries only the confirmation.
                    // The status turns red, then after 700 ms goes back to black with the confirm
                    // prompt.
                    Constant.ShowCustomToast(activity, getString(R.string.pattern_dont_match));
                    CallSetPatternStatusMessage(getString(R.string.pattern_dont_match));
                    tvPatternStatus.setTextColor(ContextCompat.getColor(activity, R.color.red));
                    // A Handler made with no Looper argument uses the current thread's Looper,
                    // here the main thread, so the delayed Runnable may touch the TextView.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tvPatternStatus.setTextColor(ContextCompat.getColor(activity, R.color.black));
                            CallSetPatternStatusMessage(getString(R.string.pattern_draw_to_confirm));
                        }
                    }, 700);
                    isSetSuccessFully = false;
                    return 2;
                }
                return 0;
            }
        });
        PatternLock.setOnNodeTouchListener(new PatternLockView.OnNodeTouchListener() {
            @Override
            public void onNodeTouched(int node) {
            }
        });
    }

    /**
     * Every status change goes through here, so each one also shows a toast.
     */
    public void CallSetPatternStatusMessage(String msg) {
        Constant.ShowCustomToast(activity, msg);
        tvPatternStatus.setText(msg);
    }

    /**
     * Copies the first theme entry's colours and node images into the view. With the hide-pattern
     * setting on, all three line colours become "#00000000", ARGB with zero alpha, so the path
     * line is invisible while the nodes keep their images.
     */
    private void SetPatternLockData() {
        if (patternThemes.size() > 0) {
            String LineColor = patternThemes.get(0).getLineColor();
            String LineCorrectColor = patternThemes.get(0).getLineCorrectColor();
            String LineErrorColor = patternThemes.get(0).getLineErrorColor();

            int NodeCorrectSrc = patternThemes.get(0).getNodeCorrectSrc();
            int NodeErrorSrc = patternThemes.get(0).getNodeErrorSrc();
            int NodeHighlightSrc = patternThemes.get(0).getNodeHighlightSrc();
            int NodeSrc = patternThemes.get(0).getNodeSrc();

            if (SharedPrefrencesData.getBoolenValueSetting(Constant.SETTING_HIDE_PATTERN)) {
                LineColor = "#00000000";
                LineCorrectColor = "#00000000";
                LineErrorColor = "#00000000";
            }
            PatternLock.MyCustomDrawablea(activity, LineColor, LineCorrectColor, LineErrorColor, NodeCorrectSrc, NodeErrorSrc, NodeHighlightSrc, NodeSrc);
        }
    }

    private void InitTollBar() {



    }

    /**
     * Both branches start ChangePasswordTypeActivity and finish this screen. Only a confirmed
     * pattern first writes "passchangetypepattern" = "done" to the "Hits" preferences.
     */
    @Override
    public void onBackPressed() {
        if (isSetSuccessFully) {
            editor.putString("passchangetypepattern", "done");
            editor.apply();
            editor.commit();
            startActivity(new Intent(passchangeSetPatternActivity.this, ChangePasswordTypeActivity.class));
            finish();
        } else {
            startActivity(new Intent(passchangeSetPatternActivity.this, ChangePasswordTypeActivity.class));
            finish();
        }
    }

    /**
     * Cancel leaves through onBackPressed without saving. Reset drops the held first drawing so
     * the next one starts over; the status text is left as it was.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvCancel) {
            onBackPressed();
        } else if (id == R.id.tvReset) {
            mPassword = null;
            Constant.ShowCustomToast(activity, getString(R.string.patter_reset_suc));
        }

    }
}
