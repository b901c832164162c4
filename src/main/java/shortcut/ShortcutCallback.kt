package shortcut

/** Told about a home-screen shortcut that was asked for (DefaultExecutor is the plain one). */
interface ShortcutCallback
