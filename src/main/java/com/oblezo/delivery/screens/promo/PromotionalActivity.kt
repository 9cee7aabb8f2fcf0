/*
 * A promotional screen whose one button opens a store page for the package named by PACKAGE_NAME.
 * Two result launchers take that package name, and a click tries them in a fixed order. Their
 * results are ignored.
 */
package com.oblezo.delivery.screens.promo

import androidx.activity.enableEdgeToEdge
import android.content.ActivityNotFoundException
import android.os.Bundle
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseActivity
import disk.contracts.MarketContract
import contracts.MarketIntentContract
import app.util2.applyAllPaddingInsets
import app.ui.binding.NewAppPromoBinding

class PromotionalActivity : BaseActivity() {

    /**
     * Both launchers are registered in field initializers, which run during construction and so
     * before the activity starts, as registerForActivityResult requires. The empty callbacks
     * discard any result.
     */
    private val chooserLauncher = registerForActivityResult(MarketContract()) {}
    private val marketLauncher = registerForActivityResult(MarketIntentContract()) {}

    private lateinit var binding: NewAppPromoBinding

    /** BaseActivity's collaborators (router, event hub) are set before it is created. */
    init {
        SkillcupApp.getAppInjector().inject(this)
    }

    /**
     * Left empty: all view setup happens in onCreate after inflation.
     */
    override fun initViews(savedInstanceState: Bundle?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = NewAppPromoBinding.inflate(layoutInflater)
        binding.root.applyAllPaddingInsets()
        setContentView(binding.root)
        binding.button.setOnClickListener {
            // Fall back to the other launcher when nothing can handle the first one
            try {
                marketLauncher.launch(PACKAGE_NAME)
            } catch (e: ActivityNotFoundException) {
                // If this second launch also throws, the exception is not caught here.
                chooserLauncher.launch(PACKAGE_NAME)
            }
        }
    }

    companion object {
        const val PACKAGE_NAME = "ru.oblezo.skillcupcourses"
    }
}
