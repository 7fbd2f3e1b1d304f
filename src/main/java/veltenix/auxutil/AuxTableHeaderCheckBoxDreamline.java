package veltenix.auxutil;

import veltenix.util.UtilGeneral;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

/**
 * Column header renderer of the Dreamline angle table: a check box with the column name
 * (getText()) for the Auto and Manual columns.
 * <p>
 * The header of the column whose angles are in use is checked. The other one is clickable:
 * a mouse click on it in the table header checks the box, which fires itemStateChanged on the
 * item listener (DialogSystemDesign, which then switches between AUTO and MANUAL angles).
 * Clicks on the checked header do nothing.
 */
public class AuxTableHeaderCheckBoxDreamline extends JCheckBox implements TableCellRenderer
{
   private boolean _clickable;
   private JTableHeader _header = null;

   private final MouseAdapter _mouseListener = new MouseAdapter()
   {
      @Override
      public void mouseClicked( MouseEvent e)
      {
         headerClicked( e);
      }
   };

   /**
    * @param clickable    true for the column whose angles are not in use: shown unchecked, a click checks it;
    *                     false for the column in use: shown checked
    * @param itemListener receives the item event of the click
    */
   public AuxTableHeaderCheckBoxDreamline( boolean clickable, ItemListener itemListener)
   {
      super();
      _clickable = clickable;
      setSelected( ! clickable);
      addItemListener( itemListener);

      setIcon( UtilGeneral.GetImageIconDisabled( this));
      setSelectedIcon( UtilGeneral.GetImageIconEnabled( this));
      setFont( new Font( "Tahoma", Font.BOLD, 15));
      setForeground( Color.white);
      setBackground( new Color( 41, 4, 90));
      setOpaque( true);
      setHorizontalAlignment( SwingConstants.CENTER);
      setBorder( BorderFactory.createEtchedBorder());
      setBorderPainted( true);
   }

   /**
    * Shows the column name; on first use listens to the mouse clicks on the table header.
    */
   public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected,
                                                   boolean hasFocus, int row, int column)
   {
      if( _header == null && table != null && table.getTableHeader() != null)
      {
         _header = table.getTableHeader();
         _header.addMouseListener( _mouseListener);
      }
      setText( value == null ? "" : value.toString());
      return this;
   }

   /**
    * A click on the header of this renderer's column checks the box if it is clickable.
    * Stops listening once the renderer is no longer used by any column of the table.
    */
   private void headerClicked( MouseEvent e)
   {
      JTable table = _header.getTable();
      if( table == null)
      {
         return;
      }
      TableColumnModel columnModel = table.getColumnModel();

      boolean used = false;
      for( int i = 0; i < columnModel.getColumnCount(); i++)
      {
         if( columnModel.getColumn( i).getHeaderRenderer() == this)
         {
            used = true;
         }
      }
      if( ! used)
      {
         _header.removeMouseListener( _mouseListener);
         _header = null;
         return;
      }

      int viewColumn = _header.columnAtPoint( e.getPoint());
      if( viewColumn < 0 || columnModel.getColumn( viewColumn).getHeaderRenderer() != this)
      {
         return;
      }

      if( _clickable && ! isSelected())
      {
         JTableHeader header = _header;
         setSelected( true);  // fires itemStateChanged
         header.repaint();
      }
   }
}
