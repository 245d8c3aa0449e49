/*
 * Hosts a pager of live-streaming pages and saves or decodes whatever code the static Comun holder
 * currently carries. onCreate clears that holder, onViewCreated may fill it from the arguments,
 * and each onResume rebuilds the adapter and moves to the page whose marker the held code
 * contains. The save button accepts the code only when it matches the page in view. launchDecode
 * is static and uses the viewPagerLive and navController that the last onViewCreated stored.
 */
package com.peltetra.goproqrcontrol.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.viewpager.widget.ViewPager;

import com.peltetra.goproqrcontrol.R;
import com.peltetra.goproqrcontrol.ui.Complements.CustomViewPager;
import com.peltetra.goproqrcontrol.ui.adapter.LivePagerAdapter;
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

public class LiveStreamingFragment extends Fragment {
    /**
     * Static so launchDecode can reach resources without an instance; it holds the pager from the
     * most recent onViewCreated.
     */
    public static CustomViewPager viewPagerLive;
    private LivePagerAdapter livePagerAdapter;
    private SpringDotsIndicator springDotsIndicator;
    private static NavController navController;
    private String name, description;
    private String code;
    /**
     * Current page, updated by the page listener and by onResume; the save check reads it.
     */
    private int position;

    public LiveStreamingFragment() {
        // Required empty public constructor
        name="";
        description="";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears any code left by an earlier instance, because Comun is static and outlives
        // fragments.
        Comun.setCodeSelected("");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_live_streaming, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        navController = Navigation.findNavController(view);

        viewPagerLive = view.findViewById(R.id.viewPager_live);
        springDotsIndicator = view.findViewById(R.id.spring_dots_indicator);

        position=0;
        code="";

        livePagerAdapter = new LivePagerAdapter(getChildFragmentManager());
        viewPagerLive.setAdapter(livePagerAdapter);
        springDotsIndicator.setViewPager(viewPagerLive);

        viewPagerLive.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                LiveStreamingFragment.this.position=position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        Button btn_more_info = view.findViewById(R.id.btn_more_info);
        btn_more_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navController.navigate(R.id.nav_live_streaming_info);
            }
        });

        Button btn_save= view.findViewById(R.id.btn_save);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                code=Comun.getCodeSelected();

                // Page 0 needs a code containing !MJOIN and page 1 one containing !MRTMP; page 2
                // is accepted with any code, including an empty one.
                if (((position == 0)&&(code.contains("!MJOIN"))) || ((position == 1)&&(code.contains("!MRTMP"))) || (position==2)){
                    Bundle bundle = new Bundle();
                    bundle.putString("code", code);
                    bundle.putBoolean("reescribir", false);
                    bundle.putString("origen", "live_stream");
                    String type = getString(R.string.live_streaming);
                    bundle.putString("name", name);
                    bundle.putString("description", description);
                    bundle.putString("type", type);

                    navController.navigate(R.id.saveFragment, bundle);
                } else {
                    String texto="";
                    // Gives page 0 and page 1 each their own message when the code does not match
                    // them.
                    if (position==0) {texto=getString(R.string.wrong_wifi_credentials);}
                    else if (position==1) {texto=getString(R.string.wrong_rtmp_address);}

                    Toast toast=Toast.makeText(requireActivity().getApplicationContext(),texto,Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        });

        name = getString(R.string.live_streaming);
        description = "";
        if (getArguments() != null) {
            Bundle bundle_view = getArguments();
            // Fills the holder before onResume reads it, so the pager opens on the page that
            // matches the passed code.
            Comun.setCodeSelected(bundle_view.getString("code", ""));
            name = bundle_view.getString("name", getString(R.string.live_streaming));
            description = bundle_view.getString("description", "");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // livePagerAdapter is non-null only after onViewCreated, so nothing runs here before the
        // view exists; each resume installs a fresh adapter and rebinds the dots indicator to it.
        if (livePagerAdapter != null) {
            Log.d("LIVE_LOG","onResume");
            livePagerAdapter = new LivePagerAdapter(getChildFragmentManager());
            viewPagerLive.setAdapter(livePagerAdapter);

            code = Comun.getCodeSelected();
            Log.d("LIVE_LOG","Save Code: "+code);
            // Picks the page by markers tested in order: empty or !MJOIN gives 0, !MRTMP gives 1,
            // oW1mVr1080p gives 2, and anything else gives 0. A code containing both !MJOIN and
            // !MRTMP opens on 0 because that test runs first.
            if (code.equals("")) { position = 0; }
            else if (code.contains("!MJOIN")) { position=0; }
            else if (code.contains("!MRTMP")) { position=1; }
            else if (code.contains("oW1mVr1080p")) { position=2; }
            else { position=0; }

            springDotsIndicator.setViewPager(viewPagerLive);
            viewPagerLive.setCurrentItem(position,true);
        }
    }


    /**
     * Holder for the selected code, shared by every instance and every caller of its static
     * methods; it stays null until first set.
     */
    public static class Comun {
        private static String codeSelected;

        public static String getCodeSelected() {
            return codeSelected;
        }

        public static void setCodeSelected(String codeSelected) {
            Comun.codeSelected = codeSelected;
        }
    }

    /**
     * Must be called only after onViewCreated has run, because it uses the static navController
     * and viewPagerLive from that call; the name key is the literal "live_streaming", not the
     * fragment's name field.
     */
    public static void launchDecode(String code){
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putBoolean("reescribir", false);
        bundle.putString("origen", "live_streaming");
        bundle.putString("name", "live_streaming");
        bundle.putString("description", "");
        bundle.putString("type", viewPagerLive.getResources().getString(R.string.live_streaming));
        navController.navigate(R.id.decodeFragment, bundle);
    }
}
