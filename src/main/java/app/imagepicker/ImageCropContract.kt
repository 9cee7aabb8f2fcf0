/*
 * Activity result contract that opens the crop screen for a source image URI and turns its reply
 * into a crop result. The URI goes in a nested bundle, and the result comes back in a parcelable
 * extra.
 */
package app.imagepicker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.IntentCompat
import androidx.core.os.bundleOf
import com.oblezo.delivery.screens.cropper.CropImageActivity
import com.canhub.cropper.CropImage
import com.canhub.cropper.CropImageView

class ImageCropContract : ActivityResultContract<Uri, CropImageView.CropResult>() {
    override fun createIntent(context: Context, input: Uri): Intent {
        return Intent(context, CropImageActivity::class.java).apply {
            putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundleOf("CROP_IMAGE_EXTRA_SOURCE" to input))
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): CropImageView.CropResult {
        val result = intent?.let {
            IntentCompat.getParcelableExtra(it, "CROP_IMAGE_RESULT", CropImage.ActivityResult::class.java)
        }
        // A cancelled result code or a missing result extra both give CancelledResult. Any other
        // code with a parsed result, such as RESULT_OK, returns that result.
        return if (resultCode != Activity.RESULT_CANCELED && result != null) {
            return result
        } else {
            CropImage.CancelledResult
        }
    }
}
