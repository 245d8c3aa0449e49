/*
 * Builds a code string by prefixing the text typed into etName with "!L", shows it as text and as
 * a square QR bitmap, and rebuilds both whenever the name changes. The shared field code holds the
 * latest string and is sent in a Bundle to the save, decode and custom screens. On view creation,
 * the cursor from dbManager.cargarCursorQR() is scanned for codes starting with "!SAVE"; the names
 * found fill a list, shown on demand, that can set etName. A "Name" argument, if present,
 * pre-fills the field. calculator() then runs once, so code is set before any button uses it.
 */
package com.peltetra.goproqrcontrol.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.peltetra.goproqrcontrol.ui.sqlite.DbManager;

import java.util.ArrayList;
import java.util.Objects;

public class LoadScriptFragment extends Fragment {

      private TextView txt_qr_code;

      /**
       * Latest generated string, such as "!Lintro"; it is written only by calculator() and the
       * custom button, and read by the save, decode, custom and copy actions.
       */
      private String code;
      /**
       * Sent as "name" to the other screens; onViewCreated overwrites it with the
       * R.string.load_script text, so it is not the name typed into etName.
       */
      private String name ="";
      private String description ="";
      /**
       * Same ImageView as imageQR; generaQR draws into it.
       */
      private ImageView imageBIDI;
      private NavController navController;
      private EditText etName;

      public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_load_script, container, false);
      }

      /**
       * Wires every button, fills the list of saved names from the database, then pre-fills the
       * name and calls calculator(). That call must stay last because the button handlers read
       * code.
       */
      public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            navController = Navigation.findNavController(view);
            etName = view.findViewById(R.id.etName);
            txt_qr_code = view.findViewById(R.id.txt_qr_code);
            ImageView imageQR = view.findViewById(R.id.imageQR);
            imageBIDI = imageQR;
            Button btnCustom = view.findViewById(R.id.btn_custom);
            ImageButton btnLoadSave = view.findViewById(R.id.btn_loadSave);
            ListView lvName = view.findViewById(R.id.lvName);
            TextView text1 = view.findViewById(R.id.text1);

            btnCustom.setOnClickListener(new View.OnClickListener() {
                  public void onClick(View view) {
                        // Falls back to the displayed text only when code is empty, and navigates
                        // only if the result is non-empty.
                        if (code.equals("") && !txt_qr_code.getText().equals("")) {
                              code = txt_qr_code.getText().toString();
                        }
                        if (code.length()>0) {
                              goCustom();
                        }
                  }
            });

            ((ImageButton) view.findViewById(R.id.cancelName)).setOnClickListener(new View.OnClickListener() {
                  public void onClick(View view) {
                        etName.setText("");
                        calculator();
                  }
            });

            ((ImageButton) view.findViewById(R.id.btn_copy)).setOnClickListener(new View.OnClickListener() {
                  public void onClick(View view) {
                        // requireNonNull throws instead of silently skipping the copy if the
                        // clipboard service is unavailable.
                        ClipboardManager clipboardManager = (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("Copied code", txt_qr_code.getText().toString());
                        Objects.requireNonNull(clipboardManager).setPrimaryClip(clip);
                        Toast.makeText(requireActivity().getApplicationContext(), getString(R.string.code_copied_to_clipboard), Toast.LENGTH_SHORT).show();
                  }
            });

            etName = view.findViewById(R.id.etName);

            etName.addTextChangedListener(new TextWatcher() {
                  public void afterTextChanged(Editable s) {
                  }

                  public void beforeTextChanged(CharSequence s, int start,
                                                int count, int after) {
                  }

                  public void onTextChanged(CharSequence s, int start,
                                            int before, int count) {
                        // An empty field gets the plain border; any text switches to the filled
                        // border. The code and QR are rebuilt on every keystroke, including when
                        // setText is called in code.
                        if (etName.getText().toString().equals("")) {
                              etName.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder));
                        } else {
                              etName.setBackground(getResources().getDrawable(R.drawable.edit_text_boarder_text));
                        }
                        etName.setTextColor(Color.BLACK);

                        calculator();
                  }
            });

            ((Button) view.findViewById(R.id.btn_save)).setOnClickListener(new View.OnClickListener() {
                  public void onClick(View view) {
                        // Saving requires a non-empty name, but the Bundle carries code, which is
                        // already "!L" plus that name, together with the fixed name and
                        // description fields.
                        if (etName.getText().toString().equals("")) {
                              Toast.makeText(getActivity().getApplicationContext(),
                                      getString(R.string.error_falta_name), Toast.LENGTH_SHORT).show();
                        } else {
                              Bundle args = new Bundle();

                              args.putString("code", code);
                              args.putBoolean("reescribir", false);
                              args.putString("origen", "load_script");

                              String type = getString(R.string.load_script);

                              args.putString("name", name);
                              args.putString("description", description);

                              args.putString("type", type);

                              navController.navigate(R.id.saveFragment, args);
                        }
                  }
            });

            ((ImageButton) view.findViewById(R.id.btn_decode)).setOnClickListener(new View.OnClickListener() {
                  public void onClick(View view) {
                        // Same keys as the save Bundle. It has no empty-name check, so an empty
                        // field sends just "!L".
                        Bundle args = new Bundle();
                        args.putString("code", code);
                        args.putBoolean("reescribir", false);
                        args.putString("origen", "load_script");

                        String type = getString(R.string.load_script);
                        args.putString("name", name);

                        args.putString("description", description);
                        args.putString("type", type);

                        navController.navigate(R.id.decodeFragment, args);
                  }
            });
            // Names extracted from stored "!SAVE" codes. The list is captured by the adapter and
            // the item click handler below.
            ArrayList<String> saves = new ArrayList<>();

            DbManager dbManager = new DbManager(requireActivity().getApplicationContext());

            Cursor data = dbManager.cargarCursorQR();

            //recorremos el cursor hasta que no haya más registros
            if (data.getCount() > 0) {
                  data.moveToFirst();
                  while (!data.isAfterLast()) {
                        String nameQR = data.getString(data.getColumnIndex("nameQR"));
                        String codeQR = data.getString(data.getColumnIndex("codeQR"));
                        String descriptionQR = data.getString(data.getColumnIndex("descriptionQR"));
                        String typeQR = data.getString(data.getColumnIndex("typeQR"));
                        // codesubstring returns the whole string when it is shorter than 5
                        // characters, so short codes never match. For "!SAVEintro=3", allStrings
                        // is "intro=3", equalsIndex is 5, and the name is "intro". A code with no
                        // "=" yields "" and is skipped.
                        if ((codesubstring(codeQR, 0, 5)).equals("!SAVE")) {
                              String allStrings = codeQR.substring(5);
                              int equalsIndex = allStrings.indexOf("=");
                              // This local name shadows the field, so the field keeps its value
                              // while the rows are scanned.
                              String name = equalsIndex >= 0 ? allStrings.substring(0, equalsIndex) : "";
                              if (!name.equals("")) {
                                    saves.add(name);
                                    Log.d("SAVES_LOG", "script name: " + name);
                              }
                        }
                        data.moveToNext();
                  }
            }
            // Closes the cursor only after all rows are read; data is not used after this point.
            data.close();

            // The button that shows the list is enabled only when at least one saved name was
            // found.
            if (saves.size() > 0) {
                  btnLoadSave.setBackgroundResource(R.xml.boton);
                  btnLoadSave.setEnabled(true);
            } else {
                  btnLoadSave.setBackgroundResource(R.xml.boton_desactivado);
                  btnLoadSave.setEnabled(false);
            }

            btnLoadSave.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                        // Toggles between the name field and the list. A new adapter over saves is
                        // built each time the list opens, with rows styled at 14dip black text and
                        // zero margins.
                        if (lvName.getVisibility() == View.VISIBLE) {
                              lvName.setVisibility(View.GONE);
                              etName.setVisibility(View.VISIBLE);
                              text1.setVisibility(View.VISIBLE);
                        } else {
                              text1.setVisibility(View.GONE);
                              ArrayAdapter<String> adapter = new ArrayAdapter<String>(requireActivity().getApplicationContext(), android.R.layout.simple_expandable_list_item_1, saves) {
                                    @NonNull
                                    @Override
                                    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                                          View view = super.getView(position, convertView, parent);
                                          TextView textView = view.findViewById(android.R.id.text1);

                                          textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                                          textView.setTextColor(Color.BLACK);

                                          LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                                  LinearLayout.LayoutParams.WRAP_CONTENT,
                                                  LinearLayout.LayoutParams.WRAP_CONTENT);

                                          params.setMargins(0, 0, 0, 0);

                                          view.setLayoutParams(params);

                                          return view;
                                    }
                              };
                              lvName.setAdapter(adapter);
                              // Fixes the list at 200 pixels high, regardless of how many names it
                              // holds.
                              setListViewHeight(lvName, 200);
                              etName.setVisibility(View.GONE);
                              lvName.setVisibility(View.VISIBLE);
                              lvName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long ids) {
                                          // Setting the text fires the TextWatcher, which rebuilds
                                          // the code and QR for the chosen name.
                                          etName.setText(saves.get(position).toString());
                                          lvName.setVisibility(View.GONE);
                                          etName.setVisibility(View.VISIBLE);
                                          text1.setVisibility(View.VISIBLE);
                                    }
                              });
                        }
                  }
            });

            // Reset on every view creation; description stays empty for every navigation from this
            // screen.
            name = getString(R.string.load_script);
            description = "";

            // Ponemos el nombre en el EditText
            String existingCode = "";
            String existingName = "";
            // Reads the key "Name" with a capital N. setText triggers calculator() through the
            // watcher, and the call below still covers the case where no arguments are given.
            if (getArguments() != null) {
                  existingCode = getArguments().getString("code", "");
                  existingName = getArguments().getString("Name", "");
                  etName.setText(existingName);
            }

            calculator();

      }

      /**
       * Sets a fixed height in pixels on the list's existing LayoutParams, so the list must
       * already have params from its layout, and requests a new layout pass.
       */
      public static void setListViewHeight(ListView listView, int height) {
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = height;
            listView.setLayoutParams(params);
            listView.requestLayout();
      }

      // Calculate el Qr
      private void calculator() {
            // Example: typing "intro" gives "!Lintro". An empty field gives "!L", so code is never
            // empty after this runs.
            String msg = "!L" + etName.getText().toString();

            txt_qr_code.setText(msg);
            code = msg;
            generaQR(msg);


      }

      // generar el QR
      private void generaQR(String code) {
            Bitmap bitmap;

            MainActivity main = (MainActivity) requireActivity();
            // The height is set equal to the width, so the minimum is the width and the bitmap is
            // square. For example, a width of 1080 gives a 1080 by 1080 QR.
            int screenWidth = main.widthScreen();
            int screenHeight = screenWidth;

            int smallestDimension = Math.min(screenWidth, screenHeight);

            // Encodes code as plain text with no extra data bundle, drawing black modules on a
            // white background.
            QRGEncoder qrgEncoder = new QRGEncoder(code, null, "TEXT_TYPE", smallestDimension);
            qrgEncoder.setColorBlack(Color.BLACK);
            qrgEncoder.setColorWhite(Color.WHITE);


            // If encoding fails, the error is printed and the previous image is cleared.
            try {
                  // Getting QR-Code as Bitmap
                  bitmap = qrgEncoder.getBitmap();
                  // Setting Bitmap to ImageView
                  imageBIDI.setImageBitmap(bitmap);
            } catch (Exception e) {
                  e.printStackTrace();
                  imageBIDI.setImageBitmap(null);
            }

      }


      //ir a la pantalla de custom
      private void goCustom() {
            // Sends the current code with the fixed name and description to the custom screen.
            // Callers check that code is non-empty first.
            Bundle args = new Bundle();
            args.putString("code", code);

            args.putString("name", name);
            args.putString("description", description);


            navController.navigate(R.id.nav_custom, args);
      }

      //crear un substring
      private String codesubstring(String text, int start, int end) {
            // The check is length >= end, not length >= end - start. It returns the input
            // unchanged when it is too short, so callers compare against the full string. For
            // example, "!SA" returns "!SA" and never equals "!SAVE".
            if (text.length() > end - 1) {
                  return text.substring(start, end);
            } else {
                  return text;
            }
      }
}
