/*
 * Shows a bottom sheet where the user picks file type filters, a list view mode, a sort field and
 * a sort order, and sends the choice back as a fragment result. Factory.create puts the current
 * settings and a source type in the arguments. onCreateView reads the settings from saved state or
 * from those arguments, builds one chip per file type and checks the matching controls. When the
 * dialog is shown, setupBottomSheet sizes the sheet to the window, opens it half expanded and adds
 * an apply button that StickyViewBehavior keeps at the bottom. buildSettings turns the checked
 * controls back into a DiskFilterSettings for both the result and saved state, using chipTypes to
 * map generated chip ids to file types.
 */
package com.oblezo.delivery.screens.disk

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioButton
import androidx.annotation.StringRes
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.children
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.setFragmentResult
import app.ui.binding.DiskFilterSettingsBinding
import app.ui.binding.ItemChipDiskFilterTypeBinding
import com.oblezo.domain.entity.disk.FileItem
import com.oblezo.domain.entity.disk.SortOrder
import com.oblezo.domain.entity.disk.SortType
import com.oblezo.domain.entity.disk.SourceType
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import ru.oblezo.skillcup.R

class DiskFilterSettingsFragment : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView. requireBinding throws while it is null, so
     * every helper that reads the controls must run while the view exists.
     */
    private var binding: DiskFilterSettingsBinding? = null
    /**
     * Maps each generated file-type chip id to its type. The All chip is never added, so
     * getSelectedTypes drops it and a selection of All alone yields an empty set.
     */
    private val chipTypes = mutableMapOf<Int, FileItem.Type>()

    /**
     * Runs after a click has toggled All. If the click unchecked All, clearing the group leaves
     * nothing checked, and onTypeSelectionChanged answers that by checking All again, so the group
     * never ends up empty.
     */
    private fun onAllTypesClicked(viewBinding: DiskFilterSettingsBinding, view: View) {
        if (!viewBinding.typeAllChip.isChecked) {
            viewBinding.typesGroup.clearCheck()
            return
        }
    }

    // "All" is checked when nothing else is, and unchecked once a concrete type is picked
    private fun onTypeSelectionChanged(
        viewBinding: DiskFilterSettingsBinding,
        group: ChipGroup,
        checkedIds: List<Int>,
    ) {
        if (checkedIds.isEmpty()) {
            viewBinding.typeAllChip.isChecked = true
            return
        }
        // A single checked id, whether All or one concrete type, needs no correction.
        if (checkedIds.size <= 1) {
            return
        }
        // Example: with All checked, picking Images gives two ids including All, so All is
        // unchecked and only Images stays selected.
        if (checkedIds.contains(viewBinding.typeAllChip.id)) {
            viewBinding.typeAllChip.isChecked = false
        }
    }

    /**
     * Wired to every sort radio button in onCreateView before the groups are checked, so the
     * initially selected buttons are bolded by the same path.
     */
    private fun applyCheckedTypeface(button: CompoundButton, checked: Boolean) {
        button.typeface = if (checked) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }

    private fun createTypeChip(
        group: ViewGroup,
        inflater: LayoutInflater,
        textRes: Int,
        checked: Boolean,
    ): Chip {
        // Inflated with attachToRoot true, so the returned chip is already a child of the group.
        return ItemChipDiskFilterTypeBinding.inflate(inflater, group, true).root.apply {
            // Every chip comes from the same layout, so each needs a fresh id; otherwise ChipGroup
            // could not tell them apart and chipTypes would collapse to one key.
            id = View.generateViewId()
            text = resources.getText(textRes)
            isChecked = checked
        }
    }

    /**
     * Listeners are attached only here, after onCreateView has set the initial checks, so checking
     * All for an empty filter set does not run these handlers.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val fragmentView = requireBinding()
        fragmentView.typeAllChip.setOnClickListener { onAllTypesClicked(fragmentView, it) }
        fragmentView.typesGroup.setOnCheckedStateChangeListener { group, checkedIds ->
            onTypeSelectionChanged(fragmentView, group, checkedIds)
        }
    }

    /**
     * Sheet setup is deferred to the show event. The same Dialog reaches setupBottomSheet both as
     * `this` and as the listener argument.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setOnShowListener { dialog ->
                setupBottomSheet(savedInstanceState, this, dialog)
            }
        }
    }

    /**
     * On API 30 and above reads the current window bounds, and below that falls back to the
     * default display metrics. Both give pixels.
     */
    private fun getWindowHeight() =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            requireActivity().windowManager.currentWindowMetrics.bounds.height()
        } else {
            DisplayMetrics().also {
                @Suppress("DEPRECATION")
                requireActivity().windowManager.defaultDisplay.getMetrics(it)
            }.heightPixels
        }

    private fun setupBottomSheet(
        savedInstanceState: Bundle?,
        dialog: Dialog,
        dialogInterface: DialogInterface,
    ) {
        // The cast holds because BottomSheetDialogFragment builds a BottomSheetDialog in
        // onCreateDialog.
        val bottomSheetDialog = dialogInterface as BottomSheetDialog
        val bottomSheet =
            bottomSheetDialog.findViewById<View?>(com.google.android.material.R.id.design_bottom_sheet)
                as FrameLayout?

        if (bottomSheet == null) {
            // Without the material sheet view the sheet keeps its default behavior and no apply
            // button is added.
            return
        }

        val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)

        val sheetId = bottomSheet.id
        val sheetLayoutParams = bottomSheet.layoutParams
        // The full window height combined with isFitToContents false lets the sheet expand to the
        // whole window, while the half-expanded state shows half of it.
        sheetLayoutParams.height = getWindowHeight()

        with(bottomSheetBehavior) {
            isFitToContents = false
            isHideable = true
            skipCollapsed = true
            halfExpandedRatio = 0.5f
            // Only a freshly created sheet is forced to half expanded. After recreation its state
            // is not overwritten here.
            if (savedInstanceState == null) {
                state = BottomSheetBehavior.STATE_HALF_EXPANDED
            }
        }

        val coordinatorLayout =
            bottomSheetDialog.findViewById<View?>(com.google.android.material.R.id.coordinator)
                as CoordinatorLayout?

        if (coordinatorLayout == null) {
            return
        }

        // The wrapper takes the bottom system-bar inset as padding through applyBottomPadding, so
        // the button itself stays above the bar.
        val button = LinearLayout(requireContext()).apply {
            id = View.generateViewId()
            this.addView(MaterialButton(requireContext()).also { button ->
                button.id = View.generateViewId()

                button.setText(R.string.apply_filters)

                button.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    val defaultMargin = resources.getDimensionPixelSize(R.dimen.default_margin)
                    val mediumMargin =
                        resources.getDimensionPixelSize(R.dimen.default_medium_margin)
                    setMargins(
                        defaultMargin, mediumMargin,
                        defaultMargin, mediumMargin,
                    )
                }

                // Settings are rebuilt at click time from the current controls and sent under the
                // result key. The inner bundle key is the same one used for the arguments and
                // saved state, and then the dialog closes.
                button.setOnClickListener {
                    setFragmentResult(
                        "ru.oblezo.disk_settings_result",
                        bundleOf("ru.oblezo.disk_settings" to buildSettings())
                    )
                    dialog.dismiss()
                }
            })
        }

        // Added to the coordinator rather than inside the sheet, so it does not scroll with the
        // content. The method reference lets the behavior read halfExpandedRatio live.
        coordinatorLayout.addView(
            button,
            CoordinatorLayout.LayoutParams(bottomSheet.width, ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply {
                    behavior = StickyViewBehavior(bottomSheetBehavior::getHalfExpandedRatio)
                    gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                    anchorId = sheetId
                }
        )

        // Both updates are posted so they run after layout, when button.height is measured.
        // Returning CONSUMED keeps the insets from being passed on to the binding's children.
        ViewCompat.setOnApplyWindowInsetsListener(requireBinding().root) { _, insets ->
            val safeInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val safeAreaBottomToUse = safeInsets.bottom
            button.post { button.applyBottomPadding(safeAreaBottomToUse) }
            val scrollView = requireBinding().scrollView
            scrollView.post { scrollView.updateScrollPadding(safeAreaBottomToUse, button, bottomSheet) }
            WindowInsetsCompat.CONSUMED
        }
    }

    private fun LinearLayout.applyBottomPadding(safeAreaBottomToUse: Int) {
        setPadding(paddingLeft, paddingTop, paddingRight, safeAreaBottomToUse)
    }

    // Leaves room below the content for the sticky apply button
    private fun NestedScrollView.updateScrollPadding(
        safeAreaBottomToUse: Int,
        button: LinearLayout,
        bottomSheet: FrameLayout
    ) {
        // Example: a 48 px bar inset, a 120 px button and a sheet paddingBottom of 0 give 168 px
        // of padding. A negative result is clamped to 0.
        setPadding(
            paddingLeft, paddingTop, paddingRight,
            (safeAreaBottomToUse + button.height - bottomSheet.paddingBottom).coerceAtLeast(0)
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, requireBinding throws, including in onSaveInstanceState and in the apply
        // button's click handler.
        binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DiskFilterSettingsBinding.inflate(inflater, container, false)
        // Saved state is read before the arguments, so edits made before a recreation are kept. If
        // neither bundle holds settings, an IllegalArgumentException is thrown.
        with(requireBinding()) {
            ((savedInstanceState?.let { readSettings(it) }
                ?: readSettings(requireArguments()))
                ?: throw IllegalArgumentException("Required value was null.")).let { settings ->
                if (settings.filterSet.isEmpty()) {
                    // An empty filter set means no restriction, which is shown by checking All.
                    typesGroup.check(typeAllChip.id)
                }

                val chipInflater = LayoutInflater.from(typesGroup.context)
                // One chip per FileItem.Type in enum order, checked if the type is in the filter
                // set. Each generated id is recorded so that buildSettings can map it back.
                FileItem.Type.entries.forEach {
                    chipTypes[
                        createTypeChip(
                            typesGroup,
                            chipInflater,
                            getTypeLabelRes(it),
                            settings.filterSet.contains(it),
                        ).id
                    ] = it
                }

                // A new ListViewMode must get a branch here, and also in buildSettings, where it
                // would otherwise fall back to the default mode.
                viewModesGroup.check(
                    when (settings.viewMode) {
                        ListViewMode.FLAT_LIST -> viewModeListChip
                        ListViewMode.PREVIEW_LIST -> viewModeListPreviewChip
                        ListViewMode.TILE -> viewModeTileChip
                    }.id
                )

                // These listeners are set before the check calls below, so the initially checked
                // sort type and sort order are bolded too.
                sortTypeGroup.children
                    .mapNotNull { view -> view.asRadioButton() }
                    .forEach { radioButton ->
                        radioButton.setOnCheckedChangeListener { button, isChecked ->
                            applyCheckedTypeface(button, isChecked)
                        }
                    }

                sortOrderGroup.children
                    .mapNotNull { view -> view.asOrderRadioButton() }
                    .forEach { radioButton ->
                        radioButton.setOnCheckedChangeListener { button, isChecked ->
                            applyCheckedTypeface(button, isChecked)
                        }
                    }

                // The source type comes only from the arguments, never from saved state, and a
                // missing value throws. It changes only the label of the change-date option, which
                // still maps to BY_DATE_CHANGED.
                val sourceType = BundleCompat.getSerializable(
                    requireArguments(),
                    "ru.oblezo.disk_settings_source",
                    SourceType::class.java
                )
                    ?: throw IllegalArgumentException("Required value was null.")

                sortByChangeDate.setText(
                    when (sourceType) {
                        SourceType.FAVORITES -> R.string.disk_sort_by_favorite_date
                        SourceType.FOLDER,
                        SourceType.RECENT,
                        SourceType.SEARCH,
                            -> R.string.disk_sort_by_change_date
                    }
                )

                sortTypeGroup.check(
                    when (settings.sortType) {
                        SortType.BY_DATE_VIEW -> sortByViewDate
                        SortType.BY_DATE_CHANGED -> sortByChangeDate
                        SortType.BY_NAME -> sortByName
                        SortType.BY_SIZE -> sortBySize
                    }.id
                )

                sortOrderGroup.check(
                    when (settings.sortOrder) {
                        SortOrder.ASC -> sortOrderAsc
                        SortOrder.DESC -> sortOrderDesc
                    }.id
                )
            }

            return root
        }
    }

    /**
     * Returns null for children that are not radio buttons, so mapNotNull skips them.
     */
    private fun View.asRadioButton(): RadioButton? {
        return this as? RadioButton
    }

    private fun View.asOrderRadioButton(): RadioButton? {
        return this as? RadioButton
    }

    private fun requireBinding() = requireNotNull(binding)

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Uses the same key as the arguments, so readSettings handles both bundles in
        // onCreateView.
        outState.putSerializable("ru.oblezo.disk_settings", buildSettings())
    }

    /**
     * A group with nothing checked, or with an id that matches no known control, falls back to
     * that field's default value instead of failing.
     */
    private fun buildSettings(): DiskFilterSettings {
        val viewBinding = requireBinding()
        return DiskFilterSettings(
            filterSet = getSelectedTypes(viewBinding.typesGroup),
            viewMode = when (viewBinding.viewModesGroup.checkedChipId) {
                viewBinding.viewModeListChip.id -> ListViewMode.FLAT_LIST
                viewBinding.viewModeListPreviewChip.id -> ListViewMode.PREVIEW_LIST
                viewBinding.viewModeTileChip.id -> ListViewMode.TILE
                else -> ListViewMode.getDefault()
            },
            sortType = when (viewBinding.sortTypeGroup.checkedRadioButtonId) {
                viewBinding.sortByViewDate.id -> SortType.BY_DATE_VIEW
                viewBinding.sortByChangeDate.id -> SortType.BY_DATE_CHANGED
                viewBinding.sortByName.id -> SortType.BY_NAME
                viewBinding.sortBySize.id -> SortType.BY_SIZE
                else -> SortType.DEFAULT_SORT_TYPE
            },
            sortOrder = when (viewBinding.sortOrderGroup.checkedRadioButtonId) {
                viewBinding.sortOrderAsc.id -> SortOrder.ASC
                viewBinding.sortOrderDesc.id -> SortOrder.DESC
                else -> SortOrder.DEFAULT_SORT_ORDER
            }
        )
    }

    /**
     * Example: with the Images and Video chips checked the result is {IMAGE, VIDEO}. All alone
     * gives an empty set, the value onCreateView shows as All.
     */
    private fun getSelectedTypes(group: ChipGroup): Set<FileItem.Type> {
        return buildSet {
            group.checkedChipIds.forEach { id ->
                chipTypes[id]?.let(::add)
            }
        }
    }

    /**
     * Returns null when the key is absent or the stored value is not a DiskFilterSettings.
     */
    private fun readSettings(inputBundle: Bundle): DiskFilterSettings? {
        return BundleCompat.getSerializable(
            inputBundle,
            "ru.oblezo.disk_settings",
            DiskFilterSettings::class.java
        )
    }

    /**
     * The when expression is exhaustive over the enum, so a new FileItem.Type will not compile
     * until it gets a label here.
     */
    @StringRes
    fun getTypeLabelRes(filterType: FileItem.Type): Int {
        return when (filterType) {
            FileItem.Type.DOCUMENT -> R.string.disk_filter_type_documents
            FileItem.Type.SPREADSHEET -> R.string.disk_filter_type_spreadsheets
            FileItem.Type.PRESENTATION -> R.string.disk_filter_type_presentations
            FileItem.Type.IMAGE -> R.string.disk_filter_type_images
            FileItem.Type.VIDEO -> R.string.disk_filter_type_video
            FileItem.Type.AUDIO -> R.string.disk_filter_type_audio
            FileItem.Type.ARCHIVE -> R.string.disk_filter_type_archives
        }
    }

    // Moves the child down so it stays at the visible bottom of the sheet at the provided ratio
    class StickyViewBehavior(private val ratioProvider: () -> Float) :
        CoordinatorLayout.Behavior<View>() {
        override fun layoutDependsOn(
            parent: CoordinatorLayout,
            child: View,
            dependency: View
        ): Boolean {
            // Any FrameLayout sibling counts as a dependency, and the bottom sheet is found this
            // way because it is a FrameLayout.
            return dependency is FrameLayout
        }

        override fun onDependentViewChanged(
            parent: CoordinatorLayout,
            child: View,
            dependency: View
        ): Boolean {
            // Example: parent bottom 2000, sheet height 2000, ratio 0.5. A sheet top of 1000 gives
            // 1000 + 1000 - 2000 = 0, so there is no shift. Dragged down to a top of 1400 it gives
            // 400, and the button moves down with the sheet. At a top of 0 the negative value
            // clamps to 0.
            return if (dependency is FrameLayout) {
                val prevTransY = child.translationY
                child.translationY =
                    (with(dependency) { top + height * ratioProvider.invoke() } - parent.bottom)
                        .let { if (it > 0) it else 0f }
                // Returns true only when the translation changed, which tells CoordinatorLayout
                // whether the child moved.
                prevTransY != child.translationY
            } else false
        }
    }

    companion object Factory {

        /**
         * onCreateView needs both argument keys and throws without them. The settings are read
         * back with getSerializable, so the value must be Serializable.
         */
        fun create(currentSettings: DiskFilterSettings, sourceType: SourceType) =
            DiskFilterSettingsFragment().apply {
                arguments = bundleOf(
                    "ru.oblezo.disk_settings" to currentSettings,
                    "ru.oblezo.disk_settings_source" to sourceType,
                )
            }
    }
}
