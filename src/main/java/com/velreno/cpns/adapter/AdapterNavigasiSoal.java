/*
 * Shows one numbered card per question in a bottom-sheet list and colours each card by whether the
 * user has answered it. `useranswers` runs parallel to `resultsItems`: the entry at a position is
 * the answer given for the question at that position.
 */
package com.velreno.cpns.adapter;

import android.app.Activity;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velreno.cpns.R;
import com.velreno.cpns.model.soal.DataItem;

import java.util.ArrayList;
import java.util.List;

public class AdapterNavigasiSoal
        extends RecyclerView.Adapter<AdapterNavigasiSoal.ViewHolder> {

    /**
     * Used both to inflate rows and to resolve colours.
     */
    private Activity activity;
    private List<DataItem> resultsItems;
    /**
     * `getItemCount` counts `resultsItems`, but binding reads this list by the same position, so
     * it needs at least as many entries or `get` throws `IndexOutOfBoundsException`.
     */
    private ArrayList<String> useranswers;

    public AdapterNavigasiSoal(Activity activity, List<DataItem> resultsItems, ArrayList<String> useranswers) {
        this.activity = activity;
        this.resultsItems = resultsItems;
        this.useranswers = useranswers;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.bottom_sheet_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Positions are zero-based and the label is one-based, so position 0 reads "1".
        holder.txtNo.setText(String.valueOf(position + 1));
        // "not", in any case, marks an unanswered question. Answered ones are recoloured, and
        // unanswered ones get the card's light colour back, since a holder may be reused.
        if (!useranswers.get(position).equalsIgnoreCase("not")) {
            // `Context.getColor` exists only from API 23. Older devices resolve the same colour
            // through `ContextCompat`.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                holder.data_layout.setCardBackgroundColor(activity.getColor(R.color.colorPrimary));
            } else {
                holder.data_layout.setCardBackgroundColor(ContextCompat.getColor(activity, R.color.colorPrimary));
            }
        } else {
            holder.data_layout.setCardBackgroundColor(ContextCompat.getColor(activity, R.color.cardview_light_background));
        }
    }

    @Override
    public int getItemCount() {
        return resultsItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView txtNo;
        CardView data_layout;
        public ViewHolder(View itemView) {
            super(itemView);
            // These ids must exist in `bottom_sheet_item`, or the fields stay null and binding
            // fails.
            txtNo = itemView.findViewById(R.id.txtNO);
            data_layout = itemView.findViewById(R.id.card);
        }
    }
}
