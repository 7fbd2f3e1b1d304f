package veltenix.auxutil;

import javax.swing.table.DefaultTableModel;

/**
 * Table model of the Dreamline angle table (DialogSystemDesign, store.PanelSystemSettings):
 * one row per cabinet of the 12 cabinet array; columns: active state (Boolean, editable),
 * auto angle and manual angle (Strings, shown only: the Dreamline angles between cabinets are fixed).
 */
public class AuxAngleTableModelDreamline extends DefaultTableModel
{
   /** number of rows: cabinets of a Dreamline array */
   public static final int NUMBER_OF_ROWS = 12;

   public static final int COLUMN_ACTIVE = 0;
   public static final int COLUMN_AUTO   = 1;
   public static final int COLUMN_MANUAL = 2;

   private static final String[] ColumnNames = { "On", "Auto", "Manual" };

   /**
    * Creates the table with all rows inactive and no angles; the dialog fills in the values.
    */
   public AuxAngleTableModelDreamline()
   {
      super( ColumnNames, NUMBER_OF_ROWS);

      for( int i = 0; i < NUMBER_OF_ROWS; i++)
      {
         setValueAt( Boolean.FALSE, i, COLUMN_ACTIVE);
         setValueAt( "", i, COLUMN_AUTO);
         setValueAt( "", i, COLUMN_MANUAL);
      }
   }

   /**
    * Boolean for the active column (check box editor), String for the angles.
    */
   @Override
   public Class getColumnClass( int column)
   {
      return column == COLUMN_ACTIVE ? Boolean.class : String.class;
   }

   /**
    * Only the active state of a cabinet can be changed.
    */
   @Override
   public boolean isCellEditable( int row, int column)
   {
      return column == COLUMN_ACTIVE;
   }
}
