package com.garrotia.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garrotia.R;
import com.garrotia.Utils.Session;

/**
 * Both login and registration are opened only after read-storage permission has been granted.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener {

    TextView txt_login;
    TextView txt_registration;

    RelativeLayout rl_main;

    /**
     * This code must match the check in onRequestPermissionsResult, or the result is ignored.
     */
    public static int STORAGE_PERMISSION_CODE = 1;
    // the button tapped before the permission was asked for
    int requested_id;

    private Session session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        session = new Session(this);

        initialize();
    }

    private void initialize() {
        Typeface custom_font_semi_bold = Typeface.createFromAsset(getAssets(),  "fonts/Raleway-SemiBold.ttf");
        txt_login = findViewById(R.id.txt_login);
        txt_login.setTypeface(custom_font_semi_bold);
        txt_registration = findViewById(R.id.txt_registration);
        rl_main =findViewById(R.id.rl_main);
        txt_registration.setTypeface(custom_font_semi_bold);
        txt_login.setVisibility(View.VISIBLE);
        txt_registration.setVisibility(View.VISIBLE);

        txt_registration.setOnClickListener(this);
        txt_login.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The id is stored before the permission check so that onRequestPermissionsResult can
        // replay this same tap once access is granted.
        requested_id = v.getId();
        switch (v.getId()){
            case R.id.txt_login:
                if(isReadStorageAllowed()){
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }else {
                    // Below API 23 there is no runtime request, so a tap with the permission
                    // missing does nothing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestReadStoragePermission();
                    }
                }
                break;

            case R.id.txt_registration:
                if(isReadStorageAllowed()){
                    Intent intent = new Intent(this, RegistrationActivity.class);
                    startActivity(intent);
                }else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestReadStoragePermission();
                    }
                }
                break;

            default:

                break;

        }
    }

    //We are calling this method to check the permission status
    private boolean isReadStorageAllowed() {
        //Getting the permission status
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);

        //If permission is granted returning true
        if (result == PackageManager.PERMISSION_GRANTED)
            return true;

        //If permission is not granted returning false
        return false;
    }

    //Requesting permission
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void requestReadStoragePermission() {


        if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)){
            //If the user has denied the permission previously your code will come to this block
        }

        //And finally ask for the permission
        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);
    }

    //This method will be called when the user will tap on allow or deny
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        //Checking the request code of our request
        if (requestCode == STORAGE_PERMISSION_CODE) {

            //If permission is granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // requested_id is 0 only before any tap. Replaying onClick now passes the
                // permission check and opens the screen that was chosen.
                if (requested_id != 0) {
                    onClick(findViewById(requested_id));
                }
            } else {
                //Displaying a toast if permission is not granted
                Toast.makeText(getApplicationContext(), "Oops you just denied the permission", Toast.LENGTH_LONG).show();
            }
        }
    }
}
