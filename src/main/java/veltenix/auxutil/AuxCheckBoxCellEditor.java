/*
 * Table cell editor that edits values through a plain JCheckBox.
 */
package veltenix.auxutil;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;

public class AuxCheckBoxCellEditor extends DefaultCellEditor
{
   public AuxCheckBoxCellEditor() {

      super( new JCheckBox());
   }
}
