package veltenix.auxutil;

import javax.swing.table.DefaultTableModel;

/**
 * Table model of the Linex / SPX angle table (DialogSystemDesign): 24 rows, one per possible
 * cabinet; columns: number, cabinet type, auto angle, manual angle (all Strings).
 * The rows of the used cabinets get the given type; their type and manual angle can be edited,
 * except the manual angle of the first cabinet (that one is the rigging angle).
 */
public class AuxAngleTableModelLinexSPX extends DefaultTableModel
{
   /** number of rows: the most cabinets of an array */
   public static final int NUMBER_OF_ROWS = 24;

   public static final int COLUMN_NUMBER = 0;
   public static final int COLUMN_TYPE   = 1;
   public static final int COLUMN_AUTO   = 2;
   public static final int COLUMN_MANUAL = 3;

   private static final String[] ColumnNames = { "#", "Type", "Auto", "Manual" };

   private int _numberOfSpeakers = 0;

   /**
    * @param numberOfSpeakers number of cabinets in use (the first rows)
    * @param subType          cabinet type shown in the rows in use
    */
   public AuxAngleTableModelLinexSPX( int numberOfSpeakers, String subType)
   {
      super( ColumnNames, NUMBER_OF_ROWS);

      _numberOfSpeakers = numberOfSpeakers;

      for( int i = 0; i < NUMBER_OF_ROWS; i++)
      {
         setValueAt( String.valueOf( i + 1), i, COLUMN_NUMBER);
         setValueAt( i < numberOfSpeakers ? subType : "", i, COLUMN_TYPE);
         setValueAt( "", i, COLUMN_AUTO);
         setValueAt( "", i, COLUMN_MANUAL);
      }
   }

   @Override
   public Class getColumnClass( int column)
   {
      return String.class;
   }

   /**
    * Type and manual angle of the cabinets in use; not the manual angle of the first cabinet.
    */
   @Override
   public boolean isCellEditable( int row, int column)
   {
      if( row >= _numberOfSpeakers)
      {
         return false;
      }
      return column == COLUMN_TYPE || ( column == COLUMN_MANUAL && row > 0);
   }
}
