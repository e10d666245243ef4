/*
 * Stand-in for PortletWindowImpl of the earlier Pluto 1.1, which no registry serves; it hands on to
 * the served Pluto's InternalPortletWindowImpl.
 */
package org.apache.pluto.internal.impl;

import javax.servlet.ServletContext;

import org.apache.pluto.PortletWindow;

/**
 * Internal window of the portlet application that the given portal context reaches under the
 * window's context path.
 */
public class PortletWindowImpl extends InternalPortletWindowImpl
{
	public PortletWindowImpl(ServletContext servletContext, PortletWindow portletWindow)
	{
		super(servletContext.getContext(portletWindow.getContextPath()), portletWindow);
	}
}
