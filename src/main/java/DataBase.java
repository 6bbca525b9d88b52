/*
 * Wraps one JDBC connection to a local MySQL database and one Statement that every method reuses.
 * The update-style methods each run a SQL string and print errors instead of throwing them.
 * getTable runs a query and copies its column names and rows into the public columnHeads and rows
 * vectors. The batch methods queue statements on the same Statement and run them together, and
 * close() ends the connection.
 */
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

public class DataBase
{
    public Connection connection; 
    public Statement stmt;
    public ResultSet resultSet;
    public ResultSetMetaData rsmd;
    public Vector columnHeads = new Vector();
    public Vector rows = new Vector();

    
    /**
     * A missing driver is wrapped in SQLException, so callers handle one exception type. A failed
     * connection is reported and rethrown, so no half-built object is returned.
     */
    public DataBase() throws SQLException{
	String url="";  String user=""; String password=""; String driverName = "";
	// connect to database

	url ="jdbc:mysql://localhost/geneinfo";
	user ="Gifi"; password ="DB_PASSWORD"; driverName ="com.mysql.jdbc.Driver";
	
	
	try
        {
            // Load the JDBC driver
            Class.forName(driverName);
            
            // Create a connection to the database
            connection = DriverManager.getConnection(url, user, password);
	    // The single Statement is shared, so running a new query through it closes the previous
	    // resultSet.
	    stmt = connection.createStatement(); 
        }
        catch (ClassNotFoundException e)
        {
            // Could not find the database driver
            System.err.println ("Failed to load JDBC driver.");
            throw new SQLException("Failed to load JDBC driver.", e);
        }
        catch (SQLException e)
        {
            // Could not connect to the database
	    System.err.println ("database connection error, \ncheck your ODBC setup and start over");
	    throw e;
        }

    }

    public void create_table(String sql){

	try{
	    stmt.executeUpdate(sql);
	}
	catch ( SQLException e){
	    System.err.println ("error"+sql);
	}

    }

    public void create_index(String sql){

	try{
	    stmt.executeUpdate(sql);
	}
	catch ( SQLException e){
	    System.err.println ("database error 5");
	    e.printStackTrace();
	}

    }

    public void drop_table(String table){

	String dropSql = "DROP TABLE if exists "+table;
	try{
	    stmt.executeUpdate(dropSql);
	}
	catch ( SQLException e){e.printStackTrace();}
    }

    public void add_data(String sql){

	try{
	    stmt.executeUpdate(sql);
	}
	catch ( SQLException e){
	    System.err.println ("database error 3");
	    e.printStackTrace();
	}

    }

    public void update_row(String sql){

	try{
	    stmt.executeUpdate(sql);
	}
	catch ( SQLException e){
	    System.err.println ("database error 4");
	}

    }

    public void close(){

	try{
	    connection.close();
	}
	catch ( SQLException e){
	    System.err.println ("database error 6");
	}

    }


    public void getTable(String sql){

        // Retrieve the data

        try{
	    // If the query fails, the error is printed and columnHeads and rows keep their previous
	    // contents.
	    resultSet = stmt.executeQuery(sql);
	    displayResultSet( resultSet );
	}catch ( SQLException e)
	    {
		System.out.println(sql);
		e.printStackTrace();
	    }

    }

    public void displayResultSet(ResultSet results) throws SQLException
    {
	// position to first record
	boolean moreRecords = results.next();

	// The vectors are cleared after the move to the first row, so an empty result leaves both of
	// them empty, headings included.
	rows.clear();
	columnHeads.clear();

	// If there are no records, leave the cleared vectors empty
	if ( ! moreRecords ){
	    return;
	}

	// Get the ResultSetMetaData.
	// This will be used for the column headings

	try{
	    rsmd = results.getMetaData();

	    // Collect the column names
	    for (int i = 1; i <= rsmd.getColumnCount(); i++) 
		{
		    columnHeads.addElement( rsmd.getColumnName(i) );
		}

	    // Collect the rows
	    do 
		{
		    // The do-while runs first for the row that next() is already on, then once for each
		    // further row. For example, 3 rows of 2 columns give 2 headings and 3 row vectors of 2
		    // strings each.
		    rows.addElement( getNextRow(results, rsmd) );
		} 
	    while ( results.next() );
	    
	}
	catch (SQLException e) {System.err.println("database error 8");}
    }


    public Vector getNextRow(ResultSet results, ResultSetMetaData metaData ) 
	throws SQLException
    {
	
	Vector newRow = new Vector();


	// JDBC numbers columns from 1, and a SQL NULL is stored as a null element.
	for (int i=1; i<=metaData.getColumnCount(); i++)
	    {
		
		// Collect the next value
		newRow.addElement(results.getString(i));

	    }

	return newRow;
    }

    public void add_to_batch(String sql) throws SQLException{
	stmt.addBatch(sql);
    }

    public void execute_batch() throws SQLException{
	// clearBatch runs only if executeBatch succeeds, so after a failure the queued statements
	// remain.
	stmt.executeBatch();
	stmt.clearBatch();
    }
}
