/*
 * Shows the fixed fragment_privacy layout and has no logic of its own; the view is inflated
 * without attaching it, so the fragment manager adds it.
 */
package com.velrinix.statuslyricsvideos.christella;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velrinix.statuslyricsvideos.R;

/**
 * The terms and privacy policy.
 */
public class yasmina extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_privacy, container, false);
    }
}
