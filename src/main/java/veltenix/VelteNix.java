/*
 * Starts the application: it turns on decorated windows and tries to install a named look and
 * feel, keeping the default one if that fails, then builds and shows MainFrame on the Swing event
 * thread.
 */
package veltenix;

import java.awt.EventQueue;

import javax.swing.JFrame;
import javax.swing.UIManager;

/**
 * The main application class for Dream Line utility
 *
 */
public class VelteNix {

    public static void main(String[] args) {
        // Use look-and-feel window decorations and set TinyLookAndFeel
        JFrame.setDefaultLookAndFeelDecorated(true);
        
        
        
        try
        { 
            UIManager.setLookAndFeel("de.muntjak.tinylookandfeel.TinyLookAndFeel");
        }
        catch(Exception e)
        {
            System.out.println("de.muntjak.tinylookandfeel.TinyLookAndFeel failed to "
                + "initialize");
        }
        // Swing components are meant to be created on the event dispatch thread, so the frame is
        // built through invokeLater.
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                MainFrame mainFrame = new MainFrame();
                mainFrame.pack();
                mainFrame.setVisible(true);
            }
        });
    }

}
