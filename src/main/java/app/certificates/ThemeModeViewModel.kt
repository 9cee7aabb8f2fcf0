/*
 * Stores the theme choice (light, dark or system) in a key-value store and applies it through
 * AppCompat. A store observer keeps the current mode in a BehaviorSubject, falling back to system
 * when nothing is stored. setThemeMode pushes into a PublishSubject, whose values are paired with
 * that current mode. Only a changed mode is written, and it is applied on the main thread once the
 * write succeeds. Profile and logout streams are passed through unchanged.
 */
package app.certificates

import androidx.appcompat.app.AppCompatDelegate
import app.content.AuthManager
import app.content.SyncSources
import app.prefs.KeyValueStore
import app.theme.ThemeMode
import app.util.OptionalValue
import com.oblezo.delivery.common.android.BasePresenter
import com.oblezo.domain.entity.Profile
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class ThemeModeViewModel(
    private val profileInteractor: AuthManager,
    private val logoutInteractor: SyncSources,
    private val keyValueStore: KeyValueStore,
) : BasePresenter() {

    /**
     * Holds the latest stored mode. Both withLatestFrom and isDarkModeStream read from it.
     */
    private val themeModeSubject = BehaviorSubject.create<ThemeMode>()

    private val themeModeRelay = PublishSubject.create<ThemeMode>()

    init {
        addDisposable(
            keyValueStore.observeOptional(KEY_THEME_MODE, ThemeMode::class.java)
                .subscribeOn(Schedulers.io())
                .map { extractThemeMode(it) }
                .subscribe { themeModeSubject.onNext(it) },
        )

        // withLatestFrom drops relay values that arrive before themeModeSubject has a value, so a
        // choice made before the first store read is lost. switchMapMaybe abandons a pending write
        // when a newer choice arrives.
        addDisposable(themeModeRelay.withLatestFrom(
            themeModeSubject.hide(),
        ) { type, oldType -> type to oldType }
            .switchMapMaybe { updateThemeMode(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { themeMode -> applyNightMode(themeMode) })
    }

    private fun extractThemeMode(themeMode: OptionalValue<ThemeMode>) = themeMode.orElse(DEFAULT_THEME_MODE)

    private fun updateThemeMode(themeModes: Pair<ThemeMode, ThemeMode>): Maybe<ThemeMode> {
        val (themeMode, oldThemeMode) = themeModes
        return when {
            // Example: with the current mode SYSTEM, choosing DARK writes DARK, emits it, and the
            // subscriber applies MODE_NIGHT_YES. Choosing SYSTEM again emits nothing. A failed
            // write also becomes empty, so nothing is applied and the stream keeps running.
            oldThemeMode != themeMode -> keyValueStore.putAsync(KEY_THEME_MODE, themeMode)
                .subscribeOn(Schedulers.io())
                .andThen(Maybe.just(themeMode))
                .onErrorResumeNext(Maybe.empty())
            else -> Maybe.empty()
        }
    }

    private fun applyNightMode(mode: ThemeMode) {
        // The when is exhaustive over ThemeMode and yields the AppCompat constant that also passes
        // on to setDefaultNightMode.
        when (mode) {
            ThemeMode.LIGHT -> AppCompatDelegate.MODE_NIGHT_NO
            ThemeMode.DARK -> AppCompatDelegate.MODE_NIGHT_YES
            ThemeMode.SYSTEM -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        }.also(AppCompatDelegate::setDefaultNightMode)
    }

    private fun isDarkMode(mode: ThemeMode) = mode == ThemeMode.DARK

    fun logoutCompletable(): Completable = logoutInteractor.secondary()

    /**
     * Emits only when the mode moves into or out of DARK; going from LIGHT to SYSTEM emits
     * nothing.
     */
    fun isDarkModeStream(): Observable<Boolean> = themeModeSubject.map(this::isDarkMode).distinctUntilChanged()

    fun profileStream(): Observable<OptionalValue<Profile>> = profileInteractor.observeProfile()

    fun setThemeMode(themeMode: ThemeMode) {
        themeModeRelay.onNext(themeMode)
    }

    companion object {
        private const val KEY_THEME_MODE = "com.oblezo.theme_mode"
        private val DEFAULT_THEME_MODE = ThemeMode.SYSTEM
    }
}
