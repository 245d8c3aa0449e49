/*
 * Shows and edits the app settings: time-lapse frames per second, image size, the mph switch and
 * the selected camera. onCreate finds the views, registers the text watchers, step buttons, reset
 * dialog and switch and radio listeners, and only then loads the current values from
 * MainActivity's static fields, so those listeners see the initial values too. Edits change only
 * this activity's fields until the user leaves with the back key or the up arrow. At that point
 * saveSettings writes the four values to the "config" preferences and volver returns to
 * MainActivity.
 */
package com.peltetra.goproqrcontrol;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.peltetra.goproqrcontrol.ui.sqlite.DbManager;

import java.util.Objects;

public class SettingsActivity extends AppCompatActivity {

    /**
     * Kept in step with the switch by its listener; this field, not the switch, is what
     * saveSettings writes under "mph".
     */
    private boolean mph = false;
    /**
     * Start from MainActivity's values. They are overwritten in saveSettings only when the
     * matching field is not empty.
     */
    private int tlc_fps, tlc_image_size;
    /**
     * Holds the checked button's child index inside rg_camera, not its view id. The radio listener
     * sets it and the switch in onCreate reads it back.
     */
    private int id_camera = 0;
    private EditText et_fps, et_imageSize;
    private RadioGroup rg_camera;
    private TextView txt_camera;
    private ImageButton btn_fps_up, btn_fps_down, btn_imageSize_up, btn_imageSize_down;
    private RelativeLayout ly_h10_note;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        //Components
        et_fps = findViewById(R.id.et_fps);
        et_imageSize = findViewById(R.id.et_imageSize);
        btn_fps_up = findViewById(R.id.btn_fps_up);
        btn_fps_down = findViewById(R.id.btn_fps_down);
        btn_imageSize_up = findViewById(R.id.btn_imageSize_up);
        btn_imageSize_down = findViewById(R.id.btn_imageSize_down);
        rg_camera = findViewById(R.id.rg_camera);
        txt_camera = findViewById(R.id.txt_camera);
        ly_h10_note = findViewById(R.id.ly_h10_note);
        // Visible only as a starting state; the camera switch at the end of onCreate sets its
        // final visibility.
        ly_h10_note.setVisibility(View.VISIBLE);

        et_fps.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field gets one border drawable and any text gets the other. This also
                // runs for setText calls from the step buttons and for the initial values.
                if (et_fps.getText().toString().equals("")) {
                    et_fps.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder));
                } else {
                    et_fps.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder_text));
                }
                et_fps.requestFocus();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_imageSize.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_imageSize.getText().toString().equals("")) {
                    et_imageSize.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder));
                } else {
                    et_imageSize.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder_text));
                }
                et_imageSize.requestFocus();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        btn_fps_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field is left alone. Non-numeric text makes parseInt throw
                // NumberFormatException. Example: "24" becomes "25", and setText fires the watcher
                // above.
                if (!et_fps.getText().toString().equals("")) {
                    int fps = Integer.parseInt(et_fps.getText().toString());
                    fps += 1;
                    String fsp_string = String.valueOf(fps);
                    et_fps.setText(fsp_string);
                }
            }
        });
        btn_fps_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!et_fps.getText().toString().equals("")) {
                    int fps = Integer.parseInt(et_fps.getText().toString());
                    // Keeps the value at 1 or more: "2" becomes "1", while "1" stays unchanged.
                    if (fps > 1) {
                        fps -= 1;
                        String fsp_string = String.valueOf(fps);
                        et_fps.setText(fsp_string);
                    }
                }
            }
        });
        btn_imageSize_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same step as the fps button, with no upper limit.
                if (!et_imageSize.getText().toString().equals("")) {
                    int image_size = Integer.parseInt(et_imageSize.getText().toString());
                    image_size += 1;
                    String is_string = String.valueOf(image_size);
                    et_imageSize.setText(is_string);
                }
            }
        });
        btn_imageSize_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!et_imageSize.getText().toString().equals("")) {
                    int image_size = Integer.parseInt(et_imageSize.getText().toString());
                    // Keeps the value at 1 or more, like the fps down button.
                    if (image_size > 1) {
                        image_size -= 1;
                        String is_string = String.valueOf(image_size);
                        et_imageSize.setText(is_string);
                    }
                }
            }
        });

        // Show back button
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        // requireNonNull above throws if the theme gives no action bar, so this second call can
        // rely on it existing.
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Reset QRs
        Button btn_erase = findViewById(R.id.btn_reset);
        btn_erase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog's two buttons share this listener. Only the positive button
                        // deletes; "no" matches no case and just lets the dialog close.
                        switch (which){
                            case DialogInterface.BUTTON_POSITIVE:
                                // borrarQR uses the database that a DbManager constructor opens.
                                new DbManager(getApplicationContext());
                                DbManager.borrarQR();
                                Toast.makeText(SettingsActivity.this, getResources().getString(R.string.codes_qr_deleted), Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }
                };
                AlertDialog.Builder builder = new AlertDialog.Builder(SettingsActivity.this);
                // show() builds and displays the dialog in one step. Deletion happens later, only
                // from the listener.
                builder.setMessage(getResources().getString(R.string.are_you_sure_delete_database)).setPositiveButton(getResources().getString(R.string.yes), dialogClickListener)
                        .setNegativeButton(getResources().getString(R.string.no), dialogClickListener).show();
            }
        });

        // Switch - MPH
        SwitchCompat sw_mph = findViewById(R.id.sw_mph);
        sw_mph.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stored immediately but saved only when the activity is left.
                mph = isChecked;
            }
        });
        // Radio group
        rg_camera.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rg_camera, int checkedRadioButtonId) {
                // Runs before the caption is set, so the checked button turns white and every
                // other button turns black.
                rbCambiaTextColor(rg_camera);
                int id = radioButtonIndexChecked(rg_camera);
                // The index is also used as the stored camera number. For example, picking the
                // button at child index 3 saves 3.
                RadioButton rb = (RadioButton) rg_camera.getChildAt(id);
                id_camera = id;
                // Indices 0 and 6 show the note, matching the default and case 6 branches of the
                // switch below, which set the same visibility at startup.
                if(id == 0 || id == 6){
                    ly_h10_note.setVisibility(View.VISIBLE);
                }else{
                    ly_h10_note.setVisibility(View.GONE);
                }
                txt_camera.setText(rb.getText().toString());
            }
        });

        // Get configuration and set values - SettingsActivity
        sw_mph.setChecked(MainActivity.show_mph);
        tlc_fps = MainActivity.tlc_fps;
        tlc_image_size = MainActivity.tlc_image_size;
        et_fps.setText(String.valueOf(tlc_fps));
        et_imageSize.setText(String.valueOf(tlc_image_size));
        id_camera = MainActivity.id_camera;
        // Because the listener saves a child index, a saved value restores the same button only if
        // the button checked for case N sits at child index N. Any value outside 1 to 10,
        // including 0, selects rb_all.
        switch (id_camera) {
            case 1:
                rg_camera.check(R.id.rb_hero5);
                ly_h10_note.setVisibility(View.GONE);
                break;
            case 2:
                rg_camera.check(R.id.rb_hero7);
                ly_h10_note.setVisibility(View.GONE);
                break;
            case 3:
                rg_camera.check(R.id.rb_hero8);
                ly_h10_note.setVisibility(View.GONE);
                break;
            case 4:
                rg_camera.check(R.id.rb_hero9);
                ly_h10_note.setVisibility(View.GONE);
                break;
            case 5:
                rg_camera.check(R.id.rb_max);
                ly_h10_note.setVisibility(View.GONE);
                break;
            case 6:
                rg_camera.check(R.id.rb_hero10);
                ly_h10_note.setVisibility(View.VISIBLE);
                break;
            case 7:
                rg_camera.check(R.id.rb_bones);
                ly_h10_note.setVisibility(View.GONE);
                break;
            case 8:
                rg_camera.check(R.id.rb_hero11);
                ly_h10_note.setVisibility(View.GONE);
                break;
            case 9:
                rg_camera.check(R.id.rb_hero11m);
                ly_h10_note.setVisibility(View.GONE);
                break;
            case 10:
                rg_camera.check(R.id.rb_hero12);
                ly_h10_note.setVisibility(View.GONE);
                break;
            default:
                rg_camera.check(R.id.rb_all);
                ly_h10_note.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Saves before navigating, so leaving with the back key keeps the edits.
        saveSettings();
        volver();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow takes the same save-then-return path as the back key; other items go to the
        // default handling.
        if (item.getItemId() == android.R.id.home) {
            saveSettings();
            volver();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * An empty field keeps the value the screen started with; otherwise it must hold an integer,
     * since parseInt throws on non-numeric text. apply() writes to disk in the background, so the
     * method returns before the write finishes.
     */
    private void saveSettings() {
        if (!et_fps.getText().toString().equals("")) {
            tlc_fps = Integer.parseInt(et_fps.getText().toString());
        }
        if (!et_imageSize.getText().toString().equals("")) {
            tlc_image_size = Integer.parseInt(et_imageSize.getText().toString());
        }
        // A private preferences file named "config". Each key below is overwritten on every save.
        SharedPreferences prefs = Objects.requireNonNull(getSharedPreferences("config", MODE_PRIVATE));
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("mph", mph);
        editor.putInt("tlc_fps", tlc_fps);
        editor.putInt("tlc_image_size", tlc_image_size);
        editor.putInt("id_camera", id_camera);
        editor.apply();
    }

    private void volver(){
        // Starts MainActivity with the extra BACK set to "settings". finish then removes this
        // screen, and the transition call placed after startActivity gives it the right-side
        // animation.
        Intent intent = new Intent(SettingsActivity.this, MainActivity.class);
        intent.putExtra("BACK", "settings");
        startActivity(intent);
        overridePendingTransition(R.anim.right_enter, R.anim.right_exit);
        finish();
    }

    //Get index of the selected RadioButton
    private int radioButtonIndexChecked(RadioGroup rg) {
        // When nothing is checked the id is -1, no child is found, and indexOfChild returns -1.
        return rg.indexOfChild(rg.findViewById(rg.getCheckedRadioButtonId()));
    }

    //Change RadioButton text color when selected/deselected
    private void rbCambiaTextColor(RadioGroup rg) {
        int index = radioButtonIndexChecked(rg);
        int count = rg.getChildCount();
        // Casts every child to RadioButton, so the group must contain only radio buttons. With
        // index -1, every button turns black.
        for (int i = 0; i < count; i++) {
            RadioButton rb = (RadioButton) rg.getChildAt(i);
            if (i == index) {
                rb.setTextColor(Color.WHITE);
            } else {
                rb.setTextColor(Color.BLACK);
            }
        }
    }

}
