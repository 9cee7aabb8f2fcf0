/*
 * Supplies certificate data to a screen. It offers a shared paged list, a total count, a flag for
 * whether certificates should appear, and navigation calls to the preview and list screens. The
 * list stream is built once per view model and reloaded through refresh.
 */
package app.certificates

import androidx.paging.PagedList
import com.oblezo.delivery.common.android.BasePresenter
import com.oblezo.domain.entity.certificate.CertificateItem
import app.content.AuthManager
import app.content.CertificatesInteractor
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable

class CertificatesViewModel(
    private val certificatesInteractor: CertificatesInteractor,
    private val profileInteractor: AuthManager,
) : BasePresenter() {

    private val certificatesStream = certificatesInteractor.createCertificatesFlow(10, 10, disposables)
    /**
     * replay(1).autoConnect() connects upstream on the first subscriber and hands the latest list
     * to later subscribers. The connection stays open after subscribers leave.
     */
    private val certificatesState = certificatesStream.pagedList.replay(1).autoConnect()

    /**
     * The flag is true only when a workspace is present and its name differs from B2C_WORKSPACE.
     * distinctUntilChanged emits only on flips, so moving between two other workspaces emits
     * nothing.
     */
    private val showCertificates =
        profileInteractor.observeWorkspace()
            .map { it.isPresent && it.get().name != B2C_WORKSPACE }
            .distinctUntilChanged()

    private fun refreshCertificates() {
        certificatesStream.refresh()
    }

    fun getCertificates(): Flowable<PagedList<CertificateItem>> = certificatesState

    fun getCertificatesTotal(): Observable<Int> = certificatesInteractor.getCertificateCount()

    fun getShowCertificates(): Observable<Boolean> = showCertificates

    fun uploadCertificate(url: String, title: String?, description: String?) {
        interactor.openCertificatePreview(url, title, description)
    }

    fun openCertificatesScreen() {
        interactor.openCertificates()
    }

    fun refreshCertificatesCompletable(): Completable {
        // onErrorComplete swallows a failing refresh, so callers get completion instead of an
        // error.
        return Completable.fromAction {
            refreshCertificates()
        }.onErrorComplete()
    }

    companion object {
        private const val B2C_WORKSPACE = "b2c-store"
    }
}
