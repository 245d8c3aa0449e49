/*
 * Builds a short text code from two checkboxes and a password field, and shows it both as text and
 * as a QR bitmap. Both checkboxes, the password field and its clear button all lead into
 * calculator(), which rebuilds the string, stores it in code and redraws the QR. The copy, save
 * and decode buttons then use that stored code. When arguments are present, they seed the
 * checkboxes and the password before the final calculator() call.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.peltetra.goproqrcontrol.MainActivity;
import com.peltetra.goproqrcontrol.R;

import java.util.Objects;

public class EncryptionFragment extends Fragment {
    private NavController navController;
    private ImageView imageBIDI;
    private TextView txt_qr_code;
    private CheckBox cbPermanent, cbEncryption;
    private EditText etPassword;
    /**
     * code and password are rewritten on every calculator() run; name and description are passed
     * on to the save and decode screens.
     */
    private String code, password, name = "", description = "";

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.fragment_encryption, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        cbPermanent = view.findViewById(R.id.cbPermanent);
        cbEncryption = view.findViewById(R.id.cbEncryption);
        etPassword = view.findViewById(R.id.etPassword);

        navController = Navigation.findNavController(view);

        ImageButton btn_copy = view.findViewById(R.id.btn_copy);
        btn_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Copied code", txt_qr_code.getText().toString());
                Objects.requireNonNull(clipboard).setPrimaryClip(clip);
                Toast.makeText(requireActivity().getApplicationContext(), getString(R.string.code_copied_to_clipboard), Toast.LENGTH_SHORT).show();
            }
        });

        Button btnMoreInfo = view.findViewById(R.id.btn_more_info);
        btnMoreInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navController.navigate(R.id.nav_encryption_info);
            }
        });

        Button btnSave = view.findViewById(R.id.btn_save);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Save and decode send the same bundle, tagged with origen encryption and the
                // encryption type label.
                Bundle bundle = new Bundle();
                bundle.putString("code", code);
                bundle.putBoolean("reescribir", false);
                bundle.putString("origen", "encryption");
                String type = getString(R.string.encryption);
                bundle.putString("name", name);
                bundle.putString("description", description);
                bundle.putString("type",type);
                navController.navigate(R.id.saveFragment, bundle);
            }
        });

        ImageButton btn_decode = view.findViewById(R.id.btn_decode);
        btn_decode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("code", code);
                bundle.putBoolean("reescribir", false);
                bundle.putString("origen", "encryption");
                String type = getString(R.string.encryption);
                bundle.putString("name", name);
                bundle.putString("description", description);
                bundle.putString("type", type);
                navController.navigate(R.id.decodeFragment, bundle);
            }
        });


        ImageButton cancelPassword = view.findViewById(R.id.cancelPassword);
        cancelPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Emptying the field also fires the text watcher, which recalculates too.
                etPassword.setText("");
                calculator();

            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // An empty field gets the plain border drawable; any text gets the filled-border
                // drawable.
                if (etPassword.getText().toString().equals("")) {
                    etPassword.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder));
                } else {
                    etPassword.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder_text));
                }
                etPassword.setTextColor(Color.BLACK);
                calculator();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Toggling either checkbox rebuilds the code, whether the user taps it or setChecked runs
        // below.
        cbEncryption.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                calculator();
            }
        });
        cbPermanent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                calculator();
            }
        });


        // These views must be bound before the arguments are applied. setText and setChecked below
        // fire listeners that call calculator(), which writes to both views.
        imageBIDI = view.findViewById(R.id.imageBIDI);
        txt_qr_code = view.findViewById(R.id.txt_qr_code);
        name = getString(R.string.encryption);
        description = "";
        if (getArguments() != null) {
            // Missing keys default to an empty password and both boxes unchecked. This local
            // password only seeds the field; the field of the same name is set in calculator().
            String qr = getArguments().getString("code", "");
            String password = getArguments().getString("password", "");
            boolean permanent = getArguments().getBoolean("permanent", false);
            boolean encryption = getArguments().getBoolean("encryption", false);
            if (getArguments().getString("name") != null) {
                name = getArguments().getString("name");
            }
            if (getArguments().getString("description") != null) {
                description = getArguments().getString("description");
            }

            etPassword.setText(password);
            cbPermanent.setChecked(permanent);
            cbEncryption.setChecked(encryption);
        }

        // setChecked only notifies on a real change, so this call makes sure the code is built at
        // least once.
        calculator();
    }

    /**
     * Builds a permanence prefix, then a command, then the quoted password. With both boxes
     * checked and password abc the result is !MENCR="abc"; with both unchecked and no password it
     * is oMDECR="".
     */
    private void calculator() {

        String qr;
        if (cbPermanent.isChecked()) {
            qr = "!";
        } else {
            qr = "o";
        }
        if (cbEncryption.isChecked()) {
            qr = qr + "MENCR=\"";
        } else {
            qr = qr + "MDECR=\"";
        }

        password = etPassword.getText().toString();
        // An empty password still closes the quotes, leaving an empty pair.
        if (password.equals("")) {
            qr = qr + "\"";
        } else {
            qr = qr + password + "\"";
        }

        txt_qr_code.setText(qr);

        code = qr;
        generaQR(qr);
    }

    /**
     * Renders qr as a square bitmap at the width MainActivity reports. If the encoder throws, the
     * trace is printed and the view keeps its old image.
     */
    private void generaQR(String qr) {
        int width = ((MainActivity) requireActivity()).widthScreen();
        int height =  width;

        if (height < width) {
           width = height;
        }

        androidmads.library.qrgenearator.QRGEncoder qrgEncoder = new androidmads.library.qrgenearator.QRGEncoder(qr, null, QRGContents.Type.TEXT, width);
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
