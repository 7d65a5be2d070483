package com.belrovio.management.msgserv.ug;

import com.belrovio.management.client.ug.IResourceEditorAccPage;
import com.belrovio.management.client.ug.ResourcePageObservable;
import com.belrovio.management.msgserv.util.MsgUtil;

import java.util.Vector;

/**
 * Account page that adds or removes the mail account of a user entry.
 */
public class MailUserAccountPage implements IResourceEditorAccPage {

    /**
     * removeAccount matches entries by index 0 and 1 of this array, so keep its order and length
     * in step with that method.
     */
    static final String[] OBJECT_CLASSES = { "mailrecipient", "nsmessagingserveruser" };

    static final String[] ATTR_NAMES = { "mail", "mailaccessdomain", "mailalternateaddress", "mailautoreplymode", "mailautoreplytext", "maildeliveryoption", "mailforwardingaddress", "mailhost", "mailmessagestore",
            "mailprogramdeliveryInfo", "mailquota", "multilinedescription" };

    /**
     * @see com.belrovio.management.client.ug.IResourceEditorAccPage#getAssociatedObjectClass()
     */
    public String[] getAssociatedObjectClass() {
        return OBJECT_CLASSES;
    }

    /**
     * @return the localized account name, or a default one if none is found
     */
    public String getAccountDisplayName() {
        // Falls back to the fixed English name when the "ug" bundle has no "mailaccount" string.
        String name = MsgUtil.getString("ug", "mailaccount");
        if (name == null)
            name = "Mail Account";

        return name;
    }

    /**
     * add the mail delivery option and the mail object classes
     */
    public void addAccount(ResourcePageObservable entry) {
        // A new account always starts with delivery to the mailbox.
        entry.add("maildeliveryoption", "mailbox");
        Vector objectClasses = entry.get("objectclass");
        for (int i = 0; i < OBJECT_CLASSES.length; i++) {
            // The check is exact-spelling, so repeated calls do not append the same class twice.
            if (!objectClasses.contains(OBJECT_CLASSES[i]))
                objectClasses.addElement(OBJECT_CLASSES[i]);
        }
        // The edited vector is written back so the entry records the change.
        entry.replace("objectclass", objectClasses);
    }

    /**
     * remove the mail object classes and all mail attributes
     */
    public void removeAccount(ResourcePageObservable entry) {
        Vector objectClasses = entry.get("objectclass");
        // Walks backwards: removeElement drops the first equal entry, which is at or before i, so
        // the indices still to visit stay valid.
        for (int i = objectClasses.size() - 1; i >= 0; i--) {
            String s = (String) objectClasses.elementAt(i);
            // Comparison ignores case, so "MailRecipient" is removed as well.
            if (OBJECT_CLASSES[0].equalsIgnoreCase(s)) {
                objectClasses.removeElement(s);
            } else if (OBJECT_CLASSES[1].equalsIgnoreCase(s)) {
                objectClasses.removeElement(s);
            }
        }
        entry.replace("objectclass", objectClasses);
        // Deletes every mail attribute listed, not only the one addAccount sets.
        for (int i = 0; i < ATTR_NAMES.length; i++) {
            entry.delete(ATTR_NAMES[i]);
        }
    }
}
