/*
 * Builds a text command for the archive mode from a checkbox and an optional custom text field,
 * shows it as text and as a QR bitmap, and hands it to the save or decode screens. Typing,
 * pasting, clearing and toggling the checkbox all end in calculator. calculator rebuilds the
 * string, stores it in code, updates the label and calls generaQR to draw the bitmap.
 * onViewCreated must find every view before any listener or calculator runs, because calculator
 * reads them all. Arguments passed to the fragment can preset the checkbox, the custom text, and
 * the name and description forwarded on save or decode.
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

import androidmads.library.qrgenearator.QRGEncoder;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.peltetra.goproqrcontrol.MainActivity;
import com.peltetra.goproqrcontrol.R;

import java.util.Objects;

/**
 * Fragment to generate QR code for the archive mode
 */
public class ArchiveModeFragment extends Fragment {

    private NavController navController;
    private TextView txt_qr_code;
    private EditText et_custom;
    private CheckBox cbEnable;
    private ImageView imageBIDI;
    /**
     * Holds the last string calculator built. The save and decode buttons send this value, so it
     * matches the text on screen.
     */
    private String code;
    /**
     * name and description are forwarded unchanged to save and decode. onViewCreated resets them
     * to the archive-mode label and an empty description, then lets the arguments override them.
     */
    private String name = "";
    private String description = "";

    public ArchiveModeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_archive_mode, container, false);
    }

    /***
     * On Creation code
     * @param view View of the fragment
     * @param savedInstanceState Contains data supplied
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The NavController is found from this fragment's view so the buttons below can navigate
        // within the same graph.
        navController = Navigation.findNavController(view);

        et_custom = (EditText) view.findViewById(R.id.et_custom);
        cbEnable = (CheckBox) view.findViewById(R.id.cbEnable);
        txt_qr_code = (TextView) view.findViewById(R.id.txt_qr_code);
        imageBIDI = (ImageView) view.findViewById(R.id.imageQR);
        ImageButton btn_copy = (ImageButton) view.findViewById(R.id.btn_copy);

        btn_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) requireActivity()
                        .getSystemService(Context.CLIPBOARD_SERVICE);

                // The copied text is read from the label, which calculator keeps identical to
                // code.
                ClipData clip = ClipData.newPlainText("Copied code",txt_qr_code.getText().toString());
                // requireNonNull makes a missing clipboard service fail right here with a
                // NullPointerException.
                Objects.requireNonNull(clipboard).setPrimaryClip(clip);

                Toast.makeText(requireActivity().getApplicationContext(),
                        getString(R.string.code_copied_to_clipboard), Toast.LENGTH_SHORT).show();
            }
        });

        ImageButton btn_cancel = (ImageButton) view.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // calculator is also called directly here, so the label and QR are rebuilt right
                // after the field is cleared.
                et_custom.setText("");
                calculator();
            }
        });

        ImageButton btn_paste = (ImageButton) view.findViewById(R.id.btn_paste);
        btn_paste.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);

                // Pasting needs a primary clip whose first item has text. An empty clipboard, or a
                // first item with no text, shows the toast instead. Setting the field runs the
                // text watcher, which rebuilds the QR.
                if(clipboard.hasPrimaryClip() && clipboard.getPrimaryClip().getItemAt(0).getText() != null) {
                    ClipData.Item pasteData = clipboard.getPrimaryClip().getItemAt(0);
                    String s = pasteData.getText().toString();

                    et_custom.setText(s);
                } else {
                    Toast.makeText(requireActivity().getApplicationContext(), R.string.paste_a_correct_qr_code, Toast.LENGTH_SHORT).show();
                }
            }
        });

        et_custom.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The border drawable shows whether the field is empty. It is chosen again on
                // every change, so deleting the last character switches back to the empty border.
                if (et_custom.getText().toString().equals(""))
                    et_custom.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder));
                else
                    et_custom.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder_text));

                et_custom.setTextColor(Color.BLACK);
                // Every change to the field rebuilds the full code and the QR bitmap.
                calculator();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        cbEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                calculator();
            }
        });

        // Save the code
        Button btn_save = (Button) view.findViewById(R.id.btn_save);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The save screen receives the current code with reescribir false and origen
                // archive_mode, plus name, description, and the localized archive-mode label as
                // type.
                Bundle bundle = new Bundle();
                bundle.putString("code", code);
                bundle.putBoolean("reescribir", false);
                bundle.putString("origen", "archive_mode");
                String type = getString(R.string.archive_mode);
                bundle.putString("name", name);
                bundle.putString("description", description);
                bundle.putString("type", type);

                navController.navigate(R.id.saveFragment, bundle);
            }
        });

        // Decode
        ImageButton btn_decode = (ImageButton) view.findViewById(R.id.btn_decode);
        btn_decode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Carries the same keys and values as the save bundle; only the destination
                // differs.
                Bundle bundle = new Bundle();
                bundle.putString("code", code);
                bundle.putBoolean("reescribir", false);
                bundle.putString("origen", "archive_mode");
                String type = getString(R.string.archive_mode);
                bundle.putString("name", name);
                bundle.putString("description", description);
                bundle.putString("type", type);

                navController.navigate(R.id.decodeFragment, bundle);
            }
        });

        // Open the information fragment
        Button btn_more_info = (Button) view.findViewById(R.id.btn_more_info);
        btn_more_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navController.navigate(R.id.nav_archive_mode_info);
            }
        });

        // The default name and the empty description, unless the arguments carry others, are what
        // save and decode pass on.
        name = getString(R.string.archive_mode);
        description = "";

        // Arguments preset the form. A missing Custom gives an empty field, a missing Enable
        // leaves the box checked, and name and description are replaced only when present. Setting
        // the box and the text here fires the listeners registered above, so those must be set up
        // first.
        if (getArguments() != null) {
            String code = getArguments().getString("code", "");
            if (getArguments().getString("name") != null) name = getArguments().getString("name");
            if (getArguments().getString("description") != null) description = getArguments().getString("description");
            String custom = getArguments().getString("Custom", "");
            boolean enable = getArguments().getBoolean("Enable", true);

            cbEnable.setChecked(enable);
            et_custom.setText(custom);
        }
        // This call covers the case with no arguments, where nothing has triggered calculator yet,
        // so the label and QR are filled once the view is set up.
        calculator();
    }

    // Build the QR from the user choices
    private void calculator() {
        String codigo = "";

        // When the box is checked, the custom text is spliced between a fixed prefix and the
        // enable suffix. For example, "abc" gives "!EmVdVq1abc" followed by that suffix. When
        // unchecked, a fixed disable string is used and the field is ignored. In the source, \\n
        // puts a backslash and an n into the string, not a line break, and \" puts in a quote.
        if (cbEnable.isChecked()) {
            codigo = "!EmV" + "d" + "V" + "q1" + et_custom.getText().toString() + "!MARCH=1\"Archive Mode\\nEnabled\\nShutting-down\"!O";
        } else {
            codigo = "!E!MARCH=0\"Archive Mode\\nDisabled\\nShutting-down\"!O";
        }

        // The label, the code field and the bitmap are updated together, so copy, save and decode
        // all see the same string.
        txt_qr_code.setText(codigo);
        code = codigo;
        generaQR(codigo);
    }

    /***
     * Generate a QR
     * @param texto Text to be incorporated in the QR code
     */
    private void generaQR(String texto) {
        // The hosting activity must be MainActivity, or the cast throws. Its widthScreen value is
        // used for both width and height, so smallestDimension equals that width and the QR is a
        // square of that many pixels.
        int display = ((MainActivity) requireActivity()).widthScreen();
        int width = display;
        int height = display;
        int smallestDimension = Math.min(width, height);

        // The null bundle and "TEXT_TYPE" encode the string as plain text at smallestDimension
        // pixels.
        QRGEncoder qrgEncoder = new QRGEncoder(texto, null, "TEXT_TYPE", smallestDimension);

        qrgEncoder.setColorBlack(Color.BLACK);
        qrgEncoder.setColorWhite(Color.WHITE);

        Bitmap bitmap = null;

        // If encoding fails, the stack trace is printed and the image is cleared, so a QR for an
        // older code does not stay beside the new text.
        try {
            bitmap = qrgEncoder.getBitmap();
            imageBIDI.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            imageBIDI.setImageBitmap(null);
        }
    }
}
