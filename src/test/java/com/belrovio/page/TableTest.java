/*
 * Tests the table control: values kept as a delimited string or as a Base64 serialized Vector of
 * rows, column widths, combo, text and boolean renderers and editors, the standard add, edit and
 * delete of rows through StdRowModel, button enabling, and commands handed to the page for tables
 * without "stdtable". It reuses the page and tags helpers from PageUITest, so each table is built,
 * bound to its model and initialised the same way.
 */
package com.belrovio.page;

import static com.belrovio.page.PageUITest.page;
import static com.belrovio.page.PageUITest.tags;
import static org.junit.Assert.*;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.Base64;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import org.junit.Test;

public class TableTest
{
    /**
     * A new Vector per row, so rows compare element by element with what getValue returns.
     */
    static Vector row(Object... cells)
    {
        return new Vector(Arrays.asList(cells));
    }

    /**
     * The header is the upper-cased variable name and the width is 120; the renderer and editor
     * are put only when given, since Hashtable rejects null values.
     */
    static Hashtable column(String varname, String renderer, String editor)
    {
        Hashtable h = tags("header", varname.toUpperCase(), "varname", varname, "width", new Integer(120));
        if (renderer != null)
            h.put("renderer", renderer);
        if (editor != null)
            h.put("editor", editor);
        return h;
    }

    /**
     * Each page here holds a single table as its outer control, and the tests expect it last in
     * _controls.
     */
    static TABLEeditor table(PageUI page)
    {
        return (TABLEeditor) page._controls.lastElement();
    }

    @Test
    public void showsDelimitedValue()
    {
        // Split on ",", "a.com,b.com" gives two rows, and getValue joins them back to the same
        // string.
        PageUI page = page(new PageModel(tags("domains", "a.com,b.com")), tags("type", "table", "val", "$domains", "delimiter", ",",
            "columns", new Object[] { column("domain", null, null) }));
        assertEquals(2, table(page)._table.getRowCount());
        assertEquals("a.com,b.com", table(page).getValue());
    }

    @Test
    public void comboColumnOffersItsItems()
    {
        Hashtable kind = column("kind", null, "combo");
        kind.put("items", new Object[] { "alias", "list" });
        TABLEeditor t = table(page(new PageModel(tags("kinds", "alias")), tags("type", "table", "val", "$kinds", "delimiter", ",",
            "columns", new Object[] { kind })));
        // The combo editor must offer exactly the column's two items, and the test expects the
        // choice to reach getValue without stopping the edit.
        assertTrue(t._table.editCellAt(0, 0));
        JComboBox box = (JComboBox) t._table.getEditorComponent();
        assertEquals(2, box.getItemCount());
        box.setSelectedItem("list");
        assertEquals("list", t.getValue());
    }

    /**
     * Java serialization of the row Vector, then Base64; the tests give this form to tables that
     * have no "delimiter".
     */
    static String serialized(Vector rows) throws Exception
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(rows);
        return Base64.getEncoder().encodeToString(bytes.toByteArray());
    }

    @Test
    public void showsSerializedRowsWithRenderersAndEditors() throws Exception
    {
        // The first note is long enough that the text renderer has to wrap it.
        Vector rows = row(row("A long note that needs more than one line", Boolean.TRUE), row("short", Boolean.FALSE));
        PageUI page = page(new PageModel(tags("notes", serialized(rows))),
            tags("type", "table", "val", "$notes", "columns", new Object[] { column("note", "text", "text"), column("done", "boolean", "boolean") }));
        TABLEeditor t = table(page);
        assertEquals(rows, t.getValue());
        assertEquals(120, t._table.getColumnModel().getColumn(0).getPreferredWidth());
        JLabel note = (JLabel) t._table.prepareRenderer(t._table.getCellRenderer(0, 0), 0, 0);
        assertTrue(note.getUI() instanceof MultilineLabelUI);
        // A preferred height above two line heights shows that the note is laid out on more than
        // two lines.
        assertTrue(note.getPreferredSize().height > 2 * note.getFontMetrics(note.getFont()).getHeight());
        assertTrue(((JCheckBox) t._table.prepareRenderer(t._table.getCellRenderer(0, 1), 0, 1)).isSelected());
        // Loading the value must not count as a change.
        assertFalse(t.isModified());

        // Stopping the edit commits the checkbox to the cell, and only then is the table expected
        // to be modified.
        assertTrue(t._table.editCellAt(1, 1));
        ((JCheckBox) t._table.getEditorComponent()).setSelected(true);
        t._table.getCellEditor().stopCellEditing();
        assertEquals(Boolean.TRUE, t._table.getValueAt(1, 1));
        assertTrue(t.isModified());
    }

    /**
     * The model's UI table maps "stdadd" to a page with one toggle bound to $flag; "stdtable" and
     * "showedit" turn on the table's own add, edit and delete buttons.
     */
    PageUI stdTable(Vector rows) throws Exception
    {
        PageModel model = new PageModel(tags("rows", serialized(rows)));
        model.getUITable().put("stdadd", new PageUI(tags("content", new Object[] { tags("type", "togglepane", "val", "$flag") })));
        return page(model, tags("type", "table", "val", "$rows", "stdtable", "true", "showedit", "true",
            "columns", new Object[] { column("name", null, null), column("flag", "boolean", null) }));
    }

    @Test
    public void stdTableAddsEditsAndDeletesRows() throws Exception
    {
        PageUI page = stdTable(row(row("a", Boolean.TRUE), row("b", Boolean.FALSE)));
        TABLEeditor t = table(page);
        assertNotNull(t._addUI);
        // The third argument set to true makes this model add a row rather than replace one.
        TABLEeditor.StdRowModel add = new TABLEeditor.StdRowModel(t, new Hashtable(), true);
        t._addUI.setPageModel(add);
        t._addUI.initAll();
        add.setAttribute("name", "c");
        // null means the row was accepted; "flag" was never set on this model, yet the row is
        // expected to hold FALSE, placed at index 1 between "a" and "b" and selected.
        assertNull(add.saveAttributes());
        assertEquals(row(row("a", Boolean.TRUE), row("c", Boolean.FALSE), row("b", Boolean.FALSE)), t.getValue());
        assertEquals(1, t._table.getSelectedRow());

        // With false the model replaces the selected row, index 1, instead of inserting one.
        TABLEeditor.StdRowModel edit = new TABLEeditor.StdRowModel(t, tags("name", "c", "flag", Boolean.FALSE), false);
        edit.setAttribute("flag", Boolean.TRUE);
        assertNull(edit.saveAttributes());
        assertEquals(row("c", Boolean.TRUE), ((PageTableModel) t.getModel()).getRow(1));

        // Delete removes the selected row 1 and the selection is expected to move to row 0.
        t._delButton.doClick();
        assertEquals(row(row("a", Boolean.TRUE), row("b", Boolean.FALSE)), t.getValue());
        assertEquals(0, t._table.getSelectedRow());
    }

    @Test
    public void stdRowWithMissingValueIsRefused() throws Exception
    {
        TABLEeditor t = table(stdTable(new Vector()));
        TABLEeditor.StdRowModel add = new TABLEeditor.StdRowModel(t, tags("flag", Boolean.TRUE), true);
        // saveAttributes returns the names of required values still missing, and an empty string
        // counts as missing; nothing is added in either case.
        assertArrayEquals(new Object[] { "name" }, add.saveAttributes());
        add.setAttribute("name", "");
        assertArrayEquals(new Object[] { "name" }, add.saveAttributes());
        assertEquals(0, t._table.getRowCount());
    }

    @Test
    public void editAndDeleteNeedASelectedRow() throws Exception
    {
        TABLEeditor t = table(stdTable(row(row("a", Boolean.TRUE))));
        // After loading one row, edit and delete are enabled; once it is deleted no row is left to
        // act on, so both turn off while add stays on.
        assertTrue(t._editButton.isEnabled() && t._delButton.isEnabled());
        t._delButton.doClick();
        assertFalse(t._editButton.isEnabled() || t._delButton.isEnabled());
        assertTrue(t._addButton.isEnabled());
    }

    @Test
    public void otherTablesHandTheirCommandsToThePage()
    {
        // Without "stdtable" the buttons only pass commands on: add, edit and delete send
        // ".table.add", ".table.edit" and ".table.delete", and the custom button sends its "cmd"
        // and shows its "tip" as a tooltip.
        PageUI page = page(new PageModel(tags("domains", "a.com")), tags("type", "table", "val", "$domains", "showedit", "true",
            "columns", new Object[] { column("domain", null, null) },
            "buttons", new Object[] { tags("text", "Check", "cmd", "check", "tip", "Looks the domain up") }));
        final Vector commands = new Vector();
        page.setCommandHandler(new ActionListener() {
            public void actionPerformed(ActionEvent e) { commands.addElement(e.getActionCommand()); }
        });
        TABLEeditor t = table(page);
        t._addButton.doClick();
        t._editButton.doClick();
        t._delButton.doClick();
        t._customButtons[0].doClick();
        assertEquals(Arrays.asList(".table.add", ".table.edit", ".table.delete", "check"), commands);
        assertEquals("Looks the domain up", t._customButtons[0].getToolTipText());
        // The page handler does not change rows, so the single row remains.
        assertEquals(1, t._table.getRowCount());
    }
}
