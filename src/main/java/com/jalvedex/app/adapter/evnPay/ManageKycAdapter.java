/*
 * Lists KYC documents, each row showing the document type, a description, an upload button and a
 * view-documents button. Status strings "0", "1", "2" and "3" give the upload button the labels
 * Upload, Pending, Approved and Re-Upload. Click handlers are set once per holder and find the
 * current model through getAdapterPosition. bindData resets every status-dependent view before
 * applying the row's status, so recycled rows carry nothing over. Both clicks go to the
 * ManageKycAdapterClickListener if one is set.
 */
package com.jalvedex.app.adapter.evnPay;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvedex.app.R;
import com.jalvedex.app.models.evnPay.ManageKycModel;

import java.util.List;

public class ManageKycAdapter extends RecyclerView.Adapter<ManageKycAdapter.ManageKycViewHolder> {

    private Context context;
    private List<ManageKycModel> manageKycModelList;
    private ManageKycAdapterClickListener manageKycAdapterClickListener;

    public ManageKycAdapter( Context context, List<ManageKycModel> manageKycModelList) {
        this.context = context;
        this.manageKycModelList = manageKycModelList;
    }

    public void setManageKycAdapterClickListener(ManageKycAdapterClickListener manageKycAdapterClickListener) {
        this.manageKycAdapterClickListener = manageKycAdapterClickListener;
    }

    @Override
    public ManageKycViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
         View view =LayoutInflater.from(context).inflate( R.layout.item_ekyc_item,parent,false );
        return new ManageKycViewHolder(view);

    }


    @Override
    public void onBindViewHolder( ManageKycAdapter.ManageKycViewHolder holder, int position) {
        ManageKycModel manageKycModel = manageKycModelList.get(position);
        holder.bindData(manageKycModel);


    }

    @Override
    public int getItemCount() {
        return manageKycModelList.size();
    }

    public class ManageKycViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.kyc_head_view)
        TextView kycHeadView;
        @BindView(R.id.kyc_desc_view)
        TextView kycDescView;
        @BindView(R.id.kyc_view_docs_btn)
        TextView kycViewDocsBtn;
        @BindView(R.id.kyc_upload_btn)
        TextView kycUploadBtn;
        @BindView(R.id.kyc_reject_view)
        TextView kycRejectView;
        /**
         * The upload button's tint as the layout first set it, saved on API 21+ so bindData can
         * restore it after a green "2" row is reused.
         */
        private ColorStateList defaultUploadTint;

        public ManageKycViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView );
            if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                defaultUploadTint = kycUploadBtn.getBackgroundTintList();
            }

            // Uploading is only allowed for documents not yet uploaded ("0") or rejected ("3")
            kycUploadBtn.setOnClickListener(v -> {
                // The status is read from the list at tap time, not at bind time, so the check
                // follows the model as it is when tapped.
                if(manageKycAdapterClickListener!=null && (manageKycModelList.get(getAdapterPosition()).getStatus()
                        .equalsIgnoreCase( "0" ) | manageKycModelList.get(getAdapterPosition()).getStatus()
                        .equalsIgnoreCase("3") )){
                    manageKycAdapterClickListener.onUploadClick(getAdapterPosition());
                }
            });
            // Viewing documents is not gated by status here, but bindData hides this button for
            // status "0".
            kycViewDocsBtn.setOnClickListener(v -> {
                if(manageKycAdapterClickListener!=null){
                    manageKycAdapterClickListener.onViewDocsClick(getAdapterPosition());
                }
            });

        }

        public void bindData(ManageKycModel manageKycModel) {
            // These resets come first because the branches below change only what differs from the
            // defaults. Without them, a recycled row would keep a previous row's rejection note,
            // hidden button or green tint.
            kycRejectView.setVisibility(View.GONE);
            kycViewDocsBtn.setVisibility(View.VISIBLE);
            if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                kycUploadBtn.setBackgroundTintList(defaultUploadTint);
            }

            kycHeadView.setText(manageKycModel.getType());
            kycDescView.setText(manageKycModel.getDesc());
            // A status outside "0" to "3" matches no branch and leaves the upload label as it was
            // before this bind.
            if(manageKycModel .getStatus().equalsIgnoreCase( "0" )){
                kycUploadBtn.setText("Upload");
                kycViewDocsBtn.setVisibility(View.GONE);
            }else if(manageKycModel.getStatus().equalsIgnoreCase("1")){
                kycUploadBtn.setText("Pending");
            }else if(manageKycModel.getStatus().equalsIgnoreCase("2")){
                kycUploadBtn.setText("Approved");
                if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    // The green tint is applied only on API 21+, where setBackgroundTintList
                    // exists, so older devices show "Approved" with the default look.
                    ColorStateList colorStateList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.green));
                    kycUploadBtn.setBackgroundTintList(colorStateList);
                }
            }else if(manageKycModel.getStatus().equalsIgnoreCase("3")){
                kycRejectView.setVisibility(View.VISIBLE);
                kycUploadBtn.setText("Re-Upload");
            }

        }


    }
    /**
     * Both callbacks get the value of getAdapterPosition for the tapped row, which RecyclerView
     * reports as NO_POSITION (-1) while the row is detached from the data.
     */
    public interface ManageKycAdapterClickListener {
                void onUploadClick(int position);

                void onViewDocsClick(int position);
    }
}
