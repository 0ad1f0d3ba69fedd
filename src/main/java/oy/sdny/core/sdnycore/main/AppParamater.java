/*
 * Server base URLs and XMPP host names held as reassignable statics; BaseConnect reads
 * connectServerURL when each instance is created.
 */
package oy.sdny.core.sdnycore.main;

public class AppParamater {

	public static String connectServerURL = "http://www.app-server.example/";
	/** xmpp */
	public static String XmppServiceName = "www.app-server.example";
	public static String XmppHost = "www.app-server.example";



	public static String connetsUpPhoto = "http://img.app-server.example/";

}
