/*
 * Loads the list of offer types from get_offers and shows it in a RecyclerView, or a message in
 * its place. onViewCreated binds the views and queues the request. The async callback turns the
 * JSON data array into OffersModel items for showOffers, while server errors, parse errors and
 * network failures all end in showMessage. Both display methods hide the progress layout and skip
 * all view work once the fragment's view has been destroyed.
 */
package com.jalvedex.app.fragments.evnPay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvedex.app.R;
import com.jalvedex.app.adapter.OffersAdapter;
import com.jalvedex.app.helper.Constants;
import com.jalvedex.app.models.evnPay.OffersModel;
import com.jalvedex.app.wb_services.JsonPlaceHolder;
import com.jalvedex.app.wb_services.RetrofitInstance;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the offer types from get_offers. A tap on a card opens that type's codes and commissions.
 */
public class OffersFragment extends Fragment {

    /**
     * These views are bound in onViewCreated; the display methods guard them with getView()
     * because replies can arrive late.
     */
    private RecyclerView offersRecyclerView;
    private LinearLayout progressLayout;
    private TextView emptyView;

    public OffersFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_offers, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        offersRecyclerView = view.findViewById(R.id.offers_recycler_view);
        progressLayout = view.findViewById(R.id.offers_progress_layout);
        emptyView = view.findViewById(R.id.offers_empty_view);

        // The request is asynchronous, and Retrofit on Android runs the callbacks on the main
        // thread, so they may touch views.
        Call<ResponseBody> call = RetrofitInstance.getApiInstance().create(JsonPlaceHolder.class).getOffers();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A non-2xx reply leaves body() null, so it shows the generic no-response text.
                if (response.body() != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(new String(response.body().bytes()));
                        // The case-insensitive check accepts "valid" in any case; anything else
                        // shows the server's "message".
                        if (jsonObject.getString("error_code").equalsIgnoreCase("valid")) {
                            List<OffersModel> offersList = new ArrayList<>();
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                // type is required, and a missing one aborts the whole list
                                // through JSONException; icon falls back to "" when absent.
                                offersList.add(new OffersModel(object.getString("type"), object.optString("icon")));
                            }
                            showOffers(offersList);
                        } else {
                            showMessage(jsonObject.getString("message"));
                        }
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                        showMessage(e.getLocalizedMessage());
                    }
                } else {
                    showMessage(Constants.NO_RESP_MSG);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                showMessage(t.getLocalizedMessage());
            }
        });
    }

    /**
     * An empty data array shows "No offers available" instead of an empty list.
     */
    private void showOffers(List<OffersModel> offersList) {
        // Skips all work when the reply comes after the view was destroyed.
        if (getView() == null) return;
        progressLayout.setVisibility(View.GONE);
        if (offersList.isEmpty()) {
            showMessage("No offers available");
        } else {
            offersRecyclerView.setAdapter(new OffersAdapter(requireContext(), offersList));
        }
    }

    /**
     * Hides the spinner and shows the text in the empty view; it is used for every failure path
     * and for the empty case.
     */
    private void showMessage(String message) {
        if (getView() == null) return;
        progressLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setText(message);
    }
}
