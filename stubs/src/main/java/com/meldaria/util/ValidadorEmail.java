// Stand-in for the platform's utilities: e-mail address syntax check.
package com.meldaria.util;

import java.util.regex.Pattern;

public class ValidadorEmail {

    private static final Pattern EMAIL =
        Pattern.compile("[A-Za-z0-9!#$%&'*+/=?^_`{|}~-]+(\\.[A-Za-z0-9!#$%&'*+/=?^_`{|}~-]+)*"
            + "@[A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?(\\.[A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?)+");

    /** True when address looks like local@domain.tld. */
    public static boolean isValid(String address) {
        return address != null && EMAIL.matcher(address.trim()).matches();
    }
}
