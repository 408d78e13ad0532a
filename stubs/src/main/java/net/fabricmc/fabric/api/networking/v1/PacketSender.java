// Stand-in for Fabric API's PacketSender, not Fabric API: SwordSight only receives it.
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {
}
