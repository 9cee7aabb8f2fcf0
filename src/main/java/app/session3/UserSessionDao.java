/*
 * Declares the session table operations: bulk insert, single and flag-filtered deletes, paged
 * reads for a pager, and counts returned as RxJava Singles.
 */
package app.session3;

import androidx.paging.DataSource;

import io.reactivex.Single;

import java.util.List;

public interface UserSessionDao {

    void insertAll(List<UserSessionObject> sessions);

    void delete(UserSessionObject session);

    void deleteByCurrent(boolean current);

    void deleteAll();

    DataSource.Factory<Integer, UserSessionObject> getAllPaged();

    DataSource.Factory<Integer, UserSessionObject> getPagedByCurrent(boolean current);

    Single<Integer> count2();

    Single<Integer> countByCurrent(boolean current);

}
