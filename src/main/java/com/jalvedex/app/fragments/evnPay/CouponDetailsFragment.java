/*
 * Shows one voucher's details and collects the buyer's form before handing off to the purchase
 * screen. Once its view exists, it asks the shared CouponDetailsController for the details of the
 * code passed in the arguments and registers itself as listener; onCouponDetailsSuccess stores the
 * model and chooses between a denominations list and a free amount field. The proceed click reads
 * every field, validates them, truncates and range-checks the amount against the model's min and
 * max, then pushes CouponBuyFragment with a CouponPurchaseModel. A passed TPIN check leads to
 * buyVoucherApiCall, and the controller listener is cleared in onDestroy.
 */
package com.jalvedex.app.fragments.evnPay;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jalvedex.app.Controllers.evnpay.CouponDetailsController;
import com.jalvedex.app.R;
import com.jalvedex.app.adapter.evnPay.DenominationsAdapter;
import com.jalvedex.app.helper.Preference;
import com.jalvedex.app.models.evnPay.CouponDetailsModel;
import com.jalvedex.app.models.evnPay.CouponPurchaseModel;
import com.jalvedex.app.models.evnPay.CouponSuccessModel;
import com.jalvedex.app.models.evnPay.UserBalanceModel;
import com.jalvedex.app.utils.CommonUtils;
import com.jalvedex.app.utils.KeyboardUtils;
import com.jalvedex.app.utils.ToastUtils;
import com.jalvedex.app.widgets.CustomLoadingDialog;
import com.jalvedex.app.widgets.TpinAuthentication_Dialog;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CouponDetailsFragment extends Fragment implements CouponDetailsController.CouponDetailsControllerListener, TpinAuthentication_Dialog.TpinAuth_Listener {
  /**
   * Voucher code taken from the arguments; it is sent with the details request and again in the
   * purchase parameters.
   */
  private String code;

  /**
   * Passed unchanged into CouponBuyFragment.newInstance; nothing else in this class reads it.
   */
  private UserBalanceModel userBalanceModel;

  @BindView(R.id.coupon_details_toolbar)
  MaterialToolbar materialToolbar;

  @BindView(R.id.coupon_details_scroll_view)
  NestedScrollView detailsLayout;

  @BindView(R.id.coupon_details_progress_layout)
  LinearLayout loadingLayout;

  @BindView(R.id.coupon_details_img_view)
  ImageView primaryImgView;

  @BindView(R.id.coupon_details_desc_txt_view)
  TextView descTextView;

  @BindView(R.id.coupon_details_collapsing_toolbar)
  CollapsingToolbarLayout collapsingToolbarLayout;

  @BindView(R.id.proceed_voucher_btn)
  TextView buyVoucherBtn;

  @BindView(R.id.coupon_details_ph_num_input_layout)
  TextInputLayout phNumLayout;

  @BindView(R.id.coupon_details_email_input_layout)
  TextInputLayout emailLayout;

  @BindView(R.id.coupon_details_l_name_input_layout)
  TextInputLayout lNameLayout;

  @BindView(R.id.coupon_details_message_input_layout)
  TextInputLayout messageLayout;

  @BindView(R.id.coupon_denominations_recycler_view)
  RecyclerView denominationsRecyclerView;

  @BindView(R.id.coupon_details_amount_input_layout)
  TextInputLayout amountLayout;

  @BindView(R.id.coupon_details_f_name_input_layout)
  TextInputLayout fNameLayout;

  private DenominationsAdapter denominationsAdapter;

  /**
   * Null until onCouponDetailsSuccess runs; getInputFromFields, validateAmount and the proceed
   * click all dereference it, so they rely on the details having loaded.
   */
  private CouponDetailsModel couponDetailsModel;

  /**
   * Split from the model's comma-separated custom denominations, with indexes matching adapter
   * positions; for example "500,1000" gives ["500","1000"], and selected position 1 yields "1000".
   */
  private String[] denominationsArray;

  /**
   * Snapshot of the form taken by getInputFromFields on each proceed click; the proceed click
   * later overwrites amount with its truncated form.
   */
  private String fName,lName,email,phNum,giftMessage,amount;

  private CustomLoadingDialog customLoadingDialog;

  public CouponDetailsFragment() {

  }

  /**
   * Puts the code and balance model in the arguments bundle so they survive fragment recreation;
   * onCreate reads them back under the same keys.
   */
  public static CouponDetailsFragment newInstance(String code, UserBalanceModel userBalanceModel) {
    CouponDetailsFragment fragment = new CouponDetailsFragment();
    Bundle args = new Bundle();
    args.putString("code", code);
    args.putParcelable("userBalanceModel",userBalanceModel);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      code = getArguments().getString("code");
      userBalanceModel = getArguments().getParcelable("userBalanceModel");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_coupon_details, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    customLoadingDialog = new CustomLoadingDialog(requireContext());
    // Binding must come before the details request, because the controller's callbacks write to
    // the bound views.
    ButterKnife.bind(this,view);
    getCouponDetailsApiCall();
  }

  @OnClick(R.id.proceed_voucher_btn)
  void onProceedVoucherClick(View view) {
    getInputFromFields();
   // The non-short-circuit | runs every validator, so all invalid fields show their errors
   // together instead of stopping at the first failure.
   if (!validateFirstName() | !validateLastName() | !validateEmail() | !validatePhNum() | !validateAmount()) {
      return;
    }

    KeyboardUtils.hideSoftInput(requireActivity());

   // Drops the fractional part, so "499.75" becomes "499"; an entry such as ".5" becomes empty and
   // is rejected below before Double.parseDouble can see it.
   amount = neglectTrailingValues(amount);
   if (amount.isEmpty()) {
     amountLayout.setError("Please enter a valid amount");
     return;
   }
   double payableAmount = CommonUtils.roundDouble(Double.parseDouble(amount));

   // Min and max prices are strings parsed on every click, and both comparisons are strict, so an
   // amount equal to either bound is accepted.
   if (payableAmount < Double.parseDouble(couponDetailsModel.getMinCustomPrice())) {
     ToastUtils.showShortToast(requireActivity(),"The voucher amount must be greater than ₹" + couponDetailsModel.getMinCustomPrice());
   } else if (payableAmount > Double.parseDouble(couponDetailsModel.getMaxCustomPrice())) {
     ToastUtils.showShortToast(requireActivity(),"The voucher amount must be less than ₹" + couponDetailsModel.getMaxCustomPrice());
   } else {
     CouponPurchaseModel purchaseModel = new CouponPurchaseModel(code,fName,lName,email,phNum,String.valueOf(payableAmount),giftMessage);
     // add plus addToBackStack keeps this fragment underneath, so pressing back pops the purchase
     // screen and returns to the filled-in form.
     requireActivity().getSupportFragmentManager().beginTransaction()
         .add(R.id.coupons_flow_container, CouponBuyFragment.newInstance(purchaseModel,couponDetailsModel,userBalanceModel),"couponDetailsTag").addToBackStack(null).commit();
   }
  }

  /**
   * Builds a title-less dialog that formats the entered amount and the wallet amount into its
   * message; the transparent window background lets only the inflated layout's own shape show, at
   * full width.
   */
  private void showLowBalanceAlert(String amountStr,String billAmountStr) {
    Dialog dialog = new Dialog(requireContext());
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    View dialogView = LayoutInflater.from(requireContext()).inflate(R.layout.alert_low_balance,null);
    dialog.setContentView(dialogView);
    dialogView.findViewById(R.id.alert_low_balance_okay_btn).setOnClickListener(view -> dialog.dismiss());
    TextView infoView = dialogView.findViewById(R.id.alert_low_balance_info_view);
    infoView.setText(String.format("Sorry!! the entered amount ₹ %s was exceeding your current wallet amount ₹ %s. Please earn more wallet balance and get back",amountStr,billAmountStr));
    Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    dialog.getWindow().setWindowAnimations(R.style.DialogAnimationSlideFromLeft);
    dialog.show();
  }

  /**
   * Returns the text before the first '.', or the whole string when there is none; for example
   * "12.3.4" yields "12".
   */
  private String neglectTrailingValues(String amountText) {
    if (amountText.contains(".")) {
      return amountText.substring(0, amountText.indexOf('.'));
    } else {
      return amountText;
    }
  }

  /**
   * Reached from onTpinSuccess; it uses the last form snapshot, with amount already truncated by
   * the proceed click, logs the map and shows the loading dialog.
   */
  private void buyVoucherApiCall() {
    Map<String,String> params = new HashMap<>();
    params.put("user_id",Preference.getInstance().getUserId(requireContext()));
    params.put("voucher_name",couponDetailsModel.getName());
    params.put("code",code);
    params.put("fname",fName);
    params.put("lname",lName);
    params.put("amount",amount);
    params.put("email",email);
    params.put("mobile",phNum);
    params.put("giftMessage",giftMessage);
    Log.d("TAG", "buyVoucherApiCall: " + params.toString());
    customLoadingDialog.showDialog();
  }

  private void getInputFromFields() {
    // requireNonNull guards getEditText, which returns null when a TextInputLayout has no EditText
    // child.
    fName = Objects.requireNonNull(fNameLayout.getEditText()).getText().toString();
    lName = Objects.requireNonNull(lNameLayout.getEditText()).getText().toString();
    email = Objects.requireNonNull(emailLayout.getEditText()).getText().toString();
    phNum = Objects.requireNonNull(phNumLayout.getEditText()).getText().toString();
    giftMessage = Objects.requireNonNull(messageLayout.getEditText()).getText().toString();
    // A null denominations string means free entry, the same test onCouponDetailsSuccess uses to
    // decide which input to show.
    if (couponDetailsModel.getCustomDenominations() == null) {
      amount = Objects.requireNonNull(amountLayout.getEditText()).getText().toString();
    } else {
      // With no selection (-1), amount keeps its previous value; validateAmount rejects that case
      // on its own.
      if (denominationsAdapter.getSelectedPos() != -1) {
        amount = denominationsArray[denominationsAdapter.getSelectedPos()];
      }
    }
  }


  @Override
  public void onResume() {
    super.onResume();
    ((AppCompatActivity) requireActivity()).setSupportActionBar(materialToolbar);
    Objects.requireNonNull(((AppCompatActivity) requireActivity()).getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
    Objects.requireNonNull(((AppCompatActivity) requireActivity()).getSupportActionBar()).setHomeButtonEnabled(true);
    // Up navigation hides the keyboard first so it does not stay open over the previous screen.
    materialToolbar.setNavigationOnClickListener(view -> {
      KeyboardUtils.hideSoftInput(requireActivity());
      requireActivity().onBackPressed();
    });
  }

  @Override
  public void onPause() {
    super.onPause();
    ((AppCompatActivity) requireActivity()).setSupportActionBar(null);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The controller is a shared instance from getInstance; clearing its listener stops it from
    // calling back into this fragment after destruction.
    CouponDetailsController.getInstance().setCouponDetailsControllerListener(null);
  }

  private void getCouponDetailsApiCall() {
    Map<String,String> params = new HashMap<>();
    params.put("code",code);
    params.put("user_id",Preference.getInstance().getUserId(requireContext()));
    // The result comes back through onCouponDetailsSuccess or onCouponDetailsFailure on the
    // listener registered on the next line.
    CouponDetailsController.getInstance().getCouponDetailsApiCall(params);
    CouponDetailsController.getInstance().setCouponDetailsControllerListener(this);
  }

  @Override
  public void onCouponDetailsSuccess(@NonNull CouponDetailsModel couponDetailsModel) {
    // Swaps the loading placeholder for the content and makes the proceed button visible.
    loadingLayout.setVisibility(View.GONE);
    buyVoucherBtn.setVisibility(View.VISIBLE);
    detailsLayout.setVisibility(View.VISIBLE);
    this.couponDetailsModel = couponDetailsModel;
    // Glide shows dummy_placeholder if the image fails to load.
    Glide.with(requireContext()).load(couponDetailsModel.getImage()).error(R.drawable.dummy_placeholder).into(primaryImgView);
    descTextView.setText(couponDetailsModel.getDescription());
    collapsingToolbarLayout.setTitle(couponDetailsModel.getName());
    // Exactly one amount input is visible: the denominations list when the model has custom
    // denominations, the free amount field otherwise.
    if (couponDetailsModel.getCustomDenominations() != null) {
      denominationsRecyclerView.setVisibility(View.VISIBLE);
      amountLayout.setVisibility(View.GONE);
      denominationsArray = couponDetailsModel.getCustomDenominations().split(",");
      createDenominationsRecyclerView();
    } else {
      denominationsRecyclerView.setVisibility(View.GONE);
      amountLayout.setVisibility(View.VISIBLE);
    }
  }

  private void showCouponSuccessAlert(CouponSuccessModel model) {
    Dialog dialog = new Dialog(requireContext());
    // Neither back nor an outside touch closes this dialog, so the only way out is OK, which
    // finishes the whole activity rather than just this fragment.
    dialog.setCanceledOnTouchOutside(false);
    dialog.setCancelable(false);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    View dialogView = LayoutInflater.from(requireContext()).inflate(R.layout.alert_coupon_buy_success,null);
    dialog.setContentView(dialogView);
    dialogView.findViewById(R.id.alert_coupon_success_okay_btn).setOnClickListener(view -> {
      dialog.dismiss();
      requireActivity().finish();
    });

    TextView infoView = dialogView.findViewById(R.id.alert_coupon_success_info_view);
    TextView couponCodeView = dialogView.findViewById(R.id.alert_coupon_code_view);
    TextView couponExpView = dialogView.findViewById(R.id.alert_coupon_expiry_view);
    TextView couponPinView = dialogView.findViewById(R.id.alert_coupon_pin_view);

    infoView.setText(model.getMessage());
    couponCodeView.setText(String.format("CODE %s",model.getCardNo()));
    couponExpView.setText(String.format("Expires on %s",model.getCardExpDate()));
    couponPinView.setText(String.format("The card pin was %s",model.getPin()));

    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    dialog.getWindow().setWindowAnimations(R.style.DialogAnimationSlideFromLeft);
    dialog.show();
  }

  private void createDenominationsRecyclerView() {
    denominationsRecyclerView.setHasFixedSize(true);
    denominationsAdapter = new DenominationsAdapter(requireContext(),denominationsArray);
    denominationsRecyclerView.setAdapter(denominationsAdapter);
  }

  @Override
  public void onCouponDetailsFailure(String message) {
    // Clears both loading indicators; detailsLayout is never made visible on this path, so the
    // screen shows only the toast.
    customLoadingDialog.hideDialog();
    loadingLayout.setVisibility(View.GONE);
    ToastUtils.showShortToast(requireActivity(),message);
  }

  private boolean validateFirstName() {
    if(fName.isEmpty()) {
      fNameLayout.setError("Please enter your first name");
      return false;
    } else {
      fNameLayout.setError(null);
      // Clearing the error and then disabling it also collapses the space TextInputLayout keeps
      // for error text; the other validators use the same pair.
      fNameLayout.setErrorEnabled(false);
    }
    return true;
  }

  private boolean validateLastName() {
    if(lName.isEmpty()) {
      lNameLayout.setError("Please enter your last name");
      return false;
    } else {
      lNameLayout.setError(null);
      lNameLayout.setErrorEnabled(false);
    }
    return true;
  }

  private boolean validateAmount() {
    // Same null test as getInputFromFields; with denominations only a selection is required, and
    // the error goes to a toast because the list has no error field.
    if(couponDetailsModel.getCustomDenominations() == null) {
      if(amount.isEmpty()) {
        amountLayout.setError("Please enter amount");
        return false;
      } else {
        amountLayout.setError(null);
        amountLayout.setErrorEnabled(false);
      }
    } else {
      if (denominationsAdapter.getSelectedPos() == -1) {
        ToastUtils.showShortToast(requireActivity(),"Please select amount");
        return false;
      }
    }
    return true;
  }

  private boolean validateEmail() {
    if(email.isEmpty()) {
      emailLayout.setError("Please enter email");
      return false;
    } else if(!isEmailValid(email)) {
      emailLayout.setError("Please enter a valid email");
      return false;
    } else {
      emailLayout.setError(null);
      emailLayout.setErrorEnabled(false);
    }
    return true;
  }

  public boolean isEmailValid(String email) {
    String regExpn = "^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$";
    CharSequence inputStr = email;
    Pattern pattern = Pattern.compile(regExpn);
    Matcher matcher = pattern.matcher(inputStr);
    if (matcher.matches()) {
      return true;
    }
    return false;
  }

  private boolean validatePhNum() {
    if(phNum.isEmpty()) {
      phNumLayout.setError("Please enter phone number");
      return false;
    } else if(phNum.length() != 10) {
      phNumLayout.setError("Please enter valid phone number");
      return false;
    } else {
      phNumLayout.setError(null);
      phNumLayout.setErrorEnabled(false);
    }
    return true;
  }

  @Override
  public void onTpinSuccess(boolean isTpinSuccess) {
    // A failed check does nothing, leaving the user on this screen.
    if (isTpinSuccess) {
      buyVoucherApiCall();
    }
  }
}
