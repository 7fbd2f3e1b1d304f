package veltenix.auxutil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Column header renderer: the text in bold 15 pt, white on the dialog's dark blue,
 * like the labels of DialogSystemDesign.
 * Renders the given text for the given (model) column, any other column with its own name.
 */
public class AuxTableHeaderBold15 extends DefaultTableCellRenderer
{
   private int _column;
   private String _text;

   /**
    * @param column model index of the column this header belongs to
    * @param text   text shown in that header
    */
   public AuxTableHeaderBold15( int column, String text)
   {
      super();
      _column = column;
      _text = text;

      setFont( new Font( "Tahoma", Font.BOLD, 15));
      setForeground( Color.white);
      setBackground( new Color( 41, 4, 90));
      setOpaque( true);
      setHorizontalAlignment( SwingConstants.CENTER);
      setBorder( BorderFactory.createEtchedBorder());
   }

   @Override
   public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected,
                                                   boolean hasFocus, int row, int column)
   {
      int modelColumn = table == null ? column : table.convertColumnIndexToModel( column);

      if( modelColumn == _column)
      {
         setText( _text);
      }
      else
      {
         setText( value == null ? "" : value.toString());
      }
      return this;
   }
}
