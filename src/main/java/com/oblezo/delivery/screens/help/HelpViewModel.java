/*
 * Keeps the FAQ strings for the help screen in LiveData and logs analytics when the view model is
 * created and cleared. The list is read from the dialog_list string array only when loadAnswers is
 * called.
 */
package com.oblezo.delivery.screens.help;

import android.content.Context;
import android.util.Pair;

import com.oblezo.delivery.common.android.BasePresenter;

import java.util.Arrays;
import java.util.List;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ru.oblezo.skillcup.R;

public class HelpViewModel extends BasePresenter {

    private MutableLiveData<List<String>> answers = new MutableLiveData<>();

    public HelpViewModel() {
        this.trackAnalyticsFailure( "FAQ opened");
        this.trackAnalyticsEvent( "Loaded Screen", Pair.create("Loaded Screen - Title", "FAQ"));
    }

    LiveData<List<String>> getAnswers() {
        return answers;
    }

    void loadAnswers(Context context) {
        // Arrays.asList gives a fixed-size list backed by the resource array; adding to it throws.
        List<String> items = Arrays.asList(context.getResources().getStringArray(R.array.dialog_list));
        this.answers.setValue(items);
    }

    @Override
    protected void onCleared() {
        this.trackAnalyticsFailure("FAQ closed");
        super.onCleared();
    }
}
