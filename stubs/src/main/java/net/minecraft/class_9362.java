// Stand-in for Minecraft's MaceItem (class_9362), not the game: a kind of item.
package net.minecraft;

public class class_9362 extends class_1792 {
}
