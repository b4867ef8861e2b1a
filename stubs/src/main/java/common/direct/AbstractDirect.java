/* Stand-in for the maker's framework, written from its callers in the Job back end. */
package common.direct;

/**
 * Base of the Direct APIs: each is listed in META-INF/services/common.direct.AbstractDirect and
 * annotated with <code>@Direct(name=...)</code>.
 */
public abstract class AbstractDirect {
}
