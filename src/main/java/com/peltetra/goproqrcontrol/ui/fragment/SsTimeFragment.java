/*
 * Builds a text command from two seek bars, a sunrise/sunset choice and a repeat check box, then
 * shows it both as text and as a QR bitmap. The save, decode and calculator buttons pass that
 * command on to other screens. Every control's listener leads into calculator, which recomputes
 * the seconds, the command string and the shared fields (code, event_duration, startMin, s_s,
 * check_repeat) that the button handlers read later. When arguments are present they preset the
 * controls, and a final calculator call follows.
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
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.peltetra.goproqrcontrol.MainActivity;
import com.peltetra.goproqrcontrol.R;
import com.peltetra.goproqrcontrol.TimeLapseCalculator;

import java.util.Objects;

public class SsTimeFragment extends Fragment {
    private RadioGroup radioGrupo;
    /**
     * Raw progress of the start seek bar, one less than the minutes shown; it is sent to the
     * calculator screen as "startMin".
     */
    private int startMin;
    private ImageView imageBIDI;
    private NavController navController;
    private TextView textStart, textEnd, txt_qr_code;
    private RadioButton rbSunset;
    private SeekBar seekBarStar, seekBarEnd;
    private CheckBox cbRepeat;
    /**
     * Start plus end offset in seconds, refreshed by every calculator run.
     */
    private int event_duration;
    private double clip_length, shooting_interval;
    private String code;
    private String name = "";
    private String description = "";
    /**
     * s_s is true when sunrise is selected rather than sunset, and check_repeat mirrors the repeat
     * box; calculator rewrites both on each run.
     */
    private boolean check_repeat, s_s;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ss_time, container, false);
    }

    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        imageBIDI = view.findViewById(R.id.imageQR);
        txt_qr_code = view.findViewById(R.id.txt_qr_code);
        navController = Navigation.findNavController(view);

        radioGrupo = view.findViewById(R.id.radioGrupo);
        // Only recolors the buttons; the command is rebuilt by the click listeners on the two
        // radio buttons. The cast assumes every child of the group is a RadioButton.
        radioGrupo.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int radioPosition = radioButtonIndexChecked(radioGrupo);
                int radiosCount = radioGrupo.getChildCount();
                for (int i = 0; i < radiosCount; i++) {
                    RadioButton radioButton = (RadioButton) radioGrupo.getChildAt(i);
                    if (i == radioPosition) radioButton.setTextColor(Color.WHITE);
                    else radioButton.setTextColor(Color.BLACK);
                }
            }
        });

        ImageButton btn_copy = view.findViewById(R.id.btn_copy);
        btn_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // requireNonNull turns a missing clipboard service into a NullPointerException
                // instead of an ignored copy.
                ClipboardManager clipboard = (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Copied code", txt_qr_code.getText().toString());
                Objects.requireNonNull(clipboard).setPrimaryClip(clip);
                Toast.makeText(requireActivity().getApplicationContext(), getString(R.string.code_copied_to_clipboard), Toast.LENGTH_SHORT).show();
            }
        });


        Button btn_more_info = view.findViewById(R.id.btn_more_info);
        btn_more_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navController.navigate(R.id.nav_ss_time_info);
            }
        });

        Button btn_save = view.findViewById(R.id.btn_save);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("code", code);
                bundle.putBoolean("reescribir", false);
                bundle.putString("origen", "ss_timelapse");
                String type = getString(R.string.ss_time);
                // A name still equal to the generic type label means no specific name came in
                // through the arguments, so it is replaced by the sunrise or sunset label. The
                // field keeps the new value, so later saves and the calculator screen send it as
                // well.
                if (name.equals(type)) {
                    if (dcmd().equals("r")) {
                        name = getString(R.string.sunrise_time);
                    } else {
                        name = getString(R.string.sunset_time);
                    }
                }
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
                bundle.putString("origen", "ss_timelapse");
                String type = getString(R.string.ss_time);
                // Same bundle as for saving, except that name is passed as it stands, without the
                // sunrise/sunset substitution.
                bundle.putString("name", name);
                bundle.putString("description", description);
                bundle.putString("type", type);
                navController.navigate(R.id.decodeFragment, bundle);
            }
        });

        cbRepeat = view.findViewById(R.id.cbRepeat);
        cbRepeat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Rebuilds the command so the "!R" suffix appears or disappears with the box.
                calculator();
            }
        });

        textStart = view.findViewById(R.id.textStart);
        textEnd = view.findViewById(R.id.textEnd);

        RadioButton rbSunrise = view.findViewById(R.id.rbSunrise);
        rbSunrise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calculator();
            }
        });
        rbSunset = view.findViewById(R.id.rbSunset);
        rbSunset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calculator();
            }
        });

        seekBarStar = view.findViewById(R.id.seekBarStar);
        seekBarStar.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    // Also fires for setProgress calls made from code, so restoring arguments
                    // below already triggers calculator.
                    public void onProgressChanged(SeekBar seek, int progress, boolean fromUser) {
                        calculator();
                    }

                    public void onStartTrackingTouch(SeekBar seek) {
                    }

                    public void onStopTrackingTouch(SeekBar seek) {
                    }
                });
        seekBarEnd = view.findViewById(R.id.seekBarEnd);
        seekBarEnd.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    public void onProgressChanged(SeekBar seek, int progress, boolean fromUser) {
                        calculator();
                    }

                    public void onStartTrackingTouch(SeekBar seek) {
                    }

                    public void onStopTrackingTouch(SeekBar seek) {
                    }
                });


        Button btn_time_lapse_calculator = view.findViewById(R.id.btn_time_lapse_calculator);
        btn_time_lapse_calculator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the values stored by the last calculator run, together with "modo" 3.
                // After setting the slide transition, the host activity is finished.
                Intent intent = new Intent(getActivity(), TimeLapseCalculator.class);
                Bundle bundle = new Bundle();
                bundle.putInt("modo", 3);
                bundle.putInt("event_duration", event_duration);
                bundle.putDouble("clip_length", clip_length);
                bundle.putDouble("shooting_interval", shooting_interval);
                bundle.putInt("startMin", startMin);
                bundle.putBoolean("repeat", check_repeat);
                bundle.putBoolean("s_s", s_s);
                bundle.putString("name", name);
                bundle.putString("description", description);
                intent.putExtras(bundle);
                startActivity(intent);
                Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.left_enter, R.anim.left_exit);
                getActivity().finish();
            }
        });


        textStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the raw progress, not the shown minute count, which calculator displays
                // as progress + 1.
                MainActivity.numberPickerDialog(requireActivity(), getResources().getString(R.string.start_2),
                        60, 1, seekBarStar.getProgress(), seekBarStar, 1, 0);
            }
        });
        textEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same for the end bar, whose shown value is progress + 10.
                MainActivity.numberPickerDialog(requireActivity(), getResources().getString(R.string.after),
                        120, 10, seekBarEnd.getProgress(), seekBarEnd, 10, 0);
            }
        });
        // Defaults that stay in effect when no arguments arrive or when they lack a name or
        // description.
        name = getString(R.string.ss_time);
        description = "";
        if (getArguments() != null) {
            getArguments().getString("code");
            int start = getArguments().getInt("start", 0);
            int end = getArguments().getInt("end", 0);
            String ss = getArguments().getString("ss", "sunset");
            boolean repeat = getArguments().getBoolean("repeat", false);
            check_repeat = repeat;

            if (getArguments().getString("name") != null)
                name = getArguments().getString("name");

            if (getArguments().getString("description") != null)
                description = getArguments().getString("description");

            // Inverse of calculator's mapping: start 5 gives progress 4, and end 30 gives progress
            // 20. Missing keys default to 0, which yields -1 and -10, and ProgressBar clamps those
            // to its minimum.
            seekBarStar.setProgress(start - 1);
            seekBarEnd.setProgress(end - 10);


            // Any value other than "sunset" selects sunrise. The s_s set here is overwritten by
            // the calculator call below.
            if (ss.equals("sunset")) {
                rbSunset.setChecked(true);
                rbSunrise.setChecked(false);
                s_s = false;
            } else {
                rbSunset.setChecked(false);
                rbSunrise.setChecked(true);
                s_s = true;
            }

            if (repeat) cbRepeat.setChecked(true);
            else cbRepeat.setChecked(false);
        }


        // Needed even without arguments, because setProgress and setChecked fire listeners only
        // when a value changes. This call makes sure code, the text and the QR exist before any
        // button is pressed.
        calculator();
    }

    /**
     * Returns the position of the checked child. With nothing checked, the id is -1, findViewById
     * yields null and indexOfChild returns -1, so no button matches and all of them turn black.
     */
    private int radioButtonIndexChecked(RadioGroup radioGrupo) {
        View radioButtonSeleccionado = radioGrupo.findViewById(radioGrupo.getCheckedRadioButtonId());
        int indice = radioGrupo.indexOfChild(radioButtonSeleccionado);
        return indice;
    }

    /**
     * Worked example with start progress 4, end progress 20, sunset selected and repeat checked:
     * start is 5 min = 300 s and end is 30 min = 1800 s, so event_duration is 2100 and the command
     * is "oC15dT!s-300NmNLeA!1S!1800E!R".
     */
    private void calculator() {
        int start = seekBarStar.getProgress() + 1;
        startMin = seekBarStar.getProgress();
        String srart_min = "" + start; // Convertir el número a texto;
        textStart.setText(srart_min);

        int start_sec = start * 60;

        int end = seekBarEnd.getProgress() + 10;
        String end_min = "" + end; // Convertir el número a texto;
        textEnd.setText(end_min);

        int end_sec = end * 60;

        event_duration = start_sec + end_sec;
        Log.d("SS_LOG", "event_duration: " + event_duration);


        String qrCode = "oC15dT!" + dcmd() + "-" + start_sec + "NmNLeA!1S!" + end_sec + "E" + repeat();

        s_s = !rbSunset.isChecked();

        check_repeat = cbRepeat.isChecked();

        // Both values are always zero here, so the calculator screen receives 0 for clip length
        // and interval.
        clip_length = 0;

        shooting_interval = 0;

        txt_qr_code.setText(qrCode);
        // code is what save and decode send, so it must stay in step with the displayed text.
        code = qrCode;
        generaQR(qrCode);
    }

    /**
     * Suffix appended to the command; it is the empty string when the box is clear.
     */
    private String repeat() {
        boolean ss = cbRepeat.isChecked();
        if (ss) return "!R";
        else return "";
    }

    /**
     * Casts the host to MainActivity to size the bitmap to the screen width. An encoder failure is
     * only logged, and the previous image stays in place.
     */
    private void generaQR(String code) {
        int widthScreen = ((MainActivity) requireActivity()).widthScreen();
        int qrWidth = Math.min(widthScreen, widthScreen);
        QRGEncoder qrEncoder = new QRGEncoder(code, null,
                "TEXT_TYPE", qrWidth);
        qrEncoder.setColorBlack(0xFF000000);
        qrEncoder.setColorWhite(0xFFFFFFFF);
        try {
            Bitmap bitmap = qrEncoder.getBitmap();
            imageBIDI.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any state other than sunset checked, including no selection, yields "r".
     */
    private String dcmd() {
        String ss;
        if (rbSunset.isChecked()) {
            ss = "s";
        } else {
            ss = "r";
        }
        return ss;
    }
}
