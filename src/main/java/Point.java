/**
 * Holds a coordinate pair with an index and fields for drawing and search state, and measures the
 * distance to another point in one of two ways chosen by the distance type passed in: the
 * haversine great-circle formula, which reads y as latitude and x as longitude in degrees, or
 * plain Euclidean geometry.
 */
public class Point {
	public double x;
	public double y;
	public int index;
	public int nn;
	public double distToNn;
	public int order;
	public int parent;
	public boolean show;
	public int label;
	
	public Point(double x, double y, int index) {
		this.x = x;
		this.y = y;
		this.index = index;
		this.nn = -1;
		this.order = -1;
		this.distToNn = Double.MAX_VALUE;
		this.show = true;	//indicates if the point is shown
		this.label = 1;		//label of the point
	}
	
	public Point copy(){
		Point c = new Point(x,y,index);
		c.show = show;
		c.label = label;
		return c;
	}
	
	/**
	 * Compares coordinates only, so the k-means loop treats two centroids at the same spot as
	 * unchanged whatever their index.
	 */
	public boolean equals(Point p2){
		if (x == p2.x && y == p2.y){
			return true;
		}
		return false;
	}
	
	@Override
	public int hashCode() {
		// Example: x 1.5 and y 2 give 15000 + 2 = 15002.
		return (int) (x * 10000 + y); 
	}
	
	public Double distanceTo(Point p2, IO.DISTANCE_TYPE distType) {
		if (distType == IO.DISTANCE_TYPE.haversine) {
			return haversineDistance(this, p2);
		} else {
			return euclideanDistance(this, p2);
		}
	}
	
	public Double sqDistanceTo(Point p2, IO.DISTANCE_TYPE distType) {
		if (distType == IO.DISTANCE_TYPE.haversine) {
			// Squaring keeps the order of distances, so a nearest-centroid search gives the same
			// result as with plain distances.
			return Math.pow(haversineDistance(this, p2), 2);
		} else {
			return sqEuclideanDistance(this, p2);
		}
	}

	private double sqEuclideanDistance(Point p1, Point p2) {
		return (Math.pow(p1.x - p2.x, 2)) + Math.pow(p1.y - p2.y, 2);
	}

	private double euclideanDistance(Point p1, Point p2) {
		return Math.sqrt(((p1.x - p2.x) * (p1.x - p2.x)) + ((p1.y - p2.y) * (p1.y - p2.y)));
	}
	
	private double haversineDistance(Point p1, Point p2) {
		int r = 6371; 					// radius of Earth kms
	    double dLat = Math.toRadians(p2.y - p1.y);
	    double dLon = Math.toRadians(p2.x - p1.x);
	    double lat1 = Math.toRadians(p1.y);
	    double lat2 = Math.toRadians(p2.y);
	    double a = haversin(dLat) + Math.cos(lat1) * Math.cos(lat2) * haversin(dLon);
	    double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	    
	    return r * c; 
	}
	
	private double haversin(double angle) {
		return Math.pow(Math.sin(angle / 2), 2);
	}
	
	public String toString() {
		return "(" + x + "," + y + ") ";
	}
}
