/*
 * Lists every .mp3 file found under the device storage root. onCreateView picks the root directory
 * and binds an adapter to an empty list at once. An AsyncTask then walks the directory tree in the
 * background and, back on the main thread, adds one FileEntry per file to that same list and
 * notifies the adapter.
 */
package com.teldavan.drumpad.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldavan.drumpad.R;
import com.teldavan.drumpad.adapter.FileListAdapter;
import com.teldavan.drumpad.model.FileEntry;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Mp3ListFragment extends Fragment {
    private RecyclerView recyclerView;
    private FileListAdapter adapter;
    private List<FileEntry> items;
    private File directory;

    // Recursively collects all .mp3 files below the given directory
    private List<File> findMp3Files(File root_directory) {
        // The walk is depth-first, and results follow listFiles order without sorting. A
        // subdirectory's matches are added where that subdirectory sits among its siblings.
        List<File> list = new ArrayList<>();
        File[] children = root_directory.listFiles();
        // listFiles returns null when the path is not a readable directory, so such a branch adds
        // nothing instead of failing.
        if (children == null) {
            return list;
        }
        for(File file : children) {
            if (file.isDirectory()) {
                list.addAll(findMp3Files(file));
            } else {
                // The suffix test is case-sensitive, so a name ending in ".MP3" is skipped.
                if (file.getName().endsWith(".mp3")) {
                    list.add(file);
                }
            }
        }
        return list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_mp3, container, false);
        recyclerView = view.findViewById(R.id.rcvListMP3);
        // Get directory
        if(Environment.getExternalStorageState() == null) {
            // The data directory is used only when the state is null. For any non-null state the
            // external storage root is used; the state string itself is never compared.
            directory = new File(Environment.getDataDirectory().getAbsolutePath());
        } else {
            if (Environment.getExternalStorageState() != null) {
                directory = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
            }
        }
        // The adapter holds this exact list, and onPostExecute fills it in place, so it must not
        // be replaced with another list.
        items = new ArrayList<>();
        // The whole tree is walked off the main thread, and the rows appear once the walk ends.
        new AsyncTask<Void, Void, List<File>>() {
            @Override
            protected List<File> doInBackground(Void... voids) {
                return findMp3Files(directory);
            }

            @Override
            protected void onPostExecute(List<File> files) {
                // Each row stores the bare file name for display and the absolute path for
                // locating the file.
                for (int i = 0; i < files.size(); i++) {
                    FileEntry fileEntry = new FileEntry();
                    fileEntry.setName(files.get(i).getName());
                    fileEntry.setPath(files.get(i).getAbsolutePath());
                    items.add(fileEntry);
                }
                // onPostExecute runs on the main thread only after onCreateView has returned, so
                // the adapter assigned below is already set here.
                adapter.notifyDataSetChanged();
            }
        }.execute();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new FileListAdapter(getContext(), items);
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
