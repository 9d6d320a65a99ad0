/*
 * Exercises the IO readers and one drawing call on files written into a JUnit temporary directory:
 * TSPLIB coordinates turned into a distance matrix, a CSV matrix, plain and TSPLIB tours, simple
 * points with labels, and the width of a points image. readDataMatrix also sets the static
 * IO.DISTANCE from EDGE_WEIGHT_TYPE, which the first test checks after each read.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class IOTest {

	@TempDir
	Path dir;

	/**
	 * Writes text to name inside the temporary directory and returns its path for the readers.
	 */
	String write(String name, String text) throws Exception {
		Path file = dir.resolve(name);
		Files.writeString(file, text);
		return file.toString();
	}

	@Test
	void readsTspLibCoordinatesIntoADistanceMatrix() throws Exception {
		String hvs = write("hvs.tsp", "NAME: t\nTYPE: TSP\nDIMENSION: 3\nEDGE_WEIGHT_TYPE: HVS\nNODE_COORD_SECTION\n1 0 0\n2 0 1\n3 1 1\nEOF\n");
		ArrayList<ArrayList<Double>> matrix = IO.readDataMatrix(Main.INPUT_FORMAT.tsplib, hvs);
		assertEquals(3, matrix.size());
		assertEquals(3, matrix.get(2).size());
		assertEquals(IO.DISTANCE_TYPE.haversine, IO.DISTANCE);
		// (0,0) and (0,1) are one degree apart, so the entry is 6371·π/180 ≈ 111.19: the
		// coordinates are read as degrees on a sphere of radius 6371.
		assertEquals(6371 * Math.PI / 180, matrix.get(0).get(1), 1e-9);

		String euc = write("euc.tsp", "NAME: t\nEDGE_WEIGHT_TYPE: EUC_2D\nNODE_COORD_SECTION\n1 0 0\n2 3 4\nEOF\n");
		matrix = IO.readDataMatrix(Main.INPUT_FORMAT.tsplib, euc);
		assertEquals(IO.DISTANCE_TYPE.euclidean, IO.DISTANCE);
		// This is a 3-4-5 triangle, so the euclidean entry is exactly 5.
		assertEquals(List.of(List.of(0.0, 5.0), List.of(5.0, 0.0)), matrix);
	}

	@Test
	void readsACsvDistanceMatrixAsWritten() throws Exception {
		String csv = write("matrix.csv", "0,1.5,2\n1.5,0,3.25\n2,3.25,0\n");
		assertEquals(List.of(List.of(0.0, 1.5, 2.0), List.of(1.5, 0.0, 3.25), List.of(2.0, 3.25, 0.0)), IO.readDataMatrix(Main.INPUT_FORMAT.simple, csv));
	}

	@Test
	void readsPlainAndTspLibTours() throws Exception {
		String plain = write("tour.txt", "2\n0\n\n1\n3\n");
		// In a plain tour the numbers stay 0-based as written, and the blank line is read as -1.
		assertEquals(List.of(2, 0, -1, 1, 3), IO.readTour(plain, false));

		String tspLib = write("tour.tour", "NAME: t\nTYPE: TOUR\nTOUR_SECTION\n3\n1\n2\n-1\n4\n");
		// TSPLIB tours are 1-based, so 3, 1, 2 become 2, 0, 1, and reading stops at -1; the next
		// case stops at EOF instead.
		assertEquals(List.of(2, 0, 1), IO.readTour(tspLib, true));
		String noEnd = write("tour2.tour", "TOUR_SECTION\n2\n1\nEOF\n5\n");
		assertEquals(List.of(1, 0), IO.readTour(noEnd, true));
	}

	@Test
	void drawsNegativeCoordinatesInTheirOwnBox() throws Exception {
		Point[] points = {new Point(-300, -200, 0), new Point(-100, -100, 1), new Point(-200, -150, 2)};
		File image = new File(dir.toFile(), "points.png");
		IO.drawPoints(points, image.toString());
		//x spans 200 and y 100, so the image is twice as wide as its height of 1800
		assertEquals(3600, ImageIO.read(image).getWidth());
	}

	@Test
	void readsSimplePointsWithAnOptionalLabel() throws Exception {
		ArrayList<Point> points = IO.readSimple(write("points.txt", "1.5 2\n3 4 7\n"));
		assertEquals(2, points.size());
		// A line without a third value gets label 1, and index is the line's position in the file.
		assertEquals(1, points.get(0).label);
		assertEquals(7, points.get(1).label);
		assertEquals(3.0, points.get(1).x);
		assertEquals(1, points.get(1).index);
	}
}
