package app.exam

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.o_2
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.OwnerCreationExtrasProvider
import com.oblezo.delivery.common.android.ViewModelStoreSupplier
import com.oblezo.delivery.common.android.requireCardContainer
import com.oblezo.delivery.common.android.requireCardHost
import app.ui.binding.ExamTimeResultsBinding
import navigation.factory.ScreenCreator
import j1.r_2
import javax.inject.Inject
import app.common.i_2
import androidx.lifecycle.ViewModelProvider
import app.session.l1_2
import ru.oblezo.skillcup.R
import views.applyAllPaddingInsets
import views.setTrainingText

class ExamRetakeFragment() : o_2() {

    init {
        // Injection runs in init so the factory is set before the view model provider lambda first
        // reads it.
        SkillcupApp.getAppComponent().inject(this)
    }

    private var binding: ExamTimeResultsBinding? = null

    @Inject
    lateinit var viewModelSavedStateFactory: ScreenCreator

    // Store owner shared by the store and extras producers of the view model
    private val ownerLazy: Lazy<l1_2> = lazy(LazyThreadSafetyMode.NONE) {
        requireCardHost()
    }
    /**
     * The store and the creation extras both come from the card host through ownerLazy, not from
     * this fragment.
     */
    private val viewModel: ExamCardViewModel by r_2.b(
        this,
        ExamCardViewModel::class,
        ViewModelStoreSupplier(ownerLazy),
        OwnerCreationExtrasProvider(null, ownerLazy),
        ExamViewModelProvider(
            { viewModelSavedStateFactory },
            { requireCardContainer() },
            { q2().o2() },
        )
    )


    /**
     * Valid only between p1 and s1; any other access throws because binding is null.
     */
    private val bind: ExamTimeResultsBinding
        get() = requireNotNull(binding)

    private fun dismissAndRetake() {
        val manager = C0()
        val transaction = manager.r()
        transaction.s(this)
        transaction.j()
        viewModel.reloadAttempts()
    }

    override fun K1(view: View, savedInstanceState: Bundle?) {
        super.K1(view, savedInstanceState)

        val card = viewModel.examCard
        // Retake is offered whenever spent and total differ. For example, 3 total and 1 spent
        // leaves 2, so retake and not-now show. With 3 and 3, only close shows.
        val handleExamRetake = card.allAttempts != card.spentAttemptsByUser
        val leftAttemptsCount = card.allAttempts - card.spentAttemptsByUser
        val repeatable = if (handleExamRetake) View.VISIBLE else View.GONE

        // Zero or fewer remaining attempts shows the no-attempts text.
        bind.attemptsCountText.text =
            if (leftAttemptsCount > 0) I0().getString(
                R.string.exam_time_attempts_left,
                leftAttemptsCount
            )
            else I0().getString(R.string.exam_time_no_attempts_left)
        with(bind) {
            btnRetake.visibility = repeatable
            btnRetake.setOnClickListener { dismissAndRetake() }

            btnNotNow.visibility = repeatable
            // Close is the inverse of retake and not-now, so only one of the two button sets is
            // shown.
            btnClose.visibility = if (handleExamRetake) View.GONE else View.VISIBLE

            btnClose.setTrainingText(card, R.string.finish_next, R.string.button_exam_close)
            btnNotNow.setTrainingText(card, R.string.finish_next, R.string.button_exam_not_now)
            // Not-now and close send the same retry signal.
            btnNotNow.setOnClickListener { viewModel.signalRetry() }
            btnClose.setOnClickListener { viewModel.signalRetry() }
        }
    }

    override fun p1(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ExamTimeResultsBinding.inflate(inflater, container, false)
        bind.root.applyAllPaddingInsets()
        return bind.root
    }

    override fun s1() {
        super.s1()
        // Drops the view reference after the view is destroyed; bind throws from here on.
        binding = null
    }

    /**
     * All three lookups wait until invoke, so nothing is read before the view model is created. A
     * null argumentsProvider passes null arguments.
     */
    class ExamViewModelProvider(
        private val savedStateFactoryProvider: () -> ScreenCreator,
        private val dependenciesProvider: () -> i_2,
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
