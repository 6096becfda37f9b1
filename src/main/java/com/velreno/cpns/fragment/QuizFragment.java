/*
 * Fetches the exam list from the API and shows it with `AdapterUjian`. A spinner shows until the
 * call returns. Tapping an exam opens `SingleQuestionDetailActivity` with its id and time limit.
 * If no user name is stored yet, it first shows a non-cancellable dialog that saves a name to the
 * `name_pref` preferences. A banner ad is also sized to its container once that container has been
 * laid out.
 */
package com.velreno.cpns.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velreno.cpns.R;
import com.velreno.cpns.RecyclerItemClickListener;
import com.velreno.cpns.SingleQuestionDetailActivity;
import com.velreno.cpns.adapter.AdapterUjian;
import com.velreno.cpns.model.ujian.DataItem;
import com.velreno.cpns.model.ujian.ResponseUjian;
import com.velreno.cpns.rest.ApiClient;
import com.velreno.cpns.rest.ApiInterface;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuizFragment extends Fragment {

    /**
     * Kept so `getUjian` can find the list and spinner in the inflated layout.
     */
    View view;

    /**
     * Created in `onCreateView` before `getUjian` runs, since the request is built from it.
     */
    ApiInterface apiService;
    /**
     * Filled only by a 200 response. The click handler reads it by the tapped position.
     */
    List<DataItem> rvList;

    EditText editText_nama;
    Button ok_btn;
    /**
     * Built once by `init_dialog` and shown again on every tap while no name is stored.
     */
    Dialog mdialog;

    /**
     * Null means no name is stored. The OK button sets it, so later taps go straight to the exam.
     */
    String namepref;

    //Add banner ads
    private AdView adView;
    private FrameLayout adContainerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_quiz, container, false);

        // The completion listener does nothing, and the banner load below does not wait for it.
        MobileAds.initialize(getActivity().getApplicationContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });
        adContainerView = view.findViewById(R.id.ad_view_container);
        // Since we're loading the banner based on the adContainerView size, we need to wait until this
        // view is laid out before we can get the width.
        adContainerView.post(
                new Runnable() {
                    @Override
                    public void run() {
                        loadBanner();
                    }
                });

        //Initiate from Shared Preference
        final SharedPreferences mSharedPreferences = getActivity().getSharedPreferences("name_pref", Context.MODE_PRIVATE);
        // Defaults to null when the key is absent, which is what the click handler tests for.
        namepref = mSharedPreferences.getString("name", null);

        apiService = ApiClient.getClient().create(ApiInterface.class);

        // The request is asynchronous, so `init_dialog` has run before any response or tap can use
        // `mdialog`.
        getUjian();
        init_dialog();
        return view;
    }

    private void getUjian() {
        final RecyclerView recyclerView = view.findViewById(R.id.rv);
        final ProgressBar progressBar = view.findViewById(R.id.progressBar);
        // The list stays hidden until the callback decides what to show.
        recyclerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        Call<ResponseUjian> call = apiService.getUjian();
        call.enqueue(new Callback<ResponseUjian>() {
            @Override
            public void onResponse(Call<ResponseUjian> call, Response<ResponseUjian> response) {
                // The user may have left this screen before the response arrived.
                if (getActivity() == null) {
                    return;
                }
                int statusCode = response.code();
                // Only exactly 200 fills the list. Any other code, including other 2xx codes, goes
                // to the else branch with no adapter set.
                if (statusCode == 200) {
                    rvList = response.body().getData();
                    // 1. set layoutManger
                    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
                    recyclerView.setLayoutManager(layoutManager);
                    // 2. create an adapter
                    AdapterUjian mAdapter = new AdapterUjian(getActivity(), rvList);
                    // 3. set adapter
                    recyclerView.setAdapter(mAdapter);

                    // 4. Clicked item
                    recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity().getApplicationContext(),
                            recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // The name is checked at tap time, so a name saved from the dialog
                            // takes effect on the next tap.
                            if (namepref == null) {
                                mdialog.show();
                            } else {
                                Intent goToQuestions = new Intent(getActivity().getApplicationContext(), SingleQuestionDetailActivity.class);
                                // Both values are passed as strings, so an exam with time 90 sends
                                // the extra "90".
                                String tema_id = String.valueOf(rvList.get(position).getId());
                                String waktu = String.valueOf(rvList.get(position).getWaktu());
                                goToQuestions.putExtra("tema_id", tema_id);
                                goToQuestions.putExtra("waktu", waktu);
                                startActivity(goToQuestions);
                            }                      }

                        @Override
                        public void onLongItemClick(View view, int position) {

                        }
                    }));
                    //We got the good response so we can make the recycler view visible
                    recyclerView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                } else {
                    Log.d("Response", "Tidak ada data");
                    recyclerView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
            }
            // As with a code other than 200, the spinner hides and the empty list shows.
            @Override
            public void onFailure(Call<ResponseUjian> call, Throwable t) {
                // Log error here since request failed
                Log.e("Home", t.toString());
                recyclerView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        });

    }

    private void loadBanner() {
        // Create the ad view.
        adView = new AdView(getActivity().getApplicationContext());
        adView.setAdUnitId(getString(R.string.ad_unit_id));
        // Clears the container first so a repeated load does not stack banners.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        // Set the adaptive ad size on the ad view.
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        // Create an ad request with test device
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(getString(R.string.test_device))
                .build();
        adView.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // This is zero if layout has not happened yet, which the fallback below covers.
        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Converts pixels to dp for the adaptive size. For example, 1080 px at density 2.75 gives
        // 392 after truncation.
        int adWidth = (int) (adWidthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(
                getActivity().getApplicationContext(), adWidth);
    }

    private void init_dialog() {
        mdialog = new Dialog(getContext());
        mdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mdialog.setContentView(R.layout.dialog_nama);
        // Together with the next line, this means the dialog closes only through the OK button.
        mdialog.setCancelable(false);
        mdialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp= new WindowManager.LayoutParams();
        // Copies the window's current attributes so only width, height and gravity change.
        lp.copyFrom(mdialog.getWindow().getAttributes());
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        mdialog.getWindow().setAttributes(lp);
        editText_nama = mdialog.findViewById(R.id.editText);
        ok_btn = mdialog.findViewById(R.id.ok_btn);
        // Fills the field with the stored name. When nothing is stored, the field starts empty.
        displayName();
        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input still stores "", which is not null, so later taps no longer show the
                // dialog.
                namepref = String.valueOf(editText_nama.getText());
                storeNameInPref(namepref);
                mdialog.dismiss();
            }
        });

    }

    private void storeNameInPref(String name) {
        SharedPreferences mySharedPreference = getActivity().getSharedPreferences("name_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor myEditor = mySharedPreference.edit();
        myEditor.putString("name", name);
        // `commit` writes synchronously, so the name is on disk before the dialog closes.
        myEditor.commit();
    }

    private void displayName() {
        //Initiate from Shared Preference
        final SharedPreferences mSharedPreferences = getActivity().getSharedPreferences("name_pref", Context.MODE_PRIVATE);
        String name = mSharedPreferences.getString("name", null);
        editText_nama.setText(name);
    }
}
