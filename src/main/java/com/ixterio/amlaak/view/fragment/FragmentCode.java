/*
 * Stateless page fragment with no fields or arguments; every instance shows the same layout and
 * nothing else.
 */
package com.ixterio.amlaak.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ixterio.amlaak.R;

/**
 * Page of InquiryActivity's carousel: the code inquiry.
 */
public class FragmentCode extends Fragment {

    public static FragmentCode newInstance() {
        return new FragmentCode();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached here: the fragment manager adds whatever this returns to the
        // container itself.
        return inflater.inflate(R.layout.fragment_code, container, false);
    }
}
