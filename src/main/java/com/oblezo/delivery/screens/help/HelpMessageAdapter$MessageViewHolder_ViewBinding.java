package com.oblezo.delivery.screens.help;

import android.view.View;
import android.widget.TextView;

import binding.ViewFinder;

import butterknife.Unbinder;

import ru.oblezo.skillcup.R;

public class HelpMessageAdapter$MessageViewHolder_ViewBinding implements Unbinder {


    /**
     * Assigns the holder's message field from the tvMessage view inside the inflated item.
     */
    public HelpMessageAdapter$MessageViewHolder_ViewBinding(HelpMessageAdapter.MessageViewHolder target, View source) {
        target.message = ViewFinder.findViewAsType(source, R.id.tvMessage, "field 'message'", TextView.class);
    }
}
