// Stand-in for Minecraft's BlockView (class_1922), not the game: a type only.
package net.minecraft;

public interface class_1922 {
}
