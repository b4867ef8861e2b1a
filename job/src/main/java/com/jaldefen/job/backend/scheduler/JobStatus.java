/*
 * Defines the job states as fixed Long codes from 0 to 7. get turns a stored code back into its
 * constant, and getValue gives the code that is written to the job state.
 */
package com.jaldefen.job.backend.scheduler;

/**
 * This enum stores the all possible status values of the scheduler
 */
public enum JobStatus {



    JOB_PENDING(0L),
    JOB_EXECUTING(1L),
    JOB_EXECUTED(2L),
    JOB_ERROR(3L),
    JOB_DOWNLOAD(4L),
    JOB_STOPPED(5L),

    JOB_ERROR_BUT_RESENT(6L),
    JOB_RETRY_COMPLETED(7L);




    // --------------------------> ATTRIBUTI PRIVATI <---------------------------
    private Long    value;

    // --------------------------> COSTRUTTORI <---------------------------
    
    JobStatus(Long value) {
        this.value = value;
    }

    // --------------------------> METODI PUBBLICI STATICI <---------------------------
    
    public static JobStatus get(Long value) {
        
        // get does a linear scan with equals, so get(6L) returns JOB_ERROR_BUT_RESENT, while null
        // or any unknown code returns null.
        JobStatus[] list=JobStatus.values();
        for (int i = 0; i < list.length; i++) {
            if (list[i].getValue().equals(value))
              return list[i];
        }
        
        return null;
    }

    // --------------------------> METODI PUBBLICI <---------------------------

    public Long getValue() {
        return value;
    }

}
