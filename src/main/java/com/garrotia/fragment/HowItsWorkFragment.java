/*
 * Loads the help web page into a WebView, with a progress dialog while each page loads and a toast
 * on load errors. It also holds a list adapter and HowItWorksApi. When called, HowItWorksApi
 * fetches the CMS entries for code "HOW_IT_WORKS" through WebApiClient and shows their titles and
 * contents in the ListView. The fragment keeps two separate dialogs: progressDialog for the API
 * call and prgDialog for page loading.
 */
package com.garrotia.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garrotia.R;
import com.garrotia.Response.HowItWorksDatum;
import com.garrotia.Response.HowItWorksResponse;
import com.garrotia.Utils.ConnectionUtil;
import com.garrotia.api.WebApiClient;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HowItsWorkFragment extends Fragment {
    View root;
    ListView lv_how_it_works;
    /**
     * Replaced by a new adapter on every successful HowItWorksApi response.
     */
    HowItWorksAdapter howItWorksAdapter;
    ProgressDialog progressDialog;
    /**
     * Each successful HowItWorksApi response appends its entries here before the list is handed to
     * a new adapter.
     */
    ArrayList<HowItWorksDatum> arrayList_how_it_works = new ArrayList<>();
    WebView wv_how_it_works;
    /**
     * Page-loading dialog, independent of progressDialog, so the web page and the API call do not
     * dismiss each other's dialog.
     */
    ProgressDialog prgDialog;
    String url;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_how_its_work,container,false);
        lv_how_it_works = root.findViewById(R.id.lv_how_it_works);
        wv_how_it_works=root.findViewById(R.id.wv_how_it_works);
        url ="https://sleepapp.example/Authenticate/Help";

        // Not cancelable; only onPageFinished closes it, and it is shown again whenever a new page
        // starts.
        prgDialog = new ProgressDialog(getActivity());
        prgDialog.setCancelable(false);
        wv_how_it_works.getSettings().setJavaScriptEnabled(true);
        wv_how_it_works.getSettings().setBuiltInZoomControls(true);
        wv_how_it_works.getSettings().setUseWideViewPort(true);
        wv_how_it_works.getSettings().setLoadWithOverviewMode(true);
        wv_how_it_works.setWebViewClient(new WebViewClient(){

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {

                Toast.makeText(getActivity(), description,
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                prgDialog.setMessage("Loading...");
                prgDialog.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (prgDialog != null && prgDialog.isShowing()) {
                    prgDialog.dismiss();
                }
                wv_how_it_works.getUrl();
            }
        });
        wv_how_it_works.loadUrl(url);

        return root;
    }
    /**
     * Inner, non-static class so getView can call the fragment's getActivity() to obtain an
     * inflater.
     */
    public  class HowItWorksAdapter extends BaseAdapter {
        ArrayList<HowItWorksDatum> arrayList;
        public HowItWorksAdapter(ArrayList<HowItWorksDatum> arrayList)
        {
            this.arrayList = arrayList;
        }

        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return arrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // View-holder pattern: a row is inflated only when no recycled view is supplied, and
            // the holder stored as its tag saves repeating findViewById on reuse.
            ViewHolder holder = null;
            if (convertView == null) {

                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // With a null parent, the layout_* attributes on the row's root element are not
                // applied by the list.
                convertView = inflater.inflate(R.layout.listrow_how_it_works, null);
                holder = new ViewHolder();
                holder.txt_title = convertView.findViewById(R.id.txt_title);
                holder.txt_desc = convertView.findViewById(R.id.txt_desc);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
                    // Rows are rebound on every call, so a recycled view always shows the entry at
                    // the current position.
                    holder.txt_title.setText(arrayList.get(position).getTTitle());
                    holder.txt_desc.setText(arrayList.get(position).getTContent());



            return convertView;
        }

        public class ViewHolder {
            TextView txt_title,txt_desc;
        }


    }
    /**
     * Without a connection the method returns without a request or any message.
     */
    public void HowItWorksApi()
    {
        if(ConnectionUtil.isInternetAvailable(getActivity()))
        {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            // enqueue runs the request off the main thread; on Android, Retrofit delivers
            // onResponse and onFailure on the main thread, so the views can be updated directly.
            WebApiClient.getInstance(getActivity()).getWebApi().callHowItWorksApi("HOW_IT_WORKS").enqueue(new Callback<HowItWorksResponse>() {
                @Override
                public void onResponse(Call<HowItWorksResponse> call, Response<HowItWorksResponse> response) {
                    // Dismissed first so the dialog closes whatever the response contains.
                    progressDialog.dismiss();
                    if(response.body()!=null)
                    {
                        // getMsg() equal to 1 marks success; any other value shows the server's
                        // message instead. A null body, as Retrofit gives for an unsuccessful HTTP
                        // status, shows nothing.
                        if(response.body().getMsg() == 1)
                        {
                            arrayList_how_it_works.addAll(response.body().getData());
                            howItWorksAdapter = new HowItWorksAdapter(arrayList_how_it_works);
                            lv_how_it_works.setAdapter(howItWorksAdapter);
                        }
                        else {
                            Toast.makeText(getActivity(), response.body().getMessage(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<HowItWorksResponse> call, Throwable t) {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), "Server error", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
