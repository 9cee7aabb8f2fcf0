package com.oblezo.delivery.screens.help;

import android.content.Context;
import android.util.Pair;

import com.oblezo.delivery.common.android.BasePresenter;

import java.util.Arrays;
import java.util.List;

import app.session.c0_2;
import app.session.g0_2;

import ru.oblezo.skillcup.R;

public class HelpViewModel extends BasePresenter {

    /**
     * Holds the FAQ strings in resource order, with questions and answers alternating as
     * FaqAdapter expects.
     */
    private g0_2<List<String>> answers = new g0_2<>();

    public HelpViewModel() {
        // Sent once per view model instance, when it is created.
        this.showMessage( "FAQ opened");
        this.showMessageWithArgs( "Loaded Screen", Pair.create("Loaded Screen - Title", "FAQ"));
    }

    c0_2<List<String>> getAnswers() {
        return answers;
    }

    void loadAnswers(Context context) {
        // Read synchronously from resources. The list is fixed-size.
        List<String> items = Arrays.asList(context.getResources().getStringArray(R.array.dialog_list));
        this.answers.o(items);
    }

    @Override
    protected void onScreenClosed() {
        this.showMessage("FAQ closed");
        super.onScreenClosed();
    }
}
