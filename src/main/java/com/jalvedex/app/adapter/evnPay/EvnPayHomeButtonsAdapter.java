/*
 * Fills a RecyclerView with home buttons, one per Utilities_Model, each showing a drawable
 * resource and a title. Binding a row sets its click handler to start an activity chosen by the
 * exact title text. Three titles open the withdraw screen with different "from" extras, and
 * "Wallet to Wallet" opens the transfer screen. The adapter's context is used both to inflate rows
 * and to start those activities.
 */
package com.jalvedex.app.adapter.evnPay;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvedex.app.R;
import com.jalvedex.app.models.evnPay.Utilities_Model;
import com.jalvedex.app.views.TransferEarning_Activity;
import com.jalvedex.app.views.evnPay.EvnPayWithdrawActivity;

import java.util.List;

public class EvnPayHomeButtonsAdapter extends RecyclerView.Adapter<EvnPayHomeButtonsAdapter.EvnPayHomeButtonsViewHolder> {

    private Context context;
    private List<Utilities_Model> utilitiesModelList;
    private EvnPayHomeButtonsClickListener evnPayHomeButtonsClickListener;

    public void setEvnPayHomeButtonsClickListener(EvnPayHomeButtonsClickListener evnPayHomeButtonsClickListener) {
        this.evnPayHomeButtonsClickListener = evnPayHomeButtonsClickListener;
    }

    public EvnPayHomeButtonsAdapter(Context context, List<Utilities_Model> utilitiesModelList) {
        this.context = context;
        this.utilitiesModelList = utilitiesModelList;
    }

    @Override
    public EvnPayHomeButtonsAdapter.EvnPayHomeButtonsViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_jalvedex_home_button,parent,false );
        return new EvnPayHomeButtonsViewHolder( view );
    }

    @Override
    public void onBindViewHolder( EvnPayHomeButtonsAdapter.EvnPayHomeButtonsViewHolder holder, int position) {

        Utilities_Model utilitiesModel= utilitiesModelList.get(position);
        holder.bind(utilitiesModel);

    }

    @Override
    public int getItemCount() {
        return utilitiesModelList.size();
    }

    public class EvnPayHomeButtonsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_jalvedex_img_view)
        ImageView imageView;
        @BindView(R.id.item_jalvedex_name_view)
        TextView nameView;
        public EvnPayHomeButtonsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView );
        }

        public void bind(Utilities_Model utilitiesModel) {
            // getImage goes to setImageResource, so it must be a drawable resource ID, not a URL
            // or path.
            imageView.setImageResource(utilitiesModel.getImage());
            nameView.setText(utilitiesModel.getTitle());

            // The button title decides which screen is opened
            itemView.setOnClickListener(view -> {
                // Matching is exact and case-sensitive on the title string, so a title such as
                // "add wallet" or any other text matches no case and the tap does nothing.
                switch (utilitiesModel.getTitle()){
                    case "Add Wallet":
                        // The same activity is started with "from" set to "add_money", "ekyc" or
                        // "withdraw" depending on the title. This switch is where each title is
                        // mapped to its extra value, so a renamed button title needs a matching
                        // change here.
                        context.startActivity(new Intent( context,EvnPayWithdrawActivity.class ).putExtra("from","add_money"));
                        break;
                    case "Kyc Update":
                        context.startActivity(new Intent( context,EvnPayWithdrawActivity.class ).putExtra("from","ekyc"));
                        break;
                    case "Send Money":
                        context.startActivity(new Intent( context,EvnPayWithdrawActivity.class ).putExtra("from","withdraw"));
                        break;
                    case "Wallet to Wallet":
                        context.startActivity(new Intent( context, TransferEarning_Activity.class ));
                }
            });
        }

    }
    public interface EvnPayHomeButtonsClickListener {
        void onEvnPayHomeButtonClick(int position);
    }
}
