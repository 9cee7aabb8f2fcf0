/*
 * Shows how many exam attempts the current card has left and lets the user either retake the exam
 * or move on. The view model is taken from the card host's store and built by the injected
 * ScreenCreator, using the card container and the parent fragment's arguments. All three are read
 * lazily, so they are only needed once the view model is first used. The view binding exists only
 * between onCreateView and onDestroyView, and onViewCreated fills it from the card that the view
 * model returns.
 */
package app.exam

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.OwnerCreationExtrasProvider
import com.oblezo.delivery.common.android.OwnerViewModelStoreProvider
import com.oblezo.delivery.common.android.requireCardContainer
import com.oblezo.delivery.common.android.requireCardHost
import app.ui.binding.ExamTimeResultsBinding
import navigation.factory.ScreenCreator
import javax.inject.Inject
import androidx.lifecycle.ViewModelProvider
import ru.oblezo.skillcup.R
import app.util2.applyAllPaddingInsets
import app.util2.setTrainingText

class ExamRetakeFragment() : Fragment() {

    init {
        // Injection runs in the constructor, so viewModelSavedStateFactory is set before the view
        // model's factory lambda can read it.
        SkillcupApp.getAppInjector().inject(this)
    }

    private var binding: ExamTimeResultsBinding? = null

    @Inject
    lateinit var viewModelSavedStateFactory: ScreenCreator

    // Store owner shared by the store and extras producers of the view model
    private val ownerLazy: Lazy<ViewModelStoreOwner> = lazy(LazyThreadSafetyMode.NONE) {
        // requireCardHost needs the fragment to be attached. The lazy is unsynchronized, so it
        // must be first read from a single thread.
        requireCardHost()
    }
    /**
     * The store belongs to the card host rather than this fragment, so the view model stays alive
     * after dismissAndRetake removes this fragment.
     */
    private val viewModel: ExamCardViewModel by createViewModelLazy(
        ExamCardViewModel::class,
        OwnerViewModelStoreProvider(ownerLazy),
        OwnerCreationExtrasProvider(null, ownerLazy),
        ExamViewModelProvider(
            { viewModelSavedStateFactory },
            { requireCardContainer() },
            { requireParentFragment().requireArguments() },
        )
    )


    /**
     * Valid only between onCreateView and onDestroyView; any other access throws because binding is null.
     */
    private val bind: ExamTimeResultsBinding
        get() = requireNotNull(binding)

    /**
     * The remove transaction is committed asynchronously, and requestRetry runs right after it.
     * The view model is still reachable then because it lives in the host's store.
     */
    private fun dismissAndRetake() {
        val manager = parentFragmentManager
        val transaction = manager.beginTransaction()
        transaction.remove(this)
        transaction.commit()
        viewModel.requestRetry()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val card = viewModel.getCurrentCard()
        // Example: with allAttempts 3 and spentAttemptsByUser 1, the left count is 2, so retake
        // and not-now are shown and close is hidden. With 3 and 3, the left count is 0, the
        // no-attempts text is shown, and only close is visible.
        val handleExamRetake = card.allAttempts != card.spentAttemptsByUser
        val leftAttemptsCount = card.allAttempts - card.spentAttemptsByUser
        val repeatable = if (handleExamRetake) View.VISIBLE else View.GONE

        // A positive count picks the formatted "attempts left" string, and zero or less picks the
        // fixed no-attempts string.
        bind.attemptsCountText.text =
            if (leftAttemptsCount > 0) resources.getString(
                R.string.exam_time_attempts_left,
                leftAttemptsCount
            )
            else resources.getString(R.string.exam_time_no_attempts_left)
        with(bind) {
            retakeButton.visibility = repeatable
            retakeButton.setOnClickListener { dismissAndRetake() }

            notNowButton.visibility = repeatable
            closeButton.visibility = if (handleExamRetake) View.GONE else View.VISIBLE

            closeButton.setTrainingText(card, R.string.finish_next, R.string.button_exam_close)
            notNowButton.setTrainingText(card, R.string.finish_next, R.string.button_exam_not_now)
            // Not-now and close share the same handler, and only one of them is visible at a time.
            notNowButton.setOnClickListener { viewModel.retryFilePreview() }
            closeButton.setOnClickListener { viewModel.retryFilePreview() }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = ExamTimeResultsBinding.inflate(inflater, container, false)
        bind.root.applyAllPaddingInsets()
        return bind.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the views. Reading bind after this point throws.
        binding = null
    }

    /**
     * Adapts three deferred suppliers into the factory producer that createViewModelLazy expects.
     * If argumentsProvider is null, null arguments are passed to createScreen.
     */
    class ExamViewModelProvider(
        private val savedStateFactoryProvider: () -> ScreenCreator,
        private val dependenciesProvider: () -> SavedStateRegistryOwner,
        private val argumentsProvider: (() -> Bundle?)?,
    ) : () -> ViewModelProvider.Factory {

        override fun invoke(): ViewModelProvider.Factory {
            val savedStateFactory = savedStateFactoryProvider()
            val dependencies = dependenciesProvider()
            val arguments = argumentsProvider?.invoke()
            return savedStateFactory.createScreen(
                dependencies,
                arguments,
                ExamCardViewModel::class.java
            )
        }
    }
}
