/*
 * Item listener that, on each item event, reads the event's source and whether the item became
 * selected into local variables.
 */
package veltenix.auxutil;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class MyItemListenerColumnAuto implements ItemListener
{
   public MyItemListenerColumnAuto()
   {
   }

   public void itemStateChanged( ItemEvent e)
   {
      Object source = e.getSource();
      boolean auto = e.getStateChange() == ItemEvent.SELECTED;
   }

}
