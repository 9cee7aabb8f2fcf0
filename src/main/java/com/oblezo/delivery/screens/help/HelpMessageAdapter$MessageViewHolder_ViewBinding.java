/*
 * Assigns the message TextView, found by id in the row view, to a help-list row holder and keeps
 * that holder so unbind can later null its field.
 */
package com.oblezo.delivery.screens.help;

import android.view.View;
import android.widget.TextView;

import binding.ViewFinder;

import butterknife.Unbinder;

import ru.oblezo.skillcup.R;

public class HelpMessageAdapter$MessageViewHolder_ViewBinding implements Unbinder {
    private HelpMessageAdapter.MessageViewHolder target;


    public HelpMessageAdapter$MessageViewHolder_ViewBinding(HelpMessageAdapter.MessageViewHolder target, View source) {
        this.target = target;
        target.message = ViewFinder.findViewAsType(source, R.id.tvMessage, "field 'message'", TextView.class);
    }

    @Override
    public void unbind() {
        // The null check makes a second unbind call a no-op, because the first call drops the held
        // target.
        if (target != null) {
            target.message = null;
            target = null;
        }
    }
}
