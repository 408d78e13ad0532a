// Stand-in for Minecraft's AbstractSkullBlock (class_2190), not the game: every skull and head block.
package net.minecraft;

public class class_2190 extends class_2248 {
}
