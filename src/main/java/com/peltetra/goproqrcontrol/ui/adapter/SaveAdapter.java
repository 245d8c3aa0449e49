/*
 * Binds a list of saved QR records to rows of name, type and description. The caller supplies the
 * list and sets a click listener, and every row created afterwards shares that one listener.
 * Positions map straight to list indexes, and the row count is the list size.
 */
package com.peltetra.goproqrcontrol.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peltetra.goproqrcontrol.R;
import com.peltetra.goproqrcontrol.ui.model.DbModel;

import java.util.ArrayList;

/**
 * Adapter for the saved QR codes: each row shows the name, type and description. A tap hands the
 * row's view to the listener, which finds the position from it.
 */
public class SaveAdapter extends RecyclerView.Adapter<SaveAdapter.ListViewHolder> {
  /**
   * The caller's list itself, not a copy; changes to it appear after the usual notify calls.
   */
  private ArrayList<DbModel> item;
  Context context;
  private View.OnClickListener listener;

  public SaveAdapter(ArrayList<DbModel> item, Context activity) {
    this.item = item;
    this.context = activity;
  }

  /**
   * Must be called before rows are created: onCreateViewHolder attaches the listener to each new
   * view, so views made earlier keep the old one.
   */
  public void setOnClickListener(View.OnClickListener listener) {
    this.listener = listener;
  }

  @NonNull
  @Override
  public SaveAdapter.ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.row_save, parent, false);
    // One listener for every row; because holders are recycled, the listener must work out the
    // position from the view, not from a captured index.
    view.setOnClickListener(listener);
    return new ListViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull SaveAdapter.ListViewHolder holder, int position) {
    holder.txt_name.setText(item.get(position).getName_qr());
    holder.txt_type.setText(item.get(position).getType_qr());
    holder.txt_description.setText(item.get(position).getDescription_qr());
  }

  @Override
  public int getItemCount() {
    return item.size();
  }

  /**
   * Looks up the three text views once per row view so binding doesn't search the layout again.
   */
  class ListViewHolder extends RecyclerView.ViewHolder {
    TextView txt_name, txt_type, txt_description;

    ListViewHolder (View view) {
      super(view);
      txt_name = (TextView) view.findViewById(R.id.txt_name);
      txt_type = (TextView) view.findViewById(R.id.txt_type);
      txt_description = (TextView) view.findViewById(R.id.txt_description);
    }
  }

}
