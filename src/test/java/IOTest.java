import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class IOTest {

	@TempDir
	Path dir;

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
		assertEquals(6371 * Math.PI / 180, matrix.get(0).get(1), 1e-9);

		String euc = write("euc.tsp", "NAME: t\nEDGE_WEIGHT_TYPE: EUC_2D\nNODE_COORD_SECTION\n1 0 0\n2 3 4\nEOF\n");
		matrix = IO.readDataMatrix(Main.INPUT_FORMAT.tsplib, euc);
		assertEquals(IO.DISTANCE_TYPE.euclidean, IO.DISTANCE);
		assertEquals(List.of(List.of(0.0, 5.0), List.of(5.0, 0.0)), matrix);
	}

	@Test
	void readsACsvDistanceMatrixAsWritten() throws Exception {
		String csv = write("matrix.csv", "0,1.5,2\n1.5,0,3.25\n2,3.25,0\n");
		assertEquals(List.of(List.of(0.0, 1.5, 2.0), List.of(1.5, 0.0, 3.25), List.of(2.0, 3.25, 0.0)), IO.readDataMatrix(Main.INPUT_FORMAT.simple, csv));
	}
}
