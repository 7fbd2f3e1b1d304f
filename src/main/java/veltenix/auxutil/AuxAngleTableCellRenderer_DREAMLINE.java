/*
 * Table cell renderer for angle rows. Rows below 12 get white text on the table's background. Rows
 * at or past the active count get one fixed colour for both text and background, which hides their
 * value. The colours are set before the superclass call, which then fills in the value and the
 * selection state.
 */
package veltenix.auxutil;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class AuxAngleTableCellRenderer_DREAMLINE extends DefaultTableCellRenderer
{
   private int _numberOfActiveRows = -1;

   public AuxAngleTableCellRenderer_DREAMLINE( int numberOfActiveRows)
   {
      super();
      _numberOfActiveRows = numberOfActiveRows;
   }


   /**
    * the first 12 rows are drawn white on the table background; inactive rows are hidden
    */
   @Override
   public Component getTableCellRendererComponent( JTable table,
                                                   Object value, boolean isSelected,
                                                   boolean hasFocus, int row, int column)
   {
      setEnabled( table == null || table.isEnabled());

      if(  row < 12)
      {
         setForeground( new Color( 255, 255, 255));
         setBackground( table.getBackground());
      }
      // Checked after the white-row rule, so it wins when both hold; for example, row 5 with 4
      // active rows is hidden.
      if( row >= _numberOfActiveRows)
      {
         setBackground( new Color(  41, 4, 90));
         setForeground( new Color(  41, 4, 90));
      }

      // On a DefaultTableCellRenderer, setForeground and setBackground also store the unselected
      // colours that this call applies. Selected cells take the table's selection colours instead.
      super.getTableCellRendererComponent(
                                          table, value, isSelected, hasFocus, row, column);
      return this;
   }
}
