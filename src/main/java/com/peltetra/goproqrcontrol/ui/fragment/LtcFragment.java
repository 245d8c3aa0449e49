/*
 * Inflates fragment_ltc and returns it as the fragment's view; it keeps no state, sets no
 * listeners and reads no arguments, and its empty public constructor lets the framework recreate
 * it.
 */
package com.peltetra.goproqrcontrol.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.peltetra.goproqrcontrol.R;

public class LtcFragment extends Fragment {
    public LtcFragment(){}

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_ltc, container, false);

        return view;
    }

}
