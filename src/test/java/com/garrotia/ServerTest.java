package com.garrotia;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.widget.EditText;

import com.garrotia.Activity.LoginActivity;
import com.garrotia.Utils.Utility;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.concurrent.Callable;

import sleepserver.SleepServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the server stand-in for each test and points the JVM's HTTP and HTTPS proxy at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected SleepServer server;

    @Before
    public void startServer() throws IOException {
        server = new SleepServer(0, new File("stubs/server/server-data.json"));
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(server.port()));
        }
        // the stand-in's own certificate is the one the app trusts here
        System.setProperty("javax.net.ssl.trustStore", "stubs/server/server-keystore.p12");
        System.setProperty("javax.net.ssl.trustStorePassword", SleepServer.KEYSTORE_PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        // Every data source reports 500 ms of media and prepares without delay, so any sound the
        // app opens can be prepared and played.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // an installed app always has its signing certificate (LoginActivity logs its hash)
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.garrotia").signatures = new Signature[]{new Signature("0102")};
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (server answers arrive on it), for at most 10 s. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Wall-clock deadline: the server answers on other threads in real time, which idling the
        // looper does not move on.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // Checked after the condition, so a condition met right at the deadline still passes.
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    /** A form POST to the server stand-in, the way the app's backend is reached: through the proxy. */
    protected static String post(String endpoint, String... pairs) throws IOException {
        StringBuilder form = new StringBuilder();
        // pairs alternate name and value; an odd count throws at pairs[i + 1]. Only values are
        // encoded: ("a", "1 2", "b", "&") gives a=1+2&b=%26.
        for (int i = 0; i < pairs.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("https://sleepapp.example/Api/" + endpoint).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes("UTF-8"));
        }
        // A status of 400 or above makes getInputStream throw IOException.
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // "\\A" matches only at the start of input, so the whole body is one token; an empty
            // body throws NoSuchElementException.
            return s.useDelimiter("\\A").next();
        }
    }

    protected static String pref(String key) {
        return Utility.getStringSharedPreferences(RuntimeEnvironment.getApplication(), key);
    }

    /** Registers a user with the password "secret" directly on the server. */
    protected static void signUp(String username) throws IOException {
        // The password must stay "secret": logIn signs in with it.
        post("signUp", "vUsername", username, "vEmail", username + "@example.com", "vPassword", "secret", "eSocialMediaType", "normal");
    }

    /** Types the username and password into a new LoginActivity and taps Sign In. */
    protected static LoginActivity submitLogin(String username, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edtUsername)).setText(username);
        ((EditText) login.findViewById(R.id.edtPassword)).setText(password);
        login.findViewById(R.id.btnSignin).performClick();
        return login;
    }

    /** Registers a user on the server and logs in through LoginActivity, as a person would. */
    protected void logIn(String username) throws Exception {
        signUp(username);
        LoginActivity login = submitLogin(username, "secret");
        waitFor(login::isFinishing); // this log-in's answer has been stored
        // Takes every started activity off the queue, so later nextStarted calls see only what the
        // test itself starts.
        while (nextStarted(login) != null) {
            // MainActivity, started by the log-in: not what the test looks for
        }
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
