package com.oblezo.delivery.screens.card

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import cards.toCompositeId
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseActivity
import com.oblezo.domain.entity.cards.BasicCard
import d.s_2
import d0.c_2
import app.ui.binding.ActivityCardBinding
import logging.Logger
import ru.oblezo.skillcup.R
import theme.ThemeColors
import windowinsets.WindowInsetsHelper

class CardActivity : BaseActivity() {

    private lateinit var binding: ActivityCardBinding

    override fun initViews(savedInstanceState: Bundle?) {}

    @SuppressLint("WrongConstant")
    private fun applyWindowInsets(navigationBarColor: Int) {
        // side 2 is the top edge
        binding.layout.setProtections(
            listOf(androidx.core.view.insets.a_2(2, navigationBarColor))
        )
    }

    init {
        // Injection runs in the constructor, so injected fields are set before any lifecycle
        // callback.
        SkillcupApp.component().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        s_2.c(this)

        super.onCreate(savedInstanceState)
        binding = ActivityCardBinding.inflate(layoutInflater)

        WindowInsetsHelper.applyInsets(binding.root)
        applyWindowInsets(ThemeColors.resolveColor(this, R.attr.preferredStatusBarColor, 0))

        setContentView(binding.root)

        // Only on first creation; after recreation the fragment manager restores the fragment
        // itself, so adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            // A missing extra fails fast with IllegalArgumentException; the log call runs only
            // when the value is null.
            val card = requireNotNull(
                c_2.b(intent, "com.oblezo.basic_card", BasicCard::class.java)
            ) { Logger.d("onCreate: com.oblezo.basic_card is null") }
            val navigationDestination = requireNotNull(
                c_2.b(intent, "com.oblezo.source_type", BaseActivity.NavigationDestination::class.java)
            ) { Logger.d("onCreate: com.oblezo.source_type is null") }

            val fragment = supportFragmentManager.beginTransaction()
            val cardFragment = BasicCardFragment()
            cardFragment.arguments = BasicCardFragment.createArguments(
                card.toCompositeId(),
                card,
                navigationDestination
            )
            fragment.b(binding.fragmentContainer.id, cardFragment)

            fragment.B(cardFragment)
            fragment.j()
        }
    }

    companion object {
        fun start(context: Context, basicCard: BasicCard, sourceType: BaseActivity.NavigationDestination) {
            val intent = Intent(context, CardActivity::class.java)
            // These keys must match the ones read in onCreate.
            intent.putExtra("com.oblezo.basic_card", basicCard)
            intent.putExtra("com.oblezo.source_type", sourceType)
            context.startActivity(intent)
        }
    }
}
