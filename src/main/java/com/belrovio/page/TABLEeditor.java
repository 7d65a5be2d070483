package com.belrovio.page;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class TABLEeditor extends AbstractEditor
{

	static final String ADD_CMD = ".table.add";
	static final String EDIT_CMD = ".table.edit";
	static final String DELETE_CMD = ".table.delete";

	AETable _table;
	JPanel _container;
	JButton _addButton, _editButton, _delButton;

	AttrValue _valAttr, _rendererAttr, _editorAttr, _addAttr, _editAttr, _deleteAttr,
		_alignxAttr, _alignyAttr, _boundAttr, _buttonsatAttr, _delimiterAttr, _addtextAttr,
		_edittextAttr, _deltextAttr;

	Object _columns[];
	Layout _columnLayout[];
	DefaultTableColumnModel _dtcm;
	TableColumn _tableColumns[];
	TableModelListener _modelListener;
	Object _varNames[];
	String _delimiter;
	boolean _isStdTable;

	String _addUIS;
	PageUI _addUI;
	String _addUITitle;
	String _editUIS;
	PageUI _editUI;
	String _editUITitle;
	Object _buttonsUI[];
	JButton _customButtons[];
	int _totalWidth;

	/**
	 * Any model change marks the editor modified and reports the whole model, with null as the old
	 * value.
	 */
	class ModelListener implements TableModelListener
	{

		public void tableChanged(TableModelEvent e)
		{
			//todo please check to see if this thing generates a lot of events
			setModified(true);
			firePropertyChange(_valAttr.getID(), null, _table.getModel());
		}
	}

	/**
	 * Forwards each custom button's "cmd" string to the owning page.
	 */
	class ButtonAction implements ActionListener
	{

		public void actionPerformed(ActionEvent e)
		{
			Object o = e.getSource();

			if (o instanceof JButton)
			{
				String cmd = ((JButton) o).getActionCommand();
				owner.performCommand(TABLEeditor.this, cmd);
			}
		}
	}

	/**
	 * In std table mode, opens the add page over an empty hash with the add flag set, so saving
	 * inserts a row. Otherwise the page handles ADD_CMD.
	 */
	class AddAction implements ActionListener
	{

		public void actionPerformed(ActionEvent e)
		{
			if (_isStdTable)
			{
				Hashtable dataHash = new Hashtable();
				StdRowModel stdRowModel = new StdRowModel(TABLEeditor.this, dataHash, true);
				_addUI.setPageModel(stdRowModel);

				_addUI.initAll();
				PropDialog dialog = new PropDialog(PageUtil.getRootFrame(owner), _addUI, stdRowModel);
				if (!PageUtil.emptyString(_addUITitle))
				{
					dialog.setTitle(_addUITitle);
				}

				dialog.pack();
				PageUtil.placeWindow(owner, dialog);
				dialog.show();
			}
			else
			{
				owner.performCommand(TABLEeditor.this, ADD_CMD);
			}
			updateButtonState();
		}
	}

	class EditAction implements ActionListener
	{

		public void actionPerformed(ActionEvent e)
		{

			// Does nothing when no row is selected.
			int i = _table.getSelectedRow();

			if (i >= 0)
			{
				if (_isStdTable)
				{

					Vector data = ((PageTableModel) getModel()).getRow(i);
					_editUI.getLayoutAttrs();
					Hashtable dataHash = new Hashtable();

					// Null cells are left out of the hash, so the edit page sees them as unset.
					for (int j = 0; j < _varNames.length; j++)
					{
						Object o = data.elementAt(j);
						if (o != null)
						{
							dataHash.put(_varNames[j], o);
						}
					}

					StdRowModel stdRowModel = new StdRowModel(TABLEeditor.this, dataHash, false);
					_editUI.setPageModel(stdRowModel);
					_editUI.initAll();
					PropDialog dialog = new PropDialog(PageUtil.getRootFrame(owner), _editUI, stdRowModel);
					if (!PageUtil.emptyString(_editUITitle))
					{
						dialog.setTitle(_editUITitle);
					}

					dialog.pack();
					PageUtil.placeWindow(owner, dialog);
					dialog.show();
				}
				else
				{

					owner.performCommand(TABLEeditor.this, EDIT_CMD);
				}
			}
		}
	}

	class DeleteAction implements ActionListener
	{

		public void actionPerformed(ActionEvent e)
		{
			TableModel tm = _table.getModel();
			int i = _table.getSelectedRow();
			if (i >= 0)
			{
				if (_isStdTable)
				{

					if (tm instanceof PageTableModel)
					{
						PageTableModel ptm = (PageTableModel) tm;
						ptm.removeRow(i);
					}
					// A cell editor still open on the removed row is discarded.
					if (_table.isEditing())
					{
						_table.removeEditor();
					}

					// Selection moves to the row above the deleted one. Deleting row 0 keeps row 0
					// selected if any rows remain. Example: deleting row 3 selects row 2.
					if (i >= 1)
					{
						_table.setRowSelectionInterval(--i, i);
					}
					else
					{
						if (tm.getRowCount() > 0)
						{
							_table.setRowSelectionInterval(0, 0);
						}
					}
				}
				else
				{
					owner.performCommand(TABLEeditor.this, DELETE_CMD);
				}
				updateButtonState();
			}
		}
	}

	static class AETable extends JTable
	{

		private TABLEeditor editor;

		public AETable(TABLEeditor editor)
		{
			super();
			this.editor = editor;

			setColumnSelectionAllowed(false);
			// Keeps the column model built from the layout when setModel swaps the data model;
			// otherwise JTable would rebuild columns from the model and lose the header renderers,
			// cell editors and widths.
			setAutoCreateColumnsFromModel(false);

			ListSelectionModel lsm =
				getSelectionModel();
			// Single selection, since Edit and Delete act on getSelectedRow.
			lsm.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			addMouseListener(new MouseHelper(editor));

		}

		public void editingStopped(ChangeEvent e)
		{

			super.editingStopped(e);
			// The editor field is still null if this runs from inside the JTable constructor,
			// because super() runs before it is assigned.
			if (editor == null)
			{
				return;
			}

			editor.firePropertyChange(editor._valAttr.getID(), null, "");
			editor.setModified(true);
		}

		public void valueChanged(ListSelectionEvent e)
		{
			super.valueChanged(e);
			if (editor == null)
			{
				return;
			}

			if (editor.lineAdded && e.getFirstIndex() > 0)
			{
				boolean empty = true;
				for (int i = 0; i < getColumnCount(); i++)
				{
					String s = (String) getValueAt(i, 0);
					if (!PageUtil.emptyString(s))
					{
						empty = false;
						break;
					}
				}
				if (empty)
				{
					TableModel tm = getModel();
					if (tm instanceof DefaultTableModel)
					{
						((DefaultTableModel) tm).removeRow(0);
					}
				}
				// Cleared whether or not a row was removed, so the check runs once per added line.
				editor.lineAdded = false;
			}
		}
	}

	static class StdRowModel extends PageModel
	{

		private TABLEeditor editor;
		boolean _addFlag;

		public StdRowModel(TABLEeditor editor, Hashtable hash, boolean add)
		{
			super(hash);
			this.editor = editor;
			_addFlag = add;
		}

		public void setAttribute(String id, Object value)
		{
			super.setAttribute(id, value);
		}

		/**
		 * Returns null on success. Otherwise it returns a one-element array naming the first
		 * varname whose value is missing or an empty string, and the table is left unchanged.
		 */
		public Object[] saveAttributes()
		{

			int r = editor._table.getSelectedRow();
			int rc = editor._table.getRowCount();
			// With no selection, an empty table forces an add at row 0, and a non-empty one
			// targets the last row.
			if (r < 0)
			{
				if (rc == 0)
				{
					r = 0;
					_addFlag = true;
				}
				else
				{
					r = rc-1;
				}
			}
			Hashtable hash = (Hashtable) getAttributes();
			Vector v = new Vector();
			Object o;

			// Values are gathered in _varNames order, which is column order, so the vector lines
			// up with the columns.
			for (int i = 0; i < editor._varNames.length; i++)
			{
				o = hash.get(editor._varNames[i]);
				if (o != null)
				{
					if (o instanceof String && PageUtil.emptyString((String) o))
					{
						return new Object[]
						{editor._varNames[i]
						};
					}
				}
				else
				{
					return new Object[]
					{editor._varNames[i]
					};
				}
				v.addElement(o);
			}

			PageTableModel ptm = (PageTableModel) editor.getModel();

			if (_addFlag)
			{
				// Appends when the table is empty or the target is the last row, otherwise inserts
				// after the selected row. Example: rc=5, r=4 appends and r becomes 5; r=1 puts
				// the new row at 2 and shifts the old row 2 to 3. In both cases r ends on the new
				// row.
				if (rc == 0 || r + 1 >= rc)
				{
					ptm.addRow(v);
					//get the index of the last row
					r = editor._table.getRowCount() - 1;
				}
				else
				{
					ptm.insertRow(++r, v);
				}
				editor.updateButtonState();
			}
			else
			{
				// Replaces the row selected when the dialog is saved, not the one selected when it
				// opened.
				ptm.setRow(r, v);
			}

			editor._table.setRowSelectionInterval(r, r);
			editor.setModified(true);
			return null;
		}
	}

	/**
	 * Header renderer that returns itself for every cell, so it shows the fixed text given at
	 * construction and ignores the value.
	 */
	static class LeftJustifiedTableCellRenderer extends JButton implements TableCellRenderer
	{

		private TABLEeditor editor;

		public LeftJustifiedTableCellRenderer(TABLEeditor editor, String text)
		{
			super(text);
			this.editor = editor;
			setHorizontalAlignment(SwingConstants.LEFT);
			setHorizontalTextPosition(SwingConstants.LEFT);
			setMargin(new Insets(0, 0, 0, 0));
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			return this;
		}

	}

	static class MouseHelper extends MouseAdapter
	{
		private TABLEeditor editor;

		public void mouseClicked(MouseEvent e)
		{
			// a double click acts like the edit button
			if (e.getClickCount() == 2 && editor._editButton != null)
			{
				editor._editButton.doClick();
			}
		}

		MouseHelper(TABLEeditor editor)
		{
			super();
			this.editor = editor;
		}
	}

	boolean _widthFlag = false;
	int _widths[];

	/**
	 * Returns the same container on every call after the first.
	 */
	public Component getEditor(PageUI page, Layout layout)
	{
		owner = page;
		this.layout = layout;
		updateCommonAttrs();
		updateAttrs();
		addWriter(_valAttr);

		return _container;

	}

	/**
	 * Everything under the null-container check is built once. Later calls only reread val and the
	 * tip, look up the dialog UIs, refit columns and reload the value.
	 */
	protected void updateAttrs()
	{

		_valAttr = layout.getStringTag("val");

		if (_container == null)
		{
			_addAttr = layout.getBooleanTag("showadd", PageUtil.BOOLEAN_TRUE);
			_editAttr = layout.getBooleanTag("showedit", PageUtil.BOOLEAN_FALSE);
			_deleteAttr = layout.getBooleanTag("showdelete", PageUtil.BOOLEAN_TRUE);
			_alignxAttr = layout.getFloatTag("alignx");
			_alignyAttr = layout.getFloatTag("aligny");
			_boundAttr = layout.getRectangleTag("bounds", null);
			_buttonsatAttr = layout.getStringTag("buttonsat");
			// "x" marks "no delimiter": with any other value, getValue returns a one-column table
			// as a single delimited string.
			_delimiterAttr = layout.getStringTag("delimiter", "x");
			_addtextAttr = layout.getStringTag("addtext", "Add...");
			_edittextAttr = layout.getStringTag("edittext", "Edit...");
			_deltextAttr = layout.getStringTag("deltext", "Delete");

			AttrValue attrValue = layout.getObjectArrayTag("buttons");
			_buttonsUI = (Object[]) attrValue.getValue();

			attrValue = layout.getStringTag("addui", "stdadd");
			_addUIS = (String) attrValue.getValue();

			attrValue = layout.getStringTag("editui", "stdedit");
			_editUIS = (String) attrValue.getValue();

			attrValue = layout.getBooleanTag("stdtable", PageUtil.BOOLEAN_FALSE);
			_isStdTable = ((Boolean) attrValue.getValue()).booleanValue();

			attrValue = layout.getIntTag("visiblerows", new Integer(8));
			int visibleRows = ((Integer) attrValue.getValue()).intValue();

			_delimiter = (String) _delimiterAttr.getValue();
			_container = new JPanel();

			//set title
			attrValue = layout.getStringTag("title", null);
			String title = (String) attrValue.getValue();
			if (title != null)
			{
				_container.setBorder(new TitledBorder(title));
			}

			attrValue = layout.getStringTag("addtitle");
			_addUITitle = (String) attrValue.getValue();
			attrValue = layout.getStringTag("edittitle");
			_editUITitle = (String) attrValue.getValue();

			_container.setLayout(new BorderLayout());

			_table = new AETable(this);
			_modelListener = new ModelListener();

			attrValue = layout.getObjectArrayTag("columns");
			_columns = (Object[]) attrValue.getValue();
			// Each "columns" entry must be a Hashtable. Its index is both the model column and the
			// column identifier.
			_columnLayout = new Layout[_columns.length];

			_dtcm = new DefaultTableColumnModel();

			_dtcm.setColumnSelectionAllowed(false);

			_tableColumns = new TableColumn[_columns.length];
			_varNames = new String[_columns.length];
			_widths = new int[_columns.length];

			for (int i = 0; i < _columns.length; i++)
			{
				_columnLayout[i] = new Layout(owner, (Hashtable) _columns[i]);
				_tableColumns[i] = new TableColumn(i);

				attrValue = _columnLayout[i].getStringTag("header");

				_tableColumns[i].setHeaderRenderer(new LeftJustifiedTableCellRenderer(this, (String) attrValue.getValue()));

				//setCellRenderer, if default is not desired
				attrValue = _columnLayout[i].getStringTag("renderer");
				String s = (String) attrValue.getValue();
				if (!PageUtil.emptyString(s))
				{
					TableCellRenderer tre = getCellRenderer(s);
					if (tre != null)
					{
						_tableColumns[i].setCellRenderer(tre);
					}
				}

				//setEditor, if none means the cell is not editable
				attrValue = _columnLayout[i].getStringTag("editor");
				s = (String) attrValue.getValue();

				if (!PageUtil.emptyString(s))
				{
					TableCellEditor tce = getCellEditor(s, _columnLayout[i].getObjectArrayTag("items").getValue());
					if (tce != null)
					{
						_tableColumns[i].setCellEditor(tce);
					}
				}

				//get varname
				attrValue = _columnLayout[i].getStringTag("varname");
				_varNames[i] = (String) attrValue.getValue();

				// Any explicit width turns off auto-resize for the whole table. Columns without
				// one keep the default width.
				if (((Hashtable) _columns[i]).containsKey("width"))
				{
					_widthFlag = true;
					attrValue = _columnLayout[i].getIntTag("width", new Integer(100));
					_widths[i] = ((Integer) attrValue.getValue()).intValue();
					_tableColumns[i].setWidth(_widths[i]);
					_tableColumns[i].setPreferredWidth(_widths[i]);
				}
				_tableColumns[i].setIdentifier(String.valueOf(i));

				_dtcm.addColumn(_tableColumns[i]);
			}

			if (_widthFlag)
			{
				_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			}

			PageTableModel ptm = new PageTableModel(_columnLayout);
			setModel(ptm);

			boolean addFlag = ((Boolean) _addAttr.getValue()).booleanValue();
			boolean editFlag = ((Boolean) _editAttr.getValue()).booleanValue();
			boolean deleteFlag = ((Boolean) _deleteAttr.getValue()).booleanValue();

			JPanel bContainer = new JPanel();
			boolean northOrSouth = true;
			String buttonsAt;
			// The button bar exists only if at least one button is shown. Only "east" (any case)
			// puts it on the right; anything else, including null, puts it at the bottom.
			if (addFlag || deleteFlag || editFlag || _buttonsUI != null)
			{
				buttonsAt = (String) _buttonsatAttr.getValue();
				if ("east".equalsIgnoreCase(buttonsAt))
				{
					buttonsAt = BorderLayout.EAST;
					northOrSouth = false;
				}
				else
				{
					buttonsAt = BorderLayout.SOUTH;
				}

				if (northOrSouth)
				{
					bContainer.setLayout(new BoxLayout(bContainer,BoxLayout.X_AXIS));
					bContainer.setBorder(new EmptyBorder(6,6,0,6));
					// Leading glue pushes bottom buttons to the right. The east layout adds
					// trailing glue instead, pushing them to the top.
					bContainer.add(Box.createHorizontalGlue());
				}
				else
				{
					bContainer.setLayout ( new BoxLayout(bContainer, BoxLayout.Y_AXIS) );
					bContainer.setBorder(new EmptyBorder(0,6,0,6));
				}

				if (addFlag)
				{
					bContainer.add(
						_addButton = new JButton((String) _addtextAttr.getValue()));
					_addButton.addActionListener(new AddAction());
					PageUtil.stepSize(_addButton, PageUtil.BUTTON_MIN, PageUtil.BUTTON_MAX);
					bContainer.add(Box.createRigidArea(new Dimension(6,6)));
				}

				if (editFlag)
				{
					bContainer.add(
						_editButton = new JButton((String) _edittextAttr.getValue()));
					_editButton.addActionListener(new EditAction());
					PageUtil.stepSize(_editButton, PageUtil.BUTTON_MIN, PageUtil.BUTTON_MAX);
					bContainer.add(Box.createRigidArea(new Dimension(6,6)));
				}

				if (deleteFlag)
				{
					bContainer.add(
						_delButton = new JButton((String) _deltextAttr.getValue()));
					_delButton.addActionListener(new DeleteAction());
					PageUtil.stepSize(_delButton, PageUtil.BUTTON_MIN, PageUtil.BUTTON_MAX);
				}

				if (_buttonsUI != null)
				{
					_customButtons = new JButton[_buttonsUI.length];
					ButtonAction bAction = new ButtonAction();
					bContainer.add(Box.createRigidArea(new Dimension(6,6)));

					for (int i = 0; i < _buttonsUI.length; i++)
					{
						Layout attr = new Layout(owner, (Hashtable) _buttonsUI[i]);
						_customButtons[i] = new JButton((String) attr.getStringTag("text").getValue());
						_customButtons[i].setActionCommand((String) attr.getStringTag("cmd").getValue());
						_customButtons[i].addActionListener(bAction);
						PageUtil.stepSize(_customButtons[i], PageUtil.BUTTON_MIN, PageUtil.BUTTON_MAX);
						bContainer.add(_customButtons[i]);
						bContainer.add(Box.createRigidArea(new Dimension(6,6)));
						attr.setTip(_customButtons[i]);
					}
				}
				if (!northOrSouth)
				{
					bContainer.add(Box.createVerticalGlue());
				}
				_container.add(buttonsAt, bContainer);
			}
			JScrollPane scrollpane = new JScrollPane(_table);
			scrollpane.getViewport().setBackground(Color.white);
			scrollpane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

			//set the size of the table
			Dimension d =
				new Dimension(
					_dtcm.getTotalColumnWidth(),
					visibleRows * _table.getRowHeight());
			scrollpane.setMinimumSize(d);

			_container.add(scrollpane, BorderLayout.CENTER);

			Layout.setAlignment(
				_container,
				_alignxAttr,
				_alignyAttr);

			Rectangle rect = (Rectangle) _boundAttr.getValue();

			// "bounds" fixes minimum, preferred and maximum to the same size.
			if (rect != null)
			{
				d = new Dimension(rect.width, rect.height);
				_container.setMinimumSize(d);
				_container.setPreferredSize(d);
				_container.setMaximumSize(d);
			}
			else
			{
				d = _container.getMinimumSize();

				// Rounds up to grid units, with one extra unit even on exact division. Example:
				// 250 px with an 8 px unit gives 32.
				int minSize[] = new int[]
				{
					d.width / PageUtil.getUnitX() + 1,
					d.height / PageUtil.getUnitY() + 1
				};
				PageUtil.stepSize(_container, minSize, PageUtil.LIST_MAX);
			}

			// Buttons that are not shown appear here as nulls.
			Object[] componentList =
			{
				_table,
				scrollpane,
				_container,
				_addButton,
				_editButton,
				_delButton,
				_customButtons
			};
			setComponents(componentList);
		}
		layout.setTip(_table);

		// Retried on every call until found, because the page model or its UI table may be absent
		// on the first build.
		if (_addUI == null || _editUI == null)
		{
			PageModel model;
			model = owner.getPageModel();
			if (model != null)
			{
				if (_addUI == null)
				{
					Hashtable uiTable = model.getUITable();
					if (uiTable != null)
					{
						_addUI = (PageUI) uiTable.get(_addUIS);
					}
				}

				if (_editUI == null)
				{
					Hashtable uiTable = model.getUITable();
					if (uiTable != null)
					{
						_editUI = (PageUI) uiTable.get(_editUIS);
					}
				}
			}
		}


		// stretch the columns when they are narrower than the table
		Dimension d = _table.getSize();

		if (d.width != 0)
		{
			if (_dtcm.getTotalColumnWidth() < d.width)
			{
				_table.sizeColumnsToFit(true);
			}
		}
		// User edits are never overwritten by the attribute. A deserialized Vector is used as
		// rows, anything else as a delimited string.
		if (!isModified())
		{
			String v = ((String) _valAttr.getValue());

			Object tableData = Deserializer.deserializeObject(v);
			if (tableData instanceof Vector)
			{
				setValue(tableData);
			}
			else
			{
				setValue(v);
			}
		}

	}

	/**
	 * Moves the listener from the old model to the new one, so changes to the old model no longer
	 * mark this editor modified. The column model is reapplied after each swap.
	 */
	public final void setModel(TableModel dataModel)
	{
		TableModel tm = _table.getModel();
		if (tm != null)
		{
			tm.removeTableModelListener(_modelListener);
		}

		_table.setModel(dataModel);
		_table.setColumnModel(_dtcm);

		dataModel.addTableModelListener(_modelListener);
	}

	public final TableModel getModel()
	{
		return _table.getModel();
	}

	public final void setValue(Object anObject)
	{
		setValueHandler(anObject);

		shuffle(_table.getModel());

		_table.repaint();

	}

	protected boolean setValueHandler(Object s)
	{
		Vector data = null;
		TableModel tm = _table.getModel();

		if (s instanceof Vector)
		{
			data = (Vector) s;
		}
		else if (s instanceof String)
		{
			if (!PageUtil.emptyString((String) s))
			{
				// StringTokenizer treats each character of _delimiter as a separator and skips
				// empty tokens. Example: "a,b,,c" with "," gives rows [a], [b], [c]. A null or
				// empty string leaves the data as it is, but selection and buttons are still
				// reset.
				StringTokenizer st = new StringTokenizer((String) s, _delimiter);

				data = new Vector();
				while (st.hasMoreTokens())
				{
					Vector r = new Vector(1);
					r.addElement(st.nextToken());
					data.addElement(r);
				}
			}
		}

		if (data != null)
		{
			if (!(tm instanceof PageTableModel))
			{
				int rowCount = data.size();
				for (int i = 0; i < rowCount; i++)
				{
					Vector row = (Vector) data.elementAt(i);
					int colCount = row.size();
					for (int j = 0; j < colCount; j++)
					{
						tm.setValueAt(row.elementAt(j), i, j);
					}
				}
			}
			else
			{
				((PageTableModel) tm).setData(data);
			}
		}

		defaultSelection();
		updateButtonState();

		return true;
	}

	/**
	 * Selects row 0 when nothing is selected and clamps a selection past the end to the last row.
	 * An empty table keeps no selection.
	 */
	public final void defaultSelection()
	{
		int rowCount = _table.getRowCount();

		if (rowCount > 0)
		{
			int selection = _table.getSelectedRow();
			if (selection < 0)
			{
				_table.setRowSelectionInterval(0, 0);
			}
			else if (rowCount <= selection)
			{
				_table.setRowSelectionInterval(rowCount - 1, rowCount - 1);
			}
		}

	}

	public Object getValue()
	{
		TableModel model = _table.getModel();
		int rowCount = model.getRowCount();
		int colCount = model.getColumnCount();
		int i = 0;
		int j = 0;

		if (model != null)
		{
			if (model instanceof PageTableModel)
			{
				Vector v = ((PageTableModel) model).getData();
				if (!"x".equals(_delimiter) && colCount == 1)
				{
					return PageTableModel.singleColToString(v, _delimiter);
				}
				return v;
			}
			else
			{
				Vector v = new Vector(rowCount);
				for (i = 0; i < rowCount; i++)
				{
					Vector rowV = new Vector(colCount);
					for (j = 0; j < colCount; j++)
					{
						rowV.addElement(model.getValueAt(i, j));
					}
					v.addElement(rowV);
				}
				return v;
			}
		}
		else
		{
			return new Vector();
		}
	}

	protected void setEnabledFlag(boolean b)
	{
		_table.setEnabled(b);
		updateButtonState();
	}

	/**
	 * Add depends only on the table being enabled. Edit and Delete also need a selected row.
	 * Custom buttons are not touched.
	 */
	public void updateButtonState()
	{
		if (_table.isEnabled())
		{
			if (_addButton != null)
			{
				_addButton.setEnabled(true);
			}
			if (_editButton != null)
			{
				if (_table.getSelectedRow() < 0)
				{
					_editButton.setEnabled(false);
				}
				else
				{
					_editButton.setEnabled(true);
				}
			}

			if (_delButton != null)
			{
				if (_table.getSelectedRow() < 0)
				{
					_delButton.setEnabled(false);
				}
				else
				{
					_delButton.setEnabled(true);
				}
			}
		}
		else
		{
			if (_addButton != null)
			{
				_addButton.setEnabled(false);
			}
			if (_editButton != null)
			{
				_editButton.setEnabled(false);
			}
			if (_delButton != null)
			{
				_delButton.setEnabled(false);
			}
		}
	}

	/**
	 * Unknown names fall back to a plain label renderer, so this never returns null.
	 */
	protected TableCellRenderer getCellRenderer(String name)
	{
		if ("text".equals(name))
		{
			JLabel label = new JLabel();
			MultilineLabelUI ui = new MultilineLabelUI();
			ui.setWrap(100); // arbitrary
			label.setUI( ui );
			return new DefaultCellRenderer(label);
		}
		else if ("boolean".equals(name))
		{
			return new DefaultCellRenderer(new JCheckBox());
		}
		else
		{
			return new DefaultCellRenderer(new JLabel());
		}
	}

	protected TableCellEditor getCellEditor(String name)
	{
		return getCellEditor(name, null);
	}

	/**
	 * Unknown names return null, which leaves the column without an editor from here.
	 */
	protected TableCellEditor getCellEditor(String name, Object args)
	{
		if ("text".equals(name))
		{
			return new DefaultCellEditor(new JTextField(""));
		}
		else if ("boolean".equals(name))
		{
			return new DefaultCellEditor(new JCheckBox());
		}
		else if ("combo".equals(name))
		{
			// The items come from the column's "items" tag; without it the list is empty.
			Object itemList[] = (Object[]) args;
			JComboBox box = new JComboBox();
			for (int i = 0; itemList != null && i < itemList.length; i++)
			{
				box.addItem(itemList[i]);
			}
			return new DefaultCellEditor(box);

		}
		else
		{
			return null;
		}

	}

	boolean lineAdded = false;
}
