// Stand-in for Fabric Loader's EnvType, not the loader: only what SwordSight calls.
package net.fabricmc.api;

public enum EnvType {
    CLIENT,
    SERVER
}
