// Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory: regions take their size from
// their PNG asset, and a missing asset fails as it would on a phone.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

import java.io.IOException;
import java.io.InputStream;

public final class BitmapTextureAtlasTextureRegionFactory {
    private static String sAssetBasePath = "";

    private BitmapTextureAtlasTextureRegionFactory() {
    }

    /**
     * Accepts any path, unlike AndEngine, which throws unless the path is empty or ends in a
     * slash; the path is prefixed as given to every asset name in decodeBounds.
     */
    public static void setAssetBasePath(String pAssetBasePath) {
        sAssetBasePath = pAssetBasePath;
    }

    public static ITextureRegion createFromAsset(BuildableBitmapTextureAtlas pAtlas, Context pContext, String pAssetPath) {
        BitmapFactory.Options bounds = decodeBounds(pContext, pAssetPath);
        return new TextureRegion(pAtlas, 0, 0, bounds.outWidth, bounds.outHeight);
    }

    public static ITiledTextureRegion createTiledFromAsset(BuildableBitmapTextureAtlas pAtlas, Context pContext, String pAssetPath, int pTileColumns, int pTileRows) {
        BitmapFactory.Options bounds = decodeBounds(pContext, pAssetPath);
        float tileWidth = bounds.outWidth / (float) pTileColumns;
        float tileHeight = bounds.outHeight / (float) pTileRows;
        TextureRegion[] tiles = new TextureRegion[pTileColumns * pTileRows];
        for (int row = 0; row < pTileRows; row++) {
            for (int column = 0; column < pTileColumns; column++) {
                tiles[row * pTileColumns + column] = new TextureRegion(pAtlas, column * tileWidth, row * tileHeight, tileWidth, tileHeight);
            }
        }
        return new TiledTextureRegion(pAtlas, tiles);
    }

    private static BitmapFactory.Options decodeBounds(Context pContext, String pAssetPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = pContext.getAssets().open(sAssetBasePath + pAssetPath)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed loading asset: " + sAssetBasePath + pAssetPath, e);
        }
        return options;
    }
}
