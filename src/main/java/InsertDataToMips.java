import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

/**
 * Replaces every row of the mips table with the contents of the files "0", "1" and "2" in the
 * working directory, tagging their rows P, F and S in that order.
 */
public class InsertDataToMips{
	public InsertDataToMips(){
		try{
			Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
			String sourceURL = "jdbc:odbc:Gifi";        
			Connection dbcon = DriverManager.getConnection(sourceURL,"","");
			
			Statement s = dbcon.createStatement();
			// Everything is cleared before loading; a failure later leaves the table partly
			// filled. Any exception is only printed.
			s.execute("delete * from mips");
			
			String[] files ={"0","1","2"};
			String[] types ={"P","F","S"};
			for(int i=0;i<files.length;i++){
				BufferedReader br = new BufferedReader(new FileReader(new File(files[i])));	
				String str=null;
				while ((str = br.readLine())!= null){
					if (str.trim().length()==0)//skip empty line
						continue;
					// Uppercased first, so stored values and the type letters are all uppercase.
					str = str.toUpperCase();
					String sql = "insert into mips (mipsid, mipsterm, accession, mipstype) values(";
					String[] fields = str.split("\t", -1);
					for (int k=0; k<fields.length; k++) {
						// quotes are blanked so values cannot break out of the literal
						String tmp=fields[k].replace('\'',' ');
						// Each tab-separated field, empty ones too, becomes one value, so a line must
						// have exactly three fields to match the four listed columns with the type appended.
						sql+="'"+tmp+"',";
					}
					sql += "'"+types[i]+"')";
					System.out.println(sql);
					s.addBatch(sql);
				}
				br.close();
				// One batch per file; the batch is cleared so rows are not sent twice.
				s.executeBatch();
				s.clearBatch();				
			}
			s.close();
			dbcon.close();
		}
		catch(Exception e){ System.out.println(e); }
	}

	public static void main(String args[]){
		new InsertDataToMips();			
	}
}
