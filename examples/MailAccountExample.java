import com.belrovio.management.client.ug.IResourceEditorAccPage;
import com.belrovio.management.client.ug.ResourcePageObservable;
import com.belrovio.management.msgserv.ug.MailUserAccountPage;

import java.util.Arrays;

/**
 * Does the console's part for the mail account page: builds a user entry from attribute=value
 * arguments, adds the mail account to it, then removes it again.
 */
public class MailAccountExample
{
    public static void main(String[] args)
    {
        ResourcePageObservable entry = new ResourcePageObservable();
        for (int i = 0; i < args.length; i++)
        {
            int eq = args[i].indexOf('=');
            if (eq < 0)
                throw new IllegalArgumentException("not attribute=value: " + args[i]);
            entry.add(args[i].substring(0, eq), args[i].substring(eq + 1));
        }
        IResourceEditorAccPage page = new MailUserAccountPage();
        System.out.println("Account: " + page.getAccountDisplayName());
        System.out.println("Object classes: " + Arrays.asList(page.getAssociatedObjectClass()));
        page.addAccount(entry);
        System.out.println("Added: " + entry);
        page.removeAccount(entry);
        System.out.println("Removed: " + entry);
    }
}
