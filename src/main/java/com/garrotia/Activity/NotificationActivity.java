/*
 * Shows the signed-in user's notifications as a list. onCreate sets up the toolbar, with its back
 * arrow calling onBackPressed, then calls NotificationApi with the id stored in shared
 * preferences. NotificationApi shows a blocking progress dialog and fetches the notifications
 * asynchronously through WebApiClient. The callback dismisses the dialog, fills arrayList_noti and
 * attaches a NotiItemAdapter, which binds each NotiDatum to a listrow_noti row with Raleway fonts.
 */
package com.garrotia.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garrotia.R;
import com.garrotia.Response.NotiDatum;
import com.garrotia.Response.NotiResponse;
import com.garrotia.Utils.ConnectionUtil;
import com.garrotia.Utils.Utility;
import com.garrotia.api.WebApiClient;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationActivity extends AppCompatActivity {
    ListView lv_noti;
    Toolbar toolbar_noti;
    ImageView img_homeasup;
    TextView toolbar_title;
    ProgressDialog progressDialog;
    /**
     * Filled from the response body; the same list object is handed to the adapter, so both read
     * one collection.
     */
    ArrayList<NotiDatum> arrayList_noti;
    NotiItemAdapter notiItemAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        lv_noti = findViewById(R.id.lv_noti);

        toolbar_noti = findViewById(R.id.toolbar_noti);
        img_homeasup = toolbar_noti.findViewById(R.id.img_homeasup);
        toolbar_title = toolbar_noti.findViewById(R.id.toolbar_title);

        img_homeasup.setImageResource(R.drawable.back_arrow);
        toolbar_title.setText("Notifications");

        img_homeasup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The id is read under the key "user_id" and passed unchanged to the API call.
        NotificationApi(Utility.getStringSharedPreferences(getApplicationContext(),"user_id"));
    }

    /**
     * When ConnectionUtil reports no internet, this returns without a dialog or toast and the list
     * stays empty. Otherwise the request runs asynchronously and its result arrives in the
     * callback below.
     */
    public void NotificationApi(String user_id){

        if (ConnectionUtil.isInternetAvailable(getApplicationContext())){
            progressDialog = new ProgressDialog(NotificationActivity.this);
            progressDialog.setMessage("Please Wait...");
            // Not cancelable, so it closes only in onResponse or onFailure.
            progressDialog.setCancelable(false);
            progressDialog.show();

            // A new list on every call, so calling again does not add to earlier results.
            arrayList_noti = new ArrayList<>();
            WebApiClient.getInstance(getApplicationContext())
                    .getWebApi()
                    .callNotificationApi(user_id)
                    .enqueue(new Callback<NotiResponse>() {
                        @Override
                        public void onResponse(Call<NotiResponse> call, Response<NotiResponse> response) {
                            progressDialog.dismiss();
                            // Retrofit gives a null body for non-2xx responses; then the dialog is
                            // closed and nothing else is shown.
                            if (response.body()!=null){
                                // A msg of 1 means success; any other value shows the server's
                                // message text as a toast instead.
                                if (response.body().getMsg()==1){
                                    arrayList_noti.addAll(response.body().getData());

                                    // The adapter is attached only for a non-empty list, which
                                    // keeps getViewTypeCount above zero.
                                    if (arrayList_noti.size()>0){
                                        notiItemAdapter = new NotiItemAdapter(arrayList_noti);
                                        lv_noti.setAdapter(notiItemAdapter);
                                    }else {
                                        Toast.makeText(getApplicationContext(),"No Data Available", Toast.LENGTH_SHORT).show();
                                    }

                                }else {
                                    Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<NotiResponse> call, Throwable t) {
                            progressDialog.dismiss();
                            Toast.makeText(getApplicationContext(), "Server error", Toast.LENGTH_SHORT).show();
                        }
                    });

        }
    }


    /**
     * Binds the list to rows; an item's id is simply its position.
     */
    public  class NotiItemAdapter extends BaseAdapter{
        ArrayList<NotiDatum> arrayList;

        public NotiItemAdapter(ArrayList<NotiDatum> _arrayList){
            arrayList =_arrayList;
        }

        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public Object getItem(int i) {
            return arrayList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Gives one view type per position: with three items there are three types. A recycled
         * view handed to getView for position 2 can then only be a row first built for position 2.
         */
        @Override
        public int getViewTypeCount() {
            return getCount();
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            final ViewHolder holder;
            // A new row is inflated and its views are looked up once; a reused row gets them back
            // from its tag.
            if (view==null){
                LayoutInflater layoutInflater = (LayoutInflater)getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = layoutInflater.inflate(R.layout.listrow_noti,null);
                holder = new ViewHolder();

                holder.txt_day_ago = view.findViewById(R.id.txt_day_ago);
                holder.txt_noti_title = view.findViewById(R.id.txt_noti_title);
                holder.txt_noti_desc = view.findViewById(R.id.txt_noti_desc);

                view.setTag(holder);
            }else {

                holder = (ViewHolder) view.getTag();
            }

            // The position indexes arrayList directly, so it must be below getCount.
            final NotiDatum _NotiDatum = arrayList.get(i);

            // Both typefaces are loaded from assets again each time a row is bound.
            Typeface custom_font = Typeface.createFromAsset(getAssets(),
                    "fonts/Raleway-Regular.ttf");
            Typeface custom_font1 = Typeface.createFromAsset(getAssets(),
                    "fonts/Raleway-SemiBold.ttf");

            holder.txt_day_ago.setTypeface(custom_font);
            holder.txt_noti_title.setTypeface(custom_font1);
            holder.txt_noti_desc.setTypeface(custom_font);

            // Each field goes into its own view: time-ago text, then title, then message body.
            holder.txt_day_ago.setText(_NotiDatum.getTimeago());
            holder.txt_noti_title.setText(_NotiDatum.getVTitle());
            holder.txt_noti_desc.setText(_NotiDatum.getTMessage());

            return view;
        }

        /**
         * Stored as the row's tag so a reused row skips the findViewById calls.
         */
        public class ViewHolder {
            TextView txt_day_ago,txt_noti_title,txt_noti_desc;
        }
    }
}
