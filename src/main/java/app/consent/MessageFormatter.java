/*
 * Builds a message by substituting arguments into "%s" placeholders in order, tolerating null
 * arguments and exceptions thrown by toString.
 */
package app.consent;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class MessageFormatter {

    public static String lenientFormat(String template, Object... args) {
        // Each argument is replaced in the caller's array by its string form: null becomes "null",
        // and a toString exception is logged and replaced by a description naming the class, the
        // identity hash and the exception type.
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (arg == null) {
                arg = "null";
            } else {
                try {
                    arg = arg.toString();
                } catch (Exception e) {
                    String description = arg.getClass().getName() + '@' + Integer.toHexString(System.identityHashCode(arg));
                    Logger.getLogger("com.google.common.base.Strings").logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for ".concat(description), e);
                    arg = "<" + description + " threw " + e.getClass().getName() + ">";
                }
            }
            args[i] = arg;
        }
        StringBuilder sb = new StringBuilder((args.length * 16) + template.length());
        int argIndex = 0;
        int templateIndex = 0;
        while (argIndex < args.length) {
            int placeholder = template.indexOf("%s", templateIndex);
            // Surplus placeholders stay literal; for example, "%s and %s" with the single argument
            // x gives "x and %s".
            if (placeholder == -1) {
                break;
            }
            sb.append(template, templateIndex, placeholder);
            sb.append(args[argIndex]);
            templateIndex = placeholder + 2;
            argIndex++;
        }
        sb.append(template, templateIndex, template.length());
        // Arguments left over after the placeholders run out are appended in brackets; for
        // example, "a %s" with 1, 2, 3 gives "a 1 [2, 3]".
        if (argIndex < args.length) {
            sb.append(" [");
            sb.append(args[argIndex]);
            for (int i = argIndex + 1; i < args.length; i++) {
                sb.append(", ");
                sb.append(args[i]);
            }
            sb.append(']');
        }
        return sb.toString();
    }
}
