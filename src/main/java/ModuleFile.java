import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Vector;

/* 
 * prepare module file for input into module-based score classes
 */
public class ModuleFile {
  
  private String ln;
  private BufferedReader in;
  private BufferedWriter out;
  
  /**
   * all_genes keeps first-seen order without duplicates; groups[i] is the comma-enclosed gene
   * list for ids[i].
   */
  private Vector all_genes;
  private Vector groups;
  private Vector ids;
  
  public ModuleFile(File moduleInput, File moduleOutput)
    throws IOException, SQLException {  
    
    // open file streams
    in=new BufferedReader(new FileReader(moduleInput));
    out=new BufferedWriter(new FileWriter(moduleOutput));
    
    read_in();
    ind_out();
    
  }
  
  // read in the input module file
  private void read_in() throws IOException {
    all_genes=new Vector(100);  
    groups=new Vector(20);
    ids=new Vector(20);
    
    // dummy id to detect a new id is being read
    String currId="xxx";
    
    // e.g. ',BBS4,CCT8,CCT2,CCT3,' for S1
    StringBuffer currGroup=new StringBuffer("");
    
    String[] temp;
    // Expects lines "id<TAB>gene" with rows of one id adjacent; a line without a tab throws
    // ArrayIndexOutOfBounds. An id that reappears after another starts a second, separate group.
    while ((ln = in.readLine()) != null) {
      // skip blank lines!
      if(ln.length()==0) continue;
      
      temp=ln.split("\\t");
      
      // new group has been read
      if(!temp[0].equals(currId)) {
        if(!currId.equals("xxx")) {
          ids.add(currId);
          groups.add(currGroup.toString());
        }
        
        currId=temp[0];
        currGroup=new StringBuffer(","+temp[1]);
        currGroup.append(",");
      }
      
      // group already exists
      else {
      	currGroup.append(temp[1]);
      	currGroup.append(",");
      }
      
      if(!all_genes.contains(temp[1])) all_genes.add(temp[1]);
    }
    
    // add last group
    if(!currId.equals("xxx")) {
      ids.add(currId);
      groups.add(currGroup.toString());
    }
    
    in.close();
  }
  
  // output
  private void ind_out() throws IOException {
    int num=-1;
    String scanner;
    
    // header line: e.g. grpId[tab]S1[tab]S2...
    out.write("grpId");
    for(int i=0; i<ids.size(); i++)
      out.write("\t"+ids.get(i));

    for(int i=0; i<all_genes.size(); i++) {
      // The enclosing commas keep gene "CCT2" from matching "CCT21" and "T2" from matching "CCT2".
      scanner=","+all_genes.get(i)+",";
      // One row per gene with a 0/1 column per group, e.g. "CCT2\t1\t0\t" for membership in the
      // first of two groups; each row ends with an extra tab.
      out.write("\n"+all_genes.get(i));
      
      // e.g. 0 or 1
      for(int j=0; j<groups.size(); j++) {
        if(((String)groups.get(j)).indexOf(scanner)>=0)
          num=1;
        else
          num=0;
        out.write("\t"+num);
      }
      out.write("\t");
    }
    out.close();
  }
}
