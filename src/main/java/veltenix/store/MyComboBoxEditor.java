/*
 * Table cell editor that edits values through a combo box offering the given strings.
 */
package veltenix.store;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;

public class MyComboBoxEditor
    extends DefaultCellEditor
{
	public MyComboBoxEditor ( String[] items )
	{
	    super (new JComboBox(items));
	}
}
