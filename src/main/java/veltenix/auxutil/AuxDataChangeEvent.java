/*
 * Event that pairs a source object with one AuxDataChange, delivered through
 * AuxDataChangeListener.dataChangeReceived.
 */
package veltenix.auxutil;

import java.util.EventObject;

public class AuxDataChangeEvent extends EventObject
{

   /**
    * AuxDataChangeEvent
    */
   public AuxDataChangeEvent( Object source, AuxDataChange dataChange)
   {
      // EventObject's constructor rejects a null source with IllegalArgumentException.
      super( source);
      _dataChange = dataChange;
   }

   /**
    * dataChange
    */
   public AuxDataChange dataChange()
   {
      return _dataChange;
   }

   private AuxDataChange _dataChange;
}
