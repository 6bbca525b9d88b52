import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Modal dialog that collects the input files and analysis parameters. Results are left in static
 * fields so the next dialog opened starts from the last accepted values; the caller reads cancel
 * after the dialog closes.
 */
public class IndDialog extends JDialog {
  private JTextField file_name = new JTextField(15);
  private ImageIcon openIcon;
  private JButton find_file;
  
  /* Members of GIFI analysis */
  private JTextField file_dataQC;
  private JButton find_dataQC;
  private JTextField file_catinfo;
  private JButton find_catinfo;
  
  public boolean cancel;
  
  /* Members of dialog box for specie */
  private ButtonGroup group_specie;
  private JRadioButton c1,c2,c3,c4;
  /**
   * 0 to 3 map in order to Human, Mouse, Yeast, Fruitfly; the constructor preselects from this and
   * SpecieListener writes it back.
   */
  public static int choice_specie = 0;
  
  /* Members of dialog box for making table or not */
  private ButtonGroup group_table;
  private JRadioButton c5,c6;
  /**
   * 0 means "Yes" (create table) and 1 means "No"; reset to 1 by each constructor, matching the
   * preselected "No" button.
   */
  public int choice_table;
  
  /* Members of dialog box for change or up/down grouping */
  private ButtonGroup group_change;
  private JRadioButton c9,c10;
  /**
   * 1 means Up/Down and 2 means Change/Unchange; any other value leaves neither grouping button
   * selected.
   */
  public static int choice_change = 1;
  
  /* Members of ok button */
  private JButton ok;
  
  /* Members of ratio & DQC & row/column threashold & weight */
  private JLabel ratio_lab;
  private JTextField ratio;
  private JLabel p_lab;
  private JTextField p_th;
  private JLabel row_lab;
  private JTextField row_th;
  private JLabel col_lab;
  private JTextField col_th;
  private JLabel wei_lab;
  private JTextField wei_th;
  
  /* Members of ind path info */
  public static File file, dataQCfile, catinfofile;
  /**
   * These hold the last values accepted with OK and are shown as the defaults next time the dialog
   * opens.
   */
  public static int row = 2;
  public static int col = 20;
  public static double rat_user = 1.5;
  /**
   * log2 of rat_user: log2(1.5) is about 0.585, so the pair stays consistent until OK recomputes
   * rat.
   */
  public static double rat = 0.585;
  public static double pth = 0.1;
  public static double weight = 0.5;
  
  /* Members of panel */
  private JPanel input, panel, panel1, panel4, panel3;
  
  public final int choice_analyze=1;
   
  
  /**
   * Fields are built and filled from the static defaults before any listener is attached, so the
   * setSelected calls do not fire the listeners.
   */
  public IndDialog(JFrame parent) {
    // use super class' constructor & provide title!
	super(parent, "Load cDNA MicroArray Data File", true);
	setSize(400,420);
	setLocation(300,200);
	
    /* Initialize all the variables */
    ratio_lab = new JLabel("Ratio Threashold");
    ratio = new JTextField(5);
    p_lab = new JLabel("DQC Threashold");
    p_th = new JTextField(5);
    row_lab = new JLabel("Row Threashold");
    row_th = new JTextField(5);
    col_lab = new JLabel("Column Threashold");
    col_th = new JTextField(5);
    wei_lab = new JLabel("Weight");
    wei_th = new JTextField(5);
    file_dataQC = new JTextField(15);
	// Stays true unless OK is pressed; closing the window disposes the dialog and leaves it true.
	cancel = true;
	choice_table = 1;
	
	/* Initialize and new images */
	openIcon = new ImageIcon(GifiArray.dir + "\\bin\\open.gif");
	find_file = new JButton("cDNA MicroArray File", openIcon);
	find_dataQC = new JButton("Data Quality File", openIcon);
	file_catinfo = new JTextField(15);
	find_catinfo = new JButton("Sample Information File", openIcon);
	
	file_name.setEditable(false);
	file_dataQC.setEditable(false);
	file_catinfo.setEditable(false);
	
	/* Display chosen file name by default */
	if (file != null) file_name.setText(file.getName());
	if (dataQCfile != null) file_dataQC.setText(dataQCfile.getName());
	if (catinfofile != null) file_catinfo.setText(catinfofile.getName());
	
	/* Initialize all threasholds */
	ratio.setText(Double.toString(rat_user));
	p_th.setText(Double.toString(pth));
	row_th.setText(Integer.toString(row));
	col_th.setText(Integer.toString(col));
	wei_th.setText(Double.toString(weight));
	
	/* Initialize radioButton */
	group_specie = new ButtonGroup();
	c1 = new JRadioButton("Human");
	c2 = new JRadioButton("Mouse");
	c3 = new JRadioButton("Yeast");
	c4 = new JRadioButton("Fruitfly");
	// A choice_specie outside 0 to 3 leaves no organism selected.
	switch(choice_specie){
	  case 0: c1.setSelected(true); break;
	  case 1: c2.setSelected(true); break;
	  case 2: c3.setSelected(true); break;
	  case 3: c4.setSelected(true); break;
	}
	group_specie.add(c1);
	group_specie.add(c2);
	group_specie.add(c3);
	group_specie.add(c4);
	
    group_table = new ButtonGroup();
    c5=new JRadioButton("Yes");
    c6=new JRadioButton("No");
    // The table choice is not kept between dialogs: "No" is always preselected, matching
    // choice_table = 1.
    c6.setSelected(true);
    group_table.add(c5);
    group_table.add(c6);
    
    group_change = new ButtonGroup();
    c9=new JRadioButton("Change/Unchange");
    c10=new JRadioButton("Up/Down");
    switch(choice_change){
      case 1: c10.setSelected(true); break;
      case 2: c9.setSelected(true); break;
    }
    group_change.add(c9);
    group_change.add(c10);
    
    ok = new JButton("OK");
    panel = new JPanel();
    panel1 = new JPanel();
    panel4 = new JPanel();
    panel3 = new JPanel();
    input = new JPanel();
    input.setBorder(BorderFactory.createTitledBorder("Parameter Setting"));
    input.setLayout(new GridLayout(5,2));
    input.add(ratio_lab);
    input.add(ratio);
    input.add(p_lab);
    input.add(p_th);
    input.add(row_lab);
    input.add(row_th);
    input.add(col_lab);
    input.add(col_th);
    input.add(wei_lab);
    input.add(wei_th);
    
    /* Panels */
    panel.setBorder(BorderFactory.createTitledBorder("Select Organism"));
    panel.setLayout(new GridLayout(1,3));
    panel.add(c1);
    panel.add(c2);
	panel.add(c3);
	panel.add(c4);

	panel1.setBorder(BorderFactory.createTitledBorder("Create Table"));
	panel1.setLayout(new GridLayout(1,2));
	panel1.add(c5);
	panel1.add(c6);
	
	panel3.setBorder(BorderFactory.createTitledBorder("Select Grouping Method"));
	panel3.setLayout(new GridLayout(1,2));
	panel3.add(c9);
	panel3.add(c10);	
	
	panel4.setBorder(BorderFactory.createTitledBorder("File Browser"));
	panel4.setLayout(new GridLayout(3,2));
	panel4.add(find_file);
	panel4.add(file_name);
	panel4.add(find_dataQC);
	panel4.add(file_dataQC);
	panel4.add(find_catinfo);
	panel4.add(file_catinfo);
	
	Container c=getContentPane();
	c.setLayout(new FlowLayout());
	
	c.add(panel4);
	c.add(input);
	c.add(panel);
	c.add(panel3);
	c.add(panel1);
	c.add(ok);
	
	/* Add actionlisteners */
    c1.addActionListener(new SpecieListener());
    c2.addActionListener(new SpecieListener());
    c3.addActionListener(new SpecieListener());
    c4.addActionListener(new SpecieListener());
    c5.addActionListener(new TableListener());
    c6.addActionListener(new TableListener());
    c9.addActionListener(new ChangeListener());
    c10.addActionListener(new ChangeListener());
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
	    if(chooser.showOpenDialog(IndDialog.this)
              == JFileChooser.APPROVE_OPTION) {
	      // record the file
	      file = chooser.getSelectedFile();
	      file_name.setText(file.getName());
	    } else {
		  // Backing out of the chooser clears a previously chosen file rather than keeping it.
		  file = null;
		  file_name.setText(null);
        }
      }
    });
	
	find_dataQC.addActionListener(new ActionListener() {
	  public void actionPerformed(ActionEvent evt) {
	    // pop up a dialog box (from which it is just easier
	    // to choose files) and get the file name
		JFileChooser chooser = new
		  JFileChooser(GifiArray.dir + "\\data");
        FindFile restrictor=new FindFile();
	    chooser.addChoosableFileFilter(restrictor);
	    // if the user selected a file
	    if(chooser.showOpenDialog(IndDialog.this)
              == JFileChooser.APPROVE_OPTION) {
	      // record the file
	      dataQCfile = chooser.getSelectedFile();
	      file_dataQC.setText(dataQCfile.getName());
	    } else {
		  dataQCfile = null;
		  file_dataQC.setText(null);
        }
      }
    });
	
	find_catinfo.addActionListener(new ActionListener() {
	  public void actionPerformed(ActionEvent evt) {
	    // pop up a dialog box (from which it is just easier
	    // to choose files) and get the file name
		JFileChooser chooser = new
		  JFileChooser(GifiArray.dir + "\\data");
        FindFile restrictor=new FindFile();
	    chooser.addChoosableFileFilter(restrictor);
	    // if the user selected a file
	    if(chooser.showOpenDialog(IndDialog.this)
              == JFileChooser.APPROVE_OPTION) {
	      // record the file
	      catinfofile = chooser.getSelectedFile();
	      file_catinfo.setText(catinfofile.getName());
	    } else {
		  catinfofile = null;
		  file_catinfo.setText(null);
        }
      }
    });
	
	// Reads every field before dispose. Non-numeric text makes the parse throw, so the dialog
	// stays open and cancel stays true; fields parsed before the failing one are already updated.
	ok.addActionListener(new ActionListener() {
	  public void actionPerformed(ActionEvent evt) {
		rat_user = Double.parseDouble(ratio.getText());
		// Converts the ratio to a log2 threshold, e.g. 2 gives 1.0 and 1.5 gives about 0.585. A
		// ratio of 0 gives negative infinity and a negative ratio gives NaN.
		rat = (Math.log(Double.parseDouble(ratio.getText())))/(Math.log(2));
		pth = Double.parseDouble(p_th.getText());
		row = Integer.parseInt(row_th.getText());
        col = Integer.parseInt(col_th.getText());
        weight = Double.parseDouble(wei_th.getText());
		/* Notify the outside world that user
           has clicked the OK button. */
		cancel=false;
		dispose();
      }
    });
  }
    
  /* SpecieListener is called only when the radio
	   button is clicked */  
  class SpecieListener implements ActionListener {
	public void actionPerformed(ActionEvent ae) {
	  // examine the ActionCommand string
	  String s = ae.getActionCommand();
	  // Matches the button labels exactly, so renaming a radio button means changing these strings
	  // too.
	  if(s.equals("Human")) choice_specie = 0;
     else if(s.equals("Mouse")) choice_specie = 1;
     else if(s.equals("Yeast")) choice_specie = 2;
     else if(s.equals("Fruitfly")) choice_specie = 3;
    }
    
  }
    
  class TableListener implements ActionListener {
	public void actionPerformed(ActionEvent ae) {
	  // examine the ActionCommand string
	  String s = ae.getActionCommand();
	  if(s.equals("Yes")) choice_table = 0;
     else if(s.equals("No")) choice_table = 1;
    }
  }
    
  class ChangeListener implements ActionListener {
	public void actionPerformed(ActionEvent ae) {
	  // examine the ActionCommand string
	  String s = ae.getActionCommand();
	  if(s.equals("Change/Unchange")) choice_change = 2;
     else if(s.equals("Up/Down")) choice_change = 1;
    }
  }
}
