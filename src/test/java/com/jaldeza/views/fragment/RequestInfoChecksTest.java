/*
 * Calls UtilityManager's validators directly with sample inputs. It then builds a MailView by hand
 * and checks that SendMailRequest maps recipient, copy and subject into To, Cc and Subject, passes
 * the body through unchanged as Message, and sends an empty From.
 */
package com.jaldeza.views.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jaldeza.model.DataResponse;
import com.jaldeza.util.UtilityManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The checks the request-info form runs on its fields, and the mail it builds from them. */
@RunWith(RobolectricTestRunner.class)
public class RequestInfoChecksTest {

    @Test
    public void emailFieldsNeedAnAddress() {
        assertTrue(UtilityManager.isEmailValid("ann@home.example"));
        // An address needs text after the @ and no spaces.
        assertFalse(UtilityManager.isEmailValid("ann@"));
        assertFalse(UtilityManager.isEmailValid("ann home.example"));
    }

    @Test
    public void phoneAndContactFieldsNeedANumber() {
        assertTrue(UtilityManager.isPhoneValid("555-0150"));
        // Plus signs, parentheses, spaces and dashes are accepted around the digits.
        assertTrue(UtilityManager.isPhoneValid("+1 (212) 555-0150"));
        assertFalse(UtilityManager.isPhoneValid("call me"));
    }

    @Test
    public void ageAndYearFieldsNeedWholeNumbers() {
        assertTrue(UtilityManager.isInteger("2024"));
        assertTrue(UtilityManager.isInteger("-3"));
        // A single leading minus is allowed, but a sign alone, a decimal point or an empty string
        // fails.
        assertFalse(UtilityManager.isInteger("-"));
        assertFalse(UtilityManager.isInteger("12.5"));
        assertFalse(UtilityManager.isInteger(""));
    }

    @Test
    public void theMailGoesToTheScreensRecipientWithTheFieldsAsItsMessage() throws Exception {
        // MailView is an inner class, so it is created through a DataResponse instance.
        DataResponse.MailView mail = new DataResponse().new MailView();
        mail.Recipient = "office@school.example";
        mail.CC = "head@school.example";
        mail.Subject = "Information request";
        JSONObject request = UtilityManager.SendMailRequest(mail, "Name: Ann <br />");
        assertEquals("office@school.example", request.getString("To"));
        assertEquals("head@school.example", request.getString("Cc"));
        // From is never set on the MailView yet still comes out as an empty string and not a
        // missing key; JSONObject.getString would throw on a missing key.
        assertEquals("", request.getString("From"));
        assertEquals("Information request", request.getString("Subject"));
        assertEquals("Name: Ann <br />", request.getString("Message"));
    }
}
