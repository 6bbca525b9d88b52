/*
 * Runs the annotation jobs of GifiArray against a live database. Before each test it inserts two
 * accessions and their UniGene titles, and afterwards it deletes those rows and drops the tables
 * the jobs made. Results are checked both in the database and in the main window's output text.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.PreparedStatement;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/* Jobs 4 and 5 against database geneinfo (db/setup); needs a display (xvfb-run) */
public class AnnotationTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private DataBase db;
    private GifiArray gifi = new GifiArray();

    @Before
    public void annotate() throws Exception {
	db = new DataBase();
	// Each row is a table name followed by the three values of its insert.
	for (String[] row : new String[][]{{"HsUGSequence", "NM_T01", "1", "Hs.T1"}, {"HsUGSequence", "NM_T02", "2", "Hs.T2"},
					   {"HsUGTitle", "Hs.T1", "GENE1", "gene one"}, {"HsUGTitle", "Hs.T2", "GENE2", "gene two"}}){
	    PreparedStatement ps = db.connection.prepareStatement("INSERT INTO "+row[0]+" VALUES (?, ?, ?)");
	    ps.setString(1, row[1]);
	    ps.setString(2, row[2]);
	    ps.setString(3, row[3]);
	    ps.executeUpdate();
	}
    }

    @After
    public void clean() throws Exception {
	// The escaped underscore makes LIKE match a literal underscore, so only the NM_T test
	// accessions are removed.
	db.stmt.executeUpdate("DELETE FROM HsUGSequence WHERE Accession LIKE 'NM\\_T%'");
	db.stmt.executeUpdate("DELETE FROM HsUGTitle WHERE UniGeneID LIKE 'Hs.T%'");
	for (String t : new String[]{"gifitest4", "query1_gifitest4", "gifitest5", "query1_gifitest5"})
	    db.drop_table(t);
	db.close();
    }

    @Test
    public void create_table_stores_accessions_and_lists_annotation() throws Exception {
	File arr = new File(tmp.getRoot(), "gifitest4.txt");
	Files.write(arr.toPath(), "UID\tA\tB\nNM_T01\t1.0\t-1.0\nNM_T02\t0.0\t2.0\nNM_T03\t1.0\t0.0\n".getBytes());
	// Species 0 and table 0, so after every UniID is stored the annotation found is listed in
	// output.
	gifi.build(arr, null, 0.5, 0.1, 0, 0, 1, 0, 0, false);

	db.getTable("SELECT UniID FROM gifitest4 ORDER BY UniID");
	assertEquals("[[NM_T01], [NM_T02], [NM_T03]]", db.rows.toString());
	String out = gifi.output.getText();
	assertTrue(out, out.contains("NM_T01\tGENE1\tHs.T1\tgene one\n"));
	assertTrue(out, out.contains("NM_T02\tGENE2\tHs.T2\tgene two\n"));
	// NM_T03 has no annotation rows, so it is stored but not listed.
	assertFalse(out, out.contains("NM_T03"));
    }

    @Test
    public void load_indicator_table_finds_accession_with_version() throws Exception {
	db.create_table("CREATE TABLE gifitest5 (UniID VARCHAR(20))");
	PreparedStatement ps = db.connection.prepareStatement("INSERT INTO gifitest5 VALUES (?)");
	// Stored with a version suffix while the annotation holds NM_T02, so the query has to match it
	// without the suffix.
	ps.setString(1, "NM_T02.2");
	ps.executeUpdate();
	gifi.query_table("gifitest5");
	assertTrue(gifi.output.getText(), gifi.output.getText().contains("NM_T02.2\tGENE2\tHs.T2\tgene two\n"));
    }

    @Test
    public void create_table_without_a_connection_reports_the_error() throws Exception {
	File arr = new File(tmp.getRoot(), "gifitest4.txt");
	Files.write(arr.toPath(), "UID\tA\nNM_T01\t1.0\n".getBytes());
	// Deregistering the driver makes the connection fail with SQLException, which build has to
	// catch; the finally block re-registers it so later tests can still connect.
	Driver driver = DriverManager.getDriver("jdbc:mysql://localhost/geneinfo");
	DriverManager.deregisterDriver(driver);
	try{
	    gifi.build(arr, null, 0.5, 0.1, 0, 0, 1, 0, 0, false);
	}finally{
	    DriverManager.registerDriver(driver);
	}
	assertTrue(gifi.output.getText(), gifi.output.getText().contains("Error: java.sql.SQLException"));
    }
}
