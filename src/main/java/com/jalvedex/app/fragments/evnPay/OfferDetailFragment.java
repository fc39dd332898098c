/*
 * Fetches the commission rows for one offer type and shows them in a RecyclerView, or a single
 * message in their place. onCreate reads the type from the arguments, and onViewCreated binds the
 * views and queues get_offer_commissions with that type. The async callback parses the JSON reply
 * into OfferDetailModel rows for showOfferDetails, and every error path goes through showMessage
 * instead. Both display methods hide the progress layout, and both return without doing anything
 * once the fragment's view has been destroyed.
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
import com.jalvedex.app.adapter.OfferDetailsAdapter;
import com.jalvedex.app.helper.Constants;
import com.jalvedex.app.models.evnPay.OfferDetailModel;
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
 * A simple {@link Fragment} subclass.
 * Use the {@link OfferDetailFragment#newInstance} factory method to
 * create an instance of this fragment. Lists the codes and commissions of one offer type.
 */
public class OfferDetailFragment extends Fragment {

    /**
     * Bundle keys used by newInstance; the offer type travels under ARG_PARAM1, which onCreate
     * reads back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * The offer type, sent as "type" to get_offer_commissions.
     */
    private String mParam1;

    /**
     * These views are bound in onViewCreated and kept after the view is gone, so the display
     * methods check getView() before touching them.
     */
    private RecyclerView offerDetailRecyclerView;
    private LinearLayout progressLayout;
    private TextView emptyView;

    public OfferDetailFragment() {
        // Required empty public constructor
    }

    /**
     * The values go into the arguments Bundle so they survive when the system recreates the
     * fragment through the empty constructor.
     */
    public static OfferDetailFragment newInstance(String param1, String param2) {
        OfferDetailFragment fragment = new OfferDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mParam1 stays null, and that null is what getOfferCommissions
        // receives.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_offer_detail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        offerDetailRecyclerView = view.findViewById(R.id.offer_detail_recycler_view);
        progressLayout = view.findViewById(R.id.offer_detail_progress_layout);
        emptyView = view.findViewById(R.id.offer_detail_empty_view);

        // The request runs asynchronously, and Retrofit on Android delivers onResponse and
        // onFailure on the main thread, so the callbacks can update views directly.
        Call<ResponseBody> call = RetrofitInstance.getApiInstance().create(JsonPlaceHolder.class).getOfferCommissions(mParam1);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Retrofit leaves body() null for non-2xx replies, so an HTTP error shows the
                // generic no-response text.
                if (response.body() != null) {
                    try {
                        // bytes() reads the whole body at once; the expected shape is an object
                        // with error_code, message and a data array.
                        JSONObject jsonObject = new JSONObject(new String(response.body().bytes()));
                        // The match ignores case, so "VALID" also passes; any other value shows
                        // the server's "message" field.
                        if (jsonObject.getString("error_code").equalsIgnoreCase("valid")) {
                            List<OfferDetailModel> offerDetailList = new ArrayList<>();
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                // code and commission are required: if either is missing,
                                // JSONException drops the whole list into the catch. icon is
                                // optional and becomes "" when absent, so
                                // {"code":"A1","commission":"2"} still yields a row.
                                offerDetailList.add(new OfferDetailModel(object.getString("code"),
                                        object.getString("commission"), object.optString("icon")));
                            }
                            showOfferDetails(offerDetailList);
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
     * Called only after a valid reply; an empty data array shows "No offers available" instead of
     * an empty list.
     */
    private void showOfferDetails(List<OfferDetailModel> offerDetailList) {
        // A reply that arrives after onDestroyView finds getView() null, so the stale view fields
        // are left alone.
        if (getView() == null) return;
        progressLayout.setVisibility(View.GONE);
        if (offerDetailList.isEmpty()) {
            showMessage("No offers available");
        } else {
            offerDetailRecyclerView.setAdapter(new OfferDetailsAdapter(requireContext(), offerDetailList));
        }
    }

    /**
     * Shared sink for server messages, parse errors and network errors; it hides the spinner and
     * puts the text into the empty view.
     */
    private void showMessage(String message) {
        if (getView() == null) return;
        progressLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setText(message);
    }
}
