package app.profile;

import com.oblezo.domain.entity.Profile;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface ProfileRepository {
    Single<Profile> observeProfile();

    void clearProfile();

    /**
     * saveProfile and changePassword return a Completable, while clearProfile returns void.
     */
    Completable saveProfile(final Profile profile);

    Completable changePassword(final String currentPassword, final String newPassword);

    Single<String> observeSetting(final String key);
}
