// Stand-in for Fabric Loader's ClientModInitializer, not the loader: only what SwordSight calls.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
