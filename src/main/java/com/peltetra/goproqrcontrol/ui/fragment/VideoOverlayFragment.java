/*
 * Builds a text command for a video burn-in overlay from the controls on this screen and shows it
 * both as text and as a QR image. onViewCreated binds the widgets and attaches listeners, then
 * fills the controls from the navigation arguments or from defaults. Every seek bar, radio group,
 * check box, text field and clear button ends in calculator, which reads all controls, rebuilds
 * the string, stores it in code and hands it to generaQR. The save and decode buttons pass code,
 * name, description and a type label to other destinations, and the copy button puts the shown
 * text on the clipboard. The widget fields must be assigned before the first programmatic change
 * to a control, because every listener reaches them through calculator.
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
import android.widget.LinearLayout;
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
import com.peltetra.goproqrcontrol.ui.util.KeyboardUtils;

import java.text.DecimalFormat;
import java.util.Objects;

/**
 * Keeps its widgets in fields so the listeners and calculator can share them; these fields hold
 * views only after onViewCreated has run.
 */
public class VideoOverlayFragment extends Fragment {
  // declara variables
  private ImageView imageBIDI;
  private SeekBar seekBarVertical;
  private SeekBar seekBarHorizontal;
  private SeekBar seekBarOffset;
  private SeekBar seekBarTime;
  private TextView textVertical;
  private TextView textHorizontal;
  private TextView textOffset;
  private TextView textTime;
  private TextView txt_qr_code;
  private TextView txt_display_metadata;
  private TextView txt_screen_placement;
  private EditText et_start_message;
  private EditText et_add_time;
  private EditText et_add_date;
  private EditText et_end_message;
  private RadioGroup rg_display_metadata;
  private RadioGroup rg_screen_placement;
  private CheckBox cb_gps;
  private CheckBox cb_permanent;
  private CheckBox cb_erase;
  /**
   * Last command built by calculator; the save and decode buttons send it under the key code.
   */
  private String code;
  /**
   * Name passed on when saving; onViewCreated sets it to the overlay type label, and a non-null
   * name argument replaces it.
   */
  private String name = "";
  /**
   * Description passed on with the code; it stays empty unless the arguments carry one.
   */
  private String description = "";
  private NavController navController;
  /**
   * Formats with grouping and exactly two decimals in the default locale, so 0.5 becomes 0.50, or
   * 0,50 where a comma is the decimal mark.
   */
  private DecimalFormat dosDecimalesFormatter = new DecimalFormat("#,##0.00");

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_video_overlay, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    txt_display_metadata = view.findViewById(R.id.txt_display_metadata);
    txt_screen_placement = view.findViewById(R.id.txt_screen_placement);

    // The check boxes read by calculator are bound early, ahead of any listener that could run it.
    cb_permanent = view.findViewById(R.id.cb_permanent);
    cb_erase = view.findViewById(R.id.cb_erase);

    // Resolved from the view, so this throws if the view has no NavController.
    navController = Navigation.findNavController(view);

    LinearLayout lyMenu = (LinearLayout)view.findViewById(R.id.lyMenu);

    // Hides the bottom menu while the soft keyboard is shown and shows it again when the keyboard
    // closes.
    KeyboardUtils.addKeyboardToggleListener(getActivity(), new KeyboardUtils.SoftKeyboardToggleListener(){
        @Override
        public void onToggleSoftKeyboard(boolean isVisible){
            if(isVisible){
                lyMenu.setVisibility(LinearLayout.GONE);
            }else{
                lyMenu.setVisibility(LinearLayout.VISIBLE);
            }
        }
    });

    ImageButton btn_copy = view.findViewById(R.id.btn_copy);
    btn_copy.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Copies the text label, which calculator keeps equal to code, so the clipboard gets the
        // same command that the QR image encodes.
        ClipboardManager clipboard = (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied code", txt_qr_code.getText().toString());
        Objects.requireNonNull(clipboard).setPrimaryClip(clip);
        Toast.makeText(requireActivity().getApplicationContext(), getString(R.string.code_copied_to_clipboard), Toast.LENGTH_SHORT).show();
      }
    });

    Button btn_info = view.findViewById(R.id.btn_more_info);

    btn_info.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        navController.navigate(R.id.nav_video_overlay_info);
      }
    });

    Button btn_save = view.findViewById(R.id.btn_save);

    btn_save.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Same bundle as the decode button builds; reescribir false and origen extra_timelapse are
        // fixed values, and type is the overlay label string.
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putBoolean("reescribir", false);
        bundle.putString("origen", "extra_timelapse");
        String type = String.valueOf(getString(R.string.video_burn_in_overlays));
        bundle.putString("name", name);
        bundle.putString("description", description);
        bundle.putString("type", type);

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
        bundle.putString("origen", "extra_timelapse");
        String type = String.valueOf(getString(R.string.video_burn_in_overlays));
        bundle.putString("name", name);
        bundle.putString("description", description);
        bundle.putString("type", type);

        // Only the destination differs from the save button.
        navController.navigate(R.id.decodeFragment, bundle);
      }
    });

    seekBarVertical = view.findViewById(R.id.seekBarVertical);
    seekBarHorizontal = view.findViewById(R.id.seekBarHorizontal);
    seekBarOffset = view.findViewById(R.id.seekBarOffset);
    seekBarTime = view.findViewById(R.id.seekBarTime);

    textVertical = view.findViewById(R.id.textVertical);
    textHorizontal = view.findViewById(R.id.textHorizontal);
    textOffset = view.findViewById(R.id.textOffset);
    textTime = view.findViewById(R.id.textTime);

    rg_display_metadata = view.findViewById(R.id.rg_display_metadata);
    rg_screen_placement = view.findViewById(R.id.rg_screen_placement);

    ImageButton cancel_start_message = view.findViewById(R.id.cancel_start_message);
    ImageButton cancel_add_time = view.findViewById(R.id.cancel_add_time);
    ImageButton cancel_add_date = view.findViewById(R.id.cancel_add_date);
    ImageButton cancel_end_message = view.findViewById(R.id.cancel_end_message);

    et_start_message = view.findViewById(R.id.et_start_message);
    et_add_time = view.findViewById(R.id.et_add_time);
    et_add_date = view.findViewById(R.id.et_add_date);
    et_end_message = view.findViewById(R.id.et_end_message);

    cb_gps = view.findViewById(R.id.cb_gps);

    // Each clear button empties its field and rebuilds; setText also fires the field's text
    // watcher, which calls calculator a second time.
    cancel_start_message.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        et_start_message.setText("");
        calculator();
      }
    });

    cancel_add_time.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        et_add_time.setText("");
        calculator();
      }
    });

    cancel_add_date.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        et_add_date.setText("");
        calculator();
      }
    });

    cancel_end_message.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        et_end_message.setText("");
        calculator();
      }
    });

    seekBarVertical.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
    {
        @Override
        public void onStopTrackingTouch(SeekBar seekBar)
        {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar)
        {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
        {
        	// The label shows the raw progress; calculator reads the seek bar itself, not this
        	// label.
        	textVertical.setText(progress + "");
            calculator();
        }
    });

    seekBarHorizontal.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
    {
        @Override
        public void onStopTrackingTouch(SeekBar seekBar)
        {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar)
        {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
        {
        	textHorizontal.setText(progress + "");
            calculator();
        }
    });

    seekBarOffset.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
    {
        @Override
        public void onStopTrackingTouch(SeekBar seekBar)
        {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar)
        {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
        {
            // Offset is shown shifted by 10, so progress 0 shows 10 and progress 5 shows 15;
            // calculator and the argument loading use the same shift.
            textOffset.setText((progress + 10) + "");
            calculator();
        }
    });

    seekBarTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
    {
        @Override
        public void onStopTrackingTouch(SeekBar seekBar)
        {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar)
        {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
        {
            // No label update here, because calculator writes textTime according to which range
            // the progress falls in.
            calculator();
        }
    });

    rg_display_metadata.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            // Recolouring starts at child 1, so the first button of this group keeps its colour
            // while the checked one turns white and the rest black.
            rbCambiaTextColor(rg_display_metadata, 1);
            int index = radioButtonIndexChecked(radioGroup);
            // Child 0 is the none option, so the summary gets a single space instead of that
            // button's text.
            if (index == 0) {
                txt_display_metadata.setText(" ");
            } else {
                RadioButton rb = (RadioButton) radioGroup.getChildAt(index); // devuelve el objeto
                String texto = rb.getText().toString();
                txt_display_metadata.setText(texto);
            }
            calculator();
        }
    });

    rg_screen_placement.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            // Recolours from child 0 here, so every placement button takes part in the highlight.
            rbCambiaTextColor(rg_screen_placement, 0);
            int index = radioButtonIndexChecked(radioGroup);
            RadioButton rb = (RadioButton) radioGroup.getChildAt(index);
            // devuelve el objeto
            String texto = rb.getText().toString();
            txt_screen_placement.setText(texto);
            calculator();
        }
    });

    // The three check boxes only trigger a rebuild; calculator reads their state directly.
    cb_gps.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            calculator();
        }
    });

    cb_permanent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            calculator();
        }
    });

    cb_erase.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            calculator();
        }
    });

    et_start_message.addTextChangedListener(new TextWatcher() {
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The background marks an empty or a filled field with two drawables; the text colour is
        // set to black in both cases.
        String texto = et_start_message.getText().toString();
        if (texto.equals("")) {
          et_start_message.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder));
        } else {
          et_start_message.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder_text));
        }
        et_start_message.setTextColor(Color.parseColor("#000000"));
        calculator();
      }
      public void afterTextChanged(Editable s) {
      }
    });

    et_end_message.addTextChangedListener(new TextWatcher() {
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        String texto = et_end_message.getText().toString();
        if (texto.equals("")) {
          et_end_message.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder));
          et_end_message.setTextColor(Color.parseColor("#000000"));
        } else {
          et_end_message.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder_text));
          et_end_message.setTextColor(Color.parseColor("#000000"));
        }
        calculator();
      }
      public void afterTextChanged(Editable s) {
      }
    });

    et_add_time.addTextChangedListener(new TextWatcher() {
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        String texto = et_add_time.getText().toString();
        if (texto.equals("")) {
          et_add_time.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder));
          et_add_time.setTextColor(Color.parseColor("#000000"));
        } else {
          et_add_time.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder_text));
          et_add_time.setTextColor(Color.parseColor("#000000"));
        }
        calculator();
      }
      public void afterTextChanged(Editable s) {
      }
    });

    et_add_date.addTextChangedListener(new TextWatcher() {
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        String texto = et_add_date.getText().toString();
        if (texto.equals("")) {
          et_add_date.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder));
          et_add_date.setTextColor(Color.parseColor("#000000"));
        } else {
          et_add_date.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder_text));
          et_add_date.setTextColor(Color.parseColor("#000000"));
        }
        calculator();
      }
      public void afterTextChanged(Editable s) {
      }
    });

    // Tapping the number opens the picker in MainActivity, handing it the title, the current
    // progress and the seek bar itself.
    textVertical.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        MainActivity.numberPickerDialog(requireActivity(),
                getResources().getString(R.string.overlay_vertical_size),
                200, 0, seekBarVertical.getProgress(), seekBarVertical, 0, 0);
      }
    });

    textHorizontal.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        MainActivity.numberPickerDialog(requireActivity(),
                getResources().getString(R.string.overlay_horizontal_size),
                200, 0, seekBarHorizontal.getProgress(), seekBarHorizontal, 0, 0);
      }
    });

    // Same picker for the offset, called with the values 150 and 10 in place of 200 and 0.
    textOffset.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        MainActivity.numberPickerDialog(requireActivity(),
                getResources().getString(R.string.offset_from_the_edge),
                150, 10, seekBarOffset.getProgress(), seekBarOffset, 10, 0);
      }
    });

    // Bound before the programmatic setText and check calls below, because each of those fires a
    // listener that runs calculator, which writes txt_qr_code and imageBIDI.
    imageBIDI = view.findViewById(R.id.imageQR);
    txt_qr_code = view.findViewById(R.id.txt_qr_code);

    // Labels are seeded from the layout's progress values, since a setProgress that leaves the
    // value unchanged fires no listener.
    textVertical.setText(seekBarVertical.getProgress() + "");
    textHorizontal.setText(seekBarHorizontal.getProgress() + "");
    textOffset.setText((seekBarOffset.getProgress()+10) + "");
    textTime.setText(getString(R.string.unlimited)); // texto por defecto desde strings.xml ilimitado
    // asigna por defecto al Radio Button Display Metadata=none, y Screen Placement=Lower Right
    rg_display_metadata.check(R.id.rb_camera_mode_none);
    rg_screen_placement.check(R.id.rb_lower_right);
    name = getString(R.string.video_burn_in_overlays);
    description = "";

    // Each key falls back to its default when absent; offset arrives as the shown value and is
    // lowered by 10 for the seek bar, so offset 25 sets progress 15.
    if (getArguments() != null) {
      String code = getArguments().getString("code", ""); // valor por defecto si la clave no existe
      int vertical = getArguments().getInt("vertical", 20); // valor por defecto si la clave no existe
      int horizontal = getArguments().getInt("horizontal", 0); // valor por defecto si la clave no existe
      int offset = getArguments().getInt("offset", 10); // valor por defecto si la clave no existe
      int limitTime = getArguments().getInt("limit_time", 0); // valor por defecto si la clave no existe
      String startMsg = getArguments().getString("startmsg", "");
      String endMsg = getArguments().getString("endmsg", "");
      // The default time and date patterns go into the text fields as literal text and reach the
      // command unchanged.
      String addTime = getArguments().getString("addtime", "HH:MM:SSaa");
      String addDate = getArguments().getString("adddate", "mm-dd-yyyy");
      int metadata = getArguments().getInt("metadata", 0); // valor por defecto si la clave no existe
      String placement = getArguments().getString("sp", "BR");
      boolean gps = getArguments().getBoolean("gps", false);
      boolean permanent = getArguments().getBoolean("permanent", false);
      boolean erase = getArguments().getBoolean("erase", false);

      // Only a non-null argument replaces the default name or description.
      if(getArguments().getString("name")!=null) {
        name = getArguments().getString("name");
      }

      if(getArguments().getString("description")!=null) {
        description = getArguments().getString("description");
      }

      // Each of these fires its listener and rebuilds the command; setProgress clamps values
      // outside the bar's range.
      seekBarVertical.setProgress(vertical);
      seekBarHorizontal.setProgress(horizontal);
      seekBarOffset.setProgress(offset-10);
      seekBarTime.setProgress(limitTime);
      et_start_message.setText(startMsg);
      et_end_message.setText(endMsg);
      et_add_time.setText(addTime);
      et_add_date.setText(addDate);
     
      // Metadata codes 0 to 3 select none, speed, GPS and ISO; any other code falls back to none.
      switch(metadata) {
        case 0:
            rg_display_metadata.check(R.id.rb_camera_mode_none);
            break;
        case 1:
            rg_display_metadata.check(R.id.rb_speed);
            break;
        case 2:
            rg_display_metadata.check(R.id.rb_gps);
            break;
        case 3:
            rg_display_metadata.check(R.id.rb_iso);
            break;
        default:
            rg_display_metadata.check(R.id.rb_camera_mode_none);
            break;
      }
      
      // Arguments choose the placement by button id, while calculator maps back by child index, so
      // the two agree only while the layout lists the buttons in the order BR, BC, BL, MR, ML, TR,
      // TC, TL.
      switch(placement) {
        case "BC": //Bottom-Center
            rg_screen_placement.check(R.id.rb_lower_center);
            break;
        case "BL": //Bottom-Left
            rg_screen_placement.check(R.id.rb_lower_left);
            break;
        case "BR": //Bottom-Right
            rg_screen_placement.check(R.id.rb_lower_right);
            break;
        case "ML": //Mid-Left
            rg_screen_placement.check(R.id.rb_mid_left);
            break;
        case "MR": //Mid-Right
            rg_screen_placement.check(R.id.rb_mid_right);
            break;
        case "TC": //Top-Center
            rg_screen_placement.check(R.id.rb_top_center);
            break;
        case "TL": //Top-Left
            rg_screen_placement.check(R.id.rb_top_left);
            break;
        case "TR": //Top-Right
            rg_screen_placement.check(R.id.rb_top_right);
            break;
        // An unknown code leaves the lower right choice checked above.
        default:
            break;
      }

      cb_gps.setChecked(gps);
      cb_permanent.setChecked(permanent);
      cb_erase.setChecked(erase);
    } else {
      // Without arguments, time starts unlimited and horizontal size at 0; vertical size and
      // offset keep their layout values.
      seekBarTime.setProgress(0);
      seekBarHorizontal.setProgress(0);
    }
    // Final rebuild covers the case where no call above changed a value, so no listener ran.
    calculator();
  }

  /**
   * Turns the checked button's text white and every other button from start onward black; with
   * nothing checked the index is -1 and all of them turn black.
   */
  private void rbCambiaTextColor(RadioGroup radioGroup, int start) {
    int index = radioButtonIndexChecked(radioGroup);
    for (int i = start; i < radioGroup.getChildCount(); i++) {
      RadioButton rb = (RadioButton) radioGroup.getChildAt(i);
      if (i == index) {
        rb.setTextColor(Color.parseColor("#ffffff"));
      } else {
        rb.setTextColor(Color.parseColor("#000000"));
      }
    }
  }

  /**
   * Returns the checked button's position among the group's children, or -1 when nothing is
   * checked, because findViewById(-1) finds no view and indexOfChild of a missing child is -1.
   */
  private int radioButtonIndexChecked(RadioGroup radioGroup) {
    RadioButton rb = (RadioButton) radioGroup.findViewById(radioGroup.getCheckedRadioButtonId()); // devuelve el objeto
    int index = radioGroup.indexOfChild(rb);
    return index;
  }

  /**
   * Rebuilds the whole command from the current control state with no memory of earlier calls, so
   * listeners may run it in any order and any number of times.
   */
  private void calculator() {
    String qr = "";

    // Erase overrides every other setting: the command is just an empty MBURN, prefixed with !
    // when permanent and with o otherwise, and the time label keeps its previous text.
    if (cb_erase.isChecked()) {
      if (cb_permanent.isChecked()) {
        qr = "!MBURN=\"\""; // Punto Exclamación
      } else {
        qr = "oMBURN=\"\""; // Letra O Minúscula
      }
    } else {
        String time = "";
        int progressTime = seekBarTime.getProgress();

        // Progress 0 means unlimited: time stays empty and no MBRNT part is added below.
        if (progressTime==0) {
            textTime.setText(getString(R.string.unlimited));
        } else if (progressTime < 30) {
            // progressTime * 100 / 30 is integer arithmetic and is truncated before becoming a
            // float, so progress 10 gives 33, then 0.33 seconds, and progress 29 gives 96, then
            // 0.96.
            float timeOverlay = progressTime * 100 / 30;
            timeOverlay = timeOverlay / 100;
            // Commas are replaced by points in the command, while the label keeps the locale's
            // formatted form.
            time = dosDecimalesFormatter.format(timeOverlay).replace(",", ".");
            String texto = dosDecimalesFormatter.format(timeOverlay) + " secs";
            textTime.setText(texto);
        } else if (progressTime < 90) {
            // Whole seconds: progress 30 gives 1, progress 89 gives 60.
            int timeOverlay = progressTime - 29;
            time = String.valueOf(timeOverlay);
            String texto = timeOverlay + " secs";
            textTime.setText(texto);
        } else {
            // Whole minutes written as seconds: progress 90 gives 60 with label 1 mins, and
            // progress 95 gives 360 with label 6 mins.
            int timeOverlay = progressTime - 89;
            timeOverlay = timeOverlay * 60;
            time = String.valueOf(timeOverlay);
            String texto = timeOverlay / 60 + " mins";
            textTime.setText(texto);
        }
        int vertical = seekBarVertical.getProgress();
        int horizontal = seekBarHorizontal.getProgress();
        int offset = seekBarOffset.getProgress()+10;
        String startMessage = et_start_message.getText().toString();
        // A trailing space follows the time and the date; an empty field adds nothing, so time
        // HH:MM with an empty date gives HH:MM and one space.
        String addTime = et_add_time.getText().toString() + " ";
        if (addTime.equals(" ")) addTime = "";            
        String addDate = et_add_date.getText().toString() + " ";
        if (addDate.equals(" ")) addDate = "";            
        String endMessage = et_end_message.getText().toString();
        // Template fragment for the chosen metadata, picked by child position in the group; index
        // -1 or anything past 3 adds nothing.
        int index = radioButtonIndexChecked(rg_display_metadata);
            String metadata = "";
          switch (index) {
              case 0: //None
                  break;
              case 1: //Speed
                  metadata = "'GPS53%1.2f'm/s";
                  break;
              case 2: //GPS
                  metadata = "'GPS50%1.6f', 'GPS51%1.6f'";
                  break;
              case 3: //ISO 
                  metadata = "ISO:'ISOE%d'";
                  break;
              default:
                  break;
          }
        String placement = "";
        // Maps child position to a two-letter placement code, which depends on the layout keeping
        // its button order.
        index = radioButtonIndexChecked(rg_screen_placement);
          switch (index) {
              case 0: //Bottom-Right
                  placement = "BR";
                  break;
              case 1: //Bottom-Center
                  placement = "BC";
                  break;
              case 2: //Bottom-Left
                  placement = "BL";
                  break;
              case 3: //Mid-Right
                  placement = "MR";
                  break;
              case 4: //Mid-Left
                  placement = "ML";
                  break;
              case 5: //Top-Right
                  placement = "TR";
                  break;
              case 6: //Top-Center
                  placement = "TC";
                  break;
              case 7: //Top-Left
                  placement = "TL";
                  break;
              default:
                  break;
          }
        // o or ! prefixes every part of the command, ! when the permanent box is checked.
        String character = "o"; // Letra o Minuscula
        if (cb_permanent.isChecked()) {
            character = "!"; // Punto Exclamación
        }
        // The command starts with g1 and an MLFIN=0 part when GPS is on, otherwise with g0.
        if (cb_gps.isChecked()) {
            qr += "g1";
            qr += character + "MLFIN=0"; // parte GPS leer siempre
        } else {
            qr += "g0";
        }
        // The time limit part appears only when a limit is set.
        if (progressTime > 0) {
            qr += character + "MBRNT=" + time; // cuando no es entero usa punto
        }
        qr += character + "MBRNO=" + offset; // offset
        // With GPS off, not permanent, no time limit, offset 10, size 0 by 20, empty messages,
        // time and date, no metadata and BR, the result is g0oMBRNO=10oMBURN="(0,20)[BR]".
        qr += character + "MBURN=\"(" + horizontal + "," + vertical + ")" + startMessage + "[" + placement + addTime + addDate;
        qr += metadata;
        qr += "]" + endMessage + "\"";
    }
    // Label, field and image are updated together, so the copy, save and decode buttons and the QR
    // image all carry the same string.
    txt_qr_code.setText(qr);
    code = qr;
    generaQR(qr);
  }

  private void generaQR(String code) {
      // Side length comes from the activity's screen width; height equals width, so
      // smallerDimension is the width.
      int width = ((MainActivity) requireActivity()).widthScreen();
      int height = width;
      int smallerDimension = width < height ? width : height;
      // Encodes plain text with no extra bundle, drawing black modules on white.
      QRGEncoder qrgEncoder = new QRGEncoder(
              code, null,
              "TEXT_TYPE", smallerDimension);
      qrgEncoder.setColorBlack(Color.BLACK);
      qrgEncoder.setColorWhite(Color.WHITE);
      // If encoding fails, the stack trace is printed and the previous image is cleared.
      try {
        Bitmap qrBits = qrgEncoder.getBitmap();
        imageBIDI.setImageBitmap( qrBits );
      } catch (Exception e) {
        e.printStackTrace();
        imageBIDI.setImageDrawable(null);
      }
  }
}
