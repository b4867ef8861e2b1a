/* Stand-in for the maker's framework, written from its callers in the Job back end. */
package common.direct;

import common.utils.annotation.Direct;

import java.util.ServiceLoader;

/**
 * Creates the Direct API of a given name.
 */
public class DirectFactory {

	/**
	 * A new instance of the listed <code>AbstractDirect</code> annotated <code>@Direct(name=name)</code>.
	 */
	public static AbstractDirect getDirectInterface(String name) {
		for (ServiceLoader.Provider<AbstractDirect> provider : ServiceLoader.load(AbstractDirect.class).stream().toList()) {
			Direct direct = provider.type().getAnnotation(Direct.class);
			if (direct != null && direct.name().equals(name))
				return provider.get();
		}
		throw new IllegalArgumentException("No Direct API named " + name);
	}
}
