/*
 * Shows a support screen whose single button opens an email addressed to the support address.
 * onCreate inflates the layout, attaches insets handling to the toolbar and scroll view, and makes
 * the toolbar the action bar with an up arrow. The email body is formatted once from a string
 * pattern and device info, and the button's click listener captures it.
 */
package com.oblezo.delivery.screens.support

import android.os.Bundle
import android.view.MenuItem
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import com.oblezo.delivery.common.android.IntentHelper
import app.ui.binding.RequestSupportBinding
import androidx.core.view.ViewCompat
import app.util2.applyPaddingExceptBottom
import app.util2.applyPaddingFromInsets
import ru.oblezo.skillcup.R

/**
 * Запрос поддержки: Просто предлагает написать нам.
 */
class RequestSupportActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // binding must be assigned before applyWindowInsets runs, because that method reads the
        // lateinit field and would throw if it were unset.
        binding = RequestSupportBinding.inflate(layoutInflater)
        ViewCompat.requestApplyInsets(binding.root)
        applyWindowInsets()
        setContentView(binding.root)
        setSupportActionBar(binding.layoutToolbar.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(true)
        }
        // The body is built once per onCreate, so the device info reflects the moment the screen
        // was created, not the moment of the click.
        val prefilledEmailBody = getString(
            R.string.sc_request_support_email_body_pattern,
            IntentHelper.buildDeviceInfo(resources),
        )
        binding.requestButton.setOnClickListener {
            sendSupportEmail(prefilledEmailBody)
        }
    }

    private fun sendSupportEmail(prefilledEmailBody: String) {
        // The single support address is wrapped in an array because sendEmailToAddresses takes a
        // list of recipients as an array.
        val sendTo = listOf(getString(R.string.email_support)).toTypedArray()
        IntentHelper.sendEmailToAddresses(this, sendTo, getString(R.string.sc_request_support_email_subject), prefilledEmailBody)
    }

    private fun applyWindowInsets() {
        val appBar = binding.layoutToolbar.root
        appBar.applyPaddingExceptBottom()
        val scrollView = binding.scrollContent
        scrollView.applyPaddingFromInsets()
    }

    private lateinit var binding: RequestSupportBinding

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow is routed through the back dispatcher so it behaves like back, and the
            // result of super is still returned.
            android.R.id.home -> onBackPressedDispatcher.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

}
