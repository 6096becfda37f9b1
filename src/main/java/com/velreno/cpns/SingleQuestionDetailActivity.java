/*
 * Runs a timed multiple-choice test on one screen. onCreate reads "tema_id" and "waktu" from the
 * intent and starts a Retrofit request. Only a 200 reply builds the navigation grid and the
 * question views. The static list useranswers holds one entry per question: "1" to "5" for the
 * chosen option, "not" for none. The previous and next buttons and the grid taps first save the
 * radio selection into it at index, then redraw the screen for the new index. Ending the test, by
 * confirmation or time-up, scores the saved entries per category and passes the totals as string
 * extras to ResultActivity.
 */
package com.velreno.cpns;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.countdownview.CountdownView;

import com.velreno.cpns.adapter.AdapterNavigasiSoal;
import com.velreno.cpns.fonts.TextView_Lato;
import com.velreno.cpns.model.soal.DataItem;
import com.velreno.cpns.model.soal.ResponseSoal;
import com.velreno.cpns.rest.ApiClient;
import com.velreno.cpns.rest.ApiInterface;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import dev.shreyaspatil.MaterialDialog.MaterialDialog;
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The static lists below are shared through the class rather than an instance, so their contents
 * outlive any one activity; finish(), the "finish" receiver and onDestroy empty them.
 */
public class SingleQuestionDetailActivity extends AppCompatActivity {

    /**
     * In the shown code these five lists are only emptied, in onDestroy.
     */
    public static ArrayList<String> questions = new ArrayList<>();
    public static ArrayList<String> optionas = new ArrayList<>();
    public static ArrayList<String> optionbs = new ArrayList<>();
    public static ArrayList<String> optioncs = new ArrayList<>();
    public static ArrayList<String> optionds = new ArrayList<>();
    Context context;
    /**
     * Totals rebuilt from zero by showCustomDialog each time the test ends, then sent to
     * ResultActivity as strings.
     */
    public int userscore;
    public int score_tiu;
    public int score_twk;
    public int score_tkp;
    public static final int DURATION = 500;

    /**
     * useranswers is indexed like ListData: entry i is "1" to "5" for the option picked on
     * question i, or "not". initUi appends one "not" per question, and the navigation handlers
     * overwrite entries with set(index, ...). The same list is handed to AdapterNavigasiSoal.
     */
    public static ArrayList<String> answers = new ArrayList<>();
    public static ArrayList<String> useranswers = new ArrayList<>();
    public static ArrayList<String> reasons = new ArrayList<>();

    private float scale_width;
    private float scale_height;
    private RadioGroup radioGroup;
    private RadioButton radio0;
    private RadioButton radio1;
    private RadioButton radio2;
    private RadioButton radio3;
    private RadioButton radio4;
    ImageView radio0_img;
    ImageView radio1_img;
    ImageView radio2_img;
    ImageView radio3_img;
    ImageView radio4_img;
    private TextView_Lato textView;
    private TextView_Lato nextbutton;
    private TextView_Lato previousbutton;
    private TextView_Lato timer;
    private TextView txt_no;
    private ProgressBar progressBar;
    ProgressBar progressBar2;
    private TextView txt_failed;
    private TextView txt_kategori;
    int width;
    int height;
    Dialog dialog;
    Context mcontext;
    public static final String PACKAGE = "IDENTIFY";
    /**
     * Copied from ListData.size() in initUi; the navigation handlers treat 0 to totalquestions - 1
     * as valid values of index.
     */
    int totalquestions;

    /**
     * Static and null until a load succeeds; getSoal replaces it with the server list, and
     * finish() and the receiver clear it.
     */
    public static List<DataItem> ListData;
    public Drawable d = null;
    /**
     * 1-based number of the shown question, kept equal to index + 1 by each navigation path; it
     * feeds both txt_no and the progress bar.
     */
    private int progressStatus = 1;
    private Handler handler= new Handler();
    /**
     * 0-based position of the shown question in both ListData and useranswers.
     */
    int index = 0;

    private RelativeLayout mLayoutContainer;
    private ImageView mLeftArrow, mRightArrow;

    public float[] mScaleVals = new float[]{1, .5f, .25f};
    public int mRotation = 0;
    public float mScale = 1.0f;
    public int mScaleNum = 0;
    public int mOffsetsNum;
    public float[] mOffsets = new float[]{0.f, 0.25f, 0.5f, 0.75f};

    ImageView imageView1;
    CountdownView mCvCountdownView;
    /**
     * Countdown length in milliseconds, worked out in initUi from the minutes in
     * counttimervaluefromresul.
     */
    private long time;
    CountDownTimer countertimer;
    private int delta_top;
    private int delta_left;
    int top;
    int left;
    Animation fadeIn;
    Animation fadeOut;
    int imgId;
    ImageView im;
    ImageView ques_img;
    ImageView syncimage;
    RecyclerView recyclerView;
    /**
     * Created in initializeBottomSheet; the buttons and grid taps call notifyDataSetChanged on it
     * after saving an answer so the grid shows the new state.
     */
    private AdapterNavigasiSoal mAdapter;

    /**
     * --------------------- BOTTOM SHEET UI COMPONENTS ---------------------
     **/
    CoordinatorLayout coordinatorLayout;
    private LinearLayout mBottomSheet;
    BottomSheetBehavior bottomSheetBehavior;
    TextView toolbar_title;
    /**
     * Test length in minutes, parsed from the "waktu" extra; 0 is treated as one minute in initUi.
     */
    public static int counttimervaluefromresul;
    private Button btnCancel;
    String tema_id, clickedname;

    ApiInterface apiService;
    /**
     * Bound to the same view id as mBottomSheet; this reference only toggles visibility after a
     * successful load.
     */
    LinearLayout bottom_sheet_layout;
    RelativeLayout content_id;
    String title;
    LinearLayout img_a, img_b, img_c, img_d, img_e;

    private AdView adView;
    private FrameLayout adContainerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_soal);

        // The completion listener is empty, so the banner request below does not wait for
        // initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        adContainerView = findViewById(R.id.ad_view_container);

        // loadBanner is queued on the container's message queue rather than run now, giving the
        // container a chance to be measured first; getAdSize falls back to the screen width if it
        // still reads 0.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                loadBanner();
            }
        });

        mBottomSheet = findViewById(R.id.bottom_sheet);
        content_id = findViewById(R.id.content_id);
        bottom_sheet_layout = findViewById(R.id.bottom_sheet);
        progressBar2 = findViewById(R.id.progressBar2);
        txt_failed = findViewById(R.id.txt_failed);
        mLeftArrow = findViewById(R.id.bottom_sheet_left_arrow);
        mRightArrow = findViewById(R.id.bottom_sheet_right_arrow);
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        // BottomSheetBehavior.from throws IllegalArgumentException unless the view sits in a
        // CoordinatorLayout with a BottomSheetBehavior set.
        bottomSheetBehavior = BottomSheetBehavior.from(mBottomSheet);
        // initUi appends entries instead of setting them, so entries left from an earlier test
        // would otherwise sit at the front and be read as this test's answers.
        useranswers.clear();
        context = this;

        apiService = ApiClient.getClient().create(ApiInterface.class);
        tema_id = getIntent().getStringExtra("tema_id");
        String waktu = getIntent().getStringExtra("waktu");
        Log.d("tema_id", tema_id);
        Log.d("waktu", waktu);
        // Integer.parseInt throws NumberFormatException if the extra is not a plain integer; the
        // value is read as minutes.
        counttimervaluefromresul = Integer.parseInt(waktu);
        // The request is asynchronous: the question views, countdown and button listeners are only
        // set up in its success callback, so they stay unbound until then.
        getSoal(tema_id);

        overridePendingTransition(R.animator.enter_from_right, R.animator.exit_to_left);

        // The same fadeIn instance is restarted on the question text and options at every change
        // of question; setFillAfter keeps the end alpha of 1 after it runs.
        fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setDuration(1200);
        fadeIn.setFillAfter(true);
        fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setDuration(1200);
        fadeOut.setFillAfter(true);
        // Paired with unregisterReceiver in onDestroy; only intents with action "finish" reach
        // this receiver.
        registerReceiver(myBroadcastReceiver, new IntentFilter("finish"));

    }

    /**
     * Must run after ListData is set and after initializeBottomSheet has made mAdapter, which the
     * click handlers use. Called only from getSoal's success path, it resets the scores, binds
     * views, starts the countdown, seeds useranswers and wires the two buttons.
     */
    private void initUi() {

        userscore = 0;
        score_tiu = 0;
        score_tkp = 0;
        score_twk = 0;
        textView = findViewById(R.id.title);
        progressBar = findViewById(R.id.progressBar1);
        txt_no = findViewById(R.id.textView1);
        txt_kategori = findViewById(R.id.txt_kategori);
        mcontext = this;
        ques_img = findViewById(R.id.ques_img);

        top = 196;
        left = 69;
        width = 202;
        height = 37;

        radioGroup = findViewById(R.id.radioGroup1);
        radio0 = findViewById(R.id.radio0);
        radio1 = findViewById(R.id.radio1);
        radio2 = findViewById(R.id.radio2);
        radio3 = findViewById(R.id.radio3);
        radio4 = findViewById(R.id.radio4);

        radio0_img = findViewById(R.id.radio0_img);
        radio1_img = findViewById(R.id.radio1_img);
        radio2_img = findViewById(R.id.radio2_img);
        radio3_img = findViewById(R.id.radio3_img);
        radio4_img = findViewById(R.id.radio4_img);

        img_a = findViewById(R.id.img_a);
        img_b = findViewById(R.id.img_b);
        img_c = findViewById(R.id.img_c);
        img_d = findViewById(R.id.img_d);
        img_e = findViewById(R.id.img_e);

        nextbutton = findViewById(R.id.nextButton);
        previousbutton = findViewById(R.id.previousButton);
        // The test opens at index 0, where there is no earlier question to go back to.
        previousbutton.setEnabled(false);
        timer = findViewById(R.id.timer);

        // The multiplication is done in int before widening to long. Example: "90" gives 90 ×
        // 60000 = 5,400,000 ms, and the result stays exact up to 35791 minutes.
        if (counttimervaluefromresul == 0) {
            time = 60 * 1000;
        } else {
            time = (counttimervaluefromresul) * 60000;
        }

        Log.d("max size", progressBar.getMax() + "");
        totalquestions = ListData.size();

        mCvCountdownView = findViewById(R.id.cv_countdownViewTestHasBg);

        mCvCountdownView.start(time); // Millisecond

        for (long value = 0; value < 1000; value++) {
            mCvCountdownView.updateShow(value);
        }

        // When the countdown reaches zero the selection on the shown question is saved, the answers
        // are scored and the time-up dialog is shown.
        mCvCountdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                // Only a checked option is saved here; with nothing checked the entry keeps its
                // earlier value instead of being set to "not".
                if (radioGroup.getCheckedRadioButtonId() == R.id.radio0) {
                    useranswers.set(index, "1");
                } else if (radioGroup.getCheckedRadioButtonId() == R.id.radio1) {
                    useranswers.set(index, "2");
                } else if (radioGroup.getCheckedRadioButtonId() == R.id.radio2) {
                    useranswers.set(index, "3");
                } else if (radioGroup.getCheckedRadioButtonId() == R.id.radio3) {
                    useranswers.set(index, "4");
                } else if (radioGroup.getCheckedRadioButtonId() == R.id.radio4) {
                    useranswers.set(index, "5");
                }
                showCustomDialog("timeup");
            }
        });


        // One "not" per question makes every index from 0 to totalquestions - 1 valid for the set
        // calls in the handlers.
        for (int i = 0; i < totalquestions; i++) {
            useranswers.add("not");
        }

        // Integer division sets the step. Example: max 100 and 30 questions give 100 / 30 = 3, so
        // question 1 shows 3 and question 30 shows 90. With more questions than max the step is 0,
        // and an empty ListData makes the divisor zero and throws ArithmeticException.
        progressBar.setProgress(progressStatus * (progressBar.getMax() / ListData.size()));
        txt_no.setText(String.valueOf(progressStatus));
        txt_kategori.setText(ListData.get(index).getKategori());
        // Saves the selection on the shown question, moves index back by one and redraws that
        // question.
        previousbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An unchecked group stores "not", so clearing a choice before leaving a question
                // removes its earlier answer.
                if (radioGroup.getCheckedRadioButtonId() != -1) {
                    if (index >= 0 && index < totalquestions) {
                        if (radioGroup.getCheckedRadioButtonId() == R.id.radio0) {
                            useranswers.set(index, "1");
                        } else if (radioGroup.getCheckedRadioButtonId() == R.id.radio1) {
                            useranswers.set(index, "2");
                        } else if (radioGroup.getCheckedRadioButtonId() == R.id.radio2) {
                            useranswers.set(index, "3");
                        } else if (radioGroup.getCheckedRadioButtonId() == R.id.radio3) {
                            useranswers.set(index, "4");
                        } else if (radioGroup.getCheckedRadioButtonId() == R.id.radio4) {
                            useranswers.set(index, "5");
                        }
                    }
                } else {
                    useranswers.set(index, "not");
                }
                mAdapter.notifyDataSetChanged();

                // The button is disabled again when index reaches 0, so normal taps cannot take
                // index below 0.
                index--;
                if (index == 0) {
                    previousbutton.setEnabled(false);
                }

                // Going back never lands on the last question unless there is only one, so this
                // usually sets "Next".
                if (index == totalquestions - 1) {
                    nextbutton.setText("Submit");
                } else {
                    nextbutton.setText("Next");
                }
                if (index != -1) {

                    if (index >= 0 && index < totalquestions) {
                        // Kept one step ahead of index. Example: going from index 3 to 2 changes
                        // progressStatus from 4 to 3.
                        progressStatus = progressStatus - 1;
                        progressBar.setProgress(progressStatus * (progressBar.getMax() / ListData.size()));
                        txt_no.setText(String.valueOf(progressStatus));
                        txt_kategori.setText(ListData.get(index).getKategori());
                        // Clearing first stops the option checked on the question just left from
                        // showing on this one when it has no saved answer.
                        radioGroup.clearCheck();

                        if (useranswers.get(index) != null && useranswers.get(index) != "not") {

                            if (useranswers.get(index) == "1") {
                                radio0.setChecked(true);
                            } else if (useranswers.get(index) == "2") {
                                radio1.setChecked(true);
                            } else if (useranswers.get(index) == "3") {
                                radio2.setChecked(true);
                            } else if (useranswers.get(index) == "4") {
                                radio3.setChecked(true);
                            } else if (useranswers.get(index) == "5") {
                                radio4.setChecked(true);
                            }
                        }
                        textView.setText(ListData.get(index).getSoal());

                        // An empty image name hides the question image. Any other name is appended
                        // to a fixed image path and loaded by Picasso, which shows the progress
                        // animation while loading and image_error if the load fails.
                        if (ListData.get(index).getGambar().equalsIgnoreCase("")) {
                            ques_img.setVisibility(View.GONE);
                        } else {
                            Picasso.get().load("http://cpns.example/admin/images/" + ListData.get(index).getGambar()).error(R.drawable.image_error).placeholder(R.drawable.progress_animation).into(ques_img);
                            ques_img.setVisibility(View.VISIBLE);
                        }

                        /* Animation */
                        textView.startAnimation(fadeIn);
                        radioGroup.startAnimation(fadeIn);

                        radio0.setText(ListData.get(index).getPilihan1());
                        radio1.setText(ListData.get(index).getPilihan2());
                        radio2.setText(ListData.get(index).getPilihan3());
                        radio3.setText(ListData.get(index).getPilihan4());
                        radio4.setText(ListData.get(index).getPilihan5());

                        gambar_pilihan(index);
                    }
                }
            }
        });

        // Saves the current selection and shows the next question. On the last question it opens
        // the confirmation dialog instead, and index stays on that question.
        nextbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The grid rebinds on a later layout pass, after this handler returns, so the
                // answer saved just below still shows in it.
                mAdapter.notifyDataSetChanged();

                if (radioGroup.getCheckedRadioButtonId() != -1) {
                    if (index >= 0 && index < totalquestions) {
                        if (radioGroup.getCheckedRadioButtonId() == R.id.radio0) {
                            useranswers.set(index, "1");
                        } else if (radioGroup.getCheckedRadioButtonId() == R.id.radio1) {
                            useranswers.set(index, "2");
                        } else if (radioGroup.getCheckedRadioButtonId() == R.id.radio2) {
                            useranswers.set(index, "3");
                        } else if (radioGroup.getCheckedRadioButtonId() == R.id.radio3) {
                            useranswers.set(index, "4");
                        } else if (radioGroup.getCheckedRadioButtonId() == R.id.radio4) {
                            useranswers.set(index, "5");
                        }
                    }
                } else {
                    useranswers.set(index, "not");
                }
                // Moving past the last question makes index equal totalquestions, which sends
                // control to the else branch below.
                index++;

                if (index >= 0 && index < totalquestions) {

                    Log.d("index totalquestion", "" + index + totalquestions);
                    progressStatus = progressStatus + 1;
                    progressBar.setProgress(progressStatus * (progressBar.getMax() / ListData.size()));
                    txt_no.setText(String.valueOf(progressStatus));
                    txt_kategori.setText(ListData.get(index).getKategori());
                    // After a forward step index is at least 1, so going back is possible again.
                    previousbutton.setEnabled(true);
                    if (index == totalquestions - 1) {
                        nextbutton.setText("Submit");
                    } else {
                        nextbutton.setText("Next");

                    }

                    // Cleared before restoring so the new question starts blank unless useranswers
                    // holds an answer for it.
                    radioGroup.clearCheck();

                    if (useranswers.get(index) != null && useranswers.get(index) != "not") {

                        if (useranswers.get(index) == "1") {
                            radio0.setChecked(true);
                        } else if (useranswers.get(index) == "2") {
                            radio1.setChecked(true);
                        } else if (useranswers.get(index) == "3") {
                            radio2.setChecked(true);
                        } else if (useranswers.get(index) == "4") {
                            radio3.setChecked(true);
                        } else if (useranswers.get(index) == "5") {
                            radio4.setChecked(true);
                        }
                    }

                    textView.setText(ListData.get(index).getSoal());

                    if (ListData.get(index).getGambar().equalsIgnoreCase("")) {
                        ques_img.setVisibility(View.GONE);
                    } else {
                        Picasso.get().load("http://cpns.example/admin/images/" + ListData.get(index).getGambar()).error(R.drawable.image_error).placeholder(R.drawable.progress_animation).into(ques_img);
                        ques_img.setVisibility(View.VISIBLE);
                    }

                    /* Animation */
                    textView.startAnimation(fadeIn);
                    radioGroup.startAnimation(fadeIn);

                    radio0.setText(ListData.get(index).getPilihan1());
                    radio1.setText(ListData.get(index).getPilihan2());
                    radio2.setText(ListData.get(index).getPilihan3());
                    radio3.setText(ListData.get(index).getPilihan4());
                    radio4.setText(ListData.get(index).getPilihan5());

                    gambar_pilihan(index);

                } else {
                    index = totalquestions - 1;
                    // Choosing "TIDAK" only dismisses the dialog, so the user stays on the last
                    // question and can still change it or navigate.
                    showDialogDone();
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        // The default back handling ends the activity through finish(), which runs the override
        // below.
        super.onBackPressed();

    }

    @Override
    public void finish() {
        // Emptied so the next test, which appends to this static list, starts from zero entries.
        useranswers.clear();
        // Still null when no load has succeeded yet.
        if (ListData != null) {
            ListData.clear();
        }
        super.finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate; the receiver would otherwise stay registered
        // against a destroyed activity.
        unregisterReceiver(myBroadcastReceiver);
        if (countertimer != null) {
            countertimer.cancel();
        }
        // A countdown left running would score and show its dialog after the screen is gone.
        if (mCvCountdownView != null) {
            mCvCountdownView.stop();
        }
        // These lists are static, so clearing them here keeps their contents from carrying over to
        // the next instance.
        if (null != questions && questions.size() > 0)
            questions.clear();

        if (null != optionas && optionas.size() > 0)
            optionas.clear();

        if (null != optionbs && optionbs.size() > 0)
            optionbs.clear();

        if (null != optioncs && optioncs.size() > 0)
            optioncs.clear();

        if (null != optionds && optionds.size() > 0)
            optionds.clear();


        if (null != answers && answers.size() > 0)
            answers.clear();
        if (null != useranswers && useranswers.size() > 0)
            useranswers.clear();
        if (null != reasons && reasons.size() > 0)
            reasons.clear();
    }

    /**
     * Asks for confirmation before ending the test. The dialog can be cancelled, and "YA" stops
     * the countdown before scoring, so the countdown's end listener cannot open the time-up dialog
     * over the result.
     */
    protected void showDialogDone() {
        new MaterialDialog.Builder(this)
                .setMessage("Apakah Anda yakin mengakhiri Test ini ??")
                .setCancelable(true)
                .setPositiveButton("YA", R.drawable.correct, new AbstractDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                        mCvCountdownView.stop();
                        showCustomDialog("DONE");
                    }
                })
                .setNegativeButton("TIDAK", R.drawable.ic_cancel_black_24dp, new AbstractDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {

                        dialogInterface.dismiss();


                    }
                })
                .build()
                .show();

    }

    /**
     * Recomputes the totals from zero, adding each chosen option's points; "not" adds nothing.
     * Example: answer "2" on a TWK question with getNilai2 of 5 adds 5 to userscore and 5 to
     * score_twk. A category other than TWK, TIU or TKP counts only toward userscore.
     */
    protected void showCustomDialog(String done) {
        String title;
        String message;
        // Overwritten in both branches below; the value set here is not what either dialog shows.
        int img = R.drawable.correct;
        // Only saved answers are scored; when time runs out, the countdown's end listener has
        // saved the selection left on the current screen.
        userscore = 0;
        score_tiu = 0;
        score_tkp = 0;
        score_twk = 0;
        // Reads useranswers.get(i) for each question, so it relies on initUi having added one
        // entry per question.
        for (int i = 0; i < ListData.size(); i++) {
            Log.d("user answer", i + useranswers.get(i) + ListData.get(i).getJawaban());

            // equalsIgnoreCase on the stored entry; "not" matches none of the branches and adds 0
            // to each total.
            if (useranswers.get(i).equalsIgnoreCase("1")){
                userscore += ListData.get(i).getNilai1();
                if (ListData.get(i).getKategori().equalsIgnoreCase("TWK")){
                    score_twk += ListData.get(i).getNilai1();
                } else if (ListData.get(i).getKategori().equalsIgnoreCase("TIU")){
                    score_tiu += ListData.get(i).getNilai1();
                } else if (ListData.get(i).getKategori().equalsIgnoreCase("TKP")){
                    score_tkp += ListData.get(i).getNilai1();
                }
            } else if (useranswers.get(i).equalsIgnoreCase("2")){
                userscore += ListData.get(i).getNilai2();
                if (ListData.get(i).getKategori().equalsIgnoreCase("TWK")){
                    score_twk += ListData.get(i).getNilai2();
                } else if (ListData.get(i).getKategori().equalsIgnoreCase("TIU")){
                    score_tiu += ListData.get(i).getNilai2();
                } else if (ListData.get(i).getKategori().equalsIgnoreCase("TKP")){
                    score_tkp += ListData.get(i).getNilai2();
                }
            } else if (useranswers.get(i).equalsIgnoreCase("3")){
                userscore += ListData.get(i).getNilai3();
                if (ListData.get(i).getKategori().equalsIgnoreCase("TWK")){
                    score_twk += ListData.get(i).getNilai3();
                } else if (ListData.get(i).getKategori().equalsIgnoreCase("TIU")){
                    score_tiu += ListData.get(i).getNilai3();
                } else if (ListData.get(i).getKategori().equalsIgnoreCase("TKP")){
                    score_tkp += ListData.get(i).getNilai3();
                }
            } else if (useranswers.get(i).equalsIgnoreCase("4")){
                userscore += ListData.get(i).getNilai4();
                if (ListData.get(i).getKategori().equalsIgnoreCase("TWK")){
                    score_twk += ListData.get(i).getNilai4();
                } else if (ListData.get(i).getKategori().equalsIgnoreCase("TIU")){
                    score_tiu += ListData.get(i).getNilai4();
                } else if (ListData.get(i).getKategori().equalsIgnoreCase("TKP")){
                    score_tkp += ListData.get(i).getNilai4();
                }
            } else if (useranswers.get(i).equalsIgnoreCase("5")){
                userscore += ListData.get(i).getNilai5();
                if (ListData.get(i).getKategori().equalsIgnoreCase("TWK")){
                    score_twk += ListData.get(i).getNilai5();
                } else if (ListData.get(i).getKategori().equalsIgnoreCase("TIU")){
                    score_tiu += ListData.get(i).getNilai5();
                } else if (ListData.get(i).getKategori().equalsIgnoreCase("TKP")){
                    score_tkp += ListData.get(i).getNilai5();
                }
            }

        }

        Log.d("Score", String.valueOf(userscore));
        Log.d("Score_twk", String.valueOf(score_twk));
        Log.d("Score_tiu", String.valueOf(score_tiu));
        Log.d("Score_tkp", String.valueOf(score_tkp));
        Log.d("jumlah jawaban", String.valueOf(useranswers.size()));

        // Compared ignoring case, so "DONE" from showDialogDone takes this branch; any other
        // value, such as "timeup" from the countdown, takes the time-up branch.
        if (done.equalsIgnoreCase("done")) {
            title = "Selesai";
            message = "Terima Kasih Sudah menyelesaikan Test ini";
            img = R.raw.checkeddone;
            new MaterialDialog.Builder(this)
                    .setTitle(title)
                    .setAnimation(img)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton("OKE", R.drawable.correct, new AbstractDialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.dismiss();

                            // ResultActivity gets each total as a decimal string. This activity is
                            // not finished here and stays open beneath it; the "finish" broadcast
                            // is one way it is closed.
                            Intent intent = new Intent(SingleQuestionDetailActivity.this, ResultActivity.class);
                            intent.putExtra("nilai", String.valueOf(userscore));
                            intent.putExtra("nilai_twk", String.valueOf(score_twk));
                            intent.putExtra("nilai_tiu", String.valueOf(score_tiu));
                            intent.putExtra("nilai_tkp", String.valueOf(score_tkp));
                            startActivity(intent);
                        }
                    })
                    .build()
                    .show();
        } else {
            title = "Time UP";
            message = "Waktu Anda Habis";
            img = R.raw.clock;

            new MaterialDialog.Builder(this)
                    .setTitle(title)
                    .setAnimation(img)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton("OKE", R.drawable.correct, new AbstractDialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.dismiss();

                            Intent intent = new Intent(SingleQuestionDetailActivity.this, ResultActivity.class);
                            intent.putExtra("nilai", String.valueOf(userscore));
                            intent.putExtra("nilai_twk", String.valueOf(score_twk));
                            intent.putExtra("nilai_tiu", String.valueOf(score_tiu));
                            intent.putExtra("nilai_tkp", String.valueOf(score_tkp));
                            startActivity(intent);
                        }
                    })
                    .build()
                    .show();
        }

    }

    /**
     * Retrofit delivers both callbacks on the main thread, so they can touch the views directly.
     * On success the screen is built in order: the grid, then the question views and listeners,
     * then question 0.
     */
    private void getSoal(String id) {
        apiService.getSoal(id).enqueue(new Callback<ResponseSoal>() {
            @Override
            public void onResponse(Call<ResponseSoal> call, Response<ResponseSoal> response) {

                // Only status 200 counts as success; any other code, including other 2xx codes,
                // shows the failure text.
                if (response.code() == 200) {

                    // Replaces the static list; the adapter built next and the scoring in
                    // showCustomDialog both read this same list.
                    ListData = response.body().getData();

                    // initializeBottomSheet must come first because it creates mAdapter, which the
                    // button handlers set up in initUi call.
                    initializeBottomSheet();
                    initUi();

                    // Question 0 is drawn here rather than in initUi; index 0 and progressStatus 1
                    // already point at it.
                    textView.setText(ListData.get(0).getSoal());

                    if (ListData.get(0).getGambar().equalsIgnoreCase("")) {
                        ques_img.setVisibility(View.GONE);
                    } else {
                        Picasso.get().load("http://cpns.example/admin/images/"+ListData.get(0).getGambar()).error(R.drawable.image_error).placeholder(R.drawable.progress_animation).into(ques_img);
                        ques_img.setVisibility(View.VISIBLE);
                    }

                    radio0.setText(ListData.get(0).getPilihan1());
                    radio1.setText(ListData.get(0).getPilihan2());
                    radio2.setText(ListData.get(0).getPilihan3());
                    radio3.setText(ListData.get(0).getPilihan4());
                    radio4.setText(ListData.get(0).getPilihan5());

                    gambar_pilihan(0);

                    // The quiz content and the bottom sheet appear only once the first question is
                    // filled in, and the loading spinner is hidden at the same time.
                    content_id.setVisibility(View.VISIBLE);
                    bottom_sheet_layout.setVisibility(View.VISIBLE);
                    progressBar2.setVisibility(View.GONE);

                } else {
                    Log.d("Response", "Tidak ada data");
                    txt_failed.setVisibility(View.VISIBLE);
                    progressBar2.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ResponseSoal> call, Throwable t) {
                Log.e("Home", t.toString());
                txt_failed.setVisibility(View.VISIBLE);
                progressBar2.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds the bottom-sheet navigation: slide feedback on the sheet, then a 7-column grid of
     * question numbers backed by ListData and useranswers, where a tap jumps to that question.
     */
    private void initializeBottomSheet() {

        /*
         * Bottom Sheet Callback
         */
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        // slideOffset runs from 0 when collapsed to 1 when expanded and drives both the background
        // colour and the arrow rotation.
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                transitionBottomSheetBackgroundColor(slideOffset);
                animateBottomSheetArrows(slideOffset);
            }
        });
        /*
         * Bottom Sheet RecyclerView
         */
        recyclerView = findViewById(R.id.recyclerView);
        mAdapter = new AdapterNavigasiSoal(this, ListData, useranswers);
        // Seven question numbers per row; the spacing decoration below is given the same count.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 7);
        recyclerView.setLayoutManager(mLayoutManager);
        // Same span count as the grid, so the first row gets top spacing and the gaps are even.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(7, dpToPx(1), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {

                // The jump runs 400 ms after the tap, on a Handler bound to the main looper
                // because the touch arrives on the main thread.
                new android.os.Handler().postDelayed(new Runnable() {
                    public void run() {

                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        // The question being left is saved first, using the same rule as the
                        // buttons: a checked option becomes "1" to "5", nothing checked becomes
                        // "not".
                        if (radioGroup.getCheckedRadioButtonId() != -1) {
                            if (index >= 0 && index < totalquestions) {
                                if (radioGroup.getCheckedRadioButtonId() == R.id.radio0) {
                                    useranswers.set(index, "1");
                                } else if (radioGroup.getCheckedRadioButtonId() == R.id.radio1) {
                                    useranswers.set(index, "2");
                                } else if (radioGroup.getCheckedRadioButtonId() == R.id.radio2) {
                                    useranswers.set(index, "3");
                                } else if (radioGroup.getCheckedRadioButtonId() == R.id.radio3) {
                                    useranswers.set(index, "4");
                                } else if (radioGroup.getCheckedRadioButtonId() == R.id.radio4) {
                                    useranswers.set(index, "5");
                                }
                            }
                        } else {
                            useranswers.set(index, "not");
                        }
                        mAdapter.notifyDataSetChanged();
                        // getChildAdapterPosition returns -1 (NO_POSITION) for a view without a
                        // bound position; in that case the range check below skips the redraw.
                        index = position;

                        if (index == 0) {
                            previousbutton.setEnabled(false);
                        } else {
                            previousbutton.setEnabled(true);
                        }

                        if (index == totalquestions - 1) {
                            nextbutton.setText("Submit");
                        } else {
                            nextbutton.setText("Next");
                        }
                        if (index != -1) {
                            if (index >= 0 && index < totalquestions) {
                                // Set straight from the tapped position rather than stepped.
                                // Example: tapping position 4 shows question 5.
                                progressStatus = position + 1;
                                progressBar.setProgress(progressStatus * (progressBar.getMax() / ListData.size()));
                                txt_no.setText(String.valueOf(progressStatus));
                                txt_kategori.setText(ListData.get(index).getKategori());
                                radioGroup.clearCheck();
                                if (useranswers.get(index) != null && useranswers.get(index) != "not") {

                                    if (useranswers.get(index) == "1") {
                                        radio0.setChecked(true);
                                    } else if (useranswers.get(index) == "2") {
                                        radio1.setChecked(true);
                                    } else if (useranswers.get(index) == "3") {
                                        radio2.setChecked(true);
                                    } else if (useranswers.get(index) == "4") {
                                        radio3.setChecked(true);
                                    } else if (useranswers.get(index) == "5") {
                                        radio4.setChecked(true);
                                    }
                                }
                                textView.setText(ListData.get(index).getSoal());
                                textView.startAnimation(fadeIn);
                                radioGroup.startAnimation(fadeIn);

                                if (ListData.get(index).getGambar().equalsIgnoreCase("")) {
                                    ques_img.setVisibility(View.GONE);
                                } else {
                                    Picasso.get().load("http://cpns.example/admin/images/" + ListData.get(index).getGambar()).error(R.drawable.image_error).placeholder(R.drawable.progress_animation).into(ques_img);
                                    ques_img.setVisibility(View.VISIBLE);
                                }


                                radio0.setText(ListData.get(index).getPilihan1());
                                radio1.setText(ListData.get(index).getPilihan2());
                                radio2.setText(ListData.get(index).getPilihan3());
                                radio3.setText(ListData.get(index).getPilihan4());
                                radio4.setText(ListData.get(index).getPilihan5());

                                gambar_pilihan(index);

                            }


                        }

                    }
                }, 400);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

    }

    /**
     * Blends from colorAccent when the sheet is collapsed to colorAccentAlpha60 when it is fully
     * expanded.
     */
    private void transitionBottomSheetBackgroundColor(float slideOffset) {
        int colorFrom = getResources().getColor(R.color.colorAccent);
        int colorTo = getResources().getColor(R.color.colorAccentAlpha60);
        mBottomSheet.setBackgroundColor(interpolateColor(slideOffset, colorFrom, colorTo));
    }

    private void animateBottomSheetArrows(float slideOffset) {
        // The arrows turn in opposite directions. Example: an offset of 0.5 gives -90° and 90°,
        // and full expansion gives -180° and 180°.
        mLeftArrow.setRotation(-180 * slideOffset);
        mRightArrow.setRotation(180 * slideOffset);
    }

    /**
     * Converts with the screen density and rounds. Example: 1 dp at density 2.0 gives 2 px, and at
     * 2.625 gives 3 px.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }


    /**
     * Lets another part of the app close this screen by sending a "finish" broadcast; it empties
     * the shared answer and question lists before finishing.
     */
    private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //extract our message from intent
            String msg_for_me = intent.getAction();

            // The IntentFilter in onCreate admits only this action, so this check passes for each
            // delivered intent.
            if (msg_for_me.equals("finish")) {
                useranswers.clear();
                if (ListData != null) {
                    ListData.clear();
                }
                finish();
            }
        }
    };

    /**
     * Builds a fresh AdView each time and swaps it into the container, so the container holds only
     * one banner.
     */
    private void loadBanner() {
        // Create an ad request. Check your logcat output for the hashed device ID
        // to get test ads on a physical device, e.g.,
        // "Use AdRequest.Builder.addTestDevice("ABCDEF012345") to get test ads on this device."
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.ad_unit_id));
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        // Built with a test-device id from the string resources.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(getString(R.string.test_device))
                .build();

        // Since we're loading the banner based on the adContainerView size, we need
        // to wait until this view is laid out before we can get the width.
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    /**
     * Returns an adaptive banner size whose width is the container width in dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Pixels are divided by density to get dp. Example: 1080 px at density 2.625 gives 411 dp
        // after truncation.
        int adWidth = (int) (adWidthPixels / density);

        // Get Adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(this, adWidth);
    }


    /**
     * Callback used by RecyclerTouchListener; initializeBottomSheet gives the only shown
     * implementation, where onClick navigates and onLongClick does nothing.
     */
    public interface ClickListener {
        void onClick(View view, int position);
        void onLongClick(View view, int position);
    }


    /**
     * For each of the five options, an empty image name hides that option's image row (img_a to
     * img_e). Otherwise Picasso loads the image into the matching radioN_img and the row is shown.
     */
    private void gambar_pilihan(int index) {
        if (ListData.get(index).getGambar1().equalsIgnoreCase("")){
            img_a.setVisibility(View.GONE);
        } else {
            Picasso.get().load("http://cpns.example/admin/images/"+ListData.get(index).getGambar1()).error(R.drawable.image_error).placeholder(R.drawable.progress_animation).into(radio0_img);
            img_a.setVisibility(View.VISIBLE);
        }

        if (ListData.get(index).getGambar2().equalsIgnoreCase("")){
            img_b.setVisibility(View.GONE);
        } else {
            Picasso.get().load("http://cpns.example/admin/images/"+ListData.get(index).getGambar2()).error(R.drawable.image_error).placeholder(R.drawable.progress_animation).into(radio1_img);
            img_b.setVisibility(View.VISIBLE);
        }

        if (ListData.get(index).getGambar3().equalsIgnoreCase("")){
            img_c.setVisibility(View.GONE);
        } else {
            Picasso.get().load("http://cpns.example/admin/images/"+ListData.get(index).getGambar3()).error(R.drawable.image_error).placeholder(R.drawable.progress_animation).into(radio2_img);
            img_c.setVisibility(View.VISIBLE);
        }

        if (ListData.get(index).getGambar4().equalsIgnoreCase("")){
            img_d.setVisibility(View.GONE);
        } else {
            Picasso.get().load("http://cpns.example/admin/images/"+ListData.get(index).getGambar4()).error(R.drawable.image_error).placeholder(R.drawable.progress_animation).into(radio3_img);
            img_d.setVisibility(View.VISIBLE);
        }

        if (ListData.get(index).getGambar5().equalsIgnoreCase("")){
            img_e.setVisibility(View.GONE);
        } else {
            Picasso.get().load("http://cpns.example/admin/images/"+ListData.get(index).getGambar5()).error(R.drawable.image_error).placeholder(R.drawable.progress_animation).into(radio4_img);
            img_e.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Interpolates each ARGB channel linearly, truncating toward zero. Example: alpha 255 to 153
     * at ratio 0.5 gives 255 + (int)(-51.0) = 204. A ratio between 0 and 1 keeps every channel
     * within 0 to 255.
     */
    private int interpolateColor(float ratio, int min, int max) {
        // Shifts bind tighter than &, so each channel is shifted down first and then masked to 8
        // bits, which drops the sign bits from shifting a negative colour.
        int a = (min >> 24 & 255) + (int) (ratio * ((max >> 24 & 255) - (min >> 24 & 255)));
        int r = (min >> 16 & 255) + (int) (ratio * ((max >> 16 & 255) - (min >> 16 & 255)));
        int g = (min >> 8 & 255) + (int) (ratio * ((max >> 8 & 255) - (min >> 8 & 255)));
        int b = (min & 255) + (int) (ratio * ((max & 255) - (min & 255)));
        return a << 24 | r << 16 | g << 8 | b;
    }

    /**
     * Detects taps and long presses on grid items without consuming the touch, so the RecyclerView
     * still scrolls and its items still get their own events.
     */
    class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private ClickListener clickListener;
        private GestureDetector gestureDetector;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {

            this.clickListener = clickListener;
            // onSingleTapUp returns true only on the finishing event of a tap, which is what makes
            // onInterceptTouchEvent report a click once per tap and not on every move.
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // Long presses are reported from the detector's callback, because that event
                    // fires on a timer rather than on a touch event passing through
                    // onInterceptTouchEvent.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recyclerView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            // recyclerView here is the activity's field, the same view that initializeBottomSheet
            // passes to the constructor.
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildAdapterPosition(child));
            }
            // Returning false never takes over the gesture, so the list keeps handling scrolls
            // itself.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }

    /**
     * Spaces grid items so that the two sides of each gap add up to spacing. Example with 7
     * columns and spacing 7 px, includeEdge true: column c gets left 7 - c and right c + 1, so
     * neighbours sum to 7 and both outer edges get 7. With includeEdge false, column c gets left c
     * and right 6 - c, leaving the outer edges at 0.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets a top gap when edges are included; every row gets a
                // bottom gap, so there are even gaps between rows.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                // Without edges, rows after the first get a top gap, which separates rows while
                // leaving the grid's top edge flush.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

}
