/*
 * Lets the user draw a lock pattern twice under a chosen theme and saves it once both draws match.
 * onCreate opens the "Hits" preferences and then calls InitComponant. InitComponant picks the
 * theme name from the intent or from Constant, sets the background images, and loads that theme's
 * pattern styling. It then installs the draw callback. The first draw is held in mPassword and the
 * second is compared with it. On a match, the nodes are joined with commas and stored under
 * Constant.SETPASSWORD_PATTERN, and onBackPressed records the outcome and returns to
 * ThemeActivity.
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
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.activity.ThemeActivity;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.common.Constant;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.common.SharedPrefrencesData;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.model.PatternTheme;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.view.PatternLockView;

import java.util.ArrayList;

public class ThemeSetPatternActivity extends BaseActivity implements View.OnClickListener{

    private PatternLockView PatternLock;
    public TextView tvPatternStatus;
    private ImageView ivPinBg,ivThemeTop;
    private TextView tvCancel, tvReset;
    public Activity activity;
    /**
     * Read by onBackPressed to choose between writing "yes" and "no" for "themepatterndone", so it
     * must be set before that call.
     */
    public boolean isSetSuccessFully = false;
    /**
     * Holds the first draw while the second is awaited; null means the next draw is treated as a
     * first draw. It is cleared after a confirmed match and by the Reset button.
     */
    public PatternLockView.Password mPassword = null;
    /**
     * When the intent carries no ThemeName extra, the name comes from Constant.getThemeName(). If
     * there is no intent at all, it stays empty: no background image is set and the empty name is
     * passed to GetPatternLockArrayLisy.
     */
    private String ThemeName = "",SecurityQuestion="";
    private ArrayList<PatternTheme> patternThemes;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constant.FullScreenActivity(this);
        setContentView(R.layout.activity_set_pattern);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The editor is kept as a field so onBackPressed can write the result flag into the same
        // "Hits" file.
        sharedPreferences = getSharedPreferences("Hits", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        activity = ThemeSetPatternActivity.this;
        InitTollBar();
        InitComponant();
    }


    /**
     * Method Name        InitComponant
     * DESCRIPTION        Initializing an element
     */

    private void InitComponant() {
        patternThemes = new ArrayList<>();
        PatternLock = findViewById(R.id.PatternLock);
        tvPatternStatus = findViewById(R.id.tvPatternStatus);
        ivPinBg=findViewById(R.id.ivPinBg);
        ivThemeTop=findViewById(R.id.ivThemeTop);
        tvCancel=findViewById(R.id.tvCancel);
        tvReset=findViewById(R.id.tvReset);

        tvCancel.setOnClickListener(this);
        tvReset.setOnClickListener(this);


        Intent intent=getIntent();
        if (intent != null){
            if (intent.hasExtra("ThemeName")){
                ThemeName=intent.getStringExtra("ThemeName");
                Log.e("ThemeSelectedTmp==>",ThemeName);
            }
            else{
                Log.e("ThemeSelectedTmp==>","Null Key");
                ThemeName=Constant.getThemeName();
            }

            if (intent.hasExtra("SecurityQuestion")){
                SecurityQuestion=intent.getStringExtra("SecurityQuestion");
            }

            // Names are matched case-insensitively, so "THEME5" takes the theme5 branch. "theme8"
            // and any unmatched name both get the theme7 images with the top image shown.
            if (ThemeName.equalsIgnoreCase("theme4")){
                ivPinBg.setImageResource(R.drawable.theme4);
                ivThemeTop.setVisibility(View.VISIBLE);
                ivThemeTop.setImageResource(R.drawable.theme4_top);
                ivThemeTop.setVisibility(View.INVISIBLE);
            }else if (ThemeName.equalsIgnoreCase("theme5")){
                ivPinBg.setImageResource(R.drawable.theme5);
                ivThemeTop.setVisibility(View.INVISIBLE);
                ivThemeTop.setImageResource(R.drawable.theme4_top);
                ivThemeTop.setVisibility(View.INVISIBLE);
            }else if (ThemeName.equalsIgnoreCase("theme6")){
                ivPinBg.setImageResource(R.drawable.theme6);
                ivThemeTop.setVisibility(View.VISIBLE);
                ivThemeTop.setImageResource(R.drawable.theme6_top);
                ivThemeTop.setVisibility(View.INVISIBLE);
            }else if (ThemeName.equalsIgnoreCase("theme8")){
                ivPinBg.setImageResource(R.drawable.theme7);
                ivThemeTop.setVisibility(View.VISIBLE);
                ivThemeTop.setImageResource(R.drawable.theme7_top);
            }
            else{
                ivPinBg.setImageResource(R.drawable.theme7);
                ivThemeTop.setVisibility(View.VISIBLE);
                ivThemeTop.setImageResource(R.drawable.theme7_top);
            }



        }else{
            Log.e("ThemeSelectedTmp==>","Null Intent");
        }

        // Only the first element of this list is read, in SetPatternLockData.
        patternThemes.addAll(Constant.GetPatternLockArrayLisy(ThemeName));


        // This must run after the list is filled above, because SetPatternLockData reads
        // patternThemes and does nothing when it is empty.
        SetPatternLockData();

        PatternLock.setCallBack(new PatternLockView.CallBack() {
            @Override
            public int onFinish(PatternLockView.Password password) {
                Log.e("password length",""+password.list.size());
                if (mPassword == null) {
                    CallSetPatternStatusMessage(getString(R.string.pattern_draw_to_confirm));
                    mPassword = password;
                    isSetSuccessFully=false;
                } else if(password.string.length()!=0){

                    // The comparison uses PatternLockView.Password.equals against the first draw
                    // kept in mPassword.
                    if (mPassword.equals(password)) {
                        Constant.ShowCustomToast(activity,getString(R.string.patern_set_suc));
                        if (password.list.size() >0) {
                            // Each node's toString is joined with commas and no trailing comma.
                            // For example, nodes printing "1", "5", "9" give "1,5,9".
                            StringBuilder stringBuilder=new StringBuilder();
                            for (int i = 0; i < password.list.size(); i++) {
                                String node = password.list.get(i).toString();
                                if (i == password.list.size() -1) {
                                    stringBuilder.append(node);
                                }else{
                                    stringBuilder.append(node);
                                    stringBuilder.append(",");
                                }
                            }
                            CallSetPatternStatusMessage(getString(R.string.patern_set_suc));
                            SharedPrefrencesData.SetPasswordPattern(Constant.SETPASSWORD_PATTERN,stringBuilder.toString());
                        }
                        // mPassword is cleared and the flag set before onBackPressed, because
                        // onBackPressed reads isSetSuccessFully to decide what to store.
                        mPassword=null;
                        isSetSuccessFully=true;
                        onBackPressed();
                        return 1;
                    } else {

                        Constant.ShowCustomToast(activity,getString(R.string.pattern_dont_match));
                        CallSetPatternStatusMessage(getString(R.string.pattern_dont_match));
                        tvPatternStatus.setTextColor(ContextCompat.getColor(activity,R.color.red));
                        // After 700 ms the status text goes back to black and the confirm prompt
                        // is shown again. mPassword is kept, so the next draw is still compared
                        // with the same first draw.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tvPatternStatus.setTextColor(ContextCompat.getColor(activity,R.color.black));
                                CallSetPatternStatusMessage(getString(R.string.pattern_draw_to_confirm));

                            }
                        }, 700);

                        isSetSuccessFully = false;
                        return 2;
                    }
                }
                return 0;
            }
        });
        PatternLock.setOnNodeTouchListener(new PatternLockView.OnNodeTouchListener(){
            @Override
            public void onNodeTouched(int nodePosition) {

            }
        });


    }


    /**
     * Every status change is shown both as a toast and in tvPatternStatus.
     */
    public void CallSetPatternStatusMessage(String Message){
        Constant.ShowCustomToast(activity,Message);
        tvPatternStatus.setText(Message);
    }
    /**
     * Copies three line colours and four node drawables from the first styling entry into the
     * pattern view; an empty list leaves the view untouched.
     */
    private void SetPatternLockData() {
        if (patternThemes.size() > 0) {
            String LineColor=patternThemes.get(0).getLineColor();
            String LineCorrectColor=patternThemes.get(0).getLineCorrectColor();
            String LineErrorColor=patternThemes.get(0).getLineErrorColor();
            int NodeCorrectSrc=patternThemes.get(0).getNodeCorrectSrc();
            int NodeErrorSrc=patternThemes.get(0).getNodeErrorSrc();
            int NodeHighlightSrc=patternThemes.get(0).getNodeHighlightSrc();
            int NodeSrc=patternThemes.get(0).getNodeSrc();
        //Pattern LINE
            if (SharedPrefrencesData.getBoolenValueSetting(Constant.SETTING_HIDE_PATTERN)){
                LineColor="#00000000";
                LineCorrectColor="#00000000";
                LineErrorColor="#00000000";
            }

            PatternLock.MyCustomDrawablea(activity,LineColor,LineCorrectColor,LineErrorColor,NodeCorrectSrc,NodeErrorSrc,NodeHighlightSrc,NodeSrc);


        }
    }
    @Override
    public void onBackPressed() {
        if(isSetSuccessFully){
            editor.putString("themepatterndone", "yes");
            editor.apply();
            editor.commit();
            startActivity(new Intent(this, ThemeActivity.class));

            finish();
        }
        else {
            editor.putString("themepatterndone", "no");
            editor.apply();
            editor.commit();
            startActivity(new Intent(this, ThemeActivity.class));
            finish();
        }
    }


    /**
     * Method Name         onClick
     * DESCRIPTION         For click perform
     */


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvCancel:
                onBackPressed();
                break;
            // Reset only drops the held first draw, so the next draw starts over as a first draw;
            // the status text is not changed here.
            case R.id.tvReset:
                mPassword=null;
                Constant.ShowCustomToast(activity,getString(R.string.patter_reset_suc));
        }

    }

    private void InitTollBar() {
    }
}
