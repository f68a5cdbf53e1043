/*
 * Checks two pieces the push-notification flow depends on: the request body built for a tapped
 * push's detail and the parser for a page of the notification list. The detail test writes the
 * shared static UtilityManager.pushNotificationID, builds the object, and checks what is sent and
 * that the static is consumed. The list test feeds one JSON page to TemplateManager and reads the
 * model's paging field and nested items.
 */
package com.jaldeza.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.jaldeza.model.PushNotificationNewModel;
import com.jaldeza.template.TemplateManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules a tapped push and the notification centre rest on. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationRulesTest {

    @Test
    public void detailRequestCarriesThePushIdOnceAndDropsABadOne() throws Exception {
        // A numeric id string is sent back as an int: "1004" becomes PushId 1004.
        UtilityManager.pushNotificationID = "1004";
        JSONObject first = UtilityManager.CreatePushNotificationObjectForDetails(RuntimeEnvironment.getApplication());
        assertEquals(1004, first.getInt("PushId"));
        assertEquals("sample-app-name", first.getString("ApplicationName"));
        assertNull(UtilityManager.pushNotificationID);      // used by one request only

        // "abc" does not parse as a number, so the object is built without PushId instead of
        // failing. The static is still cleared, so a later request cannot pick up the stale value.
        UtilityManager.pushNotificationID = "abc";
        JSONObject bad = UtilityManager.CreatePushNotificationObjectForDetails(RuntimeEnvironment.getApplication());
        assertFalse(bad.has("PushId"));
        assertNull(UtilityManager.pushNotificationID);
    }

    @Test
    public void listAnswerGivesItsItemsAndTheNextPage() throws Exception {
        // One page with NextPageId 2 and a single item. Its Attachments array is parsed into a
        // list, and FileType is kept as the string "2".
        PushNotificationNewModel page = TemplateManager.parsePushNotificationForNewService(
                "{\"ApplicationId\":\"1\",\"NextPageId\":2,\"ReceivedPNList\":[{\"PushId\":1001,\"Subject\":\"School closed\","
                        + "\"LinkedScreenId\":\"13\",\"Attachments\":[{\"FileName\":\"a.pdf\",\"FileType\":\"2\"}]}]}");
        assertEquals(2, page.NextPageId);
        assertEquals(1, page.ReceivedPNList.size());
        assertEquals("13", page.ReceivedPNList.get(0).LinkedScreenId);
        assertEquals("2", page.ReceivedPNList.get(0).Attachments.get(0).FileType);
    }
}
