package veltenix;

import veltenix.util.UtilGraphics;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

/**
 * Panel with a brushed metal background and border, behind the buttons and combos
 */
public class PanelMetalBackground extends JPanel {

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        UtilGraphics.drawPanelBorderAndSetBackgroundMetal(this, (Graphics2D) g);
    }
}
