/*
 * Shows the user's current subscription from values kept in shared preferences. On request, it
 * swaps that card for a scrolling list of past subscriptions fetched from the server. onCreate
 * fills the card only when the stored plan status is "Active"; otherwise it hides the card and
 * shows the expiry text. Tapping the history icon calls PlanHistoryApi, whose callback fills
 * arrayList_Plans_History, sets is_history and binds PlansHistoryItemAdapter. The back arrow and
 * the system back button both read is_history to decide between leaving the screen and returning
 * from the list to the card.
 */
package com.garrotia.Activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garrotia.R;
import com.garrotia.Response.PlanHistoryDatum;
import com.garrotia.Response.PlanHistoryResponse;
import com.garrotia.Utils.ConnectionUtil;
import com.garrotia.Utils.Utility;
import com.garrotia.api.WebApiClient;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CurrentPlanActivity extends AppCompatActivity {

    TextView txt_status,txt_user_plan,txt_sdate,txt_edate,
            txt_user_price,txt_user_currency,txt_plan_exp,txt_history_text;

    CardView cv_user_plan;

    RelativeLayout rl_user_plan;

    PlansHistoryItemAdapter plansHistoryItemAdapter;
    RecyclerView lv_plan_history;

    ProgressDialog progressDialog;
    /**
     * Rebuilt on each history request and handed by reference to the adapter, so the adapter shows
     * exactly what the last successful call added.
     */
    ArrayList<PlanHistoryDatum> arrayList_Plans_History;

    Toolbar toolbar_current_plan;

    ImageView img_homeasup, img_filter;

    /**
     * True only while the history list is on screen. Both back handlers check it to decide whether
     * back leaves the activity or restores the current-plan card.
     */
    Boolean is_history = false;

    TextView toolbar_title;

    LinearLayout ll_user_plan;
    // Picasso keeps only a weak reference to a Target
    Target planBackground;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_plan);

        txt_status= findViewById(R.id.txt_user_currency);
        txt_user_plan= findViewById(R.id.txt_user_plan);
        txt_sdate= findViewById(R.id.txt_sdate);
        txt_edate= findViewById(R.id.txt_edate);
        txt_user_price= findViewById(R.id.txt_user_price);
        txt_user_currency=findViewById(R.id.txt_user_currency);
        rl_user_plan= findViewById(R.id.rl_user_plan);
        cv_user_plan = findViewById(R.id.cv_user_plan);
        txt_plan_exp = findViewById(R.id.txt_plan_exp);
        txt_history_text = findViewById(R.id.txt_history_text);
        lv_plan_history = findViewById(R.id.lv_plan_history);
        ll_user_plan = findViewById(R.id.ll_user_plan);

        toolbar_current_plan = findViewById(R.id.toolbar_current_plan);

        img_homeasup = toolbar_current_plan.findViewById(R.id.img_homeasup);
        img_filter = toolbar_current_plan.findViewById(R.id.img_filter);
        toolbar_title = toolbar_current_plan.findViewById(R.id.toolbar_title);
        img_homeasup.setImageResource(R.drawable.back_arrow);
        img_filter.setImageResource(R.drawable.history);

        img_filter.setVisibility(View.VISIBLE);
        toolbar_current_plan.setBackground(null);
        toolbar_title.setText("Current Subscription");

        // The comparison ignores case, so "active" or "ACTIVE" also fill the card; any other
        // stored status takes the else branch and shows only the expiry text.
        if (Utility.getStringSharedPreferences(getApplicationContext(),"User_Plan_Status").equalsIgnoreCase("Active")) {
            txt_user_plan.setText(Utility.getStringSharedPreferences(getApplicationContext(),"User_Plan_Title"));
            txt_sdate.setText("Start Date: "+Utility.getStringSharedPreferences(getApplicationContext(),"User_Plan_SDate"));
            txt_edate.setText("Expiry Date: "+Utility.getStringSharedPreferences(getApplicationContext(),"User_Plan_EDate"));
            // Currency and price are joined with a single space, so a stored currency "USD" and
            // price "9.99" display as "USD 9.99".
            txt_user_price.setText(Utility.getStringSharedPreferences(getApplicationContext(),"currency")+" "+Utility.getStringSharedPreferences(getApplicationContext(),"User_Plan_Price"));
            // The assignment inside into() stores the new Target in planBackground at the moment
            // it is handed to Picasso.
            Picasso.with(getApplicationContext()).load(Utility.getStringSharedPreferences(getApplicationContext(),"User_Plan_Back")).into(planBackground = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    // Only a successful load changes the layout; the failure and placeholder
                    // callbacks are empty, so the layout keeps whatever background it already had.
                    rl_user_plan.setBackground(new BitmapDrawable(bitmap));
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {

                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            });
        }else {
            cv_user_plan.setVisibility(View.GONE);
            txt_plan_exp.setVisibility(View.VISIBLE);
        }

        // Each typeface is created from assets every time onCreate runs; the fonts are applied
        // after the card is filled, whichever branch ran above.
        Typeface custom_font_bold = Typeface.createFromAsset(getAssets(),  "fonts/Raleway-Bold.ttf");
        Typeface custom_font_semi_bold = Typeface.createFromAsset(getAssets(),  "fonts/Raleway-SemiBold.ttf");
        Typeface custom_font_extra_bold = Typeface.createFromAsset(getAssets(),  "fonts/Raleway-ExtraBold.ttf");
        Typeface custom_font_regular = Typeface.createFromAsset(getAssets(),  "fonts/Raleway-Regular.ttf");

        txt_status.setTypeface(custom_font_semi_bold);
        txt_user_plan.setTypeface(custom_font_bold);
        txt_sdate.setTypeface(custom_font_semi_bold);
        txt_edate.setTypeface(custom_font_semi_bold);
        txt_history_text.setTypeface(custom_font_semi_bold);
        txt_user_price.setTypeface(custom_font_extra_bold);
        txt_plan_exp.setTypeface(custom_font_regular);

        img_homeasup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors onBackPressed: while the list is showing, the arrow restores the card,
                // title and history icon instead of closing the screen.
                if(!is_history){
                    onBackPressed();
                }else {
                    is_history = false;
                    toolbar_title.setText("Current Subcription");
                    ll_user_plan.setVisibility(View.VISIBLE);
                    lv_plan_history.setVisibility(View.GONE);
                    img_filter.setVisibility(View.VISIBLE);
                }
            }
        });

        img_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id comes from shared preferences under "user_id" and is read at tap time,
                // not cached when the screen opens.
                PlanHistoryApi(Utility.getStringSharedPreferences(getApplicationContext(),"user_id")); //API for get Plan history
            }
        });
    }

    /**
     * Without a connection this returns at once, with no dialog and no message. Otherwise it shows
     * a non-cancelable progress dialog and enqueues the request; Retrofit on Android runs the
     * callback on the main thread, so the views can be touched there directly.
     */
    public void PlanHistoryApi(final String user_id) {
        if (ConnectionUtil.isInternetAvailable(getApplicationContext())) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            // A fresh list per call keeps repeated taps from appending a second copy of the
            // history to the first.
            arrayList_Plans_History = new ArrayList<PlanHistoryDatum>();

            Call<PlanHistoryResponse> call = WebApiClient.getInstance(getApplicationContext()).getWebApi().callPlanhistoryApi(user_id);
            call.enqueue(new Callback<PlanHistoryResponse>() {
                @Override
                public void onResponse(Call<PlanHistoryResponse> call, Response<PlanHistoryResponse> response) {
                    // Dismissed first in both callbacks so the blocking dialog never outlives the
                    // call. When the body is null, this is the only visible effect.
                    progressDialog.dismiss();

                    if (response.body() != null) {
                        int msg = response.body().getMsg();
                        // 1 is the success code; any other value shows the server's own message
                        // and leaves the screen unchanged.
                        if (msg == 1) {

                            arrayList_Plans_History.addAll(response.body().getData());

                            // Only a non-empty result switches to history mode; an empty list
                            // shows a toast and the card stays visible.
                            if (arrayList_Plans_History.size()>0){

                                is_history = true;
                                img_filter.setVisibility(View.GONE);
                                toolbar_title.setText("Subscription History");
                                ll_user_plan.setVisibility(View.GONE);
                                lv_plan_history.setVisibility(View.VISIBLE);

                                // A new layout manager and adapter are attached on every
                                // successful load, so the list always reflects the latest result.
                                lv_plan_history.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                                plansHistoryItemAdapter = new PlansHistoryItemAdapter(arrayList_Plans_History);
                                lv_plan_history.setAdapter(plansHistoryItemAdapter);
                            }else {
                                Toast.makeText(getApplicationContext(), "You don't have any subscription history", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<PlanHistoryResponse> call, Throwable t) {
                    progressDialog.dismiss();
                    // Any transport failure, such as a timeout or unparseable reply, ends here
                    // with the same generic message.
                    Toast.makeText(getApplicationContext(), "Server error", Toast.LENGTH_SHORT).show();
                }
            });

        }
    }

    @Override
    public void onBackPressed() {
        // While the list is showing, back returns to the current-plan card; only in card mode does
        // it reach the default behaviour of finishing the activity.
        if(!is_history){
            super.onBackPressed();
        }else {
            is_history = false;
            toolbar_title.setText("Current Subcription");
            ll_user_plan.setVisibility(View.VISIBLE);
            lv_plan_history.setVisibility(View.GONE);
            img_filter.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds each PlanHistoryDatum to a row. It keeps the caller's list itself, so the item count
     * follows that list's size.
     */
    public class PlansHistoryItemAdapter extends RecyclerView.Adapter<RecyclerViewHolders> {

        private ArrayList<PlanHistoryDatum> itemList;

        public PlansHistoryItemAdapter(ArrayList<PlanHistoryDatum> historyList){
            this.itemList = historyList;
        }

        @Override
        public int getItemCount() {
            return this.itemList.size();
        }

        @Override
        public RecyclerViewHolders onCreateViewHolder(ViewGroup viewGroup, int i) {
            View layoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listrow_history, null);
            return new RecyclerViewHolders(layoutView);
        }

        @Override
        public void onViewDetachedFromWindow(RecyclerViewHolders holder) {
            super.onViewDetachedFromWindow(holder);
            // Stops any animation still running on a row as it leaves the screen, so a recycled
            // row does not arrive mid-animation.
            holder.itemView.clearAnimation();
        }

        @Override
        public void onBindViewHolder(final RecyclerViewHolders holder, int position) {

            final PlanHistoryDatum planHistoryDatum = itemList.get(position);

            // The currency is read from preferences for every row, so all rows share one currency
            // whatever the datum holds.
            holder.txt_user_price_history.setText(Utility.getStringSharedPreferences(getApplicationContext(),"currency")+" "+planHistoryDatum.getFPrice());
            holder.txt_user_plan_history.setText(planHistoryDatum.getVTitle());
            holder.txt_status_history.setText(planHistoryDatum.getEStatus());
            holder.txt_sdate_history.setText("Start Date: "+planHistoryDatum.getDStartdate());
            holder.txt_edate_history.setText("End Date: "+planHistoryDatum.getDEnddate());
            holder.txt_user_currency_history.setText(Utility.getStringSharedPreferences(getApplicationContext(),"currency"));

            Typeface custom_font_bold = Typeface.createFromAsset(getAssets(),  "fonts/Raleway-Bold.ttf");
            Typeface custom_font_semi_bold = Typeface.createFromAsset(getAssets(),  "fonts/Raleway-SemiBold.ttf");
            Typeface custom_font_extra_bold = Typeface.createFromAsset(getAssets(),  "fonts/Raleway-ExtraBold.ttf");
            Typeface custom_font_regular = Typeface.createFromAsset(getAssets(),  "fonts/Raleway-Regular.ttf");

            holder.txt_status_history.setTypeface(custom_font_semi_bold);
            holder.txt_user_plan_history.setTypeface(custom_font_bold);
            holder.txt_sdate_history.setTypeface(custom_font_semi_bold);
            holder.txt_edate_history.setTypeface(custom_font_semi_bold);
            holder.txt_user_currency_history.setTypeface(custom_font_extra_bold);
            holder.txt_user_price_history.setTypeface(custom_font_extra_bold);

            // Rows are recycled, so this holder may still have a pending load from an earlier
            // position. Cancelling it stops that older image from landing on this row after the
            // new one.
            if (holder.background != null) {
                Picasso.with(getApplicationContext()).cancelRequest(holder.background);
            }
            // Storing the new Target in the holder lets the next bind of this row find and cancel
            // it.
            Picasso.with(getApplicationContext()).load(planHistoryDatum.getVBackgroundPhoto()).into(holder.background = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    holder.rl_user_plan_history.setBackground(new BitmapDrawable(bitmap));
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {

                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            });
        }
    }

    /**
     * Caches the row's views once per inflated row so binding only sets their content.
     */
    public class RecyclerViewHolders extends RecyclerView.ViewHolder implements View.OnClickListener  {


        public TextView txt_user_price_history,txt_user_currency_history,txt_user_plan_history,txt_status_history,txt_sdate_history,txt_edate_history;

        public CardView cv_user_plan_history;

        public RelativeLayout rl_user_plan_history,rl_bottom_history;

        /**
         * Target of this row's most recent background load; null until the row is first bound,
         * which is why the bind checks it before cancelling.
         */
        Target background;


        public RecyclerViewHolders(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            txt_user_price_history= itemView.findViewById(R.id.txt_user_price_history);
            txt_user_currency_history= itemView.findViewById(R.id.txt_user_currency_history);
            txt_user_plan_history= itemView.findViewById(R.id.txt_user_plan_history);
            txt_status_history= itemView.findViewById(R.id.txt_status_history);
            txt_sdate_history= itemView.findViewById(R.id.txt_sdate_history);
            txt_edate_history= itemView.findViewById(R.id.txt_edate_history);
            cv_user_plan_history = itemView.findViewById(R.id.cv_user_plan_history);
            rl_user_plan_history= itemView.findViewById(R.id.rl_user_plan_history);
            rl_bottom_history = itemView.findViewById(R.id.rl_bottom_history);

        }

        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        public void onClick(View view) {

        }
    }
}
