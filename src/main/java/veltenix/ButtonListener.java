/*
 * Handles only the "Update Now" action command: it logs a line and, if a panel was given, asks
 * that panel to redraw; other commands do nothing.
 */
package veltenix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ButtonListener implements ActionListener {
    DrawGraphPanel _panel = null;
    ButtonListener(){};
    ButtonListener(DrawGraphPanel panel){
        _panel = panel;
    }
    public void actionPerformed(ActionEvent e) {
        if (e.getActionCommand().equals("Update Now")) {
            System.out.println("Button1 has been clicked");
            if( _panel != null)
                _panel.updateDrawingPanel();
        }
    }
}
