/*
 * Robolectric tests of the account flows: registration, user-name log-in, Facebook and Google
 * sign-in, the forgot-password form and log-out from the drawer. Each test drives a real activity
 * through its views, then waits with waitFor for the asynchronous server reply. It then checks
 * four kinds of outcome: the latest toast, the next started activity, the stored preferences, and
 * the users the test server recorded. The helpers type, register and started fill forms and read
 * the next launched screen. post and signUp seed the server directly, so only the step under test
 * goes through the UI.
 */
package com.garrotia;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.facebook.login.LoginManager;
import com.garrotia.Activity.ForgotActivity;
import com.garrotia.Activity.LoginActivity;
import com.garrotia.Activity.RegistrationActivity;
import com.garrotia.api.WebApi;
import com.garrotia.api.WebApiClient;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountsTest extends ServerTest {

    /**
     * Casts the found view to EditText, so the id must name an EditText or the cast throws.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Returns the class name of the next activity the given one started, or null when none was
     * started; a returned intent must carry a component.
     */
    private static String started(Activity activity) {
        Intent next = nextStarted(activity);
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Builds a fresh activity through setup, fills the three fields and clicks sign-up without
     * waiting, so callers wait for whatever the click leads to.
     */
    private RegistrationActivity register(String username, String email, String password) {
        RegistrationActivity activity = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        type(activity, R.id.edtUsername, username);
        type(activity, R.id.edtEmail, email);
        type(activity, R.id.edtPassword, password);
        activity.findViewById(R.id.btnSignup).performClick();
        return activity;
    }

    @Test
    public void registerCreatesTheUserThenOpensLogin() throws Exception {
        RegistrationActivity activity = register("sleeper", "sleeper@example.com", "secret");
        // A successful sign-up finishes the activity only after the server replies, so waiting on
        // isFinishing also waits for the toast and the next launch.
        waitFor(activity::isFinishing);
        assertEquals("You have registered successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), started(activity));
        assertEquals("sleeper@example.com", server.users.get(0).get("vEmail"));
    }

    @Test
    public void registerRefusesATakenNameWithTheServersMessageAndBadInputBeforeAnyCall() throws Exception {
        // Seeds the taken name straight on the server, so the only registration that goes through
        // the activity is the refused one.
        post("signUp", "vUsername", "sleeper", "vEmail", "first@example.com", "vPassword", "x", "eSocialMediaType", "normal");
        RegistrationActivity taken = register("sleeper", "other@example.com", "secret");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("This username is already taken", ShadowToast.getTextOfLatestToast());
        assertNull(started(taken));

        // The three input checks are read without waiting because each toast is shown in the click
        // handler before any request; the final count of one user shows none of them reached the
        // server.
        register("", "a@example.com", "secret");
        assertEquals("Please Enter Username", ShadowToast.getTextOfLatestToast());
        register("someone", "not-an-email", "secret");
        assertEquals("Please Enter Valid Email Address", ShadowToast.getTextOfLatestToast());
        register("someone", "a@example.com", "");
        assertEquals("Please Enter Password", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.users.size());
    }

    @Test
    public void logInStoresTheUserAndOpensMain() throws Exception {
        // The user id is "1" because this is the first account on a fresh server; log-in also
        // stores the plan status and the PayPal settings that the payment tests read later.
        signUp("sleeper");
        LoginActivity login = submitLogin("sleeper", "secret");
        waitFor(login::isFinishing);

        assertEquals(MainActivity.class.getName(), started(login));
        assertEquals("1", pref("user_id"));
        assertEquals("Inactive", pref("User_Plan_Status"));
        assertEquals("sandbox-client-id", pref("paypalMerchantId"));
        assertEquals("false", pref("production"));
        assertEquals("normal", pref("login_type"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        signUp("sleeper");
        LoginActivity login = submitLogin("sleeper", "wrong");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid username or password", ShadowToast.getTextOfLatestToast());
        assertNull(started(login));
        // An empty user id means no session was stored after the refused log-in.
        assertEquals("", pref("user_id"));
    }

    @Test
    public void facebookSignInSignsUpThroughTheJsonCallAndOpensMain() throws Exception {
        // The click starts an activity for result; the test answers it with an intent carrying the
        // LoginManager extras, as though Facebook had returned the account.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btnfacebook).performClick();
        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        Intent account = new Intent().putExtra(LoginManager.EXTRA_ID, "fb-42")
                .putExtra(LoginManager.EXTRA_NAME, "Fay Book").putExtra(LoginManager.EXTRA_EMAIL, "fay@example.com");
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, account);
        waitFor(login::isFinishing);

        assertEquals(MainActivity.class.getName(), started(login));
        // Social sign-up records type "FB" with the Facebook id, and the stored login type is
        // "social" rather than "normal".
        assertEquals("FB", server.users.get(0).get("eSocialMediaType"));
        assertEquals("fb-42", server.users.get(0).get("vSocialMediaId"));
        assertEquals("fay@example.com", pref("email"));
        assertEquals("social", pref("login_type"));
    }

    @Test
    public void theMultipartSignUpAndProfileCallsBuildWithThePasswordOutOfTheUrl() {
        // request() builds each HTTP request without sending it, so only the body type and the URL
        // are checked.
        WebApi api = WebApiClient.getInstance(RuntimeEnvironment.getApplication()).getWebApi();
        // The same text part fills every field because only the request's shape matters here.
        RequestBody text = RequestBody.create(MediaType.parse("text/plain"), "secret");
        MultipartBody.Part photo = MultipartBody.Part.createFormData("vPhoto", "me.png", text);
        assertTrue(api.callSignUpApiSocial(text, text, text, text, photo).request().body() instanceof MultipartBody);
        assertNull(api.callUpdateProfileWithPicApi("1", "sleeper", text, photo).request().url().queryParameter("vPassword"));
    }

    @Test
    public void googleSignInIsNewOnceThenKnownAndACancelStaysOnLogin() throws Exception {
        Intent account = new Intent().putExtra(GoogleSignInApi.EXTRA_ID, "g-7").putExtra(GoogleSignInApi.EXTRA_DISPLAY_NAME, "Gus")
                .putExtra(GoogleSignInApi.EXTRA_EMAIL, "gus@example.com").putExtra(GoogleSignInApi.EXTRA_PHOTO_URL, "https://sleepapp.example/images/gus.png");
        // Two passes with the same account: the first creates the user and the second finds it,
        // which is why the server still holds one user.
        for (int i = 0; i < 2; i++) {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            login.findViewById(R.id.btngoogle).performClick();
            Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
            shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, account);
            waitFor(login::isFinishing);
            assertEquals(MainActivity.class.getName(), started(login));
        }
        assertEquals(1, server.users.size());
        assertEquals("Gmail", pref("eSocialMediaType"));

        LoginActivity cancelled = Robolectric.buildActivity(LoginActivity.class).setup().get();
        cancelled.findViewById(R.id.btngoogle).performClick();
        // A cancelled result carries no data; idling the main looper runs any work the cancel
        // posted before the checks.
        shadowOf(cancelled).receiveResult(shadowOf(cancelled).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent next = nextStarted(cancelled);
        // Either nothing was started or the intent has no component, so started is not used here.
        assertTrue(next == null || next.getComponent() == null);
        assertTrue(!cancelled.isFinishing());
        assertEquals(1, server.users.size());

        // the server refuses an account without an id: no log-in but its message, and a retry still goes through
        cancelled.findViewById(R.id.btngoogle).performClick();
        // The same activity is reused after the cancel; an empty id makes the server refuse, and
        // the activity must stay open so the next try with the full account can still finish it.
        shadowOf(cancelled).receiveResult(shadowOf(cancelled).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(GoogleSignInApi.EXTRA_ID, ""));
        waitFor(() -> "Social media type and id are required".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!cancelled.isFinishing());
        cancelled.findViewById(R.id.btngoogle).performClick();
        shadowOf(cancelled).receiveResult(shadowOf(cancelled).getNextStartedActivityForResult().intent, Activity.RESULT_OK, account);
        waitFor(cancelled::isFinishing);
        assertEquals(MainActivity.class.getName(), started(cancelled));
    }

    @Test
    public void forgotPasswordAcceptsARegisteredEmailOnly() throws Exception {
        signUp("sleeper");
        ForgotActivity forgot = Robolectric.buildActivity(ForgotActivity.class).setup().get();
        type(forgot, R.id.edtEmail, "bad-address");
        forgot.findViewById(R.id.btnSendpassword).performClick();
        // The malformed address is refused synchronously by the form check.
        assertEquals("Please Enter Valid Email Address", ShadowToast.getTextOfLatestToast());

        type(forgot, R.id.edtEmail, "nobody@example.com");
        forgot.findViewById(R.id.btnSendpassword).performClick();
        // A toast already exists from the bad address, so the text is never null here; waiting for
        // "not registered" waits for the server's reply.
        waitFor(() -> ShadowToast.getTextOfLatestToast().contains("not registered"));
        assertNull(started(forgot));

        type(forgot, R.id.edtEmail, "sleeper@example.com");
        forgot.findViewById(R.id.btnSendpassword).performClick();
        waitFor(forgot::isFinishing);
        assertEquals("Password reset instructions have been sent to sleeper@example.com", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), started(forgot));
    }

    @Test
    public void logOutFromTheMenuClearsTheSessionAndOpensLogin() throws Exception {
        // Position 9 of the drawer list is log-out; the session is cleared synchronously inside
        // the click, since the preferences are read without waiting.
        logIn("sleeper");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView menu = (ListView) main.findViewById(R.id.lv_drawer);
        menu.performItemClick(null, 9, 9);
        assertEquals("", pref("user_id"));
        assertEquals("", pref("is_Login"));
        assertEquals(LoginActivity.class.getName(), started(main));
        assertTrue(main.isFinishing());
    }
}
