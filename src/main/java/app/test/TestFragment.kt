/*
 * Shows a test card. It shares a TestCardViewModel with the card host, subscribes to its event
 * streams, and turns each event into changes to the toolbar, counter, loading overlay, toast,
 * dialog or child fragments. The binding exists from onCreateView until onDestroyView, and every
 * requireBinding call must fall in that span. Step events swap a question fragment into
 * layoutContainer, or move to the results fragment in frameResult. Feedback events stack a
 * zoomable image over frameResult on the back stack. The fragment registers the view model as a
 * lifecycle observer only after all subscriptions are made.
 */
package app.test

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.cardview.ZoomableImageFragment
import app.ui.binding.CardTestBinding
import app.util2.applyBottomPaddingInsets
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.util2.applyMarginStartEndInsets
import app.util2.applyPaddingExceptBottom
import app.util2.applyPaddingFromInsets
import app.util2.applyPassThroughInsets
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseFragment
import com.oblezo.delivery.common.android.BaseActivity
import com.oblezo.delivery.common.android.requireCardContainer
import com.oblezo.delivery.common.android.requireCardHost
import com.oblezo.delivery.common.android.setDefaultBackCallback
import com.oblezo.domain.entity.CompositeId
import com.oblezo.domain.entity.cards.TestCard
import com.oblezo.domain.entity.cards.common.TestStepCounter
import javax.inject.Inject
import navigation.factory.ScreenCreator
import ru.oblezo.skillcup.R

class TestFragment : BaseFragment() {

  init {
    // Injection runs in the constructor, so the factory is set before the lazy viewModels delegate
    // first calls factoryProducer.
    SkillcupApp.getAppInjector().inject(this)
  }

  @Inject
  lateinit var viewModelSavedStateFactory: ScreenCreator

  /**
   * The view model is scoped to the card host rather than to this fragment, so any other user of
   * that owner gets the same instance. The factory receives the card container and this fragment's
   * arguments.
   */
  private val viewModel: TestCardViewModel by viewModels(
    ownerProducer = { requireCardHost() },
    factoryProducer = {
      viewModelSavedStateFactory.createScreen(
        requireCardContainer(),
        requireArguments(),
        TestCardViewModel::class.java
      )
    }
  )

  private var binding: CardTestBinding? = null

  /**
   * Throws IllegalArgumentException if used before onCreateView or after onDestroyView.
   */
  private val requireBinding get() = requireNotNull(binding)

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)

    (activity as? AppCompatActivity)?.let { activity ->
      activity.setSupportActionBar(requireBinding.toolbar)

      // The toolbar becomes the action bar only when the host is an AppCompatActivity; otherwise
      // the title and up button are never set.
      activity.supportActionBar?.apply {
        setHomeButtonEnabled(true)
        setDisplayHomeAsUpEnabled(true)
        setDisplayShowTitleEnabled(true)
        title = viewModel.getTestCard().label
      }
    }

    // Binds the card with viewDisposables before any stream below is subscribed.
    viewModel.bind(viewModel.getTestCard(), viewDisposables)

    // The stream is subscribed on io and observed on main, because handleLoadState may open a
    // dialog.
    addDisposable(
      viewModel.syncStateEvents
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe {
          handleLoadState(it)
        }
    )


    // There is no subscribeOn here, only a switch to main before the counter text changes.
    addDisposable(
      viewModel.stepCounterEvents
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe {
          updateStepCounter(it)
        }
    )

    addDisposable(
      viewModel.loadingEvents
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe {
          updateLoadingVisibility(it)
        }
    )



    requireBinding.apply {
      frescoCover.setOnClickListener {
        viewModel.openImage()
      }
      frescoCover.setImageURI(viewModel.getTestCard().imageUrl)

      bottomButtonNext.setOnClickListener {
        viewModel.clearAnswers()
      }
    }

    observeViewModel()
    observeImageUrl()


    // This stream has no scheduler operators, so the toast is built on whatever thread emits.
    addDisposable(viewModel.incompleteAnswerEvents.subscribe {
      showNotAllAnswersToast()
    })

    // This runs last, after every subscription above exists.
    lifecycle.addObserver(viewModel)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // attachToRoot is false because the fragment returns the root and the container attaches it.
    binding = CardTestBinding.inflate(inflater, container, false)
    setupViews()
    return requireBinding.root
  }

  private fun setupViews() {
    requireBinding.apply {
      appBar.applyPassThroughInsets()
      toolbar.applyPaddingExceptBottom()
      textViewTag.applyMarginStartEndInsets()
      layoutContainer.applyBottomPaddingInsets()
      bottomBar.applyPaddingFromInsets()
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Dropping the binding releases the view tree. Any later requireBinding call throws.
    binding = null
  }

  private fun observeViewModel() {
    // None of these streams use scheduler operators, so each handler runs on the thread that
    // emits.
    addDisposable(viewModel.stepEvents.subscribe { handleNextStep(it) })
    // The button reference is captured when the subscription is made.
    addDisposable(viewModel.answerEnabledEvents.subscribe(requireBinding.bottomButtonNext::setEnabled))
    addDisposable(viewModel.titleEvents.subscribe { showMessage(it) })
    // After a retry event, back presses go through the default callback to navigateBack.
    addDisposable(viewModel.retryEvents.subscribe {
      setDefaultBackCallback { navigateBack() }
    })
    addDisposable(viewModel.dismissEvents.subscribe { navigateBack() })
  }



  private fun handleNextStep(next:TestCardViewModel.TestStep) {
    // Both question steps put a fresh TestQuestionFragment into layoutContainer. The when covers
    // every TestStep.
    when (next) {
      TestCardViewModel.TestStep.SELECT_ANSWER,
      TestCardViewModel.TestStep.CORRECT_ANSWER -> showFragment(TestQuestionFragment())
      TestCardViewModel.TestStep.RESULTS -> showResults()
    }
  }

  private fun navigateBack() {
    // Goes through the dispatcher so that registered back callbacks get the press first.
    activity?.onBackPressedDispatcher?.onBackPressed()
  }

  private fun showFragment(fragment: Fragment) {
    childFragmentManager.beginTransaction().apply {
      replace(requireBinding.layoutContainer.id, fragment)
    }.commit()
  }

  /**
   * In one transaction it removes the question fragment and places the results under the
   * "resultFragment" tag.
   */
  private fun showResults() {
    childFragmentManager.apply {
      beginTransaction().apply {
        findFragmentById(requireBinding.layoutContainer.id)?.let { remove(it) }
        replace(requireBinding.frameResult.id, TestResultFragment(), "resultFragment")
      }.commit()
    }
  }

  private fun observeImageUrl() {
    addDisposable(
      viewModel.feedbackEvents
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { showImageFragment(it)  }
    )
  }

  private fun showImageFragment(url: String) {
    // The tag check stops a second image fragment from stacking while one is shown. addToBackStack
    // lets back remove it.
    if (childFragmentManager.findFragmentByTag("imageFragment")==null)
      childFragmentManager.beginTransaction().apply {
        add(requireBinding.frameResult.id, ZoomableImageFragment.newInstance(url), "imageFragment")
        addToBackStack(null)
      }.commit()
  }



  private fun showNotAllAnswersToast() {
    val toast = Toast.makeText(requireContext(), R.string.sc_test_not_all_answers_selected, Toast.LENGTH_LONG)
    // This view can be null on newer Android versions; in that case the toast shows with default
    // colours.
    val view = toast.view

    if (view != null){
      val background: Drawable? = view.background
      background?.setColorFilter(
        ContextCompat.getColor(requireContext(), R.color.test_result_fail_color),
        PorterDuff.Mode.SRC_IN
      )
      // Меняем цвет текста
      val text  = view.findViewById<TextView>(R.id.message)
      text?.setTextColor(Color.WHITE)

    }

    toast.show()
  }

  private fun handleLoadState(state: TestCardViewModel.SyncState) {
    // None yields null, so no dialog appears. SyncQuestionsError maps to the items-error text.
    val errorMessage = when (state) {
      is TestCardViewModel.SyncState.None -> null

      is TestCardViewModel.SyncState.SyncQuestionsError -> R.string.exam_alert_items_error
    }

    if (errorMessage != null) {
      showErrorDialog(errorMessage)
    }
  }

  private fun showErrorDialog(messageResId: Int) {
    showMessageWithAction(
      getString(messageResId),
      R.string.sc_error_retry,
      ::onErrorDialogButton
    )
  }

  private fun onErrorDialogButton(dialog: DialogInterface, which: Int) {
    // The positive button calls retryQuestion, then reloadCard, in that order. The negative button
    // calls requestRetry. Any other button does nothing.
    when(which){
      DialogInterface.BUTTON_POSITIVE -> {
        viewModel.retryQuestion()
        viewModel.reloadCard()
      }
      DialogInterface.BUTTON_NEGATIVE -> viewModel.requestRetry()
    }
  }

  private fun updateStepCounter(counter: TestStepCounter) {
    requireBinding.textCounter.apply {
      // currentStep is shown plus one: currentStep 2 with totalSteps 5 passes "3" and "5" to
      // slash_divider.
      text = when (counter) {
        is TestStepCounter.StepCounter -> resources.getString(
          R.string.slash_divider,counter.currentStep.inc().toString(),counter.totalSteps.toString()
        )
        TestStepCounter.Unknown -> ""
      }
      // Unknown clears the text and hides the counter.
      visibility = if (counter is TestStepCounter.Unknown) View.GONE else View.VISIBLE
    }
  }

  private fun updateLoadingVisibility(b: Boolean) {
    // Shows the loading overlay only while the value is true.
    requireBinding.loadingView.root.apply {
      visibility =
        if (b) View.VISIBLE else View.GONE
    }
  }

  companion object {

    /**
     * The view model factory reads these keys through requireArguments. The source may be null.
     */
    fun newArguments(compositeId: CompositeId,card: TestCard,source:BaseActivity.NavigationDestination?) =
      bundleOf(
        "com.oblezo.composite_id" to compositeId,
        "com.oblezo.extra_test_card" to card,
        "com.oblezo.source_type" to source,
      )
  }
}
