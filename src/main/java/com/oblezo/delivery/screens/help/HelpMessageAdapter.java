/*
 * Shows help content as a RecyclerView list of HTML strings. Each position is either a question or
 * an answer, and the two kinds use different layouts. setItems swaps in a new list and redraws
 * everything. getItemViewType decides which layout onCreateViewHolder inflates. Each holder binds
 * its TextView through ButterKnife and renders the string as HTML.
 */
package com.oblezo.delivery.screens.help;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import ru.oblezo.skillcup.R;

public class HelpMessageAdapter extends RecyclerView.Adapter<HelpMessageAdapter.MessageViewHolder> {

    private List<String> items = null;

    @Override
    public int getItemCount() {
        // A list that was never set, or was set to null, shows zero rows rather than failing.
        return items == null ? 0 : items.size();
    }

    // Questions and answers alternate, starting with a question.
    @Override
    public int getItemViewType(int position) {
        // For example, position 0 gives (0+1)%2 = 1, so type 1. Position 1 gives 2%2 = 0, so type
        // 2. Even positions are therefore questions and odd positions are answers.
        return (position + 1) % 2 == 0 ? 2 : 1;
    }

    void setItems(List<String> items) {
        this.items = items;
        // The whole list is redrawn, because the new list may differ in any row.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        holder.bindMessage(items.get(position));
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 inflates the question layout and every other type inflates the answer layout.
        View view = LayoutInflater.from(parent.getContext()).
                inflate(viewType == 1 ? R.layout.item_help_question :
                        R.layout.item_help_answer, parent, false);
        return new MessageViewHolder(view);
    }

    static class MessageViewHolder extends RecyclerView.ViewHolder {

        @BindView
        TextView message;

        MessageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bindMessage(String messageText) {
            // The string is parsed as HTML, so markup in the help text is rendered instead of
            // shown literally.
            message.setText(Html.fromHtml(messageText));
        }
    }
}
