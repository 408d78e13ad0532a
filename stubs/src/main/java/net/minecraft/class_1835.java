// Stand-in for Minecraft's TridentItem (class_1835), not the game: a kind of item.
package net.minecraft;

public class class_1835 extends class_1792 {
}
