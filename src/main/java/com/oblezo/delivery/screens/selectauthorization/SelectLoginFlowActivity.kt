/*
 * Shows a login-method chooser with a toolbar back arrow, offering email or phone login and a
 * support email link. The deep-link URI and optional notification from the starting intent are
 * passed through to the view model's open calls. The Navigator companion writes them, and the
 * notification getter reads the extra back under the same key. A support click builds an email
 * from string resources plus device info and then reports the click through the view model.
 * Injection runs in the initializer, so the lazily created view model finds its factory already
 * set.
 */
package com.oblezo.delivery.screens.selectauthorization

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import app.notification.router.NotificationRouterModel
import app.ui.binding.SelectLoginFlowBinding
import app.util2.applyPaddingExceptBottom
import app.util2.applyPaddingFromInsets
import androidx.core.content.IntentCompat
import androidx.core.view.ViewCompat
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseActivity
import com.oblezo.delivery.common.android.IntentHelper
import com.oblezo.domain.entity.Notification
import javax.inject.Inject
import ru.oblezo.skillcup.R

internal class SelectLoginFlowActivity : BaseActivity() {

    private lateinit var binding: SelectLoginFlowBinding

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    init {
        SkillcupApp.getAppInjector().inject(this)
    }

    /**
     * Lazy: it is first touched in a click listener, which runs after the injection in init.
     */
    val viewModel: NotificationRouterModel by viewModels { viewModelFactory }

    override fun initViews(savedInstanceState: Bundle?) { }

    private val notification: Notification?
        get() = if (intent.hasExtra("ru.oblezo.extra_key_notification")) {
            IntentCompat.getParcelableExtra(intent, "ru.oblezo.extra_key_notification", Notification::class.java)
        } else {
            null
        }

    private fun configureWindowInsets() {
        binding.toolbarLayout.root.applyPaddingExceptBottom()
        binding.scrollContent.applyPaddingFromInsets()
    }

    private fun sendSupportEmail() {
        // Recipient and subject come from string resources, and the message body is the device
        // information built from resources.
        val toEmail = getString(R.string.email_support)
        val emailSubject = getString(R.string.sc_settings_email_subject)
        val userInfo = IntentHelper.buildDeviceInfo(resources)
        IntentHelper.sendEmail(this, toEmail, emailSubject, userInfo)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = SelectLoginFlowBinding.inflate(layoutInflater)
        ViewCompat.requestApplyInsets(binding.root)
        configureWindowInsets()
        setContentView(binding.root)

        // The toolbar must be installed as the support action bar before supportActionBar can
        // return it; the null check skips the setup if no action bar is present.
        setSupportActionBar(binding.toolbarLayout.toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)
            actionBar.setTitle(R.string.title_toolbar_select_entry)
        }

        binding.loginByEmail.setOnClickListener {
            viewModel.openActivityLink(this, intent.data, notification)
        }

        binding.loginByPhone.setOnClickListener {
            viewModel.openActivity(this,  intent.data, notification)
        }

        binding.tvContactSupport.setOnClickListener {
            sendSupportEmail()
            // Runs after sendSupportEmail returns, with a fixed label.
            viewModel.trackAnalyticsFailure("Clicked Support")
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow arrives as android.R.id.home and is routed to the back
            // dispatcher, so it behaves like system Back, including any registered back callbacks.
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object Navigator {
        fun start(context: Context,deepLink: Uri?, notification: Notification?) {
            val intent = Intent(context, SelectLoginFlowActivity::class.java)
            intent.data = deepLink
            if (notification != null) {
                intent.putExtra("ru.oblezo.extra_key_notification", notification)
            }
            // Unlike SelectAuthorizationActivity's Navigator, this keeps the current task.
            // SINGLE_TOP only prevents stacking a second copy when this screen is already on top;
            // in that case the running instance receives the intent through onNewIntent instead of
            // being recreated.
            intent.addFlags(
                Intent.FLAG_ACTIVITY_SINGLE_TOP
            )
            context.startActivity(intent)
        }

    }
}
