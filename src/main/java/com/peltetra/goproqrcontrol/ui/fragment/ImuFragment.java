/*
 * Builds a text command from a set of motion-trigger controls (a sensor radio group, four seek
 * bars and two check boxes) and shows it both as text and as a QR image. Every control listener
 * leads into calculator(), which reads all controls afresh, rebuilds the whole string into the
 * shared field code, updates the custom button's visibility and calls generaQR() to redraw the
 * image. onViewCreated wires up the views, restores control values from the fragment arguments,
 * then runs calculator() once more so the display matches even if no listener fired. The copy,
 * save, decode and custom buttons only read the last code and pass it on, together with name and
 * description, through the NavController.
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
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidmads.library.qrgenearator.QRGContents;
import androidmads.library.qrgenearator.QRGEncoder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.peltetra.goproqrcontrol.MainActivity;
import com.peltetra.goproqrcontrol.R;

import java.util.Objects;

public class ImuFragment extends Fragment {

    /**
     * Shows the QR bitmap drawn by generaQR(); bound to the view with id imageQR.
     */
    private ImageView imageBIDI;
    /**
     * Copied from MainActivity.id_camera when the view is created; only the values 0 and 7 let the
     * custom button appear.
     */
    private int id_camera;

    private TextView txt_qr_code;
    private Button btn_custom;
    /**
     * Last string built by calculator(); onViewCreated sets it before any button can be clicked,
     * and the buttons forward it unchanged.
     */
    private String code;
    /**
     * Empty until onViewCreated sets it to the motion-trigger title, or to the "name" argument
     * when one is given; it goes into every navigation bundle.
     */
    private String name;
    private String description;

    /**
     * Position of the checked child in the sensor radio group, not its view id; calculator() maps
     * 0 to G, 1 to A and anything else to I, so the default 2 gives I.
     */
    private int rg_selected;
    private NavController navController;

    private RadioGroup rg_sensor_selection;
    private TextView txt_sensor_selection;

    private SeekBar seekStartSensivity;
    private TextView textStartSensivity;

    private SeekBar seekEndSensivity;
    private TextView textEndSensivity;

    private SeekBar seekStartDelay;
    private TextView textStartDelay;

    private SeekBar seekHoldTime;
    private TextView textHoldTime;

    private CheckBox cbRepeat;
    private CheckBox cbDrone;

    public ImuFragment() {
        // Required empty public constructor
        rg_selected = 2;
        name="";
        description="";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_imu, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        navController = Navigation.findNavController(view);
        id_camera = MainActivity.id_camera;

        rg_sensor_selection = view.findViewById(R.id.rg_sensor_selection);
        txt_sensor_selection = view.findViewById(R.id.txt_sensor_selection);

        seekStartSensivity = view.findViewById(R.id.seekStartSensivity);
        textStartSensivity = view.findViewById(R.id.textStartSensivity);

        seekEndSensivity = view.findViewById(R.id.seekEndSensivity);
        textEndSensivity = view.findViewById(R.id.textEndSensivity);

        seekStartDelay = view.findViewById(R.id.seekStartDelay);
        textStartDelay = view.findViewById(R.id.textStartDelay);

        seekHoldTime = view.findViewById(R.id.seekHoldTime);
        textHoldTime = view.findViewById(R.id.textHoldTime);

        cbRepeat = view.findViewById(R.id.cbRepeat);
        cbDrone = view.findViewById(R.id.cbDrone);

        txt_qr_code = view.findViewById(R.id.txt_qr_code);
        imageBIDI             = view.findViewById(R.id.imageQR);
        btn_custom= view.findViewById(R.id.btn_custom);
        // First visibility rule, based on the camera alone; calculator() narrows it further once
        // the sensor and end sensitivity are known.
        if((id_camera == 0) || (id_camera == 7)) {
            btn_custom.setVisibility(View.VISIBLE);
        } else {
            btn_custom.setVisibility(View.INVISIBLE);
        }
        btn_custom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // calculator() always writes at least the !S marker and a sensor letter, so once
                // the view is set up this test passes and the current code, name and description
                // are handed to the custom screen.
                if (code.length()>0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("code", code);
                    bundle.putString("name", name);
                    bundle.putString("description", description);
                    navController.navigate(R.id.nav_custom, bundle);
                }
            }
        });

        ImageButton btn_copy = view.findViewById(R.id.btn_copy);
        btn_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the text view, which calculator() keeps equal to code; requireNonNull
                // throws a NullPointerException if no clipboard service is returned, instead of
                // skipping the copy.
                ClipboardManager clipboard=(ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Copied code",txt_qr_code.getText().toString());
                Objects.requireNonNull(clipboard).setPrimaryClip(clip);
                Toast toast=Toast.makeText(requireActivity().getApplicationContext(),getString(R.string.code_copied_to_clipboard),Toast.LENGTH_SHORT);
                toast.show();
            }
        });

        Button btn_more_info = view.findViewById(R.id.btn_more_info);
        btn_more_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navController.navigate(R.id.nav_imu_info);
            }
        });

        rg_sensor_selection.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Paints the checked button white and the others black, stores the checked
                // button's position for calculator()'s sensor letter, and copies that button's
                // label into the summary text.
                rbCambiaTextColor(rg_sensor_selection);
                rg_selected = radioButtonIndexChecked(radioGroup);
                RadioButton btn_aux = (RadioButton) radioGroup.getChildAt(rg_selected);
                txt_sensor_selection.setText(btn_aux.getText().toString());
                calculator();
            }
        });

        seekStartSensivity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                Log.e("ERROR_SEEK","seekStartSensivity: "+seekStartSensivity.getProgress());
                // The bar's progress is 0-based but start sensitivity is shown 1-based, so one is
                // added here and again in calculator(); progress 5 shows and encodes 6.
                String texto=""+(seekStartSensivity.getProgress()+1);
                Log.e("ERROR_SEEK","texto: "+texto);
                textStartSensivity.setText(texto);
                calculator();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seekEndSensivity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // End sensitivity, start delay and hold time show the raw progress; in
                // calculator() a value of 0 leaves that part out of the code.
                String texto=""+seekEndSensivity.getProgress();
                textEndSensivity.setText(texto);
                calculator();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seekStartDelay.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                String texto=""+seekStartDelay.getProgress();
                textStartDelay.setText(texto);
                calculator();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seekHoldTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                String texto=""+seekHoldTime.getProgress();
                textHoldTime.setText(texto);
                calculator();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // calculator() reads isChecked() itself, so toggling either box only needs to trigger a
        // rebuild.
        cbRepeat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton cb, boolean ischeked) {
                calculator();
            }
        });

        cbDrone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton cb, boolean ischeked) {
                calculator();
            }
        });

        Button btn_save= view.findViewById(R.id.btn_save);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save and decode send the same bundle keys and differ only in the destination;
                // reescribir is false and type is the motion-trigger string resource.
                Bundle bundle = new Bundle();
                bundle.putString("code", code);
                bundle.putBoolean("reescribir", false);
                bundle.putString("origen", "extra_timelapse");
                String type=getString(R.string.imu_motion_triggers);
                bundle.putString("name", name);
                bundle.putString("description", description);
                bundle.putString("type", type);

                navController.navigate(R.id.saveFragment, bundle);
            }
        });

        ImageButton btn_decode= view.findViewById(R.id.btn_decode);
        btn_decode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("code", code);
                bundle.putBoolean("reescribir", false);
                bundle.putString("origen", "extra_timelapse");
                String type=getString(R.string.imu_motion_triggers);
                bundle.putString("name", name);
                bundle.putString("description", description);
                bundle.putString("type", type);

                navController.navigate(R.id.decodeFragment, bundle);
            }
        });

        textStartSensivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping a value opens MainActivity's number picker with a title, numeric limits,
                // the bar's current progress and the bar itself; the start-sensitivity call passes
                // different trailing numbers from the other three.
                MainActivity.numberPickerDialog(requireActivity(),getResources().getString(R.string.start_sensitivity),9,1,seekStartSensivity.getProgress(),seekStartSensivity,1,0);
            }
        });
        textEndSensivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.numberPickerDialog(requireActivity(),getResources().getString(R.string.end_sensitivity),9,0,seekEndSensivity.getProgress(),seekEndSensivity,0,0);
            }
        });
        textStartDelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.numberPickerDialog(requireActivity(),getResources().getString(R.string.start_delay),60,0,seekStartDelay.getProgress(),seekStartDelay,0,0);
            }
        });
        textHoldTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.numberPickerDialog(requireActivity(),getResources().getString(R.string.hold_time),60,0,seekHoldTime.getProgress(),seekHoldTime,0,0);
            }
        });

        // Argument defaults: sensor 2, start 6, end 0, delay 4, hold 5, repeat on, drone off.
        // Traced through calculator() they give "!SI6D4H5!R".
        Bundle bundle_view = getArguments();

        name=getString(R.string.imu_motion_triggers);
        description="";
        if (getArguments()!=null) {
            bundle_view.getString("code", "");
            int arg_sensor = bundle_view.getInt("Sensor", 2);
            int arg_start_sensivity = bundle_view.getInt("StartSensivity", 6);
            int arg_end_sensivity = bundle_view.getInt("EndSensivity", 0);

            // Same rule calculator() applies: custom is offered only for camera 0 or 7 with sensor
            // 2 and end sensitivity 0.
            if ((id_camera == 0) || (id_camera == 7)) {
                if ((arg_sensor == 2) && (arg_end_sensivity == 0)) {
                    btn_custom.setVisibility(View.VISIBLE);
                } else {
                    btn_custom.setVisibility(View.INVISIBLE);
                }
            } else {
                btn_custom.setVisibility(View.INVISIBLE);
            }

            int arg_start_delay = bundle_view.getInt("StartDelay", 4);
            int arg_hold_time = bundle_view.getInt("HoldTime", 5);
            boolean arg_repeat = bundle_view.getBoolean("Repeat", true);
            boolean arg_drone = bundle_view.getBoolean("Drone", false);
            // Null-checked so a missing key keeps the default set just above.
            if (bundle_view.getString("name")!=null) {name = bundle_view.getString("name");}
            if (bundle_view.getString("description")!=null) {description = bundle_view.getString("description");}

            // Arguments hold start sensitivity 1-based and the bar holds it 0-based, so 6 becomes
            // progress 5.
            seekStartSensivity.setProgress(arg_start_sensivity - 1);

            seekEndSensivity.setProgress(arg_end_sensivity);

            seekStartDelay.setProgress(arg_start_delay);

            seekHoldTime.setProgress(arg_hold_time);

            cbRepeat.setChecked(arg_repeat);
            cbDrone.setChecked(arg_drone);

            // Any sensor value other than 0 or 1 selects the both button; checking a button that
            // is not already checked fires the group listener, which updates rg_selected and
            // rebuilds the code.
            switch (arg_sensor) {
                case 0:
                    rg_sensor_selection.check(R.id.rb_sensor_selection_gyro);
                    break;
                case 1:
                    rg_sensor_selection.check(R.id.rb_sensor_selection_accl);
                    break;
                default:
                    rg_sensor_selection.check(R.id.rb_sensor_selection_both);
                    break;
            }
        } else {
            // Without arguments only the end sensitivity is set to 0; the other controls keep the
            // state the inflated layout gives them.
            seekEndSensivity.setProgress(0);
        }
        // Setting a seek bar to its current progress or checking a button that is already checked
        // fires no listener, so this last call makes sure code, text and QR match the restored
        // controls.
        calculator();
    }

    /**
     * Turns the checked id into a child position; with nothing checked the id is -1, findViewById
     * returns null and indexOfChild returns -1.
     */
    private int radioButtonIndexChecked(RadioGroup radioGroup) {
        return radioGroup.indexOfChild(radioGroup.findViewById(radioGroup.getCheckedRadioButtonId()));
    }

    /**
     * Casts every child to RadioButton, so the group must hold only radio buttons; an index of -1
     * paints them all black.
     */
    private void rbCambiaTextColor(RadioGroup radioGroup) {
        RadioButton btn;
        int index_selected=radioButtonIndexChecked(radioGroup);
        for (int i=0;i<radioGroup.getChildCount();i++){
            btn=(RadioButton) radioGroup.getChildAt(i);
            if (i==index_selected) {btn.setTextColor(Color.WHITE);}
            else {btn.setTextColor(Color.BLACK);}
        }
    }

    /**
     * Builds the code in a fixed order: the drone prefix ending in !S or just !S, the sensor
     * letter, the start sensitivity, then -end, D delay and H hold each only when non-zero, then
     * !R when repeat is checked. Example: drone off, both sensors, start progress 5, end 3, delay
     * 0, hold 10, repeat on gives "!SI6-3H10!R".
     */
    private void calculator() {
        String cal_code="";
        if(cbDrone.isChecked()){cal_code=cal_code.concat("!MQRDR=1!MBOOT=\"!Ldrone\"!SAVEdrone=!S");}
        else {cal_code=cal_code.concat("!S");}
        switch (rg_selected) {
            case 0:
                cal_code=cal_code.concat("G");
                break;
            case 1:
                cal_code=cal_code.concat("A");
                break;
            default:
                cal_code=cal_code.concat("I");
                break;
        }

        //SEEK1
        int num = (seekStartSensivity.getProgress()+1);
        cal_code=cal_code.concat(""+num);

        //SEEK2
        int num2 = seekEndSensivity.getProgress();
        // Checked again on every rebuild, so changing the sensor or the end sensitivity shows or
        // hides the custom button straight away.
        if ((id_camera == 0) || (id_camera == 7)) {
            if ((rg_selected == 2) && (num2 == 0)) {
                btn_custom.setVisibility(View.VISIBLE);
            } else {
                btn_custom.setVisibility(View.INVISIBLE);
            }
        } else {
            btn_custom.setVisibility(View.INVISIBLE);
        }
        if (num2!=0) {cal_code=cal_code.concat("-"+num2);}

        //SEEK3
        int num3 = seekStartDelay.getProgress();
        if (num3!=0) {cal_code=cal_code.concat("D"+num3);}

        //SEEK4
        int num4 = seekHoldTime.getProgress();
        if (num4!=0) {cal_code=cal_code.concat("H"+num4);}

        //CHECK1
        if (cbRepeat.isChecked()) {cal_code=cal_code.concat("!R");}

        txt_qr_code.setText(cal_code);

        //Muestro la imagen QRcode en el Viewlayout
        code=cal_code;
        generaQR(cal_code);
    }

    /**
     * Draws a square QR whose side is the screen width from MainActivity; height and width are
     * equal, so size is that width.
     */
    private void generaQR(String cal_code) {
        //Tamaño del QR según el ancho de la pantalla
        int widthScreen = ((MainActivity)requireActivity()).widthScreen();
        int height = widthScreen;
        int width = widthScreen;
        int size=Math.min(height, width);

        //Genermos la QR
        QRGEncoder qrgEncoder = new QRGEncoder(cal_code, null, QRGContents.Type.TEXT, size);
        qrgEncoder.setColorBlack(Color.BLACK);
        qrgEncoder.setColorWhite(Color.WHITE);
        // If the encoder throws, the stack trace is printed and the image keeps its previous
        // bitmap.
        try {
            // Getting QR-Code as Bitmap
            Bitmap bitmap = qrgEncoder.getBitmap();
            // Setting Bitmap to ImageView
            imageBIDI.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
