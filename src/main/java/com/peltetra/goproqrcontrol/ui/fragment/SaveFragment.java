/*
 * Shows a QR code passed in through fragment arguments and lets the user give it a name, a
 * description and a category, then store it in the app's SQLite table through DbManager.
 * onViewCreated wires every view and listener, restores any values found in the arguments, then
 * renders the code as a bitmap with QRGEncoder. The category lives in the type field: the radio
 * group listener sets it from the checked button's index, while restoring from arguments goes the
 * other way, from a saved string to a button id. Saving either inserts a new row, refusing a code
 * already stored, or updates a row when the arguments ask for a rewrite. On older Android versions
 * the bitmap can also be written to external storage as a JPEG.
 */
package com.peltetra.goproqrcontrol.ui.fragment;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidmads.library.qrgenearator.QRGContents;
import androidmads.library.qrgenearator.QRGEncoder;
import androidmads.library.qrgenearator.QRGSaver;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.peltetra.goproqrcontrol.MainActivity;
import com.peltetra.goproqrcontrol.R;
import com.peltetra.goproqrcontrol.ui.sqlite.DbManager;
import com.peltetra.goproqrcontrol.ui.util.KeyboardUtils;

import java.util.Objects;

public class SaveFragment extends Fragment {

    /**
     * Created in onViewCreated and used by both save paths, so no save handler may run before the
     * view is set up.
     */
    private DbManager dbManager;
    private EditText etQrCodeName, etQrCodeDescription;
    private String code;
    private Bitmap bitmap;
    /**
     * Folder under the external storage root where the bitmap button writes the JPEG, using the
     * trimmed name as the file name.
     */
    private String savePath = Environment.getExternalStorageDirectory().getPath() + "/QRCode/";
    /**
     * numQR holds the number of stored rows counted when the view was created, and addQR
     * increments it. position is read from the arguments and defaults to 99.
     */
    private int numQR, position;
    private Cursor cursorQR;
    private TextView txt_category;
    private RadioGroup rg_type;
    /**
     * Set from the "reescribir" argument; when true, the gallery button updates through
     * modificarQR instead of inserting.
     */
    private boolean reescribir = false;
    /**
     * Start values kept when the arguments carry no name, description or type; the gallery handler
     * overwrites name and description from the fields.
     */
    private String name = "", description = "", type = "Unknown";

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_save, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // Captured as final so the keyboard listener can hide this menu while the soft keyboard is
        // shown and bring it back when the keyboard closes.
        final LinearLayout lyMenu = (LinearLayout) v.findViewById(R.id.lyMenu);
        //Listen here to keyboard visibility changes and take appropriate actions
        KeyboardUtils.addKeyboardToggleListener(getActivity(), new KeyboardUtils.SoftKeyboardToggleListener() {
            @Override
            public void onToggleSoftKeyboard(boolean isVisible) {

                if (isVisible){
                    lyMenu.setVisibility(View.GONE);
                }else {
                    lyMenu.setVisibility(View.VISIBLE);
                }
            }
        });

        // Only the row count is needed here, so the cursor is closed as soon as it is read. The
        // count later lets the first save into an empty table skip the lookup for a duplicate.
        dbManager = new DbManager(requireActivity().getApplicationContext());
        cursorQR = dbManager.cargarCursorQR();
        numQR = cursorQR.getCount();
        cursorQR.close();

        ImageView imageQR = (ImageView) v.findViewById(R.id.imageQR);
        TextView txt_qr_code = (TextView) v.findViewById(R.id.txt_qr_code);
        Button btn_bitmap = (Button) v.findViewById(R.id.btn_save_bitmap);
        // From Android 10 (Q) on, the bitmap button is made invisible; INVISIBLE still keeps its
        // space in the layout, unlike GONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            btn_bitmap.setVisibility(View.INVISIBLE);
        else
            btn_bitmap.setVisibility(View.VISIBLE);
        Button btnSave_gallery = (Button) v.findViewById(R.id.btn_save_gallery);
        etQrCodeName = (EditText) v.findViewById(R.id.etQrCodeName);
        etQrCodeDescription = (EditText) v.findViewById(R.id.etQrCodeDescription);
        ImageButton cancel1 = (ImageButton) v.findViewById(R.id.cancel1);
        ImageButton cancel2 = (ImageButton) v.findViewById(R.id.cancel2);
        ImageButton btn_copy = (ImageButton) v.findViewById(R.id.btn_copy);
        rg_type = (RadioGroup) v.findViewById(R.id.rg_type);

        txt_category = (TextView) v.findViewById(R.id.txt_category);

        rg_type.setOnCheckedChangeListener ( new RadioGroup.OnCheckedChangeListener ( ) {
            @Override
            public void onCheckedChanged ( RadioGroup rg , int id ) {

                // The category comes from the checked button's position among the group's
                // children, not from its id, so the order of buttons in the layout must match
                // these cases. An index with no case, such as -1, falls to default and gives
                // unknown.
                switch ( radioButtonIndexChecked ( rg_type ) ) {
                    case 0:
                        type = getString(R.string.unknown);
                        break;
                    case 1:
                        type = getString(R.string.qr_control_customizer);
                        break;
                    case 2:
                        type = getString(R.string.very_long_time_lapses);
                        break;
                    case 3:
                        type = getString(R.string.construction_time_lapses);
                        break;
                    case 4:
                        type = getString(R.string.ss_time);
                        break;
                    case 5:
                        type = getString(R.string.video_motion_detection);
                        break;
                    case 6:
                        type = getString(R.string.owner_information);
                        break;
                    case 7:
                        type = getString(R.string.altered_file_naming);
                        break;
                    case 8:
                        type = getString(R.string.video_burn_in_overlays);
                        break;
                    case 9:
                        type = getString(R.string.imu_motion_triggers);
                        break;
                    case 10:
                        type = getString(R.string.usb_power_trigger);
                        break;
                    case 11:
                        type = getString(R.string.maximum_shutter_angle);
                        break;
                    case 12:
                        type = getString(R.string.exposure_lock);
                        break;
                    case 13:
                        type = getString(R.string.archive_mode);
                        break;
                    case 14:
                        type = getString(R.string.extensions);
                        break;
                    case 15:
                        type = getString(R.string.live_streaming);
                        break;
                    case 16:
                        type = getString(R.string.gps_time_synchronization);
                        break;
                    case 17:
                        type = getString(R.string.gps_speed_triggers);
                        break;
                    case 18:
                        type = getString(R.string.sound_pressure_level_trigger);
                        break;
                    case 19:
                        type = getString(R.string.auto_upload);
                        break;
                    case 20:
                        type = getString(R.string.logo_overlays);
                        break;
                    case 21:
                        type = getString(R.string.encryption);
                        break;
                    case 22:
                        type = getString(R.string._12_gb_chapters);
                        break;
                    case 23:
                        type = getString(R.string.load_script);
                        break;
                    case 24:
                        type = getString(R.string.proxy_file_support);
                        break;
                    default:
                        type = getString(R.string.unknown);
                        break;
                }
                // The label and the button colors are refreshed on every change, so restoring a
                // checked button from arguments updates them too.
                txt_category.setText( type );
                rbCambiaTextColor ( rg_type );
            }
        } );

        // Consumes only the key-down of Enter so no new line is typed into the name; every other
        // key and the key-up go on to the default handling.
        etQrCodeName.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                            return true;
                    }
                }
                return false;
            }
        });

        etQrCodeName.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Swaps the border drawable depending on whether the field is empty; the text
                // color is black in both branches.
                if(etQrCodeName.getText().toString().equals("")){
                    etQrCodeName.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder));
                    etQrCodeName.setTextColor(Color.BLACK);

                }else {
                    etQrCodeName.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder_text));
                    etQrCodeName.setTextColor(Color.BLACK);
                }
            }
        });

        // Same Enter handling as the name field, keeping the description on one line.
        etQrCodeDescription.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                            return true;
                    }
                }
                return false;
            }
        });

        etQrCodeDescription.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Same empty or filled border swap as the name field.
                if(etQrCodeDescription.getText().toString().equals("")){
                    etQrCodeDescription.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder));
                    etQrCodeDescription.setTextColor(Color.BLACK);

                }else {
                    etQrCodeDescription.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder_text));
                    etQrCodeDescription.setTextColor(Color.BLACK);
                }
            }
        });

        // Clearing the text also fires the text watcher, which switches the border back to the
        // empty style.
        cancel1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etQrCodeName.setText("");
            }
        });

        cancel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etQrCodeDescription.setText("");
            }
        });

        btn_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the code shown in txt_qr_code, which was set from the "code" argument,
                // under the clip label "Copied code".
                ClipData clip = ClipData.newPlainText("Copied code", txt_qr_code.getText().toString());
                // Throws NullPointerException if the system returns no clipboard service.
                Objects.requireNonNull(clipboard).setPrimaryClip(clip);
                Toast.makeText(requireActivity().getApplicationContext(), getString(R.string.code_copied_to_clipboard), Toast.LENGTH_SHORT).show();
            }
        });

        // Reads the arguments a caller supplies: "code", "Position" (default 99), "reescribir"
        // (default false), and optional "name", "description" and "type". Name and description
        // change only when their keys hold a non-null string.
        if (getArguments() != null) {
            code = getArguments().getString("code");
            position = getArguments().getInt("Position", 99);
            reescribir = getArguments().getBoolean("reescribir",false);
            txt_qr_code.setText(code);
            if (getArguments().getString("name") != null) {
                name = getArguments().getString("name");
                etQrCodeName.setText(name);
            }
            if (getArguments().getString("description") != null) {
                description = getArguments().getString("description");
                etQrCodeDescription.setText(description);
            }
            // check() calls the listener registered above whenever the checked button changes, and
            // that listener overwrites type with the string for the new index. A type that matches
            // no category is checked as unknown, and the label then shows unknown.
            if (getArguments().getString("type") != null) {
                // The argument string is kept in type only until check() fires the listener, which
                // replaces it with the string for the checked button's index.
                type = getArguments().getString("type");
                if(type.equals(getString(R.string.unknown))) {
                    rg_type.check(R.id.rb_unknown);
                }else if(type.equals(getString(R.string.qr_control_customizer))) {
                    rg_type.check(R.id.rb_custom);
                }else if(type.equals(getString(R.string.very_long_time_lapses))) {
                    rg_type.check(R.id.rb_extra);
                }else if(type.equals(getString(R.string.construction_time_lapses))) {
                    rg_type.check(R.id.rb_constructor);
                }else if(type.equals(getString(R.string.ss_time)) || type.equals(getString(R.string.sunset_and_sunrise_time_lapses))) {
                    rg_type.check(R.id.rb_ss);
                }else if(type.equals(getString(R.string.video_motion_detection))) {
                    rg_type.check(R.id.rb_video_motion);
                }else if(type.equals(getString(R.string.owner_information))) {
                    rg_type.check(R.id.rb_information);
                }else if(type.equals(getString(R.string.altered_file_naming))) {
                    rg_type.check(R.id.rb_file_name);
                }else if(type.equals(getString(R.string.video_burn_in_overlays))) {
                    rg_type.check(R.id.rb_overlay);
                }else if(type.equals(getString(R.string.imu_motion_triggers))) {
                    rg_type.check(R.id.rb_imu);
                }else if(type.equals(getString(R.string.usb_power_trigger))) {
                    rg_type.check(R.id.rb_usb_power);
                }else if(type.equals(getString(R.string.maximum_shutter_angle))) {
                    rg_type.check(R.id.rb_max_angle);
                }else if(type.equals(getString(R.string.exposure_lock))) {
                    rg_type.check(R.id.rb_exposure_lock);
                }else if(type.equals(getString(R.string.archive_mode))) {
                    rg_type.check(R.id.rb_archive_mode);
                }else if(type.equals(getString(R.string.extensions))) {
                    rg_type.check(R.id.rb_extensions);
                }else if(type.equals(getString(R.string.live_streaming))) {
                    rg_type.check(R.id.rb_live_streaming);
                } else if(type.equals(getString(R.string.gps_time_synchronization))) {
                    rg_type.check(R.id.rb_gps_time);
                }else if(type.equals(getString(R.string.gps_speed_triggers))) {
                    rg_type.check(R.id.rb_gps_speed);
                }else if(type.equals(getString(R.string.sound_pressure_level_trigger))) {
                    rg_type.check(R.id.rb_sound_level);
                }else if(type.equals(getString(R.string.auto_upload))) {
                    rg_type.check(R.id.rb_auto_upload);
                }else if(type.equals(getString(R.string.logo_overlays))) {
                    rg_type.check(R.id.rb_logo_overlay);
                }else if(type.equals(getString(R.string.encryption))) {
                    rg_type.check(R.id.rb_encryption);
                }else if(type.equals(getString(R.string._12_gb_chapters)) || type.equals(getString(R.string.chapters_size_control))) {
                    rg_type.check(R.id.rb_chapters);
                }else if(type.equals(getString(R.string.load_script))) {
                    rg_type.check(R.id.rb_load_script);
                }else if(type.equals(getString(R.string.proxy_file_support))) {
                    rg_type.check(R.id.rb_proxy);
                }else {
                    rg_type.check(R.id.rb_unknown);
                }
            }else {
                rg_type.check(R.id.rb_unknown);
            }
        }else {
            // With no arguments at all, code stays null and type begins as the literal "Unknown"
            // before check() runs.
            type = "Unknown";
            rg_type.check(R.id.rb_unknown);
        }
        // Shows type after any listener call made by the check() above, so the label matches the
        // value the save handlers will use.
        txt_category.setText(type);


        // Snapshot of the code read from the arguments, shared by the gallery handler and the
        // encoder below.
        final String finalQr = code;

        btn_bitmap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Writes the file only if the storage permission is already granted; otherwise it
                // requests it with request code 0 and nothing is saved on this tap, so the user
                // must tap again after granting.
                if (ContextCompat.checkSelfPermission(requireActivity().getApplicationContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    try {
                        String save_name = etQrCodeName.getText().toString().trim();

                        if (!save_name.equals("")) {
                            // Uses the bitmap made at the end of onViewCreated. If encoding
                            // failed, that bitmap is null.
                            boolean save = new QRGSaver().save(savePath, save_name, bitmap, QRGContents.ImageType.IMAGE_JPEG);
                            String result = save ? getString(R.string.image_saved) : getString(R.string.image_not_saved);
                            Toast.makeText(requireActivity().getApplicationContext(), result,
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            String enter_name = getString(R.string.enter_name);
                            Toast.makeText(requireActivity().getApplicationContext(), enter_name,
                                    Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(requireActivity().getApplicationContext(), e.toString(),
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    ActivityCompat.requestPermissions(requireActivity(),
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                }
            }
        });

        btnSave_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A name is required for either save path; an empty or all-blank name only shows
                // the enter-name toast.
                name = etQrCodeName.getText().toString().trim();
                if (!name.equals("")) {
                    description = etQrCodeDescription.getText().toString().trim();
                    // An update goes ahead without the duplicate check, since the row is expected
                    // to exist already.
                    if (reescribir) {
                        renameQR(name, finalQr, description, type );
                    } else {
                        // Example: with an empty table numQR is 0, so the first tap inserts
                        // without a lookup and addQR raises numQR to 1. A second tap with the same
                        // code then runs buscarQR, finds a match and only shows the already-exists
                        // toast.
                        if (numQR == 0) {
                            addQR(name, finalQr, description, type);
                        } else {
                            // The cursor is closed right after its count is read, as with the
                            // count taken in onViewCreated.
                            cursorQR = dbManager.buscarQR(finalQr);
                            boolean existe = cursorQR.getCount() > 0;
                            cursorQR.close();
                            if (existe) {
                                Toast.makeText(requireActivity().getApplicationContext(), R.string.qr_already_exists, Toast.LENGTH_SHORT).show();
                            } else {
                                addQR(name, finalQr, description, type);
                            }
                        }
                    }
                } else {
                    String enter_name = getString(R.string.enter_name);
                    Toast.makeText(requireActivity().getApplicationContext(), enter_name,
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The cast requires the host activity to be MainActivity, or a ClassCastException is
        // thrown. Both arguments of min are the same width, so the square bitmap's side equals the
        // screen width.
        int width_screen = ((MainActivity)requireActivity()).widthScreen();
        int smallerDimension = Math.min(width_screen, width_screen);

        // Encodes the code as plain text, black modules on white, at the size computed above.
        QRGEncoder qrgEncoder = new QRGEncoder(finalQr, null,
                QRGContents.Type.TEXT,
                smallerDimension);
        qrgEncoder.setColorBlack(Color.BLACK);
        qrgEncoder.setColorWhite(Color.WHITE);

        // When encoding fails, bitmap stays unset and the ImageView stays empty; the error only
        // reaches the log.
        try {
            bitmap = qrgEncoder.getBitmap();
            imageQR.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Inserts the row, then raises the in-memory count so that later taps on this view run the
     * duplicate lookup.
     */
    private void addQR(String n, String c, String d, String t) {
        dbManager.insertarQR(n, c, d, t);
        numQR = numQR + 1;
        Toast.makeText(requireActivity().getApplicationContext(), R.string.qrcode_added, Toast.LENGTH_SHORT).show();
    }

    /**
     * Passes the code along with the edited name, description and type to modificarQR. It does not
     * change numQR, since no row is added.
     */
    private void renameQR(String n, String c, String d, String t) {
        dbManager.modificarQR(n, c, d, t);
        Toast.makeText(requireActivity().getApplicationContext(), R.string.qrcode_modified, Toast.LENGTH_SHORT).show();
    }

    /**
     * Marks the checked button by giving it white text and every other button black text. The loop
     * starts at index 1, so the group's first child keeps its color, and each child from index 1
     * on must be a RadioButton or the cast throws.
     */
    private void rbCambiaTextColor ( RadioGroup rg ) {
        int idx = radioButtonIndexChecked ( rg );
        int count = rg.getChildCount();

        for (int i = 1; i < count; ++i) {
            RadioButton tmpRB = ( RadioButton ) rg.getChildAt(i);
            if (i == idx) {
                tmpRB.setTextColor(Color.WHITE);
            }
            else {
                tmpRB.setTextColor(Color.BLACK);
            }
        }
    }

    /**
     * Returns the position of the checked button among the group's direct children. It returns -1
     * when the checked view is not a direct child, and the callers then treat it as no known
     * category.
     */
    private int radioButtonIndexChecked ( RadioGroup rg ) {
        // recupera el Id del ítem seleccionado del RadioGroup
        int radioButtonId = rg.getCheckedRadioButtonId ( );
        // recupera el objeto radiobutton seleccionado actual
        RadioButton rb = ( RadioButton ) rg.findViewById (radioButtonId );
        // devuelve el indice del item seleccionado
        int idx = rg.indexOfChild ( rb );
        return idx;
    }

}
