/*
 * Fetches the current user's dream notes from the web API and shows them in an expandable list,
 * with one group row per date and one child row per note. onCreate sets up the toolbar, then
 * passes the stored user id to getDreamNotesApi. That method creates the shared progressDialog and
 * a new arrayList_dream_notes before the asynchronous call, and the callback fills that list and
 * attaches a DreamNotesItemAdapter. The adapter treats each NoteDataDatum as a group and the
 * NoteDateDatum list from its getDateData as that group's children.
 */
package com.garrotia.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garrotia.R;
import com.garrotia.Response.NoteDataDatum;
import com.garrotia.Response.NoteDateDatum;
import com.garrotia.Response.ViewNoteResponse;
import com.garrotia.Utils.ConnectionUtil;
import com.garrotia.Utils.Utility;
import com.garrotia.api.WebApiClient;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewDreamNoteActivity extends AppCompatActivity {
    Toolbar toolbar_view_note;
    ExpandableListView exp_notes;
    ImageView img_homeasup;
    TextView toolbar_title;
    ProgressDialog progressDialog;
    /**
     * Replaced by a new list on every getDreamNotesApi call; the adapter keeps a reference to the
     * same list, not a copy.
     */
    ArrayList<NoteDataDatum> arrayList_dream_notes;
    DreamNotesItemAdapter dreamNotesItemAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_dream_note);
        toolbar_view_note = findViewById(R.id.toolbar_view_note);
        exp_notes = findViewById(R.id.exp_notes);
        img_homeasup = toolbar_view_note.findViewById(R.id.img_homeasup);
        toolbar_title = toolbar_view_note.findViewById(R.id.toolbar_title);

        img_homeasup.setImageResource(R.drawable.back_arrow);
        toolbar_title.setText("Dream Notes");
        Typeface custom_font = Typeface.createFromAsset(getAssets(), "fonts/Raleway-Bold.ttf");
        toolbar_title.setTypeface(custom_font);

        // The id comes from shared preferences under the key "user_id" and is passed on unchecked,
        // so it may be null when nothing was stored.
        getDreamNotesApi(Utility.getStringSharedPreferences(getApplicationContext(), "user_id"));

        img_homeasup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar arrow is routed through the normal back handling, so it behaves
                // exactly like the system back button.
                onBackPressed();
            }
        });
    }

    /**
     * If there is no connection the method returns silently, with no dialog and no message.
     * Otherwise it blocks the screen with a dialog and enqueues the call; Retrofit on Android
     * delivers both callbacks on the main thread, so the views can be touched directly.
     */
    public void getDreamNotesApi(String user_id) {
        if (ConnectionUtil.isInternetAvailable(getApplicationContext())) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please Wait...");
            // The dialog cannot be dismissed by the user, which is why both onResponse and
            // onFailure dismiss it first.
            progressDialog.setCancelable(false);
            progressDialog.show();

            // A fresh list is created before the request, so a repeated call does not append to
            // notes from an earlier load.
            arrayList_dream_notes = new ArrayList<>();

            WebApiClient.getInstance(getApplicationContext()).getWebApi().callViewNoteApi(user_id).enqueue(new Callback<ViewNoteResponse>() {
                @Override
                public void onResponse(Call<ViewNoteResponse> call, Response<ViewNoteResponse> response) {
                    progressDialog.dismiss();

                    // Retrofit gives a null body for non-2xx responses, and in that case only the
                    // dialog is dismissed, with nothing shown to the user.
                    if (response.body() != null) {
                        // Only a msg value of 1 counts as success; any other value shows the
                        // server-supplied message text instead.
                        if (response.body().getMsg() == 1) {
                            arrayList_dream_notes.addAll(response.body().getData());

                            // When the list is empty no adapter is set, so whatever the list
                            // showed before stays on screen and only a toast appears.
                            if (arrayList_dream_notes.size() > 0) {
                                dreamNotesItemAdapter = new DreamNotesItemAdapter(arrayList_dream_notes);
                                exp_notes.setAdapter(dreamNotesItemAdapter);
                            } else {
                                Toast.makeText(getApplicationContext(), "No Data Available", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                }

                @Override
                public void onFailure(Call<ViewNoteResponse> call, Throwable t) {
                    progressDialog.dismiss();
                    // Reached on network or conversion errors; the user sees the same generic text
                    // for every kind of failure.
                    Toast.makeText(getApplicationContext(), "Server error", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Two-level adapter over the fetched notes: group positions index the list directly, and child
     * positions index the getDateData list of that group.
     */
    public class DreamNotesItemAdapter extends BaseExpandableListAdapter {

        ArrayList<NoteDataDatum> arrayList = new ArrayList<>();

        public DreamNotesItemAdapter(ArrayList<NoteDataDatum> arrayList) {
            this.arrayList = arrayList;
        }

        @Override
        public int getGroupCount() {
            return this.arrayList.size();

        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // The copy is only used to count, so the result equals the size of getDateData; that
            // list must not be null, because ArrayList.addAll throws on null.
            ArrayList<NoteDateDatum> arrayList_Child = new ArrayList<>();
            arrayList_Child.addAll(arrayList.get(groupPosition).getDateData());
            return arrayList_Child.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return this.arrayList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // A fresh copy is built on every call, and childPosition must be below
            // getChildrenCount for the same group or get throws.
            ArrayList<NoteDateDatum> arrayList_Child = new ArrayList<>();
            arrayList_Child.addAll(arrayList.get(groupPosition).getDateData());
            return arrayList_Child.get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // The ids are just positions, so a child id is unique only within its own group; for
            // example, child 0 of every group has id 0.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            NoteDataDatum noteDataDatum = (NoteDataDatum) getGroup(groupPosition);

            // Recycled rows are reused, and new rows are inflated without a parent, so only the
            // text and typeface are rebound on each call.
            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(com.garrotia.R.layout.listrow_group_stats, null);
            }
            TextView txt_date_stats = convertView.findViewById(com.garrotia.R.id.txt_date_stats);
            TextView txt_count_stats = convertView.findViewById(R.id.txt_count_stats);


            // Both typefaces are loaded from assets again on every bind.
            Typeface custom_font = Typeface.createFromAsset(getAssets(), "fonts/Raleway-SemiBold.ttf");
            Typeface custom_font1 = Typeface.createFromAsset(getAssets(), "fonts/Raleway-Thin.ttf");
            txt_date_stats.setTypeface(custom_font);
            txt_count_stats.setTypeface(custom_font1);
            txt_date_stats.setText(noteDataDatum.getDate());
            // The count is the size of this date's note list; a date with 3 notes shows "Notes:
            // 3".
            txt_count_stats.setText("Notes: " + noteDataDatum.getDateData().size());

            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {


            final NoteDateDatum noteDateDatum = (NoteDateDatum) getChild(groupPosition, childPosition);

            if (convertView == null) {
                LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = layoutInflater.inflate(com.garrotia.R.layout.listrow_child_stats, null);
            }

            TextView txt_time_stats = convertView.findViewById(com.garrotia.R.id.txt_time_stats);
            TextView txt_note = convertView.findViewById(com.garrotia.R.id.txt_note);

            Typeface custom_font = Typeface.createFromAsset(getAssets(), "fonts/Raleway-Bold.ttf");
            // Forced visible on every bind, so a reused row always shows its message whatever
            // state it was left in.
            txt_note.setVisibility(View.VISIBLE);
            txt_time_stats.setTypeface(custom_font);
            // For example, a time value of "10:30" is shown as "At 10:30".
            txt_time_stats.setText("At " + noteDateDatum.getTime());
            txt_note.setText(noteDateDatum.getTMessage());
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

}
