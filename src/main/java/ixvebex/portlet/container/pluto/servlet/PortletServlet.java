/*
 * Starts the Pluto portlet servlet with its ServletConfig wrapped in a PortletServletConfig before
 * the superclass sees it.
 */
package ixvebex.portlet.container.pluto.servlet;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;

public class PortletServlet extends org.apache.pluto.core.PortletServlet
{
	@Override
	public void init(ServletConfig servletConfig) throws ServletException
	{
		super.init(new PortletServletConfig(servletConfig));
	}
}
