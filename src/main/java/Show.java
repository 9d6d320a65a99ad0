/*
 * Reads points, a tour and optional pairs from files named on the command line, then draws them to
 * images. main first calls parseParameters, which fills the shared static fields INPUT, OUTPUT,
 * PAIRS, points, indices and pairs. main then copies the points into pointArray and passes that
 * array, with the tour and pairs, to the drawing calls.
 */
import java.util.ArrayList;
import java.util.Random;

public class Show {
	static boolean DEBUG = true;
	static String INPUT = null;
	static String OUTPUT = null;
	static String PAIRS = null;
	static int SEED = 1;
	static long START_TIME = 0;
	static ArrayList<Point> points = new ArrayList<Point>();
	static ArrayList<Integer> indices = new ArrayList<Integer>();
	static ArrayList<ArrayList<Integer>> pairs = new ArrayList<ArrayList<Integer>>();
	static Point[] pointArray;
	
	static boolean tspLib = false;

	public static void parseParameters(String[] args) {
		for (int i = 0; i < args.length; i++) {
			// "-I0" may appear anywhere. The first other argument is the input file, the second
			// is the tour file and the optional third is the pairs file.
			if(args[i].equalsIgnoreCase("-I0")){
				tspLib = true;
			}else if (INPUT == null) {
				INPUT = args[i];
			} else if (OUTPUT == null) {
				OUTPUT = args[i];
			} else if (PAIRS == null) {
				PAIRS = args[i];
			} else {
				System.out.println("Unrecognized argument: " + args[i] + ". (will ignore)");
			}
		}

		if (INPUT == null || OUTPUT == null) {
			System.out.println("Bad arguments");
			System.out.println("java Show input.txt output.txt [pairs.txt]");
			// Exits with status 0 even when the arguments are bad.
			System.exit(0);
		}else{
			points = IO.readDataPoints(INPUT);
			
			// Points with either coordinate outside 0 to 1E+8 get show set to false. They stay in
			// the list and keep their place, so tour indices still refer to the same points.
			double minX = 0;
			double maxX = 1E+8;
			double minY = 0;
			double maxY = 1E+8;
			//hide points outside the drawing bounds
			for(int i=0;i<points.size();i++){
				if(!(points.get(i).x>=minX && points.get(i).x<=maxX && points.get(i).y>=minY && points.get(i).y<=maxY)){
					points.get(i).show=false;
				}
			}
			
			indices = IO.readTour(OUTPUT, tspLib);
			if (PAIRS != null) {
				pairs = IO.readPairs(PAIRS);
			}
		}
	}

	public static void debug(String s) {
		if (DEBUG) {
			System.out.println(s);
			START_TIME = System.currentTimeMillis();
		}
	}
	
	public static void main(String[] args){
		parseParameters(args);	

		// The fixed seed of 1 makes the random values passed to the drawing calls the same on each
		// run.
		Random random = new Random(SEED);
		
		pointArray = new Point[points.size()];
		for(int i=0;i<points.size();i++){
			pointArray[i] = points.get(i);
		}
		
		IO.drawPoints(pointArray, "io/points_test.png" );
		IO.drawSolution(pointArray, indices, "io/show_result.png", random);
		if (PAIRS != null) {
			IO.drawPairs(pointArray, pairs, "io/show_pairs.png", random);
		}
	}
}
