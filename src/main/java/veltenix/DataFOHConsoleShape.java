package veltenix;

import veltenix.util.UtilDraw;

import java.awt.Color;
import java.awt.Graphics2D;

public class DataFOHConsoleShape {
	
	/**
	 * The last point repeats the first; the drawing loop skips it because fillPolygon closes the
	 * outline itself.
	 */
	static double[][] shape = {{0,0},
		{0,0.7},
		{0.1,0.7},
		{0.9,0.45},
		{0.1,0.45},
		{0.1,0.1},
		{0.5,0.1},
		{0.5,0},
		{0,0}};//meters starting from lower left going ccw
	
	double times = 1.5;
	
	int[] hPoints = new int[shape.length-1];
	int[] vPoints = new int[shape.length-1];

	public static void DrawMixingConsole(DreamlineData dreamlineData, UtilDraw drawUtil, Graphics2D g2d){
		//draw mixing console position as a polygon
		
		double xRef = dreamlineData.getReferenceDistance();
		double yRef = dreamlineData.getAudienceHeightFromDistance(xRef, false);
		double times = 1.5;
		
		int[] hPoints = new int[shape.length-1];
		int[] vPoints= new int[shape.length-1];
		for (int i=0; i<(shape.length-1);i++) {
			// x is shifted by -1 m and scaled by 1.5. So x=0 maps to xRef-1.5 and x=0.9 maps to
			// xRef-0.15.
			hPoints[i] = drawUtil.fromX2H(xRef+times*(shape[i][0]-1));//offset so that lower left is at xRef
			vPoints[i] = drawUtil.fromY2V(yRef+times*(shape[i][1]+0));
		}
		// Alpha 178 of 255 is about 70% opaque.
		g2d.setColor(new Color(0, 0, 0, 178)); //transparent black
		g2d.fillPolygon(hPoints, vPoints, vPoints.length);
	}		
	
}
