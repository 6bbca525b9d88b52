/*
 * Checks that a run of InsertDataToMips in a separate JVM replaces the mips table of a copied
 * Access database with the rows of files 0, 1 and 2.
 */
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/* Job 9, run as the README runs it: its own process in a folder with files 0, 1 and 2 */
public class InsertDataToMipsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void replaces_the_table_with_the_three_files() throws Exception {
	File dir = tmp.getRoot();
	File accdb = new File(dir, "mips.accdb");
	Files.copy(new File("db/mips.accdb").toPath(), accdb.toPath());
	String url = "jdbc:ucanaccess://"+accdb;
	// released on close, so that the second connection reads what the run wrote
	try (Connection c = DriverManager.getConnection(url+";immediatelyReleaseResources=true")){
	    // A row that the run has to remove, since the expected result lacks it.
	    c.createStatement().execute("insert into mips values ('OLD', 'old', 'old', 'P')");
	}
	Files.write(new File(dir, "0").toPath(), "m1\tcell cycle\tnm_001\nm2\tit's\tnm_002\nm3\t\tnm_005\n\n".getBytes());
	Files.write(new File(dir, "1").toPath(), "f1\tkinase\tnm_003\n".getBytes());
	Files.write(new File(dir, "2").toPath(), "s1\tnucleus\tnm_004\n".getBytes());

	// The child runs in the temporary folder with the same classpath, and odbc.Gifi points its
	// ODBC URL at the copy.
	Process p = new ProcessBuilder(System.getProperty("java.home")+"/bin/java", "-Dodbc.Gifi="+url,
				       "-cp", System.getProperty("java.class.path"), "InsertDataToMips")
	    .directory(dir).redirectErrorStream(true).redirectOutput(new File(dir, "out.log")).start();
	assertEquals(0, p.waitFor());

	StringBuffer rows = new StringBuffer();
	try (Connection c = DriverManager.getConnection(url+";immediatelyReleaseResources=true")){
	    ResultSet r = c.createStatement().executeQuery("select * from mips order by mipsid");
	    while (r.next()) rows.append(r.getString(1)+"|"+r.getString(2)+"|"+r.getString(3)+"|"+r.getString(4)+"\n");
	}
	// Values are upper-cased, the apostrophe turns into a space, the blank line adds nothing, and
	// the last column is P, F or S for files 0, 1 and 2.
	assertEquals("F1|KINASE|NM_003|F\nM1|CELL CYCLE|NM_001|P\nM2|IT S|NM_002|P\nM3||NM_005|P\nS1|NUCLEUS|NM_004|S\n", rows.toString());
    }
}
