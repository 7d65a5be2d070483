package com.belrovio.page;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.border.Border;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A page built from a layout Hashtable whose "content" tag holds the layouts of its controls.
 * Each content entry's "type" names its editor class: "togglepane" is TOGGLEPANEeditor.
 */
public class PageUI extends JPanel
{
    Hashtable _layoutAttrs;
    PageModel _model;
    Vector _controls;
    Hashtable _groups = new Hashtable();
    ActionListener _commandHandler;
    Vector _valueListeners = new Vector();

    public PageUI(Hashtable layoutAttrs)
    {
        _layoutAttrs = layoutAttrs;
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    }

    public Hashtable getLayoutAttrs()
    {
        return _layoutAttrs;
    }

    public void setPageModel(PageModel model)
    {
        _model = model;
    }

    public PageModel getPageModel()
    {
        return _model;
    }

    /**
     * Builds the controls from the layout on the first call. Each call then reloads every bound
     * control from the current page model and leaves all controls unmodified.
     */
    public void initAll()
    {
        if (_controls == null)
        {
            _controls = new Vector();
            addContent(this, (Object[]) new Layout(this, _layoutAttrs).getObjectArrayTag("content").getValue());
        }
        setModified(false);
        for (int i = 0; i < _controls.size(); i++)
        {
            AbstractEditor c = (AbstractEditor) _controls.elementAt(i);
            if (!c._writers.isEmpty() || !c._readers.isEmpty())
                c.updateAttrs();
        }
        setModified(false);
    }

    void setModified(boolean b)
    {
        for (int i = 0; i < _controls.size(); i++)
            ((AbstractEditor) _controls.elementAt(i)).setModified(b);
    }

    /**
     * Creates the control of each content entry and adds it, after its label, to the container.
     * Returns the created controls; none for a null array.
     */
    public Vector addContent(Container c, Object[] content)
    {
        Vector created = new Vector();
        for (int i = 0; content != null && i < content.length; i++)
        {
            Hashtable entry = (Hashtable) content[i];
            String type = ((String) entry.get("type")).toUpperCase();
            AbstractEditor editor;
            try
            {
                editor = (AbstractEditor) Class.forName("com.belrovio.page." + type + "editor").newInstance();
            }
            catch (Exception e)
            {
                throw new IllegalArgumentException("unknown control type: " + entry.get("type"));
            }
            Component comp = editor.getEditor(this, new Layout(this, entry));
            if (editor.hasLabelCtrl())
                c.add(editor._labelCtrl);
            c.add(comp);
            _controls.addElement(editor);
            created.addElement(editor);
        }
        return created;
    }

    public static Border etchedBorder()
    {
        return BorderFactory.createEtchedBorder();
    }

    /** Returns the page's button group of that name, made on first use; null for no name. */
    public ButtonGroup getGroup(String name)
    {
        if (name == null)
            return null;
        ButtonGroup group = (ButtonGroup) _groups.get(name);
        if (group == null)
            _groups.put(name, group = new ButtonGroup());
        return group;
    }

    /** Supplies the handler of the commands that the page's controls give. */
    public void setCommandHandler(ActionListener handler)
    {
        _commandHandler = handler;
    }

    /** Hands the command to the handler, with the control as the event's source. */
    public void performCommand(AbstractCtrl ctrl, String cmd)
    {
        if (_commandHandler != null)
            _commandHandler.actionPerformed(new ActionEvent(ctrl, ActionEvent.ACTION_PERFORMED, cmd));
    }

    /** Adds a listener to the changes of the values of the page's controls. */
    public void addValueChangeListener(PropertyChangeListener l)
    {
        _valueListeners.addElement(l);
    }
}
