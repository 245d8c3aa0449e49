package com.peltetra.goproqrcontrol.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import androidx.fragment.app.Fragment;

/**
 * Options screen whose rows are switched on or off for each supported camera model, so a row is
 * offered only for a model this class leaves it visible for.
 */
public class CustomFragment extends Fragment {
    /**
     * Row containers. Hiding one with GONE removes it and everything inside it from the layout, so
     * child views need no separate call.
     */
    private LinearLayout ly_lapse_information, ly_title_camera_action, ly_title_others, ly_title_delayed,
            ly_title_conditional, ly_beep_volume, ly_display_brightness, ly_leds_on, ly_bit_rate, ly_sunrise_start,
            ly_sunrise_end, ly_sunset_start, ly_sunset_end, ly_motion_detection, ly_gps, ly_gps_velocity,
            ly_note_mlm, ly_photo_properties, ly_burst_style, ly_spot_metering, ly_cb_spot_metering,
            ly_night_exposure, ly_timewarp_speed, ly_quick_capture, ly_Audio_Type, ly_Duration, ly_Hindsight,
            ly_cb_Repeat, ly_orientation_lock, ly_raw_audio, ly_default_mode, ly_language, ly_screen_auto_off,
            ly_camera_auto_off, ly_iso_min, ly_lock_shutter;

    /**
     * Single choices inside the option groups. Hiding one with setVisibility does not change its
     * checked state, so a button that was checked before being hidden stays checked.
     */
    private RadioButton rb_camera_mode_timewarp, rb_camera_mode_burstphoto, rb_camera_mode_liveburstphoto,
            rb_camera_mode_nightphoto, rb_camera_mode_timelapsephoto, rb_camera_mode_perfomance,
            rb_camera_mode_endurance, rb_camera_mode_stationary, rb_camera_mode_standard, rb_camera_mode_activity,
            rb_camera_mode_cinematic, rb_camera_mode_slomo, rb_camera_mode_basic, rb_camera_mode_fullframe,
            rb_camera_mode_star_trails, rb_camera_mode_light_painting, rb_camera_mode_vechical_lights,
            rb_camera_mode_nightlapse, rb_camera_mode_nightlapse_photo, rb_video_resolution_27k,
            rb_video_resolution_27k4x3,
            rb_video_resolution_3k, rb_video_resolution_4k4x3, rb_video_resolution_5K, rb_video_resolution_5K4x3,
            rb_fps_video_200, rb_fps_video_240, rb_timelapse_interval_120, rb_timelapse_interval_300,
            rb_timelapse_interval_1800, rb_timelapse_interval_3600, rb_video_resolution_720p, rb_video_resolution_960p,
            rb_video_resolution_4k, rb_white_balance_2300, rb_white_balance_2800, rb_white_balance_3000,
            rb_white_balance_3200, rb_white_balance_4000, rb_beep_volume_10, rb_fps_video_48, rb_fps_video_90,
            rb_Hypersmooth_high,
            rb_Hypersmooth_boost, rb_Hypersmooth_auto, rb_Disable_MLM, rb_Lens_linearHL, rb_Enable_Superview,
            rb_MLM_Linear, rb_Lens_Enable_Wide, rb_MLM_Linear_1080, rb_photo_hdr, rb_photo_superphoto,
            rb_Lens_hyperview, rb_protune_color_natural, rb_video_resolution_1440p, rb_default_mode_last_used,
            rb_iso_max_100, rb_iso_max_200, rb_iso_max_3200, rb_iso_max_6400, rb_beep_volume_80, rb_burst_style_102;
    /**
     * Hidden by every numbered case below. It is left as it was only when the model value matches
     * no case.
     */
    private CheckBox cb_horizon_lock;

    /**
     * The only view here that is ever switched to INVISIBLE. That keeps its space in the layout,
     * so the rows around it do not move when it disappears.
     */
    private ImageButton btn_more_info_custom;

    // Shows or hides each option according to the selected camera model
    private void goSelectedCamera(int cameraModel) {

        // The cases only change the views they name. Apart from the few calls that set VISIBLE,
        // nothing is brought back, so the result of a second call with another model also depends
        // on what the first call hid.
        switch (cameraModel) {
            case 1:
                // Sets the text the switch shows in its unchecked state to this model's label.
                // Every numbered case overwrites it, so the label always matches the last model
                // handled.
                sw_camera.setTextOff("H5");
                rb_camera_mode_timewarp.setVisibility(View.GONE);
                rb_camera_mode_burstphoto.setVisibility(View.GONE);
                rb_camera_mode_liveburstphoto.setVisibility(View.GONE);
                rb_camera_mode_nightphoto.setVisibility(View.GONE);
                rb_camera_mode_timelapsephoto.setVisibility(View.GONE);
                rb_camera_mode_perfomance.setVisibility(View.GONE);
                rb_camera_mode_endurance.setVisibility(View.GONE);
                rb_camera_mode_stationary.setVisibility(View.GONE);
                rb_camera_mode_standard.setVisibility(View.GONE);
                rb_camera_mode_activity.setVisibility(View.GONE);
                rb_camera_mode_cinematic.setVisibility(View.GONE);
                rb_camera_mode_slomo.setVisibility(View.GONE);
                rb_camera_mode_basic.setVisibility(View.GONE);
                rb_camera_mode_fullframe.setVisibility(View.GONE);
                rb_camera_mode_star_trails.setVisibility(View.GONE);
                rb_camera_mode_light_painting.setVisibility(View.GONE);
                rb_camera_mode_vechical_lights.setVisibility(View.GONE);
                // No other case touches this row. For every other model it keeps whatever
                // visibility it had before the call.
                ly_lapse_information.setVisibility(View.GONE);
                rb_camera_mode_nightlapse.setVisibility(View.GONE);
                rb_camera_mode_nightlapse_photo.setVisibility(View.GONE);

                // Hides most resolutions, frame rates, time-lapse intervals and the capture-style
                // rows. This case hides the most of any case in this method.
                rb_video_resolution_27k.setVisibility(View.GONE);
                rb_video_resolution_3k.setVisibility(View.GONE);
                rb_video_resolution_4k4x3.setVisibility(View.GONE);
                rb_video_resolution_5K.setVisibility(View.GONE);
                rb_video_resolution_5K4x3.setVisibility(View.GONE);
                rb_fps_video_200.setVisibility(View.GONE);
                rb_fps_video_240.setVisibility(View.GONE);
                ly_Hindsight.setVisibility(View.GONE);
                ly_Duration.setVisibility(View.GONE);
                ly_Audio_Type.setVisibility(View.GONE);
                rb_timelapse_interval_120.setVisibility(View.GONE);
                rb_timelapse_interval_300.setVisibility(View.GONE);
                rb_timelapse_interval_1800.setVisibility(View.GONE);
                rb_timelapse_interval_3600.setVisibility(View.GONE);
                ly_timewarp_speed.setVisibility(View.GONE);
                ly_photo_properties.setVisibility(View.GONE);
                ly_burst_style.setVisibility(View.GONE);
                ly_night_exposure.setVisibility(View.GONE);
                rb_Hypersmooth_high.setVisibility(View.GONE);
                rb_Hypersmooth_boost.setVisibility(View.GONE);
                rb_Hypersmooth_auto.setVisibility(View.GONE);
                ly_bit_rate.setVisibility(View.GONE);
                rb_white_balance_2300.setVisibility(View.GONE);
                rb_white_balance_2800.setVisibility(View.GONE);
                // The only case that makes this white balance visible. Every other numbered case
                // hides it, so it is offered for this model alone.
                rb_white_balance_3000.setVisibility(View.VISIBLE);
                rb_white_balance_3200.setVisibility(View.GONE);
                rb_white_balance_4000.setVisibility(View.GONE);
                rb_white_balance_4500.setVisibility(View.GONE);
                rb_white_balance_5000.setVisibility(View.GONE);
                rb_white_balance_6000.setVisibility(View.GONE);
                ly_iso_min.setVisibility(View.GONE);
                ly_raw_audio.setVisibility(View.GONE);
                ly_gps.setVisibility(View.GONE);
                ly_quick_capture.setVisibility(View.GONE);
                ly_default_mode.setVisibility(View.GONE);
                rb_beep_volume_10.setVisibility(View.GONE);

                // Hides the whole rows for display, orientation, auto-off and language settings,
                // not just single buttons, so each entire block drops out of the layout.
                ly_display_brightness.setVisibility(View.GONE);
                ly_orientation_lock.setVisibility(View.GONE);
                ly_camera_auto_off.setVisibility(View.GONE);
                ly_screen_auto_off.setVisibility(View.GONE);
                ly_language.setVisibility(View.GONE);

                // Hides the sunrise, sunset, motion and speed rows. This model is left without
                // those rows.
                ly_sunrise_start.setVisibility(View.GONE);
                ly_sunset_start.setVisibility(View.GONE);
                ly_sunrise_end.setVisibility(View.GONE);
                ly_sunset_end.setVisibility(View.GONE);
                ly_motion_detection.setVisibility(View.GONE);
                ly_gps_velocity.setVisibility(View.GONE);

                // Only this case shows the info button with VISIBLE. Cases 2 to 10 set it to
                // INVISIBLE, which keeps its slot but hides it.
                btn_more_info_custom.setVisibility(View.VISIBLE);
                rb_Lens_Enable_Wide.setVisibility(View.GONE);
                rb_Enable_Superview.setVisibility(View.GONE);
                rb_Disable_MLM.setVisibility(View.GONE);
                ly_note_mlm.setVisibility(View.GONE);
                rb_Lens_linearHL.setVisibility(View.GONE);
                rb_Lens_hyperview.setVisibility(View.GONE);

                ly_cb_spot_metering.setVisibility(View.GONE);
                ly_spot_metering.setVisibility(View.GONE);
                rb_protune_color_natural.setVisibility(View.GONE);
                rb_MLM_Linear_1080.setVisibility(View.GONE);
                rb_MLM_Linear.setVisibility(View.GONE);
                rb_photo_superphoto.setVisibility(View.GONE);
                rb_photo_hdr.setVisibility(View.GONE);
                // The only case that hides the "last used" default mode choice. In every other
                // case it keeps its previous visibility.
                rb_default_mode_last_used.setVisibility(View.GONE);
                ly_title_camera_action.setVisibility(View.GONE);

                // ISO max choices are hidden only for this model. The other cases leave them as
                // they were.
                rb_iso_max_100.setVisibility(View.GONE);
                rb_iso_max_200.setVisibility(View.GONE);
                rb_iso_max_3200.setVisibility(View.GONE);
                rb_iso_max_6400.setVisibility(View.GONE);
                ly_lock_shutter.setVisibility(View.GONE);
                rb_beep_volume_80.setVisibility(View.GONE);
                // These two choices are touched only here. Other models keep whatever visibility
                // they had.
                rb_wifi_connections_on_24.setVisibility(View.GONE);
                rb_wifi_connections_on_5.setVisibility(View.GONE);

                cb_horizon_lock.setVisibility(View.GONE);

                // Each case ends with break, so settings for one model never fall through into the
                // next.
                break;

            // From here on, each case leaves more options available than case 1 and only removes
            // the ones listed.
            case 2:
                sw_camera.setTextOff("H7");
                rb_camera_mode_liveburstphoto.setVisibility(View.GONE);

                rb_video_resolution_3k.setVisibility(View.GONE);
                rb_video_resolution_5K.setVisibility(View.GONE);
                rb_video_resolution_5K4x3.setVisibility(View.GONE);
                rb_timelapse_interval_120.setVisibility(View.GONE);
                rb_timelapse_interval_300.setVisibility(View.GONE);
                rb_timelapse_interval_1800.setVisibility(View.GONE);
                rb_timelapse_interval_3600.setVisibility(View.GONE);

                // Frame rates 48 and 90 are hidden for every model from this case through case 10.
                // Case 1 is the only one that does not hide them.
                rb_fps_video_48.setVisibility(View.GONE);
                rb_fps_video_90.setVisibility(View.GONE);
                rb_camera_mode_perfomance.setVisibility(View.GONE);
                rb_camera_mode_endurance.setVisibility(View.GONE);
                rb_camera_mode_stationary.setVisibility(View.GONE);
                rb_camera_mode_standard.setVisibility(View.GONE);
                rb_camera_mode_activity.setVisibility(View.GONE);
                rb_camera_mode_cinematic.setVisibility(View.GONE);
                rb_camera_mode_slomo.setVisibility(View.GONE);
                rb_camera_mode_basic.setVisibility(View.GONE);
                rb_camera_mode_fullframe.setVisibility(View.GONE);
                rb_camera_mode_star_trails.setVisibility(View.GONE);
                rb_camera_mode_light_painting.setVisibility(View.GONE);
                rb_camera_mode_vechical_lights.setVisibility(View.GONE);
                ly_Hindsight.setVisibility(View.GONE);
                ly_Duration.setVisibility(View.GONE);
                rb_Hypersmooth_high.setVisibility(View.GONE);
                rb_Hypersmooth_boost.setVisibility(View.GONE);
                rb_Hypersmooth_auto.setVisibility(View.GONE);
                ly_bit_rate.setVisibility(View.GONE);
                rb_white_balance_3000.setVisibility(View.GONE);
                // This white balance appears only in GONE calls. It is never set to VISIBLE in
                // this method.
                rb_white_balance_4800.setVisibility(View.GONE);
                rb_white_balance_5000.setVisibility(View.GONE);

                // INVISIBLE, not GONE, so the button's space in the row stays reserved for this
                // model.
                btn_more_info_custom.setVisibility(View.INVISIBLE);
                rb_Lens_Enable_Wide.setVisibility(View.GONE);
                rb_Enable_Superview.setVisibility(View.GONE);
                rb_Disable_MLM.setVisibility(View.GONE);
                ly_note_mlm.setVisibility(View.GONE);
                rb_Lens_linearHL.setVisibility(View.GONE);
                rb_Lens_hyperview.setVisibility(View.GONE);

                ly_cb_spot_metering.setVisibility(View.GONE);
                ly_spot_metering.setVisibility(View.GONE);
                rb_protune_color_natural.setVisibility(View.GONE);
                rb_MLM_Linear_1080.setVisibility(View.GONE);
                rb_MLM_Linear.setVisibility(View.GONE);
                rb_photo_superphoto.setVisibility(View.GONE);
                rb_photo_hdr.setVisibility(View.GONE);
                ly_title_camera_action.setVisibility(View.GONE);
                cb_horizon_lock.setVisibility(View.GONE);

                break;

            case 3:
                sw_camera.setTextOff("H8");
                rb_camera_mode_liveburstphoto.setVisibility(View.GONE);

                // The 720p and 960p resolutions are hidden from this case onward. Cases 1 and 2
                // leave them untouched.
                rb_video_resolution_720p.setVisibility(View.GONE);
                rb_video_resolution_960p.setVisibility(View.GONE);
                rb_video_resolution_3k.setVisibility(View.GONE);
                rb_video_resolution_5K.setVisibility(View.GONE);
                rb_video_resolution_5K4x3.setVisibility(View.GONE);
                rb_camera_mode_perfomance.setVisibility(View.GONE);
                rb_camera_mode_endurance.setVisibility(View.GONE);
                rb_camera_mode_stationary.setVisibility(View.GONE);
                rb_camera_mode_standard.setVisibility(View.GONE);
                rb_camera_mode_activity.setVisibility(View.GONE);
                rb_camera_mode_cinematic.setVisibility(View.GONE);
                rb_camera_mode_slomo.setVisibility(View.GONE);
                rb_camera_mode_basic.setVisibility(View.GONE);
                rb_camera_mode_fullframe.setVisibility(View.GONE);
                rb_camera_mode_star_trails.setVisibility(View.GONE);
                rb_camera_mode_light_painting.setVisibility(View.GONE);
                rb_camera_mode_vechical_lights.setVisibility(View.GONE);
                rb_fps_video_48.setVisibility(View.GONE);
                rb_fps_video_90.setVisibility(View.GONE);
                ly_Hindsight.setVisibility(View.GONE);
                ly_Duration.setVisibility(View.GONE);
                rb_white_balance_3000.setVisibility(View.GONE);
                rb_white_balance_4800.setVisibility(View.GONE);

                btn_more_info_custom.setVisibility(View.INVISIBLE);
                // Only the auto choice is hidden here. The high and boost choices stay as they
                // were for this model, unlike in cases 1, 2 and 5.
                rb_Hypersmooth_auto.setVisibility(View.GONE);
                rb_Lens_Enable_Wide.setVisibility(View.GONE);
                rb_Enable_Superview.setVisibility(View.GONE);
                rb_Disable_MLM.setVisibility(View.GONE);
                ly_note_mlm.setVisibility(View.GONE);
                rb_Lens_linearHL.setVisibility(View.GONE);
                rb_Lens_hyperview.setVisibility(View.GONE);

                ly_cb_spot_metering.setVisibility(View.GONE);
                ly_spot_metering.setVisibility(View.GONE);
                rb_protune_color_natural.setVisibility(View.GONE);
                rb_MLM_Linear_1080.setVisibility(View.GONE);
                rb_MLM_Linear.setVisibility(View.GONE);
                rb_photo_superphoto.setVisibility(View.GONE);
                rb_photo_hdr.setVisibility(View.GONE);
                ly_title_camera_action.setVisibility(View.GONE);
                cb_horizon_lock.setVisibility(View.GONE);
                break;

            case 4:
                sw_camera.setTextOff("H9");
                rb_camera_mode_liveburstphoto.setVisibility(View.GONE);

                rb_video_resolution_720p.setVisibility(View.GONE);
                rb_video_resolution_960p.setVisibility(View.GONE);
                rb_video_resolution_3k.setVisibility(View.GONE);
                rb_camera_mode_perfomance.setVisibility(View.GONE);
                rb_camera_mode_endurance.setVisibility(View.GONE);
                rb_camera_mode_stationary.setVisibility(View.GONE);
                rb_camera_mode_standard.setVisibility(View.GONE);
                rb_camera_mode_activity.setVisibility(View.GONE);
                rb_camera_mode_cinematic.setVisibility(View.GONE);
                rb_camera_mode_slomo.setVisibility(View.GONE);
                rb_camera_mode_basic.setVisibility(View.GONE);
                rb_camera_mode_fullframe.setVisibility(View.GONE);
                rb_camera_mode_star_trails.setVisibility(View.GONE);
                rb_camera_mode_light_painting.setVisibility(View.GONE);
                rb_camera_mode_vechical_lights.setVisibility(View.GONE);
                rb_fps_video_48.setVisibility(View.GONE);
                rb_fps_video_90.setVisibility(View.GONE);
                rb_white_balance_3000.setVisibility(View.GONE);
                rb_white_balance_4800.setVisibility(View.GONE);

                btn_more_info_custom.setVisibility(View.INVISIBLE);
                rb_Hypersmooth_auto.setVisibility(View.GONE);
                // Unlike cases 1 to 3 and 5, this model keeps the wide, SuperView, linear and
                // HyperView lens choices and the MLM note row.
                ly_cb_spot_metering.setVisibility(View.GONE);
                ly_spot_metering.setVisibility(View.GONE);
                rb_protune_color_natural.setVisibility(View.GONE);
                rb_MLM_Linear_1080.setVisibility(View.GONE);
                rb_MLM_Linear.setVisibility(View.GONE);
                rb_photo_superphoto.setVisibility(View.GONE);
                rb_photo_hdr.setVisibility(View.GONE);
                ly_title_camera_action.setVisibility(View.GONE);
                cb_horizon_lock.setVisibility(View.GONE);
                break;

            case 5:
                sw_camera.setTextOff("MX");
                rb_camera_mode_liveburstphoto.setVisibility(View.GONE);

                rb_video_resolution_720p.setVisibility(View.GONE);
                rb_video_resolution_960p.setVisibility(View.GONE);

                // This model is the only one that also hides the 2.7K, 2.7K 4:3 and 4K
                // resolutions, so its resolution list is the shortest after case 1.
                rb_video_resolution_27k.setVisibility(View.GONE);
                rb_video_resolution_27k4x3.setVisibility(View.GONE);
                rb_video_resolution_4k.setVisibility(View.GONE);
                rb_video_resolution_4k4x3.setVisibility(View.GONE);
                rb_video_resolution_5K.setVisibility(View.GONE);
                rb_video_resolution_5K4x3.setVisibility(View.GONE);

                rb_fps_video_48.setVisibility(View.GONE);
                rb_fps_video_90.setVisibility(View.GONE);
                rb_camera_mode_perfomance.setVisibility(View.GONE);
                rb_camera_mode_endurance.setVisibility(View.GONE);
                rb_camera_mode_stationary.setVisibility(View.GONE);
                rb_camera_mode_standard.setVisibility(View.GONE);
                rb_camera_mode_activity.setVisibility(View.GONE);
                rb_camera_mode_cinematic.setVisibility(View.GONE);
                rb_camera_mode_slomo.setVisibility(View.GONE);
                rb_camera_mode_basic.setVisibility(View.GONE);
                rb_camera_mode_fullframe.setVisibility(View.GONE);
                rb_camera_mode_star_trails.setVisibility(View.GONE);
                rb_camera_mode_light_painting.setVisibility(View.GONE);
                rb_camera_mode_vechical_lights.setVisibility(View.GONE);
                ly_Hindsight.setVisibility(View.GONE);
                ly_Duration.setVisibility(View.GONE);
                rb_Hypersmooth_high.setVisibility(View.GONE);
                rb_Hypersmooth_boost.setVisibility(View.GONE);
                rb_Hypersmooth_auto.setVisibility(View.GONE);
                rb_white_balance_3000.setVisibility(View.GONE);
                rb_white_balance_4800.setVisibility(View.GONE);
                rb_white_balance_5000.setVisibility(View.GONE);

                btn_more_info_custom.setVisibility(View.INVISIBLE);
                rb_Lens_Enable_Wide.setVisibility(View.GONE);
                rb_Enable_Superview.setVisibility(View.GONE);
                rb_Disable_MLM.setVisibility(View.GONE);
                ly_note_mlm.setVisibility(View.GONE);
                rb_Lens_linearHL.setVisibility(View.GONE);
                rb_Lens_hyperview.setVisibility(View.GONE);

                ly_cb_spot_metering.setVisibility(View.GONE);
                ly_spot_metering.setVisibility(View.GONE);
                rb_protune_color_natural.setVisibility(View.GONE);
                rb_MLM_Linear_1080.setVisibility(View.GONE);
                rb_MLM_Linear.setVisibility(View.GONE);
                rb_photo_superphoto.setVisibility(View.GONE);
                rb_photo_hdr.setVisibility(View.GONE);
                ly_title_camera_action.setVisibility(View.GONE);
                cb_horizon_lock.setVisibility(View.GONE);
                break;

            case 6:
                sw_camera.setTextOff("H10");
                rb_video_resolution_720p.setVisibility(View.GONE);
                rb_video_resolution_960p.setVisibility(View.GONE);
                rb_video_resolution_3k.setVisibility(View.GONE);
                rb_fps_video_48.setVisibility(View.GONE);
                rb_fps_video_90.setVisibility(View.GONE);
                rb_white_balance_3000.setVisibility(View.GONE);
                rb_white_balance_4800.setVisibility(View.GONE);

                btn_more_info_custom.setVisibility(View.INVISIBLE);

                // Cases 6 to 10 make this color choice visible, and cases 1 to 5 hide it. The
                // result therefore follows the last model handled.
                rb_protune_color_natural.setVisibility(View.VISIBLE);
                // The camera modes this case does not hide (timewarp, burst, night and similar)
                // keep their previous visibility, which leaves them available for this model.
                rb_camera_mode_basic.setVisibility(View.GONE);
                rb_camera_mode_fullframe.setVisibility(View.GONE);
                rb_camera_mode_star_trails.setVisibility(View.GONE);
                rb_camera_mode_light_painting.setVisibility(View.GONE);
                rb_camera_mode_vechical_lights.setVisibility(View.GONE);
                rb_Lens_hyperview.setVisibility(View.GONE);
                rb_Hypersmooth_auto.setVisibility(View.GONE);

                rb_MLM_Linear_1080.setVisibility(View.GONE);
                rb_MLM_Linear.setVisibility(View.GONE);
                rb_photo_superphoto.setVisibility(View.GONE);
                rb_photo_hdr.setVisibility(View.GONE);
                ly_title_camera_action.setVisibility(View.GONE);
                cb_horizon_lock.setVisibility(View.GONE);
                break;

            case 7:
                // The only numbered case that leaves the camera-action title and the MLM linear,
                // SuperPhoto and HDR choices untouched. Every other case hides them.
                sw_camera.setTextOff("BON");
                rb_video_resolution_720p.setVisibility(View.GONE);
                rb_video_resolution_960p.setVisibility(View.GONE);
                // The only case that hides the 1440p resolution.
                rb_video_resolution_1440p.setVisibility(View.GONE);
                rb_video_resolution_3k.setVisibility(View.GONE);
                rb_fps_video_48.setVisibility(View.GONE);
                rb_fps_video_90.setVisibility(View.GONE);
                rb_white_balance_3000.setVisibility(View.GONE);
                rb_white_balance_4800.setVisibility(View.GONE);

                btn_more_info_custom.setVisibility(View.INVISIBLE);

                rb_protune_color_natural.setVisibility(View.VISIBLE);
                rb_camera_mode_fullframe.setVisibility(View.GONE);
                rb_camera_mode_star_trails.setVisibility(View.GONE);
                rb_camera_mode_light_painting.setVisibility(View.GONE);
                rb_camera_mode_vechical_lights.setVisibility(View.GONE);

                rb_camera_mode_liveburstphoto.setVisibility(View.GONE);
                // The only case that hides time-lapse photo and nightlapse photo while keeping the
                // other camera modes.
                rb_camera_mode_timelapsephoto.setVisibility(View.GONE);
                rb_camera_mode_nightlapse_photo.setVisibility(View.GONE);
                rb_camera_mode_perfomance.setVisibility(View.GONE);
                rb_camera_mode_endurance.setVisibility(View.GONE);
                rb_camera_mode_stationary.setVisibility(View.GONE);
                rb_Disable_MLM.setVisibility(View.GONE);
                ly_gps.setVisibility(View.GONE);
                ly_gps_velocity.setVisibility(View.GONE);
                // Hides the beep, brightness and LED rows as a whole. Because these are
                // containers, all choices inside them go too, including the beep-volume buttons
                // hidden one by one in case 1.
                ly_beep_volume.setVisibility(View.GONE);
                ly_display_brightness.setVisibility(View.GONE);
                ly_leds_on.setVisibility(View.GONE);
                // Hides the conditional, others and delayed section titles together with the
                // repeat row. No other case hides these titles.
                ly_title_conditional.setVisibility(View.GONE);
                ly_title_others.setVisibility(View.GONE);
                ly_title_delayed.setVisibility(View.GONE);
                ly_cb_Repeat.setVisibility(View.GONE);
                cb_horizon_lock.setVisibility(View.GONE);
                // Only this burst style is hidden. The rest of the burst style row stays as it
                // was.
                rb_burst_style_102.setVisibility(View.GONE);
                ly_bit_rate.setVisibility(View.GONE);
                ly_screen_auto_off.setVisibility(View.GONE);
                rb_Lens_hyperview.setVisibility(View.GONE);
                rb_Hypersmooth_auto.setVisibility(View.GONE);

                break;
            case 8:
                sw_camera.setTextOff("H11");
                rb_video_resolution_720p.setVisibility(View.GONE);
                rb_video_resolution_960p.setVisibility(View.GONE);
                rb_video_resolution_3k.setVisibility(View.GONE);
                rb_fps_video_48.setVisibility(View.GONE);
                rb_fps_video_90.setVisibility(View.GONE);
                rb_white_balance_3000.setVisibility(View.GONE);
                rb_white_balance_4800.setVisibility(View.GONE);

                btn_more_info_custom.setVisibility(View.INVISIBLE);

                rb_protune_color_natural.setVisibility(View.VISIBLE);
                // Unlike case 7, this model keeps full frame and the star trails, light painting
                // and vehicle lights modes, and hides only live burst, basic and stationary.
                rb_camera_mode_liveburstphoto.setVisibility(View.GONE);
                rb_camera_mode_basic.setVisibility(View.GONE);
                rb_camera_mode_stationary.setVisibility(View.GONE);
                rb_MLM_Linear_1080.setVisibility(View.GONE);
                rb_MLM_Linear.setVisibility(View.GONE);
                rb_photo_superphoto.setVisibility(View.GONE);
                rb_photo_hdr.setVisibility(View.GONE);
                ly_title_camera_action.setVisibility(View.GONE);
                cb_horizon_lock.setVisibility(View.GONE);

                break;
            case 9:
                sw_camera.setTextOff("H11m");
                rb_video_resolution_720p.setVisibility(View.GONE);
                rb_video_resolution_960p.setVisibility(View.GONE);
                rb_video_resolution_3k.setVisibility(View.GONE);
                rb_fps_video_48.setVisibility(View.GONE);
                rb_fps_video_90.setVisibility(View.GONE);
                rb_white_balance_3000.setVisibility(View.GONE);
                rb_white_balance_4800.setVisibility(View.GONE);

                btn_more_info_custom.setVisibility(View.INVISIBLE);

                rb_protune_color_natural.setVisibility(View.VISIBLE);
                // Same as case 8, except that the basic camera mode is not hidden for this model.
                rb_camera_mode_liveburstphoto.setVisibility(View.GONE);
                rb_camera_mode_stationary.setVisibility(View.GONE);
                rb_MLM_Linear_1080.setVisibility(View.GONE);
                rb_MLM_Linear.setVisibility(View.GONE);
                rb_photo_superphoto.setVisibility(View.GONE);
                rb_photo_hdr.setVisibility(View.GONE);
                ly_title_camera_action.setVisibility(View.GONE);
                cb_horizon_lock.setVisibility(View.GONE);
                break;
            case 10:
                // Hides the same set as case 8, so this model offers the same options, with only a
                // different label.
                sw_camera.setTextOff("H12");
                rb_video_resolution_720p.setVisibility(View.GONE);
                rb_video_resolution_960p.setVisibility(View.GONE);
                rb_video_resolution_3k.setVisibility(View.GONE);
                rb_fps_video_48.setVisibility(View.GONE);
                rb_fps_video_90.setVisibility(View.GONE);
                rb_white_balance_3000.setVisibility(View.GONE);
                rb_white_balance_4800.setVisibility(View.GONE);
                btn_more_info_custom.setVisibility(View.INVISIBLE);
                rb_protune_color_natural.setVisibility(View.VISIBLE);
                rb_camera_mode_liveburstphoto.setVisibility(View.GONE);
                rb_camera_mode_basic.setVisibility(View.GONE);
                rb_camera_mode_stationary.setVisibility(View.GONE);
                rb_MLM_Linear_1080.setVisibility(View.GONE);
                rb_MLM_Linear.setVisibility(View.GONE);
                rb_photo_superphoto.setVisibility(View.GONE);
                rb_photo_hdr.setVisibility(View.GONE);
                ly_title_camera_action.setVisibility(View.GONE);
                cb_horizon_lock.setVisibility(View.GONE);

                break;


            // Any model value outside 1 to 10 changes nothing: neither the switch label nor any
            // view's visibility.
            default:

                break;
        }
    }

}
