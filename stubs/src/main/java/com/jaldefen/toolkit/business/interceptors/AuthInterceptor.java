/* Stand-in for the maker's toolkit, written from its callers in the Job back end. */
package com.jaldefen.toolkit.business.interceptors;

import com.jaldefen.toolkit.business.EJB;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.common.enums.IdeasApplications;

import java.util.Arrays;

import javax.interceptor.AroundInvoke;
import javax.interceptor.InvocationContext;

/**
 * Refuses a call whose token's application is not in the bean's <code>AuthorizedApplicationsBy</code>.
 */
public class AuthInterceptor {

	public static final int NOT_AUTHORIZED = 403;

	@AroundInvoke
	public Object authorize(InvocationContext ctx) throws Exception {
		EJB bean = (EJB) ctx.getTarget();
		IdeasApplications application = bean.getClientInfo().getClientApplication();
		AuthorizedApplicationsBy authorized = bean.getClass().getAnnotation(AuthorizedApplicationsBy.class);
		if (application == null || authorized == null || !Arrays.asList(authorized.applications()).contains(application))
			throw new BackendException(NOT_AUTHORIZED, "Application not authorized: " + bean.getReadToken().getCurrentApplication());
		return ctx.proceed();
	}
}
