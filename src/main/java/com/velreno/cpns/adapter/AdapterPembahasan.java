/*
 * Builds the review list shown after a quiz. Each row holds the question, a BENAR or SALAH verdict
 * in green or orange, the text of the correct choice, the text of the user's choice and an
 * explanation with an optional image. Answers are choice numbers "1" to "5" stored as strings, and
 * "not" means no answer. The question list and answer list are static, so they are shared by every
 * instance, and each constructor call replaces them for all.
 */
package com.velreno.cpns.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.velreno.cpns.R;
import com.velreno.cpns.fonts.TextView_Lato;
import com.velreno.cpns.fonts.Textview_lato_thin;
import com.velreno.cpns.model.soal.DataItem;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class AdapterPembahasan extends RecyclerView.Adapter<AdapterPembahasan.ViewHolder> {

    public Activity activity;
    /**
     * Null until the first adapter is built. Every later constructor call overwrites it.
     */
    public static List<DataItem> resultsItems;
    /**
     * Starts empty, so it needs replacing through the constructor before any row binds.
     */
    public static ArrayList<String> useranswers = new ArrayList<>();

    public AdapterPembahasan(Activity activity, List<DataItem> resultsItems, ArrayList<String> useranswers) {
        this.activity = activity;
        AdapterPembahasan.resultsItems = resultsItems;
        AdapterPembahasan.useranswers = useranswers;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.item_pembahasan, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.txtsoal.setText(resultsItems.get(position).getSoal());
        holder.txt_no.setText(String.valueOf(position + 1));

        String correctanswer = resultsItems.get(position).getJawaban();
        // The answer at the same index as the question. A null here makes the comparison below
        // false, so the row counts as wrong.
        String useranswer = useranswers.get(position);

        //Hitung Benar Salah
        if (correctanswer.equalsIgnoreCase(useranswer)) {
            //Pertanyaa Benar
            holder.warna.setBackgroundColor(activity.getResources().getColor(R.color.colorPrimary));
            // Both colour strips and the status text share one colour, so they always agree. For
            // example, a correct answer of "3" with a user answer of "3" gives BENAR in
            // `colorPrimary`, and a user answer of "not" gives SALAH in `colorOrange`.
            holder.warna_status.setBackgroundColor(activity.getResources().getColor(R.color.colorPrimary));
            holder.txtstatus.setText("BENAR");
            holder.txtstatus.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
        } else {
            //Pertanyaa Salah
            holder.warna.setBackgroundColor(activity.getResources().getColor(R.color.colorOrange));
            holder.warna_status.setBackgroundColor(activity.getResources().getColor(R.color.colorOrange));
            holder.txtstatus.setText("SALAH");
            holder.txtstatus.setTextColor(activity.getResources().getColor(R.color.colorOrange));
        }

        //Jawaban Benar
        if(correctanswer.equalsIgnoreCase("1")) {
            // The correct choice number picks which choice text to show. Any value outside "1" to
            // "5" sets nothing, so the view keeps whatever text it had before.
            holder.txtanswer.setText(resultsItems.get(position).getPilihan1());
        } else if(correctanswer.equalsIgnoreCase("2")) {
            holder.txtanswer.setText(resultsItems.get(position).getPilihan2());
        } else if(correctanswer.equalsIgnoreCase("3")) {
            holder.txtanswer.setText(resultsItems.get(position).getPilihan3());
        } else if(correctanswer.equalsIgnoreCase("4")) {
            holder.txtanswer.setText(resultsItems.get(position).getPilihan4());
        } else if(correctanswer.equalsIgnoreCase("5")) {
            holder.txtanswer.setText(resultsItems.get(position).getPilihan5());
        }

        //Jawaban User
        if ("1".equals(useranswer)){
            // Compared with `equals`, so unlike the correct answer this match is case-sensitive. A
            // null answer matches no branch and leaves the text unchanged.
            holder.txtuseranswer.setText(resultsItems.get(position).getPilihan1());
        } else if ("2".equals(useranswer)){
            holder.txtuseranswer.setText(resultsItems.get(position).getPilihan2());
        } else if ("3".equals(useranswer)){
            holder.txtuseranswer.setText(resultsItems.get(position).getPilihan3());
        } else if ("4".equals(useranswer)){
            holder.txtuseranswer.setText(resultsItems.get(position).getPilihan4());
        } else if ("5".equals(useranswer)){
            holder.txtuseranswer.setText(resultsItems.get(position).getPilihan5());
        } else if ("not".equals(useranswer)){
            // The unanswered case shows a fixed message instead of a choice text.
            holder.txtuseranswer.setText("Kamu tidak menjawab");
        }

        holder.txtpenjelasan.setText(resultsItems.get(position).getPenjelasan());
        // An empty image name hides the image view. Any other name is appended to a fixed base
        // path and loaded.
        if(resultsItems.get(position).getGambarPenjelasan().equalsIgnoreCase("")) {
            holder.img.setVisibility(View.GONE);
        } else {
            // Picasso shows the progress drawable while loading and `image_error` if the load
            // fails.
            Picasso.get()
                    .load("http://quiz.example/admin/images/" + resultsItems.get(position).getGambarPenjelasan())
                    .error(R.drawable.image_error) // optional
                    .placeholder(R.drawable.progress_animation)
                    .into(holder.img);
            // Set back to visible because a reused holder may have been hidden by an earlier row
            // with no image.
            holder.img.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the static list, which is the one from the most recent constructor call.
        return resultsItems.size();
    }

    /**
     * The field types require the layout to use these font classes at these ids, or binding
     * throws ClassCastException.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView_Lato txtsoal, txtpenjelasan;
        Textview_lato_thin txtuseranswer, txtanswer;
        TextView_Lato txtstatus;
        CardView data_layout;
        View warna, warna_status;
        ImageView img;
        TextView txt_no;

        public ViewHolder(View itemView) {
            super(itemView);
            txtsoal = itemView.findViewById(R.id.id_soal);
            txtpenjelasan = itemView.findViewById(R.id.id_penjelasan);
            txtuseranswer = itemView.findViewById(R.id.id_useranswer);
            txtanswer = itemView.findViewById(R.id.id_answer);
            txtstatus = itemView.findViewById(R.id.status_jawaban);
            data_layout = itemView.findViewById(R.id.data_layout);
            warna = itemView.findViewById(R.id.id_warna);
            warna_status = itemView.findViewById(R.id.view_status);
            img = itemView.findViewById(R.id.penjelasan_img);
            txt_no = itemView.findViewById(R.id.txt_no);
        }
    }
}
