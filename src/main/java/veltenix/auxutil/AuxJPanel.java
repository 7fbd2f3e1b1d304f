package veltenix.auxutil;

import javax.swing.JPanel;

/**
 * Panel holding the controls of the system design dialog.
 */
public class AuxJPanel extends JPanel
{
   public AuxJPanel()
   {
      super();
   }
}
