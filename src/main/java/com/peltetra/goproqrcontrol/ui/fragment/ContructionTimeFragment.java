/*
 * Builds a schedule code for a daily construction time-lapse from three seek bars (start time, end
 * offset, photos per day), and shows it as text and as a QR bitmap. Every seek bar change, and the
 * end of view setup, runs calculator(). It turns the progress values into minutes of the day,
 * derives the shooting interval and a battery estimate, refreshes the labels and note, and stores
 * the results in the code, event_duration and shooting_interval fields. The button handlers read
 * those fields, so copy, save, decode, custom and the TimeLapseCalculator activity all receive
 * whatever calculator() produced last.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidmads.library.qrgenearator.QRGContents;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.peltetra.goproqrcontrol.MainActivity;
import com.peltetra.goproqrcontrol.R;
import com.peltetra.goproqrcontrol.TimeLapseCalculator;

import java.util.Locale;
import java.util.Objects;

public class ContructionTimeFragment extends Fragment {
    private NavController navController;
    private ImageView imageBIDI;
    private TextView txt_qr_code, textNumberPhotos, textBatery, textNote, textStartTime, textEndTime;
    private SeekBar seekBarStartTime, seekBarEndTime, seekBarNumberPhotos;
    private String code, name = "", description = "";
    /**
     * Limits for the end-time picker (current end and minimum end, as hour and minute) and the
     * event length in seconds; calculator() writes them all and the click handlers read them.
     */
    private int startHour, endHourActual, endMinActual, endHourMinimo, endMinMinimo, event_duration;
    /**
     * Seconds between photos, floored at 30, and a clip length that calculator() always sets to
     * 0.0; these two are only forwarded to TimeLapseCalculator.
     */
    private double shooting_interval, clip_length;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.fragment_construction_time, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        imageBIDI = view.findViewById(R.id.imageQR);
        txt_qr_code = view.findViewById(R.id.txt_qr_code);
        textStartTime = view.findViewById(R.id.textStartTime);
        textEndTime = view.findViewById(R.id.textEndTime);
        textNumberPhotos = view.findViewById(R.id.textNumberPhotos);
        textBatery = view.findViewById(R.id.textBatery);
        textNote = view.findViewById(R.id.textNote);

        navController = Navigation.findNavController(view);

        ImageButton btn_copy = view.findViewById(R.id.btn_copy);
        btn_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Copied code", txt_qr_code.getText().toString());
                // requireNonNull makes a missing clipboard service fail here with a
                // NullPointerException rather than inside setPrimaryClip.
                Objects.requireNonNull(clipboard).setPrimaryClip(clip);
                Toast.makeText(requireActivity().getApplicationContext(), getString(R.string.code_copied_to_clipboard), Toast.LENGTH_SHORT).show();
            }
        });

        Button btnMoreInfo = view.findViewById(R.id.btn_more_info);
        btnMoreInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navController.navigate(R.id.nav_construction_time_info);
            }
        });

        Button btnSave = view.findViewById(R.id.btn_save);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Save and decode build the same bundle: the current code, reescribir false,
                // origen construction_timelapse, plus name, description and the type label.
                Bundle bundle = new Bundle();
                bundle.putString("code", code);
                bundle.putBoolean("reescribir", false);
                bundle.putString("origen", "construction_timelapse");
                bundle.putString("name", name);
                bundle.putString("description", description);
                bundle.putString("type", getString(R.string.construction_time_lapses));
                navController.navigate(R.id.saveFragment,bundle);
            }
        });

        ImageButton btn_decode = view.findViewById(R.id.btn_decode);
        btn_decode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("code", code);
                bundle.putBoolean("reescribir", false);
                bundle.putString("origen", "construction_timelapse");
                String type = getString(R.string.construction_time_lapses);
                bundle.putString("name", name);
                bundle.putString("description", description);
                bundle.putString("type",type);
                navController.navigate(R.id.decodeFragment, bundle);
            }
        });

        Button btnTimeLapseCalculator = view.findViewById(R.id.btn_time_lapse_calculator);
        btnTimeLapseCalculator.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Passes the current calculation to the TimeLapseCalculator activity with modo 2,
                // then finishes the hosting activity so the new screen replaces it instead of
                // stacking on top.
                Intent intent = new Intent(getActivity(), TimeLapseCalculator.class);
                Bundle extras = new Bundle();
                extras.putInt("modo", 2);
                extras.putInt("event_duration", event_duration);
                extras.putDouble("clip_length", clip_length);
                extras.putDouble("shooting_interval", shooting_interval);
                extras.putInt("startHour", startHour);
                extras.putString("name", name);
                extras.putString("description", description);
                intent.putExtras(extras);
                startActivity(intent);
                // The slide animation is applied right after startActivity so that it covers this
                // transition.
                getActivity().overridePendingTransition(R.anim.left_enter, R.anim.left_exit);
                getActivity().finish();
            }
        });

        Button btnCustom = view.findViewById(R.id.btn_custom);
        btnCustom.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // code is filled by calculator() at the end of onViewCreated, so this guard only
                // blocks navigation while the code is empty.
                if (code.length() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("code", code);
                    bundle.putString("name", name);
                    bundle.putString("description", description);
                    navController.navigate(R.id.nav_custom, bundle);
                }
            }
        });

        // Each seek bar listener recalculates on every progress change, whether the user moves it
        // or setProgress is called below.
        seekBarStartTime = view.findViewById(R.id.seekBarStartTime);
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

        seekBarEndTime = view.findViewById(R.id.seekBarEndTime);
        seekBarEndTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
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

        seekBarNumberPhotos = view.findViewById(R.id.seekBarNumberPhotos);
        seekBarNumberPhotos.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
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

        textNumberPhotos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the photo count opens the shared number picker from MainActivity,
                // handing it the seek bar's current progress and the seek bar itself.
                MainActivity.numberPickerDialog(requireActivity(), getResources().getString(R.string.number_of_photos_per_day),300, 10, seekBarNumberPhotos.getProgress(), seekBarNumberPhotos, 10,0);
            }
        });

        textStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.timePickerDialog(requireActivity(), getResources().getString(R.string.start_time), seekBarStartTime, 10);
            }
        });

        textEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The end-time picker gets the current end time and the minimum end time that
                // calculator() stored last.
                MainActivity.timePickerDialogLimited1(requireActivity(), getResources().getString(R.string.end_time), seekBarEndTime, 10, endHourActual, endMinActual, endHourMinimo, endMinMinimo);
            }
        });

        // Defaults that stay in place when there are no arguments, or when they lack a name or
        // description.
        name = getString(R.string.construction_time_lapses);
        description = "";
        if (getArguments() != null) {
            String qr1 = getArguments().getString("code");
            // A missing key reads as 0, which is the lowest position of each seek bar.
            int start = getArguments().getInt("start");
            int end = getArguments().getInt("end");
            int numberPhotos = getArguments().getInt("photos");
            if (getArguments().getString("name") != null) {
                name = getArguments().getString("name");
            }
            if (getArguments().getString("description") != null) {
                description = getArguments().getString("description");
            }

            // The listeners are already attached, so these calls can run calculator(). setProgress
            // only notifies when the value actually changes, hence the explicit call below.
            seekBarStartTime.setProgress(start);
            seekBarEndTime.setProgress(end);
            seekBarNumberPhotos.setProgress(numberPhotos);
        }

        // Makes sure the code, labels and QR exist even when no seek bar moved.
        calculator();
    }

    /**
     * Times are minutes since midnight in 10-minute steps. Start progress 47 gives startMin 480
     * (08:00). End progress 59 adds 600 minutes, giving endMin 1080 (18:00). endMin is capped at
     * 1430 (23:50).
     */
    private void calculator() {
        int startMin = (10 * (seekBarStartTime.getProgress() + 1));
        startHour = seekBarStartTime.getProgress();
        int endMin = (10 * (seekBarEndTime.getProgress() + 1)) + startMin;
        if (endMin > 1430) {
            endMin = 1430;
        }

        String number;
        // Photos per day start at 10, because progress 0 maps to 10.
        int numberPhotos = seekBarNumberPhotos.getProgress() + 10;
        number = String.valueOf(numberPhotos);
        textNumberPhotos.setText(number);

        int start_hour = (int) (startMin / 60);
        // Hour of the minute just before the start, used for endTimeIf; with startMin 480 this is
        // 7, which gives 07:59.
        int start_hour_if = (int) (startMin - 1) / 60;
        int start_min = (startMin - start_hour * 60);
        int end_hour = (int) (endMin / 60);
        int end_min = (endMin - end_hour * 60);

        String starTime = pad(start_hour, 2) + ":" + pad(start_min, 2);
        textStartTime.setText(starTime);
        String endTimeIf = pad(start_hour_if, 2) + ":" + pad(((startMin - 1) - (start_hour_if * 60)), 2);
        String endTime = pad(end_hour, 2) + ":" + pad(end_min, 2);
        textEndTime.setText(endTime);

        // The picker's minimum end is the start hour with the start minute plus 10.
        endHourMinimo = start_hour;
        endMinMinimo = start_min + 10;
        endHourActual = end_hour;
        endMinActual = end_min;
        Log.d("END_SEEK_LOG", "Actual: " + endHourActual + ":"+endMinActual+" Minimo: " + endHourMinimo + ":" + endMinMinimo);

        // Battery estimate in days. With 100 photos, (406 - 406/100*6)/100 = 3.8164, which is
        // truncated to 38 tenths and shown as 3.8.
        double bateria = (406.0 - 406.0 / numberPhotos * 6.0) / numberPhotos;
        int bateryDay = (int) (bateria * 10.0);
        String batery = getString(R.string.estimated_runtime_per_charged_battery) + " " + String.format(Locale.ENGLISH, "%.1f", ((double) bateryDay / 10.0)) + getString(R.string.days);
        textBatery.setText(batery);

        // Window length in seconds. For 08:00 to 18:00 with 100 photos, 36000 / 100 - 15 = 345 s
        // between shots; the interval is never below 30.
        int duration = 60 * (endMin - startMin);
        int interval = (int) ((duration / (double) numberPhotos) - 15.0);
        if (interval < 30) {
            interval = 30;
        }
        // With those numbers the code reads mPdP>07:59<18:00!345SQ~!08:00S!1R; it is copied into
        // code and drawn as the QR.
        String qr_text = "mPdP>" + endTimeIf + "<" + endTime + "!" + interval + "SQ~!" + starTime + "S!1R";
        txt_qr_code.setText(qr_text);

        // Restates the same times and interval as a readable sentence assembled from string
        // resources.
        String note = getString(R.string.note) + " " + getString(R.string.if_time_mayorque) + endTimeIf + getString(R.string.and_time_menorque) + endTime + getString(R.string.start_quickly_at_approximately_2) + secToHms(interval) + getString(R.string.else_start_at_exactly) + starTime + ".";
        textNote.setText(note);

        code = qr_text;
        event_duration = duration;
        // Same value as interval, but kept as a double. duration / numberPhotos is integer
        // division here, so the fraction is dropped before 15 is subtracted.
        shooting_interval = (duration / numberPhotos) - 15.0;
        if (shooting_interval < 30.0) {
            shooting_interval = 30.0;
        }
        clip_length = 0.0;

        generaQR(qr_text);
    }

    /**
     * Renders qr as a square bitmap as wide as MainActivity reports the screen. height is set
     * equal to width, so the comparison never shrinks it. If encoding throws, the trace is printed
     * and the image view keeps its previous bitmap.
     */
    private void generaQR(String qr) {
        int width = ((MainActivity) requireActivity()).widthScreen();
        int height = width;

        if (height < width) {
            width = height;
        }

        androidmads.library.qrgenearator.QRGEncoder qrgEncoder = new androidmads.library.qrgenearator.QRGEncoder(qr, null, QRGContents.Type.TEXT, width);
        qrgEncoder.setColorBlack(Color.BLACK);
        qrgEncoder.setColorWhite(Color.WHITE);
        try {
            Bitmap bitmap = qrgEncoder.getBitmap();
            imageBIDI.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Left-pads the decimal form of n with zeros up to width characters; a value that is already
     * long enough, such as 123 for width 2, comes back unchanged.
     */
    private String pad(int n, int width) {
        String n2 = n + "";
        while (n2.length() < width) {
            n2 = "0" + n2;
        }
        return n2;
    }

    /**
     * Formats seconds as h./m./s. parts and skips zero units. 345 gives 5m. 45s. and 0 gives an
     * empty string. 3605 gives 1h. 0m. 5s., because a zero minute is written out when hours and
     * seconds surround it.
     */
    private String secToHms(int seconds) {
        int h = seconds / 3600;
        int m = (seconds - (h * 3600)) / 60;
        int s = seconds - ((h * 3600) + (m * 60));
        String time = "";

        if (h > 0) {
            time = h + "h. ";
        }
        if (m > 0) {
            time = time + m + "m. ";
        }
        if (s > 0) {
            if (m > 0) {
                time = time + s + "s.";
            } else if (h > 0) {
                time = time + m + "m. " + s + "s.";
            } else {
                time = time + s + "s.";
            }
        }

        return time;
    }
}
