package com.oblezo.delivery.screens.survey;

import com.oblezo.delivery.common.android.BaseCardActivity;
import com.oblezo.delivery.common.android.SkillCupCardViewModel;
import com.oblezo.domain.entity.CommentStatisticItem;
import com.oblezo.domain.entity.cards.RalbeNia;

import java.util.Objects;

import l6.CardMapper;

import lm.f_2;
import lm.n_2;

import pm.c_2;

import u9.FeedInteractor;

/**
 * Loads and grades one survey card, writes the opened, graded and completed reports, and streams
 * comment statistics to the screen.
 */
public final class RalbeNiaViewModel extends SkillCupCardViewModel<RalbeNia> {

    private final FeedInteractor feedInteractor;
    /**
     * Statistics from loadCommentStatistics are pushed here; screens read them through
     * getCommentStatistics.
     */
    private final nn.a_2<CommentStatisticItem> commentsSubject;

    private c_2 subscription;

    public RalbeNiaViewModel(FeedInteractor feedInteractor) {
        super();
        this.feedInteractor = feedInteractor;

        nn.a_2<CommentStatisticItem> create = nn.a_2.k1();
        this.commentsSubject = create;
    }

    public final n_2<CommentStatisticItem> getCommentStatistics() {
        n_2<CommentStatisticItem> hide = this.commentsSubject.i0();
        return hide;
    }

    /**
     * Falls back to n_2.M() when the card is null or the loader returns null.
     */
    public final n_2<Integer> getSurveyResults(RalbeNia card) {

        n_2<Integer> resultTask = null;
        if (card != null)
            resultTask = feedInteractor.loadSurveyResult(card.getTaskId(),
                    card.getTrainingId(),
                card.getPostId(),
                    card);
        if(resultTask == null)
            resultTask = n_2.M();

        return resultTask;
    }

    public final void shareSurvey(BaseCardActivity.SourceType sourceType, RalbeNia card) {
        dataRepository.openReply(card, sourceType);
    }

    public final void openComments(BaseCardActivity.SourceType sourceType, RalbeNia card) {
        dataRepository.openComments(card, sourceType);
    }

    public final void cancelTraining(){
        dataRepository.closeValviNix();
    }

    public final void submitGrade(int grade) {
            // Needs the card bound in startSurvey; before that, requireNonNull throws. The graded
            // report is saved before the completed report, then the survey is marked complete.
            saveReport(reportFactory.createSurveyGraded(CardMapper.toReportCard(Objects.requireNonNull(card)), System.currentTimeMillis(), false, grade));
            saveReport(reportFactory.createSurveyCompleted(CardMapper.toReportCard(Objects.requireNonNull(card)), System.currentTimeMillis(), false));
        dataRepository.completeSurvey();
    }

    public void startSurvey(RalbeNia card, pm.b_2 compositeDisposable) {
        super.bindCard(card, compositeDisposable);

            // An opened report is saved on every call, not just the first.
            saveReport(reportFactory.createSurveyOpened(CardMapper.toReportCard(Objects.requireNonNull(card)), System.currentTimeMillis(), false));

            // The previous statistics stream is disposed, so a repeated start does not send two
            // streams into the same subject.
            c_2 current = this.subscription;
            if (current != null) {
                current.dispose();
            }

            f_2<CommentStatisticItem> commentStatistics = feedInteractor.loadCommentStatistics(card)
                .W(mn.a_2.c())
                .G(mn.a_2.c());

            // Errors are only logged, so a failed load leaves the subject without a value.
            addDisposable(subscription = commentStatistics.S(new CommentSubjectForwarder(commentsSubject)::invoke, CommentErrorLogger.INSTANCE::invoke));
    }
}
