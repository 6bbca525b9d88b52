/*
 * Opens a web page by running a browser executable with the URL appended. It uses a fixed Windows
 * path unless GifiArray.os is "Linux". The second constructor first builds a gene lookup URL from
 * a URL-encoded query and an organism code from 0 to 3.
 */
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Command {

    String com = "C:\\Program Files\\Internet Explorer\\IEXPLORE.EXE ";
    
    public Command(String url){
	
	if (GifiArray.os.equals("Linux") ) com="mozilla ";

	com = com+url;
	goto_url();
    }

    public Command(String query, int organism){
	
	if (GifiArray.os.equals("Linux") ) com="mozilla ";

	query = encode(query);

	// Any other organism code appends no URL, which leaves only the browser command to run.
	if (organism == 0) com += "http://www.ncbi.nlm.nih.gov/LocusLink/list.cgi?Q="+query+"&ORG=Hs&V=0";
	else if (organism ==1) com +="http://www.ncbi.nlm.nih.gov/LocusLink/list.cgi?Q="+query+"&ORG=Mm&V=0";
	else if (organism ==2) com +="http://genome-www4.stanford.edu/cgi-bin/SGD/locus.pl?locus="+query;
	else if (organism ==3) com +="http://www.ncbi.nlm.nih.gov/LocusLink/list.cgi?Q="+query+"&ORG=Dm&V=0";
	goto_url();
    }

    private static String encode(String value){
	try{
	    return URLEncoder.encode(value, "UTF-8");
	}
	catch (UnsupportedEncodingException e){
	    throw new IllegalStateException(e.toString());
	}
    }

    private void goto_url(){
	try{
	    Runtime.getRuntime().exec(com);
	}
	catch (IOException e){
	    // A failed launch is only reported and is never thrown to the caller.
	    System.err.println ("Error: you are either offline or your browser was not installed at the default directory\nPlease check your setting and try again\n");
	}
    }

}
