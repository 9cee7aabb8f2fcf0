/*
 * Fetches the image at a URL through the Fresco pipeline as a decoded bitmap and inserts it into
 * MediaStore images, reporting progress on a state stream. saveImage keeps the latest DataSource:
 * a save is refused while that source is unfinished, and onCleared closes it. States go through a
 * PublishSubject exposed read-only with hide(), so a subscriber sees only states emitted after it
 * subscribed. A successful run emits Loading, Saving, Complete; a failed one ends with Failed
 * after Loading or Saving.
 */
package com.oblezo.delivery.screens.preview

import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import androidx.lifecycle.AndroidViewModel
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequestBuilder
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import com.facebook.common.executors.UiThreadImmediateExecutorService

class ImagePreviewViewModel(app: Application) : AndroidViewModel(app) {

    /**
     * The most recent fetch, replaced each time a save is accepted. It is used to block
     * overlapping saves and is closed when the view model is cleared.
     */
    private var dataSource: DataSource<CloseableReference<CloseableImage>>? = null
    private val stateSubject: PublishSubject<SaveState> = PublishSubject.create()
    val state: Observable<SaveState> = stateSubject.hide()

    override fun onCleared() {
        val source = dataSource

        if (source != null && !source.isClosed) {
            source.close()
        }

        super.onCleared()
    }

    fun saveImage(url: String?, fileName: String) {
        // A null URL returns before any state is emitted.
        val link: String = url ?: return
        val previous = dataSource

        // Skips a new save while a previous data source exists and its isFinished is false. With no
        // previous source, the save always proceeds.
        if (previous?.isFinished == false) {
            return
        }

        val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(link)).build()
        dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, this)

        stateSubject.onNext(SaveState.Loading)
        // UiThreadImmediateExecutorService runs both callbacks on the main thread, including the
        // MediaStore insert.
        dataSource!!.subscribe(object : BaseBitmapDataSubscriber() {
            override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                stateSubject.onNext(SaveState.Failed)
            }

            override fun onNewResultImpl(bitmap: Bitmap?) {
                if (bitmap == null) {
                    stateSubject.onNext(SaveState.Failed)
                    return
                }

                stateSubject.onNext(SaveState.Saving)
                // insertImage returns the new image's URI string, or null if the insert failed.
                // The bitmap is stored under fileName as its title, with an empty description.
                val saved = MediaStore.Images.Media.insertImage(
                    getApplication<Application>().contentResolver, bitmap, fileName, ""
                )
                stateSubject.onNext(if (saved == null) SaveState.Failed else SaveState.Complete)
            }

        }, UiThreadImmediateExecutorService.getInstance())
    }

    sealed class SaveState {

        object Loading : ImagePreviewViewModel.SaveState()

        object Saving : ImagePreviewViewModel.SaveState()

        object Failed : ImagePreviewViewModel.SaveState()

        object Complete : ImagePreviewViewModel.SaveState()

    }

}
