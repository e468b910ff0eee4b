package android.app.wallpaper;

/**
 * Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class in its methods, so on
 * SDK 35, which lacks it, WallpaperManager can't load. This empty class lets it load; nothing uses it.
 */
public final class WallpaperDescription {
}
