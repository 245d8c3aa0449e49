/*
 * Binds a list of tip records to RecyclerView rows inflated from row_tips. onCreateViewHolder
 * inflates a row, and ViewHolder looks up its child views once. onBindViewHolder then fills those
 * views from the item at the position: it reformats the date through fechaGoogleSheet and
 * sumarDiasFecha, and it wires an expand toggle and a link button that calls openWeb. The list and
 * the Context given to the constructor are kept for the adapter's lifetime, and openWeb uses that
 * Context to start activities and show toasts.
 */
package com.peltetra.goproqrcontrol.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.peltetra.goproqrcontrol.R;
import com.peltetra.goproqrcontrol.ui.model.TipsObjectModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Adapter function for each view
 * List of tips of the app
 */
public class TipsAdapter extends RecyclerView.Adapter<TipsAdapter.ViewHolder> {

    /**
     * The list reference is stored as given, so getItemCount and binding see any change the caller
     * makes to it, though the RecyclerView still has to be notified before rows refresh.
     */
    private ArrayList<TipsObjectModel> items;
    private Context context;

    public TipsAdapter(ArrayList<TipsObjectModel> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row layout params from the
        // RecyclerView while leaving the attaching to the RecyclerView itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_tips, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position indexes items directly, so it must be below getItemCount.
        TipsObjectModel item = items.get(position);

        holder.title.setText(item.getTitle());
        holder.date.setText(fechaGoogleSheet(item.getDate()));
        holder.version.setText(item.getVersion());

        // Both branches set visibility because holders are reused: a row hidden for an empty
        // description would otherwise stay hidden when it is rebound to a tip that has one.
        String descripcion = item.getDescription();
        if(descripcion.equals("")) {
            holder.description.setVisibility(View.GONE);
        } else {
            holder.description.setVisibility(View.VISIBLE);
            holder.description.setText(descripcion);
        }

        String solucion = item.getSolution();
        // An empty solution hides its view, under the same reuse rule as the description.
        if(solucion.equals("")) {
            holder.solution.setVisibility(View.GONE);
        } else {
            holder.solution.setVisibility(View.VISIBLE);
            holder.solution.setText(solucion);
        }

        // Expand view on tip
        holder.arrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The visibility of expandableView is the toggle state. GONE means collapsed, so a
                // click shows the panel and turns the arrow up; any other state collapses it and
                // turns the arrow down. beginDelayedTransition runs before the visibility change
                // so the card animates the resize.
                if (holder.expandableView.getVisibility() == View.GONE) {
                    holder.arrowBtn.setBackgroundResource(R.drawable.ic_baseline_keyboard_arrow_up_24);
                    TransitionManager.beginDelayedTransition(holder.cardViewTips, new AutoTransition());
                    holder.expandableView.setVisibility(View.VISIBLE);
                }
                else {
                    holder.arrowBtn.setBackgroundResource(R.drawable.ic_baseline_keyboard_arrow_down_24);
                    TransitionManager.beginDelayedTransition(holder.cardViewTips, new AutoTransition());
                    holder.expandableView.setVisibility(View.GONE);
                }
            }
        });

        // Open URL
        String url = item.getLink();
        // The listener captures this item's link at bind time, and each rebind replaces it, so the
        // button opens the link of the tip currently shown.
        holder.internet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWeb(url);
            }
        });

        // Camera (firmware)
        String camara = item.getCamera();
        // Only the exact strings HERO7, HERO8, HERO9 and MAX choose a model-specific label. Any
        // other value, including a lower-case spelling or an empty string, falls through to the
        // all-cameras text.
        switch (camara) {
            case "HERO7":
                holder.camera.setText(R.string.hero7_firmware);
                break;
            case "HERO8":
                holder.camera.setText(R.string.hero8_firmware);
                break;
            case "HERO9":
                holder.camera.setText(R.string.hero9_firmware);
                break;
            case "MAX":
                holder.camera.setText(R.string.gopro_max_firmware);
                break;
            default:
                holder.camera.setText(R.string.all_cameras);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // ViewHolder with all the info of a tip
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView date;
        TextView version;
        TextView description;
        TextView solution;
        TextView camera;
        Button arrowBtn;
        ConstraintLayout expandableView;
        CardView cardViewTips;
        ImageButton internet;
        ImageView image_tip;

        public ViewHolder(View itemView) {
            super(itemView);

            // Each child view is looked up once per inflated row, so binding only sets values on
            // these stored references.
            title = (TextView) itemView.findViewById(R.id.txt_tips_title);
            date = (TextView) itemView.findViewById(R.id.txt_tips_date);
            version = (TextView) itemView.findViewById(R.id.txt_tips_version);
            description = (TextView) itemView.findViewById(R.id.txt_tips_description);
            solution = (TextView) itemView.findViewById(R.id.txt_tips_solution);
            arrowBtn = (Button) itemView.findViewById(R.id.arrowBtn);
            expandableView = (ConstraintLayout) itemView.findViewById(R.id.expandableView);
            cardViewTips = (CardView) itemView.findViewById(R.id.cardViewTips);
            internet = (ImageButton) itemView.findViewById(R.id.btn_internet);
            camera = (TextView) itemView.findViewById(R.id.camera_firmware);
            image_tip = (ImageView) itemView.findViewById(R.id.image_tip);
        }
    }

    /***
     * Change format date
     * @param fechaGoogleSheet Date as read from Google Sheets
     * @return date into desired format
     */
    @SuppressLint("SimpleDateFormat")
    public String fechaGoogleSheet(String fechaGoogleSheet) {
        // The quoted 'T' and 'Z' are matched as literal characters, so the timestamp is read in
        // the device's default time zone. The display pattern keeps 'de' literal and takes the
        // month name from the default locale.
        SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.UK);
        SimpleDateFormat displayFormat = new SimpleDateFormat("d 'de' MMMM 'de' yyyy", Locale.getDefault());

        // Add days to be correct the date
        String fechaSumarDiasAString = null;
        try {
            Date parseado = parseFormat.parse(fechaGoogleSheet);
            Date actual = new Date();
            int dias = 1;
            // One day is added after parsing. For example, a value for the 4th of March at any
            // time becomes the 5th of March, printed as "5 de", the localized month name, "de" and
            // the year. The last day of a month rolls over into the next month.
            Date fechaSumarDias = sumarDiasFecha(parseado, dias);
            fechaSumarDiasAString = displayFormat.format(fechaSumarDias);
        } catch (ParseException e) {
            e.printStackTrace();
            // Input that does not fit the pattern makes the method return the text ERROR, and the
            // row shows that text in place of a date.
            return "ERROR";
        }

        return fechaSumarDiasAString;
    }

    // Add days to the date
    public Date sumarDiasFecha(Date fecha, int dias){
        // The Calendar uses the default zone and locale. DAY_OF_YEAR addition carries into the
        // month and year, so 31 December plus one day gives 1 January of the next year, and a
        // negative dias moves backward.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(fecha);
        calendar.add(Calendar.DAY_OF_YEAR, dias);

        return calendar.getTime();
    }

    // Open the URL
    public void openWeb(String url) {
        // The whole string must match the WEB_URL pattern. Anything else shows the wrong_url toast
        // and starts no activity.
        if(Patterns.WEB_URL.matcher(url).matches()) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            String target = url.matches("(?i)^[a-z][a-z0-9+.-]*://.*") ? url : "http://" + url;
            i.setData(Uri.parse(target));
            context.startActivity(i);
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.wrong_url), Toast.LENGTH_SHORT).show();
        }
    }
}
