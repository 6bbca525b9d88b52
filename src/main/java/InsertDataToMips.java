import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.StringTokenizer;

/**
 * Replaces every row of the mips table with the contents of the files "0", "1" and "2" in the
 * working directory, tagging their rows P, F and S in that order.
 */
public class InsertDataToMips{
	public InsertDataToMips(){
		try{
			Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
			String sourceURL = "jdbc:odbc:Gifi";        
			Connection dbcon = null;
			dbcon = DriverManager.getConnection(sourceURL,"","");
			
			Statement s = dbcon.createStatement();
			// Everything is cleared before loading; a failure later leaves the table partly
			// filled. Any exception is only printed.
			s.execute("delete * from mips");
			
			String[] s1 ={"0","1","2"};
			String[] s2 ={"P","F","S"};
			for(int i=0;i<s1.length;i++){
				BufferedReader br = new BufferedReader(new FileReader(new File(s1[i])));	
				String str=null;
				while ((str = br.readLine())!= null){
					// Uppercased first, so stored values and the type letters are all uppercase.
					str = str.toUpperCase();
					String sql = "insert into mips (mipsid, mipsterm, accession, mipstype) values(";
					StringTokenizer st = new StringTokenizer(str,"\t",false);
					while( st.hasMoreElements() ) {
						// quotes are blanked so values cannot break out of the literal
						String tmp=(st.nextElement()).toString().replace('\'',' ');
						// Each tab-separated field becomes one value, so a line must have exactly
						// three fields to match the four listed columns with the type appended.
						sql+="'"+tmp+"',";
					}
					sql += "'"+s2[i]+"')";
					System.out.println(sql);
					s.addBatch(sql);
				}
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
