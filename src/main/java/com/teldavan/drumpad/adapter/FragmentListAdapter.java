/*
 * Serves fragments to a pager in the order addFragment appended them, and the page count is the
 * list size. getFragments returns the live list, so changes made through it change the pages
 * served.
 */
package com.teldavan.drumpad.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentListAdapter extends FragmentPagerAdapter {
    List<Fragment>fragments = new ArrayList<>();

    public FragmentListAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    /**
     * Appends to the end, so the new fragment becomes the last page.
     */
    public void addFragment(Fragment fragment){
        this.fragments.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
