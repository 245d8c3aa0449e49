/*
 * Builds a text command for the camera from a start time, a capture length, optional type, lens
 * and interval choices and an upload flag, and shows it both as text and as a QR image. Every
 * control's listener calls calculator(), which reads all controls, updates the start, length, end
 * time and clip length labels, rebuilds code and redraws the bitmap through generaQR.
 * onViewCreated must look up every view before any radio group, seek bar or checkbox is changed in
 * code, because those changes fire listeners that read all of them. The resulting code, name and
 * description go by bundle to the save, decode and custom screens, while the raw settings go to
 * the time lapse calculator activity.
 */
package com.peltetra.goproqrcontrol.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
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

import androidmads.library.qrgenearator.QRGEncoder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.peltetra.goproqrcontrol.MainActivity;
import com.peltetra.goproqrcontrol.R;
import com.peltetra.goproqrcontrol.TimeLapseCalculator;

import java.text.DecimalFormat;
import java.util.Objects;

public class AutoUploadFragment extends Fragment {

    private NavController navController;
    private ImageView imageBIDI;
    private TextView txt_qr_code, txt_upload;
    /**
     * code holds the last string built by calculator and stays null until calculator first runs.
     */
    private String name = "", description = "", code;
    private RadioGroup rg_interval, rg_type, rg_Lens;

    /**
     * Shows at most one decimal and groups thousands, so a clip length of 2.0 prints as 2 and
     * 1234.56 as 1,234.6.
     */
    private DecimalFormat unDecimalFormatter = new DecimalFormat("#,###.#");
    /**
     * Replaced by MainActivity.tlc_fps in onViewCreated; calculator divides the frame count by it
     * to get seconds of playback.
     */
    private int tlc_fps = 30;

    private TextView textHourStart, textCaptureLength, txtEndTime, txtDaily, daily;
    private SeekBar seekBarStartTime, seekBarCaptureLength;
    private CheckBox cbUpload;
    /**
     * startHour holds the raw start seek bar progress rather than a clock hour; event_duration is
     * the capture length in seconds; type and lens are the checked child indices, where 0 is the
     * first child.
     */
    private int startHour, event_duration, lens, type;
    /**
     * shooting_interval is in seconds and is 0 when the first interval option is checked;
     * clip_length is the playback seconds from calculator and is 0 when no interval is chosen.
     */
    private double shooting_interval, clip_length;
    private TextView txt_type, txt_lens, txt_interval;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        return inflater.inflate(R.layout.fragment_auto_upload, container, false);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        navController = Navigation.findNavController(view);
        imageBIDI = view.findViewById(R.id.imageQR);
        txt_qr_code = view.findViewById(R.id.txt_qr_code);
        txt_upload = view.findViewById(R.id.txt_upload);

        rg_type = view.findViewById(R.id.rg_type);
        txt_type = view.findViewById(R.id.txt_type);
        // Index 0 clears the label and adds nothing to the code, any other index shows that
        // button's text; the lens and interval groups follow the same pattern.
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                rbCambiaTextColor(rg_type);
                final int indice = radioButtonIndexChecked(group);
                if (indice == 0) {
                    txt_type.setText(" ");
                } else {
                    RadioButton rb = (RadioButton) group.getChildAt(indice);
                    txt_type.setText(rb.getText().toString());
                }
                calculator();
            }
        });

        rg_Lens = view.findViewById(R.id.rg_Lens);
        txt_lens = view.findViewById(R.id.txt_lens);
        rg_Lens.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                rbCambiaTextColor(rg_Lens);
                final int indice = radioButtonIndexChecked(group);
                if (indice == 0) {
                    txt_lens.setText(" ");
                } else {
                    RadioButton rb = (RadioButton) group.getChildAt(indice);
                    txt_lens.setText(rb.getText().toString());
                }
                calculator();
            }
        });

        rg_interval = view.findViewById(R.id.rg_interval);
        txt_interval = view.findViewById(R.id.txt_interval);
        rg_interval.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                rbCambiaTextColor(rg_interval);
                final int indice = radioButtonIndexChecked(group);

                if (indice == 0) {
                    txt_interval.setText(" ");
                    shooting_interval = 0;
                } else {
                    RadioButton rb = (RadioButton) group.getChildAt(indice);
                    txt_interval.setText(rb.getText().toString());
                    // The number of seconds is read from the hint's third character on, while
                    // calculator puts the full hint into the code.
                    String hint = radioButtonHintChecked(rg_interval).substring(2);
                    shooting_interval = Integer.parseInt(hint);
                }
                calculator();
            }
        });

        ImageButton btn_copy = view.findViewById(R.id.btn_copy);
        btn_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the text shown on screen, which calculator keeps equal to code.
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
                navController.navigate(R.id.nav_auto_upload_info);
            }
        });
        Button btn_save = view.findViewById(R.id.btn_save);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save and decode receive the same code, name and description; origen marks this
                // screen as the source and reescribir is false.
                Bundle bundle = new Bundle();
                bundle.putString("code", code);
                bundle.putBoolean("reescribir", false);
                bundle.putString("origen", "auto_upload");
                bundle.putString("name", name);
                bundle.putString("description", description);
                bundle.putString("type", getString(R.string.auto_upload));
                navController.navigate(R.id.saveFragment, bundle);
            }
        });
        ImageButton btn_decode = view.findViewById(R.id.btn_decode);
        btn_decode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("code", code);
                bundle.putBoolean("reescribir", false);
                bundle.putString("origen", "auto_upload");
                String function = getString(R.string.auto_upload);
                bundle.putString("name", name);
                bundle.putString("description", description);
                bundle.putString("type", function);
                navController.navigate(R.id.decodeFragment, bundle);
            }
        });
        Button btn_custom = view.findViewById(R.id.btn_custom);
        btn_custom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // code is built by calculator before the user can tap, so this check only skips
                // navigation for an empty string.
                if (code.length() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("code", code);
                    bundle.putString("name", name);
                    bundle.putString("description", description);
                    navController.navigate(R.id.nav_custom, bundle);
                }
            }
        });
        Button btn_time_lapse_calculator = view.findViewById(R.id.btn_time_lapse_calculator);
        btn_time_lapse_calculator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the raw settings rather than the code, so the calculator activity gets the
                // seek bar progress, seconds and indices directly.
                Intent intent = new Intent(getActivity(), TimeLapseCalculator.class);
                Bundle mBundle = new Bundle();
                mBundle.putInt("modo", 5);  // Time lapse clip mode
                mBundle.putInt("event_duration", event_duration);  // event duration in seconds
                mBundle.putDouble("clip_length", clip_length);  // clip length in seconds
                mBundle.putDouble("shooting_interval", shooting_interval);  // shooting interval in seconds
                mBundle.putInt("startHour", startHour);
                mBundle.putInt("type", type);
                mBundle.putInt("lens", lens);
                mBundle.putBoolean("upload", cbUpload.isChecked());
                mBundle.putString("name", name);
                mBundle.putString("description", description);
                intent.putExtras(mBundle);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.left_enter, R.anim.left_exit);
                // Finishing the host activity removes it from the back stack, so back navigation
                // from the calculator does not return here.
                getActivity().finish();
            }
        });

        textHourStart = view.findViewById(R.id.textHourStart);
        textCaptureLength = view.findViewById(R.id.textCaptureLength);
        txtEndTime = view.findViewById(R.id.txtEndTime);
        txtDaily = view.findViewById(R.id.txtDaily);
        daily = view.findViewById(R.id.daily);


        // Copied once here; a later change to MainActivity.tlc_fps is not seen until the view is
        // created again.
        tlc_fps = MainActivity.tlc_fps;
        String value = getString(R.string.daily_fps) + " " + tlc_fps + " fps): ";

        daily.setText(value);

        seekBarStartTime = view.findViewById(R.id.seekBarStartTime);
        // Any progress change, from the user or from setProgress in code, rebuilds the code.
        seekBarStartTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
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
        seekBarCaptureLength = view.findViewById(R.id.seekBarCaptureLength);
        seekBarCaptureLength.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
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
        cbUpload = view.findViewById(R.id.cbUpload);
        // The listener only fires on a change, so the label's visibility is first set here from
        // the initial state.
        if (cbUpload.isChecked()) {
            txt_upload.setVisibility(View.VISIBLE);
        } else {
            txt_upload.setVisibility(View.GONE);
        }
        cbUpload.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    txt_upload.setVisibility(View.VISIBLE);
                } else {
                    txt_upload.setVisibility(View.GONE);
                }
                calculator();
            }
        });
        textCaptureLength.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recomputes the same minute count calculator shows (progress 240 gives
                // 241*241/960 = 60) and hands it, less one, to the number picker along with the
                // seek bar.
                int duration = seekBarCaptureLength.getProgress() + 1;
                int pasos = duration * duration / 960;
                if (pasos < 1) {
                    pasos = 1;
                }
                MainActivity.numberPickerDialog(requireActivity(), getResources().getString(R.string.capture_length), 960, 1, pasos - 1, seekBarCaptureLength, 1, 1);
            }
        });
        textHourStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The 10 passed with the start seek bar is the same ten-minute step calculator
                // multiplies progress by.
                MainActivity.timePickerDialog(requireActivity(), getResources().getString(R.string.start_time), seekBarStartTime, 10);
            }
        });

        name = getString(R.string.auto_upload);
        description = "";
        // Without arguments the controls keep their layout state. With them, each check() and
        // setProgress fires listeners that call calculator, which is why every view is looked up
        // first. The defaults give start progress 48 (08:10), capture progress 240 (60 minutes),
        // interval 5 (60 s) and upload on.
        if (getArguments() != null) {
            type = 1;
            lens = 0;
            Log.e("ERROR_LOG", "code: " + getArguments().getString("code"));
            int inicio = getArguments().getInt("startTime", 48);
            int duracion_ev = getArguments().getInt("captureLength", 240);
            type = getArguments().getInt("type", 1); //  1 => Time lapse ; 2 => Night lapse
            Log.e("ERROR_LOG", "type: " + type);
            // The type and lens values written here are overwritten by calculator with the checked
            // index once check() fires the listener.
            switch (type) {
                case 1:
                    rg_type.check(R.id.rb_type_timelapse);
                    break;
                case 2:
                    rg_type.check(R.id.rb_type_nightlapse);
                    break;
                default:
                    rg_type.check(R.id.rb_type_not);
                    break;
            }

            lens = getArguments().getInt("lens", 0);    // 1 => wide; 2 => linear
            Log.e("ERROR_LOG", "lens: " + lens);
            switch (lens) {
                case 1:
                    rg_Lens.check(R.id.rb_Lens_wide);
                    break;
                case 2:
                    rg_Lens.check(R.id.rb_Lens_linear);
                    break;
                default:
                    rg_Lens.check(R.id.rb_Lens_not);
                    break;
            }
            int interval = getArguments().getInt("interval", 5); //  intervalo entre tomas
            //  1=> 2 s;  2=> 5 s;  3=> 10 s;  4=> 30 s;  5=> 60 s;  6=> 2 m;  7=> 5 m;
            //  8=> 30 m;  9=> 1 hora; otro => sin intervalo
            Log.e("ERROR_LOG", "interval: " + interval);
            // The interval listener may already have set shooting_interval from the hint when
            // check() changed the selection; these assignments set the same seconds directly.
            switch (interval) {
                case 1:
                    rg_interval.check(R.id.rb_interval_2);
                    shooting_interval = 2;
                    break;
                case 2:
                    rg_interval.check(R.id.rb_interval_5);
                    shooting_interval = 5;
                    break;
                case 3:
                    rg_interval.check(R.id.rb_interval_10);
                    shooting_interval = 10;
                    break;
                case 4:
                    rg_interval.check(R.id.rb_interval_30);
                    shooting_interval = 30;
                    break;
                case 5:
                    rg_interval.check(R.id.rb_interval_60);
                    shooting_interval = 60;
                    break;
                case 6:
                    rg_interval.check(R.id.rb_interval_120);
                    shooting_interval = 120;
                    break;
                case 7:
                    rg_interval.check(R.id.rb_interval_300);
                    shooting_interval = 300;
                    break;
                case 8:
                    rg_interval.check(R.id.rb_interval_1800);
                    shooting_interval = 1800;
                    break;
                case 9:
                    rg_interval.check(R.id.rb_interval_3600);
                    shooting_interval = 3600;
                    break;
                default:
                    rg_interval.check(R.id.rb_interval_no);
                    shooting_interval = 0;
                    break;
            }
            boolean upload = getArguments().getBoolean("upload", true);
            if ((getArguments().getString("name") != null)) {
                name = getArguments().getString("name");
            }
            if ((getArguments().getString("description") != null)) {
                description = getArguments().getString("description");
            }
            // setProgress and setChecked fire their listeners only when the value actually
            // changes.
            seekBarStartTime.setProgress(inicio);
            seekBarCaptureLength.setProgress(duracion_ev);
            cbUpload.setChecked(upload);
        }
        // Runs unconditionally, because with no arguments or unchanged values no listener fires
        // and nothing else would build the code and the QR image.
        calculator();
    }

    /**
     * Returns the checked button's position among the group's children, which callers treat as 0
     * for the no-choice option; with nothing checked the lookup finds no view and indexOfChild
     * returns -1.
     */
    private int radioButtonIndexChecked(RadioGroup rg) {
        int id_radio = rg.getCheckedRadioButtonId();
        View radioButton = rg.findViewById(id_radio);
        return rg.indexOfChild(radioButton);
    }

    private void rbCambiaTextColor(RadioGroup group) {
        int index_checked = radioButtonIndexChecked(group);

        // Starts at 1, so the first child keeps its color; the checked button turns white and
        // every other one from index 1 on turns black.
        for (int i = 1, nGroup = group.getChildCount(); i < nGroup; i++) {
            RadioButton btn = (RadioButton) group.getChildAt(i);
            if (i == index_checked) {
                btn.setTextColor(Color.WHITE);
            } else {
                btn.setTextColor(Color.BLACK);
            }
        }
    }

    /**
     * Reads every control and rebuilds the labels, event_duration, clip_length, type, lens, code
     * and the QR image, so it must only run after all views are assigned.
     */
    private void calculator() {
        String intervalo = "";

        // The start time is (progress + 1) * 10 minutes after midnight: progress 48 gives 490
        // minutes, shown as 08:10.
        int duration = seekBarStartTime.getProgress() + 1;
        startHour = seekBarStartTime.getProgress();
        duration = duration * 10;
        int horas = (int) (duration / 60.0);
        String cadena = pad(horas, 2) + ":" + pad(duration - (horas) * 60, 2);
        textHourStart.setText(cadena);

        duration = seekBarCaptureLength.getProgress() + 1;
        // The squared curve gives fine steps at short lengths and coarse ones at long lengths:
        // progress 240 gives 241*241/960 = 60 minutes, while progress 20 gives 441/960 = 0, raised
        // to the one-minute floor.
        int pasos = duration * duration / 960;
        if (pasos < 1) {
            pasos = 1;
        }
        cadena = "" + pasos;
        textCaptureLength.setText(cadena);

        duration = pasos * 60;
        event_duration = duration;
        // The end time adds the capture minutes to the start and wraps once past midnight: 490 +
        // 60 = 550 minutes is 09:10, and 1430 + 60 = 1490 becomes 50, shown as 00:50.
        duration = (seekBarStartTime.getProgress() + 1) * 10;
        duration += pasos;
        if (duration >= 1440) {
            duration -= 1440;
        }
        horas = (int) (duration / 60.0);
        cadena = pad(horas, 2) + ":" + pad(duration - (horas) * 60, 2);
        txtEndTime.setText(cadena);

        clip_length = 0;

        if (radioButtonIndexChecked(rg_interval) == 0) {
            txtDaily.setText(getString(R.string.unknown));
        } else {
            intervalo = radioButtonHintChecked(rg_interval);
            // Frames are the event seconds divided by the interval in integer division, then
            // divided by fps for playback seconds: 3600 / 60 = 60 frames, and 60 / 30 = 2.0, shown
            // as 2 seconds.
            float num_clip = (float) (event_duration / Integer.parseInt(intervalo.substring(2))) / tlc_fps;
            cadena = unDecimalFormatter.format(num_clip) + " seconds";
            txtDaily.setText(cadena);
            clip_length = num_clip;
        }

        String tipo = "";
        // type and lens take the checked index, so 0 means no choice and no hint is added to the
        // code.
        type = radioButtonIndexChecked(rg_type);
        if (radioButtonIndexChecked(rg_type) != 0) {
            tipo = radioButtonHintChecked(rg_type);
        }
        String lente = "";
        lens = radioButtonIndexChecked(rg_Lens);
        if (radioButtonIndexChecked(rg_Lens) != 0) {
            lente = radioButtonHintChecked(rg_Lens);
        }

        // Creación del código BIDI
        String bidi_qr;
        // The start time follows '!', then come 'N', the type, lens and interval hints (each empty
        // when not chosen), '!S!', the event seconds and 'E'; with 08:10, 3600 s, upload on and
        // nothing else chosen the result is !08:10N!S!3600E!U!1R.
        bidi_qr = "!" + textHourStart.getText().toString() + "N" + tipo + lente + intervalo + "!S!" + event_duration + "E";

        if (cbUpload.isChecked()) {
            bidi_qr += "!U!1R";
        } else {
            bidi_qr += "!1R";
        }

        txt_qr_code.setText(bidi_qr);
        // code must match the shown text, since copy reads the text while save, decode and custom
        // read this field.
        code = bidi_qr;
        generaQR(bidi_qr);
    }

    private String pad(int valor, int longitud) {
        // Left-pads with zeros up to the given length and leaves longer values as they are, so 5
        // becomes 05 and 123 stays 123.
        String cadena = "" + valor;
        while (cadena.length() < longitud) {
            cadena = "0" + cadena;
        }
        return cadena;
    }

    private void generaQR(String qr_cadena) {
        // height equals width, so smallerDimension is just the width from widthScreen and the QR
        // bitmap is square.
        int width = ((MainActivity) requireActivity()).widthScreen();
        int height = width;

        int smallerDimension = Math.min(width, height);

        QRGEncoder qrgEncoder = new QRGEncoder(qr_cadena, null, "TEXT_TYPE", smallerDimension);
        qrgEncoder.setColorBlack(Color.BLACK);
        qrgEncoder.setColorWhite(Color.WHITE);

        // Getting QR-Code as Bitmap
        Bitmap bitmap;
        try {
            bitmap = qrgEncoder.getBitmap();
            imageBIDI.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the hint of the checked button rather than its visible text, because the hint is
     * what goes into the code; the index lookup returns the same view that findViewById found.
     */
    private String radioButtonHintChecked(RadioGroup rg) {
        int id_r = rg.getCheckedRadioButtonId();
        View radioButton = rg.findViewById(id_r);
        int idx = rg.indexOfChild(radioButton);
        RadioButton rb = (RadioButton) rg.getChildAt(idx);
        return rb.getHint().toString();
    }

}
