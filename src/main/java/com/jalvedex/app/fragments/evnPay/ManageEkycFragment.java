/*
 * Lists the three eKYC documents and runs each upload in an ordered chain. On view creation the
 * status is fetched and bindDocuments fills the rows. An upload click records the row and opens
 * the image picker. The picked image is copied to a cache file and previewed. Confirming the
 * preview uploads the file through FileUpload_Controller; the returned image name is then
 * registered for the document type through EkycStatusController, whose reply rebinds the rows.
 * uploadPosition and documentPath carry the choice between these steps.
 */
package com.jalvedex.app.fragments.evnPay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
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

import com.jalvedex.app.Controllers.FileUpload_Controller;
import com.jalvedex.app.Controllers.evnpay.EkycStatusController;
import com.jalvedex.app.R;
import com.jalvedex.app.adapter.evnPay.ManageKycAdapter;
import com.jalvedex.app.helper.Constants;
import com.jalvedex.app.helper.Preference;
import com.jalvedex.app.models.evnPay.EkycStatusResponseModel;
import com.jalvedex.app.models.evnPay.ManageKycModel;
import com.jalvedex.app.utils.ToastUtils;
import com.jalvedex.app.widgets.CustomLoadingDialog;
import com.jalvedex.app.widgets.EkycUploadDialogFragment;
import com.jalvedex.app.widgets.FullScreenDialogFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * eKYC documents (Aadhaar, PAN, GST) with their review status. A document not yet uploaded or
 * rejected can be picked from the gallery, previewed and uploaded; an uploaded one can be viewed.
 */
public class ManageEkycFragment extends Fragment implements EkycStatusController.EkycStatusControllerListener,
        ManageKycAdapter.ManageKycAdapterClickListener, EkycUploadDialogFragment.EkycUploadDialogListener,
        FileUpload_Controller.fileUploadListener {

    /**
     * Identifies the picker's result in onActivityResult.
     */
    private static final int PICK_DOCUMENT_CODE = 7001;

    /**
     * Server names of the documents, in the order of the rows.
     */
    private static final String[] DOCUMENT_TYPES = {Constants.AADHAR, Constants.PAN_CARD, Constants.GST};

    /**
     * Final because the adapter holds this same list. It is cleared and refilled in place, never
     * replaced, and it stays empty until the first status reply.
     */
    private final List<ManageKycModel> manageKycModelList = new ArrayList<>();
    private ManageKycAdapter manageKycAdapter;
    private LinearLayout progressLayout;
    private TextView emptyView;
    private CustomLoadingDialog customLoadingDialog;
    /**
     * Row index from the last upload click. It is read later to name the cache file and to pick
     * the document type sent to the server.
     */
    private int uploadPosition;
    /**
     * Absolute path of the cached copy, set after a pick and uploaded on confirmation.
     */
    private String documentPath;

    public ManageEkycFragment() {
        // Required empty public constructor
    }

    public static ManageEkycFragment newInstance() {
        return new ManageEkycFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_manage_ekyc, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressLayout = view.findViewById(R.id.manage_kyc_progress_layout);
        emptyView = view.findViewById(R.id.manage_kyc_empty_view);
        RecyclerView recyclerView = view.findViewById(R.id.manage_kyc_recycler_view);
        customLoadingDialog = new CustomLoadingDialog(requireContext());

        view.findViewById(R.id.manage_kyc_back_btn).setOnClickListener(v -> requireActivity().onBackPressed());

        manageKycAdapter = new ManageKycAdapter(requireContext(), manageKycModelList);
        manageKycAdapter.setManageKycAdapterClickListener(this);
        recyclerView.setAdapter(manageKycAdapter);

        // The reply arrives in onEkycStatusSuccess or onEkycStatusFailure.
        EkycStatusController.getInstance().setEkycStatusControllerListener(this);
        EkycStatusController.getInstance().getEkycDetailsApiCall(Preference.getInstance().getUserId(requireActivity()));
    }

    private void bindDocuments(EkycStatusResponseModel model) {
        // Cleared first so a later reply, such as the one after an upload, replaces the three rows
        // instead of adding more.
        manageKycModelList.clear();
        manageKycModelList.add(new ManageKycModel("Aadhaar Card", "Upload a clear photo of your Aadhaar card",
                model.getAdar_card(), model.getAdar_status()));
        manageKycModelList.add(new ManageKycModel("PAN Card", "Upload a clear photo of your PAN card",
                model.getPan_card(), model.getPan_status()));
        manageKycModelList.add(new ManageKycModel("GST Certificate", "Upload a clear photo of your GST registration certificate",
                model.getGst(), model.getGst_status()));
        manageKycAdapter.notifyDataSetChanged();
        progressLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onEkycStatusSuccess(EkycStatusResponseModel ekycStatusModel) {
        bindDocuments(ekycStatusModel);
    }

    @Override
    public void onUploadEkycSuccess(EkycStatusResponseModel ekycStatusModel) {
        customLoadingDialog.hideDialog();
        ToastUtils.showShortToast(requireActivity(), "Document uploaded successfully");
        bindDocuments(ekycStatusModel);
    }

    @Override
    public void onEkycStatusFailure(String msg) {
        customLoadingDialog.hideDialog();
        progressLayout.setVisibility(View.GONE);
        // With no rows yet the message replaces the list; once rows are shown it goes to a toast
        // and the rows stay.
        if (manageKycModelList.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText(msg);
        } else {
            ToastUtils.showShortToast(requireActivity(), msg);
        }
    }

    @Override
    public void onUploadClick(int position) {
        // Kept because the picker result does not say which row asked for it.
        uploadPosition = position;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_DOCUMENT_CODE);
    }

    @Override
    public void onViewDocsClick(int position) {
        // Opens the row's stored document full screen.
        FullScreenDialogFragment.newInstance(manageKycModelList.get(position).getDocString())
                .show(getChildFragmentManager(), "fullScreenDialog");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without a URI, does nothing.
        if (requestCode == PICK_DOCUMENT_CODE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            try {
                documentPath = copyToCache(data.getData());
            } catch (IOException e) {
                e.printStackTrace();
                ToastUtils.showShortToast(requireActivity(), "Something went wrong,please try again");
                return;
            }
            // The upload starts only when the user confirms in this preview, through
            // onEkycUploadClick.
            EkycUploadDialogFragment ekycUploadDialogFragment = EkycUploadDialogFragment.newInstance(documentPath);
            ekycUploadDialogFragment.setEkycUploadDialogListener(this);
            ekycUploadDialogFragment.show(getChildFragmentManager(), "ekycUploadDialog");
        }
    }

    /**
     * The picked image is copied into the cache, because the upload and the preview need a file
     * path. A GIF keeps its extension, which the preview looks at.
     */
    private String copyToCache(Uri uri) throws IOException {
        // Any type other than image/gif, including an unknown type (null), gets ".jpg".
        String extension = "image/gif".equals(requireContext().getContentResolver().getType(uri)) ? ".gif" : ".jpg";
        // One file name per document type, e.g. the second row gives "ekyc_" + Constants.PAN_CARD
        // + ".jpg", so picking again for the same type overwrites the earlier copy.
        File file = new File(requireContext().getCacheDir(), "ekyc_" + DOCUMENT_TYPES[uploadPosition] + extension);
        try (InputStream inputStream = requireContext().getContentResolver().openInputStream(uri);
             OutputStream outputStream = new FileOutputStream(file)) {
            // openInputStream may return null; it is turned into an IOException so the caller
            // shows its toast.
            if (inputStream == null) throw new IOException("Unable to read " + uri);
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8 KB chunks until read returns -1 at end of stream.
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
        }
        return file.getAbsolutePath();
    }

    @Override
    public void onEkycUploadClick() {
        customLoadingDialog.showDialog();
        // The listener is set before the upload so the reply comes back to this fragment.
        FileUpload_Controller.getFileUploadInstance(requireContext()).setFileUploadListener(this);
        FileUpload_Controller.getFileUploadInstance(requireContext()).uploadFile(requireContext(), documentPath);
    }

    @Override
    public void onFileUploadSuccessResponse(JSONObject jsonObject) {
        try {
            // The server returns a name for the stored image under data.image_name, and that name,
            // not the file, is what gets linked to the document type.
            String imageName = jsonObject.getJSONObject("data").getString("image_name");
            Map<String, String> params = new HashMap<>();
            params.put("user_id", Preference.getInstance().getUserId(requireActivity()));
            params.put("type", DOCUMENT_TYPES[uploadPosition]);
            params.put("image_name", imageName);
            EkycStatusController.getInstance().setEkycStatusControllerListener(this);
            EkycStatusController.getInstance().uploadEkycApiCall(params);
        } catch (JSONException e) {
            e.printStackTrace();
            // A reply without data or image_name ends the chain here, so the loading dialog is
            // hidden.
            customLoadingDialog.hideDialog();
            ToastUtils.showShortToast(requireActivity(), e.getLocalizedMessage());
        }
    }

    @Override
    public void onFileUploadFailureResponse(String string) {
        // A failed file upload ends the chain; no eKYC registration is made.
        customLoadingDialog.hideDialog();
        ToastUtils.showShortToast(requireActivity(), string);
    }
}
