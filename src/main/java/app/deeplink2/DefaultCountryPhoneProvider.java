/*
 * Supplies a fixed list of 23 country phone entries in the order written. Each entry pairs a dial
 * code with a country-name string resource, a flag drawable and an input mask. The list is built
 * once per instance in the constructor, and getCountryPhones returns it as-is, so every caller of
 * one instance shares the same list.
 */
package app.deeplink2;

import java.util.Arrays;

import com.oblezo.domain.entity.CountryPhoneItem;

import java.util.List;

import ru.oblezo.skillcup.R;

public final class DefaultCountryPhoneProvider implements CountryPhoneProvider {
    /**
     * This is a fixed-size list from Arrays.asList: add or remove throws
     * UnsupportedOperationException, while set changes the entry that every caller sees.
     */
    private final List<CountryPhoneItem> countryPhones;

    public DefaultCountryPhoneProvider() {
        // The list keeps the order written here. The first two entries have the same dial code,
        // +7, and the same mask, so they differ only in name resource and flag, and code that
        // matches by dial code alone cannot tell them apart. Every mask writes the dial code in
        // braces, followed by bracketed digit groups.
        this.countryPhones = Arrays.<CountryPhoneItem>asList(
                new CountryPhoneItem("+7", R.string.sc_country_name_ru, R.drawable.ic_flag_ru, "+{7} ([000]) [000]-[00]-[00]"),
                new CountryPhoneItem("+7", R.string.sc_country_name_kz, R.drawable.ic_flag_kz, "+{7} ([000]) [000]-[00]-[00]"),
                new CountryPhoneItem("+375", R.string.sc_country_name_by, R.drawable.ic_flag_by, "+{375} [00] [000]-[00]-[00]"),
                new CountryPhoneItem("+380", R.string.sc_country_name_ua, R.drawable.ic_flag_ua, "+{380} [00] [000]-[00]-[00]"),
                new CountryPhoneItem("+995", R.string.sc_country_name_ge, R.drawable.ic_flag_ge, "+{995} [000] [000] [000]"),
                new CountryPhoneItem("+374", R.string.sc_country_name_am, R.drawable.ic_flag_am, "+{374} [00] [00]-[00]-[00]"),
                new CountryPhoneItem("+996", R.string.sc_country_name_kg, R.drawable.ic_flag_kg, "+{996} [000] [00] [00] [00]"),
                new CountryPhoneItem("+998", R.string.sc_country_name_uz, R.drawable.ic_flag_uz, "+{998} [00] [000] [00] [00]"),
                new CountryPhoneItem("+992", R.string.sc_country_name_tj, R.drawable.ic_flag_tj, "+{992} [000] [000000]"),
                new CountryPhoneItem("+994", R.string.sc_country_name_az, R.drawable.ic_flag_az, "+{994} [00] [000] [00] [00]"),

                new CountryPhoneItem("+370", R.string.sc_country_name_lt, R.drawable.ic_flag_lt, "+{370} [0000] [0000]"),
                new CountryPhoneItem("+371", R.string.sc_country_name_lv, R.drawable.ic_flag_lv, "+{371} [0000] [0000]"),
                new CountryPhoneItem("+372", R.string.sc_country_name_ee, R.drawable.ic_flag_ee, "+{372} [000] [00009]"),
                new CountryPhoneItem("+373", R.string.sc_country_name_md, R.drawable.ic_flag_md, "+{373} [000] [000] [00]"),
                new CountryPhoneItem("+993", R.string.sc_country_name_tm, R.drawable.ic_flag_tm, "+{993} [000] [00000]"),

                new CountryPhoneItem("+359", R.string.sc_country_name_bg, R.drawable.ic_flag_bg, "+{359} [00] [000] [000]"),
                new CountryPhoneItem("+36", R.string.sc_country_name_hu, R.drawable.ic_flag_hu, "+{36} [0000] [0000]"),
                new CountryPhoneItem("+48", R.string.sc_country_name_pl, R.drawable.ic_flag_pl, "+{48} [00] [000] [00] [00]"),
                new CountryPhoneItem("+40", R.string.sc_country_name_ro, R.drawable.ic_flag_ro, "+{40} [000] [00] [00] [00]"),
                new CountryPhoneItem("+421", R.string.sc_country_name_sk, R.drawable.ic_flag_sk, "+{421} [00] [0000] [000]"),
                new CountryPhoneItem("+420", R.string.sc_country_name_cz, R.drawable.ic_flag_cz, "+{420} [000] [000] [000]"),

                new CountryPhoneItem("+1", R.string.sc_country_name_us, R.drawable.ic_flag_us, "+{1} [000] [000] [0000]"),
                new CountryPhoneItem("+45", R.string.sc_country_name_dk, R.drawable.ic_flag_dk, "+{45} [00] [00] [00] [00]")
        );
    }

    @Override
    public List<CountryPhoneItem> getCountryPhones() {
        // Returns the same list object on every call, not a copy.
        return countryPhones;
    }
}
