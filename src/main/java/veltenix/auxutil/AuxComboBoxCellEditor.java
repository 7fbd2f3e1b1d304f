/*
 * Table cell editor that offers the given strings in an AuxComboBoxLargeFont drop-down.
 */
package veltenix.auxutil;

import javax.swing.DefaultCellEditor;

public class AuxComboBoxCellEditor extends DefaultCellEditor
{
   public AuxComboBoxCellEditor( String[] strings) {

      super( new AuxComboBoxLargeFont( strings));
   }
}
