package com.peltetra.goproqrcontrol.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.peltetra.goproqrcontrol.R;

/**
 * Help page behind a screen's "more info" button. Every nav_*_info destination names this class
 * and gives its own help text as the string resource in its "text" argument.
 */
public class InfoFragment extends Fragment {

    public InfoFragment() {}

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_info, container, false);
        TextView textInfo = view.findViewById(R.id.textInfo);
        textInfo.setText(requireArguments().getInt("text"));
        return view;
    }
}
