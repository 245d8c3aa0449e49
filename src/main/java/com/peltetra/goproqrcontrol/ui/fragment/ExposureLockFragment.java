/*
 * Builds an exposure-lock command string from a seek bar and a checkbox, shows it as text and as a
 * QR code, and lets the user copy it or pass it to the save or decode screens. Every widget change
 * calls calculator, which reads both widgets, rebuilds the string, stores it in the code field and
 * redraws the QR bitmap through generaQR. Initial values come from the fragment arguments when
 * present. A final calculator call at the end of onViewCreated makes the shown code match the
 * widgets even when no listener fired. The save and decode buttons send the same bundle keys and
 * differ only in destination.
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
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidmads.library.qrgenearator.QRGContents;
import androidmads.library.qrgenearator.QRGEncoder;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.peltetra.goproqrcontrol.MainActivity;
import com.peltetra.goproqrcontrol.R;

import java.util.Objects;

public class ExposureLockFragment extends Fragment {
    private NavController navController;
    private ImageView imageBIDI;
    private SeekBar seekAfter;
    private TextView textAfter, txt_qr_code;
    private CheckBox cbRemove;
    /**
     * code holds the last string built by calculator and stays null until the first call, which
     * onViewCreated always makes before returning; name and description are only forwarded to the
     * save and decode screens.
     */
    private String code, name = "", description = "";

    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_exposure_lock, container, false);
    }

    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        navController = Navigation.findNavController(view);

        Button btn_save;
        ImageButton btn_copy, btn_decode;

        seekAfter = view.findViewById(R.id.seekAfter);
        textAfter = view.findViewById(R.id.textAfter);
        cbRemove = view.findViewById(R.id.cbRemove);
        txt_qr_code = view.findViewById(R.id.txt_qr_code);
        imageBIDI =  view.findViewById(R.id.imageQR);
        btn_copy = view.findViewById(R.id.btn_copy);
        btn_save = view.findViewById(R.id.btn_save);
        btn_decode = view.findViewById(R.id.btn_decode);

        // Progress changes from the user and from setProgress below all pass through this
        // listener, so the number label and the code follow the bar.
        seekAfter.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                String strSeek = progress + "";
                textAfter.setText(strSeek);
                calculator();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        cbRemove.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                calculator();
            }
        });

        btn_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // The label text always equals the code field after calculator, so this copies the
                // current command.
                ClipData clip = ClipData.newPlainText("Copied code", txt_qr_code.getText().toString());
                Objects.requireNonNull(clipboard).setPrimaryClip(clip);
                Toast.makeText(requireActivity().getApplicationContext(), getString(R.string.code_copied_to_clipboard), Toast.LENGTH_SHORT).show();
            }
        });

        // Save and decode send identical bundles: the current code, reescribir false, origen
        // "exposure_lock", and the name, description and localized type title.
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle result = new Bundle();
                result.putString("code", code);
                result.putBoolean("reescribir", false );
                result.putString("origen", "exposure_lock");

                String type = getString(R.string.exposure_lock);

                result.putString("name", name );
                result.putString("description", description );
                result.putString("type", type );

                navController.navigate(R.id.saveFragment, result);
            }
        });

        btn_decode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle result = new Bundle();
                result.putString("code", code);
                result.putBoolean("reescribir", false );
                result.putString("origen", "exposure_lock");

                String type = getString(R.string.exposure_lock);

                result.putString("name", name );
                result.putString("description", description );
                result.putString("type", type );

                navController.navigate(R.id.decodeFragment, result);
            }
        });

        textAfter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker dialog is handed the seek bar itself together with its current
                // progress, so it starts from the value already shown.
                MainActivity.numberPickerDialog(requireActivity(), getResources().getString(R.string.lock_exposure_after), 9, 0,
                        seekAfter.getProgress(), seekAfter, 0, 0);
            }
        });

        // The after and remove defaults reach the widgets only through the arguments branch below.
        name = getString(R.string.exposure_lock);
        description = "";
        int after = 6;
        boolean remove = true;

        // After and Remove are read under capitalised keys and fall back to 6 and true when
        // missing; name and description are replaced only when the argument is non-null.
        if (getArguments() != null) {
            String  strOrigen = getArguments().getString("code", "");
            if (getArguments().getString("name") != null) name = getArguments().getString("name");
            if (getArguments().getString("description") != null) description = getArguments().getString("description");
            after = getArguments().getInt("After", 6);
            remove = getArguments().getBoolean("Remove", true);

            // setProgress fires onProgressChanged, and so calculator, while the checkbox still
            // holds its earlier state; setChecked fires its listener only if the state actually
            // changes.
            seekAfter.setProgress(after);
            cbRemove.setChecked(remove);
        }
        // This call covers the cases where neither setter changed anything and no listener ran,
        // such as no arguments or values equal to the layout's own.
        calculator();
    }

    /**
     * Remove takes priority: when checked the result is "eL0" whatever the bar says. When
     * unchecked, after 6 gives "eL6" and after 0 gives a bare "eL", so the unchecked zero case
     * never yields "eL0".
     */
    private void calculator() {

        int after = seekAfter.getProgress();
        boolean remove = cbRemove.isChecked();
        String codigo = "";

        if (remove) {
            codigo = "eL0";
        } else {
            if (after > 0) {
                codigo = "eL" + after;
            } else {
                codigo = "eL";
            }
        }
        txt_qr_code.setText(codigo);

        // The save and decode buttons read this field rather than the label, so it must be updated
        // on every rebuild.
        code = codigo;

        generaQR(codigo);
    }

    private void generaQR(String codigo){

        // The cast requires MainActivity as host, and the bitmap is a square as wide as the
        // screen. On an encoding exception the trace is printed and the ImageView keeps its
        // previous bitmap.
        int width = ((MainActivity)requireActivity()).widthScreen();

        int qrCodeDimension = Math.min(width, width);

        QRGEncoder qrgEncoder = new QRGEncoder(codigo, null, QRGContents.Type.TEXT, qrCodeDimension);
        qrgEncoder.setColorBlack(Color.BLACK);
        qrgEncoder.setColorWhite(Color.WHITE);

        try {
            Bitmap bitmap = qrgEncoder.getBitmap();
            imageBIDI.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
