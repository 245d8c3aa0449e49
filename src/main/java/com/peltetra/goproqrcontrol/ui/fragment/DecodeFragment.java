/*
 * Shows a camera command string as a QR image and, on request, decodes it into label and value
 * rows listed in a RecyclerView. onViewCreated wires the views: each edit rebuilds code from
 * codeIni plus an optional "!SAVE<name>=" prefix, redraws the QR with generaCodigoQR, clears
 * decode_datos, then calls decodifica and muestraLista. decodifica matches the whole string
 * against known templates, filling name, fuente and the put slots, and hands any leftover to
 * extraerCodigos, which reads it token by token through isMetadata, isDelayed, isConditional,
 * isProtune, isDateTime, isLower and isO. The edit buttons then use fuente to pick a go method
 * that bundles code and the put slots for another screen.
 */
package com.peltetra.goproqrcontrol.ui.fragment;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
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

import androidmads.library.qrgenearator.QRGEncoder;
import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.peltetra.goproqrcontrol.MainActivity;
import com.peltetra.goproqrcontrol.R;
import com.peltetra.goproqrcontrol.ui.adapter.DecodeAdapter;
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
 * <p>
 * Decodes one scanned command string into rows for display and into the put fields. The meaning of
 * put1 to put15 changes with the branch that matched.
 * <p>
 * Fragment that turns a settings command string into label and value rows in decode_datos. Each
 * row holds a string resource label and a display value.
 * <p>
 * Decodes a compact settings string into label/value rows for display.
 * <p>
 * Turns a command string into DecodeModel rows, one label/value pair per recognised command, for
 * display.
 * <p>
 * Fragment that forwards code and the put fields to other screens through navController. put1 to
 * put5 hold ints, put6 and put13 to put15 hold booleans, and put8 to put12 hold strings. What each
 * slot means depends on the go method that reads it. The bundle keys in each go method must match
 * the keys the target screen reads, including their case.
 */
public class DecodeFragment extends Fragment {

    /**
     * Log tag for the argument trace in onViewCreated; the other log calls pass their tags as
     * literals.
     */
    private final String TAG = "DECODE_LOG";
    private TextView txt_qr_code;
    private LinearLayout menuDecode1;
    private LinearLayout menuDecode2;
    private ImageView imageBIDI;
    private CheckBox cbSaveScript;
    /**
     * decodifica hides btn_save and btn_edit_scan when the code still holds template placeholders,
     * and the delete dialog hides btn_delete and btn_rename after a row is removed.
     */
    private Button btn_edit_scan, btn_rename, btn_delete, btn_save;
    private RelativeLayout rlName;
    private EditText etName;
    /**
     * When unchecked, edits still redraw the QR but skip decodifica, so no rows are built.
     */
    private CheckBox cbDecode;
    //Ajustes decodificados
    /**
     * Filled in order by decodifica. The first row added by a branch is the title with an empty
     * value.
     * <p>
     * Rows appear in the order they are added. Each section header is added with an empty value
     * before its items.
     * <p>
     * Rows are only ever appended here, never cleared. The list must exist before isProtune runs.
     * <p>
     * Rows are appended in the order their tokens are read.
     * <p>
     * Rows are appended in the order the commands are recognised and are never cleared here, so
     * each call adds to what earlier calls left.
     */
    private ArrayList<DecodeModel> decode_datos;
    /**
     * Shows decode_datos; muestraLista sets a new adapter on it each time the rows change, so the
     * list only refreshes when that method is called.
     */
    private RecyclerView listDecode;
    private NavController navController;
    /**
     * The string shown in the QR and decoded, including any "!SAVE<name>=" prefix. decodifica
     * strips that prefix from this field, the placeholder branch empties it, and isDelayed can
     * rewrite a time inside it, so after a decode it may differ from what txt_qr_code shows.
     */
    private String code = "";
    /**
     * Where the screen was opened from, read from the arguments: "gallery" shows menuDecode2 and
     * any other value menuDecode1, and the back handler picks its destination by it.
     */
    private String origen = "";
    /**
     * Passed on to the save screen; btn_save fills it with name when it is empty.
     */
    private String type = "";
    /**
     * Picks the editor screen that the edit buttons open. Values 0 to 21, 23 and 24 have a branch;
     * any other value opens nothing.
     * <p>
     * Set to the number of the branch that matched. 0 and 23 are load, 1 is burn-in, 2 is very
     * long lapses, 3 is construction, 4 is owner, 5 is 64BT, 6 is base name, 7 is motion and 8 is
     * sunset. 9 is IMU, 10 is USB, 11 is shutter, 12 is exposure lock, 13 is archive, 15 is
     * streaming, 16 is GPS sync, 17 is GPS speed, 18 is sound level, 19 is auto upload, 20 is
     * logo, 21 is encryption and 24 is proxy.
     */
    private int fuente = 0;
    /**
     * Title passed to the editor screens. Arguments set it first; then the matching decodifica
     * branch overwrites it with its template title, as do ownerInformation, chaptersSizeControl,
     * proxy and several isMetadata branches.
     */
    private String name = "";
    /**
     * Description from the arguments, forwarded unchanged in every bundle that carries one.
     */
    private String description = "";
    /**
     * Integer slots filled by the branch that matched. A branch assigns only the slots it reads,
     * so slots it leaves alone keep values from an earlier decode on the same fragment.
     */
    private int put1 = 0, put2 = 0, put3 = 0, put4 = 0, put5 = 0;
    /**
     * String slots holding, depending on the branch, a script name, password, file name, start or
     * end message, time or date format, or a two-letter screen placement.
     */
    private String put8 = "", put9 = "", put10 = "", put11 = "", put12 = "";
    // put6: !MBOOT=X, !MPRXY=X, t01MBOOT=X & t01MPRXY
    // put13: !MPRXY=X
    private boolean put6 = false, put13 = false, put14 = false, put15 = false;
    //Codigos internos
    private String addCode = "";
    /**
     * Mode token read by isLower, such as "mTW" or "mT". The fps group of the same or a later
     * isLower call reads it to tell a time-warp speed or lapse interval from a frame rate for "p2"
     * and "p1"; extraerCodigos clears it on each call.
     */
    private String cameraMode = "";
    private boolean conditionalFound = false;
    /**
     * True when the screen opened without arguments or after goEdit. It lets the keyboard listener
     * hide menuDecode1 and makes btn_edit_scan work out fuente again before navigating.
     */
    private boolean isExperimet = false;
    /**
     * Set from put6 by the motion and sunset branches of decodifica, and set true by the plain "R"
     * token in isDelayed. btn_edit_scan copies it back into put6 before goMotion and goSS.
     */
    private boolean putRepeat = false;
    /**
     * Minutes of day of the ">" and "<" times read by isConditional, e.g. 07:00 gives 420 and
     * 18:00 gives 1080. isDelayed's "SQ" case divides their difference to count photos per day.
     */
    int put_startmins = 0;
    int put_endmins = 0;
    /**
     * Set by isMetadata when it reads the MQRDR=1 boot sequence, so a later MQRDR=1 in the same
     * extraerCodigos call adds no "other actions" header; extraerCodigos clears it.
     */
    private boolean overlayFound = false;
    /**
     * The command without the "!SAVE<name>=" prefix: the editor text, the stripped argument or the
     * stripped paste. Every rebuild of code starts from it, and goCustom sends it.
     */
    private String codeIni = "";
    /**
     * The string received in the "code" argument, prefix included. btn_delete only deletes when
     * the rebuilt code equals it and btn_rename sends it; it stays empty in experiment mode.
     */
    private String codeOriginal = "";
    /**
     * Set when isLower reads a night-lapse mode, mNL or mNP. The next "e2" token then shows a
     * 2-second night exposure instead of high hypersmooth and clears it.
     */
    private boolean modoNight = false;
    /**
     * False while onViewCreated checks cbSaveScript and fills etName from the arguments, so those
     * listeners skip rebuilding code and decoding during setup.
     */
    private boolean work = true;
    private EditText et_experiment;
    private RelativeLayout ly_experiment;
    private RelativeLayout cvBIDI;
    private Button btn_custom;

    /**
     * At most one fraction digit with grouping, using the default locale's symbols; 1234.56 prints
     * as "1,234.6" in an English locale. Used only for the auto-upload playback length.
     */
    private DecimalFormat unDecimalFormatter = new DecimalFormat("#,###.#");

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the layout only; all lookups and listeners are set in onViewCreated once the view
     * exists.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_decode, container, false);
        return root;
    }

    /**
     * Sets up the screen, then chooses argument mode, which shows a handed-over code, or
     * experiment mode, where the user types one. Several listeners below refer to views and to
     * decode_datos that are assigned further down; they work because none of them fires before
     * those assignments, the first programmatic setText or setChecked coming after every lookup.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Resolved from the view, so it is the controller of the navigation host holding this
        // fragment; every go method and the back handler navigate with it.
        navController = Navigation.findNavController(view);
        // Reset on each view creation, since field values persist when the view is recreated on
        // the same fragment.
        modoNight = false;
        work = true;

        rlName = view.findViewById(R.id.rlName);
        // The name row starts hidden and is shown when cbSaveScript is checked, or from the
        // arguments when the code carries a save prefix.
        rlName.setVisibility(View.GONE);

        etName = view.findViewById(R.id.etName);
        cvBIDI = view.findViewById(R.id.cvBIDI);
        cvBIDI.setVisibility(View.VISIBLE);

        et_experiment = view.findViewById(R.id.et_experiment);

        // Runs on every change of the editor text, typed or set by code. It rebuilds code from the
        // text, adding "!SAVE<name>=" when cbSaveScript is checked, so "mVp30" with name "run"
        // gives "!SAVErun=mVp30", then shows and encodes it, clears the rows and decodes again
        // when cbDecode is checked.
        et_experiment.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // The border drawable marks whether the field holds any text.
                if (et_experiment.getText().toString().equals("")) {
                    et_experiment.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder));
                } else {
                    et_experiment.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder_text));
                }

                et_experiment.setTextColor(Color.BLACK);
                // codeIni mirrors the editor text, without the save prefix.
                codeIni = et_experiment.getText().toString();

                if (cbSaveScript.isChecked()) {
                    // This local shadows the field name, so the title sent to other screens is not
                    // touched here.
                    String name = etName.getText().toString();
                    code = "!SAVE" + name + "=" + codeIni;
                } else {
                    code = codeIni;
                }

                // The text view shows code with its prefix, which is what copy and the fallbacks
                // in the button handlers read.
                txt_qr_code.setText(code);
                generaCodigoQR(code);

                // Cleared first because decodifica and its helpers only append rows.
                decode_datos.clear();

                // An empty code draws the placeholder text as the QR; extraerCodigos treats that
                // same text as empty if it is ever decoded.
                if (code.length() > 0) {
                    if (cbDecode.isChecked()) {
                        decodifica();
                        muestraLista();
                    }
                } else {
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
        // Toggling the save option shows or hides the name row and rebuilds code with or without
        // the prefix. It is skipped while work is false, during setup from arguments.
        cbSaveScript.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (work) {
                    if (cbSaveScript.isChecked()) {
                        rlName.setVisibility(View.VISIBLE);
                        String name = etName.getText().toString();
                        code = "!SAVE" + name + "=" + codeIni;
                    } else {
                        rlName.setVisibility(View.GONE);
                        code = codeIni;
                    }

                    // code can only be empty here when the box is unchecked and codeIni is empty,
                    // because the prefix alone is six characters. Then the placeholder is drawn
                    // and the emptied list refreshed.
                    if (code.length() > 0) {
                        decode_datos.clear();
                        generaCodigoQR(code);
                        txt_qr_code.setText(code);
                        if (cbDecode.isChecked()) {
                            decodifica();
                            muestraLista();
                        }
                    } else {
                        et_experiment.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder_text));
                        decode_datos.clear();
                        generaCodigoQR("\"QR Control Ready\"");
                        muestraLista();
                    }
                }

            }
        });

        // Every name edit rebuilds code with the "!SAVE" prefix whether or not cbSaveScript is
        // checked; the paste and argument paths check the box before setting the name. Skipped
        // while work is false.
        etName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (work) {
                    if (etName.getText().toString().equals("")) {
                        etName.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder));
                    } else {
                        etName.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder_text));
                    }

                    etName.setTextColor(Color.BLACK);
                    String name = etName.getText().toString();
                    // An empty name gives "!SAVE=" followed by codeIni.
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
                // Clearing the text fires the name watcher, which rebuilds code with an empty
                // name.
                etName.setText("");
            }
        });

        cbDecode = view.findViewById(R.id.cbDecode);

        btn_custom = view.findViewById(R.id.btn_custom);

        txt_qr_code = view.findViewById(R.id.txt_qr_code);

        menuDecode1 = view.findViewById(R.id.menuDecode1);
        menuDecode2 = view.findViewById(R.id.menuDecode2);

        // Created here, after the listeners above were attached; they only touch it when they
        // fire.
        decode_datos = new ArrayList<>();
        listDecode = view.findViewById(R.id.listDecode);
        ly_experiment = view.findViewById(R.id.ly_experiment);

        ImageButton btn_copy = view.findViewById(R.id.btn_copy);
        btn_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the shown text, which includes any save prefix, rather than codeIni.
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
                if (clipboard.hasPrimaryClip() && clipboard.getPrimaryClip().getItemAt(0).getText() != null) {

                    // Only the text of the first clip item is read.
                    String paste = clipboard.getPrimaryClip().getItemAt(0).getText().toString();

                    String codeClipboard = paste;
                    codeIni = paste;

                    // codesubstring returns the whole string when it is shorter than five
                    // characters, so a short paste simply fails the "!SAVE" test.
                    String save = codesubstring(codeIni, 0, 5);

                    // Splits a "!SAVE<name>=" prefix off the paste: "!SAVEmy=mVp30" gives substr
                    // "my", and removing "!SAVEmy=" leaves "mVp30" in codeIni. The name is cut at
                    // the first "=", so it cannot contain one.
                    if (save.equals("!SAVE") && codeIni.contains("=")) {

                        String extracto = codeIni.substring(5);
                        String substr = extracto.substring(0, extracto.indexOf("="));

                        String filename = "!SAVE" + substr + "=";

                        // eliminaComando removes the first occurrence, which here is the prefix at
                        // position 0.
                        codeIni = eliminaComando(codeIni, filename);

                        codeClipboard = codeIni;
                        // Checking the box fires its listener with the stripped codeIni before the
                        // name and editor text are set; the setText calls that follow rebuild code
                        // again, and the last rebuild is what stays.
                        cbSaveScript.setChecked(true);

                        if (!substr.equals("")) {
                            // An empty name is not written, so a name already in the field stays
                            // in place.
                            etName.setText(substr);
                        }
                    }

                    // Setting the editor text fires its watcher, which rebuilds code, redraws the
                    // QR and decodes.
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
                // Clearing the editor fires its watcher, which draws the placeholder; clearing the
                // rows and calling muestraLista then empties the shown list.
                et_experiment.setText("");
                decode_datos.clear();
                muestraLista();
            }
        });

        btn_custom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This local shadows the field code and holds the shown text, prefix included.
                String code = txt_qr_code.getText().toString();

                // If codeIni is still empty, it is taken from the shown text, with any save prefix
                // removed by the same split as the paste handler.
                if (codeIni.equals("") && !txt_qr_code.getText().equals("")) {
                    codeIni = code;

                    String save = codesubstring(codeIni, 0, 5);

                    if (save.equals("!SAVE") && codeIni.contains("=")) {

                        String extracto = codeIni.substring(5);
                        String substr = extracto.substring(0, extracto.indexOf("="));

                        String filename = "!SAVE" + substr + "=";

                        codeIni = eliminaComando(codeIni, filename);

                    }

                }

                // A save prefix is not carried to the custom screen: the toast says so, and
                // goCustom sends codeIni, the text without the prefix.
                if (codesubstring(code, 0, 5).equals("!SAVE")) {
                    Toast.makeText(getActivity().getApplicationContext(), getString(R.string.no_exporta_save), Toast.LENGTH_SHORT).show();
                }

                if (codeIni.length() > 0) {
                    goCustom();
                }
            }
        });

        // Hides menuDecode1 while the soft keyboard is up, but only in experiment mode; argument
        // mode leaves the menus as they were set.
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

                // Rebuilds code the same way as the editor watcher, so the saved text matches the
                // current box and name field.
                if (cbSaveScript.isChecked()) {
                    String name = etName.getText().toString();
                    code = "!SAVE" + name + "=" + codeIni;
                } else {
                    code = codeIni;
                }

                // Falls back to the shown text when nothing has been built yet.
                if (code.equals("") && !txt_qr_code.getText().equals("")) {
                    code = txt_qr_code.getText().toString();
                }

                if (code.length() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("code", code);
                    bundle.putBoolean("reescribir", false);

                    // name here is the field, not the shadowing locals above. An empty title
                    // becomes the customizer string, and type takes that title when it is empty
                    // too.
                    if (name.equals("")) {
                        name = getString(R.string.qr_control_customizer);
                    }

                    if (type.equals("")) type = name;

                    bundle.putString("name", name);
                    bundle.putString("description", description);
                    bundle.putString("type", type);
                    // reescribir is false here and true in the rename handler, which also sends
                    // codeOriginal and the argument name instead.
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

                // Deletion is only offered for the code the screen was opened with; an edited code
                // shows the no_delete_bd toast instead.
                if (code.equals(codeOriginal)) {

                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // which tells the dialog buttons apart. Only the positive button
                            // deletes, by code, which at this point equals codeOriginal, and then
                            // hides the delete and rename buttons.
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    //Yes button clicked
                                    DbManager.eliminarQR(code);
                                    Toast.makeText(view.getContext(), getResources().getString(R.string.code_qr_deleted), Toast.LENGTH_SHORT).show();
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
                // Passes the code and the name that the saved row came with, so the row is found by
                // its code and keeps its name.
                bundle.putString("code", codeOriginal);
                bundle.putBoolean("reescribir", true);

                // The name comes straight from the arguments, not from the name field, which
                // decodifica may have overwritten with a template title.
                bundle.putString("name", getArguments().getString("name"));
                bundle.putString("description", description);
                bundle.putString("type", type);
                navController.navigate(R.id.saveFragment, bundle);
            }
        });

        btn_edit_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Falls back to the shown text when code is empty, e.g. after the placeholder
                // branch of decodifica cleared it.
                if (code.equals("") && !txt_qr_code.getText().equals("")) {
                    code = txt_qr_code.getText().toString();
                }
                if (code.length() > 0) {

                    // In experiment mode with no template recognised yet, averiguaFuente retries
                    // on the current code, then decodifica runs, which sets fuente again by its
                    // own matching and refills the put slots for the chosen screen.
                    if (isExperimet) {
                        if (fuente == 0) {
                            averiguaFuente(code);
                            decodifica();
                        }
                    }

                    // fuente picks the editor. 0 stays on this screen through goEdit; 22, or any
                    // value above 24, opens nothing.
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
                        // A repeat read by the token walk is carried into put6 for the motion and
                        // sunset screens, since isMetadata in that walk may have overwritten put6.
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

        // Same dispatch as btn_edit_scan, without retrying detection and without copying putRepeat
        // into put6.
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
                // Cleared first either way, so unchecking leaves an empty list once muestraLista
                // refreshes it below.
                decode_datos.clear();

                if (cbDecode.isChecked()) {
                    // Rebuilds code from the editor text as the watcher does, so the decode
                    // matches what is shown.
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
                muestraLista();
            }
        });

        codeOriginal = "";

        // Argument mode: the code comes from another screen, so the editor and the decode box are
        // hidden.
        if (getArguments() != null) {

            isExperimet = false;
            cbDecode.setVisibility(View.GONE);
            ly_experiment.setVisibility(View.GONE);

            code = getArguments().getString("code");

            Log.e(TAG, "getArguments - code:" + code);

            txt_qr_code.setText(code);

            // Keeps the full string, prefix included, for the delete check, rename and the QR
            // drawn below.
            codeOriginal = code;
            String save = codesubstring(code, 0, 5);
            // Same prefix split as the paste handler. work is false meanwhile, so checking the box
            // and setting the name do not rebuild code while it is being split.
            if (save.equals("!SAVE") && code.contains("=")) {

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

                work = true;

            }

            // codeIni is the stripped text, or the whole argument when there was no prefix.
            codeIni = code;

            // Fires the editor watcher, which sets codeIni again and, with the box checked,
            // rebuilds code with the name now in etName.
            et_experiment.setText(codeIni);

            origen = getArguments().getString("origen");
            type = getArguments().getString("type");

            // From the gallery the second menu is shown and name and description are taken as
            // given; from anywhere else missing values become empty strings.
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

            // Restores the full argument string, since the watcher fired above rebuilt code, and
            // encodes it.
            code = codeOriginal;
            generaCodigoQR(code);

            // Back returns to the screen named by origen, and the custom screen gets the value
            // code has when back is pressed. The callback is tied to the view's lifecycle, so it
            // is dropped with the view.
            OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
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

            requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), backCallback);

            // Rows from the watcher's decode are cleared, so decodifica runs on the restored
            // string from an empty list.
            decode_datos.clear();

            if (cbDecode.isChecked()) {
                decodifica();
                muestraLista();
            }

        } else {

            // Experiment mode: the editor and the decode box are shown, and a placeholder QR stays
            // until something is typed.
            isExperimet = true;

            cbDecode.setVisibility(View.VISIBLE);
            ly_experiment.setVisibility(View.VISIBLE);
            menuDecode2.setVisibility(View.GONE);
            menuDecode1.setVisibility(View.VISIBLE);

            // This placeholder holds a line break, unlike the one drawn by the watchers;
            // extraerCodigos treats both as empty.
            String codigo = "\"QR Control\nReady\"";
            generaCodigoQR(codigo);
        }
    }

    /**
     * Decodes code into rows. An optional !SAVE prefix is read first and removed from the field;
     * then the first matching template branch sets fuente, name and its put slots, appends its
     * rows, usually hides btn_custom, and passes the part it did not consume to extraerCodigos.
     * Branch order decides the result: the IMU branch sits in the final else, and the last inner
     * branch decodes anything unmatched with fuente 0.
     */
    private void decodifica() {
        String aux = "";
        // e.g. "!SAVErun=mVp30" adds the row save_script: run and leaves code as "mVp30";
        // "!SAVE=mV" adds the missing-name error instead, and "!SAVErun=" with nothing after it
        // also the missing-code error.
        if (codesubstring(code, 0, 5).equals("!SAVE") && code.contains("=")) {
            String cad = getString(R.string.save_script) + ":";
            String resto = code.substring(5);
            String nombre = resto.substring(0, resto.indexOf("="));
            if (!nombre.equals(""))
                decode_datos.add(new DecodeModel(cad, nombre));
            else
                decode_datos.add(new DecodeModel(getString(R.string.error_falta_name), "/"));
            String comandoSave = "!SAVE" + nombre + "=";
            code = eliminaComando(code, comandoSave);
            if (code.equals(""))
                decode_datos.add(new DecodeModel(getString(R.string.error_falta_code), "/"));
        }
        // Load script. The name runs to the first "~" or, without one, the first "!"; a "~" wins
        // even when a "!" comes earlier. A name followed by more commands gets fuente 0, so
        // editing stays here; a bare name gets 23. e.g. "!Lboot!S" gives put8 "boot", fuente 0 and
        // leftover "!S".
        if (codesubstring(code, 0, 2).equals("!L")) {
            String cad = getString(R.string.load_script) + ":";
            String nombre = code.substring(2);
            if (nombre.contains("~")) {
                nombre = nombre.substring(0, nombre.indexOf("~"));
                fuente = 0;
            } else if (nombre.contains("!")) {
                nombre = nombre.substring(0, nombre.indexOf("!"));
                fuente = 0;
            } else
                fuente = 23;
            // cad is rebuilt as the exact text consumed, so eliminaComando leaves only what
            // follows the name.
            cad = "!L" + nombre;
            put8 = nombre;
            decode_datos.add(new DecodeModel(getString(R.string.load_script) + ":", nombre));
            aux = eliminaComando(code, cad);
            if (aux.length() > 0) {
                extraerCodigos(aux);
            }
        } else if ((code.equals("!MSYNC=1")) || (code.equals("!MSYNC=0"))) {
            // Only the two exact strings select GPS time sync; put6 records whether it is enabled.
            fuente = 16;
            btn_custom.setVisibility(View.INVISIBLE);
            String cad = getString(R.string.gps_time_synchronization);
            name = cad;
            decode_datos.add(new DecodeModel(getString(R.string.gps_time_synchronization), ""));
            if (code.equals("!MSYNC=1")) {
                decode_datos.add(new DecodeModel(getString(R.string.enable_gps_time_sync), "-"));
                put6 = true;
            } else {
                decode_datos.add(new DecodeModel(getString(R.string.disable_gps_time_sync), "-"));
                put6 = false;
            }
        } else if (codesubstring(code, 1, 8).equals("MENCR=\"") || codesubstring(code, 1, 8).equals("MDECR=\"")) {
            // Encryption. The character before MENCR or MDECR is the prefix, "!" meaning permanent
            // (put6), and MENCR sets put13. e.g. !MENCR="abc" gives aux !MENCR=" of 8 characters,
            // password "abc" read from index 7, clave abc, and aux rebuilt to the whole command,
            // so nothing is left over.
            fuente = 21;
            btn_custom.setVisibility(View.INVISIBLE);
            name = getString(R.string.encryption);
            decode_datos.add(new DecodeModel(getString(R.string.encryption), ""));
            if (code.substring(0, 1).equals("!")) {
                put6 = true;

                decode_datos.add(new DecodeModel(getString(R.string.make_this_name_change_permanent), "[]"));
            } else {
                put6 = false;
            }
            aux = code.substring(0, 1);

            if (codesubstring(code.substring(aux.length()), 0, 5).equals("MDECR")) {
                aux += "MDECR=\"";
                put13 = false;
            } else {
                aux += "MENCR=\"";
                put13 = true;
                decode_datos.add(new DecodeModel(getString(R.string.encryption_disable_for_decryption), "[]"));
            }
            // aux ends with the opening quote, so one back from its length starts password at that
            // quote.
            String password = code.substring(aux.length() - 1);
            String clave = "";
            // clave drops the first and last characters of password, which are the quotes when the
            // command ends the code. A lone quote leaves clave empty and adds no password row.
            if (password.length() > 1) {
                clave = password.substring(1, password.length() - 1);
                decode_datos.add(new DecodeModel(getString(R.string.your_password), clave));
                aux += clave + "\"";
            }
            put8 = clave;
            aux = eliminaComando(code, aux);
            if (aux.length() > 0) {
                extraerCodigos(aux);
            }
        } else if (codesubstring(this.code, 0, 6).equals("!MJOIN")) {
            // Live streaming join. The SSID runs from just after the first quote to the first ":"
            // that follows. e.g. !MJOIN="net:pw" gives ssid net and password pw", so str ends up
            // equal to the whole code.
            fuente = 15;
            this.btn_custom.setVisibility(View.INVISIBLE);
            String cad = getString(R.string.live_streaming);
            this.name = cad;
            this.decode_datos.add(new DecodeModel(cad, ""));
            // indexOf returns -1 without a quote, so espacios is 0, rtmp is the whole code and str
            // stays "!MJOIN".
            int espacios = this.code.indexOf("\"") + 1;
            String rtmp = this.code.substring(espacios);
            String str = espacios > 0 ? this.code.substring(0, espacios) : "!MJOIN";
            if (rtmp.length() > 0 && rtmp.contains(":")) {
                String ssid = rtmp.substring(0, rtmp.indexOf(":"));
                this.decode_datos.add(new DecodeModel(getString(R.string.your_network_name_ssid), ssid));
                str = str + ssid + ":";
                if (rtmp.contains("\"")) {
                    // password keeps the closing quote, so str rebuilds the full quoted command.
                    String password = rtmp.substring(rtmp.indexOf(":") + 1);
                    this.decode_datos.add(new DecodeModel(getString(R.string.your_network_password), password));
                    str = str + password;
                }
            }
            String leftover = eliminaComando(this.code, str);
            if (leftover.length() > 0) {
                extraerCodigos(leftover);
            }
        } else if (codesubstring(this.code, 0, 6).equals("!MRTMP")) {
            fuente = 15;
            this.btn_custom.setVisibility(View.INVISIBLE);
            String title = getString(R.string.live_streaming);
            this.name = title;
            this.decode_datos.add(new DecodeModel(title, ""));
            int espacios = this.code.indexOf("\"") + 1;
            String rtmp = this.code.substring(espacios);
            String command = espacios > 0 ? this.code.substring(0, espacios) : "!MRTMP";
            if (rtmp.length() > 0 && rtmp.contains("\"")) {
                String address = rtmp.substring(0, rtmp.length() - 1);
                this.decode_datos.add(new DecodeModel(getString(R.string.rtmp_address), address));
                command = command + address + "\"";
            }
            String leftover = eliminaComando(this.code, command);
            if (leftover.length() > 0) {
                extraerCodigos(leftover);
            }
        } else if (codesubstring(this.code, 0, 17).equals("oW1mVr1080p60!W!G")) {
            // Streaming preset. The last letter gives the resolution, S 480p, L 1080p or M 720p,
            // and a trailing C after that letter adds the high quality copy. e.g. a code ending
            // !W!GLC: the last character is C, so L becomes the letter and the rebuilt command
            // ends "LC". Any other letter rebuilds just the prefix and leaves that letter to
            // extraerCodigos.
            fuente = 15;
            this.btn_custom.setVisibility(View.INVISIBLE);
            String title = getString(R.string.live_streaming);
            this.name = title;
            this.decode_datos.add(new DecodeModel(title, ""));
            String command = this.code.substring(this.code.length() - 1);
            boolean extraHQ = false;
            String hqSuffix = "";
            if (command.equals("C")) {
                String withoutC = this.code.substring(0, this.code.length() - 1);
                String letter = withoutC.substring(withoutC.length() - 1);
                hqSuffix = "C";
                command = letter;
                extraHQ = true;
            }
            if (command.equals("S")) {
                command = "oW1mVr1080p60!W!GS".concat(hqSuffix);
                this.decode_datos.add(new DecodeModel(getString(R.string.resolution), "480p"));
            } else if (command.equals("L")) {
                command = "oW1mVr1080p60!W!GL".concat(hqSuffix);
                this.decode_datos.add(new DecodeModel(getString(R.string.resolution), "1080p"));
            } else if (command.equals("M")) {
                command = "oW1mVr1080p60!W!GM".concat(hqSuffix);
                this.decode_datos.add(new DecodeModel(getString(R.string.resolution), "720p"));
            } else {
                command = "oW1mVr1080p60!W!G";
            }
            if (extraHQ) {
                this.decode_datos.add(new DecodeModel(getString(R.string.store_a_high_quality_copy_on_camera), "1080p60"));
            }
            String leftover = eliminaComando(this.code, command);
            if (leftover.length() > 0) {
                extraerCodigos(leftover);
            }
        } else if (codesubstring(this.code, 0, 8).equals("!EmVdVq1") && this.code.contains("!MARCH=1\"Archive Mode\\nEnabled\\nShutting-down\"!O") || this.code.equals("!E!MARCH=0\"Archive Mode\\nDisabled\\nShutting-down\"!O")) {
            // Archive mode: a code starting "!EmVdVq1" that contains the enable text, or the exact
            // disable string. && binds tighter than ||, so the disable string alone is enough.
            fuente = 13;
            this.btn_custom.setVisibility(View.INVISIBLE);
            String title = getString(R.string.archive_mode);
            this.name = title;
            this.decode_datos.add(new DecodeModel(title, ""));
            String leftover = "";
            if (this.code.equals("!E!MARCH=0\"Archive Mode\\nDisabled\\nShutting-down\"!O")) {
                this.decode_datos.add(new DecodeModel(getString(R.string.disable_archive_mode), "-"));
                this.put8 = "";
                this.put6 = false;
            } else {
                this.decode_datos.add(new DecodeModel(getString(R.string.enable_archive_mode), "-"));
                this.put6 = true;
                // rest starts after the eight characters of "!EmVdVq1". The video settings up to
                // the first "!" go to put8 and are decoded as their own block; the leftover is
                // what follows Shutting-down"!O. e.g. "!EmVdVq1r4p30!MARCH=1…" gives put8 "r4p30".
                if (this.code.length() > 7) {
                    String rest = this.code.substring(8);
                    this.put8 = "";
                    if (rest.contains("!")) {
                        String videoCodes = rest.substring(0, rest.indexOf("!"));
                        this.put8 = videoCodes;
                        if (!videoCodes.equals("")) {
                            this.decode_datos.add(new DecodeModel(getString(R.string.video_mode_customization), "%"));
                            extraerCodigos(videoCodes);
                        }
                        String remaining = rest.substring(videoCodes.length());
                        if (remaining.contains("Shutting-down\"!O")) {
                            // 16 is the length of Shutting-down"!O, so remaining starts right after
                            // it.
                            remaining = remaining.substring(remaining.indexOf("Shutting-down\"!O") + 16);
                        }
                        leftover = remaining;
                    } else {
                        leftover = rest;
                    }
                }
            }
            if (leftover.length() > 0) {
                extraerCodigos(leftover);
            }
        } else if (codesubstring(this.code, 0, 2).equals("eL")) {
            // Exposure lock: "eL5" gives put1 5, a 5-second row and put6 false; "eL0" or a
            // non-number removes the lock with put6 true; a bare "eL" shows 0 seconds and leaves
            // put1 and put6 as they were.
            fuente = 12;
            this.btn_custom.setVisibility(View.INVISIBLE);
            String title = getString(R.string.exposure_lock);
            this.name = title;
            this.decode_datos.add(new DecodeModel(title, ""));
            String rest = this.code.substring(2);
            if (rest.length() > 0) {
                aux = getNumber(rest);
                if (isNumeric(aux)) {
                    this.put1 = Integer.parseInt(aux);
                } else {
                    this.put1 = 0;
                }
                if (this.put1 > 0) {
                    this.put6 = false;
                    this.decode_datos.add(new DecodeModel(getString(R.string.lock_exposure_after), aux + " " + getString(R.string.seconds)));
                } else {
                    this.decode_datos.add(new DecodeModel(getString(R.string.remove_the_exposure_lock), "-"));
                    this.put6 = true;
                }
            } else {
                this.decode_datos.add(new DecodeModel(getString(R.string.lock_exposure_after), "0 seconds"));
            }
            // Whatever follows the number is decoded as further commands.
            String leftover = rest.substring(aux.length());
            if (leftover.length() > 0) {
                extraerCodigos(leftover);
            }
        } else if (codesubstring(this.code, 0, 4).equals("mVti") && this.code.contains("MEXPT=")) {
            // Maximum shutter angle. The number after "mVti" is the ISO code, kept raw in put2.
            // The rest is then read at fixed offsets: two characters skipped, a "!" in the next
            // position sets put6, seven more characters skipped, and the number there is the
            // shutter code, kept raw in put1.
            fuente = 11;
            this.btn_custom.setVisibility(View.INVISIBLE);
            String title = getString(R.string.maximum_shutter_angle);
            this.name = title;
            this.decode_datos.add(new DecodeModel(title, ""));
            String rest = this.code.substring(4);
            String number = getNumber(rest);
            if (isNumeric(number)) {
                this.put2 = Integer.parseInt(number);
            } else {
                this.put2 = 0;
            }
            String isoMax;
            // Each listed value is the number × 100 ("1" gives 100), shown with "." as the
            // thousands mark. "16", and anything unlisted, falls to the 1.600 default.
            switch (number) {
                case "1":
                    isoMax = "100";
                    break;
                case "2":
                    isoMax = "200";
                    break;
                case "4":
                    isoMax = "400";
                    break;
                case "8":
                    isoMax = "800";
                    break;
                case "32":
                    isoMax = "3.200";
                    break;
                case "64":
                    isoMax = "6.400";
                    break;
                default:
                    isoMax = "1.600 (default)";
                    break;
            }
            String remaining = rest.substring(number.length());
            // Each fixed skip runs only when the text is long enough, and the angle and ISO rows
            // are added only at the innermost step, so a short tail adds neither.
            if (remaining.length() > 1) {
                remaining = remaining.substring(2);
                if (codesubstring(remaining, 0, 1).equals("!")) {
                    this.put6 = true;
                } else {
                    this.put6 = false;
                }
                if (remaining.length() > 6) {
                    remaining = remaining.substring(7);
                    if (remaining.length() > 0) {
                        aux = getNumber(remaining);
                        if (isNumeric(aux)) {
                            this.put1 = Integer.parseInt(aux);
                        } else {
                            this.put1 = 0;
                        }
                        // 65535 is a no-match marker. The hash switch narrows aux to "0", "1",
                        // "2", "4" or "5", equals confirms it, and any other value falls to the
                        // 45° default; e.g. "2" gives 90°.
                        char c = 65535;
                        switch (aux.hashCode()) {
                            case 48:
                                if (aux.equals("0")) {
                                    c = 0;
                                    break;
                                }
                                break;
                            case 49:
                                if (aux.equals("1")) {
                                    c = 1;
                                    break;
                                }
                                break;
                            case 50:
                                if (aux.equals("2")) {
                                    c = 2;
                                    break;
                                }
                                break;
                            case 52:
                                if (aux.equals("4")) {
                                    c = 3;
                                    break;
                                }
                                break;
                            case 53:
                                if (aux.equals("5")) {
                                    c = 4;
                                    break;
                                }
                                break;
                        }
                        String angle;
                        switch (c) {
                            case 0:
                                angle = "360°(default)";
                                break;
                            case 1:
                                angle = "180°";
                                break;
                            case 2:
                                angle = "90°";
                                break;
                            case 3:
                                angle = "22.5°";
                                break;
                            case 4:
                                angle = "11.25°";
                                break;
                            default:
                                angle = "45°";
                                break;
                        }
                        this.decode_datos.add(new DecodeModel(getString(R.string.maximum_shutter_angle_2), angle));
                        this.decode_datos.add(new DecodeModel(getString(R.string.iso_max), isoMax));
                        if (this.put6) {
                            this.decode_datos.add(new DecodeModel(getString(R.string.make_this_setting_survive_a_power_off), "-"));
                        }
                    }
                }
            }
            // If the shutter part was not reached, aux is still "" here, and the whole of remaining
            // goes to extraerCodigos.
            String leftover = remaining.substring(aux.length());
            if (leftover.length() > 0) {
                extraerCodigos(leftover);
            }
        } else if (codesubstring(this.code, 0, 2).equals("!u") && numberSubstring(this.code, "!u") == 2) {
            // USB power trigger; needs exactly two "!u". For an input like "!u5SmV!u10E!R": the
            // start 5 goes to put1, one character after it is skipped, "mV" up to the second "!u"
            // goes to put8 and is decoded, the end 10 goes to put2, one more character is skipped,
            // and "!R" sets put6. Missing numbers give 0.
            this.fuente = 10;
            this.btn_custom.setVisibility(View.INVISIBLE);
            String title = getString(R.string.usb_power_trigger);
            this.name = title;
            this.decode_datos.add(new DecodeModel(title, ""));
            String rest = this.code.substring(2);
            String number = getNumber(rest);
            // An empty start number leaves rest untouched, so the single character skipped next is
            // the first of rest.
            if (!number.equals("")) {
                String startText = number + " " + getString(R.string.seconds) + " " + getString(R.string.after_usb_power);
                if (isNumeric(number)) {
                    this.put1 = Integer.parseInt(number);
                } else {
                    this.put1 = 0;
                }
                this.decode_datos.add(new DecodeModel(getString(R.string.start_command), startText));
                rest = rest.substring(number.length());
            } else {
                this.put1 = 0;
            }
            if (rest.length() > 0) {
                rest = rest.substring(1);
                if (rest.contains("!u")) {
                    String commands = rest.substring(0, rest.indexOf("!u"));
                    if (!commands.equals("")) {
                        this.put8 = commands;
                        extraerCodigos(commands);
                        rest = rest.substring(commands.length());
                    } else {
                        this.put8 = "";
                    }
                    if (rest.length() > 1) {
                        rest = rest.substring(2);
                        String endNumber = getNumber(rest);
                        if (!endNumber.equals("")) {
                            String endText = endNumber + " " + getString(R.string.seconds) + " " + getString(R.string.after_usb_power_is_off);
                            if (isNumeric(endNumber)) {
                                this.put2 = Integer.parseInt(endNumber);
                            } else {
                                this.put2 = 0;
                            }
                            this.decode_datos.add(new DecodeModel(getString(R.string.end_after), endText));
                            rest = rest.substring(endNumber.length());
                        } else {
                            this.put2 = 0;
                        }
                        if (rest.length() > 0) {
                            rest = rest.substring(1);
                            if (rest.length() > 1) {
                                if (codesubstring(rest, 0, 2).equals("!R")) {
                                    this.put6 = true;
                                    this.decode_datos.add(new DecodeModel(getString(R.string.repeat_for_the_next_usb_power_on_event), "-"));
                                    rest = rest.substring(2);
                                } else {
                                    this.put6 = false;
                                }
                            }
                        }
                    }
                }
            }
            // Whatever the fixed-position reading did not consume is decoded as further commands.
            if (rest.length() > 0) {
                extraerCodigos(rest);
            }
        } else if (!codesubstring(this.code, 0, 35).equals("!MQRDR=1!MBOOT=\"!Ldrone\"!SAVEdrone=")
                && !codesubstring(this.code, 0, 3).equals("!SI")
                && !codesubstring(this.code, 0, 3).equals("!SA")
                && !codesubstring(this.code, 0, 3).equals("!SG")) {
            // Codes starting with the drone boot prefix or "!SI", "!SA" or "!SG" skipped this
            // whole block for the IMU branch; everything else is tried against the templates
            // below, in order.
            if (codesubstring(this.code, 0, 9).equals("oMLOGO=\"\"") || codesubstring(this.code, 0, 9).equals("!MLOGO=\"\"")) {
                // Logo erase: put13 true, and the "!" form also sets put6 for permanent.
                this.fuente = 20;
                this.btn_custom.setVisibility(View.INVISIBLE);
                String title = getString(R.string.logo_overlays);
                this.name = title;
                this.decode_datos.add(new DecodeModel(title, ""));
                this.decode_datos.add(new DecodeModel(getString(R.string.erase), "[]"));
                this.put13 = true;
                String command = "";
                if (codesubstring(this.code, 0, 1).equals("o")) {
                    this.put6 = false;
                    command = "oMLOGO=\"\"";
                } else {
                    this.decode_datos.add(new DecodeModel(getString(R.string.permanent_overlay_2), "-"));
                    this.put6 = true;
                    command = "!MLOGO=\"\"";
                }
                String leftover = eliminaComando(this.code, command);
                if (leftover.length() > 0) {
                    extraerCodigos(leftover);
                }
            } else if (this.code.length() > 8 && codesubstring(this.code, 1, 7).equals("MBRNX=") && this.code.contains("MLOGO")) {
                // Logo overlay settings. The first character is the prefix, repeated between
                // commands, and first_code rebuilds the consumed text. e.g.
                // !MBRNX=10,20!MBRNP="TL"!MLOGO="a": put1 10, put2 20, placement TL into put12 and
                // the file name a into put8, with first_code equal to the whole code, so nothing
                // is left over.
                this.fuente = 20;
                this.btn_custom.setVisibility(View.INVISIBLE);
                String title = getString(R.string.logo_overlays);
                this.name = title;
                this.decode_datos.add(new DecodeModel(title, ""));
                // put6 and isPermanent both take whether the prefix is "!".
                boolean isPermanent = this.put6 = this.code.substring(0, 1).equals("!");
                this.put13 = false;
                String first_code = this.code.substring(0, 1);
                String second_code = this.code.substring(first_code.length());
                if (codesubstring(second_code, 0, 6).equals("MBRNX=")) {
                    first_code += "MBRNX=";
                    String number = getNumber(this.code.substring(first_code.length()));
                    if (isNumeric(number)) {
                        this.put1 = Integer.parseInt(number);
                    } else {
                        this.put1 = 0;
                    }
                    this.decode_datos.add(new DecodeModel(getString(R.string.logo_offset_horizontally), number));
                    first_code = first_code + number + ",";
                    String vertical = getNumber(this.code.substring(first_code.length()));
                    if (isNumeric(vertical)) {
                        this.put2 = Integer.parseInt(vertical);
                    } else {
                        this.put2 = 0;
                    }
                    this.decode_datos.add(new DecodeModel(getString(R.string.logo_offset_vertically), vertical));
                    // The prefix is appended after the vertical number, on the assumption that the
                    // next command starts with the same character.
                    first_code = first_code + vertical + this.code.substring(0, 1);
                    second_code = this.code.substring(first_code.length());
                }
                if (codesubstring(second_code, 0, 6).equals("MBRNP=")) {
                    first_code = first_code + "MBRNP=\"";
                    String placement = this.code.substring(first_code.length()).substring(0, 2);
                    this.put12 = placement;
                    first_code = first_code + placement + "\"" + this.code.substring(0, 1);
                    String afterPlacement = this.code.substring(first_code.length());
                    // 65535 marks no match. The hash switch and equals map the eight two-letter
                    // codes to 0 to 7; an unknown code adds no placement row but stays in put12.
                    char placementIndex = 65535;
                    switch (placement.hashCode()) {
                        case 2113:
                            if (placement.equals("BC")) {
                                placementIndex = 0;
                                break;
                            }
                            break;
                        case 2122:
                            if (placement.equals("BL")) {
                                placementIndex = 1;
                                break;
                            }
                            break;
                        case 2128:
                            if (placement.equals("BR")) {
                                placementIndex = 2;
                                break;
                            }
                            break;
                        case 2463:
                            if (placement.equals("ML")) {
                                placementIndex = 3;
                                break;
                            }
                            break;
                        case 2469:
                            if (placement.equals("MR")) {
                                placementIndex = 4;
                                break;
                            }
                            break;
                        case 2671:
                            if (placement.equals("TC")) {
                                placementIndex = 5;
                                break;
                            }
                            break;
                        case 2680:
                            if (placement.equals("TL")) {
                                placementIndex = 6;
                                break;
                            }
                            break;
                        case 2686:
                            if (placement.equals("TR")) {
                                placementIndex = 7;
                                break;
                            }
                            break;
                        default:
                            break;
                    }
                    switch (placementIndex) {
                        case 0:
                            this.decode_datos.add(new DecodeModel(getString(R.string.screen_placement), getString(R.string.lower_center)));
                            break;
                        case 1:
                            this.decode_datos.add(new DecodeModel(getString(R.string.screen_placement), getString(R.string.lower_left)));
                            break;
                        case 2:
                            this.decode_datos.add(new DecodeModel(getString(R.string.screen_placement), getString(R.string.lower_right)));
                            break;
                        case 3:
                            this.decode_datos.add(new DecodeModel(getString(R.string.screen_placement), getString(R.string.mid_left)));
                            break;
                        case 4:
                            this.decode_datos.add(new DecodeModel(getString(R.string.screen_placement), getString(R.string.mid_right)));
                            break;
                        case 5:
                            this.decode_datos.add(new DecodeModel(getString(R.string.screen_placement), getString(R.string.top_center)));
                            break;
                        case 6:
                            this.decode_datos.add(new DecodeModel(getString(R.string.screen_placement), getString(R.string.top_left)));
                            break;
                        case 7:
                            this.decode_datos.add(new DecodeModel(getString(R.string.screen_placement), getString(R.string.top_right)));
                            break;
                    }
                    second_code = afterPlacement;
                }
                // put3 is reset here, so without MBRNT= the limit is 0.
                this.put3 = 0;
                if (codesubstring(second_code, 0, 6).equals("MBRNT=")) {
                    first_code = first_code + "MBRNT=";
                    String number = getNumber(this.code.substring(first_code.length()));
                    first_code += number + this.code.substring(0, 1);
                    String seconds_format = "";
                    if (number.equals("0")) {
                        this.put3 = 0;
                        seconds_format = getString(R.string.unlimited);
                    } else if (number.contains(".")) {
                        String decimal = number.substring(2);
                        if (decimal.length() == 1) {
                            decimal += "0";
                        }
                        seconds_format = number + " secs";
                        int tiempo = 0;
                        if (isNumeric(decimal))
                            tiempo = Integer.parseInt(decimal);
                        // Only the characters after the first two are read, so a single digit and
                        // a point are assumed. A single fraction digit is padded: "0.5" reads "50"
                        // and gives round(15.0) = 15; "0.25" gives round(7.5) = 8.
                        this.put3 = Math.round((tiempo * 30) / 100.0F);
                    } else {
                        // Whole seconds map onto one scale: up to 60 seconds give seconds + 29, so
                        // 10 gives 39; above 60 the seconds become whole minutes + 89, so 120
                        // gives 91 and 90 gives 90. "0" alone was handled above as unlimited with
                        // put3 0.
                        int tiempo = 0;
                        if (isNumeric(number)) {
                            tiempo = Integer.parseInt(number);
                        }
                        if (tiempo > 60) {
                            tiempo /= 60;
                            this.put3 = 89 + tiempo;
                            seconds_format = tiempo + " mins";
                        } else {
                            this.put3 = tiempo + 29;
                            seconds_format = number + "secs";
                        }
                    }
                    second_code = this.code.substring(first_code.length());
                    this.decode_datos.add(new DecodeModel(getString(R.string.limit_display_time), seconds_format + " (" + getString(R.string.hero9_only) + ")"));
                }
                // MLOGO="file": the name runs to the next quote and goes to put8. Without a
                // closing quote nothing is read and the text stays in the leftover.
                if (codesubstring(second_code, 0, 6).equals("MLOGO=")) {
                    first_code = first_code + "MLOGO=\"";
                    if (this.code.length() > first_code.length() - 1) {
                        String third_code = this.code.substring(first_code.length());
                        if (third_code.contains("\"")) {
                            this.put8 = third_code.substring(0, third_code.indexOf("\""));
                            first_code = first_code + this.put8 + "\"";
                            this.decode_datos.add(new DecodeModel(getString(R.string.your_logo_s_filename_png), this.put8));
                        }
                    }
                }
                if (isPermanent) {
                    this.decode_datos.add(new DecodeModel(getString(R.string.permanent_overlay_2), "[]"));
                }
                String leftover = eliminaComando(this.code, first_code);
                if (leftover.length() > 0) {
                    extraerCodigos(leftover);
                }
            } else if (codesubstring(this.code, 0, 9).equals("oMBURN=\"\"") || codesubstring(this.code, 0, 9).equals("!MBURN=\"\"")) {
                // Burn-in erase: put13 true, and the "!" form sets put14 for permanent.
                this.fuente = 1;
                this.btn_custom.setVisibility(View.INVISIBLE);
                String text = getString(R.string.video_burn_in_overlays);
                this.name = text;
                this.decode_datos.add(new DecodeModel(text, ""));
                this.decode_datos.add(new DecodeModel(getString(R.string.erase), "[]"));
                this.put13 = true;
                if (codesubstring(this.code, 0, 1).equals("o")) {
                    text = "oMBURN=\"\"";
                } else {
                    this.decode_datos.add(new DecodeModel(getString(R.string.permanent_overlay_2), "-"));
                    this.put14 = true;
                    text = "!MBURN=\"\"";
                }
                String leftover = eliminaComando(this.code, text);
                if (leftover.length() > 0) {
                    extraerCodigos(leftover);
                }
            } else if (this.code.length() > 8 && (codesubstring(this.code, 0, 9).equals("g0oMBRNO=")
                    || (codesubstring(this.code, 0, 9).equals("g0!MBRNO=")
                    || codesubstring(this.code, 0, 10).equals("g1!MLFIN=0")
                    || codesubstring(this.code, 0, 10).equals("g1oMLFIN=0")
                    || codesubstring(this.code, 0, 9).equals("g0oMBRNT=")
                    || codesubstring(this.code, 0, 9).equals("g0!MBRNT="))
                    && this.code.contains("MBURN=\"(") && this.code.contains("[") && this.code.contains("]"))) {
                // Burn-in overlay. A code starting g0oMBRNO= enters on its prefix alone; the other
                // five prefixes also need MBURN="(, [ and ], since && binds tighter than ||.
                // procesado rebuilds the consumed text piece by piece for the final leftover.
                this.fuente = 1;
                this.btn_custom.setVisibility(View.INVISIBLE);
                boolean isPermanent = false;
                boolean gps = false;
                String procesado = "g0";
                // Any g1 start other than the "!" form becomes "g1oMLFIN=0". Both set gps, the "!"
                // form is also permanent, and procesado starts with the whole 10-character prefix;
                // with g0 only "g0" is consumed here.
                if (codesubstring(this.code, 0, 2).equals("g1")) { //g1oMLFIN=0
                    if (!codesubstring(this.code, 0, 10).equals("g1!MLFIN=0")) {
                        procesado = "g1oMLFIN=0";
                        gps = true;
                    } else {
                        procesado = "g1!MLFIN=0";
                        isPermanent = true;
                        gps = true;
                    }
                }
                String title = getString(R.string.video_burn_in_overlays);
                this.name = title;
                this.decode_datos.add(new DecodeModel(title, ""));
                String rest = this.code.substring(procesado.length());
                // rest starts with a prefix character ("!" or "o") followed by MBRNT=. A "!" here
                // also makes the overlay permanent.
                if (codesubstring(rest, 1, 7).equals("MBRNT=")) {
                    String prefix = rest.substring(0, 1);
                    if (prefix.equals("!")) {
                        isPermanent = true;
                    }
                    // The time limit after "T=" goes to put5 on the same scale as the logo limit:
                    // "0.5" gives 15, 10 gives 39, 120 gives 91. Unlike the logo branch, "0" takes
                    // the whole-seconds path here and gives 29.
                    if (rest.length() > rest.indexOf("T=") + 2) {
                        String number = getNumber(rest.substring(rest.indexOf("T=") + 2));
                        procesado = procesado + prefix + "MBRNT=" + number;
                        String seconds_format = "";
                        if (number.contains(".") && number.length() > 1) {
                            String decimal = number.substring(2);
                            if (decimal.length() == 1) {
                                decimal += "0";
                            }
                            seconds_format = number + " secs";
                            int tiempo = 0;
                            if (isNumeric(decimal))
                                tiempo = Integer.parseInt(decimal);
                            this.put5 = Math.round((tiempo * 30) / 100.0F);
                        } else {
                            int tiempo = 0;
                            if (isNumeric(number)) {
                                tiempo = Integer.parseInt(number);
                            }
                            if (tiempo > 60) {
                                tiempo /= 60;
                                this.put5 = 89 + tiempo;
                                seconds_format = tiempo + " mins";
                            } else {
                                this.put5 = tiempo + 29;
                                seconds_format = number + "secs";
                            }
                        }
                        // Resets rest to just after the consumed MBRNT text, so MBRNO= is looked
                        // for next.
                        rest = this.code.substring(procesado.length());
                        this.decode_datos.add(new DecodeModel(getString(R.string.limit_display_time), seconds_format + " (" + getString(R.string.hero9_only) + ")"));
                    }
                }
                // The edge offset after "O=" goes to put3.
                if (codesubstring(rest, 1, 7).equals("MBRNO=")) {
                    String prefix = rest.substring(0, 1);
                    if (prefix.equals("!")) {
                        isPermanent = true;
                    }
                    if (rest.length() > rest.indexOf("O=") + 2) {
                        String number = getNumber(rest.substring(rest.indexOf("O=") + 2));
                        procesado = procesado + prefix + "MBRNO=" + number;
                        if (isNumeric(number)) {
                            this.put3 = Integer.parseInt(number);
                        } else {
                            this.put3 = 0;
                        }
                        this.decode_datos.add(new DecodeModel(getString(R.string.offset_from_the_edge), number));
                    }
                }
                // Size from the first "(": the first number is horizontal (put2), the one after
                // the comma vertical (put1). e.g. (1920,100) gives put2 1920 and put1 100.
                if (this.code.contains("(") && this.code.length() > this.code.indexOf("(") + 1) {
                    String inner = this.code.substring(this.code.indexOf("(") + 1);
                    String number = getNumber(inner);
                    if (isNumeric(number)) {
                        this.put2 = Integer.parseInt(number);
                    } else {
                        this.put2 = 0;
                    }
                    if (inner.contains(",") && inner.length() > inner.indexOf(",") + 1) {
                        String vertical = getNumber(inner.substring(inner.indexOf(",") + 1));
                        if (isNumeric(vertical)) {
                            this.put1 = Integer.parseInt(vertical);
                        } else {
                            this.put1 = 0;
                        }
                        this.decode_datos.add(new DecodeModel(getString(R.string.overlay_vertical_size), vertical));
                        this.decode_datos.add(new DecodeModel(getString(R.string.overlay_horizontal_size), number));
                        if (isPermanent) {
                            // The MBURN prefix is rebuilt from isPermanent, so its "!" or "o"
                            // must agree with what was found earlier.
                            procesado = procesado + "!MBURN=\"(" + number + "," + vertical + ")";
                        } else {
                            procesado = procesado + "oMBURN=\"(" + number + "," + vertical + ")";
                        }
                        // Start message: the text between the first ")" and the first "[", kept in
                        // put8.
                        String start_message = getString(this.code, ")", "[");
                        if (!start_message.equals("")) {
                            this.decode_datos.add(new DecodeModel(getString(R.string.start_message), start_message));
                            procesado = procesado + start_message + "[";
                            this.put8 = start_message;
                        } else {
                            this.put8 = "";
                            procesado = procesado + "[";
                        }
                        // Bracket content: its first two characters are the placement (put12),
                        // followed by time and date format pieces separated by spaces.
                        String date_information = getString(this.code, "[", "]");
                        procesado = procesado + date_information + "]";
                        if (date_information.length() > 1) {
                            this.put12 = date_information.substring(0, 2);
                            String time_with_format = "";
                            if (date_information.contains(":")) {
                                // Time format: the text between the placement code and the first
                                // space, read only when the brackets hold a ":". e.g. "TLa:b c-d"
                                // gives "a:b".
                                time_with_format = getString(date_information, this.put12, " ");
                                if (!time_with_format.equals("")) {
                                    this.decode_datos.add(new DecodeModel(getString(R.string.time_with_format), time_with_format));
                                    this.put10 = time_with_format;
                                } else {
                                    this.put10 = "";
                                }
                            }
                            if (date_information.contains("-")) {
                                String date_with_format = "";
                                // Date format: without a time it runs from the placement code to
                                // the first space; with one it is what follows the time up to the
                                // closing bracket, trimmed. e.g. "TLa:b c-d" gives "c-d".
                                if (time_with_format.equals("")) {
                                    date_with_format = getString(date_information, this.put12, " ");
                                } else {
                                    date_with_format = getString(date_information + "]", time_with_format, "]").trim();
                                    if (date_with_format.contains("%"))
                                        date_with_format = date_with_format.substring(0, date_with_format.indexOf(" "));
                                }
                                if (!date_with_format.equals("")) {
                                    this.decode_datos.add(new DecodeModel(getString(R.string.date_with_format), date_with_format));
                                    this.put11 = date_with_format;
                                } else {
                                    this.put11 = "";
                                }
                            }
                            // The metadata kind goes to put4 by which text the code contains: 1
                            // speed, 2 location, 3 ISO, 0 none.
                            if (this.code.contains("'GPS53%1.2f'm/s")) {
                                this.decode_datos.add(new DecodeModel(getString(R.string.display_metadata_2), getString(R.string.speed_in_m_s)));
                                this.put4 = 1;
                            } else if (this.code.contains("'GPS50%1.6f', 'GPS51%1.6f'")) {
                                this.decode_datos.add(new DecodeModel(getString(R.string.display_metadata_2), getString(R.string.gps_location)));
                                this.put4 = 2;
                            } else if (this.code.contains("ISO:'ISOE%d'")) {
                                this.decode_datos.add(new DecodeModel(getString(R.string.display_metadata_2), getString(R.string.sensor_iso)));
                                this.put4 = 3;
                            } else {
                                this.put4 = 0;
                            }
                            char placementIndex = 65535;
                            switch (this.put12.hashCode()) {
                                case 2113:
                                    if (this.put12.equals("BC")) {
                                        placementIndex = 0;
                                        break;
                                    }
                                    break;
                                case 2122:
                                    if (this.put12.equals("BL")) {
                                        placementIndex = 1;
                                        break;
                                    }
                                    break;
                                case 2128:
                                    if (this.put12.equals("BR")) {
                                        placementIndex = 2;
                                        break;
                                    }
                                    break;
                                case 2463:
                                    if (this.put12.equals("ML")) {
                                        placementIndex = 3;
                                        break;
                                    }
                                    break;
                                case 2469:
                                    if (this.put12.equals("MR")) {
                                        placementIndex = 4;
                                        break;
                                    }
                                    break;
                                case 2671:
                                    if (this.put12.equals("TC")) {
                                        placementIndex = 5;
                                        break;
                                    }
                                    break;
                                case 2680:
                                    if (this.put12.equals("TL")) {
                                        placementIndex = 6;
                                        break;
                                    }
                                    break;
                                case 2686:
                                    if (this.put12.equals("TR")) {
                                        placementIndex = 7;
                                        break;
                                    }
                                    break;
                                default:
                                    break;
                            }
                            switch (placementIndex) {
                                case 0:
                                    this.decode_datos.add(new DecodeModel(getString(R.string.screen_placement), getString(R.string.lower_center)));
                                    break;
                                case 1:
                                    this.decode_datos.add(new DecodeModel(getString(R.string.screen_placement), getString(R.string.lower_left)));
                                    break;
                                case 2:
                                    this.decode_datos.add(new DecodeModel(getString(R.string.screen_placement), getString(R.string.lower_right)));
                                    break;
                                case 3:
                                    this.decode_datos.add(new DecodeModel(getString(R.string.screen_placement), getString(R.string.mid_left)));
                                    break;
                                case 4:
                                    this.decode_datos.add(new DecodeModel(getString(R.string.screen_placement), getString(R.string.mid_right)));
                                    break;
                                case 5:
                                    this.decode_datos.add(new DecodeModel(getString(R.string.screen_placement), getString(R.string.top_center)));
                                    break;
                                case 6:
                                    this.decode_datos.add(new DecodeModel(getString(R.string.screen_placement), getString(R.string.top_left)));
                                    break;
                                case 7:
                                    this.decode_datos.add(new DecodeModel(getString(R.string.screen_placement), getString(R.string.top_right)));
                                    break;
                            }
                            // put6 carries gps, put14 permanent, and put13 is false because this
                            // branch sets an overlay rather than erasing one.
                            if (gps) {
                                this.decode_datos.add(new DecodeModel(getString(R.string.using_gps), "[]"));
                                this.put6 = true;
                            } else {
                                this.put6 = false;
                            }
                            if (isPermanent) {
                                this.decode_datos.add(new DecodeModel(getString(R.string.permanent_overlay_2), "[]"));
                                this.put14 = true;
                            } else {
                                this.put14 = false;
                            }
                            this.put13 = false;
                            // End message: the text from the first "]" to the next quote, kept in
                            // put9.
                            String end_message = getString(this.code.substring(this.code.indexOf("]")), "]", "\"");
                            if (!end_message.equals("")) {
                                this.decode_datos.add(new DecodeModel(getString(R.string.end_message), end_message));
                                procesado = procesado + end_message + "\"";
                                this.put9 = end_message;
                            } else {
                                this.put9 = "";
                                procesado = procesado + "\"";
                            }
                        }
                    }
                }
                // procesado holds the consumed text rebuilt piece by piece. The leftover goes on
                // for further decoding.
                String leftover = eliminaComando(this.code, procesado);
                if (leftover.length() > 0) {
                    extraerCodigos(leftover);
                }
            } else if (this.code.length() > 5 && codesubstring(this.code, 0, 1).equals("!")
                    && isNumeric(codesubstring(this.code, 1, 2))
                    && codesubstring(this.code, 3, 4).equals(":")
                    && (this.code.substring(this.code.length() - 6).equals("E!U!1R")
                    || this.code.substring(this.code.length() - 4).equals("E!1R"))) {
                // Auto upload: "!", a digit, a ":" at index 3, and a code ending E!U!1R or E!1R.
                // The start time runs to the first "N"; e.g. "07:00" gives getMinutos(…, 1) = 421
                // and put1 42 − 1 = 41.
                this.fuente = 19;
                this.btn_custom.setVisibility(View.INVISIBLE);
                String sinInicio = this.code.substring(1);
                this.name = getString(R.string.auto_upload);
                this.decode_datos.add(new DecodeModel(this.name, ""));
                String startTime = sinInicio.substring(0, sinInicio.indexOf("N"));
                this.decode_datos.add(new DecodeModel(getString(R.string.start_time), startTime));
                int minutos = getMinutos(startTime, 1);
                this.put1 = minutos / 10 - 1;
                // procesado grows with each piece read, and resto is always recomputed from code
                // past it, so every later check looks at what follows.
                String procesado = "!" + startTime + "N";
                String resto = this.code.substring(procesado.length());
                this.put3 = 0;
                // Type: mT gives put3 1, mNL gives 2, and neither leaves 0.
                if (codesubstring(resto, 0, 2).equals("mT")) {
                    procesado = procesado + "mT";
                    resto = this.code.substring(procesado.length());
                    this.decode_datos.add(new DecodeModel(getString(R.string.type_dospuntos), getString(R.string.timelapse)));
                    this.put3 = 1;
                }
                if (codesubstring(resto, 0, 3).equals("mNL")) {
                    procesado = procesado + "mNL";
                    resto = this.code.substring(procesado.length());
                    this.decode_datos.add(new DecodeModel(getString(R.string.type_dospuntos), getString(R.string.nightlapse)));
                    this.put3 = 2;
                }
                int intervalo;
                // An interval "p." may come before the lens token or after it; both places fill
                // put5 from the same index table, and the second one wins when both appear.
                if (codesubstring(resto, 0, 2).equals("p.")) {
                    Log.e("ERROR_LOG", "Viene de Custom");
                    this.put5 = 0;
                    String number = getNumber(resto.substring(2));
                    procesado = procesado + "p." + number;
                    String siguiente = this.code.substring(procesado.length());
                    if (isNumeric(number)) {
                        intervalo = Integer.parseInt(number);
                    } else {
                        intervalo = 0;
                    }
                    // Index of the interval in the list of supported intervals
                    switch (intervalo) {
                        case 2:
                            this.put5 = 1;
                            break;
                        case 5:
                            this.put5 = 2;
                            break;
                        case 10:
                            this.put5 = 3;
                            break;
                        case 30:
                            this.put5 = 4;
                            break;
                        case 60:
                            this.put5 = 5;
                            break;
                        case 120:
                            this.put5 = 6;
                            break;
                        case 300:
                            this.put5 = 7;
                            break;
                        case 1800:
                            this.put5 = 8;
                            break;
                        case 3600:
                            this.put5 = 9;
                            break;
                        default:
                            this.put5 = 0;
                            break;
                    }
                    // Intervals above 60 seconds are shown in whole minutes: 300 gives 5 minutes
                    // and 90 gives 1.
                    if (intervalo > 60) {
                        intervalo /= 60;
                        this.decode_datos.add(new DecodeModel(getString(R.string.interval), intervalo + " minutes"));
                    } else {
                        this.decode_datos.add(new DecodeModel(getString(R.string.interval), intervalo + " seconds"));
                    }
                    resto = siguiente;
                } else {
                    intervalo = 0;
                }
                // Lens: fW or fW0 gives put4 1, fL gives 2, neither leaves 0.
                this.put4 = 0;
                if (codesubstring(resto, 0, 2).equals("fW")) {
                    if (codesubstring(resto, 0, 3).equals("fW0")) {
                        procesado = procesado + "fW0";
                        resto = this.code.substring(procesado.length());
                    } else {
                        procesado = procesado + "fW";
                        resto = this.code.substring(procesado.length());
                    }
                    this.decode_datos.add(new DecodeModel(getString(R.string.lens), getString(R.string.wide)));
                    this.put4 = 1;
                }
                if (codesubstring(resto, 0, 2).equals("fL")) {
                    procesado = procesado + "fL";
                    resto = this.code.substring(procesado.length());
                    this.decode_datos.add(new DecodeModel(getString(R.string.lens), getString(R.string.linear)));
                    this.put4 = 2;
                }
                if (codesubstring(resto, 0, 2).equals("p.")) {
                    Log.e("ERROR_LOG", "Viene de Auto Upload");
                    this.put5 = 0;
                    String number = getNumber(resto.substring(2));
                    procesado = procesado + "p." + number;
                    String siguiente = this.code.substring(procesado.length());
                    if (isNumeric(number)) {
                        intervalo = Integer.parseInt(number);
                    }
                    switch (intervalo) {
                        case 2:
                            this.put5 = 1;
                            break;
                        case 5:
                            this.put5 = 2;
                            break;
                        case 10:
                            this.put5 = 3;
                            break;
                        case 30:
                            this.put5 = 4;
                            break;
                        case 60:
                            this.put5 = 5;
                            break;
                        case 120:
                            this.put5 = 6;
                            break;
                        case 300:
                            this.put5 = 7;
                            break;
                        case 1800:
                            this.put5 = 8;
                            break;
                        case 3600:
                            this.put5 = 9;
                            break;
                        default:
                            this.put5 = 0;
                            break;
                    }
                    if (intervalo > 60) {
                        intervalo /= 60;
                        this.decode_datos.add(new DecodeModel(getString(R.string.interval), intervalo + " minutes"));
                    } else {
                        this.decode_datos.add(new DecodeModel(getString(R.string.interval), intervalo + " seconds"));
                    }
                    resto = siguiente;
                }
                // "!S!" is consumed without adding a row.
                if (codesubstring(resto, 0, 3).equals("!S!")) {
                    procesado = procesado + "!S!";
                    resto = this.code.substring(procesado.length());
                }
                // put2 stays 1 when no capture length follows.
                this.put2 = 1;
                String number = getNumber(resto);
                int captureMinutes;
                // The capture length is in seconds and shown in whole minutes. The end time is
                // start plus length minus one, wrapped past midnight: start 421 with 7200 s (120
                // min) gives 540, "09:00"; start 1381 with 120 min gives 60, "01:00". put2 becomes
                // (int) sqrt(120 × 960) = 339.
                if (!number.equals("")) {
                    procesado = procesado + number;
                    resto = this.code.substring(procesado.length());
                    captureMinutes = (isNumeric(number) ? Integer.parseInt(number) : 0) / 60;
                    this.decode_datos.add(new DecodeModel(getString(R.string.capture_length), captureMinutes + " minutes"));
                    int total = minutos + captureMinutes;
                    int endMinutes = total - 1;
                    if (endMinutes >= 1440) {
                        endMinutes = total - 1441;
                    }
                    int endHours = endMinutes / 60;
                    String endTime = pad(endHours, 2) + ":" + pad(endMinutes - endHours * 60, 2);
                    this.decode_datos.add(new DecodeModel(getString(R.string.end_time), endTime));
                    this.put2 = (int) Math.sqrt(captureMinutes * 960);
                } else {
                    captureMinutes = 0;
                }
                if (codesubstring(resto, 0, 1).equals("E")) {
                    procesado = procesado + "E";
                    resto = this.code.substring(procesado.length());
                }
                // "!U" sets put6, upload at the end.
                this.put6 = false;
                if (codesubstring(resto, 0, 2).equals("!U")) {
                    procesado = procesado + "!U";
                    resto = this.code.substring(procesado.length());
                    this.decode_datos.add(new DecodeModel(getString(R.string.upload_at_the_end), "-"));
                    this.put6 = true;
                }
                // The final "!1R" belongs to the consumed command only when it comes right after.
                String comandoCompleto = codesubstring(resto, 0, 3).equals("!1R") ? procesado + "!1R" : procesado;
                int tlc_fps = MainActivity.tlc_fps;
                // Playback length is frames over fps, frames being capture seconds divided by the
                // interval with integer division; e.g. 120 minutes every 5 s is 1440 frames, or 48
                // seconds at 30 fps. Without an interval it is 0.
                float playback = intervalo > 0 ? (float) (captureMinutes * 60 / intervalo) / tlc_fps : 0.0F;
                String playbackText = unDecimalFormatter.format(playback) + " seconds";
                String dailyText = getString(R.string.daily_fps) + " " + tlc_fps + " fps): " + playbackText;
                this.decode_datos.add(new DecodeModel(dailyText, "-"));
                String leftover = eliminaComando(this.code, comandoCompleto);
                if (leftover.length() > 0) {
                    extraerCodigos(leftover);
                }
            } else if (this.code.length() > 10 && codesubstring(this.code, 0, 1).equals("!")
                    && this.code.substring(this.code.length() - 10).equals("NQmPN!S!1R")) {
                // Very long time lapses: "!", a delay number, and a code ending NQmPN!S!1R.
                // Fifteen is added to the delay, then hours = delay × 406 / (delay × 6 / 24 +
                // 3600), the inner division being integer. e.g. "!585NQmPN!S!1R": delay 600,
                // 243600 / 3750 = 64.96, rounded 65 hours, so put1 2 days and put2 17 hours; the
                // leftover mPN!S!1R is decoded further.
                this.fuente = 2;
                this.btn_custom.setVisibility(View.INVISIBLE);
                String sinInicio = this.code.substring(1);
                this.name = getString(R.string.very_long_time_lapses);
                this.decode_datos.add(new DecodeModel(getString(R.string.very_long_time_lapses), ""));
                String number = getNumber(sinInicio);
                String procesado = "!" + number;
                int delay;
                if (isNumeric(number)) {
                    delay = Integer.parseInt(number);
                } else {
                    delay = 0;
                }
                delay += 15;
                double estimatedHours = delay * 406 / (delay * 6 / 24 + 3600.0);
                int totalHours = (int) Math.round(estimatedHours);
                int days = totalHours / 24;
                this.put1 = days;
                this.decode_datos.add(new DecodeModel(getString(R.string.number_of_days), String.valueOf(days)));
                int hours = totalHours - days * 24;
                this.put2 = hours;
                if (hours > 0) {
                    this.decode_datos.add(new DecodeModel(getString(R.string.number_of_hours), String.valueOf(hours)));
                }
                double delayDouble = delay;
                // Frames are hours × 3600 / delay, 389.76 rounding to 390 in the example; playback
                // seconds are frames / fps rounded to one decimal, and the interval is delay / 60
                // rounded to one decimal, 600 giving 10.0 minutes.
                double frames = estimatedHours * 3600.0 / delayDouble;
                int maxFrames = (int) Math.round(frames);
                double playbackSeconds = Math.round(frames * 10.0 / MainActivity.tlc_fps) / 10.0;
                double intervalMinutes = Math.round(delayDouble / 6.0) / 10.0;
                String fps = String.valueOf(MainActivity.tlc_fps);
                String resumen = getString(R.string.maximum_estimated_frames) + maxFrames
                        + getString(R.string.space_for_space) + playbackSeconds
                        + getString(R.string.seconds_of_playback) + fps
                        + getString(R.string.seconds_of_playback_2) + totalHours
                        + getString(R.string.hours_width) + intervalMinutes
                        + getString(R.string.space_minutes);
                this.decode_datos.add(new DecodeModel(getString(R.string.punto), resumen));
                String comandoCompleto = procesado + "NQ";
                String leftover = eliminaComando(this.code, comandoCompleto);
                if (leftover.length() > 0) {
                    extraerCodigos(leftover);
                }
            } else if (this.code.length() > 4 && codesubstring(this.code, 0, 5).equals("mPdP>")
                    && this.code.contains("<") && this.code.contains("SQ~!")
                    && this.code.substring(this.code.length() - 4).equals("S!1R")) {
                // Construction lapses: mPdP>start<end!delaySQ~!…S!1R. e.g. start "07:59" is shown
                // as 08:00 and gives put1 480 / 10 − 1 = 47; end "18:00" gives 1080 and put2 108 −
                // 2 − 47 = 59. btn_custom is not hidden in this branch.
                this.fuente = 3;
                this.name = getString(R.string.construction_time_lapses);
                this.decode_datos.add(new DecodeModel(this.name, ""));
                int inicioHora = this.code.indexOf("mPdP>") + 5;
                int finHora = this.code.indexOf("<");
                String startTime = this.code.substring(inicioHora, finHora);
                // The code holds the minute before the start: the start itself is one minute later.
                this.decode_datos.add(new DecodeModel(getString(R.string.start_time), mmTohhmm(getMinutos(startTime, 1))));
                String procesado = ">" + startTime + "<";
                // The delay runs from the first "!" in the code up to "SQ~".
                int exclamacion = this.code.indexOf("!");
                String endTime = this.code.substring(finHora + 1, exclamacion);
                this.decode_datos.add(new DecodeModel(getString(R.string.end_time), endTime));
                procesado = procesado + endTime;
                int minutos = getMinutos(startTime, 1);
                this.put1 = minutos / 10 - 1;
                int minutosFin = getMinutos(endTime, 0);
                this.put2 = minutosFin / 10 - 2 - this.put1;
                int indexSQ = this.code.indexOf("SQ~");
                String delayText = this.code.substring(exclamacion + 1, indexSQ);
                // The consumed text is rebuilt from the pieces plus the shifted start, e.g.
                // >07:59<18:00!585SQ~!08:00S. The leading mPdP is not part of it, so the leftover
                // is mPdP with whatever follows, here mPdP!1R.
                String comandoCompleto = procesado + "!" + delayText + "SQ~!" + mmTohhmm(minutos) + "S";
                int delay;
                if (isNumeric(delayText)) {
                    delay = Integer.parseInt(delayText);
                } else {
                    delay = 0;
                }
                // Photos per day are active seconds over delay + 15: 600 minutes × 60 / 600 = 60
                // in the example, so put3 is 50. The runtime truncates (406 − 406 / photos × 6) /
                // photos to one decimal: 60 photos gives 6.0 days.
                int photosPerDay = (int) ((double) ((minutosFin - minutos) * 60) / (delay + 15));
                this.decode_datos.add(new DecodeModel(getString(R.string.number_of_photos_per_day), String.valueOf(photosPerDay)));
                this.put3 = photosPerDay - 10;
                double photos = photosPerDay;
                String runtime = (int) ((406.0 - 406.0 / photos * 6.0) / photos * 10.0) / 10.0
                        + getString(R.string.days);
                this.decode_datos.add(new DecodeModel(getString(R.string.estimated_runtime_per_charged_battery), runtime));
                String note = getString(R.string.if_time_mayorque) + startTime
                        + getString(R.string.and_time_menorque) + endTime
                        + getString(R.string.start_quickly_at_approximately_2)
                        + secToHms(delay) + getString(R.string.else_start_at_exactly) + mmTohhmm(minutos)
                        + ".";
                this.decode_datos.add(new DecodeModel(getString(R.string.note), note));
                String leftover = eliminaComando(this.code, comandoCompleto);
                if (leftover.length() > 0) {
                    extraerCodigos(leftover);
                }
            } else if (this.code.length() > 7 && codesubstring(this.code, 0, 8).equals("!MOWNR=\"")
                    && this.code.substring(this.code.length() - 1).equals("\"")) {
                // Owner information: ownerInformation splits the quoted text into up to three
                // lines, and the rebuilt command runs from !MOWNR=" to the closing quote.
                this.fuente = 4;
                this.btn_custom.setVisibility(View.INVISIBLE);
                String comandoOwner = this.code.substring(this.code.length() - 1).equals("\"")
                        ? "!MOWNR=\"" + ownerInformation(this.code, "!MOWNR=\"") + "\"" : aux;
                String leftover = eliminaComando(this.code, comandoOwner);
                if (leftover.length() > 0) {
                    extraerCodigos(leftover);
                }
            } else if (this.code.length() > 7 && (this.code.equals("!M64BT=1") || this.code.equals("!M64BT=0"))) {
                // Large chapters: chaptersSizeControl reads the code without its "!". Only the two
                // exact strings match, so the leftover is empty.
                this.fuente = 5;
                this.btn_custom.setVisibility(View.INVISIBLE);
                String leftover = chaptersSizeControl(this.code.substring(1));
                if (leftover.length() > 0) {
                    extraerCodigos(leftover);
                }
            } else if (this.code.length() > 7 && (this.code.equals("!MPRXY=1")
                    || this.code.equals("!MPRXY=0") || this.code.equals("!MPRXY=4"))) {
                // Proxy files: only the three exact strings match, and proxy reads the code
                // without its "!".
                this.fuente = 24;
                this.btn_custom.setVisibility(View.INVISIBLE);
                String leftover = proxy(this.code.substring(1));
                if (leftover.length() > 0) {
                    extraerCodigos(leftover);
                }
            } else if (this.code.length() > 7 && (codesubstring(this.code, 0, 8).equals("oMBASE=\"")
                    || codesubstring(this.code, 0, 8).equals("!MBASE=\""))
                    && numberRepeats(this.code, "\"") > 1
                    && this.code.substring(this.code.length() - 1).equals("\"")) {
                // Altered file naming: the name is the text between the first two quotes after the
                // command, e.g. !MBASE="trip" gives put8 trip. put6 follows whether the code
                // contains !MBASE=, so the "o" form is temporary.
                this.fuente = 6;
                this.btn_custom.setVisibility(View.INVISIBLE);
                String title = getString(R.string.altered_file_naming);
                this.name = title;
                this.decode_datos.add(new DecodeModel(title, ""));
                String fromPrefix = "";
                String prefijo;
                if (this.code.contains("oMBASE=")) {
                    String fromCommand = this.code.substring(this.code.indexOf("oMBASE="));
                    prefijo = "oMBASE=\"";
                    fromPrefix = fromCommand;
                } else {
                    String fromCommand = this.code.substring(this.code.indexOf("!MBASE="));
                    prefijo = "!MBASE=\"";
                    fromPrefix = fromCommand;
                }
                String afterQuote = fromPrefix.substring(fromPrefix.indexOf("\"") + 1);
                String baseName = afterQuote.substring(0, afterQuote.indexOf("\""));
                this.put8 = baseName;
                this.decode_datos.add(new DecodeModel(getString(R.string.base_filename), baseName));
                if (this.code.contains("!MBASE=")) {
                    this.decode_datos.add(new DecodeModel(getString(R.string.make_this_name_change_permanent) + ":", getString(R.string.yes)));
                    this.put6 = true;
                } else {
                    this.decode_datos.add(new DecodeModel(getString(R.string.make_this_name_change_permanent) + ":", getString(R.string.no)));
                    this.put6 = false;
                }
                String create_new_code = prefijo + this.put8 + "\"";
                String leftover = eliminaComando(this.code, create_new_code);
                if (leftover.length() > 0) {
                    extraerCodigos(leftover);
                }
            } else if (codesubstring(this.code, 0, 3).equals("!SD")) {
                // Sound level trigger. e.g. "!SD70-60D5H10!R": start 70 (put1), end 60 (put2),
                // delay 5 (put3), hold 10 (put4) and repeat (put6); aux grows to the whole code,
                // so nothing is left over.
                this.fuente = 18;
                String title = getString(R.string.sound_pressure_level_trigger);
                this.name = title;
                this.decode_datos.add(new DecodeModel(title, ""));
                String rest = this.code.substring(this.code.indexOf("!SD") + 3);
                String startLevel = getNumber(rest);
                if (!startLevel.equals("")) {
                    // A decimal level is shown in the row, but put1 falls back to 0.
                    if (isNumeric(startLevel) && !startLevel.contains(".")) {
                        this.put1 = Integer.parseInt(startLevel);
                    } else {
                        this.put1 = 0;
                    }
                    aux = "!SD" + startLevel;
                    // eliminaComando removes the first occurrence, which is the number at the
                    // front of rest.
                    rest = eliminaComando(rest, startLevel);
                } else {
                    this.put1 = 0;
                    aux = "!SD";
                }
                this.decode_datos.add(new DecodeModel(getString(R.string.start_sensitivity), startLevel + " dB"));
                if (codesubstring(rest, 0, 1).equals("-")) {
                    rest = rest.substring(rest.indexOf("-") + 1);
                    String endLevel = getNumber(rest);
                    if (!endLevel.equals("")) {
                        if (isNumeric(endLevel) && !endLevel.contains(".")) {
                            this.put2 = Integer.parseInt(endLevel);
                        } else {
                            this.put2 = 0;
                        }
                        aux += "-" + endLevel;
                        rest = eliminaComando(rest, endLevel);
                        this.decode_datos.add(new DecodeModel(getString(R.string.end_sensitivity), endLevel + " dB"));
                    }
                } else {
                    // Without an end level, the end row and put2 repeat the start level.
                    this.put2 = this.put1;
                    this.decode_datos.add(new DecodeModel(getString(R.string.end_sensitivity), startLevel + " dB"));
                }
                if (codesubstring(rest, 0, 1).equals("D")) {
                    rest = rest.substring(rest.indexOf("D") + 1);
                    String startDelay = getNumber(rest);
                    if (!startDelay.equals("")) {
                        if (isNumeric(startDelay) && !startDelay.contains(".")) {
                            this.put3 = Integer.parseInt(startDelay);
                        } else {
                            this.put3 = 0;
                        }
                        aux += "D" + startDelay;
                        rest = eliminaComando(rest, startDelay);
                        this.decode_datos.add(new DecodeModel(getString(R.string.start_delay), startDelay + getString(R.string.seconds)));
                    }
                } else {
                    this.put3 = 0;
                }
                if (codesubstring(rest, 0, 1).equals("H")) {
                    rest = rest.substring(rest.indexOf("H") + 1);
                    String holdTime = getNumber(rest);
                    if (!holdTime.equals("")) {
                        if (isNumeric(holdTime) && !holdTime.contains(".")) {
                            this.put4 = Integer.parseInt(holdTime);
                        } else {
                            this.put4 = 0;
                        }
                        aux += "H" + holdTime;
                        rest = eliminaComando(rest, holdTime);
                        this.decode_datos.add(new DecodeModel(getString(R.string.hold_time), holdTime + getString(R.string.seconds)));
                    }
                } else {
                    this.put4 = 0;
                }
                if (codesubstring(rest, 0, 2).equals("!R")) {
                    this.decode_datos.add(new DecodeModel(getString(R.string.repeat_command), "[]"));
                    aux += "!R";
                    this.put6 = true;
                } else {
                    this.put6 = false;
                }
                String leftover = eliminaComando(this.code, aux);
                if (leftover.length() > 0) {
                    extraerCodigos(leftover);
                }
            } else if (this.code.length() > 2 && codesubstring(this.code, 0, 3).equals("!SK")
                    || this.code.length() > 4 && codesubstring(this.code, 0, 5).equals("oC!SK")
                    || this.code.length() > 7 && codesubstring(this.code, 0, 8).equals("oB1oC!SK")
                    || this.code.length() > 6 && codesubstring(this.code, 0, 7).equals("oSoC!SK")
                    || this.code.length() > 9 && codesubstring(this.code, 0, 10).equals("oSoB1oC!SK")
                    || this.code.length() > 5 && codesubstring(this.code, 0, 6).equals("oB1!SK")
                    || this.code.length() > 7 && codesubstring(this.code, 0, 8).equals("oSoB1!SK")
                    || this.code.length() > 4 && codesubstring(this.code, 0, 5).equals("oS!SK")) {
                // GPS speed triggers. The prefixes before !SK set three flags: oC gives put13
                // (disable auto power off), oB1 put14 (low LCD brightness), oS put15 (leave LCD
                // on). The eight checks test distinct prefixes, so exactly one sets resto and
                // procesado. e.g. oC!SK20-10H5!R gives put13, put1 20, put2 10, put3 5 and put6.
                this.fuente = 17;
                this.name = getString(R.string.gps_speed_triggers);
                this.decode_datos.add(new DecodeModel(this.name, ""));
                String resto;
                String procesado;
                if (this.code.length() > 2 && codesubstring(this.code, 0, 3).equals("!SK")) {
                    this.put13 = false;
                    this.put14 = false;
                    this.put15 = false;
                    resto = this.code.substring(this.code.indexOf("!SK") + 3);
                    procesado = "!SK";
                } else {
                    resto = "";
                    procesado = "";
                }
                if (this.code.length() > 4 && codesubstring(this.code, 0, 5).equals("oC!SK")) {
                    this.put13 = true;
                    this.put14 = false;
                    this.put15 = false;
                    resto = this.code.substring(this.code.indexOf("oC!SK") + 5);
                    this.decode_datos.add(new DecodeModel(getString(R.string.disable_auto_power_off), "[]"));
                    procesado = "oC!SK";
                }
                if (this.code.length() > 7 && codesubstring(this.code, 0, 8).equals("oB1oC!SK")) {
                    this.put13 = true;
                    this.put14 = true;
                    this.put15 = false;
                    resto = this.code.substring(this.code.indexOf("oB1oC!SK") + 8);
                    this.decode_datos.add(new DecodeModel(getString(R.string.disable_auto_power_off), "[]"));
                    this.decode_datos.add(new DecodeModel(getString(R.string.set_lcd_brightness_to_low_10), "[]"));
                    procesado = "oB1oC!SK";
                }
                if (this.code.length() > 6 && codesubstring(this.code, 0, 7).equals("oSoC!SK")) {
                    this.put13 = true;
                    this.put14 = false;
                    this.put15 = true;
                    resto = this.code.substring(this.code.indexOf("oSoC!SK") + 7);
                    this.decode_datos.add(new DecodeModel(getString(R.string.disable_auto_power_off), "[]"));
                    this.decode_datos.add(new DecodeModel(getString(R.string.leave_lcd_on_required_on_hero10), "[]"));
                    procesado = "oSoC!SK";
                }
                if (this.code.length() > 9 && codesubstring(this.code, 0, 10).equals("oSoB1oC!SK")) {
                    this.put13 = true;
                    this.put14 = true;
                    this.put15 = true;
                    resto = this.code.substring(this.code.indexOf("oSoB1oC!SK") + 10);
                    this.decode_datos.add(new DecodeModel(getString(R.string.disable_auto_power_off), "[]"));
                    this.decode_datos.add(new DecodeModel(getString(R.string.set_lcd_brightness_to_low_10), "[]"));
                    this.decode_datos.add(new DecodeModel(getString(R.string.leave_lcd_on_required_on_hero10), "[]"));
                    procesado = "oSoB1oC!SK";
                }
                if (this.code.length() > 5 && codesubstring(this.code, 0, 6).equals("oB1!SK")) {
                    this.put13 = false;
                    this.put14 = true;
                    this.put15 = false;
                    resto = this.code.substring(this.code.indexOf("oB1!SK") + 6);
                    this.decode_datos.add(new DecodeModel(getString(R.string.set_lcd_brightness_to_low_10), "[]"));
                    procesado = "oB1!SK";
                }
                if (this.code.length() > 7 && codesubstring(this.code, 0, 8).equals("oSoB1!SK")) {
                    this.put13 = false;
                    this.put14 = true;
                    this.put15 = true;
                    resto = this.code.substring(this.code.indexOf("oSoB1!SK") + 8);
                    this.decode_datos.add(new DecodeModel(getString(R.string.set_lcd_brightness_to_low_10), "[]"));
                    this.decode_datos.add(new DecodeModel(getString(R.string.leave_lcd_on_required_on_hero10), "[]"));
                    procesado = "oSoB1!SK";
                }
                if (this.code.length() > 4 && codesubstring(this.code, 0, 5).equals("oS!SK")) {
                    this.put13 = false;
                    this.put14 = false;
                    this.put15 = true;
                    resto = this.code.substring(this.code.indexOf("oS!SK") + 5);
                    this.decode_datos.add(new DecodeModel(getString(R.string.leave_lcd_on_required_on_hero10), "[]"));
                    procesado = "oS!SK";
                }
                String number = getNumber(resto);
                if (!number.equals("")) {
                    if (isNumeric(number)) {
                        this.put1 = Integer.parseInt(number);
                    } else {
                        this.put1 = 0;
                    }
                    procesado = procesado + number;
                    resto = eliminaComando(resto, number);
                } else {
                    this.put1 = 0;
                }
                // The start row is added even when no number was found, showing just the unit.
                this.decode_datos.add(new DecodeModel(getString(R.string.start_speed), number + " kmh"));
                if (codesubstring(resto, 0, 1).equals("-")) {
                    resto = resto.substring(resto.indexOf("-") + 1);
                    String endSpeed = getNumber(resto);
                    if (!endSpeed.equals("")) {
                        if (isNumeric(endSpeed)) {
                            this.put2 = Integer.parseInt(endSpeed);
                        } else {
                            this.put2 = 0;
                        }
                        procesado = procesado + "-" + endSpeed;
                        resto = eliminaComando(resto, endSpeed);
                        this.decode_datos.add(new DecodeModel(getString(R.string.end_speed), endSpeed + " kmh"));
                    }
                } else {
                    this.put2 = 0;
                }
                if (codesubstring(resto, 0, 1).equals("H")) {
                    resto = resto.substring(resto.indexOf("H") + 1);
                    String holdTime = getNumber(resto);
                    if (!holdTime.equals("")) {
                        if (isNumeric(holdTime)) {
                            this.put3 = Integer.parseInt(holdTime);
                        } else {
                            this.put3 = 0;
                        }
                        procesado = procesado + "H" + holdTime;
                        resto = eliminaComando(resto, holdTime);
                        this.decode_datos.add(new DecodeModel(getString(R.string.hold_time), holdTime + getString(R.string.seconds)));
                    }
                } else {
                    this.put3 = 0;
                }
                if (codesubstring(resto, 0, 2).equals("!R")) {
                    this.decode_datos.add(new DecodeModel(getString(R.string.repeat_command), "[]"));
                    procesado = procesado + "!R";
                    this.put6 = true;
                } else {
                    this.put6 = false;
                }
                String leftover = eliminaComando(this.code, procesado);
                if (leftover.length() > 0) {
                    extraerCodigos(leftover);
                }
            } else if ((this.code.length() > 2 && codesubstring(this.code, 0, 3).equals("!SM")
                    || this.code.length() > 4 && codesubstring(this.code, 0, 5).equals("oC!SM")
                    || this.code.length() > 7 && codesubstring(this.code, 0, 8).equals("oB1oC!SM")
                    || this.code.length() > 6 && codesubstring(this.code, 0, 7).equals("oSoC!SM")
                    || this.code.length() > 9 && codesubstring(this.code, 0, 10).equals("oSoB1oC!SM")
                    || this.code.length() > 5 && codesubstring(this.code, 0, 6).equals("oB1!SM")
                    || this.code.length() > 7 && codesubstring(this.code, 0, 8).equals("oSoB1!SM")
                    || this.code.length() > 4 && codesubstring(this.code, 0, 5).equals("oS!SM"))
                    && !this.code.contains("-")) {
                // Video motion detection, with the same prefix flags as the GPS branch and no "-"
                // anywhere in the code. D start delay, M mask and H hold are read only when each
                // comes first in the remainder, in that order, and a missing one adds a 0-second
                // row. e.g. !SM4D2M3H5!R gives put1 4, put2 2, put4 3, put3 5 and put6.
                this.fuente = 7;
                this.name = getString(R.string.video_motion_detection);
                this.decode_datos.add(new DecodeModel(this.name, ""));
                String resto;
                String procesado;
                if (this.code.length() > 2 && codesubstring(this.code, 0, 3).equals("!SM")) {
                    this.put13 = false;
                    this.put14 = false;
                    this.put15 = false;
                    resto = this.code.substring(this.code.indexOf("!SM") + 3);
                    procesado = "!SM";
                } else {
                    resto = "";
                    procesado = "";
                }
                if (this.code.length() > 4 && codesubstring(this.code, 0, 5).equals("oC!SM")) {
                    this.put13 = true;
                    this.put14 = false;
                    this.put15 = false;
                    resto = this.code.substring(this.code.indexOf("oC!SM") + 5);
                    this.decode_datos.add(new DecodeModel(getString(R.string.disable_auto_power_off), "[]"));
                    procesado = "oC!SM";
                }
                if (this.code.length() > 7 && codesubstring(this.code, 0, 8).equals("oB1oC!SM")) {
                    this.put13 = true;
                    this.put14 = true;
                    this.put15 = false;
                    resto = this.code.substring(this.code.indexOf("oB1oC!SM") + 8);
                    this.decode_datos.add(new DecodeModel(getString(R.string.disable_auto_power_off), "[]"));
                    this.decode_datos.add(new DecodeModel(getString(R.string.set_lcd_brightness_to_low_10), "[]"));
                    procesado = "oB1oC!SM";
                }
                if (this.code.length() > 6 && codesubstring(this.code, 0, 7).equals("oSoC!SM")) {
                    this.put13 = true;
                    this.put14 = false;
                    this.put15 = true;
                    resto = this.code.substring(this.code.indexOf("oSoC!SM") + 7);
                    this.decode_datos.add(new DecodeModel(getString(R.string.disable_auto_power_off), "[]"));
                    this.decode_datos.add(new DecodeModel(getString(R.string.leave_lcd_on_required_on_hero10), "[]"));
                    procesado = "oSoC!SM";
                }
                if (this.code.length() > 9 && codesubstring(this.code, 0, 10).equals("oSoB1oC!SM")) {
                    this.put13 = true;
                    this.put14 = true;
                    this.put15 = true;
                    resto = this.code.substring(this.code.indexOf("oSoB1oC!SM") + 10);
                    this.decode_datos.add(new DecodeModel(getString(R.string.disable_auto_power_off), "[]"));
                    this.decode_datos.add(new DecodeModel(getString(R.string.set_lcd_brightness_to_low_10), "[]"));
                    this.decode_datos.add(new DecodeModel(getString(R.string.leave_lcd_on_required_on_hero10), "[]"));
                    procesado = "oSoB1oC!SM";
                }
                if (this.code.length() > 5 && codesubstring(this.code, 0, 6).equals("oB1!SM")) {
                    this.put13 = false;
                    this.put14 = true;
                    this.put15 = false;
                    resto = this.code.substring(this.code.indexOf("oB1!SM") + 6);
                    this.decode_datos.add(new DecodeModel(getString(R.string.set_lcd_brightness_to_low_10), "[]"));
                    procesado = "oB1!SM";
                }
                if (this.code.length() > 7 && codesubstring(this.code, 0, 8).equals("oSoB1!SM")) {
                    this.put13 = false;
                    this.put14 = true;
                    this.put15 = true;
                    resto = this.code.substring(this.code.indexOf("oSoB1!SM") + 8);
                    this.decode_datos.add(new DecodeModel(getString(R.string.set_lcd_brightness_to_low_10), "[]"));
                    this.decode_datos.add(new DecodeModel(getString(R.string.leave_lcd_on_required_on_hero10), "[]"));
                    procesado = "oSoB1!SM";
                }
                if (this.code.length() > 4 && codesubstring(this.code, 0, 5).equals("oS!SM")) {
                    this.put13 = false;
                    this.put14 = false;
                    this.put15 = true;
                    resto = this.code.substring(this.code.indexOf("oS!SM") + 5);
                    this.decode_datos.add(new DecodeModel(getString(R.string.leave_lcd_on_required_on_hero10), "[]"));
                    procesado = "oS!SM";
                }
                String number = getNumber(resto);
                if (!number.equals("")) {
                    if (isNumeric(number)) {
                        this.put1 = Integer.parseInt(number);
                    } else {
                        this.put1 = 0;
                    }
                    procesado = procesado + number;
                    resto = eliminaComando(resto, number);
                } else {
                    this.put1 = 0;
                }
                this.decode_datos.add(new DecodeModel(getString(R.string.sensitivity), number + " " + getString(R.string._1_low)));
                if (resto.contains("D")) {
                    if (resto.substring(0, 1).equals("D")) {
                        String startDelay = getNumber(resto.substring(resto.indexOf("D") + 1));
                        if (!startDelay.equals("")) {
                            if (isNumeric(startDelay)) {
                                this.put2 = Integer.parseInt(startDelay);
                            } else {
                                this.put2 = 0;
                            }
                            procesado = procesado + "D" + startDelay;
                            resto = eliminaComando(resto, "D" + startDelay);
                        } else {
                            this.put2 = 0;
                        }
                        this.decode_datos.add(new DecodeModel(getString(R.string.start_delay), startDelay + getString(R.string.seconds)));
                    } else {
                        this.decode_datos.add(new DecodeModel(getString(R.string.start_delay), "0" + getString(R.string.seconds)));
                        this.put2 = 0;
                    }
                } else {
                    this.decode_datos.add(new DecodeModel(getString(R.string.start_delay), "0" + getString(R.string.seconds)));
                    this.put2 = 0;
                }
                if (resto.contains("M")) {
                    if (resto.substring(0, 1).equals("M")) {
                        String maskTime = getNumber(resto.substring(resto.indexOf("M") + 1));
                        if (!maskTime.equals("")) {
                            if (isNumeric(maskTime)) {
                                this.put4 = Integer.parseInt(maskTime);
                            } else {
                                this.put4 = 0;
                            }
                            procesado = procesado + "M" + maskTime;
                            resto = eliminaComando(resto, "M" + maskTime);
                        } else {
                            this.put4 = 0;
                        }
                        this.decode_datos.add(new DecodeModel(getString(R.string.motion_mask_for), maskTime + getString(R.string.seconds)));
                    } else {
                        this.decode_datos.add(new DecodeModel(getString(R.string.motion_mask_for), "0" + getString(R.string.seconds)));
                        this.put4 = 0;
                    }
                } else {
                    this.decode_datos.add(new DecodeModel(getString(R.string.motion_mask_for), "0" + getString(R.string.seconds)));
                    this.put4 = 0;
                }
                if (resto.contains("H")) {
                    if (resto.substring(0, 1).equals("H")) {
                        String holdTime = getNumber(resto.substring(resto.indexOf("H") + 1));
                        if (!holdTime.equals("")) {
                            if (isNumeric(holdTime)) {
                                this.put3 = Integer.parseInt(holdTime);
                            } else {
                                this.put3 = 0;
                            }
                            procesado = procesado + "H" + holdTime;
                            resto = eliminaComando(resto, "H" + holdTime);
                        } else {
                            this.put3 = 0;
                        }
                        this.decode_datos.add(new DecodeModel(getString(R.string.hold_time), holdTime + getString(R.string.seconds)));
                    } else {
                        this.decode_datos.add(new DecodeModel(getString(R.string.hold_time), "0" + getString(R.string.seconds)));
                        this.put3 = 0;
                    }
                } else {
                    this.decode_datos.add(new DecodeModel(getString(R.string.hold_time), "0" + getString(R.string.seconds)));
                    this.put3 = 0;
                }
                if (resto.contains("!R")) {
                    if (resto.substring(0, 2).equals("!R")) {
                        this.decode_datos.add(new DecodeModel(getString(R.string.repeat_command), "[]"));
                        procesado = procesado + "!R";
                        this.put6 = true;
                    } else {
                        this.put6 = false;
                    }
                } else {
                    this.put6 = false;
                }
                // isMetadata in the leftover decode can overwrite put6, so the value is copied
                // here and btn_edit_scan puts it back before goMotion.
                this.putRepeat = this.put6;
                String leftover = eliminaComando(this.code, procesado);
                if (leftover.length() > 0) {
                    extraerCodigos(leftover);
                }
            } else if (this.code.length() > 10 && codesubstring(this.code, 0, 7).equals("oC15dT!")
                    && this.code.contains("NmNLeA!1S!") && this.code.contains("E")) {
                // Sunset and sunrise lapses. After "oC15dT!" comes the event letter, r sunrise or
                // s sunset, then one skipped character and an offset in seconds. e.g.
                // oC15dT!s-3600NmNLeA!1S!7200E!R gives put1 60 minutes before sunset (put8
                // "sunset"), put2 120 capture minutes and put6.
                this.fuente = 8;
                this.btn_custom.setVisibility(View.INVISIBLE);
                this.name = getString(R.string.sunset_and_sunrise_time_lapses);
                this.decode_datos.add(new DecodeModel(this.name, ""));
                // +9 skips the seven-character prefix, the event letter and the character after
                // it.
                String number = getNumber(this.code.substring(this.code.indexOf("oC15dT!") + 9));
                int minutesBefore;
                if (isNumeric(number)) {
                    minutesBefore = Integer.parseInt(number) / 60;
                } else {
                    minutesBefore = 0;
                }
                this.put1 = minutesBefore;
                String before = minutesBefore + " " + getString(R.string.minutes_before) + " ";
                // 'r' for sunrise, 's' for sunset
                String event = this.code.substring(this.code.indexOf("oC15dT!") + 7,
                        this.code.indexOf("oC15dT!") + 8);
                String start;
                if (event.equals("r")) {
                    start = before + " sunrise";
                    this.put8 = "sunrise";
                } else if (event.equals("s")) {
                    start = before + " sunset";
                    this.put8 = "sunset";
                } else {
                    this.put8 = "sunset";
                    start = " sunset";
                }
                this.decode_datos.add(new DecodeModel(getString(R.string.start), start));
                String desdeInicio = this.code.substring(this.code.indexOf("oC15dT!"));
                // procesado is rebuilt with "-" as that skipped character.
                String procesado = "oC15dT!" + event + "-" + number;
                String resto = eliminaComando(desdeInicio, procesado);
                String prefijo;
                if (resto.contains("NmNLeA!1S!")) {
                    if (resto.substring(0, 10).equals("NmNLeA!1S!")) {
                        String despues = this.code.substring(this.code.indexOf("NmNLeA!1S!") + 10);
                        String captureSeconds = getNumber(despues);
                        int captureMinutes;
                        if (isNumeric(captureSeconds)) {
                            captureMinutes = Integer.parseInt(captureSeconds) / 60;
                        } else {
                            captureMinutes = 0;
                        }
                        this.put2 = captureMinutes;
                        String end = getString(R.string.after) + " " + captureMinutes + " "
                                + getString(R.string.minutes_of_capture);
                        this.decode_datos.add(new DecodeModel(getString(R.string.end), end));
                        procesado = procesado + "NmNLeA!1S!" + captureSeconds + "E";
                        resto = eliminaComando(despues, captureSeconds + "E");
                        prefijo = "oC15dTmNLeA";
                    } else {
                        this.put2 = 0;
                        prefijo = "oC15dT";
                    }
                } else {
                    this.put2 = 0;
                    prefijo = "oC15dT";
                }
                if (resto.contains("!R")) {
                    if (resto.substring(0, 2).equals("!R")) {
                        this.decode_datos.add(new DecodeModel(getString(R.string.repeat_command), "[]"));
                        this.put6 = true;
                    } else {
                        this.put6 = false;
                    }
                } else {
                    this.put6 = false;
                }
                // Copied for the same reason as in the motion branch, before the leftover decode
                // can change put6.
                this.putRepeat = this.put6;
                // The leftover is decoded with the template's leading tokens put back as oC15dT or
                // oC15dTmNLeA, so their settings appear in the list too; in the example
                // extraerCodigos gets oC15dTmNLeA!R.
                extraerCodigos(prefijo + eliminaComando(this.code, procesado));
            } else if (this.code.contains(getString(R.string.add_your_network_info)) || this.code.contains(getString(R.string.add_your_rtmp_url)) || this.code.contains(getString(R.string.you_need_to_add_logo)) || (this.code.contains(getString(R.string.you_need_to_add)) && this.code.contains(getString(R.string.a_logo_using_the)) && this.code.contains(getString(R.string.png_file_format)))) {
                // The code still holds template placeholders
                this.btn_custom.setVisibility(View.INVISIBLE);
                this.btn_save.setVisibility(View.INVISIBLE);
                this.btn_edit_scan.setVisibility(View.INVISIBLE);
                String title = getString(R.string.error_code_qr);
                this.name = title;
                this.decode_datos.add(new DecodeModel(title, ""));
                // Emptying code makes the edit button fall back to the shown text.
                this.code = "";
            } else if (this.code.length() > 0) {
                // Nothing matched: fuente 0 makes the edit buttons open the editor here, and the
                // whole code is decoded token by token.
                this.fuente = 0;
                extraerCodigos(this.code);
            }
        } else {
            // IMU motion triggers, reached for the drone boot prefix or a code starting "!SI",
            // "!SA" or "!SG". The 35-character drone prefix sets put13 and is skipped. SA gives
            // put1 1, SG 0 and anything else 2, which alone keeps btn_custom visible. e.g.
            // !SI5-3D2H10!R gives put2 5, put3 3, put4 2, put5 10 and put6, with procesado equal
            // to the whole code.
            this.fuente = 9;
            String title = getString(R.string.imu_motion_triggers);
            this.name = title;
            this.decode_datos.add(new DecodeModel(title, ""));
            this.put13 = false;
            String comando = "";
            if (codesubstring(this.code, 0, 35).equals("!MQRDR=1!MBOOT=\"!Ldrone\"!SAVEdrone=")) {
                this.put13 = true;
                this.decode_datos.add(new DecodeModel(getString(R.string.drone_boot_command), "-"));
                aux = this.code.substring(35);
                comando = "!MQRDR=1!MBOOT=\"!Ldrone\"!SAVEdrone=";
            } else {
                aux = this.code;
            }
            String procesado = comando + codesubstring(aux, 0, 3);
            Log.e("IMU_LOG", "codigo: " + procesado);
            switch (codesubstring(aux, 0, 3)) {
                case "!SA":
                    this.decode_datos.add(new DecodeModel(getString(R.string.sensor_selection), getString(R.string.accl)));
                    this.put1 = 1;
                    this.btn_custom.setVisibility(View.INVISIBLE);
                    break;
                case "!SG":
                    this.decode_datos.add(new DecodeModel(getString(R.string.sensor_selection), getString(R.string.gyro)));
                    this.put1 = 0;
                    this.btn_custom.setVisibility(View.INVISIBLE);
                    break;
                default:
                    this.decode_datos.add(new DecodeModel(getString(R.string.sensor_selection), getString(R.string.both_default)));
                    this.put1 = 2;
                    this.btn_custom.setVisibility(View.VISIBLE);
                    break;
            }
            // The values are read only when more than the three-character sensor token is present;
            // each optional part is read only when its letter comes next.
            if (aux.length() > 2) {
                String rest = aux.substring(3);
                if (rest.length() > 0) {
                    String number = getNumber(rest);
                    if (isNumeric(number)) {
                        this.put2 = Integer.parseInt(number);
                    } else {
                        this.put2 = 0;
                    }
                    this.decode_datos.add(new DecodeModel(getString(R.string.start_sensitivity), number + " " + getString(R.string.seis)));
                    String remaining = rest.substring(number.length());
                    procesado += number;
                    if (codesubstring(remaining, 0, 1).equals("-")) {
                        remaining = remaining.substring(1);
                        if (remaining.length() > 0) {
                            String endLevel = getNumber(remaining);
                            if (isNumeric(endLevel)) {
                                this.put3 = Integer.parseInt(endLevel);
                            } else {
                                this.put3 = 0;
                            }
                            remaining = remaining.substring(endLevel.length());
                            this.decode_datos.add(new DecodeModel(getString(R.string.end_sensitivity), endLevel + " " + getString(R.string.cero_imu)));
                            procesado = procesado + "-" + endLevel;
                        }
                    } else {
                        this.put3 = 0;
                    }
                    if (codesubstring(remaining, 0, 1).equals("D")) {
                        remaining = remaining.substring(1);
                        if (remaining.length() > 0) {
                            String startDelay = getNumber(remaining);
                            if (isNumeric(startDelay)) {
                                this.put4 = Integer.parseInt(startDelay);
                            } else {
                                this.put4 = 0;
                            }
                            this.decode_datos.add(new DecodeModel(getString(R.string.start_delay), startDelay + " " + getString(R.string.seconds) + " " + getString(R.string.before_reading_sensors)));
                            remaining = remaining.substring(startDelay.length());
                            procesado = procesado + "D" + startDelay;
                        }
                    } else {
                        this.put4 = 0;
                    }
                    if (codesubstring(remaining, 0, 1).equals("H")) {
                        remaining = remaining.substring(1);
                        if (remaining.length() > 0) {
                            String holdTime = getNumber(remaining);
                            if (isNumeric(holdTime)) {
                                this.put5 = Integer.parseInt(holdTime);
                            } else {
                                this.put5 = 0;
                            }
                            this.decode_datos.add(new DecodeModel(getString(R.string.hold_time), holdTime + " " + getString(R.string.seconds) + " " + getString(R.string.to_continue_recording_after_motion_has_stopped)));
                            remaining = remaining.substring(holdTime.length());
                            procesado = procesado + "H" + holdTime;
                        }
                    } else {
                        this.put5 = 0;
                    }
                    if (codesubstring(remaining, 0, 2).equals("!R")) {
                        this.put6 = true;
                        this.decode_datos.add(new DecodeModel(getString(R.string.repeat_imu_triggered_capture), "-"));
                        procesado += "!R";
                    } else {
                        this.put6 = false;
                    }
                }
            }
            // Only the rebuilt text is removed, so anything after the last recognised part is
            // decoded further.
            String leftover = eliminaComando(this.code, procesado);
            if (leftover.length() > 0) {
                extraerCodigos(leftover);
            }
        }
    }

    /**
     * Minutes of day to "HH:MM": 480 gives "08:00". Hours are not wrapped, so 1500 gives "25:00".
     */
    private String mmTohhmm(int Minutos)
    {
        int Hora = Minutos / 60;
        int Min = Minutos - (Hora * 60);

        return pad(Hora,2)+":"+pad(Min,2);
    }

    /**
     * Left-pads with zeros up to length: pad(7, 2) is "07", and a number already that long is
     * returned whole.
     */
    private String pad(int number, int length)
    {

        String str = "" + number;
        while (str.length() < length) {
            str = "0" + str;
        }

        return str;
    }

    /**
     * Counts non-overlapping occurrences of target by cutting src just after each hit;
     * `!MBASE="a"` holds two quotes. An empty src or target gives 0.
     */
    private int numberRepeats(String src, String target) {
        int numRepeats = 0;
        int targetlen = target.length();
        int textlen = src.length();

        if (targetlen == 0 || textlen == 0) {
            return 0;
        }
        while (src.contains(target)) {
            int indx = src.indexOf(target);
            numRepeats++;
            src = src.substring(indx + targetlen);
        }
        return numRepeats;
    }



    /**
     * Recognises only templates 1 to 8 and 24, with its own tests (motion only in its oC!SM form);
     * every other code gives 0.
     */
    private void averiguaFuente(String codigo) {  //averigua fuente. si no reconoce el formato, lo deja independiente
        if (codigo.length() > 8 && (codesubstring(codigo, 0, 9).equals("g0oMBRNO=") || codesubstring(codigo, 0, 9).equals("g1oMLFIN=") && codigo.contains("MBRNO=")) && codigo.contains("MBURN=\"(") && codigo.contains("[") && codigo.contains("]")) //El orden de las etapas es importante, la primera que coincide decide
            fuente = 1;  //Blackbox
        else if (codigo.length() > 10 && codesubstring(codigo, 0, 1).equals("!") && codigo.substring(codigo.length() - 10).equals("NQmPN!S!1R"))
            fuente = 2;  //Camera Gothic
        else if (codigo.length() > 4 && codesubstring(codigo, 0, 5).equals("mPdP>") && codigo.contains("<") && codigo.contains("SQ~!") && codigo.substring(codigo.length() - 4).equals("S!1R"))
            fuente = 3;  //Camera
        else if (codigo.length() > 7 && codesubstring(codigo, 0, 8).equals("!MOWNR=\"") && codigo.substring(codigo.length() - 1).equals("\""))
            fuente = 4;  //Camera Owner Data
        else if (codigo.length() > 7 && (codigo.equals("!M64BT=1") || codigo.equals("!M64BT=0")))
            fuente = 5;  //Camera Chapters Size
        else if (codigo.length() > 7 && (codesubstring(codigo, 0, 8).equals("oMBASE=\"") || codesubstring(codigo, 0, 8).equals("!MBASE=\"")) && codigo.substring(codigo.length() - 1).equals("\"")) //Comprueba comillas por final
            fuente = 6;  //Camera BaseName
        else if (codigo.length() > 4 && codesubstring(codigo, 0, 5).equals("oC!SM"))
            fuente = 7;  //Blackbox Overlay
        else if (codigo.length() > 10 && codesubstring(codigo, 0, 7).equals("oC15dT!") && codigo.contains("NmNLeA!1S!") && codigo.contains("E"))
            fuente = 8;  //Blackbox Overlay Mode
        else if (codigo.length() > 7 && (codigo.equals("!MPRXY=1") || codigo.equals("!MPRXY=0") || codigo.equals("!MPRXY=4")))
            fuente = 24;  //Camera Proxy
        else fuente = 0;  //No reconocido
    }



    /**
     * Builds a new vertical layout manager and adapter over decode_datos on each call, so callers
     * refresh the list by calling it after changing the rows.
     */
    private void muestraLista(){

        LinearLayoutManager llm = new LinearLayoutManager(requireActivity().getApplicationContext(), RecyclerView.VERTICAL, false);
        listDecode.setLayoutManager(llm);

        DecodeAdapter adapter = new DecodeAdapter(decode_datos, requireActivity().getApplicationContext());
        listDecode.setAdapter(adapter);

    }



    /**
     * The bitmap is a square whose side is the screen width. If encoding throws, the trace is
     * printed and the image is cleared.
     */
    private void generaCodigoQR(String contenibles) {
        int width = ((MainActivity) requireActivity()).widthScreen();
        int smallestDimension = Math.min(width, width);

        // The text is encoded as plain text in a square as wide as the screen; smallestDimension
        // equals width.
        QRGEncoder qrgEncoder = new QRGEncoder(contenibles, null, "TEXT_TYPE", smallestDimension);

        qrgEncoder.setColorBlack(Color.BLACK);
        qrgEncoder.setColorWhite(Color.WHITE);

        try {
            Bitmap bitmap = qrgEncoder.getBitmap();
            imageBIDI.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            imageBIDI.setImageDrawable(null);
        }

    }

    /**
     * Adds the owner title and up to three line rows, filling put8 to put10. The text between the
     * first quote after parte and the next quote is split at literal backslash-n pairs: A\nB\nC
     * gives A, B and C, and an empty line shows "[]". Returns that inner text so the caller can
     * rebuild the consumed command; without a closing quote it returns everything after the
     * opening one and adds no line rows, and without any quote it returns "".
     */
    private String ownerInformation(String codigo, String parte) {
        name = getString(R.string.owner_information);
        decode_datos.add(new DecodeModel(name, ""));
        String trozo = "";
        if (codigo.contains (parte)) {
            String resto = codigo.substring(codigo.indexOf(parte));
            if (resto.contains("\"") && (resto.length() > (resto.indexOf("\"") + 1))) {
                trozo = resto.substring(resto.indexOf("\"") + 1);
                if (trozo.contains("\"")) {
                    trozo = trozo.substring(0, trozo.indexOf("\""));
                    if (trozo.contains("\\n")) {
                        put8 = trozo.substring(0, trozo.indexOf("\\n"));
                        if (put8.equals(""))
                            decode_datos.add(new DecodeModel(getString(R.string.line_1), "[]"));
                        else decode_datos.add(new DecodeModel(getString(R.string.line_1), put8));
                        String lineas = trozo.substring(trozo.indexOf("\\n") + 2);
                        if (lineas.contains("\\n")) {
                            put9 = lineas.substring(0, lineas.indexOf("\\n"));
                            if (put9.equals(""))
                                decode_datos.add(new DecodeModel(getString(R.string.line_2), "[]"));
                            else decode_datos.add(new DecodeModel(getString(R.string.line_2), put9));
                            put10 = lineas.substring(lineas.indexOf("\\n") + 2);
                            if (put10.equals(""))
                                decode_datos.add(new DecodeModel(getString(R.string.line_3), "[]"));
                            else decode_datos.add(new DecodeModel(getString(R.string.line_3), put10));
                        } else {
                            put9 = lineas;
                            put10 = "";
                            decode_datos.add(new DecodeModel(getString(R.string.line_2), put9));
                        }
                    } else {
                        put8 = trozo;
                        put9 = "";
                        put10 = "";
                        decode_datos.add(new DecodeModel(getString(R.string.line_1), put8));
                    }
                }
            }
        }
        return trozo;
    }

    /**
     * Reads "M64BT=1" or "M64BT=0" at the start of trozo, given without the "!". Anything but =1
     * is shown as no and tries to remove "M64BT=0". Sets name and put6 and returns what follows.
     */
    private String chaptersSizeControl(String trozo) {
        name = getString(R.string.chapters_size_control);
        decode_datos.add(new DecodeModel(name, ""));
        if (codesubstring(trozo, 0, 7).equals("M64BT=1")) {
            decode_datos.add(new DecodeModel(getString(R.string.enable_large_chapters), getString(R.string.yes)));
            trozo = eliminaComando(trozo, "M64BT=1");
            put6 = true;
        } else {
            decode_datos.add(new DecodeModel(getString(R.string.enable_large_chapters), getString(R.string.no)));
            trozo = eliminaComando(trozo, "M64BT=0");
            put6 = false;
        }
        return trozo;
    }

    /**
     * MPRXY=1 enables proxy files, MPRXY=4 also the DaVinci style (put13), and any other start is
     * shown as disabled with "MPRXY=0" removed if present. Sets name and returns what follows.
     */
    private String proxy(String trozo) {
        name = getString(R.string.proxy_file_support);
        decode_datos.add(new DecodeModel(name, ""));
        if (codesubstring(trozo, 0, 7).equals("MPRXY=1")) {
            decode_datos.add(new DecodeModel(getString(R.string.enable_proxy), getString(R.string.yes)));
            decode_datos.add(new DecodeModel(getString(R.string.davinci_style_dospuntos), getString(R.string.no)));
            trozo = eliminaComando(trozo, "MPRXY=1");
            put6 = true;
            put13 = false;
        } else if (codesubstring(trozo, 0, 7).equals("MPRXY=4")) {
            decode_datos.add(new DecodeModel(getString(R.string.enable_proxy), getString(R.string.yes)));
            decode_datos.add(new DecodeModel(getString(R.string.davinci_style_dospuntos), getString(R.string.yes)));
            trozo = eliminaComando(trozo, "MPRXY=4");
            put6 = true;
            put13 = true;
        } else {
            decode_datos.add(new DecodeModel(getString(R.string.enable_proxy), getString(R.string.no)));
            trozo = eliminaComando(trozo, "MPRXY=0");
            put6 = false;
            put13 = false;
        }

        return trozo;
    }



    /**
     * Like substring, but when the string is shorter than fin it returns the whole string rather
     * than the part from principio: codesubstring("ab", 0, 5) is "ab", which then fails a
     * five-character comparison. Callers rely on this to test prefixes without bounds checks.
     */
    private String codesubstring(String codigo, int principio, int fin) { //Comprueba que el substring no se sale
        if (codigo.length() > (fin - 1))
            return codigo.substring(principio, fin);
        else return codigo;
    }

    private String codesubstringfin(String codigo, int principio) { //Comprueba que el substring no se sale cuando recorta desde elemento a hasta el final
        if (codigo.length() > principio)
            return codigo.substring(principio);
        else return codigo;
    }

    /**
     * True only if every character is lower case; an empty string gives true. extraerCodigos
     * passes one character, so digits, symbols and upper case give false.
     */
    private static boolean isStringLowerCase(String lowercas) {
        //convert String to char array
        char[] charArray = lowercas.toCharArray();

        for (int i = 0; i < charArray.length; i++) {
            //if any character is not in lower case, return false
            if (!Character.isLowerCase(charArray[i]))
                return false;
        }

        return true;
    }



    /**
     * Walks codigo from the front, dispatching on its first character: "!M" to isMetadata as
     * permanent, except factory reset, MWAKE= and M64BT=; other "!" to isDelayed without the "!";
     * "t" to isProtune; ">", "<" and "~" to isConditional; "oM" to isMetadata as temporary; "oT"
     * to isDateTime; other lower case to isLower. Anything else moves to addCode. Each path
     * shortens codigo, which is what ends the loop.
     */
    private void extraerCodigos(String codigo) {
        String trozo;
        // Each call starts clean; collected text becomes rows at the end of the call that
        // collected it.
        addCode = "";
        cameraMode = "";
        conditionalFound = false;
        overlayFound = false;
        // The placeholder texts drawn when nothing is entered decode to nothing.
        if (codigo.equals("\"QR Control Ready\"") || codigo.equals("\"QR Control\nReady\""))
            codigo = "";
        if (codigo.length() > 0)
            do {
                trozo = codigo.substring(0, 1);
                if (trozo.equals("!")) {
                    // These three "!M" tokens are read by isDelayed as wake, chapter and reset
                    // commands.
                    if (codesubstring(codigo, 0, 2).equals("!M") && !(codesubstring(codigo, 0, 23).equals("!MBOOT=0!MBITR=0!FRESET") || codesubstring(codigo, 0, 7).equals("!MWAKE=") || codesubstring(codigo, 0, 7).equals("!M64BT=")))
                        codigo = isMetadata(codigo.substring(1), true);
                    else codigo = isDelayed(codigo.substring(1));
                } else if (trozo.equals("t")) {
                    // The "t" is dropped; when a Protune letter follows, isProtune reads from it.
                    codigo = codigo.substring(1);
                    if (!(codesubstring(codigo, 0, 1).equals("c") || codesubstring(codigo, 0, 1).equals("d") || codesubstring(codigo, 0, 1).equals("b") || codesubstring(codigo, 0, 1).equals("w") || codesubstring(codigo, 0, 1).equals("M") || codesubstring(codigo, 0, 1).equals("i") || codesubstring(codigo, 0, 1).equals("x") || codesubstring(codigo, 0, 1).equals("s") || codesubstring(codigo, 0, 1).equals("a") || codesubstring(codigo, 0, 1).equals("S"))) //una t sola es un reset de Protune
                        decode_datos.add(new DecodeModel(getString(R.string.protune_reset), "[]"));
                    else codigo = isProtune(codigo);
                } else if (trozo.equals(">") || trozo.equals("<") || trozo.equals("~"))
                    codigo = isConditional(codigo);
                else if (isStringLowerCase(trozo)) {
                    String trozolower = codesubstring(codigo, 0, 2);
                    if (trozolower.equals("oM"))
                        codigo = isMetadata(codigo.substring(1), false);
                    else if (trozolower.equals("oT"))
                        codigo = isDateTime(codigo);
                    else {
                        codigo = isLower(codigo);
                    }
                } else {
                    // Upper case, digits and symbols not handled above are kept as unknown text,
                    // one character per pass.
                    codigo = codigo.substring(1);
                    addCode = addCode + trozo;
                }
            } while (codigo.length() > 0);
        if (codigo.length() > 0)
            codigo = decodeEspeciales(codigo);
        addCode = addCode + codigo;
        // Collected text is listed under an additional-commands header, as one row.
        if (addCode.length() > 0) {
            decode_datos.add(new DecodeModel(getString(R.string.additional_commands), ""));
            decode_datos.add(new DecodeModel(addCode, "-"));
        }
    }

    /**
     * Reads time conditions at the front in the order ">" (after), "<" (before) and "~" (else),
     * each at most once per call. e.g. ">07:00<18:00~" gives put1 36 and put2 108 − 12 − 36 = 60,
     * with the minute marks 420 and 1080. A value without ":" counts as 0 minutes, giving put1 −6.
     */
    private String isConditional(String codigo) {
        String trozo;

        if (!conditionalFound)
            conditionalFound = true;

        if (codesubstring(codigo, 0, 1).equals(">")) {
            trozo = getNumber(codigo.substring(1));
            put1 = ((getMinutos(trozo, 0) / 10) - 6); //minutos / 10 menos 6
            put_startmins = getMinutos(trozo, 0);
            decode_datos.add(new DecodeModel(getString(R.string.if_time), trozo));
            codigo = eliminaComando(codigo, ">" + trozo);
        }
        if (codesubstring(codigo, 0, 1).equals("<")) {
            trozo = getNumber(codigo.substring(1));
            put2 = ((getMinutos(trozo, 0) / 10) - 12 - (put1));
            put_endmins = getMinutos(trozo, 0);
            decode_datos.add(new DecodeModel(getString(R.string.and_time), trozo));
            codigo = eliminaComando(codigo, "<" + trozo);
        }
        if (codesubstring(codigo, 0, 1).equals("~")) {
            decode_datos.add(new DecodeModel(getString(R.string._else), "[]"));
            codigo = eliminaComando(codigo, "~");
        }

        return codigo;
    }

    /**
     * Reads Protune tokens until a pass finds none or the text runs out. Each pass tries the
     * groups in a fixed order, color, depth, bit rate, white balance, ISO min, ISO max, EV,
     * sharpness, audio and shutter, each reading at most one token, so tokens in any order are
     * read over several passes. Returns the unread rest, unchanged when nothing matched.
     */
    private String isProtune(String comando) {
        boolean leido;
        do {
            leido = false;

            // color profile
            if (codesubstring(comando, 0, 1).equals("c")) {
                if (codesubstring(comando, 0, 2).equals("cG")) {
                    decode_datos.add(new DecodeModel(getString(R.string.protune_color), getString(R.string.gopro)));
                    comando = eliminaComando(comando, "cG");
                    leido = true;
                } else if (codesubstring(comando, 0, 2).equals("cF")) {
                    decode_datos.add(new DecodeModel(getString(R.string.protune_color), getString(R.string.flat)));
                    comando = eliminaComando(comando, "cF");
                    leido = true;
                } else if (codesubstring(comando, 0, 2).equals("cN")) {
                    decode_datos.add(new DecodeModel(getString(R.string.protune_color), getString(R.string.natural)));
                    comando = eliminaComando(comando, "cN");
                    leido = true;
                }
            }

            // color depth
            if (codesubstring(comando, 0, 1).equals("d")) {
                if (codesubstring(comando, 0, 2).equals("d0")) {
                    decode_datos.add(new DecodeModel(getString(R.string.protune_color_depth), getString(R.string._8bit)));
                    comando = eliminaComando(comando, "d0");
                    leido = true;
                } else if (codesubstring(comando, 0, 2).equals("d1")) {
                    decode_datos.add(new DecodeModel(getString(R.string.protune_color_depth), getString(R.string._10bit)));
                    comando = eliminaComando(comando, "d1");
                    leido = true;
                }
            }

            // bit rate
            if (codesubstring(comando, 0, 1).equals("b")) {
                if (codesubstring(comando, 0, 2).equals("b0")) {
                    decode_datos.add(new DecodeModel(getString(R.string.bit_rate), getString(R.string.standard)));
                    comando = eliminaComando(comando, "b0");
                    leido = true;
                } else if (codesubstring(comando, 0, 2).equals("b1")) {
                    // An overclock token such as b1!MBITR=120 adds the high rate, the risk note
                    // and a "120 Mb/s" row.
                    if (codesubstring(comando, 0, 9).equals("b1!MBITR=")) {
                        decode_datos.add(new DecodeModel(getString(R.string.bit_rate), getString(R.string.high)));
                        decode_datos.add(new DecodeModel(getString(R.string.overclock_bitrate), getString(R.string.take_on_risk)));
                        String temp = eliminaComando(comando, "b1!MBITR=");
                        String num_clock = getNumber(temp);
                        decode_datos.add(new DecodeModel(getString(R.string.bit_rate), num_clock + " Mb/s"));
                        comando = eliminaComando(temp, num_clock);
                    } else {
                        decode_datos.add(new DecodeModel(getString(R.string.bit_rate), getString(R.string.high)));
                        comando = eliminaComando(comando, "b1");
                    }
                    leido = true;
                }
            }

            // white balance
            if (codesubstring(comando, 0, 1).equals("w")) {
                if (codesubstring(comando, 0, 2).equals("wA")) {
                    decode_datos.add(new DecodeModel(getString(R.string.white_balance), getString(R.string.auto)));
                    comando = eliminaComando(comando, "wA");
                    leido = true;
                } else if (codesubstring(comando, 0, 3).equals("w23")) {
                    decode_datos.add(new DecodeModel(getString(R.string.white_balance), "2.300K"));
                    comando = eliminaComando(comando, "w23");
                    leido = true;
                } else if (codesubstring(comando, 0, 3).equals("w28")) {
                    decode_datos.add(new DecodeModel(getString(R.string.white_balance), "2.800K"));
                    comando = eliminaComando(comando, "w28");
                    leido = true;
                } else if (codesubstring(comando, 0, 3).equals("w30")) {
                    decode_datos.add(new DecodeModel(getString(R.string.white_balance), "3.000K"));
                    comando = eliminaComando(comando, "w30");
                    leido = true;
                } else if (codesubstring(comando, 0, 3).equals("w32")) {
                    decode_datos.add(new DecodeModel(getString(R.string.white_balance), "3.200K"));
                    comando = eliminaComando(comando, "w32");
                    leido = true;
                } else if (codesubstring(comando, 0, 3).equals("w40")) {
                    decode_datos.add(new DecodeModel(getString(R.string.white_balance), "4.000K"));
                    comando = eliminaComando(comando, "w40");
                    leido = true;
                } else if (codesubstring(comando, 0, 3).equals("w45")) {
                    decode_datos.add(new DecodeModel(getString(R.string.white_balance), "4.500K"));
                    comando = eliminaComando(comando, "w45");
                    leido = true;
                } else if (codesubstring(comando, 0, 3).equals("w48")) {
                    decode_datos.add(new DecodeModel(getString(R.string.white_balance), "4.800K"));
                    comando = eliminaComando(comando, "w48");
                    leido = true;
                } else if (codesubstring(comando, 0, 3).equals("w50")) {
                    decode_datos.add(new DecodeModel(getString(R.string.white_balance), "5.000K"));
                    comando = eliminaComando(comando, "w50");
                    leido = true;
                } else if (codesubstring(comando, 0, 3).equals("w55")) {
                    decode_datos.add(new DecodeModel(getString(R.string.white_balance), "5.500K"));
                    comando = eliminaComando(comando, "w55");
                    leido = true;
                } else if (codesubstring(comando, 0, 3).equals("w60")) {
                    decode_datos.add(new DecodeModel(getString(R.string.white_balance), "6.000K"));
                    comando = eliminaComando(comando, "w60");
                    leido = true;
                } else if (codesubstring(comando, 0, 3).equals("w65")) {
                    decode_datos.add(new DecodeModel(getString(R.string.white_balance), "6.500K"));
                    comando = eliminaComando(comando, "w65");
                    leido = true;
                } else if (codesubstring(comando, 0, 2).equals("wN")) {
                    decode_datos.add(new DecodeModel(getString(R.string.white_balance), getString(R.string.nnative)));
                    comando = eliminaComando(comando, "wN");
                    leido = true;
                }
            }

            // iso minimo
            if (codesubstring(comando, 0, 1).equals("M")) {
                // Where codes clash, the longer one is tested first, M16 before M1.
                if (codesubstring(comando, 0, 2).equals("M1")) {
                    if (codesubstring(comando, 0, 3).equals("M16")) {
                        decode_datos.add(new DecodeModel(getString(R.string.iso_min), "1.600"));
                        comando = eliminaComando(comando, "M16");
                    } else {
                        decode_datos.add(new DecodeModel(getString(R.string.iso_min), "100"));
                        comando = eliminaComando(comando, "M1");
                    }
                    leido = true;
                } else if (codesubstring(comando, 0, 2).equals("M2")) {
                    decode_datos.add(new DecodeModel(getString(R.string.iso_min), "200"));
                    comando = eliminaComando(comando, "M2");
                    leido = true;
                } else if (codesubstring(comando, 0, 2).equals("M4")) {
                    decode_datos.add(new DecodeModel(getString(R.string.iso_min), "400"));
                    comando = eliminaComando(comando, "M4");
                    leido = true;
                } else if (codesubstring(comando, 0, 2).equals("M8")) {
                    decode_datos.add(new DecodeModel(getString(R.string.iso_min), "800"));
                    comando = eliminaComando(comando, "M8");
                    leido = true;
                } else if (codesubstring(comando, 0, 3).equals("M32")) {
                    decode_datos.add(new DecodeModel(getString(R.string.iso_min), "3.200"));
                    comando = eliminaComando(comando, "M32");
                    leido = true;
                } else if (codesubstring(comando, 0, 3).equals("M64")) {
                    decode_datos.add(new DecodeModel(getString(R.string.iso_min), "6.400"));
                    comando = eliminaComando(comando, "M64");
                    leido = true;
                }
            }

            // iso maximo
            if (codesubstring(comando, 0, 1).equals("i")) {
                if (codesubstring(comando, 0, 2).equals("i1")) {
                    if (comando.contains("i16")) {
                        decode_datos.add(new DecodeModel(getString(R.string.iso_max), "1.600"));
                        comando = eliminaComando(comando, "i16");
                    } else {
                        decode_datos.add(new DecodeModel(getString(R.string.iso_max), "100"));
                        comando = eliminaComando(comando, "i1");
                    }
                    leido = true;
                } else if (codesubstring(comando, 0, 2).equals("i2")) {
                    decode_datos.add(new DecodeModel(getString(R.string.iso_max), "200"));
                    comando = eliminaComando(comando, "i2");
                    leido = true;
                } else if (codesubstring(comando, 0, 2).equals("i4")) {
                    decode_datos.add(new DecodeModel(getString(R.string.iso_max), "400"));
                    comando = eliminaComando(comando, "i4");
                    leido = true;
                } else if (codesubstring(comando, 0, 2).equals("i8")) {
                    decode_datos.add(new DecodeModel(getString(R.string.iso_max), "800"));
                    comando = eliminaComando(comando, "i8");
                    leido = true;
                } else if (codesubstring(comando, 0, 3).equals("i32")) {
                    decode_datos.add(new DecodeModel(getString(R.string.iso_max), "3.200"));
                    comando = eliminaComando(comando, "i32");
                    leido = true;
                } else if (codesubstring(comando, 0, 3).equals("i64")) {
                    decode_datos.add(new DecodeModel(getString(R.string.iso_max), "6.400"));
                    comando = eliminaComando(comando, "i64");
                    leido = true;
                }
            }

            // compensacion ev
            if (codesubstring(comando, 0, 1).equals("x")) {
                if (codesubstring(comando, 0, 3).equals("x-2")) {
                    decode_datos.add(new DecodeModel(getString(R.string.ev_compensation), "-2"));
                    comando = eliminaComando(comando, "x-2");
                    leido = true;
                } else if (codesubstring(comando, 0, 3).equals("x-1")) {
                    if (comando.contains("x-1.5")) {
                        decode_datos.add(new DecodeModel(getString(R.string.ev_compensation), "-1.5"));
                        comando = eliminaComando(comando, "x-1.5");
                    } else {
                        decode_datos.add(new DecodeModel(getString(R.string.ev_compensation), "-1"));
                        comando = eliminaComando(comando, "x-1");
                    }
                    leido = true;
                } else if (codesubstring(comando, 0, 4).equals("x-.5")) {
                    decode_datos.add(new DecodeModel(getString(R.string.ev_compensation), "-0.5"));
                    comando = eliminaComando(comando, "x-.5");
                    leido = true;
                } else if (codesubstring(comando, 0, 2).equals("x0")) {
                    decode_datos.add(new DecodeModel(getString(R.string.ev_compensation), "0"));
                    comando = eliminaComando(comando, "x0");
                    leido = true;
                } else if (codesubstring(comando, 0, 3).equals("x.5")) {
                    decode_datos.add(new DecodeModel(getString(R.string.ev_compensation), "+0.5"));
                    comando = eliminaComando(comando, "x.5");
                    leido = true;
                } else if (codesubstring(comando, 0, 2).equals("x1")) {
                    if (comando.contains("x1.5")) {
                        decode_datos.add(new DecodeModel(getString(R.string.ev_compensation), "+1.5"));
                        comando = eliminaComando(comando, "x1.5");
                    } else {
                        decode_datos.add(new DecodeModel(getString(R.string.ev_compensation), "+1"));
                        comando = eliminaComando(comando, "x1");
                    }
                    leido = true;
                } else if (codesubstring(comando, 0, 2).equals("x2")) {
                    decode_datos.add(new DecodeModel(getString(R.string.ev_compensation), "+2"));
                    comando = eliminaComando(comando, "x2");
                    leido = true;
                }
            }

            // sharpness
            if (codesubstring(comando, 0, 1).equals("s")) {
                if (codesubstring(comando, 0, 2).equals("sL")) {
                    decode_datos.add(new DecodeModel(getString(R.string.sharpness), getString(R.string.low)));
                    comando = eliminaComando(comando, "sL");
                    leido = true;
                } else if (codesubstring(comando, 0, 2).equals("sM")) {
                    decode_datos.add(new DecodeModel(getString(R.string.sharpness), getString(R.string.medium)));
                    comando = eliminaComando(comando, "sM");
                    leido = true;
                } else if (codesubstring(comando, 0, 2).equals("sH")) {
                    decode_datos.add(new DecodeModel(getString(R.string.sharpness), getString(R.string.high)));
                    comando = eliminaComando(comando, "sH");
                    leido = true;
                }
            }

            // audio
            if (codesubstring(comando, 0, 1).equals("a")) {
                // Audio always consumes: aL, aM or aH set a level, and any other "a" is read alone
                // as raw audio off.
                if (codesubstring(comando, 0, 2).equals("aL")) {
                    decode_datos.add(new DecodeModel(getString(R.string.raw_audio), getString(R.string.low)));
                    comando = eliminaComando(comando, "aL");
                } else if (codesubstring(comando, 0, 2).equals("aM")) {
                    decode_datos.add(new DecodeModel(getString(R.string.raw_audio), getString(R.string.medium)));
                    comando = eliminaComando(comando, "aM");
                } else if (codesubstring(comando, 0, 2).equals("aH")) {
                    decode_datos.add(new DecodeModel(getString(R.string.raw_audio), getString(R.string.high)));
                    comando = eliminaComando(comando, "aH");
                } else {
                    decode_datos.add(new DecodeModel(getString(R.string.raw_audio), getString(R.string.off)));
                    comando = eliminaComando(comando, "a");
                }
                leido = true;
            }

            // shutter
            if (codesubstring(comando, 0, 1).equals("S")) {
                // Where values share digits, the longer is tested first, S22 before S2; S0 means
                // auto.
                if (codesubstring(comando, 0, 4).equals("S360")) {
                    decode_datos.add(new DecodeModel(getString(R.string.lock_shutter), "360"+(char)186));
                    comando = eliminaComando(comando, "S360");
                    leido = true;
                } else if (codesubstring(comando, 0, 4).equals("S180")) {
                    decode_datos.add(new DecodeModel(getString(R.string.lock_shutter), "180"+(char)186));
                    comando = eliminaComando(comando, "S180");
                    leido = true;
                } else if (codesubstring(comando, 0, 3).equals("S90")) {
                    decode_datos.add(new DecodeModel(getString(R.string.lock_shutter), "90"+(char)186));
                    comando = eliminaComando(comando, "S90");
                    leido = true;
                } else if (codesubstring(comando, 0, 3).equals("S45")) {
                    decode_datos.add(new DecodeModel(getString(R.string.lock_shutter), "45"+(char)186));
                    comando = eliminaComando(comando, "S45");
                    leido = true;
                } else if (codesubstring(comando, 0, 2).equals("S2")) {
                    if (codesubstring(comando, 0, 3).equals("S22")) {
                        decode_datos.add(new DecodeModel(getString(R.string.lock_shutter), "22"+(char)186));
                        comando = eliminaComando(comando, "S22");
                    } else {
                        decode_datos.add(new DecodeModel(getString(R.string.lock_shutter), "2"+(char)186));
                        comando = eliminaComando(comando, "S2");
                    }
                    leido = true;
                } else if (codesubstring(comando, 0, 3).equals("S10")) {
                    decode_datos.add(new DecodeModel(getString(R.string.lock_shutter), "10"+(char)186));
                    comando = eliminaComando(comando, "S10");
                    leido = true;
                } else if (codesubstring(comando, 0, 2).equals("S5")) {
                    decode_datos.add(new DecodeModel(getString(R.string.lock_shutter), "5"+(char)186));
                    comando = eliminaComando(comando, "S5");
                    leido = true;
                } else if (codesubstring(comando, 0, 2).equals("S0")) {
                    decode_datos.add(new DecodeModel(getString(R.string.lock_shutter), getString(R.string.auto)));
                    comando = eliminaComando(comando, "S0");
                    leido = true;
                }
            }
        } while (leido && comando.length() > 0);
        return comando;
    }

    /**
     * Reads the settings at the start of the command string, adds an entry for each one found
     * and returns the part of the string that is left.
     */
    private String isLower(String comando_cortado){
		// comando records whether any group read a token; without one, the text is offered to
		// isProtune and, failing that, its first character becomes unknown text.
		boolean comando = false;
		String resto = comando_cortado;

		// The groups below run once each in a fixed order, mode, resolution, lens, hindsight,
		// hypersmooth or night exposure, audio, fps, burst, GPS, voice, default mode and duration,
		// quick capture, other actions, so a token out of that order is left for the next pass of
		// extraerCodigos. Mode tokens also set cameraMode; bare mV, mT, mP and mL read as video,
		// time lapse, photo and live burst, while mN reads only mNL or mNP.
		if (codesubstring(comando_cortado, 0, 1).equals("m")) {
			//MODO
			if (codesubstring(comando_cortado, 0, 2).equals("mV")) {
				if (codesubstring(comando_cortado, 0, 3).equals("mVP")) {
                    decode_datos.add(new DecodeModel(getResources().getString(R.string.camera_mode),getResources().getString(R.string.perfomance)));
                    cameraMode = "mVP";
					resto = eliminaComando(comando_cortado,"mVP");
				} else if (codesubstring(comando_cortado, 0, 3).equals("mVE")) {
                    decode_datos.add(new DecodeModel(getResources().getString(R.string.camera_mode),getResources().getString(R.string.endurance)));
                    cameraMode = "mVE";
					resto = eliminaComando(comando_cortado,"mVE");
				} else if (codesubstring(comando_cortado, 0, 3).equals("mVS")) {
                    decode_datos.add(new DecodeModel(getResources().getString(R.string.camera_mode),getResources().getString(R.string.stationary)));
                    cameraMode = "mVS";
					resto = eliminaComando(comando_cortado,"mVS");
				} else if (codesubstring(comando_cortado, 0, 3).equals("mV0")) {
                    decode_datos.add(new DecodeModel(getResources().getString(R.string.camera_mode),getResources().getString(R.string.standard)));
                    cameraMode = "mV0";
					resto = eliminaComando(comando_cortado,"mV0");
				} else if (codesubstring(comando_cortado, 0, 3).equals("mV1")) {
                    decode_datos.add(new DecodeModel(getResources().getString(R.string.camera_mode),getResources().getString(R.string.activity_2)));
                    cameraMode = "mV1";
					resto = eliminaComando(comando_cortado,"mV1");
				} else if (codesubstring(comando_cortado, 0, 3).equals("mV2")) {
                    decode_datos.add(new DecodeModel(getResources().getString(R.string.camera_mode),getResources().getString(R.string.cinematic)));
                    cameraMode = "mV2";
					resto = eliminaComando(comando_cortado,"mV2");
				} else if (codesubstring(comando_cortado, 0, 3).equals("mV4")) {
                    decode_datos.add(new DecodeModel(getResources().getString(R.string.camera_mode),getResources().getString(R.string.slomo)));
                    cameraMode = "mV4";
					resto = eliminaComando(comando_cortado,"mV4");
				} else if (codesubstring(comando_cortado, 0, 3).equals("mV5")) {
                    decode_datos.add(new DecodeModel(getResources().getString(R.string.camera_mode),getResources().getString(R.string.basic)));
                    cameraMode = "mV5";
					resto = eliminaComando(comando_cortado,"mV5");
				} else if (codesubstring(comando_cortado, 0, 3).equals("mV3")) {
                    decode_datos.add(new DecodeModel(getResources().getString(R.string.camera_mode),getResources().getString(R.string.full_frame)));
                    cameraMode = "mV3";
					resto = eliminaComando(comando_cortado,"mV3");
				} else {
                    decode_datos.add(new DecodeModel(getResources().getString(R.string.camera_mode),getResources().getString(R.string.video)));
                    cameraMode = "mV";
					resto = eliminaComando(comando_cortado,"mV");
				}
				comando = true;
			} else if (codesubstring(comando_cortado, 0, 2).equals("mT")) {
				if (codesubstring(comando_cortado, 0, 3).equals("mTW")) {
					decode_datos.add(new DecodeModel(getResources().getString(R.string.camera_mode),getString(R.string.timeWarp)));
					cameraMode = "mTW";
					resto = eliminaComando(comando_cortado,"mTW");
				} else if (codesubstring(comando_cortado, 0, 3).equals("mTP")) {
					decode_datos.add(new DecodeModel(getResources().getString(R.string.camera_mode),getString(R.string.timelapse_photo)));
					cameraMode = "mTP";
					resto = eliminaComando(comando_cortado,"mTP");
				} else{
					decode_datos.add(new DecodeModel(getResources().getString(R.string.camera_mode),getString(R.string.timelapse)));
					cameraMode = "mT";
					resto = eliminaComando(comando_cortado,"mT");}
				comando = true;
			} else if (codesubstring(comando_cortado, 0, 2).equals("mP")) {
				if (codesubstring(comando_cortado, 0, 3).equals("mPB")) {
					decode_datos.add(new DecodeModel(getResources().getString(R.string.camera_mode),getString(R.string.burst_photo)));
					cameraMode = "mPB";
					resto = eliminaComando(comando_cortado,"mPB");
				} else if (codesubstring(comando_cortado, 0, 3).equals("mPN")) {
					decode_datos.add(new DecodeModel(getResources().getString(R.string.camera_mode),getString(R.string.night_photo)));
					cameraMode = "mPN";
					resto = eliminaComando(comando_cortado,"mPN");
				} else{
					decode_datos.add(new DecodeModel(getResources().getString(R.string.camera_mode),getString(R.string.photo)));
					cameraMode = "mP";
					resto = eliminaComando(comando_cortado,"mP");}
				comando = true;
			} else if (codesubstring(comando_cortado, 0, 2).equals("mN")) {
				if (codesubstring(comando_cortado, 0, 3).equals("mNL")) {
					decode_datos.add(new DecodeModel(getResources().getString(R.string.camera_mode),getString(R.string.nightlapse)));
					cameraMode = "mNL";
					resto = eliminaComando(comando_cortado,"mNL");
					comando = true;
					modoNight = true;
				} else if (codesubstring(comando_cortado, 0, 3).equals("mNP")) {
					decode_datos.add(new DecodeModel(getResources().getString(R.string.camera_mode),getString(R.string.nightlapseP)));
					cameraMode = "mNP";
					resto = eliminaComando(comando_cortado,"mNP");
					comando = true;
					modoNight = true;
				}
			} else if (codesubstring(comando_cortado, 0, 2).equals("mL")) {
				if (codesubstring(comando_cortado, 0, 3).equals("mLP")) {
					decode_datos.add(new DecodeModel(getResources().getString(R.string.camera_mode),getString(R.string.light_painting)));
					cameraMode = "mLP";
					resto = eliminaComando(comando_cortado,"mLP");
				} else if (codesubstring(comando_cortado, 0, 3).equals("mLT")) {
					decode_datos.add(new DecodeModel(getResources().getString(R.string.camera_mode),getString(R.string.vechical_lights)));
					cameraMode = "mLT";
					resto = eliminaComando(comando_cortado,"mLT");
				} else{
					decode_datos.add(new DecodeModel(getResources().getString(R.string.camera_mode),getString(R.string.live_burst_photo)));
					cameraMode = "mL";
					resto = eliminaComando(comando_cortado,"mL");
				}
				comando = true;
			} else if (codesubstring(comando_cortado, 0, 3).equals("mST")) {
				decode_datos.add(new DecodeModel(getResources().getString(R.string.camera_mode),getString(R.string.star_trails)));
				cameraMode = "mST";
				resto = eliminaComando(comando_cortado,"mST");
				comando = true;
			}
		}
		//RESOLUCIÓN
		if (codesubstring(resto, 0, 1).equals("r")) {
			// Resolution or photo option. Longer forms are tested first in each family, and any
			// other "r" is read alone as RAW on.
			if (codesubstring(resto, 0, 2).equals("rS")) {
                decode_datos.add(new DecodeModel(getString(R.string.photo_properties),getString(R.string.superphoto)));
				resto = eliminaComando(resto,"rS");
			} else if (codesubstring(resto, 0, 2).equals("rH")) {
                decode_datos.add(new DecodeModel(getString(R.string.photo_properties),getString(R.string.hdr)));
				resto = eliminaComando(resto,"rH");
			} else if (codesubstring(resto, 0, 2).equals("rW")) {
                decode_datos.add(new DecodeModel(getString(R.string.photo_properties),getString(R.string.raw_off)));
				resto = eliminaComando(resto,"rW");
			} else if (codesubstring(resto, 0, 2).equals("r5")) {
				if (codesubstring(resto, 0, 3).equals("r5T")) {
					decode_datos.add(new DecodeModel(getString(R.string.video_resolution),"5K 4:3"));
					resto = eliminaComando(resto,"r5T");
				} else if (codesubstring(resto, 0, 3).equals("r5X")) {
					decode_datos.add(new DecodeModel(getString(R.string.video_resolution),"5K 8:7"));
					resto = eliminaComando(resto,"r5X");
				} else {
					decode_datos.add(new DecodeModel(getString(R.string.video_resolution),"5K"));
					resto = eliminaComando(resto,"r5");
				}
			} else if (codesubstring(resto, 0, 2).equals("r4")) {
				if (codesubstring(resto, 0, 3).equals("r4T")) {
					decode_datos.add(new DecodeModel(getString(R.string.video_resolution),"4k 4:3"));
					resto = eliminaComando(resto,"r4T");
				} else if (codesubstring(resto, 0, 3).equals("r4X")) {
					decode_datos.add(new DecodeModel(getString(R.string.video_resolution),"4k 8:7"));
					resto = eliminaComando(resto,"r4X");
				} else {
					decode_datos.add(new DecodeModel(getString(R.string.video_resolution),"4k 16:9"));
					resto = eliminaComando(resto,"r4");
				}
			} else if (codesubstring(resto, 0, 3).equals("r27")) {
				if (codesubstring(resto, 0, 4).equals("r27T")) {
					decode_datos.add(new DecodeModel(getString(R.string.video_resolution),"2.7k 4:3"));
					resto = eliminaComando(resto,"r27T");
				} else {
					decode_datos.add(new DecodeModel(getString(R.string.video_resolution),"2.7k 16:9"));
					resto = eliminaComando(resto,"r27");
				}
			} else if (codesubstring(resto, 0, 2).equals("r3")) {
				decode_datos.add(new DecodeModel(getString(R.string.video_resolution),"3k 360°"));
				resto = eliminaComando(resto,"r3");
			} else if (codesubstring(resto, 0, 5).equals("r1080")) {
				decode_datos.add(new DecodeModel(getString(R.string.video_resolution),"1080p"));
				resto = eliminaComando(resto,"r1080");
			} else if (codesubstring(resto, 0, 5).equals("r1440")) {
				decode_datos.add(new DecodeModel(getString(R.string.video_resolution),"1440p 16:9"));
				resto = eliminaComando(resto,"r1440");
			} else if (codesubstring(resto, 0, 4).equals("r720")) {
				decode_datos.add(new DecodeModel(getString(R.string.video_resolution),"720p"));
				resto = eliminaComando(resto,"r720");
			} else if (codesubstring(resto, 0, 4).equals("r960")) {
				decode_datos.add(new DecodeModel(getString(R.string.video_resolution),"960p"));
				resto = eliminaComando(resto,"r960");
			} else {
                decode_datos.add(new DecodeModel(getString(R.string.photo_properties),getString(R.string.raw_on)));
				resto = eliminaComando(resto,"r");
			}
			comando = true;
		}
		//FOV
		if (codesubstring(resto, 0, 1).equals("f")) {
			// Lens. fW, fL and fH may carry a zoom number; fL and fR may be followed by L for
			// horizon lock. fL followed by a digit is linear with zoom, otherwise MLM linear.
			if (codesubstring(resto, 0, 2).equals("fW")) {
				decode_datos.add(new DecodeModel(getString(R.string.lens),getString(R.string.wide)));
				resto = eliminaComando(resto,"fW");
				if(resto.length() > 0){
					if (isNumeric(codesubstring(resto, 0, 1))) {
						//añadir número
						String zoom = getNumber(resto);
						decode_datos.add(new DecodeModel(getString(R.string.zoom_2p), zoom));
						resto = eliminaComando(resto, zoom);
					}
				}
				comando = true;
			} else if (codesubstring(resto, 0, 2).equals("fM")) {
                decode_datos.add(new DecodeModel(getString(R.string.lens),getString(R.string.medium)));
				resto = eliminaComando(resto,"fM");
				comando = true;
			} else if (codesubstring(resto, 0, 2).equals("fN")) {
				decode_datos.add(new DecodeModel(getString(R.string.lens),getString(R.string.narrow)));
				resto = eliminaComando(resto,"fN");
				comando = true;
			} else if (codesubstring(resto, 0, 2).equals("fL")) { //MLM LINEAR
                resto = eliminaComando(resto,"fL");
                if(resto.length() > 0) {
					if (isNumeric(codesubstring(resto, 0, 1))) {
						decode_datos.add(new DecodeModel(getString(R.string.lens), getString(R.string.linear)));
						String zoom = getNumber(resto);
						decode_datos.add(new DecodeModel(getString(R.string.zoom_2p), zoom));
						resto = eliminaComando(resto, zoom);
					} else {
						decode_datos.add(new DecodeModel(getString(R.string.lens), getString(R.string.mlm_linear)));
						if (codesubstring(resto, 0, 1).equals("L")) {
							decode_datos.add(new DecodeModel(getString(R.string.horizon_lock), "-"));
							resto = eliminaComando(resto, "L");
						}
					}
				}else{
                    decode_datos.add(new DecodeModel(getString(R.string.lens), getString(R.string.mlm_linear)));
				}
				comando = true;
			} else if (codesubstring(resto, 0, 2).equals("fS")) {
				decode_datos.add(new DecodeModel(getString(R.string.lens),getString(R.string.superview)));
				resto = eliminaComando(resto,"fS");
				comando = true;
			} else if (codesubstring(resto, 0, 2).equals("fH")) {
				decode_datos.add(new DecodeModel(getString(R.string.lens),getString(R.string.lineal_hl)));
				resto = eliminaComando(resto,"fH");
				if(resto.length() > 0) {
					if (isNumeric(codesubstring(resto, 0, 1))) {
						String zoom = getNumber(resto);
						decode_datos.add(new DecodeModel(getString(R.string.zoom_2p), zoom));
						resto = eliminaComando(resto, zoom);
					}
				}
				comando = true;
			} else if (codesubstring(resto, 0, 2).equals("fV")) {
				decode_datos.add(new DecodeModel(getString(R.string.lens),getString(R.string.hyperview)));
				resto = eliminaComando(resto,"fV");
				comando = true;
			} else if (codesubstring(resto, 0, 2).equals("fR")) {
				decode_datos.add(new DecodeModel(getString(R.string.lens),getString(R.string.linear_1080)));
				resto = eliminaComando(resto,"fR");
				if(codesubstring(resto, 0, 1).equals("L")){
                    decode_datos.add(new DecodeModel(getString(R.string.horizon_lock),"-"));
					resto = eliminaComando(resto,"L");
				}
				comando = true;
			}
		}
		//HINDSIGHT
		if (codesubstring(resto, 0, 1).equals("h")) {
			// Only hS0, hS1 and hS2 are read; any other "h" is left in the text.
			if (codesubstring(resto, 0, 2).equals("hS")) {
				if (codesubstring(resto, 0, 3).equals("hS0")) {
					decode_datos.add(new DecodeModel(getString(R.string.hindsight),getString(R.string.off)));
					resto = eliminaComando(resto,"hS0");
					comando = true;
				} else if (codesubstring(resto, 0, 3).equals("hS1")) {
					decode_datos.add(new DecodeModel(getString(R.string.hindsight),"15s"));
					resto = eliminaComando(resto,"hS1");
					comando = true;
				} else if (codesubstring(resto, 0, 3).equals("hS2")) {
					decode_datos.add(new DecodeModel(getString(R.string.hindsight),"30s"));
					resto = eliminaComando(resto,"hS2");
					comando = true;
				}
			}
		}

		//Hypersmooth / NightExp
        if (codesubstring(resto, 0, 1).equals("e")) {
            // e10, e15, e20 and e30 are night exposures tested before e1, e2 and e3, which are
            // hypersmooth levels; eA and e5 are night exposures too, e0 and e4 hypersmooth.
            if (codesubstring(resto, 0, 2).equals("e0")) {
                decode_datos.add(new DecodeModel(getString(R.string.hypersmooth),getString(R.string.off)));
                resto = eliminaComando(resto,"e0");
                comando = true;
            } else if (codesubstring(resto, 0, 2).equals("e1")){
                if (codesubstring(resto, 0, 3).equals("e10")){
                    //NightExp
                    decode_datos.add(new DecodeModel(getString(R.string.night_exposure), "10s"));
                    resto = eliminaComando(resto,"e10");
                } else if (codesubstring(resto, 0, 3).equals("e15")){
                    //NightExp
                    decode_datos.add(new DecodeModel(getString(R.string.night_exposure), getString(R.string._15s)));
                    resto = eliminaComando(resto,"e15");
                } else {
                    //Hypersmooth
                    decode_datos.add(new DecodeModel(getString(R.string.hypersmooth),getString(R.string.on)));
                    resto = eliminaComando(resto,"e1");
                }
                comando = true;
			} else if (codesubstring(resto, 0, 2).equals("eA")){
                //NightExp
                decode_datos.add(new DecodeModel(getString(R.string.night_exposure), getString(R.string.auto)));
                resto = eliminaComando(resto,"eA");
                comando = true;
            } else if (codesubstring(resto, 0, 2).equals("e2")) {
                if (codesubstring(resto, 0, 3).equals("e20")){
                    //NightExp
                    decode_datos.add(new DecodeModel(getString(R.string.night_exposure), getString(R.string._20s)));
                    resto = eliminaComando(resto,"e20");
                } else {
                    // "e2" means a 2s night exposure in night modes and high hypersmooth otherwise
                    if (modoNight) {
                        //NightExp
                        decode_datos.add(new DecodeModel(getString(R.string.night_exposure), getString(R.string._2s)));
                    } else {
                        //Hypersmooth
                        decode_datos.add(new DecodeModel(getString(R.string.hypersmooth),getString(R.string.hight)));
                    }
                    modoNight = false;
                    resto = eliminaComando(resto,"e2");
                }
                comando = true;
            } else if (codesubstring(resto, 0, 2).equals("e3")){
                if (codesubstring(resto, 0, 3).equals("e30")){
                    //NightExp
                    decode_datos.add(new DecodeModel(getString(R.string.night_exposure), getString(R.string._30s)));
                    resto = eliminaComando(resto,"e30");
                } else {
                    //Hypersmooth
                    decode_datos.add(new DecodeModel(getString(R.string.hypersmooth),getString(R.string.boost)));
                    resto = eliminaComando(resto,"e3");
                }
                comando = true;
            } else if (codesubstring(resto, 0, 2).equals("e4")){
                //Hypersmooth
                decode_datos.add(new DecodeModel(getString(R.string.hypersmooth),getString(R.string.auto)));
                resto = eliminaComando(resto,"e4");
                comando = true;
            } else if (codesubstring(resto, 0, 2).equals("e5")){
                //NightExp
                decode_datos.add(new DecodeModel(getString(R.string.night_exposure), getString(R.string._5s)));
                resto = eliminaComando(resto,"e5");
                comando = true;
            }
        }

		//AUDIO
		if (codesubstring(resto, 0, 1).equals("a")) {
			// Sequential tests, so aA, aS and aW can all be read in one call when they come in
			// that order.
			if (codesubstring(resto, 0, 2).equals("aA")) {
				decode_datos.add(new DecodeModel(getString(R.string.audio_type),getString(R.string.auto)));
				resto = eliminaComando(resto,"aA");
				comando = true;
			}
			if (codesubstring(resto, 0, 2).equals("aS")) {
				decode_datos.add(new DecodeModel(getString(R.string.audio_type),getString(R.string.stereo)));
				resto = eliminaComando(resto,"aS");
				comando = true;
			}
			if (codesubstring(resto, 0, 2).equals("aW")) {
				decode_datos.add(new DecodeModel(getString(R.string.audio_type),getString(R.string.wind)));
				resto = eliminaComando(resto,"aW");
				comando = true;
			}
		}
		//FPS / INTERVAL / TW_SPEED
		if (codesubstring(resto, 0, 1).equals("p")) {
			//Timewarp
			if (codesubstring(resto, 0, 2).equals("pA")) {
				// Frame rate, time-warp speed or lapse interval. p3 and p6 alone are time-warp
				// speeds, p30 and p60 frame rates. In mTW, p2 is 15x, p1 30x and p15 2x; in mT, p2
				// is 0.5 s; otherwise p1 is 1 s unless it is p120 or p100. "p." reads an interval,
				// and a "p" followed by anything else is continuous.
				decode_datos.add(new DecodeModel(getString(R.string.timeWarp_speed),getString(R.string.auto)));
				resto = eliminaComando(resto,"pA");
				comando = true;
			} else if (codesubstring(resto, 0, 2).equals("p3")) {
				if (codesubstring(resto, 0, 3).equals("p30")){
					decode_datos.add(new DecodeModel(getString(R.string.fps_video),"30"));
					resto = eliminaComando(resto,"p30");
				} else {
					decode_datos.add(new DecodeModel(getString(R.string.timeWarp_speed),getString(R.string._10x)));
					resto = eliminaComando(resto,"p3");
				}
				comando = true;
			} else if (codesubstring(resto, 0, 3).equals("p48")) {
				decode_datos.add(new DecodeModel(getString(R.string.fps_video),"48"));
				resto = eliminaComando(resto,"p48");
				comando = true;
			} else if (codesubstring(resto, 0, 2).equals("p6")) {
				if (codesubstring(resto, 0, 3).equals("p60")){
					decode_datos.add(new DecodeModel(getString(R.string.fps_video),"60"));
					resto = eliminaComando(resto,"p60");
				} else {
					//TW_5X
					decode_datos.add(new DecodeModel(getString(R.string.timeWarp_speed),getString(R.string._5x)));
					resto = eliminaComando(resto,"p6");
				}
				comando = true;
			} else if (codesubstring(resto, 0, 3).equals("p50")) {
				decode_datos.add(new DecodeModel(getString(R.string.fps_video),"50"));
				resto = eliminaComando(resto,"p50");
				comando = true;
			} else if (codesubstring(resto, 0, 3).equals("p90")) {
				decode_datos.add(new DecodeModel(getString(R.string.fps_video),"90"));
				resto = eliminaComando(resto,"p90");
				comando = true;
			} else if (codesubstring(resto, 0, 2).equals("p2")) {
				if (codesubstring(resto, 0, 3).equals("p24")) {
					if (codesubstring(resto, 0, 4).equals("p240")) {
						decode_datos.add(new DecodeModel(getString(R.string.fps_video), "240"));
						resto = eliminaComando(resto, "p240");
					} else {
						decode_datos.add(new DecodeModel(getString(R.string.fps_video), "24"));
						resto = eliminaComando(resto, "p24");
					}
					comando = true;
				} else if (codesubstring(resto, 0, 3).equals("p25")) {
					decode_datos.add(new DecodeModel(getString(R.string.fps_video), "25"));
					resto = eliminaComando(resto, "p25");
					comando = true;
				} else if (codesubstring(resto, 0, 4).equals("p200")) {
					decode_datos.add(new DecodeModel(getString(R.string.fps_video), "200"));
					resto = eliminaComando(resto, "p200");
					comando = true;
				}
				else if (cameraMode.equals("mTW")){
					//TW_15X
					decode_datos.add(new DecodeModel(getString(R.string.timeWarp_speed),getString(R.string._15x)));
					resto = eliminaComando(resto,"p2");
					comando = true;
				} else if (cameraMode.equals("mT")){
					//INT_0_5S
					decode_datos.add(new DecodeModel(getString(R.string.timelapse_interval),getString(R.string._0_5s)));
					resto = eliminaComando(resto,"p2");
					comando = true;
				}
			} else if (codesubstring(resto, 0, 2).equals("p1")) {
				//Timewarp
				if (cameraMode.equals("mTW")) {
					if (codesubstring(resto, 0, 3).equals("p15")) {
						decode_datos.add(new DecodeModel(getString(R.string.timeWarp_speed),getString(R.string._2x)));
						resto = eliminaComando(resto,"p15");
					}else {
						//TW_30X
						decode_datos.add(new DecodeModel(getString(R.string.timeWarp_speed),getString(R.string._30x)));
						resto = eliminaComando(resto, "p1");
					}
				} else {
					if (codesubstring(resto, 0, 4).equals("p120")) {
						decode_datos.add(new DecodeModel(getString(R.string.fps_video), "120"));
						resto = eliminaComando(resto, "p120");
					} else if (codesubstring(resto, 0, 4).equals("p100")) {
						decode_datos.add(new DecodeModel(getString(R.string.fps_video), "100"));
						resto = eliminaComando(resto, "p100");
					}else {
						decode_datos.add(new DecodeModel(getString(R.string.timelapse_interval),getString(R.string._1s)));
						resto = eliminaComando(resto, "p1");
					}
				}
				comando = true;
			} else if (codesubstring(resto, 0, 2).equals("p.")) {
				// Each listed interval must not be followed by another digit, so "p.20" is not
				// read as "p.2"; an unlisted number such as "p.7" is shown as given, in seconds.
				if (codesubstring(resto, 0, 3).equals("p.2") && !(isNumeric(codesubstring(resto, 3, 4)))) {
					decode_datos.add(new DecodeModel(getString(R.string.timelapse_interval), getString(R.string._2s)));
					resto = eliminaComando(resto, "p.2");
					comando = true;
				} else if (codesubstring(resto, 0, 3).equals("p.4") && !(isNumeric(codesubstring(resto, 3, 4)))) {
					decode_datos.add(new DecodeModel(getString(R.string.timelapse_interval), getString(R.string._4s)));
					resto = eliminaComando(resto, "p.4");
					comando = true;
				} else if (codesubstring(resto, 0, 3).equals("p.5") && !(isNumeric(codesubstring(resto, 3, 4)))) {
					decode_datos.add(new DecodeModel(getString(R.string.timelapse_interval), getString(R.string._5s)));
					resto = eliminaComando(resto, "p.5");
					comando = true;
				} else if (codesubstring(resto, 0, 4).equals("p.10") && !(isNumeric(codesubstring(resto, 4, 5)))) {
					decode_datos.add(new DecodeModel(getString(R.string.timelapse_interval), getString(R.string._10s)));
					resto = eliminaComando(resto, "p.10");
					comando = true;
				} else if (codesubstring(resto, 0, 4).equals("p.15") && !(isNumeric(codesubstring(resto, 4, 5)))) {
					decode_datos.add(new DecodeModel(getString(R.string.timelapse_interval), getString(R.string._15s)));
					resto = eliminaComando(resto, "p.15");
					comando = true;
				} else if (codesubstring(resto, 0, 4).equals("p.20") && !(isNumeric(codesubstring(resto, 4, 5)))) {
					decode_datos.add(new DecodeModel(getString(R.string.timelapse_interval), getString(R.string._20s)));
					resto = eliminaComando(resto, "p.20");
					comando = true;
				} else if (codesubstring(resto, 0, 4).equals("p.30") && !(isNumeric(codesubstring(resto, 4, 5)))) {
					decode_datos.add(new DecodeModel(getString(R.string.timelapse_interval), getString(R.string._30s)));
					resto = eliminaComando(resto, "p.30");
					comando = true;
				} else if (codesubstring(resto, 0, 4).equals("p.60") && !(isNumeric(codesubstring(resto, 4, 5)))) {
					decode_datos.add(new DecodeModel(getString(R.string.timelapse_interval), getString(R.string._60s)));
					resto = eliminaComando(resto, "p.60");
					comando = true;
				} else if (codesubstring(resto, 0, 5).equals("p.120") && !(isNumeric(codesubstring(resto, 5, 6)))) {
					decode_datos.add(new DecodeModel(getString(R.string.timelapse_interval), getString(R.string._120s)));
					resto = eliminaComando(resto, "p.120");
					comando = true;
				} else if (codesubstring(resto, 0, 5).equals("p.300") && !(isNumeric(codesubstring(resto, 5, 6)))) {
					decode_datos.add(new DecodeModel(getString(R.string.timelapse_interval), getString(R.string._300s)));
					resto = eliminaComando(resto, "p.300");
					comando = true;
				} else if (codesubstring(resto, 0, 6).equals("p.1800") && !(isNumeric(codesubstring(resto, 6, 7)))) {
					decode_datos.add(new DecodeModel(getString(R.string.timelapse_interval), getString(R.string._1800s)));
					resto = eliminaComando(resto, "p.1800");
					comando = true;
				}  else if (codesubstring(resto, 0, 6).equals("p.3600") && !(isNumeric(codesubstring(resto, 6, 7)))) {
					decode_datos.add(new DecodeModel(getString(R.string.timelapse_interval), getString(R.string._3600s)));
					resto = eliminaComando(resto, "p.3600");
					comando = true;
				} else if (isNumeric(codesubstring(resto, 2, 3))){
					String intervalo = getNumber(resto.substring(2));
					decode_datos.add(new DecodeModel(getString(R.string.timelapse_interval), intervalo+"s"));
					resto = eliminaComando(resto, "p."+intervalo);
					comando = true;
				}
			} else {
				//p final/cont
				decode_datos.add(new DecodeModel(getString(R.string.timelapse_interval),getString(R.string.cont)));
				resto = eliminaComando(resto,"p");
				comando = true;
			}
		}
		// BURST
		if (codesubstring(resto, 0, 1).equals("b")) {
			// Only the listed burst styles are read; any other "b" is left for isProtune's
			// bit-rate group.
			if (codesubstring(resto, 0, 4).equals("b3N1")) {
				decode_datos.add(new DecodeModel(getString(R.string.burst_style),getString(R.string._3_1)));
				resto = eliminaComando(resto,"b3N1");
				comando = true;
			} else if (codesubstring(resto, 0, 4).equals("b5N1")) {
				decode_datos.add(new DecodeModel(getString(R.string.burst_style),getString(R.string._5_1)));
				resto = eliminaComando(resto,"b5N1");
				comando = true;
			} else if (codesubstring(resto, 0, 5).equals("b10N1")) {
				decode_datos.add(new DecodeModel(getString(R.string.burst_style),getString(R.string._10_1)));
				resto = eliminaComando(resto,"b10N1");
				comando = true;
			} else if (codesubstring(resto, 0, 5).equals("b25N1")) {
				decode_datos.add(new DecodeModel(getString(R.string.burst_style),getString(R.string._25_1)));
				resto = eliminaComando(resto,"b25N1");
				comando = true;
			} else if (codesubstring(resto, 0, 5).equals("b10N2")) {
				decode_datos.add(new DecodeModel(getString(R.string.burst_style),getString(R.string._10_2)));
				resto = eliminaComando(resto,"b10N2");
				comando = true;
			} else if (codesubstring(resto, 0, 5).equals("b10N3")) {
				decode_datos.add(new DecodeModel(getString(R.string.burst_style),getString(R.string._10_3)));
				resto = eliminaComando(resto,"b10N3");
				comando = true;
			} else if (codesubstring(resto, 0, 5).equals("b30N1")) {
				decode_datos.add(new DecodeModel(getString(R.string.burst_style),getString(R.string._30_1)));
				resto = eliminaComando(resto,"b30N1");
				comando = true;
			} else if (codesubstring(resto, 0, 5).equals("b30N2")) {
				decode_datos.add(new DecodeModel(getString(R.string.burst_style),getString(R.string._30_2)));
				resto = eliminaComando(resto,"b30N2");
				comando = true;
			} else if (codesubstring(resto, 0, 5).equals("b30N3")) {
				decode_datos.add(new DecodeModel(getString(R.string.burst_style),getString(R.string._30_3)));
				resto = eliminaComando(resto,"b30N3");
				comando = true;
			} else if (codesubstring(resto, 0, 5).equals("b30N6")) {
				decode_datos.add(new DecodeModel(getString(R.string.burst_style),getString(R.string._30_6)));
				resto = eliminaComando(resto,"b30N6");
				comando = true;
			} else if (codesubstring(resto, 0, 6).equals("b30N10")) {
				decode_datos.add(new DecodeModel(getString(R.string.burst_style),getString(R.string._30_10)));
				resto = eliminaComando(resto,"b30N10");
				comando = true;
			} else if (codesubstring(resto, 0, 2).equals("bA")) {
				decode_datos.add(new DecodeModel(getString(R.string.burst_style),getString(R.string.auto)));
				resto = eliminaComando(resto,"bA");
				comando = true;
			}
		}
		//Geolocalización
		if (codesubstring(resto, 0, 1).equals("g")) {
			if (codesubstring(resto, 0, 2).equals("g0")) {
				decode_datos.add(new DecodeModel(getString(R.string.gps),"Off"));
				resto = eliminaComando(resto,"g0");
				comando = true;
			} else if (codesubstring(resto, 0, 2).equals("g1")) {
				decode_datos.add(new DecodeModel(getString(R.string.gps),"On"));
				resto = eliminaComando(resto,"g1");
				comando = true;
			}
		}
		//Voice Control
		if (codesubstring(resto, 0, 1).equals("v")) {
			// A bare "v" reads as on and consumes only the letter.
			if (codesubstring(resto, 0, 2).equals("v0")) {
				decode_datos.add(new DecodeModel(getString(R.string.voice_control),"Off"));
				resto = eliminaComando(resto,"v0");
			} else if (codesubstring(resto, 0, 2).equals("v1")) {
				decode_datos.add(new DecodeModel(getString(R.string.voice_control),"On"));
				resto = eliminaComando(resto,"v1");
			} else {
				decode_datos.add(new DecodeModel(getString(R.string.voice_control),"On"));
				resto = eliminaComando(resto,"v");
			}
			comando = true;
		}
		//Default Mode / Duration
		if (codesubstring(resto, 0, 1).equals("d")) {
			// Default mode first, then duration. The duration tests are sequential, with dR30
			// guarded against dR300; dR followed by an unlisted number stays in the text.
			if (codesubstring(resto, 0, 2).equals("dL")) {
				decode_datos.add(new DecodeModel(getString(R.string.default_mode),getString(R.string.last_used)));
				resto = eliminaComando(resto,"dL");
				comando = true;
			} else if (codesubstring(resto, 0, 2).equals("dV")) {
				decode_datos.add(new DecodeModel(getString(R.string.default_mode),getString(R.string.last_used_video)));
				resto = eliminaComando(resto,"dV");
				comando = true;
			} else if (codesubstring(resto, 0, 2).equals("dP")) {
				decode_datos.add(new DecodeModel(getString(R.string.default_mode),getString(R.string.last_used_photo)));
				resto = eliminaComando(resto,"dP");
				comando = true;
			} else if (codesubstring(resto, 0, 2).equals("dT")) {
				decode_datos.add(new DecodeModel(getString(R.string.default_mode),getString(R.string.last_used_timelapse)));
				resto = eliminaComando(resto,"dT");
				comando = true;
			}
			if (codesubstring(resto, 0, 2).equals("dR")) {
				if (codesubstring(resto, 0, 3).equals("dR0")) {
					decode_datos.add(new DecodeModel(getString(R.string.duration),"Off"));
					resto = eliminaComando(resto,"dR0");
					comando = true;
				}
				if (codesubstring(resto, 0, 4).equals("dR15")) {
					decode_datos.add(new DecodeModel(getString(R.string.duration),"15s"));
					resto = eliminaComando(resto,"dR15");
					comando = true;
				}
				if (codesubstring(resto, 0, 4).equals("dR30") && !codesubstring(resto, 0, 5).equals("dR300")) {
					decode_datos.add(new DecodeModel(getString(R.string.duration),"30s"));
					resto = eliminaComando(resto,"dR30");
					comando = true;
				}
				if (codesubstring(resto, 0, 4).equals("dR60")) {
					decode_datos.add(new DecodeModel(getString(R.string.duration),"1m"));
					resto = eliminaComando(resto,"dR60");
					comando = true;
				}
				if (codesubstring(resto, 0, 5).equals("dR300")) {
					decode_datos.add(new DecodeModel(getString(R.string.duration),"5m"));
					resto = eliminaComando(resto,"dR300");
					comando = true;
				}
				if (codesubstring(resto, 0, 5).equals("dR900")) {
					decode_datos.add(new DecodeModel(getString(R.string.duration),"15m"));
					resto = eliminaComando(resto,"dR900");
					comando = true;
				}
				if (codesubstring(resto, 0, 6).equals("dR1800")) {
					decode_datos.add(new DecodeModel(getString(R.string.duration),"30m"));
					resto = eliminaComando(resto,"dR1800");
					comando = true;
				}
				if (codesubstring(resto, 0, 6).equals("dR3600")) {
					decode_datos.add(new DecodeModel(getString(R.string.duration),"1h"));
					resto = eliminaComando(resto,"dR3600");
					comando = true;
				} if (codesubstring(resto, 0, 6).equals("dR7200")) {
					decode_datos.add(new DecodeModel(getString(R.string.duration),"2h"));
					resto = eliminaComando(resto,"dR7200");
					comando = true;
				}
				if (codesubstring(resto, 0, 6).equals("dR9999")) {
					decode_datos.add(new DecodeModel(getString(R.string.duration),"3h"));
					resto = eliminaComando(resto,"dR9999");
					comando = true;
				}
			}
		}
		// Quick Capture
		if (codesubstring(resto, 0, 1).equals("q")) {
			if (codesubstring(resto, 0, 2).equals("q0")) {
				decode_datos.add(new DecodeModel(getString(R.string.quick_capture),"Off"));
				resto = eliminaComando(resto,"q0");
				comando = true;
			}
			if (codesubstring(resto, 0, 2).equals("q1")) {
				decode_datos.add(new DecodeModel(getString(R.string.quick_capture),"On"));
				resto = eliminaComando(resto,"q1");
				comando = true;
			}
		}
		// OTHER ACTIONS
		if (codesubstring(resto, 0, 1).equals("o")) {
			// After the "o": MQRDR=1 adds a header and sets name, X1fW and X1fX enable a lens with
			// optional L horizon lock, X0 disables MLM, SM sets spot metering, and anything else
			// goes to isO. comando is set even when isO reads nothing, since the "o" itself was
			// consumed.
			String resto_o = eliminaComando(resto,"o");
			if (codesubstring(resto_o, 0, 7).equals("MQRDR=1")) {
                decode_datos.add(new DecodeModel(getString(R.string.other_actions),""));
                name = getString(R.string.qr_code_detection_while_recording_temp);
                decode_datos.add(new DecodeModel(name,"-"));
				resto = eliminaComando(resto_o,"MQRDR=1");
			} else if (codesubstring(resto_o, 0, 4).equals("X1fW")) {
				decode_datos.add(new DecodeModel(getString(R.string.lens),getString(R.string.enable_wide)));
				resto = eliminaComando(resto_o,"X1fW");
				//horizon lock?
				if (resto.length() > 0 && codesubstring(resto, 0, 1).equals("L")) {
					decode_datos.add(new DecodeModel(getString(R.string.horizon_lock),"-"));
					resto = eliminaComando(resto,"L");
				}
			} else if (codesubstring(resto_o, 0, 4).equals("X1fX")) {
				decode_datos.add(new DecodeModel(getString(R.string.lens),getString(R.string.enable_superview)));
				resto = eliminaComando(resto_o,"X1fX");
				//horizon lock?
				if (resto.length() > 0 && codesubstring(resto, 0, 1).equals("L")) {
					decode_datos.add(new DecodeModel(getString(R.string.horizon_lock),"-"));
					resto = eliminaComando(resto,"L");
				}
			} else if (codesubstring(resto_o, 0, 2).equals("X0")) {
				decode_datos.add(new DecodeModel(getString(R.string.lens),getString(R.string.disable_mlm)));
				resto = eliminaComando(resto_o,"X0");
            } else if (codesubstring(resto_o, 0, 2).equals("SM")) { //Spot metering
				// SM0 turns spot metering off, and a "0!2NoSL" before the value marks an exposure
				// lock after scan. Otherwise the next five characters are read as "xx,yy"
				// percentages: SM45,60mV gives x 45 and y 60 and leaves mV. Those five characters
				// are removed even without a comma.
				boolean noslock = false;
				String resto_SM = eliminaComando(resto_o,"SM");
				if (resto_SM.length() > 6 && codesubstring(resto_SM, 0, 7).equals("0!2NoSL")) {
                    resto_SM = eliminaComando(resto_SM, "0!2NoSL");
                    noslock = true;
                }
				if (codesubstring(resto_SM, 0, 1).equals("0")) {
				 //turn off
				 decode_datos.add(new DecodeModel(getString(R.string.spot_metering_2p),getString(R.string.disable)));
				 resto = eliminaComando(resto_SM,"0");
				} else { //coordinates as "xx,yy"
					String coord = codesubstring(resto_SM,0,5);
					if(coord.contains(",")){
						String coord_x = codesubstring(resto_SM,0,2);
						String coord_y = codesubstring(resto_SM,3,5);
						decode_datos.add(new DecodeModel(getString(R.string.spot_metering),""));
						decode_datos.add(new DecodeModel(getString(R.string.coord_x_dospuntos),coord_x+" %"));
						decode_datos.add(new DecodeModel(getString(R.string.coord_y_dospuntos),coord_y+" %"));
					}
                    resto = eliminaComando(resto_SM,coord);
					if(noslock){
                        decode_datos.add(new DecodeModel(getString(R.string.exposure_lock_3s_after_scan),"-"));
					}
				}
			}else {
				resto = isO(resto_o);
			}
			comando = true;
		}
		// Offering the text to isProtune, and else moving one character to addCode, guarantees the
		// caller's loop makes progress.
		if (comando == false) {
			String resto_protune = isProtune(resto);
			if (resto.equals(resto_protune)){
				addCode += resto_protune.substring(0,1);
				resto = resto_protune.substring(1);
			} else{
				resto = resto_protune;
			}
		}
		return resto;
	}

    /**
     * Modelo Date and Time
     */
    private String isDateTime(String code) {
        // The parameter shadows the field code, so nothing here changes the field. Reads oT with
        // six date digits shown as 20YY/MM/DD and six time digits, optionally followed by ".mmm",
        // shown as HH:MM:SS; then optional oTD1 (daylight saving row) or oTD0, oTZ with an offset,
        // and oTI or TI with a machine id.
        if(codesubstring(code,0,2).equals("oT")){
            decode_datos.add(new DecodeModel(getString(R.string.set_date_time),""));
            code = eliminaComando(code,"oT");
            String year = codesubstring(code,0,2);
            String month = codesubstring(code,2,4);
            String day = codesubstring(code,4,6);

            String mod = year+month+day;
            String dateFormated =  "20"+year + "/"+month +"/"+ day;

            decode_datos.add(new DecodeModel(getString(R.string.date_dospuntos),dateFormated));
            code =eliminaComando(code,mod);
            year = codesubstring(code,0,2);
            month = codesubstring(code,2,4);
            day = codesubstring(code,4,6);

            String los_milis = "";
            // Milliseconds are read only when a "." follows the six time digits, taking three
            // characters including the dot.
            if(codesubstring(code,6,7).equals(".")) {
                los_milis = codesubstring(code,6,9);
            }

            mod = year+month+day+los_milis;
            String hourFormated =  year + ":" +month +":"+ day+ los_milis;
            decode_datos.add(new DecodeModel(getString(R.string.hour_dospuntos),hourFormated));



            code =eliminaComando(code,mod);

            if(code.length()>0){

                if(codesubstring(code,0,4).equals("oTD1")){
                    decode_datos.add(new DecodeModel(getString(R.string.daylight_saving_time),"-"));
                    code =eliminaComando(code,"oTD1");
                }
                if(codesubstring(code,0,4).equals("oTD0")){
                    code =eliminaComando(code,"oTD0");
                }

                if(codesubstring(code,0,3).equals("oTZ")){
                    code =eliminaComando(code,"oTZ");

                    String negativo = "";
                    if(codesubstring(code,0,1).equals("-")){
                        code =eliminaComando(code,"-");
                        negativo = "-";
                    }

                    String number = getNumber(code);
                    Log.d("DECODE_LOG","timeZone: " + number);
                    // Integer.parseInt throws NumberFormatException when the extracted number is
                    // empty or not an integer, and the value is then read as 0.
                    int range;
                    try {
                        range = Integer.parseInt(number);
                    } catch (NumberFormatException e) {
                        range = 0;
                    }
                    String time;
                    // An offset between −12 and 14 is taken as hours, anything else as minutes:
                    // oTZ-330 gives "-5 hour 30 minute" and oTZ2 gives "2 hour 0 minute". The sign
                    // was removed above, so range is not negative here.
                    if(range>-13 && range<15){
                        time = negativo + range+" hour "+ 0 + " minute";
                    }else{
                        int hour = (int)Math.floor((double) range / 60.0);
                        int minut = (int)(range-(hour*60));
                        time = negativo + hour+" hour "+ minut + " minute";
                    }
                    decode_datos.add(new DecodeModel(getString(R.string.timezone_dospuntos),time));

                    code = eliminaComando(code,number);
                }

                if(codesubstring(code,0,3).equals("oTI") || codesubstring(code,0,2).equals("TI")){
                    if(codesubstring(code,0,3).equals("oTI")){
                        code =eliminaComando(code,"oTI");
                    }
                    if(codesubstring(code,0,2).equals("TI")){
                        code =eliminaComando(code,"TI");
                    }
                    String id = getNumber(code);

                    decode_datos.add(new DecodeModel(getString(R.string.machingId),id));

                    code = eliminaComando(code,id);

                }

            }

        }
        return code;
    }

    /**
     * Metodo principal donde se agrupan
     * todas las opciones de MetaData
     * Todas las opciones de MetaData
     * terminan el nombre del comando con "="
     */
    private String isMetadata(String code, boolean metadataPerm) {

        // Receives text starting at "M". metadataPerm sets put6 and the prefix kept with unknown
        // text. Each pass reads one metadata command; the loop stops after the boot sequence, an
        // extension, an unknown command or the end of the text.
        boolean codeFinded=false;
        String resp="";
        //verifiying whether the command save permanently to SD
        if(metadataPerm){
            put6=true;
            resp="!";
        }
        else{
            put6=false;
            resp="o";
        }



        if(!overlayFound && codesubstring(code,0,7).equals("MQRDR=1")){ //We verify that the overlay has been verified only once
            if(!codesubstring(code,0,32).equals("MQRDR=1!MBOOT=\"!Lboot\"!SAVEboot=")){
                decode_datos.add(new DecodeModel(getString(R.string.other_actions),""));
            }else{
                overlayFound=true;
            }
        }

        /*
        Mientras del mismo comando se vaya constrruyendo el Metadata
        La funcion del bucle esta en que por cada repeticion en la misma
        lectura del code se vaya formando el metadata
         */
        do {

            /*
            Comando MQRDR=1 → Auto capture for
            QR Code Detection While Recording trigger
             */
            if(codesubstring(code,0,7).equals("MQRDR=1")){
                if(codesubstring(code,0,32).equals("MQRDR=1!MBOOT=\"!Lboot\"!SAVEboot=")){
                    decode_datos.add(new DecodeModel(getString(R.string.auto_capture_trigger),""));
                    decode_datos.add(new DecodeModel(getString(R.string.make_boot_command_on_sd_card_automatic),"-"));

                    code = eliminaComando(code,"MQRDR=1!MBOOT=\"!Lboot\"!SAVEboot=");
                    // the boot command ends the metadata parsing
                    codeFinded=false;
                }else{
                    if(metadataPerm){
                        name = getString(R.string.qr_code_detection_while_recording_perm);
                    }else{
                        name = getString(R.string.qr_code_detection_while_recording_temp);
                    }
                    decode_datos.add(new DecodeModel(name,"-"));

                    code = eliminaComando(code,"MQRDR=1");
                    codeFinded=true;

                }

                /*
                Comando MOWNR= Owner information
                 */
            }else if(codesubstring(code,0,6).equals("MOWNR=") && code.length() > 7){
                // Owner rows come from ownerInformation. The closing quote is removed with the
                // text only when the remaining code ends with a quote.
                String userName = ownerInformation(code,"MOWNR=");

                String nuevoCode;
                if(code.substring(code.length() - 1).equals("\"")){
                    nuevoCode="MOWNR=\""+userName+"\"";
                }else{
                    nuevoCode="MOWNR=\""+userName;
                }
                code = eliminaComando(code,nuevoCode);
                codeFinded=true;

                /*
                Comando M64BT=1 / M64BT=0 -> Chapters control
                 */
            }else if(codesubstring(code,0,7).equals("M64BT=1") || codesubstring(code,0,7).equals("M64BT=0")){

                // Reached from an "oM64BT=" token or a later pass of this loop, since
                // extraerCodigos sends "!M64BT=" to isDelayed.
                code = chaptersSizeControl(code);
                codeFinded=true;

                /*
                 * Comando MPRXY=1 / MPRXY=0 / MPRXY=4 -> Proxy
                 */
            }else if(codesubstring(code,0,7).equals("MPRXY=1") || codesubstring(code,0,7).equals("MPRXY=0") || codesubstring(code,0,7).equals("MPRXY=4")){
                code = proxy(code);
                codeFinded=true;


                /*
                 * Comando MBASE="recording name" -> Create file name
                  */
            }else if(codesubstring(code,0,7).equals("MBASE=\"")){

                // The name runs to the next quote, or to the end without one, into put8. put6 is
                // set false here whatever the prefix, while the permanent row follows
                // metadataPerm.
                name = getString(R.string.altered_file_naming);
                decode_datos.add(new DecodeModel(name,""));


                String nuevaCadena = code;
                if(code.length() > code.indexOf("\"") + 1){
                    String resto = code.substring(code.indexOf("\"") + 1);
                    String nombre;
                    if(resto.contains("\"")){
                        nombre = resto.substring(0,resto.indexOf("\""));
                    }else{
                        nombre = resto;
                    }
                    put8=nombre;
                    put6=false;
                    decode_datos.add(new DecodeModel(getString(R.string.base_filename),nombre));
                    if(metadataPerm){

                        decode_datos.add(new DecodeModel(getString(R.string.make_this_name_change_permanent)+":",getString(R.string.yes)));
                    }else{
                        decode_datos.add(new DecodeModel(getString(R.string.make_this_name_change_permanent)+":",getString(R.string.no)));
                    }

                    if(resto.contains("\"")){
                        nuevaCadena = "MBASE=\""+nombre+"\"";
                    }else{
                        nuevaCadena = "MBASE=\""+nombre;
                    }
                }
                code = eliminaComando(code,nuevaCadena);
                codeFinded=true;


            }else if(codesubstring(code,0,6).equals("MLFIN=")){
                // The number after MLFIN= may be negative or decimal; it is removed and only the
                // permanent row is added.
                String nuevaCadena = eliminaComando(code,"MLFIN=");
                String cadLongitud = getNumberMetadato(nuevaCadena);
                nuevaCadena = eliminaComando(nuevaCadena,cadLongitud);


                code = nuevaCadena;

                if(metadataPerm){

                    decode_datos.add(new DecodeModel(getString(R.string.make_this_name_change_permanent)+":",getString(R.string.yes)));
                }else{
                    decode_datos.add(new DecodeModel(getString(R.string.make_this_name_change_permanent)+":",getString(R.string.no)));
                }

                codeFinded=true;

            }else if(codesubstring(code,0,6).equals("MBRNO=")){
                // The edge offset goes to put3, 0 when it is not a plain number.
                String nuevaCadena = eliminaComando(code,"MBRNO=");
                String cadLongitud = getNumberMetadato(nuevaCadena);

                decode_datos.add(new DecodeModel(getString(R.string.offset_from_the_edge),cadLongitud));

                if(isNumeric(cadLongitud)){
                    put3=Integer.parseInt(cadLongitud);
                }else{
                    put3=0;
                }

                nuevaCadena = eliminaComando(nuevaCadena,cadLongitud);


                code = nuevaCadena;

                if(metadataPerm){

                    decode_datos.add(new DecodeModel(getString(R.string.make_this_name_change_permanent)+":",getString(R.string.yes)));
                }else{
                    decode_datos.add(new DecodeModel(getString(R.string.make_this_name_change_permanent)+":",getString(R.string.no)));
                }
                codeFinded=true;

            }else if(codesubstring(code,0,6).equals("MBURN=")){
                // Burn-in text: optional "(h,v)" sizes, start text before "[", bracket content
                // with a two-letter placement, space-ended format pieces and a metadata kind, then
                // end text up to the quote. e.g. MBURN="(10,20)hi[TLa:b ]" adds sizes 10 and 20,
                // start hi, top left and time a:b, and consumes it all.
                String nuevaCadena = eliminaComando(code,"MBURN=");
                if(codesubstring(nuevaCadena,0,2).equals("\"(")){
                    nuevaCadena = eliminaComando(nuevaCadena,"\"(");
                    String ladoscadena="";
                    if(nuevaCadena.contains(")")){
                        ladoscadena= codesubstring(nuevaCadena,0,nuevaCadena.indexOf(")"));

                        if(ladoscadena.length()>0) {
                            if (ladoscadena.contains(",")) {
                                String horizontal = ladoscadena.substring(0, ladoscadena.indexOf(","));

                                decode_datos.add(new DecodeModel(getString(R.string.overlay_horizontal_size),horizontal));
                                String vertical = ladoscadena.substring(ladoscadena.indexOf(",") + 1);
                                decode_datos.add(new DecodeModel(getString(R.string.overlay_vertical_size),vertical));
                            }
                        }
                    }

                    nuevaCadena=eliminaComando(nuevaCadena,ladoscadena+")");
                }


                if(nuevaCadena.contains("[")){
                    int posInicial = nuevaCadena.indexOf("[");
                    if(posInicial != 0){
                        String beforeText = nuevaCadena.substring(0,nuevaCadena.indexOf("["));
                        decode_datos.add(new DecodeModel(getString(R.string.start_message),beforeText));
                        nuevaCadena = eliminaComando(nuevaCadena,beforeText);
                    }
                    nuevaCadena = eliminaComando(nuevaCadena,"[");


                    if(nuevaCadena.contains("]")){

                        String cadenaPrincipal = nuevaCadena.substring(0,nuevaCadena.indexOf("]"));
                        String restante = cadenaPrincipal;

                        if(!codesubstring(cadenaPrincipal,0,2).equals("")){
                            String codigo =codesubstring(cadenaPrincipal,0,2);
                            switch (codigo){
                                case "BC":
                                    decode_datos.add(new DecodeModel(getString(R.string.screen_placement),getString(R.string.lower_center)));
                                    restante = eliminaComando(cadenaPrincipal,"BC");
                                    break;

                                case "BL":
                                    decode_datos.add(new DecodeModel(getString(R.string.screen_placement),getString(R.string.lower_left)));
                                    restante = eliminaComando(cadenaPrincipal,"BL");

                                    break;

                                case "BR":

                                    decode_datos.add(new DecodeModel(getString(R.string.screen_placement),getString(R.string.lower_right)));
                                    restante = eliminaComando(cadenaPrincipal,"BR");
                                    break;

                                case "ML":
                                    decode_datos.add(new DecodeModel(getString(R.string.screen_placement),getString(R.string.mid_left)));
                                    restante = eliminaComando(cadenaPrincipal,"ML");
                                    break;

                                case "MR":

                                    decode_datos.add(new DecodeModel(getString(R.string.screen_placement),getString(R.string.mid_right)));
                                    restante = eliminaComando(cadenaPrincipal,"MR");
                                    break;

                                case "TC":
                                    decode_datos.add(new DecodeModel(getString(R.string.screen_placement),getString(R.string.top_center)));
                                    restante = eliminaComando(cadenaPrincipal,"TC");
                                    break;

                                case "TL":
                                    decode_datos.add(new DecodeModel(getString(R.string.screen_placement),getString(R.string.top_left)));
                                    restante = eliminaComando(cadenaPrincipal,"TL");
                                    break;

                                case "TR":
                                    decode_datos.add(new DecodeModel(getString(R.string.screen_placement),getString(R.string.top_right)));
                                    restante = eliminaComando(cadenaPrincipal,"TR");
                                    break;
                            }
                        }
                        // Each space-ended piece is classed by content, ":" as a time and "-" as a
                        // date; text after the last space is not read.
                        if(restante.contains(" ")){
                            String subCadena = "";
                            do{
                                subCadena = restante.substring(0,restante.indexOf(" "));

                                if(subCadena.contains(":")){
                                    decode_datos.add(new DecodeModel(getString(R.string.add_time_with_format),subCadena));
                                }
                                if(subCadena.contains("-")){
                                    decode_datos.add(new DecodeModel(getString(R.string.add_date_with_format),subCadena));
                                }
                                restante = eliminaComando(restante,subCadena+" ");

                            }while(restante.contains(" "));

                        }
                        if(cadenaPrincipal.contains("'GPS53%1.2f'm/s")){
                            decode_datos.add(new DecodeModel(getString(R.string.display_metadata),getString(R.string.add_speed_in_m_s)));
                        }else if (cadenaPrincipal.contains("'GPS50%1.6f', 'GPS51%1.6f'")){
                            decode_datos.add(new DecodeModel(getString(R.string.display_metadata),getString(R.string.add_gps_location)));

                        }else if(cadenaPrincipal.contains("ISO:'ISOE%d'")){
                            decode_datos.add(new DecodeModel(getString(R.string.display_metadata),getString(R.string.sensor_iso)));

                        }

                        nuevaCadena = eliminaComando(nuevaCadena,cadenaPrincipal+"]");



                    }

                    if(nuevaCadena.contains("\"")){
                        int quotePos = nuevaCadena.indexOf("\"");

                        if(quotePos != 0){
                            String afterText = nuevaCadena.substring(0,nuevaCadena.indexOf("\""));
                            decode_datos.add(new DecodeModel(getString(R.string.end_message),afterText));
                            nuevaCadena = eliminaComando(nuevaCadena,afterText+"\"");
                        }else{
                            nuevaCadena = eliminaComando(nuevaCadena,"\"");
                        }
                    }


                }

                code = nuevaCadena;

                if(metadataPerm){

                    decode_datos.add(new DecodeModel(getString(R.string.make_this_name_change_permanent)+":",getString(R.string.yes)));
                }else{
                    decode_datos.add(new DecodeModel(getString(R.string.make_this_name_change_permanent)+":",getString(R.string.no)));
                }
                codeFinded=true;

            }else if(codesubstring(code,0,1).equals("M") && codesubstring(code,5,6).equals("=")){ //M"name"="value"

                // Any other "M" with "=" at index 5 is a metadata extension: the four characters
                // after M are the FourCC (put8) and everything after the "=" the value (put9). It
                // takes the whole remaining text, e.g. MABCD=xyz gives ABCD and xyz, and sets
                // fuente 14.
                fuente=14;

                name = getString(R.string.extensions);
                decode_datos.add(new DecodeModel(name,""));
                String nuevaCadena = eliminaComando(code,"M");

                String cadenaEspacio = nuevaCadena.substring(0,4);
                put8 = cadenaEspacio;
                decode_datos.add(new DecodeModel(getString(R.string.metadata_four_cc),cadenaEspacio));

                cadenaEspacio = nuevaCadena.substring(5);
                put9 = cadenaEspacio;
                decode_datos.add(new DecodeModel(getString(R.string.metadata_value_s),cadenaEspacio));

                code="";
                codeFinded=true;





            } else{
                // Unknown: only the "M" is consumed and recorded with its prefix as unknown text,
                // and the loop ends so extraerCodigos reads what follows.
                code = eliminaComando(code,"M");
                decode_datos.add(new DecodeModel(getString(R.string.unknown_command),"/"));
                addCode = addCode+resp+"M";
                codeFinded=false;


            }
            /*
            Si se ha encontrado algun caso no hace falta
            revisar formar metadata otro elemento
            Si no encontro ningun caso no puede seguir
            la construccion de metadata.
             */

        }while(codeFinded == true && code.length()>0);

        return code;
    }

	// Decodifica los comandos de configuración del principio de la cadena, los añade a decode_datos
	// y devuelve lo que queda de la cadena
	private String isO (String cadenaO) 
{		
			// Loops until a pass reads nothing or the text runs out. Within a pass each letter
			// group reads at most one token, in the order V, B, D, R, C, S, W, L; a bare C or S
			// reads as never, while other groups leave unknown values unread.
			boolean estoy;
			
			do	{   //inicio de do
					estoy = false;	
				//Beep Volume
				
				 if(codesubstring(cadenaO, 0,1).equals("V")) 	
				 {
									
							if(codesubstring(cadenaO, 0,2).equals("V0")) {
								decode_datos.add(new DecodeModel(getString(R.string.beep_volume), "0%"));
								 cadenaO= eliminaComando(cadenaO, "V0"); estoy = true;
							 }
						else if(codesubstring(cadenaO, 0,2).equals("V1")) {
								decode_datos.add(new DecodeModel(getString(R.string.beep_volume), "10%"));
								 cadenaO= eliminaComando(cadenaO, "V1"); estoy = true;
							}
						else if(codesubstring(cadenaO, 0,2).equals("V2")) {
								decode_datos.add(new DecodeModel(getString(R.string.beep_volume), "7%"));	
								 cadenaO= eliminaComando(cadenaO, "V2"); estoy = true;
							}
						else if(codesubstring(cadenaO, 0,2).equals("V3")) {
								decode_datos.add(new DecodeModel(getString(R.string.beep_volume), "15%"));	
								 cadenaO= eliminaComando(cadenaO, "V3"); estoy = true;
							}
						else if(codesubstring(cadenaO, 0,2).equals("V4")) {
								decode_datos.add(new DecodeModel(getString(R.string.beep_volume), "40%"));	
								 cadenaO= eliminaComando(cadenaO, "V4"); estoy = true;
							}
						else if(codesubstring(cadenaO, 0,2).equals("V5")) {
								decode_datos.add(new DecodeModel(getString(R.string.beep_volume), "50%"));	
								 cadenaO= eliminaComando(cadenaO, "V5"); estoy = true;
							}
						else if(codesubstring(cadenaO, 0,2).equals("V6")) {
								decode_datos.add(new DecodeModel(getString(R.string.beep_volume), "60%"));	
								 cadenaO= eliminaComando(cadenaO, "V6"); estoy = true;
							}
						else if(codesubstring(cadenaO, 0,2).equals("V7")) {
								decode_datos.add(new DecodeModel(getString(R.string.beep_volume), "70%"));	
								 cadenaO= eliminaComando(cadenaO, "V7"); estoy = true;
							}
						else if(codesubstring(cadenaO, 0,2).equals("V8")) {
								decode_datos.add(new DecodeModel(getString(R.string.beep_volume), "80%"));	
								 cadenaO= eliminaComando(cadenaO, "V8"); estoy = true;
							}
						else if(codesubstring(cadenaO, 0,2).equals("V9")){
							decode_datos.add(new DecodeModel(getString(R.string.beep_volume), "100%"));	
							 cadenaO= eliminaComando(cadenaO, "V9"); estoy = true;
						}
			}
				
				//Brightness
					
				if(codesubstring(cadenaO, 0,1).equals("B")) {
						if(codesubstring(cadenaO, 0,2).equals("B1")) {
							decode_datos.add(new DecodeModel(getString(R.string.display_brightness),"10%"));	
							 cadenaO= eliminaComando(cadenaO, "B1"); estoy = true;
						}
						else if(codesubstring(cadenaO, 0,2).equals("B2")) {
								decode_datos.add(new DecodeModel(getString(R.string.display_brightness),"20%"));
								 cadenaO= eliminaComando(cadenaO, "B2"); estoy = true;
						}
						else if(codesubstring(cadenaO, 0,2).equals("B3")) {
								decode_datos.add(new DecodeModel(getString(R.string.display_brightness), "30%"));
								cadenaO= eliminaComando(cadenaO, "B3");estoy = true;
						}
						else if(codesubstring(cadenaO, 0,2).equals("B4")) {
								decode_datos.add(new DecodeModel(getString(R.string.display_brightness), "40%"));
								 cadenaO= eliminaComando(cadenaO, "B4"); estoy = true;
						}
						else if(codesubstring(cadenaO, 0,2).equals("B5")) {
								decode_datos.add(new DecodeModel(getString(R.string.display_brightness), "50%"));
								 cadenaO= eliminaComando(cadenaO, "B5"); estoy = true;
						}
						else if(codesubstring(cadenaO, 0,2).equals("B6")) {
								decode_datos.add(new DecodeModel(getString(R.string.display_brightness), "60%"));	
								 cadenaO= eliminaComando(cadenaO, "B6");estoy = true;
						}
						else if(codesubstring(cadenaO, 0,2).equals("B7")) {
								decode_datos.add(new DecodeModel(getString(R.string.display_brightness), "70%"));	
								 cadenaO= eliminaComando(cadenaO, "B7"); estoy = true;
						}
						else if(codesubstring(cadenaO, 0,2).equals("B8")) {
								decode_datos.add(new DecodeModel(getString(R.string.display_brightness), "80%"));	
								  cadenaO= eliminaComando(cadenaO, "B8"); estoy = true;
						}
						else if(codesubstring(cadenaO, 0,2).equals("B9")) {
								decode_datos.add(new DecodeModel(getString(R.string.display_brightness), "100%"));	
								 cadenaO= eliminaComando(cadenaO, "B9"); estoy = true;
						} 
				  	 }
							
				//LEDs
					
				if(codesubstring(cadenaO, 0,1).equals("D")) {
						if(codesubstring(cadenaO, 0,2).equals("D0")) {
							decode_datos.add(new DecodeModel(getString(R.string.leds_on), getString(R.string.all_off)));
							 cadenaO= eliminaComando(cadenaO, "D0"); estoy = true;
						}
						else if(codesubstring(cadenaO, 0,2).equals("D2")) {
								decode_datos.add(new DecodeModel(getString(R.string.leds_on), getString(R.string.rear_only)));
								cadenaO= eliminaComando(cadenaO, "D2");estoy = true;	
						}
						else if(codesubstring(cadenaO, 0,2).equals("D4")) {
								decode_datos.add(new DecodeModel(getString(R.string.leds_on), getString(R.string.all_on)));
								cadenaO= eliminaComando(cadenaO, "D4");estoy = true;
						}
				 }
				////// rotacion
				if(codesubstring(cadenaO, 0,1).equals("R")) {
						if(codesubstring(cadenaO, 0,2).equals("R1")) {
								decode_datos.add(new DecodeModel(getString(R.string.orientation_lock), getString(R.string.landscape_up)));
								cadenaO= eliminaComando(cadenaO, "R1");estoy = true;
						}
						else if(codesubstring(cadenaO, 0,2).equals("R2")) {
								decode_datos.add(new DecodeModel(getString(R.string.orientation_lock), getString(R.string.landscape_down)));
								cadenaO= eliminaComando(cadenaO, "R2");estoy = true;
						}
						else if(codesubstring(cadenaO, 0,2).equals("R3")) {
								decode_datos.add(new DecodeModel(getString(R.string.orientation_lock), getString(R.string.portrait_left)));
								cadenaO= eliminaComando(cadenaO, "R3");estoy = true;
						}
						else if(codesubstring(cadenaO, 0,2).equals("R4")) {
								decode_datos.add(new DecodeModel(getString(R.string.orientation_lock), getString(R.string.portrait_right)));
								cadenaO= eliminaComando(cadenaO, "R4");estoy = true;
						}
						else if(codesubstring(cadenaO, 0,2).equals("R0")) {
								decode_datos.add(new DecodeModel(getString(R.string.orientation_lock),
										getString(R.string.unlocked_free)));
								cadenaO= eliminaComando(cadenaO, "R0");
								estoy = true;	
						}
				 }
				
				//CAM
				if(codesubstring(cadenaO, 0,1).equals("C")) {
						if(codesubstring(cadenaO, 0,2).equals("C1")) {
														
							if(codesubstring(cadenaO, 0,3).equals("C15")) {
								decode_datos.add(new DecodeModel(getString(R.string.camera_auto_off),"15 mins" ));
								cadenaO= eliminaComando(cadenaO, "C15");
								estoy = true;
							}
							else
							{
								// C1 not followed by 5 is one minute.
								decode_datos.add(new DecodeModel(getString(R.string.camera_auto_off), "1 mins"));
								cadenaO= eliminaComando(cadenaO, "C1");
								estoy = true;
							}
						
							
						}
						
						else if(codesubstring(cadenaO, 0,2).equals("C5")) {
								decode_datos.add(new DecodeModel(getString(R.string.camera_auto_off), "5 mins"));
								cadenaO= eliminaComando(cadenaO, "C5");
								estoy = true;
						}
						else if(codesubstring(cadenaO, 0,3).equals("C30")) {
								decode_datos.add(new DecodeModel(getString(R.string.camera_auto_off), "30 mins"));
								cadenaO= eliminaComando(cadenaO, "C30");estoy = true;
						}
						else 
						{
								decode_datos.add(new DecodeModel(getString(R.string.camera_auto_off), getString(R.string.never)));
								cadenaO= eliminaComando(cadenaO, "C");
								estoy = true;
						}
				 }
				
				//Screen
				if(codesubstring(cadenaO, 0,1).equals("S")) {
							if(codesubstring(cadenaO, 0,2).equals("S1")) {
								decode_datos.add(new DecodeModel(getString(R.string.screen_auto_off) ,"1 mins"));
								cadenaO= eliminaComando(cadenaO, "S1");estoy = true;
							}
							else if(codesubstring(cadenaO, 0,2).equals("S2")) {
								decode_datos.add(new DecodeModel(getString(R.string.screen_auto_off) ,"2 mins"));
								cadenaO= eliminaComando(cadenaO, "S2");estoy = true;
							}
							else if(codesubstring(cadenaO, 0,2).equals("S3")) {
								decode_datos.add(new DecodeModel(getString(R.string.screen_auto_off), "3 mins"));
								cadenaO= eliminaComando(cadenaO, "S3");estoy = true;	
							}
							else 
							{
								decode_datos.add(new DecodeModel(getString(R.string.screen_auto_off), getString(R.string.never)));
								cadenaO= eliminaComando(cadenaO, "S");
								estoy = true;
							}
				 }
				
				//WIFI
				if(codesubstring(cadenaO, 0,1).equals("W")) {
						if(codesubstring(cadenaO, 0,2).equals("W0")) {
								decode_datos.add(new DecodeModel(getString(R.string.wifi_connections), "Off"));
								cadenaO= eliminaComando(cadenaO, "W0"); 	
								estoy = true;
						}		
						else if(codesubstring(cadenaO, 0,2).equals("W1")) {
									decode_datos.add(new DecodeModel(getString(R.string.wifi_connections),"On"));
									cadenaO= eliminaComando(cadenaO, "W1"); 
									estoy = true;
						}		
						else if(codesubstring(cadenaO, 0,2).equals("W2")) {
								decode_datos.add(new DecodeModel(getString(R.string.wifi_connections), "On 2.4GHz"));
								cadenaO= eliminaComando(cadenaO, "W2"); 
								estoy = true;
						}
						else if(codesubstring(cadenaO, 0,2).equals("W5")) {
								decode_datos.add(new DecodeModel(getString(R.string.wifi_connections), "On 5GHz"));
								cadenaO= eliminaComando(cadenaO, "W5"); 
								estoy = true;
						}
				 }
				 
				
			//Language
				
				if(codesubstring(cadenaO, 0,1).equals("L")) {
						// L0, L4 and L9 have three-character forms that are tested before the bare
						// two-character code.
						if(codesubstring(cadenaO, 0,2).equals("L0")) {  
											
							if(codesubstring(cadenaO, 0,3).equals("L01")) {
								decode_datos.add(new DecodeModel(getString(R.string.language),getString(R.string.english_uk)));
								cadenaO= eliminaComando(cadenaO, "L01");	estoy = true;
							}
							else if(codesubstring(cadenaO, 0,3).equals("L02")) {
								decode_datos.add(new DecodeModel(getString(R.string.language),getString(R.string.english_aus)));
								cadenaO= eliminaComando(cadenaO, "L02");estoy = true;
							}
							else 
							{
								decode_datos.add(new DecodeModel(getString(R.string.language),getString(R.string.english_us)));
								cadenaO= eliminaComando(cadenaO, "L0");
								estoy = true;	
							}
						}
						else if(codesubstring(cadenaO, 0,2).equals("L4")) { 
							if(codesubstring(cadenaO, 0,3).equals("L41")) {
								decode_datos.add(new DecodeModel(getString(R.string.language),getString(R.string.spanish_na)));
								cadenaO= eliminaComando(cadenaO, "L41");	estoy = true;
							}
							else 
							{
								decode_datos.add(new DecodeModel(getString(R.string.language),getString(R.string.spanish_eu)));
								cadenaO= eliminaComando(cadenaO, "L4");
								estoy = true;
							}	
					}
						else if(codesubstring(cadenaO, 0,2).equals("L2")) {  
							decode_datos.add(new DecodeModel(getString(R.string.language), getString(R.string.german)));
							cadenaO= eliminaComando(cadenaO, "L2");
							estoy = true;
					}
					else if(codesubstring(cadenaO, 0,2).equals("L3")) {  
							decode_datos.add(new DecodeModel(getString(R.string.language), getString(R.string.italian)));
							cadenaO= eliminaComando(cadenaO, "L3");
							estoy = true;
					}
					else if(codesubstring(cadenaO, 0,2).equals("L1")) {  
							decode_datos.add(new DecodeModel(getString(R.string.language), getString(R.string.chinese)));
							cadenaO= eliminaComando(cadenaO, "L1");
							estoy = true;
					}
					else if(codesubstring(cadenaO, 0,2).equals("L5")) {  
							decode_datos.add(new DecodeModel(getString(R.string.language), getString(R.string.japanese)));
							cadenaO= eliminaComando(cadenaO, "L5"); 
							estoy = true;
					}
					else if(codesubstring(cadenaO, 0,2).equals("L7")) {  
							decode_datos.add(new DecodeModel(getString(R.string.language), getString(R.string.korean)));
							cadenaO= eliminaComando(cadenaO, "L7");
							estoy = true;
					}	
					else if(codesubstring(cadenaO, 0,2).equals("L6")) {  
							decode_datos.add(new DecodeModel(getString(R.string.language), getString(R.string.french)));
							cadenaO= eliminaComando(cadenaO, "L6");
							estoy = true;
					}
					else if(codesubstring(cadenaO, 0,2).equals("L8")) {  
							decode_datos.add(new DecodeModel(getString(R.string.language), getString(R.string.portuguese)));
							cadenaO= eliminaComando(cadenaO, "L8");
							estoy = true;
					}
					else if(codesubstring(cadenaO, 0,2).equals("L9")) {  
							if(codesubstring(cadenaO, 0,3).equals("L91")) {
								decode_datos.add(new DecodeModel(getString(R.string.language), getString(R.string.swedish)));
								cadenaO= eliminaComando(cadenaO, "L91");
								estoy = true;
							}
							else 
							{
								decode_datos.add(new DecodeModel(getString(R.string.language), getString(R.string.russian)));
								cadenaO= eliminaComando(cadenaO, "L9");
								estoy = true;
							}
					}
				}
		} while (!(estoy == false || cadenaO.length()<=0));    //Mientras encuentre mas comandos...
			
			return cadenaO;
	}

    /**
     * Reads the timing and action tokens that follow a "!", which the caller has already removed.
     * Tokens are tried in a fixed order each pass, and passes repeat while one was read. A
     * following "!" is not matched here, so "S!E" returns after S with "!E" for extraerCodigos to
     * dispatch again.
     */
    private String isDelayed(String code_alter) {
        boolean add_continue;

        do {
            add_continue = false;

            //MARK [U] UPLOAD
            if (codesubstring(code_alter, 0, 1).equals("U")) {
                // "U" adds the upload row and lets the loop continue.
                add_continue = true;

                decode_datos.add(new DecodeModel(getString(R.string.upload_at_the_end), "[]"));
                code_alter = eliminaComando(code_alter, "U");
            }

            //MARK [L] LOAD SCRIPT
            if (codesubstring(code_alter, 0, 1).equals("L")) {
                // The script name runs to "~", or without one to "!", or to the end.
                add_continue = true;

                String script;
                String aux = code_alter.substring(1);
                if (aux.contains("~")) {
                    script = aux.substring(0, aux.indexOf("~"));
                } else if (aux.contains("!")) {
                    script = aux.substring(0, aux.indexOf("!"));
                } else {
                    script = aux;
                }
                String Lscript = getString(R.string.load_script) + ":";
                decode_datos.add(new DecodeModel(Lscript, script));

                // The "L" is dropped with the name because the removal runs on aux, which already
                // lacks it.
                code_alter = eliminaComando(aux, script);
            }

            //MARK [PA] PAIRING - QUICKAPP
            if (codesubstring(code_alter, 0, 2).equals("PA")) {
                add_continue = true;

                decode_datos.add(new DecodeModel(getString(R.string.pairing), getString(R.string.quik_app)));
                code_alter = eliminaComando(code_alter, "PA");
            }

            //MARK [PR][PRESET] PAIRING - REMOTE - DELETE PRESET
            if (codesubstring(code_alter, 0, 2).equals("PR")) {
                add_continue = true;

                if (codesubstring(code_alter, 0, 6).equals("PRESET")) {
                    decode_datos.add(new DecodeModel(getString(R.string.reset_dospuntos), getString(R.string.presets)));
                    code_alter = eliminaComando(code_alter, "PRESET");
                } else {
                    decode_datos.add(new DecodeModel(getString(R.string.pairing), getString(R.string.remote)));
                    code_alter = eliminaComando(code_alter, "PR");
                }
            }

            //MARK [PS] PAIRING - CANCEL
            if (codesubstring(code_alter, 0, 2).equals("PS")) {
                add_continue = true;

                decode_datos.add(new DecodeModel(getString(R.string.pairing), getString(R.string.cancel)));
                code_alter = eliminaComando(code_alter, "PS");
            }

            //MARK [MBOOT=0!MBITR=0!FRESET] DELETE FACTORY
            if (codesubstring(code_alter, 0, 22).equals("MBOOT=0!MBITR=0!FRESET")) {
                add_continue = true;

                decode_datos.add(new DecodeModel(getString(R.string.reset_dospuntos), getString(R.string.factory)));
                code_alter = eliminaComando(code_alter, "MBOOT=0!MBITR=0!FRESET");
            }

            //MARK [WRESET] DELETE WIFI
            if (codesubstring(code_alter, 0, 6).equals("WRESET")) {
                add_continue = true;

                decode_datos.add(new DecodeModel(getString(R.string.reset_dospuntos), getString(R.string.wifi)));
                code_alter = eliminaComando(code_alter, "WRESET");
            }

            //MARK [RESET] DELETE LABS
            if (codesubstring(code_alter, 0, 5).equals("RESET")) {
                add_continue = true;

                decode_datos.add(new DecodeModel(getString(R.string.reset_dospuntos), getString(R.string.labs)));
                code_alter = eliminaComando(code_alter, "RESET");
            }

            //MARK [MWAKE=1] AUTO WAKE ON POWER
            if (codesubstring(code_alter, 0, 7).equals("MWAKE=1")) {
                add_continue = true;

                decode_datos.add(new DecodeModel(getString(R.string.auto_wake_on_power), getString(R.string.enable)));
                code_alter = eliminaComando(code_alter, "MWAKE=1");
            }

            //MARK [MWAKE=0] AUTO WAKE ON POWER
            if (codesubstring(code_alter, 0, 7).equals("MWAKE=0")) {
                add_continue = true;

                decode_datos.add(new DecodeModel(getString(R.string.auto_wake_on_power), getString(R.string.disable)));
                code_alter = eliminaComando(code_alter, "MWAKE=0");
            }

            //MARK [M64BT=1] USE 12GB CHAPTERS
            if (codesubstring(code_alter, 0, 7).equals("M64BT=1")) {
                add_continue = true;

                decode_datos.add(new DecodeModel(getString(R.string.use_12gb_chapters), getString(R.string.enable)));
                code_alter = eliminaComando(code_alter, "M64BT=1");
            }

            //MARK [M64BT=0] DISABLE 12GB CHAPTERS
            if (codesubstring(code_alter, 0, 7).equals("M64BT=0")) {
                add_continue = true;

                decode_datos.add(new DecodeModel(getString(R.string.use_12gb_chapters), getString(R.string.disable)));
                code_alter = eliminaComando(code_alter, "M64BT=0");
            }

            //MARK [sNN][s-NN][rNN][r-NN] SUNRISE / SUNSET
            if (codesubstring(code_alter, 0, 1).equals("r") || codesubstring(code_alter, 0, 1).equals("s")) {
                // r or s, with "-" for before, then seconds or h:mm. Seconds become whole minutes
                // through getTime: s-3600N gives "60 mins" before sunset, put8 "sunset", and with
                // the plain N put1 60. An h:mm value becomes total minutes, 1:30 giving 90.
                // Without digits, getTime gives ERROR and the letter plus any number become
                // unknown text.
                boolean retorno = false;
                String min = "", MinsSunset = "", offsetText = "", MinsSunrise = "", minsText = "", comando = "", dosp = "";
                if (codesubstring(code_alter, 1, 2).equals("-")) {

                    min = getNumber(code_alter.substring(2));
                    dosp = getTime(code_alter.substring(2));
                    if (!dosp.equals("ERROR")) {
                        if (dosp.contains(":")) {
                            minsText = offsetText = getMinutos(dosp, 0) + " mins ";
                            MinsSunrise = MinsSunset = String.valueOf(getMinutos(dosp, 0));
                            // Changes the field code, not code_alter: the h:mm text, used as a
                            // regular expression, is replaced by its value in seconds, 1:30 by
                            // 5400.
                            code = code.replaceAll(dosp, minTosec(MinsSunset));
                        } else {
                            offsetText = dosp + " mins ";
                        }

                        if (codesubstring(code_alter, 0, 1).equals("r")) {
                            offsetText = offsetText + getString(R.string.mins_before_sunrise);
                            put8 = "sunrise";
                        }
                        if (codesubstring(code_alter, 0, 1).equals("s")) {
                            offsetText = offsetText + getString(R.string.mins_before_sunset);
                            put8 = "sunset";
                        }
                        comando = codesubstring(code_alter, 0, 2);
                    } else {
                        retorno = true;
                    }
                } else {

                    min = getNumber(code_alter.substring(1));
                    dosp = getTime(code_alter.substring(1));
                    if (!dosp.equals("ERROR")) {
                        if (dosp.contains(":")) {
                            minsText = offsetText = getMinutos(dosp, 0) + " mins ";
                            MinsSunrise = MinsSunset = String.valueOf(getMinutos(dosp, 0));
                        } else {
                            minsText = offsetText = dosp + " mins ";
                        }

                        if (codesubstring(code_alter, 0, 1).equals("r")) {
                            offsetText = minsText + getString(R.string.mins_after_sunrise);
                        }
                        if (codesubstring(code_alter, 0, 1).equals("s")) {
                            offsetText = minsText + getString(R.string.mins_after_sunset);
                        }
                        comando = codesubstring(code_alter, 0, 1);
                    } else {
                        retorno = true;
                    }
                }

                if (!retorno) {
                    add_continue = true;

                    // min is getNumber of the text after the letter and sign, so the number or
                    // h:mm is removed with them.
                    code_alter = eliminaComando(code_alter, comando+min);
                    if (codesubstring(code_alter, 0, 1).equals("N")) {
                        if (codesubstring(code_alter, 0, 2).equals("NQ")) {
                            code_alter = eliminaComando(code_alter, "NQ");
                            decode_datos.add(new DecodeModel(getString(R.string.no_action_until_at_approximately), offsetText));
                        } else {
                            if (isNumeric(min)) {
                                put1 = Integer.parseInt(min) / 60;
                            } else {
                                put1 = 0;
                            }
                            code_alter = eliminaComando(code_alter, "N");
                            decode_datos.add(new DecodeModel(getString(R.string.no_action_until_exact), offsetText));
                        }
                    } else if (codesubstring(code_alter, 0, 1).equals("S")) {
                        if (codesubstring(code_alter, 0, 2).equals("SQ")) {
                            code_alter = eliminaComando(code_alter, "SQ");
                            decode_datos.add(new DecodeModel(getString(R.string.start_quickly_at_approximately), offsetText));
                        } else {
                            code_alter = eliminaComando(code_alter, "S");
                            decode_datos.add(new DecodeModel(getString(R.string.start_at_exactly), offsetText));
                        }
                    } else if (codesubstring(code_alter, 0, 1).equals("E")) {
                        if (codesubstring(code_alter, 0, 2).equals("EQ")) {
                            code_alter = eliminaComando(code_alter, "EQ");
                            decode_datos.add(new DecodeModel(getString(R.string.quickly_at), offsetText));
                        } else {
                            code_alter = eliminaComando(code_alter, "E");
                            decode_datos.add(new DecodeModel(getString(R.string.end_capture_at), offsetText));
                        }
                    } else {
                        decode_datos.add(new DecodeModel(getString(R.string.start), offsetText));
                    }
                } else {
                    addCode = addCode + "!" + codesubstring(code_alter, 0, 1);
                    code_alter = eliminaComando(code_alter, codesubstring(code_alter, 0, 1));
                    if (isNumeric(codesubstring(code_alter, 0, 1))) {
                        String val = getNumber(code_alter);
                        code_alter = eliminaComando(code_alter, val);
                        addCode = addCode + val;
                    }
                }
            }

            //MARK [NN][HH:MM] TIMES
            if (code_alter.length() > 0 && isNumeric(code_alter.substring(0, 1))) {
                // A number with no leading letter. With ":" it is a camera time followed by N or
                // NQ, E, S or SQ, R or RQ, or O; without one it is seconds, shown through
                // secToHms. An unknown upper-case follower is listed with one or two letters; a
                // lower-case one is listed without being consumed.
                String vals = getNumber(code_alter);
                code_alter = eliminaComando(code_alter, vals);
                String mensges = "";
                if (code_alter.length() > 0) {
                    if (vals.contains(":")) {
                        if (codesubstring(code_alter, 0, 1).equals("N")) {
                            if (codesubstring(code_alter, 0, 2).equals("NQ")) {
                                mensges = vals;
                                decode_datos.add(new DecodeModel(getString(R.string.no_action_until_at_approximately), vals));
                                code_alter = eliminaComando(code_alter, "NQ");
                            } else {
                                mensges = vals;
                                decode_datos.add(new DecodeModel(getString(R.string.no_action_until_exact), vals));
                                code_alter = eliminaComando(code_alter, "N");
                            }
                        } else if (codesubstring(code_alter, 0, 1).equals("E")) {
                            mensges = vals;
                            decode_datos.add(new DecodeModel(getString(R.string.end_capture_at_camera_time), vals));
                            code_alter = eliminaComando(code_alter, "E");
                        } else if (codesubstring(code_alter, 0, 1).equals("S")) {
                            if (codesubstring(code_alter, 0, 2).equals("SQ")) {
                                mensges = vals;
                                decode_datos.add(new DecodeModel(getString(R.string.start_quickly_at_approximately), vals));
                                code_alter = eliminaComando(code_alter, "SQ");
                            } else {
                                mensges = vals;
                                decode_datos.add(new DecodeModel(getString(R.string.start_at_exactly), vals));
                                code_alter = eliminaComando(code_alter, "S");
                            }
                        } else if (codesubstring(code_alter, 0, 1).equals("R")) {
                            if (codesubstring(code_alter, 0, 2).equals("RQ")) {
                                mensges = vals;
                                decode_datos.add(new DecodeModel(getString(R.string.repeat_quick_after), vals));
                                code_alter = eliminaComando(code_alter, "RQ");
                            } else {
                                mensges = vals;
                                decode_datos.add(new DecodeModel(getString(R.string.repeat_at), vals));
                                code_alter = eliminaComando(code_alter, "R");
                            }
                        } else if (codesubstring(code_alter, 0, 1).equals("O")) {
                            mensges = vals;
                            decode_datos.add(new DecodeModel(getString(R.string.shutdown_the_camera_at_exactly), vals));
                            code_alter = eliminaComando(code_alter, "O");
                        } else {

                            // Two characters are taken when both are upper case, otherwise one.
                            String otro = codesubstring(code_alter, 0, 1);
                            if (otro.equals(otro.toUpperCase())) {

                                otro = codesubstring(code_alter, 0, 2);
                                if (otro.equals(otro.toUpperCase())) {
                                    mensges = "!" + vals + otro;
                                    decode_datos.add(new DecodeModel(getString(R.string.unknown_command), mensges));
                                    code_alter = eliminaComando(code_alter, otro);
                                } else {
                                    otro = codesubstring(code_alter, 0, 1);
                                    mensges = "!" + vals + otro;
                                    decode_datos.add(new DecodeModel(getString(R.string.unknown_command), mensges));
                                    code_alter = eliminaComando(code_alter, otro);
                                }
                            } else {
                                mensges = "!" + vals;
                                decode_datos.add(new DecodeModel(getString(R.string.unknown_command), mensges));
                            }
                        }
                    } else {
                        // A non-numeric value counts as 0 seconds.
                        int secs = 0;
                        if (isNumeric(vals)) {
                            secs = Integer.parseInt(vals);
                        }
                        vals = secToHms(secs);

                        if (codesubstring(code_alter, 0, 1).equals("N")) {
                            if (codesubstring(code_alter, 0, 2).equals("NQ")) {
                                // NQ with seconds uses the very-long-lapse formula: 585 becomes
                                // 600, 64.96 rounds to 65 hours, so put1 is 2 days and put2 17
                                // hours.
                                if (secs > 0) {
                                    secs = secs + 15;
                                    int i = (int) Math.round((secs * 406) / ((secs * 6 / 24) + 3600D));
                                    put1 = i / 24;
                                    put2 = i - put1 * 24;
                                }
                                mensges = vals;
                                decode_datos.add(new DecodeModel(getString(R.string.no_action_until_at_approximately), vals));
                                code_alter = eliminaComando(code_alter, "NQ");
                            } else {
                                mensges = vals;
                                decode_datos.add(new DecodeModel(getString(R.string.no_action_until_exact), vals));
                                code_alter = eliminaComando(code_alter, "N");
                            }
                        } else if (codesubstring(code_alter, 0, 1).equals("E")) {
                            // E stores whole minutes in put2, 7200 giving 120.
                            put2 = secs / 60;
                            mensges = vals;
                            decode_datos.add(new DecodeModel(getString(R.string.end_capture_after), vals));
                            code_alter = eliminaComando(code_alter, "E");
                        } else if (codesubstring(code_alter, 0, 1).equals("S")) {
                            if (codesubstring(code_alter, 0, 2).equals("SQ")) {
                                // SQ counts photos per day from isConditional's window: 420 to
                                // 1080 with 585 s gives 39600 / 600 = 66 and put3 56.
                                int mins = (int) (((put_endmins - put_startmins) * 60) / (double) (secs+15));
                                mensges = String.valueOf(mins);
                                decode_datos.add(new DecodeModel(getString(R.string.number_of_photos_per_day), mensges));
                                put3 = mins-10;
                                mensges = vals;
                                decode_datos.add(new DecodeModel(getString(R.string.start_quickly_at_approximately), vals));
                                code_alter = eliminaComando(code_alter, "SQ");
                            } else {
                                mensges = vals;
                                decode_datos.add(new DecodeModel(getString(R.string.start_at_exactly_after), vals));
                                code_alter = eliminaComando(code_alter, "S");
                            }
                        } else if (codesubstring(code_alter, 0, 1).equals("R")) {
                            if (codesubstring(code_alter, 0, 2).equals("RQ")) {
                                mensges = vals;
                                decode_datos.add(new DecodeModel(getString(R.string.repeat_quick_after), vals));
                                code_alter = eliminaComando(code_alter, "RQ");
                            } else {
                                mensges = vals;
                                decode_datos.add(new DecodeModel(getString(R.string.repeat_after), vals));
                                code_alter = eliminaComando(code_alter, "R");
                            }
                        } else if (codesubstring(code_alter, 0, 1).equals("O")) {
                            mensges = vals;
                            decode_datos.add(new DecodeModel(getString(R.string.shutdown_the_camera_at_exactly), vals));
                            code_alter = eliminaComando(code_alter, "O");
                        } else {
                            String otro = codesubstring(code_alter, 0, 1);
                            if (otro.equals(otro.toUpperCase())) {

                                otro = codesubstring(code_alter, 0, 2);
                                if (otro.equals(otro.toUpperCase())) {
                                    mensges = "!" + vals + otro;
                                    decode_datos.add(new DecodeModel(getString(R.string.unknown_command), mensges));
                                    code_alter = eliminaComando(code_alter, otro);
                                } else {
                                    otro = codesubstring(code_alter, 0, 1);
                                    mensges = "!" + vals + otro;
                                    decode_datos.add(new DecodeModel(getString(R.string.unknown_command), mensges));
                                    code_alter = eliminaComando(code_alter, otro);
                                }
                            } else {
                                mensges = "!" + vals;
                                decode_datos.add(new DecodeModel(getString(R.string.unknown_command), mensges));
                            }
                        }
                    }
                }
            }

            //MARK [SMNN]
            if (codesubstring(code_alter, 0, 2).equals("SM") || codesubstring(code_alter, 0, 1).equals("M")) {
                // Motion sensitivity: SM or M, a start level and optional "-end", then D, M and H
                // values read for as long as one of those letters comes next. v tracks the text
                // with each piece removed and replaces code_alter at the end. e.g. SM4-2D3H5 gives
                // put1 4, put2 3 and put3 5, leaving "".
                add_continue = true;

                decode_datos.add(new DecodeModel(getString(R.string.motion_detection_sensitivity), ""));

                String token = (codesubstring(code_alter, 0, 2).equals("SM")) ? "SM" : "M";
                String vals = getNumber(code_alter.substring(token.length()));
                decode_datos.add(new DecodeModel(getString(R.string.start_sensitivity), vals));
                String mensges = "";

                if (isNumeric(vals)) {
                    put1 = Integer.parseInt(vals);
                } else {
                    put1 = 0;
                }

                String endValue = "";
                if (code_alter.length() > (vals.length() + token.length())) {
                    if (code_alter.substring((vals.length() + token.length()), vals.length() + token.length() + 1).equals("-")) {
                        endValue = getNumber(code_alter.substring(vals.length() + token.length() + 1));
                        decode_datos.add(new DecodeModel(getString(R.string.end_sensitivity), endValue));
                    }
                }

                code_alter = eliminaComando(code_alter, token);

                if (!vals.equals("")) {
                    code_alter = eliminaComando(code_alter, vals);
                }
                if (!endValue.equals("")) {
                    code_alter = eliminaComando(code_alter, "-" + endValue);
                }

                if (code_alter.length() > 0) {
                    // code_alter is advanced past each letter to decide what comes next, while v
                    // keeps the text with the pieces removed.
                    String v = code_alter;
                    boolean valor = true;
                    do {
                        if (codesubstring(code_alter, 0, 1).equals("D")) {
                            v = eliminaComando(v, "D");

                            code_alter = code_alter.substring(1);
                            if (code_alter.length() > 0) {
                                vals = getNumber(code_alter);
                                if (isNumeric(vals)) {
                                    put2 = Integer.parseInt(vals);
                                } else {
                                    put2 = 0;
                                }
                                mensges = vals + getString(R.string.seconds_to_get_out);
                                decode_datos.add(new DecodeModel(getString(R.string.delay_start), mensges));
                                v = eliminaComando(v, vals);
                                code_alter = code_alter.substring(vals.length());
                            }
                        }
                        if (codesubstring(code_alter, 0, 1).equals("M")) {
                            v = eliminaComando(v, "M");
                            code_alter = code_alter.substring(1);

                            if (code_alter.length() > 0) {
                                vals = getNumber(code_alter);
                                if (isNumeric(vals)) {
                                    put4 = Integer.parseInt(vals);
                                } else {
                                    put4 = 0;
                                }
                                mensges = vals + getString(R.string.seconds_to_learn_background_motion);
                                decode_datos.add(new DecodeModel(getString(R.string.mask_motion), mensges));
                                v = eliminaComando(v, vals);
                                code_alter = code_alter.substring(vals.length());
                            }
                        }
                        if (codesubstring(code_alter, 0, 1).equals("H")) {
                            v = eliminaComando(v, "H");

                            code_alter = code_alter.substring(1);
                            if (code_alter.length() > 0) {
                                vals = getNumber(code_alter);
                                if (isNumeric(vals)) {
                                    put3 = Integer.parseInt(vals);
                                } else {
                                    put3 = 0;
                                }
                                mensges = vals + getString(R.string.seconds_to_capture_after_motion_stops);
                                decode_datos.add(new DecodeModel(getString(R.string.hold_time), mensges));
                                v = eliminaComando(v, vals);
                            }
                        }

                        if (codesubstring(code_alter, 0, 1).equals("D") ||
                                codesubstring(code_alter, 0, 1).equals("M") ||
                                codesubstring(code_alter, 0, 1).equals("H")) {
                            valor = true;
                        } else {
                            valor = false;
                        }

                    } while (valor);
                    code_alter = v;
                }
            }

            //MARK [SKNN]
            if (codesubstring(code_alter, 0, 2).equals("SK") || codesubstring(code_alter, 0, 1).equals("K")) {
                // GPS speed start: SK or K, a start speed, optional "-end" and "H" hold, each
                // removed by its first occurrence. SK30-10H5 gives 30 and 10 km/h rows and a
                // 5-second hold.
                add_continue = true;

                decode_datos.add(new DecodeModel(getString(R.string.start_at_gps), ""));

                String vals, mensges, endSpeed;
                int endi;
                String SK = (codesubstring(code_alter, 0, 2).equals("SK")) ? "SK" : "K";

                vals = getNumber(code_alter.substring(SK.length()));
                mensges = vals + " km/h";
                decode_datos.add(new DecodeModel(getString(R.string.start_speed), mensges));

                endi = SK.length() + vals.length();

                endSpeed = "";
                if (code_alter.length() > endi) {
                    if (code_alter.substring(endi, endi + 1).equals("-")) {
                        endSpeed = getNumber(code_alter.substring(endi + 1));
                        decode_datos.add(new DecodeModel(getString(R.string.end_speed), endSpeed + " km/h"));
                        endi += endSpeed.length() + 1;
                    }
                }

                mensges = "";
                if (code_alter.length() > endi) {
                    if (code_alter.substring(endi, endi + 1).equals("H")) {
                        mensges = getNumber(code_alter.substring(endi + 1));
                        decode_datos.add(new DecodeModel(getString(R.string.hold_time), mensges + getString(R.string.seconds)));
                    }
                }

                code_alter = eliminaComando(code_alter, SK);
                code_alter = eliminaComando(code_alter, vals);
                if (!endSpeed.equals("")) {
                    code_alter = eliminaComando(code_alter, "-" + endSpeed);
                }
                if (!mensges.equals("")) {
                    code_alter = eliminaComando(code_alter, "H");
                    code_alter = eliminaComando(code_alter, mensges);
                }
            }

            //MARK [S]
            if (codesubstring(code_alter, 0, 1).equals("S")) {
                // SD, SI or SM triggers with sensitivity, D delay and H hold; SQ starts quickly;
                // any other S starts now and removes only the S.
                add_continue = true;

                if (codesubstring(code_alter, 0, 2).equals("SD")
                        || codesubstring(code_alter, 0, 2).equals("SI")
                        || codesubstring(code_alter, 0, 2).equals("SM")) {

                    if (codesubstring(code_alter, 0, 2).equals("SD")) {
                        decode_datos.add(new DecodeModel(getString(R.string.auto_capture_trigger), getString(R.string.sound_pressure_level_trigger)));
                        code_alter = eliminaComando(code_alter, "SD");
                    } else if (codesubstring(code_alter, 0, 2).equals("SI")) {
                        decode_datos.add(new DecodeModel(getString(R.string.auto_capture_trigger), getString(R.string.camera_motion_gyro_accel_range_1_9)));
                        code_alter = eliminaComando(code_alter, "SI");
                    } else if (codesubstring(code_alter, 0, 2).equals("SM")) {
                        decode_datos.add(new DecodeModel(getString(R.string.auto_capture_trigger), getString(R.string.scene_motion_range_1_6)));
                        code_alter = eliminaComando(code_alter, "SM");
                    }

                    if (getNumber(code_alter) != null) {
                        String vals = getNumber(code_alter);
                        decode_datos.add(new DecodeModel(getString(R.string.sensitivity), vals));
                        code_alter = eliminaComando(code_alter, vals);
                    }
                    if (codesubstring(code_alter, 0, 1).equals("D")) {
                        code_alter = eliminaComando(code_alter, "D");
                        String vals = getNumber(code_alter);
                        decode_datos.add(new DecodeModel(getString(R.string.delay_start), vals));
                        code_alter = eliminaComando(code_alter, vals);
                    }
                    if (codesubstring(code_alter, 0, 1).equals("H")) {
                        code_alter = eliminaComando(code_alter, "H");
                        String vals = getNumber(code_alter);
                        decode_datos.add(new DecodeModel(getString(R.string.hold_time), vals));
                        code_alter = eliminaComando(code_alter, vals);
                    }
                } else if (codesubstring(code_alter, 0, 2).equals("SQ")) {
                    decode_datos.add(new DecodeModel(getString(R.string.start_quickly), "[]"));

                    code_alter = eliminaComando(code_alter, "SQ");
                } else {
                    decode_datos.add(new DecodeModel(getString(R.string.start_now), "[]"));
                    code_alter = eliminaComando(code_alter, "S");
                }
            }

            //MARK [E]
            if (codesubstring(code_alter, 0, 1).equals("E")) {
                // "E" ends now and consumes one character.
                add_continue = true;

                decode_datos.add(new DecodeModel(getString(R.string.end_now), "[]"));
                code_alter = eliminaComando(code_alter, "E");
            }

            //MARK [R]
            if (codesubstring(code_alter, 0, 1).equals("R")) {
                // RQ repeats quickly; a plain R also sets putRepeat for btn_edit_scan.
                if (codesubstring(code_alter, 0, 2).equals("RQ")) {
                    add_continue = true;

                    decode_datos.add(new DecodeModel(getString(R.string.repeat_command_quickly), "[]"));
                    code_alter = eliminaComando(code_alter, "RQ");
                } else {
                    add_continue = true;

                    decode_datos.add(new DecodeModel(getString(R.string.repeat_command), "[]"));
                    code_alter = eliminaComando(code_alter, "R");
                    putRepeat = true;
                }
            }

            //MARK [N]
            if (codesubstring(code_alter, 0, 1).equals("N")) {
                add_continue = true;

                decode_datos.add(new DecodeModel(getString(R.string.no_action), "[]"));
                code_alter = eliminaComando(code_alter, "N");
            }

            //MARK [O]
            if (codesubstring(code_alter, 0, 1).equals("O")) {
                // "O" shuts the camera down and consumes one character.
                add_continue = true;

                decode_datos.add(new DecodeModel(getString(R.string.shutdown_the_camera), "[]"));
                code_alter = eliminaComando(code_alter, "O");
            }

        } while (add_continue && code_alter.length() > 0);

        return code_alter;
    }

    /**
     * Removes the first occurrence of replace anywhere, not only at the front, and returns the
     * string unchanged when it is absent: eliminaComando("a5b5", "5") is "ab5". Callers that have
     * just read a token at the front rely on that token being the first occurrence.
     */
    private String eliminaComando(String StringFullCode, String replace) {
        int posicion;
        if (StringFullCode.contains(replace)) {
            posicion = StringFullCode.indexOf(replace);
            if (posicion == 0)
                StringFullCode = StringFullCode.substring(replace.length());
            else
                StringFullCode =
                        StringFullCode.substring(0, posicion) + StringFullCode.substring(posicion + replace.length());
        }

        return StringFullCode;
    }

    /**
     * Whole minutes text to seconds text: "90" gives "5400"; text that is not a number gives "".
     */
    private String minTosec(String minutos) {
        String segundos = "";
        int minTosec = 0;
        if (isNumeric(minutos)) {
            if (isNumeric(minutos))
                minTosec = Integer.parseInt(minutos);
            minTosec = minTosec * 60;
            segundos = String.valueOf(minTosec);
        }
        return segundos;
    }

    /**
     * Reads "h:mm" as h × 60 + mm plus the extra value: ("07:59", 1) gives 480. Text without ":"
     * gives 0 whatever the extra, and a non-numeric part after the colon drops both it and the
     * extra.
     */
    private int getMinutos(String stringFullCode, int segundos) {
        int minutos = 0;
        if (stringFullCode.contains(":")) {
            String minutosString = stringFullCode.substring(0, stringFullCode.indexOf(":"));
            String segundosString = stringFullCode.substring(stringFullCode.indexOf(":") + 1);

            if (isNumeric(minutosString))
                minutos = Integer.parseInt(minutosString) * 60;
            if (isNumeric(segundosString))
                segundos = Integer.parseInt(segundosString) + segundos;
            else
                segundos = 0;

            minutos = minutos + segundos;
        }

        return minutos;
    }

    /**
     * 3725 gives "1h. 2m. 5s.", 60 gives "1m. ", 0 gives "". With hours and seconds but no
     * minutes, "0m. " is written between them: 3605 gives "1h. 0m. 5s.".
     */
    private String secToHms(int secondsInput) {
        String hms = "";
        int hours = 0, minutes = 0, seconds = 0;
        hours = secondsInput / 3600;
        minutes = (secondsInput - (3600 * hours)) / 60;
        seconds = secondsInput - ((3600 * hours) + (minutes * 60));

        if (hours > 0)
            hms = hms + hours + "h. ";
        if (minutes > 0)
            hms = hms + minutes + "m. ";
        if (seconds > 0) {
            if (minutes > 0)
                hms = hms + seconds + "s.";
            else if (hours > 0)
                hms = hms + minutes + "m. " + seconds + "s.";
            else
                hms = hms + seconds + "s.";
        }

        return hms;
    }

    /**
     * Reads leading digits, then at most one ":" or "." followed by more digits: "07:30S" gives
     * "07:30", "12.5x" gives "12.5", and "-5" or "abc" give "".
     */
    private String getNumber(String stringFullCode) {
        StringBuilder stringBuilder = new StringBuilder();
        int indice = 0;
        // The appended space stops each scan: isNumeric trims it to an empty string, which fails,
        // so indexing one past the digits stays inside the string.
        stringFullCode += " ";
        while (isNumeric(stringFullCode.substring(indice, indice + 1))) {
            stringBuilder.append(stringFullCode.substring(indice, indice + 1));
            indice++;
        }
        String nextChar = stringFullCode.substring(indice, indice + 1);
        if (nextChar.equals(":")) {
            stringBuilder.append(":");
            indice++;
            while (isNumeric(stringFullCode.substring(indice, indice + 1))) {
                stringBuilder.append(stringFullCode.substring(indice, indice + 1));
                indice++;
            }
        }
        if (nextChar.equals(".")) {
            stringBuilder.append(".");
            indice++;
            while (isNumeric(stringFullCode.substring(indice, indice + 1))) {
                stringBuilder.append(stringFullCode.substring(indice, indice + 1));
                indice++;
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Like getNumber with an optional leading "-" kept in the result and no ":" form: "-12.5x"
     * gives "-12.5".
     */
    private String getNumberMetadato(String stringFullCode) {
        StringBuilder stringBuilder = new StringBuilder();
        int indice = 0;
        stringFullCode += " ";
        if (codesubstring(stringFullCode, 0, 1).equals("-")) {
            stringBuilder.append("-");
            stringFullCode = eliminaComando(stringFullCode, "-");
        }
        while (isNumeric(stringFullCode.substring(indice, indice + 1))) {
            stringBuilder.append(stringFullCode.substring(indice, indice + 1));
            indice++;
        }
        String nextChar = stringFullCode.substring(indice, indice + 1);
        if (nextChar.equals(".")) {
            stringBuilder.append(".");
            indice++;
            while (isNumeric(stringFullCode.substring(indice, indice + 1))) {
                stringBuilder.append(stringFullCode.substring(indice, indice + 1));
                indice++;
            }
        }
        return stringBuilder.toString();
    }

    private String decodeEspeciales(String cadena) {
        return cadena;
    }

    /**
     * Plain digits are seconds and come back as whole minutes, "3600" giving "60" and "90" giving
     * "1"; text containing ":" comes back unchanged; anything else, including no digits, gives
     * "ERROR".
     */
    private String getTime(String stringFullCode) {
        String time;

        time = getNumber(stringFullCode);
        int number = 0;
        if (isNumeric(time)) {
            if (isNumeric(time))
                number = Integer.parseInt(time);
            time = String.valueOf(number / 60);
        } else {
            if (!time.contains(":"))
                time = "ERROR";
        }

        return time;
    }

    /**
     * After trimming: digits with an optional "." and more digits. "12" and "1.5" pass; "", "-1",
     * ".5" and "5." fail.
     */
    private static boolean isNumeric(String cadena) {
        String regex = "^[0-9]\\d*(\\.\\d+)?$";
        cadena = cadena.trim();
        return cadena.matches(regex);
    }

    /**
     * Same name as Fragment.getString, but with three string parameters. Returns the text between
     * the end of the first comInicial and the first comFinal, or "" when either is missing or that
     * comFinal does not lie after it: ("a)b[c", ")", "[") gives "b".
     */
    private String getString(String contenidoTarjeta, String comInicial, String comFinal) {
        int posInical;
        int posFinal;
        if (contenidoTarjeta.contains(comInicial) && contenidoTarjeta.contains(comFinal)) {
            posInical = contenidoTarjeta.indexOf(comInicial) + comInicial.length();
            posFinal = contenidoTarjeta.indexOf(comFinal);

            if (posFinal > posInical)
                return contenidoTarjeta.substring(posInical, posFinal);
        }


        return "";
    }

    /**
     * check carries put6, whether large chapters are enabled.
     */
    private void goChapters() {
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putBoolean("check", put6);
        navController.navigate(R.id.nav_chapters, bundle);
    }

    /**
     * check carries put6, proxy on, and davinci put13.
     */
    private void goProxy() {
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putBoolean("check", put6);
        bundle.putBoolean("davinci", put13);
        navController.navigate(R.id.nav_proxy, bundle);
    }

    /**
     * The script name goes under "Name" with a capital N; no title or description is sent.
     */
    private void goLoadScript() {
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putString("Name", put8);
        navController.navigate(R.id.nav_load_script, bundle);
    }

    /**
     * password is put8, permanent put6, and encryption put13, true for MENCR.
     */
    private void goEncryption() {
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putString("password", put8);
        bundle.putBoolean("permanent", put6);
        bundle.putBoolean("encryption", put13);
        bundle.putString("name", name);
        bundle.putString("description", description);
        navController.navigate(R.id.nav_encryption, bundle);
    }

    /**
     * Sends codeIni, the text without the save prefix, where the other go methods send code.
     */
    private void goCustom() {
        Bundle bundle = new Bundle();
        bundle.putString("code", codeIni);
        bundle.putString("name", name);
        bundle.putString("description", description);
        navController.navigate(R.id.nav_custom, bundle);
    }

    /**
     * dias and horas are put1 and put2, filled by the very-long-lapse branch or by an NQ time in
     * isDelayed.
     */
    private void goTimeLong() {
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putInt("dias", put1);
        bundle.putInt("horas", put2);
        bundle.putString("name", name);
        bundle.putString("description", description);
        navController.navigate(R.id.nav_extra_time, bundle);
    }

    /**
     * startTime is put1 (start minutes / 10 − 1), captureLength put2 (1, or the square-root
     * value), type put3, lens put4, interval put5 (the table index) and upload put6.
     */
    private void goAutoUpload() {
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        Log.e("ERROR_LOG", "Decode - code: " + code);
        bundle.putInt("startTime", put1);
        bundle.putInt("captureLength", put2);
        bundle.putInt("type", put3);
        Log.e("ERROR_LOG", "Decode - type: " + put3);
        bundle.putInt("lens", put4);
        Log.e("ERROR_LOG", "Decode - lens: " + put4);
        bundle.putInt("interval", put5);
        Log.e("ERROR_LOG", "Decode - interval: " + put5);
        bundle.putBoolean("upload", put6);

        bundle.putString("name", name);
        bundle.putString("description", description);
        navController.navigate(R.id.nav_auto_upload, bundle);
    }

    /**
     * start, end and photos are the put1, put2 and put3 values of the construction branch, e.g.
     * 47, 59 and 50.
     */
    private void goConstruction() {
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putInt("start", put1);
        bundle.putInt("end", put2);
        bundle.putInt("photos", put3);
        bundle.putString("name", name);
        bundle.putString("description", description);
        navController.navigate(R.id.nav_construction_time, bundle);
    }

    /**
     * start is the minutes before the event, end the capture minutes, ss the event name; repeat is
     * the put6 that btn_edit_scan restores from putRepeat.
     */
    private void goSS() {
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putInt("start", put1);
        bundle.putInt("end", put2);
        bundle.putString("ss", put8);
        bundle.putBoolean("repeat", put6);
        bundle.putString("name", name);
        bundle.putString("description", description);
        navController.navigate(R.id.nav_ss_time, bundle);
    }

    /**
     * sensitivity put1, start delay put2, hold put3, mask put4; the three flags are the prefix
     * flags put13 to put15.
     */
    private void goMotion() {
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putInt("sensitivity", put1);
        bundle.putInt("start", put2);
        bundle.putInt("hold", put3);
        bundle.putInt("mask", put4);
        bundle.putBoolean("repeat", put6);
        bundle.putBoolean("auto_power_off", put13);
        bundle.putBoolean("lcd_brightness", put14);
        bundle.putBoolean("leave_lcd", put15);
        bundle.putString("name", name);
        bundle.putString("description", description);
        navController.navigate(R.id.nav_motion, bundle);
    }

    /**
     * The two levels, delay and hold are put1 to put4 as read by the sound branch; repeat is put6.
     */
    private void goSoundLevel() {
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putInt("start_sensitivity", put1);
        bundle.putInt("end_sensitivity", put2);

        bundle.putInt("start_delay", put3);
        bundle.putInt("hold", put4);

        bundle.putBoolean("repeat", put6);
        bundle.putString("name", name);
        bundle.putString("description", description);
        navController.navigate(R.id.nav_sound_level, bundle);
    }

    /**
     * start, end and hold speeds are put1 to put3; the flags are the same prefix flags as the
     * motion screen.
     */
    private void goGpsSpeed() {
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putInt("start", put1);
        bundle.putInt("end", put2);
        bundle.putInt("hold", put3);
        bundle.putBoolean("repeat", put6);
        bundle.putBoolean("auto_power_off", put13);
        bundle.putBoolean("lcd_brightness", put14);
        bundle.putBoolean("leave_lcd", put15);
        bundle.putString("name", name);
        bundle.putString("description", description);
        navController.navigate(R.id.nav_gps_speed, bundle);
    }

    /**
     * The three owner lines are put8 to put10 from ownerInformation.
     */
    private void goInfo() {
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putString("line1", put8);
        bundle.putString("line2", put9);
        bundle.putString("line3", put10);
        bundle.putString("name", name);
        bundle.putString("description", description);
        navController.navigate(R.id.nav_owner_information, bundle);
    }

    /**
     * filename is put8 and permanent put6, from the base-name branch or isMetadata.
     */
    private void goFileName() {
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putString("filename", put8);
        bundle.putBoolean("permanent", put6);
        bundle.putString("name", name);
        bundle.putString("description", description);
        navController.navigate(R.id.nav_file_name, bundle);
    }

    /**
     * vertical is put1 and horizontal put2; limit_time is the put3 scale value, screen_placement
     * the two-letter put12, erase put13 and permanent put6.
     */
    private void goLogoOverlay() {
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putInt("vertical", put1);
        bundle.putInt("horizontal", put2);
        bundle.putInt("limit_time", put3);
        bundle.putString("filename", put8);
        bundle.putString("screen_placement", put12);
        bundle.putBoolean("erase", put13);
        bundle.putBoolean("permanent", put6);
        bundle.putString("name", name);
        bundle.putString("description", description);
        navController.navigate(R.id.nav_logo_overlay, bundle);
    }

    /**
     * offset put3, limit_time put5, metadata put4, sp put12, gps put6, erase put13 and permanent
     * put14; messages and formats come from put8 to put11.
     */
    private void goOverlay() {
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putInt("vertical", put1);
        bundle.putInt("horizontal", put2);

        bundle.putInt("offset", put3);
        bundle.putString("startmsg", put8);
        bundle.putString("endmsg", put9);
        bundle.putString("addtime", put10);
        bundle.putString("adddate", put11);

        bundle.putInt("limit_time", put5);
        bundle.putInt("metadata", put4);
        bundle.putString("sp", put12);
        bundle.putBoolean("gps", put6);
        bundle.putBoolean("erase", put13);
        bundle.putBoolean("permanent", put14);
        bundle.putString("name", name);
        bundle.putString("description", description);
        navController.navigate(R.id.nav_video_overlay, bundle);
    }

    /**
     * Sensor put1 (SA 1, SG 0, otherwise 2), sensitivities put2 and put3, delay put4, hold put5,
     * Repeat put6 and Drone put13; these keys start with capitals.
     */
    private void goIMU() {
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putInt("Sensor", put1);
        bundle.putInt("StartSensivity", put2);

        bundle.putInt("EndSensivity", put3);
        bundle.putInt("StartDelay", put4);

        bundle.putInt("HoldTime", put5);

        bundle.putBoolean("Repeat", put6);
        bundle.putBoolean("Drone", put13);
        bundle.putString("name", name);
        bundle.putString("description", description);
        navController.navigate(R.id.nav_imu, bundle);
    }

    /**
     * Command is put8, the commands between the two !u markers.
     */
    private void goUSB_POWER() {
        Bundle bundle = new Bundle();
        bundle.putString("Command", put8);
        bundle.putString("code", code);
        bundle.putInt("Start", put1);
        bundle.putInt("End", put2);
        bundle.putBoolean("Repeat", put6);
        bundle.putString("name", name);
        bundle.putString("description", description);
        navController.navigate(R.id.nav_usb_power, bundle);
    }

    /**
     * Does not navigate: switches to experiment mode and sets the editor text, whose watcher
     * rebuilds code with the save prefix and decodes again.
     */
    private void goEdit() {
        isExperimet = true;
        ly_experiment.setVisibility(View.VISIBLE);
        menuDecode2.setVisibility(View.GONE);
        menuDecode1.setVisibility(View.VISIBLE);
        cbDecode.setVisibility(View.VISIBLE);
        et_experiment.setText(codeIni);
    }

    /**
     * MaxAngle is the raw shutter code in put1 and IsoMax the raw ISO code in put2, not the
     * degrees or ISO shown in the rows.
     */
    private void goMaxAngle() {
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putInt("MaxAngle", put1);
        bundle.putInt("IsoMax", put2);
        bundle.putBoolean("Surviver", put6);
        bundle.putString("name", name);
        bundle.putString("description", description);
        navController.navigate(R.id.nav_max_angle, bundle);
    }

    /**
     * After is the lock delay in put1, and Remove is put6, true when the code removes the lock.
     */
    private void goExposureLock() {
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putInt("After", put1);
        bundle.putBoolean("Remove", put6);
        bundle.putString("name", name);
        bundle.putString("description", description);
        navController.navigate(R.id.nav_exposure_lock, bundle);
    }

    /**
     * Custom is put8, the video settings between !EmVdVq1 and the first "!".
     */
    private void goArchiveMode() {
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putString("Custom", put8);
        bundle.putBoolean("Enable", put6);
        bundle.putString("name", name);
        bundle.putString("description", description);
        navController.navigate(R.id.nav_archive_mode, bundle);
    }

    /**
     * Only the code, title and description are sent; the streaming values are not parsed into
     * slots.
     */
    private void goLiveStreaming() {
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putString("name", name);
        bundle.putString("description", description);
        navController.navigate(R.id.nav_live_streaming, bundle);
    }

    /**
     * Enable is put6 from the exact MSYNC strings.
     */
    private void goGpsTime() {
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putBoolean("Enable", put6);
        bundle.putString("name", name);
        bundle.putString("description", description);
        navController.navigate(R.id.nav_gps_time, bundle);
    }

    /**
     * Metadata is the FourCC, Value the rest, and Permanent the put6 that isMetadata set from the
     * prefix.
     */
    private void goExtensions() {
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putString("Metadata", put8);
        bundle.putString("Value", put9);
        bundle.putBoolean("Permanent", put6);
        bundle.putString("name", name);
        bundle.putString("description", description);
        navController.navigate(R.id.nav_extensions, bundle);
    }

    /**
     * Counts non-overlapping occurrences by searching again from just past each hit; "!u5!u10"
     * holds two "!u".
     */
    private int numberSubstring(String s, String needle) {
        int lastIndex = 0;
        int count = 0;

        while (lastIndex != -1) {

            lastIndex = s.indexOf(needle, lastIndex);

            if (lastIndex != -1) {
                count++;
                lastIndex += needle.length();
            }
        }

        return count;
    }

}
