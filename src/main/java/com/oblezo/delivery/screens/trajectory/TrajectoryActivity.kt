/*
 * Hosts the trajectory screen. start launches it with a trajectory id in the intent. onCreate
 * draws edge to edge and colors the area behind the status bar from the theme. On first creation
 * only, it adds a TrajectoryFragment built from that id as the primary navigation fragment.
 */
package com.oblezo.delivery.screens.trajectory

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.annotation.ColorInt
import androidx.core.view.ViewGroupCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.insets.ColorProtection
import androidx.fragment.app.commit
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseActivity
import app.ui.binding.TrajectoryActivityBinding
import timber.log.Timber
import ru.oblezo.skillcup.R
import themes.ThemeColors

class TrajectoryActivity : BaseActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context, trajectoryId: String) {
            val intent = Intent(context, TrajectoryActivity::class.java).apply {
                // onCreate reads back this same key, so changing one without the other leaves the
                // id missing there.
                putExtra("com.oblezo.trajectory_id", trajectoryId)
            }
            context.startActivity(intent)
        }
    }

    private lateinit var binding: TrajectoryActivityBinding

    init {
        // Injection runs at construction, before any lifecycle callback, so injected members are
        // ready by onCreate.
        SkillcupApp.getAppInjector().inject(this)
    }

    @SuppressLint("WrongConstant")
    private fun applyStatusBarColor(@ColorInt color: Int) {
        binding.container.setProtections(listOf(ColorProtection(WindowInsetsCompat.Side.TOP, color)))
    }

    override fun initViews(savedInstanceState: Bundle?) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = TrajectoryActivityBinding.inflate(layoutInflater)
        ViewGroupCompat.installCompatInsetsDispatch(binding.root)
        // This call needs the inflated binding. The theme attribute falls back to 0 when it cannot
        // be resolved.
        applyStatusBarColor(ThemeColors.resolveColor(binding.root, R.attr.preferredStatusBarColor, 0))
        setContentView(binding.root)
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would create a duplicate.
        if (savedInstanceState == null) {
            // A missing id is logged and then throws here.
            val trajectoryId = requireNotNull(intent.getStringExtra("com.oblezo.trajectory_id")) {
                Timber.d("onCreate: com.oblezo.trajectory_id is null")
            }
            supportFragmentManager
                .commit(allowStateLoss = true) {
                    val fragment = TrajectoryFragment().apply {
                        arguments = TrajectoryFragment.Companion.createArgs(trajectoryId)
                    }
                    add(binding.trajectoryFragmentContainer.id, fragment)
                    setPrimaryNavigationFragment(fragment)
                }
        }
    }
}
