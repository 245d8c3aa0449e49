/*
 * Keeps the trigger code in step with the screen: every seek bar move, repeat toggle or command
 * edit calls calculator. calculator rebuilds the string, stores it in code and redraws the QR
 * image. Arguments from the decode screen can preset name, description, both delays, commands and
 * repeat. A final calculator call makes sure the first code is built even when no preset changes a
 * control. Save and decode both navigate with the same bundle built from code, name and
 * description, so code must be current before either button is used.
 */
package com.peltetra.goproqrcontrol.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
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

/**
 * Builds a USB power trigger: start a number of seconds after USB power comes on, run the given
 * commands, and end a number of seconds after the power goes off, optionally repeating. The code
 * is the one the decode screen reads back, for example "!u5SmV!u3E!R".
 */
public class UsbPowerFragment extends Fragment {

    private NavController navController;
    private ImageView imageBIDI;
    private TextView txt_qr_code, textStart, textEnd;
    private SeekBar seekBarStart, seekBarEnd;
    private EditText etCommands;
    private CheckBox cbRepeat;
    /**
     * code is written only by calculator and read by codeBundle; name and description come from
     * defaults or arguments.
     */
    private String code = "", name = "", description = "";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_usb_power, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        navController = Navigation.findNavController(view);
        imageBIDI = view.findViewById(R.id.imageQR);
        txt_qr_code = view.findViewById(R.id.txt_qr_code);
        textStart = view.findViewById(R.id.textStart);
        textEnd = view.findViewById(R.id.textEnd);
        seekBarStart = view.findViewById(R.id.seekBarStart);
        seekBarEnd = view.findViewById(R.id.seekBarEnd);
        etCommands = view.findViewById(R.id.etCommands);
        cbRepeat = view.findViewById(R.id.cbRepeat);

        // Fires for programmatic setProgress too, so the number-picker dialog and the argument
        // presets also rebuild the code.
        SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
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
        };
        seekBarStart.setOnSeekBarChangeListener(seekListener);
        seekBarEnd.setOnSeekBarChangeListener(seekListener);

        cbRepeat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                calculator();
            }
        });

        // Only onTextChanged does work; the other two callbacks are required by the interface.
        etCommands.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field gets the plain border and any text gets the filled one; the check
                // runs on every change, so clearing restores the plain look.
                if (etCommands.getText().toString().equals("")) {
                    etCommands.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder));
                } else {
                    etCommands.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder_text));
                }
                etCommands.setTextColor(Color.BLACK);
                calculator();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Clearing goes through setText, so the watcher fires and the code loses its commands at
        // once.
        ImageButton cancelCommands = view.findViewById(R.id.cancelCommands);
        cancelCommands.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etCommands.setText("");
            }
        });

        textStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker edits seekBarStart itself; once its value lands there, the seek
                // listener rebuilds the code.
                MainActivity.numberPickerDialog(requireActivity(), getResources().getString(R.string.trigger_usb_start), 120, 0, seekBarStart.getProgress(), seekBarStart, 0, 0);
            }
        });
        textEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same for the end delay, on seekBarEnd.
                MainActivity.numberPickerDialog(requireActivity(), getResources().getString(R.string.trigger_usb_end), 120, 0, seekBarEnd.getProgress(), seekBarEnd, 0, 0);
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

        Button btn_save = view.findViewById(R.id.btn_save);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the code from the last calculator call, so the saved text matches what the
                // screen shows.
                navController.navigate(R.id.saveFragment, codeBundle());
            }
        });

        ImageButton btn_decode = view.findViewById(R.id.btn_decode);
        btn_decode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navController.navigate(R.id.decodeFragment, codeBundle());
            }
        });

        // Defaults for a new trigger; arguments may replace them below.
        name = getString(R.string.usb_power_trigger);
        description = "";
        if (getArguments() != null) {
            // The keys the decode screen sends when it edits a USB power code.
            if (getArguments().getString("name") != null) name = getArguments().getString("name");
            if (getArguments().getString("description") != null) description = getArguments().getString("description");
            // Missing keys fall back to 0, empty commands and no repeat. Each setter can fire its
            // listener and rebuild the code.
            seekBarStart.setProgress(getArguments().getInt("Start", 0));
            seekBarEnd.setProgress(getArguments().getInt("End", 0));
            etCommands.setText(getArguments().getString("Command", ""));
            cbRepeat.setChecked(getArguments().getBoolean("Repeat", false));
        }
        // Still needed: a setter that leaves a value unchanged fires no listener, and with no
        // arguments nothing has built the code yet.
        calculator();
    }

    /**
     * Save and decode receive the same keys; only the destination differs.
     */
    private Bundle codeBundle() {
        // The keys and values of the bundle are the same for both destinations; "reescribir" is
        // always false here.
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putBoolean("reescribir", false);
        bundle.putString("origen", "usb_power");
        bundle.putString("name", name);
        bundle.putString("description", description);
        bundle.putString("type", getString(R.string.usb_power_trigger));
        return bundle;
    }

    /**
     * "!u", the start seconds and "S", the commands, then "!u", the end seconds and "E", and "!R"
     * to repeat. The decode screen skips the letter after each number, takes the commands up to
     * the second "!u", and looks for "!R" at the end.
     */
    private void calculator() {
        // Example: start 5, commands "mV", end 3, repeat checked gives "!u5S" + "mV" + "!u3E" +
        // "!R" = "!u5SmV!u3E!R". With repeat off and empty commands it is "!u0S!u0E".
        int start = seekBarStart.getProgress();
        int end = seekBarEnd.getProgress();
        // Labels show the raw bar values; they are also what the picker dialogs open with.
        textStart.setText("" + start);
        textEnd.setText("" + end);
        String codigo = "!u" + start + "S" + etCommands.getText().toString() + "!u" + end + "E";
        if (cbRepeat.isChecked()) codigo = codigo + "!R";
        txt_qr_code.setText(codigo);
        // Stored so that save and decode send exactly this string.
        code = codigo;
        generaQR(codigo);
    }

    private void generaQR(String codigo) {
        // The cast assumes the host activity is MainActivity; the screen width becomes the bitmap
        // size.
        int width = ((MainActivity) requireActivity()).widthScreen();
        QRGEncoder qrgEncoder = new QRGEncoder(codigo, null, QRGContents.Type.TEXT, width);
        qrgEncoder.setColorBlack(Color.BLACK);
        qrgEncoder.setColorWhite(Color.WHITE);
        // If encoding fails, the stack trace is printed and the previous image stays, so the
        // picture can lag behind the text code.
        try {
            Bitmap bitmap = qrgEncoder.getBitmap();
            imageBIDI.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
