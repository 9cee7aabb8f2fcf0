package app.validation.messages;

/**
 * Brings a typed phone number to the digits the phone patterns match: "+7 (912) 345-67-89"
 * becomes "79123456789".
 */
public class PhoneFormatter {

    public String normalize(String phone) {
        return phone == null ? "" : phone.replaceAll("[+()\\- ]", "");
    }
}
