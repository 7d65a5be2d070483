package com.belrovio.page;

import javax.swing.table.DefaultTableModel;

import java.util.Vector;

/**
 * The rows of a table control. Each column is a layout: it is named by its "header" tag and its
 * cells are editable only where it names an "editor".
 */
public class PageTableModel extends DefaultTableModel
{
    Layout[] _columns;

    public PageTableModel(Layout[] columns)
    {
        super(0, columns.length);
        _columns = columns;
    }

    public String getColumnName(int column)
    {
        return (String) _columns[column].getStringTag("header", "").getValue();
    }

    public boolean isCellEditable(int row, int column)
    {
        return !PageUtil.emptyString((String) _columns[column].getStringTag("editor").getValue());
    }

    public Vector getRow(int i)
    {
        return (Vector) getDataVector().elementAt(i);
    }

    public void setRow(int i, Vector row)
    {
        getDataVector().setElementAt(row, i);
        fireTableRowsUpdated(i, i);
    }

    /** Replaces all rows; each row is a Vector of cells. */
    public void setData(Vector rows)
    {
        setDataVector(rows, columnIdentifiers);
    }

    public Vector getData()
    {
        return getDataVector();
    }

    /** Joins the first cell of each row with the delimiter. */
    public static String singleColToString(Vector rows, String delimiter)
    {
        StringBuffer s = new StringBuffer();
        for (int i = 0; i < rows.size(); i++)
        {
            if (i > 0)
                s.append(delimiter);
            s.append(((Vector) rows.elementAt(i)).elementAt(0));
        }
        return s.toString();
    }
}
