/*
 * Builds a text command from four sliders and a repeat checkbox, shows it, and renders it as a QR
 * image. Every change to a slider or the checkbox calls calculator(), which rebuilds the command
 * into the shared code field, updates the labels and text, and calls generaQR(). Arguments, when
 * present, preload the sliders to edit an existing command. The copy, save, decode and custom
 * buttons all read the current code, name and description. Tapping a value label opens a number
 * picker tied to that slider.
 */
package com.peltetra.goproqrcontrol.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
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

public class SoundLevelFragment extends Fragment {

    private NavController navController;
    private ImageView imageBIDI;
    private TextView txt_qr_code, textStartSensitivity, textEndSensitivity, textStartDelay, textHoldTime;
    private SeekBar seekBarStartSensitivity, seekBarEndSensitivity, seekBarStartDelay, seekBarHoldTime;
    private CheckBox cbRepeat;
    private Button btn_custom;
    /**
     * code is always the last command from calculator(). name and description default to the
     * trigger title and "", and the arguments can override both.
     */
    private String code, name = "", description = "";
    /**
     * A copy of MainActivity.id_camera taken once in onViewCreated, so later changes there are not
     * seen until the view is recreated.
     */
    private int id_camera;

    public SoundLevelFragment() {  // Constructor público por defecto
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sound_level, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        navController = Navigation.findNavController(view);
        code = "";
        id_camera = MainActivity.id_camera;

        ImageButton btn_copy = view.findViewById(R.id.btn_copy);
        btn_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the displayed command text, which equals code after each calculator()
                // run. Objects.requireNonNull throws if the clipboard service is unavailable.
                ClipData clip = ClipData.newPlainText("Copied code",txt_qr_code.getText().toString());
                Objects.requireNonNull(clipboard).setPrimaryClip(clip);
                Toast.makeText(requireActivity().getApplicationContext(), getString(R.string.code_copied_to_clipboard), Toast.LENGTH_SHORT).show();
            }
        });
        Button btn_more_info = view.findViewById(R.id.btn_more_info);
        btn_more_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navController.navigate(R.id.nav_sound_level_info);
            }
        });
        Button btn_save = view.findViewById(R.id.btn_save);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Save always creates a new entry from the current command, with origin
                // "sound_level" and the sound trigger title as its type.
                Bundle bundle = new Bundle();
                bundle.putString("code", code);
                bundle.putBoolean("reescribir", false);
                bundle.putString("origen", "sound_level");
                String type = getString(R.string.sound_pressure_level_trigger);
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
                // Decode gets the same fields as save, so the decoded view can round-trip the same
                // name and description.
                Bundle bundle = new Bundle();
                bundle.putString("code", code);
                bundle.putBoolean("reescribir", false);
                bundle.putString("origen", "sound_level");
                String type = getString(R.string.sound_pressure_level_trigger);
                bundle.putString("name", name);
                bundle.putString("description", description);
                bundle.putString("type", type);
                navController.navigate(R.id.decodeFragment, bundle);
            }
        });
        btn_custom = view.findViewById(R.id.btn_custom);
        // The custom button is shown only for camera ids 0 and 7. calculator() later also hides it
        // whenever the start and end sensitivities differ.
        if (id_camera == 0 || id_camera == 7)
            btn_custom.setVisibility(View.VISIBLE);
        else
            btn_custom.setVisibility(View.INVISIBLE);
        btn_custom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty code means calculator() has not run yet, so the click does nothing.
                if (code.length() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("code", code);
                    bundle.putString("name", name);
                    bundle.putString("description", description);
                    navController.navigate(R.id.nav_custom, bundle);
                }
            }
        });

        // onProgressChanged also fires for programmatic setProgress calls, so preloading arguments
        // triggers calculator() too.
        seekBarStartSensitivity = view.findViewById(R.id.seekBarStartSensitivity);
        seekBarStartSensitivity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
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
        textStartSensitivity = view.findViewById(R.id.textStartSensitivity);
        seekBarEndSensitivity = view.findViewById(R.id.seekBarEndSensitivity);
        seekBarEndSensitivity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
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
        textEndSensitivity = view.findViewById(R.id.textEndSensitivity);
        seekBarStartDelay = view.findViewById(R.id.seekBarStartDelay);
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
        textStartDelay = view.findViewById(R.id.textStartDelay);
        seekBarHoldTime = view.findViewById(R.id.seekBarHoldTime);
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
        textHoldTime = view.findViewById(R.id.textHoldTime);
        cbRepeat = view.findViewById(R.id.cbRepeat);
        cbRepeat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                calculator();
            }
        });
        // The sensitivity pickers pass 30 where the delay and hold pickers pass 0, matching the
        // +30 offset that calculator() adds only to the sensitivities.
        textStartSensitivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.numberPickerDialog(requireActivity(), getResources().getString(R.string.start_sensitivity), 120, 30, seekBarStartSensitivity.getProgress(), seekBarStartSensitivity, 30, 0);
            }
        });
        textEndSensitivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.numberPickerDialog(requireActivity(), getResources().getString(R.string.end_sensitivity), 120, 30, seekBarEndSensitivity.getProgress(), seekBarEndSensitivity, 30, 0);
            }
        });
        textStartDelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.numberPickerDialog(requireActivity(), getResources().getString(R.string.start_delay), 60, 0, seekBarStartDelay.getProgress(), seekBarStartDelay, 0, 0);
            }
        });
        textHoldTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.numberPickerDialog(requireActivity(), getResources().getString(R.string.hold_time_for), 120, 0, seekBarHoldTime.getProgress(), seekBarHoldTime, 0, 0);
            }
        });
        imageBIDI = view.findViewById(R.id.imageQR);
        txt_qr_code = view.findViewById(R.id.txt_qr_code);

        name = getString(R.string.sound_pressure_level_trigger);
        description = "";
        // The sliders are preloaded only when arguments exist. Missing keys fall back to start 80,
        // delay 1, hold 5 and no repeat.
        if (getArguments() != null) {   // Si recibo argumentos es que se ha de editar el código que queremos modificar
            String code = getArguments().getString("code");
            int start_sensitivity = getArguments().getInt("start_sensitivity", 80);
            // A missing end_sensitivity reads as 0, unlike the start, which defaults to 80.
            int end_sensitivity = getArguments().getInt("end_sensitivity");
            // This visibility is recomputed by calculator() at the end of onViewCreated, so the
            // final state follows the slider values.
            if (start_sensitivity == end_sensitivity) {
                if (id_camera == 0 || id_camera == 7)
                    btn_custom.setVisibility(View.VISIBLE);
                else
                    btn_custom.setVisibility(View.INVISIBLE);
            }
            else
                btn_custom.setVisibility(View.INVISIBLE);
            int start_delay = getArguments().getInt("start_delay", 1);  // Por defecto 1
            int hold = getArguments().getInt("hold", 5);    // Por defecto 5
            boolean repeat = getArguments().getBoolean("repeat", false);
            if (getArguments().getString("name") != null)
                name = getArguments().getString("name");
            if (getArguments().getString("description") != null)
                description = getArguments().getString("description");
            // These setProgress calls must stay after every view lookup above, because each one
            // runs calculator(), which touches all the labels, the checkbox and the image.
            seekBarStartSensitivity.setProgress(start_sensitivity - 30);   // El slider va de 0 a 90 que se corresponden con 30 a 120
            seekBarEndSensitivity.setProgress(end_sensitivity - 30);   // El slider va de 0 a 90 que se corresponden con 30 a 120
            seekBarHoldTime.setProgress(hold);
            seekBarStartDelay.setProgress(start_delay);
            cbRepeat.setChecked(repeat);
        }
        // Needed even without arguments, because no listener fires if progress never changes, and
        // code would stay "".
        calculator();
    }

    private void calculator() {
        // Sensitivity sliders store value minus 30, so progress 50 shows 80, while delay and hold
        // are shown as raw progress.
        int prssure_start = seekBarStartSensitivity.getProgress() + 30;
        textStartSensitivity.setText("" + prssure_start);
        int prssure_end = seekBarEndSensitivity.getProgress() + 30;
        textEndSensitivity.setText("" + prssure_end);
        if (prssure_start == prssure_end) {
            if (id_camera == 0 || id_camera == 7)
                btn_custom.setVisibility(View.VISIBLE);
            else
                btn_custom.setVisibility(View.INVISIBLE);
        }
        else
            btn_custom.setVisibility(View.INVISIBLE);
        int delay = seekBarStartDelay.getProgress();
        textStartDelay.setText("" + delay);
        int hold = seekBarHoldTime.getProgress();
        textHoldTime.setText("" + hold);
        String comando;
        // For example, with start 80, end 80, delay 1, hold 5 and repeat off, the command is
        // "!SD80D1H5". With end 100 and repeat on, it becomes "!SD80-100D1H5!R".
        if (prssure_start == prssure_end)
            comando = "!SD" + prssure_start;
        else
            comando = "!SD" + prssure_start + "-" + prssure_end;
        // A delay or hold of 0 is left out of the command entirely, not written as D0 or H0.
        if (delay > 0)
            comando = comando  + "D" + delay;
        if (hold > 0)
            comando = comando + "H" + hold;
        if (cbRepeat.isChecked())
            comando = comando + "!R";
        // The buttons read this field instead of the text view.
        code = comando;   // Para ser utilizado por los botones
        txt_qr_code.setText(comando);
        generaQR(comando);
    }


    /**
     * Renders the command as a black-on-white QR bitmap whose size comes from
     * MainActivity.widthScreen(). Any exception from bitmap generation is printed, and the
     * previous image stays in place.
     */
    private void generaQR(String comandoLapse) {
        // Casting requires the host activity to be MainActivity, or this throws a
        // ClassCastException.
        int widthScreen = ((MainActivity) requireActivity()).widthScreen();
        int min = Math.min(widthScreen, widthScreen);
        QRGEncoder qrgEncoder = new QRGEncoder(comandoLapse, null, QRGContents.Type.TEXT, min);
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
