/*
 * Lists FileEntry items by name in item_mp3 rows, and a tap hands the entry's path to
 * MediaServices as the "filepath" extra. After starting the service it dismisses
 * MainActivity.musicLoadingDialog and finishes the hosting screen with a slide-out transition. The
 * context given to the constructor must be an Activity, because the click handler casts it to one.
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
import com.teldavan.drumpad.model.FileEntry;

import java.util.List;

public class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.FileViewHolder> {
    Context context;
    List<FileEntry> files;

    public FileListAdapter(Context context, List<FileEntry> files){
        this.context = context;
        this.files = files;
    }

    /**
     * The click handler reads the list again at the captured bind-time position, so it sends the
     * path held at that index when the tap happens.
     */
    @Override
    public void onBindViewHolder(@NonNull FileViewHolder holder, final int position) {
        String fileName = files.get(position).getName();
        holder.nameText.setText(fileName);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent serviceIntent = new Intent(context, MediaServices.class);
                serviceIntent.putExtra("filepath", files.get(position).getPath());
                // The service is started through context while the activity is still alive; finish
                // and the transition run only after that.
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
        return files.size();
    }

    @NonNull
    @Override
    public FileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves adding the row to the RecyclerView, which
        // positions it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mp3, parent, false);
        FileViewHolder holder = new FileViewHolder(view);
        return holder;
    }

    public class FileViewHolder extends RecyclerView.ViewHolder{
        TextView nameText;
        public FileViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.txtFileName);
        }
    }
}
