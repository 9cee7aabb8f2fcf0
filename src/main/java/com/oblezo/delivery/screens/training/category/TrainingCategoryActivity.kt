/*
 * Opens one training category on its own screen. The companion's launch and open put a
 * TrainingCategory into the intent extras. onCreate reads it back and adds a
 * TrainingCategoryFragment built from it into the container. The fragment is added only on first
 * creation, so after recreation the fragment manager restores the existing one. The activity's own
 * menu provider handles only the home (up) item.
 */
package com.oblezo.delivery.screens.training.category

import androidx.core.view.ViewCompat
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.activity.enableEdgeToEdge
import androidx.core.content.IntentCompat
import androidx.core.view.MenuProvider
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseActivity
import com.oblezo.domain.entity.training.TrainingCategory
import app.ui.binding.ActivityTrainingCategoryBinding

class TrainingCategoryActivity : BaseActivity() {

    private lateinit var binding: ActivityTrainingCategoryBinding

    init {
        SkillcupApp.getAppInjector()
            .inject(this)
    }

    /**
     * Re-read from the intent on every access. Throws IllegalArgumentException if the extra is
     * absent, for example when launch was called with a null category.
     */
    private val category: TrainingCategory
        get() = requireNotNull(
            IntentCompat.getSerializableExtra(intent, CATEGORY_ITEM_KEY, TrainingCategory::class.java)
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        this.addMenuProvider(menuProvider, this)
        binding = ActivityTrainingCategoryBinding.inflate(layoutInflater)
        ViewCompat.requestApplyInsets(binding.root)
        setContentView(binding.root)

        // Without this guard, a recreated activity would add a second fragment on top of the one
        // the fragment manager already restored.
        if (savedInstanceState == null) {
            this.setupSharedElementTransitions()
            supportFragmentManager.beginTransaction()
                .add(binding.container.id, TrainingCategoryFragment.newInstance(category))
                .commit()
        }
    }

    private val menuProvider = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {}

        override fun onPrepareMenu(menu: Menu) {}

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            return when (menuItem.itemId) {
                // The up arrow goes through the back dispatcher, so it acts exactly like a system
                // back press.
                android.R.id.home -> {
                    onBackPressedDispatcher.onBackPressed()
                    true
                }

                else -> {
                    false
                }
            }
        }

        override fun onMenuClosed(menu: Menu) {}
    }

    override fun initViews(savedInstanceState: Bundle?) {
    }

    companion object {
        private const val CATEGORY_ITEM_KEY = "com.oblezo.category_item"

        fun launch(context: Context, category: TrainingCategory?) {
            val intent = Intent(context, TrainingCategoryActivity::class.java).also {
                it.putExtra(CATEGORY_ITEM_KEY, category)
            }

            context.startActivity(intent)
        }

        /**
         * JvmStatic lets Java callers write TrainingCategoryActivity.open(...) without going
         * through Companion.
         */
        @JvmStatic
        fun open(context: Context, category: TrainingCategory?) {
            launch(context, category)
        }
    }
}
