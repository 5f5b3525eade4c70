/*
 * Lets the user write a note and send it to the server together with the stored user id and the
 * current local time. A tap on the add button checks the text, then calls AddNoteApi, which shows
 * a blocking progress dialog and sends the request asynchronously. The is_call flag is set on tap
 * and cleared on every path that ends the attempt, so only one request is sent at a time. On
 * success the screen closes.
 */
package com.garrotia.Activity;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garrotia.R;
import com.garrotia.Response.AddNoteResponse;
import com.garrotia.Utils.ConnectionUtil;
import com.garrotia.Utils.Utility;
import com.garrotia.api.WebApiClient;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Response;

public class AddDreamNoteActivity extends AppCompatActivity {
    ProgressDialog progressDialog;
    TextView txt_dream_title, txt_add_note_title;
    Button btnAdd;
    EditText edt_note;
    // Guards against sending the note twice while a request is in flight
    boolean is_call = false;
    ImageView img_close_dreams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_dream_note);
        img_close_dreams = findViewById(R.id.img_close_dreams);
        txt_dream_title = findViewById(R.id.txt_dream_title);
        txt_add_note_title = findViewById(R.id.txt_add_note_title);
        edt_note = findViewById(R.id.edt_note);
        btnAdd = findViewById(R.id.btnAdd);

        // The SemiBold face is used for the heading and the button, and the Regular face for the
        // dream title and the note field.
        Typeface custom_font = Typeface.createFromAsset(getAssets(), "fonts/Raleway-SemiBold.ttf");
        Typeface custom_font1 = Typeface.createFromAsset(getAssets(), "fonts/Raleway-Regular.ttf");
        txt_dream_title.setTypeface(custom_font1);
        txt_add_note_title.setTypeface(custom_font);
        btnAdd.setTypeface(custom_font);
        edt_note.setTypeface(custom_font1);
        img_close_dreams.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while is_call is true, so repeated taps during a request are
                // dropped.
                if (!is_call) {
                    is_call = true;
                    String msg, c_time;
                    msg = edt_note.getText().toString();
                    // The time is taken from the device clock at tap time in 24-hour
                    // year-month-day hour:minute:second form.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date();
                    c_time = dateFormat.format(date);
                    // Only a zero-length note is rejected, and the flag is cleared so the user can
                    // try again; a note of only spaces is still sent.
                    if (msg.equalsIgnoreCase("") || msg.isEmpty()) {
                        is_call = false;
                        Toast.makeText(getApplicationContext(), "Please Write Some Note", Toast.LENGTH_SHORT).show();
                    } else {
                        AddNoteApi(Utility.getStringSharedPreferences(getApplicationContext(), "user_id"), msg, c_time);
                    }
                }
            }
        });
    }

    public void AddNoteApi(String user_id, final String msg, String dateTime) {
        // When offline, the flag is cleared and no request or message follows, so a tap seems to
        // do nothing.
        if (ConnectionUtil.isInternetAvailable(getApplicationContext())) {
            progressDialog = new ProgressDialog(AddDreamNoteActivity.this);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            // Retrofit's enqueue runs the call off the main thread and delivers onResponse or
            // onFailure on the Android main thread, so the callbacks can update views directly.
            Call<AddNoteResponse> call = WebApiClient.getInstance(getApplicationContext()).getWebApi().callAddNoteApi(user_id, msg, dateTime);
            call.enqueue(new retrofit2.Callback<AddNoteResponse>() {
                @Override
                public void onResponse(Call<AddNoteResponse> call, Response<AddNoteResponse> response) {
                    progressDialog.dismiss();
                    is_call = false;
                    // A response without a body only closes the dialog and clears the flag, with
                    // no message to the user.
                    if (response.body() != null) {
                        // A msg value of 1 means the note was saved, and the screen closes; any
                        // other value shows the server's message and keeps the screen open for
                        // another try.
                        if (response.body().getMsg() == 1) {
                            Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            onBackPressed();
                        } else {
                            progressDialog.dismiss();
                            Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<AddNoteResponse> call, Throwable t) {
                    progressDialog.dismiss();
                    is_call = false;
                    // Network or parsing errors end here with a generic message, and the typed
                    // note is kept.
                    Toast.makeText(getApplicationContext(), "Server error", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            is_call = false;
        }
    }
}
