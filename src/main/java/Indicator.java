/*
 * Turns a tab-separated expression table into a binary indicator table and writes it to a file,
 * optionally looking up gene annotations in a database. build_indicator reads the array file one
 * row at a time, paired with a quality-value file when one is given. It thresholds each data cell
 * into "0"/"1" strings collected in ind, and keeps the raw values in ratio. When flag_table is 0
 * it loads the row IDs into a table, joins them with sequence and title tables, and fills the
 * public gene vectors. It then drops rows and columns that have too few ones until nothing
 * changes, and save_file writes what is left.
 */
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Holds one run's state: the open readers and writer, token vectors reused for every row, and the
 * growing ind and ratio tables. build_indicator closes the streams, so it can run only once per
 * instance.
 */
public class Indicator{
  
  /**
   * flag picks the mode: 0 for presence calls, 1 for signed values split into .up and .down
   * columns, 2 for a single magnitude threshold. flag_specie 0 to 3 picks the lookup table names,
   * and flag_table 0 turns on the database steps.
   */
  private int flag, flag_specie, flag_table;
  private String dbUGSequence, dbUGTitle,dbLL;
  /**
   * A cell counts as 1 only when its absolute value is above ratio_th and, if a quality file is
   * given, the absolute quality value is below p_th.
   */
  private double ratio_th, p_th;
  /**
   * row_th is the least number of ones a row needs and also sets the row upper bound; col_th is
   * the least number of ones a column needs.
   */
  public int col_th, row_th;
  public Object term = null;
  public String type = null;
  /**
   * in_dataQC stays null when no quality file is given.
   */
  private BufferedReader in_array, in_dataQC;
  private BufferedOutputStream  out;
  /**
   * ind holds the indicator rows with the header at index 0; ratio holds the untouched values
   * without NAME, GWEIGHT and GORDER columns, with its own header at index 0 and no EWEIGHT row.
   */
  private Vector ind = new Vector(100), ratio = new Vector(100), line = new Vector(), lineQC = new Vector();
  /**
   * line0 is the copy of each row that goes into ratio, line1 holds the .down indicators in mode
   * 1, header is the renamed indicator header, and head is the header before renaming.
   */
  private Vector eweight = new Vector(), name = new Vector(), gweight = new Vector(), gorder = new Vector(), line0 = new Vector(), line1 = new Vector(), header = new Vector(), head = new Vector();
  private DataBase ratio_db;
  private JTextArea output;
  JPanel right = new JPanel();
  /**
   * The four gene vectors are parallel: index i in each describes the same query result row.
   */
  public Vector gene_info_gn;
  public Vector gene_info_ugid;
  public Vector gene_info_ugtl;
  public Vector gene_acc;
  
  private File dataQC_file;
  
  private boolean affy_flag;
  
  public Vector sel_list;
  private String table_name;
  /**
   * readin_len is the field count of the last parsed line only.
   */
  private int readin_len;
  
  /**
   * All three files are opened here, so the output file is created or truncated as soon as the
   * object is built.
   */
  public Indicator(JTextArea o, File arrayFile, File dataQC_file, File outFile, double ratio_th, double p_th, int col_th, int row_th, int flag, int flag_specie, int flag_table, boolean affy_flag) throws IOException{
    output = o;
    this.flag = flag;
    this.flag_specie = flag_specie;
    this.flag_table = flag_table;
    this.affy_flag = affy_flag;
    
    // A flag_specie outside 0 to 3 leaves the three table names null, and every query built from
    // them would name a null table.
    if (this.flag_specie == 0) {
      this.dbUGSequence = "HsUGSequence";
      this.dbUGTitle = "HsUGTitle";
      this.dbLL = "Homo_sapiens_sub";
    }
    else if (this.flag_specie == 1){
      this.dbUGSequence = "MmUGSequence";
      this.dbUGTitle = "MmUGTitle";
      this.dbLL = "Mus_musculus_sub";
    }
    else if (this.flag_specie == 2){
      this.dbUGSequence = "SGDUGSequence";
      this.dbUGTitle = "SGDUGTitle";
      this.dbLL = "SGDGo_sub";
    }
    else if (this.flag_specie == 3){
      this.dbUGSequence = "DmUGSequence";
      this.dbUGTitle = "DmUGTitle";
      this.dbLL = "Drosophila_melanogaster_sub";
    }
    this.ratio_th = ratio_th;
    this.p_th = p_th;
    this.col_th = col_th;
    this.row_th = row_th;
    
    this.dataQC_file = dataQC_file;

    // The array file name, cut at its first dot, becomes the SQL table name.
    table_name = get_name(arrayFile);
    
    in_array = new BufferedReader(new FileReader(arrayFile));
    
    if (this.dataQC_file != null) {
      in_dataQC = new BufferedReader(new FileReader(this.dataQC_file));
    }else{
      in_dataQC = null;
    }
    
    out = new BufferedOutputStream(new FileOutputStream(outFile));

  }
  
  /**
   * Opens no files and only prepares the names and connection that ind_table_query needs for an
   * existing table.
   */
  public Indicator(JTextArea o, String table_name, int flag_specie) throws IOException, SQLException {
    this.table_name = table_name;
    this.flag_specie = flag_specie;
    
    if (this.flag_specie == 0) {
      this.dbUGSequence = "HsUGSequence";
      this.dbUGTitle = "HsUGTitle";
      this.dbLL = "Homo_sapiens";
    }
    else if (this.flag_specie == 1){
      this.dbUGSequence = "MmUGSequence";
      this.dbUGTitle = "MmUGTitle";
      this.dbLL = "Mus_musculus";
    }
    else if (this.flag_specie == 2){
      this.dbUGSequence = "SGDUGSequence";
      this.dbUGTitle = "SGDUGTitle";
      this.dbLL = "SGDGo_sub";
    }
    else if (this.flag_specie == 3){
      this.dbUGSequence = "DmUGSequence";
      this.dbUGTitle = "DmUGTitle";
      this.dbLL = "Drosophila_melanogaster";
    }
    
    ratio_db = new DataBase();
    
  }
  
  
  /**
   * Parses every line, builds ind and ratio, runs the optional database steps, filters, and saves.
   * Must be called once, because it closes the readers and save_file closes the writer.
   */
  public void build_indicator() throws IOException, SQLException{

    String lineStr, line_qc;
    int c;
    int line_cnt = 0;
    while ((lineStr = in_array.readLine()) != null){
      // Blank array lines do not advance line_cnt, but one quality line is read for each counted
      // line, so the two files pair up by the order of non-blank array lines.
      if (lineStr.trim().length()==0)//eliminate empty line
        continue;
      line.clear();
      
      line_cnt ++;
      // Tabs are returned as tokens so that empty fields between two tabs can be seen and kept in
      // place.
      StringTokenizer st = new StringTokenizer(lineStr, "\t", true);
      while (st.hasMoreTokens()){
        String tempStr = st.nextToken();
        //problem was with affy arrays where an value could be -1
        //this negative value makes the difs be not correct
        //this changes it to a tiny positive input so the result gets passed through properly as a 1.
        if(affy_flag && tempStr.startsWith("-"))
        {
          // This also rewrites any header or ID token that starts with a minus.
          tempStr="0.01";
        }
        line.addElement(tempStr);
      }
      
      int line_len = line.size();
      
      //check if the line ends with a tab
      if (line.elementAt(line_len-1).equals("\t")) {
        // A trailing tab means a final empty field; the extra tab makes the loop below keep it.
        line.addElement("\t");
        line_len++;
      }
      // Walking backwards, a tab after a tab becomes an empty field and any other tab is dropped.
      // Example: tokens [a, tab, tab, b] become [a, "", b].
      for (c=line_len-1; c>0; c--) {
        if (line.elementAt(c).equals("\t")) {
          if (line.elementAt(c-1).equals("\t")) {
            line.setElementAt("", c);
          } else line.removeElementAt(c);
        }
      }
      
      this.readin_len = line.size();
      
      if (dataQC_file!=null){
        // The quality line is parsed the same way, without the minus rewrite, so lineQC lines up
        // with line by column index.
        line_qc = in_dataQC.readLine();
        lineQC.clear();
        StringTokenizer st1 = new StringTokenizer(line_qc, "\t", true);
        while (st1.hasMoreTokens()){
          String tempStr = st1.nextToken();
          lineQC.addElement(tempStr);
        }
        
        line_len = lineQC.size();
        if (lineQC.elementAt(line_len-1).equals("\t")) {
          lineQC.addElement("\t");
          line_len++;
        }
        for (c=line_len-1; c>0; c--) {
          if (lineQC.elementAt(c).equals("\t")) {
            if (lineQC.elementAt(c-1).equals("\t")) {
              lineQC.setElementAt("", c);
            } else lineQC.removeElementAt(c);
          }
        }
      }
      
      
      // line and line1 are overwritten with indicators below, so line0 keeps the original values
      // for ratio.
      line0 = (Vector)line.clone();
      line1 = (Vector)line.clone();
      
      
      if (line_cnt == 1) {
        if ( this.affy_flag ) {
          //only take every other column from the input lines after the probeset column
          Vector line_tmp = new Vector();
          line_tmp.clear();
          // For Affymetrix input the header keeps column 1 and then columns 2, 4, 6, and so on.
          // Example: columns 0 to 6 become [1, 2, 4, 6].
          line_tmp.addElement(line.elementAt(1));
          for (c=2; c<line.size(); c=c+2){
            line_tmp.addElement(line.elementAt(c));
          }
          line = new Vector(line_tmp);
          line0 = (Vector) line.clone();
          line1 = (Vector) line.clone();
        }
        header = (Vector)line.clone();//header vector store the first line in the file
        // head keeps the names before the .up/.exp suffixes are added, so the indexOf lookups for
        // NAME and the others still find their columns.
        head = (Vector)line0.clone();
      }
      //if the line is the EWEIGHT, ignore the line                   
      if ( line_cnt > 1 && (!line.elementAt(0).equals("EWEIGHT"))) { //output the thresholded line
        if (this.affy_flag) {
          //only take every other column from the input lines after the probeset column
          Vector line_tmp = new Vector();
          if (flag == 1) {//convert to log intensity ratio
            line_tmp.clear();
            line_tmp.addElement(line.elementAt(1));
            // logmean is the arithmetic mean of the clamped intensities, and each value becomes
            // log2(value/mean). Example: 2 and 8 give a mean of 5, then about -1.32 and 0.68.
            double logmean = 0.0;
            double tmpdoubleVal;
            for (c=2; c<line.size(); c=c+2){
              line_tmp.addElement(line.elementAt(c));
              tmpdoubleVal = Double.valueOf(line.elementAt(c).toString()).doubleValue();
              // Non-positive intensities become 0.01 so that the logarithm stays finite.
              tmpdoubleVal = tmpdoubleVal<=0 ? 0.01:tmpdoubleVal;
              logmean += tmpdoubleVal;
            }
            
            // The divisor is the number of samples, which is line_tmp without its probe column.
            logmean = logmean/(line_tmp.size()-1);
            
            for (c=1; c<line_tmp.size(); c++){
              tmpdoubleVal = Double.valueOf(line_tmp.elementAt(c).toString()).doubleValue();
              tmpdoubleVal = tmpdoubleVal<=0 ? 0.01:tmpdoubleVal;
              Double dval = new Double((Math.log(tmpdoubleVal/logmean))/(Math.log(2)));
              line_tmp.setElementAt(dval, c);
            }

            
            
            line = new Vector(line_tmp);
          }else if (flag == 0) {//presence call
            line_tmp.clear();
            line_tmp.addElement(line.elementAt(1));
            // Presence calls sit in the odd columns 3, 5, and so on, one after each intensity
            // column, so the row lines up with the even-column header.
            for (c=3; c<line.size(); c=c+2){
              String calltmp = line.elementAt(c).toString();
              if ( calltmp.equals("A") || calltmp.equals("M") || calltmp.equals(" ") ) {
                line_tmp.addElement("0");
              } else if ( calltmp.equals("P") ) {
                line_tmp.addElement("1");
              } else {
                System.out.println("Format error");
                line_tmp.addElement("0");
              }
            }
            line = new Vector(line_tmp);
          }else if (flag == 2) {//intensity
            line_tmp.clear();
            line_tmp.addElement(line.elementAt(1));
            for (c=2; c<line.size(); c=c+2){
              line_tmp.addElement(line.elementAt(c));
            }
            line = new Vector(line_tmp);
          }
          line0 = (Vector) line.clone();
          line1 = (Vector) line.clone();
        }
        
        double ratiodb_temp;
        double dataQC_temp;
        String line_element="";
        String line_element_qc="";
        // In mode 0 the cells are left as read; the filter later counts only cells equal to "1".
        if (flag!=0) {
          //find a element in the line, if it is >threshold, output 1, other else output 0 in this line. The output will changed if the direction is considered.
          for (c=1; c<line.size(); c++){
            if (header.elementAt(c).equals("NAME")||header.elementAt(c).equals("GWEIGHT")||header.elementAt(c).equals("GORDER"))
              continue;
            
            //m_value
            ratiodb_temp = 1;
            dataQC_temp = 1;
            line_element = line.elementAt(c).toString();
            if (dataQC_file!=null)
              line_element_qc = lineQC.elementAt(c).toString();
            
            // An empty value, or an empty quality value, gives 0, which can never pass the
            // threshold.
            if (line_element.equals("") || (dataQC_file!=null && line_element_qc.equals(""))){
              ratiodb_temp = 0;
              dataQC_temp = 1;
            }else{
              ratiodb_temp = Double.valueOf(line_element).doubleValue();
              
              if (dataQC_file!=null){
                dataQC_temp = Double.valueOf(line_element_qc).doubleValue();
              }
            }
            
            if (flag == 1) {
              // Example with ratio_th 1: a value of 1.5 sets .up to 1, a value of -1.5 sets .down
              // to 1, and 0.5 sets both to 0.
              if(line.elementAt(c).equals(null)||Math.abs(ratiodb_temp)<=ratio_th ||(dataQC_file!=null && Math.abs(dataQC_temp) >=p_th)){
                line.setElementAt("0", c);
                line1.setElementAt("0", c);
              }else if(ratiodb_temp>ratio_th){
                line.setElementAt("1", c);
                line1.setElementAt("0", c);
              }else{
                line.setElementAt("0", c);
                line1.setElementAt("1", c);
              }
            } else if (flag == 2) {
              if (line.elementAt(c).equals(null)||Math.abs(ratiodb_temp)<=ratio_th ||(dataQC_file!=null && Math.abs(dataQC_temp) >=p_th)) {
                line.setElementAt("0", c);
              } else {
                line.setElementAt("1", c);
              }
            }
            
          }
        }
      }
      //indicator
      
      if(flag == 1){//split a column into 2 columns: .up and .down
        // length is fixed before the loop, so the appended .down cells are not revisited. They
        // follow the same column order as the .down names added to the header.
        int length = line.size();
        for (c=1;c<length;c++){
          if (header.elementAt(c).equals("NAME")||header.elementAt(c).equals("GWEIGHT")||header.elementAt(c).equals("GORDER"))
            continue;
          if (line_cnt == 1){
            String colname = header.elementAt(c).toString();
            
           //not indicate . for the indicator 
           header.setElementAt(colname+".up", c);
           header.addElement(colname+".down");
         }
         line.addElement(line1.elementAt(c));
       }
     }else if(flag!=1){
      
      int len = line.size();
      for (c=1;c<len;c++){
        if (header.elementAt(c).equals("NAME")||header.elementAt(c).equals("GWEIGHT")||header.elementAt(c).equals("GORDER"))
          continue;
        if (line_cnt == 1){
          String newcolname = header.elementAt(c).toString()+".exp";
          header.setElementAt(newcolname, c);
        }
      }
    }
    
    
    // The header row goes in only once, and every later row, EWEIGHT included, goes in as its own
    // copy.
    if (line_cnt == 1)
      ind.addElement(new Vector(header));
    else
      ind.addElement(new Vector(line));
    
    // GORDER is removed first, then GWEIGHT, then NAME, so when these columns sit in that rising
    // order each removal leaves the smaller indices valid.
    int index = head.indexOf("GORDER");
    if (index!=-1)
      line0.removeElementAt(index);
    index = head.indexOf("GWEIGHT");
    if (index!=-1)
      line0.removeElementAt(index);
    index = head.indexOf("NAME");
    if (index!=-1)
      line0.removeElementAt(index);
    
    // ratio gets one entry per line except EWEIGHT, starting with the original header.
    if (!line0.elementAt(0).equals("EWEIGHT")){
      ratio.addElement(new Vector(line0));
    }
    
  }//end of while read line
    
    in_array.close();
    if (in_dataQC != null) in_dataQC.close();
    
    output.append("indicator process finished\n");
    // The column count reported is readin_len, which comes from the last line read.
    output.append("Read in "+ind.size()+" rows "+this.readin_len+" columns\n");
    
    // The order matters: to_database creates the table that first_query joins, and first_query
    // fills query1_ that second_query reads.
    if (flag_table==0){
      ratio_db = new DataBase();
      output.append("Creating database table...");
      to_database();
      output.append("done\n");
      output.append("Running SQL query...");
      first_query();
      output.append("done\n");
      second_query();
      ratio_db.close();
    }
    
    // Filtering happens after the database steps, so the gene lookup covers every input row, not
    // only the rows that survive.
    iterate_filter(row_th, col_th);
    
    output.append("Indicator table has "+ ind.size()+" rows "+((Vector)ind.elementAt(0)).size()+" columns"+"\n");

    
    save_file();
    
  }
  
  
  
  /**
   * Marks rows and columns for removal in passes until a whole pass marks nothing new, then
   * deletes them. Row 0, the header, is never removed, and EWEIGHT rows are neither counted nor
   * removed.
   */
  private void iterate_filter(int r_th, int c_th){
    int[] r_removal = new int[ind.size()];
    int[] c_removal = new int[((Vector)ind.elementAt(0)).size()];
    
    // The upper bound for a row's count is the column total minus r_th minus one. Example: 11
    // header cells and r_th 2 allow 2 to 8 ones per row.
    int c_threshold = ((Vector)ind.elementAt(0)).size()-r_th-1;
    
    int n;
    
    // Marks are only ever added and marked entries are skipped, so each repeat pass has strictly
    // fewer candidates and the loop ends.
    do {
      
      n=0;
      // A row's count ignores columns already marked, so removing a column can push a row below
      // r_th on the next pass, and removing a row can do the same to a column.
      for(int i=1;i<ind.size();i++) {
        if(r_removal[i]!=0) continue;
        if(((Vector)ind.elementAt(i)).elementAt(0).equals("EWEIGHT")) continue;
        int count=0;
        Vector rrVector = (Vector) ind.elementAt(i);
        for(int j=1;j<rrVector.size();j++){
          if(c_removal[j]!=0) continue;
          if(!header.elementAt(j).equals("NAME")&&!header.elementAt(j).equals("GWEIGHT")&&!header.elementAt(j).equals("GORDER")) {
            Object ctemp = rrVector.elementAt(j);
            if(ctemp.equals("1")) count++;
          }
        }
        if (count<r_th||count>c_threshold){
          
          r_removal[i]=1;
          n=1;
        }
      }
      
      
      for(int j=1;j<((Vector)ind.elementAt(0)).size();j++){
        
        
        if(c_removal[j]!=0) continue;
        if(header.elementAt(j).equals("NAME")||header.elementAt(j).equals("GWEIGHT")||header.elementAt(j).equals("GORDER")) continue;
        
        
        
        int count =0;
        for(int i=1;i<ind.size();i++){
          if(r_removal[i]!=0) continue;
          if(((Vector)ind.elementAt(i)).elementAt(0).equals("EWEIGHT")) continue;
          
          Vector rVector1 = (Vector) ind.elementAt(i);
          
          Object ctemp = rVector1.elementAt(j);
          
          if(ctemp.equals("1"))
            count++;
          
        }
        if (count<c_th) {
          c_removal[j]=1;
          n=1;
        }
      }
    }while(n==1);//do until they converge
      
      
      
      int count=0;
      // Names are taken from the current header row, which still has its .up, .down or .exp
      // suffixes.
      for (int i=0;i<((Vector)ind.elementAt(0)).size();i++){//output the columns being removed.
        if(c_removal[i]==1){
          if(count==0) {
            output.append("Categories removed: ");
          }
          output.append(((Vector)ind.elementAt(0)).elementAt(i).toString()+"\n");
          count++;
        }
      }
      
      
      
      
      // Rows and columns are deleted from the highest index down, so the indices still to be
      // visited stay valid.
      for (int i=ind.size()-1;i>=0;i--){
        if(r_removal[i]!=1){
          for (int j=((Vector)ind.elementAt(0)).size()-1;j>=0;j--){
            if(c_removal[j]==1) {
              
              ((Vector)ind.elementAt(i)).removeElementAt(j);
            }
          }
        }else{
          ind.removeElementAt(i);
        }
      }
      
      
    }
    
    
    /**
     * Writes each cell followed by a tab, so every output line ends with a tab before its newline,
     * and then closes the stream, which means this can run only once.
     */
    public void save_file() throws IOException{
      
      
      for (int i=0;i<ind.size();i++){
        for (int j=0;j<((Vector)ind.elementAt(i)).size();j++ ){
          
          String out_str = ((Vector)ind.elementAt(i)).elementAt(j).toString()+"\t";
          
          // getBytes uses the platform default charset.
          out.write(out_str.getBytes());
          
        }
        out.write("\n".getBytes(), 0, 1);
        
      }
      out.close();
    }
    
    
    /**
     * Recreates a one-column table of row IDs from ratio and fills it in a single batch. SQL
     * errors are printed and not thrown.
     */
    private void to_database(){
      
      String sql = "CREATE TABLE "+table_name+" (UniID VARCHAR(20))";
      
      ratio_db.drop_table(table_name);

      try{
        ratio_db.add_to_batch(sql);
        sql = "CREATE INDEX ID on "+table_name+" (UniID)";
        ratio_db.add_to_batch(sql);
      }catch(SQLException e)
      {
        System.out.println("Database batch error");
      }
      
      
      // The loop starts at 1 to skip the header row stored first in ratio.
      for (int i=1;i<ratio.size();i++){
        // Single quotes in an ID are doubled so the ID stays inside its SQL string literal.
        sql = "INSERT INTO "+table_name+" VALUES ('"+((Vector)(ratio.elementAt(i))).elementAt(0).toString().replace("'", "''")+"')";
        try{
          ratio_db.add_to_batch(sql);
        }catch(SQLException e){System.err.println("database error in indicator");}
        
      }
      try{
        ratio_db.execute_batch();
      }catch(SQLException e){System.err.println("to database error in indicator");}
      
    }
    
    
    
    /**
     * Joins the ID table with the species sequence table on exact accession, then copies the
     * matches into query1_.
     */
    public void first_query(){
      
      String sql = "SELECT DISTINCT UniID, UniGeneID FROM "+table_name+" INNER JOIN "+dbUGSequence+" ON UniID=Accession";

      ratio_db.getTable(sql);
      new_queryTable();
      
    }
    
    /**
     * Copies the last result set's UniID and UniGeneID columns into a freshly recreated query1_
     * table. If either column is missing from the result, the table is left empty.
     */
    private void new_queryTable(){
      //create a new table, which involves 2 columns: Accession, UniGeneID
      ratio_db.drop_table("query1_"+table_name);
      
      String sql = "CREATE TABLE query1_"+table_name+" (Accession VARCHAR(20),UniGeneID VARCHAR(20))";
      
      
      ratio_db.create_table(sql);
      
      sql = "CREATE INDEX ID1 on query1_"+table_name+" (UniGeneID)";
      int col_Accession=-1;
      int col_UGID=-1;
      
      ratio_db.create_index(sql);
      
      col_Accession=ratio_db.columnHeads.indexOf("UniID");
      col_UGID=ratio_db.columnHeads.indexOf("UniGeneID");
      String Accession="";
      String UGID="";
      Vector legendEntry=new Vector();
      if((col_Accession>=0)&&(col_UGID>=0)){
        for(int i=0;i<ratio_db.rows.size();i++){
          legendEntry=(Vector)(ratio_db.rows.elementAt(i));
          Accession=legendEntry.elementAt(col_Accession).toString().replace("'", "''");
          UGID=legendEntry.elementAt(col_UGID).toString().replace("'", "''");
          sql = "INSERT INTO query1_"+table_name+" VALUES ('"+Accession+"', '"+UGID+"')";
          try{
            ratio_db.add_to_batch(sql);
          }catch(SQLException e){System.err.println("new query table error in indicator");e.printStackTrace();}
        }
        try{
          ratio_db.execute_batch();
        }catch(SQLException e){System.err.println("new query table error in indicator");e.printStackTrace();}
      }
    }
    
    
    /**
     * Joins query1_ with the species title table on UniGeneID and splits each result row into the
     * four parallel public vectors.
     */
    public void second_query(){
      String sql = "SELECT distinct query1_"+table_name+".Accession, "+dbUGTitle+".GeneName, "+dbUGTitle+".UniGeneID, "+dbUGTitle+".Title FROM query1_"+table_name+", "+dbUGTitle+" where query1_"+table_name+".UniGeneID = "+dbUGTitle+".UniGeneID";
      
      ratio_db.getTable(sql);
      
      int q_cnt = ratio_db.rows.size();
      // The initial capacity is the result size, and the vectors grow by 10 after that.
      gene_acc = new Vector(q_cnt, 10);
      gene_info_gn = new Vector(q_cnt, 10);
      gene_info_ugid = new Vector(q_cnt, 10);
      gene_info_ugtl = new Vector(q_cnt, 10);
      
      for (int i=0;i<ratio_db.rows.size();i++){
        gene_acc.addElement(((Vector)ratio_db.rows.elementAt(i)).elementAt(0));
        gene_info_gn.addElement(((Vector)ratio_db.rows.elementAt(i)).elementAt(1));
        gene_info_ugid.addElement(((Vector)ratio_db.rows.elementAt(i)).elementAt(2));
        gene_info_ugtl.addElement(((Vector)ratio_db.rows.elementAt(i)).elementAt(3));
      }
      
    }
    
    /**
     * Does the same as first_query followed by second_query, but an ID also matches when it equals
     * the accession plus a dot and the version. SQL errors from here are thrown to the caller.
     */
    public void ind_table_query() throws SQLException{
      
      String sql = "SELECT DISTINCT UniID, UniGeneID FROM "+table_name+" INNER JOIN "+dbUGSequence+" ON UniID = Accession or UniID=concat(Accession,'.',Ver)";
      
      ratio_db.getTable(sql);
      new_queryTable();
      
      sql = "SELECT distinct query1_"+table_name+".Accession, "+dbUGTitle+".GeneName, "+dbUGTitle+".UniGeneID, "+dbUGTitle+".Title FROM query1_"+table_name+", "+dbUGTitle+" where query1_"+table_name+".UniGeneID = "+dbUGTitle+".UniGeneID";

      ratio_db.getTable(sql);
      
      int q_cnt = ratio_db.rows.size();
      gene_acc = new Vector(q_cnt, 10);
      gene_info_gn = new Vector(q_cnt, 10);
      gene_info_ugid = new Vector(q_cnt, 10);
      gene_info_ugtl = new Vector(q_cnt, 10);
      
      for (int i=0;i<ratio_db.rows.size();i++){
        gene_acc.addElement(((Vector)ratio_db.rows.elementAt(i)).elementAt(0));
        gene_info_gn.addElement(((Vector)ratio_db.rows.elementAt(i)).elementAt(1));
        gene_info_ugid.addElement(((Vector)ratio_db.rows.elementAt(i)).elementAt(2));
        gene_info_ugtl.addElement(((Vector)ratio_db.rows.elementAt(i)).elementAt(3));
      }
      
    }
    
    
    /**
     * These counts include the header row and describe ind as it stands, so after filtering they
     * show the filtered size; get_colsize fails while ind is empty.
     */
    public int get_rowsize(){
      return ind.size();
    }
    public int get_colsize(){
      return ((Vector)ind.elementAt(0)).size();
    }
    
    
    
    
    /*get the file name
     */
    private String get_name(File file) throws IOException{
      // Returns the file name up to its first dot. Example: exp1.data.txt gives exp1.
      String name=file.getName();
      int ind_f = name.lastIndexOf('\\');
      if(ind_f==-1) ind_f = 0;
      int ind_dot = name.indexOf('.', ind_f);
      if (ind_dot == -1) ind_dot = name.length();
      
      name=name.substring(ind_f,ind_dot);
      return name;
      
    }
    
    
    /*
     *Functional enrichment calculation
     */
    private int getFuncSampleOverlap(Vector m, Vector funcInfo, Vector select){
      // Counts the distinct Gene ids, picked from m by the Integer indices in select, that appear
      // in funcInfo. Example: ids b, a, b with funcInfo holding a give 1.
      int cnt=0;
      Vector allsamples = new Vector();
      if (funcInfo.size()==0 || select.size()==0) return 0;
      
      String[] samples = new String[select.size()];
      Integer index;
      for (int i=0;i<select.size();i++){
        index=(Integer)select.get(i);
        int persample=index.intValue();
        Gene tmp=(Gene)(m.get(persample));
        samples[i]=tmp.id;
      }
      
      // Sorting puts equal ids next to each other, so comparing each one with the previous one
      // drops the duplicates.
      Arrays.sort(samples);
      
      String temp0="";
      
      for (int j=0;j<samples.length;j++){
        if (!(temp0.equals(samples[j]))){
          allsamples.add(samples[j]);
          temp0=samples[j];
        }
      }
      
      for (int k=0;k<allsamples.size();k++){
        if (funcInfo.contains(allsamples.get(k)))
          cnt++;
      }
      return cnt;
      
    }
    
    /**
     * Sums the hypergeometric terms C(k,i)C(m-k,n-i)/C(m,n) for i from t up to min(n,k). Example:
     * m=10, n=3, k=4, t=2 gives (36+4)/120, about 0.333.
     */
    private double getPValue(int m, int n, int k, int t){
      int i,j,q;
      int idx=0,idx_new=0;

      double[] possibility=new double[100];
      double p=0, currentP;
      double tmp_new=1;
      
      for (j=0;j<100;j++)
        possibility[j]=1;
      // This builds 1/C(m,n) as the product of j/(j+m-n). Whenever the running value drops below
      // 1e-100 it is stored in possibility and restarted at 1, to avoid underflow.
      for (j=1;j<=n;j++){

        tmp_new *= (double)j/(double)(j+m-n);

        
        if (tmp_new<1e-100){
          possibility[idx]=tmp_new;
          idx++;
          tmp_new=1;
        }
      }
      
      int maxK;
      if (n<k){
        maxK=n;
      }else{
        maxK=k;
      }
      
      for (i=t;i<=maxK;i++){
        
        // Every term restarts from the unstored remainder and the full set of stored factors;
        // possibility itself is never changed.
        idx_new = idx;
        currentP=tmp_new;
        
        for (j=1;j<=i;j++){
          currentP *= (double)(j+k-i)/(double)j;
          // When the product grows past 1e100, the highest stored small factor not yet used is
          // multiplied in to pull it back down.
          if (currentP>1e100 && idx_new>0){
            idx_new--;
            currentP *= possibility[idx_new];
          }
        }
        
        for (j=1;j<=n-i;j++){
          currentP *= (double)(j+m-k-n+i)/(double)j;
          if (currentP>1e100 && idx_new>0){
            idx_new--;
            currentP *= possibility[idx_new];
          }
        }

        if (idx_new>0){//use up all the excess log probability in the best way
          
          // Factors 0 to idx_new-1 are the ones not used during the growth steps, and all of them
          // must be applied for the term to be exact.
          for (q=0;q<idx_new;q++){
            currentP *= possibility[q];
            
          }
          
        }
        
        p+=currentP;//sum over all probabilities for interval
      }
      return p;
    }
    
    
    /**
     * Returns a new vector of the same row vectors ordered by the numeric value in column sel,
     * smallest first, and leaves the order of the input unchanged.
     */
    private Vector sort(Vector rVector, int sel){
      
      Vector rVector1=(Vector)rVector.clone();
      double[] value=new double[rVector1.size()];
      Object[] rVector2=rVector1.toArray();
      
      for (int c=0;c<rVector1.size();c++){
        Vector rrVector= (Vector)rVector1.get(c);
        // Each row's cell at sel must be a String that parses as a double.
        value[c] = (new Double((String)rrVector.get(sel))).doubleValue();
      }
      
      
      double temp_double;
      Object temp_Object;
      
      // A simple exchange sort: each pass moves the smallest remaining value to position a and
      // swaps the row objects along with it.
      for (int a=0;a<rVector1.size()-1;a++){
        for (int b=a+1;b<rVector1.size();b++){
          if (value[a]>value[b]){
            
            temp_double=value[a];
            value[a]=value[b];
            value[b]=temp_double;
            
            temp_Object=rVector2[a];
            rVector2[a]=rVector2[b];
            rVector2[b]=temp_Object;
            
          }
        }
      }
      
      rVector1.clear();
      for (int a=0;a<rVector2.length;a++){
        rVector1.add(rVector2[a]);
      }
      return rVector1;
      
    }
    
  }
