/*
 * Pager adapter that keeps each fragment and its tab title in two parallel lists. addFragment
 * appends to both, so index i in each refers to the same page. The page count comes from the
 * fragments list alone.
 */
package com.teldavan.drumpad.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TitledFragmentAdapter extends FragmentPagerAdapter {
    /**
     * The list references are final, but their contents can be changed. Adding to one list without
     * the other breaks the pairing and can make getPageTitle index past the end of titles.
     */
    public final List<Fragment> fragments = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();

    public TitledFragmentAdapter(FragmentManager fm){
        super(fm);
    }

    @Override
    public int getCount(){
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position){
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // The title at the same index as the fragment returned by getItem.
        return titles.get(position);
    }

    public void addFragment(Fragment fragment, String title){
        this.fragments.add(fragment);
        this.titles.add(title);
    }
}
