/*
 * Shows the current time as a QR code that refreshes on a Handler loop, every 100 ms when the
 * millisecond box is checked and every second otherwise. Each tick formats the time with the
 * shared dateFormat and prefixes "oT". It then appends optional daylight and time-zone parts read
 * from the UTC controls, plus a per-install id, and redraws the text and the bitmap. formatTime
 * swaps dateFormat and interval, and the loop picks them up on its next tick. The time-zone seek
 * bar stores offsets in 15-minute steps shifted by 48, so progress 48 means zero offset.
 */
package com.peltetra.goproqrcontrol.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidmads.library.qrgenearator.QRGEncoder;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.peltetra.goproqrcontrol.MainActivity;
import com.peltetra.goproqrcontrol.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

public class TimeFragment extends Fragment {
    private CheckBox cbUTC;
    private final String TAG = "TIME_LOG";
    private ImageView imageBIDI;
    private int interval;
    private Handler handler;
    private NavController navController;
    private CheckBox cbMs, cbDaylight;
    private SimpleDateFormat dateFormat;
    private RelativeLayout lyTimeZone;
    private SeekBar seekBarTimeZone;
    private TextView textHour, textMinute, txt_qr_code;
    /**
     * Set while the seek bar is positioned from code, so its listener skips formatTime.
     */
    private boolean posicionando = false;
    /**
     * "oTI" followed by the id from getMachineId; it is appended to every code.
     */
    private String id;

    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_time, container, false);
    }


    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Same values formatTime picks with the millisecond box checked, in the device zone.
        interval = 100;
        dateFormat = new SimpleDateFormat("yyMMddHHmmss.SS", Locale.US);
        // The no-argument Handler binds to the calling thread's looper, here the main thread, so
        // each tick may update views.
        handler = new Handler();

        navController = Navigation.findNavController(view);
        imageBIDI = view.findViewById(R.id.imageQR);
        txt_qr_code = view.findViewById(R.id.txt_qr_code);
        cbMs = view.findViewById(R.id.cbMs);
        cbUTC = view.findViewById(R.id.cbUTC);
        lyTimeZone = view.findViewById(R.id.lyTimeZone);
        lyTimeZone.setVisibility(View.GONE);
        cbDaylight = view.findViewById(R.id.cbDaylight);
        cbDaylight.setVisibility(View.GONE);
        textHour = view.findViewById(R.id.textHour);
        textMinute = view.findViewById(R.id.textMinute);

        seekBarTimeZone = view.findViewById(R.id.seekBarTimeZone);
        seekBarTimeZone.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    public void onProgressChanged(SeekBar seek, int progress, boolean fromUser) {
                        // Only rebuilds the formatter; generaQR reads the progress itself on every
                        // tick.
                        if (!posicionando) {
                            formatTime();
                        }
                    }

                    public void onStartTrackingTouch(SeekBar seek) {
                    }

                    public void onStopTrackingTouch(SeekBar seek) {
                    }
                });

        textHour.setOnClickListener(view1 -> {
            // Both handlers parse the shown hour and minute text. The minute picker works in
            // quarter-hour indexes from 0 to 3, so 30 minutes is passed as 2. The hour picker
            // spans -12 to 14. Each handler also hands over the other's current value and the seek
            // bar.
            int timezone = Integer.parseInt(textHour.getText().toString());
            int offset = Integer.parseInt(textMinute.getText().toString());
            MainActivity.numberNegativePickerDialog(requireActivity(), getResources().getString(R.string.hour),
                    14, -12, timezone, seekBarTimeZone, 48, 0, offset);
        });
        textMinute.setOnClickListener(view1 -> {
            int timezone = Integer.parseInt(textHour.getText().toString());
            int offset = Integer.parseInt(textMinute.getText().toString());
            MainActivity.numberNegativePickerDialog(requireActivity(), getResources().getString(R.string.minute),
                    3, 0, offset / 15, seekBarTimeZone, 48, 1, timezone);
        });



        cbMs.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                formatTime();
            }
        });
        cbUTC.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The zone controls appear only in UTC mode, which is the only mode where generaQR
                // adds their values to the code.
                if (isChecked) {
                    lyTimeZone.setVisibility(View.VISIBLE);
                    cbDaylight.setVisibility(View.VISIBLE);
                } else {
                    lyTimeZone.setVisibility(View.GONE);
                    cbDaylight.setVisibility(View.GONE);
                }
                formatTime();
            }
        });


        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Stops the tick loop before leaving, because the posted runnable would otherwise
                // keep reposting. The callback is tied to the view lifecycle, so it goes away with
                // the view.
                handler.removeCallbacksAndMessages(null);
                navController.navigate(R.id.nav_bd);
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), callback);

        Button btn_more_info = view.findViewById(R.id.btn_more_info);
        btn_more_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navController.navigate(R.id.nav_time_info);
            }
        });

        id = "oTI" + getMachineId();

        muestraDiferenciaHoraria();

        empezarAnimacion();

    }

    private void muestraDiferenciaHoraria() {

        // getRawOffset excludes daylight saving. For +5:30, 19800000 ms gives 330 minutes, hour 5,
        // minute 30 and progress 22 + 48 = 70. For -3:30, floor gives hour -4 and minute 30, and
        // the progress is -14 + 48 = 34.
        TimeZone timeZone = TimeZone.getDefault();
        int offsetMs = timeZone.getRawOffset();
        int offset = (int)  (offsetMs / (1000 * 60));
        int hour = (int) Math.floor(offset / 60d);

        String srart_hour = "" + hour; // Convertir el número a texto
        textHour.setText(srart_hour);

        String srart_min = "" + (offset - (hour * 60)); // Convertir el número a texto;
        textMinute.setText(srart_min);

        posicionando = true;
        seekBarTimeZone.setProgress(offset / 15 + 48);
        posicionando = false;
    }

    private void formatTime() {
        // The running loop reads both fields, so changes take effect on the next tick without a
        // restart.
        if (cbMs.isChecked()) {
            interval = 100;
            dateFormat = new SimpleDateFormat("yyMMddHHmmss.SS", Locale.US);
        } else {
            interval = 1000;
            dateFormat = new SimpleDateFormat("yyMMddHHmmss", Locale.US);
        }
        if (cbUTC.isChecked()) {
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        } else {
            dateFormat.setTimeZone(TimeZone.getDefault());
        }
    }

    /**
     * Each tick reposts itself with the current interval. The loop keeps running until the handler
     * callbacks are removed on back press, when the view is destroyed or on detach.
     */
    public void empezarAnimacion() {
        handler.postDelayed(new Runnable() {
            public void run() {
                // A time ending in 987 ms becomes 98, printed as "98". A time ending in 54 ms
                // becomes 5, printed as "05", because "SS" pads to two digits.
                long millis = System.currentTimeMillis();

                // Puts hundredths in the millisecond field so "SS" prints two fraction digits.
                generaQR(dateFormat.format(new Date(millis - millis % 1000 + millis % 1000 / 10)));

                // interval is read anew on each tick, so toggling the millisecond box changes the
                // rate.
                handler.postDelayed(this, interval);
            }
        }, 0);
    }

    public void generaQR(String qr_code) {
        String daylight = "";
        String timezone = "";

        if (cbUTC.isChecked()) {
            if (cbDaylight.isChecked()) {
                daylight = "oTD1";
            } else {
                daylight = "oTD0";
            }
            // Converts progress back to minutes: progress 70 gives 330, shown as hour 5 and minute
            // 30. Progress 44 gives -60, shown as -1 and 0. Whole hours are then written in hours
            // ("oTZ-1"), and anything else stays in minutes ("oTZ330").
            int value = 15 * (seekBarTimeZone.getProgress() - 48);
            int hour = (int) Math.floor(value / 60d);

            String srart_hour = "" + hour; // Convertir el número a texto
            textHour.setText(srart_hour);

            String srart_min = "" + (value - (hour * 60)); // Convertir el número a texto
            textMinute.setText(srart_min);

            if (value % 60 == 0) {
                value = value / 60;
            }
            timezone = "oTZ" + value;
        }
        // "oT" comes first, then the formatted time and, in UTC mode only, "oTD0" or "oTD1" plus
        // the "oTZ" part; the id starting "oTI" ends the code.
        qr_code = "oT" + qr_code + daylight + timezone + id;

        txt_qr_code.setText(qr_code);

        // Requires the host to be MainActivity. An encoder failure is only logged, and the old
        // bitmap stays in place.
        int widthScreen = ((MainActivity) requireActivity()).widthScreen();
        int qrWidth = Math.min(widthScreen, widthScreen);
        QRGEncoder qrEncoder = new QRGEncoder(qr_code, null,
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

    private String getMachineId() {
        String id = "";
        // When MainActivity.machineId is empty, a number from 10000 to 99999 is drawn, kept in
        // that static field and saved as "machine_id" in the "config" preferences. Otherwise the
        // stored value is reused.
        if (MainActivity.machineId.equals("")) {
            int numeroAleatorio = (int) (Math.random() * 90000) + 10000;
            id = numeroAleatorio + "";
            MainActivity.machineId = id;
            SharedPreferences sharedPref = Objects.requireNonNull(requireActivity().getSharedPreferences(
                    "config", Context.MODE_PRIVATE));
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString("machine_id", numeroAleatorio + "");
            editor.apply();
        } else {
            id = MainActivity.machineId;
        }
        return id;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the loop so ticks no longer update the destroyed views.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Repeated here because the runnable calls requireActivity, which throws once the fragment
        // is detached.
        handler.removeCallbacksAndMessages(null);
    }

}
