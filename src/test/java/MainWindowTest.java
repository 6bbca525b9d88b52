/*
 * Starts the main window through main and checks its menu labels and the About window. It then
 * drives the two load dialogs' OK button by reflection to show that a ratio that fails to parse
 * leaves the dialog cancelled.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Frame;
import java.lang.reflect.Field;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextField;

import org.junit.Test;

/* Jobs 1 and 8, and the OK/cancel rule of the dialogs; needs a display (xvfb-run) */
public class MainWindowTest {

    @Test
    public void main_opens_the_window_with_every_job_and_about_opens() throws Exception {
	GifiArray.main(new String[0]);
	GifiArray gifi = null;
	// main keeps no reference, so the window is found among all frames by type and visibility.
	for (Frame f : Frame.getFrames())
	    if (f instanceof GifiArray && f.isShowing()) gifi = (GifiArray) f;
	Vector labels = new Vector();
	JMenuItem about = null;
	for (int m=0; m<gifi.getJMenuBar().getMenuCount(); m++){
	    JMenu menu = gifi.getJMenuBar().getMenu(m);
	    for (int i=0; i<menu.getItemCount(); i++){
		labels.add(menu.getItem(i).getText());
		if (menu.getItem(i).getText().equals("About")) about = menu.getItem(i);
	    }
	}
	for (String job : new String[]{"Load cDNA MicroArray File", "Load Affymetrix File", "Load Indicator Table File", "Convert Module File", "Gene Lookup", "About", "Exit"})
	    assertTrue(job, labels.contains(job));

	// The click runs actionPerformed, which opens About; the matching frame is disposed once
	// found.
	about.doClick();
	boolean shown = false;
	for (Frame f : Frame.getFrames())
	    if (f.getTitle().equals("About Gifi Array Analyzer") && f.isShowing()) { shown = true; f.dispose(); }
	assertTrue(shown);
	gifi.dispose();
    }

    @Test
    public void ok_accepts_only_once_every_field_parses() throws Exception {
	IndDialog ind = new IndDialog(null);
	assertTrue(press_ok(ind, "abc"));
	assertFalse(press_ok(ind, "2"));
	// rat is static, so it is read through the class; 2 is expected to give 1.0 here and 4 to give
	// 2.0 for AffyDialog.
	assertEquals(1.0, IndDialog.rat, 1e-9);

	AffyDialog affy = new AffyDialog(null);
	assertTrue(press_ok(affy, "abc"));
	assertFalse(press_ok(affy, "4"));
	assertEquals(2.0, AffyDialog.rat, 1e-9);
    }

    /* types the ratio and presses OK; returns the dialog's cancel afterwards */
    private static boolean press_ok(JDialog dialog, String ratio) throws Exception {
	((JTextField) field(dialog, "ratio")).setText(ratio);
	// A NumberFormatException out of the click is swallowed, but fail's AssertionError is not, so
	// a parse that succeeds on abc fails the test.
	try{
	    ((JButton) field(dialog, "ok")).doClick();
	    if (ratio.equals("abc")) fail("a ratio that does not parse was accepted");
	}
	catch (NumberFormatException e){}
	return ((Boolean) field(dialog, "cancel")).booleanValue();
    }

    private static Object field(Object o, String name) throws Exception {
	Field f = o.getClass().getDeclaredField(name);
	f.setAccessible(true);
	return f.get(o);
    }
}
