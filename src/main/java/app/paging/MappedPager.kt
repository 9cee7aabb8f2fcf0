package app.paging

import androidx.paging.PagingSource

/**
 * What a paged list needs besides its config: a factory of fresh paging sources over the stored
 * rows, and the mapping of a stored row to the item the list shows (the trajectory certificates
 * list; see CertificatesInteractor).
 */
class MappedPager<Key : Any, Data : Any, Item : Any>(
    val pagingSourceFactory: () -> PagingSource<Key, Data>,
    val itemMapper: (Data) -> Item
)
