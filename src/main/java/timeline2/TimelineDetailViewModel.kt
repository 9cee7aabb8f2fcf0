package timeline2

import com.oblezo.delivery.common.android.BasePresenter

class TimelineDetailViewModel : BasePresenter() {
    fun openImageUrl(imageUrl: String) {
        // The image URL is passed unchanged to interactor.openImage.
        interactor.openImage(imageUrl)
    }
}
