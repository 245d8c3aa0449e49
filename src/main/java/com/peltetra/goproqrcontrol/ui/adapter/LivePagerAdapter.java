/*
 * Hosts three pages that each turn form input into a command string and draw it as a QR image:
 * Wi-Fi credentials as !MJOIN, an RTMP URL as !MRTMP, and a fixed live-stream code carrying a
 * resolution letter and an optional trailing C. On every page, any edit reruns calculator, which
 * shows the text and draws the QR through generaQR. Only while the page is resumed does calculator
 * also write the code to LiveStreamingFragment.Comun. On view creation, each page parses that
 * shared slot back into its widgets if it recognises the format.
 */
package com.peltetra.goproqrcontrol.ui.adapter;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidmads.library.qrgenearator.QRGContents;
import androidmads.library.qrgenearator.QRGEncoder;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.peltetra.goproqrcontrol.MainActivity;
import com.peltetra.goproqrcontrol.R;
import com.peltetra.goproqrcontrol.ui.fragment.LiveStreamingFragment;

import java.util.Objects;

/**
 * Pager for the three live-stream setup pages. Each page builds its code, the page on screen
 * stores it through LiveStreamingFragment.Comun, and each page rebuilds its fields from the stored
 * code when its view is created.
 */
public class LivePagerAdapter extends FragmentStatePagerAdapter {

  private static final String LOG_TAG = "LIVE_LOG";

  public LivePagerAdapter(@NonNull FragmentManager fm) {
    // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT caps off-screen pages at STARTED, so isResumed() is
    // true only for the visible page. The isResumed checks in calculator and the storing in
    // onResume both rely on this.
    super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
  }

  @NonNull
  @Override
  public Fragment getItem(int position) {
    Fragment fragment;

    // Position 0 is Wi-Fi, 1 is RTMP, and any other position is the live-stream page. The section
    // number passed is position + 1, for example 2 for the RTMP page.
    if (position == 0) {
      fragment = PlaceWifiCredentials.newInstance(position + 1);
    } else if (position == 1) {
      fragment = PlaceRtmpAddress.newInstance(position + 1);
    } else {
      fragment = PlaceLiveStream.newInstance(position + 1);
    }

    return fragment;
  }

  @Override
  public int getCount() {
    // Show 3 total pages.
    return 3;
  }

  @Override
  public int getItemPosition(@NonNull Object object) {
    // POSITION_NONE makes the pager discard and rebuild every page on notifyDataSetChanged. The
    // rebuilt pages re-read the stored code in onCreateView rather than keeping stale fields.
    return POSITION_NONE;
  }


  /**
   * The first page edits SSID and password, shows them as a !MJOIN code and refills both fields
   * from a stored !MJOIN code.
   */
  @SuppressLint("NonConstantResourceId")
  public static class PlaceWifiCredentials extends Fragment {

    /**
     * The fragment argument representing the section number for a fragment.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";
    private EditText et_ssid, et_pass;
    private TextView txt_qr_code;
    private ImageView imageBIDI;


    /**
     * Returns a new instance of this fragment for the given section number.
     */
    public static Fragment newInstance(int sectionNumber) {
      // The section number travels in the arguments bundle, so it is still there when the state
      // pager recreates the fragment.
      PlaceWifiCredentials fragment = new PlaceWifiCredentials();
      Bundle args = new Bundle();
      args.putInt(ARG_SECTION_NUMBER, sectionNumber);
      fragment.setArguments(args);
      return fragment;
    }

    @Override
    public View onCreateView
            (@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View rootView = inflater.inflate
              (R.layout.fragment_live_streaming_wifi, container, false);

      txt_qr_code = rootView.findViewById(R.id.txt_qr_code);
      imageBIDI = rootView.findViewById(R.id.imageQR);

      et_ssid = rootView.findViewById(R.id.et_ssid);
      et_pass = rootView.findViewById(R.id.et_pass);
      ImageButton btn_copy = rootView.findViewById(R.id.btn_copy);
      ImageButton btn_decode = rootView.findViewById(R.id.btn_decode);
      ImageButton btn_cancel_ssid = rootView.findViewById(R.id.btn_cancel_ssid);
      ImageButton btn_cancel_pass = rootView.findViewById(R.id.btn_cancel_pass);
      ImageButton btn_paste_ssid = rootView.findViewById(R.id.btn_paste_ssid);
      ImageButton btn_paste_pass = rootView.findViewById(R.id.btn_paste_pass);



      // Copies whatever is displayed, which is the add_your_network_info prompt rather than a code
      // while the SSID is empty.
      btn_copy.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          ClipboardManager clipboard = (ClipboardManager) requireActivity()
                  .getSystemService(Context.CLIPBOARD_SERVICE);
          ClipData clip = ClipData.newPlainText("Copied code", txt_qr_code.getText().toString());
          Objects.requireNonNull(clipboard).setPrimaryClip(clip);
          Toast.makeText(requireActivity().getApplicationContext(), getString(R.string.code_copied_to_clipboard), Toast.LENGTH_SHORT).show();
        }
      });

      btn_decode.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Hands the displayed text to LiveStreamingFragment.launchDecode; this page does no
          // parsing of its own on this path.
          LiveStreamingFragment.launchDecode(txt_qr_code.getText().toString());
        }
      });

      btn_cancel_ssid.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The explicit calculator call makes the code and QR reflect the cleared field.
          et_ssid.setText("");
          calculator();
        }
      });

      btn_cancel_pass.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          et_pass.setText("");
          calculator();
        }
      });

      btn_paste_ssid.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          ClipboardManager clipboard = (ClipboardManager) requireActivity()
                  .getSystemService(Context.CLIPBOARD_SERVICE);
          // Only the first clip item is read. With no clip, or an item without text, a toast asks
          // for a correct code and the field is left unchanged. Otherwise setText fires the
          // field's watcher, which rebuilds the code.
          if (clipboard.hasPrimaryClip() && clipboard.getPrimaryClip().getItemAt(0).getText() != null) {
            String textoPegado = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
            et_ssid.setText(textoPegado);
          } else {
            Toast.makeText(requireActivity().getApplicationContext(),
                    R.string.paste_a_correct_qr_code, Toast.LENGTH_SHORT).show();
          }
        }
      });

      btn_paste_pass.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          ClipboardManager clipboard = (ClipboardManager) requireActivity()
                  .getSystemService(Context.CLIPBOARD_SERVICE);
          if (clipboard.hasPrimaryClip() && clipboard.getPrimaryClip().getItemAt(0).getText() != null) {
            String textoPegado = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
            et_pass.setText(textoPegado);
          } else {
            Toast.makeText(requireActivity().getApplicationContext(),
                    R.string.paste_a_correct_qr_code, Toast.LENGTH_SHORT).show();
          }
        }
      });

      et_ssid.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

          // The border drawable tells empty from filled fields. The text colour is forced to
          // black, and the code is rebuilt on every change.
          if (et_ssid.getText().toString().equals("")) {
            et_ssid.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder));
          } else {
            et_ssid.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder_text));
          }

          et_ssid.setTextColor(Color.BLACK);
          calculator();
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }

      });

      // Mirrors the SSID watcher for the password field, so either field's edits rebuild the same
      // combined code.
      et_pass.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

          if (et_pass.getText().toString().equals("")) {
            et_pass.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder));
          } else {
            et_pass.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder_text));
          }

          et_pass.setTextColor(Color.BLACK);
          calculator();
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }

      });

      // Decode del codigo seleccionado
      String aux = LiveStreamingFragment.Comun.getCodeSelected();

      // Expected form is !MJOIN="home:secret". The text after the first quote, minus its last
      // character, gives home:secret.
      if (aux.contains("!MJOIN")) {
        aux = aux.substring(aux.indexOf("\"") + 1);
        aux = aux.substring(0, aux.length() - 1);

        Log.d(LOG_TAG, "address: " + aux);

        // The split happens at the first colon, so a password may itself contain colons: home:a:b
        // gives SSID home and password a:b. Without any colon nothing is restored. Each setText
        // fires a watcher that runs calculator, but isResumed is still false here, so nothing is
        // stored yet.
        if (aux.contains(":")) {
          String ssid = aux.substring(0, aux.indexOf(":"));
          et_ssid.setText(ssid);

          String pass = aux.substring(aux.indexOf(":") + 1);
          et_pass.setText(pass);
        }
      }

      // Draws the code and QR even when nothing was restored and no watcher fired.
      calculator();

      return rootView;
    }

    @Override
    public void onResume() {
      super.onResume();
      // The page brought on screen stores the code it shows.
      LiveStreamingFragment.Comun.setCodeSelected(txt_qr_code.getText().toString());
    }

    /**
     * Draws the text as a square QR bitmap whose side is the screen width reported by
     * MainActivity. If encoding throws, the trace is printed and the image is cleared.
     */
    private void generaQR(String variable) {
      // The side of the square is the screen width from MainActivity, so the hosting activity must
      // be MainActivity or this cast throws.
      int width = ((MainActivity) requireActivity()).widthScreen();
      int smallerDimension = Math.min(width, width);
      QRGEncoder qrgEncoder = new QRGEncoder(variable, null, QRGContents.Type.TEXT,
              smallerDimension);
      qrgEncoder.setColorBlack(Color.BLACK);
      qrgEncoder.setColorWhite(Color.WHITE);
      // Getting QR-Code as Bitmap
      Bitmap bitmap;
      try {
        bitmap = qrgEncoder.getBitmap();
        imageBIDI.setImageBitmap(bitmap);
      } catch (Exception e) {
        e.printStackTrace();
        imageBIDI.setImageBitmap(null);
      }
    }


    /**
     * Builds !MJOIN="ssid:pass" from both fields. An empty SSID replaces the whole code with the
     * add_your_network_info prompt, even when a password is typed. For example, SSID home with an
     * empty password gives !MJOIN="home:".
     */
    private void calculator() {
      String ssid = et_ssid.getText().toString();
      String pass = et_pass.getText().toString();

      String code;

      String codigo = ssid+":"+pass;

      if (ssid.equals("")) {
        code = getString(R.string.add_your_network_info);
      } else {
        code = "!MJOIN=\"" + codigo + "\"";
      }

      txt_qr_code.setText(code);
      // Only the page on screen stores its code; the neighbours the pager builds beside it don't.
      if (isResumed()) {
        LiveStreamingFragment.Comun.setCodeSelected(code);
      }

      generaQR(code);
    }

  }




  /**
   * The second page edits an RTMP address, shows it as a !MRTMP code and refills the field from a
   * stored !MRTMP code.
   */
  @SuppressLint("NonConstantResourceId")
  public static class PlaceRtmpAddress extends Fragment {

    /**
     * The fragment argument representing the section number for a fragment.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";
    private EditText et_rtmp;
    private TextView txt_qr_code;
    private ImageView imageBIDI;


    /**
     * Returns a new instance of this fragment for the given section number.
     */
    public static Fragment newInstance(int sectionNumber) {
      PlaceRtmpAddress fragment = new PlaceRtmpAddress();
      Bundle args = new Bundle();
      args.putInt(ARG_SECTION_NUMBER, sectionNumber);
      fragment.setArguments(args);
      return fragment;
    }

    @Override
    public View onCreateView
            (@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View rootView = inflater.inflate
              (R.layout.fragment_live_streaming_rtmp, container, false);

      txt_qr_code = rootView.findViewById(R.id.txt_qr_code);
      imageBIDI = rootView.findViewById(R.id.imageQR);

      et_rtmp = rootView.findViewById(R.id.et_rtmp);
      // Each change updates the border and rebuilds the code, as on the Wi-Fi page.
      et_rtmp.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

          if (et_rtmp.getText().toString().equals("")) {
            et_rtmp.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder));
          } else {
            et_rtmp.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder_text));
          }

          et_rtmp.setTextColor(Color.BLACK);
          calculator();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
      });

      ImageButton btn_copy = rootView.findViewById(R.id.btn_copy);
      ImageButton btn_decode = rootView.findViewById(R.id.btn_decode);
      ImageButton btn_cancel_rtmp = rootView.findViewById(R.id.btn_cancel_rtmp);
      ImageButton btn_paste_rtmp = rootView.findViewById(R.id.btn_paste_rtmp);


      btn_copy.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          ClipboardManager clipboard = (ClipboardManager) requireActivity()
                  .getSystemService(Context.CLIPBOARD_SERVICE);
          ClipData clip = ClipData.newPlainText("Copied code", txt_qr_code.getText().toString());
          Objects.requireNonNull(clipboard).setPrimaryClip(clip);
          Toast.makeText(requireActivity().getApplicationContext(), getString(R.string.code_copied_to_clipboard), Toast.LENGTH_SHORT).show();
        }
      });

      btn_decode.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          LiveStreamingFragment.launchDecode(txt_qr_code.getText().toString());
        }
      });

      // Clears the address, which turns the shown code back into the add_your_rtmp_url prompt.
      btn_cancel_rtmp.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          et_rtmp.setText("");
          calculator();
        }
      });

      btn_paste_rtmp.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          ClipboardManager clipboard = (ClipboardManager) requireActivity()
                  .getSystemService(Context.CLIPBOARD_SERVICE);
          // Only the first clip item's text is pasted; otherwise a toast is shown and the field is
          // kept.
          if (clipboard.hasPrimaryClip() && clipboard.getPrimaryClip().getItemAt(0).getText() != null) {
            String textoPegado = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
            et_rtmp.setText(textoPegado);
          } else {
            Toast.makeText(requireActivity().getApplicationContext(),
                    R.string.paste_a_correct_qr_code, Toast.LENGTH_SHORT).show();
          }
        }
      });

      // Decode del codigo seleccionado
      String aux = LiveStreamingFragment.Comun.getCodeSelected();

      if (aux.contains("!MRTMP")) {
        aux = aux.substring(aux.indexOf("\"") + 1);
        aux = aux.substring(0, aux.length() - 1);

        Log.d(LOG_TAG, "address: " + aux);

        et_rtmp.setText(aux);
      }

      calculator();

      return rootView;
    }

    @Override
    public void onResume() {
      super.onResume();
      // The page brought on screen stores the code it shows.
      LiveStreamingFragment.Comun.setCodeSelected(txt_qr_code.getText().toString());
    }

    /**
     * Draws a square QR with the screen width as its side. If encoding throws, the trace is
     * printed and the image is cleared.
     */
    private void generaQR(String variable) {
      int width = ((MainActivity) requireActivity()).widthScreen();
      int smallerDimension = Math.min(width, width);
      QRGEncoder qrgEncoder = new QRGEncoder(variable, null, QRGContents.Type.TEXT,
              smallerDimension);
      qrgEncoder.setColorBlack(Color.BLACK);
      qrgEncoder.setColorWhite(Color.WHITE);
      // Getting QR-Code as Bitmap
      Bitmap bitmap;
      try {
        bitmap = qrgEncoder.getBitmap();
        imageBIDI.setImageBitmap(bitmap);
      } catch (Exception e) {
        e.printStackTrace();
        imageBIDI.setImageBitmap(null);
      }
    }


    /**
     * Wraps the field text as !MRTMP="address". An empty field shows the add_your_rtmp_url prompt
     * instead, and that prompt is then what copy and decode receive.
     */
    private void calculator() {

      String address = et_rtmp.getText().toString();

      String code;

      if (address.equals("")) {
        code = getString(R.string.add_your_rtmp_url);
      } else {
        code = "!MRTMP=\"" + address + "\"";
      }

      txt_qr_code.setText(code);
      // Only the page on screen stores its code; the neighbours the pager builds beside it don't.
      if (isResumed()) {
        LiveStreamingFragment.Comun.setCodeSelected(code);
      }

      generaQR(code);
    }

  }


  /**
   * The third page has no text input: a radio group picks the resolution letter and a checkbox
   * adds a trailing C, and both are restored from a stored code.
   */
  @SuppressLint("NonConstantResourceId")
  public static class PlaceLiveStream extends Fragment {

    /**
     * The fragment argument representing the section number for a fragment.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";
    private RadioGroup rg_resolution;
    private TextView txt_resolution, txt_qr_code;
    private CheckBox cbStore;
    private ImageView imageBIDI;
    /**
     * Index of the checked radio button, which calculator turns into the resolution letter; 1 maps
     * to M.
     */
    private int rg_resolution_selected = 1;


    /**
     * Returns a new instance of this fragment for the given section number.
     */
    public static Fragment newInstance(int sectionNumber) {
      PlaceLiveStream fragment = new PlaceLiveStream();
      Bundle args = new Bundle();
      args.putInt(ARG_SECTION_NUMBER, sectionNumber);
      fragment.setArguments(args);
      return fragment;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
            public View onCreateView
            (@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View rootView = inflater.inflate
              (R.layout.fragment_live_streaming_live, container, false);

      rg_resolution = rootView.findViewById(R.id.rg_resolution);
      txt_resolution = rootView.findViewById(R.id.txt_resolution);
      cbStore = rootView.findViewById(R.id.cbStore);
      txt_qr_code = rootView.findViewById(R.id.txt_qr_code);
      imageBIDI = rootView.findViewById(R.id.imageQR);

      // Reset before restoring, so a recreated view starts from M unless the stored code says
      // otherwise.
      rg_resolution_selected = 1;

      // Eventos Resolucion
      rg_resolution.setOnCheckedChangeListener (new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
          // Recolours the buttons, stores the checked index and copies the button's label into
          // txt_resolution before rebuilding. rg_resolution.check fires this listener, so
          // restoring a code also runs it.
          rbCambiaTextColor(rg_resolution);
          RadioButton rb = (RadioButton) group.getChildAt(radioButtonIndexChecked(group));
          rg_resolution_selected = radioButtonIndexChecked(group);
          txt_resolution.setText(rb.getText().toString());
          calculator();
        }
      });

      // Toggling store only adds or removes the trailing C, through calculator.
      cbStore.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          calculator();
        }
      });

      ImageButton btn_copy = rootView.findViewById(R.id.btn_copy);
      ImageButton btn_decode = rootView.findViewById(R.id.btn_decode);

      btn_copy.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          ClipboardManager clipboard = (ClipboardManager) requireActivity()
                  .getSystemService(Context.CLIPBOARD_SERVICE);
          ClipData clip = ClipData.newPlainText("Copied code", txt_qr_code.getText().toString());
          Objects.requireNonNull(clipboard).setPrimaryClip(clip);
          Toast.makeText(requireActivity().getApplicationContext(), getString(R.string.code_copied_to_clipboard), Toast.LENGTH_SHORT).show();
        }
      });

      btn_decode.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          LiveStreamingFragment.launchDecode(txt_qr_code.getText().toString());
        }
      });

      // Decode del codigo seleccionado
      String aux = LiveStreamingFragment.Comun.getCodeSelected();
      String copy;

      // Only codes containing "oW1mV", as calculator produces, are restored. Example:
      // "oW1mVr1080p60!W!GLC" ends in C, so store is checked. The C is removed, and "L" checks
      // rb_1080p. setChecked and check both fire listeners that rebuild the code.
      if (aux.contains("oW1mV")) {
        // Check Store
        copy = aux.substring(aux.length() - 1);
        Log.d(LOG_TAG, "copy: " + copy);

        // With store set, the C is cut off and the new last character is read as the resolution
        // letter; otherwise the last character already is that letter.
        if (copy.equals("C")) {
          cbStore.setChecked(true);

          // Elimino de la cadena la C de guardar
          aux = aux.substring(0, aux.length() - 1);
          Log.d(LOG_TAG, "codigo: " + aux);

          copy = aux.substring(aux.length() - 1);
          Log.d(LOG_TAG, "copy: " + copy);
        } else {
          cbStore.setChecked(false);

          Log.d(LOG_TAG, "copy: " + copy);
        }
        // Check Resolucion
        if (copy.equals("S")) {
          rg_resolution.check(R.id.rb_480p);
        } else if (copy.equals("L")) {
          rg_resolution.check(R.id.rb_1080p);
        }
      }

      // Ensures the code is drawn at least once; if restoring checked anything, the listeners have
      // already run it.
      calculator();

      return rootView;
    }

    @Override
    public void onResume() {
      super.onResume();
      // The page brought on screen stores the code it shows.
      LiveStreamingFragment.Comun.setCodeSelected(txt_qr_code.getText().toString());
    }


    private void calculator() {

      String code;

      // Index 0 gives S, 1 gives M and 2 gives L, and default sends any other value, such as -1
      // from an unchecked group, to M. For example, index 2 with store checked gives
      // oW1mVr1080p60!W!GLC.
      switch (rg_resolution_selected) {
        case 0:
          code = "oW1mVr1080p60!W!GS";
          break;

        default:
        case 1:
          code = "oW1mVr1080p60!W!GM";
          break;

        case 2:
          code = "oW1mVr1080p60!W!GL";
          break;
      }

      if (cbStore.isChecked()) {
        code = code+"C";
      }

      txt_qr_code.setText(code);
      // Only the page on screen stores its code; the neighbours the pager builds beside it don't.
      if (isResumed()) {
        LiveStreamingFragment.Comun.setCodeSelected(code);
      }

      generaQR(code);
    }


    /**
     * Draws the code as a square QR whose side is the screen width reported by MainActivity.
     */
    private void generaQR(String variable) {
      int width = ((MainActivity) requireActivity()).widthScreen();
      int smallerDimension = Math.min(width, width);
      QRGEncoder qrgEncoder = new QRGEncoder(variable, null, QRGContents.Type.TEXT,
              smallerDimension);
      qrgEncoder.setColorBlack(Color.BLACK);
      qrgEncoder.setColorWhite(Color.WHITE);
      // Getting QR-Code as Bitmap
      Bitmap bitmap;
      try {
        bitmap = qrgEncoder.getBitmap();
        imageBIDI.setImageBitmap(bitmap);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }


    // get the index of the selected radio button in the radiogroup
    private int radioButtonIndexChecked(RadioGroup rg) {

      // indexOfChild counts every child, so the index follows radio order only when the group
      // holds nothing but its buttons. With none checked, the lookup finds nothing and the result
      // is -1.
      RadioButton checkedRadioButton = rg.findViewById(rg.getCheckedRadioButtonId());
      return rg.indexOfChild(checkedRadioButton);
    }


    /**
     * Turns the checked button white and the rest black. Every child is cast to RadioButton, so
     * the group must contain only radio buttons.
     */
    private void rbCambiaTextColor(RadioGroup vista) {
      int checked = radioButtonIndexChecked(vista);
      int total = vista.getChildCount();

      for (int i = 0; i < total; i++) {
        RadioButton rb = (RadioButton) vista.getChildAt(i);

        if (i == checked) {
          rb.setTextColor(Color.WHITE);
        } else {
          rb.setTextColor(Color.BLACK);
        }
      }
    }
  }
}
