/*
 * Writes tab-delimited inputs into a temporary folder, runs build and convert_module as the menus
 * would, and compares each file written next to the input exactly. Table choice 1 is passed
 * throughout, so no annotation is listed.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/* Jobs 2, 3 and 6 through the calls the main window makes; needs a display (xvfb-run) */
public class IndicatorTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private GifiArray gifi = new GifiArray();

    private File write(String name, String text) throws Exception {
	File f = new File(tmp.getRoot(), name);
	Files.write(f.toPath(), text.getBytes());
	return f;
    }

    private String read(String name) throws Exception {
	return new String(Files.readAllBytes(new File(tmp.getRoot(), name).toPath()));
    }

    private static final String CDNA = "UID\tNAME\tA\tB\tC\tD\n"
	+ "EWEIGHT\t\t1\t1\t1\t1\n"
	+ "g1\tn1\t1.0\t-1.0\t0.1\t0.0\n"
	+ "g2\tn2\t0.2\t0.1\t-0.2\t0.0\n"
	+ "g3\tn3\t2.0\t2.0\t2.0\t-2.0\n"
	+ "g4\tn4\t1.0\t\t0.1\t0.0\n";

    @Test
    public void cdna_up_down_with_data_quality_and_row_filter() throws Exception {
	File arr = write("arr.txt", CDNA);
	// Every one-decimal value, signed or not, becomes 0.01 in the quality file, then g3's first
	// value is raised to 0.5; the integer EWEIGHT weights stay as they are.
	File qc = write("qc.txt", CDNA.replaceAll("-?[0-9]\\.[0-9]", "0.01").replace("g3\tn3\t0.01", "g3\tn3\t0.5"));
	// Threshold 0.1, column filter 1, row filter 2 and change 1 for up and down columns.
	gifi.build(arr, qc, 0.5, 0.1, 1, 2, 1, 0, 1, false);
	// g3's A is dropped by its data quality, g2 and g4 have fewer than 2 indicators, columns without one go
	assertEquals("UID\tNAME\tA.up\tB.up\tC.up\tB.down\tD.down\t\n"
		     + "EWEIGHT\t\t1\t1\t1\t1\t1\t\n"
		     + "g1\tn1\t1\t0\t0\t1\t0\t\n"
		     + "g3\tn3\t0\t1\t1\t0\t1\t\n", read("arr.ind.txt"));
	assertTrue(gifi.output.getText().contains("Indicator table saved to "+new File(tmp.getRoot(), "arr.ind.txt")));
    }

    @Test
    public void cdna_change_unchange() throws Exception {
	// Change 2 gives one .exp column per sample, and filters 0 and 0 keep g2 even with all zeros.
	gifi.build(write("chg.txt", CDNA), null, 0.5, 0.1, 0, 0, 2, 0, 1, false);
	assertEquals("UID\tNAME\tA.exp\tB.exp\tC.exp\tD.exp\t\n"
		     + "EWEIGHT\t\t1\t1\t1\t1\t\n"
		     + "g1\tn1\t1\t1\t0\t0\t\n"
		     + "g2\tn2\t0\t0\t0\t0\t\n"
		     + "g3\tn3\t1\t1\t1\t1\t\n"
		     + "g4\tn4\t1\t0\t0\t0\t\n", read("chg.ind.txt"));
    }

    private static final String AFFY = "Desc\tProbeSet\tS1_Signal\tS1_Call\tS2_Signal\tS2_Call\tS3_Signal\tS3_Call\n"
	+ "d1\tP001\t100\tP\t120\t\t90\tM\n"
	+ "d2\tP002\t500\tP\t50\tA\t200\tP\n"
	+ "d3\tP003\t200\tP\t200\tP\t200\tP\n";

    @Test
    public void affymetrix_present_absent_and_up_down() throws Exception {
	gifi.build(write("pa.txt", AFFY), null, 0.585, 0.1, 0, 0, 0, 0, 1, true);
	assertEquals("ProbeSet\tS1_Signal.exp\tS2_Signal.exp\tS3_Signal.exp\t\n"
		     + "P001\t1\t0\t0\t\n"
		     + "P002\t1\t0\t1\t\n"
		     + "P003\t1\t1\t1\t\n", read("pa.ind.txt"));

	// each signal against the row's mean, log2: 500 of 250 is up, 50 of 250 is down
	gifi.build(write("ud.txt", AFFY), null, 0.585, 0.1, 0, 0, 1, 0, 1, true);
	// P001's mean is about 103.3, so 120 and 90 give log2 ratios near 0.22 and -0.2, inside 0.585;
	// P003's equal signals give 0.
	assertEquals("ProbeSet\tS1_Signal.up\tS2_Signal.up\tS3_Signal.up\tS1_Signal.down\tS2_Signal.down\tS3_Signal.down\t\n"
		     + "P001\t0\t0\t0\t0\t0\t0\t\n"
		     + "P002\t1\t0\t0\t0\t1\t0\t\n"
		     + "P003\t0\t0\t0\t0\t0\t0\t\n", read("ud.ind.txt"));
    }

    @Test
    public void module_file_to_matrix() throws Exception {
	// S1 reappears after S2, so it gets a third column of its own; the blank line adds no row, and
	// each row ends in a tab.
	gifi.convert_module(write("mod.txt", "S1\tBBS4\nS1\tCCT2\n\nS2\tT2\nS2\tCCT8\nS1\tCCT3\n"));
	assertEquals("grpId\tS1\tS2\tS1\nBBS4\t1\t0\t0\t\nCCT2\t1\t0\t0\t\nT2\t0\t1\t0\t\nCCT8\t0\t1\t0\t\nCCT3\t0\t0\t1\t", read("mod.matrix.txt"));
	assertTrue(gifi.output.getText().contains("Module matrix saved to "));

	// An empty module file still yields the header cell.
	gifi.convert_module(write("none.txt", ""));
	assertEquals("grpId", read("none.matrix.txt"));
    }
}
