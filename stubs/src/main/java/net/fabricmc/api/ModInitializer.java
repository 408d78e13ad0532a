// Stand-in for Fabric Loader's ModInitializer, not the loader: only what SwordSight calls.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
