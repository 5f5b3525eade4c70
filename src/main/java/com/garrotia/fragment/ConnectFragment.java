/*
 * Shows the categories as a two-column grid, loading them from the server each time its view is
 * created. onCreateView sets up the RecyclerView and resets the toolbar through MainActivity's
 * static fields, then calls CategoriesApi with the stored user_id. CategoriesApi shows a modal
 * dialog, starts a fresh list and enqueues the request. On success the list is filled and handed
 * to a new DataAdapter; otherwise the server's message or a generic error is shown.
 */
package com.garrotia.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.garrotia.MainActivity;
import com.garrotia.R;
import com.garrotia.Response.CategoriesDatum;
import com.garrotia.Response.CategoriesResponse;
import com.garrotia.Utils.ConnectionUtil;
import com.garrotia.Utils.Utility;
import com.garrotia.adapter.DataAdapter;
import com.garrotia.api.WebApiClient;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConnectFragment extends Fragment {
    View root;
    RecyclerView rv_categories;
    ProgressDialog progressDialog;
    ArrayList<CategoriesDatum> arrayList_categories;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_connect, container, false);
        rv_categories = root.findViewById(R.id.rv_categories);
        // Span count 2 puts two cells on each row.
        rv_categories.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        // back from ChooseMusicFragment: the toolbar shows Categories again
        MainActivity.setToolbarTitle("Categories");
        // These static views are set only while MainActivity is alive, so this fragment must be
        // hosted by it.
        MainActivity.img_homeasup.setVisibility(View.VISIBLE);
        MainActivity.img_back.setVisibility(View.GONE);

        CategoriesApi(Utility.getStringSharedPreferences(getActivity(), "user_id"));
        return root;
    }

    public void CategoriesApi(String user_id) {
        // With no connection there is no request and no message, and the grid stays empty.
        if (ConnectionUtil.isInternetAvailable(getActivity())) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            // A new list on each call, so repeated loads do not append to earlier results.
            arrayList_categories = new ArrayList<>();
            WebApiClient.getInstance(getActivity()).getWebApi().callCategoriesApi(user_id).enqueue(new Callback<CategoriesResponse>() {
                @Override
                public void onResponse(Call<CategoriesResponse> call, Response<CategoriesResponse> response) {
                    // Dismissed before the checks below, so the dialog closes even if the fragment
                    // has left its activity.
                    progressDialog.dismiss();
                    // isAdded() skips the work when the reply arrives after the fragment has been
                    // detached, when getActivity() would be null.
                    if (response.body() != null && isAdded()) {
                        if (response.body().getMsg() == 1) {
                            arrayList_categories.addAll(response.body().getData());
                            // The adapter is set only after the data arrives, so the grid shows
                            // nothing until then.
                            rv_categories.setAdapter(new DataAdapter(getActivity(), arrayList_categories));
                        } else {
                            Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<CategoriesResponse> call, Throwable t) {
                    progressDialog.dismiss();
                    // The dialog is already closed above; only the toast needs an attached
                    // activity.
                    if (isAdded()) {
                        Toast.makeText(getActivity(), "Server error", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }
}
