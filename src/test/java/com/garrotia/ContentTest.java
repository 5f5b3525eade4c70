/*
 * Robolectric tests of the content screens behind the main drawer. The categories path runs
 * through a quote dialog and a voice grid into ChooseMusicFragment and back. Other tests cover a
 * track preview's playback across the activity lifecycle, adding and listing dream notes,
 * notifications, and the two web pages. openMenu opens a drawer entry on a new MainActivity and
 * idles the main looper so the fragment is in place. Data comes from the test server, seeded with
 * post where needed. Results are read from views, toasts, preferences and the server's stored
 * notes.
 */
package com.garrotia;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.garrotia.Activity.ActivityAccess;
import com.garrotia.Activity.AddDreamNoteActivity;
import com.garrotia.Activity.MusicProgressActivity;
import com.garrotia.Activity.NotificationActivity;
import com.garrotia.Activity.ViewDreamNoteActivity;
import com.garrotia.fragment.ChooseMusicFragment;
import com.garrotia.fragment.ConnectFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ContentTest extends ServerTest {

    /**
     * Drawer positions used across the tests: 0 home, 1 categories, 2 how it works, 3 benefits, 4
     * plans, 9 log-out.
     */
    private MainActivity openMenu(int item) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ListView) main.findViewById(R.id.lv_drawer)).performItemClick(null, item, item);
        // Idling runs the pending fragment transaction so the caller can find the new fragment's
        // views.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static String title(MainActivity main) {
        return ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString();
    }

    @Test
    public void categoriesLeadThroughQuoteAndVoiceToChooseMusicAndBack() throws Exception {
        logIn("sleeper");
        MainActivity main = openMenu(1);
        RecyclerView categories = (RecyclerView) main.findViewById(R.id.rv_categories);
        // The adapter is set only after the server answers, hence the wait before counting the two
        // categories.
        waitFor(() -> categories.getAdapter() != null);
        assertEquals(2, categories.getAdapter().getItemCount());
        // A RecyclerView creates no child rows until measured and laid out; an exact 480 by 800
        // size gives it room to bind both rows so getChildAt works.
        categories.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        categories.layout(0, 0, 480, 800);

        // The second category has no quotes and only toasts; the first opens the quote dialog read
        // next.
        categories.getChildAt(1).performClick();
        assertEquals("No Quotes available", ShadowToast.getTextOfLatestToast());
        categories.getChildAt(0).performClick();
        Dialog quotes = ShadowDialog.getLatestDialog();
        ListView quoteList = (ListView) quotes.findViewById(R.id.lv_quotes);
        // getView builds a fresh row, and clicking its rl_quote runs that row's listener: row 1
        // has no voice, while row 0 stores the quote text and id and opens the voice dialog.
        quoteList.getAdapter().getView(1, null, quoteList).findViewById(R.id.rl_quote).performClick();
        assertEquals("No Voice Available", ShadowToast.getTextOfLatestToast());
        quoteList.getAdapter().getView(0, null, quoteList).findViewById(R.id.rl_quote).performClick();
        assertEquals("Today is a new day to do great things.", pref("SelectedQuote"));
        assertEquals("1", pref("SelectedQuoteId"));

        GridView voices = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridview_voice_selection);
        // Item 1 of the voice grid stores voice id "2" named "Female" and swaps in
        // ChooseMusicFragment, which shows the static back image.
        voices.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", pref("SelectedVoice"));
        assertEquals("Female", pref("SelectedVoiceName"));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof ChooseMusicFragment);
        assertEquals("Choose Music", title(main));
        assertEquals(View.VISIBLE, MainActivity.img_back.getVisibility());

        // Back replaces the music screen with ConnectFragment and restores the "Categories" title.
        MainActivity.img_back.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof ConnectFragment);
        assertEquals("Categories", title(main));
    }

    @Test
    public void aChosenTrackPlaysWithItsProgressAndSelectingItStoresTheSound() throws Exception {
        // No log-in is needed: the grid's eight tracks are checked without waiting, so they are
        // present as soon as the view is built.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new ChooseMusicFragment()).commitNow();
        // commit is queued, but popBackStackImmediate runs pending transactions first, so the
        // blank fragment is added and then popped in one step.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new Fragment()).addToBackStack(null).commit();
        main.getSupportFragmentManager().popBackStackImmediate(); // the grid is made again from the back stack
        GridView tracks = (GridView) main.findViewById(R.id.gv_music);
        assertEquals(8, tracks.getAdapter().getCount());
        // Position 2 launches MusicProgressActivity; its intent is passed to buildActivity so the
        // preview gets the same extras the grid sent.
        tracks.performItemClick(null, 2, 2);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(MusicProgressActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<MusicProgressActivity> controller = Robolectric.buildActivity(MusicProgressActivity.class, started).setup();
        MusicProgressActivity music = controller.get();
        assertEquals("Gentle Stream with Birds", ((TextView) music.findViewById(R.id.txt_track_title)).getText().toString());
        assertTrue(ActivityAccess.player(music).isPlaying());
        // Advancing the looper clock by 250 ms lets the progress updates run; the bar must then
        // read between 40 and 60.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        int progress = ((android.widget.ProgressBar) music.findViewById(R.id.progress_track)).getProgress();
        assertTrue("progress " + progress, progress >= 40 && progress <= 60);

        // Stopping the activity pauses playback, and restarting it plays again.
        controller.pause().stop();
        assertFalse(ActivityAccess.player(music).isPlaying());
        controller.restart().resume(); // back on the preview: it plays on
        assertTrue(ActivityAccess.player(music).isPlaying());

        // Selecting stores "three" for the third track and finishes; destroying the activity
        // afterwards leaves the player field null.
        music.findViewById(R.id.btn_select).performClick();
        assertEquals("three", pref("SelectedSound"));
        assertTrue(music.isFinishing());
        controller.pause().stop().destroy();
        assertEquals(null, ActivityAccess.player(music));
    }

    @Test
    public void addDreamNoteStoresItWithTheTimeAndRefusesAnEmptyOne() throws Exception {
        logIn("sleeper");
        AddDreamNoteActivity add = Robolectric.buildActivity(AddDreamNoteActivity.class).setup().get();
        // An empty note is refused by the form check before any request, so its toast is read at
        // once.
        add.findViewById(R.id.btnAdd).performClick();
        assertEquals("Please Write Some Note", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.edt_note)).setText("A house by the lake");
        add.findViewById(R.id.btnAdd).performClick();
        waitFor(add::isFinishing);
        assertEquals(1, server.notes.size());
        assertEquals("A house by the lake", server.notes.get(0).get("tMessage"));
        // The server's timestamp must begin with today's date in yyyy-MM-dd form, so the time
        // comes from the device clock in that format.
        assertTrue(((String) server.notes.get(0).get("dtCreatedDateTime")).startsWith(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
    }

    @Test
    public void dreamNotesAreGroupedByDateWithTheirCountAndTimes() throws Exception {
        logIn("sleeper");
        Robolectric.buildActivity(ViewDreamNoteActivity.class).setup();
        // With no notes the screen toasts "No Data Available"; this first activity is discarded.
        waitFor(() -> "No Data Available".equals(ShadowToast.getTextOfLatestToast()));

        // Three notes are posted directly, two on the same day, so the list must show two date
        // groups.
        post("adduserNotes", "iUserId", pref("user_id"), "tMessage", "Old dream", "dtCreatedDateTime", "2026-12-01 22:15:00");
        post("adduserNotes", "iUserId", pref("user_id"), "tMessage", "Falling", "dtCreatedDateTime", "2026-12-09 03:10:00");
        post("adduserNotes", "iUserId", pref("user_id"), "tMessage", "Flying", "dtCreatedDateTime", "2026-12-09 05:40:00");
        ViewDreamNoteActivity view = Robolectric.buildActivity(ViewDreamNoteActivity.class).setup().get();
        ExpandableListView notes = (ExpandableListView) view.findViewById(R.id.exp_notes);
        waitFor(() -> notes.getExpandableListAdapter() != null);
        // Groups run newest first, and children within a day run by time: child 1 of the newest
        // group is the 05:40 note, shown in 12-hour form.
        assertEquals(2, notes.getExpandableListAdapter().getGroupCount());
        View newest = notes.getExpandableListAdapter().getGroupView(0, true, null, notes);
        assertEquals("2026-12-09", ((TextView) newest.findViewById(R.id.txt_date_stats)).getText().toString());
        assertEquals("Notes: 2", ((TextView) newest.findViewById(R.id.txt_count_stats)).getText().toString());
        View child = notes.getExpandableListAdapter().getChildView(0, 1, true, null, notes);
        assertEquals("At 05:40 AM", ((TextView) child.findViewById(R.id.txt_time_stats)).getText().toString());
        assertEquals("Flying", ((TextView) child.findViewById(R.id.txt_note)).getText().toString());
    }

    @Test
    public void notificationsShowTitleMessageAndTimeAgoOrNoData() throws Exception {
        logIn("sleeper");
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_noti);
        waitFor(() -> list.getAdapter() != null);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Welcome", ((TextView) row.findViewById(R.id.txt_noti_title)).getText().toString());
        assertEquals("Set your alarm window and sleep well.", ((TextView) row.findViewById(R.id.txt_noti_desc)).getText().toString());
        // Whole days since the seeded notification's time, by integer division: 250,000,000 ms
        // over 86,400,000 gives 2, so "2 days ago".
        long days = (System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2026-01-01 08:00:00").getTime()) / 86400000L;
        assertEquals(days + " days ago", ((TextView) row.findViewById(R.id.txt_day_ago)).getText().toString());

        // Logging in as a user with no notifications leaves the list without an adapter and shows
        // the no-data toast.
        logIn("another");
        NotificationActivity none = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        waitFor(() -> "No Data Available".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, ((ListView) none.findViewById(R.id.lv_noti)).getAdapter());
    }

    @Test
    public void howItWorksAndBenefitsLoadTheirPagesFromTheServer() throws Exception {
        // Each row holds the drawer position, the WebView id name, the page URL and the heading
        // the page must contain.
        String[][] pages = {{"2", "wv_how_it_works", "https://sleepapp.example/Authenticate/Help", "How it works"},
                {"3", "wv_benifits", "https://sleepapp.example/Authenticate/benifits", "Benefits"}};
        for (String[] page : pages) {
            MainActivity main = openMenu(Integer.parseInt(page[0]));
            // getIdentifier resolves the WebView id from its name string, so each table row needs
            // no separate R field.
            WebView web = (WebView) main.findViewById(main.getResources().getIdentifier(page[1], "id", main.getPackageName()));
            assertEquals(page[2], shadowOf(web).getLastLoadedUrl());
            // The URL is also fetched directly; the "\A" delimiter makes the Scanner return the
            // whole body as one token.
            try (InputStream in = new URL(page[2]).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
                assertTrue(s.useDelimiter("\\A").next().contains("<h1>" + page[3] + "</h1>"));
            }
        }
    }
}
