/*
 * Bottom sheet that either hides all notifications or closes with no change. The view model is
 * fetched with the host activity as its store owner, so its lifetime is not bound to this sheet.
 * onCreate sets it before the view exists, so it is ready when either button is tapped.
 */
package app.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.NotificationMenuDialogBinding
import com.oblezo.delivery.app.SkillcupApp
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import javax.inject.Inject
import androidx.lifecycle.ViewModelProvider

class NotificationsMenuFragment : BottomSheetDialogFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Set in onCreate; reading it any earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: NotificationsViewModel

    init {
        // Injection at construction makes viewModelFactory available before onCreate builds the view
        // model.
        SkillcupApp.getAppInjector().inject(this)
    }

    private var _binding: NotificationMenuDialogBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding or after onDestroyView clears it.
     */
    private val binding get() = requireNotNull(_binding)

    companion object {

        fun newInstance(): NotificationsMenuFragment {
            return NotificationsMenuFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With requireActivity() as owner, the instance outlives this sheet's dismissal and is
        // reused by later sheets in the same activity.
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory)[NotificationsViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = NotificationMenuDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are attached to each new view, and the binding that holds them is released in
        // onDestroyView.
        binding.hideAll.setOnClickListener { onConfirmClicked(it) }
        binding.dismissButton.setOnClickListener { onCloseClicked(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun onConfirmClicked(view: View) {
        // Only the confirm path changes data. Both paths then call dismiss().
        viewModel.hideAllNotifications()
        dismiss()
    }

    /**
     * Closes the sheet without calling the view model.
     */
    private fun onCloseClicked(view: View) {
        dismiss()
    }
}
