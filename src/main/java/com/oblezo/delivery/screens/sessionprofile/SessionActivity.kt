/*
 * Shows the user's login sessions as one list: a header and the current session, then a header and
 * the other active sessions, all joined in a single ConcatAdapter on the RecyclerView. The view
 * model feeds three LiveData streams: the loading flag drives the swipe-refresh spinner, the
 * current session and the other sessions go to their own adapters, and each header shows only when
 * its list is non-empty. Pull-to-refresh asks the view model to reload. Removing a session first
 * shows a confirmation dialog.
 */
package com.oblezo.delivery.screens.sessionprofile

import session.list.HeaderAdapter
import session.list.LoginSessionAdapter
import session.list.LoginSessionListAdapter
import android.content.DialogInterface
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DividerItemDecoration
import app.ui.binding.ActivitySessionBinding
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseActivity
import com.oblezo.domain.entity.session.HeaderInfo
import com.oblezo.domain.entity.session.LoginSession
import androidx.core.view.ViewCompat
import javax.inject.Inject
import ru.oblezo.skillcup.R
import app.util2.applyAllPaddingInsets
import app.util2.applyBottomPaddingInsets
import app.util2.applyPaddingExceptBottom
import app.session.list.SessionListViewModel

class SessionActivity : BaseActivity() {

    init {
        // Injection runs at construction, so viewModelFactory is already set when the lazy
        // viewModels delegate first reads it.
        SkillcupApp.getAppInjector().inject(this)
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The view model is created lazily on first access and is scoped to this activity.
     */
    private val viewModel: SessionListViewModel by viewModels { viewModelFactory }
    private lateinit var binding: ActivitySessionBinding

    private fun bindViews() {
        binding.appBar.applyPaddingExceptBottom()
        binding.loadingView.root.applyAllPaddingInsets()
        binding.sessionRecyclerView.applyBottomPaddingInsets()
    }

    override fun initViews(savedInstanceState: Bundle?) {
        binding = ActivitySessionBinding.inflate(layoutInflater)
        ViewCompat.requestApplyInsets(binding.root)
        bindViews()
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val currentSessionAdapter = LoginSessionListAdapter()
        val sessionsAdapter = LoginSessionAdapter(::onRemoveClick)
        val sessionsHeader =
            HeaderAdapter.create(HeaderInfo(R.string.header_active_sessions))
        val currentSessionHeader = HeaderAdapter.create(HeaderInfo(R.string.header_current_session))
        // Adapter order is screen order, for example current header, one current row, active
        // header, then two other rows.
        val concatAdapter = ConcatAdapter(
            currentSessionHeader,
            currentSessionAdapter,
            sessionsHeader,
            sessionsAdapter
        )
        binding.sessionRecyclerView.apply {
            adapter = concatAdapter
            addItemDecoration(DividerItemDecoration(this@SessionActivity, DividerItemDecoration.VERTICAL))
        }
        // The separate loading overlay stays hidden, and the swipe-refresh spinner shows loading
        // instead.
        binding.loadingView.root.setVisibility(View.GONE)
        binding.swipeRefresh.setOnRefreshListener { viewModel.refresh() }
        viewModel.getLoading().observe(this) { loading ->
            binding.swipeRefresh.isRefreshing = loading
        }

        // An empty list hides the header, so no title sits above zero rows.
        viewModel.getCurrentSession().observe(this) { sessions ->
            currentSessionHeader.setHeaderVisible(sessions.isNotEmpty())
            currentSessionAdapter.submitList(sessions)
        }

        viewModel.getSessions().observe(this) { sessions ->
            sessionsHeader.setHeaderVisible(sessions.isNotEmpty())
            sessionsAdapter.submitList(sessions)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's Up arrow closes this screen, and the item still passes to super
        // afterwards.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    fun onRemoveClick(session: LoginSession) {
        // The dialog names the session, so the user confirms which one is dropped.
        showMessageWithAction(
            resources.getString(
                R.string.drop_active_session_dialog_msg,
                session.name
            ),
            R.string.drop_active_session_dialog_positive_btn
        ) { _, which ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
                // Only the positive button removes the session, and any other button leaves the
                // list unchanged.
                viewModel.removeSession(session)
            }
        }
    }
}
