/*
 * Builds a text control command for a logo overlay from the screen's controls, shows it and
 * renders it as a QR image. Every listener on the offset and time seek bars, the placement radio
 * group, the file-name field and the two checkboxes calls calculator. calculator rebuilds the
 * shared code string from the current widget state, writes it to txt_qr_code and passes it to
 * generaQR. Arguments, when present, preset the widgets after the listeners are attached, so
 * presetting itself triggers rebuilds. Copy, Save and Decode read the last built code, and Save
 * and Decode pass it on with name, description and type in a Bundle to other navigation
 * destinations.
 */
package com.peltetra.goproqrcontrol.ui.fragment;

import android.annotation.SuppressLint;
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

import java.text.DecimalFormat;
import java.util.Objects;

/**
 * Views are looked up in onViewCreated, so every view field below is null until then and
 * calculator must not run earlier.
 */
public class LogoOverlayFragment extends Fragment {
    /**
     * The framework recreates fragments through a public no-argument constructor, so this one must
     * stay.
     */
    public LogoOverlayFragment(){}

    /**
     * Last command built by calculator. It is null until the first rebuild, which happens during
     * onViewCreated at the latest.
     */
    private String code;
    private ImageView imageBIDI;
    private CheckBox cb_permanent , cb_erase;
    private TextView textVertical, textHorizontal, textTime, txt_qr_code, txt_screen_placement;
    // Tiempo "0" = ilimitado, igual que la barra en la posicion 0
    private String filename, name = "", sTime = "0", description = "";
    private EditText et_logo_filename;
    private SeekBar seekBarVertical , seekBarHorizontal, seekBarTime;
    private RadioGroup rg_screen_placement;
    /**
     * Formats with the default locale, so the decimal separator may be a comma. The time handler
     * swaps it for a dot before the value enters the command.
     */
    private DecimalFormat dosDecimalesFormatter = new DecimalFormat("#,##0.00");
    private NavController nav;

    // Fragmento - se ejecuta primero
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_logo_overlay, container, false);
        return view;
    }

    // View está listo para usar - se ejecuta después
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Resolved from the view, so every navigate call below goes through the hosting navigation
        // graph.
        nav = Navigation.findNavController(view);
        seekBarVertical = view.findViewById(R.id.seekBarVertical);
        seekBarHorizontal = view.findViewById(R.id.seekBarHorizontal);
        seekBarTime = view.findViewById(R.id.seekBarTime);
        textVertical = view.findViewById(R.id.textVertical);
        textHorizontal = view.findViewById(R.id.textHorizontal);
        textTime = view.findViewById(R.id.textTime);
        cb_permanent = view.findViewById(R.id.cb_permanent);
        cb_erase = view.findViewById(R.id.cb_erase);

        ImageButton btn_copy = view.findViewById(R.id.btn_copy);
        btn_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) requireActivity()
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies whatever is displayed. That is the warning message instead of a command
                // when no valid name is set.
                ClipData clip = ClipData.newPlainText("Copied code", txt_qr_code.getText().toString());
                // requireNonNull fails immediately with a clear exception if the clipboard service
                // is unavailable.
                Objects.requireNonNull(clipboard).setPrimaryClip(clip);
                Toast.makeText(requireActivity().getApplicationContext(), getString(R.string.code_copied_to_clipboard), Toast.LENGTH_SHORT).show();
            }
        });

        Button btn_more_info = view.findViewById(R.id.btn_more_info);
        btn_more_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigates to the info destination without passing any arguments.
                nav.navigate(R.id.nav_logo_overlay_info);
            }
        });


        Button btn_save = view.findViewById(R.id.btn_save);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                // filename is set only by calculator, which clears it when the name is empty or
                // under 5 characters, so Save is refused in both cases. The erase code needs no
                // name.
                if (filename.equals("") && !cb_erase.isChecked())
                {
                    String text = getString(R.string.you_need_to_add_logo);
                    int duration = Toast.LENGTH_SHORT;
                    Toast toast = Toast.makeText( getActivity().getApplicationContext(), text, duration);
                    toast.show();
                } else {
                    // The keys carry the command plus its labels. reescribir false and origen
                    // logo_overlay are constant for this screen.
                    Bundle type_ = new Bundle();
                    type_.putString("code", code);
                    type_.putBoolean("reescribir", false);
                    type_.putString("origen", "logo_overlay");
                    String type = getString(R.string.logo_overlays);
                    type_.putString("name", name);
                    type_.putString("description", description);
                    type_.putString("type", type);
                    nav.navigate(R.id.saveFragment, type_);
                }
            }
        });

        ImageButton btn_decode = view.findViewById(R.id.btn_decode);
        btn_decode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike Save, this makes no name check, so the warning text can be sent as the
                // code.
                Bundle bundle = new Bundle();
                bundle.putString("code", code);
                bundle.putBoolean("reescribir", false);
                bundle.putString("origen", "logo_overlay");
                String type = getString(R.string.logo_overlays);
                bundle.putString("name", name);
                bundle.putString("description", description);
                bundle.putString("type", type);
                nav.navigate(R.id.decodeFragment, bundle);
            }
        });

        ImageButton btn_clear_et_logo_filename = view.findViewById(R.id.cancel_logo_filename);
        et_logo_filename = view.findViewById(R.id.et_logo_filename);
        btn_clear_et_logo_filename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the name turns the code into the warning message unless erase is
                // checked.
                et_logo_filename.setText("");
                calculator();
            }
        });

        rg_screen_placement = view.findViewById(R.id.rg_screen_placement);
        txt_screen_placement = view.findViewById(R.id.txt_screen_placement);
        rg_screen_placement.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Starting from child 0, this paints the checked button white and the others
                // black.
                rbCambiaTextColor(rg_screen_placement, 0);
                // getChildAt takes a position, so the checked id is first converted to its index.
                RadioButton rbSelected = (RadioButton) group.getChildAt(radioButtonIndexChecked(group));
                txt_screen_placement.setText(rbSelected.getText().toString());
                calculator();
            }
        });

        seekBarVertical.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onProgressChanged(SeekBar seekBarVertical, int progress, boolean fromUser) {
                // Only the label is set here. calculator reads the offset straight from the seek
                // bar.
                textVertical.setText("" + progress);
                calculator();
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBarVertical) { }
            @Override
            public void onStopTrackingTouch(SeekBar seekBarVertical) { }
        });

        seekBarHorizontal.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onProgressChanged(SeekBar seekBarHorizontal, int progress, boolean fromUser) {
                textHorizontal.setText("" + progress);
                calculator();
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBarHorizontal) { }
            @Override
            public void onStopTrackingTouch(SeekBar seekBarHorizontal) { }
        });

        seekBarTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onProgressChanged(SeekBar seekBarTime, int progress, boolean fromUser) {
                // Progress is split into four ranges: 0 means unlimited, 1 to 29 are fractions of
                // a second, 30 to 89 are whole seconds, and 90 and up are minutes.
                sTime = "";
                if (progress == 0) {
                    textTime.setText(getString(R.string.unlimited));
                    sTime = "0";
                } else if (progress < 30) {
                    float decena = 0;
                    // Integer division runs before the float cast, so the result is floored
                    // hundredths. Progress 15 gives 1500/30 = 50, shown as 0.50 secs; progress 1
                    // gives 3, i.e. 0.03; progress 29 gives 96, i.e. 0.96.
                    decena = ((float) ((progress * 100) / 30));
                    textTime.setText(dosDecimalesFormatter.format(decena / 100) + " secs");
                    // Some locales format 0.50 as 0,50, so the replace keeps a dot in the command
                    // while the label keeps the locale's form.
                    sTime = dosDecimalesFormatter.format(decena / 100).replace(",", ".");
                } else if (progress < 90) {
                    // Progress 30 maps to 1 second and progress 89 maps to 60 seconds.
                    textTime.setText((progress - 29) + " secs");
                    sTime = String.valueOf(progress - 29);
                } else {
                    textTime.setText((progress - 89) + " mins");
                    // The label shows minutes, but sTime is in seconds. Progress 90 shows 1 mins
                    // and sends 60; progress 95 shows 6 mins and sends 360.
                    sTime = String.valueOf((progress - 89) * 60);
                }
                // sTime only enters the command through calculator, so a rebuild is needed after
                // every change.
                calculator();
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBarTime) { }
            @Override
            public void onStopTrackingTouch(SeekBar seekBarTime) { }
        });

        et_logo_filename.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_logo_filename.getText().toString().equals(""))  {
                    et_logo_filename.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder));
                }
                // Five characters is the same minimum calculator requires before it emits a
                // command.
                if (et_logo_filename.getText().toString().length() < 5) { //Verdadero sin texto
                    et_logo_filename.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder_error));
                } else {
                    et_logo_filename.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder_text));
                }
                et_logo_filename.setTextColor(Color.BLACK);
                calculator();
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        cb_erase.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Switches between the short erase command and the full overlay command.
                calculator();
            }
        });

        cb_permanent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Changes every command prefix between o and !.
                calculator();
            }
        });

        rg_screen_placement.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                rbCambiaTextColor(rg_screen_placement, 0);
                RadioButton rbSelected = (RadioButton) group.getChildAt(radioButtonIndexChecked(group));
                txt_screen_placement.setText(rbSelected.getText().toString());
                calculator();
            }
        });

        textHorizontal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the value opens MainActivity's number picker. The seek bar and its
                // current progress are handed to the picker.
                MainActivity.numberPickerDialog(
                        requireActivity(),
                        getResources().getString(R.string.logo_offset_horizontally),
                        200,
                        0,
                        seekBarHorizontal.getProgress(),
                        seekBarHorizontal,
                        0,
                        0);
            }
        });

        textVertical.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.numberPickerDialog(
                        requireActivity(),
                        getResources().getString(R.string.logo_offset_vertically),
                        200,
                        0,
                        seekBarVertical.getProgress(),
                        seekBarVertical,
                        0,
                        0);
            }
        });

        // Inicio de valores
        imageBIDI = view.findViewById(R.id.imageBIDI);
        // imageBIDI and txt_qr_code must be found before the first call that can fire a listener,
        // the check below, because calculator writes to both.
        txt_qr_code = view.findViewById(R.id.txt_qr_code);

        // The initial labels mirror the seek bars' layout progress, since no listener has fired
        // yet to set them.
        String _valor = ""+seekBarVertical.getProgress();
        textVertical.setText(_valor); //texto de progress bar

        String lapso = ""+seekBarHorizontal.getProgress();
        textHorizontal.setText(lapso);

        // Matches the initial sTime of 0.
        textTime.setText(getString(R.string.unlimited));

        // Checking fires the placement listener, so calculator already runs once here with default
        // values.
        rg_screen_placement.check(R.id.rb_lower_right); // Placement = 0 Lower Right

        // These defaults remain when the arguments carry no name or description.
        name = getString(R.string.logo_overlays);
        description = "";

        /* Valores recibidos o por defecto */
        if (getArguments() != null) {
            getArguments().getString("code", "");
            // limit_time is a time seek bar position, not a number of seconds. The defaults are
            // vertical 20, horizontal 0, unlimited time, no name, lower right, not permanent and
            // no erase.
            int valueVertical = getArguments().getInt("vertical", 20);
            int valueHorizontal = getArguments().getInt("horizontal", 0);
            int valueTime = getArguments().getInt("limit_time", 0);
            String valueFilename = getArguments().getString("filename", "");
            String valueScreenPlacement = getArguments().getString("screen_placement", "BR");
            boolean valuePermanent = getArguments().getBoolean("permanent", false);
            boolean valueErase = getArguments().getBoolean("erase", false);

            if (getArguments().getString("name") != null) name = getArguments().getString("name");
            if (getArguments().getString("description") != null) description = getArguments().getString("description");

            // Each setProgress, setText, check and setChecked below can fire its listener and
            // rebuild the code. As a result, intermediate codes are built before the permanent and
            // erase flags are restored.
            seekBarVertical.setProgress(valueVertical);
            seekBarHorizontal.setProgress(valueHorizontal);
            seekBarTime.setProgress(valueTime);
            et_logo_filename.setText(valueFilename);
            // A placement string matching no case leaves lower right checked.
            switch (valueScreenPlacement)
            {
                case "BR":
                    rg_screen_placement.check(R.id.rb_lower_right);
                    break;
                case "BC":
                    rg_screen_placement.check(R.id.rb_lower_center);
                    break;
                case "BL":
                    rg_screen_placement.check(R.id.rb_lower_left);
                    break;
                case "MR":
                    rg_screen_placement.check(R.id.rb_mid_right);
                    break;
                case "ML":
                    rg_screen_placement.check(R.id.rb_mid_left);
                    break;
                case "TR":
                    rg_screen_placement.check(R.id.rb_top_right);
                    break;
                case "TC":
                    rg_screen_placement.check(R.id.rb_top_center);
                    break;
                case "TL":
                    rg_screen_placement.check(R.id.rb_top_left);
                    break;
            }
            cb_permanent.setChecked(valuePermanent);
            cb_erase.setChecked(valueErase);
        }
        // The final rebuild covers the no-arguments path and values that fire no listener, such as
        // a seek bar set to the progress it already has.
        calculator();

    }

    // para contruir los comandos desde 0
    private void calculator()
    {
        // Erase commands carry an empty MLOGO value and no position or time. filename keeps its
        // previous value in this branch.
        if (cb_erase.isChecked()) { code = "oMLOGO=\"\""; //Borrar logo temporal
            if (cb_permanent.isChecked()) code = "!MLOGO=\"\""; //Borrar logo permanente
        } else  {
            filename = et_logo_filename.getText().toString();
            // With an empty name, a quoted warning becomes the code, so the QR encodes text
            // instead of a command.
            if (filename.equals(""))
            {
                filename = "";
                code = "\"You need to add a logo using the PNG file format\"";
            }
            else {
                // Si hay un file name

                // Default command NON Permanent, with value
                String permanent = "o"; //Temporal = Letra (o)

                // The prefix is repeated before each of the four settings in the command.
                if (cb_permanent.isChecked()) permanent = "!"; //Permanente

                // Horizontal
                int progreso_horizontal = seekBarHorizontal.getProgress();

                // Vertical
                int progreso_vertical = seekBarVertical.getProgress();

                /* Indices que retorna el radiobutton
                BR =0=Lower Right
                BC =1=Lower Center
                BL =2=Lower Left
                MR =3=Mid Right
                ML =4=Mid Left
                TR =5=Top Right
                TC =6=Top Center
                TL =7=Top Left
                 */
                String rb_screen_placement = "";
                // Relies on the radio buttons being laid out in the order listed above. An index
                // outside 0 to 7, including -1 when nothing is checked, leaves the placement
                // empty.
                int progreso_screen_placement = radioButtonIndexChecked(rg_screen_placement);
                switch (progreso_screen_placement)
                {
                    case 0: rb_screen_placement = "BR";
                       break;
                    case 1: rb_screen_placement = "BC";
                        break;
                    case 2: rb_screen_placement = "BL";
                        break;
                    case 3: rb_screen_placement = "MR";
                        break;
                    case 4: rb_screen_placement = "ML";
                        break;
                    case 5: rb_screen_placement = "TR";
                        break;
                    case 6: rb_screen_placement = "TC";
                        break;
                    case 7: rb_screen_placement = "TL";
                        break;
                }

                // Si el nombre tiene menos de 5 caracteres se muestra el aviso
                if (filename.length() >= 5 ) {
                    // Example: offsets 10 and 20, lower right, sTime 0, name logo.png, temporary
                    // gives oMBRNX=10,20oMBRNP="BR"oMBRNT=0oMLOGO="logo.png".
                    code = permanent + "MBRNX=" + progreso_horizontal + "," + progreso_vertical + permanent + "MBRNP=\"" + rb_screen_placement + "\"" + permanent + "MBRNT=" + sTime + permanent + "MLOGO=\"" + filename + "\"";
                }
                else {
                    // Clearing filename is what makes Save refuse names shorter than 5 characters.
                    filename = "";
                    code = "\"You need to add a logo using the PNG file format\"";
                }
            }
        }
        // The text view and the QR image always show the same string.
        txt_qr_code.setText(code);
        generaQR(code);
    }

    /**
     * Colors every child from index inicio onward. Each of those children must be a RadioButton,
     * or the cast fails.
     */
    private void rbCambiaTextColor(RadioGroup rg , int inicio)
    {
        int checkedRadioButtonIndex = radioButtonIndexChecked(rg);
        int rbCount = rg.getChildCount();

        for(int i = inicio;i<rbCount;i++)
        {
            RadioButton rb = (RadioButton) rg.getChildAt(i);
            if(i == checkedRadioButtonIndex)
            {
                rb.setTextColor(Color.WHITE);
            }
            else
            {
                rb.setTextColor(Color.BLACK);
            }
        }
    }

    private int radioButtonIndexChecked(RadioGroup rg)
    {
        // Converts the checked id into a child position. With nothing checked, the id is -1, no
        // view is found and the index is -1.
        return rg.indexOfChild(rg.findViewById(rg.getCheckedRadioButtonId()));
    }

    // Genera el codigo QR del texto de control
    private void generaQR(String code) {
        // The cast requires the host to be MainActivity. The QR side is the width that widthScreen
        // returns.
        int dimen = ((MainActivity) requireActivity()).widthScreen();
        int qrCodeDimetional = Math.min(dimen, dimen);
        // Para generar el Codigo QR
        QRGEncoder qrgEncoder = new QRGEncoder(code, null, QRGContents.Type.TEXT, qrCodeDimetional);
        qrgEncoder.setColorBlack(Color.BLACK);
        qrgEncoder.setColorWhite(Color.WHITE);
        // On an encoding failure the stack trace is printed and the image keeps its previous
        // bitmap.
        try {
            Bitmap bitmap = qrgEncoder.getBitmap();
            // Setting Bitmap to ImageView
            imageBIDI.setImageBitmap(bitmap);
        } catch (Exception e) { e.printStackTrace(); }
    }

}
