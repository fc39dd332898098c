/*
 * Shows each previous complaint's title and description in a complaints_list_view row, and adds a
 * reply section only when the complaint has a non-empty reply. Rows have no click handling; the
 * adapter reads the list given at construction, and the row count follows its size.
 */
package com.jalvedex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvedex.app.R;
import com.jalvedex.app.models.PreviousComplaints_Model;

import java.util.List;

public class ComplaintsAdapter extends RecyclerView.Adapter<ComplaintsAdapter.ViewHolder> {

    Context context;
    List<PreviousComplaints_Model> list;

    public ComplaintsAdapter(Context context, List<PreviousComplaints_Model> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        
        View view = LayoutInflater.from(context)
                .inflate(R.layout.complaints_list_view, parent, false);
        
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // position must be a valid index into list; the list is read directly, so the owner has to
        // call a notify method before changes to it appear.
        PreviousComplaints_Model model = list.get(position);

        holder.title.setText(model.getTitle());
        holder.description.setText(model.getDescription());

        // Null and empty replies are treated alike, and both hide the reply section.
        if (model.getReply() != null && !model.getReply().isEmpty()) {

            holder.reply.setText(model.getReply());
            holder.replyLayout.setVisibility(View.VISIBLE);

        } else {
            // The explicit hide is needed because holders are recycled: a row that last showed a
            // reply would otherwise keep the section visible for a complaint without one.
            holder.replyLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView title, description, reply;
        LinearLayout replyLayout;
        
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            description = itemView.findViewById(R.id.description);
            replyLayout = itemView.findViewById(R.id.replyLayout);
            reply = itemView.findViewById(R.id.reply);
        }
    }
}
