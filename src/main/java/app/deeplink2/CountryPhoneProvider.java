/*
 * Exposes a list of country phone entries.
 */
package app.deeplink2;

import com.oblezo.domain.entity.CountryPhoneItem;

import java.util.List;

public interface CountryPhoneProvider {
    List<CountryPhoneItem> getCountryPhones();
}
