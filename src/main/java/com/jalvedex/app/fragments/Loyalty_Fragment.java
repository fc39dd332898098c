/*
 * Shows the signed-in user's referral code with a share button, and lists the people that user has
 * referred. onCreateView asks the shared user-details controller for the user's record, and
 * onViewCreated asks the shared referral-list controller for the referral list. Both requests use
 * the user id from Preference. The fragment registers as listener on both controllers, fills
 * referCode, the code label and the RecyclerView from their success callbacks, and drops both
 * registrations in onDestroyView. The heading over the list starts hidden and is shown only once a
 * non-empty list arrives.
 */
package com.jalvedex.app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvedex.app.Controllers.ReferralSList_Controller;
import com.jalvedex.app.Controllers.UserDetails_Controller;
import com.jalvedex.app.R;
import com.jalvedex.app.adapter.ReferralList_Adapter;
import com.jalvedex.app.helper.Preference;
import com.jalvedex.app.models.Referral_Model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Loyalty_Fragment extends Fragment implements UserDetails_Controller.userDetailsListener, ReferralSList_Controller.referralList_Listener {

    TextView referralCode;
    Button share;
    RecyclerView referredList;
    /**
     * Set only by onUserDetailsSuccessResponse, so until the details arrive it is null and a share
     * puts the text "null" where the code goes.
     */
    String referCode;
    ReferralList_Adapter adapter;
    List<Referral_Model> list;
    TextView refertitle;
    public Loyalty_Fragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        UserDetails_Controller.getUserDetailsInstance().UserDetailApi(Preference.getInstance().getUserId(getActivity()));
        UserDetails_Controller.getUserDetailsInstance().setUserDetailsListener(this);
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_loyalty, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        referralCode=view.findViewById(R.id.referralCode);
        refertitle=view.findViewById(R.id.refertitle);
        share=view.findViewById(R.id.share);
        // Stays hidden until onReferralListSuccessResponse finds at least one referral.
        refertitle.setVisibility(View.GONE);
        // Builds a plain-text ACTION_SEND intent and opens the system chooser, so the user picks
        // the app that sends it; the text puts a fixed invitation, the current referCode and a
        // download link on separate lines.
        share.setOnClickListener(shareView->{

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Use my referral code and start earning income"+'\n'+"Referral Code: "+referCode+'\n'+"Download from the link: "+'\n'+"http://apps.example/app.apk");
                startActivity(Intent.createChooser(sendIntent, "Sharing App"));
        });
        referredList=view.findViewById(R.id.referredList);

        // Must run after referredList is found, because it sets the layout manager on that view.
        referralList();

    }

    @Override
    public void onDestroyView() {
        // A new Loyalty screen may have registered already, so only this screen's own place is cleared.
        UserDetails_Controller.getUserDetailsInstance().removeUserDetailsListener(this);
        ReferralSList_Controller.getReferralSList_Instance().removeReferralList_listener(this);
        super.onDestroyView();
    }

    private void referralList() {
        referredList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Fixed size lets the RecyclerView skip re-measuring itself when its adapter contents
        // change.
        referredList.setHasFixedSize(true);
        // Uses the same user id as the details request; the reply comes back through
        // onReferralListSuccessResponse.
        ReferralSList_Controller.getReferralSList_Instance().getReferralList(Preference.getInstance().getUserId(getActivity()));
        ReferralSList_Controller.getReferralSList_Instance().setReferralList_listener(this);
    }

    @Override
    public void onUserDetailsSuccessResponse(JSONObject response) {

        try {
            // Expects the code at user_data.referral_code; if either key is missing the
            // JSONException is only printed, and the label and referCode keep their old values.
            referCode=response.getJSONObject("user_data").getString("referral_code");
            referralCode.setText(referCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUserDetailsFailureResponse(String message) {

    }

    @Override
    public void onReferralListSuccessResponse(JSONArray response) {
        try {
            // Builds a new list and adapter on each response, so a repeated response replaces the
            // rows instead of appending. Every element needs name and mobile, and one missing key
            // ends the loop before the new adapter is set.
            list=new ArrayList<>();
            for(int i=0;i<response.length();i++){
                JSONObject object=response.getJSONObject(i);
                String name=object.getString("name");
                String mobile=object.getString("mobile");
                list.add(new Referral_Model(name,mobile));
            }
            adapter=new ReferralList_Adapter(getActivity(),list);
            referredList.setAdapter(adapter);
            // For example, an empty array gives no rows and keeps the heading hidden, while an
            // array of two referrals shows two rows and the heading.
            if (list.isEmpty()){
                refertitle.setVisibility(View.GONE);
            }else {
                refertitle.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReferralListFailureResponse(String message) {

    }
}
