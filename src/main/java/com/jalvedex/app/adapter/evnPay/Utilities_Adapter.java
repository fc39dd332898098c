/*
 * Shows utility tiles with an icon and title and, on tap, opens a screen chosen by the tile's
 * index rather than its content. Indices 0 and 1 open RechargeFlowActivity, 2 to 10
 * UtilityFlowActivity, 11 CouponsFlowActivity, and any other index Dummy_Activity. The caller's
 * list order therefore decides which flow each model reaches.
 */
package com.jalvedex.app.adapter.evnPay;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvedex.app.R;
import com.jalvedex.app.models.evnPay.Utilities_Model;
import com.jalvedex.app.views.evnPay.CouponsFlowActivity;
import com.jalvedex.app.views.evnPay.Dummy_Activity;
import com.jalvedex.app.views.evnPay.RechargeFlowActivity;
import com.jalvedex.app.views.evnPay.UtilityFlowActivity;

import java.util.List;

public class Utilities_Adapter extends RecyclerView.Adapter<Utilities_Adapter.ViewHolder> {

    Context context;
    List<Utilities_Model> list;

    public Utilities_Adapter(Context context, List<Utilities_Model> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only for layout params.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.utilities_view,
                parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Utilities_Model model = list.get(position);
        holder.image.setImageResource(model.getImage());
        holder.title.setText(model.getTitle());
        // The lambda captures the position given to this bind call, so a tap uses the index the
        // row had when it was last bound.
        holder.itemView.setOnClickListener(view -> {
            // Each operand is a plain int comparison, so | gives the same result as ||; for
            // example position 7 makes k true and 11 makes it false.
            boolean k = (position == 2) | (position == 3) | (position == 4) | (position == 5) | (position == 6) | (position == 7) | (position == 8) | (position == 9) | (position == 10);
            if (k) {
                Intent intent = new Intent(context, UtilityFlowActivity.class);
                intent.putExtra("utilityProviderName", model.getTitle());
                intent.putExtra("utilityProviderKey", model.getServerKey());
                intent.putExtra("utilityProviderImage", model.getImage());
                context.startActivity(intent);
            } else if (position == 11) {
                Intent intent = new Intent(context, CouponsFlowActivity.class);
                intent.putExtra("utilityProviderName", model.getTitle());
                intent.putExtra("utilityProviderKey", model.getServerKey());
                intent.putExtra("utilityProviderImage", model.getImage());
                context.startActivity(intent);
            } else if ((position == 0) | (position == 1)) {
                // Only the server key is passed to the recharge flow.
                Intent intent = new Intent(context, RechargeFlowActivity.class);
                intent.putExtra("utilityProviderKey", model.getServerKey());
                context.startActivity(intent);
            } else {
                // Reached for index 12 and up; passes the title and a fixed "from" extra.
                Intent intent = new Intent(context, Dummy_Activity.class);
                intent.putExtra("from", "from");
                intent.putExtra("title", model.getTitle());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView title;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
        }
    }
}
