// Stand-in for Minecraft's CommandRegistryAccess (class_7157), not the game: SwordSight only receives it.
package net.minecraft;

public final class class_7157 {
}
