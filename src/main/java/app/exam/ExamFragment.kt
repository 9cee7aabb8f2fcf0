/*
 * Drives an exam card screen: it inflates the layout, listens to streams from the view model and
 * swaps child fragments and the timer bar to match. onCreateView inflates the binding and applies
 * window insets. onViewCreated sets up the toolbar and subscribes to the step counter, toast, file
 * and image streams. onStart subscribes to the screen state, the next-button enabled flag and the
 * timer. handleNextState maps each screen state to a child fragment in frameResult or
 * layoutContainer, and the view model remembers the last state so a repeated state adds nothing.
 * The canStartTimer flag keeps one progress animation running per countdown.
 */
package app.exam

import android.animation.ObjectAnimator
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels
import app.cardview.ZoomableImageFragment
import app.exam.ExamCardViewModel.ScreenState
import app.ui.binding.CardExamBinding
import app.util2.ImageBinder
import app.util2.applyBottomPaddingInsets
import app.util2.applyMarginStartEndInsets
import app.util2.applyPaddingExceptBottom
import app.util2.applyPaddingFromInsets
import app.util2.applyPassThroughInsets
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseActivity
import com.oblezo.delivery.common.android.BaseFragment
import com.oblezo.delivery.common.android.requireCardContainer
import com.oblezo.delivery.common.android.requireCardHost
import com.oblezo.delivery.common.android.setDefaultBackCallback
import com.oblezo.delivery.screens.disk.DiskFileBottomSheet
import com.oblezo.domain.entity.CompositeId
import com.oblezo.domain.entity.cards.ExamCard
import com.oblezo.domain.entity.cards.common.TestStepCounter
import androidx.core.content.ContextCompat
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import navigation.factory.ScreenCreator
import ru.oblezo.skillcup.R
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class ExamFragment : BaseFragment() {

  init {
    // Injection runs in the constructor, so viewModelSavedStateFactory is set before the lazy
    // viewModel factory below can first read it.
    SkillcupApp.getAppInjector().inject(this)
  }

  @Inject
  lateinit var viewModelSavedStateFactory: ScreenCreator
  /**
   * True while no progress animation is running. Start sets it false and stop sets it true, so
   * timer ticks don't restart the animation.
   */
  private var canStartTimer = true
  private var binding: CardExamBinding? = null
  /**
   * Throws if read before onCreateView or after onDestroyView, because binding is null then.
   */
  private val requireBinding: CardExamBinding get() = requireNotNull(binding)
  private var progressAnimator: ObjectAnimator? = null

  /**
   * The owner is requireCardHost(), not this fragment, so the view model's lifetime follows that
   * host. The factory receives this fragment's arguments.
   */
  private val viewModel: ExamCardViewModel by viewModels(ownerProducer = { requireCardHost() }) {
    viewModelSavedStateFactory.createScreen(
      requireCardContainer(), arguments, ExamCardViewModel::class.java
    )
  }

  companion object {
    fun newArguments(
      compositeId: CompositeId, card: ExamCard?,
      sourceType: BaseActivity.NavigationDestination
    ): Bundle {
      // Packs the three values under fixed string keys; card may be null. The bundle is meant to
      // become the arguments that the viewModel factory passes on.
      return bundleOf(
        "com.oblezo.composite_id" to compositeId,
        "com.oblezo.extra_exam_card" to card,
        "com.oblezo.source_type" to sourceType
      )
    }
  }

  private fun removeAttemptsFragment() {
    val fm = childFragmentManager
    val fragment = fm.findFragmentByTag("attemptsFragment")
    // Does nothing if no fragment carries the "attemptsFragment" tag; the back stack is not
    // touched.
    if (fragment != null) {
      val dlt = fm.beginTransaction()
      dlt.remove(fragment)
      dlt.commit()
    }
  }

  private fun showAttemptsFragment() {
    // A null name with POP_BACK_STACK_INCLUSIVE pops every child back-stack entry, which closes an
    // open file sheet or zoomed image before the intro is added.
    childFragmentManager.popBackStack(
      null as String?,
      FragmentManager.POP_BACK_STACK_INCLUSIVE
    )
    val dlt = childFragmentManager.beginTransaction()
    // Uses add rather than replace, so anything already in frameResult stays unless it is removed
    // elsewhere.
    dlt.add(
      requireBinding.frameResult.id,
      ExamIntroFragment.create(), "attemptsFragment"
    )
    dlt.commit()
  }

  private fun showFragment(fragment: Fragment) {
    val transaction: FragmentTransaction = childFragmentManager.beginTransaction()
    // Added without a tag or a back-stack entry, so back does not undo it.
    transaction.add(requireBinding.layoutContainer.id, fragment)
    transaction.commit()
  }

  private fun setupViews() {
    requireBinding.appBar.applyPassThroughInsets()
    requireBinding.toolbar.applyPaddingExceptBottom()
    requireBinding.timerLayout.applyMarginStartEndInsets()
    requireBinding.textViewTag.applyMarginStartEndInsets()
    requireBinding.layoutContainer.applyBottomPaddingInsets()
    requireBinding.bottomBar.applyPaddingFromInsets()
  }

  /**
   * A long toast tinted with the fail color and white text, shown when the view model reports an
   * incomplete selection.
   */
  private fun showNotAllAnsweredToast() {
    val toast: Toast = Toast.makeText(
      requireContext(),
      R.string.sc_test_not_all_answers_selected,
      Toast.LENGTH_LONG
    )
    // On newer Android versions toast.view is null for standard toasts, and then the toast shows
    // untinted.
    val toastView: View? = toast.view
    if (toastView != null) {
      val background: Drawable? = toastView.background
      background?.setColorFilter(ContextCompat.getColor(requireContext(),
        R.color.test_result_fail_color
      ), PorterDuff.Mode.SRC_IN)
      val text: TextView? = toastView.findViewById(R.id.message)
      if (text != null) {
        text.setTextColor(Color.WHITE)
      }
    }
    toast.show()
  }

  private fun stopTimerAnimation() {
    canStartTimer = true
    progressAnimator?.cancel()
  }

  private fun startTimerAnimation(percentLeft: Double, millis: Long) {
    canStartTimer = false
    // Example: a timerBar max of 1000 and percentLeft of 0.25 give a start of 250, which runs
    // linearly down to 0 over millis.
    val currentPercent: Int = (requireBinding.timerBar.max * percentLeft).toInt()
    progressAnimator = ObjectAnimator
      .ofInt(requireBinding.timerBar, "progress", currentPercent, 0)
      .setDuration(millis)
    progressAnimator?.interpolator = LinearInterpolator()
    progressAnimator?.start()
  }

  override fun onStart() {
    super.onStart()
    observeViewModel()
  }

  private fun handleNextState(st: ScreenState) {
    // Fragments are only swapped when a different screen state instance arrives
    if (viewModel.getCurrentFragment() !== st) {
      when (st) {
        is ScreenState.Attempts -> {
          showAttemptsFragment()
        }
        is ScreenState.SelectAnswer -> {
          removeAttemptsFragment()
          showFragment(TestFragment())
        }
        is ScreenState.Results -> {
          showResultFragment()
        }
        is ScreenState.TimeResults -> {
          showSummaryFragment()
        }
        is ScreenState.FilePreview -> showFileFragment(st.fileId, st.fileName)
      }
    }
    // Recorded on every call, including repeats, so the next comparison always uses the latest
    // state.
    viewModel.setCurrentFragment(st)
  }

  private fun showSummaryFragment() {
    childFragmentManager.popBackStack(
      null as String?,
      FragmentManager.POP_BACK_STACK_INCLUSIVE
    )
    val dlt: FragmentTransaction = childFragmentManager.beginTransaction()
    // The retake and result fragments share the "resultFragment" tag, and the back stack is
    // cleared before either is added.
    dlt.add(requireBinding.frameResult.id, ExamRetakeFragment(), "resultFragment")
    dlt.commit()
  }

  private fun showResultFragment() {
    childFragmentManager.popBackStack(
      null as String?,
      FragmentManager.POP_BACK_STACK_INCLUSIVE
    )
    val dlt: FragmentTransaction = childFragmentManager.beginTransaction()
    dlt.add(requireBinding.frameResult.id, ExamResultFragment(), "resultFragment")
    dlt.commit()
  }

  private fun showFileFragment(path: String, name: String) {
    val fm = childFragmentManager
    val fragment = fm.findFragmentByTag("fileFragment")
    // A second FilePreview while the sheet is open is ignored. show(transaction, tag) commits the
    // transaction with its back-stack entry, so back dismisses the sheet.
    if (fragment == null) {
      val transaction = fm.beginTransaction()
      transaction.addToBackStack(null)
      val dialogFragment = DiskFileBottomSheet()
      dialogFragment.arguments =
        DiskFileBottomSheet.createArguments(path, name, viewModel.getCompositeId())
      dialogFragment.show(transaction, "fileFragment")
    }
  }

  private fun handleBackPressed() {
    // Sends back through the activity's dispatcher, so any registered callbacks run as for a real
    // back press.
    activity?.onBackPressedDispatcher?.onBackPressed()
  }

  private fun observeViewModel() {
    val stateDisposable = viewModel.getScreenState().subscribe { handleNextState(it) }
    addViewDisposable(stateDisposable)
    val btnDisposable = viewModel.getCheckEnabledSubject()
      .subscribe(requireBinding.bottomButtonNext::setEnabled)
    addViewDisposable(btnDisposable)
    val colorStateExpiring = ContextCompat.getColorStateList(requireContext(),
      R.color.exam_timer_expiring
    )
    val colorStateNormal = ContextCompat.getColorStateList(requireContext(),
      R.color.exam_timer_normal
    )
    val timerDisposable = viewModel.getTimeLeftSubject()
      .observeOn(AndroidSchedulers.mainThread()).doOnDispose { stopTimerAnimation() }
      .doOnComplete { stopTimerAnimation() }
      .subscribe { viewState: ExamCardViewModel.TimerState ->
        requireBinding.timerLayout.visibility = View.VISIBLE
        when {
          // stopAnimation takes priority. While an animation is running (canStartTimer false),
          // later ticks only refresh the colors and text.
          viewState.stopAnimation -> {
            stopTimerAnimation()
          }
          canStartTimer -> {
            // viewState.seconds is turned into milliseconds for the animation length; 90 seconds
            // gives 90000 ms.
            startTimerAnimation(
              viewState.progress,
              TimeUnit.SECONDS.toMillis(viewState.seconds)
            )
          }
        }
        when (viewState.isExpiring) {
          true -> {
            requireBinding.timerLayout.setBackgroundResource(R.drawable.exam_timer_expiring_bg)
            requireBinding.timerText.setTextColor(colorStateExpiring)
            // The bar indicator takes the default color of the same color state list used for the
            // text; if that list is null, the indicator keeps its old color.
            colorStateExpiring?.let {
              requireBinding.timerBar.setIndicatorColor(it.defaultColor)
            }
          }
          else -> {
            requireBinding.timerLayout.setBackgroundResource(R.drawable.exam_timer_normal_bg)
            requireBinding.timerText.setTextColor(colorStateNormal)
            colorStateNormal?.let {
              requireBinding.timerBar.setIndicatorColor(it.defaultColor)
            }
          }
        }
        // Example: 125 seconds gives 2 minutes and 5 seconds for the format string.
        val minuteForSeconds = viewState.seconds / 60
        val seconds = viewState.seconds % 60
        requireBinding.timerText.text = requireBinding.timerText.resources.getString(
          R.string.exam_time_format,
          minuteForSeconds, seconds
        )
      }
    addViewDisposable(timerDisposable)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val hostActivity: AppCompatActivity? = activity as? AppCompatActivity
    if (hostActivity != null) {
      // The fragment's toolbar becomes the activity's action bar, with the card label as title and
      // no up button.
      hostActivity.setSupportActionBar(requireBinding.toolbar)
      val actionBar: ActionBar? = hostActivity.supportActionBar
      if (actionBar != null) {
        actionBar.setHomeButtonEnabled(false)
        actionBar.setDisplayHomeAsUpEnabled(false)
        actionBar.setDisplayShowTitleEnabled(true)
        actionBar.title = viewModel.getCurrentCard().label
      }
    }
    // Each retry emission registers the default back callback again, routed to handleBackPressed.
    val retryDisposable = viewModel.getFilePreviewRetrySubject().subscribe {
      setDefaultBackCallback { handleBackPressed() }
    }
    addViewDisposable(retryDisposable)
    val observeOnMain = viewModel.getStepCounterSubject()
      .observeOn(AndroidSchedulers.mainThread())
    val counterDisposable = observeOnMain
      .subscribe { counter: TestStepCounter -> updateStepCounter(counter) }
    addViewDisposable(counterDisposable)
    val incompleteAnswerSubjectDisposable = viewModel.getIncompleteSelectionSubject()
      .subscribe { showNotAllAnsweredToast() }
    addViewDisposable(incompleteAnswerSubjectDisposable)
    val fileIdSubjectDisposable = viewModel.getFilePreviewIdSubject()
      .subscribe(::showMessage)
    addViewDisposable(fileIdSubjectDisposable)
    // Each emitted url opens the zoomable image through showImage on the main thread.
    val subscribe = viewModel.getFilePreviewTitleSubject()
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe { url: String -> showImage(url) }
    addViewDisposable(subscribe)
    requireBinding.frescoCover.setOnClickListener { viewModel.openImage() }
    // Binds the card's cover image once the view has been laid out; null is passed as the third
    // argument.
    ImageBinder.setImageWhenLaidOut(
      requireBinding.frescoCover,
      viewModel.getCurrentCard(), null
    )
    // The next button only calls clearAnswers; its enabled state comes from getCheckEnabledSubject
    // in observeViewModel.
    requireBinding.bottomButtonNext.setOnClickListener { viewModel.clearAnswers() }
  }

  private fun updateStepCounter(value: TestStepCounter) {
    val view = requireBinding.textCounter
    view.text = when (value) {
      is TestStepCounter.StepCounter ->
        view.resources.getString(R.string.slash_divider, (value.currentStep + 1).toString(), value.totalSteps.toString())
      TestStepCounter.Unknown -> ""
    }
    // Unknown clears the text and hides the view; any step counter shows it.
    view.visibility = when (value) {
      is TestStepCounter.Unknown -> View.GONE
      else -> View.VISIBLE
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    binding = CardExamBinding.inflate(inflater, container, false)
    val view = requireBinding.root
    // Insets are applied right after inflation so they are set up before the view is attached.
    setupViews()
    return view
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Drops the binding so the destroyed view hierarchy is not kept; requireBinding throws from
    // here on.
    binding = null
  }

  private fun showImage(url: String) {
    val fm = childFragmentManager
    val fragment = fm.findFragmentByTag("imageFragment")
    // The tag guard stops a second image from stacking. The back-stack entry lets back remove the
    // image fragment from frameResult.
    if (fragment == null) {
      val transaction = fm.beginTransaction()
      transaction.add(requireBinding.frameResult.id, ZoomableImageFragment.newInstance(url), "imageFragment")
      transaction.addToBackStack(null)
      transaction.commit()
    }
  }
}
