/*
 * Lists saved QR codes from the local database and opens one in the decode screen when it is
 * tapped. The cursor from DbManager is copied row by row into DbModel items for the adapter. It is
 * also kept open in qrCursor, because the click handler reads the tapped row back from it;
 * onDestroyView closes it. With no rows, the no-items layout stays visible. Back presses are
 * absorbed while the view exists.
 */
package com.peltetra.goproqrcontrol.ui.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltetra.goproqrcontrol.R;
import com.peltetra.goproqrcontrol.ui.adapter.SaveAdapter;
import com.peltetra.goproqrcontrol.ui.model.DbModel;
import com.peltetra.goproqrcontrol.ui.sqlite.DbManager;

import java.util.ArrayList;

public class GalleryFragment extends Fragment {
    /**
     * Must stay open while the list is shown because clicks read from it.
     */
    private Cursor qrCursor;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gallery, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (qrCursor != null) {
            qrCursor.close();
            // Cleared after closing so the field never refers to a closed cursor.
            qrCursor = null;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RelativeLayout lyNoItems = view.findViewById(R.id.lyNoItems);
        final RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        DbManager dbManager = new DbManager(requireActivity().getApplicationContext());
        final Cursor cursor = dbManager.cargarCursorQR();
        qrCursor = cursor;
        // Only a non-empty result hides the placeholder and builds the list; otherwise no adapter
        // is set.
        if (cursor.getCount()>0){
            lyNoItems.setVisibility(View.GONE);
            ArrayList<DbModel> listaQR = new ArrayList<>();
            cursor.moveToFirst();
            while (!cursor.isAfterLast()){
                String nameQR = cursor.getString(cursor.getColumnIndex("nameQR"));
                String codeQR = cursor.getString(cursor.getColumnIndex("codeQR"));
                String descriptionQR =cursor.getString(cursor.getColumnIndex("descriptionQR"));
                String typeQR =cursor.getString(cursor.getColumnIndex("typeQR"));
                // Every item gets id 0; only the four columns read here reach the adapter.
                listaQR.add(new DbModel(0, nameQR, codeQR, descriptionQR, typeQR));
                cursor.moveToNext();
            }
            if (listaQR.size()>0){
                recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity().getApplicationContext(),RecyclerView.VERTICAL, false));
                SaveAdapter saveAdapter = new SaveAdapter(listaQR, requireActivity().getApplicationContext());
                saveAdapter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Adapter positions match cursor rows because the list was filled in
                        // cursor order, so moveToPosition lands on the tapped record.
                        int position = recyclerView.getChildAdapterPosition(view);
                        cursor.moveToPosition(position);
                        String codeQR = cursor.getString(cursor.getColumnIndex("codeQR"));
                        String nameQR = cursor.getString(cursor.getColumnIndex("nameQR"));
                        String descriptionQR =cursor.getString(cursor.getColumnIndex("descriptionQR"));
                        String typeQR =cursor.getString(cursor.getColumnIndex("typeQR"));
                        Bundle bundle = new Bundle();
                        bundle.putString("code", codeQR);
                        // Marks the gallery as origen; unlike the generator screens, no reescribir
                        // flag is put.
                        bundle.putString("origen", "gallery");
                        bundle.putString("name", nameQR);
                        bundle.putString( "description", descriptionQR);
                        bundle.putString("type", typeQR);
                        NavController navController = Navigation.findNavController(view);
                        navController.navigate(R.id.decodeFragment, bundle);
                    }
                });
                recyclerView.setAdapter(saveAdapter);
            }
        }

        // An enabled callback with an empty body consumes back presses; registering it with the
        // view lifecycle owner removes it when the view is destroyed.
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                //desactivado
            }
        };

        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), onBackPressedCallback);
    }
}
