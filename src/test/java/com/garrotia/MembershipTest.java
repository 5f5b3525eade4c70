/*
 * Robolectric tests of membership. The first test buys a plan through PayPal: drawer item 4 lists
 * the server's plans, and clicking one launches PaymentActivity with the stored sandbox
 * configuration and the plan's price. A cancelled result buys nothing. A confirmed one records the
 * purchase with its proof id and marks the stored plan Active, after which the home start button
 * opens the calibration dialog. The second test checks that CurrentPlanActivity shows no plan,
 * then the bought plan, and switches between the plan card and the history list.
 */
package com.garrotia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garrotia.Activity.CurrentPlanActivity;
import com.garrotia.Utils.Utility;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.paypal.android.sdk.payments.ProofOfPayment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MembershipTest extends ServerTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aPlanIsPaidThroughPayPalThenStoredAndStartPassesThePlanCheck() throws Exception {
        logIn("sleeper");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ListView) main.findViewById(R.id.lv_drawer)).performItemClick(null, 4, 4);
        shadowOf(Looper.getMainLooper()).idle();
        ListView plans = (ListView) main.findViewById(R.id.lv_plans);
        // The plan list is filled only after the server answers.
        waitFor(() -> plans.getAdapter() != null);
        View monthly = plans.getAdapter().getView(0, null, plans);
        assertEquals("Monthly", ((TextView) monthly.findViewById(R.id.txt_plan_title)).getText().toString());
        assertEquals("Full membership for one month", ((TextView) monthly.findViewById(R.id.txt_plan_subtitle)).getText().toString());
        assertEquals("$ 4.99", ((TextView) monthly.findViewById(R.id.txt_plan_price)).getText().toString());

        plans.performItemClick(monthly, 0, 0);
        Intent payment = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(PaymentActivity.class.getName(), payment.getComponent().getClassName());
        // The client id and the sandbox environment come from the preferences stored at log-in,
        // where production is "false".
        PayPalConfiguration config = (PayPalConfiguration) payment.getSerializableExtra(PaymentActivity.EXTRA_PAYPAL_CONFIGURATION);
        assertEquals("sandbox-client-id", config.getClientId());
        assertEquals(PayPalConfiguration.ENVIRONMENT_SANDBOX, config.getEnvironment());
        PayPalPayment amount = (PayPalPayment) payment.getSerializableExtra(PaymentActivity.EXTRA_PAYMENT);
        // BigDecimal.equals also compares scale, so the amount must carry exactly two decimals.
        assertEquals(new BigDecimal("4.99"), amount.getAmount());
        assertEquals("USD", amount.getCurrencyCode());

        // a cancelled payment buys nothing
        shadowOf(main).receiveResult(payment, Activity.RESULT_CANCELED, null);
        // Idling lets the cancel be handled before checking that no purchase was recorded.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.purchases.isEmpty());
        assertEquals("Inactive", pref("User_Plan_Status"));

        plans.performItemClick(monthly, 0, 0); // tried again, and paid this time
        payment = shadowOf(main).getNextStartedActivityForResult().intent;
        // The proof-of-payment id is what reaches the server as the transaction id.
        Intent paid = new Intent().putExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION, new PaymentConfirmation(new ProofOfPayment("PAY-123")));
        shadowOf(main).receiveResult(payment, Activity.RESULT_OK, paid);
        // The status turns Active only after the purchase call returns, hence the wait on the
        // preference.
        waitFor(() -> "Active".equals(pref("User_Plan_Status")));
        assertEquals("PAY-123", server.purchases.get(0).get("vTransactionId"));
        assertEquals("Monthly", pref("User_Plan_Title"));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), pref("User_Plan_SDate"));

        // The quote and sound are filled in so the start click depends on the plan now stored.
        Utility.setStringSharedPreference(main, "SelectedQuote", "Rise and shine.");
        Utility.setStringSharedPreference(main, "SelectedSound", "three");
        ((ListView) main.findViewById(R.id.lv_drawer)).performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.btn_start).performClick();
        Dialog start = ShadowDialog.getLatestDialog();
        // The calibration view in the latest dialog shows that the start went ahead.
        assertNotNull(start.findViewById(R.id.tv_Calibration_start));
    }

    @Test
    public void currentPlanShowsTheActivePlanAndItsHistory() throws Exception {
        logIn("sleeper");
        CurrentPlanActivity none = Robolectric.buildActivity(CurrentPlanActivity.class).setup().get();
        // With no plan the expiry notice shows and the plan card is hidden; the filter then toasts
        // that there is no history.
        assertEquals(View.VISIBLE, none.findViewById(R.id.txt_plan_exp).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.cv_user_plan).getVisibility());
        none.findViewById(R.id.img_filter).performClick();
        waitFor(() -> "You don't have any subscription history".equals(ShadowToast.getTextOfLatestToast()));

        // Plan 2 is bought directly on the server, then the user logs in again so the stored
        // session reflects the purchase before the screen opens.
        post("purchasePlan", "iUserId", pref("user_id"), "iPlanId", "2", "vTransactionId", "PAY-9");
        logIn("sleeper");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        CurrentPlanActivity plan = Robolectric.buildActivity(CurrentPlanActivity.class).setup().get();
        assertEquals("Yearly", text(plan, R.id.txt_user_plan));
        assertEquals("Start Date: " + today, text(plan, R.id.txt_sdate));
        assertEquals("$ 39.99", text(plan, R.id.txt_user_price));

        // The filter shows the history list, changes the title and hides the plan layout;
        // home-as-up reverses all three.
        plan.findViewById(R.id.img_filter).performClick();
        RecyclerView history = (RecyclerView) plan.findViewById(R.id.lv_plan_history);
        waitFor(() -> history.getVisibility() == View.VISIBLE);
        assertEquals(1, history.getAdapter().getItemCount());
        assertEquals("Subscription History", text(plan, R.id.toolbar_title));
        assertEquals(View.GONE, plan.findViewById(R.id.ll_user_plan).getVisibility());

        plan.findViewById(R.id.img_homeasup).performClick();
        assertEquals(View.VISIBLE, plan.findViewById(R.id.ll_user_plan).getVisibility());
        assertEquals(View.GONE, history.getVisibility());
    }
}
