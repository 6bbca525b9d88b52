/*
 * Stand-in for the JDBC-ODBC bridge that Java 8 and later no longer ship; it is no ODBC driver.
 * A jdbc:odbc:<DSN> URL is handed on to the JDBC URL that the system property odbc.<DSN> gives,
 * e.g. -Dodbc.Gifi=jdbc:ucanaccess://db/mips.accdb
 */
package sun.jdbc.odbc;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class JdbcOdbcDriver implements Driver {

    private static final String PREFIX = "jdbc:odbc:";

    static {
	try{
	    DriverManager.registerDriver(new JdbcOdbcDriver());
	}
	catch (SQLException e){ throw new ExceptionInInitializerError(e); }
    }

    public Connection connect(String url, Properties info) throws SQLException {
	if (!acceptsURL(url)) return null;
	String dsn = url.substring(PREFIX.length());
	String target = System.getProperty("odbc."+dsn);
	if (target == null) throw new SQLException("Data source name not found: "+dsn+" (set the system property odbc."+dsn+")", "IM002");
	return DriverManager.getConnection(target, info);
    }

    public boolean acceptsURL(String url){
	return url != null && url.startsWith(PREFIX);
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info){
	return new DriverPropertyInfo[0];
    }

    public int getMajorVersion(){ return 1; }

    public int getMinorVersion(){ return 0; }

    public boolean jdbcCompliant(){ return false; }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
	throw new SQLFeatureNotSupportedException();
    }
}
