package veltenix.util;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

/**
 * Bundle of 2D geometry functions: line intersections, rotating and shifting
 * point lists and drawing lines clipped to the world area of a UtilDraw.
 */
public class UtilGeometry {

	/** which edges of a speaker box (panel points 0-1 front, 1-2 bottom, 2-3 back, 3-0 top) are drawn */
	public enum DrawInCompleteBox {
		FRONT_BACK, FRONT_BACK_TOP, FRONT_BACK_BOTTOM
	}

	private static final double Tolerance = 1.0e-10;

	/**
	 * Intersection of the lines r0 + lambda * d0 and r1 + mu * d1.
	 * 
	 * @param r0 point on the first line
	 * @param d0 direction of the first line
	 * @param r1 point on the second line
	 * @param d1 direction of the second line
	 * @param intersectionPoint set to the intersection when the lines meet
	 * @return false if the lines are parallel
	 */
	public static boolean intersectionLineWithLine(Point2D.Double r0, Point2D.Double d0,
			Point2D.Double r1, Point2D.Double d1, Point2D.Double intersectionPoint) {
		double[] lm = solve(r0, d0, r1, d1);
		if (lm == null) {
			return false;
		}
		intersectionPoint.x = r0.x + lm[0] * d0.x;
		intersectionPoint.y = r0.y + lm[0] * d0.y;
		return true;
	}

	/**
	 * Intersection of the half line r0 + lambda * d0 (lambda >= 0, like a speaker
	 * normal from the speaker position) with a line segment.
	 * 
	 * @param r0 start of the half line
	 * @param d0 direction of the half line
	 * @param lineSegment
	 * @param intersectionPoint set to the intersection when they meet
	 * @return true if they meet
	 */
	public static boolean intersectionLineWithLineSegment(Point2D.Double r0, Point2D.Double d0,
			Line2D lineSegment, Point2D.Double intersectionPoint) {
		Point2D.Double r1 = new Point2D.Double(lineSegment.getX1(), lineSegment.getY1());
		Point2D.Double d1 = new Point2D.Double(lineSegment.getX2() - r1.x, lineSegment.getY2() - r1.y);
		double[] lm = solve(r0, d0, r1, d1);
		if (lm == null || lm[0] < 0.0 || lm[1] < 0.0 || lm[1] > 1.0) {
			return false;
		}
		intersectionPoint.x = r1.x + lm[1] * d1.x;
		intersectionPoint.y = r1.y + lm[1] * d1.y;
		return true;
	}

	/**
	 * Intersection of two line segments.
	 * 
	 * @param line0
	 * @param line1
	 * @param intersectionPoint set to the intersection when they meet
	 * @return true if the segments meet (parallel segments never do)
	 */
	public static boolean intersectionLineSegmentWithLineSegment(Line2D.Double line0, Line2D.Double line1,
			Point2D.Double intersectionPoint) {
		Point2D.Double r0 = new Point2D.Double(line0.x1, line0.y1);
		Point2D.Double d0 = new Point2D.Double(line0.x2 - line0.x1, line0.y2 - line0.y1);
		Point2D.Double r1 = new Point2D.Double(line1.x1, line1.y1);
		Point2D.Double d1 = new Point2D.Double(line1.x2 - line1.x1, line1.y2 - line1.y1);
		double[] lm = solve(r0, d0, r1, d1);
		if (lm == null || lm[0] < 0.0 || lm[0] > 1.0 || lm[1] < 0.0 || lm[1] > 1.0) {
			return false;
		}
		intersectionPoint.x = r0.x + lm[0] * d0.x;
		intersectionPoint.y = r0.y + lm[0] * d0.y;
		return true;
	}

	/**
	 * Solve r0 + lambda * d0 = r1 + mu * d1.
	 * 
	 * @return {lambda, mu}, or null if the directions are parallel
	 */
	private static double[] solve(Point2D.Double r0, Point2D.Double d0, Point2D.Double r1, Point2D.Double d1) {
		double det = d1.x * d0.y - d0.x * d1.y;
		if (Math.abs(det) < Tolerance) {
			return null;
		}
		double dx = r1.x - r0.x;
		double dy = r1.y - r0.y;
		double lambda = (d1.x * dy - d1.y * dx) / det;
		double mu = (d0.x * dy - d0.y * dx) / det;
		return new double[] { lambda, mu };
	}

	/**
	 * Rotate the points around origin by angleDegrees (counterclockwise) and
	 * shift them so that origin lands on shift.
	 * 
	 * @return new points: shift + R(angle) (p - origin)
	 */
	public static Point2D.Double[] rotateAndShiftPointsD2(Point2D.Double[] points, Point2D origin,
			double angleDegrees, Point2D.Double shift) {
		double angle = Math.toRadians(angleDegrees);
		double cos = Math.cos(angle);
		double sin = Math.sin(angle);
		Point2D.Double[] result = new Point2D.Double[points.length];
		for (int i = 0; i < points.length; i++) {
			double dx = points[i].x - origin.getX();
			double dy = points[i].y - origin.getY();
			result[i] = new Point2D.Double(shift.x + cos * dx - sin * dy, shift.y + sin * dx + cos * dy);
		}
		return result;
	}

	/**
	 * Clip the segment p0-p1 to the world area of drawUtil (Liang-Barsky).
	 * 
	 * @return the visible part, or null if nothing is visible
	 */
	private static Line2D.Double clip(Point2D p0, Point2D p1, UtilDraw drawUtil) {
		double x0 = p0.getX(), y0 = p0.getY();
		double dx = p1.getX() - x0, dy = p1.getY() - y0;
		double[] p = { -dx, dx, -dy, dy };
		double[] q = { x0 - drawUtil.getWorldMinX(), drawUtil.getWorldMaxX() - x0,
				y0 - drawUtil.getWorldMinY(), drawUtil.getWorldMaxY() - y0 };
		double t0 = 0.0, t1 = 1.0;
		for (int i = 0; i < 4; i++) {
			if (p[i] == 0.0) {
				if (q[i] < 0.0) {
					return null;
				}
			} else {
				double t = q[i] / p[i];
				if (p[i] < 0.0) {
					t0 = Math.max(t0, t);
				} else {
					t1 = Math.min(t1, t);
				}
			}
		}
		if (t0 > t1) {
			return null;
		}
		return new Line2D.Double(x0 + t0 * dx, y0 + t0 * dy, x0 + t1 * dx, y0 + t1 * dy);
	}

	/**
	 * The part of the world segment p0-p1 inside the world area of drawUtil.
	 * If no part is inside, a zero-length line at p0 moved onto the area's border.
	 */
	public static Line2D.Double getClippedLine(Point2D p0, Point2D p1, UtilDraw drawUtil) {
		Line2D.Double line = clip(p0, p1, drawUtil);
		if (line == null) {
			double x = Math.min(Math.max(p0.getX(), drawUtil.getWorldMinX()), drawUtil.getWorldMaxX());
			double y = Math.min(Math.max(p0.getY(), drawUtil.getWorldMinY()), drawUtil.getWorldMaxY());
			line = new Line2D.Double(x, y, x, y);
		}
		return line;
	}

	/**
	 * Draw the part of the world segment p0-p1 inside the world area of drawUtil.
	 */
	public static void drawClippedLine(Point2D p0, Point2D p1, UtilDraw drawUtil, Graphics2D g2d) {
		Line2D.Double line = clip(p0, p1, drawUtil);
		if (line != null) {
			g2d.draw(drawUtil.lineWorldToScreen(line));
		}
	}

	/**
	 * Draw the closed polygon through the world points, clipped to the world area.
	 */
	public static void drawClippedPolygonLines(Point2D[] points, UtilDraw drawUtil, Graphics2D g2d) {
		for (int i = 0; i < points.length; i++) {
			drawClippedLine(points[i], points[(i + 1) % points.length], drawUtil, g2d);
		}
	}

	/**
	 * Draw the contour of a speaker box given by its 4 panel points
	 * (0-1 front, 1-2 bottom, 2-3 back, 3-0 top), clipped to the world area:
	 * front and back always, the top or bottom edge as asked.
	 */
	public static void drawClippedSpeakerBoxContour(Point2D[] points, DrawInCompleteBox drawType,
			UtilDraw drawUtil, Graphics2D g2d) {
		drawClippedLine(points[0], points[1], drawUtil, g2d);
		drawClippedLine(points[2], points[3], drawUtil, g2d);
		if (drawType == DrawInCompleteBox.FRONT_BACK_TOP) {
			drawClippedLine(points[3], points[0], drawUtil, g2d);
		} else if (drawType == DrawInCompleteBox.FRONT_BACK_BOTTOM) {
			drawClippedLine(points[1], points[2], drawUtil, g2d);
		}
	}
}
