/*
 * Wraps a ServletContext so that stream reads of the standard portlet descriptor come from a
 * different file, while every other call passes straight through. Instances come only from the
 * static factory, which caches one wrapper per underlying context as an attribute on that context,
 * so repeated lookups for the same context return the same object. Contexts reached through
 * getContext are wrapped the same way, so the redirect also applies to them.
 */
package ixvebex.portlet.container.pluto.servlet;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Set;

import javax.servlet.RequestDispatcher;
import javax.servlet.Servlet;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;

/**
 * ServletContext wrapper that forwards every call to the wrapped context, except that reading
 * "/WEB-INF/portlet.xml" as a stream is redirected to "/WEB-INF/ixvebex-portlet.xml".
 */
public class PortletServletContext implements ServletContext
{
	/**
	 * Attribute key under which the wrapper is cached on the wrapped context; it is the fully
	 * qualified class name.
	 */
	private final static String ATTRIBUTE_NAME = "ixvebex.portlet.container.pluto.servlet.PortletServletContext";
	
	private final ServletContext servletContext;
	
	/**
	 * Returns null for null, and returns the argument unchanged if it is already a wrapper, so
	 * wrappers never nest. Otherwise it returns the wrapper cached on that context, creating and
	 * storing one on first use.
	 */
	public static ServletContext getPortletServletContext(ServletContext servletContext)
	{
		if(servletContext == null)
		{
			return null;
		}
		
		if(servletContext instanceof PortletServletContext)
		{
			return servletContext;
		}
		
		// The lookup goes to the raw context, which is the same object the wrapper is stored on
		// below.
		ServletContext portletServletContext = (ServletContext) servletContext.getAttribute(PortletServletContext.ATTRIBUTE_NAME);
		
		if(portletServletContext == null)
		{
			portletServletContext = new PortletServletContext(servletContext);
			
			// Storing the wrapper on the wrapped context lets later calls for that context, such
			// as those from getContext, reuse it instead of building a new one.
			servletContext.setAttribute(PortletServletContext.ATTRIBUTE_NAME, portletServletContext);
		}
		
		return portletServletContext;
	}
	
	/**
	 * Private so that instances come only from the factory, which keeps one wrapper per context.
	 */
	private PortletServletContext(ServletContext servletContext)
	{
		this.servletContext = servletContext;
	}
	
	public InputStream getResourceAsStream(String path)
	{
		// the standard portlet descriptor is served from the Ixvebex-specific one
		if("/WEB-INF/portlet.xml".equals(path))
		{
			// Only the exact string matches; for example "WEB-INF/portlet.xml" without the leading
			// slash is passed through unchanged.
			path = "/WEB-INF/ixvebex-portlet.xml";
		}
		
		return servletContext.getResourceAsStream(path);
	}
	
	public ServletContext getContext(String uripath)
	{
		// The other context is wrapped too, so its descriptor reads are redirected as well; a null
		// from the container stays null.
		return PortletServletContext.getPortletServletContext(this.servletContext.getContext(uripath));
	}
	
	public Object getAttribute(String name)
	{
		return this.servletContext.getAttribute(name);
	}
	
	public Enumeration getAttributeNames()
	{
		return this.servletContext.getAttributeNames();
	}
	
	public String getInitParameter(String name)
	{
		return this.servletContext.getInitParameter(name);
	}
	
	public Enumeration getInitParameterNames()
	{
		return this.servletContext.getInitParameterNames();
	}
	
	public int getMajorVersion()
	{
		return this.servletContext.getMajorVersion();
	}
	
	public String getMimeType(String file)
	{
		return this.servletContext.getMimeType(file);
	}
	
	public int getMinorVersion()
	{
		return this.servletContext.getMinorVersion();
	}
	
	public RequestDispatcher getNamedDispatcher(String name)
	{
		return this.servletContext.getNamedDispatcher(name);
	}
	
	public String getRealPath(String path)
	{
		return this.servletContext.getRealPath(path);
	}
	
	public RequestDispatcher getRequestDispatcher(String path)
	{
		return this.servletContext.getRequestDispatcher(path);
	}
	
	public URL getResource(String path) throws MalformedURLException
	{
		// Not redirected, so the URL for "/WEB-INF/portlet.xml" still points at the original file;
		// only getResourceAsStream swaps the path.
		return this.servletContext.getResource(path);
	}
	
	public Set getResourcePaths(String path)
	{
		return this.servletContext.getResourcePaths(path);
	}
	
	public String getServerInfo()
	{
		return this.servletContext.getServerInfo();
	}
	
	public Servlet getServlet(String name) throws ServletException
	{
		return this.servletContext.getServlet(name);
	}
	
	public String getServletContextName()
	{
		return this.servletContext.getServletContextName();
	}
	
	public Enumeration getServletNames()
	{
		return this.servletContext.getServletNames();
	}
	
	public Enumeration getServlets()
	{
		return this.servletContext.getServlets();
	}
	
	public void log(Exception exception, String message)
	{
		this.servletContext.log(exception, message);
	}
	
	public void log(String message, Throwable throwable)
	{
		this.servletContext.log(message, throwable);
	}
	
	public void log(String message)
	{
		this.servletContext.log(message);
	}
	
	public void removeAttribute(String name)
	{
		this.servletContext.removeAttribute(name);
	}
	
	public void setAttribute(String name, Object value)
	{
		// Attributes live on the wrapped context, including the cached wrapper itself, so anything
		// set here is also visible through the unwrapped context.
		this.servletContext.setAttribute(name, value);
	}
}
