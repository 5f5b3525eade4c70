/*
 * Collects a username, email and password, checks them on the device and sends them to the sign-up
 * endpoint, then moves to the log-in screen when the server reports success. onClick routes the
 * three clickable views by id; the sign-up branch validates the fields in a fixed order and shows
 * only the first problem before SignUpApi is called. SignUpApi runs only when ConnectionUtil
 * reports a connection, shows a modal progress dialog and enqueues a Retrofit call whose callbacks
 * close the dialog on either outcome.
 */
package com.garrotia.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garrotia.R;
import com.garrotia.Response.SignUpResponse;
import com.garrotia.Utils.ConnectionUtil;
import com.garrotia.api.WebApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegistrationActivity extends AppCompatActivity implements View.OnClickListener {

    EditText edt_username, edt_email, edt_password;
    Button btn_signup;
    ImageView img_back;
    TextView txt_signin;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);

        edt_username = findViewById(R.id.edtUsername);
        edt_email = findViewById(R.id.edtEmail);
        edt_password = findViewById(R.id.edtPassword);
        btn_signup = findViewById(R.id.btnSignup);
        img_back = findViewById(R.id.back);
        txt_signin = findViewById(R.id.txtSignin);

        btn_signup.setOnClickListener(this);
        img_back.setOnClickListener(this);
        txt_signin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids are matched against the three views registered in onCreate; a click from any other
        // view does nothing.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.btnSignup:
                String username = edt_username.getText().toString();
                String email = edt_email.getText().toString();
                String password = edt_password.getText().toString();
                // Checks stop at the first failure, e.g. an empty username with a bad email shows
                // only the username message; no field is trimmed, and the password is checked only
                // for being empty.
                if (username.isEmpty()) {
                    Toast.makeText(this, "Please Enter Username", Toast.LENGTH_SHORT).show();
                } else if (email.isEmpty()) {
                    Toast.makeText(this, "Plase Enter Email Address", Toast.LENGTH_SHORT).show();
                } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    Toast.makeText(this, "Please Enter Valid Email Address", Toast.LENGTH_SHORT).show();
                } else if (password.isEmpty()) {
                    Toast.makeText(this, "Please Enter Password", Toast.LENGTH_SHORT).show();
                } else {
                    SignUpApi(username, email, password);
                }
                break;

            case R.id.txtSignin:
                // finish() removes this screen, so Back from log-in does not return here.
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
        }
    }

    public void SignUpApi(String username, String email, String password) {
        // With no connection the method returns without any message or request.
        if (ConnectionUtil.isInternetAvailable(getApplicationContext())) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please Wait...");
            // The user cannot dismiss the dialog, so it stays until one of the callbacks runs.
            progressDialog.setCancelable(false);
            progressDialog.show();

            // The fourth argument is always the fixed string "normal", sent alongside the three
            // entered fields.
            Call<SignUpResponse> call = WebApiClient.getInstance(getApplicationContext()).getWebApi().callSignUpApi(username, email, password, "normal");
            call.enqueue(new Callback<SignUpResponse>() {
                @Override
                public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                    progressDialog.dismiss();
                    // Retrofit calls onResponse for any HTTP reply; body() is null for an error
                    // status or an empty body, and then only the dialog is closed.
                    if (response.body() != null) {
                        // The server's message is shown whether or not sign-up worked; only msg
                        // equal to 1 moves on to log-in.
                        Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        if (response.body().getMsg() == 1) {
                            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                            finish();
                        }
                    }
                }

                @Override
                public void onFailure(Call<SignUpResponse> call, Throwable t) {
                    // Reached on network or parsing failures, not on HTTP error codes.
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "Server error", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
