/*
 * Lists the available exams as cards showing theme, material and time limit. The adapter only
 * displays data, and item taps are handled by whoever attaches a touch listener to the
 * `RecyclerView`.
 */
package com.velreno.cpns.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.velreno.cpns.R;
import com.velreno.cpns.fonts.TextView_Lato;
import com.velreno.cpns.fonts.Textview_lato_thin;
import com.velreno.cpns.model.ujian.DataItem;

import java.util.List;

public class AdapterUjian extends RecyclerView.Adapter<AdapterUjian.ViewHolder> {

    private Activity activity;
    /**
     * The caller's list is stored as given, so the item count follows whatever that list holds.
     */
    private List<DataItem> resultsItems;

    public AdapterUjian(Activity activity, List<DataItem> resultsItems) {
        this.activity = activity;
        this.resultsItems = resultsItems;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.item_ujian, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.txttema.setText(resultsItems.get(position).getTema());
        holder.txtmateri.setText(resultsItems.get(position).getMateri());
        // The time value is printed with the unit appended, so 90 shows as "90 menit".
        holder.txtwaktu.setText(resultsItems.get(position).getWaktu() + " menit");

    }

    @Override
    public int getItemCount() {
        return resultsItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView_Lato txttema, txtwaktu;
        Textview_lato_thin txtmateri;
        CardView data_layout;

        public ViewHolder(View itemView) {
            super(itemView);
            // These ids must exist in `item_ujian` with the font classes matching the field types,
            // or the assignments throw `ClassCastException`.
            txttema = itemView.findViewById(R.id.id_tema);
            txtmateri = itemView.findViewById(R.id.id_materi);
            txtwaktu = itemView.findViewById(R.id.id_waktu);
            data_layout = itemView.findViewById(R.id.data_layout);

        }
    }
}
