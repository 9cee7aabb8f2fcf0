package app.duel

import android.content.Context
import androidx.room.Room

/** Opens the in-memory test database (Room's Kotlin factory overload, which Java does not see). */
object DuelsDiskDbs {
    @JvmStatic
    fun inMemory(context: Context): DuelsDiskDb =
        Room.inMemoryDatabaseBuilder(context) { DuelsDiskDb() }
            .allowMainThreadQueries()
            .build()
}
