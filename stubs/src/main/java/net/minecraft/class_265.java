// Stand-in for Minecraft's VoxelShape (class_265), not the game: empty or a full cube.
package net.minecraft;

public record class_265(boolean empty) {
}
