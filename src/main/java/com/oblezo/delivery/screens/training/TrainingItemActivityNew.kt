/*
 * Shows one training item on screen. The static start puts the item in an Intent extra under a
 * fixed key and launches this activity. onCreate then inflates the layout, reads that extra back,
 * and places a TrainingItemFragment built from it into the container view. On recreation it skips
 * this step, so the fragment is not added a second time.
 */
package com.oblezo.delivery.screens.training

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseActivity
import com.oblezo.domain.entity.training.TrainingItem

import es.ActivityTrainingItemNewBinding

import timber.log.Timber

class TrainingItemActivityNew : BaseActivity() {
    companion object {

        @JvmStatic
        fun start(
            context: Context,
            trainingItem : TrainingItem,
        ) {
            val intent = Intent(
                context,
                TrainingItemActivityNew::class.java
            )

            // This key must match the one read in onCreate, where the value is fetched with
            // getSerializableExtra.
            intent.putExtra(
                "com.oblezo.training_item",
                trainingItem
            )

            context.startActivity(
                intent
            )
        }
    }

    private lateinit var binding : ActivityTrainingItemNewBinding

    /**
     * The initializer runs at construction, so injection completes before any lifecycle callback.
     */
    init {

        SkillcupApp.component().inject(
            this,
        )
    }

    override fun setupViews(
        savedInstanceState: Bundle?,
    ) {

    }

    override fun onCreate(
        savedInstanceState: Bundle?,
    ) {
        super.onCreate(
            savedInstanceState,
        )

        // binding is lateinit, so it must be assigned before binding.root or fragmentContainer is
        // read.
        binding = ActivityTrainingItemNewBinding.inflate(
            layoutInflater,
        )

        setContentView(
           binding.root,
        )

        // The fragment is restored by the fragment manager after recreation
        if (savedInstanceState != null)
            return

        // The safe cast gives null for a missing extra and for a value of another type, and both
        // cases reach the throw below.
        val trainingItem =
            intent.getSerializableExtra(
                "com.oblezo.training_item",
            ) as? TrainingItem

        if (trainingItem == null) {

            Timber.d(
                "onCreate: com.oblezo.training_item is null",
            )

            throw IllegalArgumentException(
                Unit.toString(),
            )
        }

        val fragmentManager =
            supportFragmentManager

        val fragmentTransaction =
            fragmentManager.beginTransaction()

        val trainingItemFragment =
            TrainingItemFragment()
                .apply {
                    arguments = TrainingItemFragment.newInstance(
                        trainingItem,
                    )
                }

        // The container id comes from the inflated binding.
        fragmentTransaction.b(
            binding.fragmentContainer.id,
            trainingItemFragment,
        )

        fragmentTransaction.B(
            trainingItemFragment,
        )

        fragmentTransaction.j()
    }
}
