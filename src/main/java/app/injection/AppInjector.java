package app.injection;

// not in this tree, no screen of the app opens it: import achievements.AchievementsFragment;

import app.audio.AudioCardFragment;

import app.casecard.CaseAnswerPreviewFragment;
import app.casecard.CaseCardFragment;
import app.casecard.CaseColleaguesAnswersFragment;
import app.casecard.CaseCommentFragment;
// not in this tree, no screen of the app opens it: import casecard.CaseCommentsListFragment;
import app.casecard.CaseResultFragment;

import certificates.CertificateFragment;
// not in this tree, no screen of the app opens it: import certificates.CertificateShareFragment;
import certificates.CertificatesFragment;

// not in this tree, no screen of the app opens it: import chat.ChatFragment;

import com.oblezo.delivery.app.SkillcupApp;
import com.oblezo.delivery.audioservice.AudioPlayerService;
import com.oblezo.delivery.common.android.BasePresenter;
import com.oblezo.delivery.common.android.SkillcupViewModel;
import com.oblezo.delivery.common.android.InteractorHolder;
import com.oblezo.delivery.push.SkillcupMessagingService;
import com.oblezo.delivery.screens.CardLandingActivity;
import com.oblezo.delivery.screens.authentify.AuthByPhoneActivity;
import com.oblezo.delivery.screens.authentify.AuthentificationActivity;
import com.oblezo.delivery.screens.authentify.AuthentifyByCodeActivity;
import com.oblezo.delivery.screens.authentify.AuthentifyByLoginPasswordActivity;
import com.oblezo.delivery.screens.authentify.AuthentifyBySSOActivity;
import com.oblezo.delivery.screens.browser.WebBrowserActivity;
import com.oblezo.delivery.screens.DiagnosticActivity;
import com.oblezo.delivery.screens.authorize.AuthorizationActivity;
import com.oblezo.delivery.screens.card.BasicCardFragment;
import com.oblezo.delivery.screens.card.CardActivity;
import com.oblezo.delivery.screens.card.CardFragment;
import com.oblezo.delivery.screens.comment.AddCommentActivity;
import com.oblezo.delivery.screens.deeplink.DeepLinkResolverActivity;
import com.oblezo.delivery.screens.disk.DiskPlayerFragment2;
import com.oblezo.delivery.screens.disk.DiskDownloadFileActivity;
import com.oblezo.delivery.screens.disk.DiskFileActionFragment;
import com.oblezo.delivery.screens.disk.DiskFileFragment;
import com.oblezo.delivery.screens.disk.DiskFragment2;
import com.oblezo.delivery.screens.disk.DiskFragment;
import com.oblezo.delivery.screens.disk.DiskItemActivity;
import com.oblezo.delivery.screens.disk.DiskItemDetailsSheet;
import com.oblezo.delivery.screens.disk.DiskPlayerFragment;
import com.oblezo.delivery.screens.disk.DiskSearchActivity;
import com.oblezo.delivery.screens.disk.FilePreviewErrorFragment;
import com.oblezo.delivery.screens.duels.DuelActivity;
import com.oblezo.delivery.screens.duels.DuelCardActivity;
import com.oblezo.delivery.screens.help.HelpActivity;
import com.oblezo.delivery.screens.landing.LandingActivity;
import com.oblezo.delivery.screens.duels.DuelStartFragment;
import com.oblezo.delivery.screens.duels.DuelQuestionFragment;
import com.oblezo.delivery.screens.duels.DuelResultFragment;
import com.oblezo.delivery.screens.openquestion.OpenQuestionColleaguesActivity;
import com.oblezo.delivery.screens.passwordrecovery.PasswordRecoveryActivity;
import navigation.injection.PasswordRecoveryFragment;
import com.oblezo.delivery.screens.passwordrecovery.ResetPasswordFragment;
import com.oblezo.delivery.screens.profile.ProfileSettingsActivity;
import com.oblezo.delivery.screens.scorm.ScormFragment;
// not in this tree, no screen of the app opens it: import com.oblezo.delivery.screens.scorm.ScormPageFragment;
import com.oblezo.delivery.screens.scorm.ScormPlayerActivity;
// not in this tree, no screen of the app opens it: import com.oblezo.delivery.screens.scorm.ScormResultFragment;
import com.oblezo.delivery.screens.search.SearchActivity;
import com.oblezo.delivery.screens.selectauthorization.SelectAuthorizationActivity;
import com.oblezo.delivery.screens.selectauthorization.SelectLoginFlowActivity;
import com.oblezo.delivery.screens.session.SessionLimitExpiredActivity;
import com.oblezo.delivery.screens.sessionprofile.SessionActivity;
import com.oblezo.delivery.screens.splash.SplashActivity;
import app.training.adapter.TrainingCardsFragment;
import com.oblezo.delivery.screens.training.TrainingFragment;
import com.oblezo.delivery.screens.training.TrainingItemActivity;
import com.oblezo.delivery.screens.training.TrainingItemBottomSheet;
import com.oblezo.delivery.screens.training.category.TrainingCategoryActivity;
import com.oblezo.delivery.screens.training.category.TrainingCategoryFragment;
import com.oblezo.delivery.screens.trajectory.StageFragment;
import com.oblezo.delivery.screens.trajectory.TrajectoryActivity;
import com.oblezo.delivery.screens.trajectory.TrajectoryCertificateFragment;
import com.oblezo.delivery.screens.trajectory.TrajectoryCongratsFragment;
import com.oblezo.delivery.screens.trajectory.TrajectoryFragment;
import com.oblezo.delivery.screens.trajectory.TrajectoryGradeFragment;
import com.oblezo.delivery.screens.trajectory.TrajectoryInfoFragment;
import com.oblezo.delivery.screens.trajectory.TrajectoryStageBottomSheet;
import com.oblezo.delivery.screens.trajectory.TrajectoryFragment2; // the stages list (named TrajectoryStagesFragment here before)
import com.oblezo.delivery.screens.video.VideoFragment;
import com.oblezo.delivery.screens.video.VideoPlayerActivity;
import com.oblezo.delivery.screens.evmevio.EvmeVioPlayerActivity;
import com.oblezo.delivery.screens.youtube.YoutubePlayerActivity;
import com.oblezo.delivery.videoservice.VideoService;

import app.duels3.FinishedDuelsFragment;
import app.duels3.UnfinishedDuelsFragment;

import app.duels2.DuelSearchFragment;
import app.duels2.DuelStatsFragment;
import app.duels2.DuelsActiveFragment;
import app.duels2.DuelsFragment;

import app.exam.ExamFragment;
import app.exam.ExamIntroFragment;
// not in this tree, no screen of the app opens it: import exam.ExamQuestionFragment;
import app.exam.ExamResultFragment;
import app.exam.ExamRetakeFragment;

import app.favorites.FavoritesFragment;

import app.feed3.FeedFragment;
// not in this tree, no screen of the app opens it: import feed.FeedPostFragment;

import login.LoginFragment;

import app.longread.LongreadFragment;
// not in this tree, no screen of the app opens it: import longread.LongreadPageFragment;

import app.notifications.NotificationsFragment;
import app.notifications.NotificationsMenuFragment;

import app.openquestion.OpenQuestionFragment;

import passwordrecovery.view.PhoneRecoveryFragment;

import app.photocard.PhotoCardFragment;
// not in this tree, no screen of the app opens it: import photocard.PhotoCardResultFragment;

import app.privabex.PrivabexFragment;

import app.certificates.ChangePasswordFragment;
import app.certificates.ProfileFragment;
import app.certificates.SettingsFragment;

import passwordrecovery.view.CodeEntryFragment;
import passwordrecovery.view.NewPasswordFragment;
import com.oblezo.delivery.screens.passwordrecovery.ResetByEmailFragment;

import app.sessions.ActiveSessionsFragment;
import verification.VerificationCodeFragment;

import app.training.shortcategories.ShortCategoriesFragment;

import app.ralbenia.RalbeNiaFragment;
// not in this tree, no screen of the app opens it: import ralbenia.SurveyResultFragment;

import app.tasks.TasksFragment;

import app.test.TestQuestionFragment;
import app.test.TestResultFragment;

import timeline.TimelineCardFragment;
import timeline.TimelineDetailFragment;
// not in this tree, no screen of the app opens it: import timeline.TimelineFragment;

import timeline2.TimelinePagerFragment;

import app.injectors.TrainingDetailFragment;

import app.injectors.TrajectoriesFragment;

import injection2.WebPageFragment;

/**
 * One overload per class whose fields are filled from outside; declaration order has no effect.
 * Java chooses the overload by the argument's compile-time type, so a subclass passed through a
 * variable typed as a listed supertype binds to the supertype's method and gets only what that
 * method fills. Deleting an overload therefore need not break callers: if a listed supertype
 * remains, their calls quietly move to it. Every implementation must supply each method, so a new
 * target type means a new body in every implementer.
 */
public interface AppInjector {
    // not in this tree, no screen of the app opens it: void inject(ScormResultFragment target);
    void inject(DuelsActiveFragment target);
    void inject(FeedFragment target);
    void inject(app.feed3.FeedFragment2 target); // the feed filtered by the chosen types
    void inject(OpenQuestionFragment target);
    // not in this tree, no screen of the app opens it: void inject(PhotoCardResultFragment target);
    /**
     * Any argument whose static type is a subtype of BasePresenter and has no closer overload
     * resolves here. If a type is a subtype of both this and InteractorHolder with no overload of
     * its own, the call does not compile as ambiguous until the argument is cast to one of them.
     */
    void inject(BasePresenter target);

    /** The other base of the screens' view models (its fields are set like BasePresenter's). */
    void inject(SkillcupViewModel target);
    void inject(TrajectoryInfoFragment target);
    void inject(ChangePasswordFragment target);
    void inject(FavoritesFragment target);
    void inject(TestQuestionFragment target);
    /**
     * Services and the application object share this interface with screens, so it has to stay
     * reachable from their packages as well.
     */
    void inject(VideoService target);
    // not in this tree, no screen of the app opens it: void inject(ExamQuestionFragment target);
    void inject(AuthentifyBySSOActivity target);
    void inject(TestResultFragment target);
    void inject(app.test.TestFragment target); // the test card
    void inject(RalbeNiaFragment target);
    void inject(TrajectoryFragment target);
    /**
     * DuelStartFragment (screens.duels; named DuelFragment before) and DuelsFragment (app.duels2) are
     * separate types with separate overloads; check the import before editing either.
     */
    void inject(CodeEntryFragment target);
    void inject(DuelStartFragment target);
    void inject(WebBrowserActivity target);
    void inject(TrajectoryStageBottomSheet target);
    void inject(InteractorHolder target);
    void inject(TrajectoryFragment2 target);
    void inject(AudioCardFragment target);
    void inject(AuthentifyByLoginPasswordActivity target);
    void inject(DuelQuestionFragment target);
    void inject(DiskSearchActivity target);
    void inject(NotificationsFragment target);
    void inject(SearchActivity target);
    void inject(NewPasswordFragment target);
    void inject(ExamResultFragment target);
    void inject(DiagnosticActivity target);
    void inject(TrainingCategoryActivity target);
    void inject(TrajectoryActivity target);
    void inject(DiskItemActivity target);
    void inject(StageFragment target);
    void inject(ActiveSessionsFragment target);

    void inject(VerificationCodeFragment target);
    void inject(ExamIntroFragment target);
    /**
     * CertificatesFragment and CertificateFragment are separate types; a call compiles against
     * whichever matches the argument exactly.
     */
    void inject(CertificatesFragment target);
    void inject(DiskFileActionFragment target);
    void inject(DiskFileFragment target);
    // not in this tree, no screen of the app opens it: void inject(FeedPostFragment target);
    void inject(DuelStatsFragment target);
    void inject(VideoFragment target);
    void inject(ExamRetakeFragment target);
    void inject(SessionActivity target);
    void inject(DuelResultFragment target);
    /**
     * Bound to the PasswordRecoveryFragment imported from navigation.injection. Only one class per
     * simple name can be imported, so a second class with this name from another package needs its
     * own overload with a fully qualified parameter type.
     */
    void inject(PasswordRecoveryFragment target);
    void inject(ScormFragment target);
    void inject(SettingsFragment target);
    void inject(LandingActivity target);
    void inject(EvmeVioPlayerActivity target);
    void inject(CaseResultFragment target);

    void inject(TimelineDetailFragment target);
    void inject(SelectLoginFlowActivity target);
    void inject(NotificationsMenuFragment target);
    void inject(AuthByPhoneActivity target);
    void inject(DuelCardActivity target);
    void inject(DeepLinkResolverActivity target);
    void inject(DiskDownloadFileActivity target);
    void inject(LongreadFragment target);
    void inject(FinishedDuelsFragment target);
    void inject(TrainingFragment target);
    void inject(DiskFragment2 target);
    // not in this tree, no screen of the app opens it: void inject(CertificateShareFragment target);
    void inject(CardActivity target);
    void inject(ScormPlayerActivity target);
    void inject(CaseCardFragment target);
    void inject(AddCommentActivity target);
    void inject(DiskFragment target);
    void inject(DuelsFragment target);
    void inject(CardLandingActivity target);
    void inject(TimelineCardFragment target);
    void inject(VideoPlayerActivity target);
    void inject(SplashActivity target);
    void inject(ShortCategoriesFragment target);
    void inject(DiskPlayerFragment2 target);
    void inject(WebPageFragment target);
    // not in this tree, no screen of the app opens it: void inject(LongreadPageFragment target);
    void inject(LoginFragment target);
    /**
     * CardFragment and BasicCardFragment each have an overload. If one extends the other, the
     * argument's declared type alone decides which runs.
     */
    void inject(CardFragment target);
    void inject(TrajectoryGradeFragment target);
    void inject(ExamFragment target);
    void inject(AudioPlayerService target);
    void inject(SessionLimitExpiredActivity target);
    void inject(TasksFragment target);
    // not in this tree, no screen of the app opens it: void inject(TimelineFragment target);
    void inject(DuelSearchFragment target);
    void inject(ProfileSettingsActivity target);
    void inject(TrainingCategoryFragment target);
    void inject(ResetByEmailFragment target);
    void inject(FilePreviewErrorFragment target);
    void inject(PhoneRecoveryFragment target);
    // not in this tree, no screen of the app opens it: void inject(ChatFragment target);
    // not in this tree, no screen of the app opens it: void inject(ScormPageFragment target);
    void inject(TimelinePagerFragment target);
    void inject(ResetPasswordFragment target);
    void inject(com.oblezo.delivery.screens.trajectory.CertificateFragment target); // named CertificatePreviewFragment here before
    void inject(TrajectoriesFragment target);
    void inject(training.TrainingFragment target); // the Training tab (ViewModelFactoryInjector)
    void inject(com.oblezo.delivery.screens.training.ValviNixFragment target); // a training's start page (DetailFragmentInjector)
    void inject(YoutubePlayerActivity target);
    void inject(PasswordRecoveryActivity target);
    void inject(TrainingItemActivity target);
    void inject(SkillcupApp target);
    void inject(AuthentificationActivity target);
    void inject(TrainingDetailFragment target);
    void inject(TrainingCardsFragment target);
    void inject(CaseColleaguesAnswersFragment target);
    void inject(SkillcupMessagingService target);
    void inject(com.oblezo.delivery.onesignal.NotificationOneSignalService target);
    void inject(com.oblezo.delivery.screens.promo.PromotionalActivity target);
    void inject(UnfinishedDuelsFragment target);
    void inject(PrivabexFragment target);
    void inject(HelpActivity target);
    void inject(DiskItemDetailsSheet target);
    void inject(AuthorizationActivity target);
    void inject(PhotoCardFragment target);
    void inject(OpenQuestionColleaguesActivity target);
    void inject(DiskPlayerFragment target);
    void inject(CaseCommentFragment target);
    void inject(CaseAnswerPreviewFragment target);
    // not in this tree, no screen of the app opens it: void inject(AchievementsFragment target);
    void inject(AuthentifyByCodeActivity target);
    void inject(DuelActivity target);
    void inject(TrajectoryCongratsFragment target);
    void inject(SelectAuthorizationActivity target);
    void inject(BasicCardFragment target);
    // not in this tree, no screen of the app opens it: void inject(CaseCommentsListFragment target);
    // not in this tree, no screen of the app opens it: void inject(SurveyResultFragment target);
    void inject(TrainingItemBottomSheet target);
    void inject(TrajectoryCertificateFragment target);
    void inject(ProfileFragment target);
    void inject(CertificateFragment target);

    // The card screens' classes that ask the injector and had no overload
    void inject(timeline.TimelineItemViewHolder target);
    void inject(app.exam.TestFragment target); // the exam's question screen
    void inject(app.casecard.CaseCommentFragment2 target);
    void inject(com.oblezo.delivery.screens.scorm.ScormWarningFragment target);
    void inject(com.oblezo.delivery.screens.scorm.ScormFragment2 target); // the SCORM card's page
    void inject(timeline2.TimelineDetailFragment target); // a step of the timeline pager
}
