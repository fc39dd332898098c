/*
 * Shows the signed-in user's used coupons as a vertical list. When the view is ready it asks the
 * used-coupons controller for the stored user id's data and registers itself as the listener. The
 * success callback turns the response's "data" array into coupon and name models and sets a new
 * adapter on the list. When the view is destroyed, the listener is set back to null and the list
 * view reference is dropped.
 */
package com.jalvedex.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvedex.app.Controllers.subscribe_coupons.UsedCoupons_Controller;
import com.jalvedex.app.R;
import com.jalvedex.app.adapter.UsedCoupons_Adapter;
import com.jalvedex.app.helper.Preference;
import com.jalvedex.app.models.UsedCoupons_Model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UsedCoupons_Fragment extends Fragment implements UsedCoupons_Controller.UsedCouponsListener {

    private RecyclerView recyclerView;
    UsedCoupons_Adapter adapter;

    /**
     * Created once per fragment instance and reused by each success response, so it is cleared
     * before refilling.
     */
    private List<UsedCoupons_Model> list = new ArrayList<>();

    public UsedCoupons_Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_usedcoupons, container, false);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.userCouponList);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The request is sent before the listener is registered on the next line.
        UsedCoupons_Controller.getUsedCoupons_Instance().getUsedCouponsApi(Preference.getInstance().getUserId(getActivity()));
        UsedCoupons_Controller.getUsedCoupons_Instance().setUsedCouponsListener(this);
    }

    @Override
    public void onSuccessResponse(JSONObject response) {

        try {

            JSONArray array = response.getJSONArray("data");
            // Clearing first makes a repeated response replace the rows instead of appending, e.g.
            // two responses of 3 items give 3 rows, not 6.
            list.clear();
            for (int i = 0; i < array.length(); i++) {

                JSONObject object = array.getJSONObject(i);
                // getString throws JSONException when a key is missing, which ends the loop; rows
                // added so far stay in the list but no new adapter is set.
                String coupon = object.getString("coupon");
                String name = object.getString("name");

                list.add(new UsedCoupons_Model(coupon,name));
            }

            adapter = new UsedCoupons_Adapter(getActivity(),list);
            recyclerView.setAdapter(adapter);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailureResponse(String error) {

    }

    @Override
    public void onDestroyView() {
        // Detaches this fragment from the shared controller before its views go away.
        UsedCoupons_Controller.getUsedCoupons_Instance().setUsedCouponsListener(null);
        recyclerView = null;
        super.onDestroyView();
    }
}
