/*
 * Opens an incoming deep link URL by passing it to DeepLinkPresenter, and finishes once the
 * presenter reports the end of loading or the user closes an error dialog. start puts the URL and
 * amplitudeTag into the intent, and initViews reads them back. initViews also subscribes to the
 * presenter's error events and loading state on the main thread, and only on first creation asks
 * the presenter to handle the link. The activity is the error dialog's Listener, so confirming or
 * cancelling the dialog ends it.
 */
package com.oblezo.delivery.screens.deeplink

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseActivity
import app.ui.binding.DeepLinkResolverBinding
import app.util2.applyAllPaddingInsets
import javax.inject.Inject
import app.content.error.ContentErrorCode
import app.deeplink.DeepLinkPresenter

class DeepLinkResolverActivity : BaseActivity(), DeepLinkErrorDialog.Listener {

    /**
     * Injection runs in the constructor, so viewModelFactory is set before the lazy viewModels
     * delegate first reads it in initViews.
     */
    init {
        SkillcupApp.getAppInjector().inject(this)
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    val viewModel: DeepLinkPresenter by viewModels { viewModelFactory }

    private lateinit var binding: DeepLinkResolverBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        binding = DeepLinkResolverBinding.inflate(layoutInflater)
        binding.root.applyAllPaddingInsets()
        setContentView(binding.root)

        val link = intent.getStringExtra("url")
        val amplitudeTag = intent.getStringExtra("amplitudeTag")

        // Subscribing happens on the io scheduler, but the handler runs on the main thread because
        // it touches views.
        addDestroyDisposable(
            viewModel.screenEvents
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::onDeepLinkError)
        )

        // Followed at once: a plain link reports its end while handleLink below runs.
        addDestroyDisposable(
            viewModel.loadingState
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::onFinishRequested)
        )

        // Runs only on first creation: after recreation the presenter survives in the ViewModel
        // store, and handling the link again would repeat the request. A missing url extra ends
        // the activity at once.
        if (savedInstanceState == null) {
            if (link != null) {
                viewModel.handleLink(link, amplitudeTag)
            } else {
                finish()
            }
        }
    }

    private fun onDeepLinkError(deepError: ContentErrorCode) {
        showErrorCode(deepError)
        binding.progressBar.visibility = View.INVISIBLE
    }

    /**
     * Any value emitted by loadingState ends the activity; the flag is not read.
     */
    private fun onFinishRequested(shouldFinish: Boolean) {
        finish()
    }

    override fun onCancelled(dialog: DialogFragment) {
        finish()
    }

    override fun onConfirmed(dialog: DialogFragment) {
        finish()
    }

    /**
     * onCancelled and onConfirmed already end the activity, so a dismissal needs no further
     * action.
     */
    override fun onDismissed(dialog: DialogFragment) {}

    companion object {
        /**
         * These keys must match the ones read in initViews; a null amplitudeTag is stored as a
         * null extra and read back as null.
         */
        fun start(context: Context, deepLinkUrl: String, amplitudeTag: String?) {
            val intent = Intent(context, DeepLinkResolverActivity::class.java)
            intent.putExtra("url", deepLinkUrl)
            intent.putExtra("amplitudeTag", amplitudeTag)
            context.startActivity(intent)
        }
    }
}
