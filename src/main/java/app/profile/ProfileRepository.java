package app.profile;

import com.oblezo.domain.entity.Profile;

import un.Completable;
import un.v_2;

public interface ProfileRepository {
    v_2<Profile> observeProfile();

    void clearProfile();

    /**
     * saveProfile and login return a Completable, while clearProfile returns void.
     */
    Completable saveProfile(final Profile profile);

    Completable login(final String username, final String password);

    v_2<String> observeSetting(final String key);
}
