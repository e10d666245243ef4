/*
 * Starts the example portal on a free port, requests /portal with name Ada, and checks that the
 * whole body equals the hello portlet's greeting; the server is stopped even if the check fails.
 */
package ixvebex.portlet.container.pluto.example;

import static org.junit.Assert.assertEquals;

import java.net.URL;
import java.util.Scanner;

import org.junit.Test;
import org.mortbay.jetty.Server;

public class HelloPortalTest
{
	@Test
	public void portalRendersThePortletOfTheIxvebexDescriptor() throws Exception
	{
		Server server = HelloPortal.start(0);
		
		try
		{
			URL url = new URL("http://localhost:" + server.getConnectors()[0].getLocalPort() + "/portal/?name=Ada");
			
			// The "\\A" delimiter makes next return the entire stream as one token.
			assertEquals("Hello Ada from hello", new Scanner(url.openStream(), "UTF-8").useDelimiter("\\A").next());
		}
		finally
		{
			server.stop();
		}
	}
}
