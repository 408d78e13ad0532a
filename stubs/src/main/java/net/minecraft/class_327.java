// Stand-in for Minecraft's TextRenderer (class_327), not the game: a type only; class_332 draws the text.
package net.minecraft;

public final class class_327 {
}
