package app.consent;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class MessageFormatter {

    /**
     * Every "%s" takes the next argument in order. Leftover arguments are appended in brackets, so
     * ("a%s", 1, 2) gives "a1 [2]". Surplus "%s" markers stay as written. The args array is
     * changed in place.
     */
    public static String lenientFormat(String template, Object... args) {
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (arg == null) {
                arg = "null";
            } else {
                try {
                    arg = arg.toString();
                } catch (Exception e) {
                    // A toString that throws becomes a class@hash marker, so formatting itself
                    // never fails on a bad argument.
                    String description = arg.getClass().getName() + '@' + Integer.toHexString(System.identityHashCode(arg));
                    Logger.getLogger("com.google.common.base.Strings").logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for ".concat(description), e);
                    arg = "<" + description + " threw " + e.getClass().getName() + ">";
                }
            }
            args[i] = arg;
        }
        // Pre-sizes the buffer at about 16 characters per argument.
        StringBuilder sb = new StringBuilder((args.length * 16) + template.length());
        int i2 = 0;
        int i3 = 0;
        while (i2 < args.length) {
            int indexOf = template.indexOf("%s", i3);
            if (indexOf == -1) {
                break;
            }
            sb.append(template, i3, indexOf);
            sb.append(args[i2]);
            i3 = indexOf + 2;
            i2++;
        }
        sb.append(template, i3, template.length());
        if (i2 < args.length) {
            sb.append(" [");
            sb.append(args[i2]);
            for (int i4 = i2 + 1; i4 < args.length; i4++) {
                sb.append(", ");
                sb.append(args[i4]);
            }
            sb.append(']');
        }
        return sb.toString();
    }
}
