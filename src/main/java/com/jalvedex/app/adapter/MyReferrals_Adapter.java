/*
 * Lists referred members by name and placement, each row having message, WhatsApp and call icons.
 * The message icon is hidden on every bind. Taps on the whole row, the WhatsApp icon and the call
 * icon each go to a separate method of one optional listener, identified by the row's current
 * adapter position. The adapter takes no action on these taps itself, so the listener must look up
 * the entry by that index.
 */
package com.jalvedex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvedex.app.R;
import com.jalvedex.app.models.MyReferral_Model;

import java.util.List;

public class MyReferrals_Adapter extends RecyclerView.Adapter<MyReferrals_Adapter.ViewHolder> {

    /**
     * Shared by all three click handlers; while it is null, every tap is dropped.
     */
    private onItemClick onItemClickListener;

    Context context;
    List<MyReferral_Model> list;

    public MyReferrals_Adapter(Context context, List<MyReferral_Model> list) {
        this.context = context;
        this.list = list;
    }


    public void setOnItemClickListener(onItemClick onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public MyReferrals_Adapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.referral_layout,parent,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyReferrals_Adapter.ViewHolder holder, int position) {
        MyReferral_Model model = list.get(position);

        holder.name.setText(model.getName());
        holder.placement.setText(model.getPlacement());
        // Set on every bind, so the icon also stays hidden on recycled rows.
        holder.msg.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView name, placement;
        ImageView msg,whatsApp,call;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            placement = itemView.findViewById(R.id.placement);

            whatsApp = itemView.findViewById(R.id.whatsApp);
            msg = itemView.findViewById(R.id.msg);
            call = itemView.findViewById(R.id.call);

            // All three handlers read getAdapterPosition at tap time and skip NO_POSITION, which
            // the row reports while its item is being removed or before a layout pass assigns it a
            // position.
            itemView.setOnClickListener(it ->{
                if (onItemClickListener != null) {
                    int pos = getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        onItemClickListener.onTeamClick(pos);
                    }
                }
            });

            whatsApp.setOnClickListener(it -> {
                if (onItemClickListener != null) {
                    int pos = getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        onItemClickListener.onWhatsAppClick(pos);
                    }
                }
            });

            call.setOnClickListener(it -> {
                if (onItemClickListener != null) {
                    int pos = getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        onItemClickListener.onCallClick(pos);
                    }
                }
            });
        }
    }

    /**
     * Each position indexes the list given to the constructor, in the order the adapter currently
     * shows it.
     */
    public interface onItemClick {
        void onTeamClick(int position);

        void onWhatsAppClick(int position);

        void onCallClick(int position);
    }
}
