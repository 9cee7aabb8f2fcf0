/*
 * Lets the user crop an image into a fixed-ratio oval and hands the outcome back through the
 * activity result. The source Uri comes from a bundle in the intent. When that Uri is missing or
 * empty, an AvatarPickerDialog is shown and its fragment result supplies the Uri instead. Once
 * CropImageView holds the image, the save item starts an asynchronous crop, and the view's
 * completion callbacks, attached only between onStart and onStop, call finishWithResult. Back, up
 * and a pick that returns no Uri all end with RESULT_CANCELED.
 */
package com.oblezo.delivery.screens.cropper

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.activity.SystemBarStyle
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.BundleCompat
import androidx.core.view.MenuProvider
import androidx.core.view.ViewGroupCompat
import androidx.lifecycle.Lifecycle
import com.canhub.cropper.CropImage
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import app.ui.binding.ImageCropBinding
import app.imagepicker.AvatarPickerDialog
import ru.oblezo.skillcup.R
import app.util2.applyPaddingExceptBottom

class CropImageActivity : AppCompatActivity(), CropImageView.OnSetImageUriCompleteListener,
    CropImageView.OnCropImageCompleteListener {

    /**
     * The caller puts the source Uri under CROP_IMAGE_EXTRA_SOURCE inside a bundle stored under
     * CROP_IMAGE_EXTRA_BUNDLE.
     */
    companion object {
        const val CROP_IMAGE_EXTRA_BUNDLE = "CROP_IMAGE_EXTRA_BUNDLE"
        const val CROP_IMAGE_EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE"
    }

    private lateinit var binding: ImageCropBinding
    private var sourceUri: Uri? = null

    private val menuProvider = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            menuInflater.inflate(R.menu.menu_crop_image, menu)
        }

        // Up goes through the back dispatcher, so it reaches the callback added in onCreate and
        // cancels; save only starts the crop, and the activity finishes later from
        // onCropImageComplete.
        override fun onMenuItemSelected(menuItem: MenuItem) = when (menuItem.itemId) {
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                true
            }
            R.id.save_item -> {
                binding.cropImageView.croppedImageAsync()
                true
            }
            else -> false
        }
    }

    /**
     * The key is not read; a result with no "image_uri" Uri makes loadImage cancel the screen.
     */
    private fun onImageUriResult(key: String, result: Bundle) {
        loadImage(BundleCompat.getParcelable(result, "image_uri", Uri::class.java))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // light bar icons regardless of the system theme
        enableEdgeToEdge(SystemBarStyle.dark(0), SystemBarStyle.auto(0, 0) { true })

        binding = ImageCropBinding.inflate(layoutInflater)
        ViewGroupCompat.installCompatInsetsDispatch(binding.root)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        // Tied to RESUMED, so the crop menu is present only while the activity is resumed.
        addMenuProvider(menuProvider, this, Lifecycle.State.RESUMED)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
        binding.toolbar.applyPaddingExceptBottom()

        sourceUri = intent.getBundleExtra(CROP_IMAGE_EXTRA_BUNDLE)?.run {
            BundleCompat.getParcelable(this, CROP_IMAGE_EXTRA_SOURCE, Uri::class.java)
        }

        binding.cropImageView.setImageCropOptions(
            CropImageOptions(
                cropShape = CropImageView.CropShape.OVAL,
                guidelines = CropImageView.Guidelines.OFF,
                fixAspectRatio = true,
                borderLineThickness = 4.0f,
                borderLineColor = -1,
                borderCornerThickness = 0.0f,
                backgroundColor = getColor(R.color.image_crop_background)
            )
        )

        intent.getBundleExtra(CROP_IMAGE_EXTRA_BUNDLE)?.run {
            BundleCompat.getParcelable(this, CROP_IMAGE_EXTRA_SOURCE, Uri::class.java)?.let {
                sourceUri = it
            }
        }

        // Uri.EMPTY counts as no source, so both cases open the picker.
        if (sourceUri == null || sourceUri == Uri.EMPTY) {
            // no source image was passed in: let the user pick one
            supportFragmentManager.setFragmentResultListener(
                "image_source_key", this
            ) { key, bundle -> onImageUriResult(key, bundle) }

            // After recreation the dialog comes back with the fragment state, so showing it again
            // would stack a second picker.
            if (savedInstanceState == null) {
                AvatarPickerDialog().show(supportFragmentManager, "PICK_IMAGE")
            }
        } else {
            loadImage(sourceUri)
        }

        // Back presses cancel rather than just close, so the caller always receives an explicit
        // RESULT_CANCELED.
        onBackPressedDispatcher.addCallback { cancelCrop() }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                cancelCrop()
                true
            }
            R.id.save_item -> {
                binding.cropImageView.croppedImageAsync()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // Listeners exist only while started; a load or crop that completes after onStop reaches
        // no listener.
        binding.cropImageView.setOnSetImageUriCompleteListener(this)
        binding.cropImageView.setOnCropImageCompleteListener(this)
    }

    override fun onStop() {
        super.onStop()
        binding.cropImageView.setOnSetImageUriCompleteListener(null)
        binding.cropImageView.setOnCropImageCompleteListener(null)
    }

    /**
     * Passes the library's cropped Uri, error and sample size straight on; a non-null error
     * selects the error result code.
     */
    override fun onCropImageComplete(view: CropImageView, result: CropImageView.CropResult) {
        finishWithResult(result.uriContent, result.error, result.sampleSize)
    }

    /**
     * A successful load needs nothing, since the user crops next; a failed load ends the screen
     * with that error and a sample size of 1.
     */
    override fun onSetImageUriComplete(view: CropImageView, uri: Uri, error: Exception?) {
        if (error != null) {
            finishWithResult(null, error, 1)
        }
    }

    private fun loadImage(uri: Uri?) {
        if (uri == null) {
            cancelCrop()
            return
        }

        // Also stores a Uri chosen in the picker, so sourceUri matches the image now in the view.
        sourceUri = uri
        binding.cropImageView.setImageUriAsync(sourceUri)
    }

    fun finishWithResult(uri: Uri?, error: Exception?, sampleSize: Int) {
        // 204 is the crop error result code
        setResult(
            if (error == null) RESULT_OK else CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE,
            createResultIntent(uri, error, sampleSize)
        )
        finish()
    }

    fun cancelCrop() {
        setResult(RESULT_CANCELED)
        finish()
    }

    /**
     * Combines the view's original image Uri, crop points, crop rectangle, rotation and
     * whole-image bounds with the cropped Uri, error and sample size into one
     * CropImage.ActivityResult under "CROP_IMAGE_RESULT".
     */
    fun createResultIntent(uri: Uri?, error: Exception?, sampleSize: Int): Intent {
        with(binding.cropImageView) {
            val result =
                CropImage.ActivityResult(imageUri, uri, error, cropPoints, cropRect, rotatedDegrees, wholeImageRect, sampleSize)
            val intent = Intent()
            intent.extras?.let { b -> intent.putExtras(b) }
            intent.putExtra("CROP_IMAGE_RESULT", result)
            return intent
        }
    }
}
