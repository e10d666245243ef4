package ixvebex.portlet.container.pluto.servlet;

import java.util.Enumeration;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;

/**
 * ServletConfig wrapper that forwards every call to the wrapped config, except that its servlet
 * context is wrapped in PortletServletContext.
 */
public class PortletServletConfig implements ServletConfig
{
	private final ServletConfig servletConfig;
	
	public PortletServletConfig(ServletConfig servletConfig)
	{
		this.servletConfig = servletConfig;
	}
	
	public ServletContext getServletContext()
	{
		// The wrapper is looked up on every call rather than kept. The same context always gives
		// the same wrapper, and a null context gives null.
		return PortletServletContext.getPortletServletContext(this.servletConfig.getServletContext());
	}
	
	public String getInitParameter(String name)
	{
		return this.servletConfig.getInitParameter(name);
	}
	
	public Enumeration getInitParameterNames()
	{
		return this.servletConfig.getInitParameterNames();
	}
	
	public String getServletName()
	{
		return this.servletConfig.getServletName();
	}
}
