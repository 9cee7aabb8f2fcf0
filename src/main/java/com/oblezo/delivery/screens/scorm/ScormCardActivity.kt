/*
 * Hosts one ScormCardFragment, built from a ScormCard and a navigation source type that arrive as
 * serializable intent extras, and turns the toolbar's home item into back navigation. onCreate
 * inflates and sets the layout, reads both extras, adds the fragment only on first creation, and
 * then registers the menu provider.
 */
package com.oblezo.delivery.screens.scorm

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import androidx.lifecycle.ViewModelProvider
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.SkillcupFragmentActivity
import com.oblezo.domain.entity.cards.ScormCard
import databinding.ActivityScormCardBinding
import mapping.ScormCardMapper

class ScormCardActivity : SkillcupFragmentActivity() {
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The init block runs inside the constructor, so this injection call completes before
     * onCreate.
     */
    init {
        SkillcupApp.appComponent().inject(this)
    }

    private lateinit var binding: ActivityScormCardBinding

    private val menuProvider = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        }

        // Only android.R.id.home is consumed, by returning true; returning false for every other
        // item lets other handlers process it.
        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            return when (menuItem.itemId) {
                android.R.id.home -> {
                    onBackPressed()
                    true
                }
                else -> false
            }
        }

        override fun onPrepareMenu(menu: Menu) {
        }
    }

    override fun onInitNavigation(savedInstanceState: Bundle?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityScormCardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Both casts are non-null casts, so a missing extra or one of another type throws here and
        // stops the activity in onCreate.
        val card = intent.getSerializableExtra("com.oblezo.key_scorm_card") as ScormCard
        val sourceType = intent.getSerializableExtra("com.oblezo.source_type") as SkillcupFragmentActivity.NavigationSourceType
        // check if the fragment hasn't been instantiated yet
        if (savedInstanceState == null) {
            // On recreation the fragment manager restores the existing fragment, so adding it
            // again would stack a second copy in the same container.
            supportFragmentManager.beginTransaction().apply {
                add(
                    binding.fragmentContainer.id, ScormCardFragment::class.java,
                    ScormCardFragment.newInstance(ScormCardMapper.map(card), card, sourceType)
                )
            }.commit()
        }

        // Passing the activity as lifecycle owner removes the provider automatically when the
        // activity is destroyed.
        this.addMenuProvider(menuProvider, this)
    }

    companion object
}
