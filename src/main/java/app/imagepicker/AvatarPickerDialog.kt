/*
 * Lets the user pick an avatar from the camera or the gallery and reports the outcome to the
 * parent fragment manager under one key. A picked image comes back as a bundle holding its URI,
 * and cancelling, denying or getting no image comes back as an empty bundle. The camera path
 * checks permission, may show a rationale, then requests it before TakePicture writes into a cache
 * file exposed through FileProvider. The gallery path uses GetContent. Without a usable camera,
 * the options list is hidden and the gallery opens at once. The capture URI is saved across
 * recreation so the photo can still be found afterwards.
 */
package app.imagepicker

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.camera2.CameraManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.activity.ComponentDialog
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import app.ui.binding.ChooseImageAlertBinding
import app.ui.binding.ImageDialogItemBinding
import ru.oblezo.skillcup.R
import java.io.File
import timber.log.Timber

class AvatarPickerDialog : DialogFragment() {

    /**
     * Launchers are registered as property initializers, so registration happens before the
     * fragment is created, as the activity result API requires.
     */
    private val galleryLauncher = registerForActivityResult(
        ActivityResultContracts.GetContent(),
    ) { uri ->
        handleImageResult(uri)
    }

    private val cameraPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted) {
            launchCamera()
        } else {
            dismissWithEmptyResult()
        }
    }

    /**
     * TakePicture reports only success, and the image lives at tmpImageUri. The result is
     * therefore null when no photo was saved or no capture URI was set.
     */
    private val cameraLauncher = registerForActivityResult(
        ActivityResultContracts.TakePicture(),
    ) { hasResult ->
        handleImageResult(
            if (tmpImageUri == Uri.EMPTY || !hasResult) {
                null
            } else {
                tmpImageUri
            },
        )
    }

    /**
     * Uri.EMPTY marks that no capture file has been set up yet.
     */
    private var tmpImageUri: Uri = Uri.EMPTY

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Outside taps do not close the dialog. Back and the cancel button go through
        // dismissWithEmptyResult instead.
        isCancelable = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.run {
            putString(
                BUNDLE_KEY_TMP_URI,
                tmpImageUri.toString(),
            )
        }
    }

    private fun handleImageResult(uri: Uri?) = if (uri == null) {
        dismissWithEmptyResult()
    } else {
        dismissWithResult(uri)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Restores the capture URI saved in onSaveInstanceState, falling back to Uri.EMPTY.
        tmpImageUri = savedInstanceState?.getString(BUNDLE_KEY_TMP_URI)?.toUri() ?: Uri.EMPTY

        val items = arrayOf(getString(R.string.item_camera_title), getString(R.string.item_gallery_title))
        val icons = intArrayOf(
            android.R.drawable.ic_menu_camera,
            android.R.drawable.ic_menu_gallery,
        )
        val chooseImageAlertBinding = ChooseImageAlertBinding.inflate(layoutInflater)

        val adapter = ImageSourceAdapter(requireContext(), items, icons)
        chooseImageAlertBinding.optionsList.adapter = adapter

        chooseImageAlertBinding.cancelButton.setOnClickListener { dismissWithEmptyResult() }

        val alertDialog = AlertDialog.Builder(requireContext()).setCancelable(false).setView(chooseImageAlertBinding.root).create()

        // Positions follow the order of items: 0 is camera and 1 is gallery.
        chooseImageAlertBinding.optionsList.setOnItemClickListener { _, _, position, _ ->
            when (position) {
                0 -> launchCameraFlow()
                1 -> launchGallery()
            }
        }

        // Runs only on first creation, so recreation does not open the gallery a second time.
        if (savedInstanceState == null) {
            val isCameraAvailable = isCameraAvailable(requireContext())
            when {
                !isCameraAvailable -> {
                    // The view is hidden but the dialog remains, and the gallery result dismisses
                    // it.
                    chooseImageAlertBinding.root.isVisible = false
                    launchGallery()
                }
            }
        }

        (alertDialog as? ComponentDialog)?.onBackPressedDispatcher?.addCallback {
            // Added only when the dialog is a ComponentDialog. Back then reports an empty result
            // instead of closing silently.
            dismissWithEmptyResult()
        }

        return alertDialog
    }

    private fun launchCameraFlow() {
        // Granted opens the camera. If a rationale is due, an explanation comes first, and
        // otherwise the permission is requested directly. A denial from the request dismisses with
        // an empty result.
        val hasPermission = ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.CAMERA,
        ) == PackageManager.PERMISSION_GRANTED
        if (hasPermission) {
            launchCamera()
        } else {
            val shouldShowRequestPermission = shouldShowRequestPermissionRationale(
                Manifest.permission.CAMERA,
            )
            if (shouldShowRequestPermission) {
                showCameraPermissionRationale()
            } else {
                requestCameraPermission()
            }
        }
    }

    private fun launchCamera() {
        val imagePath = createImageFile()
        // When no file could be created, nothing is launched and the dialog stays open.
        when {
            imagePath != null -> {
                // The authority is the package name plus ".provider", and it has to match a
                // FileProvider declared in the manifest.
                tmpImageUri = FileProvider.getUriForFile(
                    requireContext(),
                    "${requireContext().applicationContext.packageName}.provider",
                    imagePath,
                )
                cameraLauncher.launch(tmpImageUri)
            }
        }
    }

    private fun launchGallery() {
        galleryLauncher.launch("image/*")
    }

    private fun requestCameraPermission() {
        cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
    }

    /**
     * True only when the system reports a camera feature and camera2 lists at least one camera id.
     * An exception while listing counts as no camera.
     */
    fun isCameraAvailable(context: Context): Boolean {
        val cameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        var hasCameraSupport = false

        try {
            val cameraIds: Array<String?> = (cameraManager.cameraIdList)
            hasCameraSupport = cameraIds.isNotEmpty()
        } catch (_: Exception) {
            // Camera list unavailable: treated as no camera support.
        }
        val hasCameraFeature = context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
        return hasCameraFeature and hasCameraSupport
    }

    private fun createImageFile(): File? {
        try {
            // Prefers external cache storage and falls back to internal cache when external is
            // unavailable.
            val cacheDirectory = requireContext().externalCacheDir ?: requireContext().cacheDir
            val imageDirectory = File(cacheDirectory, "images")
            if (!imageDirectory.exists()) {
                imageDirectory.mkdirs()
            }
            // The file name is fixed, so each capture reuses the same file. createNewFile simply
            // returns false when the file already exists.
            val imageFile = File(imageDirectory, "new_avatar.jpg").apply {
                createNewFile()
                deleteOnExit()
            }
            return imageFile
        } catch (e: Exception) {
            Timber.e(e, "Failed to create image file")
            return null
        }
    }

    private fun showCameraPermissionRationale() {
        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.camera_permission_title))
            .setMessage(getString(R.string.camera_permission_description))
            .setCancelable(false)
            .setPositiveButton(getString(android.R.string.ok)) { _, _ ->
                requestCameraPermission()
            }
            .setNegativeButton(getString(android.R.string.cancel)) { _, _ ->
                dismissWithEmptyResult()
            }
            .show()
    }

    fun dismissWithEmptyResult() {
        // An empty bundle means no image, and only a successful pick carries the IMAGE_URI entry.
        parentFragmentManager.setFragmentResult(IMAGE_SOURCE_KEY, Bundle.EMPTY)
        dismiss()
    }

    fun dismissWithResult(uri: Uri) {
        parentFragmentManager.setFragmentResult(
            IMAGE_SOURCE_KEY,
            bundleOf(IMAGE_URI to uri),
        )
        dismiss()
    }

    /**
     * Draws each option with its icon. items and icons are indexed together, so they must have the
     * same length and order.
     */
    private class ImageSourceAdapter(
        private val context: Context,
        private val items: Array<String>,
        private val icons: IntArray,
    ) : ArrayAdapter<String>(context, R.layout.al_item_image_dialog, items) {

        override fun getView(
            position: Int,
            convertView: View?,
            parent: ViewGroup,
        ): View {
            // A recycled row view is rebound rather than inflated again.
            val itemBinding = if (convertView == null) {
                ImageDialogItemBinding.inflate(LayoutInflater.from(context), parent, false)
            } else {
                ImageDialogItemBinding.bind(convertView)
            }

            itemBinding.text.text = items[position]
            itemBinding.icon.setImageResource(icons[position])

            return itemBinding.root
        }
    }

    companion object {

        private const val IMAGE_SOURCE_KEY = "image_source_key"
        private const val IMAGE_URI = "image_uri"
        private const val BUNDLE_KEY_TMP_URI = "bundle_key_tmp_uri"
    }
}
