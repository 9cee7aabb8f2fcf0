/*
 * Tracks the lifecycle of an open SCORM session and builds its launch URL. requestCommit stores
 * the latest card identity and timestamp, and each emitTerminating call then looks up that card's
 * last report. If that report is a completion report it is passed to interactor.updateReports, and
 * a true flag moves states from NONE through TERMINATING to TERMINATED. requestCommit must come
 * before emitTerminating, because flags sent before any request are dropped by withLatestFrom.
 */
package com.oblezo.delivery.screens.scorm

import android.net.Uri
import app.auth3.AuthTokenStore
import app.prefs.KeyValueStore
import app.reports.ReportRepository
import timber.log.Timber
import com.oblezo.delivery.common.android.BasePresenter
import com.oblezo.domain.entity.CompositeId
import com.oblezo.domain.entity.reports.ReportScormCompleted
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class ScormSessionViewModel(
    private val reportRepository: ReportRepository,
    private val tokenProvider: AuthTokenStore,
    private val keyValueStore: KeyValueStore
) : BasePresenter() {

    enum class SessionState {
        NONE,
        TERMINATING,
        TERMINATED
    }

    private val stateSubject = BehaviorSubject.createDefault(SessionState.NONE)
    val states: Observable<SessionState> = stateSubject.hide()

    /**
     * A BehaviorSubject, so the most recent request is held for withLatestFrom; a newer request
     * replaces it.
     */
    private val commitRequests: BehaviorSubject<Pair<CompositeId, Long?>> = BehaviorSubject.create()
    private val terminatingSubject: PublishSubject<Boolean> = PublishSubject.create()

    // Pairs the terminating flag with the last completion report of the requested card, if any
    private val commitResults: Observable<Pair<Boolean, ReportScormCompleted?>> = terminatingSubject
        .withLatestFrom(commitRequests) { isTerminating, pair -> Triple(isTerminating, pair.first, pair.second) }
        .switchMapMaybe {
            val isTerminating = it.first
            reportRepository.getLastReportsByCard(
                it.second.cardId,
                it.second.postId,
                it.second.trainingId,
                it.second.taskId,
                it.second.trajectoryId,
                it.third
            )
                .onErrorResumeNext(Single.just(emptyList()))
                .flatMapMaybe { reportsList ->
                    Observable.fromIterable(reportsList)
                        .lastElement()
                        .filter { lastReport ->
                            lastReport is ReportScormCompleted
                        }
                        .cast(ReportScormCompleted::class.java)
                }
                .doOnSubscribe {
                    // Runs when the lookup is subscribed, before the query itself, so TERMINATING
                    // is visible while the report is fetched; a false flag leaves the state as it
                    // is.
                    if (isTerminating) {
                        stateSubject.onNext(SessionState.TERMINATING)
                    }
                }
                .map<Pair<Boolean, ReportScormCompleted?>> {
                    isTerminating to it
                }
                .switchIfEmpty(
                    Maybe.just(isTerminating to null)
                )
        }

    init {
        addDisposable(
            commitResults
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        it.second?.let {
                            interactor.updateReports(listOf(it))
                        }
                        if (it.first) {
                            stateSubject.onNext(SessionState.TERMINATED)
                        }
                    },
                    {
                        // An error here ends the subscription, so later flags are no longer
                        // processed.
                        Timber.e(it, "commitsObservable error")
                    }
                )
        )
    }

    fun buildLaunchUrl(
        compositeId: CompositeId,
        timestampMin: Long?
    ): String {
        val token = tokenProvider.token
        return Uri.Builder().scheme("https").authority("scorm.learnhub.example").apply {
            appendQueryParameter("refresh_token", token?.refreshToken)
            appendQueryParameter("access_token", token?.accessToken)
            // The company parameter is added only when the store holds a value for that key.
            keyValueStore.getObject("com.oblezo.key_host_name", String::class.java)?.let { appendQueryParameter("company", it) }
            appendQueryParameter("card_id", compositeId.cardId)
            // Optional ids are left out entirely when null instead of being sent empty.
            compositeId.taskId?.let {
                appendQueryParameter("task_id", it)
            }
            compositeId.trainingId?.let {
                appendQueryParameter("training_id", it)
            }
            compositeId.postId?.let {
                appendQueryParameter("post_id", it)
            }
            compositeId.trajectoryId?.let {
                appendQueryParameter("trajectory_id", it)
            }
            compositeId.stageId?.let {
                appendQueryParameter("trajectory_stage_id", it)
            }
            compositeId.lessonId?.let {
                appendQueryParameter("trajectory_lesson_id", it)
            }
            timestampMin?.let {
                // The server gets whole seconds: 90500 ms becomes "90", since toSeconds truncates.
                appendQueryParameter("timestamp_min", TimeUnit.MILLISECONDS.toSeconds(it).toString())
            }
        }.build().toString()
    }

    fun emitTerminating(isTerminating: Boolean) {
        terminatingSubject.onNext(isTerminating)
    }

    fun requestCommit(compositeId: CompositeId, timestampMin: Long?) {
        commitRequests.onNext(compositeId to timestampMin)
    }

}
