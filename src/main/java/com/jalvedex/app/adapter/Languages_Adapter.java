/*
 * Lists languages by name in language_list_layout rows, each with a checkbox, and a tap on the
 * checkbox reports the row's position through onLanguageClick. Binding sets only the name text.
 * The host decides what a reported position means, since binding reads no selection kept by this
 * adapter.
 */
package com.jalvedex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvedex.app.R;
import com.jalvedex.app.models.Language_Model;

import java.util.List;

public class Languages_Adapter extends RecyclerView.Adapter<Languages_Adapter.ViewHolder> {

    Context context;
    List<Language_Model> list;
    boolean checked = true;
    int checkedPosition;
    private onLanguageClick onLanguageClickListener;

    public Languages_Adapter(Context context, List<Language_Model> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnLanguageClickListener(onLanguageClick languageClickListener) {
        this.onLanguageClickListener = languageClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context)
                .inflate(R.layout.language_list_layout, parent, false);
        
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        Language_Model model = list.get(position);

        holder.languageName.setText(model.getLanguageName());

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Package-private, unlike the other holders here, so code outside this package cannot refer to
     * it by name.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView languageName;
        CheckBox checkedLanguage;
        CardView language_BG;

        ViewHolder(View view) {
            super(view);

            languageName = view.findViewById(R.id.language);
            checkedLanguage = view.findViewById(R.id.languageChecked);
            language_BG = view.findViewById(R.id.language_BG);

            // The listener is on the checkbox only, not the row, so taps elsewhere on the card are
            // not reported.
            checkedLanguage.setOnClickListener(v -> {
                if (onLanguageClickListener != null) {
                    // The position is looked up at tap time and ignored when it is NO_POSITION,
                    // such as while the list is changing.
                    int positon = getAdapterPosition();
                    if (positon != RecyclerView.NO_POSITION) {
                        onLanguageClickListener.getSelectedLanguage(positon);
                    }
                }
            });

        }

    }

    /**
     * The host implements this to receive the tapped index into the list given to the constructor.
     */
    public interface onLanguageClick {

        void getSelectedLanguage(int position);

    }
}
