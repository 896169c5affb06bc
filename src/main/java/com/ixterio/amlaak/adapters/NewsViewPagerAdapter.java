/*
 * Feeds a pager three pages, each a DigitalOfficeFragment made by newInstance with its index 0, 1
 * or 2. As a state pager adapter, it may destroy off-screen pages and keep their saved state.
 */
package com.ixterio.amlaak.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixterio.amlaak.view.fragment.DigitalOfficeFragment;

public class NewsViewPagerAdapter extends FragmentStatePagerAdapter {

    public NewsViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {

        return DigitalOfficeFragment.newInstance(i);
    }

    @Override
    public int getCount() {

        return 3;
    }
}
