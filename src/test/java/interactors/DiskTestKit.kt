package interactors

import app.disk.mapper.DiskItemMapper
import app.disk.mapper.DiskItemPageMapper
import app.disk.mapper.ResponseDiskItemMapper
import app.disk.paging.DiskRepositoryImpl
import app.duel.DuelsDiskDb
import app.favorite.FavoriteResultMapper
import com.oblezo.delivery.app.DaggerAppComponent

/** The disk interactor as DaggerAppComponent builds it, on the test database. */
fun diskInteractor(app: DaggerAppComponent, db: DuelsDiskDb): DiskInteractor {
    val gson = app.gson()
    val repository = DiskRepositoryImpl(
        app.apiService(),
        db,
        db.diskTreeDao(),
        DiskItemMapper(gson),
        DiskItemPageMapper(ResponseDiskItemMapper()),
        ResponseDiskItemMapper(),
        FavoriteResultMapper(),
        gson,
    )
    return DiskInteractor(repository, app.keyValueStore())
}
