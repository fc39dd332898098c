/*
 * Builds six tabbed pages of plans from one JSON object. Each position maps to a key whose value
 * is read as JSON text, which Gson turns into a list of BrowsePlanModel for a new
 * BrowsePlansFragment. Tab titles come from the same keys, with underscores replaced by spaces
 * before CommonUtils capitalizes the words. The two switch methods must list the keys in the same
 * order, and getCount must match them.
 */
package com.jalvedex.app.adapter.evnPay;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.jalvedex.app.fragments.evnPay.BrowsePlansFragment;
import com.jalvedex.app.models.evnPay.BrowsePlanModel;
import com.jalvedex.app.utils.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BrowsePlansPagerAdapter extends FragmentStatePagerAdapter {

    private JSONObject jsonObject;
    public BrowsePlansPagerAdapter(@NonNull FragmentManager fm, JSONObject jsonObject) {
        // With this behavior only the visible page's fragment reaches the resumed state; the
        // others stop at started.
        super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.jsonObject = jsonObject;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // If the key is missing, getString throws JSONException and this "[]" default is kept, so
        // the page shows an empty list instead of failing.
        String providerList = "[]";
        try {
            // getString on an array value returns its JSON text, which Gson parses back into
            // objects below.
            providerList = jsonObject.getString(getServerConstantByPosition(position));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic type ArrayList<BrowsePlanModel>, so
        // Gson builds model objects rather than generic maps.
        ArrayList<BrowsePlanModel> browsePlanModelList = gson
                .fromJson(providerList,
                        new TypeToken<ArrayList<BrowsePlanModel>>(){}.getType());
        return BrowsePlansFragment.newInstance(browsePlanModelList);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return getPageNameByPosition(position);
    }

    @Override
    public int getCount() {
        // Fixed at six to match cases 0 to 5 in both switches; any other position would get key ""
        // and title "".
        return 6;
    }

    private String getPageNameByPosition(int position){
        switch (position){
            // For example "special_offer" becomes "special offer" before CommonUtils capitalizes
            // the first letter of each word.
            case 0: return CommonUtils.capitalizeWordFirstLetters("special_offer".replace("_"," "));
            case 1: return CommonUtils.capitalizeWordFirstLetters("data_plans".replace("_"," "));
            case 2: return CommonUtils.capitalizeWordFirstLetters("sms_plans".replace("_"," "));
            case 3: return CommonUtils.capitalizeWordFirstLetters("topup_plans".replace("_"," "));
            case 4: return CommonUtils.capitalizeWordFirstLetters("roaming_plans".replace("_"," "));
            case 5:return CommonUtils.capitalizeWordFirstLetters("ratecutter_plans".replace("_"," "));
            default:return "";
        }
    }

    private String getServerConstantByPosition(int position){
        switch (position){
            case 0: return "special_offer";
            case 1: return "data_plans";
            case 2: return "sms_plans";
            case 3: return "topup_plans";
            case 4: return "roaming_plans";
            case 5:return "ratecutter_plans";
            default:return "";
        }
    }
}
