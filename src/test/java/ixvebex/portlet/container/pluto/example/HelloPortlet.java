package ixvebex.portlet.container.pluto.example;

import java.io.IOException;

import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

/**
 * Portlet whose view greets the request's name parameter, then asks for a buffer size as a portlet
 * may do once it has written.
 */
public class HelloPortlet extends GenericPortlet
{
	protected void doView(RenderRequest request, RenderResponse response) throws PortletException, IOException
	{
		response.setContentType("text/html");
		// A missing name parameter is printed as "null".
		response.getWriter().print("Hello " + request.getParameter("name") + " from " + this.getPortletName());
		// This is called after writing. The expected output holds only if this call does not fail
		// the render.
		response.setBufferSize(8192);
	}
}
