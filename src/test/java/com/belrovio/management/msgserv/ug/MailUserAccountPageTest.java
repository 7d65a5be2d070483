/*
 * Checks the mail account page against an in-memory entry: its display name must equal the
 * "ug"/"mailaccount" bundle string, adding twice must leave one delivery option and the two mail
 * classes once after the existing class, and removing must drop those classes whatever their case
 * and every mail attribute while leaving other attributes such as uid.
 */
package com.belrovio.management.msgserv.ug;

import static org.junit.Assert.*;

import java.util.Arrays;

import com.belrovio.management.client.ug.ResourcePageObservable;
import com.belrovio.management.msgserv.util.MsgUtil;

import org.junit.Test;

public class MailUserAccountPageTest
{
    MailUserAccountPage page = new MailUserAccountPage();

    @Test
    public void accountNameComesFromTheBundle()
    {
        // Checked first so the equality below cannot pass with both sides null.
        assertNotNull(MsgUtil.getString("ug", "mailaccount"));
        assertEquals(MsgUtil.getString("ug", "mailaccount"), page.getAccountDisplayName());
    }

    @Test
    public void addingAddsDeliveryAndBothClassesOnce()
    {
        ResourcePageObservable entry = new ResourcePageObservable();
        entry.add("objectclass", "person");
        page.addAccount(entry);
        // The repeated call shows that adding an account already present changes nothing.
        page.addAccount(entry);
        assertEquals(Arrays.asList("mailbox"), entry.get("maildeliveryoption"));
        // The existing class stays first and the mail classes follow in this order.
        assertEquals(Arrays.asList("person", "mailrecipient", "nsmessagingserveruser"), entry.get("objectclass"));
    }

    @Test
    public void removingDropsClassesInAnyCaseAndEveryMailAttribute()
    {
        ResourcePageObservable entry = new ResourcePageObservable();
        // The entry stub lowercases attribute names but not values, so the page has to match these
        // class names ignoring case.
        entry.add("objectclass", "MailRecipient");
        entry.add("objectclass", "person");
        entry.add("objectclass", "nsMessagingServerUser");
        entry.add("uid", "jdoe");
        entry.add("mail", "jdoe@example.com");
        entry.add("mailProgramDeliveryInfo", "filter");
        entry.add("mailquota", "100");
        page.removeAccount(entry);
        assertEquals(Arrays.asList("person"), entry.get("objectclass"));
        assertEquals(Arrays.asList("jdoe"), entry.get("uid"));
        // get returns an empty Vector for an absent attribute, so each check holds once the page
        // drops the attribute, whatever case it was added in.
        assertTrue(entry.get("mail").isEmpty() && entry.get("mailprogramdeliveryinfo").isEmpty() && entry.get("mailquota").isEmpty());
    }
}
