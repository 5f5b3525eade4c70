/*
 * Runs as a started background service that listens to the accelerometer. When the device moves
 * inside a stored time window while an alarm is set, it opens AlarmActivity and records the event
 * with the web API. onStartCommand registers the listener, onSensorChanged compares each reading
 * with the previous one, and onDestroy unregisters it. The alarm window and flags live in shared
 * preferences, which the service both reads and writes.
 */
package com.garrotia.Utils;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import com.garrotia.Activity.AlarmActivity;
import com.garrotia.Response.ForgotPasswordResponse;
import com.garrotia.api.WebApiClient;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyService extends Service implements SensorEventListener {

    public static final long INTERVAL = 1000;
    Date sDate, edate, tDate;
    MediaPlayer player;
    String fromWhere;
    private SensorManager mSensorManager;
    private Handler mHandler = new Handler();
    private Timer mTimer = null;
    private Sensor mAccelerometer;
    private float mLastX, mLastY, mLastZ;
    private boolean mInitialized;
    /**
     * Per-axis changes smaller than 2.0 are treated as no change, so small jitter between readings
     * is ignored.
     */
    private final float NOISE = (float) 2.0;
    Boolean is_ApiCall = false;
    int count = 0;

    public MyService() {
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service works only through startService, and a bind
        // attempt throws.
        throw new UnsupportedOperationException("unsupported Operation");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Cleared on every start so that the first reading after registration only becomes the
        // baseline instead of being compared with a stale one.
        mInitialized = false;
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        return START_STICKY;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
    }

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
            // Example: previous (0, 9.8, 0) and new (0.5, 12.0, 0.1) give deltas 0.5, 2.2 and 0.1,
            // which become 0, 2.2 and 0 after this filtering.
            if (deltaX < NOISE) deltaX = (float) 0.0;
            if (deltaY < NOISE) deltaY = (float) 0.0;
            if (deltaZ < NOISE) deltaZ = (float) 0.0;
            // The new reading becomes the baseline before the time check, so it is kept even if
            // parsing below fails and the method returns.
            mLastX = x;
            mLastY = y;
            mLastZ = z;


            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Formatting now and parsing it back trims the current time to whole seconds, in the
            // same form as the stored times.
            String todayTime = sdf1.format(new Date());
            try {
                sDate = sdf.parse(Utility.getStringSharedPreferences(MyService.this, CommonKeys.startTime));
                edate = sdf.parse(Utility.getStringSharedPreferences(MyService.this, CommonKeys.endTime));
                tDate = sdf.parse(todayTime);

                Log.e("sDate", "" + sDate);
                Log.e("edate", "" + edate);
                Log.e("tDate", "" + tDate);

            } catch (ParseException e) {
                e.printStackTrace();
                // If a stored time cannot be parsed, this event is dropped with no alarm and no
                // API call.
                return;
            }

            // Any movement above the noise threshold inside the alarm window starts the alarm once
            if ((deltaX > deltaY || deltaY > deltaX || deltaX > deltaZ || deltaY > deltaZ || deltaZ > deltaX || deltaZ > deltaY) && (tDate.after(sDate) && tDate.before(edate)) && (Utility.getStringSharedPreferences(MyService.this, CommonKeys.is_Set).equalsIgnoreCase("true")) && Utility.getStringSharedPreferences(MyService.this, CommonKeys.is_On).equalsIgnoreCase("false")) {

                // Reaching here needs four things. The three filtered deltas must not all be
                // equal; for example, 0, 2.2, 0 passes through deltaY > deltaX. The current time
                // must be strictly between start and end, is_Set must be true and is_On must be
                // false. Writing true to is_On first keeps later sensor events from launching the
                // alarm again until false is stored.
                Utility.setStringSharedPreference(MyService.this, CommonKeys.is_On, "true");

                Intent i = new Intent(MyService.this, AlarmActivity.class);
                i.putExtra("fromWhere", "service");
                // NEW_TASK is required to start an activity from a service; together with
                // CLEAR_TASK it clears the existing task before the alarm screen starts.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);

                Log.e("count", " : " + count);
                setStatsApi(Utility.getStringSharedPreferences(MyService.this, CommonKeys.user_id));
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Each run hands the Toast to mHandler, so it is shown on the thread that created the handler
     * rather than on the Timer thread.
     */
    private class TimeDisplayTimerTask extends TimerTask {
        @Override
        public void run() {

            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "Notify", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void playMedia() {
        if (player != null && !player.isPlaying()) {
            player.start();
        }
    }

    /**
     * Stopping, releasing and nulling the player together means playMedia afterwards sees null and
     * does nothing, rather than touching a released player.
     */
    private void stopPlaying() {

        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Intent restartServiceIntent = new Intent(this, MyService.class);
        startService(restartServiceIntent);
    }

    public void setStatsApi(String user_id) {

        // A three-second countdown ticking each second does nothing per tick and clears is_ApiCall
        // when it ends; it starts even when offline.
        new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                is_ApiCall = false;
            }
        }.start();
        String c_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        if (ConnectionUtil.isInternetAvailable(getApplicationContext())) {

            // Sends the user id, the value stored under the iStatusId preference and the current
            // time in yyyy-MM-dd HH:mm:ss form.
            Call<ForgotPasswordResponse> call = WebApiClient.getInstance(getApplicationContext())
                    .getWebApi().callAddUserActivity(user_id, Utility.getStringSharedPreferences(getApplicationContext(), "iStatusId"), c_time);
            call.enqueue(new Callback<ForgotPasswordResponse>() {
                @Override
                public void onResponse(Call<ForgotPasswordResponse> call, Response<ForgotPasswordResponse> response) {
                    if (response.body() != null) {
                        // A msg of 1 is taken as success and only logged; any other value shows
                        // the server's message to the user. An empty body is ignored.
                        if (response.body().getMsg() == 1){
                            Log.e("count","Success");
                        }
                        else {
                            Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }
                }

                @Override
                public void onFailure(Call<ForgotPasswordResponse> call, Throwable t) {

                }
            });
        }
    }
}
