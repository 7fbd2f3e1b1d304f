package veltenix.auxutil;

import java.awt.event.ItemListener;

/**
 * Column header renderer of the Linex / SPX angle table: the same check box header as the
 * Dreamline table has, for the Auto and Manual columns (see AuxTableHeaderCheckBoxDreamline).
 */
public class AuxTableHeaderCheckBoxLinexSPX extends AuxTableHeaderCheckBoxDreamline
{
   /**
    * @param clickable    true for the column whose angles are not in use (unchecked, a click checks it)
    * @param itemListener receives the item event of the click
    */
   public AuxTableHeaderCheckBoxLinexSPX( boolean clickable, ItemListener itemListener)
   {
      super( clickable, itemListener);
   }
}
