/*
 * Runs a sleep-setup screen that loads the user's activity list and plan status from the web API.
 * The user picks an alarm end time on three wheel pickers while a background thread keeps the
 * range start showing the current time. A ten-second stillness check then runs on the
 * accelerometer. The start button checks stored preferences (chosen quote and sound, plan status)
 * and otherwise offers navigation to other fragments. During the check, onSensorChanged clears the
 * shared is_Stable flag on movement, the repeating animator restarts the countdown after any cycle
 * with movement, and the delayed runnable, once it fires with the phone still, leads to starting
 * MyService and AlarmActivity. Chosen times are saved as "startTime" and "endTime" in yyyy-MM-dd
 * HH:mm:ss form, which initialize reads back.
 */
package com.garrotia.fragment;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.garrotia.Activity.AlarmActivity;
import com.garrotia.MainActivity;
import com.garrotia.R;
import com.garrotia.Response.Datum;
import com.garrotia.Response.ListActivitiesResponse;
import com.garrotia.Utils.ConnectionUtil;
import com.garrotia.Utils.Constants;
import com.garrotia.Utils.MyService;
import com.garrotia.Utils.Utility;
import com.garrotia.adapter.WorkAdapter;
import com.garrotia.api.WebApiClient;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Suppresses the lint warning about the constructor that takes an argument; the framework
 * recreates fragments through the public no-argument constructor, in which case context is only
 * set later in onCreateView.
 */
@SuppressLint("ValidFragment")
public class SleepDairy extends Fragment implements View.OnClickListener, SensorEventListener {

    View root;
    private Button btn_start;
    /**
     * Host activity, reassigned from getActivity() in onCreateView; the clock thread posts to the
     * UI thread through it, and it is the Context for the stillness dialog and the failure toast.
     */
    private MainActivity context;
    GridView gv_work;
    /**
     * Filled from the list API response and handed to WorkAdapter; recreated on each request, so
     * earlier results are not kept.
     */
    private ArrayList<Datum> listActivities;
    ProgressDialog progressDialog;
    WorkAdapter workAdapter;
    /**
     * Holds whichever dialog onClick built last; the calibration runnable dismisses it, so it must
     * still refer to the calibration dialog when that runnable fires.
     */
    Dialog dialog;
    MediaPlayer player;
    private TextView tv_AlarmTime_Range_Start, tv_AlarmTime_Range_End, tv_AlarmTime_Range_Start_AMPM, tv_AlarmTime_Range_End_AMPM, txt_start_time, txt_end_time, txt_time_desc, tv_Alarn_selected_Time;

    private LinearLayout layout_Alarm_Time_Picker, layout_Parent_Alarm_Time_Picker, layou_Alarn_time_gap;

    LoopView loopView_AmPm;


    LoopView loopView_Hour;
    LoopView loopView_Min;
    int i;
    String selected_categories;
    private CircleProgressBar mSolidProgressBar;
    /**
     * Starts as an empty animator so the isRunning() checks in onClick work before any
     * calibration; startCalibration replaces it with the real one.
     */
    ValueAnimator animator = new ValueAnimator();
    /**
     * Shared stillness flag: set true whenever a countdown is started or restarted, cleared by
     * onSensorChanged on movement, and read by the runnable and the animator listener.
     */
    Boolean is_Stable = false;

    /**
     * Created in startCalibration; the close button and the OK handler remove the pending runnable
     * through it.
     */
    Handler handler;

    /**
     * Keeps a second clock thread from starting; cleared again in onDestroyView.
     */
    Boolean is_clock = false;
    Thread clock;

    /**
     * Needed by the framework to recreate the fragment.
     */
    public SleepDairy() {
    }

    public SleepDairy(MainActivity context) {
        this.context = context;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Interrupting wakes the clock thread out of Thread.sleep, and the InterruptedException
        // ends its loop; the accelerometer listener registered in initialize is released here as
        // well.
        clock.interrupt();
        is_clock = false;
        mSensorManager.unregisterListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_work, container, false);
        // Replaces any activity passed to the constructor, so context is set even when the
        // framework used the no-argument constructor.
        context = (MainActivity) getActivity();

        initialize(root);
        // Runs after initialize because the response handler fills gv_work, which initialize looks
        // up.
        ListactivitiesApi(Utility.getStringSharedPreferences(getActivity(), "user_id"));


        // Clears the shared status selection held in Constants each time the view is created.
        Constants.alIStatusId.clear();
        Constants.iStatusId = null;

        // These static fields were just set by getCurrentTimess inside initialize; they are zeroed
        // here, while the instance fields globalHour and globalMin keep the picked time.
        Hour = 0;
        Min = 0;


        // Tapping the time label swaps it for the wheel pickers for three seconds.
        tv_Alarn_selected_Time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibilityTimePicker();
            }
        });


        layout_Alarm_Time_Picker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibilityTimePicker();
            }
        });

        loopView_Min.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cancels the pending three-second hide on the shared mHandler before scheduling a
                // new one, so the picker stays open while the user works it; mHandler is only
                // assigned in setVisibilityTimePicker.
                mHandler.removeCallbacksAndMessages(null);

                setVisibilityTimePicker();
            }
        });

        loopView_Hour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mHandler.removeCallbacksAndMessages(null);

                setVisibilityTimePicker();
            }
        });

        loopView_AmPm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mHandler.removeCallbacksAndMessages(null);

                setVisibilityTimePicker();
            }
        });

        btn_start.setOnClickListener(this);

        return root;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_start:

                // Three outcomes are possible. If a quote and a sound are chosen and the plan is
                // "Active", the calibration dialog opens. If both are chosen but the plan is not
                // active, the subscribe dialog opens. If either is missing, the same subscribe
                // layout opens, reworded to send the user to categories. The plan status is stored
                // by ListactivitiesApi.
                if (!Utility.getStringSharedPreferences(getActivity(), "SelectedQuote").isEmpty() && !Utility.getStringSharedPreferences(getActivity(), "SelectedSound").isEmpty()) {
                    if (Utility.getStringSharedPreferences(getActivity(), "User_Plan_Status").equalsIgnoreCase("Active")) {
                        // A calibration left running from an earlier dialog is stopped so its
                        // update listener no longer drives a progress bar that is about to be
                        // replaced.
                        if (animator.isRunning()) {

                            animator.cancel();
                        }
                        dialog = new Dialog(getActivity());
                        dialog.setContentView(R.layout.content_celebration_dialog);
                        dialog.setCancelable(false);

                        final TextView tv_Calibration_start, txt_cali_title, txt_cali_desc;
                        ImageView img_quote_close;

                        tv_Calibration_start = dialog.findViewById(R.id.tv_Calibration_start);

                        txt_cali_title = dialog.findViewById(R.id.txt_cali_title);
                        txt_cali_desc = dialog.findViewById(R.id.txt_cali_desc);

                        img_quote_close = dialog.findViewById(R.id.img_quote_close);

                        Typeface custom_font1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Raleway-Medium.ttf");

                        Typeface custom_font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Raleway-SemiBold.ttf");

                        txt_cali_title.setTypeface(custom_font);
                        txt_cali_desc.setTypeface(custom_font1);

                        tv_Calibration_start.setTypeface(custom_font);

                        mSolidProgressBar = dialog.findViewById(R.id.solid_progress);
                        mSolidProgressBar.setProgress(0);

                        // The runnable is removed only while the animator runs, since handler is
                        // created in startCalibration together with the animator; otherwise the
                        // runnable could still open the stillness dialog after the user closed
                        // this one.
                        img_quote_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                if (animator.isRunning()) {

                                    animator.cancel();
                                    handler.removeCallbacks(runnable);
                                }
                            }
                        });

                        tv_Calibration_start.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Hiding the start control keeps a second tap from posting another
                                // runnable and starting another animator.
                                tv_Calibration_start.setVisibility(View.GONE);
                                // Both labels hold "hh:mm a" text; they are converted to HH:mm:ss
                                // and saved as full date-times before the check begins. If a label
                                // fails to parse, changeTimeFormat returns it unchanged, the parse
                                // in the two-argument method throws, and nothing is saved.
                                changeTimeFormatForSelctedTime(changeTimeFormat(tv_AlarmTime_Range_Start.getText().toString()), changeTimeFormat(tv_AlarmTime_Range_End.getText().toString()));
                                startCalibration();

                            }
                        });

                        // Copies the current window attributes and stretches the dialog to fill
                        // the screen on a transparent background, so only the layout's own content
                        // shows.
                        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                        lp.copyFrom(dialog.getWindow().getAttributes());
                        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                        lp.gravity = Gravity.CENTER;

                        dialog.getWindow().setAttributes(lp);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.show();
                    } else {
                        dialog = new Dialog(getActivity());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_subscribe);

                        TextView txt_sub_title;
                        Button btnSubscribe;

                        txt_sub_title = dialog.findViewById(R.id.txt_sub_title);
                        btnSubscribe = dialog.findViewById(R.id.btnSubscribe);


                        Typeface custom_font1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Raleway-SemiBold.ttf");


                        txt_sub_title.setTypeface(custom_font1);
                        btnSubscribe.setTypeface(custom_font1);

                        btnSubscribe.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // MorePlansFragment replaces this fragment in content_frame; the
                                // dialog is dismissed after the transaction is committed.
                                Fragment fragment = new MorePlansFragment();

                                MainActivity.setToolbarTitle("Unlock Full Membership");

                                android.support.v4.app.FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();

                                dialog.dismiss();

                            }
                        });
                        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                        lp.copyFrom(dialog.getWindow().getAttributes());
                        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                        lp.gravity = Gravity.CENTER;
                        dialog.getWindow().setAttributes(lp);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.show();
                    }
                } else {

                    // Reuses the subscribe layout, rewriting its text and button label to point
                    // the user to categories instead.
                    dialog = new Dialog(getActivity());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_subscribe);

                    TextView txt_sub_title;
                    Button btnSubscribe;

                    txt_sub_title = dialog.findViewById(R.id.txt_sub_title);
                    btnSubscribe = dialog.findViewById(R.id.btnSubscribe);

                    txt_sub_title.setText("You have not selected motivational quote or sound to play, please select it from categories.");
                    btnSubscribe.setText("Categories");

                    Typeface custom_font1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Raleway-SemiBold.ttf");


                    txt_sub_title.setTypeface(custom_font1);
                    btnSubscribe.setTypeface(custom_font1);

                    btnSubscribe.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();


                            Fragment fragment = new ConnectFragment();

                            MainActivity.setToolbarTitle("Categories");

                            // The toolbar and main layout background are reset on MainActivity's
                            // static views before ConnectFragment is shown.
                            MainActivity.toolbar.setBackground(null);
                            MainActivity.ll_main_activity.setBackgroundResource(R.drawable.app_bg);

                            MainActivity.toolbar.setVisibility(View.VISIBLE);
                            MainActivity.img_filter.setVisibility(View.INVISIBLE);

                            android.support.v4.app.FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                            fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();
                        }
                    });
                    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                    lp.copyFrom(dialog.getWindow().getAttributes());
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.gravity = Gravity.CENTER;
                    dialog.getWindow().setAttributes(lp);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.show();
                }
                break;
        }
    }

    /**
     * Looks up the views, restores or defaults the alarm end time, starts the clock thread, builds
     * the three pickers and registers for accelerometer events. The pickers read the fields set by
     * getCurrentTimess, so that call must come first.
     */
    public void initialize(View root) {

        btn_start = root.findViewById(R.id.btn_start);

        gv_work = root.findViewById(R.id.gv_work);

        tv_Alarn_selected_Time = root.findViewById(R.id.tv_Alarn_selected_Time);

        tv_AlarmTime_Range_Start = root.findViewById(R.id.tv_AlarmTime_Range_Start);
        tv_AlarmTime_Range_End = root.findViewById(R.id.tv_AlarmTime_Range_End);
        tv_AlarmTime_Range_Start_AMPM = root.findViewById(R.id.tv_AlarmTime_Range_Start_AMPM);
        tv_AlarmTime_Range_End_AMPM = root.findViewById(R.id.tv_AlarmTime_Range_End_AMPM);
        txt_start_time = root.findViewById(R.id.txt_start_time);
        txt_end_time = root.findViewById(R.id.txt_end_time);
        txt_time_desc = root.findViewById(R.id.txt_time_desc);


        tv_AlarmTime_Range_End.setTextColor(Color.parseColor("#5ac7f9"));
        tv_AlarmTime_Range_Start.setTextColor(Color.parseColor("#5ac7f9"));

        Typeface custom_font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Raleway-SemiBold.ttf");
        Typeface custom_font1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Raleway-Regular.ttf");


        tv_AlarmTime_Range_Start.setTypeface(custom_font);
        tv_AlarmTime_Range_End.setTypeface(custom_font);
        tv_Alarn_selected_Time.setTypeface(custom_font);
        txt_time_desc.setTypeface(custom_font1);


        layout_Alarm_Time_Picker = root.findViewById(R.id.layout_Alarm_Time_Picker);
        layout_Parent_Alarm_Time_Picker = root.findViewById(R.id.layout_Parent_Alarm_Time_Picker);

        layou_Alarn_time_gap = root.findViewById(R.id.layou_Alarn_time_gap);


        loopView_Hour = root.findViewById(R.id.loopView_Hour);
        loopView_Min = root.findViewById(R.id.loopView_Min);

        loopView_AmPm = root.findViewById(R.id.loopView_AmPm);


        // "endTime" is written by changeTimeFormatForSelctedTime as yyyy-MM-dd HH:mm:ss; an empty
        // value means no time was saved yet, so the current time is used instead.
        if (!Utility.getStringSharedPreferences(getActivity(), "endTime").equalsIgnoreCase("")) {
            tv_AlarmTime_Range_End.setText(changeTimeFormatToAMPM(Utility.getStringSharedPreferences(getActivity(), "endTime")));
            tv_Alarn_selected_Time.setText(changeTimeFormatForSelctedTime(Utility.getStringSharedPreferences(getActivity(), "endTime")));
            getCurrentTimess(Utility.getStringSharedPreferences(getActivity(), "endTime"));
        } else {
            // These formats use hh (01–12) and "a" for the marker, matching the "hh:mm AM" form
            // that setAlarmTimeRange writes to the end label.
            String todayTime = new SimpleDateFormat("hh:mm").format(new Date());
            String hh = new SimpleDateFormat("hh").format(new Date());
            String mm = new SimpleDateFormat("mm").format(new Date());
            String aa = new SimpleDateFormat("a").format(new Date());
            setAlarmTimeRange(hh, mm, aa);
            tv_Alarn_selected_Time.setText(todayTime);
            // todayTime has no date part, so the parse in getCurrentTimess fails and its calendar
            // keeps the current time; the picker fields therefore still get the present hour,
            // minute and marker.
            getCurrentTimess(todayTime);
        }

        if (!is_clock) {
            is_clock = true;
            // Refreshes the start of the range with the current time every second
            clock = new Thread() {
                @Override
                public void run() {
                    try {
                        // The loop ends when interrupt() from onDestroyView either sets the flag
                        // or throws out of sleep; the label is set through runOnUiThread because
                        // views may only be touched on the UI thread.
                        while (!isInterrupted()) {
                            Thread.sleep(1000);
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    String todayTime = new SimpleDateFormat("hh:mm a").format(new Date());

                                    tv_AlarmTime_Range_Start.setText(todayTime);

                                }
                            });
                        }
                    } catch (InterruptedException e) {
                    }
                }
            };

            clock.start();
        }

        // Each wheel starts on the time just loaded by getCurrentTimess.
        setTimePickerHour();
        setTimePickerMin();
        setTimePickerAmPm();


        // Clearing mInitialized makes the first sensor reading a baseline rather than a movement.
        mInitialized = false;
        mSensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Handler for the three-second hide of the picker; each setVisibilityTimePicker call replaces
     * it with a new one.
     */
    Handler mHandler;

    /**
     * Shows the wheel pickers in place of the time label and posts a task that swaps them back
     * after 3000 ms.
     */
    public void setVisibilityTimePicker() {

        layout_Alarm_Time_Picker.setVisibility(View.VISIBLE);
        tv_Alarn_selected_Time.setVisibility(View.INVISIBLE);


        mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                layout_Alarm_Time_Picker.setVisibility(View.INVISIBLE);
                tv_Alarn_selected_Time.setVisibility(View.VISIBLE);

            }
        }, 3000);
    }

    public void ListactivitiesApi(String user_id) {
        // With no connection, nothing is requested and no message is shown.
        if (ConnectionUtil.isInternetAvailable(getActivity())) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            listActivities = new ArrayList<Datum>();

            WebApiClient.getInstance(getActivity()).getWebApi().callListApi(user_id).enqueue(new Callback<ListActivitiesResponse>() {
                @Override
                public void onResponse(Call<ListActivitiesResponse> call, Response<ListActivitiesResponse> response) {

                    progressDialog.dismiss();
                    // The fragment may have been detached while the request was in flight;
                    // getActivity() would then be null, so nothing past the dismiss runs.
                    if (!isAdded()) {
                        return;
                    }
                    if (response.body() != null) {
                        // A msg of 1 marks success; any other value shows the server's message.
                        if (response.body().getMsg() == 1) {

                            listActivities.addAll(response.body().getData());

                            String str_plan_estatus = response.body().getActivePlan().geteStatus();

                            // For an active plan all seven plan fields are stored; otherwise only
                            // the status is, so the other plan keys keep earlier values. onClick
                            // compares "User_Plan_Status" with "Active".
                            if (str_plan_estatus.equalsIgnoreCase("Active")) {
                                String str_plan_id = response.body().getActivePlan().getiPlanId();
                                String str_plan_title = response.body().getActivePlan().getvTitle();
                                String str_plan_price = response.body().getActivePlan().getfPrice();
                                String str_plan_back = response.body().getActivePlan().getvBackgroundPhoto();
                                String str_plan_sdate = response.body().getActivePlan().getdStartdate();
                                String str_plan_edate = response.body().getActivePlan().getdEnddate();

                                Utility.setStringSharedPreference(getActivity(), "User_Plan_id", str_plan_id);
                                Utility.setStringSharedPreference(getActivity(), "User_Plan_Title", str_plan_title);
                                Utility.setStringSharedPreference(getActivity(), "User_Plan_Price", str_plan_price);
                                Utility.setStringSharedPreference(getActivity(), "User_Plan_Status", str_plan_estatus);
                                Utility.setStringSharedPreference(getActivity(), "User_Plan_Back", str_plan_back);
                                Utility.setStringSharedPreference(getActivity(), "User_Plan_SDate", str_plan_sdate);
                                Utility.setStringSharedPreference(getActivity(), "User_Plan_EDate", str_plan_edate);

                            } else {
                                Utility.setStringSharedPreference(getActivity(), "User_Plan_Status", str_plan_estatus);

                            }

                            // The adapter receives the nine-entry Textcolor array along with the
                            // list.
                            workAdapter = new WorkAdapter(getActivity(), listActivities, Textcolor);
                            gv_work.setAdapter(workAdapter);
                        } else {
                            Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();

                        }
                    }
                }

                @Override
                public void onFailure(Call<ListActivitiesResponse> call, Throwable t) {

                    progressDialog.dismiss();
                    // Network or parse failures land here and show a generic toast after the
                    // progress dialog closes.
                    Toast.makeText(context, "Server error", Toast.LENGTH_SHORT).show();
                }
            });

        }
    }

    /**
     * Writes the end label as "hh:mm marker" and the selected-time label without the marker;
     * ("07", "05", "PM") gives "07:05 PM" and "07:05".
     */
    public void setAlarmTimeRange(String hour, String min, String status) {
        tv_AlarmTime_Range_End.setText(hour + ":" + min + " " + status);
        tv_Alarn_selected_Time.setText(hour + ":" + min);
    }

    int startH, startM;

    /**
     * Computes the time 30 minutes before H:M on a 12-hour clock into startH and startM. For 7:15
     * the first branch gives diff 15, startM 45 and startH 6. For 7:45 the second gives 7:15. For
     * 1:00 the third gives 12:30, wrapping hour 1 back to 12. With M of 0 and H of 0 no branch
     * matches, and the fields keep their previous values.
     */
    public void setDurationLap(String H, String M) {
        int hour = Integer.valueOf(H);
        int diff;
        int min = Integer.valueOf(M);

        if (min < 30 && min != 0) {
            diff = 30 - min;
            startM = 60 - diff;

            if (hour == 1) {
                startH = 12;
            } else if (hour > 1) {
                startH = hour - 1;
            } else if (hour == 0) {
                startH = 11;
            }
        } else if (min >= 30) {
            diff = min - 30;

            startH = hour;
            startM = diff;

        } else if (min == 0 && hour > 0) {
            diff = 30 - min;
            startM = 60 - diff;

            if (hour == 1) {
                startH = 12;
            } else if (hour > 1) {
                startH = hour - 1;
            } else if (hour == 0) {
                startH = 11;
            }
        }
    }

    /**
     * Current picker selection: globalHour and globalMin as numbers, gbHour and gbMin as the
     * two-digit strings shown, globalAP as the marker; every listener passes the string forms to
     * setAlarmTimeRange.
     */
    int globalHour, globalMin;
    String globalAP;

    String gbHour;
    String gbMin;

    /**
     * Items are "01" to "12", so hour h sits at index h − 1; for globalHour 7 the wheel starts on
     * index 6, "07". Selecting an item restarts the three-second hide timer and rewrites the end
     * label.
     */
    public void setTimePickerHour() {

        final ArrayList<String> listH = new ArrayList<String>();
        for (int i = 1; i <= 12; i++) {
            if (i <= 9) {
                listH.add("0" + i);
            } else {
                listH.add("" + i);
            }
        }

        final int pos = globalHour - 1;

        loopView_Hour.setItemsVisibleCount(7);
        loopView_Hour.setDividerColor(Color.parseColor("#00000000"));
        loopView_Hour.setItems(listH);
        loopView_Hour.setCenterTextColor(Color.parseColor("WHITE"));
        loopView_Hour.setInitPosition(pos);

        loopView_Hour.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                mHandler.removeCallbacksAndMessages(null);
                setVisibilityTimePicker();
                globalHour = Integer.valueOf(listH.get(index));
                gbHour = listH.get(index);
                setAlarmTimeRange(gbHour, gbMin, globalAP);
            }
        });
    }

    /**
     * Items are "00" to "59", so a minute sits at the index equal to its value; the listener
     * updates globalMin and gbMin and rewrites the end label.
     */
    public void setTimePickerMin() {

        final ArrayList<String> listM = new ArrayList<String>();
        for (int i = 0; i <= 59; i++) {
            if (i <= 9) {
                listM.add("0" + i);
            } else {
                listM.add("" + i);
            }
        }

        loopView_Min.setListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(int index) {

                mHandler.removeCallbacksAndMessages(null);
                setVisibilityTimePicker();
                globalMin = Integer.valueOf(listM.get(index));
                gbMin = listM.get(index);
                setAlarmTimeRange(gbHour, gbMin, globalAP);
            }
        });

        // The initial position is taken from globalMin before the next line changes that field.
        final int pos = globalMin;
        globalMin = pos - 1;

        loopView_Min.setItemsVisibleCount(7);
        loopView_Min.setDividerColor(Color.parseColor("#00000000"));
        loopView_Min.setItems(listM);
        loopView_Min.setCenterTextColor(Color.parseColor("WHITE"));
        loopView_Min.setInitPosition(pos);
    }

    /**
     * Two items, AM and PM; setNotLoop keeps the wheel from wrapping between them. Any marker
     * other than "AM" (ignoring case) starts the wheel on PM. globalAP must already be set by
     * getCurrentTimess, since equalsIgnoreCase is called on it.
     */
    public void setTimePickerAmPm() {

        final ArrayList<String> listAP = new ArrayList<String>();
        listAP.add("AM");
        listAP.add("PM");

        loopView_AmPm.setItems(listAP);
        loopView_AmPm.setItemsVisibleCount(7);
        loopView_AmPm.setDividerColor(Color.parseColor("#00000000"));
        loopView_AmPm.setLineSpacingMultiplier(-2f);
        loopView_AmPm.setCenterTextColor(Color.parseColor("WHITE"));
        loopView_AmPm.setNotLoop();
        if (globalAP.equalsIgnoreCase(listAP.get(0))) {
            loopView_AmPm.setInitPosition(0);
        } else {
            loopView_AmPm.setInitPosition(1);

        }


        loopView_AmPm.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                mHandler.removeCallbacksAndMessages(null);
                setVisibilityTimePicker();


                globalAP = listAP.get(index);
                setAlarmTimeRange(gbHour, gbMin, globalAP);

            }
        });

    }


    /**
     * Returns today's date as yyyy-MM-dd in the default time zone.
     */
    public String getDate() {
        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = df.format(c.getTime());

        SimpleDateFormat timeF = new SimpleDateFormat("HH:MM");
        String formattedTime = timeF.format(c.getTime());

        return formattedDate;
    }

    /**
     * Static, so shared by every instance of this fragment; set by getCurrentTimess and zeroed in
     * onCreateView.
     */
    public static int Hour, Min;

    public static String getedVal;

    /**
     * Parses a yyyy-MM-dd HH:mm:ss value and loads its 12-hour hour, minute and marker into the
     * static and instance picker fields. A stored value whose time is 19:05:00 gives gbHour "07",
     * gbMin "05", globalHour 7 and globalMin 5. If parsing fails, the calendar keeps the current
     * time and the fields describe now.
     */
    public void getCurrentTimess(String time) {
        Calendar c = Calendar.getInstance();

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            c.setTime(format.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        System.out.println("Current time => " + c.getTime());

        SimpleDateFormat timeHourF = new SimpleDateFormat("hh");
        SimpleDateFormat timeMinF = new SimpleDateFormat("mm");
        SimpleDateFormat timeMinAMPM = new SimpleDateFormat("a");
        String formattedTime = timeHourF.format(c.getTime());
        String formattedTimeMin = timeMinF.format(c.getTime());
        String formattedTimeAMPM = timeMinAMPM.format(c.getTime());
        Log.e("AMPM", "" + formattedTimeAMPM);
        Log.e("HH", "" + formattedTime);
        Log.e("MM", "" + formattedTimeMin);

        // parseInt drops the leading zero of the two-digit strings, which gbHour and gbMin keep
        // for display.
        Hour = Integer.parseInt(formattedTime);
        Min = Integer.parseInt(formattedTimeMin);
        globalHour = Integer.parseInt(formattedTime);
        globalMin = Integer.parseInt(formattedTimeMin);
        globalAP = formattedTimeAMPM;
        gbHour = formattedTime;
        gbMin = formattedTimeMin;
        Log.e("gg", "" + globalHour);
    }

    public static String[] Namelist = {
            "WORK OUT", "STRESSFUL", "NOT MY BED",
            "ATE LATE", "CAFFEINE", "ALCOHOL",
            "NOT MY BED", "ATE LATE", "CAFFEINE"};

    public static int[] Images = {
            R.drawable.worked_out, R.drawable.worked_out, R.drawable.worked_out,
            R.drawable.worked_out, R.drawable.worked_out, R.drawable.worked_out,
            R.drawable.worked_out, R.drawable.worked_out, R.drawable.worked_out};

    /**
     * Color resources handed to WorkAdapter, nine entries in all.
     */
    public static int[] Textcolor = {
            R.color.colororange, R.color.colorskyblue, R.color.colorgreen, R.color.colorpink, R.color.colorblue, R.color.colororange,
            R.color.colorskyblue, R.color.colorgreen, R.color.colorpink};


    /**
     * Builds full date-times from two HH:mm:ss times and saves them as "startTime" and "endTime".
     * The start is dated today. The end is dated today only if it is strictly later; otherwise it
     * is dated tomorrow. So 22:00:00 to 06:30:00 puts the end on the next day, and equal times
     * also roll over.
     */
    private void changeTimeFormatForSelctedTime(String startTime, String endTime) {
        SimpleDateFormat timeFormat24 = new SimpleDateFormat("HH:mm:ss");
        try {
            Date sTime = timeFormat24.parse(startTime);
            Date eTime = timeFormat24.parse(endTime);

            String todayDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

            String sDate = todayDate + " " + startTime;
            String eDate;
            if (sTime.before(eTime)) {
                eDate = todayDate + " " + endTime;
            } else {

                // End time is earlier than start time, so it falls on the next day
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DATE, 1);
                String nextDate = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
                eDate = nextDate + " " + endTime;

            }

            Utility.setStringSharedPreference(getActivity(), "startTime", sDate);
            Utility.setStringSharedPreference(getActivity(), "endTime", eDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts 12-hour "hh:mm a" text to 24-hour HH:mm:ss in the default locale, so "07:05 PM"
     * becomes "19:05:00"; text that does not parse is returned unchanged.
     */
    private String changeTimeFormat(String date) {
        String outputDate;
        SimpleDateFormat output = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        SimpleDateFormat input = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        try {
            Date parsedDate = input.parse(date);
            outputDate = output.format(parsedDate);
        } catch (ParseException e) {
            outputDate = date;
            e.printStackTrace();
        }
        return outputDate;
    }


    /**
     * Fires 10 s after it is posted. If the phone stayed still, it closes the calibration dialog,
     * stops the animator and shows a confirmation. If movement cleared is_Stable, it does nothing,
     * and the animator listener posts it again at the end of the cycle.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {

            if (is_Stable) {
                dialog.dismiss();
                animator.cancel();

                final Dialog dialogOk = new Dialog(context);
                dialogOk.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogOk.setContentView(R.layout.content_conect_charger_mobile_dialog);

                dialogOk.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                TextView ok;
                TextView txt_ok_desc;

                ok = dialogOk.findViewById(R.id.ok);
                txt_ok_desc = dialogOk.findViewById(R.id.txt_ok_desc);

                final Typeface custom_font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Raleway-SemiBold.ttf");
                final Typeface custom_font1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Raleway-Medium.ttf");

                txt_ok_desc.setTypeface(custom_font1);
                ok.setTypeface(custom_font);

                Window window = dialogOk.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();


                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                wlp.gravity = Gravity.CENTER;
                window.setAttributes(wlp);
                dialogOk.show();

                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialogOk.dismiss();
                        animator.cancel();
                        // These flags are stored before MyService is started and the alarm screen
                        // is opened.
                        Utility.setStringSharedPreference(getActivity(), "is_Set", "true");
                        Utility.setStringSharedPreference(getActivity(), "is_On", "false");

                        Intent service = new Intent(getActivity(), MyService.class);
                        getActivity().startService(service);

                        // Removes any reposted runnable and stops accelerometer events, since the
                        // check is over.
                        handler.removeCallbacks(runnable);
                        mSensorManager.unregisterListener(SleepDairy.this);

                        // The combined flags open AlarmActivity as the root of a fresh task,
                        // clearing the existing one.
                        Intent i = new Intent(getActivity(), AlarmActivity.class);
                        i.putExtra("fromWhere", "Sleep");
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                    }
                });
            }
        }
    };
    private SensorManager mSensorManager;
    private Sensor mAccelerometer;


    /**
     * Previous accelerometer reading, compared with each new one.
     */
    private float mLastX, mLastY, mLastZ;
    private boolean mInitialized;
    /**
     * A change smaller than 2.0 on an axis counts as sensor noise, not movement.
     */
    private final float NOISE = (float) 2.0;
    Boolean isWheel = false;
    Boolean is_timePicker = false;

    /**
     * The first event only records a baseline. Later events compare each axis with the previous
     * reading: x going from 0.1 to 2.5 changes by 2.4, which reaches NOISE and clears is_Stable,
     * while a change of 1.5 is zeroed. The last values update on every event, so slow drift below
     * 2.0 per event never counts.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        if (!mInitialized) {
            mLastX = x;
            mLastY = y;
            mLastZ = z;
            mInitialized = true;
        } else {
            float deltaX = Math.abs(mLastX - x);
            float deltaY = Math.abs(mLastY - y);
            float deltaZ = Math.abs(mLastZ - z);

            if (deltaX < NOISE) deltaX = (float) 0.0;
            if (deltaY < NOISE) deltaY = (float) 0.0;
            if (deltaZ < NOISE) deltaZ = (float) 0.0;
            mLastX = x;
            mLastY = y;
            mLastZ = z;

            if (deltaX > 0 || deltaY > 0 || deltaZ > 0) {
                //Phone is moving
                if (is_Stable) {
                    is_Stable = false;
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Begins a stillness check: marks the phone stable, posts runnable for 10 s, and runs a
     * repeating animator whose 10 s cycle drives the progress bar from 0 up to 100.
     */
    public void startCalibration() {

        is_Stable = true;

        handler = new Handler();
        handler.postDelayed(runnable, 10000);

        // ofInt(0, 101) makes 100 the highest value shown, reached only near the end of each 10 s
        // cycle before it repeats.
        animator = ValueAnimator.ofInt(0, 101);
        animator.setRepeatCount(ValueAnimator.INFINITE);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int progress = (int) animation.getAnimatedValue();

                mSolidProgressBar.setProgress(progress);
                Log.e("progress", "" + progress);

                // Restart the countdown after the phone moved during a full cycle
                if (progress == 100) {
                    // If movement happened during the cycle, the pending runnable is replaced by a
                    // fresh 10 s one and the flag is set again; because is_Stable is now true,
                    // later frames that still read 100 do not repost.
                    if (!is_Stable) {
                        handler.removeCallbacks(runnable);
                        is_Stable = true;

                        handler.postDelayed(runnable, 10000);
                    }
                }
            }
        });
        animator.setDuration(10000);
        animator.start();


    }

    /**
     * Checks whether an end time suits a start time, both given as "hh:mm a". It returns true if
     * the end is after now and before 11:59 PM, or if the end is before start plus 12 hours. For
     * start "10:00 PM" and end "06:00 AM" checked at 10 PM, start plus 12 is 10:00 AM, and 06:00
     * is earlier, so the result is true. Returns null if any text fails to parse.
     */
    public Boolean isTimeOk(String s_time, String e_time) {


        SimpleDateFormat format = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        SimpleDateFormat format24 = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());

        String todayTime = new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(new Date());
        String n_time = "11:59 PM";

        Boolean b = null;
        try {

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(s_time));
            // The added 12 hours may push the time onto the next day; that day is dropped when the
            // value is formatted to HH:mm:ss below.
            calendar.add(Calendar.HOUR, 12);
            Date s_12Time = calendar.getTime();

            // Round-tripping through HH:mm:ss puts every value on the same default day, so before
            // and after compare only the time of day.
            String s24Time = format24.format(format.parse(s_time));
            String e24Time = format24.format(format.parse(e_time));
            String c24Time = format24.format(format.parse(todayTime));
            String n24Time = format24.format(format.parse(n_time));
            String s1224Time = format24.format(s_12Time);

            Date sTime = format24.parse(s24Time);
            Date eTime = format24.parse(e24Time);
            Date cTime = format24.parse(c24Time);
            Date nTime = format24.parse(n24Time);
            Date s12Time = format24.parse(s1224Time);

            Log.e("sTime", "" + sTime);
            Log.e("eTime", "" + eTime);
            Log.e("cTime", "" + cTime);
            Log.e("nTime", "" + nTime);
            Log.e("s12Time", "" + s12Time);


            if (eTime.after(cTime) && eTime.before(nTime)) {
                b = true;
            } else if (eTime.before(s12Time)) {
                b = true;
            } else {

                b = false;
            }

        } catch (ParseException e) {
            e.printStackTrace();
            Log.e("ParseException", "" + e.getMessage());
        }
        return b;
    }

    /**
     * Turns a stored yyyy-MM-dd HH:mm:ss value into "hh:mm a", so a time of 19:05:00 becomes
     * "07:05 PM"; input that does not parse comes back unchanged.
     */
    private String changeTimeFormatToAMPM(String date) {
        String outputDate;
        SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        SimpleDateFormat output = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        try {
            Date parsedDate = input.parse(date);
            outputDate = output.format(parsedDate);
        } catch (ParseException e) {
            outputDate = date;
            e.printStackTrace();
        }
        return outputDate;
    }

    /**
     * Same conversion as changeTimeFormatToAMPM but without the marker, so 19:05:00 becomes
     * "07:05"; it overloads the two-argument method that saves the times.
     */
    private String changeTimeFormatForSelctedTime(String date) {
        String outputDate;
        SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        SimpleDateFormat output = new SimpleDateFormat("hh:mm", Locale.getDefault());
        try {
            Date parsedDate = input.parse(date);
            outputDate = output.format(parsedDate);
        } catch (ParseException e) {
            outputDate = date;
            e.printStackTrace();
        }
        return outputDate;
    }
}
