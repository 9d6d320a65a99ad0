/*
 * Runs Main.main end to end on 30 points in three clumps and reads back the written tour. The tour
 * must hold 30 distinct indices, start at point 0, and be shorter than visiting the points in file
 * order. Because Main keeps its state in static fields, this test reads Main.pointArray after the
 * run, and main also writes its images under io/.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Random;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class MainTest {

	@Test
	void writesAShortTourThroughEveryPointFromPointZero(@TempDir Path dir) throws Exception {
		//three clumps, the points shuffled across them
		Random random = new Random(3);
		StringBuilder file = new StringBuilder();
		for (int i = 0; i < 30; i++) {
			int clump = random.nextInt(3);
			// Clumps 0, 1 and 2 start at (100,100), (500,500) and (900,100), plus up to 59 in each
			// direction.
			file.append((100 + clump * 400 + random.nextInt(60)) + " " + (100 + (clump % 2) * 400 + random.nextInt(60)) + "\n");
		}
		Path input = dir.resolve("points.txt");
		Path output = dir.resolve("tour.txt");
		Files.writeString(input, file);

		Main.main(new String[] {input.toString(), output.toString(), "3"});

		ArrayList<Integer> tour = IO.readTour(output.toString(), false);
		assertEquals(30, tour.size());
		assertEquals(0, tour.get(0));
		assertEquals(30, tour.stream().distinct().count());
		int[] path = tour.stream().mapToInt(Integer::intValue).toArray();
		int[] fileOrder = new int[30];
		for (int i = 0; i < 30; i++) {
			fileOrder[i] = i;
		}
		// File order jumps between clumps at random, so any tour that keeps each clump together is
		// shorter.
		assertTrue(Common.getPathLength(path, Main.pointArray, false) < Common.getPathLength(fileOrder, Main.pointArray, false));
	}
}
