/*
 * Runs a login screen that signs the user in with a username and password, with Facebook, or with
 * Google. On success it saves the returned profile, default settings and active plan into shared
 * preferences and opens MainActivity as a fresh task. Password sign-in goes through LoginApi's
 * asynchronous Retrofit call. Both social paths first fill the shared s_* fields and then run
 * SocialMediaLoginOperation, which posts those fields to the server on a background thread. The
 * loginStatus field records which provider the last button tap chose, and onActivityResult uses it
 * to route the returned intent to either the Google result parser or the Facebook callback
 * manager.
 */
package com.garrotia.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.garrotia.MainActivity;
import com.garrotia.R;
import com.garrotia.Response.LoginResponse;
import com.garrotia.Utils.ConnectionUtil;
import com.garrotia.Utils.ServiceHandler;
import com.garrotia.Utils.Session;
import com.garrotia.Utils.Utility;
import com.garrotia.api.WebApiClient;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Serves as the click listener for the six tappable views bound in initialize, and as the
 * connection-failure listener that enableAutoManage requires when the Google client is built.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener,
        GoogleApiClient.OnConnectionFailedListener {



    TextView txt_title_1,txt_title_2,txt_user_name_title,txt_password_title;
    CallbackManager callbackManager;

    LinearLayout btn_facebook,btn_google;
    TextView login_via_socialnetwork_txt,str_forgot_password,txt_signup;
    Button btn_signin;
    EditText edt_username,edt_password;
    ImageView img_back;
    LinearLayout ll_main_login;
    ProgressDialog progressDialog;
    /**
     * Profile values from the most recent successful social sign-in; SocialMediaLoginOperation
     * reads them when it runs, so they must be set before execute is called. When a Google account
     * has no photo URL, s_pic is not assigned and keeps any earlier value.
     */
    String s_name,s_email,s_id,s_pic;
    /**
     * eSocialMediaType is "FB" or "Gmail" depending on the provider; it is sent to the server and
     * also saved in preferences by the social path.
     */
    String eSocialMediaType,img;
    Session session;
    private  AccessTokenTracker accessTokenTracker;
    private ProfileTracker profileTracker;
    private SharedPreferences mPrefs;
    /**
     * Created once in initialize and reused by every social login run; it is non-cancelable, so it
     * stays up until onPostExecute dismisses it.
     */
    private ProgressDialog socialProgressDialog;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Request code passed to startActivityForResult for Google sign-in and matched again in
     * onActivityResult.
     */
    private int GOOGLE_SIGN_REQUEST_CODE = 7;
    String f_first_name;
    String f_last_name;
    File file;
    private static boolean mFBloginStatus;
    private static boolean mGoogleLoginStatus;
    /**
     * 0 before any social tap, 1 after the Google button, 2 after the Facebook button; onClick
     * sets it before starting the provider flow so the result is routed correctly.
     */
    private int loginStatus = 0;
    /**
     * netConnection and noData are written by SocialMediaLoginOperation and read in its
     * onPostExecute; the user is sent to MainActivity only when the first is true and the second
     * false.
     */
    private Boolean netConnection = false;
    private Boolean noData = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialises the Facebook SDK before any of its classes below are created.
        FacebookSdk.sdkInitialize(getApplicationContext());
        setContentView(R.layout.activity_login);

        // Collects Facebook login results; onActivityResult forwards to it only when loginStatus
        // is 2, which then triggers the callback registered below.
        callbackManager = CallbackManager.Factory.create();

        // Log the SHA hash of each signing certificate
        try {
            // Lookup or digest failures are swallowed, and the hash is only logged; nothing else
            // in the screen reads it.
            PackageInfo info = getPackageManager().getPackageInfo(
                    getPackageName(),
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.e("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }

        // Both trackers have empty callbacks; they are started below and stopped in onDestroy, so
        // each start must stay paired with a stop.
        accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {

            }
        };

        profileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {

            }
        };

        accessTokenTracker.startTracking();
        profileTracker.startTracking();
        // On Facebook success the flow goes: callback, then a Graph "me" request, then its
        // onCompleted fills the s_* fields and starts the server login.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // A Graph request is issued only when the SDK reports a current token; otherwise a
                // successful login result is silently dropped.
                if (AccessToken.getCurrentAccessToken() != null) {
                    GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
                            new GraphRequest.GraphJSONObjectCallback() {
                                @Override
                                public void onCompleted(JSONObject object, GraphResponse response) {
                                    try {
                                        // getString throws JSONException when a field such as
                                        // email is absent from the reply; the catch only prints
                                        // it, so the server login never starts and no dialog or
                                        // message appears.
                                        s_id = object.getString("id");
                                        s_email = object.getString("email");
                                        s_name = object.getString("name");
                                        // The picture address is built from the user id and
                                        // requests the large size; s_pic stores it as a string.
                                        URL profile_pic = new URL("https://graph.facebook.com/" + s_id + "/picture?type=large");
                                        s_pic = String.valueOf(profile_pic);

                                        eSocialMediaType="FB";
                                        new SocialMediaLoginOperation().execute();

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    } catch (MalformedURLException e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                    Bundle parameters = new Bundle();
                    // Gender, birthday and picture are requested too, but only id, email and name
                    // are read in onCompleted.
                    parameters.putString("fields", "id,name,gender,birthday,email,picture");
                    request.setParameters(parameters);
                    request.executeAsync();
                }
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException e) {

                // Shows the SDK's error message; a cancelled login (onCancel above) does nothing.
                Toast.makeText(getApplicationContext(),e.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });


        // Runs after the Facebook callback is registered; it needs the layout set above because it
        // looks up views by id.
        initialize();


    }

    /**
     * Binds every view, applies the asset typefaces, creates the social progress dialog and
     * registers this activity as the click listener. It must run after setContentView, or
     * findViewById returns null.
     */
    private void initialize() {

        session = new Session(LoginActivity.this);

        txt_signup = findViewById(R.id.txtSignup);

        txt_title_1 = findViewById(R.id.txt_title_1);
        txt_title_2 = findViewById(R.id.txt_title_2);
        txt_user_name_title = findViewById(R.id.txt_user_name_title);

        txt_password_title = findViewById(R.id.txt_password_title);

        login_via_socialnetwork_txt = findViewById(R.id.login_via_socialnetwork_txt);


        edt_username = findViewById(R.id.edtUsername);
        str_forgot_password = findViewById(R.id.txtForgotpassword);
        edt_password = findViewById(R.id.edtPassword);

        btn_facebook = findViewById(R.id.btnfacebook);
        btn_google = findViewById(R.id.btngoogle);

        btn_signin = findViewById(R.id.btnSignin);
        img_back = findViewById(R.id.back);


        ll_main_login = findViewById(R.id.ll_main_login);


        // custom_font and custom_font4 load the same asset; the five typefaces are split across
        // titles, labels, fields and the button.
        Typeface custom_font = Typeface.createFromAsset(getAssets(),  "fonts/Raleway-SemiBold.ttf");
        Typeface custom_font1 = Typeface.createFromAsset(getAssets(),  "fonts/Raleway-Bold.ttf");
        Typeface custom_font2 = Typeface.createFromAsset(getAssets(),  "fonts/Raleway-Medium.ttf");
        Typeface custom_font3 = Typeface.createFromAsset(getAssets(),  "fonts/Raleway-Regular.ttf");
        Typeface custom_font4 = Typeface.createFromAsset(getAssets(),  "fonts/Raleway-SemiBold.ttf");

        txt_title_1.setTypeface(custom_font1);
        txt_title_2.setTypeface(custom_font1);
        txt_user_name_title.setTypeface(custom_font2);
        txt_password_title.setTypeface(custom_font2);
        str_forgot_password.setTypeface(custom_font3);
        btn_signin.setTypeface(custom_font4);
        login_via_socialnetwork_txt.setTypeface(custom_font);
        txt_signup.setTypeface(custom_font);
        edt_username.setTypeface(custom_font3);
        edt_password.setTypeface(custom_font3);

        socialProgressDialog = new ProgressDialog(this);
        socialProgressDialog.setCancelable(false);
        btn_signin.setOnClickListener(this);
        str_forgot_password.setOnClickListener(this);
        img_back.setOnClickListener(this);
        txt_signup.setOnClickListener(this);
        btn_google.setOnClickListener(this);
        btn_facebook.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Handles every tap by view id; ids with no case are ignored.
        switch (v.getId()){
            case R.id.back :
                hideKeyboard();
                finish();
                break;

            case R.id.btnSignin :
                hideKeyboard();

                // Username is checked first, so when both fields are empty only the username
                // prompt appears. isEmpty does not trim, so a value made only of spaces passes and
                // is sent as typed.
                if (edt_username.getText().toString().isEmpty()){
                    Toast.makeText(this,"Please Enter Username",Toast.LENGTH_SHORT).show();
                } else if (edt_password.getText().toString().isEmpty()){
                    Toast.makeText(this,"Please Enter Password",Toast.LENGTH_SHORT).show();
                }else {
                    String str_username=edt_username.getText().toString();
                    String str_pwd=edt_password.getText().toString();
                    LoginApi(str_username, str_pwd);
                }

                break;

            case R.id.btngoogle :

                // loginStatus is set before the flow starts so that onActivityResult sends the
                // Google result to signInResult.
                loginStatus=1;
                // A fresh client is built on each tap, and googleSignIn must run after it because
                // it reads mGoogleApiClient. If building throws, the exception is printed and any
                // earlier client stays in the field.
                InitGoogleIntigration();
                googleSignIn();

                break;

            case R.id.btnfacebook :

                loginStatus=2;
                // The result comes back through onActivityResult, then callbackManager, then the
                // FacebookCallback registered in onCreate.
                LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email", "user_friends"));

                break;

            case R.id.txtForgotpassword :

                hideKeyboard();

                // Forgot-password keeps this screen on the back stack, while sign-up below
                // finishes it after starting registration.
                Intent forgot = new Intent(LoginActivity.this,ForgotActivity.class);
                startActivity(forgot);

                break;

            case R.id.txtSignup :
                hideKeyboard();
                Intent signup = new Intent(LoginActivity.this,RegistrationActivity.class);
                startActivity(signup);
                finish();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the trackers started in onCreate.
        accessTokenTracker.stopTracking();
        profileTracker.stopTracking();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // With loginStatus 1, only GOOGLE_SIGN_REQUEST_CODE is parsed, and other codes are
        // ignored. With 0, nothing is forwarded. super is always called afterwards.
        if(loginStatus==1){
            if (requestCode == GOOGLE_SIGN_REQUEST_CODE) {
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                signInResult(result);
            }
        } else if(loginStatus==2){
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Marks a Google attempt and launches the sign-in intent from mGoogleApiClient; the result
     * returns to onActivityResult with request code 7.
     */
    public void googleSignIn() {
        mGoogleLoginStatus = true;
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, GOOGLE_SIGN_REQUEST_CODE);
    }

    /**
     * requestEmail asks for the account's email address so that signInResult can read it.
     * enableAutoManage ties the client's connection to this activity's lifecycle and reports
     * failures to onConnectionFailed.
     */
    public void InitGoogleIntigration() {
        try {
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .build();

            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .enableAutoManage(this, this)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Acts only on success: it copies email, id, the optional photo URL and the display name, tags
     * the provider as "Gmail" and starts the server login. A failed result is only logged.
     */
    public void signInResult(GoogleSignInResult result) {
        Log.e("sing In result", "handleSignInResult:" + result.isSuccess());

        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            s_email=acct.getEmail();
            s_id=  acct.getId();

            if (acct.getPhotoUrl()!=null){
                s_pic=acct.getPhotoUrl().toString();
            }
            s_name= acct.getDisplayName();
            acct.getId();
            eSocialMediaType="Gmail";
            new SocialMediaLoginOperation().execute();

        }
    }
    /**
     * Signs the Google account out through the current client and ignores the returned status;
     * mGoogleApiClient must already have been built.
     */
    private void signOutGoogle() {
        Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                new ResultCallback<com.google.android.gms.common.api.Status>() {
                    @Override
                    public void onResult(com.google.android.gms.common.api.Status status) {
                    }
                });
    }

    /**
     * Connection failures of the auto-managed Google client are ignored.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Makes the password login call only when ConnectionUtil reports a connection; otherwise it
     * returns without showing a dialog or a message.
     */
    public void LoginApi(String username, String password){

        if(ConnectionUtil.isInternetAvailable(getApplicationContext())) {

            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            // Enqueues the request so the network work runs off the main thread. Retrofit on
            // Android delivers onResponse and onFailure on the main thread, which is why they can
            // touch the dialog and start activities directly.
            WebApiClient.getInstance(getApplicationContext()).getWebApi().callLoginApi(username, password).enqueue(new retrofit2.Callback<LoginResponse>() {
                @Override
                public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                    progressDialog.dismiss();
                    // A null body only dismisses the dialog, with no message shown.
                    if(response.body()!=null){


                        int msg = response.body().getMsg();

                        // msg 1 means success; any other value shows the server's message text as
                        // a toast.
                        if (msg==1){
                            // is_Intro is set first, then user, settings and plan values are read
                            // from the nested data and settings objects.
                            Utility.setStringSharedPreference(getApplicationContext(),"is_Intro","true");


                            String str_username = response.body().getData().getVUsername();
                            String str_userid = response.body().getData().getIUserId();
                            String str_email = response.body().getData().getVEmail();
                            String str_pro_pic = response.body().getData().getVPhoto();
                            String str_eStatus = response.body().getData().getEStatus();

                            String str_paypalMerchantId = response.body().getData().getDefaultSettingData().getPaypalMerchantId();
                            String str_paypalSecretKey = response.body().getData().getDefaultSettingData().getPaypalSecretKey();
                            String str_production = response.body().getData().getDefaultSettingData().getProduction();
                            String str_androidAppKey = response.body().getData().getDefaultSettingData().getAndroidAppKey();
                            String str_sharingContent = response.body().getData().getDefaultSettingData().getSharingContent();
                            String str_currency = response.body().getData().getDefaultSettingData().getCurrency();

                            String str_plan_estatus = response.body().getData().getActivePlan().geteStatus();
                            // When the plan status is "Active" (case-insensitive), seven plan keys
                            // are written. Otherwise only User_Plan_Status is written and the
                            // other plan keys keep whatever they held before.
                            if (str_plan_estatus.equalsIgnoreCase("Active")){
                                String str_plan_id= response.body().getData().getActivePlan().getiPlanId();
                                String str_plan_title = response.body().getData().getActivePlan().getvTitle();
                                String str_plan_price = response.body().getData().getActivePlan().getfPrice();
                                String str_plan_back = response.body().getData().getActivePlan().getvBackgroundPhoto();
                                String str_plan_sdate = response.body().getData().getActivePlan().getdStartdate();
                                String str_plan_edate = response.body().getData().getActivePlan().getdEnddate();

                                Utility.setStringSharedPreference(getApplicationContext(), "User_Plan_id", str_plan_id);
                                Utility.setStringSharedPreference(getApplicationContext(), "User_Plan_Title", str_plan_title);
                                Utility.setStringSharedPreference(getApplicationContext(), "User_Plan_Price", str_plan_price);
                                Utility.setStringSharedPreference(getApplicationContext(), "User_Plan_Status", str_plan_estatus);
                                Utility.setStringSharedPreference(getApplicationContext(), "User_Plan_Back", str_plan_back);
                                Utility.setStringSharedPreference(getApplicationContext(), "User_Plan_SDate", str_plan_sdate);
                                Utility.setStringSharedPreference(getApplicationContext(), "User_Plan_EDate", str_plan_edate);

                            } else {
                                Utility.setStringSharedPreference(getApplicationContext(),"User_Plan_Status",str_plan_estatus);
                            }


                            Utility.setStringSharedPreference(getApplicationContext(),"user_id",str_userid);
                            Utility.setStringSharedPreference(getApplicationContext(),"username",str_username);
                            Utility.setStringSharedPreference(getApplicationContext(),"email",str_email);
                            Utility.setStringSharedPreference(getApplicationContext(),"password",password);
                            Utility.setStringSharedPreference(getApplicationContext(),"profile_pic",str_pro_pic);
                            Utility.setStringSharedPreference(getApplicationContext(),"eStatus",str_eStatus);
                            Utility.setStringSharedPreference(getApplicationContext(),"paypalMerchantId",str_paypalMerchantId);
                            Utility.setStringSharedPreference(getApplicationContext(),"currency",str_currency);
                            Utility.setStringSharedPreference(getApplicationContext(),"paypalSecretKey",str_paypalSecretKey);
                            Utility.setStringSharedPreference(getApplicationContext(),"production",str_production);
                            Utility.setStringSharedPreference(getApplicationContext(),"androidAppKey",str_androidAppKey);
                            Utility.setStringSharedPreference(getApplicationContext(),"sharingContent",str_sharingContent);

                            // is_Login and login_type are written after all profile keys; "normal"
                            // here distinguishes this path from the "social" value the social path
                            // writes.
                            Utility.setStringSharedPreference(getApplicationContext(), "is_Login", "true");
                            Utility.setStringSharedPreference(getApplicationContext(), "login_type", "normal");

                            Intent main = new Intent(getApplicationContext(), MainActivity.class);
                            // CLEAR_TASK with NEW_TASK starts MainActivity in an emptied task, so
                            // Back cannot return to this screen; finish also removes it at once.
                            main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            main.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(main);
                            finish();
                        } else {
                            progressDialog.dismiss();
                            Toast.makeText(getApplicationContext(),response.body().getMessage(),Toast.LENGTH_SHORT).show();
                        }
                    }

                }

                @Override
                public void onFailure(Call<LoginResponse> call, Throwable t) {
                    // Any transport or conversion failure closes the dialog and shows a generic
                    // server error.
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "Server error", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Acts only when some view holds focus: it clears that focus and hides the soft keyboard for
     * its window. Any exception is printed and ignored.
     */
    public void hideKeyboard() {
        try {
            View view = LoginActivity.this.getCurrentFocus();
            if (view != null) {
                view.clearFocus();
                InputMethodManager imm = (InputMethodManager)LoginActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Downloads the URL given as the first argument into a fixed file name in a hidden folder on
     * external storage, publishing percent progress as it goes. Its progress and completion
     * callbacks are empty.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {
        @Override
        //PRE EXECUTION OF PROCESS
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        // DOWNLOADING FILE IN BACKGROUND
        protected String doInBackground(String... f_url) {
            try {
                URL url = new URL(f_url[0]);
                URLConnection conection = url.openConnection();
                conection.connect();
                // The reported content length is the denominator for the percentage below.
                int lenghtOfFile = conection.getContentLength();

                // input stream to read file
                InputStream input = new BufferedInputStream(url.openStream(), 8192);

                // Output stream to write file
                File imgdir = new File(Environment.getExternalStorageDirectory().getPath(), ".TalkingPillow");
                String imgpath = imgdir.getAbsolutePath() + "/ring.mp3";
                OutputStream output = new FileOutputStream(imgpath);
                // Copies in 1024-byte chunks; count is the number of bytes actually read, so only
                // that many are written.
                byte data[] = new byte[1024];

                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();
                // closing streams
                output.close();
                input.close();
            } catch (Exception e) {
                // A null exception message is replaced by a fixed fallback before logging, because
                // Log.e requires a message string.
                Log.e("sdcard-err2:", e.getMessage() == null ? "SD Card failed" : e.getMessage());
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
        }

        //AFTER EXECUTION OF PROCESS
        @Override
        protected void onPostExecute(String file_url) {

        }
    }
    /**
     * Posts the collected social profile to the sign-up endpoint, parses the JSON reply and writes
     * preferences on the background thread. It then decides on the main thread, from netConnection
     * and noData, whether to open MainActivity or show responseMsg.
     */
    private class SocialMediaLoginOperation extends AsyncTask<String, Void, Void> {
        String response = null;
        /**
         * Shown when no server message was parsed, for example when offline or when the reply is
         * not JSON.
         */
        String responseMsg = "Something went wrong..!!";
        String status;
        @Override
        protected void onPreExecute() {
            // noData is reset on each run; netConnection is assigned by every run of
            // doInBackground, so neither carries over from a previous attempt.
            noData = false;
            socialProgressDialog.setMessage("Please wait");
            socialProgressDialog.show();
        }

        @Override
        protected Void doInBackground(String... urls) {

            // When offline, netConnection becomes false and noData stays false, so onPostExecute
            // shows the default responseMsg.
            if (ConnectionUtil.isInternetAvailable(getApplicationContext())) {
                JSONObject json_main = new JSONObject();
                try {
                    json_main.put("eSocialMediaType", eSocialMediaType);
                    json_main.put("vUsername", s_name);
                    json_main.put("vSocialMediaId", s_id);
                    json_main.put("vPhoto", s_pic);
                    json_main.put("vEmail", s_email);

                    ServiceHandler sh = new ServiceHandler();
                    // A blocking POST of the five fields on the background thread; IOException and
                    // JSONException from it or from parsing are caught below.
                    response = sh.callToServer("https://app-server.example/Api/signUp", ServiceHandler.POST, json_main);
                    JSONObject js = new JSONObject(response);
                    // msg is read as a string; both "1" and "2" are treated as success, and any
                    // other value is a refusal.
                    status = js.getString("msg");
                    responseMsg = js.getString("message");
                    if (status.equalsIgnoreCase("1") || status.equalsIgnoreCase("2")) {


                        JSONObject jsonObject = js.getJSONObject("data");


                        // Preferences are written in order as values are read, so a JSON error
                        // partway through leaves earlier keys saved. For example, a missing
                        // activePlan leaves is_Intro set but no user_id written.
                        Utility.setStringSharedPreference(getApplicationContext(),"is_Intro","true");


                        String str_username = jsonObject.getString("vUsername");
                        String str_userid = jsonObject.getString("iUserId");
                        String str_email = jsonObject.getString("vEmail");
                        String str_pro_pic = jsonObject.getString("vPhoto");
                        String str_eStatus = jsonObject.getString("eStatus");

                        String str_paypalMerchantId = jsonObject.getJSONObject("DefaultSetting").getString("paypalMerchantId");
                        String str_paypalSecretKey = jsonObject.getJSONObject("DefaultSetting").getString("paypalSecretKey");
                        String str_production = jsonObject.getJSONObject("DefaultSetting").getString("production");
                        String str_androidAppKey = jsonObject.getJSONObject("DefaultSetting").getString("androidAppKey");
                        String str_sharingContent = jsonObject.getJSONObject("DefaultSetting").getString("sharingContent");
                        String str_currency = jsonObject.getJSONObject("DefaultSetting").getString("currency");

                        // The plan is handled as in LoginApi: all seven keys when "Active",
                        // otherwise only the status key.
                        String str_plan_estatus = jsonObject.getJSONObject("activePlan").getString("eStatus");

                        if (str_plan_estatus.equalsIgnoreCase("Active")){
                            String str_plan_id= jsonObject.getJSONObject("activePlan").getString("iPlanId");
                            String str_plan_title = jsonObject.getJSONObject("activePlan").getString("vTitle");
                            String str_plan_price = jsonObject.getJSONObject("activePlan").getString("fPrice");
                            String str_plan_back = jsonObject.getJSONObject("activePlan").getString("vBackgroundPhoto");
                            String str_plan_sdate = jsonObject.getJSONObject("activePlan").getString("dStartdate");
                            String str_plan_edate = jsonObject.getJSONObject("activePlan").getString("dEnddate");

                            Utility.setStringSharedPreference(getApplicationContext(), "User_Plan_id", str_plan_id);
                            Utility.setStringSharedPreference(getApplicationContext(), "User_Plan_Title", str_plan_title);
                            Utility.setStringSharedPreference(getApplicationContext(), "User_Plan_Price", str_plan_price);
                            Utility.setStringSharedPreference(getApplicationContext(), "User_Plan_Status", str_plan_estatus);
                            Utility.setStringSharedPreference(getApplicationContext(), "User_Plan_Back", str_plan_back);
                            Utility.setStringSharedPreference(getApplicationContext(), "User_Plan_SDate", str_plan_sdate);
                            Utility.setStringSharedPreference(getApplicationContext(), "User_Plan_EDate", str_plan_edate);

                        } else {
                            Utility.setStringSharedPreference(getApplicationContext(),"User_Plan_Status",str_plan_estatus);
                        }



                Utility.setStringSharedPreference(getApplicationContext(),"user_id",str_userid);
                Utility.setStringSharedPreference(getApplicationContext(),"username",str_username);
                Utility.setStringSharedPreference(getApplicationContext(),"email",str_email);
                // A fixed marker is saved in the password slot, because social logins have no
                // typed password.
                Utility.setStringSharedPreference(getApplicationContext(),"password", "SocialMedia");
                Utility.setStringSharedPreference(getApplicationContext(),"profile_pic",str_pro_pic);
                Utility.setStringSharedPreference(getApplicationContext(),"eStatus",str_eStatus);
                // Only the social path saves the provider type.
                Utility.setStringSharedPreference(getApplicationContext(),"eSocialMediaType",eSocialMediaType);
                Utility.setStringSharedPreference(getApplicationContext(),"paypalMerchantId",str_paypalMerchantId);
                Utility.setStringSharedPreference(getApplicationContext(),"currency",str_currency);
                Utility.setStringSharedPreference(getApplicationContext(),"paypalSecretKey",str_paypalSecretKey);
                Utility.setStringSharedPreference(getApplicationContext(),"production",str_production);
                Utility.setStringSharedPreference(getApplicationContext(),"androidAppKey",str_androidAppKey);
                Utility.setStringSharedPreference(getApplicationContext(),"sharingContent",str_sharingContent);


                    } else {
                        // On a refusal, responseMsg already holds the server's message from the
                        // parse above, so that text is what the toast shows.
                        noData = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    noData = true;
                } catch (IOException e) {
                    e.printStackTrace();
                    noData = true;
                }
                // Set to true even after a parse failure; noData alone then decides the outcome.
                netConnection = true;
            } else {
                netConnection = false;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            socialProgressDialog.dismiss();
            // Navigation needs both a connection and parsed data; the login flags are written here
            // on the main thread after the profile keys saved in the background.
            if (netConnection && !noData) {

                Utility.setStringSharedPreference(getApplicationContext(), "is_Login", "true");
                Utility.setStringSharedPreference(getApplicationContext(), "login_type", "social");

                // Same task-clearing launch as the password path, so this screen is not reachable
                // with Back.
                Intent main = new Intent(getApplicationContext(), MainActivity.class);
                main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                main.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(main);
                finish();

            } else {
                Toast.makeText(getApplicationContext(), responseMsg, Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(result);
        }


    }

}
