/*
 * Chooses a color table by name: exactly "SPARC_LUT" gives LutValuesSparc; every other name gives
 * the rainbow table.
 */
package veltenix;

import veltenix.store.LutValuesSparc;

public class LutValuesFactory {
    
	final static String LUT_NAME = "RAINBOW_LUT";
	
    public static LutValues getLutValues( String name ) {
    	
        if ( name.compareTo("SPARC_LUT") == 0 ) {
            return new LutValuesSparc();
        } 
        else
        {
        	return new LutValuesRainBow();
        }
    }
 

}
