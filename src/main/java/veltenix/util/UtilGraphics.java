/*
 * Static helpers that draw chart decoration onto a Graphics2D: axis names, tick marks with numeric
 * labels, the plot frame, gradient fills, shapes given in world coordinates, textured panel
 * backgrounds and name/value text rows. World values become pixel positions through a UtilDraw
 * instance, using fromX2H, fromY2V and its screen and world bounds. Each tick method walks its
 * axis, draws a short line and hands the label to the text helper for that side. The text helpers
 * set a fixed Arial font, measure with FontMetrics, draw, and then restore the caller's font.
 * Screen v grows downward, so vMax is the bottom edge of the plot.
 */
package veltenix.util;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.TexturePaint;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * <p>
 * Description: Bundle of Java Swing and Java2D graphics costants and functions
 * </p>
 */

public class UtilGraphics {

	/**
	 * Length in pixels of each tick line, drawn outward from the edge of the world area.
	 */
	public static final int TickMarkLength = 5;
	/**
	 * Point size of the Arial font used for axis names and for text placed with drawString and
	 * drawStringCenter.
	 */
	public static final int AxisNameFontSize = 18;
	/**
	 * Point size of the Arial font used for tick values and boxed text.
	 */
	public static final int AxisValuesFontSize = 15;

	public static final Color MainPanelColor = new Color(54, 4, 70, 255);

 
	/**
	 * Draw a centered string in a windows coordinates (for x-axis values)
	 * 
	 * @param g2d
	 * @param msg
	 * @param xPos
	 * @param yPos
	 */
	public static void drawXAxisTextString(Graphics2D g2d, String msg,
			int xPos, int yPos) {
		// The font is saved here and restored at the end, so the caller's font is unchanged after
		// the call.
		Font oldFont = g2d.getFont();

		g2d.setFont(new Font("Arial", Font.PLAIN, AxisValuesFontSize));
		FontMetrics fm = g2d.getFontMetrics();
		int msg_width = fm.stringWidth(msg);
		int ascent = fm.getMaxAscent();

		// Centers the text on xPos. For example, a width of 30 at xPos 100 starts the text at 85.
		int msg_x = xPos - (int) (msg_width / 2.0);
		// The baseline sits one max ascent plus 5 pixels below yPos, so the glyph tops clear the
		// tick. For example, yPos 400 and ascent 14 give a baseline at 419.
		int msg_y = yPos + ascent  + 5;
		g2d.drawString(msg, msg_x, msg_y);

		g2d.setFont(oldFont);
	}
	
	/**
	 * Draw a centered string in a windows coordinates (for x-axis values at the top)
	 * 
	 * @param g2d
	 * @param msg
	 * @param xPos
	 * @param yPos
	 */
	public static void drawXAxisTopTextString(Graphics2D g2d, String msg,
			int xPos, int yPos) {
		Font oldFont = g2d.getFont();

		g2d.setFont(new Font("Arial", Font.PLAIN, AxisValuesFontSize));
		FontMetrics fm = g2d.getFontMetrics();
		int msg_width = fm.stringWidth(msg);
		int ascent = fm.getMaxAscent();

		int msg_x = xPos - (int) (msg_width / 2.0);
		// The top variant puts the baseline half an ascent plus 5 pixels above yPos, so the text
		// sits over the top edge. With ascent 14 the baseline is at yPos - 12.
		int msg_y = yPos -  (int) (ascent / 2.0) - 5;
		g2d.drawString(msg, msg_x, msg_y);

		g2d.setFont(oldFont);
	}
	
	
	
	/**
	 * draw x-axis value name, centered betwwen min max h, vertical at screen -
	 * bottom
	 * @param g2d
	 * @param msg
	 * @param drawUtil
	 */
	public static void drawXAxisNameString(Graphics2D g2d, String msg,
			UtilDraw drawUtil) {
		// Passes the screen rectangle of drawUtil to the overload that takes explicit bounds.
		drawXAxisNameString(g2d, msg, drawUtil.getScreenMinH(), drawUtil
				.getScreenMaxH(), drawUtil.getScreenMinV(), drawUtil
				.getScreenMaxV());
	}

	
	/**
	 * draw x-axis value name, centered betwwen min max h, vertical at screen -
	 * bottom
	 * @param g2d
	 * @param msg
	 * @param hMin
	 * @param hMax
	 * @param vMin
	 * @param vMax
	 */
	public static void drawXAxisNameString(Graphics2D g2d, String msg,
			int hMin, int hMax, int vMin, int vMax) {
		// Without tick marks, no extra row is reserved for tick values.
		drawXAxisNameString(g2d, msg, hMin, hMax, vMin,
				vMax, false);
	}
	
	public static void drawXAxisNameString(Graphics2D g2d, String msg,
			int hMin, int hMax, int vMin, int vMax, boolean tickMarksUsed) {

		// The name is centered between the horizontal screen bounds and placed below the bottom
		// edge vMax.
		int xPos = (int) ((hMin + hMax) / 2.0);
		int yPos = vMax;

		Font oldFont = g2d.getFont();

		g2d.setFont(new Font("Arial", Font.PLAIN, AxisNameFontSize));
		FontMetrics fm = g2d.getFontMetrics();
		int msg_width = fm.stringWidth(msg);
		int ascent = fm.getMaxAscent();
		int descent = fm.getMaxDescent();

		int msg_x = xPos - (int) (msg_width / 2.0);
		// The baseline is two ascents plus one descent below vMax, which leaves a row free. For
		// example, vMax 400, ascent 17 and descent 4 give 438.
		int msg_y = yPos + ascent + descent + ascent;
		// leave room for the tick mark values
		if (tickMarksUsed) {
			// Pushes the name down by one more line height, so it falls below the tick value
			// labels. With the same example numbers the baseline moves to 459.
			msg_y += ascent + descent;
		}
		g2d.drawString(msg, msg_x, msg_y);

		g2d.setFont(oldFont);
	}

	
	/**
	 * Draw string at point (a world coordinates) 
	 * @param g2d
	 * @param msg
	 * @param color
	 * @param p
	 * @param drawUtility
	 */
	public static void drawString(Graphics2D g2d, String msg, Color color,
			Point2D.Double p, UtilDraw drawUtility) {
		
		// Maps the world point to pixels. The text's baseline starts exactly at that pixel.
		int xPos =  drawUtility.fromX2H(p.x);
		int yPos = drawUtility.fromY2V(p.y);

		Font oldFont = g2d.getFont();

		g2d.setFont(new Font("Arial", Font.PLAIN, AxisNameFontSize));
		FontMetrics fm = g2d.getFontMetrics();
		int msg_width = fm.stringWidth(msg);
		int ascent = fm.getMaxAscent();
		int descent = fm.getMaxDescent();

		int msg_x = xPos;
		int msg_y = yPos;
		// Only the font is restored afterwards, so the given color stays set on g2d after return.
		g2d.setColor(color);
		g2d.drawString(msg, msg_x, msg_y);

		g2d.setFont(oldFont);
	}
	
	/**
	 * Draw centered string at point (a world coordinates) 
	 * @param g2d
	 * @param msg
	 * @param color
	 * @param p
	 * @param drawUtility
	 */
	public static void drawStringCenter(Graphics2D g2d, String msg, Color color,
			Point2D.Double p, UtilDraw drawUtility) {
		
		int xPos =  drawUtility.fromX2H(p.x);
		int yPos = drawUtility.fromY2V(p.y);

		Font oldFont = g2d.getFont();

		g2d.setFont(new Font("Arial", Font.PLAIN, AxisNameFontSize));
		FontMetrics fm = g2d.getFontMetrics();
		int msg_width = fm.stringWidth(msg);
		int ascent = fm.getMaxAscent();
		int descent = fm.getMaxDescent();

		// Centers horizontally on the mapped point.
		int msg_x = xPos - (int) (msg_width / 2.0);
		// Moves the baseline down by half of (ascent - descent), which places the middle of the
		// glyph box near the point. For example, ascent 17 and descent 4 move it down by 6.
		int msg_y = yPos + (int)((ascent-descent)/2.0);
		g2d.setColor(color);
		g2d.drawString(msg, msg_x, msg_y);

		g2d.setFont(oldFont);
	}
	
	

	/**
	 * Draw a string rotated by the given angle (in degrees) around (x, y)
	 * @param text
	 * @param g2
	 * @param x
	 * @param y
	 * @param rotation
	 */
	public static void drawRotatedString(String text, Graphics2D g2, float x,
			float y, double rotation) {
		double angle = Math.toRadians(rotation);
		AffineTransform saved = g2.getTransform();
		// Rotates about (x, y), so the string still begins at (x, y) and then runs along the
		// rotated direction. Because screen y points down, -90 degrees makes the text read from
		// bottom to top.
		AffineTransform rotate = AffineTransform.getRotateInstance(angle, x, y);
		g2.transform(rotate);
		g2.drawString(text, x, y);
		// Putting back the saved transform keeps the rotation from affecting later drawing on g2.
		g2.setTransform(saved);
	}

	public static void drawYAxisNameString(Graphics2D g2d, String msg,
			UtilDraw drawUtil) {
		// Passes the screen rectangle of drawUtil to the overload that takes explicit bounds.
		drawYAxisNameString(g2d, msg, drawUtil.getScreenMinH(), drawUtil
				.getScreenMaxH(), drawUtil.getScreenMinV(), drawUtil
				.getScreenMaxV());
	}

	public static void drawYAxisNameString(Graphics2D g2d, String msg,
			int hMin, int hMax, int vMin, int vMax) {
		drawYAxisNameString(g2d, msg, hMin, hMax, vMin,
				vMax, false);
	}

	public static void drawYAxisNameString(Graphics2D g2d, String msg,
			int hMin, int hMax, int vMin, int vMax, boolean tickMarksUsed) {


		Font oldFont = g2d.getFont();

		g2d.setFont(new Font("Arial", Font.PLAIN, AxisNameFontSize));
		FontMetrics fm = g2d.getFontMetrics();
		int msg_width = fm.stringWidth(msg);
		int ascent = fm.getMaxAscent();
		int descent = fm.getMaxDescent();

		// After a -90 degree rotation the glyphs extend left of the baseline column, so xPos lies
		// one ascent plus two descents left of hMin, which keeps the text clear of the frame.
		int xPos = hMin - (2 * descent) - ascent;
		// The rotated text runs upward from yPos, so starting half its width below the vertical
		// midpoint centers it. For example, vMin 50, vMax 450 and width 80 give 290.
		int yPos = (vMin + vMax) / 2 + msg_width / 2;

		if (tickMarksUsed) {
			// Shifts the name one line height further left, past the tick value labels.
			xPos -= (descent + ascent);
		}

		// The transform is restored inside drawRotatedString. Only the font has to be restored
		// here.
		drawRotatedString(msg, g2d, xPos, yPos, -90.0);
		g2d.setFont(oldFont);
	}

	/**
	 * Ticks and labels run up the left edge from the larger of yMin and the world minimum, up to
	 * the smaller of yMax and the world maximum. yStep must be greater than zero for the loop to
	 * end.
	 */
	public static void drawTicksYaxisLeft(Graphics2D g2d, UtilDraw drawUtil,
			double yMin, double yMax, double yStep) {
		Color oldColor = g2d.getColor();
		Stroke oldStroke = g2d.getStroke();
		g2d.setColor(new Color(0, 0, 0));

		double yVal = yMin;
		if (yVal < drawUtil.getWorldMinY()) {
			yVal = drawUtil.getWorldMinY(); 
		}
		// Example: with yMin -1, a world range of 0 to 5, yMax 2 and step 0.5, ticks fall at 0.0,
		// 0.5, 1.0, 1.5 and 2.0.
		while ((yVal <= drawUtil.getWorldMaxY()) && (yVal <= yMax) ) {
			int vVal = drawUtil.fromY2V(yVal);
			int hValMin = drawUtil.fromX2H(drawUtil.getWorldMinX());
			// The tick starts at the left edge of the world area and extends TickMarkLength pixels
			// to the left.
			g2d.drawLine(hValMin, vVal, hValMin - TickMarkLength, vVal);

			// Labels always show one decimal place, whatever the size of the step.
			String str = String.format("%.1f", yVal);
			drawYAxisTextString(g2d, str, hValMin, vVal);
			yVal += yStep;
		}

		g2d.setColor(oldColor);
		g2d.setStroke(oldStroke);
	}
	
	 
	public static void drawCircle(int x, int y, int radius,  Graphics2D g2d) {
	    // drawOval takes a bounding box, so the box's corner is moved back by the radius and its
	    // side is the diameter.
	    g2d.drawOval(x - radius, y - radius, radius * 2, radius * 2);
	}
	
	
	/**
	 * Mirrors drawTicksYaxisLeft on the right edge: the tick goes right and the label is
	 * left-aligned after it. yStep must be positive.
	 */
	public static void drawTicksYaxisRight(Graphics2D g2d, UtilDraw drawUtil,
			double yMin, double yMax, double yStep) {
		Color oldColor = g2d.getColor();
		Stroke oldStroke = g2d.getStroke();
		g2d.setColor(new Color(0, 0, 0));

		double yVal = yMin;
		if (yVal < drawUtil.getWorldMinY()) {
			yVal = drawUtil.getWorldMinY(); 
		}
		while ((yVal <= drawUtil.getWorldMaxY()) && (yVal <= yMax) ) {
			int vVal = drawUtil.fromY2V(yVal);
			int hValMax = drawUtil.fromX2H(drawUtil.getWorldMaxX());
			// The tick extends TickMarkLength pixels to the right of the right edge of the world
			// area.
			g2d.drawLine(hValMax, vVal, hValMax + TickMarkLength, vVal);

			String str = String.format("%.1f", yVal);
			drawYAxisRightTextString(g2d, str, hValMax, vVal);
			yVal += yStep;
		}

		g2d.setColor(oldColor);
		g2d.setStroke(oldStroke);
	}

	/**
	 * Ticks run along the bottom edge, the world minimum Y, and follow the same clamping and loop
	 * rules as the y-axis version. xStep must be positive.
	 */
	public static void drawTicksXaxisBottom(Graphics2D g2d, UtilDraw drawUtil,
			double xMin, double xMax, double xStep) {
		Color oldColor = g2d.getColor();
		Stroke oldStroke = g2d.getStroke();
		g2d.setColor(new Color(0, 0, 0));

		double xVal = xMin;
		if (xVal < drawUtil.getWorldMinX()) {
			xVal = drawUtil.getWorldMinX(); 
		}
		while ((xVal <= drawUtil.getWorldMaxX()) && (xVal <= xMax) ) {
			int hVal = drawUtil.fromX2H(xVal);
			int vValMin = drawUtil.fromY2V(drawUtil.getWorldMinY());
			// Increasing v moves down the screen, so this tick points below the plot.
			g2d.drawLine(hVal, vValMin, hVal, vValMin + TickMarkLength);

			String str = String.format("%.1f", xVal);
			drawXAxisTextString(g2d, str, hVal, vValMin);
			xVal += xStep;
		}

		g2d.setColor(oldColor);
		g2d.setStroke(oldStroke);
	}

	/**
	 * Ticks run along the top edge, the world maximum Y. Each tick points upward and its label is
	 * placed above it.
	 */
	public static void drawTicksXaxisTop(Graphics2D g2d, UtilDraw drawUtil,
			double xMin, double xMax, double xStep) {
		Color oldColor = g2d.getColor();
		Stroke oldStroke = g2d.getStroke();
		g2d.setColor(new Color(0, 0, 0));

		double xVal = xMin;
		if (xVal < drawUtil.getWorldMinX()) {
			xVal = drawUtil.getWorldMinX(); 
		}
		while ((xVal <= drawUtil.getWorldMaxX()) && (xVal <= xMax) ) {
			int hVal = drawUtil.fromX2H(xVal);
			int vValMax = drawUtil.fromY2V(drawUtil.getWorldMaxY());
			g2d.drawLine(hVal, vValMax, hVal, vValMax - TickMarkLength);

			String str = String.format("%.1f", xVal);
			drawXAxisTopTextString(g2d, str, hVal, vValMax);
			xVal += xStep;
		}

		g2d.setColor(oldColor);
		g2d.setStroke(oldStroke);
	}

	/**
	 * Draw a right-aligned string left of a position in windows coordinates (for y-axis values)
	 * 
	 * @param g2d
	 * @param msg
	 * @param xPos
	 * @param yPos
	 */
	public static void drawYAxisTextString(Graphics2D g2d, String msg,
			int xPos, int yPos) {
		Font oldFont = g2d.getFont();

		g2d.setFont(new Font("Arial", Font.PLAIN, AxisValuesFontSize));
		FontMetrics fm = g2d.getFontMetrics();
		int msg_width = fm.stringWidth(msg);
		int ascent = fm.getMaxAscent();
		int descent = fm.getMaxDescent();

		// Right-aligns the text so that it ends 10 pixels left of xPos.
		int msg_x = xPos - msg_width - 10;
		// Adding half the ascent to the baseline roughly centers the digits vertically on the
		// tick.
		int msg_y = yPos + ascent / 2;

		g2d.drawString(msg, msg_x, msg_y);

		g2d.setFont(oldFont);
	}

	/**
	 * Draw a centered string in a windows coordinates
	 * 
	 * @param g2d
	 * @param msg
	 * @param xPos
	 * @param yPos
	 */
	public static void drawBoxedTextString(Graphics2D g2d, String msg,
			int xPos, int yPos) {
		Font oldFont = g2d.getFont();

		g2d.setFont(new Font("Arial", Font.PLAIN, AxisValuesFontSize));
		FontMetrics fm = g2d.getFontMetrics();
		int msg_width = fm.stringWidth(msg);
		int ascent = fm.getMaxAscent();
		int descent = fm.getMaxDescent();

		// Centers the text horizontally on xPos and, through the half-ascent shift on the next
		// line, roughly centers it vertically on yPos.
		int msg_x = xPos - (int) (msg_width / 2.0);
		int msg_y = yPos + ascent / 2;

		g2d.drawString(msg, msg_x, msg_y);

		g2d.setFont(oldFont);
	}

	/**
	 * Draw a string right of a position in windows coordinates (for right y-axis values)
	 * 
	 * @param g2d
	 * @param msg
	 * @param xPos
	 * @param yPos
	 */
	public static void drawYAxisRightTextString(Graphics2D g2d, String msg,
			int xPos, int yPos) {
		Font oldFont = g2d.getFont();

		g2d.setFont(new Font("Arial", Font.PLAIN, AxisValuesFontSize));
		FontMetrics fm = g2d.getFontMetrics();
		int msg_width = fm.stringWidth(msg);
		int ascent = fm.getMaxAscent();
		int descent = fm.getMaxDescent();

		// Left-aligned text starting 10 pixels right of the tick, centered vertically the same way
		// as the left-hand labels.
		int msg_x = xPos + 10;
		int msg_y = yPos + ascent / 2;

		g2d.drawString(msg, msg_x, msg_y);

		g2d.setFont(oldFont);
	}

	/**
	 * Outlines the screen rectangle with four 2-pixel dark lines. The color and stroke are
	 * restored afterwards.
	 */
	public static void drawGraphBox(Graphics2D g2d, UtilDraw drawUtil) {
		Color oldColor = g2d.getColor();
		Stroke oldStroke = g2d.getStroke();

		int hMin = drawUtil.getScreenMinH();
		int hMax = drawUtil.getScreenMaxH();
		int vMin = drawUtil.getScreenMinV();
		int vMax = drawUtil.getScreenMaxV();

		g2d.setColor(new Color(35, 0, 35));
		g2d.setStroke(new BasicStroke(2));

		g2d.drawLine(hMin, vMin, hMin, vMax);

		g2d.drawLine(hMin, vMax, hMax, vMax);

		g2d.drawLine(hMax, vMax, hMax, vMin);

		g2d.drawLine(hMax, vMin, hMin, vMin);

		g2d.setColor(oldColor);
		g2d.setStroke(oldStroke);

	}

	public static void fillGradientBox(Graphics2D g2d, UtilDraw drawUtil) {
		Color oldColor = g2d.getColor();
		Stroke oldStroke = g2d.getStroke();

		int hMin = drawUtil.getScreenMinH();
		int hMax = drawUtil.getScreenMaxH();
		int vMin = drawUtil.getScreenMinV();
		int vMax = drawUtil.getScreenMaxV();

		g2d.setColor(new Color(35, 0, 35));
		g2d.setStroke(new BasicStroke(2));

		Color gradientDark = new Color(40, 4, 90, 255);
		Color gradientLight = new Color(70, 7, 135, 255);
		// GradientPaint points are in user space starting at x 0, not at hMin, so the ramp from
		// light to dark ends at x = hMax - hMin - 2. Because the gradient is acyclic, everything
		// to the right of that stays gradientDark.
		GradientPaint gp2 = new GradientPaint(0, 0, gradientLight, (float)(hMax-hMin)-2, 0, gradientDark);
		g2d.setPaint(gp2);
		// The fill is inset by one pixel on each side, so the outermost ring of pixels inside the
		// screen rectangle is left unpainted.
		g2d.fillRect(hMin+1, vMin+1, hMax-hMin-2, vMax-vMin-2);
		
		Color gradientDarkTransHalf = new Color(40, 4, 90, 196);
		Color gradientLightTranshalf = new Color(70, 7, 135, 196);
		// A second pass lays a vertical light-to-dark ramp over the first, with alpha 196, so both
		// gradients show through.
		GradientPaint gp3 = new GradientPaint((float)(hMax-hMin)-2, 0, gradientLightTranshalf, (float)(hMax-hMin)-2, (float)(vMax-vMin)-2, gradientDarkTransHalf);
		g2d.setPaint(gp3);
		g2d.fillRect(hMin+1, vMin+1, hMax-hMin-2, vMax-vMin-2);

		 // setColor also replaces the gradient paint, so later drawing uses the caller's color
		 // again.
		 g2d.setColor(oldColor);
		 g2d.setStroke(oldStroke);
	}
	
	public static void fillGradientPolygon(Graphics2D g2d, int[] xPoints, int[] yPoints) {
		Color oldColor = g2d.getColor();
		Stroke oldStroke = g2d.getStroke();
		
		g2d.setColor(new Color(35, 0, 35));
		g2d.setStroke(new BasicStroke(2));

		int light = 180;
		int dark = 90;
		Color gradientDark = new Color(dark, dark, dark, 255);
		Color gradientLight = new Color(light, light, light, 255);
		
		// The gray ramp runs from vertex 0 (light) to vertex 1 (dark), so the polygon needs at
		// least two points. The point count comes from yPoints.length, so xPoints must be at least
		// as long.
		GradientPaint gp2 = new GradientPaint(xPoints[0], yPoints[0], gradientLight, xPoints[1], yPoints[1], gradientDark); 
		
		g2d.setPaint(gp2);
		g2d.fillPolygon(xPoints, yPoints, yPoints.length);
		 
		g2d.setColor(oldColor);
		g2d.setStroke(oldStroke);
	}

	/**
	 * Fills a circle centered on the mean of the vertices. Its diameter is the distance from
	 * vertex 2 to vertex 3, and its gray gradient runs along that direction. The arrays need at
	 * least four points, and vertices 2 and 3 must differ, because dist is used as a divisor.
	 */
	public static void fillGradientCircle(Graphics2D g2d, int[] xPoints,
			int[] yPoints) {
		
		Color oldColor = g2d.getColor();
		Stroke oldStroke = g2d.getStroke();
		
		g2d.setColor(new Color(35, 0, 35));
		g2d.setStroke(new BasicStroke(2));
		
		//Calcualting center of polygon
		long xCenter = 0;
		// The sums are kept as long so that adding many int coordinates cannot overflow. The
		// integer division below truncates the mean.
		long yCenter = 0;
		
		for (int i=0; i < xPoints.length; i++) {
			xCenter += xPoints[i];
			yCenter += yPoints[i];
		}
		xCenter /= xPoints.length;
		yCenter /= yPoints.length;
		
		
		double dx = (xPoints[3] - xPoints[2]);
		double dy = (yPoints[3] - yPoints[2]);
		
		double dist = Math.sqrt(dx*dx + dy*dy);
		double radius = dist / 2.0;
		
		// After this step, dx and dy form a unit vector pointing from vertex 2 to vertex 3.
		dx /= dist;
		dy /= dist;
		
		// Example: for the square (0,0), (10,0), (10,10), (0,10), the center is (5,5) and the
		// radius is 5, so the oval's box is (0,0) with side 10.
		int leftUpperX = (int)xCenter - (int)radius;
		int leftUpperY = (int)yCenter - (int)radius;
		int distance = 2 * (int)radius;

		int light = 180;
		int dark = 90;
		Color gradientDark = new Color(dark, dark, dark, 255);
		Color gradientLight = new Color(light, light, light, 255);
		
		// In that square, the unit vector is (-1,0), so the light end lies at (0,5) and the dark
		// end at (10,5).
		float xTop = (float)(xCenter + radius * dx);
		float yTop = (float)(yCenter + radius * dy);
		float xBot = (float)(xCenter - radius * dx);
		float yBot = (float)(yCenter - radius * dy);

		GradientPaint gp2 = new GradientPaint(xTop, yTop, gradientLight, xBot, yBot, gradientDark); 
		g2d.setPaint(gp2);
		g2d.fillOval(leftUpperX, leftUpperY, distance, distance);
		
		g2d.setColor(oldColor);
		g2d.setStroke(oldStroke);

	}

	public static void drawWorldRectangle(Point2D leftTop,
			Point2D rightBottom, Color lineColor, UtilDraw drawUtil,
			Graphics2D g) {
		 

		int h0 = drawUtil.fromX2H(leftTop.getX());
		int v0 = drawUtil.fromY2V(leftTop.getY());

		int h1 = drawUtil.fromX2H(rightBottom.getX());
		int v1 = drawUtil.fromY2V(rightBottom.getY());

		g.setColor(lineColor);
		// leftTop must map to the upper-left pixel. Math.abs keeps the size non-negative but does
		// not move the origin. The line color stays set on g after return.
		g.drawRect(h0, v0, Math.abs((h1 - h0)), Math.abs((v1 - v0)));
	}

	public static void fillWorldRectangle(Point2D leftTop,
			Point2D rightBottom, Color fillColor, UtilDraw drawUtil,
			Graphics2D g) {

		int h0 = drawUtil.fromX2H(leftTop.getX());
		int v0 = drawUtil.fromY2V(leftTop.getY());

		int h1 = drawUtil.fromX2H(rightBottom.getX());
		int v1 = drawUtil.fromY2V(rightBottom.getY());

		g.setColor(fillColor);
		// drawRect covers width+1 by height+1 pixels, so adding 1 here makes the fill cover the
		// same pixels as drawWorldRectangle's outline.
		g.fillRect(h0, v0, Math.abs((h1 - h0)) + 1, Math.abs(v1 - v0) + 1);

	}

	public static void drawWorldLine(Line2D line, 
			UtilDraw drawUtil, Graphics2D g) {
		// Maps the line's two endpoints through the point overload.
		drawWorldLine(line.getP1(), line.getP2(), drawUtil, g);
	}
	
	
	public static void drawWorldLine(Point2D start, Point2D end,
			UtilDraw drawUtil, Graphics2D g) {

		int h0 = drawUtil.fromX2H(start.getX());
		int v0 = drawUtil.fromY2V(start.getY());

		int h1 = drawUtil.fromX2H(end.getX());
		int v1 = drawUtil.fromY2V(end.getY());
		g.drawLine(h0,v0,h1,v1);
	}
	

	/**
	 * Draw brushed metal background image and set border colors for the panel 
	 * 
	 * @param panel
	 * @param g
	 */
	public static void drawPanelBorderAndSetBackgroundMetal(JPanel panel, Graphics2D g) {
		 
		// The texture is painted first, and the bevel lines below are drawn over it.
		drawPanelBorderTiledBackground(panel, g); 
	
		int height = panel.getHeight();
		int width = panel.getWidth();
		
		Color oldColor = g.getColor();
		Stroke oldStroke = g.getStroke();
		
		// Gray 1-pixel lines along the top and left edges at inset 1, then darker ones at inset 2.
		g.setColor(new Color(169, 170, 162));
		g.drawLine(1, 1, 1, height-1);
		g.drawLine(1, 1, width-1, 1);
		
		g.setColor(new Color(112, 113, 105));
		g.drawLine(2, 2, 2, height-2);
		g.drawLine(2, 2, width-2, 2);
		
		g.setColor(new Color(253, 253, 251));
		// A 2-pixel near-white line along the bottom and right edges finishes the bevel.
		g.setStroke(new BasicStroke(2.0f));
		g.drawLine(2, height-2, width, height-2);
		g.drawLine(width-2, 2, width-2, height-2);
		
	
		g.setColor(oldColor);
		g.setStroke(oldStroke);
		
		
	}
	
	/**
	 * Set background color to brushed metal "paint"
	 * 
	 * @param panel
	 * @param g2d
	 */
	public static void drawPanelBorderTiledBackground(JPanel panel, Graphics2D g2d) {
		// paint is a fresh local, so the texture image is fetched and wrapped again on every call.
		TexturePaint paint = null;
		if (paint == null) {
			try {
				// Any exception while getting or wrapping the image leaves paint null, and then
				// nothing is drawn.
				BufferedImage bim = UtilGeneral.GetBrushedMetalBackgroundImage(panel);
								
				int height = bim.getHeight();
				int width = bim.getWidth();
				// The anchor rectangle starts at the origin and has the image's size, so the tiles
				// repeat from (0,0) in user space.
				paint = new TexturePaint(bim, new Rectangle(0, 0, width, height));
			} catch (Exception ex) {
			}
		}
		if (paint != null) {
			g2d.setPaint(paint);
			// Fills only the current clip, which is the region being repainted. The texture stays
			// set as g2d's paint after return.
			g2d.fill(g2d.getClip());
		}
	}

	
	/**
	 * Set background color to matte brushed "paint" 
	 * 
	 * @param panel
	 * @param g
	 */
	public static void drawPanelMattedBackground(JPanel panel, Graphics2D g) {
		TexturePaint paint = null;
		if (paint == null) {
			try {
				// Works the same way as the brushed-metal version but uses the matte image.
				BufferedImage bim = UtilGeneral.GetMatteBackgroundImage(panel);
				int height = bim.getHeight();
				int width = bim.getWidth();
				paint = new TexturePaint(bim, new Rectangle(0, 0, width, height));
			} catch (Exception ex) {
			}
		}
		Graphics2D g2d = g;
		if (paint != null) {
			g2d.setPaint(paint);
			g2d.fill(g2d.getClip());
		}
	}
	
	/**
	 * Set background color to matte brushed "paint" 
	 * 
	 * @param frame
	 * @param g
	 */
	public static void drawPanelMattedBackground(JFrame frame, Graphics2D g) {
		TexturePaint paint = null;
		if (paint == null) {
			try {
				// This overload takes its matte image from a JFrame instead of a JPanel.
				BufferedImage bim = UtilGeneral.GetMatteBackgroundImage(frame);
				int height = bim.getHeight();
				int width = bim.getWidth();
				paint = new TexturePaint(bim, new Rectangle(0, 0, width, height));
			} catch (Exception ex) {
			}
		}
		Graphics2D g2d = g;
		if (paint != null) {
			g2d.setPaint(paint);
			g2d.fill(g2d.getClip());
		}
	}
	
	
	
	/**
	 * Set background color to matte brushed "paint" within the given rectangle
	 * 
	 * @param panel
	 * @param g
	 * @param rect
	 */
	public static void drawPanelMattedBackground(JPanel panel, Graphics2D g, Rectangle rect) {
		TexturePaint paint = null;
		if (paint == null) {
			try {
				BufferedImage bim = UtilGeneral.GetMatteBackgroundImage(panel);
				int height = bim.getHeight();
				int width = bim.getWidth();
				paint = new TexturePaint(bim, new Rectangle(0, 0, width, height));
			} catch (Exception ex) {
			}
		}
		Graphics2D g2d = g;
		if (paint != null) {
			g2d.setPaint(paint);
			// Fills only the given rectangle instead of the clip.
			g2d.fill(rect);
		}
	}

	

	public static void drawNameValuePair(Graphics2D g2D, int posV, int posH_name, int posH_value, 
			String name, String value) {
		// The empty unit string means nothing is drawn after the value.
		drawNameValuePair(g2D, posV, posH_name, posH_value, name, value, "");
	}
	
	public static void drawNameValuePair(Graphics2D g2D, int posV, int posH_name, int posH_value, 
			String name, String value, String unitString) {
		drawNameValuePair(g2D, posV, posH_name, posH_value, 
				name, value, unitString, false);
	}
	public static void drawNameValuePair(Graphics2D g2D, int posV, int posH_name, int posH_value, 
			String name, String value, String unitString, boolean asterix) {
		FontMetrics fm = g2D.getFontMetrics();
		// The name, followed by a colon, is left-aligned at posH_name in the current font.
		g2D.drawString(name + ":", posH_name, posV);
		
		int width = fm.stringWidth(value);
		// The value is right-aligned so that it ends at posH_value. For example, a width of 40 at
		// 200 starts it at 160.
		g2D.drawString(value, posH_value-width, posV);
		// With an empty unit nothing more is drawn, not even the asterisk. unitString must not be
		// null.
		if (unitString.length() > 0) {
			// The unit is left-justified in six characters and starts 10 pixels after the value.
			// The asterisk therefore lands at a fixed column for any unit of up to six characters.
			String other = String.format("%-6s", unitString);
			int posH_asterix = posH_value+10+fm.stringWidth(other);
			if (asterix) {
				other +=String.format("*");
			}
			g2D.drawString(other, posH_value + 10, posV);
		}
	}
	public static void drawNameValuePairAlignLeft(Graphics2D g2D, int posV, int posH_name, int posH_value, 
			String name, String value) {
		FontMetrics fm = g2D.getFontMetrics();
		g2D.drawString(name, posH_name, posV);
		// Unlike drawNameValuePair, the value starts at posH_value, after a colon and a space, so
		// it is left-aligned.
		g2D.drawString(": " + value, posH_value, posV);
	}
	
	/**
	 * Draw name at (vert_y, horiz_x) in bold font and return horiz 
	 * where the string ends
	 * 
	 * @param g2D
	 * @param posV
	 * @param posH
	 * @param name
	 * @return horizontal end position of the drawn string
	 */
	public static int drawNameBold(Graphics2D g2D, int posV, int posH, String name) {
		Font oldFont = g2D.getFont();
		g2D.setFont(new Font("Arial", Font.BOLD, 14));
		g2D.drawString(name, posH, posV);
		// The metrics are read after the bold font is set, so the returned end position matches
		// the width of the drawn text.
		FontMetrics fm = g2D.getFontMetrics();
		int posEnd = posH + fm.stringWidth(name);
		g2D.setFont(oldFont);
		return posEnd;
	}
	
	public static void drawNameLargeBold(Graphics2D g2D, int posV, int posH, String name) {
		Font oldFont = g2D.getFont();
		// Same as drawNameBold but at 16 points, and it returns no end position.
		g2D.setFont(new Font("Arial", Font.BOLD, 16));
		g2D.drawString(name, posH, posV);
		g2D.setFont(oldFont);
	}
	
	
	public static void drawName(Graphics2D g2D, int posV, int posH, String name) {
		
		g2D.drawString(name, posH, posV);
	}
	
	

	public static String displayDoubleValue(double value, int numDecimals) {
		// Right-justifies the formatted number to at least five characters. Longer strings are
		// left unchanged.
		return String.format("%5s", UtilGeneral.DoubleToString(value, numDecimals));
	}
	 

}
