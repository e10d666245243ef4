/*
 * Tests PortletServletContext against contexts built as dynamic proxies. Null maps to null, and
 * each context is wrapped only once; an already wrapped context comes back unchanged. Only the
 * exact path /WEB-INF/portlet.xml is redirected to /WEB-INF/ixvebex-portlet.xml, and contexts
 * reached through getContext are wrapped as well.
 */
package ixvebex.portlet.container.pluto.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import javax.servlet.ServletContext;

import org.junit.Test;

public class PortletServletContextTest
{
	/**
	 * A context that keeps attributes, serves each resource as its own path and reaches the given
	 * other context.
	 */
	private static ServletContext newServletContext(ServletContext otherContext)
	{
		Map<Object, Object> attributes = new HashMap<Object, Object>();
		
		// The proxy handles four methods by name; every other method returns null, so the test may
		// rely only on these four.
		return (ServletContext) Proxy.newProxyInstance(ServletContext.class.getClassLoader(), new Class[] {ServletContext.class}, (proxy, method, args) ->
		{
			switch(method.getName())
			{
				case "getAttribute":
					// Attributes live in a map per proxy, so a later get sees what set stored.
					return attributes.get(args[0]);
				case "setAttribute":
					return attributes.put(args[0], args[1]);
				case "getResourceAsStream":
					// The stream's content is the requested path itself, so reading it shows which
					// path the wrapper asked for.
					return new ByteArrayInputStream(((String) args[0]).getBytes("UTF-8"));
				case "getContext":
					return otherContext;
				default:
					return null;
			}
		});
	}
	
	private static String read(InputStream stream)
	{
		// next reads up to the first whitespace; the paths contain none, so the whole path is
		// returned.
		return new Scanner(stream, "UTF-8").next();
	}
	
	@Test
	public void wrapsEachContextOnceAndRedirectsOnlyThePortletDescriptor()
	{
		assertNull(PortletServletContext.getPortletServletContext(null));
		
		// This context's getContext returns null.
		ServletContext otherContext = newServletContext(null);
		ServletContext servletContext = newServletContext(otherContext);
		ServletContext portletServletContext = PortletServletContext.getPortletServletContext(servletContext);
		
		assertSame(portletServletContext, PortletServletContext.getPortletServletContext(servletContext));
		// Passing a wrapper back in returns that same wrapper, not a second layer.
		assertSame(portletServletContext, PortletServletContext.getPortletServletContext(portletServletContext));
		
		assertEquals("/WEB-INF/ixvebex-portlet.xml", read(portletServletContext.getResourceAsStream("/WEB-INF/portlet.xml")));
		// A path that only begins with the descriptor's path passes through unchanged.
		assertEquals("/WEB-INF/portlet.xml.bak", read(portletServletContext.getResourceAsStream("/WEB-INF/portlet.xml.bak")));
		
		ServletContext otherPortletServletContext = portletServletContext.getContext("/other");
		
		// getContext on the wrapper returns the same wrapper that getPortletServletContext gives
		// for otherContext, so the redirect applies there too.
		assertSame(PortletServletContext.getPortletServletContext(otherContext), otherPortletServletContext);
		assertEquals("/WEB-INF/ixvebex-portlet.xml", read(otherPortletServletContext.getResourceAsStream("/WEB-INF/portlet.xml")));
	}
}
