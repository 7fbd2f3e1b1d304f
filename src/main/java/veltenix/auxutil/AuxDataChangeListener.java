/*
 * Callback interface through which a receiver is handed each AuxDataChangeEvent.
 */
package veltenix.auxutil;

public interface AuxDataChangeListener
{

   public void dataChangeReceived( AuxDataChangeEvent event);

}
