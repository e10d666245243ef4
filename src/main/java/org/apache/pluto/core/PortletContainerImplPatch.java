/*
 * Extends Pluto's container so that load and render build their own window, request and response
 * objects, using a render response whose setBufferSize does nothing. init must run before doLoad
 * or doRender, because both build the portlet window from the servlet context saved there. Each
 * call creates a fresh window, request, response and invoker, then hands the request and response
 * to the invoker's load or render.
 */
package org.apache.pluto.core;

import java.io.IOException;

import javax.portlet.PortletException;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.pluto.OptionalContainerServices;
import org.apache.pluto.PortletContainer;
import org.apache.pluto.PortletContainerException;
import org.apache.pluto.PortletWindow;
import org.apache.pluto.RequiredContainerServices;
import org.apache.pluto.internal.InternalPortletWindow;
import org.apache.pluto.internal.impl.PortletWindowImpl;
import org.apache.pluto.internal.impl.RenderRequestImpl;
import org.apache.pluto.internal.impl.RenderResponseImpl;

public class PortletContainerImplPatch extends PortletContainerImpl
{
	private static class RenderResponseImplPatch extends RenderResponseImpl
	{
		public RenderResponseImplPatch(PortletContainer container, InternalPortletWindow internalPortletWindow, HttpServletRequest servletRequest, HttpServletResponse servletResponse)
		{
			super(container, internalPortletWindow, servletRequest, servletResponse);
		}
		
		/*
		 * Ignores buffer size changes.
		 */
		public void setBufferSize(int size)
		{
		}
	}
	
	/**
	 * Set by init and null until then; doLoad and doRender pass it to each PortletWindowImpl they
	 * create.
	 */
	private ServletContext servletContext;
	
	public PortletContainerImplPatch(String name, RequiredContainerServices requiredServices, OptionalContainerServices optionalServices)
	{
		super(name, requiredServices, optionalServices);
	}
	
	public void init(ServletContext servletContext) throws PortletContainerException
	{
		super.init(servletContext);
		// Saved only after super.init returns, so if the parent init throws, the field stays
		// unset.
		this.servletContext = servletContext;
	}
	
	public void doLoad(PortletWindow portletWindow, HttpServletRequest servletRequest, HttpServletResponse servletResponse) throws PortletException, IOException, PortletContainerException
	{
		InternalPortletWindow internalPortletWindow = new PortletWindowImpl(this.servletContext, portletWindow);
		RenderRequestImpl renderRequest = new RenderRequestImpl(this, internalPortletWindow, servletRequest);
		// The patched response means buffer size requests from the portlet have no effect during
		// load.
		RenderResponseImpl renderResponse = new RenderResponseImplPatch(this, internalPortletWindow, servletRequest, servletResponse);
		PortletInvoker portletInvoker = new PortletInvoker(internalPortletWindow);
		
		portletInvoker.load(renderRequest, renderResponse);
	}
	
	public void doRender(PortletWindow portletWindow, HttpServletRequest servletRequest, HttpServletResponse servletResponse) throws PortletException, IOException, PortletContainerException
	{
		// Same setup as doLoad; only the final invoker call differs.
		InternalPortletWindow internalPortletWindow = new PortletWindowImpl(this.servletContext, portletWindow);
		RenderRequestImpl renderRequest = new RenderRequestImpl(this, internalPortletWindow, servletRequest);
		RenderResponseImpl renderResponse = new RenderResponseImplPatch(this, internalPortletWindow, servletRequest, servletResponse);
		PortletInvoker portletInvoker = new PortletInvoker(internalPortletWindow);
		
		portletInvoker.render(renderRequest, renderResponse);
	}
}
