/*
 * Finds the toolbar and the help list inside the source view by resource id and assigns them, cast
 * to their expected types, to the given HelpActivity's fields; unbind clears nothing.
 */
package com.oblezo.delivery.screens.help;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import binding.ViewFinder;

import butterknife.Unbinder;

import ru.oblezo.skillcup.R;

public class HelpActivity_ViewBinding implements Unbinder {


    public HelpActivity_ViewBinding(HelpActivity target, View source) {
        target.toolbar = ViewFinder.findViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.helpView = ViewFinder.findViewAsType(source, R.id.helpView, "field 'helpView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
