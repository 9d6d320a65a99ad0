import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * Static file readers for points, distance matrices, tours and pairs, and PNG renderers for
 * points, clusters, paths and tours. All state here is static and shared.
 */
public class IO {

    private static String COORD_START = "NODE_COORD_SECTION";
    /**
     * Section markers and EOF are matched as whole lines with equals, so leading or trailing
     * spaces stop them matching.
     */
    private static String TOUR_SECTION = "TOUR_SECTION";
    private static String EDGE_WEIGHT_TYPE = "EDGE_WEIGHT_TYPE";
    private static String EOF = "EOF";
    private static String HVS = "HVS";
    private static String EUC = "EUC_2D";

    /**
     * Image height in pixels; each drawer derives the width from the data's aspect ratio.
     */
    private static int IMAGE_SIZE = 1800;
    /**
     * Dot diameters in pixels: SMALL_POINT for data points and connector ends, LARGE_POINT for
     * centroids.
     */
    private static int SMALL_POINT = 10;
    private static int LARGE_POINT = 20;
    private static int colorIndex = 0;
    /**
     * Only drawSolution indexes this array, through colorIndex. drawSolution sets colorIndex to 0
     * at its start and takes it modulo the array's length, so the colors repeat after four routes.
     */
    private static Color colors[] = new Color[] {Color.black, Color.blue, Color.red, Color.blue, Color.blue, Color.blue, Color.orange, Color.blue};
    public enum DISTANCE_TYPE {euclidean, haversine};
    /**
     * This is a global setting shared by every reader and drawer. readTspLib may change it,
     * readSimple resets it to euclidean, and generateDistanceMatrix and drawSolution use whatever
     * value it holds at call time.
     */
    public static DISTANCE_TYPE DISTANCE = DISTANCE_TYPE.euclidean;

    /**
     * For TSPLIB input the order matters: readTspLib sets IO.DISTANCE from the EDGE_WEIGHT_TYPE
     * line before generateDistanceMatrix reads it.
     */
    public static ArrayList<ArrayList<Double>> readDataMatrix(Main.INPUT_FORMAT format, String filename) {
        if (format == Main.INPUT_FORMAT.tsplib){
            ArrayList<Point> points = readTspLib(filename);
            return generateDistanceMatrix(points);
        } else {
            return readMatrix(filename);
        }
    }

    public static ArrayList<Point> readDataPoints(String filename) {
        return readSimple(filename);
    }    
    

    /**
     * Each line becomes one row, with no check that rows have equal length or that the matrix is
     * square. Values go through Double.parseDouble, so a blank line or a non-numeric field throws
     * NumberFormatException, which the IOException handler below does not catch.
     */
    public static ArrayList<ArrayList<Double>> readMatrix(String filename) {
        //Esta función lee un archivo CSV de matriz de distancias y devuelve un ArrayList de ArrayList de doubles que representa dicha matriz.
        //La función utiliza un BufferedReader para leer el archivo línea por línea, y divide cada línea en valores individuales utilizando coma como delimitador. Luego convierte estos valores a doubles y los añade a un ArrayList.
        ArrayList<ArrayList<Double>> points = new ArrayList<ArrayList<Double>>();
        try {
            String line;
            BufferedReader br = new BufferedReader(new FileReader(new File(filename)));
            while ((line = br.readLine()) != null) {
                String[] elements = line.split(",");
                ArrayList<Double> row = new ArrayList<Double>();
                for (int i=0; i<elements.length; i++){
                    Double value = Double.parseDouble(elements[i]);
                    row.add(value);
                }
                points.add(row);
            }
            br.close();
        } catch (IOException e) {
            System.out.println("Bad input file: " + filename);
            // The program exits with status 0, the same as a normal end.
            System.exit(0);
            e.printStackTrace();
        }
        return points;

    }

    public static ArrayList<Point> readTspLib(String filename) { //Devuelve una lista de puntos.
        //La función lee un archivo en formato TSPLIB y extrae información relevante como las coordenadas de los puntos. Devuelve un ArrayList de objetos Point que representan estos puntos.
        ArrayList<Point> points = new ArrayList<Point>();
        try {
            String line;
            BufferedReader br = new BufferedReader(new FileReader(new File(filename)));
            boolean readLines = false; //Define una variable booleana readLines que indica si se deben leer las líneas del archivo.
            int count = 0; //Define una variable count que realiza seguimiento del número de puntos leídos desde el archivo.
            while ((line = br.readLine()) != null) { //Comienza un bucle while que se ejecuta mientras haya líneas en el archivo TSPLIB.
            
                // HVS and EUC_2D are matched as substrings of the EDGE_WEIGHT_TYPE line, with HVS
                // tested first. A line naming neither leaves DISTANCE as any earlier read set it.
                if(line.indexOf(EDGE_WEIGHT_TYPE) != -1) { //This block figures out the type of distance formula
                    if(line.indexOf(HVS) != -1) {
                        IO.DISTANCE = IO.DISTANCE_TYPE.haversine;
                    } else if (line.indexOf(EUC) != -1) {
                        IO.DISTANCE = IO.DISTANCE_TYPE.euclidean;
                    }
                }
                
                // EOF is tested before parsing, so the EOF line itself is never parsed.
                // COORD_START is tested after parsing, so the header line is not parsed either.
                // Coordinates come only from the lines strictly between the two.
                if(line.equals(EOF)) {
                    readLines = false; // Verifica si la línea actual es el final del archivo (EOF). Si lo es, se cambia la variable readLines a false.
                }
                if (readLines) { // Si se deben leer las líneas, procede a leer el punto de la línea actual.
                    // Fields are split on a single space, so doubled spaces or tabs change the
                    // part count and end the program. The first field is ignored and points are
                    // numbered by count from 0 in file order: "7 10.5 20.0" as the first
                    // coordinate line gives a point at (10.5, 20.0) with count 0.
                    String[] parts = line.split(" "); //Divide la línea en partes utilizando un espacio en blanco como delimitador.
                    if (parts.length == 3) { // Si tiene tres partes (índice, coordenada x, coordenada y), parsea las coordenadas y añade un nuevo objeto Point a la lista de puntos.
                        points.add(new Point(
                                Double.parseDouble(parts[1]),
                                Double.parseDouble(parts[2]), count
                            ));
                        count++;
                    } else {
                        System.out.println("Error in TSP lib format");
                        System.exit(0);
                    }

                }
                if (line.equals(COORD_START)) { // Si la línea actual contiene la cadena COORD_START (NODE_COORD_SECTION), indica que se deben leer los puntos a continuación.
                    readLines = true;
                }

            }
            br.close();
        } catch (IOException e) {
            System.out.println("Missing input file: " + filename);
            System.exit(0);
            e.printStackTrace();
        }
        Main.debug("Points: " + points);

        return points;
    }

    public static ArrayList<Integer> readTour(String filename, boolean mtsp) {
        //Devuelve una lista de busqueda.
        //La función lee un archivo y devuelve un ArrayList de enteros que representa un tour a través de los puntos.
        //Las líneas vacías se guardan como -1 (separador entre rutas).
        ArrayList<Integer> tour = new ArrayList<Integer>();

        try {
            String line;
            BufferedReader br = new BufferedReader(new FileReader(new File(filename)));
            boolean readLines = true; //Define una variable readLines que indica si se deben leer las líneas del archivo.
            // With mtsp false, every line from the first is parsed as an integer until EOF or -1,
            // so such a file must hold only indices and blank lines. With mtsp true, reading
            // starts after a TOUR_SECTION line.
            if (mtsp == true) {
                readLines = false;
            }
            System.out.println(mtsp);
            while ((line = br.readLine()) != null) { // Inicia un bucle while que se ejecuta mientras haya líneas en el archivo TSPLIB.

                // The terminator is checked before reading, so EOF and -1 are never added to the
                // tour. After it, only another TOUR_SECTION line turns reading back on.
                if(line.equals(EOF) || line.equals("-1")) { // Verifica si la línea actual es el final del archivo (EOF) o un valor -1 `(en cuyo caso se cambia la variable readLines a false).
                    readLines = false;
                }
                if (readLines) { // Si se deben leer las líneas, procede a leer el punto de la línea actual.
                    // An empty line is stored as -1, the route separator drawSolution expects. A
                    // literal -1 line instead ends reading. TSPLIB ids (mtsp) count from 1 and are
                    // stored less 1; a plain tour is 0-based and stored as it is.
                    if (line.equals("")) {
                        tour.add(-1);
                    } else {
                        tour.add(mtsp ? Integer.parseInt(line) - 1 : Integer.parseInt(line));
                    }
                }

                if (line.equals(TOUR_SECTION)) { // Si la línea actual contiene la cadena TOUR_SECTION, indica que se deben leer los puntos a continuación.
                    readLines = true;
                }

            }
            br.close();
        } catch (IOException e) {
            System.out.println("Missing input file: " + filename);
            System.exit(0);
            e.printStackTrace();
        }
        return tour;
    }

    public static ArrayList<ArrayList<Integer>> readPairs(String filename) {
        //Devuelve una lista de pares de puntos de un archivo.
        //La función lee un archivo y devuelve un ArrayList de ArrayList de enteros que representa pares de puntos y si el par necesita ser conectado directamente (en el tour o en la ruta) o no.
        ArrayList<ArrayList<Integer> > pairs = new ArrayList<ArrayList<Integer> >();

        try {
            String line;
            BufferedReader br = new BufferedReader(new FileReader(new File(filename)));
            boolean readLines = false; //Define una variable readLines que indica si se deben leer las líneas del archivo.
            // Reading is switched on at the end of every pass, so only the first line and each EOF
            // or -1 line are skipped. A line that follows EOF is read again.
            while ((line = br.readLine()) != null) { //Inicia un bucle while que se ejecuta mientras haya líneas en el archivo.
                if( line.equals(EOF) || line.equals("-1") ) { // Verifica si la línea actual es el final del archivo (EOF) o un valor -1 `(en cuyo caso se cambia la variable readLines a false).
                    readLines = false;
                }
                if (readLines) { // Si se deben leer las líneas, procede a leer el punto de la línea actual.
                    String[] parts = line.split(" ");
                    // Only odd positions are taken as neighbours, and even positions after 0 are
                    // skipped. The line "5 7 2 9 4" yields [5,7,1] and [5,9,0]: the first
                    // neighbour gets flag 1 and every later one gets flag 0.
                    for(int i = 1; i < parts.length; i=i+2) {
                        ArrayList<Integer> pair = new ArrayList<Integer>();
                        pair.add(Integer.parseInt(parts[0])); //Node 1
                        pair.add(Integer.parseInt(parts[i])); //Node 2 (Adjacent)
                        if(i == 1) {
                            pair.add(1); // Tells if it's already being included in the tour (cluster in the tour)
                        } else {
                            pair.add(0); // Tells if pair needs to be connected in the tour (cluster connection path)
                        }
                        pairs.add(pair);
                    }
                }

                // La primera línea se omite; las siguientes se leen.
                readLines = true;

            }
            br.close();
        } catch (IOException e) {
            System.out.println("Missing input file: " + filename);
            System.exit(0);
            e.printStackTrace();
        }
        return pairs;
    }

    public static ArrayList<Point> readSimple(String filename) {
        //Devuelve una lista de puntos extraidos del archivo.
        //Bucle para leer las líneas del archivo.
        //La función lee un archivo que contiene puntos y devuelve una lista de objetos Point que representan estos puntos.
        //Si el archivo no existe, muestra un error y termina.
        ArrayList<Point> points = new ArrayList<Point>();
        // Plain point files always use euclidean distance, whatever an earlier TSPLIB read set.
        IO.DISTANCE = IO.DISTANCE_TYPE.euclidean;

        try {
            String line;
            BufferedReader br = new BufferedReader(new FileReader(new File(filename)));//Crea un nuevo objeto BufferedReader utilizando un nuevo objeto FileReader que se crea desde un objeto File con el nombre de archivo.
            int count = 0; //Define una variable count que se utiliza para mantener el conteo de las líneas leídas.
            while ((line = br.readLine()) != null) {//Inicia un bucle while que se ejecuta mientras haya líneas en el archivo.
                String[] parts = line.split(" ");//Divide la línea actual en partes utilizando un espacio como separador y las almacena en un array llamado parts.
                // Three fields are x, y and an integer label; two fields are x and y. Any other
                // count, including a blank line, ends the program.
                if (parts.length == 3) {
                    Point p = new Point(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]), count);

                    p.label = Integer.parseInt(parts[2]);
                    points.add(p);//Añade el nuevo objeto Point a la lista de puntos.
                    count++;//Incrementa el conteo en 1.
                } else if (parts.length == 2) {
                    points.add(new Point(
                            Double.parseDouble(parts[0]),//Obtiene la primera parte de la línea actual.
                            Double.parseDouble(parts[1]), count//Obtiene la segunda parte de la línea actual.
                        ));
                    count++;
                } else {//En caso de que la línea actual no tenga dos o tres partes, muestra un error y termina.
                    System.out.println("Error in file format");
                    System.exit(0);
                }
            }
            br.close();//Cierra el objeto BufferedReader.
        } catch (IOException e) {
            System.out.println("Missing input file: " + filename);
            System.exit(0);
            e.printStackTrace();
        }
        Main.debug("Points: " + points.size());
        return points;
    }

    /**
     * This builds the full n by n matrix, computing both (i,j) and (j,i), so n points cost n*n
     * distance calls. Row and column order follow the list order, and an empty list gives an empty
     * matrix.
     */
    public static ArrayList<ArrayList<Double>> generateDistanceMatrix(ArrayList<Point> points) {
        //Devuelve una matriz de distancias generada a partir de un lista de puntos
        //La función toma una lista de puntos y genera una matriz de distancias entre todos los pares de puntos. Utiliza el método distanceTo de la clase Point para obtener la distancia entre dos puntos.
        ArrayList<ArrayList<Double>> result = new ArrayList<ArrayList<Double>>();

        // Iterates over points
        for(int i = 0; i < points.size(); i++) {
            // Creates row for point i
            ArrayList <Double> row = new ArrayList<Double>();

            // Iterates over points
            for(int j = 0; j < points.size(); j++) {
                // This uses IO.DISTANCE as it stands at call time, so the reader that sets it must
                // run first.
                row.add(
                    points.get(i).distanceTo(points.get(j), IO.DISTANCE) //Calculates distance between point i and j, and includes it in row
                );
            }

            // Adds complete row to result
            result.add(row);
        }

        return result;
    }

    public static void drawPoints(Point[] pointArray, String filename) {
        //Esta función dibuja los puntos en un lienzo y los guarda en un archivo.
        // Get image Size
        double minX = Double.MAX_VALUE;
        // max starts at -Double.MAX_VALUE and min at Double.MAX_VALUE, so negative coordinates
        // give the right box too. Only points with show set count toward the bounds.
        double maxX = -Double.MAX_VALUE;
        double minY = Double.MAX_VALUE;
        double maxY = -Double.MAX_VALUE;
        for(int i = 0; i < pointArray.length; i++) {
            if(pointArray[i].show){
                minX = Math.min(pointArray[i].x, minX);
                minY = Math.min(pointArray[i].y, minY);
                maxX = Math.max(pointArray[i].x, maxX);
                maxY = Math.max(pointArray[i].y, maxY);
            }
        }

        int h = IMAGE_SIZE;
        // This is a 5% margin, 90 pixels at IMAGE_SIZE 1800, kept on every side.
        int p = (int) (IMAGE_SIZE * 0.05);
        // The height is fixed and the width keeps the data's aspect ratio. An x range of 200 and a
        // y range of 100 give w = 1800*200/100 = 3600. The shown points must span a nonzero range
        // on both axes for this width and the scaling below to be finite.
        int w = (int) (h * (maxX - minX) / (maxY - minY));

        // Create image
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = (Graphics2D) image.getGraphics();
        RenderingHints rh = new RenderingHints(
             RenderingHints.KEY_ANTIALIASING,
             RenderingHints.VALUE_ANTIALIAS_ON);
        rh.put(RenderingHints.KEY_RENDERING,
                RenderingHints.VALUE_RENDER_QUALITY);
        graphics.setRenderingHints(rh);

        // Draw points
        graphics.setPaint(new Color(0,0,0,100));
        for(int i = 0; i < pointArray.length; i++) {
            if(pointArray[i].show){
                int x = (int) (p + (pointArray[i].x - minX) / (maxX-minX) * (w - p*2));
                // Image rows grow downward, so y is flipped: minY maps to 1800-90 = 1710 and maxY
                // maps to 90.
                int y = h - (int) (p + (pointArray[i].y - minY) / (maxY-minY) * (h - p*2));
                // The oval is offset by half its diameter so it is centred on the point.
                graphics.fillOval(x-SMALL_POINT/2,y-SMALL_POINT/2, SMALL_POINT, SMALL_POINT);
            }
        }

        // Create file
        File path = new File(filename);
        try {
            // A write failure only prints a stack trace; unlike the readers, the program carries
            // on.
            ImageIO.write(image, "PNG", path);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void drawClusters(Point[][] pointsCluster, Point[] centroids, String filename, Random rand) {
        //Esta función dibuja clusters de puntos, incluyendo sus contornos convexos y sus centroides, en una imagen y la guarda en un archivo.

        // Get image Size
        double minX = Double.MAX_VALUE;
        double maxX = -Double.MAX_VALUE;
        double minY = Double.MAX_VALUE;
        double maxY = -Double.MAX_VALUE;
        // Bounds come from all of Main.pointArray, ignoring show, so every image drawn from the
        // same data shares one frame.
        for(int i = 0; i < Main.pointArray.length; i++) {
            minX = Math.min(Main.pointArray[i].x, minX);
            minY = Math.min(Main.pointArray[i].y, minY);
            maxX = Math.max(Main.pointArray[i].x, maxX);
            maxY = Math.max(Main.pointArray[i].y, maxY);
        }

        int h = IMAGE_SIZE;
        int p = (int) (IMAGE_SIZE * 0.05);
        int w = (int) (h * (maxX - minX) / (maxY - minY));

        // Create image
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = (Graphics2D) image.getGraphics();
        RenderingHints rh = new RenderingHints(
             RenderingHints.KEY_ANTIALIASING,
             RenderingHints.VALUE_ANTIALIAS_ON);
        rh.put(RenderingHints.KEY_RENDERING,
                RenderingHints.VALUE_RENDER_QUALITY);
        graphics.setRenderingHints(rh);

        // Draw points
        graphics.setStroke(new BasicStroke(2));
        // Each cluster's hull is drawn before its points, and the centroids come after all
        // clusters, so the centroids sit on top.
        for(int i = 0; i < pointsCluster.length; i++) {

            // Color of the convex hull lines
            graphics.setPaint(Color.black);

            // Draw convex hull points
            Point[] hullPoints = Common.getConvexHull(pointsCluster[i]);
            // Lines join consecutive hull points only. The edge from the last point back to the
            // first appears only if the hull array ends with its first point.
            for (int j =0; j< hullPoints.length - 1; j++) {
                Point figurePoint = Common.scalePoint(hullPoints[j], p, minX, minY, maxX, maxY, w, h);
                Point nextFigurePoint = Common.scalePoint(hullPoints[j+1], p, minX, minY, maxX, maxY, w, h);
                graphics.drawLine((int) figurePoint.x, (int) figurePoint.y, (int) nextFigurePoint.x, (int) nextFigurePoint.y);
            }

            // Draw points in cluster
            graphics.setPaint(new Color(0,0,0,100));
            for(int j = 0; j < pointsCluster[i].length; j++) {
                int x = (int) (p + (pointsCluster[i][j].x - minX) / (maxX-minX) * (w - p*2));
                int y = h - (int) (p + (pointsCluster[i][j].y - minY) / (maxY-minY) * (h - p*2));
                graphics.fillOval(x-SMALL_POINT/2,y-SMALL_POINT/2, SMALL_POINT, SMALL_POINT);
            }
        }

        // Draw centroids
        graphics.setPaint(Color.blue);
        for(int i=0; i<centroids.length; i++) {
            int x = (int) (p + (centroids[i].x - minX) / (maxX-minX) * (w - p*2));
            int y = h - (int) (p + (centroids[i].y - minY) / (maxY-minY) * (h - p*2));
            graphics.fillOval(x-LARGE_POINT/2,y-LARGE_POINT/2, LARGE_POINT, LARGE_POINT);
        }

        // Create file
        File path = new File(filename);
        try {
            ImageIO.write(image, "PNG", path);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void drawConvexHulls(Point[][] pointsCluster, Point[] centroids, String filename, Random rand) {
        //Esta función dibuja clusters de puntos, incluyendo sus contornos convexos. con la opción de salida como imagen.
        // Get image Size
        double minX = Double.MAX_VALUE;
        double maxX = -Double.MAX_VALUE;
        double minY = Double.MAX_VALUE;
        double maxY = -Double.MAX_VALUE;
        for(int i = 0; i < Main.pointArray.length; i++) {
            minX = Math.min(Main.pointArray[i].x, minX);
            minY = Math.min(Main.pointArray[i].y, minY);
            maxX = Math.max(Main.pointArray[i].x, maxX);
            maxY = Math.max(Main.pointArray[i].y, maxY);
        }

        int h = IMAGE_SIZE;
        int p = (int) (IMAGE_SIZE * 0.05);
        int w = (int) (h * (maxX - minX) / (maxY - minY));

        // Create image
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = (Graphics2D) image.getGraphics();
        RenderingHints rh = new RenderingHints(
             RenderingHints.KEY_ANTIALIASING,
             RenderingHints.VALUE_ANTIALIAS_ON);
        rh.put(RenderingHints.KEY_RENDERING,
                RenderingHints.VALUE_RENDER_QUALITY);
        graphics.setRenderingHints(rh);

        // Draw convex polygons
        graphics.setStroke(new BasicStroke(2));
        for(int i = 0; i < pointsCluster.length; i++) {

            // Color of the convex hull lines
            graphics.setPaint(Color.black);

            // Draw convex hull points
            Point[] hullPoints = Common.getConvexHull(pointsCluster[i]);

            for (int j =0; j< hullPoints.length - 1; j++) {
                Point figurePoint = Common.scalePoint(hullPoints[j], p, minX, minY, maxX, maxY, w, h);
                Point nextFigurePoint = Common.scalePoint(hullPoints[j+1], p, minX, minY, maxX, maxY, w, h);
                graphics.drawLine((int) figurePoint.x, (int) figurePoint.y, (int) nextFigurePoint.x, (int) nextFigurePoint.y);
            }
        }

        // Create file
        File path = new File(filename);
        try {
            ImageIO.write(image, "PNG", path);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void drawCentroids(Point[][] pointsCluster, Point[] centroids, String filename, Random rand) {
        //Esta función dibuja los centroides de los clusters, con la opción de salida como imagen.
        // Get image Size
        double minX = Double.MAX_VALUE;
        double maxX = -Double.MAX_VALUE;
        double minY = Double.MAX_VALUE;
        double maxY = -Double.MAX_VALUE;
        for(int i = 0; i < Main.pointArray.length; i++) {
            minX = Math.min(Main.pointArray[i].x, minX);
            minY = Math.min(Main.pointArray[i].y, minY);
            maxX = Math.max(Main.pointArray[i].x, maxX);
            maxY = Math.max(Main.pointArray[i].y, maxY);
        }

        int h = IMAGE_SIZE;
        int p = (int) (IMAGE_SIZE * 0.05);
        int w = (int) (h * (maxX - minX) / (maxY - minY));

        // Create image
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = (Graphics2D) image.getGraphics();
        RenderingHints rh = new RenderingHints(
             RenderingHints.KEY_ANTIALIASING,
             RenderingHints.VALUE_ANTIALIAS_ON);
        rh.put(RenderingHints.KEY_RENDERING,
                RenderingHints.VALUE_RENDER_QUALITY);
        graphics.setRenderingHints(rh);

        // Draw centroids
        graphics.setPaint(Color.blue);
        for(int i=0; i<centroids.length; i++) {
            int x = (int) (p + (centroids[i].x - minX) / (maxX-minX) * (w - p*2));
            int y = h - (int) (p + (centroids[i].y - minY) / (maxY-minY) * (h - p*2));
            graphics.fillOval(x-LARGE_POINT/2,y-LARGE_POINT/2, LARGE_POINT, LARGE_POINT);
        }

        // Create file
        File path = new File(filename);
        try {
            ImageIO.write(image, "PNG", path);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void drawFinalPath(Point[][] finalPath, Point[] centroids, String filename, Random rand) {
        // Get image Size
        double minX = Double.MAX_VALUE;
        double maxX = -Double.MAX_VALUE;
        double minY = Double.MAX_VALUE;
        double maxY = -Double.MAX_VALUE;
        for(int i = 0; i < Main.pointArray.length; i++) {
            minX = Math.min(Main.pointArray[i].x, minX);
            minY = Math.min(Main.pointArray[i].y, minY);
            maxX = Math.max(Main.pointArray[i].x, maxX);
            maxY = Math.max(Main.pointArray[i].y, maxY);
        }

        int h = IMAGE_SIZE;
        int p = (int) (IMAGE_SIZE * 0.05);
        int w = (int) (h * (maxX - minX) / (maxY - minY));

        // Create image
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = (Graphics2D) image.getGraphics();
        RenderingHints rh = new RenderingHints(
             RenderingHints.KEY_ANTIALIASING,
             RenderingHints.VALUE_ANTIALIAS_ON);
        rh.put(RenderingHints.KEY_RENDERING,
                RenderingHints.VALUE_RENDER_QUALITY);
        graphics.setRenderingHints(rh);

        // Draw path inside each cluster
        graphics.setStroke(new BasicStroke(4));
        // Paths are drawn before connectors, so the red connectors lie over the black path lines.
        for(int i = 0; i < finalPath.length; i++) {

            // Color of the path lines
            graphics.setPaint(Color.black);

            for (int j =0; j< finalPath[i].length - 1; j++) {
                Point figurePoint = Common.scalePoint(finalPath[i][j], p, minX, minY, maxX, maxY, w, h);
                Point nextFigurePoint = Common.scalePoint(finalPath[i][j+1], p, minX, minY, maxX, maxY, w, h);
                graphics.drawLine((int) figurePoint.x, (int) figurePoint.y, (int) nextFigurePoint.x, (int) nextFigurePoint.y);
            }
        }

        // Draw connector lines
        for(int i = 0; i < finalPath.length; i++) {
            graphics.setPaint(Color.red);
            // Connector i joins the last point of path i-1 to the first point of path i. At i = 0
            // there is no previous path, so that slot draws the closing connector from the last
            // path's end to the first path's start, and only when Main.CLOSED_LOOP is set.
            if(i > 0) {
                Point figurePoint = Common.scalePoint(finalPath[i-1][finalPath[i-1].length - 1], p, minX, minY, maxX, maxY, w, h);
                Point nextFigurePoint = Common.scalePoint(finalPath[i][0], p, minX, minY, maxX, maxY, w, h);
                graphics.drawLine((int) figurePoint.x, (int) figurePoint.y, (int) nextFigurePoint.x, (int) nextFigurePoint.y);
            }

            else if(Main.CLOSED_LOOP) {
                // Draw connector line from last to first
                Point figurePoint = Common.scalePoint(finalPath[finalPath.length-1][finalPath[finalPath.length-1].length - 1], p, minX, minY, maxX, maxY, w, h);
                Point nextFigurePoint = Common.scalePoint(finalPath[0][0], p, minX, minY, maxX, maxY, w, h);
                graphics.drawLine((int) figurePoint.x, (int) figurePoint.y, (int) nextFigurePoint.x, (int) nextFigurePoint.y);
            }
        }

        // Create file
        File path = new File(filename);
        try {
            ImageIO.write(image, "PNG", path);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void drawSolution(Point[] pointArray, ArrayList<Integer> tour, String filename, Random rand) {
        //Esta función dibuja una solución gráfica de un conjunto de puntos y su recorrido, calcula las distancias total y máxima entre puntos conectados, con la opción de salida como imagen.
        // Get image Size
        double minX = Double.MAX_VALUE;//Crea una variable para poner un numero muy grande
        double maxX = -Double.MAX_VALUE;//Crea una variable para poner un numero muy pequeño
        double minY = Double.MAX_VALUE;//Crea una variable para poner un numero muy grande
        double maxY = -Double.MAX_VALUE;//Crea una variable para poner un numero muy pequeño
        // Bounds come from Show.pointArray, while the tour entries index the pointArray argument.
        for(int i = 0; i < Show.pointArray.length; i++) {//Por cada i...
            if(Show.pointArray[i].show){//Si el atributo show de los puntos es true
                minX = Math.min(Show.pointArray[i].x, minX);//Le asigna a la variable minX lo minimo de los valores guardados en la lista pointArray que tambien cumpla la condición de ser verdaderos.
                minY = Math.min(Show.pointArray[i].y, minY);//Le asigna a la variable minY lo minimo de los valores guardados en la lista pointArray que tambien cumpla la condicion de ser verdaderos.
                maxX = Math.max(Show.pointArray[i].x, maxX);//Le asigna a la variable maxX lo maximo de los valores guardados en la lista pointArray que tambien cumpla la condicion de ser verdaderos.
                maxY = Math.max(Show.pointArray[i].y, maxY);// Le asigna a la variable maxY lo maximo de los valores guardados en la lista pointArray que tambien cumpla la condicion de ser verdaderos.
            }
        }

        int h = IMAGE_SIZE;//Crea una variable llamada h que le asigna el valor de IMAGE_SIZE.
        int p = (int) (IMAGE_SIZE * 0.05);//Create una variable llamada P que le asigna con un cast de double a int la multiplicacion de IMAGE_SIZE * 0.05.
        int w = (int) (h * (maxX - minX) / (maxY - minY));//Create una variable llamada w que le asigna con un cast de double a int la multiplicacion de h * La resta de maxX menos minX DIVIDIDO la resta de maxY menos minY.

        // Create image
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);//Le asigna a la variable image un objeto de BufferedImage con los parametros: W como el ancho, h como el largo y el tercer parametro TYPE_INT_ARGB, una imagen con componentes de color y transparencia de 8 bits.
        Graphics2D graphics = (Graphics2D) image.getGraphics();//Agregamos un argumento image.getGraphics() con el metodo de image.
        RenderingHints rh = new RenderingHints(//Creamos una nueva variable llamada rh con un hints para las imagenes.
             RenderingHints.KEY_ANTIALIASING,//Activamos el antialiasing para los hints de las imagenes.
             RenderingHints.VALUE_ANTIALIAS_ON);//Activamos para suavizar y mejorar la calidad en los hints de las RenderingHints.
        rh.put(RenderingHints.KEY_RENDERING,//Le agregamos al hint la clave de rendering.
                RenderingHints.VALUE_RENDER_QUALITY);//Definimos el valor del hint para priorizar la calidad del rendering.
        graphics.setRenderingHints(rh);//Definimos el rendering del hint para graficos.

        // Draw tour
        graphics.setStroke(new BasicStroke(4));//Definimos el trazo de la grafica.
        // total_dist sums only edges with at least one shown end. sum_dist sums every edge of the
        // current route and restarts at each separator. max_dist covers every edge, and max_index
        // is the tour position where the longest edge starts.
        double total_dist = 0;//Inicializa en 0 la variable total_dist tipo double.
        double max_dist = 0;//Inicializa en 0 la variable max_dist tipo double.
        double sum_dist = 0;//Inicializa en 0 la variable sum_dist tipo double.
        int max_index = 0;//Inicializa en 0 la variable max_index tipo int.
        colorIndex = 0;//Cada llamada empieza con el primer color.
        System.out.println(tour.size());//Imprimimos el valor de la funcion .size para la lista tour.

        for(int i = 1; i < tour.size(); i++) {//Por cada variable i...
            // An edge is taken only when both ends are real indices. Each -1 is seen twice, once
            // as the current entry and once as the previous one, so it sends two passes to the
            // else branch. For the tour 0,3,-1,5,2 the edges are 0-3 and 5-2, and colorIndex rises
            // by 2, so consecutive routes get colors[0], colors[2], colors[4] and colors[6], then
            // colors[0] again.
            if( (tour.get(i) != -1) && (tour.get(i-1) != -1) ) {
                double dist = pointArray[tour.get(i-1)].distanceTo(pointArray[tour.get(i)], DISTANCE);//Calculamos la distancia para cada punto.
                sum_dist+=dist;//Sumamos cada distancia.
                if(dist > max_dist) {
                    max_dist = dist;

                    max_index=i-1;//Max_index tiene el valor de la iteracion menos 1.
                }

                // Draw lines
                graphics.setPaint(colors[colorIndex % colors.length]);
                Point a = new Point(0,0, pointArray.length);
                Point b = new Point(0,0, pointArray.length);


                // Draws lines from tour
                if (tour.get(i) < pointArray.length && tour.get(i-1) < pointArray.length){
                    a = Common.scalePoint(pointArray[tour.get(i)], p, minX, minY, maxX, maxY, w, h);
                    b = Common.scalePoint(pointArray[tour.get(i-1)], p, minX, minY, maxX, maxY, w, h);
                }
                // An edge is drawn and counted when either end is shown, so edges leaving the
                // visible set still appear.
                if (pointArray[tour.get(i)].show || pointArray[tour.get(i-1)].show){
                    total_dist+=pointArray[tour.get(i)].distanceTo(pointArray[tour.get(i-1)], DISTANCE);
                    graphics.drawLine((int) a.x, (int) a.y, (int) b.x, (int) b.y);
                 }

            }

            else {
                // A -1 separates routes: switch color and report the route sum
                colorIndex++;
                // On the second pass for the same separator sum_dist is already 0, so each route's
                // sum is printed once.
                if(sum_dist != 0) {
                    System.out.println("Sum: " + sum_dist);
                }
                sum_dist=0;
            }

        }
        System.out.println("MaxDistIndex: " + max_index);
        System.out.println("Distance: " + total_dist);
        // This prints the last route's sum, since no separator follows it.
        System.out.println("Sum: " + sum_dist);

        // Marks the first and last tour points with red dots
        graphics.setPaint(Color.red);
        Point first = Common.scalePoint(pointArray[tour.get(0)], p, minX, minY, maxX, maxY, w, h);
        Point last = Common.scalePoint(pointArray[tour.get(tour.size()-1)], p, minX, minY, maxX, maxY, w, h);
        graphics.fillOval( (int) (first.x-SMALL_POINT/2), (int) (first.y-SMALL_POINT/2), SMALL_POINT, SMALL_POINT);
        graphics.fillOval( (int) (last.x-SMALL_POINT/2), (int) (last.y-SMALL_POINT/2), SMALL_POINT, SMALL_POINT);

        // Create file
        File path = new File(filename);
        try {
            ImageIO.write(image, "PNG", path);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void drawPairs(Point[] pointArray, ArrayList<ArrayList<Integer>> pairs, String filename, Random rand) {
        // Get image Size
        double minX = Double.MAX_VALUE;
        double maxX = -Double.MAX_VALUE;
        double minY = Double.MAX_VALUE;
        double maxY = -Double.MAX_VALUE;
        // The show flag is read from the argument but the coordinates from Show.pointArray, so the
        // argument must be at least as long as Show.pointArray.
        for(int i = 0; i < Show.pointArray.length; i++) {
            if(pointArray[i].show){
                minX = Math.min(Show.pointArray[i].x, minX);
                minY = Math.min(Show.pointArray[i].y, minY);
                maxX = Math.max(Show.pointArray[i].x, maxX);
                maxY = Math.max(Show.pointArray[i].y, maxY);
            }
        }

        int h = IMAGE_SIZE;
        int p = (int) (IMAGE_SIZE * 0.05);
        int w = (int) (h * (maxX - minX) / (maxY - minY));

        // Create image
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = (Graphics2D) image.getGraphics();
        RenderingHints rh = new RenderingHints(
             RenderingHints.KEY_ANTIALIASING,
             RenderingHints.VALUE_ANTIALIAS_ON);
        rh.put(RenderingHints.KEY_RENDERING,
                RenderingHints.VALUE_RENDER_QUALITY);
        graphics.setRenderingHints(rh);

        // Draw pairs
        graphics.setStroke(new BasicStroke(4));
        double pairs_drawn = 0;

        for(int i = 0; i < pairs.size(); i++) {

            int cur = pairs.get(i).get(0)-1;
            int adj = pairs.get(i).get(1)-1;
            // Ids in pairs are 1-based, so 1 maps to pointArray[0], and an id of 0 or below is
            // skipped. Only flag-0 pairs are drawn, which per readPairs are the neighbours after
            // the first on each line.
            if ((cur >= 0 && adj >= 0) && (pointArray[cur].show || pointArray[adj].show) && pairs.get(i).get(2) == 0) {
                // Draw lines
                graphics.setPaint(Color.black);
                // Draws line between the pair
                Point a = Common.scalePoint(pointArray[cur], p, minX, minY, maxX, maxY, w, h);
                Point b = Common.scalePoint(pointArray[adj], p, minX, minY, maxX, maxY, w, h);
                graphics.drawLine((int) a.x, (int) a.y, (int) b.x, (int) b.y);
                pairs_drawn += 1;

            }

        }
        System.out.println("Pairs: " + pairs_drawn);

        // Create file
        File path = new File(filename);
        try {
            ImageIO.write(image, "PNG", path);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * This draws only the connectors between consecutive paths, as drawFinalPath does, plus a dot
     * at each connector end.
     */
    public static void drawConnectors(Point[][] finalPath, Point[] centroids, String filename, Random rand) {
        //Esta función dibuja los trazos finales entre clusters.
        // Get image Size
        double minX = Double.MAX_VALUE;
        double maxX = -Double.MAX_VALUE;
        double minY = Double.MAX_VALUE;
        double maxY = -Double.MAX_VALUE;
        for(int i = 0; i < Main.pointArray.length; i++) {
            minX = Math.min(Main.pointArray[i].x, minX);
            minY = Math.min(Main.pointArray[i].y, minY);
            maxX = Math.max(Main.pointArray[i].x, maxX);
            maxY = Math.max(Main.pointArray[i].y, maxY);
        }

        int h = IMAGE_SIZE;
        int p = (int) (IMAGE_SIZE * 0.05);
        int w = (int) (h * (maxX - minX) / (maxY - minY));

        // Create image
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = (Graphics2D) image.getGraphics();
        RenderingHints rh = new RenderingHints(
             RenderingHints.KEY_ANTIALIASING,
             RenderingHints.VALUE_ANTIALIAS_ON);
        rh.put(RenderingHints.KEY_RENDERING,
                RenderingHints.VALUE_RENDER_QUALITY);
        graphics.setRenderingHints(rh);

        // Line width
        graphics.setStroke(new BasicStroke(4));

        // Draw connector lines
        for(int i = 0; i < finalPath.length; i++) {
            graphics.setPaint(Color.red);
            if(i > 0) {
                Point figurePoint = Common.scalePoint(finalPath[i-1][finalPath[i-1].length - 1], p, minX, minY, maxX, maxY, w, h);
                Point nextFigurePoint = Common.scalePoint(finalPath[i][0], p, minX, minY, maxX, maxY, w, h);
                graphics.drawLine((int) figurePoint.x, (int) figurePoint.y, (int) nextFigurePoint.x, (int) nextFigurePoint.y);
                // The dots mark the exit and entry points joined by the connector.
                graphics.fillOval( (int) (figurePoint.x-SMALL_POINT/2), (int) (figurePoint.y-SMALL_POINT/2), SMALL_POINT, SMALL_POINT);
                graphics.fillOval( (int) (nextFigurePoint.x-SMALL_POINT/2), (int) (nextFigurePoint.y-SMALL_POINT/2), SMALL_POINT, SMALL_POINT);
            }

            else if(Main.CLOSED_LOOP) {
                // Draw connector line from last to first
                Point figurePoint = Common.scalePoint(finalPath[finalPath.length-1][finalPath[finalPath.length-1].length - 1], p, minX, minY, maxX, maxY, w, h);
                Point nextFigurePoint = Common.scalePoint(finalPath[0][0], p, minX, minY, maxX, maxY, w, h);
                graphics.drawLine((int) figurePoint.x, (int) figurePoint.y, (int) nextFigurePoint.x, (int) nextFigurePoint.y);
                graphics.fillOval( (int) (figurePoint.x-SMALL_POINT/2), (int) (figurePoint.y-SMALL_POINT/2), SMALL_POINT, SMALL_POINT);
                graphics.fillOval( (int) (nextFigurePoint.x-SMALL_POINT/2), (int) (nextFigurePoint.y-SMALL_POINT/2), SMALL_POINT, SMALL_POINT);
            }

        }

        // Create file
        File path = new File(filename);
        try {
            ImageIO.write(image, "PNG", path);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
