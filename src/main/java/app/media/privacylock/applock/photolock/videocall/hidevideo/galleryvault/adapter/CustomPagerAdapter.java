/*
 * Builds one ViewPager page per PermissionList entry, in list order. instantiateItem inflates a
 * row, fills it from the entry at that position and adds it to the container. The page view itself
 * is the key the pager keeps: isViewFromObject matches it by identity, and destroyItem casts it
 * back to remove it.
 */
package app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.R;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.model.PermissionList;

import java.util.ArrayList;

/**
 * One page per missing permission: its image, name and message.
 */
public class CustomPagerAdapter extends PagerAdapter {
    private Activity activity;
    private ArrayList<PermissionList> permissionLists;

    /**
     * The list is kept by reference, not copied, and getCount reads its size on every call.
     */
    public CustomPagerAdapter(Activity activity, ArrayList<PermissionList> permissionLists) {
        this.activity = activity;
        this.permissionLists = permissionLists;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // attachToRoot is false because the view is added by hand below. The pager only sees the
        // page once container.addView has run.
        View view = LayoutInflater.from(activity).inflate(R.layout.row_permission, container, false);
        ImageView ivPermission = view.findViewById(R.id.ivPermission);
        TextView tvPermissionName = view.findViewById(R.id.tvPermissionName);
        TextView tvPermissionMessage = view.findViewById(R.id.tvPermissionMessage);
        PermissionList permissionList = permissionLists.get(position);
        ivPermission.setImageResource(permissionList.getPermissionImage());
        tvPermissionName.setText(permissionList.getPermissionName());
        tvPermissionMessage.setText(permissionList.getPermissionMessage());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return permissionLists.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity is enough here because instantiateItem returns the view itself as the key.
        return view == object;
    }
}
