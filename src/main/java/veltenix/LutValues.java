/*
 * Maps an integer level to the Color drawn for it.
 */
package veltenix;

import java.awt.Color;

public interface LutValues {
    
    public Color getColor( int currentSPL );
}
