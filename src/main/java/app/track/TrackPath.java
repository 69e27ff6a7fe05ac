/*
 * Holds three closed paths around a level's outline and moves points along them at a given speed.
 * rebuild reads positions from GameData, shifts and scales them, and derives two side paths by
 * pushing each point 300 units toward or away from the origin. Each of the three arrays becomes a
 * Spline. The public methods pick a spline by line number: 0 for the pulled-in one, 1 for the
 * pushed-out one, and any other value for the middle one. rebuild must run first, because the
 * splines start out null.
 */
package app.track;

import com.badlogic.gdx.math.Vector3;

import app.level.GameData;

public class TrackPath {

    /**
     * Indices 2 to size - 1 form a closed loop. Index 1 is the start point and index 0 the end
     * point; both lie outside the loop.
     */
    private class Spline {

        private float unitLength;
        private float totalLength;

        private Vector3[] points;

        private Spline(Vector3[] points) {
            this.points = points;

            computeLength();
            updateUnit();
        }

        /**
         * Planar distance only; z is ignored because walk and pointAt store point indices in it.
         */
        private float distance(Vector3 a, Vector3 b) {
            float dx = a.x - b.x;
            float dy = a.y - b.y;
            float dz = 0f;

            return (float) Math.sqrt(dx * dx + dy * dy + dz);
        }

        private void updateUnit() {
            // A unit is a thousandth of the loop length, so walk's speeds scale with track size. A
            // loop of length 5000 gives 5 per unit.
            unitLength = totalLength / 1000f;
        }

        private int size() {
            return points.length;
        }

        private Vector3 firstPoint() {
            return points[1];
        }

        // heading in degrees of the segment from three points back to two points ahead
        private float angleAt(int index) {
            // next and previous wrap across the loop seam. For example, with size 10, index 3
            // looks back to 8 and ahead to 5.
            Vector3 base = points[backPoints(index, 3)];
            Vector3 p2 = points[skipPoints(index, 2)];

            Vector3 temp = difference(p2, base);
            // Adds 270 degrees to the direction angle: a segment along +x gives 270 and one along
            // +y gives 360, so results fall in [270, 630).
            double angle = (angleOf(temp) + 3.0 / 2.0 * Math.PI) / Math.PI * 180.0;
            return (float)angle;
        }

        private Vector3 pointAt(int index) {
            Vector3 point = points[index];
            // Writes the index into z of the stored vector, so the returned point can be passed to
            // walk as its start.
            point.z = index;
            return point;
        }

        // moves along the loop from p1; the z of the result holds the index of the next point
        private Vector3 walk(Vector3 p1, float speedPercent, float unitsPerSecond) {
            // Step length in absolute distance, from the relative speed and unitLength.
            double distance = unitLength * speedPercent * unitsPerSecond;
            // z of p1 names the point being headed for.
            int index = (int) p1.z;
            Vector3 p2 = points[index];
            double d = distance(p1, p2);

            // Consumes whole segments while they fit. For example, a step of 10 over segments of 4
            // then 8 passes the first, leaves 6, and stops 6/8 = 0.75 along the second.
            while (d <= distance) {
                index = next(index);
                distance -= d;
                p1 = p2;
                p2 = points[index];

                d = distance(p1, p2);
            }

            Vector3 temp = difference(points[index], p1);
            d = distance(points[index], p1);
            double ratio = distance / d;
            // The result's z is the target index, ready for the next call.
            return new Vector3((float) (p1.x + temp.x * ratio), (float) (p1.y + temp.y * ratio), index);
        }

        private Vector3 lastPoint() {
            Vector3 point = points[0];
            // Sets z to 3 on the stored vector itself.
            point.z = 3f;
            return point;
        }

        private int next(int index) {
            // Wraps from the last index back to 2, so indices 0 and 1 are never reached.
            if (index == size() - 1) return 2;
            return index + 1;
        }

        private int skipPoints(int index, int skip) {
            for (int i = 0; i < skip; i++)
                index = next(index);
            return index;
        }

        private int previous(int index) {
            // Wraps from 2 back to the last index.
            if (index == 2) return size() - 1;
            return index - 1;
        }

        private int backPoints(int index, int back) {
            for (int i = 0; i < back; i++)
                index = previous(index);
            return index;
        }

        private Vector3 difference(Vector3 p1, Vector3 p2) {
            float dx = p1.x - p2.x;
            float dy = p1.y - p2.y;
            float dz = 0.0f;

            return new Vector3(dx, dy, dz);
        }

        private void computeLength() {
            totalLength = 0f;

            // Sums the segments from 2 up to the last index, then adds the closing segment from
            // the last index back to 2.
            for (int i = 2, l = size() - 1; i < l; i++) {
                totalLength += distance(points[i], points[i + 1]);
            }
            totalLength += distance(points[2], points[size() - 1]);
        }

        /**
         * Quadrant-corrected arctangent in [0, 2π). A zero vector matches no branch and returns
         * NaN from the last line.
         */
        private double angleOf(Vector3 point) {
            if (point.x == 0f && point.y > 0f)
                return Math.PI / 2.0;

            if (point.x == 0f && point.y < 0f)
                return 3.0 * Math.PI / 2.0;

            if (point.y == 0f && point.x > 0f)
                return 0f;

            if (point.y == 0f && point.x < 0f)
                return Math.PI;

            if (point.x > 0f && point.y > 0f)
                return (double) Math.atan(point.y / point.x);

            if (point.x < 0f && point.y > 0f)
                return Math.PI + Math.atan(point.y / point.x);

            if (point.x < 0f && point.y < 0f)
                return Math.PI + Math.atan(point.y / point.x);

            // remaining quadrant: x > 0f && y < 0f

            return 2.0 * Math.PI + Math.atan(point.y / point.x);
        }

    }

    /**
     * rebuild shifts level coordinates by (-360, -600) and then scales them by these factors.
     */
    private final float scaleX = 13f;
    private final float scaleY = 12.8f;
    /**
     * Distance by which the side paths are pushed from the middle one.
     */
    private final float offset = 300f;

    private Spline mainSpline;
    private Spline leftSpline;
    private Spline rightSpline;

    private GameData levelData = GameData.getInstance();

    // shifts the point along the direction from the origin by the given offset
    private Vector3 offsetPoint(Vector3 point, float offset) {
        Vector3 result = new Vector3();

        float x = point.x;
        float y = point.y;
        // Divides by the distance from the origin, so a point at the origin yields NaN.
        float absP = (float) Math.sqrt(x * x + y * y);

        // Example: (1300, 0) with offset 300 becomes (1600, 0), and with -300 becomes (1000, 0).
        result.x = x + (offset * (x / absP));

        x = point.x;
        y = point.y;
        absP = (float) Math.sqrt(x * x + y * y);

        result.y = y + (offset * (y / absP));

        return result;
    }

    /**
     * The instance is built when Holder is first initialized, on the first getInstance call, and
     * class initialization happens only once.
     */
    private abstract static class Holder {

        private static final TrackPath instance = new TrackPath();
    }

    public static TrackPath getInstance() {
        return Holder.instance;
    }

    private TrackPath() {
    }

    /**
     * from must carry in z the index of the point being moved toward, as pointAt and walk leave
     * it.
     */
    public Vector3 advance(int line, Vector3 from, float speedPercent, float unitsPerSecond) {
        if (line == 0) return leftSpline.walk(from, speedPercent, unitsPerSecond);
        if (line == 1)
            return rightSpline.walk(from, speedPercent, unitsPerSecond);
        return mainSpline.walk(from, speedPercent, unitsPerSecond);
    }

    public float getAngle(int line, int index) {
        if (line == 0) return leftSpline.angleAt(index);
        if (line == 1)
            return rightSpline.angleAt(index);
        return mainSpline.angleAt(index);
    }

    public Vector3 getCenterStart() {
        // Returns the stored vector itself, not a copy.
        return mainSpline.firstPoint();
    }

    public Vector3 getStart(int line) {
        if (line == 0) return leftSpline.firstPoint();
        if (line == 1)
            return rightSpline.firstPoint();
        return mainSpline.firstPoint();
    }

    public Vector3 getPoint(int line, int index) {
        if (line == 0) return leftSpline.pointAt(index);
        if (line == 1)
            return rightSpline.pointAt(index);
        return mainSpline.pointAt(index);
    }

    public int getCenterCount() {
        return mainSpline.size();
    }

    public Vector3 getCenterEnd() {
        return mainSpline.lastPoint();
    }

    public Vector3 getEnd(int line) {
        if (line == 0) return leftSpline.lastPoint();
        if (line == 1)
            return rightSpline.lastPoint();
        return mainSpline.lastPoint();
    }

    /**
     * Replaces all three splines. Every array has the same length as the level positions, so index
     * i refers to matching points on all three lines.
     */
    public void rebuild() {
        Vector3[] levelPos = levelData.getPositions();

        Vector3[] barrierPos = new Vector3[levelPos.length];
        Vector3[] barrierPos2 = new Vector3[levelPos.length];
        Vector3[] path = new Vector3[levelPos.length];

        for (int i = 0; i < levelPos.length; i++) {
            // Example: level position (460, 600) maps to (1300, 0), and z is kept.
            barrierPos[i] = new Vector3((levelPos[i].x + -360f) * scaleX, (levelPos[i].y + -600f) * scaleY, levelPos[i].z);

            Vector3 offs = offsetPoint(barrierPos[i], -offset);

            barrierPos2[i] = new Vector3(offs.x, offs.y, levelPos[i].z);

            offs = offsetPoint(barrierPos[i], offset);
            path[i] = new Vector3(offs.x, offs.y, levelPos[i].z);
        }

        // The middle spline uses the scaled points, the left one the points pulled toward the
        // origin, and the right one the points pushed away from it.
        mainSpline = new Spline(barrierPos);
        leftSpline = new Spline(barrierPos2);
        rightSpline = new Spline(path);
    }

}
