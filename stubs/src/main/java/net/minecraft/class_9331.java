// Stand-in for Minecraft's ComponentType (class_9331), not the game: a key for an item stack's components.
package net.minecraft;

public final class class_9331<T> {
}
