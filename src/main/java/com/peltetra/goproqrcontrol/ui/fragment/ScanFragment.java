/*
 * Shows a QR scanner as soon as the view is created, then displays the scanned text and reveals
 * the scan, decode and save buttons. The scan is started through an activity-result launcher, and
 * its callback is the only place that makes the buttons visible again. The decode and save buttons
 * read the code back from the text view and pass it in a Bundle to the decode or save destination.
 * Back always navigates to nav_bd.
 */
package com.peltetra.goproqrcontrol.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.peltetra.goproqrcontrol.R;
import com.peltetra.goproqrcontrol.ui.util.CaptureAct;
import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanOptions;

public class ScanFragment extends Fragment {

    private TextView txt_qr_code;
    private Button btn_scan, btn_decode, btn_save;

    public ScanFragment() {  // Constructor público por defecto
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_scan, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        txt_qr_code = view.findViewById(R.id.txt_qr_code);
        btn_scan = view.findViewById(R.id.btn_scan);
        // All three buttons start hidden, so nothing can be decoded or saved until a scan returns
        // content.
        btn_scan.setVisibility(View.INVISIBLE);
        btn_decode = view.findViewById(R.id.btn_decode);
        btn_decode.setVisibility(View.INVISIBLE);
        btn_save = view.findViewById(R.id.btn_save);
        btn_save.setVisibility(View.INVISIBLE);
        // Captured by the click listeners and the back callback below, so they navigate from this
        // view's graph.
        NavController navController = Navigation.findNavController(view);

        btn_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hiding the buttons and clearing the text before rescanning keeps a stale code
                // from being decoded or saved if the new scan is cancelled.
                btn_scan.setVisibility(View.INVISIBLE);
                btn_decode.setVisibility(View.INVISIBLE);
                btn_save.setVisibility(View.INVISIBLE);
                txt_qr_code.setText("");
                scanCode();
            }
        });
        btn_decode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("code", txt_qr_code.getText().toString());
                // The decode destination receives the shown text, origin "scan" and an empty type.
                bundle.putString("origen", "scan");
                bundle.putString("type", "");
                navController.navigate(R.id.decodeFragment, bundle);
            }
        });
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("code", txt_qr_code.getText().toString());
                // A save from here is always a new entry, named with the scan menu title and typed
                // as unknown.
                bundle.putBoolean("reescribir", false);
                bundle.putString("name", getString(R.string.menu_scan));
                bundle.putString("type", getString(R.string.unknown));
                navController.navigate(R.id.saveFragment, bundle);
            }
        });

        // Back navigates to nav_bd instead of popping the stack. The callback is tied to the
        // view's lifecycle owner, so the dispatcher drops it when the view is destroyed.
        OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
            @Override
            public void handleOnBackPressed() {
                navController.navigate(R.id.nav_bd);
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(
                getViewLifecycleOwner(), callback);

        // Scanning starts immediately, so the user sees the scanner before this screen's buttons.
        scanCode();
    }

    private void scanCode() {
        ScanOptions options = new ScanOptions();
        options.setPrompt(getString(R.string.busca_un_codigo_qr) );
        options.setBeepEnabled(true);
        options.setOrientationLocked(true);
        // CaptureAct is used as the camera screen instead of the library's default capture
        // activity.
        options.setCaptureActivity(CaptureAct.class);
        barLaucher.launch(options);
    }

    /**
     * Registered in a field initializer, so it runs at construction, as the Activity Result API
     * requires before the fragment is started.
     */
    ActivityResultLauncher<ScanOptions> barLaucher = registerForActivityResult(new ScanContract(),result ->
    {
        // Null contents means the scan was cancelled or found nothing. In that case the buttons
        // stay hidden and back is the only way out.
        if(result.getContents() != null)
        {
            String info = result.getContents();
            txt_qr_code.setText(info);
            btn_scan.setVisibility(View.VISIBLE);
            btn_decode.setVisibility(View.VISIBLE);
            btn_save.setVisibility(View.VISIBLE);
        }
    });

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
