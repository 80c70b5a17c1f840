package oracle.sysman.omsca.framework;

/**
 * Applications that can be configured. The constant's name is the application name used in file
 * names.
 */
public enum EMAppName {
    emas,
    emgc
}
