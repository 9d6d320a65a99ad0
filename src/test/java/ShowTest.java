/*
 * Checks Show.main drawing a two-route tour and a pairs file into fixed images under io/,
 * capturing System.out to read its "Sum:" lines. It also checks that IO.drawSolution writes
 * identical bytes on two calls with the same seed.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class ShowTest {

	@Test
	void drawsATourOfTwoRoutesAndThePairs(@TempDir Path dir) throws Exception {
		Path points = dir.resolve("points.txt");
		Path tour = dir.resolve("tour.txt");
		Path pairs = dir.resolve("pairs.txt");
		Files.writeString(points, "10 10\n40 10\n40 50\n100 100\n100 130\n");
		// The blank line splits the tour into routes [0,1,2] and [3,4].
		Files.writeString(tour, "0\n1\n2\n\n3\n4\n");
		Files.writeString(pairs, "id neighbour x neighbour x\n1 2 0 3 0\n4 5 0 1 0\n");
		File result = new File("io/show_result.png");
		File pairImage = new File("io/show_pairs.png");
		// Deleting the images first means exists() later proves this run wrote them.
		result.delete();
		pairImage.delete();

		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			Show.main(new String[] {points.toString(), tour.toString(), pairs.toString()});
		} finally {
			// System.out is restored in finally, so a failing Show.main does not leave later
			// output captured.
			System.setOut(out);
		}

		assertTrue(result.exists());
		assertTrue(pairImage.exists());
		List<String> sums = printed.toString().lines().filter(l -> l.startsWith("Sum: ")).collect(Collectors.toList());
		// Route one: (10,10)→(40,10) is 30 and →(40,50) is 40, giving 70. Route two:
		// (100,100)→(100,130) is 30. Neither sum includes a return leg.
		assertEquals(List.of("Sum: " + (30.0 + 40.0), "Sum: " + 30.0), sums);
	}

	@Test
	void drawsSixRoutesTheSameOnEachCall(@TempDir Path dir) throws Exception {
		Point[] points = new Point[12];
		ArrayList<Integer> tour = new ArrayList<Integer>();
		for (int i = 0; i < 12; i++) {
			points[i] = new Point(10 + i * 10, 10 + (i % 2) * 30, i);
			// A -1 before every even index after 0 gives six routes of two points: [0,1], [2,3], …
			// [10,11].
			if (i > 0 && i % 2 == 0) {
				tour.add(-1);
			}
			tour.add(i);
		}
		Show.pointArray = points;
		Path first = dir.resolve("first.png");
		Path second = dir.resolve("second.png");
		IO.drawSolution(points, tour, first.toString(), new Random(1));
		IO.drawSolution(points, tour, second.toString(), new Random(1));

		// Each call gets a fresh Random(1), so any random choices in the drawing repeat.
		assertArrayEquals(Files.readAllBytes(first), Files.readAllBytes(second));
	}
}
