package com.jaldefen.job.client;

/**
 * Marks a scheduler job that must not run twice at once.
 */
public interface ISingletonJob {
}
