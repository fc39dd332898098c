/*
 * Shows the gift brand catalogue as an auto-scrolling slider, a voucher list and a category list,
 * all fed from one brands response, and routes taps to the detail or providers screens.
 * onViewCreated starts a balance request and a brands request. onGiftBrandsSuccessResponse builds
 * the three views from the returned list. Voucher and slider taps open the detail screen only
 * after a balance has arrived, retrying a failed balance request on tap; category taps open the
 * providers screen for that category. A Handler advances the slider every 3 seconds, restarted on
 * each scroll and stopped in onPause.
 */
package com.jalvedex.app.fragments.evnPay;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvedex.app.Controllers.evnpay.CouponProvidersController;
import com.jalvedex.app.Controllers.evnpay.UserBalanceController;
import com.jalvedex.app.R;
import com.jalvedex.app.adapter.evnPay.GiftBrandVouchersAdapter;
import com.jalvedex.app.helper.Preference;
import com.jalvedex.app.models.evnPay.BrandCategoriesListAdapter;
import com.jalvedex.app.models.evnPay.GiftBrandModel;
import com.jalvedex.app.models.evnPay.UserBalanceModel;
import com.jalvedex.app.models.evnPay.VoucherSliderAdapter;
import com.jalvedex.app.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponTypesFragment extends Fragment
        implements CouponProvidersController.GiftBrandsListener, GiftBrandVouchersAdapter.VoucherClickListener, VoucherSliderAdapter.VoucherSliderClickListener,
        UserBalanceController.UserBalanceControllerListener, BrandCategoriesListAdapter.BandCategoryClickListener {
    /**
     * Read from the arguments and passed on unchanged to the providers screen on a category tap.
     */
    private String utilityName, incomingProviderKey;
    private GiftBrandVouchersAdapter giftVoucherAdapter;
    @BindView(R.id.coupon_types_recycler_view)
    RecyclerView couponTypesRecyclerView;

    @BindView(R.id.rv_brand_categories)
    RecyclerView brandCategories;

    @BindView(R.id.viewPagerImageSlider)
    ViewPager2 viewPagerImageSlider;

    @BindView(R.id.coupon_types_progress_layout)
    LinearLayout couponTypesProgressLayout;
    private List<GiftBrandModel> couponTypeModelList;
    private UserBalanceModel userBalanceModel;
    /**
     * Same retry flag as in the providers screen: set on failure and cleared by
     * retryUserBalanceIfFailed.
     */
    private boolean userBalanceFailed;
    private int utilityImage;

    /**
     * The no-argument Handler binds to the looper of the thread creating the fragment, so posted
     * slider steps run on that thread and can touch views.
     */
    private Handler sliderHandler = new Handler();

    /**
     * Keys must match those read back in onCreate.
     */
    public static CouponTypesFragment newInstance(String utlName, String utlKey, int utlImg) {
        CouponTypesFragment fragment = new CouponTypesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("utilityProviderName", utlName);
        bundle.putString("utilityProviderKey", utlKey);
        bundle.putInt("utilityProviderImage", utlImg);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            utilityName = getArguments().getString("utilityProviderName");
            incomingProviderKey = getArguments().getString("utilityProviderKey");
            utilityImage = getArguments().getInt("utilityProviderImage");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_coupon_types, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        Map<String, String> user_balance_params = new HashMap<>();
        user_balance_params.put("user_id", Preference.getInstance().getUserId(requireActivity()));

        UserBalanceController.getInstance().getUserBalanceApiCall(user_balance_params);
        UserBalanceController.getInstance().setUserBalanceControllerListener(this);
        // The brands listener is set before the request, so the response cannot arrive unobserved.
        CouponProvidersController.getInstance().setGiftBrandsListener(this);
        CouponProvidersController.getInstance().getGiftBrandsApiCall();
    }

    @Override
    public void onDestroyView() {
        // Only this screen's own places are cleared: a newer screen may have registered already.
        CouponProvidersController.getInstance().removeGiftBrandsListener(this);
        UserBalanceController.getInstance().removeUserBalanceControllerListener(this);
        super.onDestroyView();
    }

    @OnClick(R.id.coupon_types_back_btn)
    void onBackClick() {
        requireActivity().onBackPressed();
    }

    /**
     * Also stores the adapter in a field, which createCouponCategoryRecyclerView relies on.
     */
    private void createCouponTypesRecyclerView(List<GiftBrandModel> couponTypeList) {
        giftVoucherAdapter = new GiftBrandVouchersAdapter(requireContext(), couponTypeList);
        couponTypesRecyclerView.setHasFixedSize(true);
        couponTypesRecyclerView.setAdapter(giftVoucherAdapter);
        giftVoucherAdapter.setVoucherClickListener(this);
        couponTypesRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Must run after createCouponTypesRecyclerView, since it calls giftVoucherAdapter, which is
     * null before then.
     */
    private void createCouponCategoryRecyclerView(List<GiftBrandModel> categoryList) {
        // Built from the same list as the voucher list; its clicks arrive through onCategoryClick.
        BrandCategoriesListAdapter brandCategoriesListAdapter = new BrandCategoriesListAdapter(requireContext(), categoryList);
        brandCategoriesListAdapter.setCategoryClickListener(this);
        brandCategories.setHasFixedSize(true);
        brandCategories.setAdapter(brandCategoriesListAdapter);
        giftVoucherAdapter.setVoucherClickListener(this);
        brandCategories.setVisibility(View.VISIBLE);

    }


    private void voucherSlider(List<GiftBrandModel> couponTypeList) {
        VoucherSliderAdapter voucherSliderAdapter = new VoucherSliderAdapter(couponTypeList, viewPagerImageSlider, requireActivity());
        voucherSliderAdapter.setVoucherSliderClickListener(this);
        viewPagerImageSlider.setAdapter(voucherSliderAdapter);
        viewPagerImageSlider.setClipToPadding(false);
        viewPagerImageSlider.setCurrentItem(1);
        viewPagerImageSlider.setClipChildren(false);
        // Keeps up to three pages on each side of the current one laid out, so the scaled
        // neighbours are ready as they scroll in.
        viewPagerImageSlider.setOffscreenPageLimit(3);
        // The first child of a ViewPager2 is its internal RecyclerView; turning off its overscroll
        // removes the edge glow at the ends.
        viewPagerImageSlider.getChildAt(0).setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        CompositePageTransformer compositePageTransformer = new CompositePageTransformer();
        // Adds a 20 px gap between neighbouring pages.
        compositePageTransformer.addTransformer(new MarginPageTransformer(20));
        compositePageTransformer.addTransformer((page, position) -> {
            // r is 1 for the centred page and falls to 0 one page away: position 0 gives scaleY
            // 1.0, position ±0.5 gives 0.925 and position ±1 gives 0.85.
            float r = 1 - Math.abs(position);
            page.setScaleY(0.85f + r * 0.15f);
        });

        viewPagerImageSlider.setPageTransformer(compositePageTransformer);
        viewPagerImageSlider.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // Any scroll, by hand or by the runnable, cancels the pending step and schedules a
                // new one 3000 ms later, so the slider advances only after 3 s without movement
                // and this callback never queues two steps.
                sliderHandler.removeCallbacks(sliderRunnable);
                sliderHandler.postDelayed(sliderRunnable, 3000);
            }
        });
    }

    /**
     * Moves one page forward from the current one; the resulting scroll reaches onPageScrolled,
     * which schedules the next step.
     */
    private Runnable sliderRunnable = () -> viewPagerImageSlider.setCurrentItem(viewPagerImageSlider.getCurrentItem() + 1);

    @Override
    public void onGiftBrandsSuccessResponse(List<GiftBrandModel> brandsList) {
        couponTypesProgressLayout.setVisibility(View.GONE);
        // Copied so that later changes to brandsList cannot alter it. The slider grows its list, so
        // it gets a copy of its own.
        couponTypeModelList = new ArrayList<>(brandsList);
        createCouponTypesRecyclerView(couponTypeModelList);
        voucherSlider(new ArrayList<>(couponTypeModelList));
        createCouponCategoryRecyclerView(couponTypeModelList);

    }



    @Override
    public void onVoucherClick(String couponBrandName) {

        // Same gate as in the providers screen: without a balance, the tap only retries a failed
        // request and shows a toast.
        if (userBalanceModel == null) {
            retryUserBalanceIfFailed();
            ToastUtils.showShortToast(requireActivity(), "Please wait!! we are fetching your wallet balance");
        } else {
            // The detail screen is added on top of this one rather than replacing it, so Back
            // returns here with its state.
            requireActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.coupons_flow_container,
                            CouponDetailsFragment.newInstance(couponBrandName, userBalanceModel),
                            "couponDetailsTag")
                    .addToBackStack(null)
                    .commit();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the auto-advance while the screen is not in the foreground.
        sliderHandler.removeCallbacks(sliderRunnable);
    }

    @Override
    public void onResume() {
        // Restarts the auto-advance that onPause cancelled; the first step comes 3 s after
        // resuming.
        sliderHandler.postDelayed(sliderRunnable, 3000);
        super.onResume();
    }

    @Override
    public void onVoucherSliderClick(String couponBrandName) {
        if (userBalanceModel == null) {
            retryUserBalanceIfFailed();
            ToastUtils.showShortToast(requireActivity(), "Please wait!! we are fetching your wallet balance");
        } else {
            requireActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.coupons_flow_container,
                            CouponDetailsFragment.newInstance(couponBrandName, userBalanceModel),
                            "couponDetailsTag")
                    .addToBackStack(null)
                    .commit();
        }

    }

    @Override
    public void onUserBalanceSuccess(UserBalanceModel userBalance) {
        // Stored only; unlike the providers screen, nothing here displays the balance.
        userBalanceModel = userBalance;
    }

    /**
     * Failure is recorded here, so the next brand tap requests the balance again.
     */
    @Override
    public void onUserBalanceFailure(String errMsg) {
        userBalanceFailed = true;
    }

    private void retryUserBalanceIfFailed() {
        // Only a recorded failure triggers a new request; otherwise the request from onViewCreated
        // or an earlier retry is left to answer.
        if (!userBalanceFailed) {
            return;
        }
        // Cleared before sending, so further taps during the retry send nothing more.
        userBalanceFailed = false;
        Map<String, String> user_balance_params = new HashMap<>();
        user_balance_params.put("user_id", Preference.getInstance().getUserId(requireActivity()));
        // Registered again so the reply reaches this screen even if another screen, such as the
        // providers screen, has set itself on the same controller since.
        UserBalanceController.getInstance().setUserBalanceControllerListener(this);
        UserBalanceController.getInstance().getUserBalanceApiCall(user_balance_params);
    }

    @Override
    public void onCategoryClick(String category) {
        // The category becomes the providers screen's coupon provider type, which that screen
        // sends in its own providers request.
        requireActivity().getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.coupons_flow_container,
                        CouponProvidersFragment.newInstance(utilityName, incomingProviderKey, category),
                        "couponProvidersTag")
                .addToBackStack(null)
                .commit();
    }
}
