/*
 * Builds a single on/off command from one checkbox and shows it both as text and as a QR image.
 * calculator picks one of two fixed strings, stores it in code and redraws the bitmap through
 * generaQR; the checkbox listener and the end of onViewCreated are its only callers. The copy
 * button copies the shown text, while save and decode receive code, name and description in a
 * bundle.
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

public class ChaptersFragment extends Fragment {
    /**
     * code always ends up as one of the two strings set by calculator.
     */
    private String name = "", description = "", code;
    private TextView txt_qr_code;
    private ImageView imageBIDI;
    private CheckBox cbEnable;
    private NavController navController;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        return inflater.inflate(R.layout.fragment_chapters, container, false);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        navController = Navigation.findNavController(view);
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
        Button btn_more_info = view.findViewById(R.id.btn_more_info);
        btn_more_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navController.navigate(R.id.nav_chapters_info);
            }
        });
        Button btn_save = view.findViewById(R.id.btn_save);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // origen Chapters and the chapters type string mark this screen as the source;
                // decode gets the same keys.
                Bundle bundle = new Bundle();
                bundle.putString("code", code);
                bundle.putBoolean("reescribir", false);
                bundle.putString("origen", "Chapters");
                bundle.putString("name", name);
                bundle.putString("description", description);
                bundle.putString("type", getString(R.string._12_gb_chapters));
                navController.navigate(R.id.saveFragment, bundle);
            }
        });
        ImageButton btn_decode = view.findViewById(R.id.btn_decode);
        btn_decode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("code", code);
                bundle.putBoolean("reescribir", false);
                bundle.putString("origen", "Chapters");
                String function = getString(R.string._12_gb_chapters);
                bundle.putString("name", name);
                bundle.putString("description", description);
                bundle.putString("type", function);
                navController.navigate(R.id.decodeFragment, bundle);
            }
        });
        cbEnable = view.findViewById(R.id.cbEnable);
        // The listener fires only when the checked state changes, and it rebuilds the code from
        // the new state.
        cbEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                calculator();
            }
        });
        imageBIDI = view.findViewById(R.id.imageQR);
        txt_qr_code = view.findViewById(R.id.txt_qr_code);
        name = getString(R.string._12_gb_chapters);
        description = "";
        // check defaults to true, so arguments without it turn the setting on; without any
        // arguments the checkbox keeps its layout state.
        if (getArguments() != null) {
            code = getArguments().getString("code", "");
            boolean check = getArguments().getBoolean("check", true);
            cbEnable.setChecked(check);
        }
        // Runs unconditionally because setChecked fires the listener only on a change, so an
        // unchanged box would otherwise leave no code or image.
        calculator();
    }

    private void calculator() {

        String bidi_qr;
        // A checked box gives !M64BT=1 and an unchecked one gives !M64BT=0; these are the only two
        // values produced.
        if (cbEnable.isChecked()) {
            bidi_qr = "!M64BT=1";
        } else {
            bidi_qr = "!M64BT=0";
        }
        txt_qr_code.setText(bidi_qr);
        code = bidi_qr;
        generaQR(bidi_qr);
    }

    private void generaQR(String qr_cadena) {
        // height equals width, so the QR is drawn square at the width from widthScreen.
        int width = ((MainActivity) requireActivity()).widthScreen();
        int height = width;

        int smallerDimension = Math.min(width, height);

        QRGEncoder qrgEncoder = new QRGEncoder(qr_cadena, null, "TEXT_TYPE", smallerDimension);
        qrgEncoder.setColorBlack(Color.BLACK);
        qrgEncoder.setColorWhite(Color.WHITE);

        // Getting QR-Code as Bitmap
        Bitmap bitmap;
        try {
            bitmap = qrgEncoder.getBitmap();
            imageBIDI.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
