package com.client.mycommunity.activity.util;

/**
 * TaskResult的结果异常
 *
 */
public class TaskResultException extends Exception{

    /**
     * This is a checked exception, so callers must catch or declare it. This constructor leaves
     * the message and cause null.
     */
    public TaskResultException() {
    }

    /**
     * Constructs a new {@code Exception} that includes the current stack trace.
     *
     * @param detailMessage the detail message for this exception.
     */
    public TaskResultException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Constructs a new {@code Exception} that includes the current stack trace.
     *
     * @param detailMessage the detail message for this exception.
     * @param throwable     the cause of this exception.
     */
    public TaskResultException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    /**
     * Constructs a new {@code Exception} that includes the current stack trace.
     *
     * @param throwable the cause of this exception.
     */
    public TaskResultException(Throwable throwable) {
        super(throwable);
    }
}
