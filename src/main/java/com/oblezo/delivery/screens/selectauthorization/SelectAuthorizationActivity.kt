/*
 * Shows a screen offering email login, code login and a support contact, and forwards the
 * deep-link URI and optional notification it was started with to the view model when a login
 * option is tapped. The Navigator companion builds the starting intent, and the notification
 * getter reads the same extra key back, so both must use the same key. Dependencies are injected
 * in the initializer, before the lazily created view model first reads the factory.
 */
package com.oblezo.delivery.screens.selectauthorization

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import app.notification.router.LoginScreenModel
import app.ui.binding.SelectAuthorizationBinding
import app.util2.applyAllPaddingInsets
import androidx.core.content.IntentCompat
import androidx.core.view.ViewCompat
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseActivity
import com.oblezo.domain.entity.Notification
import javax.inject.Inject

internal class SelectAuthorizationActivity: BaseActivity() {

    lateinit var binding : SelectAuthorizationBinding

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Created lazily on first access, which happens only inside the click listeners, so the
     * factory injected in init is already set by then.
     */
    private val viewModel: LoginScreenModel by viewModels { viewModelFactory }

    init {
        SkillcupApp.getAppInjector().inject(this)
    }

    override fun initViews(savedInstanceState: Bundle?) { }

    private val notification: Notification?
        get() = if (intent.hasExtra("ru.oblezo.extra_key_notification")) {
            IntentCompat.getParcelableExtra(intent, "ru.oblezo.extra_key_notification", Notification::class.java)
        } else {
            null
        }

    fun configureScrollContent() {
        binding.scrollContent.applyAllPaddingInsets()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = SelectAuthorizationBinding.inflate(layoutInflater)
        ViewCompat.requestApplyInsets(binding.root)
        configureScrollContent()
        setContentView(binding.root)

        binding.loginByEmail.setOnClickListener {
            viewModel.openNotificationDetail(this, intent.data, notification)
        }

        binding.loginByCode.setOnClickListener {
            viewModel.openNotification(this, intent.data, notification)
        }

        binding.contactSupport.setOnClickListener {
            viewModel.openSupport(this)
        }
    }

    companion object Navigator {
        fun start(context: Context, deepLink: Uri?, notification: Notification?) {
            val loginIntent = Intent(context, SelectAuthorizationActivity::class.java)
            // CLEAR_TASK together with NEW_TASK discards the existing task, so this screen becomes
            // its root and Back leaves it instead of returning to earlier screens.
            loginIntent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            )
            loginIntent.data = deepLink
            // A null notification is simply not stored, so the getter's hasExtra check later
            // returns null for it.
            if (notification != null) {
                loginIntent.putExtra("ru.oblezo.extra_key_notification", notification)
            }
            context.startActivity(loginIntent)
        }
    }
}
