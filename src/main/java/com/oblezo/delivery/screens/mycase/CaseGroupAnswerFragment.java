/*
 * Lists colleagues' answers to a case. The fragment takes the activity-shared case view model,
 * shows the card image, and feeds the view model's comment stream, mapped on the main thread into
 * one row item per comment, into an ItemAdapter. A scroll listener asks the view model for more
 * comments when the list reaches its bottom, with requests spaced at least two seconds apart.
 */
package com.oblezo.delivery.screens.mycase;

import android.util.Pair;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.oblezo.delivery.app.SkillcupApp;
import com.oblezo.delivery.common.android.BaseFragment;
import com.oblezo.domain.entity.comments.CardComment;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import recycler.ItemAdapter;

import ru.oblezo.skillcup.R;

import schedulers.MainThreadScheduler;

import services.Analytics;

import util.Checks;

public class CaseGroupAnswerFragment extends BaseFragment{

    @BindView
    SimpleDraweeView imageViewTop;
    @BindView
    RecyclerView recyclerViewColleagues;

    ViewModelProvider.Factory viewModelFactory;

    Analytics analytics;

    /**
     * Each row inflates the group-answer layout and is wrapped in a ColleagueAnswerPreview.
     */
    private final ItemAdapter<ColleagueAnswerItem, ColleagueAnswerPreview> adapter = new ItemAdapter<>(R.layout.al_item_case_group_answer,
            ColleagueAnswerPreview::new);

    private List<ColleagueAnswerItem> colleagueItems;
    private CaseCardViewModel viewModel;

    public CaseGroupAnswerFragment() {
        super(R.layout.al_fragment_case_group_answer);
        SkillcupApp.getAppComponent().inject(this);
    }

    @Override
    public void loadScreen() {
        // The activity and the injected analytics must exist, because both are used right below.
        Checks.notNull(getActivity());
        Checks.notNull(analytics);

        viewModel = ViewModelProviders.of(
                getActivity(), viewModelFactory).get(CaseCardViewModel.class);

        analytics.trackEvent("Loaded Screen",
                Pair.create("Loaded Screen - Title",
                        "Case Colleagues Answers " + viewModel.getCard().getLabel()));

        // The recycler gets its adapter before the comment stream is subscribed.
        setupRecycler();
        observeComments();
    }

    private void observeComments() {
        Checks.notNull(viewModel);

        // Each emitted comment list replaces the adapter's items once it has been mapped.
        addDisposable(adapter.subscribeItems(viewModel.getComments()
                .observeOn(MainThreadScheduler.get())
                .map(this::mapComments)));
    }

    /**
     * Each CardComment in the raw list is paired with the current card, and the result keeps the
     * order of the comments.
     */
    private List mapComments(List commentList) {
        List<ColleagueAnswerItem> commentListFiltered = new ArrayList<>();
        for (CardComment answer : (List<CardComment>) commentList) {
            commentListFiltered.add(new ColleagueAnswerItem(viewModel.getCard(), answer));
        }
        colleagueItems = commentListFiltered;
        return commentListFiltered;
    }

    private void setupRecycler() {
        Checks.notNull(imageViewTop);
        Checks.notNull(viewModel);
        Checks.notNull(viewModel.getCard());

        imageViewTop.setImageURI(viewModel.getCard().getImageUrl());
        Checks.notNull(recyclerViewColleagues).setAdapter(adapter);
        recyclerViewColleagues.setLayoutManager(new LinearLayoutManager(getContext()));

        // Requests more comments at the bottom of the list, at most once every 2 seconds.
        recyclerViewColleagues.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // The timestamp starts when the listener is created, so reaching the bottom within two
            // seconds of setup sends no request.
            private long lastRequestTime = System.currentTimeMillis();

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // canScrollVertically(1) is false only at the bottom. A state change 1500 ms after
                // the last request returns early; one at 2500 ms resets the time and loads more.
                if (!recyclerView.canScrollVertically(1)) {
                    if (System.currentTimeMillis() - lastRequestTime < 2000)
                        return;
                    lastRequestTime = System.currentTimeMillis();
                    viewModel.loadMoreComments();
                }
            }
        });
    }
}
