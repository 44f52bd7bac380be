/*
 * Shows the apps from the lock table and lets a tap toggle each one. setLockInfos gives the full
 * list to both allLockInfos and lockInfos. The filter rebuilds lockInfos from allLockInfos, so the
 * full list survives any number of searches. Icons and labels come from the PackageManager using
 * each entry's ApplicationInfo. A toggle writes through CommLockInfoManager to the database and
 * also onto the entry itself.
 */
package app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.applockadapter;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.R;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.common.Constant;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.db.CommLockInfoManager;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.modelapplock.CommLockInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of app icon, label and lock state. A tap locks or unlocks that app in the lock table. The
 * filter keeps the rows whose label contains the search text and tells AppLock whether any are
 * left ("Yes") or none ("No").
 */
public class MainAdapter extends RecyclerView.Adapter<MainAdapter.MyViewHolder> implements Filterable {

    public interface AppLock {
        void ClickAppLock(String value);
    }

    private Activity activity;
    private PackageManager packageManager;
    /**
     * This helper opens the same database file as every other CommLockInfoManager, so lock changes
     * made here are what LockService reads.
     */
    private CommLockInfoManager mLockInfoManager;
    /**
     * The full, unfiltered list; every search starts from this.
     */
    private List<CommLockInfo> allLockInfos = new ArrayList<>();
    /**
     * The list that is shown and counted. It is the same object as allLockInfos until a filter
     * publishes a new one.
     */
    private List<CommLockInfo> lockInfos = new ArrayList<>();
    private AppLock appLock;

    public MainAdapter(Activity activity) {
        this.activity = activity;
        this.packageManager = activity.getPackageManager();
        this.mLockInfoManager = new CommLockInfoManager(activity);
    }

    public void RegisterInterface(AppLock appLock) {
        this.appLock = appLock;
    }

    /**
     * Binding and filtering read each entry's ApplicationInfo for the icon and label, so each
     * entry needs it set before it arrives here. The list is held by reference.
     */
    public void setLockInfos(List<CommLockInfo> lockInfos) {
        this.allLockInfos = lockInfos;
        this.lockInfos = lockInfos;
        notifyDataSetChanged();
    }

    /**
     * Called on every bind and for every entry on each filter pass, so the label is looked up
     * again each time rather than cached.
     */
    private String getLabel(CommLockInfo commLockInfo) {
        return packageManager.getApplicationLabel(commLockInfo.getAppInfo()).toString();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivAppIcon, ivLock;
        public TextView tvAppName;

        public MyViewHolder(View view) {
            super(view);
            ivAppIcon = view.findViewById(R.id.ivAppIcon);
            ivLock = view.findViewById(R.id.ivLock);
            tvAppName = view.findViewById(R.id.tvAppName);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.row_app_lock, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        // The listener below captures this entry, so a tap flips the object that was bound. That
        // is the same object held in allLockInfos, so its new state still shows after the search
        // is cleared.
        final CommLockInfo commLockInfo = lockInfos.get(position);
        holder.ivAppIcon.setImageDrawable(packageManager.getApplicationIcon(commLockInfo.getAppInfo()));
        holder.tvAppName.setText(getLabel(commLockInfo));
        if (commLockInfo.isLocked()) {
            holder.ivLock.setImageResource(R.drawable.ic_app_lock);
        } else {
            holder.ivLock.setImageResource(R.drawable.ic_un_locked);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is flipped in memory first, then the database row is updated. The
                // toast shows the message string followed directly by the app's label.
                if (commLockInfo.isLocked()) {
                    commLockInfo.setLocked(false);
                    mLockInfoManager.unlockCommApplication(commLockInfo.getPackageName());
                    Constant.ShowCustomToast(activity, activity.getString(R.string.unlocked_message) + getLabel(commLockInfo));
                } else {
                    commLockInfo.setLocked(true);
                    mLockInfoManager.lockCommApplication(commLockInfo.getPackageName());
                    Constant.ShowCustomToast(activity, activity.getString(R.string.locked_message) + getLabel(commLockInfo));
                }
                // Rebinds only this row, so the lock icon follows the new state.
                notifyItemChanged(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return lockInfos.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Case is ignored on both sides. For example, a search for "cam" keeps an app
                // labelled "Camera". A search of no characters keeps every app.
                String search = constraint.toString().toLowerCase();
                List<CommLockInfo> filtered = new ArrayList<>();
                // Filter runs performFiltering on a worker thread, and this loop reads
                // allLockInfos there without copying it.
                for (CommLockInfo commLockInfo : allLockInfos) {
                    if (getLabel(commLockInfo).toLowerCase().contains(search)) {
                        filtered.add(commLockInfo);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;
                filterResults.count = filtered.size();
                return filterResults;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // publishResults runs on the main thread. lockInfos is swapped there before
                // notifyDataSetChanged redraws from it.
                lockInfos = (List<CommLockInfo>) results.values;
                notifyDataSetChanged();
                if (appLock != null) {
                    // The report comes after the swap, so the listener sees the new count.
                    if (lockInfos.size() > 0) {
                        appLock.ClickAppLock("Yes");
                    } else {
                        appLock.ClickAppLock("No");
                    }
                }
            }
        };
    }
}
