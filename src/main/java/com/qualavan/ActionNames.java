package com.qualavan;

/** The intent action the SDK listens for under a name; the name is the action. */
public final class ActionNames {
    private ActionNames() {
    }

    public static String of(String name) {
        return name;
    }
}
