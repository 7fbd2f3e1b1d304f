package testing;

import javax.swing.JTable;

/**
 * A table that renders and edits each column by the class of its values,
 * so that a column of Boolean values shows check boxes
 */
public class ATableClass extends JTable {

    @Override
    public Class<?> getColumnClass(int column) {
        if (getRowCount() == 0 || getValueAt(0, column) == null) return super.getColumnClass(column);
        return getValueAt(0, column).getClass();
    }
}
