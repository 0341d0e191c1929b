/*
 * RecordAdapter attaches this listener to each row's option button. On click it anchors a
 * PopupMenu to that button and hands itself to OptionMenuListener, which reaches the adapter, the
 * row and the bind-time position through these three fields.
 */
package com.teldavan.drumpad.adapter;

import android.view.View;
import android.widget.PopupMenu;

import com.teldavan.drumpad.R;

//Shows the options popup menu for a record
class OptionClickListener implements View.OnClickListener{
    final RecordAdapter adapter;
    final RecordAdapter.RecordViewHolder holder;
    /**
     * This is the adapter position captured at bind time, and OptionMenuListener uses it to index
     * adapter.records.
     */
    final int position;

    OptionClickListener(RecordAdapter adapter, RecordAdapter.RecordViewHolder holder, int position){
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        PopupMenu popup = new PopupMenu(this.adapter.context, this.holder.optionButton);
        popup.getMenuInflater().inflate(R.menu.custom_popup_option_item_record, popup.getMenu());
        popup.setOnMenuItemClickListener(new OptionMenuListener(this));
        popup.show();
    }
}
