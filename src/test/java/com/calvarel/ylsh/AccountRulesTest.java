/*
 * Checks StringUtils.isEmail on sample addresses, by the length of the part before the @ and by
 * where dots may stand.
 */
package com.calvarel.ylsh;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calvarel.ylsh.utils.StringUtils;

import org.junit.Test;

/** The e-mail rule that the login, register, bind and forgot-password screens check before asking the server. */
public class AccountRulesTest {

    @Test
    public void emailNeedsSixToThirtyCharactersBeforeTheAt() {
        // Five characters before the @ fail and six pass. Thirty characters pass and thirty-one
        // fail.
        assertFalse(StringUtils.isEmail("carla@example.com"));
        assertTrue(StringUtils.isEmail("carlam@example.com"));
        assertTrue(StringUtils.isEmail("abcdefghij0123456789abcdefghij@example.com"));
        assertFalse(StringUtils.isEmail("abcdefghij0123456789abcdefghijk@example.com"));
    }

    @Test
    public void emailShapeIsChecked() {
        assertTrue(StringUtils.isEmail("carla.m@mail.example.com"));
        // Doubled, leading or trailing dots in the local part fail, as does a domain without a
        // dot. Empty and null are rejected.
        assertFalse(StringUtils.isEmail("carla..m@example.com"));
        assertFalse(StringUtils.isEmail(".carlam@example.com"));
        assertFalse(StringUtils.isEmail("carlam.@example.com"));
        assertFalse(StringUtils.isEmail("carlam@example"));
        assertFalse(StringUtils.isEmail(""));
        assertFalse(StringUtils.isEmail(null));
    }
}
