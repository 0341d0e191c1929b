/*
 * Shows the recordings in PlayRecordActivity.recordList in a vertical list. The records field
 * points at that static list itself, so changes made to it elsewhere show after refresh().
 */
package com.teldavan.drumpad.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldavan.drumpad.PlayRecordActivity;
import com.teldavan.drumpad.R;
import com.teldavan.drumpad.adapter.RecordListAdapter;
import com.teldavan.drumpad.model.Triplet;

import java.util.ArrayList;
import java.util.List;

public class RecordListFragment extends Fragment {
    private RecyclerView recyclerView;
    public List<Triplet> records = new ArrayList<>();
    private RecordListAdapter adapter;

    /**
     * Needs onCreateView to have run first, since the adapter is null until then.
     */
    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Rebinds to whatever list object recordList holds now, with a new adapter. This covers the
     * case where recordList was replaced, which refresh() would miss because its adapter still
     * holds the old list.
     */
    public void loadRecords() {
        records = PlayRecordActivity.recordList;
        adapter = new RecordListAdapter(getContext(), records);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_record, container, false);
        recyclerView = view.findViewById(R.id.rcvListRecord);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is given the static list itself, so removals made through
        // PlayRecordActivity.recordList show up on the next refresh().
        records = PlayRecordActivity.recordList;
        adapter = new RecordListAdapter(getContext(), records);
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
