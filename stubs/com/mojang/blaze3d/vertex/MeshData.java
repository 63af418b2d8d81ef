/* Stand-in for Mojang's MeshData (a type the weather mixin names; the host renders no world). */
package com.mojang.blaze3d.vertex;

public class MeshData {
}
