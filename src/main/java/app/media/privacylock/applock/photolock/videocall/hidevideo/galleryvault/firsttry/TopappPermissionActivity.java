/*
 * Walks the user through a paged list of system permission screens, one page per permission still
 * missing, and moves on once all are granted. InitComponant builds the list: for the
 * "TopApplication" caller it covers usage access, overlay and, on Xiaomi with MIUI, background
 * start, and otherwise a single notification-listener page. The Allow button advances the shared
 * position when the current page is granted, or opens that page's settings screen.
 * onActivityResult re-checks the permission, marks the page granted and re-clicks Allow to
 * advance. Once every page is passed or none were needed, onBackPressed opens
 * TopApplicationListActivity; otherwise it returns to FirstActivity.
 */
package app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.firsttry;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.BuildConfig;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.R;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.activity.BaseActivity;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.activity.TopApplicationListActivity;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.adapter.CustomPagerAdapter;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.common.Constant;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.common.SharedPrefrencesData;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.model.PermissionList;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.splashexit.activity.FirstActivity;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.view.NonSwipeableViewPager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class TopappPermissionActivity extends BaseActivity implements View.OnClickListener {
    private CustomPagerAdapter customPagerAdapter;
    private NonSwipeableViewPager vpPermission;
    private TextView tvAllowPermission;
    private Activity activity;
    private String CheckFrom = "";
    private ArrayList<PermissionList> permissionLists;
    /**
     * Decides where onBackPressed goes. It is set only when the list was empty from the start or
     * the last page has been passed.
     */
    private boolean isGrantPermission = false;
    /**
     * Index of the page being handled. It is written both by the page-change listener and by
     * onClick, and it indexes permissionLists in onActivityResult.
     */
    public int position = 0;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        sharedPreferences = getSharedPreferences("Hits", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        activity = TopappPermissionActivity.this;
        InitComponant();
    }

    /**
     * Method Name        InitComponant
     * DESCRIPTION        Initializing an element
     */

    private void InitComponant() {
        permissionLists = new ArrayList<>();
        vpPermission = findViewById(R.id.vpPermission);
        tvAllowPermission = findViewById(R.id.tvAllowPermission);
        tvAllowPermission.setOnClickListener(this);
        Intent intent = getIntent();
        // CheckFrom stays empty without the extra, which sends the flow to the
        // notification-listener branch.
        if (intent != null && intent.hasExtra(Constant.INTENT_CHECk_FROM)) {
            CheckFrom = intent.getStringExtra(Constant.INTENT_CHECk_FROM);
        }
        Log.e("HomeActivity", "" + CheckFrom);

        if (CheckFrom.equalsIgnoreCase("TopApplication")) {
            boolean isUsageAccessGranted = Constant.isStatAccessPermissionSet(activity);
            boolean isMangeOver = Constant.CheckMangeOverlayPermissionCheck(activity);
            // The "MAN" entry is set once the Xiaomi background-start step is done or found not to
            // apply, so that check runs only while the entry reads as empty.
            String stringName = SharedPrefrencesData.getStringName("MAN");
            // The usage-access page is added only on Lollipop or later, matching the version check
            // in CallPermissionOpenActivity.
            if (!isUsageAccessGranted) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    permissionLists.add(new PermissionList("Usage access", R.drawable.ic_permission_image, getString(R.string.user_access_msg), isUsageAccessGranted));
                }
            }
            if (!isMangeOver) {
                permissionLists.add(new PermissionList("Floting windows management", R.drawable.ic_permission_image, getString(R.string.floting_windows_msg), isMangeOver));
            }
            String deviceMan = Build.MANUFACTURER;
            Log.e("deviceMan", deviceMan);
            // SystemProperties is a hidden platform class, so it is reached by reflection. Any
            // reflection failure is only printed, and the background-start page is then not added.
            if (stringName.equalsIgnoreCase("") && deviceMan.equalsIgnoreCase("Xiaomi")) {
                try {
                    Class SystemProperties = Class.forName("android.os.SystemProperties");
                    Method method = SystemProperties.getMethod("get", String.class);
                    String miuiVersionCode = (String) method.invoke(SystemProperties, "ro.miui.ui.version.code");
                    // A non-empty MIUI version code adds the background-start page. An empty one
                    // records "MAN" so later visits skip this check.
                    if (!miuiVersionCode.isEmpty()) {
                        Log.e("miuimiui", miuiVersionCode);
                        permissionLists.add(new PermissionList("Start in Background", R.drawable.ic_permission_image, getString(R.string.start_bg_msg), false));
                    } else {
                        Log.e("miuimiui", "Nulll");
                        SharedPrefrencesData.SetStringName("MAN", "MAN");
                    }
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }

        } else {
            // The grant state comes from whether the notification service is running, so an
            // already-running service shows as granted.
            permissionLists.add(new PermissionList("Read App Notification", R.drawable.ic_permission_image, getString(R.string.read_noti_msg), Constant.isNotificationServiceRunning(activity)));
        }

        // The page titles double as keys: CallPermissionOpenActivity matches on these exact names,
        // case-insensitively, to pick the settings screen.
        if (permissionLists.size() > 0) {
            customPagerAdapter = new CustomPagerAdapter(activity, permissionLists);
            vpPermission.setAdapter(customPagerAdapter);
            vpPermission.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


                }


                @Override
                public void onPageSelected(int position) {
                    TopappPermissionActivity.this.position = position;
                    Log.e("position", "" + TopappPermissionActivity.this.position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }

            });
        } else {
            // Nothing is missing, so the screen hands off straight away as if every permission had
            // been granted.
            isGrantPermission = true;
            onBackPressed();
            Log.e("Permission All", "Grant");
        }
    }

    /**
     * Method Name         onClick
     * DESCRIPTION         For click perform
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvAllowPermission:

                // An empty list here rebuilds the activity through recreate(), which runs
                // InitComponant again.
                if (permissionLists.size() > 0) {

                    // Constant.LockScreenShowPermission is set to true before any settings screen
                    // may be opened from here.
                    Constant.LockScreenShowPermission = true;
                    if (permissionLists.get(vpPermission.getCurrentItem()).isGrant()) {
                        // For example, with two pages: at position 0 a granted page moves to 1 and
                        // shows page 1. At position 1, granted, position becomes 2, which equals
                        // the size, so the flow finishes through onBackPressed.
                        position = position + 1;
                        if (position < permissionLists.size()) {
                            Log.e("Next Ok", "Yes");
                            vpPermission.setCurrentItem(position, true);
                        } else {
                            isGrantPermission = true;
                            onBackPressed();
                        }

                    } else {
                        CallPermissionOpenActivity(permissionLists.get(position).getPermissionName());
                    }
                } else {
                    recreate();
                }
                break;
        }
    }

    /**
     * Method Name         CallPermissionOpenActivity
     * DESCRIPTION         For Call respective  permission manage
     */

    private void CallPermissionOpenActivity(String permissionName) {
        // Each branch uses its own request code (1, 1234, 3, 2323). onActivityResult uses that
        // code to know which permission to re-check.
        Log.e("permissionName", permissionName);
        if (permissionName.equalsIgnoreCase("Usage access")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 1);
            }
        } else if (permissionName.equalsIgnoreCase("Floting windows management")) {
            String packageName = "package:" + getPackageName();
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse(packageName));
            startActivityForResult(intent, 1234);
        } else if (permissionName.equalsIgnoreCase("Start in Background")) {
            // This explicit MIUI security-center component receives this app's id as
            // "extra_pkgname".
            Intent i = new Intent("miui.intent.action.APP_PERM_EDITOR");
            i.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
            i.putExtra("extra_pkgname", BuildConfig.APPLICATION_ID);
            startActivityForResult(i, 3);
        } else if (permissionName.equalsIgnoreCase("Read App Notification")) {
            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            startActivityForResult(intent, 2323);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For codes 1, 1234 and 2323 the permission is re-checked. Only if it is now granted is
        // the page at position marked, the adapter refreshed, and Allow clicked to move to the
        // next page. If it is still not granted, the page stays as it is.
        if (requestCode == 1) {
            if (Constant.isStatAccessPermissionSet(activity)) {
                Log.e("FirstPermission", "Enable");
                if (permissionLists.size() > 0) {
                    permissionLists.get(position).setGrant(true);

                    if (customPagerAdapter != null) {
                        customPagerAdapter.notifyDataSetChanged();
                    }
                    tvAllowPermission.performClick();
                } else {
                    recreate();
                }
            } else {
                Log.e("FirstPermission", "Not Enable");
            }
        } else if (requestCode == 1234) {
            boolean canDrawOverlays = Constant.CheckMangeOverlayPermissionCheck(activity);
            if (canDrawOverlays) {
                Log.e("FirstPermission Sec", "Enable");
                if (permissionLists.size() > 0) {
                    permissionLists.get(position).setGrant(true);
                    if (customPagerAdapter != null) {
                        customPagerAdapter.notifyDataSetChanged();
                    }
                    tvAllowPermission.performClick();
                } else {
                    recreate();
                }
            } else {
                Log.e("FirstPermission Sec", "No Enable");
            }
        } else if (requestCode == 2323) {
            boolean isNotificationServiceRunning = Constant.isNotificationServiceRunning(activity);
            if (isNotificationServiceRunning) {
                Log.e("FirstPermission Sec", "Enable" + requestCode);
                if (permissionLists.size() > 0) {
                    permissionLists.get(position).setGrant(true);
                    if (customPagerAdapter != null) {
                        customPagerAdapter.notifyDataSetChanged();
                    }
                    tvAllowPermission.performClick();
                } else {
                    recreate();
                }
            } else {
                Log.e("FirstPermission Sec", "No Enable");
            }
        } else if (requestCode == 3) {
            if (permissionLists.size() > 0) {
                SharedPrefrencesData.SetStringName("MAN", "MAN");
                permissionLists.get(position).setGrant(true);
                if (customPagerAdapter != null) {
                    customPagerAdapter.notifyDataSetChanged();
                }
                tvAllowPermission.performClick();
            }
        }
    }


    @Override
    public void onBackPressed() {
        if (isGrantPermission) {
            editor.putString("permissiontop", "done");
            editor.apply();
            editor.commit();
            startActivity(new Intent(this, TopApplicationListActivity.class));
            Constant.LockScreenShowPermission = true;
            SharedPrefrencesData.SetStringName(Constant.IS_CLICK_TOP_APP, "Done");
            finish();
        } else {
            Constant.LockScreenShowPermission = false;
            startActivity(new Intent(this, FirstActivity.class));
            finish();
        }
    }
}
