/*
 * A combo box preloaded with the given string items.
 */
package veltenix.store;

import javax.swing.JComboBox;

public class MyComboBoxRenderer
    extends JComboBox
{
	public MyComboBoxRenderer ( String[] items )
	{
	    super (items);
	}

} // MyComboBoxRenderer
