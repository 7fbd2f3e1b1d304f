/*
 * Pairs a suspension point with the weight it carries; the one-argument constructor starts the
 * weight at zero, and a builder sets it after the load is split.
 */
package veltenix;

import java.awt.geom.Point2D;

public class ArraySuspension {
    private Point2D _point;
    private double _weight;
    public Point2D getPoint() {return _point;    }
    public void setPoint(Point2D point) {_point = point;    }
    public double getWeight() {return _weight;    }
    public void setWeight(double weight) {_weight = weight;    }
    public ArraySuspension(Point2D point){
        _weight = 0.0;
        _point = point;
    }
    public ArraySuspension(Point2D point, double weight){
        _weight = weight;
        _point = point;
    }


}
