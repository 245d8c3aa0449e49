/*
 * Builds a QR control code for very long time lapses from a days and hours selection, and shows it
 * as text and as a square QR image. Both seek bars feed calculator(). It derives the frame count,
 * playback seconds, covered hours and interval, writes a summary line, and rebuilds the code and
 * the image. The copy, save, decode and time-lapse calculator buttons pass on the values it leaves
 * in cap, playsecs, intervalN and code. Incoming arguments seed the seek bars and the name and
 * description carried to the save and decode screens.
 */
package com.peltetra.goproqrcontrol.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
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

public class ExtraTimeFragment extends Fragment {

    private TextView textNumberDays, textNumberHours, textFinal, txt_qr_code;
    private SeekBar seekBarNumberDays, seekBarNumberHours;
    private ImageView imageBIDI;
    private NavController navController;
    private String code;
    private String name="";
    private String description="";
    /**
     * Results of the last calculator() run: playback length in seconds and shooting interval in
     * minutes, each to one decimal.
     */
    private double playsecs, intervalN;
    /**
     * Whole hours the calculated shooting covers, sent onward as seconds (cap*3600).
     */
    private int cap;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_extra_time, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        txt_qr_code = view.findViewById(R.id.txt_qr_code);
        imageBIDI = view.findViewById(R.id.imageQR);
        ImageButton btn_copy = view.findViewById(R.id.btn_copy);
        btn_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Copied code",  txt_qr_code.getText().toString());
                Objects.requireNonNull(clipboard).setPrimaryClip(clip);
                Toast.makeText(requireActivity().getApplicationContext(), getString(R.string.code_copied_to_clipboard), Toast.LENGTH_SHORT).show();
            }
        });

        Button btnSearchT3 = view.findViewById(R.id.btn_time_lapse_calculator);
        btnSearchT3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the last calculated values to TimeLapseCalculator in mode 1, with duration
                // and interval converted to seconds, then finishes the hosting activity so the new
                // one replaces it.
                Intent intent = new Intent(getActivity(), TimeLapseCalculator.class);
                Bundle bundle= new Bundle();
                bundle.putInt("modo", 1);
                bundle.putInt("event_duration", cap*3600);
                bundle.putDouble("clip_length", playsecs);
                bundle.putDouble("shooting_interval", intervalN*60);
                bundle.putString("name", name);
                bundle.putString("description", description);
                intent.putExtras(bundle);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.left_enter, R.anim.left_exit);
                getActivity().finish();
            }
        });

        navController = Navigation.findNavController(view);

        Button btn_more_info = view.findViewById(R.id.btn_more_info);
        btn_more_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navController.navigate(R.id.nav_extra_time_info);
            }
        });

        // Save and decode send the same bundle to different destinations, carrying the code from
        // the latest calculator() run.
        Button btn_save = view.findViewById(R.id.btn_save);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle= new Bundle();
                bundle.putString("code", code);
                bundle.putBoolean("reescribir", false);
                bundle.putString("origen", "extra_timelapse");
                bundle.putString("name", name);
                bundle.putString( "description", description);
                bundle.putString("type", getString(R.string.very_long_time_lapses));
                navController.navigate(R.id.saveFragment, bundle);
            }
        });

        ImageButton btn_decode = view.findViewById(R.id.btn_decode);
        btn_decode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle= new Bundle();
                bundle.putString("code", code);
                bundle.putBoolean("reescribir", false);
                bundle.putString("origen", "extra_timelapse");
                String type = getString(R.string.very_long_time_lapses);
                bundle.putString("name", name);
                bundle.putString( "description", description);
                bundle.putString( "type", type);
                navController.navigate(R.id.decodeFragment, bundle);
            }
        });

        // The label is synced with the bar's starting progress before the listener is attached,
        // since no change event has fired yet.
        seekBarNumberDays = view.findViewById(R.id.seekBarNumberDays);
        textNumberDays = view.findViewById(R.id.textNumberDays);
        String progress = seekBarNumberDays.getProgress()+"";
        textNumberDays.setText(progress);
        seekBarNumberDays.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                String progress = i+"";

                textNumberDays.setText(progress);

                calculator();

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

        });

        seekBarNumberHours = view.findViewById(R.id.seekBarNumberHours);
        textNumberHours = view.findViewById(R.id.textNumberHours);
        String progress2 = seekBarNumberHours.getProgress()+"";
        textNumberHours.setText(progress2);
        seekBarNumberHours.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                String progress = i+"";

                textNumberHours.setText(progress);

                calculator();

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

        });

        // Looked up before the argument block below, because setProgress there fires
        // onProgressChanged, and calculator() writes into this view.
        textFinal = view.findViewById(R.id.textFinal);

        // The seek bar itself is handed to the picker dialog; if the picked value changes its
        // progress, the listener above refreshes the label and the code.
        textNumberDays.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Numberpicker
                MainActivity.numberPickerDialog(requireActivity(), getResources().getString(R.string.number_of_days), 50, 0, seekBarNumberDays.getProgress(), seekBarNumberDays, 0, 0);
            }
        });

        textNumberHours.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.numberPickerDialog(requireActivity(), getResources().getString(R.string.number_of_hours), 48, 0, seekBarNumberHours.getProgress(), seekBarNumberHours, 0, 0);
            }
        });

        int dias = 0;
        int horas = 24;
        name = getString(R.string.very_long_time_lapses);
        description = "";

        if(getArguments() != null) {

            getArguments().getString("code", "");

            dias = getArguments().getInt("dias", 0);
            horas = getArguments().getInt("horas", 24);

            // When arguments exist but carry no name, the name becomes a different string from the
            // default set just above.
            if(getArguments().getString("name")!= null) {
                name=getArguments().getString("name");
            } else {
                name=getString(R.string.qr_control_customizer);
            }

            if(getArguments().getString("description")!= null) {
                description=getArguments().getString("description");
            }

            seekBarNumberDays.setProgress(dias);
            seekBarNumberHours.setProgress(horas);

        } else {
            // Without arguments only the days bar is reset; the hours bar keeps the progress it
            // has from the layout.
            seekBarNumberDays.setProgress(0);
        }

        // Runs once more so the summary and the code exist even if no progress change fired.
        calculator();

    }

    /**
     * Combines both bars into total hours and derives every shown value. Example with 1 day, 0
     * hours and tlc_fps 30: total_hours 24, max_saved_frames 406-6 = 400, playsecs
     * round(400*10/30) = 133, then 13.3. intervalo_max 86400/400-15 = 201, so intervalt is 201.
     * Adding 15 back gives 216, cap = round(216*400/360) = 240, integer /10 = 24 hours, and
     * intervalN = round(216/6) = 36, /10 = 3.6 minutes.
     */
    private void calculator(){

        String frames = String.valueOf(MainActivity.tlc_fps);
        int total_hours = seekBarNumberDays.getProgress()*24 + seekBarNumberHours.getProgress();

        double max_saved_frames = 406-(0.25*total_hours);
        playsecs = max_saved_frames *10/ MainActivity.tlc_fps;

        // total_hours*3600 is int arithmetic, but dividing by the double frame count keeps the
        // fraction.
        double intervalo_max = (total_hours * 3600 / max_saved_frames) - 15;

        // Completes rounding to one decimal: the value was already multiplied by 10 above, so
        // round, then divide by 10.
        playsecs = (double) Math.round(playsecs);
        playsecs = playsecs / 10;

        max_saved_frames = Math.round(max_saved_frames);
        int msf = (int) max_saved_frames;

        double iii;
        // Clamps to at least 1. With 0 total hours, 0*3600/406-15 = -15, so intervalt becomes 1,
        // and the later math starts from 16: cap = round(16*406/360) = 18.
        if(intervalo_max < 1) {
            iii = 1;
        } else {
            iii = intervalo_max;
        }
        int intervalt = (int) Math.round(iii);
        intervalo_max = iii + 15;
        iii = intervalo_max * max_saved_frames / 360;
        iii = Math.round(iii);
        cap = (int) iii;
        // Integer division truncates the rounded tenths of an hour to whole hours, so 18 becomes
        // 1.
        cap = cap / 10;

        // Seconds divided by 6, rounded, then divided by 10 give minutes to one decimal: 16 s
        // gives round(2.67) = 3, so 0.3.
        intervalo_max = intervalo_max / 6;
        iii = (double) Math.round(intervalo_max);
        intervalN = iii / 10;

        String estimated_frames = "";
        estimated_frames = estimated_frames.concat(getString(R.string.maximum_estimated_frames)).concat(String.valueOf(msf)).concat(getString(R.string.space_for_space)).concat(String.valueOf(playsecs)).concat(getString(R.string.seconds_of_playback)).concat(frames).concat(getString(R.string.seconds_of_playback_2)).concat(String.valueOf(cap)).concat(getString(R.string.hours_width)).concat(String.valueOf(intervalN)).concat(getString(R.string.space_minutes));

        textFinal.setText(estimated_frames);

        String code = ("!")+intervalt+("NQmPN!S!1R");
        txt_qr_code.setText(code);
        this.code=code;
        generaQR(code);

    }

    /**
     * Draws the code as a square bitmap sized to the screen width reported by MainActivity; the
     * cast requires the host activity to be MainActivity.
     */
    private void generaQR(String code) {

        int width = ((MainActivity)requireActivity()).widthScreen();
        int height = width;
        int smallestDimension = Math.min(width, height);

        QRGEncoder qrgEncoder = new QRGEncoder(code, null, "TEXT_TYPE", smallestDimension);
        qrgEncoder.setColorBlack(Color.BLACK);
        qrgEncoder.setColorWhite(Color.WHITE);

        Bitmap qrBits;
        try {
            qrBits = qrgEncoder.getBitmap();
            imageBIDI.setImageBitmap(qrBits);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
