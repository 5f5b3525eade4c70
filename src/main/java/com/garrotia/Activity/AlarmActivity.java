/*
 * Runs the alarm screen. When launched with the "fromWhere" extra equal to "service", it loops a
 * bundled sound asset and speaks the saved quote through text-to-speech, first after 10 seconds
 * and then 10 seconds after each utterance completes. A watchdog timer stops everything once the
 * current time reaches the saved end time, or after 60 seconds. The user stops the alarm by fully
 * collapsing the app bar or tapping the stop text; both clear the "is_On" preference and restart
 * MainActivity as a fresh task. The screen also refreshes a clock every second, toggles the camera
 * torch and posts a dream note to a web API. The player, timers, camera and speech engine are
 * shared fields that onStop and onDestroy wind down.
 */
package com.garrotia.Activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.VoiceInteractor;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garrotia.MainActivity;
import com.garrotia.R;
import com.garrotia.Response.AddNoteResponse;
import com.garrotia.Utils.ConnectionUtil;
import com.garrotia.Utils.Utility;
import com.garrotia.api.WebApiClient;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AlarmActivity extends AppCompatActivity implements View.OnTouchListener, TextToSpeech.OnInitListener {
    String fromWhere;
    GestureDetector gestureDetector;
    AppBarLayout collapsing_toolbar;
    CoordinatorLayout CoordinatorLayouts;
    private Animation slideup;
    private TextToSpeech tts;
    ImageView img_add_dream_note,imgv_Slide_Upto_Stop,img_flash;
    private TextView txt_snooze,tv_Slide_Upto_Stop;
    LinearLayout drop,layout_slide_up;
    TextView txt_ala_start_time,txt_tracktitle,txt_alarm_time,txt_ala_end_time;
    MediaPlayer player;
    AudioManager audioManager;
    String track,c_time;
    Date sDate,tDate,edate;
    CountDownTimer countDownTimer,countDownTimer1;
    /**
     * Guards the Add button so a second tap cannot send another note while one is pending. It is
     * set true on click and reset on empty input, on no connection, and on both API callbacks.
     */
    boolean is_call=false;
    private boolean hasFlash;
    ProgressDialog progressDialog;
    AssetFileDescriptor afd;
    Camera camera;
    Thread clock;
    int total;
    int default_volume;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    public static int CAMERA_PERMISSION_CODE = 100;
    int failure=0;
    /**
     * Set once a full collapse has been handled, so further offset callbacks from the same gesture
     * do not start MainActivity a second time.
     */
    Boolean is_swipe=false;
    /**
     * Torch state kept between taps. It becomes true only inside the 200 ms delayed runnable, so a
     * second tap within that delay still sees false.
     */
    private boolean isFlashOn=false;
    private float mPreviousX;
    private float mPreviousY;
    private final float TOUCH_SCALE_FACTOR = 0.5625f;
    /**
     * Filled by buildVoiceList with en_US voices whose names mark them as male or female; only the
     * first entry of each list is ever applied.
     */
    ArrayList<Voice> maleListVoice = new ArrayList<>();
    ArrayList<Voice> feMaleListVoice = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm);
        initialise();
        // Every later branch compares this extra with equalsIgnoreCase, so the launching intent is
        // expected to supply it.
        fromWhere=getIntent().getStringExtra("fromWhere");
        // The Google engine package is requested explicitly, and this activity's onInit runs when
        // it is ready. Speech itself starts only when the 10-second timer below calls speakOut.
        tts = new TextToSpeech(AlarmActivity.this, this,"com.google.android.tts");

        // Only a launch from the service plays sound. For other launches player, audioManager and
        // countDownTimer stay null, which is why the stop paths test fromWhere before touching
        // them.
        if (fromWhere.equalsIgnoreCase("service"))
            {
        player = new MediaPlayer();
        audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);

        try {

            // The saved sound name selects sounds/<name>.m4a in the assets, and only an empty name
            // falls back to sounds/five.m4a. For example, "rain" opens sounds/rain.m4a.
            track= Utility.getStringSharedPreferences(getApplicationContext(),"SelectedSound");
            if (track.equalsIgnoreCase("") && track.isEmpty()){
                afd = this.getApplicationContext().getAssets().openFd("sounds/five.m4a");
                // afd is kept as a field so the watchdog can reload the same source after a reset,
                // and so onDestroy can close it.
                player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            }else {
                afd = this.getApplicationContext().getAssets().openFd("sounds/"+track+".m4a");
                player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            }

            player.prepare();
            player.start();
            // One-shot 10-second delay before the first spoken quote; its ticks do nothing.
            new CountDownTimer(10000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }
                @Override
                public void onFinish() {

                    speakOut();
                }
            }.start();
        // Watchdog lasting 60 seconds and ticking every second. While the player is playing, it
        // compares now with the saved end time; when the player has stopped, it reloads the asset
        // and plays again, which makes the sound loop.
        countDownTimer = new CountDownTimer(60000, 1000) {

        public void onTick(long millisUntilFinished) {
            if(player.isPlaying()) {
                // Both saved times must use this pattern. A parse failure skips only the current
                // tick.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String todayTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                try {
                    sDate = sdf.parse(Utility.getStringSharedPreferences(getApplicationContext(), "startTime"));
                    edate = sdf.parse(Utility.getStringSharedPreferences(getApplicationContext(), "endTime"));
                    tDate = sdf.parse(todayTime);
                    Log.e("sDate",""+sDate);
                    Log.e("edate",""+edate);
                    Log.e("tDate",""+tDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                    return;
                }
                // Equality also stops playback. If endTime holds 07:30:00 today and a tick lands
                // at 07:30:00, tDate is not before edate, so the player, watchdog and speech all
                // stop.
                if (!tDate.before(edate)) {
                    player.stop();

                    // Cancelling from inside onTick stops the remaining ticks and also prevents
                    // onFinish from running, so "is_On" is not cleared on this path.
                    countDownTimer.cancel();
                    tts.stop();
                    tts.shutdown();
                }

            }
            else  {
                // restart the track once it has finished
                player.reset();
                // After reset the player is back in its idle state, so the data source must be set
                // and prepared again. An IOException is only logged, and start is still called.
                try {
                    player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    player.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                player.start();
            }

        }

        // Reached only if 60 seconds pass without cancellation. It silences sound and speech and
        // clears "is_On", but leaves "is_Set" alone.
        public void onFinish() {
            player.stop();
            tts.stop();
            tts.shutdown();
            Utility.setStringSharedPreference(getApplicationContext(),"is_On","false");

        }
    }.start();
        } catch (IOException e) {
                e.printStackTrace();
                Log.e("IOException",""+e.getMessage());
        }
            }

        collapsing_toolbar = findViewById(R.id.collapsing_toolbar);
        CoordinatorLayouts = findViewById(R.id.CoordinatorLayouts);

        collapsing_toolbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                // verticalOffset grows negative as the bar collapses. The difference is 0 only
                // when fully collapsed; for example, a range of 300 and an offset of -300 give 300
                // - 300 = 0.
                if(Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange() == 0
                        && !is_swipe) {

                    // Only a service launch created the player and watchdog; a Home launch just
                    // navigates away.
                    if(fromWhere.equalsIgnoreCase("service")) {
                        countDownTimer.cancel();
                        player.stop();
                        tts.stop();
                        tts.shutdown();
                    }else if(fromWhere.equalsIgnoreCase("Home")) {

                    }

                    is_swipe=true;
                    Utility.setStringSharedPreference(getApplicationContext(),"is_On","false");
                    Intent i = new Intent(AlarmActivity.this, MainActivity.class);
                    // Together these flags clear the existing task and make MainActivity its new
                    // root, so Back does not return to the alarm.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();


                }
            }
        });
        // Same stop path as the swipe, except it also clears "is_Set" and does not check is_swipe.
        txt_snooze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(fromWhere.equalsIgnoreCase("service")) {
                    countDownTimer.cancel();
                    player.stop();
                    tts.stop();
                    tts.shutdown();
                }
                Utility.setStringSharedPreference(getApplicationContext(),"is_Set","false");
                Utility.setStringSharedPreference(getApplicationContext(),"is_On","false");

                Intent i = new Intent(AlarmActivity.this, MainActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);

                finish();
            }
        });

    }

    /**
     * Opens MainActivity without any flags and without finishing this activity, so the alarm
     * screen stays on the back stack.
     */
    public void visibleInvisible() {
        Intent i = new Intent(AlarmActivity.this, MainActivity.class);
        startActivity(i);

    }


    /**
     * Needs setContentView to have run first. It binds the views, applies the bundled font, starts
     * the clock thread and wires the note and torch buttons.
     */
    public void initialise(){
        drop=findViewById(R.id.bottomlinear);
        layout_slide_up=findViewById(R.id.layout_slide_up);
        tv_Slide_Upto_Stop=findViewById(R.id.tv_Slide_Upto_Stop);
        imgv_Slide_Upto_Stop=findViewById(R.id.imgv_Slide_Upto_Stop);
        img_add_dream_note=findViewById(R.id.img_add_dream_note);
        img_flash=findViewById(R.id.img_flash);
        txt_alarm_time=findViewById(R.id.txt_alarm_time);
        txt_ala_start_time=findViewById(R.id.txt_ala_start_time);
        txt_tracktitle=findViewById(R.id.txt_tracktitle);
        txt_snooze=findViewById(R.id.txt_snooze);
        txt_snooze.setVisibility(View.VISIBLE);
        txt_ala_start_time.setTextColor(Color.parseColor("#5ac7f9"));
        Typeface custom_font = Typeface.createFromAsset(getAssets(),  "fonts/" + "Raleway-SemiBold.ttf");
        txt_ala_start_time.setTypeface(custom_font);
        txt_alarm_time.setTypeface(custom_font);
        txt_snooze.setText("Tap to Stop");
        txt_snooze.setTypeface(custom_font);

        txt_tracktitle.setTypeface(custom_font);
        tv_Slide_Upto_Stop.setTypeface(custom_font);
        txt_tracktitle.setText(Utility.getStringSharedPreferences(getApplicationContext(),"SelectedQuote"));
        // The "hh:mm" pattern is a 12-hour format with no AM/PM marker, so 14:05 shows as 02:05.
        String todayTime = new SimpleDateFormat("hh:mm").format(new Date());
        txt_alarm_time.setText(todayTime);
        // refresh the displayed clock every second
        clock = new Thread() {

            @Override
            public void run() {
                try {
                    // The loop ends when onDestroy interrupts the thread. An interrupt during
                    // sleep throws InterruptedException, which ends run.
                    while (!isInterrupted()) {
                        Thread.sleep(1000);
                        // The view can only be changed on the UI thread, so each update is posted
                        // there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String todayTime = new SimpleDateFormat("hh:mm").format(new Date());
                                txt_alarm_time.setText(todayTime);
                            }
                        });
                    }
                } catch (InterruptedException e) {

                }
            }
        };

        clock.start();



        // Shows the saved window, for example "07:00 AM - 07:30 AM". A value that fails to parse
        // is shown as stored.
        txt_ala_start_time.setText(changeTimeFormat(Utility.getStringSharedPreferences(getApplicationContext(),"startTime"))+" - "+changeTimeFormat(Utility.getStringSharedPreferences(getApplicationContext(),"endTime")));

        img_add_dream_note.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDreamNote();
            }
        });
    img_flash.setOnClickListener(new View.OnClickListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.M)
            public void onClick(View v) {
                // Without camera permission, a tap only asks for it, and the user must tap again
                // after granting.
                if (isCameraAllowed()) {

                    hasFlash = getApplicationContext().getPackageManager().
                            hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);

                    // The camera is opened once and kept across taps, until turning the torch off
                    // or a missing flash releases it.
                    if (camera == null) {
                        camera = Camera.open();
                    }
                    final Camera.Parameters params = camera.getParameters();

                    params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    // Picks the widest supported picture size, starting from the first entry and
                    // replacing it whenever a later size is wider.
                    List<Camera.Size> sizes = params.getSupportedPictureSizes();

                    Camera.Size size = sizes.get(0);
                    for (int i = 0; i < sizes.size(); i++) {
                        if (sizes.get(i).width > size.width)
                            size = sizes.get(i);
                    }
                    params.setPictureSize(size.width, size.height);

                    if (hasFlash) {

                        if (!isFlashOn) {
                            // turn on flash
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    camera.setParameters(params);
                                    camera.startPreview();
                                    isFlashOn = true;
                                }
                            }, 200);
                        } else {
                            // turn off flash
                            isFlashOn = false;
                            // Turning off releases the camera and nulls the field, so the next tap
                            // opens it anew.
                            camera.stopPreview();
                            camera.release();
                            camera = null;
                        }
                    } else {
                        // The camera is released before the dialog is shown. The dialog's OK
                        // button closes the whole alarm screen.
                        camera.release();
                        camera = null;
                        AlertDialog alert = new AlertDialog.Builder(AlarmActivity.this).create();
                        alert.setTitle("Error");
                        alert.setMessage("Sorry, your device doesn't support flash light!");
                        alert.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // closing the screen
                                AlarmActivity.this.finish();
                            }
                        });
                        alert.show();
                        return;
                    }
                } else {
                    requestCameraPermission();
                }
            }
        });
    }


    @Override
    public boolean onTouch(View v, MotionEvent e) {
        // Consumes every touch by returning true after handing it to gestureDetector.
        gestureDetector.onTouchEvent(e);
        return true;
    }



    /**
     * Converts a stored "yyyy-MM-dd HH:mm:ss" value to "hh:mm a". For example, a time of 19:45:00
     * becomes "07:45 PM". If parsing fails, it returns the input unchanged.
     */
    private String changeTimeFormat(String date){
        SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        SimpleDateFormat output = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        Date parsedDate = null;

        try
        {
            parsedDate = input.parse(date); // parse input
            return output.format(parsedDate); // format output
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }

        return date;
    }

    @Override
    public void onInit(int status) {

        // The language and voice are set only for a service launch, since other launches never
        // speak.
        if (status == TextToSpeech.SUCCESS) {
            if(fromWhere.equalsIgnoreCase("service")) {
                int result = tts.setLanguage(Locale.US);
                buildVoiceList();
                // A missing or unsupported language is only logged, and speakOut still calls speak
                // later.
                if (result == TextToSpeech.LANG_MISSING_DATA
                        || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Log.e("TTS", "This Language is not supported");
                }
            }
        } else {
            Log.e("TTS", "Initilization Failed!");
        }

    }

    /**
     * Rereads the quote on every call, so a changed preference is picked up on the next repeat.
     * QUEUE_FLUSH drops anything still queued. The utterance id in params is what lets the
     * completion listener fire.
     */
    private void speakOut() {
        // The volume is read only for logging.
        int vol=audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        Log.e("vol",""+vol);

        String text =Utility.getStringSharedPreferences(getApplicationContext(),"SelectedQuote");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "stringId");
         tts.speak(text, TextToSpeech.QUEUE_FLUSH, params);

        // repeat the quote 10 seconds after each utterance completes
        tts.setOnUtteranceCompletedListener(new TextToSpeech.OnUtteranceCompletedListener() {
            @Override
            public void onUtteranceCompleted(String s) {
                // Completion is reported off the main thread, and a CountDownTimer needs a Looper,
                // so the timer is created on the UI thread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        new CountDownTimer(10000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                            }
                            @Override
                            public void onFinish() {
                                speakOut();
                            }
                        }.start();
                    }
                });
            }
        });

    }


    @Override
    public VoiceInteractor getVoiceInteractor() {
        return super.getVoiceInteractor();
    }

    @Override
    protected void onDestroy() {
        // Interrupts the clock thread and releases the camera, player and asset descriptor. The
        // fields are not set to null afterwards.
        super.onDestroy();
        clock.interrupt();
        if (camera != null) {
            camera.stopPreview();
            camera.release();
        }
        if (player != null) {
            player.release();
        }
        if (afd != null) {
            try {
                afd.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onStop() {
        // Leaving the screen silences the alarm. After shutdown this engine instance cannot speak
        // again, even if the activity returns to the foreground.
        super.onStop();
        if(countDownTimer != null)
        {
            countDownTimer.cancel();
        }
        if(player != null)
        {
            player.stop();
        }

        if(tts != null)
        {
            tts.stop();
            tts.shutdown();
        }
    }

    /**
     * Builds the note dialog each time it is opened. The close icon only dismisses it, and Add
     * sends a non-empty note.
     */
    public void openDreamNote(){
        final Dialog dialog = new Dialog(AlarmActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_add_dream_note);
        ImageView img_close_dreams = dialog.findViewById(R.id.img_close_dreams);
        TextView txt_dream_title=dialog.findViewById(R.id.txt_dream_title);
        TextView txt_add_note_title=dialog.findViewById(R.id.txt_add_note_title);
        final EditText edt_note=dialog.findViewById(R.id.edt_note);
        Button btnAdd=dialog.findViewById(R.id.btnAdd);

        Typeface custom_font = Typeface.createFromAsset(getAssets(), "fonts/" + "Raleway-SemiBold.ttf");
        Typeface custom_font1 = Typeface.createFromAsset(getAssets(), "fonts/" + "Raleway-Regular.ttf");
        txt_dream_title.setTypeface(custom_font1);
        txt_add_note_title.setTypeface(custom_font);
        btnAdd.setTypeface(custom_font);
        edt_note.setTypeface(custom_font1);
         img_close_dreams.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps while an earlier request is still in flight.
                if(!is_call) {
                    is_call = true;
                    String msg = edt_note.getText().toString();

                    String c_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                    // Only an exactly empty note is rejected; a note of just spaces is sent.
                    if (msg.equalsIgnoreCase("") && msg.isEmpty()) {
                        is_call = false;
                        Toast.makeText(getApplicationContext(), "Please Write Some Note", Toast.LENGTH_SHORT).show();
                    } else {
                        dialog.dismiss();
                        // Sends the user_id stored in preferences and the current time in the same
                        // pattern used for the alarm times.
                        AddNoteApi(Utility.getStringSharedPreferences(getApplicationContext(), "user_id"), msg, c_time);
                    }
                }

            }
        });
        // Makes the dialog span the full width, centred, with a transparent window background so
        // only the layout's own background shows.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity= Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.show();
    }
    /**
     * With no connection it sends nothing and shows no message, just resetting is_call. Otherwise
     * a non-cancellable progress dialog blocks input until a callback dismisses it.
     */
    public void AddNoteApi(String user_id,String msg,String dateTime){
        if (ConnectionUtil.isInternetAvailable(getApplicationContext())){
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            WebApiClient.getInstance(getApplicationContext()).getWebApi().callAddNoteApi(user_id, msg, dateTime).enqueue(new Callback<AddNoteResponse>() {
                @Override
                public void onResponse(Call<AddNoteResponse> call, Response<AddNoteResponse> response) {
                    progressDialog.dismiss();
                    is_call=false;
                    // A null body dismisses the progress dialog silently. With a body, the
                    // server's message is shown whether getMsg() is 1 or not.
                    if (response.body()!= null){
                        if (response.body().getMsg()==1){
                            Toast.makeText(getApplicationContext(),response.body().getMessage(),Toast.LENGTH_SHORT).show();
                        }else {
                            progressDialog.dismiss();
                            Toast.makeText(getApplicationContext(),response.body().getMessage(),Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<AddNoteResponse> call, Throwable t) {
                    // A network or conversion failure shows a generic toast and allows another
                    // attempt.
                    progressDialog.dismiss();
                    is_call=false;

                    Toast.makeText(getApplicationContext(),"Server error", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            is_call = false;
        }

    }
    /**
     * Checks the runtime CAMERA grant; the torch button depends on this before touching Camera.
     */
    private boolean isCameraAllowed(){
            int result = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
            return result == PackageManager.PERMISSION_GRANTED;
       }
    @TargetApi(Build.VERSION_CODES.M)
    private void requestCameraPermission() {

        //if the user has denied the permission previously your code will come to this block
        if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
        }
        // Triggers the system dialog; the answer arrives in onRequestPermissionsResult with
        // CAMERA_PERMISSION_CODE.
        requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_CODE);
    }
        /**
         * A grant needs no action here because the torch button checks the permission on its next
         * tap. A denial or an empty result shows a toast.
         */
        @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        //checking the request code of our request
        if (requestCode == CAMERA_PERMISSION_CODE) {

            //If permission is granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            } else {
                //Displaying a toast if permission is not granted
                Toast.makeText(getApplicationContext(), "Oops you just denied the permission", Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Both lists are cleared first so a repeated onInit does not add duplicates. Only en_US voices
     * are kept, sorted by name into female or male.
     */
    public void buildVoiceList() {

            feMaleListVoice.clear();
            maleListVoice.clear();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Set<Voice> tmpVoices = tts.getVoices();
                for (Voice tmpVoice : tmpVoices) {
                    if (tmpVoice.getLocale().toString().equalsIgnoreCase("en_US")) {
                        Log.d("tmpVoice", "::" + tmpVoice);
                        Log.d("Language", "::" + tmpVoice.getLocale().toString());
                        // "FEMALE" is tested first because it contains "MALE". For example, a name
                        // like "en-us-x-female" goes only to the female list.
                        if (tmpVoice.getName().toUpperCase().contains("FEMALE")) {
                            Log.d("Voice", "Female");

                            feMaleListVoice.add(tmpVoice);
                        } else if (tmpVoice.getName().toUpperCase().contains("MALE")) {
                            Log.d("Voice", "Male");
                            maleListVoice.add(tmpVoice);

                        }
                    }
                }
            }
            // The saved value "Male" picks the first male voice, and any other value picks the
            // first female voice. If the chosen list is empty, the engine keeps its default voice.
            if(Utility.getStringSharedPreferences(getApplicationContext(),"SelectedVoiceName").equalsIgnoreCase("Male")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !maleListVoice.isEmpty()) {
                    tts.setVoice(maleListVoice.get(0));
                }
            }else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !feMaleListVoice.isEmpty()) {
                    tts.setVoice(feMaleListVoice.get(0));
                }
            }

    }
}
