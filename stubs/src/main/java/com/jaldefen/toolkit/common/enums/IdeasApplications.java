/* Stand-in for the maker's toolkit, written from its callers in the Job back end. */
package com.jaldefen.toolkit.common.enums;

/**
 * The applications of the suite.
 */
public enum IdeasApplications {

	ACCESSGOVERNANCECORE(1L, "AccessGovernanceCore", "AGC"),
	ACCESSRISKCONTROLS(2L, "AccessRiskControls", "ACR"),
	ACCESSRISKCONTROLS4SAP(3L, "AccessRiskControls4SAP", "ARCS"),
	ACCESSCERTIFIER(4L, "AccessCertifier", "AC"),
	ROLECONSTRUCTOR(5L, "RoleConstructor", "RC"),
	REPORTS(6L, "Reports", "REP"),
	CROSSREPORT(7L, "CrossReport", "CR"),
	CONNECTORS(8L, "Connectors", "CON"),
	EMAILSERVICE(9L, "EmailService", "ES"),
	SCHEDULER(10L, "Scheduler", "SCH"),
	JOB(11L, "Job", "JOB");

	private final Long id;
	private final String name;
	private final String acronym;

	IdeasApplications(Long id, String name, String acronym) {
		this.id = id;
		this.name = name;
		this.acronym = acronym;
	}

	public Long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getAcronym() {
		return acronym;
	}

	/**
	 * The application of the given name, ignoring case; null when unknown.
	 */
	public static IdeasApplications get(String name) {
		for (IdeasApplications application : values()) {
			if (application.name.equalsIgnoreCase(name))
				return application;
		}
		return null;
	}
}
