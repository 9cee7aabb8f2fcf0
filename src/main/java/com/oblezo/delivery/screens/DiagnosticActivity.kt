/*
 * Shows a screen with a root layout padded by the system insets and an up button that closes it.
 * Injection runs in onCreate after setContentView, so the three injected fields are set only from
 * that point on, and disposables is disposed in onDestroy.
 */
package com.oblezo.delivery.screens

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import com.oblezo.delivery.app.SkillcupApp
import app.content.AuthManager
import app.content.WorkspaceSessionManager
import app.services.ServicesProvider
import app.ui.binding.DiagnosticBinding
import app.util2.applyAllPaddingInsets
import io.reactivex.disposables.CompositeDisposable

class DiagnosticActivity : AppCompatActivity() {
    lateinit var navigator: ServicesProvider

    lateinit var profileInteractor: AuthManager

    lateinit var teamsInteractor: WorkspaceSessionManager

    private val disposables = CompositeDisposable()

    @SuppressLint("SetTextI18n")
    override fun onCreate(bundle: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(bundle)

        val binding = DiagnosticBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.root.applyAllPaddingInsets()

        SkillcupApp.getAppInjector().inject(this)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    /**
     * Pressing home finishes the activity and still returns whatever the superclass returns for
     * the item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            finish()
            super.onOptionsItemSelected(item)
        }
        else -> super.onOptionsItemSelected(item)
    }
}
