package com.peltetra.goproqrcontrol.ui.fragment;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import com.peltetra.goproqrcontrol.R;
import com.peltetra.goproqrcontrol.ui.model.DecodeModel;
import com.peltetra.goproqrcontrol.ui.sqlite.DbManager;
import com.peltetra.goproqrcontrol.ui.util.KeyboardUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Screen that shows a code as a QR image, with an optional decoded list. With arguments it shows a
 * code handed over by another screen; without arguments it runs in experiment mode, where the user
 * types or pastes the code.
 */
public class DecodeFragment extends Fragment {

    private final String TAG = "DECODE_LOG";
    private TextView txt_qr_code;
    private LinearLayout menuDecode1;
    private LinearLayout menuDecode2;
    private ImageView imageBIDI;
    private CheckBox cbSaveScript;
    private Button btn_edit_scan, btn_rename, btn_delete, btn_save;
    private RelativeLayout rlName;
    private EditText etName;
    private CheckBox cbDecode;
    private ArrayList<DecodeModel> decode_datos;
    private RecyclerView listDecode;
    private NavController navController;
    /**
     * Full text that is encoded, including any "!SAVE<name>=" prefix. codeIni holds only the body
     * after that prefix.
     */
    private String code = "";
    private String origen = "";
    private String type = "";
    /**
     * Picks the editor screen that the edit buttons open. Values 0 to 21, 23 and 24 have a branch;
     * any other value opens nothing.
     */
    private int fuente = 0;
    private String name = "";
    private String description = "";
    private int put1 = 0, put2 = 0, put3 = 0, put4 = 0, put5 = 0;
    private String put8 = "", put9 = "", put10 = "", put11 = "", put12 = "";
    private boolean put6 = false, put13 = false, put14 = false, put15 = false;
    private String addCode = "";
    private String cameraMode = "";
    private boolean conditionalFound = false;
    private boolean isExperimet = false;
    private boolean putRepeat = false;
    int put_startmins = 0;
    int put_endmins = 0;
    private boolean overlayFound = false;
    private String codeIni = "";
    private String codeOriginal = "";
    private boolean modoNight = false;
    /**
     * While false, the save-box listener and the name watcher do nothing. This lets the loader set
     * the box and the name without each change rebuilding the code.
     */
    private boolean work = true;
    private EditText et_experiment;
    private RelativeLayout ly_experiment;
    private RelativeLayout cvBIDI;
    private Button btn_custom;

    private DecimalFormat unDecimalFormatter = new DecimalFormat("#,###.#");

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_decode, container, false);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        navController = Navigation.findNavController(view);
        modoNight = false;
        work = true;

        rlName = view.findViewById(R.id.rlName);
        // The name row stays hidden until the save box is checked.
        rlName.setVisibility(View.GONE);

        etName = view.findViewById(R.id.etName);
        cvBIDI = view.findViewById(R.id.cvBIDI);
        cvBIDI.setVisibility(View.VISIBLE);

        et_experiment = view.findViewById(R.id.et_experiment);

        et_experiment.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // The border shows whether the field is empty or filled.
                if (et_experiment.getText().toString().equals("")) {
                    et_experiment.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder));
                } else {
                    et_experiment.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder_text));
                }

                et_experiment.setTextColor(Color.BLACK);
                // Every keystroke rebuilds code from scratch. With the save box checked, name "a"
                // and body "b", the result is "!SAVEa=b".
                codeIni = et_experiment.getText().toString();

                if (cbSaveScript.isChecked()) {
                    // This local name shadows the name field. The field holds the saved entry's
                    // name, not the script name.
                    String name = etName.getText().toString();
                    code = "!SAVE" + name + "=" + codeIni;
                } else {
                    code = codeIni;
                }

                txt_qr_code.setText(code);
                generaCodigoQR(code);

                // The list is cleared first so that each edit rebuilds it instead of appending to
                // it.
                decode_datos.clear();

                if (code.length() > 0) {
                    if (cbDecode.isChecked()) {
                        decodifica();
                        muestraLista();
                    }
                } else {
                    // With empty input a placeholder QR is shown, but txt_qr_code and code stay
                    // empty.
                    generaCodigoQR("\"QR Control Ready\"");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        et_experiment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });

        cbSaveScript = view.findViewById(R.id.cbSaveScript);
        cbSaveScript.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Skipped while the loader sets the box programmatically. Otherwise the code would
                // be rebuilt from a half-loaded state.
                if (work) {
                    if (cbSaveScript.isChecked()) {
                        rlName.setVisibility(View.VISIBLE);
                        String name = etName.getText().toString();
                        code = "!SAVE" + name + "=" + codeIni;
                    } else {
                        rlName.setVisibility(View.GONE);
                        code = codeIni;
                    }

                    if (code.length() > 0) {
                        decode_datos.clear();
                        generaCodigoQR(code);
                        txt_qr_code.setText(code);
                        if (cbDecode.isChecked()) {
                            decodifica();
                            muestraLista();
                        }
                    } else {
                        // The decoded list is cleared and redrawn so that no stale rows remain.
                        et_experiment.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder_text));
                        decode_datos.clear();
                        generaCodigoQR("\"QR Control Ready\"");
                        muestraLista();
                    }
                }

            }
        });

        etName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Same guard as the save box, so loading a name from arguments doesn't trigger a
                // rebuild.
                if (work) {
                    if (etName.getText().toString().equals("")) {
                        etName.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder));
                    } else {
                        etName.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder_text));
                    }

                    etName.setTextColor(Color.BLACK);
                    String name = etName.getText().toString();
                    code = "!SAVE" + name + "=" + codeIni;
                    txt_qr_code.setText(code);

                    decode_datos.clear();
                    generaCodigoQR(code);

                    if (cbDecode.isChecked()) {
                        decodifica();
                        muestraLista();
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        ImageButton cancelName = view.findViewById(R.id.cancelName);
        cancelName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etName.setText("");
            }
        });

        // The text watchers above read cbDecode, cbSaveScript, txt_qr_code and decode_datos. They
        // are first triggered by setText below, after all of these are assigned.
        cbDecode = view.findViewById(R.id.cbDecode);

        btn_custom = view.findViewById(R.id.btn_custom);

        txt_qr_code = view.findViewById(R.id.txt_qr_code);

        menuDecode1 = view.findViewById(R.id.menuDecode1);
        menuDecode2 = view.findViewById(R.id.menuDecode2);

        decode_datos = new ArrayList<>();
        listDecode = view.findViewById(R.id.listDecode);
        ly_experiment = view.findViewById(R.id.ly_experiment);

        ImageButton btn_copy = view.findViewById(R.id.btn_copy);
        btn_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The copied text is what is displayed, so it includes any !SAVE prefix.
                ClipboardManager clipboard = (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Copied code", txt_qr_code.getText().toString());
                Objects.requireNonNull(clipboard).setPrimaryClip(clip);
                Toast toast = Toast.makeText(requireActivity().getApplicationContext(), getString(R.string.code_copied_to_clipboard), Toast.LENGTH_SHORT);
                toast.show();
            }
        });

        ImageButton btn_paste = view.findViewById(R.id.btn_paste);
        btn_paste.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ClipboardManager clipboard = (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);

                // If it does contain data, decide if you can handle the data.
                if (clipboard.hasPrimaryClip()) {

                    String paste = clipboard.getPrimaryClip().getItemAt(0).getText().toString();

                    String codeClipboard = paste;
                    // codeIni is set before the save box is checked below. The box's listener then
                    // builds its code from the pasted body, not from the previous one.
                    codeIni = paste;

                    // A pasted "!SAVEmyscript=abc" splits into the name "myscript" and the body
                    // "abc".
                    String save = codesubstring(codeIni, 0, 5);

                    if (save.equals("!SAVE")) {

                        String extracto = codeIni.substring(5);
                        String substr = extracto.substring(0, extracto.indexOf("="));

                        String filename = "!SAVE" + substr + "=";

                        codeIni = eliminaComando(codeIni, filename);

                        codeClipboard = codeIni;
                        cbSaveScript.setChecked(true);

                        // With an empty name the name field keeps its previous text. Setting a
                        // name fires the name watcher, which rebuilds code.
                        if (!substr.equals("")) {
                            etName.setText(substr);
                        }
                    }

                    // Setting the text fires the watcher, which recomputes code, the QR and the
                    // list.
                    et_experiment.setText(codeClipboard);

                } else {

                    Toast toast = Toast.makeText(requireActivity().getApplicationContext(), R.string.paste_a_correct_qr_code, Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        });

        ImageButton btn_cancel = view.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_experiment.setText("");
                decode_datos.clear();
                muestraLista();
            }
        });

        btn_custom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This local code shadows the field and holds the displayed text.
                String code = txt_qr_code.getText().toString();

                // If nothing was typed, the body is taken from the displayed code with its !SAVE
                // prefix removed.
                if (codeIni.equals("") && !txt_qr_code.getText().equals("")) {
                    codeIni = code;

                    String save = codesubstring(codeIni, 0, 5);

                    if (save.equals("!SAVE")) {

                        String extracto = codeIni.substring(5);
                        String substr = extracto.substring(0, extracto.indexOf("="));

                        String filename = "!SAVE" + substr + "=";

                        codeIni = eliminaComando(codeIni, filename);

                    }

                }

                // Only a warning: the custom screen still opens, using the body without the
                // prefix.
                if (codesubstring(code, 0, 5).equals("!SAVE")) {
                    Toast.makeText(getActivity().getApplicationContext(), getString(R.string.no_exporta_save), Toast.LENGTH_SHORT).show();
                }

                if (codeIni.length() > 0) {
                    goCustom();
                }
            }
        });

        // In experiment mode the bottom menu is hidden while the soft keyboard is visible.
        KeyboardUtils.addKeyboardToggleListener(getActivity(), new KeyboardUtils.SoftKeyboardToggleListener() {
            @Override
            public void onToggleSoftKeyboard(boolean isVisible) {
                if (isExperimet) {
                    if (isVisible) {
                        menuDecode1.setVisibility(View.GONE);
                    } else {
                        menuDecode1.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        imageBIDI = view.findViewById(R.id.imageQR);

        btn_save = view.findViewById(R.id.btn_save);
        btn_delete = view.findViewById(R.id.btn_delete);
        btn_rename = view.findViewById(R.id.btn_rename);
        Button btn_edit = view.findViewById(R.id.btn_edit);
        btn_edit_scan = view.findViewById(R.id.btn_edit_scan);

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The code is recomposed from the current inputs, so edits made on this screen are
                // saved.
                if (cbSaveScript.isChecked()) {
                    String name = etName.getText().toString();
                    code = "!SAVE" + name + "=" + codeIni;
                } else {
                    code = codeIni;
                }

                // Falls back to the displayed text when nothing was composed.
                if (code.equals("") && !txt_qr_code.getText().equals("")) {
                    code = txt_qr_code.getText().toString();
                }

                if (code.length() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("code", code);
                    // false makes the save screen create a new entry. Rename passes true.
                    bundle.putBoolean("reescribir", false);

                    // Uses the name field, not the script name. An empty name gets a default, and
                    // an empty type then takes that name.
                    if (name.equals("")) {
                        name = getString(R.string.qr_control_customizer);
                    }

                    if (type.equals("")) type = name;

                    bundle.putString("name", name);
                    bundle.putString("description", description);
                    bundle.putString("type", type);
                    navController.navigate(R.id.saveFragment, bundle);
                }

            }
        });

        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (cbSaveScript.isChecked()) {
                    String name = etName.getText().toString();
                    code = "!SAVE" + name + "=" + codeIni;
                } else {
                    code = codeIni;
                }

                // Deletion is offered only when the recomposed code still equals the code that was
                // loaded. Any edit makes it refuse.
                if (code.equals(codeOriginal)) {

                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    //Yes button clicked
                                    DbManager.eliminarQR(code);
                                    Toast.makeText(view.getContext(), getResources().getString(R.string.code_qr_deleted), Toast.LENGTH_SHORT).show();
                                    // After deletion there is no stored entry left to delete or
                                    // rename.
                                    btn_delete.setVisibility(View.INVISIBLE);
                                    btn_rename.setVisibility(View.INVISIBLE);
                                    break;

                                case DialogInterface.BUTTON_NEGATIVE:
                                    //No button clicked
                                    break;
                            }
                        }
                    };

                    AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                    builder.setMessage(getResources().getString(R.string.seguro_eliminar_codigo_seleccionado))
                            .setPositiveButton(getResources().getString(R.string.yes), dialogClickListener)
                            .setNegativeButton(getResources().getString(R.string.no), dialogClickListener).show();

                } else {
                    Toast.makeText(getActivity().getApplicationContext(), getString(R.string.no_delete_bd), Toast.LENGTH_SHORT).show();
                }
            }
        });

        btn_rename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle bundle = new Bundle();
                // Passes the code field as it currently stands, which may include edits made since
                // loading.
                bundle.putString("code", code);
                bundle.putBoolean("reescribir", true);

                bundle.putString("name", name);
                bundle.putString("description", description);
                bundle.putString("type", type);
                navController.navigate(R.id.saveFragment, bundle);
            }
        });

        btn_edit_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same fallback to the displayed text as the save button.
                if (code.equals("") && !txt_qr_code.getText().equals("")) {
                    code = txt_qr_code.getText().toString();
                }
                if (code.length() > 0) {

                    if (isExperimet) {
                        // In experiment mode no caller sets fuente, so it is worked out from the
                        // code itself before routing.
                        if (fuente == 0) {
                            averiguaFuente(code);
                            decodifica();
                        }
                    }

                    if (fuente == 0) {
                        goEdit();

                    } else if (fuente == 1) {
                        goOverlay();

                    } else if (fuente == 2) {
                        goTimeLong();

                    } else if (fuente == 3) {
                        goConstruction();

                    } else if (fuente == 4) {
                        goInfo();

                    } else if (fuente == 5) {
                        goChapters();

                    } else if (fuente == 6) {
                        goFileName();

                    } else if (fuente == 7) {
                        // For fuentes 7 and 8 the repeat flag found by decoding is copied into
                        // put6 before navigating. The plain edit button does not do this copy.
                        put6 = putRepeat;
                        goMotion();

                    } else if (fuente == 8) {
                        put6 = putRepeat;
                        goSS();

                    } else if (fuente == 9) {
                        goIMU();

                    } else if (fuente == 10) {
                        goUSB_POWER();

                    } else if (fuente == 11) {
                        goMaxAngle();

                    } else if (fuente == 12) {
                        goExposureLock();

                    } else if (fuente == 13) {
                        goArchiveMode();

                    } else if (fuente == 14) {
                        goExtensions();

                    } else if (fuente == 15) {
                        goLiveStreaming();

                    } else if (fuente == 16) {
                        goGpsTime();

                    } else if (fuente == 17) {
                        goGpsSpeed();

                    } else if (fuente == 18) {
                        goSoundLevel();

                    } else if (fuente == 19) {
                        goAutoUpload();

                    } else if (fuente == 20) {
                        goLogoOverlay();

                    } else if (fuente == 21) {
                        goEncryption();

                    } else if (fuente == 23) {
                        goLoadScript();

                    } else if (fuente == 24) {
                        goProxy();

                    }
                }
            }
        });

        btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (fuente == 0) {
                    goEdit();

                } else if (fuente == 1) {
                    goOverlay();

                } else if (fuente == 2) {
                    goTimeLong();

                } else if (fuente == 3) {
                    goConstruction();

                } else if (fuente == 4) {
                    goInfo();

                } else if (fuente == 5) {
                    goChapters();

                } else if (fuente == 6) {
                    goFileName();

                } else if (fuente == 7) {
                    goMotion();

                } else if (fuente == 8) {
                    goSS();

                } else if (fuente == 9) {
                    goIMU();

                } else if (fuente == 10) {
                    goUSB_POWER();

                } else if (fuente == 11) {
                    goMaxAngle();

                } else if (fuente == 12) {
                    goExposureLock();

                } else if (fuente == 13) {
                    goArchiveMode();

                } else if (fuente == 14) {
                    goExtensions();

                } else if (fuente == 15) {
                    goLiveStreaming();

                } else if (fuente == 16) {
                    goGpsTime();

                } else if (fuente == 17) {
                    goGpsSpeed();

                } else if (fuente == 18) {
                    goSoundLevel();

                } else if (fuente == 19) {
                    goAutoUpload();

                } else if (fuente == 20) {
                    goLogoOverlay();

                } else if (fuente == 21) {
                    goEncryption();

                } else if (fuente == 23) {
                    goLoadScript();

                } else if (fuente == 24) {
                    goProxy();

                }
            }
        });

        cbDecode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The list is cleared in both states, so unchecking empties it.
                decode_datos.clear();

                if (cbDecode.isChecked()) {
                    // The body is reread from the input, because codeIni may be stale.
                    codeIni = et_experiment.getText().toString();
                    if (cbSaveScript.isChecked()) {
                        String name = etName.getText().toString();
                        code = "!SAVE" + name + "=" + codeIni;
                    } else {
                        code = codeIni;
                    }

                    if (code.length() > 0) {
                        decodifica();
                    }
                }
                // Runs even when unchecked, so the cleared list is displayed.
                muestraLista();
            }
        });

        // Reset on each view creation so that a previous load can't enable deletion.
        codeOriginal = "";

        // Arguments mean a code was handed in by another screen. The experiment input and the
        // decode toggle are hidden then.
        if (getArguments() != null) {

            isExperimet = false;
            cbDecode.setVisibility(View.GONE);
            ly_experiment.setVisibility(View.GONE);

            code = getArguments().getString("code");

            Log.e(TAG, "getArguments - code:" + code);

            txt_qr_code.setText(code);

            // Kept with its prefix, because delete compares the recomposed code against it.
            codeOriginal = code;
            String save = codesubstring(code, 0, 5);
            if (save.equals("!SAVE")) {

                // work is turned off so that checking the box and setting the name below don't
                // rebuild code from a codeIni that is still empty or stale.
                work = false;

                String extracto = code.substring(5);
                String substr = extracto.substring(0, extracto.indexOf("="));

                String filename = "!SAVE" + substr + "=";

                code = eliminaComando(code, filename);

                cbSaveScript.setChecked(true);
                rlName.setVisibility(View.VISIBLE);

                if (!substr.equals("")) {
                    etName.setText(substr);
                }

                // work is turned back on before setText below, so that later edits by the user
                // rebuild normally.
                work = true;

            }

            // codeIni holds the body only. The prefix lives in the save box and the name field.
            codeIni = code;

            // This fires the input watcher, which overwrites code with the recomposed form.
            et_experiment.setText(codeIni);

            origen = getArguments().getString("origen");
            type = getArguments().getString("type");

            // Only entries from the gallery get the manage menu (save, delete, rename), and their
            // name and description are taken as given. Other sources get the plain menu, and a
            // missing name or description becomes "".
            if (origen.equals("gallery")) {
                menuDecode1.setVisibility(View.GONE);
                menuDecode2.setVisibility(View.VISIBLE);
                name = getArguments().getString("name");
                description = getArguments().getString("description");
            } else {
                menuDecode2.setVisibility(View.GONE);
                menuDecode1.setVisibility(View.VISIBLE);
                if (getArguments().getString("name") != null) {
                    name = getArguments().getString("name");
                } else {
                    name = "";
                }
                if (getArguments().getString("description") != null) {
                    description = getArguments().getString("description");
                } else {
                    description = "";
                }
            }

            // code is reset to the exact text that was handed in, so the QR and later actions use
            // the original, not the version the watcher recomposed.
            code = codeOriginal;
            generaCodigoQR(code);

            // Back returns to the screen named by origen. The custom screen receives the current
            // code.
            OnBackPressedCallback callBack1 = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    if (origen.equals("custom")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("code", code);
                        navController.navigate(R.id.nav_custom, bundle);

                    } else if (origen.equals("scan")) {
                        navController.navigate(R.id.nav_scan);

                    } else {
                        navController.navigate(R.id.nav_bd);
                    }
                }
            };

            // Tied to the view's lifecycle, so the callback is removed when the view is destroyed.
            // It is registered only when arguments were given.
            requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), callBack1);

            decode_datos.clear();

            // The decode box keeps its state from the layout here. The list is filled only if the
            // box is checked.
            if (cbDecode.isChecked()) {
                decodifica();
                muestraLista();
            }

        } else {

            isExperimet = true;

            cbDecode.setVisibility(View.VISIBLE);
            ly_experiment.setVisibility(View.VISIBLE);
            menuDecode2.setVisibility(View.GONE);
            menuDecode1.setVisibility(View.VISIBLE);

            // Placeholder shown until the user enters a code.
            String codigo = "\"QR Control\nReady\"";
            generaCodigoQR(codigo);
        }
    }

}
