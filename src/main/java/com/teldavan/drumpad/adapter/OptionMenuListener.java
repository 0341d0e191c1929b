/*
 * Carries out the item chosen in a record's popup menu, using the adapter, holder and position
 * held by OptionClickListener. Delete and Share list the adapter's directory, find the file whose
 * name equals the record's file name and store its index in the adapter's deleteIndex or
 * shareIndex. Delete then removes that file and the record and notifies the adapter. Share passes
 * the file's path to RecordAdapter.shareFile. Play stops a running MediaServices and opens
 * PlayRecordActivity.
 */
package com.teldavan.drumpad.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.teldavan.drumpad.MediaServices;
import com.teldavan.drumpad.PlayRecordActivity;
import com.teldavan.drumpad.R;

import java.io.File;

//Handles menu item click events
class OptionMenuListener implements PopupMenu.OnMenuItemClickListener {
    final OptionClickListener clickListener;

    OptionMenuListener(OptionClickListener clickListener){
        this.clickListener = clickListener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        File[] mp3Files;
        switch (menuItem.getItemId()){
            case R.id.itemDelete:
                // RecordAdapter.onBindViewHolder sets directory before it attaches the option
                // button listener, so it is set by the time this menu can open.
                mp3Files = this.clickListener.adapter.directory.listFiles();
                // The loop does not break, so the last file whose name compares equal to the
                // record's name sets the index.
                for (int i = 0; i < mp3Files.length; i++){
                    if (this.clickListener.adapter.records.get(this.clickListener.position).getFileName().compareTo(mp3Files[i].getName()) == 0){
                        this.clickListener.adapter.deleteIndex = i;
                    }
                }
                // The file is deleted only when a non-negative index is held.
                if (this.clickListener.adapter.deleteIndex > -1){
                    mp3Files[this.clickListener.adapter.deleteIndex].delete();
                    // The record is removed at the captured position, and the adapter is then told
                    // both that everything changed and that this item was removed.
                    this.clickListener.adapter.records.remove(this.clickListener.position);
                    this.clickListener.adapter.notifyDataSetChanged();
                    this.clickListener.adapter.notifyItemRemoved(this.clickListener.position);
                }
                break;
            case R.id.itemPlay:
                // Same as a row tap in normal mode: stop a running MediaServices, then open
                // PlayRecordActivity with the record's three values as extras.
                if (this.clickListener.adapter.isServiceRunning(MediaServices.class)){
                    Intent intentStop = new Intent(this.clickListener.adapter.context, MediaServices.class);
                    this.clickListener.adapter.context.stopService(intentStop);
                }
                Intent intent = new Intent(this.clickListener.adapter.context, PlayRecordActivity.class);
                intent.putExtra("filename", this.clickListener.adapter.records.get(this.clickListener.position).getFileName());
                intent.putExtra("fileduration", this.clickListener.adapter.records.get(this.clickListener.position).getDuration());
                intent.putExtra("filesize", this.clickListener.adapter.records.get(this.clickListener.position).getSize());
                this.clickListener.adapter.context.startActivity(intent);
                ((Activity)this.clickListener.adapter.context).overridePendingTransition(R.anim.activity_in_right, R.anim.activity_out_left);
                break;
            case R.id.itemShare:
                mp3Files = this.clickListener.adapter.directory.listFiles();
                for (int i = 0; i < mp3Files.length; i++){
                    if (this.clickListener.adapter.records.get(this.clickListener.position).getFileName().compareTo(mp3Files[i].getName()) == 0){
                        this.clickListener.adapter.shareIndex = i;
                    }
                }
                // Sharing is skipped while shareIndex is still -1.
                if (this.clickListener.adapter.shareIndex != -1){
                    RecordAdapter.shareFile(this.clickListener.adapter.context, mp3Files[this.clickListener.adapter.shareIndex].getPath());
                }
                break;
        }
        // Returning true marks every menu click as handled, including ids that match no case.
        return true;
    }
}
