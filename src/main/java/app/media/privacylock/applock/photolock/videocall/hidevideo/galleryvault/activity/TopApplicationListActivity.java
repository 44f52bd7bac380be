/*
 * Builds a multiple-choice list of launchable apps from the package manager. On Next, each ticked
 * package is stored as a pending lock. packageNames and the list rows share indexes, which is how
 * a checked row is turned back into its package. Next then opens the permission screen or
 * AppLockActivity, and this screen closes.
 */
package app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.R;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.common.Constant;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.common.SharedPrefrencesData;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.firsttry.TopappPermissionActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher apps to tick for locking. Each ticked app is kept as a pending lock, which
 * AppLockActivity applies. Next asks for the permissions first, until they have all been granted
 * (IS_CLICK_TOP_APP "Done"), then opens the app list.
 */
public class TopApplicationListActivity extends BaseActivity implements View.OnClickListener {
    private Activity activity;
    private ListView lvTopApp;
    private TextView tvNext;
    /**
     * Runs parallel to the adapter's labels: row i shows the label of the package at index i.
     */
    private ArrayList<String> packageNames;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_application_list);
        activity = this;
        InitComponant();
    }

    private void InitComponant() {
        lvTopApp = findViewById(R.id.lvTopApp);
        tvNext = findViewById(R.id.tvNext);
        tvNext.setOnClickListener(this);

        PackageManager packageManager = getPackageManager();
        // MAIN with LAUNCHER matches the entry activities a launcher shows, so apps without such
        // an entry are not listed.
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);
        packageNames = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();
        for (ResolveInfo resolveInfo : resolveInfos) {
            String packageName = resolveInfo.activityInfo.packageName;
            // Skips this app itself and any package seen before. Without this, an app with two
            // launcher entries would get two rows.
            if (!packageName.equals(getPackageName()) && !packageNames.contains(packageName)) {
                packageNames.add(packageName);
                // Added in the same step as its package, which keeps the two lists aligned.
                labels.add(resolveInfo.loadLabel(packageManager).toString());
            }
        }
        // Rows appear in the order queryIntentActivities returns them, with no sorting.
        lvTopApp.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_multiple_choice, labels));
        lvTopApp.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvNext) {
            // packageNames has exactly one entry per row, so i is valid for both the list and the
            // checked state.
            for (int i = 0; i < packageNames.size(); i++) {
                if (lvTopApp.isItemChecked(i)) {
                    // Only ticked rows are written. Unticked rows store nothing here.
                    SharedPrefrencesData.SetTopAppLock(packageNames.get(i), packageNames.get(i));
                }
            }
            // The flag is compared with "Done" ignoring case. Any other value sends the user
            // through the permission screen first.
            if (SharedPrefrencesData.getStringName(Constant.IS_CLICK_TOP_APP).equalsIgnoreCase("Done")) {
                startActivity(new Intent(activity, AppLockActivity.class));
            } else {
                // The extra tells the permission screen that it was opened from this list.
                startActivity(new Intent(activity, TopappPermissionActivity.class).putExtra(Constant.INTENT_CHECk_FROM, "TopApplication"));
            }
            finish();
        }
    }
}
