/*
 * Supplies an ErrorHandler that forwards every throwable it receives to Firebase Crashlytics as a
 * recorded non-fatal exception.
 */
package app.di

import com.google.firebase.crashlytics.FirebaseCrashlytics
import error.ErrorHandler

class CrashReportingModule {

    fun provideErrorHandler(): ErrorHandler = ErrorHandler { throwable ->
        reportError(throwable)
    }

    private fun reportError(throwable: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable)
    }
}
