import java.awt.Color;
import java.util.List;
import java.util.Random;

public class Common{

	/*
		Arguments: array of point indices in tour order, array of points and 
		a boolean that is true if the path has to return to the first point after the last point.
		Return a length of a path with the given points and the order that they are set in the tour.
	*/
	public static double getPathLength(int[] values, Point[] points, boolean returnEdge){
		double length = 0;
		// values holds positions in points; fewer than two entries give 0 before the closing edge.
		for (int i = 1; i < values.length; i++) {
			length += points[values[i-1]].distanceTo(points[values[i]], IO.DISTANCE);	//if array has a path like (0->1->2), path length must be d(0,1)+d(1,2)
		}

		if (returnEdge){
			// With returnEdge set, values must hold at least one entry.
			length += points[values[values.length-1]].distanceTo(points[values[0]], IO.DISTANCE); //if array has a path like (0->1->2), path length must be d(0,1)+d(1,2)+d(2,0)
		}

		return length;
	}
	
	/*
		Arguments: array of points and a boolean that is true if the path has 
		to return to the first point after the last point.
		Return a length of a path with the given points in the order of the array.
	*/
	public static double getPathLength2(Point[] points, boolean returnEdge){
		double length = 0;
		for (int i = 1; i < points.length; i++) {
			length += points[i-1].distanceTo(points[i], IO.DISTANCE);	//if array has a path like (0->1->2), path length must be d(0,1)+d(1,2)
		}

		if (returnEdge){
			length += points[points.length-1].distanceTo(points[0], IO.DISTANCE); //if array has a path like (0->1->2), path length must be d(0,1)+d(1,2)+d(2,0)
		}

		return length;
	}
	
	/*
		Arguments: array of values and a Random object.
		Shuffles the given array to another random order.
	*/
	public static void shuffle(int[] items, Random rnd){
		int n = items.length;
		 for (int i = 0; i < items.length; i++) {
			// j is drawn from i..n-1, so every order is equally likely and nextInt always gets at
			// least 1.
			int j = i + rnd.nextInt(n - i);
			swap(items, j, i);
		}
	}
	
	/*
		Arguments: array of values and indices i and j.
		Swaps the values in indices i and j.
	*/
	public static void swap(int[] items, int i, int j){
		int temp = items[i];
		items[i] = items[j];
		items[j] = temp;
	}
	
	/*
		Arguments: array of points and a Random object
		Shuffles the points in the array to a random order.
	*/
	public static void shufflePoints(Point[] items, Random rnd){
		int n = items.length;
		 for (int i = 0; i < items.length; i++) {
			int j = i + rnd.nextInt(n - i);
			swapPoints(items, j, i);
		}
	}
	
	/*
		Arguments: array of points and indices i and j
		Swaps the points in indices i and j
	*/
	public static void swapPoints(Point[] items, int i, int j){
		Point temp = items[i];
		items[i] = items[j];
		items[j] = temp;
	}
	
	/*
		Arguments: a Random object
		Return a Color object with randomly generated red, green and blue RGB values
	*/
	public static Color randomColor(Random random) {
		// nextDouble is below 1, so each channel lies in 0..254.
		int r = (int) (255.0 * random.nextDouble());
		int g = (int) (255.0 * random.nextDouble());
		int b = (int) (255.0 * random.nextDouble());
		return new Color(r, g, b);
	}
	
	/*
		Arguments: an array of points that are needed to be bound to a convex hull
		Return an array of Point which bound the points into a convex hull shape
	*/
	public static Point[] getConvexHull(Point[] points){
		//Graham scan 
		//make an array of points to create hull of
		//number of hull points sampled around each point
		double samplesPerPoint = 4;
		//distance of hull points and point x and y in pixels
		int pixel = 5;
		//hull of the cluster points
		int[] xPs = new int[(int)(points.length*samplesPerPoint)];
		int[] yPs = new int[(int)(points.length*samplesPerPoint)];
		
		int pointsAdded = 0;
		//sample points on a small circle around each point
		for (int i = 0; i < points.length; i++) {
			// Puts four samples on a 5-pixel circle around each point. For example, s=1 gives an
			// angle of about pi/2, so roughly (x, y+5) after int truncation.
			for (double s = 0; s < samplesPerPoint; s++) {
				// The small Math.random offset is not tied to any seeded Random, so hull output
				// can differ between runs.
				xPs[pointsAdded] = (int) ((points[i].x) + Math.cos((Math.PI * 2 * (s / samplesPerPoint)) + (Math.random() * 0.01)) * pixel);
				yPs[pointsAdded] = (int) ((points[i].y) + Math.sin((Math.PI * 2 * (s / samplesPerPoint)) + (Math.random() * 0.01)) * pixel);
				pointsAdded++;
			}
		}
		List<java.awt.Point> hull = GrahamScan.getConvexHull(xPs,yPs);
		
		Point[] hullCoordinates = new Point[hull.size()];
		int j=0;
		for(java.awt.Point hullPoint:hull){
			hullCoordinates[j] = new Point(hullPoint.x,hullPoint.y,-1);
			j++;
		}
		return hullCoordinates;
	}
	
	/*
		Arguments: the point that needs to be scaled, drawing margin size, minimum and maximum values 
		for X and Y of the drawing area and the width and height of the drawing area
		Return a scaled point to just fit on the screen
	*/
	public static Point scalePoint(Point p, int margin, double minX, double minY, double maxX, double maxY, int WIDTH, int HEIGHT) {
		// Maps minX to margin and maxX to WIDTH-margin. For example, WIDTH 1000 and margin 50 put
		// the midpoint at 500.
		int cx = (int) ((p.x - minX) / (maxX - minX) * (WIDTH - margin * 2) + margin);
		// Screen y grows downward, so y is flipped against HEIGHT.
		int cy = HEIGHT - (int) ((p.y - minY) / (maxY - minY) * (HEIGHT - margin * 2) + margin);
		return new Point(cx, cy, -1);
	}
	
	/*
		Arguments: array of points
		Returns a Point which coordinates are the average x and y coordinates of the points in the given array
	*/
	public static Point average(Point[] points){
		Point averagePoint = new Point(0,0,0);
		for (int i = 0; i < points.length; i++) {
			averagePoint.x += points[i].x;
			averagePoint.y += points[i].y;
		}
		// An empty array gives 0/0 = NaN coordinates.
		averagePoint.x /= points.length;
		averagePoint.y /= points.length;
		return averagePoint;
	}
}
