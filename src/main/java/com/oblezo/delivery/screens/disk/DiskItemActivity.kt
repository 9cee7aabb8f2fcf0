/*
 * Shows one disk item, either a folder or a file, by hosting a single fragment in a full-screen
 * activity. The static start methods pack the item id, optional name, parent id or attachment and
 * a folder flag into the intent, and onCreate reads them back to pick DiskFragment2 for folders or
 * DiskFileFragment for files. The fragment is added only on first creation, and the toolbar is
 * padded by the system bar and cutout insets.
 */
package com.oblezo.delivery.screens.disk

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.core.content.IntentCompat
import androidx.core.view.WindowInsetsCompat
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseActivity
import com.oblezo.domain.entity.CompositeId
import app.ui.binding.DiskItemBinding
import androidx.core.view.ViewGroupCompat
import app.util2.applyPaddingListener
import timber.log.Timber

class DiskItemActivity : BaseActivity() {

    private lateinit var binding: DiskItemBinding

    init {
        // Runs during construction, so injection is done before onCreate and before any lifecycle
        // callback.
        SkillcupApp.getAppInjector().inject(this)
    }

    override fun initViews(savedInstanceState: Bundle?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so content draws behind the system bars, and setupInsets
        // then keeps the toolbar clear of them.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        binding = DiskItemBinding.inflate(layoutInflater)

        // Makes inset dispatch to sibling views on older API levels match newer platform
        // behaviour.
        ViewGroupCompat.installCompatInsetsDispatch(binding.root)

        setupInsets()

        setContentView(binding.root)

        // The flag must be present, because getBooleanExtra would otherwise quietly default to
        // false and open the item as a file.
        if (!intent.hasExtra(IS_FOLDER_EXTRA)) {
            throw IllegalArgumentException()
        }

        val isFolder = intent.getBooleanExtra(IS_FOLDER_EXTRA, false)

        setSupportActionBar(binding.toolbarLayout.toolbar)

        // On recreation the fragment manager restores the existing fragment, so adding another
        // here would stack a duplicate. For the same reason, the id check below runs only on first
        // creation.
        if (savedInstanceState == null) {
            val diskId = intent.getStringExtra(DISK_ITEM_ID_EXTRA)
            if (diskId != null) {
                val diskItemName = intent.getStringExtra(DISK_ITEM_NAME_EXTRA)
                val parentDiskItemId = intent.getStringExtra(DISK_ITEM_PARENT_ID_EXTRA)
                // Only startFile puts this extra, so for folders it is null.
                val attachedTo = IntentCompat.getParcelableExtra(intent, DISK_ITEM_ATTACHED_EXTRA, CompositeId::class.java)

                val transaction = supportFragmentManager.beginTransaction()

                if (isFolder) {
                    transaction.add(
                        binding.fileFragmentContainer.id,
                        DiskFragment2::class.java,
                        DiskFragment2.newArgs(
                            itemId = diskId,
                            parentId = parentDiskItemId,
                            folderName = diskItemName,
                            hideTitles = true
                        )
                    )
                } else {
                    transaction.add(
                        binding.fileFragmentContainer.id,
                        DiskFileFragment::class.java,
                        DiskFileFragment.newInstance(diskId, diskItemName, attachedTo, true)
                    )
                }

                transaction.commit()
            } else {
                Timber.d("onCreate: $DISK_ITEM_ID_EXTRA is null")
                throw IllegalArgumentException(Unit.toString())
            }
        }
    }

    private fun setupInsets() {
        // Pads the toolbar by the left, top and right window insets on top of its initial padding
        binding.toolbarLayout.root.applyPaddingListener { view, compatInsets, initialPadding ->
            val insets = compatInsets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())
            // Building from initialPadding instead of the current padding keeps repeated inset
            // passes from adding up. For example, initial top 8 with a top inset of 24 gives 32
            // each time. The bottom is kept as it is.
            view.setPadding(
                initialPadding.left + insets.left,
                initialPadding.top + insets.top,
                initialPadding.right + insets.right,
                view.paddingBottom
            )

            WindowInsetsCompat.CONSUMED
        }
    }

    companion object {
        private const val DISK_ITEM_ID_EXTRA = "com.oblezo.disk_item_id"
        private const val DISK_ITEM_PARENT_ID_EXTRA = "com.oblezo.disk_item_parent_id"
        private const val DISK_ITEM_NAME_EXTRA = "com.oblezo.disk_item_name"
        private const val DISK_ITEM_ATTACHED_EXTRA = "com.oblezo.disk_item_attached_to"
        private const val IS_FOLDER_EXTRA = "com.oblezo.disk_item_is_folder"

        @JvmStatic
        fun startFolder(context: Context, diskItemId: String, parentItemId: String?, folderName: String?) {
            val intent = Intent(context, DiskItemActivity::class.java).apply {
                putExtra(DISK_ITEM_ID_EXTRA, diskItemId)
                putExtra(DISK_ITEM_PARENT_ID_EXTRA, parentItemId)
                putExtra(DISK_ITEM_NAME_EXTRA, folderName)
                putExtra(IS_FOLDER_EXTRA, true)
            }
            context.startActivity(intent)
        }

        /**
         * Marks the item as a file. It carries an optional attachment but no parent id.
         */
        @JvmStatic
        fun startFile(
            context: Context,
            diskItemId: String,
            fileName: String?,
            attachedTo: CompositeId?
        ) {
            val intent = Intent(context, DiskItemActivity::class.java).apply {
                putExtra(DISK_ITEM_ID_EXTRA, diskItemId)
                putExtra(DISK_ITEM_NAME_EXTRA, fileName)
                putExtra(DISK_ITEM_ATTACHED_EXTRA, attachedTo)
                putExtra(IS_FOLDER_EXTRA, false)
            }
            context.startActivity(intent)
        }
    }
}
