/*
 * Builds a camera control string for a GPS speed trigger from three seek bars and four check
 * boxes, shows it as text and renders it as a QR image. onViewCreated binds the views and wires
 * every control to calculator(). It then restores values from the navigation arguments and ends
 * with one more calculator() call. calculator() is the only place that rebuilds the shared code
 * field, and generaQR turns that string into the bitmap. The copy, save, decode and custom buttons
 * pass on whatever the last calculator() run produced, together with name and description.
 */
package com.peltetra.goproqrcontrol.ui.fragment;

import android.annotation.SuppressLint;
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
import android.widget.RelativeLayout;
import android.widget.SeekBar;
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

public class GpsSpeedFragment extends Fragment {

    private NavController navController;

    private TextView txt_qr_code;
    private ImageView imageBIDI;
    /**
     * Last string built by calculator(). It is empty until the first run and is read by the save,
     * decode and custom buttons.
     */
    private String code;
    private RelativeLayout mph1;
    private CheckBox cbDisableAutoPowerOff, cbSetLCDbrightnessToLow, cbLeaveLCDon, cbRepeat;
    private SeekBar seekBarStartSpeed, seekBarEndSpeed, seekBarHoldTime;
    private TextView textStartSpeedKmh, textStartSpeedMmh, textEndSpeedKmh, textEndtSpeedMmh, textHoldTime;

    /**
     * onViewCreated replaces these with the trigger label string and an empty description, or with
     * the "name" and "description" arguments when those are non-null.
     */
    private String name = "";
    private String description = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_gps_speed, container, false);
        return root;
    }

    @SuppressLint("MissingInflatedId")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Every navigation button uses this controller, so it must be looked up before any click
        // can arrive.
        navController = Navigation.findNavController(view);

        // Stays empty only until the calculator() call at the end of this method fills it.
        code = "";

        cbDisableAutoPowerOff = view.findViewById(R.id.cbDisableAutoPowerOff);
        // Each check box and seek bar listener rebuilds the whole code. setChecked and setProgress
        // in the arguments block below also fire these listeners whenever they change a value.
        cbDisableAutoPowerOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                calculator();
            }
        });
        cbSetLCDbrightnessToLow = view.findViewById(R.id.cbSetLCDbrightnessToLow);
        cbSetLCDbrightnessToLow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                calculator();
            }
        });
        cbLeaveLCDon = view.findViewById(R.id.cbLeaveLCDon);
        cbLeaveLCDon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                calculator();
            }
        });
        mph1 = view.findViewById(R.id.mph1);
        textEndSpeedKmh = view.findViewById(R.id.textEndSpeedKmh);
        textEndtSpeedMmh = view.findViewById(R.id.textEndtSpeedMmh);
        // When the activity-wide mph flag is off, the mph1 container is removed from the layout.
        // The end-speed mph label is only made INVISIBLE, so it still takes up its space.
        if (!MainActivity.show_mph){
            mph1.setVisibility(View.GONE);
            textEndtSpeedMmh.setVisibility(View.INVISIBLE);
        }

        ImageButton btn_copy = view.findViewById(R.id.btn_copy);
        btn_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the displayed text, which calculator() always sets to the same string as
                // code.
                ClipboardManager clipboard = (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Copied code", txt_qr_code.getText().toString());
                Objects.requireNonNull(clipboard).setPrimaryClip(clip);
                Toast.makeText(requireActivity().getApplicationContext(), getString(R.string.code_copied_to_clipboard), Toast.LENGTH_SHORT).show();
            }
        });

        Button btn_more_info = view.findViewById(R.id.btn_more_info);
        btn_more_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navController.navigate(R.id.nav_gps_speed_info);
            }
        });
        Button btn_save = view.findViewById(R.id.btn_save);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save and decode send the same bundle: the current code, "reescribir" false,
                // "origen" "gps_speed", name, description and the localized trigger label as
                // "type".
                Bundle i = new Bundle();
                i.putString("code", code);
                i.putBoolean("reescribir", false);
                i.putString("origen", "gps_speed");

                String gps_speed_triggers = getString(R.string.gps_speed_triggers);
                i.putString("name", name);
                i.putString("description", description);
                i.putString("type", gps_speed_triggers);

                navController.navigate(R.id.saveFragment, i);
            }
        });
        ImageButton btn_decode = view.findViewById(R.id.btn_decode);
        btn_decode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle i = new Bundle();
                i.putString("code", code);
                i.putBoolean("reescribir", false);
                i.putString("origen", "gps_speed");

                String gps_speed_triggers = getString(R.string.gps_speed_triggers);
                i.putString("name", name);
                i.putString("description", description);
                i.putString("type", gps_speed_triggers);

                navController.navigate(R.id.decodeFragment, i);
            }
        });
        Button btn_custom = view.findViewById(R.id.btn_custom);
        btn_custom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // calculator() always appends the "!SK" part, so this check passes once
                // onViewCreated has finished.
                if (code.length() > 0){
                    Bundle b = new Bundle();
                    b.putString("code", code);
                    b.putString("name", name);
                    b.putString("description", description);
                    navController.navigate(R.id.nav_custom, b);
                }
            }
        });

        // Progress is zero-based; calculator() adds 1 to this bar, so progress 0 stands for a
        // start speed of 1.
        seekBarStartSpeed = view.findViewById(R.id.seekBarStartSpeed);
        seekBarStartSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                calculator();
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        textStartSpeedKmh = view.findViewById(R.id.textStartSpeedKmh);
        textStartSpeedMmh = view.findViewById(R.id.textStartSpeedMmh);

        seekBarEndSpeed = view.findViewById(R.id.seekBarEndSpeed);
        seekBarEndSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                calculator();
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        seekBarHoldTime = view.findViewById(R.id.seekBarHoldTime);
        seekBarHoldTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                calculator();
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        textHoldTime = view.findViewById(R.id.textHoldTime);

        cbRepeat = view.findViewById(R.id.cbRepeat);
        cbRepeat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                calculator();
            }
        });

        // All views that calculator() reads must be bound before the arguments block below. Its
        // setProgress and setChecked calls can trigger calculator() through the listeners.
        imageBIDI = view.findViewById(R.id.imageQR);
        txt_qr_code = view.findViewById(R.id.txt_qr_code);

        textStartSpeedKmh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a number opens the activity's shared picker. It receives the title, the
                // current progress and the seek bar itself.
                MainActivity.numberPickerDialog(requireActivity(), getResources().getString(R.string.start_speed),
                        162, 1, seekBarStartSpeed.getProgress(), seekBarStartSpeed,1, 0);
            }
        });
        textEndSpeedKmh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.numberPickerDialog(requireActivity(), getResources().getString(R.string.end_speed),
                        162, 0, seekBarEndSpeed.getProgress(), seekBarEndSpeed, 0, 0);
            }
        });
        textHoldTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.numberPickerDialog(requireActivity(), getResources().getString(R.string.hold_time_for), 120, 0,
                        seekBarHoldTime.getProgress(), seekBarHoldTime, 0, 0);
            }
        });

        name = getString(R.string.gps_speed_triggers);
        description = "";

        // Defaults when a key is missing: start 7, end 0, hold 5, and false for every flag.
        if (getArguments() != null) {
            Log.e("GPS_SPEED_LOG", "code: " + getArguments().getString("code"));
            int start = getArguments().getInt("start", 7);
            int end = getArguments().getInt("end", 0);
            int hold = getArguments().getInt("hold", 5);
            boolean repeat = getArguments().getBoolean("repeat", false);

            Log.e("GPS_SPEED_LOG", "start: " + start);
            Log.e("GPS_SPEED_LOG", "end: " + end);
            Log.e("GPS_SPEED_LOG", "hold: " + hold);
            Log.e("GPS_SPEED_LOG", "repeat: " + repeat);


            boolean auto_power_off = getArguments().getBoolean("auto_power_off", false);
            boolean lcd_brightness = getArguments().getBoolean("lcd_brightness", false);
            boolean leave_lcd = getArguments().getBoolean("leave_lcd", false);

            Log.e("GPS_SPEED_LOG", "auto_power_off: " + auto_power_off);
            Log.e("GPS_SPEED_LOG", "lcd_brightness: " + lcd_brightness);
            Log.e("GPS_SPEED_LOG", "leave_lcd: " + leave_lcd);

            // A null name or description leaves the defaults set just above.
            if (getArguments().getString("name") != null){
                name = getArguments().getString("name");
            }
            if (getArguments().getString("description") != null){
                description = getArguments().getString("description");
            }

            // Start is stored as a speed, so it is shifted back to a progress value. For example,
            // the default 7 becomes progress 6, and calculator() reads 6 + 1 = 7.
            seekBarStartSpeed.setProgress(start - 1);
            seekBarEndSpeed.setProgress(end);
            seekBarHoldTime.setProgress(hold);
            cbRepeat.setChecked(repeat);
            cbDisableAutoPowerOff.setChecked(auto_power_off);
            cbSetLCDbrightnessToLow.setChecked(lcd_brightness);
            cbLeaveLCDon.setChecked(leave_lcd);
        } else {
            // Without arguments, the end bar starts at 0, which leaves the end-speed part out of
            // the code.
            seekBarEndSpeed.setProgress(0);
        }

        // Needed because the listeners fire only when a value actually changes. Without this call,
        // unchanged controls would leave code empty.
        calculator();
    }

    /**
     * Reads every control, refreshes the labels and assembles the code in a fixed order. The
     * optional prefixes "oS", "oB1" and "oC" come first, then "!SK" with the start speed, "-end"
     * only if end > 0, "H" with the hold only if hold > 0, and finally "!R" if repeat is checked.
     * For example, start progress 6, end 0, hold 5 with only repeat checked gives "!SK7H5!R".
     */
    private void calculator(){
        int sb1 = seekBarStartSpeed.getProgress() + 1;
        String bt = "";
        textStartSpeedKmh.setText("" + sb1);
        // Converts km/h to mph, rounded to one decimal. For example, 7 × 0.6213712 = 4.3496, then
        // round(43.496) = 43, which gives 4.3 mph.
        textStartSpeedMmh.setText(Math.round(sb1 * 0.6213712 * 10.0) / 10.0 + " mph");

        // The end speed uses the raw progress, so 0 is possible and means no end speed.
        int sb2 = seekBarEndSpeed.getProgress();
        textEndSpeedKmh.setText("" + sb2);
        textEndtSpeedMmh.setText(Math.round(sb2 * 0.6213712 * 10.0) / 10.0 + " mph");

        int sb3 = seekBarHoldTime.getProgress();
        textHoldTime.setText("" + sb3);

        if (cbLeaveLCDon.isChecked()) {
            // The prefixes follow the order of these checks, not the order in which the user
            // ticked the boxes. Leave-LCD plus auto-power-off always gives "oSoC".
            bt= bt.concat("oS");
        }
        if (cbSetLCDbrightnessToLow.isChecked()) {
            bt = bt.concat("oB1");
        }
        if (cbDisableAutoPowerOff.isChecked()) {
            bt= bt.concat("oC");
        }
        bt = bt.concat("!SK" + sb1);
        if (sb2 > 0) {
            bt = bt.concat("-" + sb2);
        }
        if (sb3 > 0) {
            bt = bt.concat("H" + sb3);
        }
        if (cbRepeat.isChecked()) {
            bt = bt.concat("!R");
        }

        // code and the shown text are set to the same string before the image is rendered.
        code = bt;
        txt_qr_code.setText(bt);
        generaQR(bt);

    }

    /**
     * Encodes the string as a plain-text QR bitmap whose side is the activity's reported screen
     * width. The cast requires MainActivity as the host. If getBitmap throws, the exception is
     * only printed and the previous image stays.
     */
    private void generaQR(String bt){
        MainActivity activity = (MainActivity) requireActivity();
        int widthScreen = activity.widthScreen();
        // Both arguments are the screen width, so the side length equals that width.
        int smallerDimension = Math.min(widthScreen, widthScreen);

        QRGEncoder qrgEncoder = new QRGEncoder(bt, null, "TEXT_TYPE", smallerDimension);
        qrgEncoder.setColorBlack(Color.BLACK);
        qrgEncoder.setColorWhite(Color.WHITE);

        try {
            Bitmap qrBits = qrgEncoder.getBitmap();
            imageBIDI.setImageBitmap(qrBits);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String tresCifras(int i){
        String bt = String.valueOf(i);
        if (bt.length() < 2) bt = "00" + bt;
        return (bt.length() < 3)? "0" + bt: bt;
    }

}
