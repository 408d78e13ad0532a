// Stand-in for Minecraft's ClientPlayNetworkHandler (class_634), not the game: SwordSight only receives it.
package net.minecraft;

public final class class_634 {
}
