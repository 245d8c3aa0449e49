/*
 * Builds a QR control code that sets a file name from the typed text and a permanent checkbox, and
 * shows it as text and as a square QR image. The text watcher, the checkbox, the clear button and
 * the startup path each call calculator(). It rereads both inputs, stores the code and the typed
 * text in fields, and redraws the image. Copy, save and decode work from those stored values. The
 * bottom menu is hidden while the soft keyboard is shown.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidmads.library.qrgenearator.QRGEncoder;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.peltetra.goproqrcontrol.MainActivity;
import com.peltetra.goproqrcontrol.R;
import com.peltetra.goproqrcontrol.ui.util.KeyboardUtils;

import java.util.Objects;

public class FileNameFragment extends Fragment {

    private TextView txt_qr_code;
    private EditText et1;
    private CheckBox cbPermanent;
    private ImageView imageBIDI;
    private NavController navController;
    /**
     * code holds the last generated query and description holds the last typed text; save and
     * decode send both.
     */
    private String code;
    private String name="";
    private String description="";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_file_name, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        navController = Navigation.findNavController(view);

        final LinearLayout lyMenu = view.findViewById(R.id.lyMenu);

        KeyboardUtils.addKeyboardToggleListener(getActivity(), new KeyboardUtils.SoftKeyboardToggleListener()
        {
            @Override
            public void onToggleSoftKeyboard(boolean isVisible)
            {
                if(isVisible){
                    lyMenu.setVisibility(View.GONE);
                } else {
                    lyMenu.setVisibility(View.VISIBLE);
                }
            }
        });

        ImageButton btn_copy = view.findViewById(R.id.btn_copy);
        btn_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Copied code",  txt_qr_code.getText().toString());
                Objects.requireNonNull(clipboard).setPrimaryClip(clip);
                Toast.makeText(requireActivity().getApplicationContext(), getString(R.string.code_copied_to_clipboard), Toast.LENGTH_SHORT).show();
            }
        });

        Button btn_more_info = view.findViewById(R.id.btn_more_info);
        btn_more_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navController.navigate(R.id.nav_file_name_info);
            }
        });

        Button btn_save = view.findViewById(R.id.btn_save);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save and decode send the same bundle to different destinations; name keeps the
                // altered file naming default unless the arguments supplied one.
                Bundle bundle= new Bundle();
                bundle.putString("code", code);
                bundle.putBoolean("reescribir", false);
                bundle.putString("origen", "altered_name");
                String type = getString(R.string.altered_file_naming);
                bundle.putString("name", name);
                bundle.putString( "description", description);
                bundle.putString("type", type);
                navController.navigate(R.id.saveFragment, bundle);
            }
        });

        ImageButton btn_decode = view.findViewById(R.id.btn_decode);
        btn_decode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle= new Bundle();
                bundle.putString("code", code);
                bundle.putBoolean("reescribir", false);
                bundle.putString("origen", "altered_name");
                String type = getString(R.string.altered_file_naming);
                bundle.putString("name", name);
                bundle.putString( "description", description);
                bundle.putString( "type", type);
                navController.navigate(R.id.decodeFragment, bundle);
            }
        });

        et1 = view.findViewById(R.id.et1);
        et1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Switches between the empty and the filled border drawable; the text colour is
                // black in both cases.
                if(et1.getText().toString().equals("")){
                    et1.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder));
                    et1.setTextColor(Color.BLACK);
                } else {
                    et1.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder_text));
                    et1.setTextColor(Color.BLACK);
                }

                // Recomputes on each keystroke so the code always matches the field.
                calculator();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        cbPermanent = view.findViewById(R.id.cbPermanent);
        cbPermanent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                calculator();

            }
        });

        ImageButton bCancel = view.findViewById(R.id.cancel1);
        bCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setText also fires the watcher, so calculator() runs from there as well as from
                // the explicit call.
                et1.setText("");
                calculator();
            }
        });

        // Found before the argument block, because et1.setText and cbPermanent.setChecked there
        // trigger calculator(), which writes into both views.
        imageBIDI = view.findViewById(R.id.imageQR);
        txt_qr_code = view.findViewById(R.id.txt_qr_code);

        String filename = "";
        boolean permanent = false;
        name = getString(R.string.altered_file_naming);
        description = "";

        if(getArguments() != null) {

            getArguments().getString("code", "");
            filename = getArguments().getString("filename", "");
            permanent = getArguments().getBoolean("permanent", false);
            if(getArguments().getString("name")!= null) {
                name=getArguments().getString("name");
            }

            if(getArguments().getString("description")!= null) {
                description=getArguments().getString("description");
            }

            et1.setText(filename);
            cbPermanent.setChecked(permanent);

        }

        calculator();

    }

    /**
     * The typed text replaces description on every run, so a description passed in the arguments
     * is overwritten by the file name here. The prefix is "!" when permanent is checked and "o"
     * otherwise, followed by MBASE="text" with the text as typed. Typing trip with the box checked
     * gives !MBASE="trip"; an empty field with the box unchecked gives oMBASE="".
     */
    private void calculator(){

        description = et1.getText().toString();

        String query="";

        if (cbPermanent.isChecked()){
            query="!";
        } else {
            query="o";
        }

        query=query.concat("MBASE=\"").concat(description).concat("\"");

        txt_qr_code.setText(query);

        code = query;

        generaQR(code);

    }

    /**
     * Draws a square bitmap sized to the screen width reported by MainActivity; the cast requires
     * MainActivity as host.
     */
    private void generaQR(String code) {

        int width = ((MainActivity)requireActivity()).widthScreen();
        int height = width;
        int smallestDimension = Math.min(width, height);

        QRGEncoder qrgEncoder = new QRGEncoder(code, null, "TEXT_TYPE", smallestDimension);
        qrgEncoder.setColorBlack(Color.BLACK);
        qrgEncoder.setColorWhite(Color.WHITE);

        Bitmap qrBits;
        try {
            qrBits = qrgEncoder.getBitmap();
            imageBIDI.setImageBitmap(qrBits);
        } catch (Exception e) {
            e.printStackTrace();
            // Clears the image on failure so no earlier code stays on screen.
            imageBIDI.setImageBitmap(null);
        }

    }
}
