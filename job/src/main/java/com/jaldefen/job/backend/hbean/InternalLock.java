/*
 * A lock row known only by its name, which getKey returns as its key, so one name is one lock;
 * lastModTime holds the time of the row's last touch.
 */
package com.jaldefen.job.backend.hbean;

import com.jaldefen.pm.entity.Bean;
import java.io.Serializable;
import java.util.Date;

/**
 * A named lock row: the pollers touch it to take turns.
 */
public class InternalLock extends Bean {

	private static final long serialVersionUID = 1L;

	private String name;
	private Date lastModTime;

	@Override
	public Serializable getKey() {
		return name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Date getLastModTime() {
		return lastModTime;
	}

	public void setLastModTime(Date lastModTime) {
		this.lastModTime = lastModTime;
	}
}
