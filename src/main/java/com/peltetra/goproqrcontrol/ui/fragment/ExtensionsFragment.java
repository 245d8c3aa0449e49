/*
 * Builds a metadata command from a four-character key, a value and a permanent flag, shows it as
 * text and as a QR code, and offers copy, paste, clear, save, decode and info actions. Changes to
 * either edit field or the checkbox, and taps on the clear buttons, lead to calculator. calculator
 * validates the inputs, writes either the command or a hint message into the label and the code
 * field, and regenerates the QR bitmap. Values passed as fragment arguments are written into the
 * widgets, which fires their listeners, and a final calculator call keeps the display in step with
 * the widgets. Save and decode forward the same bundle to different destinations.
 */
package com.peltetra.goproqrcontrol.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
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

public class ExtensionsFragment extends Fragment {
    private NavController navController;
    private CheckBox cbPermanent;
    private ImageView imageBIDI;
    private TextView txt_qr_code;
    private EditText et_metadata, et_value;
    /**
     * code holds whatever calculator last produced, which may be a hint message rather than a
     * command; save, decode and copy pass it on as it is.
     */
    private String code, name = "", description = "";


    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_extensions, container, false);
    }

    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        navController = Navigation.findNavController(view);

        Button btn_more_info, btn_save;
        ImageButton btn_copy, btn_decode, btn_cancel_metadata, btn_cancel_value, btn_paste_metadata, btn_paste_value;

        cbPermanent = view.findViewById(R.id.cbPermanent);
        et_metadata = view.findViewById(R.id.et_metadata);
        et_value = view.findViewById(R.id.et_value);
        txt_qr_code = view.findViewById(R.id.txt_qr_code);
        imageBIDI =  view.findViewById(R.id.imageQR);
        btn_copy = view.findViewById(R.id.btn_copy);
        btn_save = view.findViewById(R.id.btn_save);
        btn_decode = view.findViewById(R.id.btn_decode);
        btn_more_info = view.findViewById(R.id.btn_more_info);
        btn_cancel_metadata = view.findViewById(R.id.btn_cancel_metadata);
        btn_cancel_value = view.findViewById(R.id.btn_cancel_value);
        btn_paste_metadata = view.findViewById(R.id.btn_paste_metadata);
        btn_paste_value = view.findViewById(R.id.btn_paste_value);

        // The checkbox only picks the command prefix, so any toggle just rebuilds the code.
        cbPermanent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                calculator();
            }
        });

        et_metadata.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_metadata.getText().toString().equals("")) {
                    et_metadata.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder));
                } else {
                    et_metadata.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder_text));
                }
                et_metadata.setTextColor(Color.BLACK);
                calculator();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_value.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_value.getText().toString().equals("")) {
                    et_value.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder));
                } else {
                    et_value.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder_text));
                }
                et_value.setTextColor(Color.BLACK);
                calculator();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btn_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // After invalid input the label holds a hint message, and that message is what
                // gets copied.
                ClipData clip = ClipData.newPlainText("Copied code", txt_qr_code.getText().toString());
                Objects.requireNonNull(clipboard).setPrimaryClip(clip);
                Toast.makeText(requireActivity().getApplicationContext(), getString(R.string.code_copied_to_clipboard), Toast.LENGTH_SHORT).show();
            }

        });

        btn_cancel_metadata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText already fires the text watcher, which calls calculator, so this explicit
                // call repeats the rebuild with the same result.
                et_metadata.setText("");
                calculator();
            }
        });

        btn_cancel_value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_value.setText("");
                calculator();
            }
        });

        btn_paste_metadata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);

                // Text is pasted only when there is a primary clip whose first item yields text,
                // and any other clip shows a toast. The pasted text reaches calculator through the
                // text watcher, so no direct call is needed.
                if (clipboard.hasPrimaryClip() && clipboard.getPrimaryClip().getItemAt(0).getText() != null) {
                    ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);

                    String textToPaste = item.getText().toString();
                    et_metadata.setText(textToPaste);
                } else {
                    Toast.makeText(requireActivity().getApplicationContext(), R.string.paste_a_correct_qr_code, Toast.LENGTH_SHORT).show();
                }
            }
        });

        btn_paste_value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);

                // Same clipboard check as the metadata paste, filling the value field instead.
                if (clipboard.hasPrimaryClip() && clipboard.getPrimaryClip().getItemAt(0).getText() != null) {
                    ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);

                    String textToPaste = item.getText().toString();
                    et_value.setText(textToPaste);
                } else {
                    Toast.makeText(requireActivity().getApplicationContext(), R.string.paste_a_correct_qr_code, Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The bundle carries the current code, reescribir false, origen "extensions", and the
        // name, description and localized type title.
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle result = new Bundle();
                result.putString("code", code);
                result.putBoolean("reescribir", false );
                result.putString("origen", "extensions");

                String type = getString(R.string.extensions);

                result.putString("name", name );
                result.putString("description", description );
                result.putString("type", type );

                navController.navigate(R.id.saveFragment, result);
            }
        });

        // This bundle is identical to the save bundle and only the navigation target differs.
        btn_decode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle result = new Bundle();
                result.putString("code", code);
                result.putBoolean("reescribir", false );
                result.putString("origen", "extensions");

                String type = getString(R.string.extensions);

                result.putString("name", name );
                result.putString("description", description );
                result.putString("type", type );

                navController.navigate(R.id.decodeFragment, result);
            }
        });

        btn_more_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The info screen is opened without arguments.
                navController.navigate(R.id.nav_extensions_info);
            }
        });

        name = getString(R.string.extensions);
        description = "";
        String metadata = "";
        String value = "";
        boolean permanent = false;

        // Metadata, Value and Permanent use capitalised keys, while name and description use
        // lowercase keys. Bundle.getString with a default returns that default when the key is
        // missing or mapped to null.
        if (getArguments() != null) {
            String  strOrigen = getArguments().getString("code", "");
            metadata = getArguments().getString("Metadata", "");
            value = getArguments().getString("Value", "");
            name = getArguments().getString("name", getString(R.string.extensions));
            description = getArguments().getString("description", "");
            permanent = getArguments().getBoolean("Permanent", false);

            // setChecked fires calculator only on a state change. Each setText fires the watcher,
            // so calculator first runs with the metadata restored but the value not yet restored,
            // briefly showing the value hint before the later calls settle it.
            cbPermanent.setChecked(permanent);
            et_metadata.setText(metadata);
            et_value.setText(value);
        }
        // This call ensures a code and bitmap exist even with no arguments, where no listener has
        // fired.
        calculator();
    }

    private void calculator() {
        String metadata = et_metadata.getText().toString();
        String value = et_value.getText().toString();
        boolean permanent = cbPermanent.isChecked();
        String codigo = "";

        // A key shorter than four characters is rejected, and the empty check is already covered
        // by the length test; longer keys are accepted as typed. For example "GPS" gives the first
        // hint, and "GPSX" with an empty value gives the second hint. "GPSX" with value "1" gives
        // "!MGPSX=1" when permanent and "oMGPSX=1" otherwise.
        if (metadata.equals("") || metadata.length() < 4) {
            // The doubled backslash leaves a backslash followed by the letter n in the string, so
            // the label and QR hold those two characters rather than a line break.
            codigo = "Metadata 4CCs must be\\nfour characters long";
        } else {
            if (value.equals("")) {
                codigo = "Metadata requires\\nvalid data";
            } else {
                if (permanent) {
                    codigo = "!M" + metadata + "=" + value;
                } else {
                    codigo = "oM" + metadata + "=" + value;
                }
            }
        }
        txt_qr_code.setText(codigo);

        // Save and decode read this field rather than the label, so it is refreshed on every
        // rebuild, hints included.
        code = codigo;

        generaQR(codigo);
    }

    private void generaQR(String codigo){

        // The bitmap is square and as wide as the screen, and the cast requires MainActivity as
        // host. An encoding failure is printed, and the old image is cleared.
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
            imageBIDI.setImageBitmap(null);
        }
    }

}
