package veltenix;

import veltenix.util.UtilGraphics;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagLayout;

import javax.swing.JPanel;

/**
 * Content panel of the main window: lays out the plots and the button panels
 * (GridBag) on a matte background
 */
public class PanelMainFrame extends JPanel {

    /** Creates the panel with an empty GridBag layout */
    public PanelMainFrame() {
        setLayout(new GridBagLayout());
    }

    /**
     * Repaint the panel and the parts laid into it
     */
    public void UpdateDrawing() {
        // repainting the panel repaints the parts laid into it
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        UtilGraphics.drawPanelMattedBackground(this, (Graphics2D) g);
    }
}
