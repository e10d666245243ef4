/*
 * Stand-in for PortletInvoker of the earlier Pluto 1.1, which no registry serves; it hands on to the
 * served Pluto's invoker service.
 */
package org.apache.pluto.core;

import java.io.IOException;

import javax.portlet.PortletException;
import javax.portlet.PortletResponse;
import javax.portlet.RenderResponse;

import org.apache.pluto.PortletContainer;
import org.apache.pluto.internal.InternalPortletRequest;
import org.apache.pluto.internal.InternalPortletWindow;
import org.apache.pluto.internal.InternalRenderRequest;
import org.apache.pluto.spi.optional.PortletInvokerService;

/**
 * Invokes the portlet of one window through the invoker service of the request's container, with
 * the container invocation set for the portlet servlet while the call lasts.
 */
public class PortletInvoker
{
	private final InternalPortletWindow portletWindow;
	
	public PortletInvoker(InternalPortletWindow portletWindow)
	{
		this.portletWindow = portletWindow;
	}
	
	public void load(InternalPortletRequest request, PortletResponse response) throws PortletException, IOException
	{
		try
		{
			this.beginInvocation(request).load(request, response, this.portletWindow);
		}
		finally
		{
			ContainerInvocation.clearInvocation();
		}
	}
	
	public void render(InternalRenderRequest request, RenderResponse response) throws PortletException, IOException
	{
		try
		{
			this.beginInvocation(request).render(request, response, this.portletWindow);
		}
		finally
		{
			ContainerInvocation.clearInvocation();
		}
	}
	
	private PortletInvokerService beginInvocation(InternalPortletRequest request)
	{
		PortletContainer container = request.getPortletContainer();
		
		ContainerInvocation.setInvocation(container, this.portletWindow);
		
		return container.getOptionalContainerServices().getPortletInvokerService();
	}
}
