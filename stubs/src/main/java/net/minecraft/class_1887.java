// Stand-in for Minecraft's Enchantment (class_1887), not the game: only a type here.
package net.minecraft;

public final class class_1887 {
}
