import java.util.ArrayList;
import java.util.Random;

public class Clustering{
	/*
		Returns a ClusteringData object, which contains an array of centroids and arrays of Point points which 
		have been assigned to its respective list so that when using grouped output, the first point group 
		is closest to the first centroid and so on.
		
		The second argument is an array of Points that will be used as centroids. The method assumes that
		the index of each centroid equals its position in the centroid array.
	*/
	public static ClusteringData GetClusteringData(Point[] dataPoints, Point[] centroids){
		//update partitions
		int[] pairs = updatePartitions(centroids, dataPoints);
		
		//get number of points in each cluster
		int[] counts = new int[centroids.length];
		// pairs holds array positions 0..centroids.length-1, so counts is indexed by position, not
		// by centroid index.
		for (int j = 0; j < pairs.length; j++) {
			counts[pairs[j]] += 1;
		}
		
		//get the number of centroids with 1 or more points
		int cc = centroids.length;
		// Clusters that received no points are dropped, so the result may hold fewer groups than
		// centroids.
		for (int i = 0; i < centroids.length; i++) {
			if (counts[i] == 0){
				cc--;
			}
		}
		
		//create an array for centroids of clusters and array for an array of point groups
		Point[][] pointGroups = new Point[cc][];
		Point[] newCentroids = new Point[cc];
		ArrayList<Point[]> arrlist = new ArrayList<Point[]>();
		ArrayList<Point> centroidlist = new ArrayList<Point>();
		
		int t = 0;			//index of the next non-empty point group
		int first = 0;		//index of the point group that has the point with the 0 index
		for (int i = 0; i < centroids.length; i++) {
			if (counts[i] > 0){
				centroidlist.add(centroids[i]);
				arrlist.add(new Point[counts[i]]);
				int d = 0;
				for (int j = 0; j < pairs.length; j++) {
					// Compares a position with an index, so it matches only while
					// centroids[i].index == i, as the header requires.
					if (pairs[j] == centroids[i].index){
						//put point in a correct position
						arrlist.get(t)[d] = dataPoints[j];
						if (dataPoints[j].index == 0) {
							first = t;	//remember the group that has the Point with the 0 index
						}
						d++;
					}
				}
				//update the index of the centroid to be equal to the index of its point group
				centroidlist.get(t).index = t;
				t++;
			}
		}
		//swap the group with the point with the index 0 and the first group
		Point[] temp = arrlist.get(first);
		arrlist.set(first, arrlist.get(0));
		arrlist.set(0, temp);
		
		//swap the centroid of the group with the point with the 0 index and the first centroid
		Point t2 = centroidlist.get(first);
		centroidlist.set(first, centroidlist.get(0));
		centroidlist.set(0, t2);
		//update the indices of the centroids
		centroidlist.get(0).index=0;
		centroidlist.get(first).index=first;
		//put clusters and centroids to data structures
		for (int i = 0; i < centroidlist.size(); i++) {
			newCentroids[i] = centroidlist.get(i);
			pointGroups[i] = arrlist.get(i);
			System.out.println(pointGroups[i].length);
		}
		//create a ClusteringObject
		ClusteringData clData = new ClusteringData(newCentroids, pointGroups);
		return clData;
	}
	/*
		Arguments: points that need to be clustered, how many K clusters the points are partitioned to and Random object
		Returns a ClusteringData object, which contains an array of centroids and arrays of Point points which 
		have been assigned to its respective list so that when using grouped output, the first point group 
		is closest to the first centroid and so on. The method uses the Lloyd's algorithm to cluster and the max
		number of iterations is dependent of K*points.length
		Empty clusters are left out of the result
	*/
	public static ClusteringData kMeans(Point[] points, int K, Random random){
		//create initial centroids
		Point[] centroids = randomInitialization(points, K, random);
		
		//set initial partitions
		int[] pairs = updatePartitions(centroids, points);
		// Null until the first pass ends; the first pass always asks for another one.
		Point[] prevCentroids = null; 
		
		//limit of iterations depends on points and K
		int maxIt = 20;
		// Above one billion point-centroid pairs only one update pass is run.
		if(((long) K*points.length)>(1000*1000*1000)){
			maxIt = 1;
		}
		//run algorithm until nothing changes or max iterations is maxIt
		if(maxIt>0){
			int it = maxIt;
			int repeat = 0;
			do { 
				repeat = 0;
				//update centroids
				Point[] lastCentroids = centroids;
				centroids = updateCentroids(points, K, pairs);
				//a centroid without assigned points is NaN, so keep the previous one
				for (int i = 0; i < centroids.length; i++) {
					// updateCentroids gives 0.0/0.0 = NaN for a cluster with no points, so the
					// previous position is kept, with index i, since on the first pass the previous
					// centroids are the starting data points themselves.
					if (Double.isNaN(centroids[i].x)){
						centroids[i] = new Point(lastCentroids[i].x, lastCentroids[i].y, i);
					}
				}
				//update partitions
				pairs = updatePartitions(centroids, points);
				//if prevCentroids != null then compare centroids to see whether another iteration is needed, otherwise run another iteration
				if (prevCentroids != null){
					for (int i = 0; i < centroids.length; i++) {
						// Point.equals compares exact coordinates, so convergence means no
						// centroid moved at all.
						if (!centroids[i].equals(prevCentroids[i])){
							repeat = 1; //repeat another iteration of the loop
							break;
						}
					}		
				} else {
					repeat = 1;
				}
				//save current centroids so you can use them to check if they have changed
				prevCentroids = centroids;
				// Runs at most maxIt passes and stops earlier once no centroid moves.
				it--;
			} while (repeat == 1 && it > 0);
		}
		//get number of points in each cluster
		int[] counts = new int[K];
		for (int j = 0; j < pairs.length; j++) {
			counts[pairs[j]] += 1;
		}
		
		//get the count of groups with 1 or more points
		int cc = K;
		for (int i = 0; i < K; i++) {
			if (counts[i] == 0){
				cc--;
			}
		}
		
		//create an array for centroids of clusters and array for an array of point groups
		Point[][] pointGroups = new Point[cc][];
		Point[] newCentroids = new Point[cc];
		ArrayList<Point[]> arrlist = new ArrayList<Point[]>();
		ArrayList<Point> centroidlist = new ArrayList<Point>();
		
		int t = 0;			//index of the next non-empty point group
		int first = 0;		//index of the point group that has the point with the 0 index
		for (int i = 0; i < K; i++) {
			if (counts[i] > 0){
				centroidlist.add(centroids[i]);
				arrlist.add(new Point[counts[i]]);
				int d = 0;
				for (int j = 0; j < pairs.length; j++) {
					// The loop always runs at least once, so these centroids come from
					// updateCentroids and carry index i, matching pairs[j].
					if (pairs[j] == centroids[i].index){
						//put point in a correct position
						arrlist.get(t)[d] = points[j];
						if (points[j].index == 0) {
							first = t;	//remember the group that has the Point with the 0 index
						}
						d++;
					}
				}
				//update the index of the centroid to be equal to the index of its point group
				centroidlist.get(t).index = t;
				t++;
			}
		}
		//swap the group with the point with the index 0 and the first group
		Point[] temp = arrlist.get(first);
		arrlist.set(first, arrlist.get(0));
		arrlist.set(0, temp);
		
		//swap the centroid of the group with the point with the 0 index and the first centroid
		Point t2 = centroidlist.get(first);
		centroidlist.set(first, centroidlist.get(0));
		centroidlist.set(0, t2);
		//update the indices of the centroids
		centroidlist.get(0).index=0;
		centroidlist.get(first).index=first;
		
		//put clusters and centroids to data structures
		for (int i = 0; i < centroidlist.size(); i++) {
			newCentroids[i] = centroidlist.get(i);
			pointGroups[i] = arrlist.get(i);
		}
		//create a ClusteringObject
		ClusteringData clData = new ClusteringData(newCentroids, pointGroups);
		
		return clData;
	}
	
	/*
		Clusters the points into at most 100 clusters with k-means first. If K is bigger, the remaining
		clusters are shared between the first clusters by their size and each of them is clustered
		again with k-means. Clusters that would get less than 2 sub-clusters are kept as they are.
	*/
	public static ClusteringData kMeansDiv(Point[] points, int K, Random random){
		// The first stage uses at most 100 clusters; K up to 100 is plain k-means.
		int firstK = Math.min(100, K);
		ClusteringData data = kMeans(points, firstK, random);
		if (firstK == K){
			return data;
		}
		//number of clusters left to divide between the first clusters
		int restK = K - data.pointGroups.length;
		//number of points in the groups before the current one
		long done = 0;
		int[] subKs = new int[data.pointGroups.length];
		for (int i = 0; i < data.pointGroups.length; i++) {
			// Each group keeps its own cluster and gets its share of restK. Rounding the running
			// total keeps the shares' sum at restK, so the counts sum to K unless a group's size
			// caps its count. For example, restK 150 and a first group of 300 of 1000 points give 46.
			subKs[i] = (int) Math.min(data.pointGroups[i].length,
				1 + (done + data.pointGroups[i].length) * restK / points.length - done * restK / points.length);
			done += data.pointGroups[i].length;
		}
		//cluster each group again
		ClusteringData[] subData = new ClusteringData[data.pointGroups.length];
		for (int i = 0; i < data.pointGroups.length; i++) {
			int subK = subKs[i];
			ClusteringData sub;
			// A share of 0 or 1 keeps the group whole with its existing centroid.
			if (subK < 2){
				Point[] subCentroids = new Point[1];
				subCentroids[0] = data.centroids[i];
				Point[][] subGroups = new Point[1][];
				subGroups[0] = data.pointGroups[i];
				sub = new ClusteringData(subCentroids, subGroups);
			} else {
				sub = kMeans(data.pointGroups[i], subK, random);
			}
			subData[i] = sub;
		}
		//count all clusters
		int total = 0;
		for (int i = 0; i < subData.length; i++) {
			total += subData[i].centroids.length;
		}
		//combine the clusters and reindex the centroids
		Point[] centroids = new Point[total];
		Point[][] pointGroups = new Point[total][];
		int t = 0;
		for (int i = 0; i < subData.length; i++) {
			for (int j = 0; j < subData[i].centroids.length; j++) {
				centroids[t] = subData[i].centroids[j];
				// Renumbers the shared centroid objects to their global position in the combined
				// result.
				centroids[t].index = t;
				pointGroups[t] = subData[i].pointGroups[j];
				t++;
			}
		}
		return new ClusteringData(centroids, pointGroups);
	}
	/*
		Arguments: an array of centroids and points that need to be clustered
		Return value: an integer array that tells which centroid the ith point is associated to
	*/
	private static int[] updatePartitions(Point[] centroids, Point[] points){
		int[] parts = new int[points.length];
		for (int i = 0; i < parts.length; i++) {
			// With the strict < below, ties go to the lower centroid position.
			double minDistance = Double.MAX_VALUE;
			int minCentroid = 0; 
			for (int j = 0; j < centroids.length; j++) {
				// Squared distance keeps the same nearest centroid as plain Euclidean distance and
				// avoids a square root.
				double distance = centroids[j].sqDistanceTo(points[i], IO.DISTANCE);
				if (distance < minDistance) {
					minDistance = distance;
					minCentroid = j;
				}
			}
			parts[i] = minCentroid;
		}
		return parts;
	}
	
	/*
		Arguments: points that need to be clustered, K clusters the points are partitioned to and an integer 
		array that tells which centroid the ith point is associated to.
		K = number of centroids that the array returns
		Return value: an array of new centroids, each the mean of the points associated to it
	*/
	private static Point[] updateCentroids(Point[] points, int K, int[] pairs) {
		Point[] centroids = new Point[K];
		int[] counts = new int[K];
		//initialize centroids and counts
		for (int i = 0; i < K; i++) {
			// Each new centroid carries index i, which kMeans relies on when grouping.
			centroids[i] = new Point(0, 0, i);
			counts[i] = 0;
		}
		//update centroid coordinate sums
		for (int j = 0; j < pairs.length; j++) {
			centroids[pairs[j]].x += points[j].x;
			centroids[pairs[j]].y += points[j].y;
			counts[pairs[j]] += 1;
		}
		//divide the sum of coordinates by number of associate points
		for (int i = 0; i < K; i++) {
			// A count of 0 divides 0 by 0 and gives NaN, which kMeans checks for.
			centroids[i].x /= counts[i];
			centroids[i].y /= counts[i];
		}
		//return centroids
		return centroids;
	}
	
	/*
		Arguments: points that need to be clustered, K clusters the points are partitioned to and Random object
		Return value: an array of K randomly picked points used as initial centroids
	*/
	private static Point[] randomInitialization(Point[] points, int K, Random random){
		// Shuffles a copy so the caller's array order is unchanged.
		Point[] points2 = new Point[points.length];
		//instantiate new point set
		for (int i = 0; i < points.length; i++) {
			points2[i] = points[i];
		}
		//shuffle the points
		Common.shufflePoints(points2, random);
		//instantiate centroids
		Point[] centroids = new Point[K];
		// K must not exceed points.length. The first K shuffled points become distinct starting
		// centroids.
		for (int i = 0; i < K; i++) {
			centroids[i] = points2[i];
		}
		return centroids;
	}
}
