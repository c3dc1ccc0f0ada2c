/*
 * Builds and holds a square overlap matrix between named organisms, either from random deletion
 * intervals, from an identity layout sized by the user, from a saved file or from weighted
 * multi-dimensional data. It then derives a boolean connected matrix marking the pairs whose
 * overlap exceeds a threshold. Each constructor picks one builder by a code letter. Each builder
 * fills overlap and organismNames, then calls generateConnected, then calls dataCheck, whose
 * verdict sets problemAvailable. Callers should test problemAvailable first, because a cancelled
 * dialog or bad input returns early and leaves the matrices unset or only partly filled.
 */
package org.jaldedex.benzer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class Population {
  private static final long serialVersionUID = 1L;
  /**
   * Square matrix of pairwise overlap, where 1 means full overlap; row and column i belong to
   * organismNames[i].
   */
  private float[][] overlap;
  /**
   * True where overlap is strictly above overlapThreshold, cell by cell; recombinant() reports the
   * negation.
   */
  private boolean[][] connected;
  private String[] organismNames;
  /**
   * Sized to match DEFAULT_RECOMB_KEY_NAMES; entries stay null until setRecombKeyNames or
   * setRecombKeyName fills them.
   */
  private String[] recombKeyNames;
  private JFrame parent;
  /**
   * Set only from dataCheck's verdict at the end of a builder; every early return leaves it false.
   */
  private boolean problemAvailable = false;
  /**
   * Upper bound on organism count, checked by the dialog builders and by ReadPopulation.
   */
  private static final transient int MAX_MUTANTS = 350;
  private static final transient int MAX_DIMENSIONS = 5;
  /**
   * At 0.75, the 0/1 overlaps of the random and user builders become connected exactly where
   * overlap is 1.
   */
  private float overlapThreshold = 0.75f;

  private static final transient boolean COMPLEMENT = true;
  /**
   * Holds 47 entries; organisms past that reuse them with a numeric suffix.
   */
  private static final transient String names[] = {"Alpha",
      "Beta",
      "Gamma",
      "Delta",
      "Epsilon",
      "Zeta",
      "Eta",
      "Theta",
      "Iota",
      "Kappa",
      "Lambda",
      "Mu",
      "Nu",
      "Xi",
      "Omicron",
      "Pi",
      "Rho",
      "Sigma",
      "Tau",
      "Upsilon",
      "Phi",
      "Chi",
      "Psi",
      "Omega",
      "Aleph",
      "Beth",
      "Gimel",
      "Daleth",
      "He",
      "Waw",
      "Zayin",
      "Heth",
      "Teth",
      "Yodh",
      "Kaph",
      "Lamedh",
      "Mem",
      "Nun",
      "Samekh",
      "Ayin",
      "Pe",
      "Sadhe",
      "Qoph",
      "Resh",
      "Sin",
      "Shin",
      "Taw"
  };

  private static final String DEFAULT_RECOMB_KEY_NAMES[] = {
      "non-overlapping",
      "overlapping",
      "self (main diagonal)"
  };

  /**
   * Cells of connected are not recomputed here; the new threshold applies only on later
   * setRecombinant calls or on the next population build.
   */
  public void setOverlapThreshold(float overlapThreshold) {
    this.overlapThreshold = overlapThreshold;
  }

  /* Constructors */
  public Population(JFrame parent) {
    this.parent = parent;
    problemAvailable = false;
    recombKeyNames = new String[DEFAULT_RECOMB_KEY_NAMES.length];
  }/* end constructor */

  /**
   * 'R' builds random intervals and 'U' builds an identity matrix from a dialog; any other letter
   * prints an error and leaves the matrices null.
   */
  public Population(JFrame parent, char whichOne) {
    this(parent);

    if (whichOne == 'R') {
      RandomPopulation();
    } else if (whichOne == 'U') {
      UserPopulation();
    } else {
      System.out.println("Error, Problem source undefined");
    }

  }/* end constructor */

  /**
   * 'O' reads a saved file and 'I' imports raw data; any other letter leaves the matrices null.
   */
  public Population(JFrame parent, char whichOne, BufferedReader in) {
    this(parent);

    if (whichOne == 'O') {
      ReadPopulation(in);
    } else if (whichOne == 'I') {
      ImportPopulation(in);
    } else {
      System.out.println("Error, Problem source undefined");
    }
  }/* end constructor */

  /**
   * Models deletions as column intervals over num_cliq columns, with one interval per organism;
   * organisms overlap when their intervals share a column, and names are shuffled so name order
   * reveals no interval order.
   */
  private void RandomPopulation(
  ) {
    int i, j, k;
    int num_mut, num_cliq;
    String input;

    /* get number of mutants, within limits */
    num_mut = 0;
    num_cliq = 0;
    // Re-prompts until the count is between 2 and MAX_MUTANTS; a non-integer sets -1 to force
    // another round, while Cancel (null input) aborts with no problem available.
    do {
      input = JOptionPane.showInputDialog("How many organisms (<=" + MAX_MUTANTS + ")?");
      if (input != null) {
        try {
          num_mut = Integer.parseInt(input);
        } catch (NumberFormatException exc) {
          System.out.println("Error, Not an integer: " + input);
          num_mut = -1;
        }
      } else {
        problemAvailable = false;
        return;
      }
    } while ((num_mut < 2) || (num_mut > MAX_MUTANTS));

    /* get number of deletions, within limits */
    do {
      // The region count must lie between 2 and num_mut, so that each of the first num_cliq
      // organisms can own a distinct start column.
      input = JOptionPane.showInputDialog("How many deletion regions?");
      if (input != null) {
        try {
          num_cliq = Integer.parseInt(input);
        } catch (NumberFormatException exc) {
          System.out.println("Error, Not an integer: " + input);
          num_cliq = -1;
        }
      } else {
        problemAvailable = false;
        return;
      }
    } while ((num_cliq < 2) || (num_cliq > num_mut));

    // Reused first as the candidate list for each column and later as the name permutation.
    int list[] = new int[num_mut];
    int delStart[] = new int[num_mut];
    int delEnd[] = new int[num_mut];

    /* assign deletion start points to avoid too many empty regions */
    for (i = 0; i < num_mut; i++) {
      // The first num_cliq organisms start at their own column, so every column begins at least
      // one interval.
      if (i < num_cliq) {
        delStart[i] = i;
      } else {
        delStart[i] = (int) (Math.random() * num_cliq);
      }
    }

    /* make sure nothing to left of first column */
    for (i = 0; i < num_mut; i++) {
      // An end of -1 marks an interval as still open.
      delEnd[i] = -1;
    }

    // Sweeps the columns left to right, closing one randomly chosen open interval that started at
    // or before each column, so every column is the right end of some interval.
    for (i = 0; i < num_cliq; i++) /* for each deletion point */ {
      k = 0;

      /* make list of possible intervals with this endpoint */
      for (j = 0; j < num_mut; j++) {
        if ((delStart[j] <= i) && (delEnd[j] < 0)) {
          list[k++] = j;
        }
      }

      // Organism i starts at column i and cannot have closed at an earlier column, so at least one
      // candidate exists at this point.
      if (k < 1) {
        System.out.println();
        System.out.println("Program bug!  Unable to complete deletion.");
        System.out.println("Please tell your instructor, and try again.");
        System.exit(1);
      }

      /* pick one and assign current endpoint */
      delEnd[list[(int) (Math.random() * k)]] = i;
    }

    /* cut off any intervals still open at right end */
    for (i = 0; i < num_mut; i++) {
      if (delEnd[i] < 0) {
        k = delStart[i];
        // Closes the leftover intervals at a random column from their start up to the last one;
        // with num_cliq 4 and start 1 the end is 1, 2 or 3.
        delEnd[i] = (int) (Math.random() * (num_cliq - k)) + k;
      }
    }

    for (i = 0; i < num_mut; i++) {
      // Starts from the identity permutation, which the following Fisher-Yates pass shuffles.
      list[i] = i;
    }

    /* randomize order */
    for (i = num_mut - 1; i > 0; i--) {
      // j is drawn from 0..i, so any name may land on any interval.
      j = (int) (Math.random() * (i + 1));
      k = list[i];
      list[i] = list[j];
      list[j] = k;
    }

    /* create matrix of deletion interval overlaps */
    overlap = new float[num_mut][num_mut];

    for (i = 0; i < num_mut; i++) {
      for (j = 0; j < num_mut; j++) {
        // Tests whether two closed intervals intersect; [1,3] and [3,5] share column 3 and get
        // 1.0, while [1,2] and [3,5] get 0.0.
        if ((delStart[i] <= delEnd[j]) && (delEnd[i] >= delStart[j])) {
          overlap[i][j] = 1.0f;
        } else {
          overlap[i][j] = 0.0f;
        }
      }
    }

    organismNames = new String[num_mut];

    /* create organism names */
    for (i = 0; i < num_mut; i++) {
      if (i < names.length) {
        // Names are placed through list[i], so the interval with index list[i] gets the i-th name.
        organismNames[list[i]] = new String(names[i]);
      } else {
        // Example: i = 50 gives j = 1 and kt = 3, producing "Delta-1"; i = 47 gives "Alpha-1".
        j = i / names.length;
        int kt = i - (j * names.length);
        organismNames[list[i]] = new String(names[kt].concat("-".concat(Integer.toString(j))));
      }
    }

    // Passing 0 fills all three default key labels.
    setRecombKeyNames(0);
    connected = generateConnected();

    problemAvailable = dataCheck();
  } /* end RandomPopulation() */

  /*
   * Ask the user for the number of deletion mutants and
   * create a population in which each mutant overlaps
   * only with itself.
   */
  private void UserPopulation() {
    String input;
    int i, j;
    int num_mut;

    /* get number of mutants, within limits */
    num_mut = 0;
    do {
      input = JOptionPane.showInputDialog("How many deletion mutants (<=" + MAX_MUTANTS + ")?");
      if (input != null) {
        try {
          num_mut = Integer.parseInt(input);
        } catch (NumberFormatException exc) {
          num_mut = -1;
          System.out.println("Error, Not an integer: " + input);
        }
      } else {
        problemAvailable = false;
        return;
      }
    } while ((num_mut < 2) || (num_mut > MAX_MUTANTS));

    // Each organism overlaps only itself, so connected holds just the diagonal and dataCheck
    // passes.
    organismNames = new String[num_mut];
    overlap = new float[num_mut][num_mut];

    for (i = 0; i < num_mut; i++) {
      if (i < names.length) {
        organismNames[i] = new String(names[i]);
      } else {
        int j2 = i / names.length;
        int kt = i - (j2 * names.length);
        organismNames[i] = new String(names[kt].concat("-".concat(Integer.toString(j2))));
      }

      for (j = 0; j < overlap.length; j++) {
        if (i == j) {
          overlap[i][j] = 1.0f;
        } else {
          overlap[i][j] = 0.0f;
        }
      }
    }/* end for */

    setRecombKeyNames(0);
    connected = generateConnected();
    problemAvailable = dataCheck();
  }/* end userPopulation() */

  /**
   * Read in a previously saved set of data.
   * The first line will be a version or tag line.
   * The second line contains the number of organisms
   * in the population. Each succeeding line
   * contains the overlap data between one organism and all
   * others, followed by the name of that organism.
   */
  public void ReadPopulation(BufferedReader in) {
    // Cleared first, so every failed read below leaves no problem available.
    problemAvailable = false;

    try {
      String tmpString = null;
      // A null line at end of stream makes new String(null) throw, which the catch turns into a
      // message and an early return.
      tmpString = new String(in.readLine());

      StringTokenizer t = new StringTokenizer(tmpString, ",");

      // Only the text before the first comma is compared, and a mismatch merely warns.
      tmpString = new String(t.nextToken());

      if (!tmpString.equals("JBenzer")) {
        System.err.println("File tag _not_ 'JBenzer'.  Attempting to continue...");
      }
    } catch (Exception exception) {
      System.err.println("Error reading first line of file: " + exception.toString());
      return;
    }

    int i, j;

    int num_mut;

    try {
      String tmpString = new String(in.readLine());
      num_mut = Integer.parseInt(tmpString);

      if ((num_mut < 2) || (num_mut > MAX_MUTANTS)) {
        System.err.println("Error, Invalid number of organisms: " + num_mut);

        return;
      }
    } catch (Exception exception) {
      System.err.println("Error reading number of organisms: " + exception.toString());

      return;
    }

    organismNames = new String[num_mut];
    overlap = new float[num_mut][num_mut];

    float tmpData = 0;
    String tmpString = null;
    StringTokenizer t = null;

    for (i = 0; i < num_mut; i++) {
      try {
        tmpString = new String(in.readLine());
        t = new StringTokenizer(tmpString, ",");

        // A row needs num_mut values plus at least one name token, so its token count must exceed
        // num_mut.
        if (num_mut >= t.countTokens()) {
          System.err.println("Error, Overlap data doesn't match, organism #" + i + ", only " + t.countTokens() + " were present");

          return;
        }
      } catch (Exception exception) {
        System.err.println("Error reading organism interactions: " + exception.toString());

        return;
      }

      for (j = 0; j < num_mut; ) {
        try {
          tmpString = new String(t.nextToken());
          tmpData = Float.parseFloat(tmpString);
          // The file stores 1 - overlap, which writePopulation writes back the same way; a file
          // value of 0.0 becomes overlap 1 and therefore connected.
          overlap[i][j] = 1 - tmpData;
          j++;
        } catch (Exception exception) {
          System.err.println("Error reading overlap: " + exception.toString());

          return;
        }
      }

      String name = t.nextToken();

      // The tokenizer split any commas inside the name, so the remaining tokens are joined back
      // with commas.
      while (t.hasMoreTokens()) {
        name = name + "," + t.nextToken();
      }

      /* put this in to handle things like (X,X), which
         could come up in the row name.
      */
      organismNames[i] = new String(Utils.stripQuotes(name));
    }

    connected = generateConnected();
    problemAvailable = dataCheck();
  }/* end readPopulation(BufferedReader) */

  /**
   * Read in a user-defined set of overlap data.
   * The file format is a simple csv format.
   * <ul>
   * <li> The first line of the file must be the
   * number of dimensions in each element.</li>
   * <li>Second line contains the weights for each dimension.</li>
   * <li>Each succeeding line is the data used to calculate overlaps. After
   * the data, each line ends with a name for each element.</li>
   * </ul>
   */
  public void ImportPopulation(BufferedReader in) {
    // Turns each row of numeric data into a point and sets overlap to 1 minus a weighted,
    // range-normalised Euclidean distance, so identical points get 1 and the farthest points
    // approach 0.
    int i, j;
    problemAvailable = false;

    int num_dimensions;

    try {
      String tmpString = new String(in.readLine());
      num_dimensions = Integer.parseInt(tmpString);

      if ((num_dimensions < 1) || (num_dimensions > MAX_DIMENSIONS)) {
        System.err.println("Error, Invalid number of dimensions to be imported: " + num_dimensions);

        return;
      }
    } catch (Exception exception) {
      System.err.println("Error reading number of dimensions: " + exception.toString());

      return;
    }

    String tmpString;
    StringTokenizer t;

    try {
      tmpString = new String(in.readLine());
      t = new StringTokenizer(tmpString, ",");

      // Extra weight tokens beyond num_dimensions are ignored.
      if (num_dimensions > t.countTokens()) {
        System.err.println("Error, need " + num_dimensions + " dimension weights, but only " + t.countTokens() + " were present");

        return;
      }
    } catch (Exception exception) {
      System.err.println("Error reading dimension weights: " + exception.toString());

      return;
    }

    float dimensionWeights[] = new float[num_dimensions];
    float sumWeights = 0;

    for (j = 0; j < num_dimensions; j++) {
      try {
        tmpString = new String(t.nextToken());
        dimensionWeights[j] = Float.parseFloat(tmpString);

        // Negative weights are rejected, since they are summed into sumWeights, which divides the
        // squared distance later.
        if (dimensionWeights[j] < 0.0) {
          System.err.println("Error, weights can't be less than zero (" + dimensionWeights[j] + ")");

          return;
        }

        sumWeights += dimensionWeights[j];
      } catch (Exception exception) {
        System.err.println("Error reading dimension weights: " + exception.toString());

        return;
      }
    }

    // read in each item and its name
    ArrayList<float[]> dataIn = new ArrayList<float[]>();
    ArrayList<String> namesIn = new ArrayList<String>();

    boolean done = false;
    float[] dataInTmp;

    // Stops on any exception escaping this try; at end of stream readLine returns null and new
    // String(null) throws, which is the normal exit. A short line or an unparsable number instead
    // aborts the whole import.
    while (!(done)) {
      try {
        tmpString = new String(in.readLine());
        t = new StringTokenizer(tmpString, ",");

        // A row needs num_dimensions numbers plus at least one name token.
        if (t.countTokens() <= num_dimensions) {
          System.err.println("Error, not enough tokens in line " +
              (dataIn.size() + 1));

          return;
        }

        dataInTmp = new float[num_dimensions];

        for (i = 0; i < num_dimensions; ) {
          try {
            dataInTmp[i] = Float.parseFloat(new String(t.nextToken()));
            i++;
          } catch (Exception exception) {
            System.err.println("Error parsing data: " + exception.toString());

            return;
          }
        }

        dataIn.add(dataInTmp);

        String name = t.nextToken();

        while (t.hasMoreTokens()) {
          name = name + "," + t.nextToken();
        }

        /* put this in to handle things like (X,X), which
           could come up in the row name.
        */
        namesIn.add(Utils.stripQuotes(name));
      } catch (Exception exception) {
        done = true;
      }
    }

    // Counts names rather than data rows; both lists grow together, so the two sizes match.
    int num_mut = namesIn.size();

    if (num_mut < 2) {
      System.err.println("Error, you need at least two data elements. Only " + num_mut + " found.");

      return;
    }

    // find the range of values
    float[] minValue = new float[num_dimensions];
    float[] maxValue = new float[num_dimensions];

    int dim;

    // The first row seeds min and max for each dimension; later rows widen them.
    for (i = 0; i < num_mut; i++) {
      dataInTmp = dataIn.get(i);

      for (dim = 0; dim < num_dimensions; dim++) {
        if (i == 0) {
          minValue[dim] = dataInTmp[dim];
          maxValue[dim] = dataInTmp[dim];
        } else {
          if (minValue[dim] > dataInTmp[dim]) {
            minValue[dim] = dataInTmp[dim];
          }

          if (maxValue[dim] < dataInTmp[dim]) {
            maxValue[dim] = dataInTmp[dim];
          }
        }
      }
    }

    // determine the total range in each dimension
    float[] dataRange = new float[num_dimensions];

    for (i = 0; i < num_dimensions; i++) {
      dataRange[i] = maxValue[i] - minValue[i];

      // A dimension with one value throughout adds no distance; a range of 1 keeps 0/0 out.
      if (dataRange[i] == 0) {
        dataRange[i] = 1;
      }
    }

    // now let's calculate our overlap data
    overlap = new float[num_mut][num_mut];

    // calculate each element of the data matrix
    // start with only the necessary values
    for (i = 0; i < num_mut; i++) {
      // The diagonal is 1, so it always clears the threshold and dataCheck's diagonal test holds.
      overlap[i][i] = 1.0f; // fill in the diagonal

      dataInTmp = dataIn.get(i);

      for (j = 0; j < i; j++) {
        float[] dataInTmp2 = dataIn.get(j);

        // do this for each dimension
        float tmpData = 0.0f;

        // Each difference is divided by its dimension's range, so it lies in [-1, 1]; example with
        // one dimension of weight 1 and values 0, 5 and 10: range 10, and the pair (0,5) gives 0.5
        // squared = 0.25.
        for (int k = 0; k < num_dimensions; k++) {
          float tmpData2 = (dataInTmp[k] - dataInTmp2[k]) / dataRange[k];
          tmpData += (dimensionWeights[k] * tmpData2 * tmpData2);
        }

        // Dividing by sumWeights keeps the root within [0, 1]; continuing the example, sqrt(0.25)
        // = 0.5 gives overlap 0.5, which is below 0.75 and so not connected, while the pair (0,10)
        // gives 0.
        tmpData = 1 - (float) Math.sqrt(tmpData / sumWeights);
        overlap[i][j] = tmpData;
        // Only the lower triangle is computed and mirrored, so the matrix is symmetric by
        // construction.
        overlap[j][i] = tmpData;
      }
    }

    organismNames = new String[num_mut];

    /* create organism names */
    for (i = 0; i < num_mut; i++) {
      organismNames[i] = namesIn.get(i);
    }

    setRecombKeyNames(0);
    connected = generateConnected();

    problemAvailable = dataCheck();
  }/* end importPopulation(BufferedReader) */

  public boolean problemAvailable() {
    return problemAvailable;
  }

  /**
   * Requires a built matrix; overlap is null after a cancelled dialog or an unknown source letter.
   */
  public int getNumber() {
    return overlap.length;
  }

  /**
   * A pair counts as recombinant exactly when its overlap does not exceed the threshold.
   */
  public boolean recombinant(int i, int j) {
    return (!connected[i][j]);
  }

  /**
   * Updates only cell [i][j]; the mirrored cell [j][i] keeps its old values unless it is set
   * separately.
   */
  public void setRecombinant(int i, int j, float newValue) {
    overlap[i][j] = newValue;
    connected[i][j] = (overlap[i][j] > overlapThreshold);
  }

  public String getOrganismName(int whichOne) {
    return organismNames[whichOne];
  }

  public void setOrganismName(int whichOne, String name) {
    organismNames[whichOne] = new String(name);
  }

  public String[] getRecombKeyNames() {
    return recombKeyNames;
  }

  public void setRecombKeyName(int whichOne, String name) {
    recombKeyNames[whichOne] = new String(name);
  }

  /**
   * Restores the default labels from index whichOne to the end and leaves earlier entries as they
   * are; an index past the end does nothing.
   */
  public void setRecombKeyNames(int whichOne) {
    if (whichOne >= DEFAULT_RECOMB_KEY_NAMES.length) {
      return;
    }

    for (int i = whichOne; i < DEFAULT_RECOMB_KEY_NAMES.length; i++) {
      recombKeyNames[i] = new String(DEFAULT_RECOMB_KEY_NAMES[i]);
    }
  }

  /**
   * Writes the count line and then one row per organism, rows and columns permuted by order, which
   * must hold each index 0..n-1 once; with order {2,0,1} the first row is organism 2's, in column
   * order 2, 0, 1.
   */
  public void writePopulation(PrintStream out, int[] order) throws IOException {
    int i, j;

    out.println(organismNames.length);

    for (i = 0; i < organismNames.length; i++) {
      for (j = 0; j < overlap.length; j++) {
        // Writes 1 - overlap followed by a comma, so the name follows the last value, matching the
        // row layout that ReadPopulation parses.
        out.print(1 - overlap[order[i]][order[j]] + ",");
      }

      out.println(organismNames[order[i]]);
    }
  }

  /**
   * Create an array of booleans based on the overlap
   * matrix for this population.
   */
  private boolean[][] generateConnected() {
    int i, j;
    int num_mut = this.overlap.length;
    // Needs overlap already assigned, which is why every builder calls this after filling it.
    boolean connected[][] = new boolean[num_mut][num_mut];

    for (i = 0; i < num_mut; i++) {
      for (j = 0; j < num_mut; j++) {
        connected[i][j] = (overlap[i][j] > overlapThreshold);
      }
    }

    return connected;
  }

  public boolean getConnected(int i, int j) {
    return connected[i][j];
  }

  /**
   * Returns the internal array itself, so a caller's writes change this population.
   */
  public boolean[][] getConnected() {
    return connected;
  }

  /**
   * Validates connected rather than raw overlap: every diagonal cell must be connected and every
   * pair must agree with its mirror. All offenders are gathered by name, and each failed test gets
   * its own report.
   */
  private boolean dataCheck() {
    boolean diagonalOk = true;
    boolean symmetryOk = true;
    String diagonalViolators = null;
    String symmetryViolators = null;

    for (int i = 0; i < connected.length; i++) {
      // Scans the lower triangle plus the diagonal, which is enough because each pair is compared
      // with its mirror; diagonal cells skip the symmetry test through the else.
      for (int j = 0; j <= i; j++) {
        // check the diagonal
        if ((i == j) && (!connected[i][j])) {
          diagonalOk = false;

          if (diagonalViolators == null) {
            diagonalViolators = new String(organismNames[i]);
          } else {
            diagonalViolators = diagonalViolators.concat(", " + organismNames[i]);
          }
        }
        // check for symmetry
        else if (connected[i][j] != connected[j][i]) {
          symmetryOk = false;

          if (symmetryViolators == null) {
            symmetryViolators = new String("(" + organismNames[i] + ", " + organismNames[j] + ")");
          } else {
            symmetryViolators = symmetryViolators.concat(", (" + organismNames[i] + ", " + organismNames[j] + ")");
          }
        }
      }
    }

    boolean ok = (diagonalOk && symmetryOk);

    if (!ok) {
      if (!diagonalOk) {
        String errorMessage = new String(
            "Elements on the main diagonal must _all_ be zero.\n Problem items were: " +
                diagonalViolators);

        // Without a parent frame the report goes to standard error instead of a dialog.
        if (parent != null) {
          JOptionPane.showMessageDialog(parent, errorMessage, "Error -- invalid data.", JOptionPane.ERROR_MESSAGE);
        } else {
          System.err.println("Error -- invalid data.");
          System.err.println(errorMessage);
        }
      }

      if (!symmetryOk) {
        String errorMessage = new String(
            "Elements must symmetric about the main diagonal (i.e. " +
                "[i,j] and [j,i] must have the same value)" + '\n' +
                "Problem items were: " + symmetryViolators);

        if (parent != null) {
          JOptionPane.showMessageDialog(parent, errorMessage, "Error -- invalid data.", JOptionPane.ERROR_MESSAGE);
        } else {
          System.err.println("Error -- invalid data.");
          System.err.println(errorMessage);
        }
      }
    }

    return ok;
  }
}
