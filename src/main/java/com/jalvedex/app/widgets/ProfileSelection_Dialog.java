/*
 * Full-screen profile dialog that shows the signed-in user's account details and wallet balance,
 * with shortcut cards that open other screens. Each onResume asks the shared
 * UserDetails_Controller for the details of the stored user id and registers this fragment as its
 * listener. onUserDetailsSuccessResponse then fills the views from the reply. Because the request
 * repeats on every resume, the data reloads after returning from any activity opened here.
 * onDismiss clears the controller's listener before notifying the optional
 * OnDialogdismissListener.
 */
package com.jalvedex.app.widgets;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.jalvedex.app.Controllers.UserDetails_Controller;
import com.jalvedex.app.R;
import com.jalvedex.app.helper.Preference;
import com.jalvedex.app.views.T_Pin_Activity;
import com.jalvedex.app.views.UpdateProfile_Activity;
import com.jalvedex.app.views.evnPay.CustomerCareActivity;
import com.jalvedex.app.views.evnPay.Dummy_Activity;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONObject;

public class ProfileSelection_Dialog extends DialogFragment implements UserDetails_Controller.userDetailsListener {


    private CircleImageView imgAccount;
    private TextView tvAccountName;
    private TextView tvNumber;
    private TextView tvEmailID;
    private TextView tvBalance;
    private TextView kycStatus;
    private CardView tPinGenerator;
    private CardView accountTransactions;
    private CardView kycUpdate;
    private CardView help;
    private CardView shareBtn;
    /**
     * Optional host callback run from onDismiss; null is allowed and skipped.
     */
    private OnDialogdismissListener onDialogdismissListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_DeviceDefault_Light_NoActionBar);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile_selection_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView back = view.findViewById(R.id.back);
        ImageView editAccount = view.findViewById(R.id.editAccount);
        Button updateProfileBtn = view.findViewById(R.id.updateProfile_Btn);
        Button tPinBtn = view.findViewById(R.id.tPin_Btn);
        imgAccount = view.findViewById(R.id.imgAccount);
        tvAccountName = view.findViewById(R.id.tvAccountName);
        tvNumber = view.findViewById(R.id.tvNumber);
        tvEmailID = view.findViewById(R.id.tvEmailID);
        tvBalance = view.findViewById(R.id.tvBalance);
        kycStatus = view.findViewById(R.id.kycStatus);
        tPinGenerator = view.findViewById(R.id.tPinGenerator);
        accountTransactions = view.findViewById(R.id.accountTransactions);
        kycUpdate = view.findViewById(R.id.kycUpdate);
        help = view.findViewById(R.id.help);
        shareBtn = view.findViewById(R.id.shareBtn);

        // Each card calls a private method that starts another screen; the dialog stays open
        // beneath it, and onResume refreshes the details on return.
        editAccount.setOnClickListener(v -> profile());
        tPinGenerator.setOnClickListener(v -> T_Pin());
        kycUpdate.setOnClickListener(v -> kycUpdate());
        accountTransactions.setOnClickListener(v -> transactions());
        help.setOnClickListener(v -> help());
        shareBtn.setOnClickListener(v -> share());

        back.setOnClickListener(v -> dismiss());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The user id comes from Preference for the current activity and is sent on each resume,
        // not only on the first display.
        UserDetails_Controller.getUserDetailsInstance().UserDetailApi(Preference.getInstance().getUserId(requireActivity()));
        UserDetails_Controller.getUserDetailsInstance().setUserDetailsListener(this);
    }

    private void profile() {
        startActivity(new Intent(getActivity(), UpdateProfile_Activity.class));
    }

    private void kycUpdate() {
        // KYC update and transactions both open Dummy_Activity and differ only in the "from" extra
        // they pass.
        startActivity(new Intent(getActivity(), Dummy_Activity.class).putExtra("from", "manageKycTag"));
    }

    private void transactions() {
        startActivity(new Intent(getActivity(), Dummy_Activity.class).putExtra("from", "ACCOUNT_TRANSACTION"));
    }

    private void T_Pin() {
        startActivity(new Intent(getActivity(), T_Pin_Activity.class));
    }

    private void help() {
        startActivity(new Intent(requireActivity(), CustomerCareActivity.class));
    }

    /**
     * Sends a plain-text share with the app name and a store link built from this package name;
     * createChooser shows the app picker every time.
     */
    private void share() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT,
                "Download the " + requireActivity().getString(R.string.app_name) + " app from the below link: \nhttps://play.google.com/store/apps/details?id="
                        + requireActivity().getPackageName());
        startActivity(Intent.createChooser(shareIntent, "Sharing App"));
    }

    @Override
    public void onUserDetailsSuccessResponse(JSONObject response_data) {
        try {
            // Expects a "user_data" object with profile_image, name, mobile, email and kyc_status,
            // plus a top-level "Wallet_balance". Any missing key throws a JSONException that the
            // catch below prints. Views set before that point keep their new values; the rest keep
            // their old ones.
            JSONObject user_data = response_data.getJSONObject("user_data");
            // The profile drawable is shown while loading and also if the image fails to load.
            Glide.with(requireActivity()).load(user_data.getString("profile_image")).error(R.drawable.profile).placeholder(R.drawable.profile).into(imgAccount);
            tvAccountName.setText(user_data.getString("name"));
            tvNumber.setText(user_data.getString("mobile"));
            tvEmailID.setText(user_data.getString("email"));
            kycStatus.setText(user_data.getString("kyc_status"));

            // Case-insensitive match: "Inactive" or "INACTIVE" turns the status red, and any other
            // value, empty text included, turns it green.
            if (user_data.getString("kyc_status").equalsIgnoreCase("Inactive")) {
                kycStatus.setTextColor(ContextCompat.getColor(requireActivity(), android.R.color.holo_red_dark));
            } else {
                kycStatus.setTextColor(ContextCompat.getColor(requireActivity(), android.R.color.holo_green_dark));
            }
            // The balance string is appended as received, with no number formatting: "150.5" shows
            // as the rupee prefix followed by 150.5.
            tvBalance.setText(requireActivity().getString(R.string.rupee) + response_data.getString("Wallet_balance"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Failures are ignored, so the views keep whatever they showed before.
     */
    @Override
    public void onUserDetailsFailureResponse(String error_message) {

    }

    public interface OnDialogdismissListener {
        void OnDismissListener();
    }

    /**
     * Set this before the dialog is dismissed; only the most recent listener is called.
     */
    public void setOnDialogdismissListener(OnDialogdismissListener onDialogdismissListener) {
        this.onDialogdismissListener = onDialogdismissListener;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Released before the host is told, so a host that asks for details again keeps its answer.
        UserDetails_Controller.getUserDetailsInstance().setUserDetailsListener(null);
        if (onDialogdismissListener != null) {
            onDialogdismissListener.OnDismissListener();
        }
        super.onDismiss(dialog);
    }
}
