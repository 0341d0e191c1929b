/*
 * Binds NamedIndex items into the same item_mp3 row layout used by FileListAdapter and follows the
 * same tap flow: start MediaServices, dismiss MainActivity.musicLoadingDialog, then finish the
 * hosting activity with a slide transition. The two adapters differ in the extra they send. The
 * context must be the hosting Activity, because onClick casts it to finish it and set the
 * transition.
 */
package com.teldavan.drumpad.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldavan.drumpad.MainActivity;
import com.teldavan.drumpad.MediaServices;
import com.teldavan.drumpad.R;
import com.teldavan.drumpad.model.NamedIndex;

import java.util.List;

/**
 * Shows each NamedIndex by name. A tap hands its resource id to MediaServices as "resId" and
 * closes the hosting screen.
 */
public class MediaFileAdapter extends RecyclerView.Adapter<MediaFileAdapter.MediaViewHolder> {
    /**
     * Used both to start the service and, cast to Activity, to close the screen.
     */
    Context context;
    /**
     * The list is stored as given. Its size is the row count and it is indexed by adapter
     * position.
     */
    List<NamedIndex> items;

    public MediaFileAdapter(Context context, List<NamedIndex> items){
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull MediaViewHolder holder, final int position) {
        String fileName = items.get(position).getName();
        holder.nameText.setText(fileName);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent serviceIntent = new Intent(context, MediaServices.class);
                // position is the index captured at bind time. The value sent is the row's
                // resource id, not its name.
                serviceIntent.putExtra("resId", items.get(position).getResId());
                // The service starts before the dialog is dismissed and the activity finished.
                context.startService(serviceIntent);
                //Dismiss the popup after action is done
                MainActivity.musicLoadingDialog.dismiss();
                ((Activity)context).finish();
                ((Activity)context).overridePendingTransition(R.anim.activity_in_left, R.anim.activity_out_right);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public MediaViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing false for attachToRoot lets the RecyclerView attach and lay out the inflated
        // row.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_mp3, viewGroup, false);
        MediaViewHolder holder = new MediaViewHolder(view);
        return holder;
    }

    /**
     * Caches the row's name TextView so binding does not look it up on every bind.
     */
    public class MediaViewHolder extends RecyclerView.ViewHolder{
        TextView nameText;
        public MediaViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.txtFileName);
        }
    }
}
