// Stand-in for AndEngine's TiledTextureRegion: its size is that of its first tile.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TiledTextureRegion implements ITiledTextureRegion {
    private final ITexture mTexture;
    private final ITextureRegion[] mTiles;

    public TiledTextureRegion(ITexture pTexture, ITextureRegion... pTiles) {
        mTexture = pTexture;
        mTiles = pTiles;
    }

    @Override
    public int getTileCount() {
        return mTiles.length;
    }

    @Override
    public ITextureRegion getTextureRegion(int pTileIndex) {
        return mTiles[pTileIndex];
    }

    /**
     * Always the first tile's width and height, unlike AndEngine, which reports the current
     * tile's, an index this stub does not keep.
     */
    @Override
    public float getWidth() {
        return mTiles[0].getWidth();
    }

    @Override
    public float getHeight() {
        return mTiles[0].getHeight();
    }

    @Override
    public TiledTextureRegion deepCopy() {
        ITextureRegion[] tiles = new ITextureRegion[mTiles.length];
        for (int i = 0; i < tiles.length; i++) {
            tiles[i] = mTiles[i].deepCopy();
        }
        return new TiledTextureRegion(mTexture, tiles);
    }
}
