/*
 * Starts an embedded Jetty server that serves the portlet web application from src/test/webapp at
 * /portlets and this servlet at /portal. The servlet is also the container's required services and
 * its single portlet window, so init builds the container against the wrapped servlet context, and
 * each GET first loads and then renders the hello portlet through that container.
 */
package ixvebex.portlet.container.pluto.example;

import java.io.IOException;
import java.lang.reflect.Proxy;

import javax.portlet.PortalContext;
import javax.portlet.PortletException;
import javax.portlet.PortletMode;
import javax.portlet.WindowState;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.pluto.PortletContainerException;
import org.apache.pluto.PortletWindow;
import org.apache.pluto.PortletWindowID;
import org.apache.pluto.RequiredContainerServices;
import org.apache.pluto.core.DefaultOptionalContainerServices;
import org.apache.pluto.core.PortletContainerImplPatch;
import org.apache.pluto.spi.PortalCallbackService;
import org.mortbay.jetty.Server;
import org.mortbay.jetty.handler.ContextHandlerCollection;
import org.mortbay.jetty.servlet.Context;
import org.mortbay.jetty.servlet.ServletHolder;
import org.mortbay.jetty.webapp.WebAppContext;

import ixvebex.portlet.container.pluto.servlet.PortletServletContext;

/**
 * Example host and portal: Jetty serves the portlet web application at /portlets and, at /portal,
 * this servlet, which is also the portal's required services and its one window, the portlet hello,
 * and loads and renders that window through PortletContainerImplPatch.
 */
public class HelloPortal extends HttpServlet implements PortletWindow, RequiredContainerServices
{
	private PortletContainerImplPatch container;
	
	public static void main(String[] args) throws Exception
	{
		// The port comes from the first argument, or 8080 if there is none; join blocks main until
		// the server stops.
		HelloPortal.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).join();
	}
	
	/**
	 * Starts the server on the given port, any free one for 0.
	 */
	public static Server start(int port) throws Exception
	{
		Server server = new Server(port);
		ContextHandlerCollection contexts = new ContextHandlerCollection();
		
		server.setHandler(contexts);
		// The constructor registers the web application in contexts, and /portlets is the same
		// path that getContextPath reports for the window.
		new WebAppContext(contexts, "src/test/webapp", "/portlets");
		// Every path under /portal reaches this one HelloPortal instance.
		new Context(contexts, "/portal").addServlet(new ServletHolder(new HelloPortal()), "/*");
		server.start();
		
		return server;
	}
	
	public void init() throws ServletException
	{
		// The container is named "portal", and this servlet is passed as its required services.
		this.container = new PortletContainerImplPatch("portal", this, new DefaultOptionalContainerServices());
		
		try
		{
			// The container gets the PortletServletContext wrapper, not the raw context, so it
			// reads descriptors and reaches other contexts through that wrapper.
			this.container.init(PortletServletContext.getPortletServletContext(this.getServletContext()));
		}
		catch(PortletContainerException exception)
		{
			// A container failure becomes a ServletException, so the servlet fails its init.
			throw new ServletException(exception);
		}
	}
	
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		try
		{
			// Load must come before render, and this servlet is passed as the window both times.
			this.container.doLoad(this, request, response);
			this.container.doRender(this, request, response);
		}
		catch(PortletException | PortletContainerException exception)
		{
			throw new ServletException(exception);
		}
	}
	
	public PortalContext getPortalContext()
	{
		return null;
	}
	
	/**
	 * A callback service that does nothing, which is enough for a render.
	 */
	public PortalCallbackService getPortalCallbackService()
	{
		// A new dynamic proxy is built on each call, and every method invoked on it returns null.
		return (PortalCallbackService) Proxy.newProxyInstance(PortalCallbackService.class.getClassLoader(), new Class[] {PortalCallbackService.class}, (proxy, method, args) -> null);
	}
	
	public PortletWindowID getId()
	{
		// The id is a lambda whose one method returns "hello", the same string as the portlet
		// name.
		return () -> "hello";
	}
	
	public String getContextPath()
	{
		return "/portlets";
	}
	
	public String getPortletName()
	{
		return "hello";
	}
	
	public WindowState getWindowState()
	{
		// With the normal state and view mode, GenericPortlet dispatches the render to the
		// portlet's doView.
		return WindowState.NORMAL;
	}
	
	public PortletMode getPortletMode()
	{
		return PortletMode.VIEW;
	}
}
