/*
 * Process-wide mutable flags read elsewhere in the SDK, such as by MetatableFactory for its test
 * mode, debuggable and emulator checks. All are plain static fields with no synchronization.
 * Emulator is the only one computed at class load, from the build fingerprint.
 */
package sdk.core;

import android.content.Context;
import android.os.Build;

/**
 * Device status flags
 */
public class DeviceFlags {

	public static boolean sdkEnabled = false;

	public static boolean initialized = false;

	public static boolean debuggable = false;

	public static boolean testMode = false;

	public static boolean logEnabled = false;

	public static boolean verbose = false;

	public static String fingerprint = null;

	/**
	 * Evaluated once when the class initializes; setEmulator can override it later.
	 */
	public static boolean emulator = checkEmulator();

	/**
	 * Marks the flags initialized and switches test mode on, which makes MetatableFactory bind by
	 * provided names instead of annotated methods.
	 */
	public static void init(Context context) {
		setInitialized(true);
		setTestMode(true);
	}
	public static boolean checkEmulator(){
		return isVboxFingerprint() || isGenericFingerprint();
	}

	public static void setVerbose(boolean verbose) {
		DeviceFlags.verbose = verbose;
	}

	public static void setLogEnabled(boolean logEnabled) {
		DeviceFlags.logEnabled = logEnabled;
	}

	public static boolean isVerbose() {
		return verbose;
	}

	public static void setSdkEnabled(boolean sdkEnabled) {
		DeviceFlags.sdkEnabled = sdkEnabled;
	}

	public static boolean isLogEnabled() {
		return logEnabled;
	}

	public static boolean isInitialized() {
		return initialized;
	}

	public static void setInitialized(boolean initialized) {
		DeviceFlags.initialized = initialized;
	}

	public static boolean isSdkEnabled() {
		return sdkEnabled;
	}

	public static void setEmulator(boolean emulator) {
		DeviceFlags.emulator = emulator;
	}

	public static boolean isEmulator() {
		return emulator;
	}

	/**
	 * Substring checks on Build.FINGERPRINT are case-sensitive, so a fingerprint containing only
	 * "VBOX" would not match.
	 */
	public static boolean isVboxFingerprint() {
		return Build.FINGERPRINT.contains("vbox");
	}

	public static boolean isGenericFingerprint() {
		return Build.FINGERPRINT.contains("generic");
	}

	public static boolean isDebuggable() {
		return debuggable;
	}

	public static boolean isTestMode() {
		return testMode;
	}

	public static void setTestMode(boolean testMode) {
		DeviceFlags.testMode = testMode;
	}
}
