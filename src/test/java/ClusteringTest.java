/*
 * Checks Clustering on random and hand-made points: that kMeans and kMeansDiv give each point to
 * exactly one group, that the group of point 0 comes first, and that GetClusteringData drops
 * centroids left without points. Every test first sets euclidean distance, because IO.DISTANCE is
 * a static field that another test, such as IOTest reading an HVS file, can change.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.util.HashSet;
import java.util.Random;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class ClusteringTest {

	@BeforeEach
	void euclidean() {
		IO.DISTANCE = IO.DISTANCE_TYPE.euclidean;
	}

	/**
	 * Coordinates fall in [0, 1000) and each index equals the point's position; SolverTest reuses
	 * this too.
	 */
	static Point[] randomPoints(int n, Random random) {
		Point[] points = new Point[n];
		for (int i = 0; i < n; i++) {
			points[i] = new Point(random.nextDouble() * 1000, random.nextDouble() * 1000, i);
		}
		return points;
	}

	/**
	 * add returns false on a repeated index, and a final count equal to the number of points means
	 * none was left out.
	 */
	static void assertEveryPointOnce(Point[] points, ClusteringData data) {
		HashSet<Integer> seen = new HashSet<Integer>();
		for (Point[] group : data.pointGroups) {
			for (Point p : group) {
				assertTrue(seen.add(p.index), "point " + p.index + " in two groups");
			}
		}
		assertEquals(points.length, seen.size());
	}

	@Test
	void kMeansPutsTheGroupOfPointZeroFirst() {
		Random random = new Random(5);
		Point[] points = randomPoints(300, random);
		ClusteringData data = Clustering.kMeans(points, 8, random);

		assertEquals(data.centroids.length, data.pointGroups.length);
		assertEquals(0, data.centroids[0].index);
		assertTrue(java.util.Arrays.asList(data.pointGroups[0]).contains(points[0]));
		assertEveryPointOnce(points, data);
	}

	@Test
	void kMeansDivClustersAgainAbove100Groups() {
		Random random = new Random(6);
		Point[] points = randomPoints(2000, random);
		// 300 groups is above the 100 the test name refers to; exactly K groups must still come
		// back.
		ClusteringData data = Clustering.kMeansDiv(points, 300, random);

		assertEquals(300, data.pointGroups.length);
		assertEveryPointOnce(points, data);
	}

	@Test
	void kMeansKeepsACentroidThatStartsOnTheSamePlaceAsAnother() {
		//three starting centroids on two places: one of them gets no point on the first pass
		Point[] points = {new Point(0, 0, 0), new Point(0, 0, 1), new Point(10, 10, 2), new Point(10, 10, 3)};
		ClusteringData data = Clustering.kMeans(points, 3, new Random(1));

		// Points 0 and 1 share a place, as do 2 and 3, so only two groups survive; the first is
		// centred at the origin, where point 0 lies.
		assertEquals(2, data.pointGroups.length);
		assertEquals(0, data.centroids[0].x);
		assertEveryPointOnce(points, data);
	}

	@Test
	void clusteringDataGivesEachPointToItsNearestCentroid() {
		Point[] points = {new Point(90, 0, 0), new Point(5, 5, 1), new Point(110, 10, 2), new Point(-3, 2, 3)};
		Point[] centroids = {new Point(0, 0, 0), new Point(5000, 5000, 1), new Point(100, 0, 2)};
		// Traced: (90,0) is 10 from (100,0) against 90 from (0,0); (110,10) is about 14.1 from
		// (100,0); (5,5) and (-3,2) are nearest (0,0). No point goes to (5000,5000), and points[0]
		// falls in the (100,0) group, which comes first. Each group keeps the input order.
		ClusteringData data = Clustering.GetClusteringData(points, centroids);

		//the far centroid gets no point and is dropped; the group of point 0 comes first
		assertEquals(2, data.pointGroups.length);
		assertEquals(100, data.centroids[0].x);
		assertArrayEquals(new Point[] {points[0], points[2]}, data.pointGroups[0]);
		assertArrayEquals(new Point[] {points[1], points[3]}, data.pointGroups[1]);
	}
}
