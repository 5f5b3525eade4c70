/*
 * Collects an email address, checks it locally and sends it to the forgot-password endpoint,
 * returning to the login screen when the server reports success. initialize wires the back icon,
 * sign-in link and send button to the activity's own onClick. onClick dispatches by view id and
 * hides the soft keyboard before each action. ForgotPasswordApi runs only with a connection and
 * shows a blocking progress dialog that both callbacks dismiss.
 */
package com.garrotia.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garrotia.R;
import com.garrotia.Response.ForgotPasswordResponse;
import com.garrotia.Utils.ConnectionUtil;
import com.garrotia.api.WebApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotActivity extends AppCompatActivity implements View.OnClickListener {

    EditText edt_email;
    Button btn_sebd_password;
    ImageView img_back;
    TextView txt_signin,txt_f_p_title1,txt_f_p_title2,txt_f_p_email_title;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        initialize();
    }

    /**
     * Must run after setContentView, since each findViewById looks up its view in that layout.
     */
    private void initialize() {
        edt_email = findViewById(R.id.edtEmail);
        btn_sebd_password = findViewById(R.id.btnSendpassword);
        img_back = findViewById(R.id.back);
        txt_signin = findViewById(R.id.txtSignin);
        txt_f_p_title1 = findViewById(R.id.txt_f_p_title1);
        txt_f_p_title2 = findViewById(R.id.txt_f_p_title2);
        txt_f_p_email_title = findViewById(R.id.txt_f_p_email_title);

        txt_signin.setOnClickListener(this);
        img_back.setOnClickListener(this);
        btn_sebd_password.setOnClickListener(this);

        Typeface custom_font_left = Typeface.createFromAsset(getAssets(),  "fonts/Raleway-SemiBold.ttf");
        Typeface custom_font_bold = Typeface.createFromAsset(getAssets(),  "fonts/Raleway-Bold.ttf");
        Typeface custom_font_medium = Typeface.createFromAsset(getAssets(),  "fonts/Raleway-Medium.ttf");
        Typeface custom_font_regular = Typeface.createFromAsset(getAssets(),  "fonts/Raleway-Regular.ttf");
        Typeface custom_font_button = Typeface.createFromAsset(getAssets(),  "fonts/Raleway-SemiBold.ttf");

        txt_f_p_title1.setTypeface(custom_font_bold);
        txt_f_p_title2.setTypeface(custom_font_bold);
        txt_f_p_email_title.setTypeface(custom_font_medium);
        edt_email.setTypeface(custom_font_regular);
        btn_sebd_password.setTypeface(custom_font_button);
        txt_signin.setTypeface(custom_font_left);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                hideKeyboard();
                finish();
                break;

            case R.id.btnSendpassword:
                hideKeyboard();
                if (edt_email.getText().toString().isEmpty()) {
                    Toast.makeText(this, "Plase Enter Email Address", Toast.LENGTH_SHORT).show();
                } else if (!Patterns.EMAIL_ADDRESS.matcher(edt_email.getText().toString()).matches()) {
                    Toast.makeText(this, "Please Enter Valid Email Address", Toast.LENGTH_LONG).show();
                } else {
                    String str_email = edt_email.getText().toString();
                    ForgotPasswordApi(str_email); // API for forget password

                }
                break;

            // Finishing after starting LoginActivity means back from the login screen does not
            // return here; the back icon above only finishes.
            case R.id.txtSignin:
                hideKeyboard();
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                finish();
                break;

        }
    }

    /**
     * Without a connection this does nothing at all, so the user gets no feedback for that case.
     */
    public void ForgotPasswordApi(String email) {
        if (ConnectionUtil.isInternetAvailable(getApplicationContext())) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            Call<ForgotPasswordResponse> call = WebApiClient.getInstance(getApplicationContext()).getWebApi().callForgotPasswordApi(email);
            call.enqueue(new Callback<ForgotPasswordResponse>() {
                @Override
                public void onResponse(Call<ForgotPasswordResponse> call, Response<ForgotPasswordResponse> response) {
                    progressDialog.dismiss();

                    if (response.body() != null) {
                        // 1 means the request was accepted: the server message is shown and the
                        // user is sent to login with this screen finished. Any other value shows
                        // the message and stays here so the address can be corrected. A null body
                        // only dismisses the dialog.
                        if(response.body().getMsg() ==1){

                            Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }else {
                            Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ForgotPasswordResponse> call, Throwable t) {
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "Server error", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Acts only when some view has focus. It clears that focus and asks the input method to hide;
     * HIDE_NOT_ALWAYS leaves a keyboard the user opened explicitly in place. Any exception is
     * printed and swallowed so the click action that follows still runs.
     */
    public void hideKeyboard() {
        try {
            View view = this.getCurrentFocus();
            if (view != null) {
                view.clearFocus();
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
