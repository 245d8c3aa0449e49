/*
 * Maps two checkboxes to a !MPRXY command value and shows it as text and as a QR bitmap. Both
 * checkbox listeners call calculator, which writes the command into the text view and the code
 * field and then passes it to generaQR. The Davinci box is shown only while the enable box is
 * checked, and it is unchecked whenever it is hidden. Save and decode forward code, name,
 * description and a type label to other destinations.
 */
package com.peltetra.goproqrcontrol.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidmads.library.qrgenearator.QRGEncoder;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.peltetra.goproqrcontrol.MainActivity;
import com.peltetra.goproqrcontrol.R;

import java.util.Objects;

//Enable proxy file creation on the camera (!MPRXY command).
public class ProxyFragment extends Fragment {

    /**
     * Current command, first read from the arguments and then overwritten by the calculator call
     * at the end of onViewCreated.
     */
    private String code;
    private ImageView imageBIDI;
    private TextView txt_qr_code;
    private CheckBox cbEnable, cbDavinci;
    private String name = "";
    /**
     * Set to an empty string in onViewCreated and not changed afterwards in this screen; it is
     * only passed along on save and decode.
     */
    private String description = "";
    private NavController navController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_proxy, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        navController = Navigation.findNavController(view);

        ImageButton btn_copy = view.findViewById(R.id.btn_copy);
        btn_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Copied code", txt_qr_code.getText().toString());
                Objects.requireNonNull(clipboard).setPrimaryClip(clip);
                Toast.makeText(requireActivity().getApplicationContext(), getString(R.string.code_copied_to_clipboard), Toast.LENGTH_SHORT).show();
            }
        });

        Button btnMoreInfo = view.findViewById(R.id.btn_more_info);
        btnMoreInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navController.navigate(R.id.nav_proxy_info);
            }
        });

        Button btnSave = view.findViewById(R.id.btn_save);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same keys as the decode bundle, with "origen" set to "Proxy".
                Bundle bundle = new Bundle();
                bundle.putString("code", code);
                bundle.putBoolean("reescribir", false);
                bundle.putString("origen", "Proxy");
                String type = getString(R.string.proxy_file_support);
                bundle.putString("name", name);
                bundle.putString("description", description);
                bundle.putString("type", type);
                navController.navigate(R.id.saveFragment, bundle);
            }
        });

        ImageButton btn_decode = view.findViewById(R.id.btn_decode);
        btn_decode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("code", code);
                bundle.putBoolean("reescribir", false);
                bundle.putString("origen", "Proxy");
                String type = getString(R.string.proxy_file_support);

                bundle.putString("name", name);
                bundle.putString("description", description);
                bundle.putString("type", type);
                navController.navigate(R.id.decodeFragment, bundle);
            }
        });

        // Bound before cbEnable's listener is registered, since that listener shows, hides and
        // unchecks it.
        cbDavinci = (CheckBox) view.findViewById(R.id.cbDavinci);
        cbDavinci.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                calculator();
            }
        });
        cbEnable = (CheckBox) view.findViewById(R.id.cbEnable);
        cbEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking Davinci on disable means a later re-enable starts with Davinci off.
                if (isChecked) {
                    cbDavinci.setVisibility(View.VISIBLE);
                } else {
                    cbDavinci.setChecked(false);
                    cbDavinci.setVisibility(View.GONE);
                }
                calculator();
            }
        });

        // Bound before the argument states are applied, because setChecked can fire the listeners
        // and calculator writes to txt_qr_code.
        imageBIDI = (ImageView) view.findViewById(R.id.imageQR);
        txt_qr_code = (TextView) view.findViewById(R.id.txt_qr_code);

        name = getString(R.string.proxy_file_support);
        description = "";

        if (getArguments() != null) {
            code = getArguments().getString("code", "");
            // A missing "check" means enabled and a missing "davinci" means off; enable is applied
            // first, so its listener sets Davinci's visibility before Davinci's own state is set.
            boolean checkedEnable = getArguments().getBoolean("check", true);
            boolean checkedDavinci = getArguments().getBoolean("davinci", false);
            cbEnable.setChecked(checkedEnable);
            cbDavinci.setChecked(checkedDavinci);
        }
        calculator();

    }

    /**
     * Davinci counts only when enable is checked: enable with Davinci gives !MPRXY=4, enable alone
     * gives !MPRXY=1, and a disabled box gives !MPRXY=0 whatever Davinci holds.
     */
    private void calculator() {
        String codigo = "";
        if (cbEnable.isChecked()) {
            if (cbDavinci.isChecked()) {
                codigo = "!MPRXY=4";
            } else {
                codigo = "!MPRXY=1";
            }
        } else {
            codigo = "!MPRXY=0";
        }
        // Seteamos el código generado en el TextView correspondiente
        txt_qr_code.setText(codigo);

        code = codigo;

        generaQR(codigo);
    }

    // Se encarga de generar el QR y mostrarlo por patalla
    private void generaQR(String text) {
        // As on the owner screen, the size depends on MainActivity.widthScreen, so the host must
        // be MainActivity.
        int dimension = ((MainActivity) requireActivity()).widthScreen();//Calculamos el tamaño del QR en función del ancho de la pantalla!
        dimension = Math.min(dimension, dimension);
        QRGEncoder qrgEncoder = new QRGEncoder(text, null, "TEXT_TYPE", dimension);
        qrgEncoder.setColorBlack(Color.BLACK);
        qrgEncoder.setColorWhite(Color.WHITE);
        try {

            Bitmap bitmap = qrgEncoder.getBitmap();
            imageBIDI.setImageBitmap(bitmap);       //Lo mostramos en la activity

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
