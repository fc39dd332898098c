/*
 * Lists the coupons issued to the signed-in user and opens the withdraw screen for a tapped
 * coupon. onViewCreated prepares the list and asks the shared coupons controller for the coupons
 * of the user id from Preference, then registers this fragment as its listener. The success
 * callback turns the "data" array into MyCoupon_Model rows and wires the adapter's share callback
 * back here. onCouponClick reads from the same list the adapter shows, so a position from the
 * adapter picks the matching coupon.
 */
package com.jalvedex.app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvedex.app.Controllers.subscribe_coupons.UserCoupons_Controllers;
import com.jalvedex.app.R;
import com.jalvedex.app.adapter.MyCoupon_Adapter;
import com.jalvedex.app.helper.Preference;
import com.jalvedex.app.models.MyCoupon_Model;
import com.jalvedex.app.views.evnPay.EvnPayWithdrawActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCoupons_Fragment extends Fragment implements UserCoupons_Controllers.UserCouponsListener, MyCoupon_Adapter.onShare {
    RecyclerView recyclerView;
    MyCoupon_Adapter adapter;
    List<MyCoupon_Model> list;
    public MyCoupons_Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_my_coupons, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView=view.findViewById(R.id.couponsList);
        // The row list is set up before the request goes out, so it can take an adapter whenever
        // the response arrives.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The controller instance is looked up with the activity as context for both the request
        // and the listener registration.
        UserCoupons_Controllers.getCouponsInstance(getActivity()).userCouponsApi(Preference.getInstance().getUserId(getActivity()));
        UserCoupons_Controllers.getCouponsInstance(getActivity()).setUserCouponsListener(this);

    }

    @Override
    public void onUserCouponsSuccessResponse(JSONObject response) {
        try {
            // Each item needs coupon and issue_date; a missing key or a missing "data" array is
            // only printed, and whatever adapter was set before stays.
            JSONArray array=response.getJSONArray("data");
            list=new ArrayList<>();
            for (int i=0;i<array.length();i++){
                JSONObject object=array.getJSONObject(i);
                list.add(new MyCoupon_Model(object.getString("coupon"),object.getString("issue_date")));
            }
            adapter=new MyCoupon_Adapter(getActivity(),list);
            recyclerView.setAdapter(adapter);
            // Registered after the adapter is attached; taps come back through onCouponClick with
            // the row position.
            adapter.setOnShareListener(this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUserCouponsFailureResponse(String message) {
        // Shows the controller's message as a short toast; the list is left as it was.
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCouponClick(int position) {
        // Passes the tapped row's coupon string with a "from" extra of add_rewards; position
        // indexes list, which is the same list the adapter displays.
        startActivity(new Intent(getActivity(),EvnPayWithdrawActivity.class)
                .putExtra("from","add_rewards")
                .putExtra("coupon",list.get(position).getCoupon())
        );
    }
}
