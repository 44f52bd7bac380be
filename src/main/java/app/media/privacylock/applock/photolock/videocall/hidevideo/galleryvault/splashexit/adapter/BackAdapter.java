/*
 * Shows rows built from three parallel string lists: icon URL, link and name. Row i reads index i
 * of each list. getItemCount uses the size of the link list, so the icon and name lists need at
 * least that many entries. Glide loads each icon with the launcher icon as its placeholder.
 * Tapping a row opens its link through an ACTION_VIEW intent, and a toast appears if no app can
 * handle it.
 */
package app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.splashexit.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class BackAdapter extends RecyclerView.Adapter<BackAdapter.MyViewHolder> {
    SparseBooleanArray mSparseBooleanArray;
    private static LayoutInflater inflater = null;
    ArrayList<String> dLink = new ArrayList<>();
    ArrayList<String> dName = new ArrayList<>();
    ArrayList<String> dIcon = new ArrayList<>();
    private Context mcontext;

    /**
     * Keeps the thumbnail and title views found once per inflated row, so binding does not search
     * the view tree again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgIcon;
        public TextView txtname;
        public int position = getAdapterPosition();

        public MyViewHolder(View view) {
            super(view);
            this.imgIcon = view.findViewById(R.id.img_thumbnail);
            this.txtname = view.findViewById(R.id.tv_title);
        }
    }

    /**
     * The arguments come in the order icon, link, name. The lists are stored by reference, so
     * later changes by the caller appear in the rows once the adapter is notified.
     */
    public BackAdapter(Context context, ArrayList<String> de_icon, ArrayList<String> de_link, ArrayList<String> de_name) {
        this.mcontext = context;
        this.dIcon = de_icon;
        this.dLink = de_link;
        this.dName = de_name;
        this.mSparseBooleanArray = new SparseBooleanArray(this.dLink.size());
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates back_row_item against the parent without attaching it, as RecyclerView adds the
        // row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.back_row_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Selecting the title lets it scroll if the row layout uses marquee ellipsizing.
        holder.txtname.setSelected(true);
        holder.txtname.setText(this.dName.get(position));
        // Glide.with(mcontext) ties the image load to that context's lifecycle. The launcher icon
        // shows while the icon URL loads.
        Glide.with(mcontext).load(this.dIcon.get(position)).placeholder(R.mipmap.ic_launcher).into(holder.imgIcon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The click uses the position captured at bind time, so a row always opens the
                // link at the index it was bound with. For example, binding position 2 opens
                // dLink.get(2).
                Uri link = Uri.parse(BackAdapter.this.dLink.get(position));
                Intent it = new Intent(Intent.ACTION_VIEW, link);
                // If no installed app can handle the intent, ActivityNotFoundException is caught
                // and a long toast is shown instead of a crash.
                try {
                    mcontext.startActivity(it);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(BackAdapter.this.mcontext, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
        System.gc();
    }

    @Override
    public int getItemCount() {
        // The row count follows the link list alone; an empty link list shows no rows.
        return this.dLink.size();
    }
}
