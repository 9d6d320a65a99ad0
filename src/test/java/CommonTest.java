/*
 * Checks Common.getConvexHull on six points: the outline must repeat its first corner at the end,
 * no point may lie right of any edge, and every corner must be within 6 of some input point.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

public class CommonTest {

	@Test
	void convexHullIsAClosedOutlineAroundThePoints() {
		Point[] points = {new Point(100, 100, 0), new Point(300, 120, 1), new Point(200, 200, 2), new Point(320, 400, 3), new Point(90, 350, 4), new Point(150, 300, 5)};
		Point[] hull = Common.getConvexHull(points);

		assertTrue(hull.length >= 4);
		assertTrue(hull[0].equals(hull[hull.length - 1]));
		for (Point p : points) {
			//inside or on: never right of an edge of the counter-clockwise outline
			for (int j = 0; j < hull.length - 1; j++) {
				// This is the z part of the cross product of edge j→j+1 with j→p; zero or more
				// means p is on the edge line or to its left.
				double cross = (hull[j + 1].x - hull[j].x) * (p.y - hull[j].y) - (hull[j + 1].y - hull[j].y) * (p.x - hull[j].x);
				assertTrue(cross >= 0, "point " + p + " outside edge " + hull[j] + hull[j + 1]);
			}
		}
		//the outline keeps close to the points: each corner is a sample around one of them
		for (Point corner : hull) {
			double nearest = Double.MAX_VALUE;
			for (Point p : points) {
				nearest = Math.min(nearest, corner.distanceTo(p, IO.DISTANCE_TYPE.euclidean));
			}
			assertTrue(nearest <= 6, "corner " + corner + " far from the points");
		}
	}
}
