/*
 * Combo box over a string array whose list entries are left-aligned and whose font is 16-point
 * plain Arial.
 */
package veltenix.auxutil;

import java.awt.Font;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.ListCellRenderer;

class AuxComboBoxLargeFont extends JComboBox
{
   public AuxComboBoxLargeFont( String[] strings) {

      super( strings);

      // The cast holds because DefaultListCellRenderer is a JLabel.
      ListCellRenderer r = new DefaultListCellRenderer();
      ((JLabel)r).setHorizontalAlignment(JLabel.LEFT);
      setRenderer( r);

      setFont(new Font("Arial", 0, 16));
   }
}
