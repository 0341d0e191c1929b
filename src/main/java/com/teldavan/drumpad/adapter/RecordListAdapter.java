/*
 * Binds Triplet records into item_record_list_play rows with the name, an mm:ss duration and a KB
 * or MB size, using the same arithmetic as RecordAdapter. The row whose name equals
 * PlayRecordFragment.currentFileName is marked selected. Tapping a row calls playTrackByName on
 * the hosting PlayRecordActivity, so the context passed in must be that activity.
 */
package com.teldavan.drumpad.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldavan.drumpad.PlayRecordActivity;
import com.teldavan.drumpad.R;
import com.teldavan.drumpad.fragment.PlayRecordFragment;
import com.teldavan.drumpad.model.Triplet;

import java.util.List;

/**
 * Read-only recording list for the player screen.
 */
public class RecordListAdapter extends RecyclerView.Adapter<RecordListAdapter.RecordListViewHolder> {
    Context context;
    List<Triplet> records;

    public RecordListAdapter(Context context, List<Triplet> records){
        this.context = context;
        this.records = records;
    }

    @Override
    public void onBindViewHolder(@NonNull RecordListViewHolder holder, final int position) {
        String fileName = records.get(position).getFileName();
        holder.nameText.setText(fileName);
        // The duration must be a decimal number; a non-numeric value throws during bind.
        long millis = Long.parseLong(records.get(position).getDuration());
        // For example, millis 605000 gives 10 minutes and 5 seconds. The minutes have two digits
        // and are left as is, and the seconds are padded, giving "Duration: 10:05".
        String sekunde = String.valueOf((millis % (1000 * 60)) / 1000);
        Log.v("seconds", sekunde);
        String minuty = String.valueOf(millis/(1000 * 60));
        if (minuty.length() == 1){
            if (sekunde.length() == 1){
                holder.durationText.setText("Duration: 0" + minuty + ":0" + sekunde);
            }else{
                holder.durationText.setText("Duration: 0" + minuty + ":" + sekunde);
            }

        }else{
            if (sekunde.length() == 1){
                holder.durationText.setText("Duration: " + minuty + ":0" + sekunde);
            }else{
                holder.durationText.setText("Duration: " + minuty + ":" + sekunde);
            }
        }

        // Sizes are rounded down to whole KB. For example, 512000 bytes show as "500KB", and only
        // values above 1024 KB switch to whole MB.
        long fileSize = Long.parseLong(records.get(position).getSize()) / 1024;
        if (fileSize > 1024){
            holder.sizeText.setText(fileSize / 1024 + "MB");
        }else{
            holder.sizeText.setText(fileSize + "KB");
        }

        // The highlight reflects currentFileName at bind time, so it moves only when rows are
        // rebound.
        if (records.get(position).getFileName().equals(PlayRecordFragment.currentFileName)){
            holder.itemView.setSelected(true);
        }else{
            holder.itemView.setSelected(false);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This cast fails if the adapter is created with any context other than a
                // PlayRecordActivity.
                PlayRecordActivity playRecordActivity = (PlayRecordActivity)context;
                playRecordActivity.playTrackByName(records.get(position).getFileName());

            }
        });
    }

    @NonNull
    @Override
    public RecordListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_record_list_play, viewGroup, false);
        RecordListViewHolder holder = new RecordListViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    public class RecordListViewHolder extends RecyclerView.ViewHolder{
        TextView nameText, durationText, sizeText;
        public RecordListViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.txtFileName);
            durationText = itemView.findViewById(R.id.txtDuration);
            sizeText = itemView.findViewById(R.id.txtSize);
        }
    }
}
