/*
 * Hosts a TrainingFragment for one TrainingItem that arrives as a serializable intent extra,
 * written by start and read in onCreate. The activity injects itself in its constructor and
 * inflates an edge-to-edge layout with compat insets dispatch and a colored top protection behind
 * the status bar. It adds the fragment only on a fresh launch.
 */
package com.oblezo.delivery.screens.training

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.core.content.IntentCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.insets.ColorProtection
import androidx.fragment.app.commit
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseActivity
import com.oblezo.domain.entity.training.TrainingItem
import app.ui.binding.TrainingActivityBinding
import androidx.core.view.ViewGroupCompat
import timber.log.Timber
import ru.oblezo.skillcup.R
import themes.ThemeColors

class TrainingItemActivity : BaseActivity() {

    init {
        SkillcupApp.getAppInjector().inject(this)
    }

    override fun onCreate(bundle: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(bundle)
        binding = TrainingActivityBinding.inflate(layoutInflater)
        ViewGroupCompat.installCompatInsetsDispatch(binding.root)
        // The status bar protection color comes from the theme attribute preferredStatusBarColor,
        // resolved against the root view.
        applyStatusBarProtections(ThemeColors.resolveColor(binding.root, R.attr.preferredStatusBarColor, 0))
        setContentView(binding.root)

        // On recreation the FragmentManager restores the existing fragment, so returning here
        // avoids adding a second one on top of it.
        if (bundle != null) {
            return
        }

        // A missing extra makes requireNotNull throw IllegalArgumentException, and the lambda logs
        // through Timber before the throw.
        val item = requireNotNull(
            IntentCompat.getSerializableExtra(intent, "com.oblezo.training_item", TrainingItem::class.java)
        ) {
            Timber.d("onCreate: com.oblezo.training_item is null")
        }

        supportFragmentManager.commit {
            val trainingFragment = TrainingFragment().apply {
                arguments = TrainingFragment.createArguments(item)
            }
            add(binding.trainingFragmentContainer.id, trainingFragment)
            // Making it the primary navigation fragment lets its child fragment manager handle
            // back-stack pops first.
            setPrimaryNavigationFragment(trainingFragment)
        }
    }

    @SuppressLint("WrongConstant")
    private fun applyStatusBarProtections(statusBarColor: Int) {
        binding.layout.setProtections(listOf(ColorProtection(WindowInsetsCompat.Side.TOP, statusBarColor)))
    }

    /**
     * Views are set up in onCreate instead, because binding is only assigned there.
     */
    override fun initViews(savedState: Bundle?) {
        //binding is initialized lately
    }

    private lateinit var binding: TrainingActivityBinding

    companion object {

        @JvmStatic
        fun start(context: Context, trainingItem: TrainingItem) {
            context.startActivity(Intent(context, TrainingItemActivity::class.java).apply {
                putExtra("com.oblezo.training_item", trainingItem)
            })
        }
    }

}
