/*
 * Offers an onConfigure hook whose default does nothing.
 */
package app.migration

import app.sqlite.c_2

interface MigrationCallback {
    fun onConfigure(db: c_2) {

    }
}
