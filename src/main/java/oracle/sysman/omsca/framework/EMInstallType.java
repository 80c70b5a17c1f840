/*
 * Lists the installation types that the configuration assistant framework distinguishes.
 */
package oracle.sysman.omsca.framework;

/**
 * Allowed installation types
 * 
 */
public enum EMInstallType { 
    FRESH_INSTALL,
    PLUGIN_INSTALL,
    UPGRADE_OUT_OF_PLACE,
    UPGRADE_IN_PLACE,
    RECOVERY_INSTALL
}
