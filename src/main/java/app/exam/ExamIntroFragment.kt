/*
 * Shows an exam's intro card: how many attempts the user has, an optional time limit, and buttons
 * to start, postpone or close. On view creation it subscribes to four ExamCardViewModel streams,
 * which are subscribed on the io scheduler and observed on the main thread. Attempt results go to
 * showAttemptsState, which picks the icon, texts and button visibility for each AttemptPolicy and
 * applies them through showExamInfo. The error and sync streams open retry dialogs. The binding
 * exists only between onCreateView and onDestroyView, and every view access goes through views.
 */
package app.exam

import android.content.DialogInterface
import android.os.Bundle
import android.text.Spanned
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseFragment
import com.oblezo.delivery.common.android.requireCardContainer
import com.oblezo.delivery.common.android.requireCardHost
import com.oblezo.delivery.common.android.savedStateViewModels
import app.ui.binding.ExamAttemptsBinding
import app.util2.applyAllPaddingInsets
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import navigation.factory.ScreenCreator
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import ru.oblezo.skillcup.R

class ExamIntroFragment : BaseFragment() {

    init {
        // Injection runs in the constructor, so viewModelSavedStateFactory is already set before
        // any lifecycle code can read it through factoryProducer.
        SkillcupApp.getAppInjector().inject(this)
    }

    @Inject
    lateinit var viewModelSavedStateFactory: ScreenCreator

    /**
     * The view model is owned by the card host, not by this fragment, and takes its arguments from
     * the parent fragment, so requireParentFragment throws if this fragment is added without a
     * parent.
     */
    private val viewModel: ExamCardViewModel by savedStateViewModels(
        ownerProducer = { requireCardHost() },
        argsProducer = { requireParentFragment().requireArguments() },
        savedStateOwnerProducer = { requireCardContainer() },
        factoryProducer = { viewModelSavedStateFactory },
    )

    private var binding: ExamAttemptsBinding? = null

    /**
     * requireNotNull throws IllegalArgumentException if this is read before onCreateView or after
     * onDestroyView, because binding is null then.
     */
    private val views: ExamAttemptsBinding get() = requireNotNull(binding)

    /**
     * Titles and descriptions come from string resources that may hold HTML markup, and these
     * flags make paragraphs end with single line breaks.
     */
    private fun htmlToSpanned(html: String): Spanned {
        return HtmlCompat.fromHtml(
            html,
            HtmlCompat.FROM_HTML_MODE_COMPACT or HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each handler touches views, so each stream is delivered on the main thread; the
        // subscriptions are handed to BaseFragment through addDisposable.
        addDisposable(
            viewModel.getAttemptsResultSubject()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { state -> onAttemptsState(state) }
        )
        addDisposable(
            viewModel.getAttemptsErrorStateSubject()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event -> onAttemptsEvent(event) }
        )
        // Sync failures for attempts or for questions arrive here and get their own retry dialog,
        // separate from the attempts error stream above.
        addDisposable(
            viewModel.getSyncState()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { state -> onStartState(state) }
        )

        with(views) {
            startExamButton.setOnClickListener { onStartExamClick(it) }

            // The loading overlay follows this stream alone; hideExamDetails and showExamInfo
            // never change it.
            addDisposable(
                viewModel.observeLoadingAttempts()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { isLoading -> loadingView.root.isVisible = isLoading }
            )

            nextTimeButton.setOnClickListener { onNextTimeClick(it) }
            closeExamButton.setOnClickListener { onCloseClick(it) }
        }
    }

    private fun onAttemptsState(state: ExamCardViewModel.AttemptsResult) {
        when (state) {
            is ExamCardViewModel.AttemptsResult.None -> hideExamDetails()
            is ExamCardViewModel.AttemptsResult.Success -> {
                // For allAttempts 3 and spentAttempts 1, the title shows attempt 2 and two
                // attempts remain. state.passed and state.total are forwarded as the best result
                // shown when no attempts are left.
                val attempts = state.state
                val spentAttempts = attempts.spentAttempts
                val allAttempts = attempts.allAttempts
                // showAttemptsState splits this value with TimeUnit.SECONDS, so 125 becomes 2
                // minutes and 5 seconds, and any value of 0 or less selects the titles without a
                // timer.
                val timeLeft = viewModel.getTimeLimitMillis()
                showAttemptsState(
                    attempts.state,
                    viewModel.getCurrentCard().label,
                    allAttempts,
                    spentAttempts + 1,
                    allAttempts - spentAttempts,
                    timeLeft,
                    state.passed,
                    state.total,
                )
            }
        }
    }

    private fun onAttemptsEvent(event: ExamCardViewModel.ResultState) {
        // Only Error opens a dialog, and every other ResultState is ignored.
        if (event is ExamCardViewModel.ResultState.Error) {
            showMessageWithAction(getString(R.string.exam_alert_attempts_error), R.string.sc_error_retry) { _, which ->
                onAttemptsErrorDialogClick(which)
            }
        }
    }

    /**
     * The negative button leaves through retryFilePreview, and the positive one clears the
     * attempts error before requesting a retry.
     */
    private fun onAttemptsErrorDialogClick(which: Int) {
        when (which) {
            DialogInterface.BUTTON_NEGATIVE -> viewModel.retryFilePreview()
            DialogInterface.BUTTON_POSITIVE -> {
                viewModel.clearAttemptsError()
                viewModel.requestRetry()
            }
        }
    }

    private fun onStartState(state: ExamCardViewModel.SyncState) {
        // The when is an expression over SyncState, so it must cover every case; None gives null
        // and shows no dialog.
        val messageRes = when (state) {
            is ExamCardViewModel.SyncState.None -> null
            is ExamCardViewModel.SyncState.SyncAttemptsError -> R.string.exam_alert_attempts_error
            is ExamCardViewModel.SyncState.SyncQuestionsError -> R.string.exam_alert_items_error
        }
        if (messageRes != null) {
            showMessageWithAction(getString(messageRes), R.string.sc_error_retry) { _, which ->
                onStartErrorDialogClick(which)
            }
        }
    }

    private fun onStartErrorDialogClick(which: Int) {
        when (which) {
            DialogInterface.BUTTON_NEGATIVE -> viewModel.retryFilePreview()
            // A positive answer clears the sync error and then repeats the same restartAttempts
            // call that the start button makes.
            DialogInterface.BUTTON_POSITIVE -> {
                viewModel.clearSyncError()
                viewModel.restartAttempts()
            }
        }
    }

    private fun onStartExamClick(view: View) {
        viewModel.restartAttempts()
    }

    /**
     * This does nothing once the fragment is detached, because activity is null then; next-time
     * and close both leave through the activity's back dispatcher.
     */
    private fun onNextTimeClick(view: View) {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    private fun onCloseClick(view: View) {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    private fun showAttemptsState(
        state: AttemptPolicy,
        label: String,
        allAttempts: Int,
        attempt: Int,
        remainingAttempts: Int,
        timeLeft: Long,
        correctAnswers: Int,
        questionsCount: Int,
    ) {
        val minutes = TimeUnit.SECONDS.toMinutes(timeLeft)
        // seconds is what remains after whole minutes: 125 gives minutes 2 and seconds 5.
        val seconds = timeLeft - TimeUnit.MINUTES.toSeconds(minutes)

        // hideExamDetails may have set these three views gone, so they are shown again before a
        // state is drawn; showExamInfo sets the visibility of remainingAttempts and of the
        // buttons.
        with(views) {
            examDescription.isVisible = true
            attemptsCountTitle.isVisible = true
            image.isVisible = true
        }

        // Gravity is set in every branch because the same view is reused across states, and only
        // NO_ATTEMPTS centers it horizontally.
        when (state) {
            AttemptPolicy.FIRST_ATTEMPT_FROM_SEVERAL -> {
                // The plural word follows allAttempts, so 1 and 3 can pick different forms of
                // "attempt".
                val attemptText = resources.getQuantityString(R.plurals.attempts, allAttempts)
                views.examDescription.gravity = Gravity.TOP
                showExamInfo(
                    icon = R.drawable.ic_exam_attempts_loudspeaker,
                    title = if (timeLeft > 0) {
                        getString(
                            R.string.exam_first_attempt_title_timer,
                            label,
                            allAttempts,
                            attemptText,
                            formatTimeLeft(minutes, seconds),
                        )
                    } else {
                        getString(
                            R.string.exam_first_attempt_title,
                            label,
                            allAttempts,
                            attemptText,
                        )
                    },
                    description = getString(R.string.exam_next_attempt_description),
                    showRemainingAttempts = false,
                    showStartExam = true,
                    showNextTime = true,
                    showCloseExam = false,
                    remainingAttempts = remainingAttempts,
                )
            }
            // This is the only policy that shows the remaining-attempts line, and its title
            // carries the number of the coming attempt.
            AttemptPolicy.NEXT_ATTEMPT_FROM_SEVERAL -> {
                views.examDescription.gravity = Gravity.TOP
                showExamInfo(
                    icon = R.drawable.ic_exam_attempts_loudspeaker,
                    title = if (timeLeft > 0) {
                        getString(
                            R.string.exam_next_attempts_title_timer,
                            label,
                            attempt,
                            formatTimeLeft(minutes, seconds),
                        )
                    } else {
                        getString(
                            R.string.exam_next_attempts_title,
                            label,
                            attempt,
                        )
                    },
                    description = getString(R.string.exam_next_attempt_description),
                    showRemainingAttempts = true,
                    showStartExam = true,
                    showNextTime = true,
                    showCloseExam = false,
                    remainingAttempts = remainingAttempts,
                )
            }
            // ONLY_ONE_ATTEMPT and LAST_ATTEMPT share the closed-book icon and the description and
            // differ only in their titles.
            AttemptPolicy.ONLY_ONE_ATTEMPT -> {
                views.examDescription.gravity = Gravity.TOP
                showExamInfo(
                    icon = R.drawable.ic_exam_attempts_closed_book,
                    title = if (timeLeft > 0) {
                        getString(R.string.exam_only_one_attempt_timer, formatTimeLeft(minutes, seconds))
                    } else {
                        getString(R.string.exam_only_one_attempt)
                    },
                    description = getString(R.string.exam_only_one_attempt_description),
                    showRemainingAttempts = false,
                    showStartExam = true,
                    showNextTime = true,
                    showCloseExam = false,
                    remainingAttempts = remainingAttempts,
                )
            }
            AttemptPolicy.LAST_ATTEMPT -> {
                views.examDescription.gravity = Gravity.TOP
                showExamInfo(
                    icon = R.drawable.ic_exam_attempts_closed_book,
                    title = if (timeLeft > 0) {
                        getString(R.string.exam_last_attempt_timer, formatTimeLeft(minutes, seconds))
                    } else {
                        getString(R.string.exam_last_attempt)
                    },
                    description = getString(R.string.exam_only_one_attempt_description),
                    showRemainingAttempts = false,
                    showStartExam = true,
                    showNextTime = true,
                    showCloseExam = false,
                    remainingAttempts = remainingAttempts,
                )
            }
            // With no attempts left, the timer is ignored, start and next-time are hidden, only
            // close is shown, and the description gives the best result, such as passed 7 of total
            // 10.
            AttemptPolicy.NO_ATTEMPTS -> {
                views.examDescription.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                showExamInfo(
                    icon = R.drawable.ic_exam_attempts_no_entry,
                    title = getString(R.string.exam_no_attempts),
                    description = getString(R.string.exam_your_best_result, correctAnswers, questionsCount),
                    showRemainingAttempts = false,
                    showStartExam = false,
                    showNextTime = false,
                    showCloseExam = true,
                    remainingAttempts = remainingAttempts,
                )
            }
        }
    }

    private fun showExamInfo(
        icon: Int,
        title: String,
        description: String,
        showRemainingAttempts: Boolean,
        showStartExam: Boolean,
        showNextTime: Boolean,
        showCloseExam: Boolean,
        remainingAttempts: Int,
    ) = with(views) {
        // Every call sets the icon, the texts and all three buttons, so nothing from a previous
        // state carries over.
        image.setImageResource(icon)
        attemptsCountTitle.text = htmlToSpanned(title)
        examDescription.text = htmlToSpanned(description)
        // The views prefix is needed because the parameter remainingAttempts shadows the binding
        // property of the same name inside with(views).
        views.remainingAttempts.isVisible = showRemainingAttempts
        // The text is set even when the line is hidden, and its plural word is chosen by
        // remainingAttempts.
        views.remainingAttempts.text = htmlToSpanned(
            getString(
                R.string.exam_attempts_left,
                remainingAttempts,
                resources.getQuantityString(R.plurals.attempts, remainingAttempts)
            )
        )
        startExamButton.isVisible = showStartExam
        nextTimeButton.isVisible = showNextTime
        closeExamButton.isVisible = showCloseExam
    }

    private fun formatTimeLeft(minutes: Long, seconds: Long): String {
        // 125 seconds gives minutes 2 and uses the full format, while 45 seconds gives minutes 0
        // and uses the seconds-only format.
        return if (minutes > 0) {
            getString(R.string.exam_timer_full, minutes, seconds)
        } else {
            getString(R.string.exam_timer_just_seconds, seconds)
        }
    }

    private fun hideExamDetails() {
        // This hides all seven detail views while there is no attempts result; the loading overlay
        // is left as it is.
        with(views) {
            remainingAttempts.isGone = true
            examDescription.isGone = true
            attemptsCountTitle.isGone = true
            image.isGone = true
            startExamButton.isGone = true
            nextTimeButton.isGone = true
            closeExamButton.isGone = true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself;
        // the window insets are applied as padding on the root.
        binding = ExamAttemptsBinding.inflate(inflater, container, false)
        views.root.applyAllPaddingInsets()
        return views.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing binding makes any later use of views fail at once, instead of writing to a
        // destroyed view.
        binding = null
    }

    companion object ExamIntroFragmentFactory {
        /**
         * No arguments are set here, because the fragment reads its arguments from its parent
         * fragment.
         */
        fun create() = ExamIntroFragment()
    }
}
