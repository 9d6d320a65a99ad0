/*
 * Reads points from the file named on the command line, splits them into K clusters with
 * Clustering.kMeansDiv, orders the clusters by running Solver.doRandomMix on their centroids, then
 * orders the points inside each cluster with the same solver. Each cluster's path is joined to the
 * next through a chosen start and end point. The joined point indices are written to the output
 * file one per line, their path length is printed, and several images are drawn under io/. Static
 * fields carry the options and results (pointArray, finalPath) between parseParameters, main and
 * the tests, and parseParameters must run first because it fills INPUT, OUTPUT, K and points.
 */
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Random;

public class Main {
	static boolean DEBUG = true;
	/**
	 * null means not given yet; parseParameters fills INPUT, then OUTPUT, only while they are
	 * still null, so a second main call in the same JVM keeps the first run's files.
	 */
	static String INPUT = null;
	static String OUTPUT = null;
	/**
	 * -1 marks a cluster count that was not given; parseParameters checks for it after reading all
	 * arguments.
	 */
	static int K = -1;
	static int SEED = 1;
	static long START_TIME = 0;
	//true if the path has to return to its first point after the last point
	static boolean CLOSED_LOOP = false;
	//repeats and steps for each point of the array given to the Solver
	static int REPEATS = 5;
	static int STEPS_PER_POINT = 100;
	static INPUT_FORMAT FORMAT = INPUT_FORMAT.simple;
	static ArrayList<Point> points = new ArrayList<Point>();
	static Point[] pointArray;
	//points of each cluster in path order, the clusters in path order
	static Point[][] finalPath;

	public enum INPUT_FORMAT {tsplib, simple};

	public static void parseParameters(String[] args) {
		for (int i = 0; i < args.length; i++) {
			// "-I0" and "-C" may appear anywhere. The first other argument is the input file, the
			// second is the tour file to write and the third is the number of clusters.
			if(args[i].equalsIgnoreCase("-I0")){
				FORMAT = INPUT_FORMAT.tsplib;
			}else if(args[i].equalsIgnoreCase("-C")){
				CLOSED_LOOP = true;
			}else if (INPUT == null) {
				INPUT = args[i];
			} else if (OUTPUT == null) {
				OUTPUT = args[i];
			} else if (K == -1) {
				K = Integer.parseInt(args[i]);
			} else {
				System.out.println("Unrecognized argument: " + args[i] + ". (will ignore)");
			}
		}

		// If any of the three is missing, the usage is printed and the JVM ends with status 0.
		// Example: "pts.txt tour.txt 5 -C" sets INPUT, OUTPUT, K = 5 and CLOSED_LOOP, and adding
		// -I0 reads the file as TSPLIB.
		if (INPUT == null || OUTPUT == null || K == -1) {
			System.out.println("Bad arguments");
			System.out.println("java Main input.txt output.txt K [-I0] [-C]");
			System.exit(0);
		}else if (FORMAT == INPUT_FORMAT.tsplib){
			points = IO.readTspLib(INPUT);
		}else{
			points = IO.readDataPoints(INPUT);
		}
	}

	public static void debug(String s) {
		if (DEBUG) {
			System.out.println(s);
			START_TIME = System.currentTimeMillis();
		}
	}

	/*
		Arguments: array of points, a point and the position of a point to leave out (-1 for none)
		Return the position of the point in the array that is nearest to the given point, -1 if none
	*/
	static int nearest(Point[] points, Point p, int skip){
		// The strict < keeps the earliest of equal distances, and an empty array, or one whose
		// only point is skipped, gives -1. The distance type comes from IO.DISTANCE. Example:
		// distances 3, 1, 1 with skip 1 return 2.
		int min = -1;
		for (int i = 0; i < points.length; i++) {
			if (i != skip && (min == -1 || points[i].distanceTo(p, IO.DISTANCE) < points[min].distanceTo(p, IO.DISTANCE))){
				min = i;
			}
		}
		return min;
	}

	public static void main(String[] args){
		parseParameters(args);

		// A fixed SEED gives the same random sequence on every run.
		Random random = new Random(SEED);

		pointArray = points.toArray(new Point[points.size()]);

		//cluster the points, the group of point 0 comes first
		ClusteringData clusters = Clustering.kMeansDiv(pointArray, K, random);
		debug(clusters.print());
		Point[] centroids = clusters.centroids;

		//order the clusters by their centroids from the first cluster, the Solver needs three of them
		int[] clusterOrder = new int[centroids.length];
		for (int i = 0; i < clusterOrder.length; i++) {
			clusterOrder[i] = i;
		}
		// With fewer than three clusters the order stays 0, 1. Solver leaves its result in the
		// static Solver.finalOrder, which is read at once before the next doRandomMix call
		// replaces it. The budget grows with size: 3 clusters get REPEATS 5 and 100·3 = 300 steps.
		if (clusterOrder.length >= 3){
			Solver.doRandomMix(centroids, clusterOrder, true, false, CLOSED_LOOP, REPEATS, STEPS_PER_POINT*clusterOrder.length, random, false);
			clusterOrder = Solver.finalOrder;
		}

		//one path through the clusters in that order
		finalPath = new Point[clusterOrder.length][];
		for (int c = 0; c < clusterOrder.length; c++) {
			Point[] cluster = clusters.pointGroups[clusterOrder[c]];
			//the first part starts at point 0, a later one at its point nearest to the end of the part before
			int start = 0;
			if (c > 0){
				start = nearest(cluster, finalPath[c-1][finalPath[c-1].length-1], -1);
			}else{
				// This relies on the cluster that is first in clusterOrder holding the point whose
				// index is 0.
				while (cluster[start].index != 0){
					start++;
				}
			}
			//each part but the last ends nearest to the next centroid, the last one with -C nearest to point 0
			int end = -1;
			if (c < clusterOrder.length-1){
				// start is skipped so that end differs from it. In a one-point cluster nothing
				// else is left, nearest returns -1, and the part is that point alone. Without -C
				// the last part also keeps end -1 and may finish anywhere.
				end = nearest(cluster, centroids[clusterOrder[c+1]], start);
			}else if (CLOSED_LOOP){
				end = nearest(cluster, pointArray[0], start);
			}
			//start at position 0, end at the last position, the rest between
			Point[] part = new Point[cluster.length];
			part[0] = cluster[start];
			int t = 1;
			// Example: with a cluster of 4, start 2 and end 0, part becomes [c2, c1, c3, c0]. With
			// end -1 the loop alone fills every slot after the start.
			for (int i = 0; i < cluster.length; i++) {
				if (i != start && i != end){
					part[t] = cluster[i];
					t++;
				}
			}
			if (end != -1){
				part[t] = cluster[end];
			}
			// Parts of one or two points keep the order just built. For longer parts the fifth
			// argument is true only when an end was chosen, the held-ends case SolverTest checks.
			// cyclic is false because the links between parts come from the start and end picks.
			if (part.length >= 3){
				int[] order = new int[part.length];
				for (int i = 0; i < order.length; i++) {
					order[i] = i;
				}
				Solver.doRandomMix(part, order, true, end != -1, false, REPEATS, STEPS_PER_POINT*part.length, random, false);
				Point[] ordered = new Point[part.length];
				for (int i = 0; i < ordered.length; i++) {
					// finalOrder holds positions in part, which are mapped back to the points.
					ordered[i] = part[Solver.finalOrder[i]];
				}
				part = ordered;
			}
			finalPath[c] = part;
		}

		//point indices in path order
		int[] tour = new int[pointArray.length];
		int t = 0;
		for (int c = 0; c < finalPath.length; c++) {
			for (int i = 0; i < finalPath[c].length; i++) {
				tour[t] = finalPath[c][i].index;
				t++;
			}
		}
		// CLOSED_LOOP is passed on, so the length counts the path as closed or open to match -C.
		System.out.println("Length: " + Common.getPathLength(tour, pointArray, CLOSED_LOOP));

		//write the tour, one point index a line
		try {
			// new PrintWriter(String) throws FileNotFoundException, a subclass of IOException; on
			// failure the message is printed and the images below are still drawn.
			PrintWriter writer = new PrintWriter(OUTPUT);
			for (int i = 0; i < tour.length; i++) {
				writer.println(tour[i]);
			}
			writer.close();
		} catch (IOException e) {
			System.out.println("Bad output file: " + OUTPUT);
			e.printStackTrace();
		}

		// Images go to fixed names under io/, whatever OUTPUT says.
		IO.drawPoints(pointArray, "io/points.png");
		IO.drawClusters(clusters.pointGroups, centroids, "io/clusters.png", random);
		IO.drawConvexHulls(clusters.pointGroups, centroids, "io/hulls.png", random);
		IO.drawCentroids(clusters.pointGroups, centroids, "io/centroids.png", random);
		IO.drawFinalPath(finalPath, centroids, "io/path.png", random);
		IO.drawConnectors(finalPath, centroids, "io/connectors.png", random);
	}
}
