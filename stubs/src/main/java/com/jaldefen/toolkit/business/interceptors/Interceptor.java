/* Stand-in for the maker's toolkit, written from its callers in the Job back end. */
package com.jaldefen.toolkit.business.interceptors;

import com.jaldefen.pm.dao.db.Global;
import com.jaldefen.toolkit.business.EJB;
import com.jaldefen.toolkit.business.ReadToken;
import com.jaldefen.toolkit.common.enums.IdeasApplications;

import javax.interceptor.AroundInvoke;
import javax.interceptor.InvocationContext;

/**
 * Around every business method: from its trailing <code>token, realm</code> arguments it sets the bean's
 * token, client application and DB user.
 */
public class Interceptor {

	@AroundInvoke
	public Object setCaller(InvocationContext ctx) throws Exception {
		Object[] params = ctx.getParameters();
		String token = (String) params[params.length - 2];
		String realm = (String) params[params.length - 1];
		EJB bean = (EJB) ctx.getTarget();
		ReadToken readToken = ReadToken.read(token);
		bean.setReadToken(readToken);
		bean.getClientInfo().setClientApplication(IdeasApplications.get(readToken.getCurrentApplication()));
		bean.setDbUser(Global.getDBUser(realm), realm);
		return ctx.proceed();
	}
}
