/*
 * Fills a page model with values, including a schedule table held as Base64 text of a serialized
 * Vector, and puts pages under "stdadd" and "stdedit", the names the PageModel gives to a table's
 * dialog pages. The main page's layout is then bound to that model, built by initAll, given a
 * value listener and a command handler, and shown in a frame. The model must be set before
 * initAll, because bound "$name" tags read the owner's page model while controls are built.
 * Controls write their values into the same Hashtable, so the dump on closing shows what changed.
 */
import com.belrovio.page.PageModel;
import com.belrovio.page.PageTableModel;
import com.belrovio.page.PageUI;

import javax.swing.JFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.Base64;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Does a caller's part for the page controls: shows a page of a switchboard, toggle panes and
 * tables in a window, prints each value change and command, and the page model's values when the
 * window closes.
 */
public class PageExample
{
    /**
     * Pairs alternate key and value, so {"type", "table"} gives one entry; an odd count fails on
     * the missing value, and Hashtable rejects a null key or value.
     */
    static Hashtable tags(Object[] pairs)
    {
        Hashtable h = new Hashtable();
        for (int i = 0; i < pairs.length; i += 2)
            h.put(pairs[i], pairs[i + 1]);
        return h;
    }

    static Vector row(boolean weekdays, boolean weekends)
    {
        Vector row = new Vector();
        row.addElement(Boolean.valueOf(weekdays));
        row.addElement(Boolean.valueOf(weekends));
        return row;
    }

    /**
     * Encodes the rows in the form Deserializer.deserializeObject reads back: Java serialization,
     * then Base64 text.
     */
    static String serialized(Vector rows) throws Exception
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(rows);
        return Base64.getEncoder().encodeToString(bytes.toByteArray());
    }

    /** Shows a table's model as its rows. */
    static Object shown(Object value)
    {
        // Printing the rows Vector lists the cells, such as [[true, false]], where the model
        // object would print only its class name and hash.
        return value instanceof PageTableModel ? ((PageTableModel) value).getData() : value;
    }

    public static void main(String[] args) throws Exception
    {
        Vector schedule = new Vector();
        schedule.addElement(row(true, false));
        // The schedule starts with one row, weekdays on and weekends off; no "warn" variable is
        // given, so the "$warn" tag reads null.
        final PageModel model = new PageModel(tags(new Object[] {
            "mailbox", Boolean.TRUE, "forward", Boolean.FALSE, "vacation", Boolean.TRUE, "defaultquota", Boolean.TRUE,
            "schedule", serialized(schedule), "addresses", "jdoe@example.com,jdoe@example.org" }));

        // Both dialog pages share these layouts; their "$weekdays" and "$weekends" tags use the
        // names that the schedule's columns give as varname.
        Object[] rulePage = { tags(new Object[] { "type", "togglepane", "text", "On weekdays", "val", "$weekdays" }),
            tags(new Object[] { "type", "togglepane", "text", "On weekends", "val", "$weekends" }) };
        model.getUITable().put("stdadd", new PageUI(tags(new Object[] { "content", rulePage })));
        model.getUITable().put("stdedit", new PageUI(tags(new Object[] { "content", rulePage })));

        // Each nested layout is a Hashtable like the top-level ones; the switchboard holds its
        // radio toggle panes under "switch" and its table under "content".
        Object[] content = {
            tags(new Object[] { "type", "switchboard", "switch", new Object[] {
                tags(new Object[] { "type", "togglepane", "style", "radio", "group", "delivery", "alignx", "0", "text", "Deliver to the mailbox", "val", "$mailbox" }),
                tags(new Object[] { "type", "togglepane", "style", "radio", "group", "delivery", "alignx", "0", "text", "Forward", "val", "$forward" }) },
                "content", new Object[] { tags(new Object[] { "type", "table", "val", "$addresses", "delimiter", ",", "alignx", "0",
                    "title", "Forwarding addresses", "showedit", "true", "visiblerows", "4",
                    "columns", new Object[] { tags(new Object[] { "header", "Address", "width", "300" }) },
                    "buttons", new Object[] { tags(new Object[] { "text", "Check", "cmd", "check", "tip", "Checks the selected address" }) } }) } }),
            tags(new Object[] { "type", "togglepane", "text", "Vacation reply", "val", "$vacation", "alignx", "0", "content", new Object[] {
                tags(new Object[] { "type", "table", "val", "$schedule", "stdtable", "true", "showedit", "true", "visiblerows", "4",
                    "addtitle", "Add reply rule", "edittitle", "Edit reply rule", "columns", new Object[] {
                        tags(new Object[] { "header", "Weekdays", "varname", "weekdays", "renderer", "boolean", "width", "150" }),
                        tags(new Object[] { "header", "Weekends", "varname", "weekends", "renderer", "boolean", "width", "150" }) } }) } }),
            tags(new Object[] { "type", "togglepane", "text", "Use the default quota", "val", "$defaultquota", "modeinverse", "true",
                "alignx", "0", "content", new Object[] {
                tags(new Object[] { "type", "togglepane", "text", "Warn when nearly full", "val", "$warn" }) } }) };

        PageUI page = new PageUI(tags(new Object[] { "content", content }));
        page.setPageModel(model);
        // The first call builds the controls; it then reloads every bound control from the model
        // and clears all modified flags, so loading counts as no change.
        page.initAll();
        // Events come from AbstractEditor.firePropertyChange, with the bound variable's name as
        // the property name.
        page.addValueChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e)
            {
                System.out.println("changed " + e.getPropertyName() + ": " + shown(e.getOldValue()) + " -> " + shown(e.getNewValue()));
            }
        });
        page.setCommandHandler(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                System.out.println("command " + e.getActionCommand());
            }
        });

        JFrame frame = new JFrame("Mail delivery");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        // JFrame runs window listeners before its EXIT_ON_CLOSE exit, so this dump prints.
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e)
            {
                // These are the attributes the controls write through setAttribute, so a variable
                // set to null is gone; Hashtable gives no set order.
                for (Enumeration names = model.getAttributes().keys(); names.hasMoreElements();)
                {
                    Object name = names.nextElement();
                    System.out.println(name + " = " + shown(model.getAttributes().get(name)));
                }
            }
        });
        frame.getContentPane().add(page);
        frame.pack();
        frame.setVisible(true);
    }
}
