/*
 * Tests pages built from Hashtable descriptions: toggle panes bound to model variables through
 * "$name", how a pane enables the controls nested in it, inverse mode, panes with no model or no
 * variable, radio groups and the switchboard layout. The helpers build a page from content
 * descriptions, set its model and call initAll, in that order, and the tests repeat that pair when
 * they swap models. Controls are looked up by their index in _controls, where nested controls come
 * before the pane that holds them.
 */
package com.belrovio.page;

import static org.junit.Assert.*;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Hashtable;
import java.util.Vector;


import org.junit.Test;

public class PageUITest
{
    /**
     * Pairs alternate key and value, so tags("on", FALSE) gives {on=false}; an odd count throws on
     * pairs[i + 1], and Hashtable rejects any null key or value.
     */
    static Hashtable tags(Object... pairs)
    {
        Hashtable h = new Hashtable();
        for (int i = 0; i < pairs.length; i += 2)
            h.put(pairs[i], pairs[i + 1]);
        return h;
    }

    static PageUI page(PageModel model, Hashtable... content)
    {
        PageUI page = new PageUI(tags("content", content));
        page.setPageModel(model);
        page.initAll();
        return page;
    }

    /**
     * In the first test the two nested panes are at 0 and 1 and the outer pane at 2.
     */
    static TOGGLEPANEeditor toggle(PageUI page, int i)
    {
        return (TOGGLEPANEeditor) page._controls.elementAt(i);
    }

    @Test
    public void checkBoxWritesItsVariableAndEnablesItsContent()
    {
        PageModel model = new PageModel(tags("on", Boolean.FALSE));
        PageUI page = page(model, tags("type", "togglepane", "val", "$on", "text", "Forward", "content", new Object[] {
            tags("type", "togglepane", "text", "Keep copy"),
            tags("type", "togglepane", "text", "Fixed", "candisable", "false") }));
        TOGGLEPANEeditor pane = toggle(page, 2);
        final Vector changes = new Vector();
        page.addValueChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) { changes.addElement(e.getPropertyName() + "=" + e.getNewValue()); }
        });
        assertFalse(pane.toggle.isSelected());
        assertFalse(toggle(page, 0).toggle.isEnabled());
        assertTrue(toggle(page, 1).toggle.isEnabled());

        // One click must write TRUE to the model, mark the pane modified, turn its text blue and
        // fire a single change named after the variable without the "$".
        pane.toggle.doClick();
        assertEquals(Boolean.TRUE, model.getAttribute("on"));
        assertTrue(pane.isModified());
        assertEquals(Color.blue, pane.toggle.getForeground());
        assertEquals("[on=true]", changes.toString());
        assertTrue(toggle(page, 0).toggle.isEnabled());

        // A second click turns the pane off and disables the first nested pane again, while the
        // one that cannot be disabled stays enabled.
        pane.toggle.doClick();
        assertFalse(toggle(page, 0).toggle.isEnabled());
        assertTrue(toggle(page, 1).toggle.isEnabled());

        // A fresh model plus initAll must select from the model, clear the modified flag and
        // restore black text.
        page.setPageModel(new PageModel(tags("on", Boolean.TRUE)));
        page.initAll();
        assertTrue(pane.toggle.isSelected());
        assertFalse(pane.isModified());
        assertEquals(Color.black, pane.toggle.getForeground());
        assertTrue(toggle(page, 0).toggle.isEnabled());
    }

    @Test
    public void modeInverseEnablesContentWhenOff()
    {
        // With "modeinverse", a FALSE value enables the content, so clicking to TRUE disables it.
        PageUI page = page(new PageModel(tags("off", Boolean.FALSE)), tags("type", "togglepane", "val", "$off", "modeinverse", "true",
            "content", new Object[] { tags("type", "togglepane") }));
        assertTrue(toggle(page, 0).toggle.isEnabled());
        toggle(page, 1).toggle.doClick();
        assertFalse(toggle(page, 0).toggle.isEnabled());

        // Index 0 is the innermost pane, 1 the inverse pane and 2 the outer one; while the outer
        // pane is off, both the inverse pane and its content are disabled, even though the inverse
        // pane's FALSE would enable its content.
        PageModel model = new PageModel(tags("outer", Boolean.FALSE, "off", Boolean.FALSE));
        page = page(model, tags("type", "togglepane", "val", "$outer", "content", new Object[] { tags("type", "togglepane", "val", "$off",
            "modeinverse", "true", "content", new Object[] { tags("type", "togglepane") }) }));
        TOGGLEPANEeditor inverse = toggle(page, 1);
        assertFalse(inverse.toggle.isEnabled());
        assertFalse(toggle(page, 0).toggle.isEnabled());
        toggle(page, 2).toggle.doClick();
        assertTrue(inverse.toggle.isEnabled());
        assertTrue(toggle(page, 0).toggle.isEnabled());

        // setValue must drive enabling just as a click does.
        inverse.setValue(Boolean.TRUE);
        assertFalse(toggle(page, 0).toggle.isEnabled());
        inverse.setValue(Boolean.FALSE);
        inverse.toggle.doClick();
        // The model is changed behind the pane; the test expects updateAttrs to keep the clicked,
        // selected state and the content disabled.
        model.setAttribute("off", Boolean.FALSE);
        inverse.updateAttrs();
        assertTrue(inverse.toggle.isSelected());
        assertFalse(toggle(page, 0).toggle.isEnabled());
    }

    @Test
    public void bindingWithoutModelOrVariable()
    {
        // With no model at all, clicking must still select the box.
        PageUI noModel = page(null, tags("type", "togglepane", "val", "$on"));
        toggle(noModel, 0).toggle.doClick();
        assertTrue(toggle(noModel, 0).toggle.isSelected());

        PageModel model = new PageModel(new Hashtable());
        // A model without the variable starts the box unselected, and the click creates the
        // attribute as TRUE.
        PageUI noVariable = page(model, tags("type", "togglepane", "val", "$on"));
        assertFalse(toggle(noVariable, 0).toggle.isSelected());
        toggle(noVariable, 0).toggle.doClick();
        assertEquals(Boolean.TRUE, model.getAttribute("on"));
    }

    @Test
    public void radioSetBySiblingIsNotModified()
    {
        PageModel model = new PageModel(tags("a", Boolean.TRUE, "b", Boolean.FALSE));
        PageUI page = page(model, tags("type", "togglepane", "style", "radio", "group", "g", "val", "$a"),
            tags("type", "togglepane", "style", "radio", "group", "g", "val", "$b"));
        // Selecting "b" in code must deselect "a" and write FALSE for it, without marking "a"
        // modified.
        toggle(page, 1).setValue(Boolean.TRUE);
        assertFalse(toggle(page, 0).toggle.isSelected());
        assertEquals(Boolean.FALSE, model.getAttribute("a"));
        assertFalse(toggle(page, 0).isModified());

        // A user click on "a" deselects "b", and that does mark "b" modified and writes FALSE for
        // it.
        toggle(page, 0).toggle.doClick();
        assertTrue(toggle(page, 1).isModified());
        assertEquals(Boolean.FALSE, model.getAttribute("b"));
    }

    @Test
    public void switchboardPutsSwitchesAboveContent()
    {
        // The switch pane is control 0, the content pane 1 and the board 2; "switchalign" right
        // must anchor the switches NORTHEAST, place the contents in a later grid row and give the
        // board a SwitchBorder.
        PageUI page = page(new PageModel(new Hashtable()), tags("type", "switchboard", "switchalign", "right",
            "switch", new Object[] { tags("type", "togglepane", "style", "radio", "group", "s") },
            "content", new Object[] { tags("type", "togglepane") }));
        SWITCHBOARDeditor board = (SWITCHBOARDeditor) page._controls.elementAt(2);
        assertSame(board._switchBoard, page.getComponent(0));
        assertSame(toggle(page, 0).jbp, board._switches.getComponent(0));
        assertSame(toggle(page, 1).jbp, board._contents.getComponent(0));
        java.awt.GridBagLayout grid = (java.awt.GridBagLayout) board._switchBoard.getLayout();
        assertEquals(java.awt.GridBagConstraints.NORTHEAST, grid.getConstraints(board._switches).anchor);
        assertTrue(grid.getConstraints(board._contents).gridy > grid.getConstraints(board._switches).gridy);
        assertTrue(board._switchBoard.getBorder() instanceof SwitchBorder);
    }
}
