/*
 * Hosts two music lists in a tabbed pager, with the adapter supplying both the pages and their tab
 * titles. Both the back button and the system back key go through leave, so they close the screen
 * the same way.
 */
package com.teldavan.drumpad;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.teldavan.drumpad.adapter.TitledFragmentAdapter;
import com.teldavan.drumpad.fragment.ListDefaultFragment;
import com.teldavan.drumpad.fragment.Mp3ListFragment;

/**
 * Background music choice: the built-in tracks and the .mp3 files on storage, one tab each. A tap
 * on a row starts MediaServices and closes this screen.
 */
public class ListMusicActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_list_music);
        ViewPager viewPager = findViewById(R.id.viewPager);
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        ImageButton backButton = findViewById(R.id.ibtnBack);

        // Tabs come from the adapter in the order fragments are added, so "Default" is tab 0 and
        // "MP3" is tab 1.
        TitledFragmentAdapter adapter = new TitledFragmentAdapter(getSupportFragmentManager());
        adapter.addFragment(new ListDefaultFragment(), "Default");
        adapter.addFragment(new Mp3ListFragment(), "MP3");
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leave();
            }
        });
    }

    @Override
    public void onBackPressed() {
        leave();
    }

    private void leave() {
        // The static dialog in MainActivity is dereferenced here, so it must be set before this
        // screen leaves. It is dismissed before finish, so the loading dialog is closed as this
        // screen goes.
        MainActivity.musicLoadingDialog.dismiss();
        finish();
        overridePendingTransition(R.anim.activity_in_left, R.anim.activity_out_right);
    }
}
