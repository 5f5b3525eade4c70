/*
 * Lists membership plans from the server, takes payment for a tapped plan through the PayPal SDK's
 * PaymentActivity, then reports the purchase to the server and stores the returned active plan in
 * preferences. MorePlansApi fills arrayList_plans and installs PlansAdapter, which reads that same
 * list. A tap saves the plan in selectedPlan and calls startPayment; PayPal's result comes back to
 * onActivityResult under PAYPAL_REQUEST_CODE, which reads selectedPlan and the transaction id and
 * calls PurchasePlanApi. selectedPlan is the only link between the tap and the payment result.
 */
package com.garrotia.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garrotia.R;
import com.garrotia.Response.ActivePlan;
import com.garrotia.Response.MembershipPlan;
import com.garrotia.Response.MorePlansResponse;
import com.garrotia.Response.PlanPurchaseResponse;
import com.garrotia.Utils.ConnectionUtil;
import com.garrotia.Utils.Utility;
import com.garrotia.api.WebApiClient;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;

import java.math.BigDecimal;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MorePlansFragment extends Fragment {
    /**
     * Marks PayPal's result in onActivityResult; results under any other code are ignored there.
     */
    public static final int PAYPAL_REQUEST_CODE = 123;
    View root;
    ListView lv_plans;
    ProgressDialog progressDialog;
    ArrayList<MembershipPlan> arrayList_plans;
    /**
     * Set on each tap and read when PayPal returns, so it names the plan that was paid for.
     */
    MembershipPlan selectedPlan;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_more_plans, container, false);
        lv_plans = root.findViewById(R.id.lv_plans);
        lv_plans.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes arrayList_plans directly, because PlansAdapter draws
                // rows from the same list in the same order.
                selectedPlan = arrayList_plans.get(position);
                startPayment(selectedPlan);
            }
        });
        MorePlansApi(Utility.getStringSharedPreferences(getActivity(), "user_id"));
        return root;
    }

    public void MorePlansApi(String user_id) {
        // With no connection nothing is requested or shown, and the list stays without an adapter.
        if (ConnectionUtil.isInternetAvailable(getActivity())) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            // A fresh list per load; the tap handler and PlansAdapter both read this field, so
            // they see the latest list.
            arrayList_plans = new ArrayList<>();
            WebApiClient.getInstance(getActivity()).getWebApi().callMorePlansApi(user_id).enqueue(new Callback<MorePlansResponse>() {
                @Override
                public void onResponse(Call<MorePlansResponse> call, Response<MorePlansResponse> response) {
                    progressDialog.dismiss();
                    // isAdded() drops a reply that arrives after the fragment has left its
                    // activity.
                    if (response.body() != null && isAdded()) {
                        if (response.body().getMsg() == 1) {
                            arrayList_plans.addAll(response.body().getData());
                            // The adapter is created only after the list is filled, so rows appear
                            // at once.
                            lv_plans.setAdapter(new PlansAdapter());
                        } else {
                            Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<MorePlansResponse> call, Throwable t) {
                    progressDialog.dismiss();
                    if (isAdded()) {
                        Toast.makeText(getActivity(), "Server error", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    private void startPayment(MembershipPlan plan) {
        // Environment and client id are read from preferences at each payment: production only
        // when "production" equals "true" ignoring case, sandbox for any other value, including a
        // missing one.
        PayPalConfiguration config = new PayPalConfiguration()
                .environment(Utility.getStringSharedPreferences(getActivity(), "production").equalsIgnoreCase("true")
                        ? PayPalConfiguration.ENVIRONMENT_PRODUCTION : PayPalConfiguration.ENVIRONMENT_SANDBOX)
                .clientId(Utility.getStringSharedPreferences(getActivity(), "paypalMerchantId"));
        // The amount is the plan's price as a BigDecimal in the plan's own currency code,
        // described by its title; PAYMENT_INTENT_SALE asks the SDK for an immediate sale.
        PayPalPayment payment = new PayPalPayment(new BigDecimal(plan.getFPrice()), plan.getCurrencyCode(),
                plan.getVTitle(), PayPalPayment.PAYMENT_INTENT_SALE);

        Intent intent = new Intent(getActivity(), PaymentActivity.class);
        intent.putExtra(PaymentActivity.EXTRA_PAYPAL_CONFIGURATION, config);
        intent.putExtra(PaymentActivity.EXTRA_PAYMENT, payment);
        // Started from the fragment, so the result is routed back to this fragment's
        // onActivityResult.
        startActivityForResult(intent, PAYPAL_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled payment, another request code or missing data ends here without any message.
        if (requestCode == PAYPAL_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            PaymentConfirmation confirmation = (PaymentConfirmation) data.getSerializableExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION);
            if (confirmation != null) {
                // Sends the stored user id, the plan saved at tap time and the transaction id from
                // PayPal's proof of payment.
                PurchasePlanApi(Utility.getStringSharedPreferences(getActivity(), "user_id"), selectedPlan.getIPlanId(),
                        confirmation.getProofOfPayment().getTransactionId());
            }
        }
    }

    public void PurchasePlanApi(String user_id, String plan_id, String transaction_id) {
        if (ConnectionUtil.isInternetAvailable(getActivity())) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            // The fields come from the PayPal result, so this call runs only after a confirmed
            // payment.
            WebApiClient.getInstance(getActivity()).getWebApi().callPurchasePlansApi(user_id, plan_id, transaction_id).enqueue(new Callback<PlanPurchaseResponse>() {
                @Override
                public void onResponse(Call<PlanPurchaseResponse> call, Response<PlanPurchaseResponse> response) {
                    progressDialog.dismiss();
                    if (response.body() != null) {
                        // On success the returned active plan is copied field by field into
                        // preferences under the User_Plan_ keys, overwriting any plan stored
                        // before.
                        if (response.body().getMsg() == 1) {
                            ActivePlan plan = response.body().getData().getActivePlan();
                            Utility.setStringSharedPreference(getActivity(), "User_Plan_id", plan.getiPlanId());
                            Utility.setStringSharedPreference(getActivity(), "User_Plan_Title", plan.getvTitle());
                            Utility.setStringSharedPreference(getActivity(), "User_Plan_Price", plan.getfPrice());
                            Utility.setStringSharedPreference(getActivity(), "User_Plan_Status", plan.geteStatus());
                            Utility.setStringSharedPreference(getActivity(), "User_Plan_Back", plan.getvBackgroundPhoto());
                            Utility.setStringSharedPreference(getActivity(), "User_Plan_SDate", plan.getdStartdate());
                            Utility.setStringSharedPreference(getActivity(), "User_Plan_EDate", plan.getdEnddate());
                        }
                        // The server's message is shown for success and failure alike.
                        Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<PlanPurchaseResponse> call, Throwable t) {
                    progressDialog.dismiss();
                    // The toast needs an attached activity; the dialog is closed either way.
                    if (isAdded()) {
                        Toast.makeText(getActivity(), "Server error", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Inner class so it reads the fragment's current arrayList_plans on every call, not a copy.
     */
    public class PlansAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The row count follows the list, which is filled before this adapter is set.
            return arrayList_plans.size();
        }

        @Override
        public Object getItem(int position) {
            return arrayList_plans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows come back with the old texts, so every field below is set again each
            // time.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.listrow_plan, parent, false);
            }
            // Rows are inflated from listrow_plan only when there is no view to reuse.
            MembershipPlan plan = arrayList_plans.get(position);
            ((TextView) convertView.findViewById(R.id.txt_plan_title)).setText(plan.getVTitle());
            ((TextView) convertView.findViewById(R.id.txt_plan_subtitle)).setText(plan.getvSubTitle());
            ((TextView) convertView.findViewById(R.id.txt_plan_price)).setText(plan.getCurrency() + " " + plan.getFPrice());
            // The price line joins currency and price with a space, e.g. a currency of "$" and a
            // price of "9.99" reads "$ 9.99".
            return convertView;
        }
    }
}
