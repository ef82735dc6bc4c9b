// Stand-in for AndEngine's VertexBufferObjectManager: GPU buffers are a renderer's work, so it holds
// nothing.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
