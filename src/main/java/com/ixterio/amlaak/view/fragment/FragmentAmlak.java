/*
 * Stateless page fragment: it keeps no fields and reads no arguments, so every instance shows the
 * same fixed layout.
 */
package com.ixterio.amlaak.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ixterio.amlaak.R;

/**
 * Page of InquiryActivity's carousel: the property (agency) inquiry.
 */
public class FragmentAmlak extends Fragment {

    public static FragmentAmlak newInstance() {
        return new FragmentAmlak();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching; the fragment manager adds the returned view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_amlak, container, false);
    }
}
