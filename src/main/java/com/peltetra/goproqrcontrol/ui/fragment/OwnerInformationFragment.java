/*
 * Lets the user type up to three lines of owner text and turns them into a !MOWNR command string,
 * shown both as text and as a QR bitmap. Each field's text watcher and clear button call
 * calculator, which rebuilds the command, stores it in code and stores the space-joined lines in
 * description, then hands the string to generaQR. The save and decode buttons send code, name,
 * description and a type label to other navigation destinations, so they carry whatever calculator
 * last produced. Views that calculator writes to must be bound before any field text is set,
 * because setting text fires the watchers.
 */
package com.peltetra.goproqrcontrol.ui.fragment;

import android.annotation.SuppressLint;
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

// Builds the !MOWNR owner information command from up to three lines of text,
// joined by a literal \n sequence.
public class OwnerInformationFragment extends Fragment {

    /**
     * Latest command built by calculator, read by the save and decode buttons.
     */
    private String code;
    /**
     * Label passed on save and decode; starts as the owner information string and is replaced by a
     * "name" argument when one is present.
     */
    private String name = "";
    /**
     * Space-joined input lines, rewritten on every calculator call, so a value read from the
     * arguments is replaced by the call at the end of onViewCreated.
     */
    private String description = "";
    private EditText et1, et2, et3;
    private TextView txt_qr_code;
    private ImageView imageBIDI;
    private NavController navController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_owner_information, container, false);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        navController = Navigation.findNavController(view);

        LinearLayout lyMenu = view.findViewById(R.id.lyMenu);

        // Hides the lyMenu layout while the soft keyboard is visible and shows it again once the
        // keyboard closes.
        KeyboardUtils.addKeyboardToggleListener(getActivity(), new KeyboardUtils.SoftKeyboardToggleListener() {
            @Override
            public void onToggleSoftKeyboard(boolean isVisible) {
                if (isVisible) {
                    lyMenu.setVisibility(View.GONE);
                } else {
                    lyMenu.setVisibility(View.VISIBLE);
                }
            }
        });

        ImageButton btn_copy = view.findViewById(R.id.btn_copy);
        btn_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the displayed command, which calculator always sets to the same string as
                // code.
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
                navController.navigate(R.id.nav_owner_information_info);
            }
        });

        Button btnSave = view.findViewById(R.id.btn_save);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Packs the current command with its labels; the decode button below builds the
                // same keys and differs only in its destination.
                Bundle bundle = new Bundle();
                bundle.putString("code", code);
                bundle.putBoolean("reescribir", false);
                bundle.putString("origen", "owner_information");
                @SuppressLint("UseCompatLoadingForDrawables")
                String type = getString(R.string.owner_information);

                bundle.putString("name", name);
                bundle.putString("description", description);
                bundle.putString("type", type);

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
                bundle.putString("origen", "owner_information");
                @SuppressLint("UseCompatLoadingForDrawables")
                String type = getString(R.string.owner_information);

                bundle.putString("name", name);
                bundle.putString("description", description);
                bundle.putString("type", type);
                navController.navigate(R.id.decodeFragment, bundle);
            }
        });

        et1 = (EditText) view.findViewById(R.id.et1);
        // Each change swaps the border between the empty and filled drawables and rebuilds the
        // command, so code follows the field as the user types.
        et1.addTextChangedListener(new TextWatcher() {//Listener que detecta cambios en el texto del edit text
            //ponemos un border dependiendo del contenido
            @SuppressLint("UseCompatLoadingForDrawables")
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                if (et1.getText().toString().equals("")) {
                    //sino hay datos
                    et1.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder));
                } else {
                    et1.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder_text));
                }
                // Text colour is set to black on every change, whether or not the field is empty.
                et1.setTextColor(Color.BLACK);
                calculator();
            }
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}
            public void afterTextChanged(Editable arg0) {}
        });
        //Si le damos en cancelar se borra el texto
        ImageButton bcancel = (ImageButton) view.findViewById(R.id.cancel1);
        // Clears line one; setText fires the watcher, and the explicit call also reruns
        // calculator.
        bcancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                et1.setText("");
                calculator();
            }
        });

        et2 = (EditText) view.findViewById(R.id.et2);
        et2.addTextChangedListener(new TextWatcher() {//Listener que detecta cambios en el texto del edit text
            //ponemos un border dependiendo del contenido
            @SuppressLint("UseCompatLoadingForDrawables")
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                if (et2.getText().toString().equals("")) {
                    //sino hay datos
                    et2.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder));
                    et2.setTextColor(Color.BLACK);
                } else {
                    et2.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder_text));
                    et2.setTextColor(Color.BLACK);
                }
                calculator();
            }

            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            public void afterTextChanged(Editable arg0) {
            }
        });
        //Si le damos en cancelar se borra el texto
        ImageButton bcancel2 = (ImageButton) view.findViewById(R.id.cancel2);
        bcancel2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                et2.setText("");
                calculator();
            }
        });

        et3 = (EditText) view.findViewById(R.id.et3);
        et3.addTextChangedListener(new TextWatcher() {//Listener que detecta cambios en el texto del edit text
            //ponemos un border dependiendo del contenido
            @SuppressLint("UseCompatLoadingForDrawables")
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                if (et3.getText().toString().equals("")) {
                    //sino hay datos
                    et3.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder));
                } else {
                    et3.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder_text));
                }
                et3.setTextColor(Color.BLACK);
                calculator();
            }

            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            public void afterTextChanged(Editable arg0) {
            }
        });
        //Si le damos en cancelar se borra el texto
        ImageButton bcancel3 = (ImageButton) view.findViewById(R.id.cancel3);
        bcancel3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                et3.setText("");
                calculator();
            }
        });


        // These views must be bound before the argument lines are set below, because each setText
        // fires a watcher whose calculator call writes to them.
        txt_qr_code = (TextView) view.findViewById(R.id.txt_qr_code);
        imageBIDI = (ImageView) view.findViewById(R.id.imageQR);

        // Defaults used when no arguments arrive or when a key is absent.
        name = getString(R.string.owner_information);
        description = "";
        //Los datos vienen en un codigo ?
        if (getArguments() != null) {

            getArguments().getString("code", "");
            // A missing line key gives an empty string, so that field stays empty.
            String line1 = getArguments().getString("line1", "");
            String line2 = getArguments().getString("line2", "");
            String line3 = getArguments().getString("line3", "");

            // name is replaced only when the argument exists; a missing key keeps the
            // string-resource default.
            if (getArguments().getString("name") != null) {
                name = getArguments().getString("name");
            }
            if (getArguments().getString("description") != null) {
                description = getArguments().getString("description");
            }


            et1.setText(line1);
            et2.setText(line2);
            et3.setText(line3);


        }
        // Runs even without arguments, so the screen opens showing !MOWNR="" and its QR.
        calculator();

    }

    /**
     * Joins the fields into !MOWNR="line1\nline2\nline3", where each separator is a backslash
     * followed by n, not a newline character, and an empty second or third line is skipped
     * together with its separator; for example, fields "cam1", "", "blue" give !MOWNR="cam1\nblue"
     * and description "cam1 blue".
     */
    private void calculator() {
        String l1 = "", l2 = "", l3 = "";
// Obtenemos los datos introducidos en los diferentes Edit Text
        if (!et1.getText().toString().equals("")) {
            l1 = et1.getText().toString();
        }
        if (!et2.getText().toString().equals("")) {
            l2 = et2.getText().toString();
        }
        if (!et3.getText().toString().equals("")) {
            l3 = et3.getText().toString();
        }

        // The first line is always added, even when empty: fields "", "x", "" give !MOWNR="\nx"
        // and description " x".
        String codigo = "!MOWNR=\"" + l1;

        description = l1;

        if (!l2.equals("")) {
            codigo = codigo + "\\n" + l2;
            description = description + " " + l2;
        }
        if (!l3.equals("")) {
            codigo = codigo + "\\n" + l3;
            description = description + " " + l3;
        }
        // The closing quote is added for every input, so all-empty fields give !MOWNR="".
        codigo = codigo + "\"";

        // Seteamos el código generado en el TextView correspondiente
        txt_qr_code.setText(codigo);

        // Stored so the save and decode bundles send the same string that is shown and copied.
        code = codigo;

        generaQR(codigo);
    }

    // Se encarga de generar el QR y mostrarlo por patalla
    private void generaQR(String text) {
        // QR side length comes from the activity's screen width, so this fragment must be hosted
        // by MainActivity or the cast throws.
        int dimension = ((MainActivity) requireActivity()).widthScreen();
        dimension = Math.min(dimension, dimension);
        QRGEncoder qrgEncoder = new QRGEncoder(text, null, "TEXT_TYPE", dimension);
        qrgEncoder.setColorBlack(Color.BLACK);
        qrgEncoder.setColorWhite(Color.WHITE);
        // If encoding throws, the stack trace is printed and the image is cleared, so no earlier
        // code stays on screen.
        try {
            Bitmap bitmap = qrgEncoder.getBitmap();
            imageBIDI.setImageBitmap(bitmap);
        } catch (Exception ex) {
            ex.printStackTrace();
            imageBIDI.setImageBitmap(null);
        }
    }
}
