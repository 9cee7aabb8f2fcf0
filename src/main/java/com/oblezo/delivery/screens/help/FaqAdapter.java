/*
 * Shows FAQ entries in a RecyclerView as alternating question and answer rows. getItemViewType
 * picks the layout by position, onCreateViewHolder inflates it, and MessageViewHolder renders the
 * string as HTML. Rows appear only after setItems, since getItemCount reports zero while the list
 * is null.
 */
package com.oblezo.delivery.screens.help;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.oblezo.skillcup.R;

public class FaqAdapter extends RecyclerView.Adapter<FaqAdapter.MessageViewHolder> {

    private List<String> items = null;

    /**
     * Replaces the whole list and redraws every row; the given list is kept by reference, not
     * copied.
     */
    void setItems(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
        holder.setMessage(this.items.get(position));
    }

    @NonNull
    @Override
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view =  inflater.inflate(viewType == 1 ? R.layout.item_help_question : R.layout.item_help_answer, parent, false);
        return new MessageViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Even positions are questions and odd ones answers: position 0 gives (0+1)%2=1, type 1;
        // position 1 gives 2%2=0, type 2.
        return (position + 1) % 2 == 0 ? 2 : 1;
    }

    static class MessageViewHolder extends RecyclerView.ViewHolder {

        TextView messageView;

        MessageViewHolder(View itemView) {
            super(itemView);
            this.messageView = itemView.findViewById(R.id.tvMessage);
        }

        void setMessage(String message) {
            // A layout without a tvMessage view leaves the row blank instead of failing.
            if (this.messageView != null) {
                this.messageView.setText(Html.fromHtml(message));
            }
        }
    }
}
