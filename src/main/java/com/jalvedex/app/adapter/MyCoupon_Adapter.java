/*
 * Shows a list of coupons, each with its code and issue date, and lets the user share a coupon as
 * a picture. Tapping a row's share icon draws that row's coupon layout into a bitmap and saves it
 * to the device's media store. It then opens a share chooser carrying the image and a text with
 * the coupon code. A tap anywhere else on the row goes to an optional listener as the row's
 * current adapter position.
 */
package com.jalvedex.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvedex.app.R;
import com.jalvedex.app.models.MyCoupon_Model;

import java.util.List;

public class MyCoupon_Adapter extends RecyclerView.Adapter<MyCoupon_Adapter.ViewHolder> {

    /**
     * Optional; while it is null, taps on a row are ignored.
     */
    private onShare onShareListener;
    Context context;
    List<MyCoupon_Model> list;

    public MyCoupon_Adapter(Context context, List<MyCoupon_Model> list) {
        this.context = context;
        this.list = list;
    }


    public void setOnShareListener(onShare onShareListener) {
        this.onShareListener = onShareListener;
    }

    @NonNull
    @Override
    public MyCoupon_Adapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.coupons_list_layout,parent,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyCoupon_Adapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        MyCoupon_Model model = list.get(position);

        holder.couponCode.setText(model.getCoupon());
        holder.issueDate.setText("Issued Date :" + model.getIssue_date());

        holder.share.setOnClickListener(it -> {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);

            // The bitmap copies the layout at its current on-screen size, so the row must already
            // be laid out; Bitmap.createBitmap throws for a width or height of zero.
            Bitmap b = Bitmap.createBitmap(holder.couponLayout.getWidth(),
                    holder.couponLayout.getHeight(), Bitmap.Config.ARGB_8888);

            Canvas c = new Canvas(b);

            // Drawing the view onto a canvas backed by the bitmap renders the coupon exactly as it
            // appears in the list.
            holder.couponLayout.draw(c);

            // insertImage saves the bitmap into the shared image collection and returns its
            // content URI as a string, which is then parsed and sent as the EXTRA_STREAM.
            String path = MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    b,"Image Description",null);

            Uri imageUri = Uri.parse(path);

            shareIntent.setType("image/jpeg");
            // Lets the app chosen in the chooser read the content URI of the saved image.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Use EVN Coupon and $4 evn Currency" +
                    "\nYour EVN coupon: " + model.getCoupon());
            context.startActivity(Intent.createChooser(shareIntent, "Sharing App"));
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        ImageView share;
        TextView couponCode,issueDate;
        ConstraintLayout couponLayout;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            couponCode = itemView.findViewById(R.id.couponCode);
            issueDate = itemView.findViewById(R.id.issueDate);
            share = itemView.findViewById(R.id.share);
            couponLayout = itemView.findViewById(R.id.couponLayout);
            // The position is read with getAdapterPosition at tap time rather than captured at
            // bind time, so it follows later inserts and removals. NO_POSITION is skipped because
            // the row has no valid index while its item is being removed or not yet laid out.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onShareListener != null) {
                        int pos = getAdapterPosition();
                        if (pos != RecyclerView.NO_POSITION) {
                            onShareListener.onCouponClick(pos);
                        }
                    }
                }
            });
        }
    }

    /**
     * Receives a tap on a coupon row; the share icon is handled inside the adapter and does not
     * reach this callback.
     */
    public interface onShare{
        void onCouponClick(int position);

    }
}
