/*
 * Builds the main window, a read-only text area under two menus, and routes each menu label
 * through actionPerformed to a job. Load jobs show a dialog, stop on cancel and pass the dialog's
 * fields to Indicator. Module conversion goes through a file chooser to ModuleFile, and lookup
 * through an input box to Command. Each job appends its result, or a caught IOException or
 * SQLException, to output. The array loads set organism, which table queries and gene lookup then
 * reuse.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.sql.SQLException;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Main window: the menus open each job, and every run reports in the output area.
 */
public class GifiArray extends JFrame implements ActionListener {

    public static String dir = System.getProperty("user.dir");
    public static String os = System.getProperty("os.name");

    public JTextArea output = new JTextArea(25, 70);
    /**
     * Read by query_table and gene_lookup, so it stays 0 until a load dialog is accepted.
     */
    public int organism = 0; // of the last accepted cDNA or Affymetrix dialog; 0=Human; 1=Mouse; 2=Yeast; 3=Fruitfly

    public GifiArray(){
	super("Gifi Array Analyzer");
	setLocation(100, 100);
	setDefaultCloseOperation(EXIT_ON_CLOSE);

	output.setEditable(false);
	getContentPane().add(new JScrollPane(output));

	JMenu file = new JMenu("File");
	add_item(file, "Load cDNA MicroArray File");
	add_item(file, "Load Affymetrix File");
	add_item(file, "Load Indicator Table File");
	add_item(file, "Convert Module File");
	add_item(file, "Gene Lookup");
	add_item(file, "Exit");
	JMenu help = new JMenu("Help");
	add_item(help, "About");

	JMenuBar bar = new JMenuBar();
	bar.add(file);
	bar.add(help);
	setJMenuBar(bar);
	pack();
    }

    /**
     * The label doubles as the action command, so renaming an item also needs the matching string
     * in actionPerformed.
     */
    private void add_item(JMenu menu, String label){
	JMenuItem item = new JMenuItem(label);
	item.addActionListener(this);
	menu.add(item);
    }

    public void actionPerformed(ActionEvent event){
	String command = event.getActionCommand();
	if (command.equals("Load cDNA MicroArray File")) load_cdna();
	else if (command.equals("Load Affymetrix File")) load_affy();
	else if (command.equals("Load Indicator Table File")) load_table();
	else if (command.equals("Convert Module File")) load_module();
	else if (command.equals("Gene Lookup")) gene_lookup();
	else if (command.equals("About")) new About();
	else if (command.equals("Exit")) System.exit(0);
    }

    private void load_cdna(){
	IndDialog dialog = new IndDialog(this);
	dialog.show();
	// Checked before the static fields are read, so a cancelled dialog never starts a build.
	if (dialog.cancel) return;
	organism = IndDialog.choice_specie;
	build(IndDialog.file, IndDialog.dataQCfile, IndDialog.rat, IndDialog.pth, IndDialog.col, IndDialog.row, IndDialog.choice_change, IndDialog.choice_specie, dialog.choice_table, false);
    }

    private void load_affy(){
	AffyDialog dialog = new AffyDialog(this);
	dialog.show();
	if (dialog.cancel) return;
	organism = AffyDialog.choice_specie;
	build(AffyDialog.file, AffyDialog.dataQCfile, AffyDialog.rat, AffyDialog.pth, AffyDialog.col, AffyDialog.row, AffyDialog.choice_change, AffyDialog.choice_specie, dialog.choice_table, true);
    }

    /* writes <name>.ind.txt next to the array file; with table 0 the annotation found is listed */
    public void build(File file, File dataQCfile, double rat, double pth, int col, int row, int change, int specie, int table, boolean affy_flag){
	// Reported and returned before getParentFile, which would otherwise throw on null.
	if (file == null){
	    output.append("No file chosen\n");
	    return;
	}
	// For example, arr.txt gives arr.ind.txt and a.b.txt gives a.ind.txt, both in the input's
	// folder.
	File outFile = new File(file.getParentFile(), first_name(file)+".ind.txt");
	try{
	    // If the constructor or build_indicator fails, the saved message and listing are skipped
	    // and only the error line is written.
	    Indicator ind = new Indicator(output, file, dataQCfile, outFile, rat, pth, col, row, change, specie, table, affy_flag);
	    ind.build_indicator();
	    output.append("Indicator table saved to "+outFile+"\n");
	    if (table == 0) list_genes(ind);
	}
	catch (IOException | SQLException e){ output.append("Error: "+e+"\n"); }
    }

    private void load_table(){
	MyDialog dialog = new MyDialog(this);
	dialog.show();
	if (dialog.cancel) return;
	if (dialog.file == null){
	    output.append("No file chosen\n");
	    return;
	}
	// The table name is the chosen file's name before its first dot, so gifitest5.txt queries
	// gifitest5.
	query_table(first_name(dialog.file));
    }

    public void query_table(String table_name){
	try{
	    Indicator ind = new Indicator(output, table_name, organism);
	    ind.ind_table_query();
	    list_genes(ind);
	}
	catch (IOException | SQLException e){ output.append("Error: "+e+"\n"); }
    }

    /**
     * Walks the four vectors by index up to the size of gene_acc, so they must be the same length
     * and in the same order.
     */
    private void list_genes(Indicator ind){
	output.append("Accession\tGene Name\tUniGene ID\tTitle\n");
	for (int i=0; i<ind.gene_acc.size(); i++)
	    output.append(ind.gene_acc.elementAt(i)+"\t"+ind.gene_info_gn.elementAt(i)+"\t"+ind.gene_info_ugid.elementAt(i)+"\t"+ind.gene_info_ugtl.elementAt(i)+"\n");
    }

    private void load_module(){
	JFileChooser chooser = new JFileChooser(dir);
	chooser.addChoosableFileFilter(new FindFile());
	if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) convert_module(chooser.getSelectedFile());
    }

    /* writes <name>.matrix.txt next to the module file */
    public void convert_module(File in){
	File out = new File(in.getParentFile(), first_name(in)+".matrix.txt");
	try{
	    new ModuleFile(in, out);
	    output.append("Module matrix saved to "+out+"\n");
	}
	catch (IOException | SQLException e){ output.append("Error: "+e+"\n"); }
    }

    private void gene_lookup(){
	// Null means the box was cancelled; an empty string is still passed to Command.
	String query = JOptionPane.showInputDialog(this, "Gene name or accession");
	if (query != null) new Command(query, organism);
    }

    /* the file name up to the first dot */
    private static String first_name(File file){
	String name = file.getName();
	// With no dot the whole name is returned; a leading dot, as in .hidden, gives an empty string.
	int dot = name.indexOf('.');
	return dot < 0 ? name : name.substring(0, dot);
    }

    public static void main(String[] args){
	new GifiArray().show();
    }

}
