/*
 * Table cell renderer that shows rows below the active count in white text on the table's
 * background. All other rows, or every row when the count is negative, get the table's text colour
 * on gray.
 */
package veltenix.auxutil;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class AuxAngleTableCellRenderer_SPX_LINEX extends DefaultTableCellRenderer
{
   private int _numberOfActiveRows = -1;

   public AuxAngleTableCellRenderer_SPX_LINEX( int numberOfActiveRows)
   {
      super();
      _numberOfActiveRows = numberOfActiveRows;
   }


   /**
    * active rows are drawn white on the table background, the others on gray
    */
   @Override
   public Component getTableCellRendererComponent( JTable table,
                                                   Object value, boolean isSelected,
                                                   boolean hasFocus, int row, int column)
   {
      setEnabled( table == null || table.isEnabled());

      // A negative count, such as the field's -1 start value, greys every row.
      if( _numberOfActiveRows >= 0)
      {
         if(  row < _numberOfActiveRows)
         {
            setForeground( new Color( 255, 255, 255));
            setBackground( table.getBackground());
         }
         else
         {
            setForeground( table.getForeground());
            setBackground(Color.gray);
         }
      }
      else
      {
         setForeground( table.getForeground());
         setBackground(Color.gray);
      }

      // The colours set above become the unselected colours applied here; selected cells use the
      // table's selection colours.
      super.getTableCellRendererComponent( table, value, isSelected, hasFocus, row, column);
      return this;
   }
}
