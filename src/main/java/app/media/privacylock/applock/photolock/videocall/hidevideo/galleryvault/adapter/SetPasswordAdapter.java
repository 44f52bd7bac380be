/*
 * Shows the keypad list as a RecyclerView and passes taps out through the SetPassword callback.
 * Each row's text comes from the model at its position. The blank key is bound invisible with no
 * listener. The other keys are bound visible, with a listener that reports the row's current
 * position to whatever was registered last through RegisterInterface.
 */
package app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.R;
import app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.model.SetPasswordModel;

import java.util.ArrayList;

/**
 * The PIN keypad. A tap on a visible key is handed to the registered SetPassword with the key's
 * position; the invisible blank key does nothing.
 */
public class SetPasswordAdapter extends RecyclerView.Adapter<SetPasswordAdapter.MyViewHolder> {

    public interface SetPassword {
        /**
         * The position is an index into the model list. With the list from
         * Constant.GetSetPasswordArrayList, index 10 is "0" and index 11 is the delete key.
         */
        void ClickNumber(int Position);
    }

    private Activity activity;
    private ArrayList<SetPasswordModel> setPasswordModels;
    private SetPassword setPassword;

    public SetPasswordAdapter(Activity activity, ArrayList<SetPasswordModel> setPasswordModels) {
        this.activity = activity;
        this.setPasswordModels = setPasswordModels;
    }

    /**
     * This may be called before or after binding, because the listener reads the field only when a
     * tap happens. Taps made before any registration are dropped.
     */
    public void RegisterInterface(SetPassword setPassword) {
        this.setPassword = setPassword;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvNumber;

        public MyViewHolder(View view) {
            super(view);
            tvNumber = view.findViewById(R.id.tvNumber);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.row_set_password, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        SetPasswordModel setPasswordModel = setPasswordModels.get(position);
        holder.tvNumber.setText(setPasswordModel.getNumber());
        // Both branches set the visibility and the listener because holders are reused. A holder
        // that showed a digit and is rebound to the blank key would otherwise keep its old state,
        // and the reverse case would stay invisible.
        if (setPasswordModel.isVisibleGone()) {
            holder.itemView.setVisibility(View.INVISIBLE);
            holder.itemView.setOnClickListener(null);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (setPassword != null) {
                        // The position is read when the tap happens rather than captured at bind
                        // time, so it stays correct after the list shifts without a rebind.
                        setPassword.ClickNumber(holder.getAdapterPosition());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return setPasswordModels.size();
    }
}
