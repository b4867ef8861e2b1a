/* Stand-in for the maker's persistence framework, written from its callers in the Job back end. */
package com.jaldefen.pm.dao.db;

import com.jaldefen.pm.dao.CmdHome;

/**
 * The connection of a DAO, shared by the DAOs that <code>setDAO</code> joins to it.
 */
public class CntSQL {

	public final CmdHome cmdHome;

	/** whether closing the connection commits */
	final boolean commit;

	CntSQL(CmdHome cmdHome, boolean commit) {
		this.cmdHome = cmdHome;
		this.commit = commit;
	}
}
