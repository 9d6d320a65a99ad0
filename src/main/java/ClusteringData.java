/*
	ClusteringData is a data structure containing partitioned point clusters and centroids for those clusters (converted to array) 
*/
public class ClusteringData {
	
	/*
		centroids = array of the cluster centroids
		pointGroups = array of arrays that contain the points of each cluster
	*/
	public Point[] centroids;
	public Point[][] pointGroups;
	
	/*
		Class constructor
	*/
	public ClusteringData(Point[] centroids, Point[][] pointGroups){
		// Keeps the given arrays as they are; later changes to them show here.
		this.centroids = centroids;
		this.pointGroups = pointGroups;
	}
	
	/*
		Return all points in this ClusteringData as an array
	*/
	public Point[] getPoints(){
		//count number of points in pointGroups in total
		int pc = 0;
		for (int i = 0; i < pointGroups.length; i++) {
			pc += pointGroups[i].length;
		}
		//Move points from point groups to points array
		Point[] points = new Point[pc];
		int t = 0;
		for (int i = 0; i < pointGroups.length; i++) {
			for (int j = 0; j < pointGroups[i].length; j++) {
				// Points come out group by group, in group order.
				points[t] = pointGroups[i][j];
				t++;
			}
		}
		//return points that were in pointGroups
		return points;
	}
	
	/*
		Return a string that describes the size of the point groups in pointGroups
	*/
	public String print(){
		String output = "";
			double average = 0;
			int minimum = Integer.MAX_VALUE;
			int maximum = 0;
			for (int i=0;i<pointGroups.length;i++){
				int w = pointGroups[i].length;
				average += w;
				minimum = Math.min(minimum, w);		//minimum
				maximum = Math.max(maximum, w);		//maximum
			}
			// With no groups this gives NaN, and the minimum stays Integer.MAX_VALUE.
			average = average/pointGroups.length;
			
			output += "avg "+average+",min "+minimum+",max "+maximum;
		
		return output;
	}
}
