/*
 * Builds a motion-detection command string from four seek bars and four checkboxes, shows it as
 * text and as a QR image, and passes it to the copy, save, decode and custom screens. Every
 * control change runs calculator, which reads every control at once, refreshes the four number
 * labels, assembles the code and renders the QR through generaQR. Tapping a number label opens a
 * picker dialog from MainActivity that receives the matching seek bar, and changing that seek
 * bar's progress then triggers the rebuild. Values from arguments are pushed into the controls
 * only after all views are found, so that the rebuilds they fire can read every control.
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

public class MotionFragment extends Fragment {

    private ImageView imageBIDI;
    private TextView txt_qr_code;
    private NavController navController;
    /**
     * Copied from the static MainActivity field when the view is created; it is used only to
     * decide the initial state of the Leave LCD on checkbox.
     */
    private int id_camera = 0;
    private SeekBar seekBarSensitivity, seekBarStartDelay,seekBarMotionMask,seekBarHoldTime;
    private CheckBox cbRepeat, cbDisableAutoPowerOff, cbLeaveLCDon, cbSetLCDbrightnessToLow;
    private TextView textSensitivity, textStartDelay, textMotionMask, textHoldTime;
    /**
     * Last code built by calculator; cleared in onViewCreated and filled again by the final
     * rebuild there.
     */
    private String code="";
    private String name="", description="";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_motion, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        navController = Navigation.findNavController(view);
        code="";
        id_camera = MainActivity.id_camera;

        cbDisableAutoPowerOff = view.findViewById(R.id.cbDisableAutoPowerOff);
        // These checkbox listeners are registered before the seek bars are looked up; that is
        // harmless only because nothing checks a box until every view has been found further down.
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

        ImageButton btn_copy = view.findViewById(R.id.btn_copy);
        btn_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
               navController.navigate(R.id.nav_motion_info);
           }
       });

       Button btnSave = view.findViewById(R.id.btn_save);
       btnSave.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               Bundle bundle = new Bundle();
               bundle.putString("code",code);
               bundle.putBoolean("reescribir",false);
               bundle.putString("origen","motion");
               String type= getString(R.string.video_motion_detection);
               bundle.putString("name",name);
               bundle.putString("description",description);
               bundle.putString("type",type);
               navController.navigate(R.id.saveFragment,bundle);
           }
       });


       ImageButton btnDecode = view.findViewById(R.id.btn_decode);
       btnDecode.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               Bundle bundle = new Bundle();
               bundle.putString("code",code);
               bundle.putBoolean("reescribir",false);
               bundle.putString("origen","motion");
               String type= getString(R.string.video_motion_detection);
               bundle.putString("name",name);
               bundle.putString("description",description);
               bundle.putString("type",type);
               navController.navigate(R.id.decodeFragment,bundle);
           }
       });


       Button btnCustom = view.findViewById(R.id.btn_custom);
       btnCustom.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // calculator always writes at least the sensitivity part, so the code is non-empty
               // once the view is set up; the check only guards the window before the first
               // rebuild.
               if(code.length() > 0) {
                   Bundle bundle = new Bundle();
                   bundle.putString("code",code);
                   bundle.putString("name",name);
                   bundle.putString("description",description);
                   navController.navigate(R.id.nav_custom,bundle);
               }
           }
       });
       // The seek bar listeners ignore touch start and stop, so each progress step, whether
       // dragged or set in code, rebuilds the whole code.
       seekBarSensitivity = (SeekBar) view.findViewById(R.id.seekBarSensitivity);
       seekBarSensitivity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
               calculator();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
       });
       textSensitivity = (TextView) view.findViewById(R.id.textSensitivity);

       seekBarStartDelay = (SeekBar) view.findViewById(R.id.seekBarStartDelay);
       seekBarStartDelay.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
           @Override
           public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
               calculator();
           }

           @Override
           public void onStartTrackingTouch(SeekBar seekBar) {

           }

           @Override
           public void onStopTrackingTouch(SeekBar seekBar) {

           }
       });
       textStartDelay = (TextView) view.findViewById(R.id.textStartDelay);

       seekBarMotionMask = (SeekBar)  view.findViewById(R.id.seekBarMotionMask);
       seekBarMotionMask.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
           @Override
           public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
               calculator();
           }

           @Override
           public void onStartTrackingTouch(SeekBar seekBar) {

           }

           @Override
           public void onStopTrackingTouch(SeekBar seekBar) {

           }
       });
       textMotionMask = (TextView) view.findViewById(R.id.textMotionMask);

       seekBarHoldTime = (SeekBar) view.findViewById(R.id.seekBarHoldTime);
       seekBarHoldTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
           @Override
           public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
               calculator();
           }

           @Override
           public void onStartTrackingTouch(SeekBar seekBar) {

           }

           @Override
           public void onStopTrackingTouch(SeekBar seekBar) {

           }
       });
       textHoldTime = (TextView) view.findViewById(R.id.textHoldTime);

       cbRepeat = (CheckBox) view.findViewById(R.id.cbRepeat);
       cbRepeat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
           @Override
           public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
               calculator();
           }
       });

       imageBIDI = (ImageView) view.findViewById(R.id.imageQR);
       txt_qr_code = (TextView) view.findViewById(R.id.txt_qr_code);

       textSensitivity.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
              // Each picker gets a title, the numeric arguments shown, the seek bar's current
              // progress and the seek bar itself; only the sensitivity call passes 9, 1 and then
              // 1, 0, while the others pass their bound, 0 and then 0, 0.
              MainActivity.numberPickerDialog(requireActivity(),getResources().getString(R.string.sensitivity),9,1, seekBarSensitivity.getProgress(),seekBarSensitivity,1,0);
           }
       });
       textStartDelay.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               MainActivity.numberPickerDialog(requireActivity(),getResources().getString(R.string.start_delay),60,0, seekBarStartDelay.getProgress(),seekBarStartDelay,0,0);
           }
       });
       textHoldTime.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               MainActivity.numberPickerDialog(requireActivity(),getResources().getString(R.string.hold_time_for),60,0, seekBarHoldTime.getProgress(),seekBarHoldTime,0,0);
           }
       });
       textMotionMask.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               MainActivity.numberPickerDialog(requireActivity(),getResources().getString(R.string.motion_mask_for),20,0, seekBarMotionMask.getProgress(),seekBarMotionMask,0,0);

           }
       });
       name = getString(R.string.video_motion_detection);
       description="";
       // When the camera id equals 6, this checkbox starts checked; a leave_lcd argument below can
       // still clear it again.
       if(id_camera == 6) cbLeaveLCDon.setChecked(true);
       if(getArguments() != null) {
           Log.d("VIDEO_MOTION_LOG", "code: " + getArguments().getString("code"));
           // Defaults used when a key is absent: sensitivity 2, start delay 4, hold 5, mask 0, and
           // every checkbox unchecked.
           int sens = getArguments().getInt("sensitivity",2);
           int start = getArguments().getInt("start",4);
           int hold = getArguments().getInt("hold",5);
           int mask = getArguments().getInt("mask",0);
           boolean rep = getArguments().getBoolean("repeat",false);
           boolean aoff = getArguments().getBoolean("auto_power_off", false);
           boolean lcd = getArguments().getBoolean("lcd_brightness", false);
           boolean leaveLCD = getArguments().getBoolean("leave_lcd", false);
           if(getArguments().getString("name") != null) name = getArguments().getString("name");
           if(getArguments().getString("description") != null) description = getArguments().getString("description");

           // Sensitivity is stored one lower in the seek bar because calculator adds one back; for
           // example, an argument of 2 becomes progress 1 and is written as "SM2".
           seekBarSensitivity.setProgress(sens-1);
           seekBarStartDelay.setProgress(start);
           seekBarHoldTime.setProgress(hold);
           seekBarMotionMask.setProgress(mask);
           cbRepeat.setChecked(rep);
           cbDisableAutoPowerOff.setChecked(aoff);
           cbSetLCDbrightnessToLow.setChecked(lcd);
           cbLeaveLCDon.setChecked(leaveLCD);
       } else {
           // Without arguments the mask is forced to zero, so the mask part is left out of the
           // code; the other seek bars keep the layout's values.
           seekBarMotionMask.setProgress(0);
       }
       // Runs even if none of the setters above changed a value, so the labels, code and image are
       // always populated on entry.
       calculator();
    }

    private void calculator() {
        String code="";
        // Progress starts at 0, so the sensitivity written is always at least 1; the other three
        // values are used as they are.
        int sensitivity = seekBarSensitivity.getProgress()+1;
        textSensitivity.setText("" + sensitivity);
        int start_delay = seekBarStartDelay.getProgress();
        textStartDelay.setText("" + start_delay);
        int motion_mask = seekBarMotionMask.getProgress();
        textMotionMask.setText("" + motion_mask);
        int hold_time = seekBarHoldTime.getProgress();
        textHoldTime.setText("" + hold_time);

        // Optional prefix segments come first, in a fixed order: LCD on, low brightness, then auto
        // power off.
        if(cbLeaveLCDon.isChecked()) code="oS";
        if(cbSetLCDbrightnessToLow.isChecked()) code=code+"oB1";
        if(cbDisableAutoPowerOff.isChecked()) code=code+"oC";

        // The sensitivity part is always present; delay, mask and hold are appended only when they
        // are above zero. For example, LCD on, sensitivity 2, delay 4, mask 0 and hold 5 give
        // "oS!SM2D4H5".
        code=code+"!SM"+sensitivity;
        if(start_delay > 0)  code=code+"D"+start_delay;
        if(motion_mask > 0) code=code+"M"+motion_mask;
        if(hold_time > 0) code=code+"H"+hold_time;
        // Repeat adds a trailing part after all the others; it is the last thing appended.
        if(cbRepeat.isChecked()) code = code+"!R";

        // The field and the text view get the same string, so copy, which reads the text, and
        // save, decode and custom, which read the field, all send one value.
        this.code=code;
        txt_qr_code.setText(code);
        generaQR(code);

    }

    /**
     * Draws the code as a square QR bitmap sized to the screen width from MainActivity, which
     * requireActivity must return. If encoding fails, the error is printed and the ImageView keeps
     * its last bitmap.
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
