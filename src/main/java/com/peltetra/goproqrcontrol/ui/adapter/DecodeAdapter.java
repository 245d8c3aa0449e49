/*
 * Shows a list of DecodeModel entries as two-column rows where the second text doubles as a style
 * marker. onBindViewHolder picks the first column's weight and colour from that marker, then
 * blanks the marker before showing the second column. Rows are inflated from row_decode, and
 * ListViewHolder caches their two TextViews.
 */
package com.peltetra.goproqrcontrol.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.peltetra.goproqrcontrol.R;
import com.peltetra.goproqrcontrol.ui.model.DecodeModel;

import java.util.ArrayList;

public class DecodeAdapter extends RecyclerView.Adapter<DecodeAdapter.ListViewHolder> {
  /**
   * The caller's list is kept by reference, and getItemCount and binding read it directly.
   */
  private ArrayList<DecodeModel> item;
  /**
   * Used only to resolve colour resources while binding.
   */
  Context context;

  public DecodeAdapter(ArrayList<DecodeModel> item, Context activity) {
    this.item = item;
    this.context = activity;
  }

  @NonNull
  @Override
  public DecodeAdapter.ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.row_decode, parent, false);
    return new ListViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull DecodeAdapter.ListViewHolder holder, int position) {
    holder.txt_01.setText(item.get(position).getText1());
    String aux2 = item.get(position).getText2();

    // Every branch sets both typeface and colour because holders are recycled, and an unset
    // property would keep the previous row's look. An empty marker gives a bold accent row.
    if (aux2.equals("")) {
      holder.txt_01.setTypeface(holder.txt_01.getTypeface(), Typeface.BOLD);
      holder.txt_01.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
    } else if (aux2.equals("-")) {
      // Typeface.create with NORMAL drops bold left over from a recycled row, and the colour is
      // copied from the second column so both columns match.
      holder.txt_01.setTypeface(Typeface.create(holder.txt_01.getTypeface(), Typeface.NORMAL));
      holder.txt_01.setTextColor(holder.txt_02.getTextColors());
    } else if (aux2.equals("/")) {
      holder.txt_01.setTypeface(holder.txt_01.getTypeface(), Typeface.BOLD);
      holder.txt_01.setTextColor(ContextCompat.getColor(context, R.color.colorNaranja));
    } else if (aux2.equals("%")) {
      // The typeface is reset to normal and only the colour differs from plain rows.
      holder.txt_01.setTypeface(Typeface.create(holder.txt_01.getTypeface(), Typeface.NORMAL));
      holder.txt_01.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
    } else {
      holder.txt_01.setTypeface(Typeface.create(holder.txt_01.getTypeface(), Typeface.NORMAL));
      holder.txt_01.setTextColor(ContextCompat.getColor(context, R.color.colorFontScan));
    }

    // Marker values are hidden from the second column. "[]" has no style branch of its own, so it
    // gets default styling with a blank second column. For example, "-" shows nothing while "12"
    // is shown as is.
    if (aux2.equals("[]") || aux2.equals("-")|| aux2.equals("/")|| aux2.equals("%")) {
      aux2 = "";
    }

    holder.txt_02.setText(aux2);
  }

  @Override
  public int getItemCount() {
    return item.size();
  }

  class ListViewHolder extends RecyclerView.ViewHolder {
    TextView txt_01, txt_02;

    ListViewHolder (View view) {
      super(view);
      txt_01 = (TextView) view.findViewById(R.id.txt_01);
      txt_02 = (TextView) view.findViewById(R.id.txt_02);
    }
  }

}
