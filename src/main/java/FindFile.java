import java.io.File;

import javax.swing.filechooser.FileFilter;

/* File chooser filter: folders and tab-delimited text files */
public class FindFile extends FileFilter {

    public boolean accept(File f){
	// Folders pass so the chooser can open them; .TXT matches too.
	return f.isDirectory() || f.getName().toLowerCase().endsWith(".txt");
    }

    public String getDescription(){
	return "Tab-delimited text files (*.txt)";
    }

}
