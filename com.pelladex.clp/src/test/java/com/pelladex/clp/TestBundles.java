package com.pelladex.clp;

import java.lang.reflect.Proxy;
import java.util.Optional;

import org.osgi.framework.Bundle;
import org.osgi.framework.Version;
import org.osgi.framework.connect.FrameworkUtilHelper;

/**
 * Outside OSGi, FrameworkUtil.getBundle asks this helper: the UI bundle's classes get a bundle that
 * reads its entries from the class path.
 */
public class TestBundles implements FrameworkUtilHelper {
	@Override
	public Optional<Bundle> getBundle(Class<?> type) {
		if (!type.getName().startsWith("com.pelladex.clp.")) {
			return Optional.empty();
		}
		return Optional.of((Bundle) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { Bundle.class },
				(proxy, method, args) -> switch (method.getName()) {
				case "getEntry" -> type.getResource("/" + args[0]);
				case "getVersion" -> new Version(1, 0, 0);
				case "getSymbolicName" -> "com.pelladex.clp";
				case "hashCode" -> System.identityHashCode(proxy);
				case "equals" -> proxy == args[0];
				default -> null;
				}));
	}
}
