/*
 * Binds Triplet records into item_record rows showing the name, an mm:ss duration and a size in KB
 * or MB. selectionMode decides on each bind whether the row opens the player or toggles its name
 * in the selected list through bindCheckbox. Each bind also sets directory and attaches an
 * OptionClickListener, and OptionMenuListener later reads directory, records, deleteIndex and
 * shareIndex from this adapter to delete, play or share. shareFile and isServiceRunning are shared
 * by both the row clicks and the menu.
 */
package com.teldavan.drumpad.adapter;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.teldavan.drumpad.MediaServices;
import com.teldavan.drumpad.PlayRecordActivity;
import com.teldavan.drumpad.R;
import com.teldavan.drumpad.model.Triplet;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Recording list with two modes. In normal mode a tap opens PlayRecordActivity and the option
 * button shows a popup menu. In selection mode a checkbox replaces the option button, and taps
 * toggle the row's file name in selected.
 */
public class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.RecordViewHolder> {
    /**
     * Selection is kept by file name, not by position. Rows show a change to this list only after
     * they are rebound.
     */
    List<String> selected = new ArrayList<>();
    /**
     * Nothing in binding reads allSelected. It is only stored and returned through its setter and
     * getter.
     */
    boolean selectionMode = false, allSelected = false;
    /**
     * These are indexes into directory.listFiles(), written and read by OptionMenuListener. -1
     * means no file index found.
     */
    int deleteIndex = -1, shareIndex = -1;
    Context context;
    List<Triplet> records;
    /**
     * Reassigned on every bind and searched by OptionMenuListener for a record's file.
     */
    File directory;

    public RecordAdapter(Context context, List<Triplet> records){
        this.context = context;
        this.records = records;
    }

    /**
     * Stores the caller's list by reference, so later check and uncheck toggles edit that same
     * list.
     */
    public void setSelected(List<String> selected) {
        this.selected = selected;
    }

    /**
     * Empties the current list in place rather than replacing it.
     */
    public void clearSelected(){
        this.selected.clear();
    }

    public List<String> getSelected() {
        return selected;
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    public boolean isAllSelected() {
        return allSelected;
    }

    /**
     * Both branches set itemView's click listener, so a recycled holder never keeps the previous
     * mode's handler.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecordViewHolder holder, final int position) {
        String fileName = records.get(position).getFileName();
        holder.nameText.setText(fileName);
        if (isSelectionMode()){
            holder.checkButton.setVisibility(View.VISIBLE);
            holder.optionButton.setVisibility(View.GONE);
            // A row is drawn checked when its name is in selected, which check-all fills with
            // every name, so a rebound row shows the state it had.
            if (selected.contains(fileName)){
                // The tag holds the drawable id so the click handlers can read the checkbox state
                // without comparing drawables.
                holder.checkButton.setImageResource(R.drawable.ic_checkbox_checked);
                holder.checkButton.setTag(R.drawable.ic_checkbox_checked);
                bindCheckbox(holder, position);
            }else{
                holder.checkButton.setImageResource(R.drawable.ic_checkbox_uncheck);
                holder.checkButton.setTag(R.drawable.ic_checkbox_uncheck);
                bindCheckbox(holder, position);
            }
        }else {
            holder.checkButton.setVisibility(View.GONE);
            holder.optionButton.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stops a running MediaServices before opening the player, then passes the
                    // record's three values as string extras.
                    if (isServiceRunning(MediaServices.class)) {
                        Intent intentStop = new Intent(context, MediaServices.class);
                        context.stopService(intentStop);
                    }
                    Intent intent = new Intent(context, PlayRecordActivity.class);
                    intent.putExtra("filename", records.get(position).getFileName());
                    intent.putExtra("fileduration", records.get(position).getDuration());
                    intent.putExtra("filesize", records.get(position).getSize());
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.activity_in_right, R.anim.activity_out_left);
                }
            });
        }

        // The data directory is chosen only when the external storage state is null. Otherwise the
        // external storage root is used.
        if (Environment.getExternalStorageState() == null){
            directory = new File(Environment.getDataDirectory().getAbsolutePath());
        }else if (Environment.getExternalStorageState() != null){
            directory = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
        }
        // Attached in both modes, though in selection mode the option button is GONE and cannot be
        // tapped.
        holder.optionButton.setOnClickListener(new OptionClickListener(this, holder, position));
        // millis stays 0 when the duration is not a number, so such a row shows "Duration: 00:00".
        long millis = 0;
        try {
            millis = Long.parseLong(records.get(position).getDuration());
        }catch (Exception e){
            e.printStackTrace();
        }
        // For example, millis 125000 gives seconds (125000 % 60000) / 1000 = 5 and minutes 125000
        // / 60000 = 2. Single digits get a leading zero, giving "Duration: 02:05". Minutes of 100
        // or more are shown without padding.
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

        // Integer division rounds down at each step. 3500000 bytes become 3417 KB, which is above
        // 1024, so the row shows "3MB", while exactly 1024 KB still shows "1024KB". A non-numeric
        // size throws here, since this parse is outside the try.
        long fileSize = Long.parseLong(records.get(position).getSize()) / 1024;
        if (fileSize > 1024){
            holder.sizeText.setText(fileSize / 1024 + "MB");
        }else{
            holder.sizeText.setText(fileSize + "KB");
        }
    }

    /**
     * Only stores the flag.
     */
    public void setAllSelected(boolean allSelected) {
        this.allSelected = allSelected;
    }

    /**
     * Rows switch mode only when they are next bound.
     */
    public void setSelectionMode(boolean selectionMode){
        this.selectionMode = selectionMode;
    }

    @NonNull
    @Override
    public RecordViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // item_record holds both the option button and the checkbox, and binding hides one of
        // them.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_record, viewGroup, false);
        RecordViewHolder holder = new RecordViewHolder(view);
        return holder;
    }

    //binding the checkbox
    private void bindCheckbox(final RecordViewHolder holder, final int position){
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ((int)holder.checkButton.getTag() == R.drawable.ic_checkbox_uncheck){
                    //Perform logic for check event
                    holder.checkButton.setImageResource(R.drawable.ic_checkbox_checked);
                    holder.checkButton.setTag(R.drawable.ic_checkbox_checked);
                    selected.add(records.get(position).getFileName());
                }else{
                    //Perform logic for uncheck event
                    holder.checkButton.setImageResource(R.drawable.ic_checkbox_uncheck);
                    holder.checkButton.setTag(R.drawable.ic_checkbox_uncheck);
                    int index = -1;
                    // The loop keeps the last index whose name compares equal, so if a name was
                    // added twice only one copy is removed.
                    for (int i = 0; i < selected.size(); i++){
                        if (selected.get(i).compareTo(records.get(position).getFileName()) == 0){
                            index = i;
                        }
                    }
                    if (index > -1){
                        selected.remove(index);
                    }
                }
            }
        });
        // Identical to the row handler, so tapping the row or the checkbox gives the same result.
        holder.checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ((int)holder.checkButton.getTag() == R.drawable.ic_checkbox_uncheck){
                    //Perform logic for check event
                    holder.checkButton.setImageResource(R.drawable.ic_checkbox_checked);
                    holder.checkButton.setTag(R.drawable.ic_checkbox_checked);
                    selected.add(records.get(position).getFileName());
                }else{
                    //Perform logic for uncheck event
                    holder.checkButton.setImageResource(R.drawable.ic_checkbox_uncheck);
                    holder.checkButton.setTag(R.drawable.ic_checkbox_uncheck);
                    int index = -1;
                    for (int i = 0; i < selected.size(); i++){
                        if (selected.get(i).compareTo(records.get(position).getFileName()) == 0){
                            index = i;
                        }
                    }
                    if (index > -1){
                        selected.remove(index);
                    }
                }
            }
        });
    }

    /**
     * On API 24 and up, a content URI from FileProvider is used with the authority in
     * R.string.file_provider, because file URIs passed to other apps are rejected there. Older
     * versions use a plain file URI. Any exception, such as a path outside the provider's roots,
     * is printed and the share does not open.
     */
    public static void shareFile(Context context, String filePath) {
        try {
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                uri = FileProvider.getUriForFile(context, context.getString(R.string.file_provider), new File(filePath));
            }else{
                uri = Uri.fromFile(new File(filePath));
            }
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("audio/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            // Lets the receiving app read the content URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Needed because the static method may get a context that is not an Activity.
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(Intent.createChooser(shareIntent, "Share music file"));
        }catch (Exception e){
            try {
                e.printStackTrace();
            }catch (Exception e1){
                e1.printStackTrace();
            }
        }
    }
    @Override
    public int getItemCount() {
        return records.size();
    }

    /**
     * Compares the class name with each running service's component class name and returns on the
     * first match.
     */
    public boolean isServiceRunning(Class<?>serviceClass){
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for(ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)){
            if (serviceClass.getName().equals(service.service.getClassName())){
                return true;
            }
        }
        return false;
    }

    /**
     * Caches the five row views. optionButton and checkButton occupy the same role, and only one
     * of them is visible in each mode.
     */
    public class RecordViewHolder extends RecyclerView.ViewHolder{
        TextView nameText, durationText, sizeText;
        ImageButton optionButton, checkButton;
        public RecordViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.txtFileName);
            optionButton = itemView.findViewById(R.id.ibtnOption);
            durationText = itemView.findViewById(R.id.txtDuration);
            sizeText = itemView.findViewById(R.id.txtSize);
            checkButton = itemView.findViewById(R.id.ibtnCheckDelete);
        }
    }
}
