import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Modal dialog choosing an indicator table file and whether to analyze categories or genes; the
 * caller reads file, choice and cancel after it closes.
 */
public class MyDialog extends JDialog{
  private JTextField file_name = new JTextField(15);
  private ImageIcon openIcon;
  private JButton find_file;
    
  /* members of choosing the analysis category*/
  public File file;
  private JRadioButton choice1, choice2;
  /**
   * 1 is "Analyze Category" and 2 is "Analyze Gene", matching the preselected first button.
   */
  public int choice = 1;
  private ButtonGroup group;
 
  /* Members of ok button */
  private JButton ok;
  /**
   * Holds the chosen file's name; null until a file is picked.
   */
  public String name;
  
  /* Members of panel */
  private JPanel radioPanel, browser;
    
  /* Members of cancel button */
  public boolean cancel = true;
  
  public MyDialog(JFrame parent) {
    // use super class' constructor & provide title!
	super(parent, "Load Indicator Table File", true);
	Container c=getContentPane();
    // Replaces the field created in the declaration so it shows the placeholder text.
    file_name = new JTextField("File not chosen", 15);
    
    /* new images */
	openIcon = new ImageIcon(GifiArray.dir + "\\bin\\open.gif");
	find_file = new JButton("MicroArray Indicator Table", openIcon);
  
    ok = new JButton("OK");
    choice1 = new JRadioButton("Analyze Category");
    choice2 = new JRadioButton("Analyze Gene");
    group = new ButtonGroup();
    choice1.setSelected(true);
    group.add(choice1);
    group.add(choice2);
    browser = new JPanel();
    browser.setLayout(new GridLayout(1,2));
    browser.add(find_file);
    browser.add(file_name);
    radioPanel = new JPanel();
    radioPanel.setLayout(new GridLayout(2,1));
    radioPanel.add(choice1);
    radioPanel.add(choice2);
    RadioListener myListener = new RadioListener();
    choice1.addActionListener(myListener);
    choice2.addActionListener(myListener);
    c.setLayout(new FlowLayout());
    c.add(browser);
    c.add(radioPanel);
    c.add(ok);
    setSize(400,125);
    setLocation(300,200);
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    
    find_file.addActionListener(new ActionListener() {
	  public void actionPerformed(ActionEvent evt) {
	    // pop up a dialog box (from which it is just easier
	    // to choose files) and get the file name
	    JFileChooser chooser = new
		  JFileChooser(GifiArray.dir + "\\data");
        FindFile restrictor=new FindFile();
	    chooser.addChoosableFileFilter(restrictor);
	    // if the user selected a file
	    if(chooser.showOpenDialog(MyDialog.this)
              == JFileChooser.APPROVE_OPTION) {
	      // record the file
	      file = chooser.getSelectedFile();
	      name = file.getName();
	      file_name.setText(name);
	    } else {file_name.setText("File not chosen");}
      }
    });
	
	// OK does not require a file; file may still be null when cancel is false.
	ok.addActionListener(new ActionListener() {
	  public void actionPerformed(ActionEvent evt) {
		/* Notify the outside world that user
           has clicked the OK button. */
		cancel = false;	
		dispose();
      }
	});
  }
    
  /* RadioListener is called only when the radio
	   button is clicked */  
  class RadioListener implements ActionListener{
    public void actionPerformed(ActionEvent e) {
      // examine the ActionCommand string
      String s = e.getActionCommand();
      // Compares against the button labels, so relabeling a button requires changing these
      // strings.
      if(s.equals("Analyze Category")){
	    choice = 1;
      }
      if(s.equals("Analyze Gene")){
	    choice = 2;
      }
    }
  }
}
