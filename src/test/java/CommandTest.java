import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/* Job 7: Command starts the browser, here stubs/mozilla on the PATH that pom.xml gives the tests */
public class CommandTest {

    @Test
    public void lookup_opens_the_mouse_page_with_the_query_encoded() throws Exception {
	File log = new File(System.getenv("MOZILLA_LOG"));
	log.delete();
	new Command("CCT2 alpha", 1);
	// The browser is started apart from this thread, so wait up to 100 x 100 ms = 10 s for its
	// log.
	for (int i=0; i<100 && !log.exists(); i++) Thread.sleep(100);
	String urls = new String(Files.readAllBytes(log.toPath()));
	assertTrue(urls, urls.contains("/LocusLink/list.cgi?Q=CCT2+alpha&ORG=Mm&V=0\n"));
    }
}
