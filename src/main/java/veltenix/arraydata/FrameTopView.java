/*
 * Holds a fixed top-view frame outline as static coordinate tables. It hands them out either as
 * the raw double[][] arrays or as newly built Point2D.Double arrays. The raw getters return the
 * shared tables themselves, while each D2 method allocates new points on every call, so changing
 * those results leaves the tables untouched. getOrigin builds the rotation origin (0,0) the same
 * way.
 */
package veltenix.arraydata;

import java.awt.geom.Point2D;

public class FrameTopView
{

   public FrameTopView()
   {
   }

   public static double[][] framePoints() {
      return _framePoints;
   }
   public static double[][] frameBoxTopPoints() {
      return _frameBoxTop;
   }

   public static double[][] frameBoxTopFrontPoints() {
      return _frameBoxTopFront;
   }

   public static Point2D.Double[] framePointsD2() {
      // One Point2D.Double per [x, y] row, in table order; the two methods below follow the same
      // pattern.
      Point2D.Double[] pD2 = new Point2D.Double[_framePoints.length];
      for( int i = 0; i < pD2.length; i++)
      {
         pD2[i] = new Point2D.Double(_framePoints[i][0], _framePoints[i][1]);
      }
      return pD2;
   }

   public static Point2D.Double[] frameBoxTopPointsD2() {
      Point2D.Double[] pD2 = new Point2D.Double[_frameBoxTop.length];
      for( int i = 0; i < pD2.length; i++)
      {
         pD2[i] = new Point2D.Double(_frameBoxTop[i][0], _frameBoxTop[i][1]);
      }
      return pD2;
   }

   public static Point2D.Double[] frameBoxTopFrontPointsD2() {
      Point2D.Double[] pD2 = new Point2D.Double[_frameBoxTopFront.length];
      for( int i = 0; i < pD2.length; i++)
      {
         pD2[i] = new Point2D.Double(_frameBoxTopFront[i][0], _frameBoxTopFront[i][1]);
      }
      return pD2;
   }

   public static Point2D.Double getOrigin() {
      return new Point2D.Double(_frameRotationOrigin[0], _frameRotationOrigin[1]);
   }

   /**
    * Closed outline, with the last point repeating the first, so 13 points give 12 edges. It forms
    * two 0.04-thick bars, at y 0.16 to 0.2 and -0.33 to -0.29, spanning x -0.27 to 0.33. A
    * 0.04-wide web between x=0.01 and 0.05 joins them.
    */
   static final double[][] _framePoints = {{-0.27, 0.2}, {0.33, 0.2},
                                           {0.33, 0.16}, {0.05, 0.16},
                                           {0.05, -0.29}, {0.33, -0.29},
                                           {0.33, -0.33}, {-0.27, -0.33},
                                           {-0.27, -0.29}, {0.01, -0.29},
                                           {0.01, 0.16},
                                           {-0.27, 0.16},
                                           {-0.27, 0.2}
   };

   /**
    * Bounding box of _framePoints as four corners, without repeating the first.
    */
   static final double[][] _frameBoxTop = {{-0.27, 0.2}, {0.33, 0.2},
                                           {0.33, -0.33}, {-0.27, -0.33}
   };

   /**
    * Just the top edge of the box, along y=0.2.
    */
   static final double[][] _frameBoxTopFront = {{-0.27, 0.2}, {0.33, 0.2} };

   static final double[] _frameRotationOrigin = {0., 0.};
}
