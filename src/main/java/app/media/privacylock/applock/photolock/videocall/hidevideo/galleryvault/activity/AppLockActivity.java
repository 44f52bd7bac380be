/*
 * Shows the installed launcher apps and lets the user lock them one by one or all together. On
 * creation it makes sure LockService is running and starts the alarm, then syncs the stored lock
 * table with the current launcher activities. Next it starts LoadAppInfo, which works off the UI
 * thread and drops rows whose package no longer resolves. After a 1500 ms delay,
 * loadAppInfoSuccess keeps the non-system apps other than this one in list, applies pending
 * per-package locks, gives the rows to a new MainAdapter and turns on search. The lock-all button
 * toggles the LOCK_UNLOCK_ALL preference and updates both the rows and the database.
 */
package app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.BuildConfig;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.R;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.applockadapter.MainAdapter;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.common.Constant;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.common.SharedPrefrencesData;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.common.myUttils;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.db.CommLockInfoManager;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.model.ApplockModel;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.modelapplock.CommLockInfo;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.services.BackgroundManager;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.services.LockService;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.utils.SpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class AppLockActivity extends BaseActivity implements View.OnClickListener, MainAdapter.AppLock {
    public Activity activity;
    public MainAdapter mMainAdapter;
    public PackageManager mPackageManager;
    public CommLockInfoManager mLockInfoManager;
    private LinearLayout llEmpty, llSearchView;
    private ImageView ivEmptyImage, ivLockAllApp, ivSetting, ivBackAppLock, ivSearchApp, ivBackSearch;
    private RelativeLayout rlAppLock;
    private TextView tvTitleAppLock, tvEmptyMessage;
    private EditText edtSearch;
    private RecyclerView rvAppLock;
    private List<CommLockInfo> data;
    /**
     * The rows the adapter shows and the lock-all button updates. They are filled only by
     * loadAppInfoSuccess.
     */
    private List<CommLockInfo> list;
    private LoadAppInfo mLoadAppInfo;
    /**
     * Mirrors the LOCK_UNLOCK_ALL preference. When it is true the icon shows ic_un_locked and the
     * next tap locks all apps.
     */
    private boolean isLock = false;
    private ArrayList<ApplockModel> applockModels;
    /**
     * Built when the activity is constructed on the main thread, so posted runnables run on the UI
     * thread and can touch views.
     */
    private Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applock);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity = this;
        InitTollBar();
        InitComponant();
    }

    private void InitTollBar() {
        ivBackAppLock = findViewById(R.id.ivBackAppLock);
        rlAppLock = findViewById(R.id.rlAppLock);
        tvTitleAppLock = findViewById(R.id.tvTitleAppLock);
        llSearchView = findViewById(R.id.llSearchView);
        ivBackSearch = findViewById(R.id.ivBackSearch);
        ivSearchApp = findViewById(R.id.ivSearchApp);
        ivLockAllApp = findViewById(R.id.ivLockAllApp);
        ivSetting = findViewById(R.id.ivSetting);
        edtSearch = findViewById(R.id.edtSearch);

        llSearchView.setVisibility(View.GONE);
        ivSetting.setVisibility(View.GONE);

        ivBackAppLock.setOnClickListener(this);
        ivSearchApp.setOnClickListener(this);
        ivLockAllApp.setOnClickListener(this);
        ivSetting.setOnClickListener(this);
        ivBackSearch.setOnClickListener(this);

        rlAppLock.setVisibility(View.VISIBLE);
        tvTitleAppLock.setText(getString(R.string.applock));

        // The icon is chosen from the stored preference, so the button state carries over between
        // visits.
        isLock = SharedPrefrencesData.getBoolenLock(Constant.LOCK_UNLOCK_ALL);
        if (isLock) {
            ivLockAllApp.setImageResource(R.drawable.ic_un_locked);
        } else {
            ivLockAllApp.setImageResource(R.drawable.ic_app_lock);
        }

    }

    private void InitComponant() {
        applockModels = new ArrayList<>();
        mPackageManager = getPackageManager();
        mLockInfoManager = new CommLockInfoManager(activity);
        rvAppLock = findViewById(R.id.rvAppLock);
        llEmpty = findViewById(R.id.llEmpty);
        tvEmptyMessage = findViewById(R.id.tvEmptyMessage);
        ivEmptyImage = findViewById(R.id.ivEmptyImage);
        ivEmptyImage.setImageResource(R.drawable.ic_empty_list);
        tvEmptyMessage.setText(getString(R.string.no_recent_app));
        Constant.RecyclerViewLinearLayout(activity, rvAppLock);
        // The service is started only when it is not already running, but the alarm is started on
        // every creation.
        if (!BackgroundManager.getInstance().init(this).isServiceRunning(LockService.class)) {
            BackgroundManager.getInstance().init(this).startService(LockService.class);
        }
        BackgroundManager.getInstance().init(this).startAlarmManager();
        CallAllAppsListOthr();
    }

    /**
     * Runs only after the list is non-empty. The typed text is trimmed before filtering, so "
     * mail " filters as "mail".
     */
    private void CallEdittextChnageListner() {
        edtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                Log.e("Text==>", s.toString().trim());
                if (mMainAdapter != null) {
                    mMainAdapter.getFilter().filter(s.toString().trim());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBackAppLock:
                onBackPressed();
                break;
            case R.id.ivLockAllApp:
                // Each tap flips LOCK_UNLOCK_ALL. Both the row model and the database are changed,
                // so the list and the stored table agree. list stays empty until the background
                // load finishes plus its 1500 ms delay, and a tap before that changes nothing.
                if (list.size() == 0) {
                    break;
                }
                // Re-read from preferences on each tap rather than trusting the field.
                isLock = SharedPrefrencesData.getBoolenLock(Constant.LOCK_UNLOCK_ALL);
                if (isLock) {
                    ivLockAllApp.setImageResource(R.drawable.ic_app_lock);
                    if (list.size() > 0) {
                        Log.e("LockAppAll", "Yes");
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setLocked(true);
                            mLockInfoManager.lockCommApplication(list.get(i).getPackageName());
                        }
                        String message = activity.getString(R.string.locked_message) + "all app";
                        Constant.ShowCustomToast(activity, message);
                    } else {
                        Log.e("LockAppAll", "No ");
                    }
                    // After locking all apps the flag becomes false, so the next tap unlocks all.
                    SharedPrefrencesData.setBoolenLock(Constant.LOCK_UNLOCK_ALL, false);
                } else {
                    ivLockAllApp.setImageResource(R.drawable.ic_un_locked);
                    // The flag is set to true before the rows are unlocked. The next tap then
                    // locks all again.
                    SharedPrefrencesData.setBoolenLock(Constant.LOCK_UNLOCK_ALL, true);
                    if (list.size() > 0) {
                        Log.e("LockAppAll", "Yes");
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setLocked(false);
                            mLockInfoManager.unlockCommApplication(list.get(i).getPackageName());
                        }
                        String message = activity.getString(R.string.unlocked_message) + "all app";
                        Constant.ShowCustomToast(activity, message);
                    } else {
                        Log.e("LockAppAll", "No ");
                    }
                }
                if (mMainAdapter != null) {
                    mMainAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.ivSearchApp:
                // Clearing the text fires onTextChanged, which resets the adapter filter to an
                // empty query once the watcher is attached.
                edtSearch.setText("");
                llSearchView.setVisibility(View.VISIBLE);
                myUttils.showKeyBoard(ivSearchApp, activity);
                edtSearch.requestFocus();
                break;
            case R.id.ivBackSearch:
                llSearchView.setVisibility(View.GONE);
                myUttils.hideKeyBoard(ivBackSearch, activity);
                break;
            case R.id.ivSetting:
                startActivity(new Intent(activity, SettingActivity.class));
                break;
        }
    }

    /**
     * Each call builds a new adapter. Rows are appended to list without clearing it, and they
     * start from an empty list only because CallAllAppsListOthr creates it just before the load.
     */
    public void loadAppInfoSuccess(List<CommLockInfo> lockInfoList) {
        mMainAdapter = new MainAdapter(activity);
        mMainAdapter.RegisterInterface(this);
        rvAppLock.setAdapter(mMainAdapter);
        for (CommLockInfo info : lockInfoList) {
            if (!info.getPackageName().equals(BuildConfig.APPLICATION_ID)) {
                if (!info.isSysApp())
                    list.add(info);
            }
        }
        if (mMainAdapter == null)
            return;
        if (list.size() > 0) {
            // Apply pending locks stored for individual packages
            for (int k = 0; k < list.size(); k++) {
                String packageName = list.get(k).getPackageName();
                // A pending entry applies only when the value stored for a package equals that
                // package name. For example, if "com.x" holds "com.x", the row is locked, the
                // database is locked and the entry is set to "", so it takes effect once.
                String pendingLock = SharedPrefrencesData.GetTopAppLock(packageName);
                if (pendingLock.equalsIgnoreCase("")) {
                    Log.e("Store", "Nu;;");
                } else {
                    if (TextUtils.equals(packageName, pendingLock)) {
                        Log.e("Store", pendingLock);
                        list.get(k).setLocked(true);
                        SharedPrefrencesData.SetTopAppLock(pendingLock, "");
                        mLockInfoManager.lockCommApplication(list.get(k).getPackageName());
                    }
                }
            }

            llEmpty.setVisibility(View.GONE);
            rvAppLock.setVisibility(View.VISIBLE);
            mMainAdapter.setLockInfos(list);
            CallEdittextChnageListner();
        } else {
            llEmpty.setVisibility(View.VISIBLE);
            rvAppLock.setVisibility(View.GONE);
        }
    }

    private void CallAllAppsListOthr() {
        SpUtil.getInstance().getBoolean("lock_is_init_faviter", false);
        // Tells a first run, which fills the table, apart from later runs, which only sync it.
        boolean isdb = SpUtil.getInstance().getBoolean("lock_is_init_db", false);
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // queryIntentActivities returns one entry per launcher activity, so a package with two
        // launcher activities shows up twice. The maps below key by package name.
        List<ResolveInfo> applicationInfoList = mPackageManager.queryIntentActivities(intent, 0);
        // The first run stores every launcher activity but this package, which the table leaves out,
        // and sets lock_is_init_db so later runs only sync.
        if (isdb) {
            // Sync the stored lock table with the currently installed launcher apps
            List<ResolveInfo> applicationfilteredInfoList = new ArrayList<>();
            List<CommLockInfo> commLockInfoList = null;
            if (mLockInfoManager != null)
                commLockInfoList = mLockInfoManager.getAllCommLockInfos();

            for (ResolveInfo info : applicationInfoList) {
                if (!info.activityInfo.packageName.equals(BuildConfig.APPLICATION_ID))
                    applicationfilteredInfoList.add(info);
            }

            // Sets are compared by count. With equal counts, for example one app removed and one
            // installed, the new app is inserted now and the removed one is deleted on a later sync.
            if (applicationfilteredInfoList.size() >= commLockInfoList.size()) {
                Log.e("SORTING==>", "If");
                // This local list shadows the field. It collects launcher entries whose package
                // has no stored row, and those are then inserted.
                ArrayList<ResolveInfo> list = new ArrayList<ResolveInfo>();
                HashMap<String, CommLockInfo> hashMap = new HashMap<>();
                for (CommLockInfo lockInfo : commLockInfoList) {
                    if (!hashMap.containsKey(lockInfo.getPackageName())) {
                        hashMap.put(lockInfo.getPackageName(), lockInfo);
                    }
                }
                for (ResolveInfo info : applicationfilteredInfoList) {
                    if (!hashMap.containsKey(info.activityInfo.packageName)) {
                        list.add(info);
                    }
                }

                try {
                    if (list.size() != 0)
                        mLockInfoManager.instanceCommLockInfoTable(list);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            } else if (applicationfilteredInfoList.size() < commLockInfoList.size()) {
                Log.e("SORTING==>", "Else If");
                ArrayList<CommLockInfo> list = new ArrayList<CommLockInfo>();
                HashMap<String, ResolveInfo> hashMap = new HashMap<>();
                for (ResolveInfo resolveInfo : applicationfilteredInfoList) {
                    if (!hashMap.containsKey(resolveInfo.activityInfo.packageName)) {
                        hashMap.put(resolveInfo.activityInfo.packageName, resolveInfo);
                    }
                }
                for (CommLockInfo info : commLockInfoList) {
                    if (!hashMap.containsKey(info.getPackageName())) {
                        list.add(info);
                    }
                }

                if (list.size() != 0)
                    mLockInfoManager.deleteCommLockInfoTable(list);
            }
        } else {
            // The flag is written before the insert, so it stays set even when the insert throws.
            SpUtil.getInstance().putBoolean("lock_is_init_db", true);
            try {
                if (mLockInfoManager != null)
                    mLockInfoManager.instanceCommLockInfoTable(applicationInfoList);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Both lists are recreated just before the load, so loadAppInfoSuccess appends to an empty
        // list.
        data = new ArrayList<>();
        list = new ArrayList<>();
        mLoadAppInfo = new LoadAppInfo();

        // THREAD_POOL_EXECUTOR runs this task in parallel instead of queuing it behind other
        // AsyncTasks on the default serial executor.
        mLoadAppInfo.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search bar and clears the query. Only a second back returns to
        // HomeActivity.
        if (llSearchView.getVisibility() == View.VISIBLE) {
            myUttils.hideKeyBoard(ivBackSearch, activity);
            edtSearch.setText("");
            llSearchView.setVisibility(View.GONE);
        } else {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        }
    }

    /**
     * Callback from the adapter: "Yes" (case ignored) shows the list, and any other value shows
     * the empty view.
     */
    @Override
    public void ClickAppLock(String value) {
        if (value.equalsIgnoreCase("Yes")) {
            llEmpty.setVisibility(View.GONE);
            rvAppLock.setVisibility(View.VISIBLE);
        } else {
            llEmpty.setVisibility(View.VISIBLE);
            rvAppLock.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also hides the dialog, and drops the load and its delayed result, when the activity is
        // destroyed while the load is still running.
        BaseLoaderActivity.hideProgressDialog();
        // cancel(false) does not interrupt doInBackground. Once the task is cancelled, AsyncTask
        // calls onCancelled instead of onPostExecute.
        mLoadAppInfo.cancel(false);
        // A null token removes every pending runnable, including the delayed call to
        // loadAppInfoSuccess.
        handler.removeCallbacksAndMessages(null);
    }

    private class LoadAppInfo extends AsyncTask<Void, String, List<CommLockInfo>> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground starts.
            BaseLoaderActivity.ShowProgressDialog(activity, getString(R.string.please_wait));
        }

        @Override
        public List<CommLockInfo> doInBackground(Void... v) {
            // Runs off the UI thread, so it must not touch views.
            List<CommLockInfo> commLockInfoList = mLockInfoManager.getAllCommLockInfos();
            Iterator<CommLockInfo> iterator = commLockInfoList.iterator();
            int numFaviter = 0;
            while (iterator.hasNext()) {
                CommLockInfo info = iterator.next();
                try {
                    // A package that cannot be resolved, or has no icon, is removed only from the
                    // returned list. Its database row stays.
                    ApplicationInfo applicationInfo = mPackageManager.getApplicationInfo(info.getPackageName(), PackageManager.GET_UNINSTALLED_PACKAGES);
                    if (applicationInfo != null
                            && mPackageManager.getApplicationIcon(applicationInfo) != null) {
                        info.setAppInfo(applicationInfo);
                        String finalPackagename = info.getPackageName();
                        Log.e("FinalPkg", finalPackagename);
                        // Only rows whose package Constant.openable accepts get the "User
                        // Application" title.
                        if (Constant.openable(getPackageManager(), finalPackagename)) {
                            info.setTopTitle("User Application");
                        }
                        // Only rows that were kept are counted as locked.
                        if (info.isLocked()) {
                            numFaviter++;
                        }
                    } else {
                        iterator.remove();
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    Log.e("PackageNameNotFound==>", e.getMessage());
                    e.printStackTrace();
                    iterator.remove();
                }
            }

            // Stores how many of the kept rows are locked.
            SpUtil.getInstance().putInt("lock_faviter_num", numFaviter);
            return commLockInfoList;
        }

        @Override
        public void onPostExecute(List<CommLockInfo> lockInfoList) {
            super.onPostExecute(lockInfoList);
            // The list appears 1500 ms after loading ends, and the progress dialog is hidden only
            // after the rows are set.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadAppInfoSuccess(lockInfoList);
                    BaseLoaderActivity.hideProgressDialog();
                }
            }, 1500);

        }
    }


}
