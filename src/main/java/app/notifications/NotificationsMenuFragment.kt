package app.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.NotificationMenuDialogBinding
import com.oblezo.delivery.app.SkillcupApp
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import javax.inject.Inject
import app.session.j1_2

class NotificationsMenuFragment : BottomSheetDialogFragment() {

    @Inject
    lateinit var viewModelFactory: j1_2.c_2
    private lateinit var viewModel: NotificationsViewModel

    init {
        // Injection at construction makes viewModelFactory available before l1 builds the view
        // model.
        SkillcupApp.component().inject(this)
    }

    private var _binding: NotificationMenuDialogBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding or after s1 clears it.
     */
    private val binding get() = requireNotNull(_binding)

    companion object {

        fun newInstance(): NotificationsMenuFragment {
            return NotificationsMenuFragment()
        }
    }

    override fun l1(savedInstanceState: Bundle?) {
        super.l1(savedInstanceState)
        // viewModel is assigned only here. The click handlers read it, so they throw if they run
        // before this.
        viewModel = j1_2(requireActivity(), viewModelFactory).a(NotificationsViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.l1(savedInstanceState)
        _binding = NotificationMenuDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.hideAll.setOnClickListener { onConfirmClicked(it) }
        binding.dismissButton.setOnClickListener { onCloseClicked(it) }
    }

    override fun s1() {
        super.s1()
        _binding = null
    }

    private fun onConfirmClicked(view: View) {
        // Only the confirm path changes data. Both paths then call L2().
        viewModel.hideAllNotifications()
        L2()
    }

    private fun onCloseClicked(view: View) {
        L2()
    }
}
