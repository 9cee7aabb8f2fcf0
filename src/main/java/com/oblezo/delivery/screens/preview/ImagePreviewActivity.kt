/*
 * Shows one image, loaded from the URL passed as an intent extra, in a zoomable view whose toolbar
 * offers saving it to the gallery. A tap on the image asks the insets controller to show or hide
 * the system bars. The visibility lambda given to DeferredInsetsCallback then hides or shows the
 * toolbar and records the result in uiVisible, which is kept across recreation through the saved
 * instance state. Saving is delegated to ImagePreviewViewModel, and each state it emits becomes a
 * toast. On API 29 and below the storage write permission is checked first, and a granted request
 * comes back through onRequestPermissionsResult.
 */
package com.oblezo.delivery.screens.preview

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.oblezo.delivery.screens.preview.zoomable.ZoomableDraweeView
import com.oblezo.delivery.screens.preview.zoomable.ZoomableTapListener
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import app.ui.binding.ImagePreviewBinding
import androidx.core.view.ViewGroupCompat
import com.facebook.drawee.drawable.ProgressBarDrawable
import com.facebook.drawee.drawable.ScalingUtils
import ui.insets.DeferredInsetsCallback
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import ru.oblezo.skillcup.R
import app.util2.InsetsPadding
import app.util2.paddingOf

class ImagePreviewActivity : AppCompatActivity() {

    /**
     * Null when the intent has no extra or carries a null value. ImagePreviewViewModel.saveImage
     * returns without doing anything for a null URL.
     */
    private var url: String? = null

    private val viewModel by viewModels<ImagePreviewViewModel>()
    private val disposables = CompositeDisposable()

    private lateinit var binding: ImagePreviewBinding

    /**
     * Whether the system UI counts as shown. TapListener reads it to pick the opposite state. Only
     * the insets callback's visibility lambda and onRestoreInstanceState write it.
     */
    private var uiVisible = true

    /**
     * Copies the running insets animation's alpha onto the view, so the toolbar fades together
     * with the system bars. The same function fills all three animation slots of
     * DeferredInsetsCallback.
     */
    private val alphaUpdater: (View, WindowInsetsAnimationCompat) -> Unit = { view, animation -> view.alpha = animation.alpha }

    override fun onCreate(savedInstanceState: Bundle?) {

        val toolbarColor: Int = getColor(R.color.toolbar_image_preview)
        // Runs before super.onCreate. The status bar gets a dark style with a transparent scrim.
        // The navigation bar uses the toolbar colour for both scrims, and its lambda always
        // reports dark mode.
        enableEdgeToEdge(
            SystemBarStyle.dark(0),
            SystemBarStyle.auto(toolbarColor, toolbarColor) { true }
        )

        super.onCreate(savedInstanceState)
        binding = ImagePreviewBinding.inflate(layoutInflater)
        // Makes insets dispatch to child views consistent on older API levels. It is installed on
        // the root before the content is set.
        ViewGroupCompat.installCompatInsetsDispatch(binding.root)
        setupToolbar()
        setContentView(binding.root)
        setupActionBar()

        val windowInsetsController = WindowCompat.getInsetsController(window, binding.root)
        // Bars hidden by a tap can be brought back temporarily with a swipe.
        @Suppress("DEPRECATION")
        windowInsetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_BARS_BY_SWIPE

        url = if (intent.hasExtra(URL_KEY)) intent.getStringExtra(URL_KEY) else null

        val zoomableDraweeView: ZoomableDraweeView = findViewById(R.id.zoomableDraweeView)
        zoomableDraweeView.setMaxScaleFactor(5f)
        zoomableDraweeView.setMinScaleFactor(1f)

        // Passing the view's current controller lets Fresco reuse it instead of building a fresh
        // one.
        val request = Fresco.newDraweeControllerBuilder()
            .setUri(url)
            .setAutoPlayAnimations(true)
            .setOldController(zoomableDraweeView.controller)
            .build()
        val hierarchy: GenericDraweeHierarchy = GenericDraweeHierarchyBuilder(resources)
            .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
            .setProgressBarImage(ProgressBarDrawable())
            .build()

        zoomableDraweeView.controller = request
        zoomableDraweeView.hierarchy = hierarchy

        // Save states are turned into toasts on the main thread. The subscription lives in
        // disposables and is disposed in onDestroy.
        disposables.add(
            viewModel.state
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { state -> showState(state) }
        )

        // The listener keeps a reference to this activity so it can read uiVisible and call
        // setSystemUiVisible.
        zoomableDraweeView.setTapListener(TapListener(zoomableDraweeView, this, windowInsetsController))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_save, menu)
        return true
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }

            R.id.item_menu_save -> {
                saveImageAction()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            SAVING_PERMISSION_REQUEST_CODE -> {
                // An empty result array counts as a denial, the same as an explicit refusal.
                if (grantResults.isNotEmpty()
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // The file name is the current time in milliseconds, for example
                    // 1234567890123.jpg.
                    viewModel.saveImage(url, "${System.currentTimeMillis()}.jpg")
                } else {
                    Toast.makeText(this, R.string.alert_no_permission_gallery, Toast.LENGTH_LONG)
                        .show()
                }

                return
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun saveImageAction() {
        // The storage write permission is only checked on API 29 and lower. Newer versions save
        // directly.
        if (Build.VERSION.SDK_INT <= 29) {
            saveImage()
        } else {
            viewModel.saveImage(url, "${System.currentTimeMillis()}.jpg")
        }
    }

    private fun setupActionBar() {
        setSupportActionBar(binding.toolbar)

        // The title is hidden and the up arrow is shown; pressing it arrives as android.R.id.home
        // and finishes the activity.
        supportActionBar?.let {
            it.setDisplayShowTitleEnabled(false)
            it.setDisplayHomeAsUpEnabled(true)
        }
    }

    private fun setupToolbar() {
        // Pads the toolbar by the window insets and keeps its visibility in sync with the system bars.
        val insetsCallback = DeferredInsetsCallback(
            binding.toolbar,
            WindowInsetsCompat.Type.displayCutout(),
            WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars(),
            Toolbar::paddingOf,
            { toolbar: Toolbar, insets: Insets, paddings: InsetsPadding ->
                toolbar.setPadding(
                    paddings.left + insets.left,
                    paddings.top + insets.top,
                    paddings.right + insets.right,
                    toolbar.paddingBottom,
                )
            },
            alphaUpdater,
            alphaUpdater,
            alphaUpdater,
            { visible: Boolean ->
                binding.toolbar.visibility = if (!visible) View.INVISIBLE else View.VISIBLE
                uiVisible = visible
            }
        )
        ViewCompat.setOnApplyWindowInsetsListener(binding.toolbar, insetsCallback)
        ViewCompat.setWindowInsetsAnimationCallback(binding.toolbar, insetsCallback)
        ViewCompat.requestApplyInsets(binding.toolbar)
    }

    /**
     * The when covers every subclass of the sealed SaveState, so adding a state forces a new
     * message here.
     */
    private fun showState(state: ImagePreviewViewModel.SaveState) {
        showMessage(
            when (state) {
                ImagePreviewViewModel.SaveState.Complete -> R.string.image_processing_msg_complete
                ImagePreviewViewModel.SaveState.Failed -> R.string.image_processing_msg_fail
                ImagePreviewViewModel.SaveState.Loading -> R.string.image_processing_msg_loading
                ImagePreviewViewModel.SaveState.Saving -> R.string.image_processing_msg_saving
            }
        )
    }

    private fun saveImage() {
        // Without the permission, the method only requests it and returns. The save itself resumes
        // in onRequestPermissionsResult once the permission is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            // When a rationale is due, the toast is shown before the request is made.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                Toast.makeText(this, R.string.alert_request_permission_rationale_gallery, Toast.LENGTH_LONG)
                    .show()
                ActivityCompat.requestPermissions(this,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), SAVING_PERMISSION_REQUEST_CODE)
            } else {
                ActivityCompat.requestPermissions(this,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), SAVING_PERMISSION_REQUEST_CODE)
            }

            return
        }

        viewModel.saveImage(url, "${System.currentTimeMillis()}.jpg")
    }

    private fun showMessage(@StringRes messageRes: Int) {
        Toast.makeText(this, messageRes, Toast.LENGTH_SHORT).show()
    }

    /**
     * Only asks the controller to change the bars. uiVisible is not written here; it changes when
     * the insets callback reports the new visibility.
     */
    private fun setSystemUiVisible(controller: WindowInsetsControllerCompat, visible: Boolean) {
        if (visible) {
            controller.show(WindowInsetsCompat.Type.systemBars())
        } else {
            controller.hide(WindowInsetsCompat.Type.systemBars())
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        val windowInsetsController = WindowCompat.getInsetsController(window, binding.root)

        // A missing key reads as false, so the bars would be hidden after restore.
        uiVisible = savedInstanceState.getBoolean(UI_VISIBILITY_STATE_KEY)

        setSystemUiVisible(windowInsetsController, uiVisible)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(UI_VISIBILITY_STATE_KEY, uiVisible)
    }

    /**
     * Turns a confirmed single tap on the zoomable image into a toggle of the system bars.
     */
    class TapListener internal constructor(
        view: ZoomableDraweeView, private val activity: ImagePreviewActivity, private val controller: WindowInsetsControllerCompat,
    ) : ZoomableTapListener(view) {

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            // Requests the opposite of the recorded state. For example, with uiVisible true the
            // bars are hidden.
            activity.setSystemUiVisible(controller, !activity.uiVisible)

            // Returning true consumes the tap.
            return true
        }

    }

    companion object {

        private const val SAVING_PERMISSION_REQUEST_CODE = 777

        private const val URL_KEY = "URL_KEY"
        /**
         * Key under which uiVisible is stored in the saved instance state bundle.
         */
        private const val UI_VISIBILITY_STATE_KEY = "ru.oblezo.skillcup.IS_UI_VISIBLE"

        /**
         * The extra is always put, even when url is null. In that case hasExtra is true but the
         * stored value is null.
         */
        fun start(context: Context, url: String?) {
            Intent(context, ImagePreviewActivity::class.java).apply {
                putExtra(URL_KEY, url)
            }.let { intent ->
                context.startActivity(intent)
            }
        }

    }

}
