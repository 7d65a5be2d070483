package com.belrovio.page;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import java.awt.Component;

/**
 * Shows a cell's value in the given component: a label's text, or a button's state from a
 * Boolean or "true". The row grows to a taller component, such as a multi-line label.
 */
public class DefaultCellRenderer implements TableCellRenderer
{
    JComponent _component;

    public DefaultCellRenderer(JComponent component)
    {
        _component = component;
        _component.setOpaque(true);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        if (_component instanceof AbstractButton)
            ((AbstractButton) _component).setSelected(Boolean.TRUE.equals(value) || "true".equals(value));
        else if (_component instanceof JLabel)
            ((JLabel) _component).setText(value == null ? "" : value.toString());
        _component.setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
        _component.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
        int height = _component.getPreferredSize().height;
        if (table.getRowHeight(row) < height)
            table.setRowHeight(row, height);
        return _component;
    }
}
