package ad.core2;

/**
 * The options of an Advista init. The init chain hands them on (AdSdk2.initialize to
 * sendInitRequest, handleInitResponse and ConfigApplyCallback); none is read yet, and
 * initializeWithDefaults passes none.
 */
public class InitOptions {
}
