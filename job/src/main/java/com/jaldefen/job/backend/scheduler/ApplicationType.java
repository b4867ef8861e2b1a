package com.jaldefen.job.backend.scheduler;

/**
 * This enum stores the application type managed by the scheduler
 */
/* default_visibility */
enum ApplicationType {

    /**
     * Declaration order fixes ordinal() and compareTo(), so reordering changes both.
     */
    ALL,    
    UNKNOW,
    PM,    
    RPD,
    CCS,
    ACCESSCERTIFIER,
    SYNC, 
    ROLECONSTRUCTOR
}
