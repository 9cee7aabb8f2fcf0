/*
 * Loads a document's link and exposes the URL, the loading flag and the load state to the fragment
 * as behavior subjects. loadDocument runs once at construction and again on each retry. A
 * successful result sets the URL, while an empty Result or a stream error sets FILE_LOAD_FAILED.
 * The fragment also writes the loading flag directly from image callbacks.
 */
package com.oblezo.delivery.screens.disk

import androidx.lifecycle.SavedStateHandle
import com.oblezo.delivery.common.android.BasePresenter
import com.oblezo.delivery.common.android.PresenterFactory
import com.oblezo.domain.entity.disk.DocumentLink
import interactors.DiskInteractor
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class DiskViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val diskInteractor: DiskInteractor
) : BasePresenter() {

    /**
     * Has no initial value, so observers get nothing until the first link loads, and later
     * subscribers get the last URL.
     */
    private val urlSubject: BehaviorSubject<String> = BehaviorSubject.create()
    private val loadingSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    private val stateSubject: BehaviorSubject<LoadState> = BehaviorSubject.createDefault(
        LoadState.NONE
    )
    val loadingChanges = loadingSubject.hide().distinctUntilChanged()

    /**
     * Construction throws if the saved state lacks the document id.
     */
    private val documentId: String = requireNotNull(savedStateHandle[ARG_DOCUMENT_ID])

    init {
        loadDocument()
    }

    fun observeState(): Observable<LoadState> {
        return stateSubject.hide().distinctUntilChanged()
    }

    fun observeDocumentUrl(): Observable<String> {
        return urlSubject.hide().distinctUntilChanged()
    }

    /**
     * Each call adds a new subscription, and the loading flag turns on as soon as the request is
     * subscribed.
     */
    fun loadDocument() {
        addDisposable(
            diskInteractor.getDocumentLinks(documentId)
                .doOnSubscribe(::setLoadingOn)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::onLinkLoaded, ::onLinkError)
        )
    }

    private fun setLoadingOn(disposable: Disposable) = loadingSubject.onNext(true)

    /**
     * A failed Result is handled the same way as a stream error, and both clear the loading flag
     * first.
     */
    private fun onLinkLoaded(result: Result<DocumentLink>) {
        loadingSubject.onNext(false)
        result.onSuccess {
            urlSubject.onNext(it.url)
        }.onFailure {
            stateSubject.onNext(LoadState.FILE_LOAD_FAILED)
        }
    }

    private fun onLinkError(error: Throwable) {
        loadingSubject.onNext(false)
        stateSubject.onNext(LoadState.FILE_LOAD_FAILED)
    }

    /**
     * Clearing the state lets a later FILE_LOAD_FAILED pass the distinctUntilChanged in
     * observeState.
     */
    fun resetState() {
        stateSubject.onNext(LoadState.NONE)
    }

    fun setLoading(isLoading: Boolean) {
        loadingSubject.onNext(isLoading)
    }

    companion object {

        const val ARG_DOCUMENT_ID = "ru.oblezo.document_id"
    }

    enum class LoadState {
        NONE,
        FILE_LOAD_FAILED
    }

    class DiskViewModelFactory(
        private val interactor: DiskInteractor
    ) : PresenterFactory {

        override fun createPresenter(handle: SavedStateHandle): DiskViewModel {
            return DiskViewModel(handle, interactor)
        }
    }
}
