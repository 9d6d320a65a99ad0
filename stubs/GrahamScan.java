/*
	Replacement written for this project for the outside GrahamScan class, which no package
	registry serves. It holds only the call that Common.getConvexHull makes.
*/
import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

public class GrahamScan {

	/*
		Arguments: x and y coordinates of the points, xs[i] and ys[i] being one point.
		Return the corners of the convex hull of the points by a Graham scan, in counter-clockwise
		order from the lowest point, with that first corner again at the end to close the outline.
	*/
	public static List<Point> getConvexHull(int[] xs, int[] ys) {
		//the lowest point, the leftmost of those, is on the hull
		int lowest = 0;
		for (int i = 1; i < xs.length; i++) {
			if (ys[i] < ys[lowest] || (ys[i] == ys[lowest] && xs[i] < xs[lowest])) {
				lowest = i;
			}
		}
		Point pivot = new Point(xs[lowest], ys[lowest]);
		ArrayList<Point> points = new ArrayList<Point>();
		for (int i = 0; i < xs.length; i++) {
			if (xs[i] != pivot.x || ys[i] != pivot.y) {
				points.add(new Point(xs[i], ys[i]));
			}
		}
		//sort by angle around the pivot, the nearer point first on the same angle
		points.sort((a, b) -> {
			long turn = cross(pivot, a, b);
			if (turn != 0) {
				return turn > 0 ? -1 : 1;
			}
			return Long.compare(sqDistance(pivot, a), sqDistance(pivot, b));
		});
		//keep only left turns
		ArrayList<Point> hull = new ArrayList<Point>();
		hull.add(pivot);
		for (Point p : points) {
			while (hull.size() >= 2 && cross(hull.get(hull.size() - 2), hull.get(hull.size() - 1), p) <= 0) {
				hull.remove(hull.size() - 1);
			}
			hull.add(p);
		}
		hull.add(pivot);
		return hull;
	}

	/*
		Return the cross product of o->a and o->b: positive when o, a, b turn left.
	*/
	private static long cross(Point o, Point a, Point b) {
		return (long) (a.x - o.x) * (b.y - o.y) - (long) (a.y - o.y) * (b.x - o.x);
	}

	private static long sqDistance(Point a, Point b) {
		long dx = a.x - b.x;
		long dy = a.y - b.y;
		return dx * dx + dy * dy;
	}
}
