package com.ixterio.amlaak.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ixterio.amlaak.R;

/**
 * Page of InquiryActivity's carousel: the documents inquiry. InquiryActivity sets the elevation
 * of this page's view, so onCreateView must return one.
 */
public class FragmentDocuments extends Fragment {

    /**
     * Takes no arguments, so there is no arguments bundle to restore.
     */
    public static FragmentDocuments newInstance() {
        return new FragmentDocuments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the returned view is the layout root that InquiryActivity
        // adjusts.
        return inflater.inflate(R.layout.fragment_documents, container, false);
    }
}
