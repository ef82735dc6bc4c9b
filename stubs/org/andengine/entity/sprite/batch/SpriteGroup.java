// Stand-in for AndEngine's SpriteGroup: holds sprites of one texture, drawn in one batch on a
// phone. Batching is a renderer's work and is not rebuilt.
package org.andengine.entity.sprite.batch;

import org.andengine.entity.Entity;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SpriteGroup extends Entity {
    public SpriteGroup(float pX, float pY, ITexture pTexture, int pCapacity, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY);
    }
}
