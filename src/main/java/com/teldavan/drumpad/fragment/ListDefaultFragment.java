/*
 * Shows a fixed vertical list of two bundled raw audio resources, each paired with a display
 * label, through MediaFileAdapter. The list is rebuilt each time the view is created.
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

import com.teldavan.drumpad.R;
import com.teldavan.drumpad.adapter.MediaFileAdapter;
import com.teldavan.drumpad.model.NamedIndex;

import java.util.ArrayList;
import java.util.List;

public class ListDefaultFragment extends Fragment {
    RecyclerView recyclerView;
    MediaFileAdapter adapter;
    List<NamedIndex> items;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_list_default, container, false);
        recyclerView = view.findViewById(R.id.rcvListDefault);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // A new list on each view creation keeps the two entries from piling up when the view is
        // recreated.
        items = new ArrayList<>();
        // Each NamedIndex pairs the label shown in the row with a raw resource id rather than a
        // file path.
        NamedIndex file1 = new NamedIndex("Default 1", R.raw.ascence);
        NamedIndex file2 = new NamedIndex("Default 2", R.raw.prismo_stronger);
        items.add(file1);
        items.add(file2);
        adapter = new MediaFileAdapter(getContext(), items);
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
