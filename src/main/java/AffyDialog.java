/*
 * Collects input files, thresholds and option choices for loading an array data file in a modal
 * dialog. The settings live in static fields, so each new dialog is pre-filled from what the last
 * one stored, and the caller reads them back from the class; choice_table and cancel belong to
 * each instance. Radio-button listeners store a choice as soon as its button is clicked, and the
 * file buttons store the chosen File right away. Only OK parses the text fields, clears cancel and
 * disposes the dialog. The constructor does not show the dialog; once shown, being modal, it
 * blocks the caller until OK is pressed or the window is closed, and cancel tells these apart.
 */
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

public class AffyDialog extends JDialog
{

    private JTextField file_name = new JTextField(15);
    private ImageIcon openIcon = new ImageIcon (GifiArray.dir+"\\bin\\open.gif");
    private JButton  find_file = new JButton ("Affymetrix File", openIcon);

    private JTextField file_dataQC = new JTextField(15);
    private JButton  find_dataQC = new JButton ("Data Quality File", openIcon);

    private JTextField file_catinfo = new JTextField(15);
    private JButton  find_catinfo = new JButton ("Sample Information File", openIcon);

    /**
     * Stays true unless OK parses every field, so closing the window, which only disposes the
     * dialog, reads as a cancel.
     */
    public boolean cancel = true;

    private ButtonGroup group_specie= new ButtonGroup();
    private JRadioButton c1 = new JRadioButton("Human");
    private JRadioButton c2 = new JRadioButton("Mouse");
    private JRadioButton c3 = new JRadioButton("Yeast");
    private JRadioButton c4 = new JRadioButton("Fruitfly");

    private ButtonGroup group_table= new ButtonGroup();
    private JRadioButton c5 = new JRadioButton("Yes");
    private JRadioButton c6 = new JRadioButton("No");

    private ButtonGroup group_change = new ButtonGroup();
    private JRadioButton c9 = new JRadioButton("Present/Absent");
    private JRadioButton c10= new JRadioButton("Up/Down");
    private JRadioButton c11 = new JRadioButton("Change/Unchange");

    private JButton ok;

    private JLabel ratio_lab= new JLabel ("Ratio Threashold");
    private JTextField ratio = new JTextField(5);

    private JLabel p_lab= new JLabel ("DQC Threashold");
    private JTextField p_th= new JTextField(5);

    private JLabel row_lab= new JLabel ("Row Threashold");
    private JTextField row_th= new JTextField(5);

    private JLabel col_lab= new JLabel ("Column Threashold");
    private JTextField col_th= new JTextField(5);

    private JLabel wei_lab= new JLabel ("Weight");
    private JTextField wei_th= new JTextField(5);

    private JPanel input = new JPanel();
    private JPanel panel = new JPanel();
    private JPanel panel1 = new JPanel();
    private JPanel panel4 = new JPanel();
    private JPanel panel3 = new JPanel();

    public static int choice_specie = 0; // 0=Human; 1=Mouse; 2=Yeast; 3=Fruitfly;
    public int choice_table = 1;   //  0 means building new table
    public final int choice_analyze = 1;
    public static int choice_change = 0;       // 0=Present/Absent; 1=Up/Down; 2=Change/Unchange

    /**
     * Null until a file is picked, and set back to null whenever the file chooser is cancelled.
     */
    public static File file = null;
    public static File dataQCfile = null;
    public static File catinfofile = null;

    public static int row = 2;
    public static int col = 20;
    /**
     * The ratio as typed, used to refill the ratio field; rat holds its log base 2.
     */
    public static double rat_user =1.5;
    /**
     * Log base 2 of rat_user once OK has run; until then it keeps this initial value.
     */
    public static double rat = 1.5;
    public static double pth = 0.1;
    public static double weight = 0.5;


////////////////////////////////Constructor

    public AffyDialog (JFrame frame)
    {
	// The true flag makes the dialog modal, so showing it blocks the caller until the dialog is
	// disposed.
	super (frame, "Load Affymetrix File", true);

	setSize(400, 420);	
	setLocation(300, 200);

	file_name.setEditable(false);
	file_dataQC.setEditable(false);
	file_catinfo.setEditable(false);

	// Refill the fields from the static values so that a reopened dialog shows the last accepted
	// settings.
	if (file !=null) file_name.setText(file.getName());
	if (dataQCfile !=null) file_dataQC.setText(dataQCfile.getName());
	if (catinfofile !=null) file_catinfo.setText(catinfofile.getName());
	ratio.setText(Double.toString(rat_user));
	p_th.setText(Double.toString(pth));
	row_th.setText(Integer.toString(row));
	col_th.setText(Integer.toString(col));
	wei_th.setText(Double.toString(weight));

	// Selects the stored organism before the buttons are grouped; a value outside 0 to 3 leaves no
	// organism button selected.
	switch (choice_specie){
	case 0: c1.setSelected(true); break;
	case 1: c2.setSelected(true); break;
	case 2: c3.setSelected(true); break;
	case 3: c4.setSelected(true); break;
	default: break;
	}
	group_specie.add(c1);
	group_specie.add(c2);
	group_specie.add(c3);
	group_specie.add(c4);

	// No is preselected on every build, which matches the default choice_table of 1 for a new
	// instance.
	c6.setSelected(true);
	group_table.add(c5);
	group_table.add(c6);

	// This switch has no default branch, but an out-of-range value has the same effect: no
	// change-status button is selected.
	switch (choice_change){
	case 0: c9.setSelected(true); break;
	case 1: c10.setSelected(true); break;
	case 2: c11.setSelected(true); break;
	}

	group_change.add(c10);
	group_change.add(c9);
	group_change.add(c11);

	panel.setBorder ( BorderFactory.createTitledBorder ( "Select Organism" ) );
	// GridLayout keeps the single row and adds columns as needed, so all four buttons sit side by
	// side.
	panel.setLayout( new GridLayout ( 1,3 ) );
	panel.add(c1);
	panel.add(c2);
	panel.add(c3);
	panel.add(c4);

	panel1.setBorder ( BorderFactory.createTitledBorder ( "Create Table" ) );
	panel1.setLayout( new GridLayout ( 1,2 ) );
	panel1.add(c5);
	panel1.add(c6);

	panel3.setBorder ( BorderFactory.createTitledBorder ( "Select Change Status" ) );
	panel3.setLayout( new GridLayout ( 1,2 ) );
	panel3.add(c9);
	panel3.add(c11);
	panel3.add(c10);

	panel4.setBorder ( BorderFactory.createTitledBorder ( "File Browser" ) );
	panel4.setLayout( new GridLayout (2,2) );
	panel4.add(find_file);
	panel4.add(file_name);
	panel4.add(find_catinfo);
	panel4.add(file_catinfo);


	Container contentPane = getContentPane();

	ok = new JButton ("OK");

	input.setBorder ( BorderFactory.createTitledBorder ( "Parameter Setting" ) );
	input.setLayout( new GridLayout (4,2) );
	input.add(ratio_lab);
	input.add(ratio);
	input.add(row_lab);
	input.add(row_th);
	input.add(col_lab);
	input.add(col_th);
	input.add(wei_lab);
	input.add(wei_th);

	contentPane.setLayout(new FlowLayout());
	contentPane.add(panel4);
	contentPane.add(input);
	contentPane.add(panel);
	contentPane.add(panel1);
	contentPane.add(panel3);
	contentPane.add(ok);


	// Each listener maps the clicked button's action command, which defaults to the button label,
	// back to the numeric choice.
	c1.addActionListener(new SpecieListener() );
	c2.addActionListener(new SpecieListener() );
	c3.addActionListener(new SpecieListener() );
	c4.addActionListener(new SpecieListener() );

	c5.addActionListener(new TableListener() );
	c6.addActionListener(new TableListener() );

	c9.addActionListener(new ChangeListener() );
	c10.addActionListener(new ChangeListener() );
	c11.addActionListener(new ChangeListener() );

	setDefaultCloseOperation(DISPOSE_ON_CLOSE);

	find_file.addActionListener(new ActionListener(){
		public void actionPerformed(ActionEvent event){

		    // The chooser opens in the data folder under GifiArray.dir with the FindFile filter
		    // added; cancelling it clears both the stored file and its text field.
		    JFileChooser chooser =  new JFileChooser(GifiArray.dir+"\\data");
		    chooser.addChoosableFileFilter(new FindFile());

		    int returnVal = chooser.showOpenDialog(AffyDialog.this);
		    if(returnVal ==  JFileChooser.APPROVE_OPTION) {	
			file = chooser.getSelectedFile();
			file_name.setText(file.getName());
		    }
		    else {
			file=null;
			file_name.setText(null);
		    }
		}
	    });

	find_dataQC.addActionListener(new ActionListener(){
		public void actionPerformed(ActionEvent event){

		    JFileChooser chooser =  new JFileChooser(GifiArray.dir+"\\data");
		    chooser.addChoosableFileFilter(new FindFile());

		    int returnVal = chooser.showOpenDialog(AffyDialog.this);
		    if(returnVal ==  JFileChooser.APPROVE_OPTION) {	
			dataQCfile = chooser.getSelectedFile();
			file_dataQC.setText(dataQCfile.getName());
		    }
		    else {
			dataQCfile=null;
			file_dataQC.setText(null);
		    }
		}
	    });


	find_catinfo.addActionListener(new ActionListener(){
		public void actionPerformed(ActionEvent event){

		    JFileChooser chooser =  new JFileChooser(GifiArray.dir+"\\data");
		    chooser.addChoosableFileFilter(new FindFile());

		    int returnVal = chooser.showOpenDialog(AffyDialog.this);
		    if(returnVal ==  JFileChooser.APPROVE_OPTION) {	
			catinfofile = chooser.getSelectedFile();
			file_catinfo.setText(catinfofile.getName());
		    }
		    else {
			catinfofile=null;
			file_catinfo.setText(null);
		    }
		}
	    });


	ok.addActionListener(new ActionListener(){
		public void actionPerformed(ActionEvent event){
		    // Fields are parsed in order. A malformed or empty field throws NumberFormatException
		    // out of the listener, so cancel stays true and the dialog stays open, but values
		    // parsed before the bad field are already stored.
		    rat_user =Double.parseDouble(ratio.getText());
		    // Converts the ratio to log base 2: 2 gives 1 and 1.5 gives about 0.585, while 0 gives
		    // negative infinity and a negative ratio gives NaN.
		    rat = Math.log ( Double.parseDouble(ratio.getText()) )/Math.log(2);
		    pth = Double.parseDouble(p_th.getText());
		    row=Integer.parseInt(row_th.getText());
		    col=Integer.parseInt(col_th.getText());
		    weight=Double.parseDouble(wei_th.getText());
		    // Reached only after every parse succeeds, so a false cancel means all the settings
		    // were stored.
		    cancel = false;
		    dispose(); 

		}
	    });

    }



    /**
     * A command that matches none of the labels leaves choice_specie unchanged.
     */
    class SpecieListener implements ActionListener{
	public void actionPerformed (ActionEvent event){
	    String command = event.getActionCommand();
	    if (command.equals("Human")) choice_specie = 0;
	    else if (command.equals("Mouse")) choice_specie = 1;
	    else if (command.equals("Yeast")) choice_specie = 2;
	    else if (command.equals("Fruitfly")) choice_specie = 3;
	}
    }


    /**
     * Writes the per-instance choice_table, which the caller reads from this dialog after it
     * closes; Yes maps to 0.
     */
    class TableListener implements ActionListener{
	public void actionPerformed (ActionEvent event){
	    String command = event.getActionCommand();
	    if (command.equals("Yes")) choice_table = 0;
	    else if (command.equals("No")) choice_table = 1;
	}
    }


    /**
     * The value is stored statically, so the change status picked here becomes the preselected
     * button the next time the dialog is built.
     */
    class ChangeListener implements ActionListener{
	public void actionPerformed (ActionEvent event){
	    String command = event.getActionCommand();
	    if (command.equals("Present/Absent")) choice_change = 0;
	    else if (command.equals("Up/Down")) choice_change = 1;
	    else if (command.equals("Change/Unchange")) choice_change = 2;
	}
    }

}
