/*
 * Solves a time-lapse plan for one unknown (shooting interval, clip length or event duration) from
 * the other two plus frame rate and per-photo size, and also shows the photo count and storage
 * needed. onCreate binds the views, then attaches a TextWatcher to each numeric field and
 * listeners to both radio groups, so each edit or selection reruns calculator(). calculator()
 * dispatches on the checked position in rg_calculate. Starting values and mode-specific settings
 * arrive as Intent extras, are held in instance fields, and prefill the hh/mm/ss fields. On back
 * or home, volver() packs the edited values into a Bundle for MainActivity, keyed by mode. In
 * MIXED mode it first rewrites the code string by token substitution, then finishes this activity.
 */
package com.peltetra.goproqrcontrol;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.text.DecimalFormat;
import java.util.Objects;

/**
 * The activity keeps every view reference and every incoming extra in instance fields. The
 * calculator_* methods re-read the fields' text on each run instead of caching parsed numbers, so
 * the screen is the only source of the current inputs.
 */
public class TimeLapseCalculator extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_lapse_calculator);

        RadioButton rb_05secs, rb_cont;

        // These two buttons stay local because only the MIXED setup below needs them, to preselect
        // one shooting-interval option and hide the other.
        rb_05secs = (RadioButton)findViewById(R.id.rb_05secs);
        rb_cont = (RadioButton)findViewById(R.id.rb_cont);

        // requireNonNull throws if the theme gives no action bar. The up arrow enabled here
        // arrives in onOptionsItemSelected as android.R.id.home and is routed to volver().
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        txt_interval_custom = (TextView) findViewById(R.id.txt_interval_custom);

        ly_shootingInterval_decimal = (LinearLayout) findViewById(R.id.ly_shootingInterval_decimal);
        // The decimal interval row starts hidden; only calculator_length and calculator_duration
        // show it, and only in MIXED mode.
        ly_shootingInterval_decimal.setVisibility(View.GONE);
        rg_shootingInterval = (RadioGroup)findViewById(R.id.rg_shootingInterval);
        btn_reset=(ImageButton)findViewById(R.id.btn_reset);
        txt_mb_gb=(TextView)findViewById(R.id.txt_mb_gb);
        ly_calc1=(LinearLayout)findViewById(R.id.ly_calc1);
        ly_calc2=(LinearLayout)findViewById(R.id.ly_calc2);
        // Only ly_calc1 stays visible at start, because the interval solver is the one run by the
        // direct calculator_interval() call at the end of onCreate.
        ly_calc2.setVisibility(View.GONE);
        ly_calc3=(LinearLayout)findViewById(R.id.ly_calc3);
        ly_calc3.setVisibility(View.GONE);
        btn_fps_up=(ImageButton)findViewById(R.id.btn_fps_up);
        btn_fps_down=(ImageButton)findViewById(R.id.btn_fps_down);
        btn_imageSize_up=(ImageButton)findViewById(R.id.btn_imageSize_up);
        btn_imageSize_down=(ImageButton)findViewById(R.id.btn_imageSize_down);
        cal_interval=(TextView)findViewById(R.id.cal_interval);
        cal_clipLength=(TextView)findViewById(R.id.cal_clipLength);
        cal_eventDuration=(TextView)findViewById(R.id.cal_eventDuration);
        cal_numberOfPhotos=(TextView)findViewById(R.id.cal_numberOfPhotos);
        cal_memory=(TextView)findViewById(R.id.cal_memory);
        et_fps=(EditText)findViewById(R.id.et_fps);
        et_imageSize=(EditText)findViewById(R.id.et_imageSize);
        // fps and image size are seeded from MainActivity's statics. These setText calls run
        // before any TextWatcher is attached, so no calculation fires while the hh/mm/ss fields
        // are still unassigned.
        tlc_fps =  MainActivity.tlc_fps ;
        tlc_image_size =  MainActivity.tlc_image_size ;
        et_fps.setText(String.valueOf(tlc_fps));
        et_imageSize.setText(String.valueOf(tlc_image_size));
        et_cl_hour=(EditText)findViewById(R.id.et_cl_hour);
        et_cl_min=(EditText)findViewById(R.id.et_cl_min);
        et_cl_sec=(EditText)findViewById(R.id.et_cl_sec);
        et_ed_hour=(EditText)findViewById(R.id.et_ed_hour);
        et_ed_min=(EditText)findViewById(R.id.et_ed_min);
        et_ed_sec=(EditText)findViewById(R.id.et_ed_sec);
        et_si_hour=(EditText)findViewById(R.id.et_si_hour);
        et_si_min=(EditText)findViewById(R.id.et_si_min);
        et_si_sec=(EditText)findViewById(R.id.et_si_sec);
        txt_ed_min=(TextView)findViewById(R.id.txt_ed_min);
        txt_ed_sec=(TextView)findViewById(R.id.txt_ed_sec);
        txt_perday=(TextView)findViewById(R.id.txt_perday);
        txt_perday.setVisibility(View.GONE);
        txt_interval_10=(TextView)findViewById(R.id.txt_interval_10);
        txt_interval_10.setVisibility(View.GONE);
        rg_calculate=(RadioGroup)findViewById(R.id.rg_calculate);
        txt_calculate=(TextView)findViewById(R.id.txt_calculate);
        ly_clipLength = (LinearLayout)findViewById(R.id.ly_clipLength);
        ly_eventDuration = (LinearLayout)findViewById(R.id.ly_eventDuration);
        ly_shootingInterval = (LinearLayout)findViewById(R.id.ly_shootingInterval);
        // The shooting-interval input is hidden at first because the interval is the result, not
        // an input, in the default solver.
        ly_shootingInterval.setVisibility(View.GONE);
        ly_numberOfPhotos = (LinearLayout)findViewById(R.id.ly_numberOfPhotos);
        ly_memory = (LinearLayout)findViewById(R.id.ly_memory);
        ly_cal_shootingInterval = (LinearLayout)findViewById(R.id.ly_cal_shootingInterval);
        ly_cal_clipLength = (LinearLayout)findViewById(R.id.ly_cal_clipLength);
        ly_cal_clipLength.setVisibility(View.GONE);
        ly_cal_eventDuration = (LinearLayout)findViewById(R.id.ly_cal_eventDuration);
        ly_cal_eventDuration.setVisibility(View.GONE);

        // Recolors the buttons, copies the checked button's label into txt_calculate, then hides
        // every section before calculator() shows the chosen solver's sections. The
        // clearFragment() call is needed because calculator_interval only turns sections on.
        // Without it, rows left visible by the length or duration solver would stay on screen.
        rg_calculate.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rg_calculate, int i) {
                rbCambiaTextColor(rg_calculate);
                // getChildAt takes the checked button's position, so the label comes from the
                // child at that index in the group.
                RadioButton rb = (RadioButton)rg_calculate.getChildAt(radioButtonIndexChecked(rg_calculate));
                txt_calculate.setText(rb.getText().toString());
                clearFragment();
                calculator();
            }
        });

        // Each watcher does the same three things: it swaps the border drawable depending on
        // whether the field is empty, recomputes, and takes focus back. The recompute in
        // onTextChanged gives a live result on each keystroke. requestFocus runs after
        // calculator() has toggled section visibility, so typing stays in this field.
        et_cl_hour.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_cl_hour.getText().toString().equals("")){
                    et_cl_hour.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder));}
                else {et_cl_hour.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder_text));
                }
                calculator();
                et_cl_hour.requestFocus();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        et_cl_min.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_cl_min.getText().toString().equals("")){
                    et_cl_min.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder));}
                else {et_cl_min.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder_text));
                }
                calculator();
                et_cl_min.requestFocus();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        et_cl_sec.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_cl_sec.getText().toString().equals("")){
                    et_cl_sec.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder));}
                else {et_cl_sec.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder_text));
                }
                calculator();
                et_cl_sec.requestFocus();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        et_ed_hour.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_ed_hour.getText().toString().equals("")){
                    et_ed_hour.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder));}
                else {et_ed_hour.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder_text));
                }
                calculator();
                et_ed_hour.requestFocus();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        et_ed_min.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_ed_min.getText().toString().equals("")){
                    et_ed_min.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder));}
                else {et_ed_min.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder_text));
                }
                calculator();
                et_ed_min.requestFocus();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        et_ed_sec.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_ed_sec.getText().toString().equals("")){
                    et_ed_sec.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder));}
                else {et_ed_sec.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder_text));
                }
                calculator();
                et_ed_sec.requestFocus();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        et_si_hour.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_si_hour.getText().toString().equals("")){
                    et_si_hour.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder));}
                else {et_si_hour.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder_text));
                }
                calculator();
                et_si_hour.requestFocus();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        et_si_min.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_si_min.getText().toString().equals("")){
                    et_si_min.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder));}
                else {et_si_min.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder_text));
                }
                calculator();
                et_si_min.requestFocus();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        et_si_sec.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_si_sec.getText().toString().equals("")){
                    et_si_sec.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder));}
                else {et_si_sec.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder_text));
                }
                calculator();
                et_si_sec.requestFocus();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        // Besides typing, the fps +/- buttons reach this watcher, because their setText calls fire
        // it and so trigger the recalculation.
        et_fps.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_fps.getText().toString().equals("")){
                    et_fps.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder));}
                else {et_fps.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder_text));
                }
                calculator();
                et_fps.requestFocus();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        // The image-size +/- buttons and the reset button also land here through setText, so each
        // of those changes recomputes storage.
        et_imageSize.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_imageSize.getText().toString().equals("")){
                    et_imageSize.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder));}
                else {et_imageSize.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder_text));
                }
                calculator();
                et_imageSize.requestFocus();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        // Does nothing when the field is empty; otherwise adds one with no upper bound. The new
        // text fires et_fps's watcher, which recalculates.
        btn_fps_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tlc_fps;
                    if (!et_fps.getText().toString().equals("")) {
                        tlc_fps = Integer.parseInt(et_fps.getText().toString());
                        tlc_fps++;
                        et_fps.setText(String.valueOf(tlc_fps));
                    }
            }
        });

        // Lowers fps only while it is above 1, so the field never goes below 1 by this button; for
        // example 1 stays 1 and 2 becomes 1.
        btn_fps_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tlc_fps;
                    if (!et_fps.getText().toString().equals("")) {
                        tlc_fps = Integer.parseInt(et_fps.getText().toString());
                        if (tlc_fps>1){
                            tlc_fps--;
                            et_fps.setText(String.valueOf(tlc_fps));
                        }
                    }
            }
        });

        // Same rule as the fps up button, applied to the per-photo size in MB.
        btn_imageSize_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tlc_image_size;
                    if (!et_imageSize.getText().toString().equals("")) {
                        tlc_image_size = Integer.parseInt(et_imageSize.getText().toString());
                        tlc_image_size++;
                        et_imageSize.setText(String.valueOf(tlc_image_size));
                    }
            }
        });

        // Same floor of 1 as the fps down button, so storage per photo never reaches 0 by tapping.
        btn_imageSize_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tlc_image_size;
                    if (!et_imageSize.getText().toString().equals("")){
                        tlc_image_size=Integer.parseInt(et_imageSize.getText().toString()) ;
                        if (tlc_image_size>1) {
                            tlc_image_size--;
                            et_imageSize.setText(String.valueOf(tlc_image_size));
                        }
                    }
            }
        });

        // Position 0 shows the typed hh/mm/ss interval; position 1 hides it; any other position
        // leaves visibility unchanged. In MIXED mode the length and duration solvers then use 0.5
        // s whenever position 0 is not checked.
        rg_shootingInterval.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                rbCambiaTextColor(rg_shootingInterval);
                int idx = radioButtonIndexChecked(group);
                if (idx == 0){
                    ly_shootingInterval.setVisibility(View.VISIBLE);
                }else if (idx == 1){
                    ly_shootingInterval.setVisibility(View.GONE);
                }
                calculator();
            }
        });

        // Bound here, after the listeners but before the mode branches below hide it for
        // NIGHTLAPSE and SUN_EVENT.
        ly_ed_sec = (LinearLayout) findViewById(R.id.ly_ed_sec);
        // With no extras at all, modo stays 0, so none of the mode branches here or in volver()
        // run.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing "modo" key inside present extras defaults to SINGLE_INTERVAL.
            modo = extras.getInt("modo", SINGLE_INTERVAL);
            // Kept unchanged so volver() can compare it with the edited duration and rewrite the
            // code only when the user changed it.
            originalEventDuration = extras.getInt("event_duration", 0);
            int eventDuration = originalEventDuration;
            // The clip length arrives as a double and is rounded to whole seconds before being
            // split into fields; for example 29.6 becomes 30.
            int clipLength = (int) Math.round(extras.getDouble("clip_length", 0));
            // The sign and fraction of sh_custom matter in MIXED mode below: a value between 0 and
            // 1 and a negative value each select a different radio option. 60 is used when the key
            // is absent.
            sh_custom = extras.getDouble("shooting_interval", 60.0);
            int shootingInterval = (int) Math.round(sh_custom);
            startHour = extras.getInt("startHour", 0);
            startMin = extras.getInt("startMin", 0);
            check_repeat = extras.getBoolean("repeat", true);
            s_s = extras.getBoolean("s_s", false);
            // These strings default to "" rather than null, so volver() can pick its
            // code-rewriting branch with equals("") tests.
            code = extras.getString("code", "");
            antesSunset = extras.getString("antesSunset", "");
            despuesSunset = extras.getString("despuesSunset", "");
            antesSunrise = extras.getString("antesSunrise", "");
            despuesSunrise = extras.getString("despuesSunrise", "");
            antesTime = extras.getString("antesTime", "");
            despuesTime = extras.getString("despuesTime", "");
            durationMix = extras.getString("durationMix", "");
            timeSunset = extras.getInt("timeSunset", 0);
            timeSunrise = extras.getInt("timeSunrise", 0);

            // Only intervals of at least 1 second are written into the hh/mm/ss fields; 0.5, for
            // example, leaves them empty. Each setText inside hhmmss_decode fires that field's
            // watcher, so calculator() runs once per written field.
            if (sh_custom >= 1){hhmmss_decode(shootingInterval, et_si_hour, et_si_min, et_si_sec );}
            hhmmss_decode(clipLength, et_cl_hour, et_cl_min, et_cl_sec);
            hhmmss_decode(eventDuration, et_ed_hour, et_ed_min, et_ed_sec);
            type = extras.getInt("type", 1);
            lens = extras.getInt("lens", 0);
            upload = extras.getBoolean("upload", true);
            name = extras.getString("name", "");
            description = extras.getString("description", "");

            // SINGLE_INTERVAL hides the minute and second duration fields, leaving only hours to
            // edit. This matches volver(), which returns event_duration as whole hours.
            if (modo == SINGLE_INTERVAL) {
                et_ed_min.setVisibility(View.INVISIBLE);
                et_ed_sec.setVisibility(View.INVISIBLE);
                txt_ed_min.setVisibility(View.INVISIBLE);
                txt_ed_sec.setVisibility(View.INVISIBLE);
            } else if (modo == NIGHTLAPSE) {
                txt_perday.setVisibility(View.VISIBLE);
                txt_interval_10.setVisibility(View.VISIBLE);
                ly_ed_sec.setVisibility(View.INVISIBLE);
            } else if (modo == SUN_EVENT) {
                txt_perday.setVisibility(View.VISIBLE);
                ly_ed_sec.setVisibility(View.INVISIBLE);
            } else if (modo == MIXED) {
                txt_perday.setVisibility(View.VISIBLE);
                ly_shootingInterval.setVisibility(View.GONE);
                txt_interval_custom.setText(R.string.custom2);
                if(sh_custom > 0 && sh_custom < 1){
                    rg_shootingInterval.check(R.id.rb_05secs);
                    rb_cont.setVisibility(View.GONE);
                    ly_shootingInterval.setVisibility(View.GONE);
                }else
                if(sh_custom < 0){
                    rg_shootingInterval.check(R.id.rb_cont);
                    rb_05secs.setVisibility(View.GONE);
                    ly_shootingInterval.setVisibility(View.GONE);
                } // 0 queda de serie y visible

            }  else if (modo == ASTROPHOTOGRAPHY) {
                txt_perday.setVisibility(View.VISIBLE);
            }
        }

        // Runs the interval solver once unconditionally, because calculator() otherwise only runs
        // on edits and selection changes.
        calculator_interval();

        // Restores 24 fps and 16 MB and empties all nine time fields. Each setText fires its
        // watcher, so the results recompute once per field and end hidden because the durations
        // are now 0.
        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int valueFPS = 24;
                int valueSize = 16;
                et_imageSize.setText(String.valueOf(valueSize));
                et_fps.setText(String.valueOf(valueFPS));
                et_cl_hour.setText("");
                et_cl_min.setText("");
                et_cl_sec.setText("");
                et_ed_hour.setText("");
                et_ed_min.setText("");
                et_ed_sec.setText("");
                et_si_hour.setText("");
                et_si_min.setText("");
                et_si_sec.setText("");
            }
        });

    }

    /**
     * Splits a seconds count into h/m/s and writes only the parts that are nonzero; fields for
     * zero parts keep whatever text they already had. Example: 3725 gives hh "1", mm "2", ss "5";
     * 3600 writes only hh "1"; 0 writes nothing.
     */
    private void hhmmss_decode(int value, EditText hh, EditText mm, EditText ss) {
        if (value >= 60) {
            if (value >= 3600){
                hh.setText(String.valueOf(value / 3600));
                // Subtracting the whole hours leaves the remainder below 3600, so the minute step
                // only sees 0..3599.
                value = value - ((value / 3600) * 3600);
            }
            if (value >= 60){
                mm.setText(String.valueOf(value / 60));
                value = (value - (value / 60) * 60);
            }
        }
        if (value > 0){
            ss.setText(String.valueOf(value));
        }
    }

    /**
     * Dispatches on the checked position: 0 interval, 1 clip length, 2 event duration. Nothing
     * checked (-1) or any other position falls back to the interval solver.
     */
    private void calculator(){

        switch (radioButtonIndexChecked(rg_calculate)) {
            case 0:
                calculator_interval(); break;
            case 1:
                calculator_length(); break;
            case 2:
                calculator_duration(); break;
            default:
                calculator_interval();
        }
    }

    /**
     * Hides every input and result section. The length and duration solvers call it first and then
     * re-show only their own rows; the rg_calculate listener calls it before calculator_interval.
     */
    private void clearFragment(){
        ly_clipLength.setVisibility(View.GONE);
        ly_eventDuration.setVisibility(View.GONE);
        ly_shootingInterval.setVisibility(View.GONE);
        ly_numberOfPhotos.setVisibility(View.GONE);
        ly_memory.setVisibility(View.GONE);
        ly_cal_shootingInterval.setVisibility(View.GONE);
        ly_cal_clipLength.setVisibility(View.GONE);
        ly_cal_eventDuration.setVisibility(View.GONE);
        ly_calc1.setVisibility(View.GONE);
        ly_calc2.setVisibility(View.GONE);
        ly_calc3.setVisibility(View.GONE);
    }

    /**
     * Shows the clip-length and event-duration inputs and solves for the interval. It calls no
     * clearFragment, so it relies on its caller to have hidden the other solvers' rows.
     */
    private void calculator_interval(){
        int event_durationH, event_durationM, event_durationS, tlc_length, tlc_duration, tlc_frames, tlc_size, tlc_interval, tlc_photos, tlc_memory;
        int tlc_clipLengthH, tlc_clipLengthM, tlc_clipLengthS;

        ly_clipLength.setVisibility(View.VISIBLE);
        ly_eventDuration.setVisibility(View.VISIBLE);
        ly_cal_shootingInterval.setVisibility(View.VISIBLE);
        ly_numberOfPhotos.setVisibility(View.VISIBLE);
        ly_memory.setVisibility(View.VISIBLE);
        ly_calc1.setVisibility(View.VISIBLE);
        // In MIXED mode the decimal interval row, shown by the other two solvers, is hidden
        // because the interval is the output here.
        if (modo == MIXED) {ly_shootingInterval_decimal.setVisibility(View.GONE); }

        // An empty field counts as 0; other text goes through Integer.parseInt.
        if (!et_cl_hour.getText().toString().equals("")) {tlc_clipLengthH=Integer.parseInt(et_cl_hour.getText().toString());}else{tlc_clipLengthH=0;}
        if (!et_cl_min.getText().toString().equals("")){tlc_clipLengthM=Integer.parseInt(et_cl_min.getText().toString());}else {tlc_clipLengthM=0;}
        if (!et_cl_sec.getText().toString().equals("")){ tlc_clipLengthS=Integer.parseInt(et_cl_sec.getText().toString()); }else {tlc_clipLengthS=0;}
        // Seconds + minutes*60 + hours*3600; for example 0h 0m 30s gives 30.
        tlc_length = tlc_clipLengthS+(tlc_clipLengthM*60)+(tlc_clipLengthH*3600);

        if (!et_ed_hour.getText().toString().equals("")){event_durationH=Integer.parseInt(et_ed_hour.getText().toString()); }else {event_durationH=0;}
        if (!et_ed_min.getText().toString().equals("")){event_durationM=Integer.parseInt(et_ed_min.getText().toString()); }else {event_durationM=0;}
        if (!et_ed_sec.getText().toString().equals("")){event_durationS=Integer.parseInt(et_ed_sec.getText().toString()); }else {event_durationS=0;}
        tlc_duration = event_durationS+(event_durationM*60)+ (event_durationH*3600);

        tlc_frames =  !et_fps.getText().toString().equals("") ? Integer.parseInt(et_fps.getText().toString()) : 0;
        tlc_size = !et_imageSize.getText().toString().equals("") ? Integer.parseInt(et_imageSize.getText().toString()) : 0;


        // All four inputs must be positive; if any is 0 or empty the result views are hidden
        // instead of showing a division by zero or a meaningless value.
        if(tlc_length > 0 && tlc_duration > 0 && tlc_frames > 0 && tlc_size > 0) {
            cal_interval.setVisibility(View.VISIBLE);
            cal_numberOfPhotos.setVisibility(View.VISIBLE);
            cal_memory.setVisibility(View.VISIBLE);
            txt_mb_gb.setVisibility(View.VISIBLE);

            // Example: a 30 s clip at 24 fps needs 720 photos. A 7200 s event gives
            // round(7200/720) = 10 s between shots. At 16 MB each, that is 11520 MB.
            tlc_photos = tlc_length * tlc_frames;
            tlc_interval = (int) Math.round((double) tlc_duration / (double) tlc_photos);
            tlc_memory = tlc_size * tlc_photos;


            cal_interval.setText(hhmmss(tlc_interval));
            cal_numberOfPhotos.setText(decimalFormat.format(tlc_photos));
            // Above 1024 the total is shown divided by 1024 with two decimals and the gb string,
            // so 11520 becomes 11.25. A total of exactly 1024 or less stays a plain integer with
            // the mb string.
            if (tlc_memory > 1024) {
                cal_memory.setText(memoryFormat.format((double) tlc_memory / 1024));
                txt_mb_gb.setText(getString(R.string.gb));
            }else {
                cal_memory.setText(String.valueOf(tlc_memory));
                txt_mb_gb.setText(getString(R.string.mb));
            }
        } else {
            cal_interval.setVisibility(View.GONE);
            cal_numberOfPhotos.setVisibility(View.GONE);
            cal_memory.setVisibility(View.GONE);
            txt_mb_gb.setVisibility(View.GONE);
        }
    }

    /**
     * Solves for clip length from the interval, event duration and fps. The interval is a double
     * so that MIXED mode can use 0.5 s.
     */
    private void calculator_length(){
        int event_durationH, event_durationM, event_durationS, tlc_duration, tlc_frames, tlc_size, tlc_clipLength, tlc_photos, tlc_memory;
        int tlc_interval_hour, tlc_interval_min, tlc_interval_sec;
        double tlc_interval;

        // Hides everything first, then re-shows only this solver's rows below.
        clearFragment();

        if (!et_si_hour.getText().toString().equals("")) {tlc_interval_hour=Integer.parseInt(et_si_hour.getText().toString()); } else {tlc_interval_hour =0;}
        if (!et_si_min.getText().toString().equals("")){tlc_interval_min=Integer.parseInt(et_si_min.getText().toString());}else {tlc_interval_min=0;}
        if (!et_si_sec.getText().toString().equals("")){tlc_interval_sec=Integer.parseInt(et_si_sec.getText().toString());}else {tlc_interval_sec=0;}
        tlc_interval = tlc_interval_sec + (tlc_interval_min*60)+(tlc_interval_hour*3600);
        // In MIXED mode position 0 uses the typed interval; any other position ignores the typed
        // fields and forces 0.5 s. Other modes always show and use the typed interval.
        if (modo == MIXED) {
            ly_shootingInterval_decimal.setVisibility(View.VISIBLE);
            if (radioButtonIndexChecked(rg_shootingInterval) == 0){
                ly_shootingInterval.setVisibility(View.VISIBLE);
            }else {
                ly_shootingInterval.setVisibility(View.GONE);
                tlc_interval = 0.5;
            }
        } else {
            ly_shootingInterval.setVisibility(View.VISIBLE);
        }
        ly_eventDuration.setVisibility(View.VISIBLE);
        ly_cal_clipLength.setVisibility(View.VISIBLE);
        ly_numberOfPhotos.setVisibility(View.VISIBLE);
        ly_memory.setVisibility(View.VISIBLE);
        ly_calc2.setVisibility(View.VISIBLE);

        if (!et_ed_hour.getText().toString().equals("")){event_durationH=Integer.parseInt(et_ed_hour.getText().toString()); }else {event_durationH=0;}
        if (!et_ed_min.getText().toString().equals("")){event_durationM=Integer.parseInt(et_ed_min.getText().toString()); }else {event_durationM=0;}
        if (!et_ed_sec.getText().toString().equals("")){event_durationS=Integer.parseInt(et_ed_sec.getText().toString()); }else {event_durationS=0;}
        tlc_duration = event_durationS+(event_durationM*60)+ (event_durationH*3600);

        tlc_frames =  !et_fps.getText().toString().equals("") ? Integer.parseInt(et_fps.getText().toString()) : 0;
        tlc_size = !et_imageSize.getText().toString().equals("") ? Integer.parseInt(et_imageSize.getText().toString()) : 0;

        // All four inputs must be positive, which also keeps tlc_interval and tlc_frames away from
        // zero in the divisions below.
        if(tlc_interval > 0 && tlc_duration > 0 && tlc_frames > 0 && tlc_size > 0) {
            cal_clipLength.setVisibility(View.VISIBLE);
            cal_numberOfPhotos.setVisibility(View.VISIBLE);
            cal_memory.setVisibility(View.VISIBLE);
            txt_mb_gb.setVisibility(View.VISIBLE);

            // Example: 7200 s at a 10 s interval gives 720 photos and round(720/24) = 30 s of
            // clip. At 0.5 s the same event gives 14400 photos and a 600 s clip.
            tlc_photos = (int) Math.round(tlc_duration / tlc_interval);
            tlc_clipLength = (int) Math.round(tlc_duration / tlc_interval / tlc_frames);
            tlc_memory = tlc_size * tlc_photos;

            cal_clipLength.setText(hhmmss(tlc_clipLength));
            cal_numberOfPhotos.setText(decimalFormat.format(tlc_photos));
            if (tlc_memory > 1024) {
                cal_memory.setText(memoryFormat.format((double) tlc_memory / 1024));
                txt_mb_gb.setText(getString(R.string.gb));
            }else {
                cal_memory.setText(String.valueOf(tlc_memory));
                txt_mb_gb.setText(getString(R.string.mb));
            }
        } else {
            cal_clipLength.setVisibility(View.GONE);
            cal_numberOfPhotos.setVisibility(View.GONE);
            cal_memory.setVisibility(View.GONE);
            txt_mb_gb.setVisibility(View.GONE);
        }
    }

    /**
     * Solves for event duration from the interval, clip length and fps, with the same MIXED 0.5 s
     * rule as calculator_length.
     */
    private void calculator_duration(){
        int tlc_length, tlc_duration, tlc_frames, tlc_size, tlc_photos, tlc_memory;
        int tlc_clipLengthH, tlc_clipLengthM, tlc_clipLengthS;
        int tlc_interval_hour, tlc_interval_min, tlc_interval_sec;
        double tlc_interval;

        clearFragment();

        if (!et_si_hour.getText().toString().equals("")) {tlc_interval_hour=Integer.parseInt(et_si_hour.getText().toString()); } else {tlc_interval_hour =0;}
        if (!et_si_min.getText().toString().equals("")){tlc_interval_min=Integer.parseInt(et_si_min.getText().toString());}else {tlc_interval_min=0;}
        if (!et_si_sec.getText().toString().equals("")){tlc_interval_sec=Integer.parseInt(et_si_sec.getText().toString());}else {tlc_interval_sec=0;}
        tlc_interval = tlc_interval_sec + (tlc_interval_min*60)+(tlc_interval_hour*3600);
        if (modo == MIXED) {
            ly_shootingInterval_decimal.setVisibility(View.VISIBLE);
            if (radioButtonIndexChecked(rg_shootingInterval) == 0){
                ly_shootingInterval.setVisibility(View.VISIBLE);
            }else {
                ly_shootingInterval.setVisibility(View.GONE);
                tlc_interval = 0.5;
            }
        } else {
            ly_shootingInterval.setVisibility(View.VISIBLE);
        }
        ly_clipLength.setVisibility(View.VISIBLE);
        ly_cal_eventDuration.setVisibility(View.VISIBLE);
        ly_numberOfPhotos.setVisibility(View.VISIBLE);
        ly_memory.setVisibility(View.VISIBLE);
        ly_calc3.setVisibility(View.VISIBLE);

        if (!et_cl_hour.getText().toString().equals("")) {tlc_clipLengthH=Integer.parseInt(et_cl_hour.getText().toString());}else{tlc_clipLengthH=0;}
        if (!et_cl_min.getText().toString().equals("")){tlc_clipLengthM=Integer.parseInt(et_cl_min.getText().toString());}else {tlc_clipLengthM=0;}
        if (!et_cl_sec.getText().toString().equals("")){ tlc_clipLengthS=Integer.parseInt(et_cl_sec.getText().toString()); }else {tlc_clipLengthS=0;}
        tlc_length = tlc_clipLengthS+(tlc_clipLengthM*60)+(tlc_clipLengthH*3600);

        tlc_frames =  !et_fps.getText().toString().equals("") ? Integer.parseInt(et_fps.getText().toString()) : 0;
        tlc_size = !et_imageSize.getText().toString().equals("") ? Integer.parseInt(et_imageSize.getText().toString()) : 0;

        if(tlc_interval > 0 && tlc_length > 0 && tlc_frames > 0 && tlc_size > 0) {
            cal_eventDuration.setVisibility(View.VISIBLE);
            cal_numberOfPhotos.setVisibility(View.VISIBLE);
            cal_memory.setVisibility(View.VISIBLE);
            txt_mb_gb.setVisibility(View.VISIBLE);

            // The photo count follows from the clip alone; for example 30 s at 24 fps gives 720
            // photos.
            tlc_photos = tlc_length * tlc_frames ;
            // The cast truncates: 720 photos at 0.5 s gives 360 s, and at 10 s gives 7200 s.
            tlc_duration = (int) (tlc_interval * tlc_photos);
            tlc_memory = tlc_size * tlc_photos;

            cal_eventDuration.setText(hhmmss(tlc_duration));
            cal_numberOfPhotos.setText(decimalFormat.format(tlc_photos));

            if (tlc_memory > 1024) {
                cal_memory.setText(memoryFormat.format((double) tlc_memory / 1024));
                txt_mb_gb.setText(getString(R.string.gb));
            }else {
                cal_memory.setText(String.valueOf(tlc_memory));
                txt_mb_gb.setText(getString(R.string.mb));
            }
        } else {
            cal_eventDuration.setVisibility(View.GONE);
            cal_numberOfPhotos.setVisibility(View.GONE);
            cal_memory.setVisibility(View.GONE);
            txt_mb_gb.setVisibility(View.GONE);
        }
    }

    /**
     * Formats seconds as "Xh Ym Zs", leaving out zero parts. Examples: 3725 gives "1h 2m 5s", 45
     * gives "45s" and 0 gives "0s". Whole hours keep the separator, so 3600 gives "1h ".
     */
    private String hhmmss(int value) {
        String format = "";
        int hours = 0;
        int minutes;
        int seconds;
        if (value >= 60) {
            if (value >= 3600){
                hours = value / 3600;
                value = value - (hours * 3600);
                format = hours + "h ";
            }
            if (value >= 60){
                minutes = value / 60;
                value = (value - minutes * 60);
                format = format + minutes + "m ";
            }
        }
        // The "0s" text appears only when nothing else was written; a remainder of 0 after hours
        // or minutes adds no seconds part.
        if (value == 0){
            if (format.equals("")){format = "0s";}
        }else {
            seconds = value;
            format = format + seconds + "s";
        }
        return format;
    }

    //Method to get index of RadioButton pressed
    private int radioButtonIndexChecked(RadioGroup rg) {
        // getCheckedRadioButtonId is -1 when nothing is checked, so findViewById finds no view and
        // the result is -1. Otherwise the result is the position among all of the group's
        // children, not an id.
        return rg.indexOfChild(rg.findViewById(rg.getCheckedRadioButtonId()));
    }

    /**
     * Paints the checked button white and all others black. Each child is cast to RadioButton, so
     * the group must contain only RadioButtons.
     */
    private void rbCambiaTextColor(RadioGroup rg){
        int index = radioButtonIndexChecked(rg);
        int count = rg.getChildCount();
        for (int i = 0; i< count; i++) {
            RadioButton rb = (RadioButton) rg.getChildAt(i);
            if (i == index){
                rb.setTextColor(Color.WHITE);
            }else {
                rb.setTextColor(Color.BLACK);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through volver() like the back key, so both paths return the edited
        // values; other items go to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                volver();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Replaces the default back behaviour without calling super; volver() starts MainActivity and
     * finishes this screen itself.
     */
    public void onBackPressed() {
        volver();
    }

    /**
     * Builds the return Bundle for MainActivity. It carries the "BACK" marker, then mode-specific
     * keys read from the current fields, then name and description for every mode. Finally it
     * starts MainActivity and finishes this screen.
     */
    private void volver() {
        Intent intent = new Intent(TimeLapseCalculator.this, MainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("BACK", "timelapse_calculator");
        if (modo == SINGLE_INTERVAL) {
            bundle.putInt("modo", SINGLE_INTERVAL);
            // Integer division keeps whole hours only; for example 2h 59m sends 2.
            bundle.putInt("event_duration", hhmmss_get(et_ed_hour, et_ed_min, et_ed_sec) / 3600);
        } else{
            if (modo == NIGHTLAPSE) {
                bundle.putInt("modo", NIGHTLAPSE);
                bundle.putInt("start", startHour);
                int end;
                // Converts the duration to minutes, then to ten-minute units with the leftover
                // minutes rounded to the nearest ten. Example: 2h 34m is 154 min; 120 +
                // round(3.4)*10 = 150, so end = 15 and "end" is sent as 14.
                int ed = hhmmss_get(et_ed_hour, et_ed_min, et_ed_sec) / 60;
                end = ((ed / 60) * 60 + ((int) Math.round((ed - ((ed / 60) * 60)) / 10.0) * 10)) / 10;
                bundle.putInt("end", end - 1);
                // Ten-minute units times 600 give seconds, divided by the interval plus 15 s,
                // minus 10. Example: end 15 and a 45 s interval give 9000/60 - 10 = 140.
                bundle.putInt("photos", (int) (end * 60 * 10 / (hhmmss_get(et_si_hour, et_si_min, et_si_sec) + 15.0)) - 10);
            } else{
                if (modo == ASTROPHOTOGRAPHY) {
                    bundle.putInt("modo", ASTROPHOTOGRAPHY);
                    bundle.putInt("startTime", startHour);
                    bundle.putInt("captureLength", hhmmss_get(et_ed_hour, et_ed_min, et_ed_sec));
                    int intervalo = hhmmss_get(et_si_hour, et_si_min, et_si_sec);
                    int interval;
                    // Maps the interval in seconds to a step from 0 to 9 by the thresholds below;
                    // for example 45 s is above 30 and gives 5, 3 s gives 2, and 0 gives 0.
                    if (intervalo > 1800) interval = 9;
                    else if (intervalo > 300) interval = 8;
                    else if (intervalo > 120) interval = 7;
                    else if (intervalo > 60) interval = 6;
                    else if (intervalo > 30) interval = 5;
                    else if (intervalo > 10) interval = 4;
                    else if (intervalo > 5) interval = 3;
                    else if (intervalo > 2) interval = 2;
                    else if (intervalo > 0) interval = 1;
                    else interval = 0;

                    bundle.putInt("interval", interval);
                    bundle.putInt("type", type);
                    bundle.putInt("lens", lens);
                    bundle.putBoolean("upload", upload);
                } else{
                    // Example: a 90 min duration with startMin 10 sends startMin 11 and end 90 -
                    // 10 - 1 = 79.
                    if (modo == SUN_EVENT) {
                        bundle.putInt("modo", SUN_EVENT);
                        bundle.putInt("startMin", startMin + 1);
                        bundle.putInt("end", hhmmss_get(et_ed_hour, et_ed_min, et_ed_sec) / 60 - startMin - 1);
                        bundle.putBoolean("repeat", check_repeat);
                        bundle.putBoolean("s_s", s_s);
                    }else {
                        if (modo == MIXED) {
                            // MIXED mode edits the code string in two passes: first the interval
                            // token, then the event-duration tokens, before code is put into the
                            // Bundle.
                            double si0 = hhmmss_get(et_si_hour, et_si_min, et_si_sec) ;

                            int idx = radioButtonIndexChecked(rg_shootingInterval);

                            Log.e("CUSTOM_LOG", "sh_custom: " + sh_custom);
                            Log.e("CUSTOM_LOG", "shootingInterval: " + si0);
                            Log.e("CUSTOM_LOG", "idx: " + idx);

                            // The interval token is touched only when some interval exists: a
                            // stored sh_custom, a typed interval or the second radio option.
                            if (sh_custom > 0 || si0 > 0 || idx == 1) {

                                String post = "p",
                                        ant;

                                // The second radio option gives "p2", a typed 1 s gives "p1", and
                                // any other typed value gives "p." plus whole seconds. A typed 0
                                // therefore gives "p.0".
                                if ( idx== 1 ) {
                                    post = "p2";
                                } else {
                                    if ((int) si0 == 1) {
                                        post = "p1";
                                    } else {
                                        post = "p." + String.valueOf(((int) si0));
                                    }
                                }

                                // An existing token is looked up as p2, then p1, then "p." with
                                // its number. Example: a code holding "p.30!" gives "30" from
                                // getNumber, so ant is "p.30" and is replaced by the new post.
                                if (code.contains("p.") || code.contains("p2") || code.contains("p1")) {

                                    if (code.contains("p2")) {
                                        ant = "p2";
                                    } else {
                                        if (code.contains("p1")) {
                                            ant = "p1";
                                        } else {
                                            int cant = code.indexOf("p.");
                                            ant = "p." + getNumber(code.substring(cant + 2));
                                        }
                                    }

                                    // "p.0" deletes the old interval token instead of writing a
                                    // zero interval into the code.
                                    if (post.equals("p.0")) {
                                        code =  code.replace(ant, "");
                                    } else {
                                        code =  code.replace(ant, post);
                                    }
                                } else {
                                    // With no interval token in the code, the new one is appended
                                    // at the end.
                                    code = code + post;
                                }

                            }

                            // The event duration now in the fields, in seconds, drives the second
                            // pass.
                            int shortDuration = hhmmss_get(et_ed_hour, et_ed_min, et_ed_sec);

                            // When no duration came in and the user entered one, a new
                            // "!<seconds>E" token is appended and a toast is shown. All other
                            // cases go through the branches below.
                            if ((originalEventDuration == 0) && shortDuration != 0) {
                                code = code +"!"+  shortDuration +"E";
                                Toast.makeText(this, getString(R.string.event_duration_after_hhmmss), Toast.LENGTH_SHORT).show();
                            } else {
                                // A non-empty durationMix selects how the start and end tokens
                                // were built; each branch edits the code only when the duration
                                // changed.
                                if(!durationMix.equals("")){

                                    // Start is the sunset time plus the offset stored in
                                    // antesSunset, both in seconds. An end past 86400 is brought
                                    // back into the day and formatted as hh:mm for the end-time
                                    // token.
                                    if (durationMix.equals("sunset_time")){
                                        int tas = Integer.parseInt(antesSunset);
                                        int startTime = timeSunset + tas;
                                        if (originalEventDuration != shortDuration) {
                                            int finalDuration = startTime + shortDuration;
                                            if (finalDuration > 86400) {
                                                finalDuration = finalDuration - 86400;
                                            }
                                            String automaticTime2 = secTohhmm(finalDuration);
                                            code = modificaAntesSunset(code, shortDuration);
                                            code = modificaDespuesTime(code, shortDuration, automaticTime2);
                                        }
                                    } else if (durationMix.equals("sunset_sunrise")){
                                        int tas = Integer.parseInt(antesSunset);
                                        int startTime = timeSunset + tas;
                                        if (originalEventDuration != shortDuration) {
                                            int finalDuration = startTime + shortDuration;
                                            if (finalDuration > 86400) {
                                                finalDuration = finalDuration - 86400;
                                            }
                                            code = modificaAntesSunset(code, shortDuration);
                                            code = modificaDespuesSunrise(code, finalDuration, shortDuration);
                                        }
                                    } else if (durationMix.equals("sunrise_time")){
                                        int tas = Integer.parseInt(antesSunrise);
                                        int startTime = timeSunrise + tas;
                                        if (originalEventDuration != shortDuration) {
                                            int finalDuration = startTime + shortDuration;
                                            if (finalDuration > 86400) {
                                                finalDuration = finalDuration - 86400;
                                            }
                                            String automaticTime2 = secTohhmm(finalDuration);
                                            code = modificaAntesSunrise(code, shortDuration);
                                            code = modificaDespuesTime(code, shortDuration, automaticTime2);
                                        }
                                    } else if (durationMix.equals("sunrise_sunset")){
                                        int tas = Integer.parseInt(antesSunrise);
                                        int startTime = timeSunrise + tas;
                                        if (originalEventDuration != shortDuration) {
                                            int finalDuration = startTime + shortDuration;
                                            code = modificaAntesSunrise(code, shortDuration);
                                            code = modificaDespuesSunset(code, finalDuration, shortDuration);
                                        }
                                    } else if (durationMix.equals("time_sunset")){
                                        int tas = hhmmToSecs(antesTime);
                                        int startTime = tas;
                                        if (originalEventDuration != shortDuration) {
                                            int finalDuration = startTime + shortDuration;
                                            code = modificaAntesTime(code, shortDuration);
                                            code = modificaDespuesSunset(code, finalDuration, shortDuration);
                                        }
                                    } else if (durationMix.equals("time_sunrise")){
                                        int tas = hhmmToSecs(antesTime);
                                        int startTime = tas;
                                        if (originalEventDuration != shortDuration) {
                                            int finalDuration = startTime + shortDuration;
                                            if (finalDuration > 86400) {
                                                finalDuration = finalDuration - 86400;
                                            }
                                            code = modificaAntesTime(code, shortDuration);
                                            code = modificaDespuesSunrise(code, finalDuration, shortDuration);
                                        }
                                    }

                                } else
                                    if(!antesSunset.equals("") && !despuesSunset.equals("")){
                                    if (originalEventDuration != shortDuration) {
                                        String ini, iniwh, inis, iniswh, fin, inir, inirwh, inirs, inirswh, finrw;
                                        ini = "!s" + antesSunset + "N";
                                        iniwh = "!s" + antesSunset + "NQ";
                                        inis = "!s" + antesSunset + "S";
                                        iniswh = "!s" + antesSunset + "SQ";
                                        fin = "!s" + despuesSunset + "E";

                                        // half of the duration, starting before the sunset
                                        int inirVal = shortDuration / (60 * 2);
                                        String inirVal2 = String.valueOf(inirVal * -60);

                                        inir = "!s" + inirVal2 + "N";
                                        inirwh = "!s" + inirVal2 + "NQ";
                                        inirs = "!s" + inirVal2 + "S";
                                        inirswh = "!s" + inirVal2 + "SQ";
                                        // Example: 3600 s gives inirVal 30, a start token of
                                        // "!s-1800N" and an end of (3600-1800)/60*60 = 1800. For
                                        // 3630 s the end is still 1800, because it is truncated to
                                        // whole minutes.
                                        int finrVal = (shortDuration - (60 * inirVal)) / 60 * 60;
                                        finrw = "!s" + finrVal + "E";

                                        // Start variants are tried from "SQ" down to plain "N".
                                        // The longer form contains the shorter, so replacing the
                                        // shorter first would leave a stray trailing letter. Only
                                        // the first match is rewritten, then the end token.
                                        if (shortDuration > 0) {

                                            if (code.contains(iniswh)) {
                                                code = code.replace(iniswh, inirswh);
                                            } else {
                                                if (code.contains(inis)) {
                                                    code = code.replace(inis, inirs);
                                                } else {
                                                    if (code.contains(iniwh)) {
                                                        code = code.replace(iniwh, inirwh);
                                                    } else {
                                                        if (code.contains(ini)) {
                                                            code = code.replace(ini, inir);
                                                        }
                                                    }
                                                }
                                            }
                                            if (code.contains(fin)) {
                                                code = code.replace(fin, finrw);
                                            }
                                            Toast.makeText(this, R.string.sunset_adjust, Toast.LENGTH_LONG).show();
                                        } else {

                                            if (code.contains(iniswh)) {
                                                code = code.replace(iniswh, "");
                                            } else {
                                                if (code.contains(inis)) {
                                                    code = code.replace(inis, "");
                                                } else {
                                                    if (code.contains(iniwh)) {
                                                        code = code.replace(iniwh, "");
                                                    } else {
                                                        if (code.contains(ini)) {
                                                            code = code.replace(ini, "");
                                                        }
                                                    }
                                                }
                                            }
                                            // The end token is removed together with a preceding
                                            // "!S" when present, so that joining token is not left
                                            // behind.
                                            inis = "!S" + fin;
                                            if (code.contains(inis)) {
                                                code = code.replace(inis, "");
                                            } else {
                                                if (code.contains(fin)) {
                                                    code = code.replace(fin, "");
                                                }
                                            }
                                        }
                                    }
                                } else if(!antesSunrise.equals("") && !despuesSunrise.equals("")){
                                    if (originalEventDuration != shortDuration) {
                                        String ini, iniwh, inis, iniswh, fin, inir, inirwh, inirs, inirswh, finrw;
                                        ini = "!r" + antesSunrise + "N";
                                        iniwh = "!r" + antesSunrise + "NQ";
                                        inis = "!r" + antesSunrise + "S";
                                        iniswh = "!r" + antesSunrise + "SQ";
                                        fin = "!r" + despuesSunrise + "E";

                                        // half of the duration, starting before the sunrise
                                        int inirVal = shortDuration / (60 * 2);
                                        // Example: 5400 s gives inirVal 45, a start offset of
                                        // -2700 and an end of 2700.
                                        String inirVal2 = String.valueOf(inirVal * -60);

                                        inir = "!r" + inirVal2 + "N";
                                        inirwh = "!r" + inirVal2 + "NQ";
                                        inirs = "!r" + inirVal2 + "S";
                                        inirswh = "!r" + inirVal2 + "SQ";
                                        int finrVal = (shortDuration - (60 * inirVal)) / 60 * 60;
                                        finrw = "!r" + finrVal + "E";

                                        if (shortDuration > 0) {

                                            if (code.contains(iniswh)) {
                                                code = code.replace(iniswh, inirswh);
                                            } else {
                                                if (code.contains(inis)) {
                                                    code = code.replace(inis, inirs);
                                                } else {
                                                    if (code.contains(iniwh)) {
                                                        code = code.replace(iniwh, inirwh);
                                                    } else {
                                                        if (code.contains(ini)) {
                                                            code = code.replace(ini, inir);
                                                        }
                                                    }
                                                }
                                            }
                                            if (code.contains(fin)) {
                                                code = code.replace(fin, finrw);
                                            }
                                            Toast.makeText(this, R.string.sunrise_adjust, Toast.LENGTH_LONG).show();

                                        } else {

                                            if (code.contains(iniswh)) {
                                                code = code.replace(iniswh, "");
                                            } else {
                                                if (code.contains(inis)) {
                                                    code = code.replace(inis, "");
                                                } else {
                                                    if (code.contains(iniwh)) {
                                                        code = code.replace(iniwh, "");
                                                    } else {
                                                        if (code.contains(ini)) {
                                                            code = code.replace(ini, "");
                                                        }
                                                    }
                                                }
                                            }

                                            inis = "!S" + fin;
                                            if (code.contains(inis)) {
                                                code = code.replace(inis, "");
                                            } else {
                                                if (code.contains(fin)) {
                                                    code = code.replace(fin, "");
                                                }
                                            }
                                        }
                                    }
                                } else if(!antesTime.equals("") && !despuesTime.equals("")){
                                    if (shortDuration > 86400) {
                                        Toast.makeText(this, R.string.h24_event_duration, Toast.LENGTH_LONG).show();
                                    } else {
                                        int tas = hhmmToSecs(antesTime);
                                        if (originalEventDuration != shortDuration) {
                                            // The end time is start plus duration, wrapped into
                                            // one day and converted to minutes. Example: "22:00"
                                            // (79200) plus 10800 gives 90000, then 60 min, so
                                            // "01:00" replaces the old end-time text.
                                            int finalDuration = tas + shortDuration;
                                            if (finalDuration > 86400) {
                                                finalDuration = (finalDuration - 86400) / 60;
                                            } else {
                                                finalDuration = finalDuration / 60;
                                            }
                                            String automaticTime = minTohhmm(finalDuration);
                                            if (shortDuration > 0) {
                                                if (code.contains(despuesTime)) {
                                                    code = code.replace(despuesTime, automaticTime);
                                                    Toast.makeText(this, R.string.original_start_capture, Toast.LENGTH_LONG).show();
                                                }
                                            } else {
                                                String ini, iniwh, inis, iniswh, fin;
                                                ini = "!" + antesTime + "N";
                                                iniwh = "!" + antesTime + "NQ";
                                                inis = "!" + antesTime + "S";
                                                iniswh = "!" + antesTime + "SQ";
                                                // The end token is removed with its "!S" prefix when
                                                // present, otherwise on its own.
                                                fin = "!S!" + despuesTime + "E";
                                                String fin2 = "!" + despuesTime + "E";
                                                if (code.contains(iniswh)) {
                                                    code = code.replace(iniswh, "");
                                                } else {
                                                    if (code.contains(inis)) {
                                                        code = code.replace(inis, "");
                                                    } else {
                                                        if (code.contains(iniwh)) {
                                                            code = code.replace(iniwh, "");
                                                        } else {
                                                            if (code.contains(ini)) {
                                                                code = code.replace(ini, "");
                                                            }
                                                        }
                                                    }
                                                }
                                                if (code.contains(fin)) {
                                                    code = code.replace(fin, "");
                                                } else {
                                                    if (code.contains(fin2)) {
                                                        code = code.replace(fin2, "");
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else{
                                    if (shortDuration != originalEventDuration) {
                                        String ini = "!" + originalEventDuration + "E";
                                        String fin = "!" + shortDuration + "E";
                                        if (shortDuration > 0) {
                                            if (code.contains(ini)) {
                                                code = code.replace(ini, fin);
                                            }
                                        } else {
                                            if (code.contains(ini)){
                                                code = code.replace(ini, "");
                                            }
                                        }
                                    }
                                }
                            }



                            bundle.putInt("modo", MIXED);
                            bundle.putString("code", code);
                        }
                    }
                }
            }
        }

        // Added for every mode; these are null when the activity was opened without extras.
        bundle.putString("name", name);
        bundle.putString("description", description);
        intent.putExtras(bundle);
        startActivity(intent);
        // The transition is set right after startActivity, and finish() removes this screen so
        // back from MainActivity does not return here.
        overridePendingTransition(R.anim.right_enter, R.anim.right_exit);
        TimeLapseCalculator.this.finish();
    }

    /**
     * Acts only for a duration of 0 or less, removing the first sunset start token found. "SQ" is
     * still tested before "S" because it contains it.
     */
    private String modificaAntesSunset(String code, int shortDuration){
        if (shortDuration <= 0){
            String ini, inis, iniswh;
            ini = "!s" + antesSunset + "N";
            inis = "!s" + antesSunset + "S";
            iniswh = "!s" + antesSunset + "SQ";
            if (code.contains(ini)) {
                code = code.replace(ini, "");
            } else if (code.contains(iniswh)) {
                code = code.replace(iniswh, "");
            } else if (code.contains(inis)) {
                code = code.replace(inis, "");
            }
        }
        return code;
    }

    /**
     * Same removal as modificaAntesSunset for the sunrise start tokens, testing "SQ" first.
     */
    private String modificaAntesSunrise(String code, int shortDuration){
        if (shortDuration <= 0){
            String ini, inis, iniswh;
            ini = "!r" + antesSunrise + "N";
            inis = "!r" + antesSunrise + "S";
            iniswh = "!r" + antesSunrise + "SQ";
            if (code.contains(iniswh)) {
                code = code.replace(iniswh, "");
            } else if (code.contains(inis)) {
                code = code.replace(inis, "");
            } else if (code.contains(ini)) {
                code = code.replace(ini, "");
            }
        }
        return code;
    }

    /**
     * Same removal for a start written as a clock time from antesTime.
     */
    private String modificaAntesTime(String code, int shortDuration){
        if (shortDuration <= 0){
            String ini, inis, iniswh;
            ini = "!" + antesTime + "N";
            inis = "!" + antesTime + "S";
            iniswh = "!" + antesTime + "SQ";
            if (code.contains(iniswh)) {
                code = code.replace(iniswh, "");
            } else if (code.contains(inis)) {
                code = code.replace(inis, "");
            } else if (code.contains(ini)) {
                code = code.replace(ini, "");
            }
        }
        return code;
    }

    /**
     * A positive duration swaps the old end-time text for automaticTime2 anywhere in the code.
     * Zero removes the end token, trying the "!SQ!" and "!S!" prefixed forms before the bare one.
     */
    private String modificaDespuesTime(String code, int shortDuration, String automaticTime2){
        if (shortDuration > 0) {
            if (code.contains(despuesTime)) {
                code = code.replace(despuesTime, automaticTime2);
                Toast.makeText(this, R.string.original_start_capture, Toast.LENGTH_LONG).show();
            }
        } else {
            String fin, fin2, fin4;
            fin = "!SQ!" + despuesTime + "E";
            fin2 = "!S!" + despuesTime + "E";
            fin4 = "!" + despuesTime + "E";
            if (code.contains(fin)) {
                code = code.replace(fin, "");
            } else if (code.contains(fin2)) {
                code = code.replace(fin2, "");
            } else if (code.contains(fin4)) {
                code = code.replace(fin4, "");
            }
        }
        return code;
    }

    /**
     * The new end is stored relative to sunrise, as finalDuration minus timeSunrise. For example
     * 19800 - 21600 gives "!r-1800E", which replaces the token built from despuesSunrise.
     */
    private String modificaDespuesSunrise(String code, int finalDuration, int shortDuration){
        String finrw, inir;
        finrw = "!r" + (finalDuration - timeSunrise) + "E";
        inir = "!r" + despuesSunrise + "E";
        if (shortDuration > 0) {
            if (code.contains(inir)) {
                code = code.replace(inir, finrw);
                Toast.makeText(this, R.string.sunset_sunrise_adjust, Toast.LENGTH_LONG).show();
            }
        } else {
            String inirs, inirswh;
            inirs = "!S" + inir;
            inirswh = "!SQ" + inir;
            if (code.contains(inirswh)) {
                code = code.replace(inirswh, "");
            } else if (code.contains(inirs)) {
                code = code.replace(inirs, "");
            } else if (code.contains(inir)) {
                code = code.replace(inir, "");
            }
        }
        return code;
    }

    /**
     * Same as modificaDespuesSunrise, but the new end is stored relative to timeSunset with "!s"
     * tokens.
     */
    private String modificaDespuesSunset(String code, int finalDuration, int shortDuration){
        String finrw, inir;
        finrw = "!s" + (finalDuration - timeSunset) + "E";
        inir = "!s" + despuesSunset + "E";
        if (shortDuration > 0) {
            if (code.contains(inir)) {
                code = code.replace(inir, finrw);
                Toast.makeText(this, R.string.sunset_new, Toast.LENGTH_LONG).show();
            }
        } else {
            String inirs, inirswh;
            inirs = "!S" + inir;
            inirswh = "!SQ" + inir;
            if (code.contains(inirswh)) {
                code = code.replace(inirswh, "");
            } else if (code.contains(inirs)) {
                code = code.replace(inirs, "");
            } else if (code.contains(inir)) {
                code = code.replace(inir, "");
            }
        }
        return code;
    }

    /**
     * Drops leftover seconds and zero-pads to two digits; for example 27000 gives "07:30". Hours
     * are not wrapped, so callers reduce values to one day first.
     */
    private String secTohhmm(int tlc_interval_sec) {
        String format;
        int hours;
        int minutes;
        hours = tlc_interval_sec / 3600;
        tlc_interval_sec = tlc_interval_sec - (hours * 3600);
        minutes = tlc_interval_sec / 60;
        format = hours < 10 ? "0" + hours : String.valueOf(hours);
        format = format + ":" + (minutes < 10 ? "0" + minutes : String.valueOf(minutes));
        return format;
    }

    /**
     * Same hh:mm layout from minutes; for example 450 gives "07:30" and 60 gives "01:00".
     */
    private String minTohhmm(int tlc_interval_min) {
        String format;
        int hours;
        int minutes;
        hours = tlc_interval_min / 60;
        minutes = tlc_interval_min - (hours * 60);
        format = hours < 10 ? "0" + hours : String.valueOf(hours);
        format = format + ":" + (minutes < 10 ? "0" + minutes : String.valueOf(minutes));
        return format;
    }

    /**
     * Empty fields count as 0; for example "1", "" and "5" give 3605 seconds.
     */
    private int hhmmss_get(EditText hh, EditText mm, EditText ss) {
        int value;
        int hours = 0;
        int minutes = 0;
        int seconds = 0;
        if (!hh.getText().toString().equals("")) {hours=Integer.parseInt(hh.getText().toString()); }
        if (!mm.getText().toString().equals("")){minutes=Integer.parseInt(mm.getText().toString());}
        if (!ss.getText().toString().equals("")){seconds=Integer.parseInt(ss.getText().toString());}
        value = (hours * 3600) + (minutes * 60) + seconds;
        return value;
    }

    private ImageButton btn_fps_up, btn_fps_down, btn_imageSize_up, btn_imageSize_down, btn_reset;

    private EditText et_fps, et_imageSize, et_cl_hour, et_cl_min, et_cl_sec, et_ed_hour, et_ed_min, et_ed_sec, et_si_hour, et_si_min, et_si_sec;

    private TextView cal_interval, cal_clipLength, cal_eventDuration, cal_numberOfPhotos, cal_memory, txt_ed_min, txt_ed_sec, txt_perday, txt_interval_10, txt_mb_gb, txt_calculate, txt_interval_custom;
    private RadioGroup rg_calculate, rg_shootingInterval;
    private LinearLayout ly_clipLength, ly_eventDuration, ly_shootingInterval_decimal, ly_shootingInterval, ly_numberOfPhotos, ly_memory, ly_cal_shootingInterval, ly_cal_clipLength, ly_cal_eventDuration, ly_ed_sec, ly_calc1, ly_calc2, ly_calc3;
    /**
     * Filled only from MainActivity in onCreate; the +/- handlers use locals of the same names, so
     * these fields are not updated later.
     */
    private int tlc_fps, tlc_image_size;
    /**
     * modo holds one of the mode constants, or 0 when no extras arrived. originalEventDuration is
     * the incoming duration in seconds.
     */
    private int modo, originalEventDuration, lens, timeSunset = 0, timeSunrise = 0;
    /**
     * The incoming shooting interval in seconds; in MIXED mode its sign and fraction also choose
     * the radio option.
     */
    private double sh_custom;
    private boolean check_repeat, s_s, upload;
    /**
     * code is the only string volver() rewrites. The other strings are offsets, times or the
     * durationMix selector read from the extras; each defaults to "" so the emptiness tests stay
     * valid without extras.
     */
    private String code = "", name, description, antesSunset = "", despuesSunset = "", antesSunrise = "", despuesSunrise = "", antesTime = "", despuesTime = "", durationMix = "";
    /**
     * Distinct values compared against the "modo" extra; they are also the values put back under
     * "modo" in the return Bundle.
     */
    private static final int NIGHTLAPSE = 2, SUN_EVENT = 3, SINGLE_INTERVAL = 1, MIXED = 4, ASTROPHOTOGRAPHY = 5;
    private int startHour, startMin, type;
    /**
     * Photo counts use grouping separators, so 14400 prints as "14,400" in an English locale.
     * Memory in GB always shows two decimals.
     */
    final private DecimalFormat decimalFormat = new DecimalFormat("#,###.##");
    final private DecimalFormat memoryFormat = new DecimalFormat("#,##0.00");

    /**
     * Reads digits from the start of text, then an optional ':' and more digits; for example
     * "30!..." gives "30" and "07:30E" gives "07:30". The appended space is a non-numeric stop
     * character, so the loops end before running past the string.
     */
    private String getNumber(String text){
        text+=" ";
        String result = "", cadena = "";
        int pos = 0;
        while (isNumeric(text.substring(pos, pos+1))){
            cadena = text.substring(pos, pos+1);
            result = result + cadena;
            pos++;
        }
        if(text.substring(pos, pos+1).equals(":")){
            result = result + ":";
            pos++;
            while (isNumeric(text.substring(pos, pos+1))){
                cadena = text.substring(pos, pos+1);
                result = result + cadena;
                pos++;
            }
        }
        return result;
    }

    /**
     * Used on single characters. trim() turns the appended space into "", which fails the pattern
     * and stops getNumber's loops.
     */
    private static boolean isNumeric(String cadena) {
        cadena = cadena.trim();
        if (!cadena.matches("^[0-9]\\d*(\\.\\d+)?$")) return false;
        return true;
    }

    /**
     * Example: "07:30" gives 7*3600 + 30*60 = 27000 seconds; text without a colon gives 0.
     */
    private int hhmmToSecs(String hoursminutes){      // formato 00:00
        if (hoursminutes.contains(":")) {
            return (Integer.parseInt(hoursminutes.substring(0 , hoursminutes.indexOf(":"))) * 3600) +
                    (Integer.parseInt(hoursminutes.substring(hoursminutes.indexOf(":") + 1)) * 60);
        } else return 0;
    }
}
