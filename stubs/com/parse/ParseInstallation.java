// Stand-in for the Parse analytics service (com.parse): sends nothing anywhere.
package com.parse;

public final class ParseInstallation {
    private static final ParseInstallation current = new ParseInstallation();

    public static ParseInstallation getCurrentInstallation() {
        return current;
    }

    /**
     * Parse's own version uploads the installation and returns a Task; this one returns nothing.
     */
    public void saveInBackground() {
    }
}
