/*
 * Shows a subscription screen with a fixed price label, a list of plan rows built from a
 * hard-coded list, and a details text filled from a server response. onCreateView builds the
 * rewarded-ad loader. The button's click handler uses that loader and then always opens
 * SubscribeNow_Activity. onViewCreated starts the opportunity request and then registers this
 * fragment as the controller's listener. The success callback renders the returned
 * "subscription_details" HTML into the text view, and the failure callback shows the message as a
 * toast.
 */
package com.jalvedex.app.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvedex.app.Controllers.myBusiness.Promoters.PromoterOpportunity_Controller;
import com.jalvedex.app.R;
import com.jalvedex.app.helper.Preference;
import com.jalvedex.app.helper.RewardAds_Loader;
import com.jalvedex.app.models.PlanDetails_Model;
import com.jalvedex.app.utils.HtmlTagHelper;
import com.jalvedex.app.views.SubscribeNow_Activity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Subscribe_Fragment extends Fragment implements PromoterOpportunity_Controller.OpportunityListener {

    /**
     * Created in onCreateView, so it exists before onViewCreated wires the button that uses it.
     */
    RewardAds_Loader rewardAds_loader;
    /**
     * Kept as a field because onOpportunitySuccessResponse writes to it later. It is null until
     * onViewCreated has run.
     */
    TextView subscription_details;
    PlanDetails_Adapter adapter;
    /**
     * The adapter stores this same list reference, so whatever planDetails puts here is exactly
     * what the adapter counts and binds.
     */
    List<PlanDetails_Model> list = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built with the host activity before the layout is inflated, and onRewardedVideoAdLoaded
        // is called right after construction.
        rewardAds_loader = new RewardAds_Loader(getActivity());
        rewardAds_loader.onRewardedVideoAdLoaded();
        return inflater.inflate(R.layout.fragment_subscribe, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Button subscribeNow_Btn = view.findViewById(R.id.subscribeNow_Btn);
        TextView subscriptionCost = view.findViewById(R.id.subscriptionCost);
        subscription_details = view.findViewById(R.id.subscription_details);
        // The price text is a literal and is not taken from any response.
        subscriptionCost.setText("$4");

        subscribeNow_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An ad load is requested only when the stored purchase flag equals "0". The
                // activity below is started whether or not the ad branch runs.
                if(Preference.getInstance().getCheckUserAd_Purchase(getActivity()).equals("0")){
                    rewardAds_loader.loadRewardedVideoAd();
                }
               Intent intent = new Intent(getActivity(), SubscribeNow_Activity.class);
               startActivity(intent);
            }
        });

        RecyclerView planDetailsList = view.findViewById(R.id.planDetailsList);
        // The list is filled below but hidden here, and nothing in this class sets it visible
        // again.
        planDetailsList.setVisibility(View.GONE);
        planDetails(planDetailsList);

        // The request is issued first and the listener is registered on the same singleton right
        // after.
        PromoterOpportunity_Controller.getOpportunityInstance().getOpportunityApi();
        PromoterOpportunity_Controller.getOpportunityInstance().setOpportunityListener(this);
    }

    /**
     * Each call refills the field list with seven entries. The list is created once per fragment
     * instance, so it is cleared first; if the view is created again on the same instance, the
     * list still holds seven entries.
     */
    private void planDetails(RecyclerView planList) {
        planList.setHasFixedSize(true);
        planList.setLayoutManager(new LinearLayoutManager(getActivity()));

        list.clear();
        list.add(new PlanDetails_Model("This MLM plan has become a new trend in recent years. Every member in this plan came on the same line."));
        list.add(new PlanDetails_Model("This MLM plan has become a new trend in recent years. Every member in this plan came on the same line."));
        list.add(new PlanDetails_Model("This MLM plan has become a new trend in recent years. Every member in this plan came on the same line."));
        list.add(new PlanDetails_Model("This MLM plan has become a new trend in recent years. Every member in this plan came on the same line."));
        list.add(new PlanDetails_Model("This MLM plan has become a new trend in recent years. Every member in this plan came on the same line."));
        list.add(new PlanDetails_Model("This MLM plan has become a new trend in recent years. Every member in this plan came on the same line."));
        list.add(new PlanDetails_Model("This MLM plan has become a new trend in recent years. Every member in this plan came on the same line."));

        adapter = new PlanDetails_Adapter(getActivity(),list);
        planList.setAdapter(adapter);
    }


    /**
     * Row count and row text both come from the list passed to the constructor, which is the
     * fragment's own list field.
     */
    public class PlanDetails_Adapter extends RecyclerView.Adapter<PlanDetails_Adapter.ViewHolder>{
        Context context;
        List<PlanDetails_Model> list;

        PlanDetails_Adapter(Context context,List<PlanDetails_Model> list){
            this.context = context;
            this.list = list;
        }

        @Override
        public PlanDetails_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.plan_details_list,parent,false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Indexing is safe because getItemCount reports the size of this same list.
            PlanDetails_Model model = list.get(position);
            holder.planDetail.setText(model.getPlanDetails());
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder{
            TextView planDetail;

            public ViewHolder(View itemView) {
                super(itemView);
                planDetail = itemView.findViewById(R.id.planDetail);
            }
        }
    }

    @Override
    public void onOpportunitySuccessResponse(JSONObject response) {
        try {
            // Html.fromHtml parses the markup with HtmlTagHelper as its tag handler, and
            // String.valueOf then reduces the styled result to plain text, so no spans reach the
            // view. A missing key throws JSONException, which is only printed, and the old text
            // stays.
            subscription_details.setText(String.valueOf(Html.fromHtml(response.getString("subscription_details"),null,new HtmlTagHelper())));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onOpportunityFailureResponse(String msg) {
        // The failure message is shown as-is in a short toast.
        Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
    }
}
