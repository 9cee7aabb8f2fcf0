/*
 * Shows one card in its own activity. start puts a BasicCard and a navigation destination into
 * intent extras, and onCreate reads them back under the same keys on first creation and passes
 * them to a BasicCardFragment through its createArguments. The layout is drawn edge to edge, with
 * a colored protection behind the top system bar area.
 */
package com.oblezo.delivery.screens.card

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.util2.toCompositeId
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseActivity
import com.oblezo.domain.entity.cards.BasicCard
import androidx.activity.enableEdgeToEdge
import androidx.core.content.IntentCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.insets.ColorProtection
import app.ui.binding.ActivityCardBinding
import timber.log.Timber
import insets.WindowInsetsHelper
import ru.oblezo.skillcup.R
import com.google.android.material.color.MaterialColors

class CardActivity : BaseActivity() {

    private lateinit var binding: ActivityCardBinding

    override fun initViews(savedInstanceState: Bundle?) {}

    @SuppressLint("WrongConstant")
    private fun applyWindowInsets(statusBarColor: Int) {
        binding.layout.setProtections(
            listOf(ColorProtection(WindowInsetsCompat.Side.TOP, statusBarColor))
        )
    }

    init {
        // Injection runs at construction, before onCreate, so injected members are ready once the
        // lifecycle starts.
        SkillcupApp.getAppInjector().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is turned on before super.onCreate and before setContentView, so the window
        // is set up before any content is attached.
        enableEdgeToEdge()

        super.onCreate(savedInstanceState)
        binding = ActivityCardBinding.inflate(layoutInflater)

        WindowInsetsHelper.applyEdgeToEdge(binding.root)
        // The theme attribute supplies the protection color; if the attribute is not defined, the
        // fallback value 0 is used.
        applyWindowInsets(MaterialColors.getColor(this, R.attr.preferredStatusBarColor, 0))

        setContentView(binding.root)

        // On recreation the fragment manager restores the existing fragment, so adding only on
        // first creation avoids stacking a second copy in the container.
        if (savedInstanceState == null) {
            // If an extra is missing, requireNotNull logs and then throws
            // IllegalArgumentException, so this activity has to be opened through start.
            val card = requireNotNull(
                IntentCompat.getSerializableExtra(intent, "com.oblezo.basic_card", BasicCard::class.java)
            ) { Timber.d("onCreate: com.oblezo.basic_card is null") }
            val navigationDestination = requireNotNull(
                IntentCompat.getSerializableExtra(intent, "com.oblezo.source_type", BaseActivity.NavigationDestination::class.java)
            ) { Timber.d("onCreate: com.oblezo.source_type is null") }

            val fragment = supportFragmentManager.beginTransaction()
            val cardFragment = BasicCardFragment()
            cardFragment.arguments = BasicCardFragment.createArguments(
                card.toCompositeId(),
                card,
                navigationDestination
            )
            fragment.add(binding.fragmentContainer.id, cardFragment)

            // Marking it primary gives this fragment priority in back-stack handling within the
            // activity.
            fragment.setPrimaryNavigationFragment(cardFragment)
            fragment.commit()
        }
    }

    companion object {
        fun start(context: Context, basicCard: BasicCard, sourceType: BaseActivity.NavigationDestination) {
            val intent = Intent(context, CardActivity::class.java)
            intent.putExtra("com.oblezo.basic_card", basicCard)
            intent.putExtra("com.oblezo.source_type", sourceType)
            context.startActivity(intent)
        }
    }
}
