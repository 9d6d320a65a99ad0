/*
 * Tests Solver on twelve random points from seed 9. doRandomMix must keep held ends and do no
 * worse than the greedy start, each local move must keep Status.dist equal to the recomputed
 * length, and the greedy builders must keep their given ends. JUnit creates a new instance for
 * each test by default, so every test starts from the same random state and points.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.Random;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class SolverTest {

	Random random = new Random(9);
	Point[] points = ClusteringTest.randomPoints(12, random);

	@BeforeEach
	void euclidean() {
		IO.DISTANCE = IO.DISTANCE_TYPE.euclidean;
	}

	static int[] identity(int n) {
		int[] order = new int[n];
		for (int i = 0; i < n; i++) {
			order[i] = i;
		}
		return order;
	}

	/**
	 * The sorted copy equals 0..n-1 exactly when order is a permutation.
	 */
	static void assertPermutation(int[] order) {
		int[] sorted = order.clone();
		Arrays.sort(sorted);
		assertArrayEquals(identity(order.length), sorted);
	}

	@Test
	void randomMixKeepsFixedEndsAndImprovesOnTheGreedyStart() {
		double greedy = Common.getPathLength(Solver.doFastGreedyWithStartEnd(points, identity(12)), points, false);
		// With the fourth and fifth arguments true, the result in Solver.finalOrder must keep 0
		// first and 11 last, and Solver.optimumLength must match its real length.
		Solver.doRandomMix(points, identity(12), true, true, false, 3, 600, random, false);

		assertPermutation(Solver.finalOrder);
		assertEquals(0, Solver.finalOrder[0]);
		assertEquals(11, Solver.finalOrder[11]);
		assertEquals(Common.getPathLength(Solver.finalOrder, points, false), Solver.optimumLength, 1e-9);
		assertTrue(Solver.optimumLength <= greedy);
	}

	@Test
	void eachMoveChangesDistByTheChangeInLength() {
		for (int move = 0; move < 5; move++) {
			// Moves: 0 is the link swap, 1 is the open 2-opt, 2 is the open random swap, 3 is the
			// cyclic 2-opt and 4 is the cyclic random swap.
			boolean cyclic = move >= 3;
			int[] start = identity(12);
			Common.shuffle(start, random);
			Status status = new Status(start, Common.getPathLength(start, points, cyclic));
			for (int i = 0; i < 300; i++) {
				if (move == 0) {
					status = Solver.doLinkSwap(status, points, random);
				} else if (move == 1 || move == 3) {
					status = Solver.do2Opt(status, points, random, cyclic);
				} else {
					status = Solver.doRandomSwap(status, points, random, cyclic);
				}
				assertPermutation(status.order);
				// The 1e-6 tolerance allows floating-point error that builds up over 300
				// incremental updates.
				assertEquals(Common.getPathLength(status.order, points, cyclic), status.dist, 1e-6, "move " + move + " step " + i);
			}
			// More than two successes in total show that the move really changed the order, so the
			// dist checks were not vacuous.
			assertTrue(status.noSwapSuccess + status.no2OptSuccess + status.noLinkSuccess > 2, "move " + move + " never applied");
		}
	}

	@Test
	void otherGreedyStartsKeepTheirEnds() {
		int[] order = identity(12);
		Common.shuffle(order, random);
		int first = order[0];
		int last = order[11];
		for (int[] result : new int[][] {Solver.doNearestInsertionGreedy(points, order), Solver.doGreedyWithStartEnd(points, order)}) {
			assertPermutation(result);
			assertEquals(first, result[0]);
			assertEquals(last, result[11]);
		}
		// doGreedyWithStart is only held to the first point; its last point may change.
		int[] result = Solver.doGreedyWithStart(points, order);
		assertPermutation(result);
		assertEquals(first, result[0]);
	}
}
