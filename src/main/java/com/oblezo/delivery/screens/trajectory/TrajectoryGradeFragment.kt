/*
 * Shows the grading step of a trajectory as a child of TrajectoryFragment, sharing its parent's
 * TrajectoryViewModel. The wasGraded argument chooses between a finished state and a rating form,
 * and the view model's grade stream can then fill in and lock the stars. The button sends the
 * picked rating through gradeTrajectory when no grade exists yet, then always calls close.
 */
package com.oblezo.delivery.screens.trajectory

import io.reactivex.android.schedulers.AndroidSchedulers
import com.oblezo.delivery.common.android.savedStateViewModels
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseFragment
import app.ui.binding.TrajectoryGradeFragmentBinding
import navigation.factory.ScreenCreator
import ru.oblezo.skillcup.R
import javax.inject.Inject
import app.util2.applyMarginsFromInsets
import app.util2.applyPaddingExceptBottom

internal class TrajectoryGradeFragment() : BaseFragment() {
    init {
        // Injection runs in the constructor, so the factory exists before the lazy viewModel
        // delegate needs it.
        SkillcupApp.getAppInjector().inject(this)
    }

    companion object {
        private const val EXTRA_KEY_WAS_GRADED: String = "com.oblezo.extra_key_was_graded"
        /**
         * A missing key reads back as false in wasGraded.
         */
        fun createArgs(wasGraded: Boolean) = bundleOf(EXTRA_KEY_WAS_GRADED to wasGraded)
    }

    @Inject
    lateinit var viewModelSavedStateFactory: ScreenCreator
    private var _binding: TrajectoryGradeFragmentBinding? = null
    private val wasGraded by lazy {
        requireArguments().getBoolean(EXTRA_KEY_WAS_GRADED, false)
    }
    /**
     * Owner and saved-state owner are the parent fragment, so this resolves the parent's view
     * model instance instead of creating a separate one.
     */
    private val viewModel by savedStateViewModels<TrajectoryViewModel>(
        ownerProducer = { requireParentFragment() },
        savedStateOwnerProducer = { requireParentFragment() },
    ) { viewModelSavedStateFactory }

    private val binding get() = requireNotNull(_binding)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inset handling is applied once, right after the views are inflated.
        _binding = TrajectoryGradeFragmentBinding.inflate(inflater, container, false).apply { configureViews(this) }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The lambdas below capture this local reference rather than the property, so they don't
        // go through requireNotNull.
        val binding = binding

        // When already graded, the button is enabled at once with the graded label and the
        // description hidden; otherwise it stays disabled until a star is picked.
        binding.grade.isEnabled = wasGraded
        binding.grade.setText(if (wasGraded) R.string.trajectory_graded_button else R.string.trajectory_grade_button)
        binding.description.visibility = if (wasGraded) GONE else VISIBLE
        binding.title.setText(if (wasGraded) R.string.trajectory_graded_title else R.string.trajectory_grade_title)

        addViewDisposable(viewModel.grade
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { updateStars(binding, it) })

        // Holds the last positive rating; a later 0 keeps it but disables the button, so a click
        // only happens after a value above zero, e.g. 3.0 then 0 leaves rating 3 with the button
        // off.
        var rating = 0
        binding.ratingBar.setOnRatingChangeListener { value ->
            if (value > 0) {
                // toInt truncates, so 3.5 becomes 3.
                rating = value.toInt()
            }
            binding.grade.isEnabled = value > 0
        }

        binding.grade.setOnClickListener {
            // An existing grade is never sent again; the button then only closes.
            if (!wasGraded) {
                viewModel.gradeTrajectory(rating)
            }
            viewModel.close()
        }
    }

    private fun updateStars(binding: TrajectoryGradeFragmentBinding, stars: Int) {
        // A value of 0 or less leaves the bar as the user set it; a positive one such as 4 shows
        // four stars and stops further taps.
        if (stars > 0) {
            binding.ratingBar.setStar(stars.toFloat())
            binding.ratingBar.setmClickable(false)
        }
    }

    private fun configureViews(binding: TrajectoryGradeFragmentBinding) {
        binding.scrollContainer.applyPaddingExceptBottom()
        binding.grade.applyMarginsFromInsets()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the destroyed views; binding throws until the next onCreateView.
        _binding = null
    }
}
