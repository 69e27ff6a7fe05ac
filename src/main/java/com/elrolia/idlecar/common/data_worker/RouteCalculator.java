package com.elrolia.idlecar.common.data_worker;

import com.badlogic.gdx.math.Vector3;
import com.elrolia.idlecar.common.data.StaticData;

/**
 * Holds three closed paths: the scaled centerline and two side paths offset 300 units radially.
 * Every query needs init to have run first, since the paths are null before that.
 */
public class RouteCalculator {

    // horizontal scaling rate and vertical scaling rate of path point
    private final float viewXRate = 13;
    private final float viewYRate = 12.8f;

    // offset distance of the side paths from the centerline
    private final float adjustDist = 300;

    private StaticData staticData;

    private CalculateChild defaultChild;
    // the child to control the path offset toward the origin
    private CalculateChild childNo1;
    // the child to control the path offset away from the origin
    private CalculateChild childNo2;

    // private constructor
    private RouteCalculator() {
        staticData = StaticData.getStaticData();
    }

    // static initialized class
    private static class SingleInstance {
        private static final RouteCalculator routeCalculator = new RouteCalculator();
    }

    // get the static initialized object
    public static RouteCalculator getRouteCalculator() {
        return SingleInstance.routeCalculator;
    }

    // calculate centerline route and children controlled paths
    public void init() {
        // get the control point data for centerline
        Vector3[] staticData = this.staticData.getPoints();

        // initialize the control points of centerline and children
        Vector3[] pointsDefault = new Vector3[staticData.length];
        Vector3[] pointsUp = new Vector3[staticData.length];
        Vector3[] pointsBottom = new Vector3[staticData.length];

        // calculate the control points of centerline and children
        for (int index = 0; index < staticData.length; index++) {
            // default centerline
            pointsDefault[index] = new Vector3(
                    (staticData[index].x + -360.0F) * viewXRate,
                    (staticData[index].y + -600.0F) * viewYRate,
                    staticData[index].z);

            // the path offset toward the origin
            Vector3 adjustUp = adjust(pointsDefault[index], -adjustDist);
            // Center points are (x - 360) * 13 and (y - 600) * 12.8, so a control point at (400,
            // 650) lands at (520, 640). All three paths keep the static z.
            pointsUp[index] = new Vector3(adjustUp.x, adjustUp.y, staticData[index].z);

            // the path offset away from the origin
            Vector3 adjustBottom = adjust(pointsDefault[index], adjustDist);
            pointsBottom[index] = new Vector3(adjustBottom.x, adjustBottom.y, staticData[index].z);
        }

        // create paths from the control points of centerline and children
        defaultChild = new CalculateChild(pointsDefault);
        childNo1 = new CalculateChild(pointsUp);
        childNo2 = new CalculateChild(pointsBottom);
    }

    // move the point by dist along its direction from the origin
    private Vector3 adjust(Vector3 point, float dist) {
        Vector3 result = new Vector3();
        // Moves by dist along point / |point|. For example, (300, 400) has length 500, so dist
        // -300 gives (120, 160). A point at the origin has zero length and yields NaN.
        result.x = point.x + (point.x / (float) Math.sqrt(point.x * point.x + point.y * point.y)) * dist;
        result.y = point.y + dist * (point.y / (float) Math.sqrt(point.x * point.x + point.y * point.y));
        return result;
    }

    // calculate route coordinates of specified child according to speed and frequency
    public Vector3 calculateNextPoint(int childNum, Vector3 currentPoint, float speed, float fps) {
        // 0 selects the path toward the origin and 1 the one away from it. Any other value falls
        // back to the centerline.
        if (childNum == 0) {
            return childNo1.calculateNextPoint(currentPoint, speed, fps);
        } else if (childNum == 1) {
            return childNo2.calculateNextPoint(currentPoint, speed, fps);
        } else {
            return defaultChild.calculateNextPoint(currentPoint, speed, fps);
        }
    }

    // calculate route coordinates of default path according to speed and frequency
    @Deprecated
    public Vector3 calculateNextPoint(Vector3 currentPoint, float speed, float fps) {
        return defaultChild.calculateNextPoint(currentPoint, speed, fps);
    }

    // calculate previous point coordinates for the interpolation algorithm of
    // specified child from selected point
    public Vector3 calculatePreviousPoint(int childNum, Vector3 currentPoint, float speed) {
        if (childNum == 0) {
            // Side paths multiply speed by viewXRate (13), while the centerline uses speed as
            // given.
            return childNo1.calculatePreviousPoint(currentPoint, speed * viewXRate);
        } else if (childNum == 1) {
            return childNo2.calculatePreviousPoint(currentPoint, speed * viewXRate);
        } else {
            return defaultChild.calculatePreviousPoint(currentPoint, speed);
        }
    }

    // calculate previous point coordinates for the interpolation algorithm of
    // default path from selected point
    @Deprecated
    public Vector3 calculatePreviousPoint(Vector3 currentPoint, float speed) {
        return defaultChild.calculatePreviousPoint(currentPoint, speed);
    }

    // calculate the rotation angle for selected point of specified child
    public float calculateRotation(int childNum, int num) {
        if (childNum == 0) {
            return childNo1.calculateRotation(num);
        } else if (childNum == 1) {
            return childNo2.calculateRotation(num);
        } else {
            return defaultChild.calculateRotation(num);
        }
    }

    // calculate the rotation angle for selected point of default path
    @Deprecated
    public float calculateRotation(int num) {
        return defaultChild.calculateRotation(num);
    }

    // get point for drawing path of specified child
    public Vector3 getPoint(int childNum, int num) {
        if (childNum == 0) {
            return childNo1.getPoint(num);
        } else if (childNum == 1) {
            return childNo2.getPoint(num);
        } else {
            return defaultChild.getPoint(num);
        }
    }

    // get point for drawing default path
    @Deprecated
    public Vector3 getPoint(int num) {
        return defaultChild.getPoint(num);
    }

    // return the start point of specified child
    public Vector3 getStartPoint(int childNum) {
        if (childNum == 0) {
            return childNo1.getStartPoint();
        } else if (childNum == 1) {
            return childNo2.getStartPoint();
        } else {
            return defaultChild.getStartPoint();
        }
    }

    // return the start point of default path
    public Vector3 getStartPoint() {
        return defaultChild.getStartPoint();
    }

    // return the end point of specified child
    public Vector3 getEndPoint(int childNum) {
        if (childNum == 0) {
            return childNo1.getEndPoint();
        } else if (childNum == 1) {
            return childNo2.getEndPoint();
        } else {
            return defaultChild.getEndPoint();
        }
    }

    // return the end point of default path
    public Vector3 getEndPoint() {
        return defaultChild.getEndPoint();
    }

    public int getPointCount() {
        return defaultChild.getPointCount();
    }


    /**
     * A closed loop over indices 2..length-1, where index 2 follows the last index. Points 0 and 1
     * lie outside the loop and serve only as start and end points. Position vectors carry in z the
     * index of the loop point they head toward.
     */
    private class CalculateChild {

        private Vector3[] points;

        private float length;

        private float step;

        /**
         * Needs at least three points, because calculateLength reads index 2.
         */
        private CalculateChild(Vector3[] points) {
            this.points = points;
            calculateLength();
            calculateStep();
        }

        private Vector3 calculateNextPoint(Vector3 currentPoint, float speed, float fps) {
            // Distance per call scales with loop length, since step is 1/1000 of it. For example,
            // length 50000 gives step 50, and speed 2 with fps 0.016 then gives 1.6 units.
            double nextDist = speed * step * fps;
            double currentDist;
            int currentPtIndex = (int) currentPoint.z;
            Vector3 currentPt = points[currentPtIndex];

            // Consumes whole segments while the remaining distance reaches the target, advancing
            // the target with wrap-around. If the loop's total length is zero and the distance is
            // positive, this never exits.
            while ((currentDist = dst(currentPoint, currentPt)) <= nextDist) {
                currentPtIndex = nextPtIndex(currentPtIndex);
                currentPoint = currentPt;
                currentPt = points[currentPtIndex];
                nextDist -= currentDist;
            }

            Vector3 vComponent = sub(points[currentPtIndex], currentPoint);

            // For a non-negative distance, the target is now farther than nextDist, so the divisor
            // is positive and rt stays below 1.
            double rt = nextDist / dst(points[currentPtIndex], currentPoint);

            return new Vector3((float) (currentPoint.x + vComponent.x * rt),
                    (float) (currentPoint.y + vComponent.y * rt),
                    currentPtIndex);

        }

        private Vector3 calculatePreviousPoint(Vector3 currentPoint, float speed) {

            // Walks backward. The result's z is the index behind, not the forward index that
            // calculateNextPoint stores.
            int prePtIndex = previousPtIndex((int) currentPoint.z);

            Vector3 prePt = points[prePtIndex];
            double oriDist = speed;
            double preDist;

            while ((preDist = dst(currentPoint, prePt)) <= oriDist) {
                prePtIndex = previousPtIndex(prePtIndex);
                currentPoint = prePt;
                prePt = points[prePtIndex];
                oriDist -= preDist;
            }

            Vector3 vComponent = sub(points[prePtIndex], currentPoint);

            double rt = oriDist / dst(points[prePtIndex], currentPoint);

            return new Vector3((float) (currentPoint.x + vComponent.x * rt),
                    (float) (currentPoint.y + vComponent.y * rt),
                    prePtIndex);
        }

        private float calculateRotation(int num) {
            // The heading spans from three points back to two ahead. num must lie in 2..length-1,
            // because a smaller index steps below 0 and throws.
            Vector3 startPoint = points[previousPtIndex(num, 3)];

            Vector3 endPoint = points[nextPtIndex(num, 2)];
            // Takes the angle in [0, 2π), adds 1.5π and converts to degrees: +x gives 270 and +y
            // gives 360, so results run from 270 up to 630.
            return (float) ((calculateAngle(sub(endPoint, startPoint)) + Math.PI * 1.5) / Math.PI * 180);
        }

        private Vector3 getPoint(int num) {
            // Returns the stored vector itself, so setting z also rewrites the path's own point.
            Vector3 ret = points[num];
            ret.z = num;
            return ret;
        }

        private Vector3 getStartPoint() {
            Vector3 ret = points[0];
            // Same sharing as getPoint. z = 3 makes a car placed here head for loop index 3.
            ret.z = 3;
            return ret;
        }

        private Vector3 getEndPoint() {
            return points[1];
        }

        private int getPointCount() {
            return points.length;
        }

        private void calculateLength() {
            this.length = 0.0f;
            int size = this.points.length - 1;

            for (int nPtIndex = 2; nPtIndex < size; ++nPtIndex) {
                this.length += this.dst(this.points[nPtIndex], this.points[nPtIndex + 1]);
            }

            // The closing segment from the last point back to index 2 makes length the full loop
            // perimeter.
            this.length += this.dst(this.points[2], this.points[this.points.length - 1]);
        }

        private void calculateStep() {
            this.step = this.length / 1000.0F;
        }

        /**
         * Planar distance only, because z holds an index rather than a coordinate.
         */
        private float dst(Vector3 v1, Vector3 v2) {
            float a = v1.x - v2.x;
            float b = v1.y - v2.y;
            float c = 0;

            return (float) Math.sqrt((double) (a * a + b * b + c * c));
        }

        private Vector3 sub(Vector3 v, Vector3 v2) {
            float a = v.x - v2.x;
            float b = v.y - v2.y;
            float c = 0;

            return new Vector3(a, b, c);
        }

        private int previousPtIndex(int nNowValue) {
            // Wraps only at index 2. Below 2 it simply decrements.
            return nNowValue == 2 ? this.points.length - 1 : nNowValue - 1;
        }

        private int previousPtIndex(int nNowValue, int nToSkip) {
            int nCurrentIndex = nNowValue;

            for (int nIndex = 0; nIndex < nToSkip; ++nIndex) {
                nCurrentIndex = this.previousPtIndex(nCurrentIndex);
            }

            return nCurrentIndex;
        }

        private int nextPtIndex(int nNowValue) {
            return nNowValue == this.points.length - 1 ? 2 : nNowValue + 1;
        }

        private int nextPtIndex(int nNowValue, int nToSkip) {
            int nCurrentIndex = nNowValue;

            for (int nIndex = 0; nIndex < nToSkip; ++nIndex) {
                nCurrentIndex = this.nextPtIndex(nCurrentIndex);
            }

            return nCurrentIndex;
        }

        private double calculateAngle(Vector3 v) {
            // Angle measured from +x in [0, 2π). A zero vector reaches the last branch and yields
            // NaN.
            if (v.x == 0.0F && v.y > 0.0F) {
                return 0.5 * Math.PI;
            } else if (v.x == 0.0F && v.y < 0.0F) {
                return 1.5 * Math.PI;
            } else if (v.y == 0.0F && v.x > 0.0F) {
                return 0.0D;
            } else if (v.y == 0.0F && v.x < 0.0F) {
                return Math.PI;
            } else if (v.x > 0.0F && v.y > 0.0F) {
                // angle < 90 degree
                return Math.atan(v.y / v.x);
            } else if (v.x < 0.0F && v.y > 0.0F) {
                // 90 < angle < 180 degree
                return Math.PI + Math.atan(v.y / v.x);
            } else if (v.x < 0.0F && v.y < 0.0F) {
                // 180 < angle < 270 degree
                return Math.PI + Math.atan(v.y / v.x);
            } else {
                // 270 < angle < 360 degree
                return 2 * Math.PI + Math.atan(v.y / v.x);
            }
        }


    }

}
