package com.peltetra.goproqrcontrol.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.fragment.app.Fragment;
import com.peltetra.goproqrcontrol.R;

public class CustomFragment extends Fragment {

    private RadioButton rb_iso_max_100;
    private RadioButton rb_iso_max_200;
    private RadioButton rb_iso_max_3200;
    private RadioButton rb_iso_max_6400;
    private CheckBox cb_protune_reset;
    private LinearLayout ly_protune_color;
    private LinearLayout ly_protune_color_depth;
    private LinearLayout ly_bit_rate;
    private LinearLayout ly_white_balance;
    private LinearLayout ly_iso_min;
    private LinearLayout ly_iso_max;
    private LinearLayout ly_lock_shutter;
    private LinearLayout ly_ev_compensation;
    private LinearLayout ly_sharpness;
    private LinearLayout ly_raw_audio;
    private RadioGroup rg_protune_color;
    private RadioGroup rg_protune_color_depth;
    private RadioGroup rg_bit_rate;
    private RadioGroup rg_white_balance;
    private RadioGroup rg_iso_min;
    private RadioGroup rg_iso_max;
    private RadioGroup rg_lock_shutter;
    private RadioGroup rg_ev_compensation;
    private RadioGroup rg_sharpness;
    private RadioGroup rg_raw_audio;
    private int id_camera;
    private int idCameraMode;

        // Se valida los cambios de Protune
        private void seleccionaProtune() {
            // When reset is checked, every Protune panel is hidden and its group is set to its
            // "no" option, so a hidden panel never keeps an earlier choice. This list must stay in
            // step with deseleccionaProtune.
            if (cb_protune_reset.isChecked()) {
                ly_protune_color.setVisibility(View.GONE);
                ly_protune_color_depth.setVisibility(View.GONE);
                rg_protune_color.check(R.id.rb_protune_color_no);
                rg_protune_color_depth.check(R.id.rb_protune_color_depth_no);

                ly_bit_rate.setVisibility(View.GONE);
                rg_bit_rate.check(R.id.rb_bit_rate_no);

                ly_white_balance.setVisibility(View.GONE);
                rg_white_balance.check(R.id.rb_white_balance_no);

                ly_iso_min.setVisibility(View.GONE);
                rg_iso_min.check(R.id.rb_iso_min_no);

                ly_iso_max.setVisibility(View.GONE);
                rg_iso_max.check(R.id.rb_iso_max_no);

                ly_lock_shutter.setVisibility(View.GONE);
                rg_lock_shutter.check(R.id.rb_lock_shutter_no);

                ly_ev_compensation.setVisibility(View.GONE);
                rg_ev_compensation.check(R.id.rb_ev_compensation_no);

                ly_sharpness.setVisibility(View.GONE);
                rg_sharpness.check(R.id.rb_sharpness_no);

                ly_raw_audio.setVisibility(View.GONE);
                rg_raw_audio.check(R.id.rb_raw_audio_no);
            } else {
                ly_protune_color.setVisibility(View.VISIBLE);
                // Color depth is shown only for camera ids 0, 8 and 9; every other id hides it.
                if (id_camera == 0 || id_camera == 8 || id_camera == 9) {
                    ly_protune_color_depth.setVisibility(View.VISIBLE);
                } else {
                    ly_protune_color_depth.setVisibility(View.GONE);
                }

                if (!(id_camera < 3 || id_camera == 7)) ly_bit_rate.setVisibility(View.GONE);

                ly_bit_rate.setVisibility(View.GONE);
                ly_white_balance.setVisibility(View.VISIBLE);
                ly_iso_max.setVisibility(View.VISIBLE);
                // Id 1 hides ISO min, shutter lock and four ISO max options. The else branch must
                // show them all again, because a view stays GONE until something sets it back.
                if (id_camera == 1) {
                    ly_iso_min.setVisibility(View.GONE);
                    rb_iso_max_100.setVisibility(View.GONE);
                    rb_iso_max_200.setVisibility(View.GONE);
                    rb_iso_max_3200.setVisibility(View.GONE);
                    rb_iso_max_6400.setVisibility(View.GONE);
                    ly_lock_shutter.setVisibility(View.GONE);
                } else {
                    ly_iso_min.setVisibility(View.VISIBLE);
                    rb_iso_max_100.setVisibility(View.VISIBLE);
                    rb_iso_max_200.setVisibility(View.VISIBLE);
                    rb_iso_max_3200.setVisibility(View.VISIBLE);
                    rb_iso_max_6400.setVisibility(View.VISIBLE);
                    ly_lock_shutter.setVisibility(View.VISIBLE);
                }
                ly_ev_compensation.setVisibility(View.VISIBLE);
                ly_sharpness.setVisibility(View.VISIBLE);

                // Ajusta el panel de configuracion segun el modo de captura
                switch (idCameraMode) {

                    case 1:
                        ly_raw_audio.setVisibility(View.VISIBLE);
                        break;

                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                    case 17:
                    case 18:
                        ly_raw_audio.setVisibility(View.VISIBLE);
                        break;
                    default:
                        ly_raw_audio.setVisibility(View.GONE);
                        rg_raw_audio.check(R.id.rb_raw_audio_no);
                }
            }
        }

        // Se deselecciona el panel de Protune
        private void deseleccionaProtune() {
            ly_protune_color.setVisibility(View.GONE);
            ly_protune_color_depth.setVisibility(View.GONE);
            rg_protune_color.check(R.id.rb_protune_color_no);
            rg_protune_color_depth.check(R.id.rb_protune_color_depth_no);

            ly_bit_rate.setVisibility(View.GONE);
            rg_bit_rate.check(R.id.rb_bit_rate_no);

            ly_white_balance.setVisibility(View.GONE);
            rg_white_balance.check(R.id.rb_white_balance_no);

            ly_iso_min.setVisibility(View.GONE);
            rg_iso_min.check(R.id.rb_iso_min_no);

            ly_iso_max.setVisibility(View.GONE);
            rg_iso_max.check(R.id.rb_iso_max_no);

            ly_lock_shutter.setVisibility(View.GONE);
            rg_lock_shutter.check(R.id.rb_lock_shutter_no);

            ly_ev_compensation.setVisibility(View.GONE);
            rg_ev_compensation.check(R.id.rb_ev_compensation_no);

            ly_sharpness.setVisibility(View.GONE);
            rg_sharpness.check(R.id.rb_sharpness_no);

            // Raw audio is cleared here too, whatever idCameraMode holds.
            ly_raw_audio.setVisibility(View.GONE);
            rg_raw_audio.check(R.id.rb_raw_audio_no);

        }

}
