/*
 * An applet whose init reads its message parameter, prepares a bold 48-point font and opens the
 * application's MainFrame window, while its own paint draws nothing.
 */
package veltenix.store;

import veltenix.MainFrame;

import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JMenuItem;

public class FrameApplet extends JApplet {

  JFrame fFrame;
  JMenuItem fMenuClose;
  JMenuItem fMenuOpen;
  protected String message;
  protected Font   font;

  public FrameApplet() {

  }

  @Override
  public void init() {
    message = getParameter("message");
    font    = new Font("Helvetica", Font.BOLD, 48);

    MainFrame mainFrame = new MainFrame();
    mainFrame.setVisible(true);
  }

  @Override
  public void paint(Graphics g) {
  }
}
