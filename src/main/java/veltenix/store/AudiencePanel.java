/*
 * A Swing panel shows a seven-column table of audience areas: name, an active icon, horizontal and
 * vertical distances to the first and last row, and a position picked from a combo box. The
 * constructor first builds the components around a placeholder model, then glwInitComponents
 * creates the DataAudience records, swaps in a MyModel, installs the renderer and editors, and
 * copies every record into the table through SetData. The audienceData array is the shared state,
 * indexed by table row: a double click on the Active column flips a record's flag and refills the
 * table, and MyModel.setValueAt writes parsed distance edits back into it. createAudienceData must
 * run before any value reaches MyModel, because its setValueAt reads and writes audienceData.
 */
package veltenix.store;

import veltenix.DataAudience;
import veltenix.util.ResultDouble;
import veltenix.util.UtilGeneral;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.NumberFormat;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Store => AudiencePanel
 */
public class AudiencePanel extends JPanel {
	/**
	 * Creates new form AudiencePanel
	 */
	public AudiencePanel() {
		// The components must exist before glwInitComponents, which replaces the table model and
		// moves the labels. Field initializers such as myModel have already run by this point,
		// although they are declared at the end of the class.
		initComponents();
		glwInitComponents();
	}

	private void initComponents() {
		jScrollPane1 = new JScrollPane();
		jTableAudience = new JTable();
		jLabelDistanceFirstRow = new JLabel();
		jLabelDistanceLastRow = new JLabel();

		setBorder(BorderFactory.createTitledBorder("Audience"));

		// This model is only a placeholder. defineTableStructure swaps in myModel, so these column
		// types and edit flags stop applying once construction finishes.
		jTableAudience.setModel(new DefaultTableModel(
				new Object[][] { { "Floor", null, null, null, null, null, null },
						{ "Balcony 1", null, null, null, null, null, null },
						{ "Balcony 2", null, null, null, null, null, null }, },
				new String[] { "Audience", "Active", "Horizontal", "Vertical", "Horizontal", "Vertical", "Position" }) {
			Class[] types = new Class[] { String.class, Object.class, Double.class, Double.class, Double.class,
					Double.class, Object.class };
			boolean[] canEdit = new boolean[] { false, true, true, true, true, true, true };

			public Class getColumnClass(int columnIndex) {
				return types[columnIndex];
			}

			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return canEdit[columnIndex];
			}
		});
		// The listener is attached to the table, not the model, so it keeps working after the
		// model is replaced.
		jTableAudience.addMouseListener(new MouseAdapter() {
			// mouse current events
			@Override
			public void mousePressed(MouseEvent evt) {
				jTableAudienceMousePressed(evt);
			}

			@Override
			public void mouseReleased(MouseEvent evt) {
				jTableAudienceMouseReleased(evt);
			}

		});
		jScrollPane1.setViewportView(jTableAudience);

		jLabelDistanceFirstRow.setText("Distance first row [m]");

		jLabelDistanceLastRow.setText("Distance Last row [m]");

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout
				.createSequentialGroup().addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 488, GroupLayout.PREFERRED_SIZE)
						.addGroup(GroupLayout.Alignment.TRAILING,
								layout.createSequentialGroup().addComponent(jLabelDistanceFirstRow).addGap(18, 18, 18)
										.addComponent(jLabelDistanceLastRow)
										.addGap(108, 108, 108)))
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(jLabelDistanceLastRow, GroupLayout.PREFERRED_SIZE, 14,
										GroupLayout.PREFERRED_SIZE)
								.addComponent(jLabelDistanceFirstRow, GroupLayout.PREFERRED_SIZE, 14,
										GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE)
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
	}

	/**
	 * The column comes from the header and the row from the table. Both use the same column model,
	 * so the point's x maps to the same column. Only column 6 is handled, and only for logging.
	 */
	private void jTableAudienceMouseReleased(java.awt.event.MouseEvent evt) {
		java.awt.Point p = evt.getPoint();
		int col = jTableAudience.getTableHeader().columnAtPoint(p);
		int row = jTableAudience.rowAtPoint(p);

		if (col == 6) {
			System.out.println(String.format("jTableAudienceMouseReleased column : %d", col));
			System.out.println(String.format("jTableAudienceMouseReleased row    : %d", row));
			String valueString = jTableAudience.getModel().getValueAt(row, col).toString();
			System.out.println(String.format("jTableAudienceMouseReleased value    : %s", valueString));
		}

	}

	private void jTableAudienceMousePressed(java.awt.event.MouseEvent evt) {
		System.out.println(String.format("---------------- jTableAudienceMousePressed clickCount: %d ", evt.getClickCount()));

		java.awt.Point p = evt.getPoint();
		int col = jTableAudience.getTableHeader().columnAtPoint(p);
		int row = jTableAudience.rowAtPoint(p);

		// The first press of a double click also arrives with a count of 1, so the single-press
		// branch below runs before the toggle.
		if (evt.getClickCount() == 2) {
			System.out.println("jTableAudienceMousePressed double mouse click");
			if (col == 1) {
				// The table row is the audienceData index, because fillTableData writes record i
				// into row i.
				if (audienceData[row].isActive()) {
					audienceData[row].setActive(false);
				} else {
					audienceData[row].setActive(true);
				}
				// The whole table is refilled so that column 1 picks up the enabled or disabled
				// icon for the new flag.
				fillTableData();
			}
		}
		if (evt.getClickCount() == 1) {
			if (col == 6) {
				System.out.println("jTableAudienceMousePressed single press on column 6");
				String valueString = jTableAudience.getModel().getValueAt(row, col).toString();
				System.out.println(String.format("jTableAudienceMousePressed value    : %s", valueString));
			}
		}

	}

	/**
	 * create the audience data
	 * 
	 */
	private void createAudienceData() {

		// There are three records, one for each model row. The distances are ordered first-row
		// horizontal, first-row vertical, last-row horizontal, last-row vertical, matching columns
		// 2 to 5. The last argument indexes DataAudience.audiencePositions.
		audienceData = new DataAudience[3];
		audienceData[0] = new DataAudience("Vloer", true, new double[] { 11.0, 22.2, 1.2, 2.4 }, 0);
		audienceData[1] = new DataAudience("Balkon", true, new double[] { 11.0, 22.0, 1.0, 2.0 }, 1);
		audienceData[2] = new DataAudience("Balkon 2", false, new double[] { 11.0, 22.0, 1.0, 2.0 }, 0);
	} // createAudienceData

	/**
	 * define the table model, renderers, editors and column widths
	 *
	 */
	private void defineTableStructure() {
		validate();
		// Set Data
		jTableAudience.setModel(myModel);

		// MyModel reports Icon.class only for column 1, so this renderer draws the active icon
		// there. The other columns report Object and use the table's default renderer.
		jTableAudience.setDefaultRenderer(Icon.class, new IconTableCellRenderer());

		// Combobox for selecting the positions column 6
		JComboBox myJComboBox = new JComboBox(DataAudience.audiencePositions);
		// The combo box offers the audiencePositions entries. A chosen item reaches
		// MyModel.setValueAt, which stores column 6 values without changes.
		TableCellEditor myCellEditor = new DefaultCellEditor(myJComboBox);
		TableColumnModel myCellModel = jTableAudience.getColumnModel();
		TableColumn myColumn = myCellModel.getColumn(6);

		myColumn.setCellEditor(myCellEditor);

		// Auto-resize is off while the preferred widths are set, so the widths are not spread over
		// the table. totalSize adds up to 100+48+60*4+80 = 468.
		jTableAudience.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		int totalSize = 0;
		for (int columnIndex = 0; columnIndex < 7; columnIndex++) {
			TableColumn col = jTableAudience.getColumnModel().getColumn(columnIndex);
			col.setPreferredWidth(columnWidths[columnIndex]);
			totalSize += columnWidths[columnIndex];
		}
		// locatie tabel
		java.awt.Point tableLocation = jTableAudience.getLocation();

		// labels
		java.awt.Point labelFirstRowLocation = jLabelDistanceFirstRow.getLocation();
		java.awt.Point labelLastRowLocation = jLabelDistanceLastRow.getLocation();

		// update location
		int sumRow = 0;
		// Columns 0 and 1 give sumRow = 148, so the first-row label's x becomes the table's x plus
		// 148. The setBounds call right after then places the label at x 100, y 30 with a size of
		// 100 by 20.
		sumRow += this.jTableAudience.getColumnModel().getColumn(0).getPreferredWidth();
		sumRow += this.jTableAudience.getColumnModel().getColumn(1).getPreferredWidth();
		labelFirstRowLocation.x = tableLocation.x + sumRow;
		this.jLabelDistanceFirstRow.setLocation(labelFirstRowLocation);
		this.jLabelDistanceFirstRow.setBounds(100, 30, 100, 20);

		// update location
		sumRow += this.jTableAudience.getColumnModel().getColumn(2).getPreferredWidth();
		// Adding columns 2 and 3 gives sumRow = 268, which becomes the last-row label's offset.
		sumRow += this.jTableAudience.getColumnModel().getColumn(3).getPreferredWidth();
		labelLastRowLocation.x = tableLocation.x + sumRow;
		this.jLabelDistanceLastRow.setLocation(labelLastRowLocation);

		jTableAudience.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		Dimension dim = jTableAudience.getPreferredSize();
		// The table width is set to the 468 summed above, while its preferred height is kept.
		dim.width = totalSize;
		jTableAudience.setSize(dim);

		TableColumn col = jTableAudience.getColumnModel().getColumn(2);
		// This editor hands back the edited text as a String. MyModel.setValueAt then parses it,
		// or restores the old value if parsing fails.
		col.setCellEditor(new MyTableCellEditor());

	}// defineTableStructure

	/**
	 * add audience data
	 * 
	 */
	private void fillTableData() {

		// Audience data
		for (int i = 0; i < audienceData.length; i++) {
			// index of array equals the table row
			// col 0 = audience name
			SetData(audienceData[i].getName(), i, 0);

			// col 1 = active (icon)
			if (audienceData[i].isActive()) {
				// The active flag selects between the enabled and disabled 48x16 icon, which the
				// Icon renderer draws in column 1.
				SetData(UtilGeneral.GetImageIconEnabled48x16(this), i, 1);
			} else {
				SetData(UtilGeneral.GetImageIconDisabled48x16(this), i, 1);
			}
			// col 2&3 = horizontal & vertical first row
			// col 4&5 = horizontal & vertical last row
			double[] distances = audienceData[i].getDistances();
			for (int j = 0; j < 4; j++) {
				// Distances are stored as formatted strings, because MyModel.setValueAt casts any
				// value in columns 2 to 5 to String before parsing it.
				SetData(UtilGeneral.DoubleToString(distances[j]), i, j + 2);
			}
			// col 6 = position
			SetData(DataAudience.audiencePositions[audienceData[i].getAudiencePosition()], i, 6);
		} // for i
	}// FillTable

	/**
	 * Initialize a audience.
	 * 
	 */

	public void glwInitComponents() {
		createAudienceData();
		defineTableStructure();
		// Enter audience data
		fillTableData();
	} // glwInitComponents

	/**
	 * The value goes through the model's setValueAt. With MyModel, this means a value in columns 2
	 * to 5 is parsed again and written back into audienceData.
	 */
	public void SetData(Object value, int row_index, int col_index) {
		jTableAudience.getModel().setValueAt(value, row_index, col_index);
		System.out.println("Value is added");
	}

	/**
	 * For an Icon the cell shows only the icon, because the text is set to null. For any other
	 * value the icon is cleared first, since one renderer instance draws every cell and would
	 * otherwise keep the last icon.
	 */
	class IconTableCellRenderer extends DefaultTableCellRenderer {

		@Override
		protected void setValue(Object value) {
			System.out.println("xxxxxxxxxxxxzzzzzzzzzzzzzzzzzzzzzz setValue Class: " + value.getClass());
			if (value instanceof Icon) {
				System.out.println("Icon");
				setIcon((Icon) value);
				super.setValue(null);
			} else {
				setIcon(null);
				if (value instanceof Double) {
					;
				}
				super.setValue(value);
			}
		}
	}

	/**
	 * A fresh right-aligned label is built on each call. A null value shows "Not Set", and other
	 * values are formatted with the default locale's number format. A focused cell swaps the
	 * selection colors.
	 */
	class DoubleTableCellRenderer extends DefaultTableCellRenderer {
		NumberFormat doubleFormat = NumberFormat.getNumberInstance();

		public DoubleTableCellRenderer() {
			super();

		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int col) {
			System.out.println("DoubleTableCellRenderer: " + (value == null ? null : value.getClass()));
			Double _value = (Double) value;
			String _formattedValue;

			if (value == null) {
				_formattedValue = "Not Set";
			} else {
				_formattedValue = doubleFormat.format(_value);
			}
			JLabel testLabel = new JLabel(_formattedValue, JLabel.RIGHT);
			if (isSelected) {
				testLabel.setBackground(table.getSelectionBackground());
				testLabel.setOpaque(true);
				testLabel.setForeground(table.getSelectionForeground());
			}
			if (hasFocus) {
				testLabel.setForeground(table.getSelectionBackground());
				testLabel.setBackground(table.getSelectionForeground());
				testLabel.setOpaque(true);
			}
			return testLabel;
		}
	}

	// MyModel: model to control Audience table.
	class MyModel extends DefaultTableModel {
		public static final int AUDIENCE_NAME_COL = 0;
		public static final int AUDIENCE_ACTIVE_COL = 1;
		public static final int AUDIENCE_FIRST_ROW_HORIZONTAL_COL = 2;
		public static final int AUDIENCE_FIRST_ROW_VERTICAL_COL = 3;
		public static final int AUDIENCE_LAST_ROW_HORIZONTAL_COL = 4;
		public static final int AUDIENCE_LAST_ROW_VERTICAL_COL = 5;
		public static final int AUDIENCE_POSITION_COL = 6;

		public MyModel(Object[][] data, Object[] columnNames) {
			super(data, columnNames);
		} // constructor

		@Override
		public Class getColumnClass(int col) {
			// Only column 1 is typed as Icon, which is how the Icon renderer is limited to the
			// active column.
			return (col == 1 ? Icon.class : Object.class);
		}

		@Override
		public int getColumnCount() {
			return 7;
		}

		@Override
		public boolean isCellEditable(int row, int column) {
			// Every column except the audience name can be edited.
			return (column == 0 ? false : true);
		}

		@Override
		public void setValueAt(Object value, int row, int col) {
			// Columns 2 to 5 take a String. It is parsed, and col - 2 selects the distance index:
			// column 4, for example, maps to index 2, the last-row horizontal distance. If parsing
			// fails, the old distance from audienceData is formatted and stored instead. If it
			// succeeds, the number is re-formatted and also written into the record, so later
			// refills keep the edit.
			if (col >= 2 && col <= 5) {
				System.out.println("setValueAt Doubtle value (" + row + "," + col + ") to " + value + " (an instance of "
				        + value.getClass() + ")" + String.format("    input value: %s", (String) value));
				ResultDouble result = UtilGeneral.StringToDoubleResult((String) value);
				if (result.isState() == false) {
					System.out.println("setValueAt ERROR Double value");
					// get old value
					double[] distances = audienceData[row].getDistances();
					value = UtilGeneral.DoubleToString(distances[col - 2]);
				} else {
					value = UtilGeneral.DoubleToString(result.getNumber());
					// keep the edit, for the next refill of the table
					audienceData[row].setDistancesElement(result.getNumber(), col - 2);
					
				}

				System.out.println("setValueAt Doubtle value (" + row + "," + col + ") to " + value + " (an instance of "
				        + value.getClass() + ")" + String.format("    new  value: %s", (String) value));
				
			}
			// Every column, converted or not, is stored in the underlying vector and change events
			// are fired.
			super.setValueAt(value, row, col);

		} // SetValueAt

	} // MyModel

	/**
	 * One JTextField is reused for every edit. It is loaded with the cell's String, and its text
	 * is returned as the editor value, which then goes to MyModel.setValueAt.
	 */
	public class MyTableCellEditor extends AbstractCellEditor implements TableCellEditor {
		JComponent component = new JTextField();

		@Override
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex,
		        int vColIndex) {
			System.out.println("getTableCellEditorComponent");
			((JTextField) component).setText((String) value);
			return component;
		}

		@Override
		public Object getCellEditorValue() {
			System.out.println("getCellEditorValue");
			return ((JTextField) component).getText();
		}

	} // MyTableCellEditor

	// Variables declaration
	private ImageIcon myPicture = UtilGeneral.GetImageIconEnabled(this);
	/**
	 * These are the initial cell contents. The Double distances here are shown only until
	 * fillTableData overwrites every cell with strings.
	 */
	private Object[][] data = {
	        {"Floor", myPicture, 1.0, 2.0, 3.0, 4.0, "standing"},
	        {"Balcony 1", myPicture, 1.0, 2.0, 3.0, 4.0, "standing"},
	        {"Balcony 2", myPicture, 1.0, 2.0, 3.0, 4.0, "standing"}};

	private Object[] columnNames = {"Audience", "Active", "Horizontal", "Vertical", "Horizontal", "Vertical",
	        "Position"};

	/**
	 * It is created during field initialization, before the constructor body, so it is ready when
	 * defineTableStructure installs it.
	 */
	private TableModel myModel = new MyModel(data, columnNames);
	private DataAudience[] audienceData;
	/**
	 * There is one preferred width for each of the seven columns, in column order.
	 */
	private int[] columnWidths = {100, 48, 60, 60, 60, 60, 80};

	private int previousClickedRow = -1;
	private int previousClickedColumn = -1;

	/**
	 * These fields are assigned in initComponents, which must run before any other method here
	 * uses them.
	 */
	private javax.swing.JLabel jLabelDistanceFirstRow;
	private javax.swing.JLabel jLabelDistanceLastRow;
	private javax.swing.JScrollPane jScrollPane1;
	private javax.swing.JTable jTableAudience;
	// End of variables declaration
}
