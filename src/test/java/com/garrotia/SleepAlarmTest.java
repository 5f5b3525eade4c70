/*
 * Drives the sleep-diary flow under Robolectric against the test server that ServerTest starts
 * before each test. Tests log in, open MainActivity's diary, feed accelerometer readings and
 * advance the main looper, then check calibration, the alarm window, the ringing AlarmActivity
 * with its notes, torch and snooze, and the return to MainActivity. Shared preferences carry state
 * both ways: tests write keys such as startTime, endTime, SelectedQuote, SelectedSound and is_Set,
 * and read back what the app stored. A reading from shake goes to every listener on the shared
 * sensor manager, so each MyService is unregistered before the next one is built.
 */
package com.garrotia;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.garrotia.Activity.ActivityAccess;
import com.garrotia.Activity.AlarmActivity;
import com.garrotia.Utils.MyService;
import com.garrotia.Utils.Utility;
import com.garrotia.fragment.ConnectFragment;
import com.garrotia.fragment.MorePlansFragment;
import com.weigan.loopview.LoopView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SleepAlarmTest extends ServerTest {
    /**
     * The application's sensor manager, the same one the app's listeners register with, so the
     * tests can inject readings and ask which listeners are registered.
     */
    private SensorManager sensors;
    private Sensor accelerometer;

    @Before
    public void addAccelerometer() {
        sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
    }

    /**
     * Only the x axis varies, while z keeps gravity's 9.8; the tests treat a jump in x from 0 to 5
     * or 6 as the phone moving. The timestamp comes from the simulated clock, so a reading sent
     * after runFor carries the later time.
     */
    private void shake(float x) {
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{x, 0f, 9.8f}).setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
    }

    /**
     * Advances the looper clock in one step and runs every task that falls due by then.
     */
    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Runs the main looper task by task for the given time: each animation frame moves the clock on by itself. */
    private static void runFor(int seconds) {
        // The end is measured on the looper's simulated uptime, not on wall time.
        long end = SystemClock.uptimeMillis() + seconds * 1000L;
        // Stops early once nothing is queued, because here only running a task moves the clock.
        // The bound is checked before each task, so the last task run can end past the requested
        // time by up to its own delay.
        while (SystemClock.uptimeMillis() < end && shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > 0) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    /**
     * Stores an alarm window relative to the wall clock, in minutes: window(-10, 60) opened 10
     * minutes ago and closes in an hour, so now is inside it; window(10, 60) opens in 10 minutes,
     * so now is outside it.
     */
    private static void window(int fromMinutes, int toMinutes) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Utility.setStringSharedPreference(RuntimeEnvironment.getApplication(), "startTime", f.format(new Date(System.currentTimeMillis() + fromMinutes * 60000L)));
        Utility.setStringSharedPreference(RuntimeEnvironment.getApplication(), "endTime", f.format(new Date(System.currentTimeMillis() + toMinutes * 60000L)));
    }

    /**
     * Builds a new MainActivity each time and returns only after the grid has an adapter, which
     * arrives with the server's answer, so the diary's contents are loaded.
     */
    private MainActivity openDiary() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = (GridView) main.findViewById(R.id.gv_work);
        waitFor(() -> grid.getAdapter() != null);
        return main;
    }

    /**
     * Returns whichever dialog the Start button opened: the subscribe prompt (btnSubscribe) or,
     * with a plan, the calibration dialog (tv_Calibration_start).
     */
    private static Dialog clickStart(MainActivity main) {
        main.findViewById(R.id.btn_start).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void diaryListsActivitiesKeepsTheSelectionAndTheWheelsSetTheWindow() throws Exception {
        logIn("sleeper");
        MainActivity main = openDiary();
        GridView grid = (GridView) main.findViewById(R.id.gv_work);
        // The six activities come from the server's data file; with no plan purchased the stored
        // plan status is Inactive.
        assertEquals(6, grid.getAdapter().getCount());
        assertEquals("Inactive", pref("User_Plan_Status"));

        // Views built with a null convertView are new views, and clicks on them act on the same
        // selection state the adapter keeps.
        View first = grid.getAdapter().getView(0, null, grid);
        View second = grid.getAdapter().getView(1, null, grid);
        first.findViewById(R.id.ll_main).performClick();
        second.findViewById(R.id.ll_main).performClick();
        assertEquals(View.VISIBLE, second.findViewById(R.id.layout_work_visibility).getVisibility());
        // Select first, select second, deselect first: only the second stays selected and the
        // stored iStatusId becomes "2", so a tap on a selected item clears it rather than adding
        // it again.
        first.findViewById(R.id.ll_main).performClick();
        assertEquals(View.INVISIBLE, first.findViewById(R.id.layout_work_visibility).getVisibility());
        assertEquals("2", pref("iStatusId"));

        LoopView hours = (LoopView) main.findViewById(R.id.loopView_Hour);
        TextView end = (TextView) main.findViewById(R.id.tv_AlarmTime_Range_End);
        // Expected hour after moving the wheel two items forward, wrapping through 1 to 12: a
        // selected index of 4 gives (4 + 2) % 12 + 1 = 7, and 10 gives 12 % 12 + 1 = 1.
        int hour = (hours.getSelectedItem() + 2) % 12 + 1;
        main.findViewById(R.id.tv_Alarn_selected_Time).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_Alarm_Time_Picker).getVisibility());
        // The wheel's height is split into seven rows; pressing at row 3 and lifting at row 1
        // drags it up by two rows, 10 ms apart.
        float row = hours.getHeight() / 7f;
        hours.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 3 * row, 0));
        hours.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, row, 0));
        // The end of the window must start with that hour as two digits, for example "07:".
        assertTrue(end.getText().toString(), end.getText().toString().startsWith(String.format("%02d:", hour)));
    }

    @Test
    public void theDiaryIsMadeAgainAfterRecreationAndLeavingItStopsItsClockAndSensor() throws Exception {
        logIn("sleeper");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.recreate(); // a rotation: the system makes the diary again
        MainActivity main = controller.get();
        GridView grid = (GridView) main.findViewById(R.id.gv_work);
        // The fragment looked up below is the one made again after recreate, so the listener check
        // is on the new instance.
        waitFor(() -> grid.getAdapter() != null);
        Fragment diary = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertTrue(shadowOf(sensors).hasListener((SensorEventListener) diary));

        TextView start = (TextView) main.findViewById(R.id.tv_AlarmTime_Range_Start);
        ((ListView) main.findViewById(R.id.lv_drawer)).performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shadowOf(sensors).hasListener((SensorEventListener) diary));
        // Clears the start time, then waits both in real time and on the looper, so a tick from
        // either clock would have written it again; it stays empty only if the diary's clock has
        // stopped.
        start.setText("");
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", start.getText().toString());
    }

    @Test
    public void startWithoutQuoteOrSoundLeadsToCategoriesAndWithoutPlanToMembership() throws Exception {
        logIn("sleeper");
        MainActivity main = openDiary();
        // Without a quote and a sound chosen, subscribing leads to ConnectFragment.
        clickStart(main).findViewById(R.id.btnSubscribe).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof ConnectFragment);

        Utility.setStringSharedPreference(main, "SelectedQuote", "Rise and shine.");
        Utility.setStringSharedPreference(main, "SelectedSound", "three");
        // A second diary is opened so the newly stored quote and sound are read; with both set but
        // no plan, subscribing leads to MorePlansFragment.
        main = openDiary();
        clickStart(main).findViewById(R.id.btnSubscribe).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof MorePlansFragment);
    }

    @Test
    public void startCalibratesForTenStillSecondsThenArmsTheAlarm() throws Exception {
        logIn("sleeper");
        // The plan is bought on the server directly, so the diary opened next reports the plan
        // status as Active.
        post("purchasePlan", "iUserId", pref("user_id"), "iPlanId", "1", "vTransactionId", "PAY-1");
        Utility.setStringSharedPreference(RuntimeEnvironment.getApplication(), "SelectedQuote", "Rise and shine.");
        Utility.setStringSharedPreference(RuntimeEnvironment.getApplication(), "SelectedSound", "three");
        MainActivity main = openDiary();
        assertEquals("Active", pref("User_Plan_Status"));
        TextView start = (TextView) main.findViewById(R.id.tv_AlarmTime_Range_Start);
        waitFor(() -> start.getText().length() > 0); // the diary's clock shows the start of the window

        Dialog calibration = clickStart(main);
        calibration.findViewById(R.id.tv_Calibration_start).performClick();
        // Calibration starts still at x = 0; the move at 5 s restarts the ten-second count.
        shake(0f);
        runFor(5);
        shake(5f); // the phone moved: the ten still seconds start again
        runFor(7);
        // 12 s after the start but only 7 s after the move, the dialog is still showing.
        assertTrue(calibration.isShowing());
        runFor(9);
        // 16 s after the move, the ten still seconds have passed and calibration has closed.
        assertFalse(calibration.isShowing());
        // The charger dialog is a newer dialog than calibration; tapping its OK arms the alarm.
        Dialog charger = ShadowDialog.getLatestDialog();
        assertNotSame(calibration, charger);
        charger.findViewById(R.id.ok).performClick();

        // Armed but not yet ringing: is_Set is true and is_On is false, and the window starts
        // today.
        assertEquals("true", pref("is_Set"));
        assertEquals("false", pref("is_On"));
        assertTrue(pref("startTime").startsWith(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
        assertEquals(MyService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
        Intent alarm = shadowOf(main).getNextStartedActivity();
        assertEquals(AlarmActivity.class.getName(), alarm.getComponent().getClassName());
        assertEquals("Sleep", alarm.getStringExtra("fromWhere"));
    }

    @Test
    public void movementInsideTheWindowRingsOnceAndRecordsTheDiary() throws Exception {
        logIn("sleeper");
        // Sets the same state an armed alarm leaves, with two activities selected, without going
        // through calibration.
        Utility.setStringSharedPreference(RuntimeEnvironment.getApplication(), "is_Set", "true");
        Utility.setStringSharedPreference(RuntimeEnvironment.getApplication(), "is_On", "false");
        Utility.setStringSharedPreference(RuntimeEnvironment.getApplication(), "iStatusId", "1,3");

        // Each service gets its own start id; a jump from 0 to 6 on x counts as movement.
        MyService unset = Robolectric.buildService(MyService.class).create().startCommand(0, 0).get();
        shake(0f);
        shake(6f); // no alarm window stored yet: nothing rings
        assertEquals(null, shadowOf(unset).getNextStartedActivity());
        // Unregistered so later readings reach only the next service.
        sensors.unregisterListener(unset);

        window(10, 60);
        MyService outside = Robolectric.buildService(MyService.class).create().startCommand(0, 1).get();
        shake(0f);
        shake(6f);
        assertEquals(null, shadowOf(outside).getNextStartedActivity());
        sensors.unregisterListener(outside);

        window(-10, 60);
        MyService service = Robolectric.buildService(MyService.class).create().startCommand(0, 2).get();
        shake(0f);
        shake(6f);
        Intent alarm = shadowOf(service).getNextStartedActivity();
        assertEquals(AlarmActivity.class.getName(), alarm.getComponent().getClassName());
        assertEquals("service", alarm.getStringExtra("fromWhere"));
        // Ringing sets is_On to true, and the diary record posted to the server carries the
        // selected activities.
        assertEquals("true", pref("is_On"));
        waitFor(() -> !server.activityRecords.isEmpty());
        assertEquals("1,3", server.activityRecords.get(0).get("iStatusId"));
        // A further reading after ringing starts no second alarm.
        shake(0f);
        assertEquals(null, shadowOf(service).getNextStartedActivity());
    }

    /**
     * The note dialog is the newest one, opened by the add-note icon.
     */
    private static void addNote(AlarmActivity alarm, String text) {
        alarm.findViewById(R.id.img_add_dream_note).performClick();
        Dialog note = ShadowDialog.getLatestDialog();
        ((EditText) note.findViewById(R.id.edt_note)).setText(text);
        note.findViewById(R.id.btnAdd).performClick();
    }

    @Test
    public void alarmPlaysTheSoundSpeaksTheQuoteAndTapStops() throws Exception {
        logIn("sleeper");
        Context app = RuntimeEnvironment.getApplication();
        Utility.setStringSharedPreference(app, "SelectedSound", "three");
        Utility.setStringSharedPreference(app, "SelectedQuote", "Rise and shine.");
        // With both voices added, the stored name Male must select the male voice.
        Utility.setStringSharedPreference(app, "SelectedVoiceName", "Male");
        Voice male = new Voice("en-us-x-male", Locale.US, Voice.QUALITY_NORMAL, Voice.LATENCY_NORMAL, false, Collections.<String>emptySet());
        ShadowTextToSpeech.addVoice(new Voice("en-us-x-female", Locale.US, Voice.QUALITY_NORMAL, Voice.LATENCY_NORMAL, false, Collections.<String>emptySet()));
        ShadowTextToSpeech.addVoice(male);
        window(-10, 60);

        AlarmActivity alarm = Robolectric.buildActivity(AlarmActivity.class,
                new Intent(app, AlarmActivity.class).putExtra("fromWhere", "service")).setup().get();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The shadow does not report initialisation by itself, so success is delivered by hand.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // Matching the asset's start offset ties the stored sound name "three" to
        // sounds/three.m4a.
        assertEquals(app.getAssets().openFd("sounds/three.m4a").getStartOffset(), ActivityAccess.sound(alarm).getStartOffset());
        assertTrue(ActivityAccess.player(alarm).isPlaying());
        // The quote has been spoken by the time 11 seconds have passed.
        idleFor(11);
        assertEquals("Rise and shine.", shadowOf(tts).getLastSpokenText());
        assertEquals(male, shadowOf(tts).getCurrentVoice());

        alarm.findViewById(R.id.img_add_dream_note).performClick();
        Dialog note = ShadowDialog.getLatestDialog();
        note.findViewById(R.id.btnAdd).performClick();
        // An empty note is rejected with a toast before anything is sent.
        assertEquals("Please Write Some Note", ShadowToast.getTextOfLatestToast());
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // Without an active network the note is refused with a toast; the saved network info is
        // put back afterwards.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        addNote(alarm, "Flying over the sea");
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        addNote(alarm, "Flying over the sea"); // the note offline did not block this one
        waitFor(() -> !server.notes.isEmpty());
        assertEquals("Flying over the sea", server.notes.get(0).get("tMessage"));

        alarm.findViewById(R.id.img_flash).performClick();
        // The first tap only asks for the camera permission.
        assertEquals(Manifest.permission.CAMERA, shadowOf(alarm).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // With the permission granted and a flash reported, the next tap turns the torch on; a
        // second of idling lets the preview start.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        alarm.findViewById(R.id.img_flash).performClick();
        idleFor(1);
        Camera torch = ActivityAccess.camera(alarm);
        assertTrue(shadowOf(torch).isPreviewing());
        alarm.findViewById(R.id.img_flash).performClick(); // the torch goes off on the camera that holds it
        assertTrue(shadowOf(torch).isReleased());

        // With the server stopped, the note request fails with "Server error", and the note dialog
        // still closes.
        server.stop();
        addNote(alarm, "Falling");
        waitFor(() -> "Server error".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Snooze stops the sound and the speech, clears is_Set and returns to MainActivity.
        alarm.findViewById(R.id.txt_snooze).performClick();
        assertFalse(ActivityAccess.player(alarm).isPlaying());
        assertTrue(shadowOf(tts).isShutdown());
        assertEquals("false", pref("is_Set"));
        assertEquals(MainActivity.class.getName(), shadowOf(alarm).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void slidingTheAlarmUpReturnsToMain() {
        // Runs without logging in; only the stored window is needed to open the alarm.
        window(-10, 60);
        AlarmActivity alarm = Robolectric.buildActivity(AlarmActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AlarmActivity.class).putExtra("fromWhere", "Sleep")).setup().get();
        assertFalse(alarm.isFinishing());
        ((AppBarLayout) alarm.findViewById(R.id.collapsing_toolbar)).setExpanded(false, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(alarm.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(alarm).getNextStartedActivity().getComponent().getClassName());
    }
}
