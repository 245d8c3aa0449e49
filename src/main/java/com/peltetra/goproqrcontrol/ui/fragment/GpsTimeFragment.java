/*
 * Produces a control string that turns GPS time synchronization on or off, shows it and renders it
 * as a QR image. onViewCreated binds the views and wires the one check box to calculator(). It
 * then applies the name, description and "Enable" arguments and calls calculator() once.
 * calculator() sets the shared code field, and the copy, save and decode buttons forward that
 * value. The save and decode bundles also carry name and description.
 */
package com.peltetra.goproqrcontrol.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidmads.library.qrgenearator.QRGEncoder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.peltetra.goproqrcontrol.MainActivity;
import com.peltetra.goproqrcontrol.R;

import java.util.Objects;

public class GpsTimeFragment extends Fragment {

    private NavController navController;

    private CheckBox cbEnable;
    private TextView txt_qr_code;
    private ImageView imageBIDI;
    /**
     * Only calculator() sets this, and it is always either "!MSYNC=1" or "!MSYNC=0".
     */
    private String code;

    private String name = "";
    private String description = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_gps_time, container, false);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        navController = Navigation.findNavController(view);

        cbEnable = view.findViewById(R.id.cbEnable);

        // The text and image views are bound before the listener and before the arguments block.
        // setChecked there can call calculator(), which uses both views.
        txt_qr_code = view.findViewById(R.id.txt_qr_code);
        imageBIDI = view.findViewById(R.id.imageQR);

        cbEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                calculator();
            }
        });

        ImageButton btn_copy = view.findViewById(R.id.btn_copy);
        btn_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Copied code", txt_qr_code.getText().toString());
                Objects.requireNonNull(clipboard).setPrimaryClip(clip);
                Toast.makeText(requireActivity().getApplicationContext(), getString(R.string.code_copied_to_clipboard), Toast.LENGTH_SHORT).show();
            }
        });

        Button btn_save = view.findViewById(R.id.btn_save);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save and decode send the same bundle: code, "reescribir" false, "origen"
                // "gps_time", name, description and the localized sync label as "type".
                Bundle i = new Bundle();
                i.putString("code", code);
                i.putBoolean("reescribir", false);
                i.putString("origen", "gps_time");

                String gps_time_synchronization = getString(R.string.gps_time_synchronization);
                i.putString("name", name);
                i.putString("description", description);
                i.putString("type", gps_time_synchronization);

                navController.navigate(R.id.saveFragment, i);
            }
        });
        ImageButton btn_decode = view.findViewById(R.id.btn_decode);
        btn_decode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle i = new Bundle();
                i.putString("code", code);
                i.putBoolean("reescribir", false);
                i.putString("origen", "gps_time");

                String gps_time_synchronization = getString(R.string.gps_time_synchronization);
                i.putString("name", name);
                i.putString("description", description);
                i.putString("type", gps_time_synchronization);

                navController.navigate(R.id.decodeFragment, i);
            }
        });
        Button btn_more_info = view.findViewById(R.id.btn_more_info);
        btn_more_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navController.navigate(R.id.nav_gps_time_info);
            }
        });

        // These defaults hold unless the arguments below supply non-null values.
        name = getString(R.string.gps_time_synchronization);
        description = "";

        if (getArguments() != null) {
            getArguments().getString("code", "");
            if (getArguments().getString("name") != null) name = getArguments().getString("name");
            if (getArguments().getString("description") != null) description = getArguments().getString("description");
            // The key is "Enable" with a capital E, and it defaults to true when absent. Without
            // any arguments, the check box keeps the state it has from the layout.
            boolean enable = getArguments().getBoolean("Enable", true);

            cbEnable.setChecked(enable);
        }

        // Covers the case where setChecked did not change the state and so fired no listener.
        // Without it, code would stay null.
        calculator();

    }

    /**
     * A checked box gives "!MSYNC=1"; otherwise the result is "!MSYNC=0".
     */
    private void calculator(){
        String qr = (cbEnable.isChecked()) ? "!MSYNC=1" : "!MSYNC=0";
        txt_qr_code.setText(qr);
        // code must be assigned before generaQR runs, because generaQR encodes the code field
        // rather than its parameter.
        code = qr;

        generaQR(qr);
    }
    /**
     * Encodes code as a plain-text QR bitmap sized to the activity's screen width, and requires
     * MainActivity as the host. If getBitmap throws, the exception is only printed and the old
     * image stays.
     */
    private void generaQR(String qr){
        MainActivity activity = (MainActivity) requireActivity();
        int widthScreen = activity.widthScreen();
        int smallerDimension = Math.min(widthScreen, widthScreen);

        QRGEncoder qrgEncoder = new QRGEncoder(code, null, "TEXT_TYPE", smallerDimension);
        qrgEncoder.setColorBlack(Color.BLACK);
        qrgEncoder.setColorWhite(Color.WHITE);

        try {
            Bitmap qrBits = qrgEncoder.getBitmap();
            imageBIDI.setImageBitmap(qrBits);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
