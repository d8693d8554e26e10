/*
 * Draws a four-cornered solid with OpenGL ES 1.x client-side arrays: a concave outline on the z =
 * 0 plane is extruded along z, giving two caps and four side faces. drawBox builds 32 vertex
 * positions on each call and chooses one of two static color tables by comparing index with
 * flippedMode. It wraps both arrays through toFloatBuffer and issues ten draw calls. Each color
 * table must hold one RGBA entry per vertex, in vertex order.
 */
package com.torrerio.mapping.arRender;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.opengles.GL10;

class ArBoxDrawer
{
    
    /**
     * When drawBox's index equals this value, the inverted table is used; with the default 0,
     * index 0 draws inverted and every other index draws primary colors.
     */
    public static int flippedMode = 0;
    
    public static float[] outlinePoints = { 0.0F, 0.7908F, -0.0927F, 0.6967F, -0.0927F, 0.6011F, 0.0F, 0.6952F, 0.0927F, 0.6011F, 0.0927F, 0.6967F };
    /**
     * These components are copied into primaryColors and invertedColors at class initialization,
     * so assigning them later does not change what drawBox shows.
     */
    public static float colorRed = 0.0F;
    public static float colorGreen = 1.0F;
    public static float colorBlue = 0.85882354F;
    public static float colorAlpha = 1.0F;
    
    /**
     * Second shade, used by the two side faces that meet at the notch vertex (0, 0).
     */
    private static float altColorRed = 0.0F;
    private static float altColorGreen = 0.87058824F;
    private static float altColorBlue = 0.74509805F;
    /**
     * Extrusion thickness: the far cap and the far edge of each side face sit at z = depth.
     */
    private static float depth = 0.0618F;
    
    // One RGBA entry per vertex: 8 for the two caps, 12 for the first two side quads, 12 for the last two
    private static float[] primaryColors = { colorRed, colorGreen, colorBlue, colorAlpha, colorRed, colorGreen, colorBlue, colorAlpha, colorRed, colorGreen, colorBlue, colorAlpha, colorRed, colorGreen, colorBlue, colorAlpha, colorRed, colorGreen, colorBlue, colorAlpha, colorRed, colorGreen, colorBlue, colorAlpha, colorRed, colorGreen, colorBlue, colorAlpha, colorRed, colorGreen, colorBlue, colorAlpha, altColorRed, altColorGreen, altColorBlue, colorAlpha, altColorRed, altColorGreen, altColorBlue, colorAlpha, altColorRed, altColorGreen, altColorBlue, colorAlpha, altColorRed, altColorGreen, altColorBlue, colorAlpha, altColorRed, altColorGreen, altColorBlue, colorAlpha, altColorRed, altColorGreen, altColorBlue, colorAlpha, altColorRed, altColorGreen, altColorBlue, colorAlpha, altColorRed, altColorGreen, altColorBlue, colorAlpha, altColorRed, altColorGreen, altColorBlue, colorAlpha, altColorRed, altColorGreen, altColorBlue, colorAlpha, altColorRed, altColorGreen, altColorBlue, colorAlpha, altColorRed, altColorGreen, altColorBlue, colorAlpha, colorRed, colorGreen, colorBlue, colorAlpha, colorRed, colorGreen, colorBlue, colorAlpha, colorRed, colorGreen, colorBlue, colorAlpha, colorRed, colorGreen, colorBlue, colorAlpha, colorRed, colorGreen, colorBlue, colorAlpha, colorRed, colorGreen, colorBlue, colorAlpha, colorRed, colorGreen, colorBlue, colorAlpha, colorRed, colorGreen, colorBlue, colorAlpha, colorRed, colorGreen, colorBlue, colorAlpha, colorRed, colorGreen, colorBlue, colorAlpha, colorRed, colorGreen, colorBlue, colorAlpha, colorRed, colorGreen, colorBlue, colorAlpha };

    /**
     * Each RGB component becomes one minus itself while alpha is kept, so (0, 1, 0.8588) turns
     * into (1, 0, 0.1412).
     */
    public static float[] invertedColors = { 1.0F - colorRed, 1.0F - colorGreen, 1.0F - colorBlue, colorAlpha, 1.0F - colorRed, 1.0F - colorGreen, 1.0F - colorBlue, colorAlpha, 1.0F - colorRed, 1.0F - colorGreen, 1.0F - colorBlue, colorAlpha, 1.0F - colorRed, 1.0F - colorGreen, 1.0F - colorBlue, colorAlpha, 1.0F - colorRed, 1.0F - colorGreen, 1.0F - colorBlue, colorAlpha, 1.0F - colorRed, 1.0F - colorGreen, 1.0F - colorBlue, colorAlpha, 1.0F - colorRed, 1.0F - colorGreen, 1.0F - colorBlue, colorAlpha, 1.0F - colorRed, 1.0F - colorGreen, 1.0F - colorBlue, colorAlpha, 1.0F - altColorRed, 1.0F - altColorGreen, 1.0F - altColorBlue, colorAlpha, 1.0F - altColorRed, 1.0F - altColorGreen, 1.0F - altColorBlue, colorAlpha, 1.0F - altColorRed, 1.0F - altColorGreen, 1.0F - altColorBlue, colorAlpha, 1.0F - altColorRed, 1.0F - altColorGreen, 1.0F - altColorBlue, colorAlpha, 1.0F - altColorRed, 1.0F - altColorGreen, 1.0F - altColorBlue, colorAlpha, 1.0F - altColorRed, 1.0F - altColorGreen, 1.0F - altColorBlue, colorAlpha, 1.0F - altColorRed, 1.0F - altColorGreen, 1.0F - altColorBlue, colorAlpha, 1.0F - altColorRed, 1.0F - altColorGreen, 1.0F - altColorBlue, colorAlpha, 1.0F - altColorRed, 1.0F - altColorGreen, 1.0F - altColorBlue, colorAlpha, 1.0F - altColorRed, 1.0F - altColorGreen, 1.0F - altColorBlue, colorAlpha, 1.0F - altColorRed, 1.0F - altColorGreen, 1.0F - altColorBlue, colorAlpha, 1.0F - altColorRed, 1.0F - altColorGreen, 1.0F - altColorBlue, colorAlpha, 1.0F - colorRed, 1.0F - colorGreen, 1.0F - colorBlue, colorAlpha, 1.0F - colorRed, 1.0F - colorGreen, 1.0F - colorBlue, colorAlpha, 1.0F - colorRed, 1.0F - colorGreen, 1.0F - colorBlue, colorAlpha, 1.0F - colorRed, 1.0F - colorGreen, 1.0F - colorBlue, colorAlpha, 1.0F - colorRed, 1.0F - colorGreen, 1.0F - colorBlue, colorAlpha, 1.0F - colorRed, 1.0F - colorGreen, 1.0F - colorBlue, colorAlpha, 1.0F - colorRed, 1.0F - colorGreen, 1.0F - colorBlue, colorAlpha, 1.0F - colorRed, 1.0F - colorGreen, 1.0F - colorBlue, colorAlpha, 1.0F - colorRed, 1.0F - colorGreen, 1.0F - colorBlue, colorAlpha, 1.0F - colorRed, 1.0F - colorGreen, 1.0F - colorBlue, colorAlpha, 1.0F - colorRed, 1.0F - colorGreen, 1.0F - colorBlue, colorAlpha, 1.0F - colorRed, 1.0F - colorGreen, 1.0F - colorBlue, colorAlpha };

     


    
    /**
     * Uses four bytes per float in native byte order so GL can read the bytes as floats. The put
     * goes through a float view, and position is set to 0 so reading starts at the first element.
     * A new direct buffer is made on every call.
     */
    public static ByteBuffer toFloatBuffer(float[] array)
      {
      ByteBuffer buffer = ByteBuffer.allocateDirect(array.length * 4);
      buffer.order(ByteOrder.nativeOrder());
      buffer.asFloatBuffer().put(array);
      ((Buffer) buffer).position(0);
      return buffer;
      }
    
    public static void drawBox(GL10 gl, int index, int flags)
      {
      // Vertex 0 is the notch at the origin, and vertices 1 to 3 are the left, top and right
      // corners; 4 to 7 repeat them at z = depth. From vertex 8 on, each outline edge is two
      // three-vertex triangles: left to notch, notch to right, right to top, top to left.
      float[] vertices = { 0.0F, 0.0F, 0.0F, -0.24F, -0.12F, 0.0F, 0.0F, 0.32F, 0.0F, 0.24F, -0.12F, 0.0F, 0.0F, 0.0F, depth, -0.24F, -0.12F, depth, 0.0F, 0.32F, depth, 0.24F, -0.12F, depth, -0.24F, -0.12F, 0.0F, -0.24F, -0.12F, depth, 0.0F, 0.0F, depth, -0.24F, -0.12F, 0.0F, 0.0F, 0.0F, depth, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, depth, 0.24F, -0.12F, depth, 0.0F, 0.0F, 0.0F, 0.24F, -0.12F, depth, 0.24F, -0.12F, 0.0F, 0.24F, -0.12F, 0.0F, 0.24F, -0.12F, depth, 0.0F, 0.32F, depth, 0.24F, -0.12F, 0.0F, 0.0F, 0.32F, depth, 0.0F, 0.32F, 0.0F, 0.0F, 0.32F, 0.0F, 0.0F, 0.32F, depth, -0.24F, -0.12F, depth, 0.0F, 0.32F, 0.0F, -0.24F, -0.12F, depth, -0.24F, -0.12F, 0.0F };
      // 5126 = GL_FLOAT
      if (index == flippedMode)
        {
        gl.glColorPointer(4, 5126, 0, toFloatBuffer(invertedColors));
        }
      else
        {
        gl.glColorPointer(4, 5126, 0, toFloatBuffer(primaryColors));
        }
      // Three floats per vertex with stride 0 means tightly packed positions, matching the color
      // array's four floats per vertex.
      gl.glVertexPointer(3, 5126, 0, toFloatBuffer(vertices));
      // 32886 = GL_COLOR_ARRAY, 32884 = GL_VERTEX_ARRAY
      gl.glEnableClientState(32886);
      gl.glEnableClientState(32884);
      // two caps as triangle fans (6), then the sides as triangle strips (5)
      gl.glDrawArrays(6, 0, 4);
      gl.glDrawArrays(6, 4, 4);
      // A three-vertex strip is one triangle, so these eight calls cover vertices 8 to 31, two
      // triangles per side face.
      gl.glDrawArrays(5, 8, 3);
      gl.glDrawArrays(5, 11, 3);
      gl.glDrawArrays(5, 14, 3);
      gl.glDrawArrays(5, 17, 3);
      gl.glDrawArrays(5, 20, 3);
      gl.glDrawArrays(5, 23, 3);
      gl.glDrawArrays(5, 26, 3);
      gl.glDrawArrays(5, 29, 3);
      // Disabling both arrays keeps later draws that set no pointers of their own from reading
      // this box's buffers.
      gl.glDisableClientState(32886);
      gl.glDisableClientState(32884);
      }
}
