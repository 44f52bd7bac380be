/*
 * Binds three parallel string lists, link, icon URL and name, into rows built from
 * splash_row_item2. Each row reads the same index from all three lists. The item count comes from
 * the link list, so the other two need at least as many entries. Glide fetches the icons, with the
 * launcher icon as placeholder. Tapping a row sends an ACTION_VIEW intent for that row's link and
 * falls back to a toast if no app accepts it.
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

public class SplashAppAdapter extends RecyclerView.Adapter<SplashAppAdapter.MyViewHolder> {
    SparseBooleanArray mSparseBooleanArray;
    private static LayoutInflater inflater = null;
    ArrayList<String> dLink = new ArrayList<>();
    ArrayList<String> dName = new ArrayList<>();
    ArrayList<String> dIcon = new ArrayList<>();
    private Context context;

    /**
     * Stores the row's thumbnail and title views, found once at inflation, for reuse each time the
     * row is bound.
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
     * Takes the lists in link, icon, name order, the same as PopularAdapter. The lists are kept by
     * reference rather than copied.
     */
    public SplashAppAdapter(Context context, ArrayList<String> de_link, ArrayList<String> de_icon, ArrayList<String> de_name) {
        this.context = context;
        this.dLink = de_link;
        this.dName = de_name;
        this.dIcon = de_icon;
        this.mSparseBooleanArray = new SparseBooleanArray(this.dLink.size());
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates splash_row_item2 with attachToRoot false, since RecyclerView attaches the row
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.splash_row_item2, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.txtname.setText(this.dName.get(position));
        // Selection is what allows a marquee-ellipsized title to scroll; without it the text stays
        // static.
        holder.txtname.setSelected(true);
        // Glide is started with the adapter's context, and the launcher icon stands in until the
        // icon URL finishes loading.
        Glide.with(context).load(this.dIcon.get(position)).placeholder(R.mipmap.ic_launcher).into(holder.imgIcon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The position captured at bind time selects the link. A row bound at index 3
                // opens dLink.get(3).
                Uri link = Uri.parse(SplashAppAdapter.this.dLink.get(position));
                Intent it = new Intent(Intent.ACTION_VIEW, link);
                // An intent with no matching activity throws ActivityNotFoundException, which is
                // caught here and reported with a long toast.
                try {
                    context.startActivity(it);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(SplashAppAdapter.this.context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
        System.gc();
    }

    @Override
    public int getItemCount() {
        // The link list alone sets the row count, so an empty list leaves the RecyclerView blank.
        return this.dLink.size();
    }
}
