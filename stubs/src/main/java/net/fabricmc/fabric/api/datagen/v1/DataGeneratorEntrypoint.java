// Stand-in for Fabric API's DataGeneratorEntrypoint, not Fabric API: only what SwordSight calls.
package net.fabricmc.fabric.api.datagen.v1;

public interface DataGeneratorEntrypoint {
    void onInitializeDataGenerator(FabricDataGenerator fabricDataGenerator);
}
