/*
 * Builds a small frame at a fixed size and position that holds read-only credit text, uses the
 * icon from the bin folder under GifiArray.dir as its window icon, and makes itself visible as
 * soon as it is constructed.
 */
import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JFrame;

public class About extends JFrame {

    private ImageIcon cat_chip= new ImageIcon (GifiArray.dir+"\\bin\\icon.gif"); 
    private JEditorPane editorPane = new JEditorPane();

    public About(){

	super("About Gifi Array Analyzer");	
	setIconImage(cat_chip.getImage());	

	setSize(300, 168);	
	setLocation(250, 250);

	editorPane.setEditable(false);
	editorPane.setText("Written by Alex Roe (aroe@mail.example) and \nSam Poe (spoe@mail.example)\nCopyright 2003\nExample Institute, \nExample Research Lab");
	getContentPane().add (editorPane);

	show();

    }

}
