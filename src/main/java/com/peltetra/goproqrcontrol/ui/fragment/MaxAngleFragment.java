/*
 * Builds a camera command string from two radio-group choices and a checkbox, shows it as text and
 * as a QR image, and hands it to the copy, save and decode actions. Every input change runs
 * calculator, which reads the stored ISO index, the stored angle index and the checkbox, writes
 * the text view and the code field, then calls generaQR. The two index fields are the state shared
 * between the listeners and calculator. Incoming arguments become radio checks that fire those
 * same listeners, so the arguments are applied only after every listener is registered.
 */
package com.peltetra.goproqrcontrol.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

public class MaxAngleFragment extends Fragment {

    private NavController navController;
    private RadioGroup rg_max_angle, rg_iso_max;
    private TextView txt_max_angle, txt_iso_max;
    private ImageView imageBIDI;
    private TextView txt_qr_code;
    /**
     * Last string built by calculator; save and decode send this field, while copy reads the text
     * view, which calculator sets to the same value.
     */
    private String code;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_max_angle, container, false);
    }

    /**
     * Positions of the checked child in each group, not view ids. These defaults stand until a
     * listener fires; calculator gives index 4 and any index it has no case for the same ISO
     * segment.
     */
    private int rg_iso_selected = 4;
    private int rg_angle_selected = 3;
    private CheckBox cbRepeat;
    /**
     * Reset in onViewCreated to the screen title and an empty description, then overwritten only
     * by non-null arguments; both travel unchanged to the save and decode screens.
     */
    private String name="", description="";

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        navController = Navigation.findNavController(view);

        rg_max_angle = view.findViewById(R.id.rg_max_angle);
        txt_max_angle = view.findViewById(R.id.txt_max_angle);

        rg_iso_max = view.findViewById(R.id.rg_iso_max);
        txt_iso_max = view.findViewById(R.id.txt_iso_max);

        cbRepeat = view.findViewById(R.id.cbRepeat);

        txt_qr_code = view.findViewById(R.id.txt_qr_code);
        imageBIDI = view.findViewById(R.id.imageQR);

        // Fires on each change of the checked angle button, including the checks made below from
        // arguments. It recolours the group, copies the button label to the summary text, stores
        // the button's position and rebuilds the code.
        rg_max_angle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                rbCambiaTextColor(rg_max_angle);
                RadioButton rb = (RadioButton) group.getChildAt(radioButtonIndexChecked(group));
                txt_max_angle.setText(rb.getText().toString());
                // The position goes straight into the code; for example, if the fourth child is
                // checked, the index is 3 and the code ends in "=3".
                rg_angle_selected = radioButtonIndexChecked(group);
                calculator();
            }
        });

        rg_iso_max.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Same sequence as the angle group; the stored index selects the ISO segment in
                // calculator's switch rather than being written as a digit.
                rbCambiaTextColor(rg_iso_max);
                RadioButton rb = (RadioButton) group.getChildAt(radioButtonIndexChecked(group));
                txt_iso_max.setText(rb.getText().toString());
                rg_iso_selected = radioButtonIndexChecked(group);
                calculator();
            }
        });

        // The checkbox only switches the separator character in the code, so a rebuild is all it
        // needs.
        cbRepeat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                calculator();
            }
        });

        ImageButton btn_copy = view.findViewById(R.id.btn_copy);
        btn_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the displayed text, which calculator keeps equal to the code field.
                ClipData clip = ClipData.newPlainText("Copied code", txt_qr_code.getText().toString());
                Objects.requireNonNull(clipboard).setPrimaryClip(clip);
                Toast.makeText(requireActivity().getApplicationContext(), getString(R.string.code_copied_to_clipboard), Toast.LENGTH_SHORT).show();
            }
        });

        Button btn_save = view.findViewById(R.id.btn_save);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The save and decode screens receive identical bundles and differ only in
                // destination, so keys added to one should be added to the other.
                Bundle bundle = new Bundle();
                bundle.putString("code",code);
                bundle.putBoolean("reescribir",false);
                bundle.putString("origen","extra_timelapse");
                String type= getString(R.string.maximum_shutter_angle);
                bundle.putString("name",name);
                bundle.putString("description",description);
                bundle.putString("type",type);
                navController.navigate(R.id.saveFragment,bundle);
            }
        });

        ImageButton btn_decode = view.findViewById(R.id.btn_decode);
        btn_decode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("code",code);
                bundle.putBoolean("reescribir",false);
                bundle.putString("origen","extra_timelapse");
                String type= getString(R.string.maximum_shutter_angle);
                bundle.putString("name",name);
                bundle.putString("description",description);
                bundle.putString("type",type);
                navController.navigate(R.id.decodeFragment,bundle);

            }
        });

        Button btn_more_info = view.findViewById(R.id.btn_more_info);
        btn_more_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navController.navigate(R.id.nav_max_angle_info);
            }
        });

        name = getString(R.string.maximum_shutter_angle);
        description="";
        if(getArguments() != null) {
            getArguments().getString("code", "");
            // Each default applies when its key is absent: angle 3, ISO 4, and the checkbox
            // checked.
            int angleMax = getArguments().getInt("MaxAngle", 3);
            int iso_max = getArguments().getInt("IsoMax", 4);
            boolean survivor = getArguments().getBoolean("Surviver", true);
            if(getArguments().getString("name") != null) name = getArguments().getString("name");
            if(getArguments().getString("description") != null) description = getArguments().getString("description");

            Log.d("ANGLE_LOG", "Iso Max:" + iso_max);

            // Argument values map to buttons through this table, not by child position; any value
            // outside 0, 1, 2, 4 and 5, including the default 3, checks the 45 button.
            switch (angleMax) {
                case 0:
                    rg_max_angle.check(R.id.rb_angle_360);
                break;
                case 1:
                    rg_max_angle.check(R.id.rb_angle_180);
                    break;
                case 2:
                    rg_max_angle.check(R.id.rb_angle_90);
                    break;
                case 4:
                    rg_max_angle.check(R.id.rb_angle_225);
                    break;
                case 5:
                    rg_max_angle.check(R.id.rb_angle_1125);
                    break;
                default:
                    rg_max_angle.check(R.id.rb_angle_45);
                    break;
            }

            // ISO argument values 1, 2, 4, 8, 32 and 64 select their buttons, so the default 4
            // checks the 400 button; any other value, such as 16, falls to the 1600 button.
            switch(iso_max) {
                case 1:
                    rg_iso_max.check(R.id.rb_iso_max_100);
                    break;
                case 2:
                    rg_iso_max.check(R.id.rb_iso_max_200);
                    break;
                case 4:
                    rg_iso_max.check(R.id.rb_iso_max_400);
                    break;
                case 8:
                    rg_iso_max.check(R.id.rb_iso_max_800);
                    break;
                case 32:
                    rg_iso_max.check(R.id.rb_iso_max_3200);
                    break;
                case 64:
                    rg_iso_max.check(R.id.rb_iso_max_6400);
                    break;
                default:
                    rg_iso_max.check(R.id.rb_iso_max_1600);
                    break;
            }
            // Like the radio checks, this runs its listener and a rebuild only if it changes the
            // checkbox state.
            cbRepeat.setChecked(survivor);
        }
        // Covers the path with no arguments, and the case where none of the checks above changed
        // anything, so the code and image always match the current fields.
        calculator();
    }

    /**
     * Returns the checked button's position among all children of the group; if no button is
     * checked, indexOfChild finds no match and returns -1.
     */
    private int radioButtonIndexChecked(RadioGroup group) {
        return group.indexOfChild(group.findViewById(group.getCheckedRadioButtonId()));
    }

    /**
     * Paints the checked button white and every other child black; each child is cast to
     * RadioButton, so the group must hold only radio buttons. With nothing checked the index is -1
     * and all turn black.
     */
    private void rbCambiaTextColor(RadioGroup group) {
        int idx = radioButtonIndexChecked(group);
        int ic = group.getChildCount();
        for(int i=0; i < ic; i++) {
            RadioButton rb = (RadioButton) group.getChildAt(i);
            if(i == idx) {
                rb.setTextColor(Color.WHITE);
            } else {
                rb.setTextColor(Color.BLACK);
            }
        }
    }

    private void calculator() {
        String code="";
        String seg_iso="";
        // ISO indices 0, 1, 2, 3, 5 and 6 have their own segments; 4 and any other value take the
        // default.
        switch (rg_iso_selected) {
            case 0:
                seg_iso="mVti1M1";
                break;
            case 1:
                seg_iso="mVti2M1";
                break;
            case 2:
                seg_iso="mVti4M1";
                break;
            case 3:
                seg_iso="mVti8M1";
                break;
            case 5:
                seg_iso="mVti32M1";
                break;
            case 6:
                seg_iso="mVti64M1";
                break;
            default:
                seg_iso="mVti16M1";
        }
        // The checkbox picks the character between the two parts; for example, ISO index 4, angle
        // index 3 and a checked box give "mVti16M1!MEXPT=3", and unchecked gives
        // "mVti16M1oMEXPT=3".
        if(cbRepeat.isChecked()) {
            code = seg_iso+"!MEXPT="+rg_angle_selected;
        } else {
            code = seg_iso+"oMEXPT="+rg_angle_selected;
        }
        txt_qr_code.setText(code);
        // Set after the text so that save and decode send exactly what is shown.
        this.code=code;
        generaQR(code);
    }

    /**
     * Renders the code as a square QR bitmap whose side is the screen width reported by
     * MainActivity; requireActivity throws if the fragment is detached, and the cast requires that
     * activity. If encoding fails, the trace is printed and the previous image stays.
     */
    private void generaQR(String code) {
        MainActivity mainActivity = ((MainActivity) requireActivity());
        int x=mainActivity.widthScreen();
        int xlado = Math.min(x,x);
        x=xlado;
        QRGEncoder qrgEncoder = new QRGEncoder(code, null, "TEXT_TYPE", x);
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
