package com.qualavan;

import java.util.IllegalFormatException;

/**
 * Simple static methods to be called at the start of your own methods to verify
 * correct arguments and state.
 *
 */
public final class Preconditions {

    public static String format(String template, Object... args) {
        template = String.valueOf(template); // null -> "null"

        try {
            return String.format(template, args);
        } catch (IllegalFormatException e) {
            Logger2.error("sdk preconditions had a format exception: " + e.getMessage());
            return template;
        }
    }

    /**
     * Ensures that an object reference is not null.
     */
    public static boolean checkNotNull(Object reference, boolean isAllowThrowException, String errorMessage, Object[] objs) {
        return requireNotNull(reference, isAllowThrowException, errorMessage, objs);
    }

    /**
     * Ensures the truth of an expression involving one or more parameters to the
     * calling method.
     */
    public static boolean checkArgument(boolean expression, boolean isAllowThrowException, String errorMessageTemplate, Object[] objs) {
        return requireArgument(expression, isAllowThrowException, errorMessageTemplate, objs);
    }

    /**
     * Ensures that an object reference passed as a parameter to the calling method
     * is not null.
     *
     * @param reference             an object reference
     * @param isAllowThrowException whether a failed check throws instead of only logging
     * @param errorMessage          the exception message to use if the check fails
     * @param errorMessageArg       additional arguments to be substituted into the message
     * @return true if {@code reference} is not null
     * @throws NullPointerException if {@code reference} is null and throwing is allowed
     */
    public static boolean requireNotNull(Object reference, boolean isAllowThrowException,
                                         String errorMessage, Object... errorMessageArg) {
        if (reference == null) {
            String throwMsg = format(errorMessage, errorMessageArg);
            if (isAllowThrowException) {
                throw new NullPointerException(throwMsg);
            } else {
                Logger2.error(throwMsg);
                return false;
            }
        }
        return true;
    }

    /**
     * Ensures the truth of an expression involving one or more parameters to the
     * calling method.
     *
     * @param expression            a boolean expression
     * @param isAllowThrowException whether a failed check throws instead of only logging
     * @param errorMessageTemplate  a template for the exception message should the
     *                              check fail. The message is formed by replacing the '%s' placeholders in
     *                              the template with subsequent additional arguments.
     * @param errorMessageArgs      the arguments to be substituted into the message
     *                              template.
     * @return true if {@code expression} is true
     * @throws IllegalArgumentException if {@code expression} is false and throwing is allowed
     */
    public static boolean requireArgument(boolean expression, boolean isAllowThrowException,
                                          String errorMessageTemplate, Object... errorMessageArgs) {
        if (!expression) {
            String throwMsg = format(errorMessageTemplate, errorMessageArgs);
            if (isAllowThrowException) {
                throw new IllegalArgumentException(throwMsg);
            } else {
                Logger2.error(throwMsg);
                return false;
            }
        }
        return true;
    }


    /**
     * Switch for whether failed checks throw instead of only logging.
     * <p>
     * Enabled by default.
     */
    public final static class Checks {
        public static volatile boolean enabled = true;

        public static boolean checkNotNull(Object reference) {
            return Preconditions.checkNotNull(reference, enabled, null, new Object[]{""});
        }

        public static boolean checkArgument(boolean expression, String errorMessageTemplate) {
            return Preconditions.checkArgument(expression, enabled, errorMessageTemplate, new Object[]{""});
        }
    }
}
