/*
 * Holds the game's texture regions, atlases, font and sounds as package-private fields for other
 * classes to read; for example, Player scales the five player regions. Nothing here assigns the
 * fields, so each stays null until other code loads it.
 */
package com.example.spiderguy;

import org.andengine.audio.sound.Sound;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;

public class Resources {
	AndEngineActivity andEngineActivity;

	// //////////////////////////////////////////////////////////
	// Textures and TextureRegions
	// //////////////////////////////////////////////////////////

	ITextureRegion retryButtonTextureRegion;
	ITextureRegion scoresButtonTextureRegion;
	ITextureRegion backgroundTextureRegion;
	ITextureRegion popupBackTextureRegion;

	ITexture floorTexture;
	ITextureRegion floorTextureRegion;

	ITextureRegion platformTargetTextureRegion;
	ITextureRegion platformBotTextureRegion;

	BuildableBitmapTextureAtlas buildingsBitmapTextureAtlas;
	/**
	 * A tiled region, so one texture holds several tiles selected by index; its atlas is kept in
	 * the field above.
	 */
	ITiledTextureRegion buildingsTextureRegion;

	ITextureRegion playerBodyTextureRegion;
	ITextureRegion playerHeadTextureRegion;

	ITextureRegion playerArmTextureRegion;
	ITextureRegion playerUpperLegTextureRegion;
	ITextureRegion playerLowerLegTextureRegion;

	// //////////////////////////////////////////////////////////
	// Fonts
	// //////////////////////////////////////////////////////////

	Font lightFont;

	// //////////////////////////////////////////////////////////
	// Sounds
	// //////////////////////////////////////////////////////////

	Sound soundRope;
	Sound soundTap;
	Sound soundLose;
	Sound soundSwinging;
}
