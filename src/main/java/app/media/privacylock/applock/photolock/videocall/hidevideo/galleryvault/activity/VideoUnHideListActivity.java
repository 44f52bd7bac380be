/*
 * Lists the files in the app-specific external Movies folder, sorted by path, and plays the one
 * tapped. The chosen file goes to the player through the static field Glob.videoURI, not an intent
 * extra. Back and the back icon both return to HomeActivity.
 */
package app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.R;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.firsttry.playeractivity;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.splashexit.tokendata.Glob;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The hidden videos: the files in the app's own movies folder. A tap plays one.
 */
public class VideoUnHideListActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    private Activity activity;
    private ListView lvVideo;
    private TextView tvEmpty, tvTitle;
    /**
     * Kept in the same order as the adapter's names, so a row position indexes its file directly.
     */
    private ArrayList<File> videoFiles;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_unhide_list);
        activity = this;
        InitComponant();
    }

    private void InitComponant() {
        lvVideo = findViewById(R.id.lvVideo);
        tvEmpty = findViewById(R.id.tvEmpty);
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.hidden_videos));
        findViewById(R.id.ivBack).setOnClickListener(this);

        videoFiles = new ArrayList<>();
        // getExternalFilesDir needs no storage permission. listFiles returns null when the folder
        // cannot be listed.
        File[] files = getExternalFilesDir(Environment.DIRECTORY_MOVIES).listFiles();
        if (files != null) {
            // File compares by path, so entries are listed in name order within the folder. For
            // example, "a.mp4" comes before "b.mp4".
            Arrays.sort(files);
            for (File file : files) {
                // Folders are left out, and every regular file is listed whatever its type.
                if (file.isFile()) {
                    videoFiles.add(file);
                }
            }
        }
        ArrayList<String> names = new ArrayList<>();
        for (File file : videoFiles) {
            names.add(file.getName());
        }
        lvVideo.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
        lvVideo.setOnItemClickListener(this);
        // tvEmpty shows in place of the list when no file was found.
        lvVideo.setEmptyView(tvEmpty);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Set before the player starts, so the player sees the file just tapped.
        Glob.videoURI = Uri.fromFile(videoFiles.get(position));
        startActivity(new Intent(activity, playeractivity.class));
        // This list closes once playback has been started.
        finish();
    }

    @Override
    public void onClick(View v) {
        // Only ivBack has this listener, so every click here means back.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(activity, HomeActivity.class));
        finish();
    }
}
